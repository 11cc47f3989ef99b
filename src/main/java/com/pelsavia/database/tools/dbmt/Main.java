/*
 * Starts the application. It gathers the property sets of every DBMTPropertySets constant and lets
 * ApplicationInitParams fold the environment and those sets into ApplicationProperties. It then
 * restores saved state, installs a DevelopmentStringLocalizer, loads the core extention file and
 * registers schema jars found on disk. Next it builds the ApplicationRunner named by the
 * dbmt.application.runner property, sets up logging, initializes the runner with the application,
 * passes it the command line, registers its wizard and dialog runner factories, and starts it. Bad
 * init parameters or a missing runner end the process with status 1; other failures are printed
 * and main returns.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.PropSet;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.connection.ConnectionUtil;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.RunnerFactoryManager;
import com.pelsavia.database.tools.dbmt.util.DevelopmentStringLocalizer;
import com.pelsavia.database.tools.dbmt.util.DynamicClassFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class Main {

	public Main() {
        ConnectionUtil.setCloseErrorHandler(INFORMING_CLOSE_ERROR_HANDLER);
	}
	
    private static final Collection<File> EMPTY_FILE_COLLECTION = new ArrayList<File>();
    private static final String MAIN_XML_BOOTSTRAP_FILE = "com/pelsavia/database/tools/dbmt/Core.xml";

    	/**
    	 * 
    	 * A handler for any SQLExceptions that may occur as a result of a close call.  This is defined in such a way,
    	 * that any SQLExceptions have minimal impact on the actual processes that were completed.
    	 */
    	private static final ConnectionUtil.CloseErrorHandler INFORMING_CLOSE_ERROR_HANDLER = new ConnectionUtil.CloseErrorHandler() {

    	    public void handle(SQLException e) throws Exception {
                DBMTLogger.info(Channel.USER, e.getLocalizedMessage());
    	    }
    	};

    public static void main(String[] args) {
		// The array follows the enum declaration order, APPLICATION before UI, and
		// processProperties receives the sets in that order.
		final PropSet[] propSets = new PropSet[DBMTPropertySets.values().length];
		for (int i = 0; i < DBMTPropertySets.values().length; ++i) {
			propSets[i] = DBMTPropertySets.values()[i].getProps();
		}

		try {
			ApplicationInitParams init_params = new ApplicationInitParams();
			// The environment is processed before the property sets. The result is written into
			// ApplicationProperties, which is where the runner property is read below.
			init_params.processEnvironment();
			init_params.processProperties(propSets);
			init_params.writeToProperties(ApplicationProperties.getProps());
		} catch (ApplicationInitParams.UsageException e) {
			System.err.println("Problem Invoking PDBMS: "
					+ e.getLocalizedMessage());
			printUsageInformation(System.err);
			System.exit(1);
		}

		ApplicationHelper.readApplicationState();
		
        StringLocalizer.setInstance(new DevelopmentStringLocalizer());
        // Loaded once here, before schema jars are registered and before the runner is created.
        // Its resources end up merged into the shared ExtentionManager.
        ExtentionManager.inst().loadExtention(MAIN_XML_BOOTSTRAP_FILE);
        
        findAndAddSchemaJarsToClassPath(ApplicationHelper.app());
        
        
		DynamicClassFactory<ApplicationRunner> fact = new DynamicClassFactory<ApplicationRunner>();
		try {
			ApplicationRunner runner = fact.createClassFromName(
					ApplicationProperties.getProps().getProperty("dbmt.application.runner"));
	        
			// createClassFromName may yield null; the process then exits with status 1 instead of
			// failing on the calls below.
			if (runner == null) {
			    DBMTLogger.error(Channel.DEV, "Unable to start app, because the application runner (dbmt.application.runner) could not be found");
			    System.exit(1);
			}

	        configureLogging(runner);
			
			runner.initialize(ApplicationHelper.app());
			runner.processCmdLineParameters(args);
			
			// Factories are registered after command line processing and before start, so they are
			// in place once the runner is running.
			RunnerFactoryManager.inst().setWizardRunnerFactory(runner.createWizardRunnerFactory());
			RunnerFactoryManager.inst().setDialogRunnerFactory(runner.createDialogRunnerFactory());
			
			runner.start(ApplicationHelper.app());

		} catch (Throwable e) {
			// Any failure while creating, setting up or starting the runner is only printed, and
			// main then returns without a nonzero exit status.
			System.err.println("Error : " + e.toString());
			e.printStackTrace();
		}
	}
    
    
    private static void configureLogging(ApplicationRunner runner) {
        runner.initializeLogging();
    }

    

    public static void printUsageInformation(PrintStream out) {
		// TODO: Create Usage Information Message
        out.println("TODO: Create Usage Information Message");
	}
    
    /**
     * findAndAddSchemaJarsToClassPath()
     *
     * Attempts to find the directory containing the schema packages and
     * add them to the application
     *
     */
    public static void findAndAddSchemaJarsToClassPath(Application app){
    		
        // Defaults to a directory named schemas, resolved against the working directory, when the
        // system property is not set.
        String schemaJarDirectory = 
        	System.getProperty("dbmt.dbschema.package.location", "schemas");
     
        Collection<File> jarFilesFound = 
        	findSchemaJarFiles(schemaJarDirectory);
        
        // Each jar found is registered with the application; an empty result registers nothing.
        for(File jarFile: jarFilesFound){
        	app.addSchemaInfo(jarFile);
        }
    }
    
    
    /**
     * findSchemaJarFiles
     * 
     * Searches a directory for schema descriptions, verifies them as
     * true schemas and returns a Collection containing the jars associated
     * with them
     * 
     * @param location 
     * 		The directory to search for schema jars
     * 
     * @return A Collection with jar files for all of the schema jar files found 
     * 
     */
    private static Collection<File> findSchemaJarFiles(final String location){
        
        File directory = new File(location);

        
        // A missing or non-directory location logs an error and returns the shared empty list,
        // which the caller here only iterates.
        if(!directory.exists()){
            DBMTLogger.error("Directory " + directory.toString() + " does not exist");
            return EMPTY_FILE_COLLECTION;
        }
        
        if(!directory.isDirectory()){
            DBMTLogger.error(directory.toString() + " is not a directory");
            return EMPTY_FILE_COLLECTION;
        }
        
        String dirPath = directory.getParent();
        try {
            // The canonical path is the base for jar paths; if it cannot be resolved, the parent
            // path set just above is kept.
            dirPath = directory.getCanonicalPath();
        } catch (IOException ioe) {
        }
            
        File[] filesInDir = directory.listFiles();

        Collection<File> fileSet = new ArrayList<File>();
        
        for(File f : filesInDir){
        	
        	if(!f.isDirectory()){
        		// Each regular file is tried as a schema description, and a null result from
        		// createFromFile means the file is skipped.
        		SchemaInfo schemaInfo = SchemaInfoImpl.createFromFile(f);
        		
        		if(schemaInfo != null){
        			// The jar named by the description is looked up in the same directory. For
        			// example, a description naming orders.jar in schemas gives the canonical
        			// schemas path plus orders.jar. The jar is kept only if it exists and is not a
        			// directory.
        			File file = new File(
        					dirPath + File.separator + schemaInfo.getFileName());
        			
        			if(file.exists() && !file.isDirectory()){
                        DBMTLogger.info(Channel.DEV, "Adding Schema Jar File: " + file.getAbsolutePath());
        				fileSet.add(file);
        			}
        		}
        	}
        }

        return fileSet;
    }
}
