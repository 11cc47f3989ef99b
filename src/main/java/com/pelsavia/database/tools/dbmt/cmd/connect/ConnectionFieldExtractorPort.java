/*
 * Returns the port of a connect-string field value as text, exactly as ConnectStringParse returns
 * it.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorPort extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		return connectString.getPort();
	}
}
