/*
 * Acts as the root handler for a schema element and collects the properties reported to it. It
 * maps install, upgrade, pre-migrate, post-migrate, schema-migrate and keystore children to
 * DatabaseOperationNode, create to DatabaseCreationNode, and anything else to RecursiveNoOpNode.
 * Key/value pairs passed to addProperty are stored in a map and printed as key=value lines when
 * the schema element ends. Each getPropertyRoot chain in the workflow nodes ends at its root
 * "schema.<name>.<version>".
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropNode;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SchemaNode extends SubNodeAdapter implements PropertyRoot, PropNode {
    private final String m_name;
    private final String m_version;
    private final PrintStream m_out;
    private final Map<String, String> m_propertyMap = new HashMap<String, String>();


    public SchemaNode(final Attributes attr, final PrintStream out)
    {
        super("schema", attr);
        m_name = attr.getValue("name");
        m_version = attr.getValue("version");
        m_out = out;
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("install".equals(elemName) || "upgrade".equals(elemName) || "pre-migrate".equals(elemName) || "post-migrate".equals(elemName) || "schema-migrate".equals(elemName) || "keystore".equals(elemName)) {
            return new DatabaseOperationNode(this, elemName, attr);
        } else if ("create".equals(elemName)) {
            return new DatabaseCreationNode(this, attr);
        } else
            return new RecursiveNoOpNode(this, elemName, attr);
    }

    @Override
    public String getPropertyRoot()
    {
        // Missing name or version attributes appear as "null" in the root, for example
        // "schema.app.null".
        return "schema" + "." + this.m_name + "." + this.m_version;
    }
    
    public PrintStream getOut()
    {
        return m_out;
    }

    @Override
    public String path()
    {
        return "/schema";
    }

    @Override
    public void addProperty(final String key, final String value)
    {
        m_propertyMap.put(key, value);
    }

    @Override
    public void onEnd() throws SAXException
    {
        for (final Map.Entry<String, String> ent : m_propertyMap.entrySet()) {
            // String.valueOf turns a null value into "null", and CR and LF are escaped as \r and
            // \n so that a multi-line description stays on one output line.
            m_out.println(ent.getKey() + "=" + String.valueOf(ent.getValue()).replace("\r", "\\r").replace("\n", "\\n"));
        }
    }
}
