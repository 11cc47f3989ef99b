/*
 * Generic handler that gathers FieldTester objects in a set through addTest. It creates child
 * handlers for test, and and or elements; the and and or handlers are nested containers with this
 * node as their parent.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.TestNode;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

public class TestContainer<T extends NodeHandler> extends SubNode<T> implements TestContainerInterface
{
	/**
	 * A HashSet, so iteration order is not fixed and equal testers are kept only once.
	 */
	private final Set<FieldTester> m_testSet;
	
	public TestContainer(T parent, String elemName, Attributes attr)
	{
		super(parent, elemName, attr);
		m_testSet = new HashSet<FieldTester>();
	}

	public Iterable<FieldTester> getTests()
	{
		return m_testSet;
	}

	@Override
	public void addTest(FieldTester test)
	{
		m_testSet.add(test);
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		if ("test".equals(elemName))
			return new TestNode(this, attr);
		else if ("and".equals(elemName))
		{
			System.err.println("TODO: create node handler for and");
			return new AndNode(this, attr);
		}
		else if ("or".equals(elemName))
		{
			System.err.println("TODO: create node handler for or");
			return new OrNode(this, attr);
		}

		// Any other element goes to SubNode's handling.
		return super.nextNode(elemName, attr);
	}
}
