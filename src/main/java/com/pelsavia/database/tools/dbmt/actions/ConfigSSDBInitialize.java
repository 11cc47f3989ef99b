/*
 * Prepares the SQL Server database configuration page. It asks the server for its existing
 * database names and its master file directory, may replace the database name with a free one, and
 * fills in the data and log file paths. Subclasses choose the schema type, which fixes the base
 * name used by getDefaultDbName. initializePage returns null on success or an error string, and
 * closes any connection it opened in its finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public abstract class ConfigSSDBInitialize implements TransitionMap.PageInitializer{

   private final ConnectionClass m_connectionName;

   public ConfigSSDBInitialize(ConnectionClass connectionName){
      m_connectionName = connectionName;
   }

   /**
    * Subclasses return the schema whose base name seeds the default database name.
    */
   protected abstract SchemaType getSchemaType(JobProperties jobProps)throws JobPropertyNotFound;

   @Override
   public String initializePage(JobProperties jobProps,
   WizardInteractorData data, String m_config_ss_db_page)throws InteractorDataError,
   JobPropertyNotFound{
      String defaultDataFile = "";
      String defaultLogFile = "";

      SchemaType type = getSchemaType(jobProps);

      String currentDBNameValue = data.getValue(m_config_ss_db_page, "dbname");
      
      String defaultDBNameValue = data.getPageData(m_config_ss_db_page).getDef().get("dbname").getDefaultValue();
      
      String defaultDFDir = "";

      DatabaseConnection connection = null;

      // Both values are normalised to empty strings, so the auto-pick below runs only when the
      // current name equals the page default, including the case where both are empty.
      if(currentDBNameValue == null)
         currentDBNameValue = "";
      
      if(defaultDBNameValue == null)
         defaultDBNameValue = "";
      
      try{
         connection = new DatabaseConnection(jobProps.getConnection(m_connectionName));
         //try to auto-pick an unused dbname for them if they don't have one selected or they
         //are still using the 'template' default.
         if( (currentDBNameValue == null && defaultDBNameValue == null) || 
             (currentDBNameValue != null && defaultDBNameValue != null && currentDBNameValue.equals(defaultDBNameValue))){
            // The existing names come from the server itself, so the picked name does not clash
            // with any database already there.
            String defaultDbName = getDefaultDbName(type,data, SqlServerLogic.getDatabaseNames(connection));
            if(defaultDbName != null)
               data.getPageData(m_config_ss_db_page).setValue("dbname", defaultDbName);
         }
         defaultDFDir = SqlServerLogic.getMasterFileDirectory(connection);
      }catch(SQLException e){
         // On a query or connection failure the method returns here, after the finally block, so
         // datafile and logfile are left unchanged.
         return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }catch(ConnectionNotFoundException e){
         return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }finally{
         if(connection != null){
            try{
               connection.close();
            }catch(SQLException e){
               DBMTLogger.warn(Channel.USER, "dbmt.warn.connection.not.closed");
            }
         }
      }
      // The paths use the dbname now on the page, which may be the auto-picked one. For dbname
      // PMDB1 and master directory dir, the data file becomes dir\PMDB1_DAT.MDF and the log file
      // dir\PMDB1_LOG.LDF.
      defaultDataFile = defaultDFDir + "\\"
         + data.getPageData(m_config_ss_db_page).getValue(
            "dbname") + "_DAT.MDF";
      defaultLogFile = defaultDFDir + "\\" + data.getPageData(m_config_ss_db_page).getValue(
         "dbname") + "_LOG.LDF";
      data.getPageData(m_config_ss_db_page).setValue(
         "datafile", defaultDataFile);
      data.getPageData(m_config_ss_db_page).setValue(
         "logfile", defaultLogFile);
      return null;
   }
   
   /**
    * Maps the schema type to a base name, with PM and PPM sharing PMDB, then compares it against
    * the existing names upper-cased, so case is ignored. A free base name is returned as is;
    * otherwise the first free numbered suffix from 1 upward is appended. With existing names pmdb
    * and PMDB1, the set is {PMDB, PMDB1} and PMDB2 is returned. The loop ends because a finite set
    * cannot hold every numbered candidate.
    */
   public static String getDefaultDbName(SchemaType type, WizardInteractorData data, Set<String> existingDatabases)throws InteractorDataError{
      String baseDefaultDBName = "";
      //base the default dbname on the schematype
      if(type == SchemaType.MM)
         baseDefaultDBName = "MMDB";
      else if(type == SchemaType.PM || type == SchemaType.PPM)
         baseDefaultDBName = "PMDB";
      else if(type == SchemaType.JR)
         baseDefaultDBName = "REPO";
      else if(type == SchemaType.EXP)
         baseDefaultDBName = "CMPROJ";
      else if(type == SchemaType.EXPADM)
         baseDefaultDBName = "EXPADMIN";

      Set<String> dbNameSet = new HashSet<String>();
      //make all names in target uppercase...
      for(String dbInfo : existingDatabases){
         dbNameSet.add(dbInfo.toUpperCase());
      }
      //append the first free number if the base name is taken
      if(dbNameSet.contains(baseDefaultDBName)){
         int i =1;
         while(true){
            String dbNameCanidate = baseDefaultDBName+i;
            if(!dbNameSet.contains(dbNameCanidate)){               
               return dbNameCanidate;
            }
            i++;
         }
      }
      else{
         return baseDefaultDBName;
      }
      

   }

}
