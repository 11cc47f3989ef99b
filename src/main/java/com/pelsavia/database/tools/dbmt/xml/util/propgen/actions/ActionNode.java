/*
 * Handles an action element: it reads the id and identification attributes and sends dialog and
 * wizard children to their own handlers. When the element ends, it writes name, desc and mnemonic
 * under its prefix. The prefix joins the container path and the id, so "action.TableContext" plus
 * id "drop" gives "action.TableContext.drop".
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class      ActionNode
  extends  PropSubNode<ActionContainer>
  {
  private final String       m_id;
  private final Identification
             m_ident;

  public
  ActionNode(
    final ActionContainer   parent,
    final Attributes        attr)
    {
    super(parent, "action", attr);

    m_id    = attr.getValue("id");
    m_ident = new Identification(attr);
    }

  @Override
  public NodeHandler nextNode(
    final String     elemName,
    final Attributes attr)
    {
    if ("dialog".equals(elemName))
      {
      return new DialogNode(this, attr);
      }
    else
    if ("wizard".equals(elemName))
      {
      return new WizardNode(this, attr);
      }
    return super.nextNode(elemName, attr);
    }

  @Override
  public void               onEnd()
    throws SAXException
    {
    // Written at the end, after all child dialog and wizard properties have been sent.
    m_ident.addProperties(getPropertyPrefix(), this);
    }

  String               getPropertyPrefix()
    {
    return getParent().containerPath() + "." + m_id;
    }
  }
