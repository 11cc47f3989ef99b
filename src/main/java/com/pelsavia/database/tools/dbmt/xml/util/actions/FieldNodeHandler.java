/*
 * Handles a field element by collecting enable tests from its enable children. On end it gives the
 * parent a ValueDef built from the type, id and default, then the tests under the same id.
 * Subclasses supply the TypeDef and may override the field type id, which appears in both the
 * ValueDef and the property root.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.TranslatedDecoratedSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.EnableNode;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;

/**
 * Base node handler for a field; on end it registers the field and its
 * enable tests with the parent.
 *
 */
public abstract class FieldNodeHandler extends TranslatedDecoratedSubNode<AbstractFieldHolderNode<?>> implements TestContainerInterface
{

	private final String m_default;
	private final Collection<FieldTester> m_tests;
	
	public FieldNodeHandler(AbstractFieldHolderNode<?> parent, String elemName, Attributes attr)
	{
		super(parent, elemName, attr);
		// Null when the element has no default attribute.
		m_default = attr.getValue("default");
		m_tests = new ArrayList<FieldTester>();
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		if ("enable".equals(elemName))
			return new EnableNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}
	
	@Override
	public String getPropertyRoot()
	{
		// Example: with a parent root of a.b, the type id fld and the id user, the result is
		// a.b.fld.user.
		return getParent().getPropertyRoot() + "." + getFieldTypeId() + "." + getId();
	}
	
	public String getFieldTypeId()
	{
		return "fld";
	}
	
	@Override
	public void onEnd()
	{
		// The field is added before its tests, and both calls use getId, so the two registrations
		// share one key.
		this.getParent().addField(this.getId(), 
				new ValueDef(this.getParent().getPropertyRoot(), this.getFieldTypeId(), getId(), getTypeDef(), m_default));
		this.getParent().addTests(getId(), m_tests);
	}
	
	public abstract TypeDef getTypeDef();

	/**
	 * Returns the live list, not a copy.
	 */
	public final Collection<FieldTester> getTests()
	{
		return m_tests;
	}
	
	@Override
	public final void addTest(FieldTester test)
	{
		m_tests.add(test);
	}
}
