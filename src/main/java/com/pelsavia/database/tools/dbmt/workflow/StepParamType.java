package com.pelsavia.database.tools.dbmt.workflow;

/**
* Different types of parameters that can be in a workflow step.
*
*/

public enum StepParamType
{
	/**
	 * User name.
	 */
	USER,

	/**
	 * Password.
	 */
	PASSWORD,

	/**
	 * Path
	 */
	PATH,
	
	/**
	 * Tablespace name.
	 */
	TABLESPACE;
}
