/*
 * Base for identifiable sub-nodes that keep the title and desc attributes as name and description
 * keys.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.xml.util.IdentifiableSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;

import org.xml.sax.Attributes;

public abstract class DecoratedSubNode <T extends NodeHandler> extends IdentifiableSubNode<T>
{
	private final String m_nameKey;
	private final String m_descKey;
	
	public DecoratedSubNode(T parent, String elemName, Attributes attr)
	{
		super(parent, elemName, attr);
		// Attributes.getValue returns null when an attribute is absent, so either key may be null.
		m_nameKey = attr.getValue("title");
		m_descKey = attr.getValue("desc");
	}

	@Override
	public String getPropertyRoot()
	{
		// Returns null because this base defines no property root of its own.
		return null;
	}
	
	/**
	 * @return the descKey
	 */
	public final String getDesc()
	{
		return m_descKey;
	}

	/**
	 * @return the nameKey
	 */
	public final String getName()
	{
		return m_nameKey;
	}
}
