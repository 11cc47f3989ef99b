/*
 * Transition operation that copies wizard field values into the job's script properties. For each
 * script parameter in the FieldTable, it reads the mapped field from the given page and passes the
 * value through that entry's processor. The result is stored under the script parameter's name.
 * unProcess removes those keys again, so undoing the transition leaves none of them behind.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

public class GenericScriptParamaterSetter implements TransitionMap.TransitionOperation
{
    private final FieldTable m_fields;

    public GenericScriptParamaterSetter( FieldTable fields )
    {
        m_fields = fields;
    }


    @Override
    public String process( WizardRunner runner,
                         WizardInteractorData data,
                         String page,
                         JobProperties jobProps )
    throws InteractorDataError,
    ValueNotFound,
    ConnectionNotFoundException
    {
        // for every replacement field we have to store a parameter to replace the field in
        // any static script.
        for( String scriptParam : m_fields.getParams() )
        {
            ProcessedParam wizardParam = m_fields.getParam( scriptParam );

            // A missing field value is turned into an empty string, so the processor always
            // receives a non-null input.
            String wizardValue = data.getValue( page, wizardParam.getFieldName() );

            if( wizardValue == null )
                wizardValue = "";

            try
            {
                jobProps.getScriptProperties().put(
                    scriptParam, wizardParam.getProc().process( wizardValue ) );
            }
            catch( Exception e )
            {
                // The first failing processor or put ends processing, and its exception becomes
                // the returned error text. Parameters stored before that point remain set.
                return e.getClass().getSimpleName() + ": " + e.getMessage() + " (" +
                    e.getLocalizedMessage() + ")";
            }
        }

        return null;
    }

    @Override
    public void unProcess( WizardRunner runner, JobProperties properties )
    throws InteractorDataError
    {
        for( String scriptParam : m_fields.getParams() )
            properties.getScriptProperties().remove( scriptParam );
    }
}
