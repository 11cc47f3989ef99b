/*
 * Test container for the and element, nested inside another test container.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import org.xml.sax.Attributes;

public class AndNode extends TestContainer<TestContainer>
{	
	public AndNode(TestContainer parent, Attributes attr)
	{
		super(parent, "and", attr);
	}
}
