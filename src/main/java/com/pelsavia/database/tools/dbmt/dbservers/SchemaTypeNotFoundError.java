/*
 * Checked exception for a schema whose type cannot be determined. It stores the schema name and
 * builds its message from the localized "dbmt.error.schematypecannotbedetermined" text, with that
 * name as the only argument.
 */
package com.pelsavia.database.tools.dbmt.dbservers;

import com.pelsavia.database.common.locale.StringLocalizer;

public class SchemaTypeNotFoundError extends Exception
{
	private static final long serialVersionUID = 4095122910993974174L;

	public SchemaTypeNotFoundError(final String databaseName)
	{
		m_databaseName = databaseName;
	}

	@Override // OVERRIDE!!!
	public String  getLocalizedMessage()
	{
		return StringLocalizer.get("dbmt.error.schematypecannotbedetermined", new String[] {
			m_databaseName
		});
	}

	/**
	 * 	The schema for which type couldn't be determined.
	 */
	private final String  m_databaseName;
}
