/*
 * Contract for per-field value handling: validateValue decides whether a command-line value may be
 * queued, and processFieldData turns a value into the string to use, given wizard data and job
 * properties.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public interface FieldProcessor
{
    String processFieldData(final WizardInteractorData data,
                            final String fieldValue,
                            final JobProperties jobProps) throws Exception;
    boolean validateValue(final String fieldValue);
}
