/*
 * Runs one of several fixed sequences of DBMTUtil calls, picked by a type string, using user and
 * tablespace names read from the job's script properties. The constructor resolves the SYSADMIN
 * connection string once, and doJob passes it to every call except in the two "ss" branches, which
 * first replace it with the SYSUSER connection. The "grant_and_create_pxrpt" branch also queries
 * the database for its default datafile location and existing tablespaces before calling
 * createPxrptUser. toString turns the same type string into the label shown for the job.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.AbstractJob;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.util.DBMTUtil;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class GrantRevokeJob extends AbstractJob
{   

    private JobProperties m_jobProperties;
    /**
     * Null when the job properties hold no SYSADMIN connection; the "SS_priv_pxrpt" and
     * "ss_drop_pxrpt" branches of doJob overwrite it with the SYSUSER connection.
     */
    private String m_connectString = null;
    /**
     * Chooses the branch in doJob and the label in toString; matching is case-sensitive, so
     * "Grant" matches no branch.
     */
    private final String m_type;

    public GrantRevokeJob(JobProperties jobProps, String type)
    {
        this.m_jobProperties = jobProps;
        try
        {
            m_connectString = m_jobProperties.getConnection(ConnectionClass.SYSADMIN);
        }
        catch (ConnectionNotFoundException e)
        {
            // A missing SYSADMIN connection is only logged here, so construction still succeeds
            // and the connect string stays null.
            DBMTLogger.warn(e.getMessage());
        }
        this.m_type = type;

        DBMTLogger.info(Channel.DEV, "Validate: Target = " +

        m_connectString);
    }
    
	@SuppressWarnings("deprecation")
	@Override
	public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
	
		// At most one branch runs; a type matching none of them does no database work and doJob
		// still returns true.
		if(m_type.equals("grant")) {
			DBMTLogger.info(Channel.DEV, "Granting Privilege To Administrator: Target = " + m_connectString);
			
			// Every key read in these branches must be present: Properties.get returns null for an
			// absent key, the toString call then throws, and the calls after it in the branch do
			// not run.
			String adminUser = m_jobProperties.getScriptProperties().get("pm.or.administrative_user").toString();
			DBMTUtil.grantDBAToAdmUser(m_connectString, adminUser);
			DBMTUtil.grantDefaultRoleToDBA(m_connectString, adminUser);
			String privUser = m_jobProperties.getScriptProperties().get("pm.or.privileged_user").toString();
			// Runs after both admin grants and is the only call in this branch that also takes the
			// privileged user.
			DBMTUtil.grantDBAExtents(m_connectString, adminUser, privUser);
		}

		else if(m_type.equals("grant_and_create_pxrpt")) {
			DBMTLogger.info(Channel.DEV, "Granting Privilege To Administrator: Target = " + m_connectString);
			
			String adminUser = m_jobProperties.getScriptProperties().get("pm.or.administrative_user").toString();
			
			DBMTUtil.grantDBAToAdmUser(m_connectString, adminUser);
			DBMTUtil.grantDefaultRoleToDBA(m_connectString, adminUser);
			
			//creating pxrpt odspp user
			
			String defaultDatafileLocation = getDefaultDatafileLocation(m_connectString);
			String tablespaceBaseName = "PMDB";
			Set<String> availableTablespaces = new HashSet<>();
			// Only the map's keys are kept, copied into a set so findTablespaceName can test
			// membership.
			availableTablespaces.addAll(TablespaceUtil.getAvailableTablespaces(m_connectString).keySet());
            String pxTbsName = m_jobProperties.getScriptProperties().getProperty("pm.px_tablespace").toString();
            // No separator is inserted, so the location must already end with one: location
            // "/data/" and tablespace "TBS1" give "/data/TBS1.DBF".
            String pxPath = defaultDatafileLocation + pxTbsName + ".DBF";
            String pxrptUser = m_jobProperties.getScriptProperties().get("pm.or.odsplus_user").toString();
            String pxrptPass = m_jobProperties.getScriptProperties().get("pm.or.odsplus_password").toString();
            // Yields the string "true" when the tablespace name is already among the existing
            // ones, else "false"; the lookup is exact, so "tbs1" does not match "TBS1".
            String checkPxTbsName = findTablespaceName(availableTablespaces, pxTbsName);
            DBMTUtil.createPxrptUser(m_connectString,pxTbsName,pxPath,adminUser,pxrptUser,pxrptPass,checkPxTbsName);
		}

		else if(m_type.equals("grant_priv_pxrpt")) {
			DBMTLogger.info(Channel.DEV, "Creating PXRPTUSER: Target = " + m_connectString);
			String adminUser = m_jobProperties.getScriptProperties().get("pm.or.administrative_user").toString();
			String privUser = m_jobProperties.getScriptProperties().get("pm.or.privileged_user").toString();
			String pxrptUser = m_jobProperties.getScriptProperties().get("pm.or.odsplus_user").toString();
			DBMTUtil.privPxrptUser(m_connectString, adminUser, privUser, pxrptUser);
		}

		else if(m_type.equals("revoke")) {
			//grant unlimited tablespace to PMDB_TABLESPACE
			
			DBMTLogger.info(Channel.DEV, "Finishing schema Migration: Target = " + m_connectString);
			String adminUser = m_jobProperties.getScriptProperties().get("pm.or.administrative_user").toString();
			DBMTUtil.revokeDBAFromAdmUser(m_connectString, adminUser);
			DBMTUtil.revokeDefaultRoleFromDBA(m_connectString, adminUser);
		
			String pmdat = m_jobProperties.getScriptProperties().getProperty("pm.data_tablespace").toString();
			String pmlob = m_jobProperties.getScriptProperties().getProperty("pm.lob_tablespace").toString();
			String pmndx = m_jobProperties.getScriptProperties().getProperty("pm.index_tablespace").toString();
			
			DBMTUtil.grantUnlimitedTbs(m_connectString, adminUser, pmdat, pmlob, pmndx);
			
			//Compile invalid objects
			String privUser = m_jobProperties.getScriptProperties().get("pm.or.privileged_user").toString();
			String pubUser = m_jobProperties.getScriptProperties().get("pm.or.public_user").toString();
			String pxrptUser = m_jobProperties.getScriptProperties().get("pm.or.odsplus_user").toString();
			String bgjobUser = m_jobProperties.getScriptProperties().get("pm.or.bgjob_user").toString();
			DBMTUtil.compileInvalidObjects(m_connectString, adminUser, privUser, pubUser, pxrptUser, bgjobUser);
		}
		
		else if(m_type.equals("revoke_and_drop_pxrpt")) {
			DBMTLogger.info(Channel.DEV, "Finishing schema Migration: Target = " + m_connectString);
		
			//remove pxrpt user
			String pxrptUser = m_jobProperties.getScriptProperties().get("pm.or.odsplus_user").toString();
			String pxrptTablespace = m_jobProperties.getScriptProperties().get("pm.or.px_path").toString();
			// Keeps the file name between the last '/' and the last '.', so "/data/TBS1.DBF"
			// becomes "TBS1"; with no '/' it starts at index 0, and with no '.' substring throws.
			pxrptTablespace = pxrptTablespace.substring(pxrptTablespace.lastIndexOf('/') + 1, pxrptTablespace.lastIndexOf('.'));
			
			// The pxrpt user is removed before grantPriv and the two revoke calls on the
			// administrative user.
			DBMTUtil.removePxrptUser(m_connectString,pxrptUser,pxrptTablespace);
		
			String adminUser = m_jobProperties.getScriptProperties().get("pm.or.administrative_user").toString();
			String privUser = m_jobProperties.getScriptProperties().get("pm.or.privileged_user").toString();
			DBMTUtil.grantPriv(m_connectString, adminUser, privUser);
			DBMTUtil.revokeDBAFromAdmUser(m_connectString, adminUser);
			DBMTUtil.revokeDefaultRoleFromDBA(m_connectString, adminUser);
		}
		else if(m_type.equals("SS_priv_pxrpt")) {
			DBMTLogger.info(Channel.DEV, "Creating PXRPTUSER: Target = " + m_connectString);
			String privUser = m_jobProperties.getScriptProperties().get("pm.ss.privileged_user").toString();
			String pxrptUser = m_jobProperties.getScriptProperties().get("pm.ss.odsplus_user").toString();
			// The log line above still shows the SYSADMIN string; a missing SYSUSER connection
			// throws out of doJob instead of being logged as in the constructor.
			m_connectString=m_jobProperties.getConnection(ConnectionClass.SYSUSER);
			DBMTUtil.ssPrivPxrptUser(m_connectString, privUser, pxrptUser);
		}

		else if(m_type.equals("ss_drop_pxrpt")) {
			DBMTLogger.info(Channel.DEV, "Finishing schema Migration: Target = " + m_connectString);
		
			//remove pxrpt user
			String pxrptUser = m_jobProperties.getScriptProperties().get("pm.ss.odsplus_user").toString();
			m_connectString=m_jobProperties.getConnection(ConnectionClass.SYSUSER);
			DBMTUtil.ssRemovePxrptUser(m_connectString,pxrptUser);
		}
		return true;
	}


	/**
     * @param availableTablespaces the names of the existing tablespaces
     * @param currentTablespaceBaseName - tablespace name
     * @return "true" if the tablespace exists, otherwise "false"
     */
    private static String findTablespaceName(Set<String> availableTablespaces, String currentTablespaceBaseName)
    {
        // The result stays a String, "true" or "false", because it is handed on as text to
        // createPxrptUser.
        String checkFlag = "false";
        if(availableTablespaces.contains(currentTablespaceBaseName))
        {
            checkFlag = "true";
        }
        return checkFlag;
    }

    
	/**
	 * Opens its own connection just for this lookup and closes it in finally, whether the lookup
	 * returns or throws.
	 */
	private String getDefaultDatafileLocation(String connectString){
		DatabaseConnection connection = null;
		try {
			connection = new DatabaseConnection(connectString);
			
	        return OracleLogic.getDefaultDirectory(connection);
		} catch (SQLException e) {
			// Any SQLException becomes an unchecked exception whose message joins the original
			// class's simple name and its localized message.
			throw new RuntimeException(e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					// A failure while closing is only logged, so it does not replace the returned
					// location or the exception already being thrown.
					DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
				}
			}
		}
	}

    @Override
	public boolean isIndeterminateProgress() {
		return false;
	}

	@Override
	public String toString()
	{
	    // The two specific types are tested before startsWith("grant"), because both also start
	    // with "grant" and would otherwise get the administrator label.
	    if (m_type.equals("grant_and_create_pxrpt")) {
    		return "Creating Report User";
    	}
    	
    	else if(m_type.equals("grant_priv_pxrpt")) {
    		return "Granting Privilege To Private User";
    	}
    	
    	else if(m_type.startsWith("grant")) {
    		return "Granting Privilege To Administrator";
    	}
    	else {
    		// Every other type, including "revoke", "SS_priv_pxrpt" and "ss_drop_pxrpt", gets this
    		// label.
    		return "Finishing schema Migration";
    	}
	}
	
}
