/*
 * Collects startup settings from three sources: property sets plus JVM system properties,
 * environment variables, and command-line options. Each source writes into its own value map. The
 * readers come from PropertyInitSpec entries built once for the class. The constructor indexes
 * them by property name, by environment variable name and by option spelling. A caller runs the
 * process methods and then writeToProperties, which merges the maps into the application
 * properties.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ApplicationProperties;
import com.pelsavia.database.common.PropSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ApplicationInitParams
{
	public static final String APP_RUNNER = "dbmt.application.runner";

	private static final String UNIX_STYLE_SHORT_INTRO = "-";

	private static final String UNIX_STYLE_LONG_INTRO = "--";

	private static final String WIN_STYLE_SHORT_INTO = "/";

	/**
	 * Built once when the class loads and shared by every instance.
	 */
	private static final Set<PropertyInitSpec> m_propInitSet = loadPropInitSpecs();

	/**
	 * Turns one environment or property value into entries in the given map; it may reject the
	 * value with UsageException.
	 */
	public static interface VariableReader
	{
		void processVariable(Map<String,String> valueMap, String variableValue) throws UsageException;
	}

	/**
	 * Returns how many arguments it consumed from startPos. processCommandLine advances by that
	 * amount, so the result must be at least 1 or the loop never moves on.
	 */
	public static interface CommandLineReader
	{
		int processCommandLine(Map<String,String> valueMap, String[] cmdLine, int startPos) throws UsageException;
	}

	/**
	 * Keys are full option spellings with their prefix, matched exactly against each argument.
	 */
	private Map<String, CommandLineReader> m_cmdProcessorMap = new HashMap<String, CommandLineReader>();

	private Map<String, VariableReader> m_envProcessorMap = new HashMap<String, VariableReader>();

	private Map<String, VariableReader> m_prpProcessorMap = new HashMap<String, VariableReader>();

	private Map<String,String> m_cmdValueMap = new HashMap<String, String>();

	private Map<String,String> m_envValueMap = new HashMap<String, String>();

	private Map<String,String> m_prpValueMap = new HashMap<String, String>();

	public ApplicationInitParams()
	{
		for(PropertyInitSpec initSpec : m_propInitSet)
		{
			VariableReader pReader = initSpec.getPrpReader();
			VariableReader eReader = initSpec.getEnvReader();
			CommandLineReader cReader = initSpec.getCmdReader();

			if(pReader != null)
				m_prpProcessorMap.put(initSpec.getPropertyName(), initSpec.getPrpReader());

			if(eReader != null)
				m_envProcessorMap.put(initSpec.getEnvVarName(), initSpec.getEnvReader());

			if(cReader != null)
			{
				String shortParam = initSpec.getCmdLineShortParams();
				String longParam = initSpec.getCmdLineLongParams();

				// For example, short "v" registers "-v" and "/v", and long "verbose" registers
				// "--verbose"; all of them map to the same reader.
				if(shortParam != null)
				{
					m_cmdProcessorMap.put(UNIX_STYLE_SHORT_INTRO + initSpec.getCmdLineShortParams(), initSpec.getCmdReader());
					m_cmdProcessorMap.put(WIN_STYLE_SHORT_INTO + initSpec.getCmdLineShortParams(), initSpec.getCmdReader());
				}

				if(longParam != null)
					m_cmdProcessorMap.put(UNIX_STYLE_LONG_INTRO + initSpec.getCmdLineLongParams(), initSpec.getCmdReader());
			}
		}
	}

	public void writeToProperties(Properties prop)
	{
		Properties appProps = ApplicationProperties.getProps();

		// Property values are written first, then environment values, then command-line values, so
		// for the same key the command line wins over the environment, which wins over properties.
		for(Map.Entry<String,String> entry : m_prpValueMap.entrySet())
			appProps.put(entry.getKey(), entry.getValue());

		for(Map.Entry<String,String> entry : m_envValueMap.entrySet())
			appProps.put(entry.getKey(), entry.getValue());

		for(Map.Entry<String,String> entry : m_cmdValueMap.entrySet())
			appProps.put(entry.getKey(), entry.getValue());
	}

	public void processCommandLine(String[] cmdLine) throws UsageException
	{
		// Each position must hold a registered option spelling. Anything the previous reader did
		// not consume, such as a stray value, throws UnknownCommandLineParameterException.
		for(int i = 0; i < cmdLine.length;)
		{
			CommandLineReader reader = m_cmdProcessorMap.get(cmdLine[i]);

			if(reader == null)
				throw new UnknownCommandLineParameterException(cmdLine[i]);

			i += reader.processCommandLine(m_cmdValueMap, cmdLine, i);
		}
	}

	public void processEnvironment() throws UsageException
	{
		// Environment variables without a registered reader are ignored.
		for(Map.Entry<String,String> envEntry : System.getenv().entrySet())
		{
			VariableReader reader = m_envProcessorMap.get(envEntry.getKey());

			if(reader == null)
				continue;

			reader.processVariable(m_envValueMap, envEntry.getValue());
		}
	}

	public void processProperties(PropSet[] propSets) throws UsageException
	{
		// Property sets are copied verbatim, with later sets overriding earlier ones for the same
		// key. System properties are read afterwards, so a reader that writes the same key
		// replaces the property-set value.
		for(PropSet propSet : propSets)
			for(Map.Entry<Object,Object> propEntry : propSet.getProps().entrySet())
				m_prpValueMap.put(propEntry.getKey().toString(), propEntry.getValue().toString());

		for(Map.Entry<Object,Object> propEntry : System.getProperties().entrySet())
		{
			VariableReader reader = m_prpProcessorMap.get(propEntry.getKey().toString());

			if(reader == null)
				continue;

			reader.processVariable(m_prpValueMap, propEntry.getValue().toString());
		}
	}

	private static final Set<PropertyInitSpec> loadPropInitSpecs()
	{
		Set<PropertyInitSpec> propInitSet = new HashSet<PropertyInitSpec>();

		ApplicationParamaterInitializer.initializePropInitSet(propInitSet);

		return propInitSet;
	}

	/**
	 * One setting's sources: a null reader means that source is not consulted, and a null short or
	 * long spelling means that form is not registered.
	 */
	public static class PropertyInitSpec
	{
		private String m_propertyName;

		private CommandLineReader m_cmdReader;

		private String m_cmdLineShortParams;

		private String m_cmdLineLongParams;

		private VariableReader m_envReader;

		private String m_envVarName;

		private VariableReader m_prpReader;

		public PropertyInitSpec(String propertyName, CommandLineReader cmdReader, String cmdLineShortParams, String cmdLineLongParams, VariableReader envReader, String envVarName, VariableReader prpReader)
		{
			m_propertyName = propertyName;
			m_cmdReader = cmdReader;
			m_cmdLineShortParams = cmdLineShortParams;
			m_cmdLineLongParams = cmdLineLongParams;
			m_envReader = envReader;
			m_envVarName = envVarName;
			m_prpReader = prpReader;
		}

		public String getCmdLineShortParams()
		{
			return m_cmdLineShortParams;
		}

		public CommandLineReader getCmdReader()
		{
			return m_cmdReader;
		}

		public VariableReader getEnvReader()
		{
			return m_envReader;
		}

		public String getEnvVarName()
		{
			return m_envVarName;
		}

		public String getPropertyName()
		{
			return m_propertyName;
		}

		public VariableReader getPrpReader()
		{
			return m_prpReader;
		}

		public String getCmdLineLongParams()
		{
			return m_cmdLineLongParams;
		}
	}

	public static class UsageException extends Exception
	{
		private static final long serialVersionUID = -6873467021886736476L;
	}

	/**
	 * An inner class, so it is created through an ApplicationInitParams instance; its message
	 * names the argument that had no reader.
	 */
	public class UnknownCommandLineParameterException extends UsageException
	{
		private static final long serialVersionUID = 2195497874302942095L;

		private String m_parameter;

		public UnknownCommandLineParameterException(String param)
		{
			m_parameter = param;
		}

		@Override
		public String getMessage()
		{
			return "Unknown Command Line Parameter: " + m_parameter;
		}

		public String getParameter()
		{
			return m_parameter;
		}
	}
}
