package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the data for performing a single database operation step.
 * 
 * This class just contains the data needed to execute the step, not the logic.
 * 
 * Any logic needed to execute these steps is encapsulated in the ParameterizedJobFactory
 * class.
 *
 *
 */
public class StepData
{
    
    /** The connection type of the step; null if the type string was not recognized.
     */
    private final ConnectionClass m_connectionType;
    
    /** Localization key for the name of the step.
     */
    private final String m_nameKey;
    
    
    
    /** The maximum application version for this step, or null if none is set.
     */
    private String m_conditionMaxVersion = null;
    
    /**
     * The condition key for running optional steps, or null if none is set.
     */
    private String m_conditionKey = null;
    
    /**
     * List of all job factories that need to run for this step.
     */
    private final List<ParameterizedJobFactory> m_subJobs = new ArrayList<ParameterizedJobFactory>();
    
    /**
     * Creates a StepData for the given connection type and step name.
     *   
     * @param connectionType the string of the connection type
     * @param nameKey the localization key for the name of the step.
     */
    public StepData(String connectionType, String nameKey)
    {
        m_nameKey = nameKey;
        
        ConnectionClass cc = null;
        
        try
        {
            // Any failure parsing the type is printed and leaves the connection type null instead
            // of stopping construction.
            cc = ConnectionClass.fromString(connectionType);
        }
        catch(Throwable e)
        {
        	System.out.println(e.toString());
        }
        
        m_connectionType = cc;
    }
    
    
    public String getMaxVersion()
    {
        return m_conditionMaxVersion;
    }
    
    public void setMaxVersion(String version)
    {
        m_conditionMaxVersion = version;
    }
    
    
    /**
     * Gets the condition key for this optional step.
     * @return the condition key, or null if none is set.
     */
    public String getConditionKey()
    {
        return m_conditionKey;
    }
    
    /**
     * Sets the condition key for this optional step.
     * 
     * @param conditionKey the condition string for this optional step.
     */
    public void setConditionKey(String conditionKey)
    {
        m_conditionKey = conditionKey;
    }
    
    /**
     * Gets the localized name of the step.
     */
    public final String getName()
    {
        return StringLocalizer.get(m_nameKey);
    }
    
    /**
     * Returns all the job factories for this step.
     * 
     * @return a iterable list of all ParameterizedJobFactory's for this step.
     */
    public Iterable<ParameterizedJobFactory> getJobs()
    {
        // Returns the live list, in the order the jobs were added.
        return m_subJobs;
    }
    
    /**
     * Adds a new job to this step
     * @param job the job to add.
     */
    public void addJob(ParameterizedJobFactory job)
    {
        m_subJobs.add(job);
    }

    /**
     * The number of jobs to be run for this step.
     * 
     * @return the number of jobs to be run during this step.
     */
    public int getJobCount()
    {
        return m_subJobs.size();
    }


    public final ConnectionClass getConnectionType()
    {
        return m_connectionType;
    }
    
}
