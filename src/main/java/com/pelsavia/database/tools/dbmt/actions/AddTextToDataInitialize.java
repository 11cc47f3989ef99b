/*
 * Page initializer that, when a wizard page is initialized, asks that page's data to set text for
 * the stored ids using the current job properties.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Add Text to a specific page's data
 */
public class AddTextToDataInitialize implements TransitionMap.PageInitializer
{
	private static final Properties EMPTY_PROPERTEIS = new Properties();
	
	private final List<String>  m_idList = new ArrayList<String>();
	private final Properties m_properties = new Properties();

	AddTextToDataInitialize(String[] ids)
	{
		this(ids, EMPTY_PROPERTEIS);
	}
	
	/**
	 * The ids and the given properties are copied, so later changes to the caller's array or
	 * Properties object do not reach this initializer.
	 */
	AddTextToDataInitialize(String[] ids,Properties props)
	{
		for(String id: ids)
		{
			m_idList.add(id);
		}
		m_properties.putAll(props);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelsavia.database.tools.dbmt.actions.TransitionMap.PageInitializer#initializePage(com.pelsavia.database.tools
	 * .dbmt.actions.JobProperties, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String)
	 */
	@Override
	public String initializePage(JobProperties properties, WizardInteractorData data, String page) throws InteractorDataError
	{
		data.getPageData(page).setText(m_idList, properties);
		return null;
	}

}
