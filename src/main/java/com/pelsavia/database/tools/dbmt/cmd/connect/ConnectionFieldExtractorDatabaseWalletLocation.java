/*
 * Returns the database wallet location from a connect-string field value after the base class
 * parses it.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorDatabaseWalletLocation extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		return connectString.getDatabaseWalletLocation();
	}
}
