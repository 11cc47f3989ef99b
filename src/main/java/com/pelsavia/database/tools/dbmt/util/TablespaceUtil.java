/*
 * Reads tablespace information from an Oracle database and derives tablespace base names for an
 * install. resetOracleTablespacesMap builds the sorted name map from OracleLogic and registers
 * each name with the localizer. getAvailableTablespaces and getTemporaryTablespaces each open and
 * close their own connection around that lookup, but they handle failure differently. Two nested
 * holders map wizard fields to script parameters and to default suffixes. getTablespaceBaseName
 * turns the suite and product job properties into a name prefix.
 */
package com.pelsavia.database.tools.dbmt.util;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.UnknownProductSuiteException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Miscellaneous tablespace utilities.
 */
public class TablespaceUtil
{
  /**
  * Build the map of available tablespaces for the connection.
  * @param aConnection non-<code>null</code> connection to an Oracle database.
  */

  public static Map<String, String> resetOracleTablespacesMap (DatabaseConnection aConnection)
  {
    // A TreeMap, so the returned keys iterate in sorted name order.
    Map<String, String> oracleTablespaceMap = new TreeMap<String, String>();
    oracleTablespaceMap.clear();
    oracleTablespaceMap.putAll(OracleLogic.getTablespaceMap(aConnection));
    
    // Assume the user knows what their project/index tablespaces need to be named (no translation string).
    for(String tablespaceName : oracleTablespaceMap.keySet()) 
		{
			StringLocalizer.setAsOwnTranslation(tablespaceName);

		}
    
    return oracleTablespaceMap;
  }
  
  
  /**
   * The result is copied into a HashMap, so the sorted order from resetOracleTablespacesMap is
   * lost. An SQLException is rethrown unchecked as "SQLException: message".
   */
  public static Map<String, String> getAvailableTablespaces(String connectString) {
	  Map<String, String> oracleTablespaceMap = new HashMap<String, String>();
	  DatabaseConnection c = null;
	
	  // Open database connection.
	  try {
	    c = new DatabaseConnection(connectString);
	  	
	    oracleTablespaceMap.putAll(resetOracleTablespacesMap(c));
	  }
	  catch (SQLException e)
	  {
	     throw new RuntimeException(e.getClass().getSimpleName() + ": " +
	                e.getLocalizedMessage());
	  }
	  finally
	  {
	      // c stays null if the constructor threw. A close failure is only logged, so it neither
	      // hides the original exception nor discards the result.
	      if (c != null)
	        try {c.close();} catch (Throwable e) {
	          DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
	        }
	  }
	  return oracleTablespaceMap;
  }
  
  /**
   * Unlike getAvailableTablespaces, a connection or query failure is not thrown: the stack trace
   * is printed and an empty set is returned.
   */
  public static Set<String> getTemporaryTablespaces(String connectString)
  {
	  Set<String> tablespaces = new HashSet<String>();
	  
	  // Open database connection.
	  DatabaseConnection conn = null;
	  try
	  {
	      conn = new DatabaseConnection(connectString);
	      tablespaces.addAll(OracleLogic.getTemporaryTablespaces(conn));
	  }
	  catch(SQLException e){
		  e.printStackTrace();
	  }
	  finally
	  {
	    if(conn != null){
	    	try {
	    		conn.close();
	    	} catch (SQLException e1) {
	    		DBMTLogger.warn(Channel.USER, e1.getLocalizedMessage());
	    	}
	    }
	    
	  }
	  return tablespaces;
  }

	/**************************************************************************
	 * 
	 * class holding all wizard field names for creating tablespaces
	 */
	public static class TablespaceCreateInfo
	{
		/**
		 * Keyed by wizard field name; adding the same field again replaces its script parameter
		 * name.
		 */
		private final Map<String, String> m_params = new HashMap<String, String>();
		
		public void addParam(String wizFieldName, String scriptParamName) {
			m_params.put(wizFieldName, scriptParamName);
		}
	}


	/**************************************************************************
	 * 
	 * Class holding info used for default name generation for all new tablespaces
	 */
	public static class TablespaceDefaultsInfo
	{
		private final Map<String, String> m_defaultTablespaceSuffixMap = new HashMap<String, String>();
	
		public void addTablespaceSuffix(String fieldId, String defaultName) {
			m_defaultTablespaceSuffixMap.put(fieldId, defaultName); 
		}

		/**
		 * Returns the live key view, so later addTablespaceSuffix calls show up in it.
		 */
		public Set<String> getTablespaceFields() {
			return m_defaultTablespaceSuffixMap.keySet();
		}

		public String getTablespaceSuffix(String fieldId) {
			String mappedValue = m_defaultTablespaceSuffixMap.get(fieldId);
			// A field with no suffix yields "" rather than null, so callers can append it
			// directly.
			if (mappedValue != null) return mappedValue;
			else return "";
		}
	}
	
	/** Get the base name for tablespaces based on the install product and suite.
	 * @param jobProps the job properties holding the product suite and product
	 * @return the tablespace base name
	 * @throws DBMTException
	 * @throws UnknownProductSuiteException if the product suite is not supported
	 */
	public static String getTablespaceBaseName(JobProperties jobProps) throws DBMTException, UnknownProductSuiteException
	{
  	//-----------------------------------------------------------------------
  	// determine table space default names
  	//-----------------------------------------------------------------------
		String tableSpacePrefix;
  	// A null suite falls through every branch to UnknownProductSuiteException; a value of another
  	// type fails here with ClassCastException.
  	ProductSuiteType suiteType = (ProductSuiteType) jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
    if (suiteType == ProductSuiteType.PM)
    {
    	// Both the PM and PPM suites read PM_PRODUCT_KEY. Examples: suite PM with product "MM"
    	// gives "MMDB", suite PM with product "PM" gives "PMDB", and suite PPM with product "PPM"
    	// also gives "PMDB".
    	String pmProduct = jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY).toString();
      if (pmProduct.equals("MM"))
      {
      	tableSpacePrefix = "MMDB";
      }
      else if (pmProduct.equals("PM"))
      {
      	tableSpacePrefix = "PMDB";
      }
      else
      {
        // An unknown product is reported as an unchecked RuntimeException with a localized
        // message, not as DBMTException.
        throw new RuntimeException(StringLocalizer.get("dbmt.action.error.setavailabletablespaces.unknownproduct.pm",
        		new String[] {pmProduct.toString()}));
      }
    }
    else if (suiteType == ProductSuiteType.PPM)
    {
    	String ppmProduct = jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY).toString();
      if (ppmProduct.equals("PPM"))
      {
      	tableSpacePrefix = "PMDB";
      }
      else
      {
        // Uses the same message key as the PM branch.
        throw new RuntimeException(StringLocalizer.get("dbmt.action.error.setavailabletablespaces.unknownproduct.pm",
        		new String[] {ppmProduct.toString()}));
      }
    }
    else if (suiteType == ProductSuiteType.EXP) 
    {
    		// The EXP suite never reads the product key; its prefix is always "EXP".
    		tableSpacePrefix = "EXP";
    }
    else
    {
      throw new UnknownProductSuiteException(suiteType);
    }

    return tableSpacePrefix;
	}
	
	

};
