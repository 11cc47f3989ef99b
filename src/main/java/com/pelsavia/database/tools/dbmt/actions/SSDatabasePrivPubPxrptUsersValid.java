/*
 * Validates the SQL Server install page for the privileged, public and PXRPT users and returns
 * null or the first localized error. validate hands off to one of two paths. One is a per-user
 * path that checks each role against the server and against the other roles. The other checks one
 * password pair and copies it into the privileged and PXRPT password fields. Server checks use the
 * connection string that the job properties hold for the master connection class given to the
 * constructor: new names are looked up in the server's user list, and existing users are tested by
 * logging in with the entered password. Checks run in a fixed order and stop at the first message.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * SQL Server Install transition validator to ensure the privileged, public and portfolio analyst usernames were entered and not 
 * duplicated in the SQL Server instance
 *
 */
public class SSDatabasePrivPubPxrptUsersValid implements TransitionMap.TransitionValidator
{
    /**
     * Constructs a transition validator to check the privileged, public and
     * PXRPT user data on the given page.
     */
    public SSDatabasePrivPubPxrptUsersValid(ConnectionClass connectionClassMaster)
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
        String usediffpasswd = "true";
        
        // Both paths return null when every check passes, otherwise the first localized message.
        if ("true".equalsIgnoreCase(usediffpasswd))	
        	return validateDiffPasswords(data, jobProps, page);
        else   	        
        	return validateSamePassword(data, jobProps, page);
    }

    //Validates user passwords for SQL Server when using same password for all
    private String validateSamePassword(WizardInteractorData data, JobProperties jobProps, String page) 
    		throws ConnectionNotFoundException, InteractorDataError 
	{	
    	// The empty check comes before the match check, so a blank password reports not-entered
    	// rather than a mismatch; both messages take the privileged user name as their argument.
    	if (data.getValue(page, "password").isEmpty())
    	{
    	   return StringLocalizer.get("dbmt.error.install.passwordnotentered",
    	                                     new String[]
    	           {data.getValue(page, "privuser")});
    	}

    	//Verify that the password is the same as confirm.
    	
    	if (!data.getValue(page, "password").equals(data.getValue(
                page, "confirmPassword")))
    	{
    	      return StringLocalizer.get(
    	               "dbmt.error.install.passwordnotmatchconfirm",
    	              new String[]
    	           {data.getValue(page, "privuser")});
    	}
        	
    	//Use the entered password and apply to all users
    	setSamePasswordForAll(data, jobProps, page);
    	
        	
        return null;
    	
	}

    //when password text field is populated, apply it to the privileged and PXRPT user passwords
    private void setSamePasswordForAll(WizardInteractorData data,
			JobProperties jobProps, String page) throws ConnectionNotFoundException, InteractorDataError
	{    
    	String password = data.getValue(page, "password");
    	//set the privileged and PXRPT passwords to the same value
    	data.getPageData(page).setValue("privpass", password);    	
    	data.getPageData(page).setValue("pxrptpass", password);
        
		return;
	}


	//Validates user passwords when using different passwords for each user
    private String validateDiffPasswords(WizardInteractorData data, JobProperties jobProps, String page)
    		throws ConnectionNotFoundException, InteractorDataError 
	{
    	// The master string is looked up once here and passed to every helper that lists users or
    	// builds a login test.
    	String connectStringMaster = jobProps.getConnection(m_connectionClassMaster);
    	String useExistingPrivUser = data.getValue(page, "useexistingpriv");
        String useExistingPubUser = data.getValue(page, "useexistingpub");
        String useExistingPxrptUser = data.getValue(page, "useexistingpxrptuser");
        // Order is privileged, public, PXRPT, then duplicate names among existing users, then
        // among new users, and the first non-empty message is returned. Example: a new privuser
        // "app" and a new pubuser "APP", neither on the server, pass the three per-user checks and
        // then fail in verifyNoDupNewUsers with "app" as the argument.
        String errorMsg = handlePrivUser(data, page, connectStringMaster, useExistingPrivUser);
        
        if(!StrUtil.isEmpty(errorMsg))
        	return errorMsg;
        
        errorMsg = handlePubUser(data, page, connectStringMaster);
        if(!StrUtil.isEmpty(errorMsg))
        	return errorMsg;
        
        errorMsg = handlePxrptUser(data, page, connectStringMaster);
        if(!StrUtil.isEmpty(errorMsg))
        	return errorMsg;
        
        errorMsg = verifyNoDupExistingUser(data, page, useExistingPrivUser, useExistingPubUser, useExistingPxrptUser);
        if(!StrUtil.isEmpty(errorMsg))
        	return errorMsg;
        
        return verifyNoDupNewUsers(data, page, useExistingPrivUser, useExistingPubUser, useExistingPxrptUser);
		
	}

	/**
	 * Compares each pair of role names only when both roles in the pair are new, reading the
	 * privuser, pubuser and pxrptuser keys, and ignores case. A pair where one role reuses an
	 * existing user is not compared.
	 */
	private String verifyNoDupNewUsers(WizardInteractorData data, String page,
			String useExistingPrivUser, String useExistingPubUser,
			String useExistingPxrptUser) throws InteractorDataError
	{
		//new privileged and public users must not be the same
		if (!"true".equalsIgnoreCase(useExistingPrivUser) &&  !"true".equalsIgnoreCase(useExistingPubUser) &&
        		data.getValue(page, "privuser").equalsIgnoreCase(data.getValue(page, "pubuser"))) 
        {
			
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "privuser")});
        }
		//new privileged and pxrpt users must not be the same
		if (!"true".equalsIgnoreCase(useExistingPrivUser) &&  !"true".equalsIgnoreCase(useExistingPxrptUser) &&
        		data.getValue(page, "privuser").equalsIgnoreCase(data.getValue(page, "pxrptuser"))) 
        {
			
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "privuser")});
        }
		//new public and pxrpt users must not be the same
		if (!"true".equalsIgnoreCase(useExistingPubUser) &&  !"true".equalsIgnoreCase(useExistingPxrptUser) &&
        		data.getValue(page, "pubuser").equalsIgnoreCase(data.getValue(page, "pxrptuser"))) 
        {
			
            // This pair names the public user in its message.
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "pubuser")});
        }
		
		
		return null;
	}

	/**
	 * Mirrors verifyNoDupNewUsers for roles that reuse existing users, comparing the existingPriv,
	 * existingPub and existingPxrpt keys, ignoring case, only when both roles in a pair have their
	 * reuse flag set.
	 */
	private String verifyNoDupExistingUser(WizardInteractorData data, String page,
			String useExistingPrivUser, String useExistingPubUser,
			String useExistingPxrptUser) throws InteractorDataError
	{
		
		//if priv and public existing users are same throw error
		if ("true".equalsIgnoreCase(useExistingPrivUser) &&  "true".equalsIgnoreCase(useExistingPubUser) &&
        		data.getValue(page, "existingPriv").equalsIgnoreCase(data.getValue(page, "existingPub"))) 
        {
			
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "existingPriv")});
        }
		//if public and portfolio analyst users are same throw error
		if ("true".equalsIgnoreCase(useExistingPubUser) &&  "true".equalsIgnoreCase(useExistingPxrptUser) &&
        		data.getValue(page, "existingPub").equalsIgnoreCase(data.getValue(page, "existingPxrpt"))) 
        {
			
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "existingPub")});
        }
		//if priv and portfolio analyst users are same throw error
		if ("true".equalsIgnoreCase(useExistingPrivUser) &&  "true".equalsIgnoreCase(useExistingPxrptUser) &&
        		data.getValue(page, "existingPriv").equalsIgnoreCase(data.getValue(page, "existingPxrpt"))) 
        {
			
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "existingPriv")});
        }
		return null;
	}

	//Only a new public user is checked; an existing one is accepted as is
	private String handlePubUser(WizardInteractorData data, String page, String connectStringMaster) throws InteractorDataError
	{
		String pubuser = data.getValue(page, "pubuser");
		String password = data.getValue(page, "pubpass");
		String useExistingUser = data.getValue(page, "useexistingpub");
		String passwdConfirm = data.getValue(page, "pubpassconfirm");
		String errorMsg;
		
		// Existence is checked before the passwords, so a taken name is reported even when the
		// password fields are also blank.
		if (!"true".equalsIgnoreCase(useExistingUser)) 
		{
			//make sure user doesn't exist
			errorMsg = verifyUserNotAlreadyExists(connectStringMaster, pubuser);
			if(!StrUtil.isEmpty(errorMsg))
				return errorMsg;
			
			//make sure passwords are matching and populated
			errorMsg = verifyPasswords(pubuser, password, passwdConfirm);
			if(!StrUtil.isEmpty(errorMsg))
				return errorMsg;
		}
		
		return null;
		
		          
	}

	/**
	 * Passes the privileged user's page keys to handleUser; these five key names must match the
	 * page's field keys.
	 */
	private String handlePrivUser(WizardInteractorData data, String page, String connectStringMaster, String existingPrivUser) throws InteractorDataError
	{
    	String userNameField = "privuser"; 
    	String passwdField = "privpass"; 
    	String useExistingUserBooleanField = "useexistingpriv";
    	String existingUserField = "existingPriv";
    	String passwdConfirmField = "privpassconfirm";
    	
		return handleUser(data, page, connectStringMaster, userNameField, passwdField, useExistingUserBooleanField,
				existingUserField,	passwdConfirmField);
		
		
	}

	private String handlePrivUserOld(WizardInteractorData data, String page,
			String connectStringMaster, String existingPrivUser) throws InteractorDataError
	{
		Set usersSet;
		if ("true".equalsIgnoreCase(existingPrivUser)) {
            String privuser = data.getValue(page, "existingPriv");
            String privpass = data.getValue(page, "privpass");
            DBMTLogger.info(Channel.DEV, "Privuser " + privuser + " already exists.");
            String offset = connectStringMaster.substring(connectStringMaster.indexOf("@"));
            String testConnection = privuser + "/" + privpass + offset;
            try {
                DatabaseConnection tempconn = new DatabaseConnection(testConnection);
                tempconn.close();

            } catch (SQLException e) {
                
                return StringLocalizer.get(
                        "dbmt.error.install.useexistinguser",
                        new String[] {privuser});
            }
            
        }
        else {
            try {
                DatabaseConnection conn = new DatabaseConnection(connectStringMaster);

                usersSet = new HashSet(SqlServerLogic.getDatabaseUsers(conn));

                String privuser = data.getValue(page, "privuser");
                if (usersSet.contains(privuser)) {
                    return StringLocalizer.get(
                        "dbmt.error.install.alreadyexists",
                        new String[] {privuser});
                }

            } catch (SQLException e) {
                e.printStackTrace();

            }
            if(data.getValue(page, "privpass").isEmpty()) {
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotentered",
                    new String[] {data.getValue(page, "privuser")});
            }
            if(!data.getValue(page, "privpass").equals(data.getValue(page, "privpassconfirm"))){
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotmatchconfirm",
                    new String[] {data.getValue(page, "privuser")});
            }
        }
		return null;
	}

	/**
	 * Same delegation as handlePrivUser with the PXRPT keys, so both roles follow one set of
	 * rules.
	 */
	private String handlePxrptUser(WizardInteractorData data, String page, String connectStringMaster) throws InteractorDataError
	{
		
		String userNameField = "pxrptuser"; 
    	String passwdField = "pxrptpass"; 
    	String useExistingUserBooleanField = "useexistingpxrptuser";
    	String existingUserField = "existingPxrpt";
    	String passwdConfirmField = "pxrptpassconfirm";
    	
		return handleUser(data, page, connectStringMaster, userNameField, passwdField, useExistingUserBooleanField,
				existingUserField,	passwdConfirmField);
		
		
		
	}

	//Verify that the selected user already exists or is newly created with matching passwords
	private String handleUser(WizardInteractorData data, String page,
			String connectStringMaster, String userNameField,
			String passwdField, String useExistingUserBooleanField, String existingUserField,
			String passwdConfirmField) throws InteractorDataError
	{
		// All five values are read before branching; the existing-user branch uses
		// existingUserField as the login name, the new-user branch uses userNameField, and both
		// use the same password field.
		String user = data.getValue(page, userNameField);
		String existingUser = data.getValue(page, existingUserField);
		String password = data.getValue(page, passwdField);
		String useExistingUser = data.getValue(page, useExistingUserBooleanField);
		String passwdConfirm = data.getValue(page, passwdConfirmField);
	
		String errorMsg;
		
		// For an existing user the password is proved by a login rather than compared with the
		// confirm field. Example: existingPxrpt "rpt1" with pxrptpass "pw" is tested as rpt1/pw
		// plus the master's host tail, and a failed login yields the useexistinguser message.
		if ("true".equalsIgnoreCase(useExistingUser)) 
		{
			//make sure user can login with password provided
			errorMsg = verifyExistingUserPasswd(connectStringMaster, userNameField, existingUser, password);
            if(!StrUtil.isEmpty(errorMsg))
            	return errorMsg;
        
		}
		else 
		{
			//make sure user doesn't exist
			errorMsg = verifyUserNotAlreadyExists(connectStringMaster, user);
			if(!StrUtil.isEmpty(errorMsg))
				return errorMsg;
			//make sure passwords are matching and populated
			errorMsg = verifyPasswords(user, password, passwdConfirm);
			if(!StrUtil.isEmpty(errorMsg))
				return errorMsg;
			
		}
		return null;
		
				
	}

	/**
	 * Checks emptiness first, then exact, case-sensitive equality with the confirmation, so "Pw1"
	 * against "pw1" gives the not-match message; the user name serves only as the message
	 * argument.
	 */
	private String verifyPasswords(String user, String password,
			String passwdConfirm)
	{
		if(password.isEmpty()) 
		{
            return StringLocalizer.get(
                "dbmt.error.install.passwordnotentered",
                new String[] {user});
        }

		//Verify that the password is the same as confirm.
		if(!password.equals(passwdConfirm)){
            return StringLocalizer.get(
                "dbmt.error.install.passwordnotmatchconfirm",
                new String[] {user});
        }
		
		
		return null;
		
	}

	/**
	 * Opens a connection with the master string and collects the server's user names into a
	 * HashSet, and the entered name must not equal any entry exactly. A SQLException is printed
	 * and treated as no error, so a failed lookup does not block the page.
	 */
	private String verifyUserNotAlreadyExists(String connectStringMaster, String user)
	{
		Set usersSet;
		try {
            DatabaseConnection conn = new DatabaseConnection(connectStringMaster);

            //grab the users currently configured within submitted instance
            usersSet = new HashSet(SqlServerLogic.getDatabaseUsers(conn));

            
            if (!usersSet.contains(user)) 
            {
                return null;
            }

        } catch (SQLException e) { 
            e.printStackTrace();
            return null;
        
		}
        // Reached only when the name was found in the set.
        return StringLocalizer.get(
        	"dbmt.error.install.alreadyexists",
        	new String[] {user});
	}

	/**
	 * Proves an existing user's password by opening and closing a connection as that user on the
	 * master's server; a SQLException of any cause maps to the useexistinguser message. The log
	 * line carries the field key and user name only.
	 */
	private String verifyExistingUserPasswd(String connectStringMaster, String userNameField,
			String existingUser, String password)
	{
		DBMTLogger.info(Channel.DEV, userNameField + " " + existingUser + " already exists.");

		//build connection string for username
         
        String testConnection = existingUser
        		+ "/" + password
        		+ connectStringMaster.substring(connectStringMaster.lastIndexOf("@"));
        
        //test connection string
        try {
        	
            // The test string is user/password followed by the master string from its last '@' on.
            // Example: master "admin/pw1@server1", existing user "rpt1" and password "pw" give
            // "rpt1/pw@server1". Using the last '@' keeps an '@' earlier in the master credentials
            // out of the tail. A master with no '@' makes substring(-1) throw
            // StringIndexOutOfBoundsException before the try.
            DatabaseConnection tempconn = new DatabaseConnection(testConnection);
            // The connection is closed right away, since it only serves to test the login.
            tempconn.close();
        	

        } catch (SQLException e) {
            
            return StringLocalizer.get(
                    "dbmt.error.install.useexistinguser",
                    new String[] {existingUser});
        }
        return null;
	}
        
    
  
    // Private ----------------------------------------------------------

    private final ConnectionClass m_connectionClassMaster;

}
