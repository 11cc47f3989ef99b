/*
 * Installs the Swing look and feel at startup, taken from a system property when it names a usable
 * class and from the platform's own otherwise. It then stores UI defaults derived from that look
 * and feel: a custom WizardButton border and background, etched borders for text-like inputs, and
 * a non-bold copy of the label font for labels, radio buttons, combo boxes and buttons.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Class which stores constants which are used by multiple UI elements to ensure
 * they fit the common scheme, especially in the case of look and feels.
 */
public class LookAndFeelUtil
{
    /** Sets the look and feel and sets UI defaults */
    public static void setLookAndFeelAndUIDefaults()
    {
        // Has to run first, because the helpers below read Panel.background and Label.font from
        // the look and feel installed here.
        setLookAndFeel();

        String lookAndFeelClass = UIManager.getLookAndFeel().getClass()
                .getSimpleName();

        UIManager.getDefaults().put("WizardButton.border",
                getWizardButtonBorder(lookAndFeelClass));
        UIManager.getDefaults().put("WizardButton.background",
                getWizardButtonBackground(lookAndFeelClass));
        UIManager.getDefaults().put("TextField.border",
                getTextFieldBorder(lookAndFeelClass));
        UIManager.getDefaults().put("PasswordField.border",
                getTextFieldBorder(lookAndFeelClass));
        UIManager.getDefaults().put("FormattedTextField.border",
                getTextFieldBorder(lookAndFeelClass));
        UIManager.getDefaults().put("ComboBox.border",
                getTextFieldBorder(lookAndFeelClass));
        UIManager.getDefaults().put("CheckBox.border",
                getTextFieldBorder(lookAndFeelClass));
        UIManager.getDefaults().put("RadioButton.border",
                getTextFieldBorder(lookAndFeelClass));
        // Label.font is replaced at this point, so the later font keys derive from the already
        // plain font, which gives the same plain font again.
        UIManager.getDefaults().put("Label.font",
                getLabelFont(lookAndFeelClass));
        UIManager.getDefaults().put("RadioButton.font",
                getLabelFont(lookAndFeelClass));
        UIManager.getDefaults().put("ComboBox.font",
                getLabelFont(lookAndFeelClass));
        UIManager.getDefaults().put("Button.font",
                getLabelFont(lookAndFeelClass));
    }

    /**
     * Returns the current label font <b>without</b> the bold property set.
     */
    private static Font getLabelFont(String lookAndFeelClass)
    {
        // Keeps family and size and only clears the style; bold 12 pt becomes plain 12 pt.
        return UIManager.getFont("Label.font").deriveFont(Font.PLAIN);
    }

    /**
     * Sets the look and feel to the one specified by the DBMT override,
     * falling back to the system look and feel.
     */
    private static void setLookAndFeel()
    {
        String lookAndFeelOverride = System.getProperty("dbmt.ui.class.lookandfeel");
        // With no property set, control goes straight to the system look and feel.
        if (lookAndFeelOverride != null)
        {
            try
            {
                UIManager.setLookAndFeel(lookAndFeelOverride);
                // Returning here stops the system look and feel from replacing the override.
                return;
            }
            catch (Throwable e)
            {
                // Catching Throwable also covers a class name that cannot be found or loaded; the
                // error is printed and the system look and feel is tried next.
                System.err.println("Unable to set look and feel to override ("
                        + lookAndFeelOverride + ") : " + e + ", setting to system");
            }
        }
        String systemLookAndFeel = UIManager.getSystemLookAndFeelClassName();
        try
        {
            UIManager.setLookAndFeel(systemLookAndFeel);
        }
        catch (Throwable e)
        {
            // If this also fails, whichever look and feel was installed before stays active.
            System.err.println("Unable to set look and feel to system look and feel ("
                    + systemLookAndFeel + ") : " + e);
        }
    }

    private static Color getWizardButtonBackground(String lookAndFeelClass)
    {
        Color baseColor = UIManager.getColor("Panel.background");
        // Darkens each channel by 10 and clamps at 0, so (238, 238, 238) becomes (228, 228, 228)
        // and (5, 100, 200) becomes (0, 90, 190).
        return new Color(Math.max(0, baseColor.getRed() - 10), Math.max(0,
                baseColor.getGreen() - 10), Math.max(0, baseColor.getBlue() - 10));
    }

    private static Border getTextFieldBorder(String lookAndFeelClass)
    {
        return BorderFactory.createEtchedBorder();
    }

    /** Returns the appropriate border for wizard buttons */
    private static Border getWizardButtonBorder(String lookAndFeelClass)
    {
        Border textureBorder = BorderFactory.createEtchedBorder();
        // Inner padding of 2 pixels top and bottom and 20 at each side, inside the etched edge.
        Border paddingBorder = BorderFactory.createEmptyBorder(2, 20, 2, 20);
        return BorderFactory.createCompoundBorder(textureBorder, paddingBorder);
    }
}
