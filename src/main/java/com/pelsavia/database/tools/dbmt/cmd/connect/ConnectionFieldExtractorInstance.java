/*
 * Returns the database component, through getDatabase, of a connect-string field value after the
 * base class parses it.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorInstance extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		return connectString.getDatabase();
	}
}
