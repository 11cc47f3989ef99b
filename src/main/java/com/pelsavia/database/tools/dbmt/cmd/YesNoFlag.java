/*
 * Writes a boolean flag as "yes" or "no" by overriding BooleanFlag's formatting step; data and
 * props are not read.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

import java.sql.SQLException;

/**
 * Process a yes/no flag.
 */
public class YesNoFlag extends BooleanFlag
{
	/**
	 * Declares the checked exceptions but throws neither; the output depends only on flag.
	 */
	@Override  // OVERRIDE!!!
	protected String  formatValueFromBoolean(final boolean flag, final WizardInteractorData data, final JobProperties props)
	                  throws SQLException, ConnectionNotFoundException
	{
		if (flag)
			return "yes";

		return "no";
	}
}
