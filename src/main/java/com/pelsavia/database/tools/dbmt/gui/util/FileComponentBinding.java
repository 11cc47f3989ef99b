/*
 * Binds a file or directory path field to a text field plus a "..." button in one panel. The same
 * action serves the button and the Enter key in the text field: it opens a JFileChooser in the
 * directory last remembered for this field by FileDialogUtil, copies an accepted absolute path
 * into the text, and remembers that path's directory. Every caret movement in the text reports a
 * change, and enabling covers both the text and the button.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.xml.util.actions.FileTypeDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class FileComponentBinding
    extends ComponentBinding
{
    public FileComponentBinding(
        InteractorData data,
        final String fieldId)
    {
        super(data, fieldId);
        // Initialize the FileDialogUtil singleton on a background thread.
        Runnable initRunner = new Runnable() {
            public void run() {
                // Calling inst forces FileDialogUtil to load, which creates its static singleton;
                // the constructor does not wait for this thread.
                FileDialogUtil.inst();
            }
        };
        Thread initThread = new Thread(initRunner);
        initThread.start();

        // The key joins data path and field id, e.g. "export" and "target" give "export.target",
        // so each field of each data object remembers its own last directory.
        FileSelectAction action = new FileSelectAction(data.getDataPath() + "." + fieldId);
        m_button = new JButton(action);
        
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(m_text, BorderLayout.CENTER);
        topPanel.add(m_button, BorderLayout.EAST);
        
        m_panel.setLayout(new BorderLayout());
        m_panel.add(topPanel, BorderLayout.NORTH);
        
        m_text.addFocusListener(new SelectAllTextFocusListener(m_text));
        // A JTextField fires its action on Enter, so pressing Enter opens the same chooser as the
        // button.
        m_text.setAction(action);
        
        m_button.setBorder(
            (Border) UIManager.getDefaults().get("WizardButton.border"));
        m_button.setBackground((Color) UIManager.getDefaults().get(
            "WizardButton.background"));
        m_button.setMnemonic(data.getMnemonic(fieldId));
    }
    
    public void addChangeListener(final ValueChangedListener listener)
    {
        // CaretListener fires on every caret move, including typing, clicks and setText, so
        // listeners hear about each keystroke and also about moves that leave the text unchanged.
        m_text.addCaretListener(new CaretListener()
            {
                public void caretUpdate(
                    CaretEvent e)
                {
                    listener.onValueChanged(getFieldId());
                }
            });
    }
    
    public String getComponentData()
    {
        return m_text.getText();
    }
    
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_panel };
    }
    
    public void setComponentData(
        String dataString)
    {
        m_text.setText(dataString);
    }
    
    /**
     * Overridden because getComponents returns only the panel, and disabling a Swing container
     * does not disable its children.
     */
    public void setEnabled(boolean isEnabled)
    {
        m_text.setEnabled(isEnabled);
        m_button.setEnabled(isEnabled);
    }
    

    /**
     * Maps the type definition's selectable kind to a chooser mode: FILE gives FILES_ONLY,
     * DIRECTORY gives DIRECTORIES_ONLY, and anything else lets the user pick both.
     */
    public int getFileSelectionMode()
    {
        FileTypeDef fileTypeDef = 
            (FileTypeDef) getData().getDef().getTypeDef(getFieldId());
        
        if (fileTypeDef.getSelectable() == FileTypeDef.SelectableObject.FILE)
        {
            return JFileChooser.FILES_ONLY;
        }
        else
        if (fileTypeDef.getSelectable() == 
            FileTypeDef.SelectableObject.DIRECTORY)
        {
            return JFileChooser.DIRECTORIES_ONLY;
        }
        else
        {
            return JFileChooser.FILES_AND_DIRECTORIES;
        }
    }
    
    private final JPanel m_panel = new JPanel();
    private final JTextField m_text = new JTextField();
    private final JButton m_button;
    
    private class FileSelectAction
        extends AbstractAction
    {
        public FileSelectAction(
            String fieldPath)
        {
            super("..."); //$NON-NLS-1$
            m_fieldPath = fieldPath;
        }
        
        public void actionPerformed(
            ActionEvent e)
        {
            // The finally block restores the default cursor on every exit path, including
            // exceptions from the chooser.
            m_panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            try
            {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileSelectionMode(getFileSelectionMode());
                chooser.setMultiSelectionEnabled(false);
                
                // An unknown key yields ".", the current working directory.
                chooser.setCurrentDirectory(
                    FileDialogUtil.getMostRecentDirectory(m_fieldPath));
                int result = chooser.showOpenDialog(m_panel);
                switch (result)
                {
                    case JFileChooser.CANCEL_OPTION:
                    {
                        // Cancel leaves both the text and the remembered directory unchanged.
                        break;
                    }
                    case JFileChooser.APPROVE_OPTION:
                    {
                        File file = chooser.getSelectedFile();
                        // An existing file, or an existing directory when the chooser allows one,
                        // is accepted; any other path brings up an error message and the text is
                        // not changed.
                        if (file.exists()
                            && (!file.isDirectory() || chooser.isDirectorySelectionEnabled()))
                        {
                            m_panel.setCursor(Cursor.getDefaultCursor());
                            m_text.setText(file.getAbsolutePath());
                            // For a chosen file, its parent directory is what gets remembered.
                            FileDialogUtil.setMostRecentDirectory(
                                m_fieldPath, file);
                        }
                        else
                        {
                        	JOptionPane.showMessageDialog(m_panel, StringLocalizer.get(
                        		"dbmt.action.error.invalidlicensefile", //$NON-NLS-1$
                        		new String[] {file.getPath()}),
                        		StringLocalizer.get(
                                        "dbmt.action.error.invalidlicensefile.title"), //$NON-NLS-1$
                        		JOptionPane.ERROR_MESSAGE);
                        }
                        break;
                    }
                    case JFileChooser.ERROR_OPTION:
                    {
                        // A chooser error shows a fixed, unlocalized message and changes nothing.
                        JOptionPane.showMessageDialog(
                            m_panel, "An error occurred"); //$NON-NLS-1$
                        break;
                    }
                }
            }
            finally
            {
                m_panel.setCursor(Cursor.getDefaultCursor());
            }
        }
        
        private static final long serialVersionUID = 6157856779047724131L;

        private final String m_fieldPath;
    }
}
