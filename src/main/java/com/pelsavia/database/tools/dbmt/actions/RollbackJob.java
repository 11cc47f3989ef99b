/*
 * Rolls back a schema upgrade and reports the outcome in a dialog, or on standard output when
 * there is no frame. doRollBack grants DBA to the administrative user, may run a rollback SQL
 * script as a SqlScriptJob, rebuilds backed-up stored code from SRC_BKP, recompiles the privileged
 * user's schema, and finally revokes DBA. Job properties supply the server type, schema, versions
 * and connection strings; a missing property or connection is logged and comes back as null. The
 * constructor reads the schema and both version strings once, so the job properties must be filled
 * in before construction.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.AbstractJob;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJob;

import java.io.InputStreamReader;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.jdbc.OracleDriver;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class RollbackJob
{
    private final JobProperties m_jobProperty;
    private final SchemaInfo m_schema;
    /**
     * A prefix starting with P16, P17 or P18 produces no script file, and the script step is then
     * skipped.
     */
    private final String m_rollbackFilePrefix;
    /**
     * Shown in the message after a complete rollback.
     */
    private final String m_installedSchemaVersion;
    /**
     * Taken from the VERSION attribute of the schema spec XML and used by the partial-success
     * message.
     */
    private final String m_gettingInstallSchemaVersion;
    
    /**
     * The order of these assignments matters: m_jobProperty must be set before any lookup, and
     * m_schema before getToBeInstalledVersion reads it.
     */
    public RollbackJob(JobProperties jobProperty, String rollbackFilePrefix)
    {
        m_jobProperty = jobProperty;
        m_schema = getSchema();
        m_rollbackFilePrefix = rollbackFilePrefix;
        m_installedSchemaVersion = (String)getPropertyFromJobProperties(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY);
        m_gettingInstallSchemaVersion = getToBeInstalledVersion(m_schema);
    }
    
    /**
     * Returns null, after logging the error, when the job properties have no connection for the
     * given class.
     */
    private String getConnectionString(ConnectionClass userType)
    {
        String connString = null;
        try
        {
            connString = m_jobProperty.getConnection(userType);
        }
        catch (ConnectionNotFoundException e)
        {
            DBMTLogger.error(e.getLocalizedMessage());
        }
        return connString;
    }
    
    /**
     * Returns the first non-null entry in the schema list whose type matches the exported schema
     * type property, or null if no entry matches.
     */
    private SchemaInfo getSchema()
    {
        SchemaInfo schemaInfo = null;
        SchemaType schemaType = ((SchemaType)(getPropertyFromJobProperties(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY)));
        List<SchemaInfo> schemas = (List<SchemaInfo>)getPropertyFromJobProperties(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
        for (SchemaInfo schema : schemas)
        {
            if (schema != null && schema.getSchemaType() == schemaType)
            {
                schemaInfo = schema;
                break;
            }
        }
        return schemaInfo;
    }

    /**
     * Each step runs whatever the outcome of the earlier ones, and the revoke and the report in
     * finally run even after an exception.
     */
    public void doRollBack(JFrame frame, boolean isCompleteRollback)
    {
        String rollbackStatusMessage = null;
        String serverType = getPropertyFromJobProperties(InstallSuiteOptionKeys.SERVER_TYPE_KEY).toString();
        boolean wasRollbacked = false;
        boolean wasSrcRollbacked = false;
        boolean wasPrivSchemaCompiled = false;
        try
        {
            ActionClass actionClass = new ActionClass(ActionType.ROLLBACK,
            (ServerType)getPropertyFromJobProperties(InstallSuiteOptionKeys.SERVER_TYPE_KEY));
            Properties scriptProperties = m_jobProperty.getScriptProperties();
            String scriptFileName = getScriptFileName();
            String adminConnString = getConnectionString(ConnectionClass.ADMINISTRATIVE);
            String filename = "orpm_src.sql";
            String cwd = System.getProperty("user.dir");
            String dbType = serverType.equals("ORACLE") ? "OR" : "SS";
            // A failed grant is only logged as a warning, and the rollback carries on.
            grantDBAToAdmUser();
            // When there is no script name (the P16–P18 prefixes), the script job is skipped and
            // wasRollbacked drops out of the success test below.
            if (scriptFileName != null)
            {
                AbstractJob job = new SqlScriptJob(actionClass, m_schema, scriptFileName, null,
                adminConnString, scriptProperties);
                wasRollbacked = job.doJob(new RollbackJobListener(), new JobWatcher());
            }
            wasSrcRollbacked=runSourceCode();
            wasPrivSchemaCompiled = compilePrivUser();
            // For example, with no script, a rebuilt source and a compiled schema, allSuccess is
            // true; with a script that failed, it is false whatever the other two steps return.
            boolean allSuccess = false;
            if(scriptFileName != null)
            	allSuccess = wasRollbacked && wasSrcRollbacked && wasPrivSchemaCompiled;
            else
            	allSuccess = wasSrcRollbacked && wasPrivSchemaCompiled;
            // getSuccessMessage is only reached with true, so the complete-rollback text carrying
            // the installed version is the success text shown.
            rollbackStatusMessage = allSuccess ? getSuccessMessage(allSuccess) : StringLocalizer.get("dbmt.upgrade.rollback.unsuccessMessage");
            
        } catch (Exception e)
        {
            // Any exception from the steps, such as a SQLException thrown by runSourceCode, lands
            // here with the failure message, and the remaining steps do not run.
            rollbackStatusMessage = StringLocalizer.get("dbmt.upgrade.rollback.unsuccessMessage");
            wasRollbacked = false;
            wasSrcRollbacked = false;
        }
        finally
        {
            revokeDBAFromAdmUser();
            // With a frame, the message is shown in a modal dialog and the frame is then disposed;
            // without one, the message is printed.
            if(frame != null)
            {
                JOptionPane.showMessageDialog(frame, rollbackStatusMessage);
                frame.dispose();
            }
            else
            {
                System.out.println(rollbackStatusMessage);
            }
        }
    }
    
    /**
     * true selects the success text with the installed version, and false the partial text with
     * the to-be-installed version.
     */
    private String getSuccessMessage(boolean isCompleteRollback)
    {
        String successMessage = null;
        if (isCompleteRollback)
        {
            successMessage = StringLocalizer.get("dbmt.upgrade.rollback.successMessage.success", new String[] {getInstalledSchemaVersion()});
        }
        else
        {
            successMessage = StringLocalizer.get("dbmt.upgrade.rollback.successMessage.partial", new String[] {getToBeInstalledSchemaVersion()});
        }
        return successMessage;
    }
    
    /**
     * Over the SYSADMIN connection, grants DBA to the admin user and makes all of its roles
     * default; a SQLException is logged as a warning and not rethrown.
     */
    private void grantDBAToAdmUser()
    {
        try 
        {
            DriverManager.registerDriver (new OracleDriver());
            
            String adminUser = getUserName(ConnectionClass.ADMINISTRATIVE);
            DatabaseConnection c = new DatabaseConnection(getConnectionString(ConnectionClass.SYSADMIN));
            String sqlStatement = "GRANT DBA TO "+adminUser;
            String sqlStatement1 = "alter user "+adminUser+ " default role all";
            Statement stmt = c.getConnection().createStatement();
            stmt.execute(sqlStatement);
            stmt.execute(sqlStatement1);
            stmt.close();
            c.close();
          }
          catch(SQLException e)
          {
            DBMTLogger.warn(StringLocalizer.get("dbmt.rollback.grant.system.to.admin.unsuccessMessage"));
          }
    
    }
    
    /**
     * Recreates each backed-up object by concatenating its SRC_BKP lines in LINE order, with
     * "create or replace " added in front of line 1. It returns false after an SQLException,
     * which is logged.
     */
    private boolean runSourceCode() throws SQLException 
    {
        DriverManager.registerDriver (new OracleDriver());
        DatabaseConnection con = new DatabaseConnection(getConnectionString(ConnectionClass.ADMINISTRATIVE));
        Statement statement;
        Statement statement1;
        List<String> type = new ArrayList<String>();
        List<String> name = new ArrayList<String>();
        // The distinct (name, type) pairs, ordered by type and then name, set the order in which
        // objects are recreated.
        String query  = "select distinct name,type from SRC_BKP where type IN ('PACKAGE','PACKAGE BODY','FUNCTION','PROCEDURE','TRIGGER') order by 2,1";
        statement = con.getConnection().createStatement();
        statement1 = con.getConnection().createStatement();
        try
        {
            try
            {
              ResultSet rs = statement.executeQuery(query);
              // All pairs are collected first into two parallel lists, where index i of each
              // describes one object, before the per-object queries run.
              while(rs.next())
              {
                String l_type = rs.getString("TYPE");
                String l_name = rs.getString("NAME");
                type.add(l_type);
                name.add(l_name);
              }
            }
            finally
            {
              statement.close();
            }
            try
            {
                for(int i=0; i<name.size(); i++)
                {
                  // Lines come back ordered by LINE, so concatenating them rebuilds the source in
                  // order.
                  String query1 = "SELECT TEXT,LINE FROM SRC_BKP WHERE TYPE='"+type.get(i)+"' AND NAME='"+name.get(i)+"' ORDER BY 2";
                  statement = con.getConnection().createStatement();
                  ResultSet rs1 = statement.executeQuery(query1);
                  String v_text = null;
                  while(rs1.next())
                  {
                      
                        Integer v_line = rs1.getInt("LINE");
                        String l_text = rs1.getString("TEXT");
                        if(v_line.equals(1))
                        {
                            v_text = "create or replace "+ l_text;
                        }
                        else
                        {
                            v_text=v_text+l_text;
                        }
                  }
                  statement.close();
                  // The rebuilt source runs on the second statement, which stays open for the
                  // whole loop; a SQLException here stops the remaining objects and makes the
                  // method return false.
                  statement1.execute(v_text);
                }
            }
            finally
            {
                statement.close();
                statement1.close();
            }
        }
        catch (SQLException e)
        {
            DBMTLogger.error(e.getLocalizedMessage());
            return false;
        }
        finally
        {
            // The connection is closed on every path, including the false return.
            con.close();
        }
        return true;
    }
    /**
     * Returns the text before the first '/' of the connection string, so 'admin/pw@db' gives
     * 'admin'; a string of only slashes such as "/" splits to an empty array, which logs a warning
     * and returns null.
     */
    private String getUserName(ConnectionClass administrative)
    {
        String connString = getConnectionString(administrative);
        String[] stringArr = connString.split("/");
        if(stringArr.length > 0)
        {
          return stringArr[0];
        }
        else
        {
          DBMTLogger.warn(StringLocalizer.get("dbmt.rollback.userName.from.connectionString.unsuccessful"));
        }
        return null;
    }

    /**
     * Revokes DBA over the SYSADMIN connection; a SQLException is logged as a warning and not
     * rethrown.
     */
    private void revokeDBAFromAdmUser()
    {
        try 
        {
            DriverManager.registerDriver (new OracleDriver());
            
            String adminUser = getUserName(ConnectionClass.ADMINISTRATIVE);
            DatabaseConnection c = new DatabaseConnection(getConnectionString(ConnectionClass.SYSADMIN));
            String sqlStatement = "REVOKE DBA FROM "+adminUser;
            Statement stmt = c.getConnection().createStatement();
            stmt.execute(sqlStatement);
            stmt.close();
            c.close();
        }
          catch(SQLException e)
          {
            DBMTLogger.warn(StringLocalizer.get("dbmt.rollback.revoke.system.from.admin.unsuccessMessage"));
          }
    
    }

    /**
     * Builds dbType + upgrade property + "_" + prefix + ".sql", so an ORACLE server with upgrade
     * value 8 and prefix P20 gives "OR8_P20.sql". Any server type other than ORACLE uses "SS".
     */
    private String getScriptFileName()
    {
        String serverType = getPropertyFromJobProperties(InstallSuiteOptionKeys.SERVER_TYPE_KEY).toString();
        String dbType = serverType.equals("ORACLE") ? "OR" : "SS";
        String fileName = null;
        if(!(m_rollbackFilePrefix.startsWith("P18") || m_rollbackFilePrefix.startsWith("P17") || m_rollbackFilePrefix.startsWith("P16")))
            fileName = dbType + getPropertyFromJobProperties(InstallSuiteOptionKeys.PRODUCT_UPGRADE_KEY).toString()
            + "_" + m_rollbackFilePrefix + ".sql";
        return fileName;
    }
    
    /**
     * Returns null, after a warning, when the key is absent.
     */
    public Object getPropertyFromJobProperties(Object key)
    {
        Object prop = null;
        try
        {
            prop = m_jobProperty.getJobProperty(key);
        }
        catch (JobPropertyNotFound e)
        {
            DBMTLogger.warn(e.getLocalizedMessage());
        }
        return prop;
    }
    /**
     * Has no overrides; it is only passed to the script job as its listener.
     */
    private class RollbackJobListener extends JobListenerAdaptor
    {

    }
    
    /**
     * Reads the VERSION attribute of the root element, as matched by the compiled XPath, from the
     * schema's spec file; an XPath error gives null.
     */
    private String getToBeInstalledVersion(SchemaInfo schema)
    {
        try
        {
            XPathFactory factory = XPathFactory.newInstance();
            XPath currentVersionPath = factory.newXPath();
            XPathExpression currentVersionExpr = currentVersionPath.compile("/PrimaveraDatabaseSchema");
            Node currentVersionResult = (Node) currentVersionExpr.evaluate(getSchemaXMLInputSource(schema), XPathConstants.NODE);
            return currentVersionResult.getAttributes().getNamedItem("VERSION").getNodeValue();
        }
        catch (XPathExpressionException e)
        {
            return null;
        }
        
        
    }
    /**
     * Finds the spec file's resource path under "install" for the schema and opens it through the
     * system class loader.
     */
    private static InputSource getSchemaXMLInputSource(SchemaInfo schema)
    {
        String resource = SchemaJarUtil.getResource(schema, "install", SchemaJarUtil.getSchemaSpecFilename(schema));
        return new InputSource(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)));
    }
    
    public String getInstalledSchemaVersion()
    {
        return m_installedSchemaVersion;
    }
    
    public String getToBeInstalledSchemaVersion()
    {
        return m_gettingInstallSchemaVersion;
    }

    /**
     * Runs DBMS_UTILITY.compile_schema over the admin connection for the privileged user name in
     * upper case, so 'priv' becomes 'PRIV'; it returns true only when this completes without a
     * SQLException.
     */
    private boolean compilePrivUser()
    {
        try
        {
            String privuserName = getUserName(ConnectionClass.PRIVILEGED);
            DatabaseConnection c = new DatabaseConnection(getConnectionString(ConnectionClass.ADMINISTRATIVE));
            String sqlStatement = "begin DBMS_UTILITY.compile_schema(schema => '"+ privuserName.toUpperCase() + "'); end;";
            Statement stmt = c.getConnection().createStatement();
            stmt.execute(sqlStatement);
            stmt.close();
            c.close();
            return true;
        }
        catch (SQLException e)
        {
            DBMTLogger.warn(e.getMessage());
        }
        return false;
    }
}
