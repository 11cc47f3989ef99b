/*
 * Answers questions that page initializers ask about the current job: whether the server is
 * Oracle, whether the action is an install or an upgrade, and whether the installed schema has a
 * pxrpt user. Each check reads the job properties first. All but hasPxrptuser fall back to a field
 * on the operation_pm page when the property is missing. Any failure is logged and yields false
 * rather than an exception.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.InvalidVersionStringException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.util.SchemaVersionsCompare;

public class PageInitializerHelper
{
	/**
	 * Versions are compared as strings by SchemaVersionsCompare, so this must stay in the same
	 * four-part dotted form as installed versions.
	 */
	private static final String FIRST_SCHEMA_VERSION_WITH_PXRPT_USER = "0810.0001.0001.0010";

	public static boolean isOracle(JobProperties jobProps, WizardInteractorData data)
	{
		boolean isOracle = false;

		try
		{
			// ORACLEATP counts as Oracle here. A server-type property that is present but is
			// neither value gives false without reaching the page fallback.
			if (jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLE ||
					jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLEATP)
			{
				isOracle = true;
			}
		}
		catch (JobPropertyNotFound e1)
		{
			try
			{
				String dbType = data.getValue("operation_pm", "servertype");
				// The page value is upper-cased first, so "or" and "Or" also count as Oracle.
				isOracle = dbType.toUpperCase().equals("OR");
			}
			catch (InteractorDataError e)
			{
				DBMTLogger.warn(Channel.DEV, e.getLocalizedMessage());
			}
		}

		return isOracle;
	}

	public static boolean isUpgrade(JobProperties jobProps, WizardInteractorData data)
	{
		boolean isUpgrade = false;

		try
		{
			// Property missing: the operation field of operation_pm is compared case-insensitively
			// to "upgrade".
			isUpgrade = jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) == ActionType.UPGRADE;
		}
		catch (JobPropertyNotFound e1)
		{
			try
			{
				String dbType = data.getValue("operation_pm", "operation");
				isUpgrade = dbType.toLowerCase().equals("upgrade");
			}
			catch (InteractorDataError e)
			{
				DBMTLogger.warn(Channel.DEV, e.getLocalizedMessage());
			}
		}

		return isUpgrade;
	}

	public static boolean hasPxrptuser(JobProperties jobProps, WizardInteractorData data)
	{
		boolean hasPxrptuser = false;

		try
		{
			// Installed version missing gives false. An unparsable version is logged and also
			// gives false, because hasPxrptuser keeps its initial value.
			hasPxrptuser = SchemaVersionsCompare.versionGreaterThanOrEqualTo(jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY).toString(),
																	 FIRST_SCHEMA_VERSION_WITH_PXRPT_USER);
		}
		catch (JobPropertyNotFound e1)
		{
			return false;
		}
		catch (InvalidVersionStringException e)
		{
			DBMTLogger.warn(Channel.DEV, e.getLocalizedMessage());
		}

		return hasPxrptuser;
	}

	public static boolean isInstall(JobProperties jobProps, WizardInteractorData data)
	{
		boolean isInstall = false;

		try
		{
			isInstall = jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) == ActionType.INSTALL;
		}
		catch (JobPropertyNotFound e1)
		{
			try
			{
				String dbType = data.getValue("operation_pm", "operation");
				isInstall = dbType.toLowerCase().equals("install");
			}
			catch (InteractorDataError e)
			{
				DBMTLogger.warn(Channel.DEV, e.getLocalizedMessage());
			}
		}

		return isInstall;
	}
}
