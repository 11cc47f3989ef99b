/*
 * Checked exception for a tablespace lookup that found nothing. At construction it captures the
 * connect string of the connection used, the server-specific tablespace type and the query text.
 * getLocalizedMessage fills the localized MESSAGE_KEY text with the type, the connect string and
 * the query, in that order. Subclasses read each value through the protected getters.
 */
package com.pelsavia.database.tools.dbmt.dbservers;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;

public class TablespaceNotFoundException 
       extends Exception
{
	private static final long serialVersionUID = 4741255770450086352L;





	/**
	 * connection must be non-null; only its connection string is kept, not the connection itself.
	 */
	public TablespaceNotFoundException(final DatabaseConnection connection, final String tablespaceType, final String query)
	{
		m_connectString = connection.getConnectionString();
		m_tablespaceType = tablespaceType;
		m_query = query;
	}





	protected final String  getConnectString()
	{
		return (m_connectString);
	}

	protected final String  getTablespaceType()
	{
		return (m_tablespaceType);
	}

	protected final String  getQuery()
	{
		return (m_query);
	}

	/**
	 * No message is passed to the superclass constructor, so getMessage returns null and only this
	 * method produces the formatted text.
	 */
	@Override  // OVERRIDE!!!
	public String  getLocalizedMessage()
	{
		return (StringLocalizer.get(TablespaceNotFoundException.MESSAGE_KEY, new String[] {
			m_tablespaceType, m_connectString, m_query,
		}));
	}


	/** is the connect string, needed to connect to query */
	private final String  m_connectString;
	/** is the database specific tablespace type */
	private final String  m_tablespaceType;
	/** is the query used to find the tablespace */
	private final String  m_query;

	private static final String  MESSAGE_KEY = "dbmt.error.tablespacenotfound";
}
