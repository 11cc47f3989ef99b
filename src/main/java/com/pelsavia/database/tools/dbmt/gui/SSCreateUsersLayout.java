/*
 * Overrides two hooks of ORCreateUsersLayout to supply the header ids and per-user component ids
 * for a create-users page.
 */
package com.pelsavia.database.tools.dbmt.gui;

/**
 * Defines the layout for the create users page.
 */
public class SSCreateUsersLayout
  extends ORCreateUsersLayout {

  /**
   * {@inheritDoc}
   */
  @Override
  protected String[] getHeaderIds()
  {
    String[] headers =
    {
      "username",
      "useexisting",
      "password",
      "confirmPassword"
    };

    return headers;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String[][] getComponentsIDs()
  {
    // Each row lists five ids for one user in the same order: user name, use-existing toggle,
    // existing-user control, password, confirmation. There are three rows against four header ids.
    String[][] comps =
    {
      {"privuser", 
        "useexistingpriv", 
        "existingPriv", 
        "privpass", 
        "privpassconfirm"},

        {"pubuser", 
          "useexistingpub", 
          "existingPub", 
          "pubpass", 
          "pubpassconfirm"},
          
        {"pxrptuser", 
        "useexistingpxrptuser", 
        "existingPxrpt", 
        "pxrptpass", 
        "pxrptpassconfirm"},
    };

    return comps;
  }
}
