/*
 * Works out which schemas to upgrade for a PM or PPM database, skipping the work for an EXP suite.
 * The inherited process first calls getPmProduct, which opens the administrative connection and
 * asks the server logic for the database's schema type. The base class then stores that type, and
 * its text comes back into getSchemaTypes as pm. getSchemaTypes picks the newest ProductInfo of
 * the job's suite and returns that product's SchemaInfo entries matching pm, which the base class
 * stores as the schema info list.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectionUtil;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.ProductInfo;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPMPPMUpgradeSchemaInfoListTransOp
  extends SetPMPPMSchemaInfoListTransOp
{
  /**
   * Decides which server logic PmProductTypeOp queries: ORACLE uses OracleLogic, and every other
   * value uses SqlServerLogic.
   */
  private ServerType m_serverType;
  
  public SetPMPPMUpgradeSchemaInfoListTransOp(
      ApplicationContextLogic contextLogic, ServerType serverType, Map<String, String> valueMap)
  {
    super(contextLogic, valueMap);
    m_serverType = serverType;
  }
  
  public SetPMPPMUpgradeSchemaInfoListTransOp(
      ApplicationContextLogic contextLogic, ServerType serverType)
  {
    // With an empty value map, getMappedValue returns every raw value unchanged.
    this(contextLogic, serverType, new HashMap<String, String>());
  }

  /**
   * An EXP database is no PM or PPM product; its schema list is set by SetUpgradeVersionFileString.
   */
  @Override
  public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
    throws InteractorDataError, com.pelsavia.database.common.job.ValueNotFound, ConnectionNotFoundException,
           com.pelsavia.database.tools.dbmt.DBMTException
  {
    // For an EXP suite it returns null without reading or writing PM_PRODUCT_KEY or
    // SCHEMA_INFO_LIST_KEY, so the page still advances.
    if (jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY) == ProductSuiteType.EXP)
      return null;
    return super.process(runner, data, page, jobProps);
  }

  protected String getPmProduct(WizardInteractorData data,
                                JobProperties jobProperties)
                                throws InteractorDataError, Exception
  {
    PmProductTypeOp pmProductTypeOp = new PmProductTypeOp();
    final String ac =
      jobProperties.getConnection(ConnectionClass.ADMINISTRATIVE);
    
    // The operation runs against the connection named by the administrative connection string, and
    // stores its result in pmProductTypeOp. The result is read only after the call returns, so the
    // order of these two lines matters.
    ConnectionUtil.doConnectionOperation(ac, pmProductTypeOp);
    return pmProductTypeOp.getSchemaType().toString();
  }

  protected List<SchemaInfo> getSchemaTypes(WizardInteractorData data,
                                            JobProperties jobProps,
                                            String pm)
    throws InteractorDataError,
           InvalidSelection,
           JobPropertyNotFound
  {
    // The suite comes from the job properties, not from getProductSuiteType, so a PPM job looks up
    // PPM products here.
    final ProductSuiteType suite = (ProductSuiteType) jobProps.getJobProperty(
      InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
    List<ProductInfo> infos =
      getContextLogic().getApp().getSuiteInfo(suite);
    
    ProductInfo newestProduct = null;
    
    // Keeps the highest-version entry. If the suite has no entries, newestProduct stays null and the
    // getAllSchemas call below fails.
    for (ProductInfo info : infos) {
      if ((newestProduct == null) ||
          (newestProduct.getVersion().compareTo(info.getVersion()) < 0))
      {
        newestProduct = info;
      }
    }
    
    List<SchemaInfo> schemas = new ArrayList<SchemaInfo>();
    // Indexes schemas by type. If two entries share a type, the later one replaces the earlier.
    Map<SchemaType, SchemaInfo> map = new HashMap<SchemaType, SchemaInfo>();
    
    for (SchemaInfo info : newestProduct.getAllSchemas()) {
      map.put(info.getSchemaType(), info);
    }
    
    // For example, pm "PM" gives a two-entry list (PM then JR), and "PPM" or "MM" gives one entry.
    // Any other value returns an empty list.
    if (pm.equals("PM")) {
      schemas.add(map.get(SchemaType.PM));
      schemas.add(map.get(SchemaType.JR));
    }
    else if (pm.equals("PPM")) {
      schemas.add(map.get(SchemaType.PPM));
    }
    else if (pm.equals("MM")) {
      schemas.add(map.get(SchemaType.MM));
    }
    
    return schemas;
  }
  
  /**
   * Connection callback that records the schema type found on the connection, for getPmProduct to
   * read once doConnectionOperation returns.
   */
  private class PmProductTypeOp
    implements ConnectionUtil.ConnectionOperation
  {
    public PmProductTypeOp() {}

    public void performConnectionOperation(DatabaseConnection connection)
      throws Exception
    {
      m_schemaType = getSchemaType(connection);
    }
    
    private SchemaType getSchemaType(DatabaseConnection connection)
      throws SchemaTypeNotFoundError
    {
      if (m_serverType == ServerType.ORACLE) {
        return OracleLogic.getSchemaType(connection, m_productSuiteType);
      }
      else {
        return SqlServerLogic.getSchemaType(connection, m_productSuiteType);
      }
    }
    
    public SchemaType getSchemaType()
    {
      return m_schemaType;
    }
    
    private SchemaType m_schemaType; 
    private ProductSuiteType m_productSuiteType;
  }

  /**
   * Used by the inherited getProductInfo. It does not affect getSchemaTypes, which reads the suite
   * from the job.
   */
  @Override
  protected ProductSuiteType getProductSuiteType()
  {
    return ProductSuiteType.PM;
  }
}
