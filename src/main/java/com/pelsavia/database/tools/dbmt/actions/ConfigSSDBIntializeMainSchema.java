/*
 * Configures the SQL Server database page for the main schema, whose type depends on the product
 * suite stored in the job properties.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;

public class ConfigSSDBIntializeMainSchema extends ConfigSSDBInitialize{

   public ConfigSSDBIntializeMainSchema(ConnectionClass connectionName){
      super(connectionName);
   }

   @Override
   protected SchemaType getSchemaType(JobProperties jobProps)throws JobPropertyNotFound{
      // A PM suite takes the schema from the PM product key and an EXP suite from the EXP schema
      // name key; any other suite yields null.
      Object suiteType = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
      if(suiteType == ProductSuiteType.PM)
         return SchemaType.valueOf(jobProps.getJobProperty(
            InstallSuiteOptionKeys.PM_PRODUCT_KEY).toString());
      else if(suiteType == ProductSuiteType.EXP)
         return SchemaType.valueOf(jobProps.getJobProperty(
            InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY).toString());

      return null;
   }
   
}
