/*
 * Property node that gives a key prefix and collects the identifications of its fields by id.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import com.pelsavia.database.tools.dbmt.xml.util.PropNode;

public
interface    FieldContainer
  extends  PropNode
  {
  public String        getPropertyPrefix();
  public void          addFieldIdent(
    final String          id,
    final Identification  ident);
  }
