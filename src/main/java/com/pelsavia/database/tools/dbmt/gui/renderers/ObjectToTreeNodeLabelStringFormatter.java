/*
 * Turns a tree node object into the label text the renderer shows for it.
 */
package com.pelsavia.database.tools.dbmt.gui.renderers;

public interface ObjectToTreeNodeLabelStringFormatter
{
    String format(Object o);
}
