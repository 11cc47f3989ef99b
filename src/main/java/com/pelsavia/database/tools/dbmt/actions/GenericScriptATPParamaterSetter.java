/*
 * Transition operation that stores a fixed tablespace value in the job's script properties for
 * each script parameter registered in the FieldTable. It never reads the wizard page data.
 * unProcess removes the same keys to undo the step.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

public class GenericScriptATPParamaterSetter implements TransitionMap.TransitionOperation
{
    private final FieldTable m_fields;

    public GenericScriptATPParamaterSetter( FieldTable fields )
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
            try
            {
                // Only the key temporary_tablespace receives TEMP, and every other registered
                // parameter receives DATA; for example, keys temporary_tablespace, a and b give
                // TEMP, DATA and DATA.
                if( scriptParam.equals( "temporary_tablespace" ))
                    jobProps.getScriptProperties().put( scriptParam, "TEMP" );
                else
                    jobProps.getScriptProperties().put( scriptParam, "DATA" );
            }
            catch( Exception e )
            {
                return e.getClass().getSimpleName() + ": " + e.getMessage() + " (" +
                    e.getLocalizedMessage() + ")";
            }
        }

        // Null is returned only after every registered parameter has been stored.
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
