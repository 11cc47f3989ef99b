/*
 * Turns an item element of a menu document into an action menu entry from its action attribute,
 * and hands it to the enclosing menu or submenu as soon as the element starts.
 */
package com.pelsavia.database.tools.dbmt.xml.util.menu.nodes;

import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.menu.MenuContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class        ItemNode
  extends    SubNode<MenuContainer>
  {
  private final String       m_action;

  public
  ItemNode(
    final MenuContainer  parent,
    final Attributes     attr)
    {
    super(parent, "item", attr);

    // A missing action attribute leaves this null, and the null is passed on as it is.
    m_action = attr.getValue("action");
    }

  @Override
  public void                onStart()
    throws SAXException
    {
    getParent().addItem(
      new MenuDefinition.ActionMenuItemFactory(m_action));
    }

  }
