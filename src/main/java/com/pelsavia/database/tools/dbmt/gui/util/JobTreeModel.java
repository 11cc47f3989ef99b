/*
 * Adapts a JobTreeTypeDef to Swing's TreeModel under an invisible root object and tracks the
 * status of each job node as job events arrive. At construction it walks every top-level node and
 * its descendants, recording each node's path from the root and the status the definition reports
 * for its job. Job starting, finishing and failing events overwrite entries in the status map.
 * refreshEntireTreeStatus then walks the whole tree and sends treeNodesChanged for each node so
 * views repaint. getRenderer hands the same status map to a JobTreeRenderer, which reads it under
 * the same lock to pick each row's icon.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.tools.dbmt.actions.CommitPageDataDef;
import com.pelsavia.database.tools.dbmt.actions.CommitPageDataDef.JobStatus;
import com.pelsavia.database.tools.dbmt.actions.JobTreeTypeDef;
import com.pelsavia.database.tools.dbmt.actions.TreeNode;
import com.pelsavia.database.tools.dbmt.actions.TreeNodeParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JobTreeModel implements TreeModel, JobListener
{
    private final JobTreeTypeDef            m_jobTreeDef;
    private final Set<TreeModelListener>    m_listeners = new HashSet<TreeModelListener>();
    /**
     * Plain sentinel used as the root; every root check compares by identity, and the root itself
     * is never a job node.
     */
    private final Object                    m_root      = new Object();
    /**
     * Each tree node mapped to its full path starting at m_root; filled only in the constructor.
     */
    private final Map<TreeNode<Job>, Object[]> m_pathMap   = new HashMap<TreeNode<Job>, Object[]>();
    /**
     * Current status per node, changed by the job listener methods and read by the renderer, both
     * sides synchronizing on this map object.
     */
    private final Map<TreeNode<Job>, JobStatus> m_statusMap = new HashMap<TreeNode<Job>, JobStatus>();

    public JobTreeModel(JobTreeTypeDef jobTreeDef)
    {
        m_jobTreeDef = jobTreeDef;
        // Both maps are filled only here, from the tree as the definition reports it at
        // construction.
        m_pathMap.putAll(createPathMap(jobTreeDef));
        m_statusMap.putAll(createStatusMap(jobTreeDef));
    }

    private Map<TreeNode<Job>, JobStatus> createStatusMap(
            JobTreeTypeDef jobTreeDef)
    {
        Map<TreeNode<Job>, JobStatus> pathMap = new HashMap<TreeNode<Job>, JobStatus>();

        List<TreeNode<Job>> topLevel = jobTreeDef.getTopLevel();
        for (TreeNode<Job> treeNode : topLevel)
        {
            recursiveAddToStatusMap(jobTreeDef, pathMap, treeNode);
        }

        return pathMap;
    }

    /**
     * Recursive method used to add to <code>pathMap</code> status data about
     * the job node <code>treeNode</code> and its children.
     */
    private void recursiveAddToStatusMap(
            JobTreeTypeDef     jobTreeDef,
            Map<TreeNode<Job>, JobStatus> pathMap,
            TreeNode<Job>      treeNode)
    {
        // Stores the definition's status for this node's job before recursing, so every node in
        // the subtree gets an entry; a node reached twice keeps the last value put.
        pathMap.put(treeNode, jobTreeDef.getStatus(treeNode.object()));
        for (TreeNode<Job> subNode : treeNode.children())
        {
            recursiveAddToStatusMap(jobTreeDef, pathMap, subNode);
        }
    }

    private Map<TreeNode<Job>, Object[]> createPathMap(JobTreeTypeDef jobTreeDef)
    {
        Map<TreeNode<Job>, Object[]> pathMap = new HashMap<TreeNode<Job>, Object[]>();

        // Populate map
        List<TreeNode<Job>> topLevel = jobTreeDef.getTopLevel();
        for (TreeNode<Job> treeNode : topLevel)
        {
            // Each top-level node starts from the one-element path [root]; for top-level A with
            // child B this yields A -> [root, A] and B -> [root, A, B].
            recursiveAddToJobMap(pathMap, new Object[] { m_root }, treeNode);
        }

        return pathMap;
    }

    /**
     * Recursive method used to add to <code>pathMap</code> pairs of
     * {@link TreeNode} objects and the path to that node, for job node
     * <code>treeNode</code> and its children.
     */
    private void recursiveAddToJobMap(
            Map<TreeNode<Job>, Object[]> pathMap,
            Object[] nodes,
            TreeNode<Job> treeNode)
    {
        // Build the path to this node
        Object[] pathToObject = new Object[nodes.length + 1];
        // Copies the parent's path into a new array one longer, so a child's array never shares
        // storage with its parent's.
        for (int i = 0; i < nodes.length; i++)
            pathToObject[i] = nodes[i];
        pathToObject[nodes.length] = treeNode;

        // Add path-to-object pair associated with current jobNode to map
        pathMap.put(treeNode, pathToObject);

        // Repeat this process for each child
        for (TreeNode<Job> subNode : treeNode.children())
        {
            // Passes this node's full path down so each child's path extends it by exactly one
            // element.
            recursiveAddToJobMap(pathMap, pathToObject, subNode);
        }
    }

    public synchronized void addTreeModelListener(TreeModelListener listener)
    {
        // Listeners live in a HashSet, so adding the same listener twice registers it once and
        // notification order is not defined.
        m_listeners.add(listener);
    }

    public Object getChild(Object parent, int index)
    {
        // Root children come from the definition's top-level list, other parents from their own
        // children list; an index out of range throws from List.get.
        if (parent == m_root)
        {
            return m_jobTreeDef.getTopLevel().get(index);
        }
        else if (parent instanceof TreeNodeParent<?>)
        {
            @SuppressWarnings("unchecked")
            TreeNodeParent<Job> nodeParent = (TreeNodeParent<Job>) parent;
            return nodeParent.children().get(index);
        }
        else
        {
            // can't get here if isLeaf returns right values for leaves
            return null;
        }
    }

    public int getChildCount(Object parent)
    {
        // Mirrors getChild: the root counts top-level nodes, a TreeNodeParent counts its children,
        // and anything else has none.
        if (parent == m_root)
        {
            return m_jobTreeDef.getTopLevel().size();
        }
        else if (parent instanceof TreeNodeParent<?>)
        {
            @SuppressWarnings("unchecked")
            TreeNodeParent<Job> nodeParent = (TreeNodeParent<Job>) parent;
            return nodeParent.children().size();
        }
        else
        {
            return 0;
        }
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        // Starts as an empty list so a parent of any other type falls through to -1.
        List<TreeNode<Job>> children = new ArrayList<TreeNode<Job>>();

        if (parent == m_root)
        {
            children = m_jobTreeDef.getTopLevel();
        }
        else if (parent instanceof TreeNodeParent<?>)
        {
            @SuppressWarnings("unchecked")
            TreeNodeParent<Job> nodeParent = (TreeNodeParent<Job>) parent;
            children = nodeParent.children();
        }

        // Guards against a definition or parent that returns a null children list.
        if (children == null)
            return -1;

        if (parent == m_root || parent instanceof TreeNodeParent<?>)
        {
            for (int i = 0; i < children.size(); i++)
            {
                // Matches with equals, so a distinct but equal node reports the position of the
                // first equal child.
                if (child.equals(children.get(i)))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    public Object getRoot()
    {
        return m_root;
    }

    public boolean isLeaf(Object node)
    {
        if (node == m_root)
        {
            // The root always reports itself as a branch, even when the definition has no
            // top-level nodes.
            return false;
        }
        else if (node instanceof TreeNode<?>)
        {
            TreeNode<?> job = (TreeNode<?>) node;
            // A TreeNode is a leaf only when its children list is empty; any other non-root object
            // counts as a leaf.
            return job.children().isEmpty();
        }
        else
        {
            return true;
        }
    }

    public synchronized void removeTreeModelListener(TreeModelListener listener)
    {
        m_listeners.remove(listener);
    }

    /**
     * Nodes are not edited through the tree, so values coming back from the view are dropped.
     */
    public void valueForPathChanged(javax.swing.tree.TreePath path, Object newValue)
    {
    }

    @Override
    public synchronized void jobFailed(JobFailedEvent evt)
    {
        Job job = evt.getJob();
        // The key is a new JobNode for the event's job; it replaces an existing entry only if
        // JobNode's equals and hashCode match the node stored from the tree, otherwise a new entry
        // is added.
        TreeNode<Job> jobNode = new JobTreeTypeDef.JobNode(job);
        synchronized (m_statusMap)
        {
            m_statusMap.put(jobNode, CommitPageDataDef.JobStatus.FAILED);
        }

        // Mark all jobs not yet started as aborted
        Collection<TreeNode<Job>> notStartedJobs = new ArrayList<TreeNode<Job>>();

        synchronized (m_statusMap)
        {
            // Collects the NOTSTART keys first and updates them after the scan, so the map is not
            // written while its entry set is being iterated.
            Iterator<Map.Entry<TreeNode<Job>, JobStatus>> entries = m_statusMap.entrySet()
                    .iterator();
            while (entries.hasNext())
            {
                Map.Entry<TreeNode<Job>, JobStatus> entry = entries.next();
                if (entry.getValue() == CommitPageDataDef.JobStatus.NOTSTART)
                {
                    notStartedJobs.add(entry.getKey());
                }
            }

            for (TreeNode<Job> abortedJobNode : notStartedJobs)
            {
                // Every node still NOTSTART becomes ABORTED; RUNNING, FINISHED and FAILED entries
                // keep their status.
                m_statusMap.put(abortedJobNode, CommitPageDataDef.JobStatus.ABORTED);
            }
        }
        // The refresh runs after the map lock is released, while the model's own lock is still
        // held.
        refreshEntireTreeStatus();
    }

    @Override
    public void jobProgressed(int processedStatements, int totalStatements)
    {
        // The counts are not used; any progress report simply repaints every row.
        refreshEntireTreeStatus();
    }

    private void refreshEntireTreeStatus()
    {
        // Starts the walk from the one-element path holding only the root.
        recursiveRefresh(new TreePath(new Object[] { getRoot() }));
    }

    private synchronized void recursiveRefresh(TreePath path)
    {
        Object currentNode = path.getLastPathComponent();
        int count = getChildCount(currentNode);
        // One slot longer than the current path; that last slot is overwritten with each child in
        // turn.
        Object[] subPathArray = new Object[path.getPath().length + 1];

        for (int i = 0; i < path.getPathCount(); ++i)
        {
            subPathArray[i] = path.getPath()[i];
        }

        for (int i = 0; i < count; ++i)
        {
            subPathArray[path.getPath().length] = getChild(currentNode, i);
            TreePath subPath = new TreePath(subPathArray);
            for (TreeModelListener listener: m_listeners)
            {
                // Each child path becomes the event's path, telling the listener that node
                // changed; the descent into that child's subtree happens inside the listener loop.
                listener.treeNodesChanged(new TreeModelEvent(this, subPath));
                recursiveRefresh(subPath);
            }
        }
    }

    @Override
    public synchronized void jobFinished(JobFinishedEvent evt)
    {
        // Set status of finished job to FINISHED
        Job job = evt.getJob();
        TreeNode<Job> jobNode = new JobTreeTypeDef.JobNode(job);

        synchronized (m_statusMap)
        {
            // Same key rule as in jobFailed: the new JobNode must equal the tree's node for the
            // existing entry to be replaced.
            m_statusMap.put(jobNode, CommitPageDataDef.JobStatus.FINISHED);
        }

        refreshEntireTreeStatus();
    }

    @Override
    public synchronized void jobStarting(JobStartingEvent evt,
            boolean isIndeterminate)
    {
        // Set status of starting job to RUNNING
        Job job = evt.getJob();
        TreeNode<Job> jobNode = new JobTreeTypeDef.JobNode(job);

        synchronized (m_statusMap)
        {
            // The model lock is taken first and the map lock second, the same order used in the
            // other listener methods.
            m_statusMap.put(jobNode, CommitPageDataDef.JobStatus.RUNNING);
        }

        refreshEntireTreeStatus();
    }

    public TreeCellRenderer getRenderer()
    {
        // Each call builds a new renderer over this live status map, so later status changes show
        // on the next refresh without a new renderer.
        return new JobTreeRenderer(m_statusMap);
    }

}
