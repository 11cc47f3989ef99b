package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.gui.InteractorPage;
import com.pelsavia.database.tools.dbmt.gui.PageLayoutLogic;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

/**
 * Pairs a layout with a map from the layout's field ids to the data's field ids.
 */
public class GUILayoutSpec
{
	private static final Map<String,String> s_emptyMap = new HashMap<String, String>();

	private final PageLayoutLogic m_layout;
	private final Map<String, String> m_nameMap;
    private Dimension m_size = null;

	public GUILayoutSpec(PageLayoutLogic layout , Map<String, String> nameMap)
	{
		m_layout = layout;
		// A null map becomes a shared empty map, so lookups simply fall back to the id itself.
		m_nameMap = (nameMap == null) ? s_emptyMap : nameMap;
	}

    /**
     * <p>
     *  Layout the panel. In order to use the layout specification to perform
     *  binding name subsitution.
     * </p>
     *
     * @param data -- The data to be layed out.
     * @param page -- The page.
     */
	public void layoutPanel(InteractorData data , InteractorPage page)
	{
		// Creating the LayoutContext also creates and registers the page's bindings before the
		// layout runs.
		m_layout.layoutPanel(new LayoutContext(m_nameMap, page, m_layout, data));
		page.getContainerPanel().repaint();

        // Set the initial page size;
        page.setPageSize(getSize());
	}

    public final Dimension getSize()
    {
        return m_size;
    }

    public final void setSize(Dimension size)
    {
        m_size = size;
    }

}
