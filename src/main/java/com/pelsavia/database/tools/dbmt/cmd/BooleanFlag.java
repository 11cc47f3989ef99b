package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

import java.sql.SQLException;

/**
 * Transforms an input text flag into "true" or "false".
 * 
 */
public class BooleanFlag implements FieldProcessor
{
    /**
     * Compared against the upper-cased input, so these entries must stay upper case.
     */
    private final static String[] VALID_TRUE_VALUES = 
    { "TRUE","1","T","YES","Y","ON" };
    
    private final static String[] VALID_FALSE_VALUES = 
    { "FALSE","0","F","NO","N","OFF" };
 
    /**
     * Return true if the flag value is true, false otherwise.
     * 
     * The following values are valid "true" values: 
     *    "TRUE", "1", "T", "YES", "Y", "ON" (ignoring case).
     * Note that this API does not validate the flag - any other
     * input will be assumed to be a "false" flag.
     *  
     * @param fieldValue the flag value to be translated.
     * @return true if the flag value is a "true" value.
     */
    private boolean isTrueValue(String fieldValue)
    {
        /* If the value is set, check for a "true" value.  If none are found, "false"
         * is assumed. */
        if(fieldValue != null && fieldValue.trim().length() > 0)
        {
            // Only the emptiness check trims, so "yes" matches but " yes " does not and yields
            // false.
            String uppercaseValue = fieldValue.toUpperCase();
            for(String validTrueValue : VALID_TRUE_VALUES)
            {
                if(uppercaseValue.equals(validTrueValue))
                    return true;
            }       
        }      
        return false;
    }
    
    /**
     * String to represent the flag value. Default behavior is to output "true" or "false".
     * @param flagValue true or false based on the input value.
     * @param data WizardInteractorData of the job.
     * @param props job properties.
     * @return string to represent the flag value.
     * @throws SQLException
     * @throws ConnectionNotFoundException
     */
    protected String formatValueFromBoolean(boolean flagValue, WizardInteractorData data, 
      JobProperties props)
        throws SQLException, ConnectionNotFoundException
    {
        // Subclasses override this to emit another representation, e.g. a value that depends on
        // the connection.
        return flagValue ? "true" : "false";
    }

    /**
     * This shouldn't be overridden in subclasses.  Subclasses should override
     * formatValueFromBoolean() instead.
     */
    @Override
    public final String processFieldData(WizardInteractorData data, String fieldValue, JobProperties props)
            throws Exception
    {
        // Any value that is not recognised as true, including null or invalid text, yields false
        // here. Rejection happens only in validateValue.
        return formatValueFromBoolean(isTrueValue(fieldValue), data, props);
    }
    
    /**
     * Return false if the provided field value is not a boolean value
     * 
     * For this method, valid values (ignoring case) are: "", "FALSE", "0",
     * "F", "NO", "N", "OFF", "TRUE", "1", "T", "YES", "Y", "ON".
     * 
     * @param fieldValue the field value to be validated.
     * @return true if the value is empty or one of the valid values.
     *         
     */
    @Override
    public boolean validateValue(String fieldValue)
    {
        /* The following operations are case insensitive */
        String uppercaseString = fieldValue.toUpperCase();
        
        /* This value is valid by default */
        if(uppercaseString.isEmpty())
            return true;
        
        /* Check of "FALSE" options */
        for(String val : VALID_FALSE_VALUES)
        {
            // Both the false and true lists are accepted, so validation rejects only text outside
            // the two lists. A null value throws before this point.
            if(val.equals(uppercaseString))
                return true;
        }
        
        /* Check for "TRUE" options */
        for(String val : VALID_TRUE_VALUES)
        {
            if(val.equals(uppercaseString))
                return true;
        }
        
        /* Fall through to error case */
        return false;
    }
}
