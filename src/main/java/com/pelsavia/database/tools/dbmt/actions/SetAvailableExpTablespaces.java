/*
 * Fills tablespace choice fields on a page, but only when the job's product suite is EXP. It reads
 * the available tablespaces through the job's connection of the configured class and puts their
 * sorted names into each configured field. Each field then preselects its default when the list
 * holds it, otherwise the first name. A missing connection is returned as the page message instead
 * of failing.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SetAvailableExpTablespaces implements TransitionMap.PageInitializer {

    private final ConnectionClass m_connectStringName;
    /**
     * FieldAndDefaultValue does not override equals, so every given pair is kept, and fields are
     * visited in hash order rather than the given order.
     */
    private final Set<FieldAndDefaultValue> m_fieldDefaultSet = new HashSet<FieldAndDefaultValue>();

    public SetAvailableExpTablespaces(ConnectionClass connectStringName,
            Iterable<FieldAndDefaultValue> fieldDefaults) {
        this.m_connectStringName = connectStringName;
        for (FieldAndDefaultValue fdv : fieldDefaults) {
            this.m_fieldDefaultSet.add(fdv);
        }
    }

    @Override
    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page)
            throws Exception {
        // Compared by identity with the suite constant; any other suite, or none, leaves the page
        // unchanged.
        if(jobProps.getJobProperty((InstallSuiteOptionKeys.PRODUCT_SUITE_KEY)) != ProductSuiteType.EXP){
            return null;
        }

        Map<String, String> oracleTablespaceMap = new HashMap<String, String>();
        try {
            oracleTablespaceMap.putAll(TablespaceUtil.getAvailableTablespaces(
                    jobProps.getConnection(m_connectStringName)));
        } 
        catch (ConnectionNotFoundException e) {
            return e.getLocalizedMessage();
        }
        for (FieldAndDefaultValue fieldAndDefault : this.m_fieldDefaultSet) {
            String field = fieldAndDefault.getFieldName();
            @SuppressWarnings("unchecked")
            SelectTypeDef typeDef = (SelectTypeDef) data.getPageData(page).getDef().getTypeDef(field);
            // Reset drops names added on an earlier visit, so each field holds only the static
            // entries plus the current sorted names.
            typeDef.reset();
            List<String> sortedTablespaces = sortKeys(oracleTablespaceMap.keySet());
            for (String tablespaceName : sortedTablespaces) {
                typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));
                
            }
            // Select the field's default tablespace if present, otherwise the first one in the list.
            if (typeDef.getValues().size() > 0) {
               
               // Example: with tablespaces USERS and DATA, the list is DATA, USERS; a null default
               // selects DATA, and a default of data matches ignoring case, so the field is set to
               // data as given, not to DATA.
               String defaultTablespaceName = fieldAndDefault.getDefaultValue();
               if( defaultTablespaceName == null){
                   data.getPageData(page).setValue(field, typeDef.getValues().get(0).getId());
               }
               else{
                   // lets see if that name is in the values
                   boolean foundTablespace = false;
                   String desiredTablespaceName = defaultTablespaceName; 
                   for (EnumDataEntry entry : typeDef.getValues()) {
                       if(entry.getId().equalsIgnoreCase(desiredTablespaceName)){
                           foundTablespace = true;
                           break;
                       }
                   }
                   if(foundTablespace){
                       data.getPageData(page).setValue(field, desiredTablespaceName);
                   }
                   else{
                       // just select the first
                       if (typeDef.getValues().size() > 0) {
                           data.getPageData(page).setValue(field, typeDef.getValues().get(0).getId());
                       }
                   }
               }
            }
        }
        return null;
    }

    private List<String> sortKeys(Set<String> keyNameSet) {

        // Arrays.sort uses natural String order, which is case-sensitive: B and a sort as B then
        // a, since uppercase letters come first.
        String[] keyArray = new String[keyNameSet.size()];
        int nextIndex = 0;
        for (String key : keyNameSet) {
            keyArray[nextIndex++] = key;
        }

        Arrays.sort(keyArray);
        List<String> sortedList = new ArrayList<String>();
        for (String key : keyArray) {
            sortedList.add(key);
        }
        return sortedList;
    }

    /**
     * Pairs a field name with the tablespace to preselect; a null default means the first listed
     * name is selected.
     */
    public static class FieldAndDefaultValue {

        private final String m_fieldName;
        private final String m_defaultValue;

        public FieldAndDefaultValue(String fieldName, String defaultValue) {
            this.m_fieldName = fieldName;
            this.m_defaultValue = defaultValue;
        }

        public String getDefaultValue() {
            return m_defaultValue;
        }

        public String getFieldName() {
            return m_fieldName;
        }
    }

}
