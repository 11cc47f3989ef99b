/*
 * Base for nested property-generating handlers. addProperty passes every key/value pair to the
 * parent, so pairs climb the handler chain to whichever ancestor stores them. Its two static
 * helpers pick a mnemonic character and return 0 for none.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import com.pelsavia.database.tools.dbmt.xml.util.PropNode;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

public
class             PropSubNode<T extends PropNode>
  extends         SubNode<T>
  implements      PropNode
  {
  public
  PropSubNode(
    final T        parent,
    final String   elemName,
    final Attributes     attr)
    {
    super(parent, elemName, attr);
    }

  public static char         getMnemonic(
    final Identification     ident,
    final Attributes         attr)
    {
    final String          explicitValue = attr.getValue("mnemonic");

    // With no mnemonic attribute, the title's first character is used, or 0 for an empty title.
    if (explicitValue == null)
      {
      return ident.m_nameVal.length() == 0
        ? 0
        : ident.m_nameVal.charAt(0);
      }
    else
      {
      // An empty mnemonic attribute gives 0, which suppresses the default taken from the title;
      // mnemonic="x" gives 'x'.
      return explicitValue.length() == 0
        ? 0
        : explicitValue.charAt(0);
      }
    }

  /**
   * Same rule taking strings; a missing name (no title attribute) also gives 0.
   */
  public static char         getMnemonic(
    final String   name,
    final String   mnemonic)
    {
    final String   explicitValue = mnemonic;

    if (explicitValue == null)
      {
      return name == null || name.length() == 0
        ? 0
        : name.charAt(0);
      }
    else
      {
      return explicitValue.length() == 0
        ? 0
        : explicitValue.charAt(0);
      }
    }

  @Override
  public void           addProperty(
    final String   key,
    final String   value)
    {
    getParent().addProperty(key, value);
    }

  }
