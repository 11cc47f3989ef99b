/*
 * Contract for node handlers that accept FieldTester objects from their child nodes.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;

public interface TestContainerInterface extends NodeHandler
{
	void addTest(FieldTester test);
}
