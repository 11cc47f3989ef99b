/*
 * SAX handler that turns a layout description into GUILayoutSpec entries in two maps supplied by
 * the caller: dialogs keyed by action, and wizards keyed by action to a map of page id to spec.
 * startElement records the attributes of the open wizard, dialog or page in the active fields and
 * collects map elements into a name map. endElement builds the spec from those fields, stores it
 * and clears them. Pages read the action and size of their enclosing wizard, so a page must sit
 * inside a wizard and map elements inside a page or dialog.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.MissingRequiredAttributeException;
import com.pelsavia.database.tools.dbmt.gui.GuiWizardRunner;
import com.pelsavia.database.tools.dbmt.gui.PageLayoutLogic;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GUIInteractorXMLParserHandler extends DefaultHandler
{
    private static enum Elem
    {
        LAYOUT("layout"),
        WIZARD("wizard"),
        PAGE("page"),
        DIALOG("dialog"),
        MAP("map");

        private final String m_string;

        Elem(String string)
        {
            m_string = string;
        }

        /**
         * Overload taking the tag name, so an element name can be compared with a constant
         * directly; it does not override Object.equals.
         */
        public boolean equals(String elemName)
        {
            return m_string.equals(elemName);
        }
    }

    private static enum Attr
    {
        ACTION("action"),
        ID("id"),
        CLASS("class"),
        FROM("from"),
        TO("to"),
        SIZE("size")
        ;

        private final String m_string;

        Attr(String string)
        {
            m_string = string;
        }

        /**
         * Required form: an absent attribute raises MissingRequiredAttributeException naming it.
         */
        public String value(Attributes attr)throws MissingRequiredAttributeException
        {
            String val;
            val = attr.getValue(m_string);
            if(val == null) throw new MissingRequiredAttributeException(m_string);
            return val;
        }

        /**
         * Optional form: an absent attribute yields defVal.
         */
        public String value(Attributes attr, String defVal)
        {
            String val;

            val = attr.getValue(m_string);
            if(val == null) return defVal;
            return val;
        }
    }

    private final Map<String, Map<String, GUILayoutSpec>> m_wizMap;
    private final Map<String, GUILayoutSpec> m_dlgMap;

    /**
     * Page id to spec for the wizard being read; this same map is stored in m_wizMap when the
     * wizard ends.
     */
    private Map<String, GUILayoutSpec> m_activePageMap;
    private String m_activeAction;
    private String m_activeClassName;
    private String m_activePageId;
    /**
     * Size text of the current wizard or dialog, or null when none was given; pages use their
     * wizard's value.
     */
    private String m_size;

    private Map<String, String> m_activeNameMap;

    public GUIInteractorXMLParserHandler(Map<String, Map<String, GUILayoutSpec>> wizMap,
                                         Map<String, GUILayoutSpec> dlgMap)
    {
        m_wizMap = wizMap;
        m_dlgMap = dlgMap;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException
    {
        try
        {
            if(Elem.WIZARD.equals(qName))
            {
                // A fresh page map per wizard keeps the pages of different wizards apart.
                m_activePageMap = new HashMap<String, GUILayoutSpec>();
                m_activeAction = Attr.ACTION.value(attr);
                m_size = Attr.SIZE.value(attr, null);
            }
            else if(Elem.DIALOG.equals(qName))
            {
                m_activeAction = Attr.ACTION.value(attr);
                m_activeClassName = Attr.CLASS.value(attr);
                m_activeNameMap = new HashMap<String, String>();
                m_size = Attr.SIZE.value(attr, null);
            }
            else if(Elem.PAGE.equals(qName))
            {
                m_activePageId = Attr.ID.value(attr);
                m_activeClassName = Attr.CLASS.value(attr);
                m_activeNameMap = new HashMap<String, String>();
            }
            else if(Elem.MAP.equals(qName))
            {
                // Needs an open page or dialog, which created m_activeNameMap; a repeated from
                // value replaces the earlier mapping.
                m_activeNameMap.put(Attr.FROM.value(attr) , Attr.TO.value(attr));
            }
        }
        catch(MissingRequiredAttributeException e)
        {
            DBMTLogger.error(Channel.DEV, "Required attribute " + e.getAttribute() + " missing on element " + qName);
            // Rethrowing as SAXException stops the parse at the first missing required attribute.
            throw new SAXException("Required attribute " + e.getAttribute() + " missing on element " + qName);
        }

        super.startElement(uri, localName, qName, attr);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        super.endElement(uri, localName, qName);

        if(Elem.WIZARD.equals(qName))
        {
            // A later wizard with the same action replaces the earlier entry.
            m_wizMap.put(m_activeAction , m_activePageMap);
            m_activeAction = null;
            m_size = null;
        }
        else if(Elem.DIALOG.equals(qName))
        {
            Map<String, String> nameMap = new HashMap<String, String>();
            // Copied so the spec keeps its own map after the active one is dropped.
            nameMap.putAll(m_activeNameMap);
            // A class that cannot be loaded or used still yields a spec, with the default layout
            // in its place.
            GUILayoutSpec spec = new GUILayoutSpec(createLayoutClass(m_activeClassName, m_activeAction), nameMap);
            spec.setSize(parseDimension(m_size));
            m_dlgMap.put(m_activeAction, spec);
            m_activeAction = null;
            m_activeNameMap = null;
            m_size = null;
        }
        else if(Elem.PAGE.equals(qName))
        {
            Map<String, String> nameMap = new HashMap<String, String>();
            nameMap.putAll(m_activeNameMap);
            GUILayoutSpec spec = new GUILayoutSpec(createLayoutClass(m_activeClassName, m_activeAction), nameMap);
            spec.setSize(parseDimension(m_size));
            // The size comes from the enclosing wizard's attribute; a page element's own
            // attributes give no size.
            m_activePageMap.put(m_activePageId , spec);
            m_activePageId = null;
            m_activeNameMap = null;
        }
    }

    private Dimension parseDimension(String sizeString)
    {
        if (sizeString == null)
        {
            return null;
        }
        // Width and height are split on the letter x: "640x480" gives Dimension(640, 480).
        StringTokenizer tokenizer = new StringTokenizer(sizeString, "x");
        try
        {
            String width = tokenizer.nextToken();
            String height = tokenizer.nextToken();
            return new Dimension(Integer.parseInt(width), Integer.parseInt(height));
        }
        catch (Throwable e)
        {
            // Reached on any failure: "640" alone makes the second nextToken throw and "axb" fails
            // parseInt, both ending in null. Tokens after the second are ignored.
            DBMTLogger.error(Channel.DEV, "Unable to parser size string " + sizeString);
            return null;
        }
    }

    /**
     * Loads className by reflection, creates it with its no-argument constructor and checks that
     * it is a PageLayoutLogic. On a missing class, a failed instantiation, an access error or the
     * wrong type, it logs a localized user message naming the class and action. It then returns
     * GuiWizardRunner.DEFAULT_LAYOUT instead of throwing, so one bad entry does not stop the
     * parse.
     */
    private PageLayoutLogic createLayoutClass(String className, String actionName)
    {
        Class<?> cls = null;
        Object obj;

        try
        {
            cls = Class.forName(className);
            obj = null;
        }
        catch(ClassNotFoundException e)
        {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.layout.error.classnotfound" ,
                                                                                       new String[] {className , actionName}));
            return GuiWizardRunner.DEFAULT_LAYOUT;
        }
        
        try
        {
            obj = cls.newInstance();
        }
        catch(InstantiationException e)
        {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.layout.error.cantinstantiate" ,
                                                                                       new String[] {className , actionName}));
            return GuiWizardRunner.DEFAULT_LAYOUT;
        }
        catch(IllegalAccessException e)
        {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.layout.error.illegalaccess" ,
                                                                                       new String[] {className , actionName}));
            return GuiWizardRunner.DEFAULT_LAYOUT;
        }

        if(obj instanceof PageLayoutLogic)
        {
            return (PageLayoutLogic) obj;
        }
        else
        {
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.layout.error.notasubclass" ,
                                                                                       new String[] {className ,
                                                                     PageLayoutLogic.class.getSimpleName(), actionName}));
            return GuiWizardRunner.DEFAULT_LAYOUT;
        }

    }
}
