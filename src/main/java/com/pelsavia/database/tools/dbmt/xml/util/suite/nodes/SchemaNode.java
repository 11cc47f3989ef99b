/*
 * Handles a schema element inside a suite. The constructor reads the name, version and required
 * attributes, and onStart builds a schema info from them and passes it to the parent suite, which
 * files it as required or optional.
 */
package com.pelsavia.database.tools.dbmt.xml.util.suite.nodes;

import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for 'schema' nodes
 */
public class SchemaNode extends SubNode<SuiteNode> {

    private final String m_type;
    private final String m_version;
    private final boolean m_required;
    
    public SchemaNode(SuiteNode parent, Attributes attr) {
        super(parent, "schema", attr);
        // The name is upper-cased, so 'core' and 'CORE' give the same schema type.
        m_type = attr.getValue("name").toUpperCase();
        m_version = attr.getValue("version");
        // Schemas are required unless explicitly marked required="false"
        m_required = !Boolean.toString(false).equalsIgnoreCase(attr.getValue("required"));
    }

    
    /**
     * {@inheritDoc}
     */
    public void onStart() throws SAXException {
        SchemaInfoImpl info = SchemaInfoImpl.create(m_type, m_version);
        getParent().addSchema(m_required, info);
    }

    
}
