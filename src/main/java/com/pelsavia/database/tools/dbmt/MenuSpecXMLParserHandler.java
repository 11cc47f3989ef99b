/*
 * SAX handler that turns menu XML into a MenuSpec tree. Submenu elements become action sets and
 * item elements become action objects, each added to the innermost open submenu or to the spec's
 * top-level list. Two parallel stacks track the open submenus, and their ids feed the property
 * keys built for names and descriptions. The menu element itself adds nothing, and any other
 * element is ignored.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.gui.MenuSpec;
import com.pelsavia.database.tools.dbmt.gui.MenuSpec.DecoratedActionObject;
import com.pelsavia.database.tools.dbmt.gui.MenuSpec.DecoratedActionSet;
import com.pelsavia.database.tools.dbmt.gui.MenuSpec.DecoratedObject;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MenuSpecXMLParserHandler extends DefaultHandler {

    /**
     * XML Tag and Attribute Constants.
     */
    public static final String ELEM_MENU = "menu";
    public static final String ELEM_SUBMENU = "submenu";
    public static final String ELEM_ITEM = "item";

    public static final String ATTR_ID = "id";
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_DESC = "desc";
    public static final String ATTR_CLASS = "class";
    public static final String ATTR_ACTION = "action";

    private final MenuSpec m_menuSpec;

    /**
     * List obtained from the spec at construction; top-level entries are added to it directly.
     */
    private final List<DecoratedObject> m_topLevelObjects;

    /**
     * Kept the same length as m_nameStack by push and pop; the last entry is the innermost open
     * submenu.
     */
    private final List<DecoratedActionSet> m_nodeStack = new ArrayList<DecoratedActionSet>();
    private final List<String> m_nameStack = new ArrayList<String>();

    public MenuSpecXMLParserHandler(MenuSpec menuSpec) {
        m_menuSpec = menuSpec;
        m_topLevelObjects = m_menuSpec.getTopLevelEntries();
    }

    /**
     * Returns the list new entries go into: the spec's top-level list when no submenu is open,
     * otherwise the sub-object list of the innermost one.
     */
    public List<DecoratedObject> currentNode() {
        if (m_nodeStack.isEmpty()) {
            return m_topLevelObjects;
        } else {
            return ((m_nodeStack.get(m_nodeStack.size() - 1)).getSubObjects());
        }
    }

    private void push(String name, DecoratedActionSet node) {
        m_nameStack.add(name);
        m_nodeStack.add(node);
    }

    private void pop() {
        m_nameStack.remove(m_nameStack.size() - 1);
        m_nodeStack.remove(m_nodeStack.size() - 1);
    }

    /**
     * Builds menu followed by each open submenu id, e.g. open submenus file then recent give
     * menu.file.recent.
     */
    private String getPropertyPath() {
        StringBuffer sb = new StringBuffer(ELEM_MENU);
        for (String name : m_nameStack) {
            sb.append(".").append(name);
        }
        return sb.toString();
    }

    private String getItemNameProperty(String id) {
        // For example, item id open inside submenu file gives menu.file.item.open.name.
        return getPropertyPath() + "." + ELEM_ITEM + "." + id + ".name";
    }

    private String getItemDescProperty(String id) {
        return getPropertyPath() + "." + ELEM_ITEM + "." + id + ".desc";
    }

    private String getMenuNameProperty(String id) {
        // Submenu keys leave out the item segment, e.g. id edit at top level gives menu.edit.name.
        return getPropertyPath() + "." + id + ".name";
    }

    private String getMenuDescProperty(String id) {
        return getPropertyPath() + "." + id + ".desc";
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#startElement(String, String, String, Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String id = attributes.getValue(ATTR_ID);
        // Matching uses qName, so a prefixed name such as m:submenu is not recognized.
        if (!qName.equals(ELEM_MENU)) {
            if (qName.equals(ELEM_SUBMENU)) {
                // Keys are built before the push, so a submenu's own name and description keys use
                // its parent's path. A missing id shows up as null in the keys.
                DecoratedActionSet actionSet = m_menuSpec.createDecoratedActionSet(getMenuNameProperty(id),
                        getMenuDescProperty(id), new ArrayList<DecoratedObject>());
                currentNode().add(actionSet);
                push(attributes.getValue(ATTR_ID), actionSet);
            } else if (qName.equals(ELEM_ITEM)) {
                String actionString = attributes.getValue(ATTR_ACTION);
                DecoratedActionObject actionObject = m_menuSpec.createDecoratedActionObject(getItemNameProperty(id),
                        getItemDescProperty(id), actionString);
                currentNode().add(actionObject);
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }

    /**
     * @see org.xml.sax.helpers.DefaultHandler#endElement(String, String, String)
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Only a submenu end pops, matching the only element that pushes; item and menu ends leave
        // the stacks alone.
        if (qName.equals(ELEM_SUBMENU)) {
            pop();
        }
    }

}
