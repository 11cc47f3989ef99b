package com.pelsavia.database.tools.dbmt.actions;

/**
 * Parameterized generated properties get this interface to allow special processing.
 * Most ParamValueProcs should be stateless so can be stored as singletons.
 */
public interface ParamValueProc
{
	// A processor object that does nothing.
	ParamValueProc NOPROC = new ParamValueProc()
	{
		@Override
		public String process(String s)
		{
			return s;
		}
	};

	// Processes a string.
	String process(String s) throws Exception;
}
