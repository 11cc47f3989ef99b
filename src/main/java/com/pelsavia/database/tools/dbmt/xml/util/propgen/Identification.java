/*
 * Holds the title, description and mnemonic of one element, and writes them as three properties
 * (name, desc and mnemonic) under a given key prefix.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import com.pelsavia.database.tools.dbmt.xml.util.PropNode;

import org.xml.sax.Attributes;

public
class        Identification
  {
  public final String       m_nameVal;
  public final String       m_descVal;

  public final char         m_mnemonic;

  public
  Identification(
    final Attributes     attr)
    {
    m_nameVal =
      attr.getValue("title");
    m_descVal =
      attr.getValue("desc");
    // An explicit mnemonic attribute wins; without one the title's first character is used, so
    // title "Open" gives 'O'.
    m_mnemonic =
      PropSubNode.getMnemonic(m_nameVal, attr.getValue("mnemonic"));
    }

  public
  Identification(
    final String         nameVal,
    final String         descVal,
    final Character      mnemonic)
    {
    m_nameVal  = nameVal;
    m_descVal  = descVal;
    m_mnemonic = mnemonic;
    }

  public void                addProperties(
    final String   prefix,
    final PropNode propNode)
    {
    // A null name or desc is passed on to the property node as it is.
    propNode.addProperty(
      prefix + ".name", m_nameVal);
    propNode.addProperty(
      prefix + ".desc", m_descVal);
    // No mnemonic (0) gives an empty value rather than a NUL character.
    propNode.addProperty(
      prefix + ".mnemonic",
      m_mnemonic == 0 ? "" : new Character(m_mnemonic ).toString());
    }
  }
