/*
 * Builds a submenu entry from a submenu element. Nested items and submenus report to this node,
 * which keeps them in order until the element ends. It then wraps them in one submenu factory and
 * reports that to its own container. Label keys come from the property root chain: a submenu with
 * id "tools" under the menu root gives "menu.tools.name" and "menu.tools.desc".
 */
package com.pelsavia.database.tools.dbmt.xml.util.menu.nodes;

import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.menu.MenuContainer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class        SubMenuNode
  extends    SubNode<MenuContainer>
  implements MenuContainer
  {
  /**
   * Filled by children in document order and read only in onEnd.
   */
  private final List<MenuDefinition.MenuItemFactory>    m_items =
    new     ArrayList<MenuDefinition.MenuItemFactory>();

  private final String       m_id;

  public
  SubMenuNode(
    final MenuContainer  parent,
    final Attributes     attr)
    {
    super(parent, "subnode", attr);

    m_id = attr.getValue("id");
    }

  @Override
  public void                addItem(
    final MenuDefinition.MenuItemFactory    itemFactory)
    {
    m_items.add(itemFactory);
    }

  @Override
  public NodeHandler         nextNode(
    final String  elemName,
    final Attributes    attr)
    {
    if ("submenu".equals(elemName))
      {
      return new SubMenuNode(this, attr);
      }
    else
    if ("item".equals(elemName))
      {
      return new ItemNode(this, attr);
      }
    return super.nextNode(elemName, attr);
    }

  @Override
  public void                onEnd()
    throws SAXException
    {
    final MenuDefinition.SubMenuItemFactory    submenu =
      new MenuDefinition.SubMenuItemFactory(getNameKey(), getDescKey());

    for (MenuDefinition.MenuItemFactory itemFactory : m_items)
      {
      submenu.addChild(itemFactory);
      }

    // Reporting at the end still keeps sibling order, because an item that follows this submenu
    // only starts once this element has ended.
    getParent().addItem(submenu);
    }

  private String             getNameKey()
    {
    return getPropertyRoot()+".name";
    }

  private String             getDescKey()
    {
    return getPropertyRoot()+".desc";
    }

  @Override
  public String         getPropertyRoot()
    {
    return getParent().getPropertyRoot() + "." + m_id;
    }

  }
