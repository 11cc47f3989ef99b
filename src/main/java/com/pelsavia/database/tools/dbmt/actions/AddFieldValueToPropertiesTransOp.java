/*
 * Copies a single wizard field value into a job property when the wizard moves forward past a
 * page, and removes that property again when the step is undone.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Handle adding field data to JobProperties
 */
public class AddFieldValueToPropertiesTransOp implements TransitionMap.TransitionOperation
{
    /**
     * Field name looked up on the page passed to process.
     */
    public final String wizardField;
    /**
     * Job property key that receives the value and that unProcess removes.
     */
    public final String propertyName;

	public AddFieldValueToPropertiesTransOp(final String wizardField, final String propertyName)
    {
    	this.wizardField = wizardField;
    	this.propertyName = propertyName;
    }
    
    /**
     * For fields whose wizard name and property name are the same.
     */
    public AddFieldValueToPropertiesTransOp(final String field)
    {
        this(field, field);
    }
    
    @Override
    public String process(final WizardRunner caller, final WizardInteractorData data, final String page,
    		final JobProperties jobProps) throws InteractorDataError, ValueNotFound,
    		ConnectionNotFoundException, DBMTException
    {
        // The value is read from the page given by the caller, not from a fixed page.
        final String fieldValue = data.getValue(page, wizardField);
        jobProps.setJobProperty(propertyName, fieldValue);
        return null;
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        // Removes every entry whose key equals the property name; if none is present, nothing
        // changes.
        properties.getJobPropertyEntries().removeIf(entry -> propertyName.equals(entry.getKey()));
    }
}
