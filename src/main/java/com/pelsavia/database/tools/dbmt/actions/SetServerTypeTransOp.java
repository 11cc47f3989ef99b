/*
 * Records the chosen server type in the job properties when the wizard transition runs, along with
 * fixed privileged and public user names. It returns null so the transition proceeds, and undoing
 * the transition clears only the server type entry.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.ValueNotFound;

/**
 * Sets the server type, and the privileged and public user names, on the JobProperties object.
 */
public class SetServerTypeTransOp implements TransitionMap.TransitionOperation
{
	/**
	 * Fixed at construction and written again on every process call.
	 */
	private final ServerType m_type;

	public SetServerTypeTransOp(ServerType type)
	{
		m_type = type;
	}

	/**
	 * {@inheritDoc}
	 */
	public String process(WizardRunner runner, WizardInteractorData data, String page,
		JobProperties jobProps) throws InteractorDataError, ValueNotFound,
		ConnectionNotFoundException
	{
		jobProps.setJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY, m_type);
		jobProps.setJobProperty(SchemaValidationOptionKeys.PRIVILEGED_USER_NAME_KEY, "PRIVUSER");
		jobProps.setJobProperty(SchemaValidationOptionKeys.PUBLIC_USER_NAME_KEY, "PUBUSER");
		// A null result lets the wizard move on, while operations such as
		// SetUpgradeVersionFileString return a message string to stop it.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void unProcess(WizardRunner runner, JobProperties properties) throws
		InteractorDataError
	{
		// The two user-name entries written by process stay in place after this undo.
		properties.clearJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY);
	}
}
