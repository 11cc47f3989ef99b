/*
 * Draws each job tree row as a panel with a status icon on the left and the node's text beside it.
 * The status is looked up by row value in the map the tree model shares. Icons are loaded once per
 * status into a class-wide cache. Each distinct row value gets its own panel, which is reused on
 * every repaint.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.tools.dbmt.actions.CommitPageDataDef.JobStatus;
import com.pelsavia.database.tools.dbmt.actions.TreeNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class JobTreeRenderer implements TreeCellRenderer
{
    private static final String IMAGE_NAME_BASE = "JobTreeBackground";

    /**
     * Shared by all instances and accessed only inside the static synchronized icon method, so the
     * class lock guards it.
     */
    private static Map<JobStatus, ImageIcon> s_backgroundMap = new HashMap<JobStatus, ImageIcon>();

    private final Map<TreeNode<Job>, JobStatus> m_jobStatusMap;
    /**
     * One Renderer per row value, keyed by equals and hashCode; entries are never removed, so the
     * map holds a panel for every distinct node drawn.
     */
    private final Map<Object, Renderer> m_panelMap    = new HashMap<Object, Renderer>();

    public JobTreeRenderer(Map<TreeNode<Job>, JobStatus> jobStatusMap)
    {
        m_jobStatusMap = jobStatusMap;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus)
    {
        Renderer renderer = null;
        renderer = getRenderer(value);

        // The text is refreshed from the node's toString on every paint because the panel is
        // reused.
        renderer.setText(value.toString());

        JobStatus status = null;
        // The lookup uses equals and hashCode of the value. A node with no entry gives null and is
        // drawn without an icon.
        status = getStatus(value);

        renderer.setIcon(getJobIcon(status));

        return renderer.getPanel();
    }

    private Renderer getRenderer(Object obj)
    {
        // Returns the stored panel for this value or creates and stores a new one, so a row keeps
        // the same Swing component across repaints.
        Renderer renderer = null;
        synchronized (m_panelMap)
        {
            renderer = m_panelMap.get(obj);
            if (renderer != null)
                return renderer;
        }

        renderer = new Renderer();
        synchronized (m_panelMap)
        {
            m_panelMap.put(obj, renderer);
        }
        return renderer;
    }

    /** Returns the icon representing the given job status */
    private Icon getJobIcon(JobStatus status)
    {
        return getJobIconBackground(status);
    }

    /** Returns the cached background icon for the given job status */
    private static synchronized ImageIcon getJobIconBackground(JobStatus status)
    {
        // No status means the row is drawn without an icon.
        if (status == null)
            return null;
        ImageIcon image = s_backgroundMap.get(status);
        if (image == null)
        {
            // The file name comes from the status's toString; a status printing as FAILED loads
            // JobTreeBackground_FAILED.png from com/pelsavia/database/tools/dbmt/gui/ through the
            // system class loader.
            String imageName = IMAGE_NAME_BASE + "_" + status.toString() + ".png";
            image = new ImageIcon(ClassLoader.getSystemResource("com/pelsavia/database/tools/dbmt/gui/"
                    + imageName));
            s_backgroundMap.put(status, image);
        }
        return image;
    }

    /** Retrieves status from map */
    private JobStatus getStatus(Object node)
    {
        JobStatus status;
        // Locks the same map object that the tree model locks while writing statuses.
        synchronized (m_jobStatusMap)
        {
            status = m_jobStatusMap.get(node);
        }
        return status;
    }

    private class Renderer
    {
        private final JPanel m_panel     = new JPanel();
        private final JLabel m_iconLabel = new JLabel();
        private final JLabel m_textLabel = new JLabel();

        public Renderer()
        {
            m_panel.setLayout(new BorderLayout());
            // Ten pixels of left padding keep the text clear of the icon.
            m_textLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            m_panel.add(m_iconLabel, BorderLayout.WEST);
            m_panel.add(m_textLabel, BorderLayout.CENTER);
        }

        public void setIcon(Icon icon)
        {
            m_iconLabel.setIcon(icon);
        }

        public void setText(String text)
        {
            m_textLabel.setText(text);
        }

        public JPanel getPanel()
        {
            return m_panel;
        }
    }
}
