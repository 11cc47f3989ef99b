/*
 * Groups actions under an extra path segment: nested action sets and actions report to it, and it
 * adds its id to the container path they build keys from. Template storage and lookup pass
 * straight through to its parent, so every set shares the templates held by the top container.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import java.util.Map;

import org.xml.sax.Attributes;

public
class                  ActionSetNode
  extends              PropSubNode<ActionContainer>
  implements           ActionContainer
  {
  private final String            m_id;

  public
  ActionSetNode(
    final ActionContainer   parent,
    final Attributes        attr)
    {
    super(parent, "actionset", attr);

    m_id         = attr.getValue("id");
    }

  @Override
  public NodeHandler nextNode(
    final String     elemName,
    final Attributes attr)
    {
    if (elemName.equals("actionset"))
      {
      return new ActionSetNode(this, attr);
      }
    else
    if ("action".equals(elemName))
      {
      return new ActionNode(this, attr);
      }
    return super.nextNode(elemName, attr);
    }

  @Override
  public String           containerPath()
    {
    // Nested sets stack their ids: set "edit" inside set "table" of context path "action.X" gives
    // "action.X.table.edit".
    return getParent().containerPath() + "." + m_id;
    }

  @Override
  public void             addTemplateIds(
    final Map<String, Map<String, Identification>>
                   templateIdents)
    {
    getParent().addTemplateIds(templateIdents);
    }

  @Override
  public Map<String, Identification>
                          getTemplate(
    final String  templateId)
    {
    return getParent().getTemplate(templateId);
    }

  }
