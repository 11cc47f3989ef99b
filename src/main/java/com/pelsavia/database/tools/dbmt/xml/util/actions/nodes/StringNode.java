package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.PasswordTypeDef;
import com.pelsavia.database.tools.dbmt.actions.StringTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FieldNodeHandler;

import org.xml.sax.Attributes;

/**
 * Represents the definition of a String value in the dialog.
 *
 * This class is found in the element in the following location:
 * action/context/string
 */
public class StringNode
    extends FieldNodeHandler
{
    /**
     * Indicates the type of encoding that we need to do.  If this is false,
     * then we use the Password type def.  Otherwise, we use the String type
     * def.
     */
    private final boolean m_isClearText;

    /**
     * Contains the mask that needs to be applied to the input for this String.
     * If set to null, this indicates that any value is acceptable.
     */
    private final String m_mask;

    /**
     * Constructor
     *
     * @param parent The encapsulating context for this field
     * @param attr The attributes describing this node
     * @param isVisible Whether the value is shown as clear text
     */
    public StringNode(AbstractFieldHolderNode<?> parent,
                      Attributes attr,
                      boolean isVisible)
    {
        super(parent, "string", attr);

        m_isClearText = isVisible;
        // A mask is kept even for password fields, but getTypeDef only uses it for clear text.
        m_mask = attr.getValue("mask");
    }

    @Override
    public TypeDef getTypeDef()
    {
        // Password fields ignore the mask and use the shared password type.
        if (!m_isClearText) {
            return PasswordTypeDef.inst();

        } else {
            // A new type def on each call, carrying the mask, which may be null.
            return new StringTypeDef(m_mask);

        }
    }

    /**
     * Gets the mask associated with this string
     */
    protected final String getMask()
    {
        return m_mask;
    }

}
