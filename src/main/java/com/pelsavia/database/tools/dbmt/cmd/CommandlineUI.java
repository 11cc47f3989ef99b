/*
 * Reads the command definitions XML from the classpath with JAXB and registers one
 * CommandLineActionObject per command under its id. Each command's action is looked up by name in
 * the action logic manager and paired with its definition. A command whose definition is malformed
 * is logged and skipped so the others still load, while any other failure stops loading and comes
 * back as UnableToInitializeCommands.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.schema.pmdbs.command._1.TCommand;
import com.pelsavia.schema.pmdbs.command._1.TCommandSet;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;

public class CommandlineUI {
        
    private static final String TEMP_COMMAND_DEF_FILE = "com/pelsavia/database/tools/dbmt/cmd/CommandDefinitions.xml";
    private static final String TEMP_COMMAND_DEF_PKG = "com.pelsavia.schema.pmdbs.command._1";
    
    public static void initializeActionLogicActions(Application app) throws UnableToInitializeCommands {
       ActionLogicManager alMgr = ActionLogicManagerImpl.inst(); 
       CommandLineActionMap aoMgr = CommandLineActionMap.inst();
       loadCommandLineActionMap(aoMgr, alMgr);
    }
    
    private static void loadCommandLineActionMap(CommandLineActionMap aoMgr,
                                                 ActionLogicManager alMgr) throws UnableToInitializeCommands {
      try {
        JAXBContext ctx = JAXBContext.newInstance(TEMP_COMMAND_DEF_PKG);
        Unmarshaller unmarshaller = ctx.createUnmarshaller();
        
        // Resolved through the system class loader, so the XML must be on the application
        // classpath.
        InputStream input = ClassLoader.getSystemResourceAsStream(TEMP_COMMAND_DEF_FILE);
        if (input == null) {
            throw new UnableToInitializeCommands("Unable to get stream from resource " + TEMP_COMMAND_DEF_FILE);
        }
        Object unmarshalledObject = unmarshaller.unmarshal(input);
        // A root that is not a JAXBElement leaves the map unchanged without any error.
        if (unmarshalledObject instanceof JAXBElement) {
            @SuppressWarnings("unchecked") 
            JAXBElement<TCommandSet> commandSetElement = (JAXBElement<TCommandSet>)unmarshalledObject;
            TCommandSet commandSet = commandSetElement.getValue();
            populateCommandLineActionMap(commandSet, aoMgr, alMgr);
        }
      } catch (Exception e) {
        DBMTLogger.info(Channel.DEV, "Error loading command line action map", e);
        throw new UnableToInitializeCommands(e);
      }
    }

    private static void populateCommandLineActionMap(TCommandSet commandSet,
                                                     CommandLineActionMap aoMgr,
                                                     ActionLogicManager alMgr) throws Exception {
        for (TCommand c : commandSet.getCommand()) {
            try {
                CommandLineActionObject action =
                    new CommandLineActionObject(
                            alMgr.findAction(c.getAction()),
                            c);
                aoMgr.addAction(c.getId(), action);
            } catch (CommandLineException e) {
                DBMTLogger.error(Channel.DEV,
                                 "Unable to create command line for "
                                         + c.getId() + ": " + e.getMessage());
            }
        }
    }
}
