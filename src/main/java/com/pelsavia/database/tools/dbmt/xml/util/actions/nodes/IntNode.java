package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.IntegerTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FieldNodeHandler;

import org.xml.sax.Attributes;

/**
 * Represents the definition of an integer value in the dialog.
 *
 * This class is found in the element in the following location:
 * action/context/int
 */
public class IntNode
    extends FieldNodeHandler
{
    /**
     * Constructor
     *
     * @param parent The encapsulating context for this field
     * @param attr The attributes describing this node
     */
    public IntNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, Attributes attr)
    {
        // Element name "int"; the field's type is always the shared integer type definition.
        super(parent, "int", attr);
    }

    @Override
    public TypeDef getTypeDef()
    {
        return IntegerTypeDef.inst();
    }

}
