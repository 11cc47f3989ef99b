/*
 * Anything that owns an ordered list of child tree nodes of type T.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.List;

public interface TreeNodeParent<T>
{
    public List<TreeNode<T>> children();
}
