/*
 * Pairs a suite type with a version, both fixed at construction, so a product can be named and
 * printed as one value; getId builds one from a ProductInfo's suite and version.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;

/**
 * Identifies a product by suite type and version.
 */
public class ProductId
{
    private final ProductSuiteType m_type;
    private final ProductVersion m_version;
    
    /**
     * Constructor.
     * @param type
     * @param version
     */
    public ProductId(ProductSuiteType type, ProductVersion version)
    {
        m_type = type;
        m_version = version;
    }
    
    public static ProductId getId(ProductInfo info)
    {
        return new ProductId(info.getSuite(), info.getVersion());
    }
    
    public final ProductSuiteType getType()
    {
        return m_type;
    }
    
    public final ProductVersion getVersion()
    {
        return m_version;
    }
    
    @Override
    public String toString()
    {
        // Prints the type, a space, then the version, so a null type throws here while a null
        // version prints as null.
        return m_type.toString() + " " + m_version;
    }
}
