/*
 * Copies wizard page values into script properties, choosing between two field tables according to
 * a boolean-like page field. process picks the table, writes each listed parameter and remembers
 * the choice, so that unProcess later removes the same parameter names.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

public class ConditionalGenericScriptParameterSetter implements TransitionMap.TransitionOperation{
    /**
     * Holds the table chosen by the last process call; it is null until then, and in that case
     * unProcess does nothing.
     */
    private FieldTable m_fields;
    private final FieldTable m_fieldsTrue;
    private final FieldTable m_fieldsFalse;
    private final String m_checkCondition;

    public ConditionalGenericScriptParameterSetter(String checkCondition, FieldTable fieldsTrue,
    FieldTable fieldsFalse){
        this.m_fieldsTrue = fieldsTrue;
        this.m_fieldsFalse = fieldsFalse;
        this.m_checkCondition = checkCondition;
    }


    @Override
    public String process(WizardRunner runner,WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException{
        
        // Any value other than "true" in any letter case, such as "false" or "yes", selects the
        // false table.
        if(data.getValue(page, m_checkCondition).equalsIgnoreCase("true")){
           m_fields = m_fieldsTrue;
        }else{
           m_fields = m_fieldsFalse;
        }
        
        for(String scriptParam : m_fields.getParams()){
            // On the configure_px_users page, when useexistingpxrptuser is true, pm.px_tablespace
            // is not written.
            if(scriptParam.equals("pm.px_tablespace") &&
               page.equals("configure_px_users") && "true".equalsIgnoreCase(data.getValue(page, "useexistingpxrptuser")))
                continue;
            ProcessedParam wizardParam = m_fields.getParam(scriptParam);
            
    
            String wizardValue = data.getValue(page, wizardParam.getFieldName());
    
            // A missing page value is passed to the processor as an empty string.
            if(wizardValue == null)
                wizardValue = "";
    
            try{
                jobProps.getScriptProperties().put(scriptParam,
                    wizardParam.getProc().process(wizardValue));
            }catch(Exception e){
                // The first failing parameter stops the loop and returns its message; parameters
                // already written stay in the script properties.
                return e.getClass().getSimpleName() + ": " + e.getMessage() + " (" + e.getLocalizedMessage() + ")";
            }
        }
        return null;
    }

    @Override
    public void unProcess(WizardRunner runner,JobProperties properties)
                                                                       throws InteractorDataError{
        // Removes every parameter of the last chosen table, including any that process skipped or
        // never reached.
        if(m_fields != null)
            for(String scriptParam : m_fields.getParams())
                properties.getScriptProperties().remove(scriptParam);
    }

}
