/*
 * Base for factories whose jobs run against a database. The final createJob turns the configured
 * connection class into a connect string, then hands both the properties and that string to the
 * subclass's two-argument createJob.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;

/**
 * This is a helper class for parameterizable jobs that are also
 * database jobs.
 */
public abstract class ParameterizedDatabaseJobFactory<T extends Job> implements ParameterizedJobFactory<T>
{
	private final ConnectionClass m_connectionClass;

	public ParameterizedDatabaseJobFactory(ConnectionClass connectionClass)
	{
		m_connectionClass = connectionClass;
	}

	@Override
	public final T createJob(JobProperties props) throws ValueNotFound, ConnectionNotFoundException
	{
		String connection = null;
		// A null connection class means no lookup is made, and subclasses receive a null connect
		// string.
		if (m_connectionClass != null)
		{
			// A missing connection raises ConnectionNotFoundException before the subclass is
			// called.
			connection = props.getConnection(m_connectionClass);
		}
		return createJob(props, connection);
	}

	public abstract T createJob(JobProperties props, String connect_string) throws ValueNotFound;
}
