package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

/**
 * Maps "ADMIN" (ignoring case) to the admin value and anything else to the group value. Subclasses
 * supply both values.
 */
public abstract class BaseExpDatabaseTypeProcessor implements FieldProcessor
{
    /**
     * Although these constants are declared as Object, String.equals(Object) still compares their
     * text.
     */
    final static Object DBTYPE_EXP_GROUP = "GROUP";
    final static Object DBTYPE_EXP_ADMIN = "ADMIN";
    
    protected abstract String returnExpGroupValue(WizardInteractorData data, JobProperties props);
    protected abstract String returnExpAdminValue(WizardInteractorData data, JobProperties props);
    
    @Override
    public String processFieldData(WizardInteractorData data, String fieldValue, JobProperties props) 
        throws Exception
    {
        // A null or empty value defaults to the group value.
        if(fieldValue == null || fieldValue.isEmpty())
        {
            return returnExpGroupValue(data, props);
        }
        
        String uppercaseString = fieldValue.toUpperCase();
        // Unrecognised values also fall through to the group value, so processing never rejects
        // input. Only validateValue does.
        if(uppercaseString.equals(DBTYPE_EXP_ADMIN))
        {
            return returnExpAdminValue(data, props);
        }
        else
        {
            return returnExpGroupValue(data, props);
        }
    }
    
    /**
     * Return true if the provided field value is valid.
     * 
     * For this method, valid values (ignoring case) are: "", "GROUP", "ADMIN".
     * 
     * This processor relies on "GROUP" as the default case in processFieldData,
     * so "" is a valid value yet treated as "GROUP".
     * 
     * @param fieldValue the field value to be validated.
     * @return true if the value is valid, false otherwise.
     */
    @Override
    public boolean validateValue(String fieldValue) 
    {
        // The field value must not be null here. Only processFieldData accepts null.
        if(fieldValue.isEmpty())
            return true;
        
        /* We're case insensitive */
        String uppercaseString = fieldValue.toUpperCase();
        
        /* Three options are valid: "", "GROUP", "ADMIN". */
        if(uppercaseString.equals(DBTYPE_EXP_GROUP))
            return true;
        
        if(uppercaseString.equals(DBTYPE_EXP_ADMIN))
            return true;
        
        return false;
    }
}
