/*
 * Configures the SQL Server database page for the JR schema, so the suggested database name is
 * based on REPO.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.ConnectionClass;

public class ConfigSSDBInitializeCRSchema extends ConfigSSDBInitialize{

   public ConfigSSDBInitializeCRSchema(ConnectionClass connectionName){
      super(connectionName);
   }

   @Override
   protected SchemaType getSchemaType(JobProperties jobProps){
      return SchemaType.JR;
   }

}
