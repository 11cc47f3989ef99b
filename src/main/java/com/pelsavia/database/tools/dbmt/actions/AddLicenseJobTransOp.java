package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.List;

public class AddLicenseJobTransOp extends AbstractJobAdder
{
	private final String m_dataPageId;
	
	/**
	 * @param hasNextPageId
	 *            ID of a page in the wizard which has a boolean field signifying if the next page (after this page) shows
	 *            jobs in the fully filled out wizard.
	 * @param dataPageId
	 *            ID of the page holding the license fields.
	 */
	public AddLicenseJobTransOp(final String hasNextPageId, final String dataPageId)
	{
		super(hasNextPageId);
		m_dataPageId = dataPageId;
	}

	@Override
    protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
    		final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, InteractorDataError,
    		DBMTException
    {
    	final ServerType type = (ServerType)jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY);
    	// The field must hold exactly "TRUE" in upper case; "true" or any other spelling counts as
    	// not loading. A missing value fails here rather than defaulting to false.
    	final boolean load = data.getValue(m_dataPageId, "loadlic")
    			.equals(Boolean.TRUE.toString().toUpperCase());
    	if (load)
    		jobs.add(new LoadLicenseFileJobFactory(
    				data.getValue(m_dataPageId, "licfile"), type).createJob(jobProps));
    }
}
