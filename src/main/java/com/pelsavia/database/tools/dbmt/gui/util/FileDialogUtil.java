/*
 * Keeps one process-wide map from preference keys to absolute directory paths and offers a modal
 * open dialog that starts in the remembered directory. The static accessors synchronize on the
 * class, while request synchronizes on the singleton and lazily creates one inner helper, which in
 * turn lazily creates one JFileChooser that is reused for every later request. FileRequest carries
 * the options a caller wants for a request.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Remembers the most recently chosen directory for each preference key
 * and shows file choosers starting in that directory.
 */
public class FileDialogUtil
{

    /**
     * Plain options holder; a new request is single selection and files only, with no directory,
     * title or filter patterns.
     */
    public static class FileRequest
    {
        private File m_currentDirectory;
        private final List<String> m_filterPatterns = new ArrayList<String>();
        private boolean m_multiSelection;
        private int m_selectioMode = JFileChooser.FILES_ONLY;
        private String m_title;

        public final File getCurrentDirectory()
        {
            return m_currentDirectory;
        }

        public final void setCurrentDirectory (File currentDirectory)
        {
            m_currentDirectory = currentDirectory;
        }

        public final Iterable<String> getFilterPatterns()
        {
            return m_filterPatterns;
        }

        public final void addFilterPattern(String filterPattern)
        {
            m_filterPatterns.add(filterPattern);
        }

        public final boolean isMultiSelection()
        {
            return m_multiSelection;
        }

        public final void setMultiSelection (boolean multiSelection)
        {
            m_multiSelection = multiSelection;
        }

        public final int getSelectioMode()
        {
            return m_selectioMode;
        }

        public final void setSelectioMode (int selectioMode)
        {
            m_selectioMode = selectioMode;
        }

        public String getTitle()
        {
            return m_title;
        }

        public final void setTitle(String title)
        {
            m_title = title;
        }

    }

    private final class FileDialogAsynchInstance
    {
        private JFileChooser m_chooser = null;

        public FileDialogAsynchInstance ()
        {
            tsInitialize ();
        }

        private final void tsInitialize()
        {
            System.out.println("Starting async_initializer ()");
            System.out.println("Finishing async_initializer ()");

        }

        /**
         * The chooser is created on first use under the helper's lock and reused afterwards, so
         * every call resets the selection mode and name from the request and forces single
         * selection.
         */
        public File request(FileRequest request, Component parent, String preferenceKey)
        {
            synchronized (this)
            {
                if (m_chooser == null)
                    m_chooser = new JFileChooser ();
            }
            JFileChooser chooser = m_chooser;
            chooser.setFileSelectionMode(request.getSelectioMode());
            chooser.setName(request.getTitle());

            chooser.setMultiSelectionEnabled(false);
            File dir = FileDialogUtil.getMostRecentDirectory(preferenceKey);
            chooser.setCurrentDirectory(dir);
            int result = chooser.showOpenDialog(parent);
            // Approve and error both reach the return of the chooser's selected file, error only
            // after showing a message; cancel and any other result return null.
            switch (result)
            {
                case JFileChooser.APPROVE_OPTION:
                {
                   break;
                }
                case JFileChooser.ERROR_OPTION:
                {
                    JOptionPane.showMessageDialog(parent, "An error occured");
                    break;
                }
                default:
                {
                    return null;
                }
            }
            return m_chooser.getSelectedFile();

        }
    }

    /**
     * Private, so the eagerly created s_inst is the only instance.
     */
    private FileDialogUtil ()
    {
        // No init stuff     
    }
    public static FileDialogUtil inst()
    {
        return s_inst;
    }
        
    /**
     * Returns the most recently used directories.
     *
     * @return  The list of <preference key, string path name> pairs.
     */
    public static synchronized Set<Map.Entry<String, String>> getEntrySet()
    {
        // The HashMap's entry set is a live view, so the class lock covers only obtaining it, and
        // reading it later shows later changes.
        return inst().m_lastDirectoryMap.entrySet();
    }

    public static synchronized File getMostRecentDirectory(
        String key)
    {
        // Unknown keys fall back to ".", a path relative to the process's working directory.
        String dirName = inst().m_lastDirectoryMap.get(key);
        if (dirName != null)
        {
            return new File(dirName);
        }
        return new File (".");
    }
    
    public static synchronized void setMostRecentDirectory(
        String key,
        File dir)
    {
        // A path that is not an existing directory, such as a chosen file "/data/in.csv", is
        // replaced by its parent, here "/data"; isDirectory is also false for a path that does not
        // exist.
        if (!dir.isDirectory())
        {
            dir = dir.getParentFile();
        }

        // Stored as an absolute path, so later lookups do not depend on the working directory.
        inst().m_lastDirectoryMap.put(key, dir.getAbsolutePath());
    }

    public final void init() 
    {
        // No init stuff     
    }

    public synchronized File request(
            FileRequest request, Component parent, String preferenceKey)
    {
        synchronized (this)
        {
            // Created on the first request only; the method lock is held for the whole call,
            // including the modal dialog, so concurrent requests run one after another.
            if (m_TSChooser == null)
                m_TSChooser = new FileDialogAsynchInstance();
        }
        return m_TSChooser.request(request, parent, preferenceKey);
    }

    private final Map<String, String> m_lastDirectoryMap =
            new HashMap<String, String>();

    private static final FileDialogUtil s_inst = new FileDialogUtil();
    private FileDialogAsynchInstance m_TSChooser;

}
