/*
 * Keeps the single Application, created lazily, and saves its servers and the recently used
 * directories to an XML file between runs. readApplicationState parses that file with SAX and
 * hands the root application element to an ApplicationNode built with app(). writeApplicationState
 * rewrites the whole file from app().getConnections() and the FileDialogUtil entries. Both methods
 * log their failures instead of throwing, so an unreadable or unwritable state file does not stop
 * the caller.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;
import com.pelsavia.database.tools.dbmt.gui.util.FileDialogUtil;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.application.nodes.ApplicationNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.Attributes;

/**
 * Holds the one application and saves its state (the servers and the most recently used
 * directories) between runs. The state file is
 * ${user.home}/.dbmt/application.xml. Passwords are not saved.
 */
public final class ApplicationHelper
{
    /**
     * Set once, under the class lock, by app(); the read and write methods reach it only through
     * app().
     */
    private static Application s_app;

    private ApplicationHelper()
    {
    }

    /**
     * The application, created on first use.
     */
    public static synchronized Application app()
    {
        // Because app() is synchronized, concurrent first callers create just one application.
        if (s_app == null)
            s_app = ApplicationImpl.createApplication();

        return s_app;
    }

    /**
     * The file the state is read from and written to.
     */
    private static File getStateFile()
    {
        // Both read and write use this path; for example, with user.home set to /home/u it
        // resolves to /home/u/.dbmt/application.xml.
        return new File(new File(System.getProperty("user.home"), ".dbmt"), "application.xml");
    }

    /**
     * Adds the saved servers to the application and restores the saved directories. A missing
     * file is ignored; an unreadable one is logged.
     */
    public static void readApplicationState()
    {
        // app() is called before the file check, so the application is created even when no state
        // has been saved yet.
        final Application app = app();
        final File file = getStateFile();
        if (!file.isFile())
            return;

        try
        {
            // The start link builds a handler only for a root element named application; for any
            // other root it returns no handler.
            final NodeLink start = new NodeLink()
            {
                @Override
                public NodeHandler nextNode(String qName, Attributes attributes)
                {
                    return "application".equals(qName) ? new ApplicationNode(app, attributes) : null;
                }

                @Override
                public String path()
                {
                    return "";
                }
            };
            // SimpleHandler drives the parse from the start link. Any parser, XML or I/O error
            // lands in the catch below and is only logged.
            SAXParserFactory.newInstance().newSAXParser().parse(file, new SimpleHandler(start));
        }
        catch (Exception e)
        {
            DBMTLogger.error(Channel.DEV, "Unable to read the application state from " + file, e);
        }
    }

    /**
     * Writes the servers of the application and the most recently used directories. Errors are
     * logged.
     */
    public static void writeApplicationState()
    {
        final File file = getStateFile();
        try
        {
            // getAbsoluteFile makes sure a parent can be found for a relative path. The result of
            // mkdirs is not checked, so a failure surfaces as an exception when the stream is
            // opened.
            final File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory())
                dir.mkdirs();

            // try-with-resources closes the stream even when writing fails. The writer is also
            // closed explicitly, because closing an XMLStreamWriter does not close the stream
            // under it.
            try (OutputStream out = new FileOutputStream(file))
            {
                final XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
                writer.writeStartDocument("UTF-8", "1.0");
                // These hand-written newlines and indents lay out the unformatted StAX output with
                // one element per line.
                writer.writeCharacters("\n");
                writer.writeStartElement("application");

                for (ServerInfo server : app().getConnections())
                    writeServer(writer, server);

                final List<Map.Entry<String, String>> dirs;
                // The directory entries are copied while holding the FileDialogUtil class lock, so
                // the loop below works on a snapshot.
                synchronized (FileDialogUtil.class)
                {
                    dirs = new ArrayList<Map.Entry<String, String>>(FileDialogUtil.getEntrySet());
                }
                writer.writeCharacters("\n  ");
                writer.writeStartElement("user-directories");
                for (Map.Entry<String, String> entry : dirs)
                {
                    writer.writeCharacters("\n    ");
                    writer.writeEmptyElement("userdir");
                    writeAttribute(writer, "key", entry.getKey());
                    writeAttribute(writer, "location", entry.getValue());
                }
                writer.writeCharacters("\n  ");
                writer.writeEndElement();

                writer.writeCharacters("\n");
                writer.writeEndElement();
                writer.writeCharacters("\n");
                writer.writeEndDocument();
                writer.close();
            }
        }
        catch (Exception e)
        {
            DBMTLogger.error(Channel.DEV, "Unable to write the application state to " + file, e);
        }
    }

    /**
     * Writes an oracle or mssql element, the two kinds of server the reader knows.
     */
    private static void writeServer(XMLStreamWriter writer, ServerInfo server) throws XMLStreamException
    {
        // Each server becomes one empty element whose attributes hold its connection details, with
        // the port written as decimal text. Only an Oracle server also records its instance.
        if (server instanceof OracleServerInfo)
        {
            writer.writeCharacters("\n  ");
            writer.writeEmptyElement("oracle");
            writeAttribute(writer, "name", server.getName());
            writeAttribute(writer, "host", server.getHost());
            writeAttribute(writer, "instance", ((OracleServerInfo) server).getInstance());
            writeAttribute(writer, "port", Integer.toString(server.getPort()));
            writeAttribute(writer, "user", server.getUsername());
        }
        else if (server instanceof MSSqlServerInfo)
        {
            writer.writeCharacters("\n  ");
            writer.writeEmptyElement("mssql");
            writeAttribute(writer, "name", server.getName());
            writeAttribute(writer, "host", server.getHost());
            writeAttribute(writer, "port", Integer.toString(server.getPort()));
            writeAttribute(writer, "user", server.getUsername());
        }
        else
        {
            // A server of any other type is left out of the file; it is only reported with a
            // warning.
            DBMTLogger.warn(Channel.DEV, "The state of server " + server + " is not saved");
        }
    }

    /**
     * A null value is left out, so the reader sees the attribute as absent.
     */
    private static void writeAttribute(XMLStreamWriter writer, String name, String value) throws XMLStreamException
    {
        if (value != null)
            writer.writeAttribute(name, value);
    }
}
