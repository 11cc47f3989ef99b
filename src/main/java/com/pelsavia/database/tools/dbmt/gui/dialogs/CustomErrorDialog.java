/*
 * Shows a modal error dialog built on a JOptionPane. Its message is a vertical panel holding the
 * HTML-wrapped message label and a button that reveals a scrollable, read-only details pane.
 * showDialog blocks until the dialog closes and reports whether OK was chosen.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class CustomErrorDialog
{
    public static boolean showDialog(String message, String details)
    {
        // Scroll Pane for Error Details
        final JTextPane textPane = new JTextPane();
        textPane.setContentType("text/xml");

        // Null or empty details are replaced by a fixed explanatory text, so the details pane is
        // never blank.
        if (details == null || "".equals(details))
            textPane.setText("The error may be caused by the user himself or User requested cancel of current operation." +
                    "\nThere is no internal Code error."); // Default Message.
        else
            textPane.setText(details);
        textPane.setEditable(false);
        final JScrollPane scrollPane = new JScrollPane(textPane);
        scrollPane.setSize(300, 300);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        //Main Panel
        final JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

        // Option Pane
        final JOptionPane pane = new JOptionPane(content, JOptionPane.ERROR_MESSAGE);

        //Dialog
        final JDialog dialog = pane.createDialog(null, "Error!");

        // Main Custom Message Label
        final JLabel message1 = new JLabel("<html>" + message + "</html>");
        message1.setBorder(new EmptyBorder(10 , 10 , 10 , 10));
        message1.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Main Custom Message Label Size Modifications.
        Dimension labelSize = message1.getPreferredSize();
        // Pins the preferred width at 300 pixels but keeps the height computed for the message
        // text.
        labelSize.setSize(300, labelSize.height);
        message1.setPreferredSize(labelSize);

        content.add(message1);

        final JButton jbShow = new JButton("Show Error Detail");
        jbShow.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The details pane is added on the first click, and hiding the button afterwards
                // stops it being added twice. The dialog is then re-packed at 800 by 300, up from
                // the 800 by 170 used when it first opens.
                content.add(scrollPane);
                content.invalidate();

                dialog.setPreferredSize(new Dimension(800,300));
                dialog.invalidate();
                dialog.pack();
                jbShow.setVisible(false);
            }
        });
        content.add(jbShow);

        dialog.setPreferredSize(new Dimension(800,170));
        dialog.setResizable(true);
        dialog.pack();
        dialog.setLocationRelativeTo(null); // Centre the dialog on the screen.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // createDialog returns a modal dialog, so this call blocks until the user closes it.
        dialog.setVisible(true);
        // The value is null when the dialog is closed without pressing a button.
        Object value = pane.getValue();
        // With the default option type the value is an Integer such as 0 for OK, so parsing its
        // text gives the option code. A missing value counts as CLOSED_OPTION (-1), so the method
        // returns false.
        int result  = value == null ? JOptionPane.CLOSED_OPTION : Integer.parseInt(value.toString());
        return result == JOptionPane.OK_OPTION;
    }
}
