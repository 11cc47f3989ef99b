/*
 * Declares a "bool" field inside a field holder and supplies BooleanTypeDef.inst() as its type;
 * all other field handling comes from FieldNodeHandler.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.BooleanTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FieldNodeHandler;

import org.xml.sax.Attributes;

public class BoolNode extends FieldNodeHandler {

	public BoolNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, 
			Attributes attr) {
		super(parent, "bool", attr);
	}

	@Override
	public TypeDef getTypeDef() {
		return BooleanTypeDef.inst();
	}
}
