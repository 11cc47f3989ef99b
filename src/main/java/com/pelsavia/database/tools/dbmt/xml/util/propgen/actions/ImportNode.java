/*
 * Handles an import element inside a context or action set by parsing another XML resource with a
 * separate SAX parser at the moment the element starts. The imported document must have a
 * templateset root, which is handed the container this import sits in. Because the parse runs to
 * completion inside onStart, it is finished before any later sibling element is handled.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public
class     ImportNode
  extends PropSubNode<ActionContainer>
  {
  private final String       m_location;

  public
  ImportNode(
    final ActionContainer      parent,
    final Attributes     attr)
    {
    super(parent, "import", attr);

    m_location = attr.getValue("location");
    }

  public String        getLocation()
    {
    return m_location;
    }

  @Override
  public void          onStart()
    throws SAXException
    {
    try
      {
      // The location is a class-path resource name for the system class loader, which takes names
      // without a leading slash.
      InputStream     input =
        ClassLoader.getSystemClassLoader().getResourceAsStream(getLocation());

      if (input == null)
        {
        DBMTLogger.error(Channel.DEV,
          "Unable to find the resource " + getLocation());
        // A missing resource stops the whole parse rather than being skipped.
        throw new SAXException("Unable to find resource " + getLocation());
        }

      final SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities in imported templates
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      final SAXParser parser =
        factory.newSAXParser();

      parser.parse(input, new SimpleHandler(new TemplateHandlerRoot(getParent())));
      }
    catch (ParserConfigurationException e)
      {
      // Checked parser and I/O failures are wrapped, so onStart only throws SAXException.
      throw new SAXException(e);
      }
    catch (IOException e)
      {
      throw new SAXException(e);
      }
    }

  /**
   * Root link for the imported document: it accepts only a templateset element and gives that
   * element's handler the import's container.
   */
  public class       TemplateHandlerRoot
    implements       NodeLink
    {
    private final ActionContainer
                         m_actionContainer;

    public
    TemplateHandlerRoot(
      final ActionContainer    actionContainer)
      {
      m_actionContainer = actionContainer;
      }

    @Override
    public NodeHandler   nextNode(
      final String   elemName,
      final Attributes     attr)
      {
      if ("templateset".equals(elemName))
        {
        return new TemplateSetNode(m_actionContainer, attr);
        }
      // Any other root element name gets null.
      return null;
      }

    @Override
    public String            path()
      {
      return "";
      }

    public final ActionContainer getActionContainer()
      {
      return m_actionContainer;
      }
    }
  }
