/*
 * Writes one enum value's identification at start under the field prefix plus ".value." and the
 * id. It also registers the value with the dialog under the field id plus ".value." and the id, so
 * the dialog writes it again under its .fld. keys.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public
class       EnumValueNode
  extends   PropSubNode<EnumFieldNode>
  {
  private final String           m_id;

  private final char             m_mnemonic;

  private final Identification   m_ident;

  public
  EnumValueNode(
    final EnumFieldNode   parent,
    final Attributes      attr)
    {
    super(parent, "value", attr);

    m_id        = attr.getValue("id");

    m_ident     = new Identification(attr);
    m_mnemonic  = getMnemonic(m_ident, attr);
   }

  @Override
  public void   onStart()
    {
    m_ident.addProperties(
      getParent().getPropertyPrefix() + ".value." + m_id,
      this);
    getParent().getParent().addFieldIdent(
      getParent().getIdValue() + ".value." + m_id,
      m_ident);
    // This extra mnemonic entry uses the same key as the one from addProperties, is written after
    // it, and is uppercased, so title "small" gives "S".
    if (m_mnemonic != 0)
      {
      addProperty(
        getParent().getPropertyPrefix() + ".value." + m_id + ".mnemonic",
        new Character(Character.toUpperCase(m_mnemonic)).toString());
      }
    }
  }
