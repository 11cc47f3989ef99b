package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

/**
 * Service class for obtaining the tablespace name associated with a schema prefix.
 *
 */
public abstract class BaseTablespaceNameForSchema implements FieldProcessor
{
    /**
     * Used for null, empty and unrecognised flags, so name resolution never fails.
     */
    private final static SchemaType DEFAULT_SCHEMA = SchemaType.EXP;
    
    protected abstract String getBaseTablename(SchemaType suiteType);
    
    @Override
    public String processFieldData(WizardInteractorData data, String fieldValue, JobProperties props) throws Exception
    {
        SchemaType suiteType = getProductSuiteTypeFromSchemaFlag(fieldValue);   
        return getBaseTablename(suiteType);
    }

    /**
     * Matching ignores case, e.g. "pm" gives PM and "admin" gives EXPADM.
     */
    private SchemaType getProductSuiteTypeFromSchemaFlag(String fieldValue)
    {     
        if(fieldValue == null)
            return DEFAULT_SCHEMA;
        
        if("".equals(fieldValue))
            return DEFAULT_SCHEMA;
        
        if(fieldValue.toUpperCase().equals("PM"))
            return SchemaType.PM;

        if(fieldValue.toUpperCase().equals("PPM"))
            return SchemaType.PPM;
        
        if(fieldValue.toUpperCase().equals("MM"))
            return SchemaType.MM;
        
        if(fieldValue.toUpperCase().equals("GROUP"))
            return SchemaType.EXP;

        if(fieldValue.toUpperCase().equals("ADMIN"))
            return SchemaType.EXPADM;
        
        // Unknown flags fall back to EXP, the same as "GROUP".
        return DEFAULT_SCHEMA;
     }
    
    /**
     * Return true if the provided field value is valid.
     * 
     * For this method, valid values (ignoring case) are: "", "PM", "PPM", "MM",
     * "GROUP", "ADMIN".
     * 
     * @param fieldValue the field value to be validated.
     * @return true if the value is valid, false otherwise.
     */
    @Override
    public boolean validateValue(String fieldValue)
    {
        /* We're case insensitive */
        String uppercaseValue = fieldValue.toUpperCase();
        
        /* Six options are valid (ignoring case): "", "PM", "PPM", "MM",
         * "GROUP", "ADMIN". */
        if(uppercaseValue.isEmpty())
            return true;
            
        // Matching here happens after upper-casing, and the field value must not be null.
        if("MM".equals(uppercaseValue))
            return true;
        
        if("PM".equals(uppercaseValue))
            return true;
        
        if("PPM".equals(uppercaseValue))
            return true;
        
        if("GROUP".equals(uppercaseValue))
            return true;
        
        if("ADMIN".equals(uppercaseValue))
            return true;
        
        return false;
    }
}
