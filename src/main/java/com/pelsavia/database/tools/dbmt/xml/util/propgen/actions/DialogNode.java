/*
 * Handles a dialog inside an action. Its own identification is written at start under the action
 * prefix plus ".dlg", and field elements are sent to field handlers. The identifications those
 * fields register are written when the dialog ends. Template lookups go to the action's container,
 * which holds the maps added by imports.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.TemplateAccessor;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class             DialogNode
  extends         PropSubNode<ActionNode>
  implements      TemplateAccessor
  {
  private final Identification      m_ident;
  /**
   * Maps field id to identification; filled through addFieldIdent by field handlers while the
   * dialog is open.
   */
  private final Map<String, Identification>
                m_fields    =
    new         HashMap<String, Identification>();
  private final Map<String, Character>
                m_mnemonics =
    new         HashMap<String, Character>();

  public
  DialogNode(
    final ActionNode          parent,
    final Attributes          attr)
    {
    super(parent, "dialog", attr);

    m_ident = new Identification(attr);
    }

  /**
   * The dialog's own identification goes under the ".dlg" prefix, where the dialog reads its title.
   */
  @Override
  public void       onStart()
    {
    m_ident.addProperties(getPropertyPrefix(), this);
    }

  @Override
  public void       onEnd()
    throws SAXException
    {
    // For action prefix "action.X.drop" and field "name", the keys become
    // "action.X.drop.dlg.fld.name.name", plus ".desc" and ".mnemonic" variants.
    final String         prefix = getPropertyPrefix() + ".fld.";

    for (Map.Entry<String, Identification> entry :
      m_fields.entrySet())
      {
      entry.getValue().addProperties(prefix + entry.getKey(), this);
      }

    // These entries are sent to the parent action node instead of this node, keyed by the same
    // prefix plus the id, with the character as the value.
    for (Map.Entry<String, Character> entry :
      m_mnemonics.entrySet())
      {
      getParent().addProperty(
        prefix + entry.getKey(),
        entry.getValue().toString());
      }
    }

  @Override
  public void       addFieldIdent(final String id, final Identification ident)
    {
    // A repeated id replaces the earlier identification.
    m_fields.put(id, ident);
    }

  @Override
  public NodeHandler nextNode(
    final String     elemName,
    final Attributes attr)
    {
    if ("string".equals(elemName)   ||
        "password".equals(elemName) ||
        "bool".equals(elemName)     ||
        "int".equals(elemName)      ||
        "file".equals(elemName))
      {
      // The element name is passed on, so each simple kind keeps its own name.
      return new SimpleFieldNode(this, elemName, attr);
      }
    else
    if ("enum".equals(elemName) || "select".equals(elemName))
      {
      // Both enum and select are handled by EnumFieldNode.
      return new EnumFieldNode(this, attr);
      }
    else
    if ("test".equals(elemName))
      {
      return new RecursiveNoOpNode(this, elemName, attr);
      }
    return super.nextNode(elemName, attr);
    }

  @Override
  public String     getPropertyPrefix()
    {
    return getParent().getPropertyPrefix() + ".dlg";
    }

  @Override
  public Map<String, Identification>
                    getTemplate(final String id)
    {
    return getParent().getParent().getTemplate(id);
    }
  }
