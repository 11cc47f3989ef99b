/*
 * Returns the password component of a connect-string field value, read from the parsed
 * ConnectStringParse.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;

public class ConnectionFieldExtractorPassword extends BaseConnectionFieldExtractor
{
	@Override
	protected String  extractConnectionField(final ConnectStringParse connectString)
	{
		return connectString.getPassword();
	}
}
