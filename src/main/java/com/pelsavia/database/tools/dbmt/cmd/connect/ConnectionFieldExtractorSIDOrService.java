/*
 * Returns "Service" when the parsed connect string is an Oracle service and "SID" in every other
 * case, including strings for other server types.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorSIDOrService extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		if (connectString.isOracleService())
			return "Service";
		return "SID";
	}
}
