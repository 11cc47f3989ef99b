/*
 * A tree node that wraps an object of type T and has child nodes.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface TreeNode<T> extends TreeNodeParent<T>
{
    public T object();
}
