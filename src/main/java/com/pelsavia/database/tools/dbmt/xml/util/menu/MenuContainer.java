package com.pelsavia.database.tools.dbmt.xml.util.menu;

import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;

/**
  Bucket interface for basically anything that can reasonably expect to hold
  menu items.  More specialized than {@link NodeHandler}.
 */
public
interface      MenuContainer
  extends      NodeHandler, PropertyRoot
  {
  /**
    Adds a menu item {@link MenuDefinition.MenuItemFactory factory} to this
    menu definition.
   */
  public void  addItem(MenuDefinition.MenuItemFactory itemFactory);
  }
