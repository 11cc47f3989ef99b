/*
 * Fills tablespace choice fields on a page for Oracle jobs whose product suite is PM or PPM; any
 * other case returns without change. It reads the available tablespaces through the connection of
 * the given class and puts the sorted names into each field named by the defaults info. Each field
 * preselects the job's base name plus the field's suffix when that tablespace exists, otherwise
 * the first name. A missing connection becomes the returned page message.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sets the available tablespaces fields.
 */

public class SetAvailableTablespaces implements TransitionMap.PageInitializer {
    private final ConnectionClass m_connectStringName;
    private final TablespaceUtil.TablespaceDefaultsInfo m_info;
    private SchemaType m_schemaType;

    /**
     * Sets the available tablespaces.
     * 
     * @param connectStringName
     *            the connect string name
     * @param info
     *            the tablespace defaults info
     * @param schemaType
     *            the schema type
     */
    public SetAvailableTablespaces(ConnectionClass connectStringName, TablespaceUtil.TablespaceDefaultsInfo info,
            SchemaType schemaType) {
        this.m_connectStringName = connectStringName;
        this.m_info = info;
        this.m_schemaType = schemaType;
    }

    @SuppressWarnings("unchecked")
    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page)
            throws InteractorDataError, DBMTException, UnknownProductSuiteException {
        if (!PageInitializerHelper.isOracle(jobProps, data)) {
            // Not oracle, just return and we should be fine.
            return null;
        }

        Object productSuiteType = jobProps.getJobProperty((InstallSuiteOptionKeys.PRODUCT_SUITE_KEY));
        // Identity comparison with the two suite constants; a null suite also returns early.
        if (!(productSuiteType == ProductSuiteType.PM
                || productSuiteType == ProductSuiteType.PPM)) {
            return null;
        }

        // Map of tablespace information.
        Map<String, String> oracleTablespaceMap = new HashMap<String, String>();
        try {
            oracleTablespaceMap.putAll(TablespaceUtil.getAvailableTablespaces(
                    jobProps.getConnection(m_connectStringName)));
        } 
        catch (ConnectionNotFoundException e) {
            return e.getLocalizedMessage();
        }
        // Read once and used as the prefix for every field's suffix below.
        String tablespaceBaseName = TablespaceUtil.getTablespaceBaseName(jobProps);

        for (String field : m_info.getTablespaceFields()) {
            // The field's type must be a SelectTypeDef, or the cast throws ClassCastException.
            SelectTypeDef typeDef = (SelectTypeDef) data.getPageData(page).getDef().getTypeDef(field);
            typeDef.reset();
            List<String> sortedTablespaces = sortKeys(oracleTablespaceMap.keySet());
            for (String tablespaceName : sortedTablespaces) {

                typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));
            }
            // Select the field's default tablespace if present, otherwise the first one in the list.
            if (typeDef.getValues().size() > 0) {

                String defaultTablespaceName = m_info.getTablespaceSuffix(field);
                // A field with no suffix in the info takes the first sorted name.
                if (defaultTablespaceName == null) {
                    data.getPageData(page).setValue(field, typeDef.getValues().get(0).getId());
                } 
                else {
                    // let's see if that name is in the values
                    boolean foundTablespace = false;
                    // Example: base name PM and suffix _DAT give PM_DAT; a listed pm_dat also
                    // matches, since the check ignores case, but the field is set to PM_DAT as
                    // built.
                    String desiredTablespaceName = tablespaceBaseName + defaultTablespaceName;
                    for (EnumDataEntry entry : typeDef.getValues()) {
                        if (entry.getId().equalsIgnoreCase(desiredTablespaceName)) {
                            foundTablespace = true;
                            break;
                        }
                    }
                    if (foundTablespace) {
                        data.getPageData(page).setValue(field, desiredTablespaceName);
                    } 
                    else {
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

        String[] keyArray = new String[keyNameSet.size()];
        int nextIndex = 0;
        for (String key : keyNameSet) {
            keyArray[nextIndex++] = key;
        }

        // Natural String order, case-sensitive, so names starting with uppercase letters sort
        // before lowercase ones.
        Arrays.sort(keyArray);
        List<String> sortedList = new ArrayList<String>();
        for (String key : keyArray) {
            sortedList.add(key);
        }
        return sortedList;
    }
}
