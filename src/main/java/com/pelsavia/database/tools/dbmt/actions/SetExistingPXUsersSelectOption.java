/*
 * Prepares the page that picks an existing pxrpt user. It first writes the isSqlServer flag, and
 * writes the isupgrade and pxrptuser_exists flags where the page has them. It then decides whether
 * to list users. On SQL Server it lists users through the SYSADMIN connection; on Oracle it lists
 * them only for an upgrade whose schema already has a pxrpt user, through the ADMINISTRATIVE
 * connection. The names fill the existingPxrpt select, and the first one is preselected. Each
 * query helper opens its own connection and closes it in a finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.workflow.DatapumpJob;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that initializes properties for setting up the pxrpt connection
 * information page.  
 */
public class SetExistingPXUsersSelectOption implements TransitionMap.PageInitializer
{
    private static final String EXISTING_PXRPT = "existingPxrpt";
    public static final String PXRPTUSER_EXISTS = "pxrptuser_exists";
    private static final String IS_UPGRADE = "isupgrade";
   
    @Override
    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page) throws Exception 
    {
        boolean isSqlServer = !PageInitializerHelper.isOracle(jobProps, data);

        data.getPageData(page).setValue("isSqlServer", Boolean.toString(isSqlServer));
        
        boolean isUpgrade = PageInitializerHelper.isUpgrade(jobProps, data);
        
        // The flag is written only when `getText` already returns non-null for it, so pages
        // without that value are left untouched. The same guard applies to pxrptuser_exists below.
        if(data.getPageData(page).getText(IS_UPGRADE) != null)
        	data.getPageData(page).setValue(IS_UPGRADE, Boolean.toString(isUpgrade));
        
        boolean isInstall = PageInitializerHelper.isInstall(jobProps, data);
        // This runs before any early return, so it happens on every path through the method.
        DatapumpJob.toLoad(isInstall);
        
        // The pxrpt user counts as existing only when the PM product key is `SchemaType.PM` and
        // `hasPxrptuser` also reports true.
        boolean value = (jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY) == SchemaType.PM);
        boolean versionAlreadyHasPxrptUser = PageInitializerHelper.hasPxrptuser(jobProps, data);
        boolean pxrptuserExists = value && versionAlreadyHasPxrptUser;
        
        if(data.getPageData(page).getText(PXRPTUSER_EXISTS) != null)
            data.getPageData(page).setValue(PXRPTUSER_EXISTS, Boolean.toString(pxrptuserExists));
        
        List<String> usersList = new ArrayList<String>();
        if(isSqlServer)
        {
            String connectionSting = jobProps.getConnection(ConnectionClass.SYSADMIN);
            // On SQL Server, an upgrade with an existing pxrpt user offers the sorted candidate
            // list. Every other SQL Server case offers the list from `getAllbutPubPrivDboUsers`.
            if(isUpgrade && pxrptuserExists)
                usersList.addAll(getSSPxUserList(connectionSting));
            else
                usersList.addAll(getAllbutPubPrivDboUsers(connectionSting));
        }
        else if(isUpgrade)
        {
            // For Oracle, both this return and the non-upgrade branch below leave the
            // existingPxrpt select exactly as it was, without calling `reset`.
            if(!pxrptuserExists)
                return null;
            String connectionSting = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
            usersList.addAll(getORPxUserList(connectionSting));
        } 
        else return null;

        // Each user name is used for the first three `EnumDataEntry` arguments, and the fourth is
        // empty.
        SelectTypeDef typeDefPxRpt = (SelectTypeDef) data.getPageData(page).getDef().getTypeDef(EXISTING_PXRPT);
        typeDefPxRpt.reset();
        for(String username : usersList) 
        {
            typeDefPxRpt.addValue(new EnumDataEntry(username, username, username, ""));
        }
        
        // With an empty list no value is assigned, so existingPxrpt keeps whatever value it
        // already had.
        if(typeDefPxRpt.getValues().size() > 0) 
        {
            data.getPageData(page).setValue(EXISTING_PXRPT, typeDefPxRpt.getValues().get(0).getId());
        }
        
        return null;
    }
    
    /**
     * The connection is closed even if the query throws. A failure while closing is only logged as
     * a USER warning, so it does not replace the returned list or the query's exception.
     */
    private List<String> getSSPxUserList(String connectionSting)
    throws SQLException
    {        
        //get db connection
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionSting);
            SqlServerLogic sl = new SqlServerLogic();
            List<String> rawList = sl.getSortedPossiblePxrptusers(connection);
            return processRawList(rawList);
        }
        finally
        {
            if (connection != null)
            {
                try { connection.close(); }
                catch (SQLException e) {
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage()); }
            }
        }       
   }
    
    /**
     * Same open, query and close pattern as the SQL Server helper, but it uses `OracleLogic`.
     */
    private List<String> getORPxUserList(String connectionSting) 
    throws SQLException 
    {
        //get db connection
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionSting);
            OracleLogic ol = new OracleLogic();
            List<String> rawList = ol.getSortedPossiblePxrptusers(connection);
            return processRawList(rawList);
        }
        finally
        {
            if (connection != null)
            {
                try { connection.close(); }
                catch (SQLException e) {
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage()); }
            }
        }   
    }

    /**
     * Uses the static `SqlServerLogic` query, with the same close-and-warn handling.
     */
    private List<String> getAllbutPubPrivDboUsers(
            String connectionSting)
    throws SQLException 
    {
        //get db connection
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionSting);
            List<String> rawList = SqlServerLogic.getAllbutPubPrivDboUsers(connection);
            return processRawList(rawList);
        }
        finally
        {
            if (connection != null)
            {
                try { connection.close(); }
                catch (SQLException e) {
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage()); }
            }
        }        
    }
    
    /**
     * Returns the given list itself, unfiltered and uncopied.
     */
    private List<String> processRawList(List<String> rawList) 
    {
        return rawList;
    }
   
}
