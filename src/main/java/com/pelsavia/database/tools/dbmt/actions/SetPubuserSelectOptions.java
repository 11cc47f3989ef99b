package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.List;

/**
 * Fills the public-user dropdown with users read from the database, and preselects the first
 * entry.
 */
public class SetPubuserSelectOptions
  implements TransitionMap.PageInitializer
{
	/**
	 * Default constructor
	 */
	public SetPubuserSelectOptions()
	{
	}

	/**
	 * @param jobProps containing properties of the job
	 * @param data the interactor data holding the page
	 * @param page the name of the page
	 * @return a message describing the error if initialization fails; null
	 * if no error occurs
	 * @throws Exception if the interactor data is not present or not
	 * complete, the connection is missing, or the user list cannot be read
	 */
	public String initializePage(JobProperties jobProps,
			WizardInteractorData data,
			String page)
					throws Exception
					{
		String connectionSting = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
		boolean isOracle = PageInitializerHelper.isOracle(jobProps, data);
		List<String> pubUsersList = getUserList(connectionSting, isOracle);

		//Since the enum already exists we just add the values to them.
		SelectTypeDef typeDef = (SelectTypeDef)data.getPageData(page).getDef().getTypeDef("pubuser");
		// The list is reset first, so re-entering the page does not duplicate the entries.
		typeDef.reset();

		for(String username : pubUsersList)
		{
			typeDef.addValue(new EnumDataEntry(username, username, username, ""));
		}

		//set a default
		if(typeDef.getValues().size() > 0)
		{
			String val = typeDef.getValues().get(0).getId();
			data.getPageData(page).setValue("pubuser", val);
		}
		return null;
					}

	private List<String> getUserList(String connectionSting, boolean isOracle) throws SQLException
	{
		DatabaseConnection connection = null;
		try
		{
			// The connection is always closed once the list has been read. Close failures are only
			// logged.
			connection = new DatabaseConnection(connectionSting);
			if (isOracle)
			{
				ServerLogic ol = new OracleLogic();
				return ol.getSortedPossiblePubusers(connection);
			}
			else
			{
				ServerLogic ol = new SqlServerLogic();
				return ol.getSortedPossiblePubusers(connection);
			}
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException sqlException)
				{
					DBMTLogger.warn(Channel.USER,
							sqlException.getLocalizedMessage());
				}
			}
		}
	}
}
