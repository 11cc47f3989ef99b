package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.ValueNotFound;

import java.util.HashMap;
import java.util.Map;

/**
 * Move data from wizard page to the job information object.
 * 
 *
 */
public class SetServerTypeFromPageTransOp implements TransitionMap.TransitionOperation
{
    /** Map for supported database type values */
    private static final Map<String, ServerType> DEFAULT_MAP = new HashMap<String, ServerType>(); 

    private final String m_pageId;
    private final String m_fieldId;
    private final Map<String, ServerType> m_valueMap = new HashMap<String, ServerType>();
    
    /**
     * Construct an instance of this class.
     * @param pageId the page to retrieve data from
     * @param fieldId the field to retrieve data from
     */
    public SetServerTypeFromPageTransOp(String pageId, String fieldId)
    {
        this(pageId, fieldId, DEFAULT_MAP);
    }

    /**
     * Construct an instance of this class.
     * @param pageId the page to retrieve data from
     * @param fieldId the field to retrieve data from
     * @param valueMap map of extended values from the branch to server type.
     * 
     * <p>The following are supported by default</p>
     * <ul>
     * <li>"OR" = ServerType.ORACLE</li>
     * <li>"SS" = ServerType.SQLSERVER</li>
     * <li>"OR_ATP" = ServerType.ORACLEATP</li>
     * </ul>
     */
    public SetServerTypeFromPageTransOp(String pageId,
                                        String fieldId,
                                        Map<String, ServerType> valueMap)
    {
        // Defaults are written into the shared static map on every construction; the values are
        // always the same, so repeated puts change nothing.
        DEFAULT_MAP.put("OR", ServerType.ORACLE);
        DEFAULT_MAP.put("SS", ServerType.SQLSERVER);
        DEFAULT_MAP.put("OR_ATP", ServerType.ORACLEATP);
        
        m_pageId = pageId;
        m_fieldId = fieldId;
        m_valueMap.putAll(DEFAULT_MAP);
        // Caller entries are added after the defaults, so a caller mapping for "OR", "SS" or
        // "OR_ATP" overrides the default.
        m_valueMap.putAll(valueMap);
     }

    /**
     * Move data from wizard page to the job information object.
     * @param runner the wizard runner object
     * @param data the wizard runner data
     * @param page the page that is -- being processed
     * @param jobProps job properties store.
     */
    public String process(WizardRunner runner, WizardInteractorData data,
                          String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        String value = data.getValue(m_pageId, m_fieldId);
        // An unmapped page value stores null as the server type rather than failing here.
        jobProps.setJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY,
                                m_valueMap.get(value));
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY);
    }
}
