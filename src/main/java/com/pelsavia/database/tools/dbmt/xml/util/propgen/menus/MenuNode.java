/*
 * Acts as the root handler for a menu element. It creates SubMenuNode or ItemNode handlers for
 * child elements and collects the key/value pairs reported through addProperty into a map. When
 * the menu element ends, it prints those pairs as key=value lines to the given stream. Its
 * containerPath value "menu" is the prefix that submenu paths build on.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.menus;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Container;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MenuNode extends SubNodeAdapter implements Container {
    private final PrintStream m_out;
    /**
     * A later put with the same key replaces the earlier value, and HashMap gives no fixed print
     * order.
     */
    private final Map<String, String> m_propertyMap = new HashMap<String, String>();


    public MenuNode(final Attributes attr, final PrintStream out)
    {
        super("menu", attr);
        m_out = out;
    }

    @Override
    public String path()
    {
        return "/" + this.getElemName();
    }

    final public PrintStream getOut()
    {
        return m_out;
    }

    public String containerPath()
    {
        return "menu";
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("submenu".equals(elemName)) {
            return new SubMenuNode(this, attr);
        } else if ("item".equals(elemName)) {
            return new ItemNode(this, attr);
        } else
            return super.nextNode(elemName, attr);
    }

    @Override
    public void addProperty(String key, String value)
    {
        m_propertyMap.put(key, value);
    }

    @Override
    public void onEnd() throws SAXException
    {
        // Printing waits until the end so that properties added by nested elements are included;
        // values are written without escaping.
        for (final Map.Entry<String, String> ent : m_propertyMap.entrySet()) {
            m_out.println(ent.getKey() + "=" + ent.getValue());
        }
    }

}
