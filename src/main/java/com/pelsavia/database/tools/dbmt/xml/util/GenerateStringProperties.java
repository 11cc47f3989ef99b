/*
 * Command-line tool that parses one or more XML files with SAX and writes string properties to a
 * stream. Every argument except the last names an input file, and the last names the output file,
 * or "-" for standard output. A root link sends top-level context, menu and schema elements to
 * their node handlers, each given the same PrintStream. One SimpleHandler drives those handlers
 * across every file.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import com.pelsavia.database.tools.dbmt.xml.util.propgen.actions.ContextNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.menus.MenuNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow.SchemaNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

public class GenerateStringProperties {
    /**
     * Builds the link that is consulted when the handler's stack is empty. Any other top-level
     * element name returns null, which makes SimpleHandler fail the parse.
     */
    private final static NodeLink createStartHandler(final PrintStream printer) {
        return new NodeLink() {
            @Override
            public NodeHandler nextNode(String elemName, Attributes attr) {
                if ("context".equals(elemName)) {
                    return new ContextNode(attr, printer);
                } else if ("menu".equals(elemName)) {
                    return new MenuNode(attr, printer);
                } else if ("schema".equals(elemName)) {
                    return new SchemaNode(attr, printer);
                }

                return null;
            }
            
            @Override
            public String path() {
                return "";
            }
        };
    }
    
    public static void main(String[] args) {
        try {
            // At least one input file plus the output argument are required, so "a.xml
            // out.properties" is the minimum.
            if (args.length < 2) {
                System.err.println("Please specify an Action XML file to create strings from");
                System.exit(1);
            }
            
            // The HashSet drops repeated paths, but it parses the files in no defined order.
            Collection<File> actionXmlFiles = new HashSet<>();
            boolean allFound = true;
            // Missing inputs are reported and skipped, and the rest are still parsed. allFound
            // only sets the exit code.
            for (int i = 0; i < args.length - 1; i++) {
                File actionXmlFile = new File(args[i]);
                if (!actionXmlFile.exists()) {
                    System.err.println("The file " + actionXmlFile.getAbsolutePath() + " could not be found");
                    allFound = false;
                } else {
                    actionXmlFiles.add(actionXmlFile);
                }
            }

           
            PrintStream propStream = System.out;
            if (args.length > 1) {
                if (!args[args.length - 1].equals("-")) {
                    File outFile = new File(args[args.length - 1]);
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    
                    propStream = new PrintStream(new FileOutputStream(outFile));
                }
            }

                            
            NodeLink start = createStartHandler(propStream);

            SimpleHandler handler = new SimpleHandler(start);

            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // external entities are not resolved
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = parserFactory.newSAXParser();
            
            for (File file : actionXmlFiles) {
                      
                // The same handler and output stream serve every file, so all properties go to one
                // stream.
                parser.parse(file, handler);
    
            }
            
            // Success exits here. The exit below is reached only after an exception's stack trace
            // has been printed.
            System.exit(allFound ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.exit(1);
    }
}
