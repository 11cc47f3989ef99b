/*
 * Field processor for a database type that accepts PM or MM in any letter case and passes the
 * value on in lower case.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class PMDatabaseTypeProcessor
    implements FieldProcessor
{

    /**
     * Compared against the upper-cased input, so entries must stay in upper case.
     */
    private static final String [] VALID_OPTIONS =
    {
        "PM",
        "MM"
    };

    public
    String processFieldData(WizardInteractorData data,
                            String fieldValue,
                            JobProperties props) throws Exception
    {
        // Lowercases without rechecking validity; a null value throws NullPointerException here,
        // as it does in validateValue.
        return fieldValue.toLowerCase();
    }


    public
    boolean validateValue(String fieldValue)
    {
        String uppercaseString = fieldValue.toUpperCase();
        
        for(String validOption : VALID_OPTIONS)
        {
            if(uppercaseString.equals(validOption))
            {
                return true;
            }
        }
        
        return false;
    }
}
