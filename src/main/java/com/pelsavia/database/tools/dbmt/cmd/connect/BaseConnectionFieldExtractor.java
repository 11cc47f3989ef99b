/*
 * Base for field processors that take one part out of a database connect string. processFieldData
 * parses the raw field value with ConnectStringParse and passes the parsed form to the subclass's
 * extractConnectionField, whose return value becomes the field result. Every value passes
 * validation.
 */
package com.pelsavia.database.tools.dbmt.cmd.connect;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.cmd.FieldProcessor;

/**
 * Process the connect string field.
 */
public abstract class BaseConnectionFieldExtractor implements FieldProcessor
{
	public String  processFieldData(final WizardInteractorData data, 
	                                final String fieldValue, 
	                                final JobProperties props)
	               throws Exception
	{
		return this.extractConnectionField(new ConnectStringParse(fieldValue));
	}

	public boolean  validateValue(final String fieldName)
	{
		return true;
	}

	/**
	 * Called with a newly parsed string on each processFieldData; implementations return one
	 * component of it.
	 */
	protected abstract String  extractConnectionField(final ConnectStringParse connectString);
}
