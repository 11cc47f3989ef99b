/*
 * Checks one install page before the wizard moves on and returns null when it passes, otherwise a
 * localized error message. For an Oracle master connection it first requires the tablespace
 * fields. Then, unless the page says to reuse an existing PXRPT user, it lists the users on the
 * master connection's server and rejects a PXRPT name already among them. The connection string
 * comes from the job properties for the master connection class given to the constructor, and page
 * values are read from WizardInteractorData by page and key.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * SQL Server Install transition validator to ensure the PXRPT user was entered
 * and not duplicated in the SQL Server instance.
 *
 */
public class SSDatabasePXUsersValid implements TransitionMap.TransitionValidator
{
    /**
     * Constructs a transition validator to check the PXRPT user data
     * on the given page.
     */
    public SSDatabasePXUsersValid(ConnectionClass connectionClassMaster)
    {
        m_connectionClassMaster = connectionClassMaster;
    }

    /**
     * @see TransitionMap.TransitionValidator#validate(WizardInteractorData, JobProperties, String)
     */
    @Override
    public String validate(WizardInteractorData data, JobProperties jobProps,
            String page) throws ConnectionNotFoundException, InteractorDataError
    {
        String pxrptuser;
        String errorString = "";
        Set usersSet;
        // The master connection string serves twice: its parsed server type picks the Oracle
        // tablespace check, and it later opens the connection used to list users.
        String connectStringMaster = jobProps.getConnection(
                m_connectionClassMaster);
        ConnectStringParse parseMaster = new ConnectStringParse(
                connectStringMaster);
        // Only an Oracle master triggers the tablespace check, and a non-empty message from it
        // ends validation before any user lookup.
        if (parseMaster.getDbtype() == ServerType.ORACLE)
        {
            //Validate existing and new tablespace settings.
            errorString = this.validatePxTableSpaceSettings(data, 
                    jobProps, page);
            if (!StrUtil.isEmpty(errorString))
            {
               return errorString;
            }
        }
        String existingportfolioUser = data.getValue(page,
        	"useexistingpxrptuser");

        try {
        	// Putting the literal first makes a null flag count as false; when the flag is "true"
        	// in any case, the page passes without contacting the server.
        	if ("true".equalsIgnoreCase(existingportfolioUser))
                return null;

        	//Grab the list of database users from the server, based on the connection
        	//which was provided (privileged user).
        	DatabaseConnection conn = new DatabaseConnection(connectStringMaster);

           
        	// Copying the returned users into a HashSet gives a contains test by equals, so the
        	// entered name must match an entry exactly, case included.
        	usersSet = new HashSet(SqlServerLogic.getDatabaseUsers(conn));

        	//Check to see if the PXRPT user name already exists in the database.
        	pxrptuser = data.getValue(page, "pxrptuser");
                if (!usersSet.contains(pxrptuser))
        	{
        		return null;
        	}

        	// Reached only when the entered name is found; the name is the message's single
        	// argument.
        	return StringLocalizer.get("dbmt.error.install.alreadyexists",
                new String[]
            { pxrptuser});
        }
        catch (SQLException e)
        {
            // A SQLException while connecting or listing users is printed and reported as no
            // error, so the page passes.
            e.printStackTrace();
            return null;
        }
    }

    
    /**
     * Returns the required-fields message when the selected tablespace option lacks input,
     * otherwise null; StrUtil.isEmpty decides what counts as missing.
     */
    private String validatePxTableSpaceSettings(
            WizardInteractorData data, JobProperties jobProps, String page)
            throws ConnectionNotFoundException, InteractorDataError
    {
        String existingPxTableSpace = 
            data.getValue(page, "useexistingtablespace");
        String tbsp = null;
        String size = null;
        String loc = "";
                
        if ("true".equalsIgnoreCase(existingPxTableSpace)) 
        { 
            // Reusing a tablespace needs only its name from existingPxTbsp.
            tbsp = data.getValue(page, "existingPxTbsp");

            if (StrUtil.isEmpty(tbsp)) 
            {
                return StringLocalizer.get(
                        "dbmt.error.install.requiredfieldsempty");
            }
        }
        else
        {
            // A new tablespace needs all three of pxfile, pxsize and pxloc; one empty value is
            // enough to fail the check.
            tbsp = data.getValue(page, "pxfile");
            size = data.getValue(page, "pxsize");
            loc = data.getValue(page, "pxloc");
            if (StrUtil.isEmpty(tbsp) || StrUtil.isEmpty(size)
                    || StrUtil.isEmpty(loc))
            {
                 return StringLocalizer.get(
                        "dbmt.error.install.requiredfieldsempty");
             }
        }
        return null;
    }
    // Private ----------------------------------------------------------

    private final ConnectionClass m_connectionClassMaster;

}
