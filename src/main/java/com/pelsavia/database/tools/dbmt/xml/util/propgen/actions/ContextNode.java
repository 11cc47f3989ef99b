/*
 * Top handler of an action context: it names the key space after a class, sends action sets,
 * actions and imports to their handlers, and collects every property they pass up in one map. When
 * the element ends, the map is printed to the given stream as one key=value line per entry. It
 * also holds the templates that imports register, so dialogs further down can look them up by id.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class                 ContextNode
  extends             SubNodeAdapter
  implements          ActionContainer
  {
  private final PrintStream             m_out;
  private final String                  m_contextClass;
  private final Map<String, String>     m_propertyMap  =
    new         HashMap<String, String>();
  private final Map<String, Map<String, Identification>>
                                        m_templateIds  =
    new         HashMap<String, Map<String, Identification>>();

  public
  ContextNode(
    final Attributes         attr,
    final PrintStream        out)
    {
    super("context", attr);

    String   contextClass = null;
    // The type attribute must name a loadable class; its simple name (e.g. "TableContext" for
    // "a.b.TableContext") becomes the second path segment. If loading fails, the trace is printed
    // and the name stays null.
    try
      {
      contextClass = Class.forName(attr.getValue("type")).getSimpleName();
      }
    catch (ClassNotFoundException e)
      {
      e.printStackTrace();
      }
    m_contextClass = contextClass;

    m_out = out;
    }

  @Override
  public NodeHandler nextNode(
    final String  elemName,
    final Attributes    attr)
    {
    if ("actionset".equals(elemName))
      {
      return new ActionSetNode(this, attr);
      }
    else
    if ("action".equals(elemName))
      {
      return new ActionNode(this, attr);
      }
    else
    if ("import".equals(elemName))
      {
      return new ImportNode(this, attr);
      }
    return super.nextNode(elemName, attr);
    }

  @Override
  public String              path()
    {
    return "/" + getElemName();
    }

  @Override
  public String              containerPath()
    {
    return "action." + m_contextClass;
    }

  @Override
  public void           addProperty(
    final String   key,
    final String   value)
    {
    // A key sent twice keeps only its last value.
    m_propertyMap.put(key, value);
    }

  @Override
  public void                onEnd()
    throws SAXException
    {
    // Lines come out in HashMap order, which is neither document order nor key order.
    for (Map.Entry<String, String> propEntry :
      m_propertyMap.entrySet())
      {
      m_out.println(propEntry.getKey() + "=" + propEntry.getValue());
      }
    }

  @Override
  public void               addTemplateIds(
    final Map<String, Map<String, Identification>>
                         templateIdents)
    {
    // A template id that is already present is replaced by the newer map.
    m_templateIds.putAll(templateIdents);
    }

  @Override
  public Map<String, Identification>
                            getTemplate(
    final String    templateId)
    {
    return m_templateIds.get(templateId);
    }
  }
