/*
 * Shows the tree of a JobTreeTypeDef field in a scrolling JTree through a JobTreeModel, which is
 * also registered as a listener of that type definition. Any insert, removal, change or structure
 * event in the tree model reports the field as changed. The binding exchanges no string value:
 * reading gives null and setting is ignored.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.JobTreeTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TypeDef;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class JobTreeComponentBinding
    extends ComponentBinding
{
    public JobTreeComponentBinding(
        InteractorData data,
        String fieldId)
    {
        super(data, fieldId);
        m_tree.setBackground(m_scrollPane.getBackground());
        // Hiding the root makes its children the top-level rows.
        m_tree.setRootVisible(false);
        // Rows are one and a half font heights tall, e.g. a 16-pixel font height gives 24-pixel
        // rows; the cast truncates, so 15 gives 22.
        m_tree.setRowHeight(
            (int) (1.5 * m_tree.getFontMetrics(m_tree.getFont()).getHeight()));
        // With this set, any change of selection, including through the tree's API, also expands
        // the ancestors of the selected paths.
        m_tree.setExpandsSelectedPaths(true);
        TypeDef typedef = getData().getDef().getTypeDef(fieldId);
        if (typedef instanceof JobTreeTypeDef)
        {
            JobTreeTypeDef jobTreeDef = (JobTreeTypeDef) typedef;
            m_model = new JobTreeModel(jobTreeDef);
            m_tree.setModel(m_model);
            jobTreeDef.addListener(m_model);
        }
        else
        {
            m_model = null;
        }
        m_tree.setCellRenderer(m_model.getRenderer());
        m_fieldId = fieldId;
    }


    @Override
    public void addChangeListener(final ValueChangedListener listener)
    {
        // The listener goes on the model set in the constructor, so a later setModel on the tree
        // would leave it attached to the old model.
        m_tree.getModel().addTreeModelListener(new TreeModelListener()
            {

                public void treeNodesChanged(
                    TreeModelEvent e)
                {
                    listener.onValueChanged(m_fieldId);
                }

                public void treeNodesInserted(
                    TreeModelEvent e)
                {
                    listener.onValueChanged(m_fieldId);
                }

                public void treeNodesRemoved(
                    TreeModelEvent e)
                {
                    listener.onValueChanged(m_fieldId);
                }

                public void treeStructureChanged(
                    TreeModelEvent e)
                {
                    listener.onValueChanged(m_fieldId);
                }
            });
    }

    @Override
    public String getComponentData()
    {
        // Always null, so the base class's change listener writes null into the data for this
        // field on each tree model event.
        return null;
    }

    @Override
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_scrollPane };
    }

    @Override
    public void setComponentData(
        String dataString)
    {
        // Not supported.
    }
    
    public final JobTreeModel getModel()
    {
        return m_model;
    }
    
    private final JTree m_tree = new JTree();
    private final JScrollPane m_scrollPane = new JScrollPane(m_tree);
    private final String m_fieldId;
    private final JobTreeModel m_model;
}
