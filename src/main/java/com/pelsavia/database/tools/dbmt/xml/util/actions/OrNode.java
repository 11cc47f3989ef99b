/*
 * Test container for the or element, nested inside another test container.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import org.xml.sax.Attributes;

public class OrNode extends TestContainer<TestContainer>
{
	public OrNode(TestContainer parent, Attributes attr)
	{
		super(parent, "or", attr);
	}
}
