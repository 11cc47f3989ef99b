package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.gui.dialogs.GUIInteractorXMLParserHandler;
import com.pelsavia.database.tools.dbmt.gui.dialogs.GUILayoutSpec;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Holds the layouts read from the layout XML resources: per action path, one layout per wizard
 * page, or one layout for a dialog.
 */
public final class LayoutManager
{
    /**
     * Action path to page id to layout. The parser handler writes into both maps, and the class
     * lock guards them.
     */
    private static final Map<String, Map<String, GUILayoutSpec>> s_wizardMap = new HashMap<String, Map<String, GUILayoutSpec>>();
    private static final Map<String, GUILayoutSpec> s_dialogMap = new HashMap<String, GUILayoutSpec>();

    private LayoutManager()
    {
    }

    /**
     * @return the dialog's layout, or the default layout when none is registered
     */
    public static synchronized GUILayoutSpec getDialogLayout(String actionPath)
    {
        GUILayoutSpec spec = s_dialogMap.get(actionPath);
        // A new default spec on each call; it is neither cached nor registered.
        return (spec == null) ? createDefault() : spec;
    }

    /**
     * @return the wizard page's layout, or the default layout when none is registered
     */
    public static synchronized GUILayoutSpec getWizardLayout(String actionPath, String pageId)
    {
        Map<String, GUILayoutSpec> pages = s_wizardMap.get(actionPath);
        GUILayoutSpec spec = (pages == null) ? null : pages.get(pageId);
        return (spec == null) ? createDefault() : spec;
    }

    private static GUILayoutSpec createDefault()
    {
        return new GUILayoutSpec(GuiWizardRunner.DEFAULT_LAYOUT, null);
    }

    /**
     * Parses a layout XML resource found through the system class loader. A missing resource or a
     * parse error is logged; what was read before the error is kept.
     */
    public static synchronized void addFromResource(String resource)
    {
        // ClassLoader resource names take no leading slash, e.g. "layouts/x.xml", not
        // "/layouts/x.xml".
        try (InputStream input = ClassLoader.getSystemResourceAsStream(resource))
        {
            if (input == null)
            {
                DBMTLogger.error(Channel.DEV, "Unable to find the layout resource " + resource);
                return;
            }
            // The handler writes straight into the shared maps, so pages read before a parse error
            // stay registered.
            SAXParserFactory.newInstance().newSAXParser().parse(input,
                    new GUIInteractorXMLParserHandler(s_wizardMap, s_dialogMap));
        }
        catch (Exception e)
        {
            // Also reached when closing the stream fails.
            DBMTLogger.error(Channel.USER, "Unable to load layouts from " + resource + ": " + e, e);
        }
    }

    /**
     * Adds every resource named in the comma-separated value of the application property.
     */
    public static void addFromProperty(String propName)
    {
        // Not synchronized itself. Each addFromResource call takes the lock separately, so readers
        // may see a partly loaded set between resources.
        String resources = ApplicationProperties.getProps().getProperty(propName);
        if (resources == null)
        {
            DBMTLogger.warn(Channel.DEV, "No layout resources set in property " + propName);
            return;
        }
        // Entries are trimmed and blanks skipped, e.g. " a.xml, ,b.xml" loads "a.xml" then
        // "b.xml".
        for (String resource : resources.split(","))
        {
            if (!resource.trim().isEmpty())
                addFromResource(resource.trim());
        }
    }
}
