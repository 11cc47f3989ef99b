/*
 * Root handler of a menu document: it fills the MenuDefinition it is given, sends submenu and item
 * child elements to their own handlers, and puts the entries they report straight into that
 * definition. Its property root, "menu", is the start of every submenu's keys.
 */
package com.pelsavia.database.tools.dbmt.xml.util.menu.nodes;

import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.menu.MenuContainer;

import org.xml.sax.Attributes;

public
class        MenuNode
  extends    RootNodeAdapter
  implements MenuContainer
  {
  private final MenuDefinition       m_menuDef;
  private final String               m_context;

  public
  MenuNode(
    final MenuDefinition   menuDef,
    final Attributes       attr)
    {
    super("menu");

    m_menuDef = menuDef;

    m_context = attr.getValue("context");
    // The context is set only when the attribute is present; otherwise whatever context the
    // definition already has is kept.
    if (m_context != null)
      {
      m_menuDef.setContext(m_context);
      }
    }

  @Override
  public String              path()
    {
    return "menu";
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
    // Other element names fall back to the adapter's handling.
    return super.nextNode(elemName, attr);
    }

  @Override
  public void                addItem(
    final MenuDefinition.MenuItemFactory  itemFactory)
    {
    m_menuDef.add(itemFactory);
    }

  @Override
  public String         getPropertyRoot()
    {
    return "menu";
    }

  public final String   getContext()
    {
    return m_context;
    }

  }
