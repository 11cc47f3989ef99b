/*
 * Writes the name, desc and mnemonic of a wizard's commit element as soon as it starts, under the
 * wizard's prefix followed by ".commit." and the id. All of its child elements go to a
 * RecursiveNoOpNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class      CommitNode
  extends  PropSubNode<WizardNode>
  {
  private final String       m_id;
  private final Identification
             m_ident;

  public
  CommitNode(
    final WizardNode  parent,
    final Attributes        attr)
    {
    super(parent, "commit", attr);

    m_id    = attr.getValue("id");
    m_ident = new Identification(attr);
    }

  public String         getPropertyPrefix()
    {
    // For wizard prefix P and id "ok" this gives "P.commit.ok", so the properties become
    // "P.commit.ok.name" and so on.
    return getParent().getPropertyPrefix() + ".commit." + m_id;
    }

  @Override
  public NodeHandler    nextNode(
    final String  elemName,
    final Attributes    attr)
    {
    return new RecursiveNoOpNode(this, elemName, attr);
    }

  @Override
  public void           onStart()
    throws SAXException
    {
    m_ident.addProperties(getPropertyPrefix(), this);
    }

  }
