package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Per-server-type logic for listing databases and candidate privileged, public and reporting
 * users.
 */
public abstract class ServerLogic {

    
    
    /**
     * Orders names that contain PRIV ahead of names without it, ignoring case. For example
     * "ADMPRIV" (index 3) comes before "OTHER" (index -1), and "PRIVX" (index 0) comes before
     * "ABPRIV" (index 2).
     */
    static final Comparator<String> s_privUserComparator    = new Comparator<String>() {
        @Override
        public int compare(String arg0, String arg1)
        {
            String name0 = arg0.toUpperCase();
            String name1 = arg1.toUpperCase();
        
            // names containing PRIV sort before all others (so priv is first)
            
            
            int privIndex0 = name0.indexOf("PRIV");
            int privIndex1 = name1.indexOf("PRIV");
            
            // 1) Only do the alphabetical compare if neither contains PRIV or both have it at the same position
            if( (privIndex0 < 0 && privIndex1 < 0) || 
                (privIndex0 == privIndex1)) {
                return name0.compareTo(name1);
            }
            
            // 2) compare via name position of priv, lower number comes first.

            if(privIndex0 >= 0 && privIndex1 >= 0) { return privIndex0 - privIndex1; }
            
            // Only one name contains PRIV here. Returning the other index minus this one puts the
            // name with PRIV first, because the missing index is -1.
            return privIndex1 - privIndex0 ;
            
        }
    };
    
    
    /**
     * Same ordering as s_privUserComparator, but keyed on PXRPT.
     */
    static final Comparator<String> s_pxrptUserComparator   = new Comparator<String>() {
        @Override
        public int compare(String arg0, String arg1) {
            String name0 = arg0.toUpperCase();
            String name1 = arg1.toUpperCase();
        
            // names containing PXRPT sort before all others (so pxrpt is first)
            
            int privIndex0 = name0.indexOf("PXRPT");
            int privIndex1 = name1.indexOf("PXRPT");
            
            // 1) Only do the alphabetical compare if neither contains PXRPT or both have it at the same position
            if( (privIndex0 < 0 && privIndex1 < 0) || 
                (privIndex0 == privIndex1)) {
                return name0.compareTo(name1);
            }
            
            // 2) compare via name position of pxrpt, lower number comes first.

            if(privIndex0 >= 0 && privIndex1 >= 0) { return privIndex0 - privIndex1; }
            
            return privIndex1 - privIndex0 ;
        }
    };
    
    

    public abstract Set<DatabaseInfo> getDatabases(ServerInfo server);
    

    /**
     * Returns "C:\" when the sun.desktop property says windows, and "/" otherwise, including when
     * the property is unset.
     */
    static public String getDefaultDirectory() {
    	if("windows".equals(System.getProperty("sun.desktop"))) {
    		return "C:\\";
    	}
    	else {
            return "/";
    	}
    }
    
    
	/**
	 * Strips the last path segment and keeps the trailing separator, so "/a/b.txt" gives "/a/". A
	 * null or empty input, or one with no separator, gives the default directory.
	 */
	static public String getDirectory(String textField) {
		if(textField != null && !textField.isEmpty()) {
			String[] list = textField.split("/|\\\\");
			if(list.length < 2) {
				return getDefaultDirectory();
			}
			else
				
				return textField.trim().substring(0,
						textField.length()
								- list[list.length - 1].length());
		}
		else {
			return getDefaultDirectory();
		}
	}
	

    /**
     * Returns a list of all the (possible) privusers which are sorted in a list with 
     * PRIV first, alphabetically, followed by all the other databases.
     */
    public List<String> getSortedPossiblePrivusers(DatabaseConnection dbconn) {
        List<String> usernames = new ArrayList<String>();
        
        
        try
        {
            getPossiblePrivusers(dbconn, usernames);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        String userArray[] = usernames.toArray(new String[0]);
        
        Arrays.sort(userArray, s_privUserComparator);
        
        usernames.clear();
        
        for(String user : userArray) {
            usernames.add(user);
            
            // Each name is registered as its own translation so the localizer shows it unchanged.
            StringLocalizer.setAsOwnTranslation(user);
        }
        
        return usernames;
    }
    

    /**
     * Pairs a user name with its grant count.
     */
    static class UserNameAndGrantCount {
        
        private final String    m_userName;
        private final int       m_grantCnt;
        
        public UserNameAndGrantCount(String userName, int grantCnt)
        {
            m_userName      = userName;
            m_grantCnt      = grantCnt;
        }
        
        protected final int  getGrantCnt() { return m_grantCnt; } 
        protected final String   getUserName() { return m_userName; }
    };

    
    
    protected abstract ResultSet getPrivUsersResultSet(DatabaseConnection conn) throws SQLException;
    
    protected abstract ResultSet getPubUsersResultSet(DatabaseConnection conn) throws SQLException;
    
    protected abstract ResultSet getPxrptUsersResultSet(DatabaseConnection conn) throws SQLException;
    



    /**
     * Same behaviour as getSortedPossiblePrivusers, with PXRPT names sorted first.
     */
    public List<String> getSortedPossiblePxrptusers(DatabaseConnection dbconn) {
        List<String> usernames = new ArrayList<String>();
        
        try
        {
            getPossiblePxrptusers(dbconn, usernames);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
        String userArray[] = usernames.toArray(new String[0]);
        
        Arrays.sort(userArray, s_pxrptUserComparator);
        
        usernames.clear();
        
        for(String user : userArray) {
            usernames.add(user);
            
            // user is probably a possible translatable user name
            StringLocalizer.setAsOwnTranslation(user);
        }
        
        return usernames;
    }
    
    
    
    
    
    /**
     * Fills the list with the databases that are possible to be the target pxrptuser.
     * @param dbconn The user's database connection to the server.
     * @param usernames The list that receives the possible pxrptusers.
     */
    protected abstract void getPossiblePxrptusers(DatabaseConnection dbconn, List<String> usernames) throws SQLException;
    
    /**
     * Fills the list with the databases that are possible to be the target privuser.
     * @param dbconn The user's database connection to the server.
     * @param usernames The list that receives the possible privusers.
     */
    protected abstract void getPossiblePrivusers(DatabaseConnection dbconn, List<String> usernames) throws SQLException;
    

    /**
     * Gets a sorted list of the databases that are possible to be the target pubuser.
     * @param dbconn The user's database connection to the server.
     * @return A Sorted list of possible pubusers.
     */
    public abstract List<String> getSortedPossiblePubusers(DatabaseConnection dbconn);

    
    
    
    
    
    
    
    protected abstract String getPrivUsersSQL();
    protected abstract String getPxtUsersSQL();
    protected abstract String getPubUsersSQL();
    
}
