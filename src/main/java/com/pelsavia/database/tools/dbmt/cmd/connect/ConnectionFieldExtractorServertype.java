/*
 * Reduces a parsed connect string to a two-letter server code: "ss" for SQLSERVER and "or" for
 * every other server type.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorServertype extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		if (connectString.getDbtype() == ServerType.SQLSERVER)
			return "ss";
		return "or";
	}
}
