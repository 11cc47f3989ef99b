/*
 * Builds a MenuDefinition, tied to the shared MenuActionMap, by SAX-parsing an XML resource found
 * through the system class loader. The root link hands each menu element to a MenuNode that fills
 * the definition; other root elements get no handler.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.MenuActionMap;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.menu.nodes.MenuNode;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class MenuLoader {

    public MenuLoader() {
    }

    /**
     * Always returns the definition. A missing resource or any parse error is logged, and the
     * definition comes back as filled so far, possibly empty.
     */
    public MenuDefinition loadFromResource(String resourceName) {
        MenuDefinition menuDef = new MenuDefinition(MenuActionMap.inst());
        try {
            final SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            InputStream input = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
            if (input == null) {
                DBMTLogger.error(Channel.DEV, "Unable to find the resource (" + resourceName + ") from property " + resourceName);
            } else {
                parser.parse(input, new SimpleHandler(getRootHandler(menuDef)));
            }
        } catch (Throwable e) {
            DBMTLogger.error(Channel.USER, "Unable to load menu from " + resourceName + ": " + e);
            e.printStackTrace();
        }
        return menuDef;
    }

    /**
     * Builds a new link per call, bound to the given definition, so separate loads fill separate
     * definitions.
     */
    private static NodeLink getRootHandler(final MenuDefinition menuDef) {
        return new NodeLink() {
            public NodeHandler nextNode(String elemName, Attributes attr) {
                if ("menu".equals(elemName)) {
                    return new MenuNode(menuDef, attr);
                }
                return null;
            }

            public String path() {
                return "";
            }
        };
    }
}
