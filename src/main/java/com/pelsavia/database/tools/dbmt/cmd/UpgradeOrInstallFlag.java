/*
 * Maps a wizard field holding "upgrade" or "install", in any letter case, to the matching
 * lowercase keyword. validateValue accepts only those two words. processFieldData upper-cases the
 * value, tests it for UPGRADE and passes the result to formatValueFromBoolean, so any other text
 * that reaches it becomes "install".
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

import java.sql.SQLException;

/**
 * Process the upgrade or install flag.
 */
public class UpgradeOrInstallFlag implements FieldProcessor
{
	/**
	 * data and props are not read here; the result depends only on isUpgrade.
	 */
	protected String  formatValueFromBoolean(final boolean isUpgrade, final WizardInteractorData data, final JobProperties props)
	                  throws SQLException, ConnectionNotFoundException
	{
		if (isUpgrade)
			return "upgrade";

		return "install";
	}

	public boolean  validateValue(final String fieldValue)
	{
		// fieldValue must be non-null because toUpperCase is called on it; "Install" becomes
		// "INSTALL" and matches.
		final String tmp = fieldValue.toUpperCase();
		return "UPGRADE".equals(tmp) || "INSTALL".equals(tmp);
	}

	public String  processFieldData(final WizardInteractorData data, 
	                                final String fieldValue, 
	                                final JobProperties props)
	               throws Exception
	{
		final String tmp = fieldValue.toUpperCase();
		return this.formatValueFromBoolean("UPGRADE".equals(tmp), data, props);
	}
}
