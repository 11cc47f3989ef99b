/*
 * Field handler for enum and select elements: it behaves as a simple field but sends each value
 * child to an EnumValueNode. Any other child falls back to the simple field's handling.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.FieldContainer;

import org.xml.sax.Attributes;

public
class           EnumFieldNode
  extends       SimpleFieldNode
  {
  public
  EnumFieldNode(
    final FieldContainer     parent,
    final Attributes         attr)
    {
    super(parent, "enum", attr);
    }

  @Override
  public SubNodeAdapter nextNode(
    final String     elemName,
    final Attributes attr)
    {
    if ("value".equals(elemName))
      {
      return new EnumValueNode(this, attr);
      }
    return super.nextNode(elemName, attr);
    }

  }
