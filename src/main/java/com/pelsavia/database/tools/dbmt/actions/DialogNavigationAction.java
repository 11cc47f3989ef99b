/*
 * Defines the OK and Cancel buttons of a dialog, each holding its localized name and description
 * text.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * An enumeration of the dialog navigation buttons.
 */
public enum DialogNavigationAction
{
    CANCEL("dbmt.standard.buttons.cancel.name",
            "dbmt.standard.buttons.cancel.desc"),
    OK("dbmt.standard.buttons.ok.name",
            "dbmt.standard.buttons.ok.desc");

    private final String m_nameText;
    private final String m_descText;

    /**
     * The keys are resolved once when the enum is initialized, and the getters return those stored
     * strings.
     */
    DialogNavigationAction(String nameKey, String descKey)
    {
        m_nameText = StringLocalizer.get(nameKey);
        m_descText = StringLocalizer.get(descKey);
    }

    public String getName()
    {
        return m_nameText;
    }

    public String getDesc()
    {
        return m_descText;
    }
}
