/*
 * Context handed to a PageLayoutLogic while it lays out one page. Construction fills the page's
 * binding map with one binding per field, made by the layout logic, and its text map with a
 * read-only text area per text id. Lookups by field id first translate the id through the name map
 * and leave unmapped ids unchanged. That lets a layout written against generic ids address the
 * fields of any data definition.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.gui.InteractorPage;
import com.pelsavia.database.tools.dbmt.gui.PageLayoutLogic;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * <p>
 * Class used to be passed to the layout engine as context into
 * GUI.
 * </p>
 *
 */
public final class LayoutContext
{
	private final Map<String, String> m_nameMap;
	private final InteractorPage m_page;
	private final InteractorData m_data;
    private final Map<String, JTextArea> m_deadLetterTextAreas = new HashMap<String, JTextArea>();

	public LayoutContext(Map<String, String> nameMap, InteractorPage page, PageLayoutLogic logic, InteractorData data)
	{
		m_nameMap = nameMap;
		m_page = page;
		m_data = data;

		for(String fieldId : data.getFieldIds())
		{
			ComponentBinding binding = logic.createBinding(data, fieldId , page);
            // Stored under the raw field id; getBinding maps a virtual id to that raw id before
            // reading the page. The bindings therefore exist before the layout logic runs.
            page.getBindingMap().put(fieldId, binding);
		}

        for(String textId : data.getTextIds())
        {
            page.getTextBindingMap().put(textId, createTextField(data, textId));
        }
	}

    private JTextArea createTextField(InteractorData data, String textId)
    {
        JTextArea textArea = new JTextArea();
        LayoutContext.initializeTextArea(textArea);
        textArea.setText(data.getText(textId));
        return textArea;
    }

    public static void initializeTextArea(JTextArea textArea)
    {
        // Styles the area like a label: panel background, label font, not editable, two rows,
        // word-wrapped.
        textArea.setBackground(UIManager.getColor("Panel.background"));
        textArea.setEditable(false);
        textArea.setRows(2);
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setFont(UIManager.getFont("Label.font"));
    }

    /**
     * <p>
     * Does this field exist. Note that the mapped name is used. This allows you to determine
     * whether a field exists within a wizard dialogs context. That is, is it being used or
     * is it being ignored?
     * </p>
     */
	public final boolean doesFieldExist(String fieldId)
	{
		String actualFieldName = getMappedId(fieldId);
		return m_data.getDef().doesFieldExit(actualFieldName);
	}

	public final Object getValue(String fieldId) throws InteractorDataError
	{
		return m_data.getValue(getMappedId(fieldId));
	}

	public final String getName(String fieldId)
	{
		return m_data.getTitle(getMappedId(fieldId));
	}

	public final String getDesc(String fieldId)
	{
		return m_data.getDesc(getMappedId(fieldId));
	}

	public final ComponentBinding getBinding(String fieldId)
	{
		return m_page.getBinding(getMappedId(fieldId));
	}

    public final JTextArea getTextArea(String textId)
    {
        // Text ids are looked up without name mapping, unlike field ids.
        JTextArea textArea = m_page.getTextBindingMap().get(textId);

        if(textArea != null)
        {
            return textArea;
        }

        // An unknown id gets a placeholder area, created once per id in this context and reused
        // afterwards. An error is logged when it is created and a warning on every use.
        textArea = m_deadLetterTextAreas.get(textId);
        if(textArea == null)
        {
            DBMTLogger.error(Channel.DEV, "Text are not set: " + textId);
            textArea = new JTextArea();
            initializeTextArea(textArea);
            m_deadLetterTextAreas.put(textId, textArea);
        }

        DBMTLogger.warn(Channel.DEV, "Using dead letter text area: " + textId);
        return textArea;
    }

	public final JPanel getContentPane()
	{
		return m_page.getContentPanel();
	}

	public final int getFieldCount()
	{
		return m_data.getFieldCount();
	}
	
	protected final String getMappedId(String virtualId , Map<String, String> map)
	{
		String id = map.get(virtualId);
		// A missing key falls back to the id itself: with {"login":"user"}, "login" becomes "user"
		// and "port" stays "port".
		if(id == null) return virtualId;
		return id;
	}

	protected final String getMappedId(String virtualId)
	{
		return getMappedId(virtualId , m_nameMap);
	}

	public final Iterable<String> getAllFieldIds()
	{
		Collection<String> mappedKeys = new ArrayList<String>();
		Map<String, String> reverseLookupMap = new HashMap<String, String>();

		for(Map.Entry<String, String> entry : m_nameMap.entrySet())
		{
			// Inverts the name map; if two virtual ids share one real id, which one wins depends
			// on HashMap iteration order.
			reverseLookupMap.put(entry.getValue() , entry.getKey());
		}

		for(String rawName : m_data.getDef().getKeys())
		{
			// Reports definition keys under their virtual names: with {"login":"user"}, key "user"
			// is listed as "login" and unmapped keys appear as themselves.
			mappedKeys.add(getMappedId(rawName, reverseLookupMap));
		}
		return mappedKeys;
	}

    public char getMnemonic(String fieldId)
    {
        return m_data.getMnemonic(getMappedId(fieldId, m_nameMap));
    }

    public Action getNextAction()
    {
        return m_page.getNextAction();
    }
}
