package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;

import java.util.Set;

/**
 * Describes one product suite: its type, its version and the schemas it is made of.
 */
public interface ProductInfo
{
    /**
     * Return the suite type.
     * @return SuiteType suite type
     */
    public ProductSuiteType getSuite();
    
    /**
     * Return ProductVersion information.
     * @return the version
     */
    public ProductVersion getVersion();
    
    /**
     * Returns the set of required SchemaInfo objects that consist of
     * all schemas required for functioning of the suite.
     * @return set of schemas
     */
    public Set<SchemaInfo> getRequiredSchemas();
    
    /**
     * Returns the set of optional SchemaInfo objects.
     * @return set of schemas
     */
    public Set<SchemaInfo> getOptionalSchemas();
    
    /**
     * Returns both the required and optional schemas
     */
    public Set<SchemaInfo> getAllSchemas();
}
