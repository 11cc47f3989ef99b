package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;

/**
 * Parameterized actions run jobs that are declared using a parameterized map.
 * It converts them to a job. 
 */
public interface ParameterizedJobFactory<T extends Job>
{
	/**
	 * Key under which job properties are handed to parameterized actions.
	 */
	public static final String JOB_PROPERTIES_KEY = "job.properties";

	/** 
	 * Creates a job to be run by the parameterized action.
	 */
	public T createJob(JobProperties properties) throws ValueNotFound, ConnectionNotFoundException;
}
