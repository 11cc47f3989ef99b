/*
 * Enumerates the wizard's navigation buttons, each built once when the enum class loads, from an
 * id and a classpath icon path. The constructor looks up the localized name, description and
 * mnemonic under keys of the form "dbmt.standard.buttons.<id>.<suffix>" and then loads the icon,
 * so the getters only return cached values. INSTALL, UPGRADE, CREATE and NEXT share the forward
 * icon and differ only in their text.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum WizardNavigationAction
{
    PREV("prev", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Backwards.png"),

    CANCEL("cancel", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Cancel.png"),

    FINISH("finish", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Finish.png"),
    INSTALL("install", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Forward.png"),
    UPGRADE("upgrade", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Forward.png"),
    CREATE("create", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Forward.png"),

    NEXT("next", "com/pelsavia/database/tools/dbmt/gui/WizardButtons_Forward.png");


    private final String m_nameText;
    private final String m_descText;
    private final char m_mnemonic;
    private final ImageIcon m_icon;


    private WizardNavigationAction(String id, String resourceIconPath) {
        m_nameText = StringLocalizer.get("dbmt.standard.buttons." + id + ".name");
        m_descText = StringLocalizer.get("dbmt.standard.buttons." + id + ".desc");
        // set a safe default.
        char mnemonic = 0;
        String mneText = StringLocalizer.get("dbmt.standard.buttons." + id + ".mnemonic");
        // Only a leading letter becomes the mnemonic, and it is upper-cased, so mnemonic text
        // "next" gives 'N'. Text starting with a digit or symbol leaves the character 0.
        if (Character.isLetter(mneText.charAt(0))) {
            mnemonic = Character.toUpperCase(mneText.charAt(0)); // force case
        }
        m_mnemonic = mnemonic;
        m_icon = getIcon(resourceIconPath);
    }


    private ImageIcon getIcon(String resourceIconPath) {
        // Resolves through the system class loader. A path it cannot find gives a null icon rather
        // than an exception, so getIcon() may return null.
        URL iconUrl = ClassLoader.getSystemResource(resourceIconPath);

        if (null == iconUrl) {
            return null;
        }

        return new ImageIcon(iconUrl);
    }


    public String getName()
    {
        return m_nameText;
    }

    public String getDesc()
    {
        return m_descText;
    }

    public Icon getIcon()
    {
        return m_icon;
    }


    public final char getMnemonic()
    {
        return m_mnemonic;
    }

}
