package com.pelsavia.database.tools.dbmt.workflow;

/**
 * Class that describes a parameter used in a DBOperation workflow step.
 *
 */
public class DBOperationStepParameter {
    
    /**
     * Immutable pair of a parameter name and its type, both fixed at construction.
     */
    private final String m_name;
    private final StepParamType m_type;
    

    public DBOperationStepParameter(final String name, final StepParamType type) {
        m_name = name;
        m_type = type;
    }


    public final String getName() {
        return m_name;
    }


    public final StepParamType getType() {
        return m_type;
    }
}
