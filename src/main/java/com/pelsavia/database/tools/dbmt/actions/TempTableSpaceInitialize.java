package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * This class is responsible for setting the temporary tablespace property.
 *
 * A list of available temporary tablespaces associated with the app owner is retrieved from
 * the database and user is presented with these temporary tablespaces as a drop-down list.
 *  
 */
public class TempTableSpaceInitialize implements TransitionMap.PageInitializer
{
    private final ConnectionClass m_connectStringName;

    public TempTableSpaceInitialize(ConnectionClass connectStringName)
    {
        m_connectStringName = connectStringName;
    }

    @Override
    public String initializePage(JobProperties jobProps,
            WizardInteractorData data, String page) throws Exception
    {
        // A HashSet drops duplicate names but has no defined order, so the drop-down order, and
        // which entry becomes the default, is not stable between runs.
        Set<String> temporaryTableSpaces = new HashSet<>();
        
        String connectionString = null;
        try {
            // A missing connection is rethrown unchecked with only its localized message, so the
            // original exception type is lost.
            connectionString = jobProps.getConnection(m_connectStringName);
        }
        catch (ConnectionNotFoundException e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }

        temporaryTableSpaces.addAll(TablespaceUtil.getTemporaryTablespaces(connectionString));
        
        SelectTypeDef typeDef = (SelectTypeDef)data.getPageData(page).getDef().getTypeDef("temptblsp");
        // Clears choices left from an earlier visit to this page before the current list is added.
        typeDef.reset();
        
        for (String tablespaceName : temporaryTableSpaces)
        {
            typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));
        }
        //since there is only 1 Tempororay table space assign to be default selected value
        //if more than 1 ,then the system will select the first item in combo box
        if (typeDef.getValues().size() > 0)
        {
            // Preselects the first choice only when at least one tablespace was found; with none,
            // the field is left unset.
            data.getPageData(page).setValue("temptblsp", typeDef.getValues().get(0).getId());
        }
        return null;
    }

    private List<String> sortKeys(Set<String> name)
    {
        String[] keys = new String[name.size()];
        int i = 0;;
        for (String next : name)
        {
            keys[i++] = next;
        }

        Arrays.sort(keys);

        List<String> sortedKeys = new ArrayList<String>();

        for (String key : keys)
        {
            sortedKeys.add(key);
        }
        return sortedKeys;
    }

}
