package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A page initializer that sets default values for tablespace names during 
 * schema installation.
 */
public class SetDefaultNewExpTablespaceNames
    implements TransitionMap.PageInitializer
{
    /**
     * The type of the connection to use to query available tablespaces.
     */
    private final ConnectionClass m_connectionType;
    
    /**
     * A map associating field identifiers to default tablespace names.
     */
    private final Map<String, String> m_fieldTablespaceMap = 
        new HashMap<String, String>();
    
    public SetDefaultNewExpTablespaceNames(
            ConnectionClass connectionType, Map<String, String> fieldTablespaceMap)
    {
        m_connectionType = connectionType;
        // The given map is copied, so later changes by the caller have no effect on this
        // initializer.
        m_fieldTablespaceMap.putAll(fieldTablespaceMap);
    }

    @Override
    public String initializePage(
            final JobProperties jobProps, final WizardInteractorData data,
            final String page)
        throws InteractorDataError, DBMTException, UnknownProductSuiteException
    {
    	   //only do this for EXP product
        if(jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY) != ProductSuiteType.EXP)
        {
            return null;
        }
        
        Set<String> availableTablespaces = new HashSet<String>();
        try
        {
            availableTablespaces.addAll(
                    TablespaceUtil.getAvailableTablespaces(
                            jobProps.getConnection(m_connectionType)).keySet());
        }
        catch (ConnectionNotFoundException e)
        {
            // Without a connection the page keeps its values, and the error message is returned.
            return e.getLocalizedMessage();
        }
        
        
       
        // Set default values in the map into the given page.
        for (Map.Entry<String, String> entry: m_fieldTablespaceMap.entrySet())
        {
            String tablespaceName = findTablespaceName(
                    availableTablespaces, entry.getValue());
            
            // Each field is set on its own, so two fields with the same default can end up with
            // the same name.
            data.getPageData(page).setValue(entry.getKey(), tablespaceName);
        }
        
        
        return null;
    }
    
    /**
     * In the given set of existing tablespaces, find a suitable tablespace name
     * that is unique and not existing in the set of existings tablespaces given.
     * 
     * @param availableTablespaces  The list of unavailable tablespace names
     * @param defaultTablespaceName The default tablespace
     * @return                      The new unique tablespace name
     */      
    private static String findTablespaceName(
            Set<String> availableTablespaces, 
            String defaultTablespaceName)
        
    {           
        // A name that is not taken is returned unchanged, even if it ends in digits.
        if (!availableTablespaces.contains(defaultTablespaceName))
        {
            return defaultTablespaceName;
        }
        
        int numericSuffix = 1;
        
        String canidateName;
        
        String canidateBaseName = defaultTablespaceName;
        
        int canidateBaseNameEnd = getCanidateBaseNameEnd(defaultTablespaceName);
        
        if(canidateBaseNameEnd < defaultTablespaceName.length())
        {
            canidateBaseName = defaultTablespaceName.substring(0, canidateBaseNameEnd);
            // Trailing digits are read as the start number. For example, PMDB_DAT1 taken gives
            // base PMDB_DAT and tries PMDB_DAT2 next. A run of digits too long for an int throws
            // NumberFormatException.
            numericSuffix = Integer.parseInt(defaultTablespaceName.substring(canidateBaseNameEnd));
        }
          
        // A name with no trailing digits starts at suffix 1. For example, DATA taken gives DATA1.
        canidateName = canidateBaseName + numericSuffix;
        
        while(availableTablespaces.contains(canidateName))
        {
            numericSuffix++;
            canidateName = canidateBaseName + numericSuffix;
        }
         
            
        return canidateName;
    }
    
    //Function to find the end of the canidate base name of a given tablespace
    //name, i.e. the start of its trailing digits.
    
    private static int getCanidateBaseNameEnd(String defaultTablespaceName)
    {        
        final int len = defaultTablespaceName.length();
        
        for (int i = 0; i < len; i++)
        {
            int next = len - (i+1);
            if(!Character.isDigit(defaultTablespaceName.charAt(next)))
            {
                return next+1;
            }
        }
        
        // An all-digit or empty name returns 0, so the whole name is the number and the base is
        // empty.
        return 0;
    }
}
