/*
 * Checks, before a wizard step continues, that a database user holds grantable SELECT, READ or
 * EXECUTE rights on a fixed list of SYS objects. process() picks the user to check and builds one
 * query. It runs the query on a connection it opens itself and closes in the finally block. It
 * returns null when the check passes or the connection is SYSDBA. Otherwise it returns a message
 * naming each missing object and the manual script to run. The only state is the action type given
 * at construction, which selects the branch.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("deprecation")
public class ValidateUserPriv
    implements TransitionMap.TransitionOperation
{


    /**
     * User action type
     */
    String m_actionType;


    /**
     * The action type is later compared exactly with "INSTALL", so "install" or any other value
     * takes the non-install branch, and a null value makes process() throw NullPointerException at
     * that comparison.
     */
    public ValidateUserPriv(String actionType)
    {
        m_actionType = actionType;
    }


    /**
     * A null return means the transition may go ahead. A non-null string is the text shown to the
     * user, and SQL errors come back as such a string rather than as an exception.
     */
    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {

        DatabaseConnection connection = null;
        String connectString = null;
        // Collects the names of missing objects, separated by ", ". It stays empty when every
        // object is granted, and that empty value is what makes the method return null at the end.
        String msg = "";
        String sql;
        String scriptFileName;
        String usr;

        // The install branch connects as SYSUSER but checks the grantee named in the script
        // property, not the connecting account.
        if (m_actionType.equals("INSTALL"))
        {
            connectString = jobProps.getConnection(com.pelsavia.database.tools.ConnectionClass.SYSUSER);
            ConnectStringParse parsedConnectString = new ConnectStringParse(connectString);

            // A SYSDBA connect string skips the whole check and passes, so no query is run.
            if (parsedConnectString.isSysDBA())
                return null;

           scriptFileName  = "manual_script_before_install.sql";
           // When trying to install, it will use PM_ SYSTEM account to check permission. 
           usr = jobProps.getScriptProperties().getProperty("pm.or.system_user");

            // Both variants hold the same query and differ only in the space after the WITH
            // clause's closing parenthesis. CTE p keeps the SYS grants to the bound grantee. Each
            // UNION arm yields an object name when p has no grantable row for it. UNION removes
            // duplicates and "order by 1" sorts the names. The unquoted alias "P" resolves to p
            // because Oracle folds unquoted names. Example: with grantable rights on DBMS_JOB and
            // DBMS_LOB only, the rows are DBMS_RANDOM, DBMS_SQL, GV_$TRANSACTION, V_$TRANSACTION.
            if (connectString.contains("oracle_atp"))
                sql = "with p as ( "
                        + "select * from dba_tab_privs " + "where grantee=upper(?) "
                        + "and owner = 'SYS' "
                        + "and privilege in ('SELECT','READ','EXECUTE') "
                        + " and table_name in ('DBMS_JOB','DBMS_LOB','DBMS_SQL','DBMS_RANDOM','DBA_VIEWS','V_$TRANSACTION','GV_$TRANSACTION')"
                        + ")"

                        +"select 'DBMS_JOB' from dual where not exists (select 1 from p where table_name = 'DBMS_JOB' and grantable='YES')"+

                        "union select 'DBMS_LOB' from dual where not exists (select 1 from p where table_name = 'DBMS_LOB' and grantable='YES')"+

                        "union select 'DBMS_SQL' from dual where not exists (select 1 from p where table_name = 'DBMS_SQL' and grantable='YES')"+

                        "union select 'DBMS_RANDOM' from dual where not exists (select 1 from p where table_name = 'DBMS_RANDOM' and grantable='YES')"+

                        "union select 'V_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                        " where table_name = 'V_$TRANSACTION' and grantable='YES')"+


                        "union select 'GV_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                            " where table_name = 'GV_$TRANSACTION' and grantable='YES')"+
                            " order by 1";

            else        
            sql = "with p as ( "
                        + "select * from dba_tab_privs " + "where grantee=upper(?) "
                        + "and owner = 'SYS' "
                        + "and privilege in ('SELECT','READ','EXECUTE') "
                        + " and table_name in ('DBMS_JOB','DBMS_LOB','DBMS_SQL','DBMS_RANDOM','DBA_VIEWS','V_$TRANSACTION','GV_$TRANSACTION')"
                        + ") "

                        +"select 'DBMS_JOB' from dual where not exists (select 1 from p where table_name = 'DBMS_JOB' and grantable='YES')"+

                        "union select 'DBMS_LOB' from dual where not exists (select 1 from p where table_name = 'DBMS_LOB' and grantable='YES')"+

                        "union select 'DBMS_SQL' from dual where not exists (select 1 from p where table_name = 'DBMS_SQL' and grantable='YES')"+

                        "union select 'DBMS_RANDOM' from dual where not exists (select 1 from p where table_name = 'DBMS_RANDOM' and grantable='YES')"+

                        "union select 'V_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                        " where table_name = 'V_$TRANSACTION' and grantable='YES')"+


                        "union select 'GV_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                            " where table_name = 'GV_$TRANSACTION' and grantable='YES')"+
                            " order by 1";
        }

        else
        {  
            // The non-install branch also connects as SYSUSER, but the grantee is the username
            // parsed from that same connect string, so the account checks its own grants.
            connectString = jobProps.getConnection(com.pelsavia.database.tools.ConnectionClass.SYSUSER);
            // Both branches name the same script file in the failure message.
            scriptFileName  = "manual_script_before_install.sql";


            ConnectStringParse parsedConnectString = new ConnectStringParse(connectString);
            // As in the install branch, a SYSDBA connection passes without querying.
            if (parsedConnectString.isSysDBA())
                return null;

            usr = parsedConnectString.getUsername();

            // Same query as the install branch; only the bound grantee differs.
            if (connectString.contains("oracle_atp"))
                sql = "with p as ( "
                        + "select * from dba_tab_privs " + "where grantee=upper(?) "
                        + "and owner = 'SYS' "
                        + "and privilege in ('SELECT','READ','EXECUTE') "
                        + " and table_name in ('DBMS_JOB','DBMS_LOB','DBMS_SQL','DBMS_RANDOM','DBA_VIEWS','V_$TRANSACTION','GV_$TRANSACTION')"
                        + ")"

                        +"select 'DBMS_JOB' from dual where not exists (select 1 from p where table_name = 'DBMS_JOB' and grantable='YES')"+

                        "union select 'DBMS_LOB' from dual where not exists (select 1 from p where table_name = 'DBMS_LOB' and grantable='YES')"+

                        "union select 'DBMS_SQL' from dual where not exists (select 1 from p where table_name = 'DBMS_SQL' and grantable='YES')"+

                        "union select 'DBMS_RANDOM' from dual where not exists (select 1 from p where table_name = 'DBMS_RANDOM' and grantable='YES')"+

                        "union select 'V_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                        " where table_name = 'V_$TRANSACTION' and grantable='YES')"+


                        "union select 'GV_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                            " where table_name = 'GV_$TRANSACTION' and grantable='YES')"+
                            " order by 1";

            else        
            sql = "with p as ( "
                        + "select * from dba_tab_privs " + "where grantee=upper(?) "
                        + "and owner = 'SYS' "
                        + "and privilege in ('SELECT','READ','EXECUTE') "
                        + " and table_name in ('DBMS_JOB','DBMS_LOB','DBMS_SQL','DBMS_RANDOM','DBA_VIEWS','V_$TRANSACTION','GV_$TRANSACTION')"
                        + ") "

                        +"select 'DBMS_JOB' from dual where not exists (select 1 from p where table_name = 'DBMS_JOB' and grantable='YES')"+

                        "union select 'DBMS_LOB' from dual where not exists (select 1 from p where table_name = 'DBMS_LOB' and grantable='YES')"+

                        "union select 'DBMS_SQL' from dual where not exists (select 1 from p where table_name = 'DBMS_SQL' and grantable='YES')"+

                        "union select 'DBMS_RANDOM' from dual where not exists (select 1 from p where table_name = 'DBMS_RANDOM' and grantable='YES')"+

                        "union select 'V_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                        " where table_name = 'V_$TRANSACTION' and grantable='YES')"+


                        "union select 'GV_$TRANSACTION' from dual where"+
                        " not exists (select 1 from P"+
                            " where table_name = 'GV_$TRANSACTION' and grantable='YES')"+
                            " order by 1";
        }
             
        // Declared outside the try block so the finally block can close it.
        PreparedStatement stmt = null;
        try
        {
            // The result set, statement and connection are all closed before returning.
            connection = new DatabaseConnection(connectString);
            stmt = connection.getConnection().prepareStatement(sql);
            // The query's only parameter is grantee=upper(?), so a lower-case user name still
            // matches an upper-case grantee.
            stmt.setString(1, usr);

            ResultSet rs = stmt.executeQuery();
            // Builds msg from the sorted rows. With the example above it becomes "DBMS_RANDOM,
            // DBMS_SQL, GV_$TRANSACTION, V_$TRANSACTION".
            while(rs.next())
            {
                if (!msg.equals(""))
                    msg += ", ";
                msg += rs.getString(1);
            }
            rs.close();
        }
        catch (SQLException e)
        {
            // The driver's message becomes the validation text. The finally block still closes the
            // statement and connection before this value is returned.
            return e.getMessage();
        }
        finally
        {
            // Close failures are swallowed so they cannot replace the result already chosen.
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (SQLException e)
            {
            }
            try
            {
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e)
            {
            }
        }

        // No rows means nothing is missing, so the check passes.
        if(msg.equals("")) 
        {
            return null;
        }
        else 
        {
           // Example: with only DBMS_SQL missing, the text is "Missing permission: DBMS_SQL."
           // followed by the run-script line that names manual_script_before_install.sql.
           return  "Missing permission: "+msg+".\nRun the manual script first    --> "+scriptFileName+"\n";
        }
    }


    /**
     * Empty because process() only reads privileges and changes nothing that would need undoing.
     */
    @Override
    public void unProcess(WizardRunner runner, JobProperties p)
        throws InteractorDataError
    {
    }

}
