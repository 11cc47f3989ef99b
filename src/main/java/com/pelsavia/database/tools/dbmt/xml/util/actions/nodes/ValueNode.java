package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.xml.util.TranslatedDecoratedSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.EnumFieldHolder;

import org.xml.sax.Attributes;

/**
 * Represents a single possible value of an enumerated field.
 */
public class ValueNode
    extends TranslatedDecoratedSubNode<EnumFieldHolder>
{
    /**
     * Constructor
     *
     * @param parent The parent node (the specific field)
     * @param attr The attributes for this node
     */
    public ValueNode(EnumFieldHolder parent, Attributes attr)
    {
        super(parent, "value", attr);
    }

    @Override
    public String getPropertyRoot()
    {
        // For example field root "f" and value id "v1" give "f.value.v1", and the entry's name key
        // is "f.value.v1.name".
        return getParent().getPropertyRoot() + ".value." + getId();
    }

    @Override
    public void onStart()
    {
        // Added at the start tag; a select parent stores entries in a set, so a duplicate entry is
        // dropped.
        getParent().addValue(new EnumDataEntry(getId(),
                                               getPropertyRoot() + ".name",
                                               getPropertyRoot() + ".desc",
                                               getPropertyRoot() + ".mnemonic"));
    }
}
