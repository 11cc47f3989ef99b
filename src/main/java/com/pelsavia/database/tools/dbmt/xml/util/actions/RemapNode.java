/*
 * Changes one template field inside a reference. setDefault and setNewId may be called before end,
 * and value children get a ValueRemapNode. On end the field is rebuilt from the reference's
 * current ValueDef and put back under the old id or the new one.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RemapNode extends SubNode<ReferenceNode>
{

	private final String m_id;
	/**
	 * Both stay null unless set, and null means keep the template's default or id.
	 */
	private String m_default = null;
	private String m_newId = null;
	
	public RemapNode(ReferenceNode parent, Attributes attr)
	{
		super(parent, "remap", attr);
		m_id = attr.getValue("id");
	}

	public String getDefault()
	{
		return m_default;
	}

	public void setDefault(String defaultValue)
	{
		m_default = defaultValue;
	}
	public String getNewId()
	{
		return m_newId;
	}

	public void setNewId(String newId)
	{
		m_newId = newId;
	}

	public String getId()
	{
		return m_id;
	}
	
	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		if ("value".equals(elemName))
			return new ValueRemapNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}
	
	@Override
	public void onEnd() throws SAXException
	{
		// The override is built before the replace because the replace may remove the entry under
		// m_id.
		getParent().replaceTemplateField(m_id, m_newId, createOverrideValueDef(getParent().getValueDef(m_id)));
	}
	
	private ValueDef createOverrideValueDef(ValueDef valueDef)
	{
		String defaultValue = m_default;
		String id = m_id;
		if (m_newId != null)
			id = m_newId;
		// Without a default only the id changes; otherwise both the id and the default are
		// replaced. Example: id port, new id dbPort and default 5432 give remapToId("dbPort",
		// "5432").
		if (defaultValue == null)
		{
			return valueDef.remapToId(id);
		}
		else
		{
			return valueDef.remapToId(id, defaultValue);
		}
	}

}
