package com.pelsavia.database.tools.dbmt.workflow;

/**
* Different types of parameters that can be in a workflow.
*
*/

public enum ParameterType
{
	/**
	 * User name.
	 */
	USER,

	/**
	 * Tablespace name.
	 */
	TABLESPACE,

	/**
	 * Path
	 */
	PATH,
	
	/**
	 * Password.
	 */
	PASSWORD;

}
