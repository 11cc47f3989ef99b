/*
 * On start, the node copies the template whose id matches this element from the action manager,
 * remapping each ValueDef to the holder's property root. Remap children then change or rename
 * entries in that copy. On end every remaining entry is added to the parent holder, so remaps
 * count only because they end before this node ends.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A node for representing a template reference.   This handler will copy the 
 * field information from the template with the reference id and add it to the parent.
 * Modification is supported via the remap node.
 *
 */
public class ReferenceNode extends SubNode<AbstractFieldHolderNode<?>>
{
	private final String m_id;
	/**
	 * Working copy of the template fields, keyed by field id, that remap children edit.
	 */
	private Map<String, ValueDef> m_templateFields;

	public ReferenceNode(AbstractFieldHolderNode<?> parent, Attributes attr)
	{
		super(parent, "reference", attr);
		m_templateFields = new HashMap<String, ValueDef>();
		m_id = attr.getValue("id");
	}

	public String getId()
	{
		return m_id;
	}

	@Override
	public void onStart() throws SAXException
	{
		// The action manager is reached through the field holder's parent context.
		Map<String, ValueDef> templates = getParent().getParent().getActionManager().getTemplate(getId());
		if (templates == null)
		{
			// A missing template is only logged. The map stays empty, so onEnd adds nothing.
			DBMTLogger.error(Channel.DEV, "No template found for id " + getId());
		}
		else
		{
			String propertyRoot = getParent().getPropertyRoot();
			for (Map.Entry<String, ValueDef> entry : templates.entrySet())
			{
				ValueDef def = entry.getValue();
				// Stores the copy returned by remapToProperty under the template's field id.
				m_templateFields.put(entry.getKey(), def.remapToProperty(propertyRoot));
			}
		}
	}
	
	@Override
	public void onEnd() throws SAXException
	{
		for (Map.Entry<String, ValueDef> values : m_templateFields.entrySet())
		{
			getParent().addField(values.getKey(), values.getValue());
		}
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		if ("remap".equals(elemName))
			return new RemapNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	public ValueDef getValueDef(String id)
	{
		return m_templateFields.get(id);
	}
	
	public void replaceTemplateField(String oldId, String newId, ValueDef valueDef)
	{
		String id = oldId;
		// With a new id the old key is removed first, so the field moves. Without one, the entry
		// under oldId is replaced in place. Example: oldId host and newId server leave only
		// server.
		if (newId != null)
		{
			m_templateFields.remove(oldId);
			id = newId;
		}

		m_templateFields.put(id, valueDef);
	}
	
	
}
