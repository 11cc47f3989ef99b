/*
 * A FieldTester subclass with no behaviour of its own; it passes the test op, fields, params and
 * context straight to the base class.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;

import java.util.List;

public class AndFieldTester extends FieldTester
{
	public AndFieldTester(TestOp testOp, List<String> fields, List<String> params, Object context)
	{
		super(testOp, fields, params, context);
	}
}
