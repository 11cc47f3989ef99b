/*
 * Base for XML handlers whose child elements declare input fields. nextNode maps each field
 * element name to its handler, and those handlers report back through addField and addTests, which
 * subclasses implement. addFieldDepenencies turns a field's tests into reverse links in the data
 * definition's dependency map, so each field that a test reads lists the field whose tests read
 * it. The context class comes from the parent context.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataDef;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.TranslatedDecoratedSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.BoolNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.EnumNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.IntNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.SelectNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.StringNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.TextNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;

public abstract class AbstractFieldHolderNode <T extends ActionNodeContext> extends TranslatedDecoratedSubNode<T>
{

	public AbstractFieldHolderNode(T parent, String elemName, Attributes attr)
	{
		super(parent, elemName, attr);
	}

	public abstract void addTests(String fieldId, Collection<FieldTester> tests);
	public abstract void addField(String fieldId, ValueDef valueDef);
	
	/**
	 * Collects the union of the fields read by all tests. The set merges duplicates, and an empty
	 * collection gives an empty set.
	 */
	private static Collection<String> getTestDependencies(Collection<FieldTester> tests)
	{
		Set<String> deps = new HashSet<String>();
		for (FieldTester test : tests)
		{
			deps.addAll(test.getFields());
		}
		return deps;
	}

	
	/**
	 * Records fieldName as a dependent of every field its tests read. Example: if the tests on
	 * field b read a and c, the map gains a -> {b} and c -> {b}, merged into any sets already
	 * there.
	 */
	protected static void addFieldDepenencies(InteractorDataDef dataDef, String fieldName, Collection<FieldTester> tests)
	{
		Collection<String> depFields;

		for (String field : getTestDependencies(tests))
		{
			depFields = dataDef.getDependencyMap().get(field);
			
			// The dependent set is created the first time a field is seen and stored in the map,
			// so later calls add to the same set.
			if (depFields == null)
			{
				depFields = new HashSet<String>();
				dataDef.getDependencyMap().put(field, depFields);
			}
			
			depFields.add(fieldName);
		}
	}

	
	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		// password and string both use StringNode, and the boolean flag is false only for
		// password.
		if ("password".equals(elemName))
			return new StringNode(this, attr, false);

		if ("string".equals(elemName))
			return new StringNode(this, attr, true);
		
		if ("int".equals(elemName))
			return new IntNode(this, attr);
		
		if ("bool".equals(elemName))
			return new BoolNode(this, attr);
		
		if ("file".equals(elemName))
			return new FileNode(this, attr);

		if ("enum".equals(elemName))
			return new EnumNode(this, attr);

		if ("select".equals(elemName))
			return new SelectNode(this, attr);

		if ("text".equals(elemName))
			return new TextNode(this, attr);

		if ("reference".equals(elemName))
			return new ReferenceNode(this, attr);

		// Any other element falls back to the superclass handling.
		return super.nextNode(elemName, attr);
	}

	public String getContextClass()
	{
		return this.getParent().getContextClass();
	}

	public abstract void addText(String value, String colorId, List<String> textList);
}
