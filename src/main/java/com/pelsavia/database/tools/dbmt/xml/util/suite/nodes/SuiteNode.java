package com.pelsavia.database.tools.dbmt.xml.util.suite.nodes;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.tools.dbmt.ProductId;
import com.pelsavia.database.tools.dbmt.ProductInfo;
import com.pelsavia.database.tools.dbmt.ProductInfoImpl;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;

import java.util.Collection;
import java.util.HashSet;

import org.xml.sax.Attributes;

/**
 * Root handler for product suite descriptor XML file.
 */
public class SuiteNode extends RootNodeAdapter {

    /**
     * Sets, so a schema listed twice under the same requirement is kept once, as far as SchemaInfo
     * equality allows.
     */
    private final Collection<SchemaInfo> m_reqSchemas = new HashSet<SchemaInfo>();
    private final Collection<SchemaInfo> m_optSchemas = new HashSet<SchemaInfo>();
    
    private final ProductInfo m_info;
    
    /**
     * Create new root handler for the product suite descriptor XML file.
     * @param attr Attributes of the root element. 
     */
    public SuiteNode(Attributes attr) {
        super("suite");
        // Both attributes are required: valueOf needs an exact enum constant name and throws on an
        // unknown or missing type.
        ProductSuiteType type = ProductSuiteType.valueOf(attr.getValue("type"));
        ProductVersion version = ProductVersion.fromString(attr.getValue("version"));
        
        ProductId id = new ProductId(type, version);
        
        m_info = new ProductInfoImpl(id);
    }

    
    /**
     * Determine child handler for a child element.
     * @param elemName Name of the element.
     * @param attr Element attributes.
     * @return Child handler for the element.
     */
    public NodeHandler nextNode(String elemName, Attributes attr) {
        // Only "schema" children are handled here; any other element goes to the base adapter.
        if ("schema".equals(elemName)) {
            return new SchemaNode(this, attr);
        }
        else {
            return super.nextNode(elemName, attr);
        }
    }
    
    
    /**
     * Called by each SchemaNode as it starts; the schema goes into exactly one of the two sets, by
     * its required flag.
     */
    public void addSchema(boolean required, SchemaInfo info) {
        if (required)
            m_reqSchemas.add(info);
        else
            m_optSchemas.add(info);
    }
    

    /**
     * {@inheritDoc}
     */
    public void onEnd() {
        // Schemas are buffered until the root element ends, so the product info only holds them
        // once the whole file has been read.
        m_info.getRequiredSchemas().addAll(m_reqSchemas);
        m_info.getOptionalSchemas().addAll(m_optSchemas);
    }
    
    
    /**
     * Holds no schemas until onEnd has run.
     */
    public final ProductInfo getInfo() {
        return m_info;
    }

}
