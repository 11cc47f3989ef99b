/*
 * For Oracle jobs, fills the datafile-location fields of one wizard page from the tablespace names
 * chosen on another page. Each time the target page is initialized, the Oracle tablespaces and the
 * server's default datafile directory are looked up again through the configured connection. A
 * TablespaceFieldMap supplies the page pair and the field pairs. For non-Oracle jobs the
 * initializer does nothing and reports no error.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Populate values over 2 pages in case user has modified the file location and
 * is navigating back and forth if creating tablespaces
 */
public class PopulateTablespacesForCreateTransOp implements TransitionMap.PageInitializer
{
	private final ConnectionClass m_connectionStringName;
	private final TablespaceFieldMap m_map;

	/**
	 * Maps each name field on the source page to the location field on the target page. A HashMap
	 * backs it, so adding the same source field twice replaces the earlier target, and iteration
	 * order is unspecified.
	 */
	public static class TablespaceFieldMap
	{
		private final String m_fromPage;
		private final String m_toPage;
		private final Map<String, String> m_pageFieldMap = new HashMap<String, String>();

		public TablespaceFieldMap(String fromPage,
				String toPage)
		{
			m_fromPage = fromPage;
			m_toPage = toPage;
		}

		public Set<Map.Entry<String, String>> getEntrySet()
		{
			return m_pageFieldMap.entrySet();
		}

		public String getFromPage()
		{
			return m_fromPage;
		}

		public String getToPage()
		{
			return m_toPage;
		}

		public void addFieldMap(String fromField,
				String toField)
		{
			m_pageFieldMap.put(fromField, toField);
		}

		public String findField(String fromField)
		{
			return m_pageFieldMap.get(fromField);
		}
	}

	public PopulateTablespacesForCreateTransOp(ConnectionClass connectionStringName,
			TablespaceFieldMap map)
	{
		m_connectionStringName = connectionStringName;
		m_map = map;
	}

	@Override
	public String initializePage(JobProperties jobProps, WizardInteractorData data, String page)
			throws InteractorDataError
	{
		if (!PageInitializerHelper.isOracle(jobProps, data))
		{
			// A null return means no error; returning a string reports it as the page's error.
			return null;
		}

		Map<String, String> oracleTablespaceMap = new HashMap<String, String>();

		String connectString = null;
		try
		{
			connectString = jobProps.getConnection(m_connectionStringName);
		}
		catch (ConnectionNotFoundException e)
		{
			return e.getLocalizedMessage();
		}

		// Lookups below upper-case the chosen name, so this map's keys are expected in upper case.
		oracleTablespaceMap.putAll(TablespaceUtil.getAvailableTablespaces(connectString));

		String defaultDatafileLocation = getDefaultDatafileLocation(connectString);

		for (Map.Entry<String, String> entry : m_map.getEntrySet())
		{
			// The name read here is used as typed when the default file name is built. The
			// upper-cased form is used only for the lookup.
			String tablespace = data.getValue(m_map.getFromPage(), entry.getKey());

			String file = oracleTablespaceMap.get(tablespace.toUpperCase());

			String tbspfileLoc = getTablespaceFileLocation(tablespace,
					file,
					defaultDatafileLocation);
			data.getPageData(m_map.getToPage()).setValue(entry.getValue(), tbspfileLoc);
		}

		return null;
	}

	private static String getTablespaceFileLocation(String tableSpaceName,
			String tableSpaceLocation,
			String defaultDatafileLocation)
	{
		// A tablespace that already exists with a known file keeps that file. Otherwise a new file
		// name is made in the default directory.
		if (tableSpaceLocation != null && !tableSpaceLocation.isEmpty())
		{
			return tableSpaceLocation;
		}

		// No separator is inserted. A default of "X/" with the name USERS gives "X/USERS.DBF", so
		// the default must already end with a separator.
		return new StringBuilder().append(defaultDatafileLocation).append(tableSpaceName).append(".DBF")
				.toString();
	}

	private String getDefaultDatafileLocation(String connectString)
	{
		DatabaseConnection connection = null;
		try
		{
			// A separate connection is opened just for this query and is always closed in finally.
			// A failure to close is only logged.
			connection = new DatabaseConnection(connectString);
			return OracleLogic.getDefaultDirectory(connection);
		}
		catch (SQLException e)
		{
			// Rethrown unchecked because initializePage does not declare SQLException. The message
			// keeps the exception's class name.
			throw new RuntimeException(e.getClass().getSimpleName() + ": "
					+ e.getLocalizedMessage());
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException e)
				{
					DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
				}
			}
		}
	}
}
