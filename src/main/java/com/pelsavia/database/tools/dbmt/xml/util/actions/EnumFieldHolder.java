/*
 * Field handler that collects enumeration entries. Each value child element gets a ValueNode with
 * this holder as its parent, and entries passed to addValue are kept in insertion order.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.ValueNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public abstract class EnumFieldHolder extends FieldNodeHandler implements PropertyRoot
{
	private final List<EnumDataEntry> m_values;

	public EnumFieldHolder(AbstractFieldHolderNode<? extends ActionNodeContext> parent, String elemName, Attributes attr)
	{
		super(parent, elemName, attr);
		m_values = new ArrayList<EnumDataEntry>();
	}
	
	/**
	 * Copies the entries into a new array in insertion order. An empty list gives an empty array,
	 * and later additions do not change an array already returned.
	 */
	public EnumDataEntry[] getValues()
	{
		EnumDataEntry[] valueArray = new EnumDataEntry[m_values.size()];
		
		for(int i = 0; i < m_values.size(); i++)
			valueArray[i] = m_values.get(i);
							
		return valueArray;
	}
	
	public void addValue(EnumDataEntry entry)
	{
		m_values.add(entry);
	}
	
	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		// Other children, such as enable, go to the base field handler.
		if ("value".equals(elemName))
			return new ValueNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}
}
