/*
 * Copies a SQL Server database name, data file path, log file path and code page from one wizard
 * page into the job's script properties. The key prefix is chosen from the product suite and
 * schema job properties. Page field ids can be renamed through a map given at construction, and
 * gatMappedFieldId falls back to the default id when no mapping exists. process returns null after
 * writing, or a localized message when the schema is unset or unrecognized, in which case nothing
 * is written. unProcess removes the PM and MM keys.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.HashMap;
import java.util.Map;

/**
 * Add properties from a wizard page to the job information object.
 * 
 *
 */
public class SetSSCreateParamsTransOp implements TransitionMap.TransitionOperation
{
    // script parameter names
    private static final String PM_PARAM_DATABASE_NAME = "pm.ss.database_name";
    private static final String PM_PARAM_DATAFILE = "pm.ss.data_path";
    private static final String PM_PARAM_LOGFILE = "pm.ss.log_path";
    private static final String PM_PARAM_CODEPAGE = "pm.ss.codepage";
    
    /**
     * The same four values go under a different prefix for each schema kind, so scripts for each
     * product read their own keys.
     */
    private static final String MM_PARAM_DATABASE_NAME = "mm.ss.database_name";
    private static final String MM_PARAM_DATAFILE = "mm.ss.data_path";
    private static final String MM_PARAM_LOGFILE = "mm.ss.log_path";
    private static final String MM_PARAM_CODEPAGE = "mm.ss.codepage";
    
    private static final String EXP_PARAM_DATABASE_NAME = "exp.ss.database_name";
    private static final String EXP_PARAM_DATAFILE = "exp.ss.data_path";
    private static final String EXP_PARAM_LOGFILE = "exp.ss.log_path";
    private static final String EXP_PARAM_CODEPAGE = "exp.ss.codepage";

    private static final String EXPADMIN_PARAM_DATABASE_NAME = "expadm.ss.database_name";
    private static final String EXPADMIN_PARAM_DATAFILE = "expadm.ss.data_path";
    private static final String EXPADMIN_PARAM_LOGFILE = "expadm.ss.log_path";
    private static final String EXPADMIN_PARAM_CODEPAGE = "expadm.ss.codepage";
    
    /**
     * Shared by the one-argument constructor; its entries are copied into each instance's own map,
     * so no instance holds this map.
     */
    private static final Map<String, String> EMPTY_FIELD_MAP = new HashMap<String, String>();
    /**
     * Default page field ids, which are also the keys looked up in m_fieldMap, so a caller renames
     * a field by mapping, for example, "dbname" to its own id.
     */
    private static final String DBNAME_FIELD  = "dbname";
    private static final String DATAFILE_FIELD  = "datafile";
    private static final String LOGFILE_FIELD  = "logfile";
    private static final String CODEPAGE_FIELD = "dbcodepage";

    /**
     * process reads every value from this page, not from the page argument passed to it.
     */
    private final String m_pageId;
    /**
     * Holds the entries copied from the constructor's map, so later changes to the caller's map do
     * not affect this operation.
     */
    private final Map<String, String> m_fieldMap = new HashMap<String, String>();

    /**
     * Construct a new SSCreateParamsTransOp object.
     * @param pageId the page title to retrieve data from
     * @param fieldMap map of extended properties from the branch to 
     * actual config file field names. Supported properties are
     * 
     * <ul>
     * <li>dbname</li>
     * <li>datafile</li>
     * <li>logfile</li>
     * <li>dbcodepage</li>
     * </ul>
     */
    public SetSSCreateParamsTransOp(String pageId,
                                    Map<String, String> fieldMap)
    {
        m_pageId = pageId;
        m_fieldMap.putAll(fieldMap);
    }

    /**
     * Construct a new SSCreateParamsTransOp object.
     * @param pageId the page title to retrieve data from
     */
    public SetSSCreateParamsTransOp(String pageId)
    {
        this(pageId, EMPTY_FIELD_MAP);
    }


    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data,
                          String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound,
        ConnectionNotFoundException, DBMTException
    {
        String result = null;
        
        // Compared with ==, so the job property must hold the ProductSuiteType constants
        // themselves.
        Object productSuite = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
        if (productSuite == ProductSuiteType.PM ||
            productSuite == ProductSuiteType.PPM)
        {
            Object pmProduct = jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY);
            // An unset schema yields a message and leaves the script properties untouched.
            if (pmProduct == null)
            {
                result = StringLocalizer.get("dmbt.job.uset.schema.pm");
            }
            else if (pmProduct == SchemaType.PM || pmProduct == SchemaType.PPM)
            {
                jobProps.getScriptProperties().put(PM_PARAM_DATABASE_NAME,
                                                   data.getValue(m_pageId, gatMappedFieldId(DBNAME_FIELD)));
                jobProps.getScriptProperties().put(PM_PARAM_DATAFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(DATAFILE_FIELD)));
                jobProps.getScriptProperties().put(PM_PARAM_LOGFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(LOGFILE_FIELD)));
                jobProps.getScriptProperties().put(PM_PARAM_CODEPAGE, getDatabaseCodepage(data));
            }
            else if (pmProduct == SchemaType.MM)
            {
                // The MM schema writes the same page values under the mm.ss.* keys.
                jobProps.getScriptProperties().put(MM_PARAM_DATABASE_NAME,
                                                   data.getValue(m_pageId, gatMappedFieldId(DBNAME_FIELD)));
                jobProps.getScriptProperties().put(MM_PARAM_DATAFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(DATAFILE_FIELD)));
                jobProps.getScriptProperties().put(MM_PARAM_LOGFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(LOGFILE_FIELD)));
                jobProps.getScriptProperties().put(MM_PARAM_CODEPAGE, getDatabaseCodepage(data));
            }
            else
            {
                result = StringLocalizer.get("dmbt.job.unknown.schema.pm",
                                             new String[]{productSuite.getClass().getSimpleName(),
                                                          productSuite.toString() });
            }
        }
        else if (productSuite == ProductSuiteType.EXP)
        {
            // The EXP suite reads its schema from the Expedition schema key rather than the PM
            // product key.
            Object expProduct = jobProps.getJobProperty(InstallSuiteOptionKeys.EXPEDITION_SCHEMA_KEY);
            if (expProduct == null)
            {
                result = StringLocalizer.get("dmbt.job.uset.schema.exp");
            }
            else if (expProduct == SchemaType.EXP)
            {
                jobProps.getScriptProperties().put(EXP_PARAM_DATABASE_NAME,
                                                   data.getValue(m_pageId, gatMappedFieldId(DBNAME_FIELD)));
                jobProps.getScriptProperties().put(EXP_PARAM_DATAFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(DATAFILE_FIELD)));
                jobProps.getScriptProperties().put(EXP_PARAM_LOGFILE,
                                                   data.getValue(m_pageId, gatMappedFieldId(LOGFILE_FIELD)));
                jobProps.getScriptProperties().put(EXP_PARAM_CODEPAGE, getDatabaseCodepage(data));
            }
            else if (expProduct == SchemaType.EXPADM)
            {
                // Add both the PM and the EXP admin properties
                 jobProps.getScriptProperties().put(PM_PARAM_DATABASE_NAME,
                                                    data.getValue(m_pageId, gatMappedFieldId(DBNAME_FIELD)));
                 jobProps.getScriptProperties().put(PM_PARAM_DATAFILE,
                                                    data.getValue(m_pageId, gatMappedFieldId(DATAFILE_FIELD)));
                 jobProps.getScriptProperties().put(PM_PARAM_LOGFILE,
                                                    data.getValue(m_pageId, gatMappedFieldId(LOGFILE_FIELD)));
                 jobProps.getScriptProperties().put(PM_PARAM_CODEPAGE, getDatabaseCodepage(data));
                 
                 // For EXPADM every value is written twice, once under pm.ss.* above and again
                 // under expadm.ss.* here.
                 jobProps.getScriptProperties().put(EXPADMIN_PARAM_DATABASE_NAME,
                                                    data.getValue(m_pageId, gatMappedFieldId(DBNAME_FIELD)));
                 jobProps.getScriptProperties().put(EXPADMIN_PARAM_DATAFILE,
                                                    data.getValue(m_pageId, gatMappedFieldId(DATAFILE_FIELD)));
                 jobProps.getScriptProperties().put(EXPADMIN_PARAM_LOGFILE,
                                                    data.getValue(m_pageId, gatMappedFieldId(LOGFILE_FIELD)));
                 jobProps.getScriptProperties().put(EXPADMIN_PARAM_CODEPAGE, getDatabaseCodepage(data));
            }
            else
            {
                result = StringLocalizer.get("dmbt.job.unknown.schema.exp",
                                             new String[]{expProduct.toString()});
            }
        }
        else
        {
            // Any other suite value yields a message naming its class and value, and nothing is
            // written.
            result = StringLocalizer.get("dmbt.job.unknown.product.type",
                                         new String[]{productSuite.getClass().getSimpleName(),
                                                      productSuite.toString() });
        }
        
        // The result is null when keys were written, otherwise it holds the localized message from
        // the branch taken.
        return result;
    }

    private String getDatabaseCodepage(WizardInteractorData data)
        throws InteractorDataError
    {
        String databaseCodepage = data.getValue(m_pageId, gatMappedFieldId(CODEPAGE_FIELD));
        // A missing value and "DATABASE_DEFAULT" in any letter case both become an empty string,
        // while any other code page is passed through as entered.
        if (databaseCodepage == null || "DATABASE_DEFAULT".equalsIgnoreCase(databaseCodepage))
        {
            return "";
        }

        return databaseCodepage;
    }

    /**
     * The id is resolved through the constructor map; with {"dbname" -> "ssdbname"}, "dbname"
     * gives "ssdbname", while an unmapped "logfile" gives "logfile".
     */
    private String gatMappedFieldId(String field)
    {
        String mappedField = m_fieldMap.get(field);
        
        if (mappedField == null)
        {
            return field;
        }
        
        return mappedField;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // The pm.ss.* and mm.ss.* keys are removed whichever branch process took.
        properties.getScriptProperties().remove(PM_PARAM_DATABASE_NAME);
        properties.getScriptProperties().remove(PM_PARAM_DATAFILE);
        properties.getScriptProperties().remove(PM_PARAM_LOGFILE);
        properties.getScriptProperties().remove(PM_PARAM_CODEPAGE);
        
        properties.getScriptProperties().remove(MM_PARAM_DATABASE_NAME);
        properties.getScriptProperties().remove(MM_PARAM_DATAFILE);
        properties.getScriptProperties().remove(MM_PARAM_LOGFILE);
        properties.getScriptProperties().remove(MM_PARAM_CODEPAGE);
    }
}
