package com.pelsavia.database.tools.dbmt;

import java.util.Map;
import java.util.Set;

public class ApplicationParamaterInitializer
{
	public static void initializePropInitSet(Set<ApplicationInitParams.PropertyInitSpec> initSpecs)
    {
    	// Settable only through system properties; with no command-line or environment reader it
    	// is never read from those sources.
    	String jarLoc = "dbmt.dbschema.package.location";
    	initSpecs.add(new ApplicationInitParams.PropertyInitSpec(
    			jarLoc,
    			null, //- CmdReader not needed.
    			null, //- No short command executable parameters as we do not allow the user to customize the jar location from the command line.
    			null, //- No long command executable parameters as we do not allow the user to customize the jar location from the command line.
    			null, //- Environment location is not allowed as we do not allow customization of the jar location from the environment
    			null, //- We do not support environmental customization of the jar locaiton.
    			new PropertyValueReader(jarLoc)
    			)
    	);

    	// Like the jar location, this is accepted only as a system property.
    	String appRunner = ApplicationInitParams.APP_RUNNER;
    	initSpecs.add(new ApplicationInitParams.PropertyInitSpec(
    			appRunner,
    			null,
    			null,
    			null,
    			null,
    			null,
    			new PropertyValueReader(appRunner)
    			)
    	);
    }
	
	/**
	 * Stores the raw value under its fixed property name without validation.
	 */
	private static class PropertyValueReader implements ApplicationInitParams.VariableReader
    {
        public final String m_propName;

        public PropertyValueReader(String propName)
        {
            m_propName = propName;
        }

        @Override
        public void processVariable(Map<String,String> valueMap, String variableValue) throws ApplicationInitParams.UsageException
        {
            valueMap.put(m_propName, variableValue);
        }

    }
}
