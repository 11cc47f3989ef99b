/*
 * Returns the server host of a connect-string field value, as given by
 * ConnectStringParse.getServer.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorHost extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		return connectString.getServer();
	}
}
