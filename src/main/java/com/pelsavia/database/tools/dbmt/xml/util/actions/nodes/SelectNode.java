package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.actions.SelectTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.EnumFieldHolder;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Represents the definition of a selection value in the dialog.
 *
 * This class is found in the element in the following location:
 * action/context/select
 */
public class SelectNode
    extends EnumFieldHolder
{
    /**
     * Stores the possible values associated with this domain, which
     * is a set of enumeration entries.
     */
    private Set<EnumDataEntry> m_staticValueStrings =
            new HashSet<EnumDataEntry>();

    /**
     * Constructor
     *
     * @param parent The encapsulating context for this field
     * @param attr The attributes describing this node
     */
    public SelectNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, Attributes attr)
    {
        super(parent, "select", attr);
    }

    @Override
    public TypeDef getTypeDef()
    {
        // Built on each call from the values gathered so far, so calling it before all value
        // children are parsed gives a partial list.
        return SelectTypeDef.create(m_staticValueStrings);
    }

    @Override
    public void addValue(EnumDataEntry value)
    {
        m_staticValueStrings.add(value);
    }
}
