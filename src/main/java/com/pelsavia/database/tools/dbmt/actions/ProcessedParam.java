/*
 * Pairs a field name with the processor applied to its value. The one-argument constructor uses
 * NOPROC, which returns the text unchanged.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class ProcessedParam
{
	private final String m_fieldName;
	private final ParamValueProc m_proc;

	public ProcessedParam(String fieldName)
	{
		m_fieldName = fieldName;
		m_proc = ParamValueProc.NOPROC;
	}

	public ProcessedParam(String fieldName, ParamValueProc proc)
	{
		m_fieldName = fieldName;
		m_proc = proc;
	}

	public String getFieldName()
	{
		return m_fieldName;
	}

	public ParamValueProc getProc()
	{
		return m_proc;
	}
}
