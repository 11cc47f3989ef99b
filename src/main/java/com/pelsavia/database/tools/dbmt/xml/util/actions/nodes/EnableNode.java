/*
 * Collects tests from an "enable" element and, when the element ends, appends each of them to the
 * test list of the enclosing field handler, after whatever tests it already holds.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FieldNodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.TestContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EnableNode extends TestContainer<FieldNodeHandler> {

	public EnableNode(FieldNodeHandler parent, Attributes attr) {
		super(parent, "enable", attr);
	}

	@Override
	public void onEnd() throws SAXException {
		for (FieldTester test: getTests() )
			getParent().getTests().add(test);
	}

}
