/*
 * Writes the workflow-only flag as "workflow_only" when it is set and "same_instance" otherwise,
 * overriding only the step where BooleanFlag turns the boolean into text.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

/**
 * Process the workflow-only flag.
 */
public class WorkflowOnlyIfSet extends BooleanFlag
{
	@Override  // OVERRIDE!!!
	protected String  formatValueFromBoolean(final boolean flag, final WizardInteractorData data, final JobProperties props)
	{
		if (flag)
			return "workflow_only";

		return "same_instance";
	}
}
