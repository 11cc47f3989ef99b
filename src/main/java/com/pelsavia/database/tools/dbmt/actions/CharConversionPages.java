package com.pelsavia.database.tools.dbmt.actions;

public interface CharConversionPages
{

	/**
	 * Welcome page to the conversion wizard requesting the user to select the application
	 */
	String PAGE_APPLICATION = "application";

	/**
	 * User selects the source server type
	 */
	String PAGE_SELECT_SERVER_TYPE = "select_server_type_source";

	/**
	 * User connects to the Oracle Server database
	 */
	String PAGE_CONNECT_OR = "connect_or";

	/**
	 * User connects to the SQL Server database
	 */
	String PAGE_CONNECT_SS = "connect_ss";

	/**
	 * User selects the character set
	 */
	String PAGE_SELECT_CHARACTER_SET = "select_character_set";

	/**
	 * Runs the conversion jobs
	 */
	String PAGE_RUN_CONVERSION_JOBS = "run_conversion_jobs";

	/**
	 * Last page, user can only finish.
	 */
	String PAGE_FINISH = "finish";

}
