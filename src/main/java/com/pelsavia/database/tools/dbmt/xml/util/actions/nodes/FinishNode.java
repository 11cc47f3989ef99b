/*
 * Marks the enclosing wizard page as finishable as soon as the element starts, then on end passes
 * all the tests it collected to the page as finish validators.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.actions.TestContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Contains finish logic for a wizard page.
 */
public class FinishNode extends TestContainer<PageNode> {

	public FinishNode(PageNode parent, Attributes attr) {
		super(parent, "finish", attr);
	}

	@Override
	public void onStart() throws SAXException {
		getParent().setFinishable(true);
	}

	@Override
	public void onEnd() throws SAXException {
		getParent().addFinishValidators(getTests());
	}
}
