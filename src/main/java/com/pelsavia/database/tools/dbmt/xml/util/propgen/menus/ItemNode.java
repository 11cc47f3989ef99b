/*
 * Handles an item element inside a menu or submenu, handing its parent container and attributes to
 * the shared property-node base.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.menus;

import com.pelsavia.database.tools.dbmt.xml.util.propgen.Container;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class ItemNode extends PropSubNode<Container> {

    public ItemNode(Container parent, Attributes attr)
    {
        super(parent, "item", attr);
    }
}
