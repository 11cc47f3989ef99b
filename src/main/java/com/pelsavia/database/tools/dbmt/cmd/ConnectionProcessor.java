/*
 * Turns one database connection-string command-line parameter into wizard field values. The
 * constructor reads a TConnection spec. It splits the type field into a page and a field, and
 * builds one DBPageInfo per database type holding field-name and page overrides plus extra fields
 * with processors created by reflection. prepareArgumentValue parses the string with
 * ConnectStringParse and queues the parts in a page → field → value-set map. setInWizardData
 * writes the same parsed parts straight onto WizardInteractorData pages, without the extras. Both
 * find the per-type layout through getDatabaseType and m_connectionInfo, so they rely on the
 * constructor having registered a page for every type they parse.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DSType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InvalidWizardPageData;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionObject.ValueAndProcessor;
import com.pelsavia.schema.pmdbs.command._1.TConnection;
import com.pelsavia.schema.pmdbs.command._1.TConnectionField;
import com.pelsavia.schema.pmdbs.command._1.TDBField;
import com.pelsavia.schema.pmdbs.command._1.TDatabasePage;
import com.pelsavia.schema.pmdbs.command._1.TDatabaseType;
import com.pelsavia.schema.pmdbs.command._1.TField;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConnectionProcessor extends CommandLineActionObject.ParameterProcessor
{
    /**
     * Page and field that receive the database type's short name, taken from the text before and
     * after the single '/' in the spec's type field.
     */
    private final String m_dbTypePage;
    private final String m_dbTypeField;
    /**
     * Layout per database type, keyed by each page spec's TDatabaseType; a later page spec for the
     * same type replaces the earlier one, because HashMap.put overwrites.
     */
    private Map<TDatabaseType,DBPageInfo> m_connectionInfo = new HashMap<TDatabaseType, DBPageInfo>();

    public ConnectionProcessor(final TConnection conn) throws Exception
    {
        super(conn.getId());

        // split the TypeField into page and field
        final String[] splitField = conn.getTypeField().split("/");
        // String.split drops trailing empty strings, so "page/" yields one element and is
        // rejected, just as "a/b/c" is rejected for yielding three.
        if (splitField.length != 2)
            throw new InvalidCommandLineSpec("Invalid command database type field: " + conn.getTypeField());
        m_dbTypePage = splitField[0];
        m_dbTypeField = splitField[1];

        final List<TDatabasePage> pages = conn.getDb();
        for (TDatabasePage page : pages)
        {
            // Every field spec and extra in this entry resolves to the page named here unless it
            // names its own page.
            final DBPageInfo pageInfo = new DBPageInfo(page.getPage());

            m_connectionInfo.put(page.getDb(), pageInfo);

            for (TDBField field : page.getField())
            {
                // Only the five aspects in getFieldSpec are recorded here; SERVICE, DBWALLET and
                // CTYPE are never set by this constructor, so those specs always resolve to their
                // default field name on this database's page.
                final ConnectionFieldSpec spec = getFieldSpec(field.getAspect());
                pageInfo.setFieldName(spec, field.getId());
                final String pageId = field.getPage();
                if (pageId != null)
                {
                    pageInfo.setPageName(spec, pageId);
                }
            }

            for (TField field : page.getExtra())
            {
                // A missing seq becomes 0 here, whereas FieldParameterProcessor defaults a missing
                // seq to 1.
                final int seq = field.getSeq() == null ? 0 : field.getSeq().intValue();
                // Each processor class is instantiated once, during construction, so a bad class
                // name fails the constructor rather than a later parse.
                pageInfo.addExtra(new ExtraDataInfo(field.getPage(), field.getField(), createFieldProcessorInstance(field.getProcessor()), seq));
            }
        }

    }

    /**
     * Translates the schema aspect enum to ConnectionFieldSpec; INSTANCE maps to NAME, and any
     * other value, null included, throws InvalidCommandLineSpec.
     */
    private ConnectionFieldSpec getFieldSpec(TConnectionField aspect) throws InvalidCommandLineSpec
    {
        if (aspect == TConnectionField.HOST)
            return ConnectionFieldSpec.HOST;
        else if (aspect == TConnectionField.INSTANCE)
            return ConnectionFieldSpec.NAME;
        else if (aspect == TConnectionField.PASSWORD)
            return ConnectionFieldSpec.PASS;
        else if (aspect == TConnectionField.PORT)
            return ConnectionFieldSpec.PORT;
        else if (aspect == TConnectionField.USERNAME)
            return ConnectionFieldSpec.USER;
        throw new InvalidCommandLineSpec("Unknown connection aspect: " + aspect);
    }

    @Override
    public void prepareArgumentValue(final Map<String, String> paramMap,
                                     final Map<String, Map<String, Set<ValueAndProcessor>>> valueMap)
        throws InvalidCommandLineArgument
    {
        final String connectionString = paramMap.get(getId());
        // If no value is stored under this parameter's id, nothing is queued and valueMap is left
        // untouched.
        if (connectionString == null)
            return;

        final ConnectStringParse parsedConnectString = new ConnectStringParse(connectionString);

        // A connection string that is not for a database raises an unchecked RuntimeException
        // rather than the declared InvalidCommandLineArgument.
        if (parsedConnectString.getConnectionType() != DSType.DATABASE)
            throw new RuntimeException("Invalid parameter: " + getId() + ", connection must be a database");

        DBMTLogger.info(Channel.DEV, "Databse Type = " + parsedConnectString.getDbtype().getShortName());

        // The type's short name is queued with seq 0 on the configured type page before any
        // per-type lookup, and that page's map is created if absent.
        setInPageMap(getPageMap(m_dbTypePage, valueMap), m_dbTypeField, new ValueAndProcessor(parsedConnectString.getDbtype().getShortName(), 0));

        // The ServerType is converted to the schema enum to find the DBPageInfo the constructor
        // registered for that database.
        final TDatabaseType type = getDatabaseType(parsedConnectString.getDbtype());
        final DBPageInfo pageInfo = m_connectionInfo.get(type);


        // Oracle ATP is addressed by service name and wallet location instead of host and port,
        // and getDatabase supplies the service here.
        if (type == TDatabaseType.ORACLEATP)
        {
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.USER), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.USER), new ValueAndProcessor(parsedConnectString.getUsername(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.PASS), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.PASS), new ValueAndProcessor(parsedConnectString.getPassword(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.SERVICE), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.SERVICE), new ValueAndProcessor(parsedConnectString.getDatabase(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.DBWALLET), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.DBWALLET), new ValueAndProcessor(parsedConnectString.getDatabaseWalletLocation(), 0));
        }
        else
        {
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.USER), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.USER), new ValueAndProcessor(parsedConnectString.getUsername(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.PASS), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.PASS), new ValueAndProcessor(parsedConnectString.getPassword(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.HOST), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.HOST), new ValueAndProcessor(parsedConnectString.getServer(), 0));
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.PORT), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.PORT), new ValueAndProcessor(parsedConnectString.getPort(), 0));
        }

        // Only Oracle also gets a connection-kind value: "SERVICE" when the parser reports a
        // service-style address, otherwise "SID".
        if (type == TDatabaseType.ORACLE)
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.CTYPE), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.CTYPE), new ValueAndProcessor(parsedConnectString.isOracleService() ? "SERVICE" : "SID", 0));
        // The database name is queued only for Oracle and SQL Server; Sybase and ATP get none.
        if (type == TDatabaseType.ORACLE || type == TDatabaseType.MSSQL)
        {
            setInPageMap(getPageMap(pageInfo.getPageId(ConnectionFieldSpec.NAME), valueMap), pageInfo.getFieldName(ConnectionFieldSpec.NAME), new ValueAndProcessor(parsedConnectString.getDatabase(), 0));
        }

        // Each extra receives the whole unparsed connection string with its own processor and seq;
        // m_extra is a HashSet, so extras are visited in no fixed order.
        for (ExtraDataInfo info : pageInfo.getExtras())
        {
            setExtraInfo(valueMap, info, connectionString);
        }

    }

    /**
     * Uses the same lazy page-then-field creation as getPageMap and setInPageMap, but stores the
     * extra's processor and seq instead of seq 0.
     */
    private void setExtraInfo(Map<String, Map<String, Set<ValueAndProcessor>>> valueMap, ExtraDataInfo info, String connectionString)
    {
        Map<String, Set<ValueAndProcessor>> pageMap = valueMap.get(info.getPageId());
        if (pageMap == null)
        {
            pageMap = new HashMap<String, Set<ValueAndProcessor>>();
            valueMap.put(info.getPageId(), pageMap);
        }

        Set<ValueAndProcessor> fieldValueSet = pageMap.get(info.getFieldId());
        if (fieldValueSet == null)
        {
            fieldValueSet = new HashSet<ValueAndProcessor>();
            pageMap.put(info.getFieldId(), fieldValueSet);
        }
        fieldValueSet.add(new ValueAndProcessor(connectionString, info.getProc(), info.getSeq()));
    }


    /**
     * Needs a class with an accessible no-argument constructor. A class that does not implement
     * FieldProcessor fails with ClassCastException, and lookup or instantiation errors reach the
     * constructor's caller.
     */
    private FieldProcessor createFieldProcessorInstance(String proc) throws Exception
    {
        final Class<?> klazz = Class.forName(proc);
        FieldProcessor fieldProc = (FieldProcessor)klazz.newInstance();
        return fieldProc;
    }

    /**
     * Adds to the field's value set and creates the set on first use, so repeated calls for one
     * field accumulate values instead of replacing them.
     */
    private void setInPageMap(final Map<String, Set<ValueAndProcessor>> pageMap,
                              final String fieldId,
                              final ValueAndProcessor processor)
    {
        Set<ValueAndProcessor> valueSet = pageMap.get(fieldId);
        if (valueSet == null)
        {
            valueSet = new HashSet<ValueAndProcessor>();
            pageMap.put(fieldId, valueSet);
        }

        valueSet.add(processor);
    }

    /**
     * Returns the page's map, inserting an empty one into valueMap on first request so later
     * writes land in the shared structure.
     */
    private static Map<String,Set<ValueAndProcessor>> getPageMap(final String pageId,
                                                         final Map<String, Map<String, Set<ValueAndProcessor>>> valueMap)
    {
        Map<String,Set<ValueAndProcessor>> pageMap = valueMap.get(pageId);
        if (pageMap == null)
        {
            pageMap = new HashMap<String,Set<ValueAndProcessor>>();
            valueMap.put(pageId, pageMap);
        }

        return pageMap;
    }


    /**
     * Sets values directly on wizard pages instead of queuing them. It returns 0 both when the
     * parameter is absent and on success, and it applies no extras.
     */
    public int setInWizardData(final Map<String, String> paramMap, final WizardInteractorData data)
            throws InvalidWizardPageData, InvalidCommandLineArgument
    {
        final String connectionString = paramMap.get(getId());
        if (connectionString == null)
            return 0;

        final ConnectStringParse parsedConnectString = new ConnectStringParse(connectionString);

        if (parsedConnectString.getConnectionType() != DSType.DATABASE)
            throw new RuntimeException("Invalid parameter: " + getId() + ", connection must be a database");

        DBMTLogger.info(Channel.DEV, "Databse Type = " + parsedConnectString.getDbtype().getShortName());

        data.getPageData(m_dbTypePage).setValue(m_dbTypeField, parsedConnectString.getDbtype().getShortName());

        final TDatabaseType type = getDatabaseType(parsedConnectString.getDbtype());
        final DBPageInfo pageInfo = m_connectionInfo.get(type);

        // Unlike prepareArgumentValue, the Oracle connection kind is not set.
        data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.USER)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.USER), parsedConnectString.getUsername());
        data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.PASS)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.PASS), parsedConnectString.getPassword());
        if (type == TDatabaseType.ORACLEATP)
        {
            data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.SERVICE)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.SERVICE), parsedConnectString.getDatabase());
            data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.DBWALLET)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.DBWALLET), parsedConnectString.getDatabaseWalletLocation());
        }
        else
        {
            data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.HOST)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.HOST), parsedConnectString.getServer());
            data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.PORT)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.PORT), parsedConnectString.getPort());
        }
        if (type == TDatabaseType.ORACLE || type == TDatabaseType.MSSQL)
        {
            data.getPageData(pageInfo.getPageId(ConnectionFieldSpec.NAME)).setValue(pageInfo.getFieldName(ConnectionFieldSpec.NAME), parsedConnectString.getDatabase());
        }

        return 0;
    }

    /**
     * Maps the four supported ServerType values onto TDatabaseType; any other value, null
     * included, yields null.
     */
    private TDatabaseType getDatabaseType(ServerType dbtype)
    {
        if (dbtype == ServerType.ORACLE)
            return TDatabaseType.ORACLE;
        else if (dbtype == ServerType.SQLSERVER)
            return TDatabaseType.MSSQL;
        else if (dbtype == ServerType.SYBASE)
            return TDatabaseType.SYBASE;
        else if (dbtype == ServerType.ORACLEATP)
            return TDatabaseType.ORACLEATP;

        return null;
    }

    public String getDbTypeField()
    {
        return m_dbTypeField;
    }

    public String getDbTypePage()
    {
        return m_dbTypePage;
    }

    /**
     * Immutable description of one extra field: its target page and field, the processor instance
     * built during construction, and its ordering seq.
     */
    private class ExtraDataInfo
    {
        private final String m_pageId;
        private final int m_seq;
        private final String m_fieldId;
        private final FieldProcessor m_proc;

        public ExtraDataInfo(String pageId, String fieldId, FieldProcessor proc, int seq)
        {
            m_pageId = pageId;
            m_fieldId = fieldId;
            m_proc = proc;
            m_seq = seq;
        }

        public String getFieldId()
        {
            return m_fieldId;
        }

        public String getPageId()
        {
            return m_pageId;
        }

        public FieldProcessor getProc()
        {
            return m_proc;
        }

        public int getSeq()
        {
            return m_seq;
        }
    }
    /**
     * Per-database layout: a default page id, per-spec overrides of field name and page, and this
     * database's extras.
     */
    private class DBPageInfo
    {
        private final Map<ConnectionFieldSpec, String> m_fieldNames = new HashMap<ConnectionFieldSpec,String>();
        private final Map<ConnectionFieldSpec, String> m_pageNames = new HashMap<ConnectionFieldSpec, String>();
        private final Set<ExtraDataInfo> m_extra = new HashSet<ExtraDataInfo>();
        private final String m_pageId;

        public DBPageInfo(final String pageId)
        {
            m_pageId = pageId;
        }


        public Iterable<ExtraDataInfo> getExtras()
        {
            return m_extra;
        }

        public void addExtra(final ExtraDataInfo info)
        {
            m_extra.add(info);
        }

        public void setFieldName(final ConnectionFieldSpec spec, final String fieldName)
        {
            m_fieldNames.put(spec, fieldName);
        }

        public void setPageName(final ConnectionFieldSpec spec, final String pageName)
        {
            m_pageNames.put(spec, pageName);
        }

        /**
         * Example: with USER overridden to field "usr", getFieldName(USER) is "usr", while
         * getFieldName(HOST) falls back to HOST's default field name.
         */
        public String getFieldName(final ConnectionFieldSpec fieldId)
        {
            final String overrideFieldName = m_fieldNames.get(fieldId);
            if (overrideFieldName == null)
                return fieldId.m_defaultFieldName;

            return overrideFieldName;
        }

        /**
         * Falls back to the database's page when no spec-specific page was given; for example,
         * USER set to page "login" resolves there, while PASS stays on the default page.
         */
        public String getPageId(final ConnectionFieldSpec fieldId)
        {
            final String overridePageId = m_pageNames.get(fieldId);
            if (overridePageId == null)
                return m_pageId;

            return overridePageId;
        }
    }
}
