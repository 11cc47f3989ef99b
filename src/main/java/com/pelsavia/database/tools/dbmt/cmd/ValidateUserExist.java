/*
 * Reports, as the text "true" or "false", whether a SQL Server database user with the given name
 * exists, and returns null when the job targets Oracle. It wraps the job's SYSADMIN connection in
 * a DatabaseConnection, lists the users through SqlServerLogic and compares each name ignoring
 * case. validateValue accepts every value, so nothing is checked before the lookup.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.PageInitializerHelper;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.util.List;

public class ValidateUserExist implements FieldProcessor
{
	//
	//	FieldProcessor interface.
	//
	public String  processFieldData(final WizardInteractorData data, 
	                                final String fieldValue, 
	                                final JobProperties props)
	               throws Exception
	{
		// Returning null rather than "false" marks the check as not applying to Oracle, and no
		// connection is opened in that case.
		if (PageInitializerHelper.isOracle(props, data))
			return null;

		//
		//	Case-insensitive lookup among the SQL Server database users.
		//
		final List<String> existingUsers = SqlServerLogic.getDatabaseUsers(new DatabaseConnection(props.getConnection(ConnectionClass.SYSADMIN)));
		// The first case-insensitive match returns "true"; an empty user list falls through to
		// "false".
		for (String s : existingUsers)
			if (s.equalsIgnoreCase(fieldValue))
				return "true";

		return "false";
	}

	public boolean  validateValue(final String fieldValue)
	{
		return true;
	}
}
