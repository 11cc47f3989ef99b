/*
 * Handles an "enum" field: EnumFieldHolder gathers the listed values, and getTypeDef turns them
 * into an EnumTypeDef.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.EnumTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.EnumFieldHolder;

import org.xml.sax.Attributes;

/**
 * An enum type has elements that can be collected into an {@link EnumTypeDef}.
 */
public class EnumNode extends EnumFieldHolder {

	public EnumNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, 
			Attributes attr) {
		super(parent, "enum", attr);
	}
	
	@Override
	public TypeDef getTypeDef() {
		// Built on each call from getValues, so the type reflects only the values gathered up to
		// that call.
		return EnumTypeDef.create(getValues());
	}
}
