/*
 * Property node that also gives the key prefix for the nodes inside it.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import com.pelsavia.database.tools.dbmt.xml.util.PropNode;

public
interface      Container
  extends      PropNode
  {
  public String  containerPath();
  }
