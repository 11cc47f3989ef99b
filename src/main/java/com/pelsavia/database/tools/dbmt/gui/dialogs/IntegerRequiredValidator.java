/*
 * Validator that passes only when every held text component is non-null, non-blank and holds text
 * that Integer.parseInt accepts. Its reason is one fixed localized message about the port number.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.common.locale.StringLocalizer;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.text.JTextComponent;

public class IntegerRequiredValidator implements DialogInteractor.Validator
{
    Collection<JTextComponent> m_textComponents = new ArrayList<JTextComponent>();
    public IntegerRequiredValidator(JTextComponent[] textComponents)
    {
        for(JTextComponent text : textComponents)
        {
            // The array is copied into a list, but each component's text is read afresh on every
            // isValid call.
            m_textComponents.add(text);
        }
    }

    @Override
    public boolean isValid()
    {
        for(JTextComponent text : m_textComponents)
        {
            if (text == null || text.getText() == null || text.getText().trim().length() == 0)
            {
                return false;
            }
            else
            {
                try
                {
                    // Parses the untrimmed text within int range: "5432" passes, while " 5432" and
                    // "3000000000" fail.
                    Integer.parseInt(text.getText());
                }
                catch(NumberFormatException e)
                {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public String reason()
    {
        return StringLocalizer.get("dbmt.interactor.addserver.portnum.intrequired");
    }
}
