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
public class SetDefaultNewTablespaceNames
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
    
    public SetDefaultNewTablespaceNames(
            ConnectionClass connectionType, Map<String, String> fieldTablespaceMap)
    {
        m_connectionType = connectionType;
        m_fieldTablespaceMap.putAll(fieldTablespaceMap);
    }

    @Override
    public String initializePage(
            final JobProperties jobProps, final WizardInteractorData data,
            final String page)
        throws InteractorDataError, DBMTException, UnknownProductSuiteException
    {
    	// The PM and PPM constants are compared by reference below.
    	final Object productSuitekey = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
    	
        //only do this for PM and PPM product
        if(productSuitekey != ProductSuiteType.PM && 
        		productSuitekey != ProductSuiteType.PPM)
        {
            return null;
        }
        
        final String tablespaceBaseName = TablespaceUtil.getTablespaceBaseName(jobProps);
        
        Set<String> availableTablespaces = new HashSet<String>();
        // Only Oracle is queried for existing names; other servers leave the set empty, so every
        // field gets the suffix 1.
        if (PageInitializerHelper.isOracle(jobProps, data))
        {
	        try
	        {
	            availableTablespaces.addAll(TablespaceUtil.getAvailableTablespaces(
				            jobProps.getConnection(m_connectionType)).keySet());
	        }
	        catch (ConnectionNotFoundException e)
	        {
	            return e.getLocalizedMessage();
	        }
        }
       
        // Set default values in the map into the given page.
        for (Map.Entry<String, String> entry: m_fieldTablespaceMap.entrySet())
        {
            String tablespaceName = findTablespaceName(
            		availableTablespaces, 
            		tablespaceBaseName, 
            		entry.getValue());
            
            data.getPageData(page).setValue(entry.getKey(), tablespaceName);
        }
        
        
        return null;
    }
    
    /**
     * In the given set of existing tablespaces, find a suitable tablespace name
     * that is unique and not existing in the set of existings tablespaces given.
     * @param availableTablespaces The list of existing tablespace names
     * @param tablespaceBaseName   The basename for the tablespace
     * @param tablespaceSuffix     The suffix of the tablespace
     * @return A unique unused tablespace name
     */
    private static String findTablespaceName(
            Set<String> availableTablespaces, 
            String tablespaceBaseName, 
            String tablespaceSuffix)
    {
        // Now attempt to find an unused tablespace name. If the name is in use,
        // incrementally try using a new name until one is found which is not
        // in use.
        int numericSuffix = 1;
        // The candidate is base, underscore, suffix, then a number. For example, base PM and
        // suffix DAT give PM_DAT1, then PM_DAT2 if that is taken.
        String canidateName = tablespaceBaseName + "_" + 
                              tablespaceSuffix + numericSuffix;
        while (availableTablespaces.contains(canidateName))
        {
            numericSuffix++;
            canidateName = tablespaceBaseName + "_" + 
                           tablespaceSuffix + numericSuffix;
        }
        return canidateName;
    }
}
