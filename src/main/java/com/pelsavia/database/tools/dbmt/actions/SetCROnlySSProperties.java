/*
 * Fills the "ss" variant of the creation step. No credentials are stored. The page fields dbname,
 * datafile, logfile and dbcodepage are copied into the matching `pm.ss.*` script properties.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class SetCROnlySSProperties extends SetCROnlyProperties
{
	@Override
	protected String getUsernameValue(
			WizardInteractorData data, String page) {
		// Always null: the page creates a new database and names no user, so no user or password
		// is set.
		return null;
	}

	@Override
	protected String getServerAbreviation() {
		return "ss";
	}
	
	@Override
	protected String setDatabaseCreationParams(
	        WizardInteractorData data, JobProperties jobProps, String page)
	throws InteractorDataError
	{
	    jobProps.getScriptProperties().setProperty("pm.ss.database_name", data.getValue(page, "dbname"));
	    jobProps.getScriptProperties().setProperty("pm.ss.data_path",     data.getValue(page, "datafile"));
	    jobProps.getScriptProperties().setProperty("pm.ss.log_path",      data.getValue(page, "logfile"));
	    // The codepage "DATABASE_DEFAULT", matched in any letter case (e.g. "database_default"),
	    // is stored as an empty string. Any other value is stored as entered.
	    jobProps.getScriptProperties().setProperty("pm.ss.codepage",      
	            data.getValue(page, "dbcodepage").equalsIgnoreCase("DATABASE_DEFAULT") ? 
	                "" : data.getValue(page, "dbcodepage"));
	    return null;	    
	}
}
