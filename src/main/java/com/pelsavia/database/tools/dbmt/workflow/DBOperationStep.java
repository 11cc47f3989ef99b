/*
 * Holds a step's name, its description and a map of named parameters, which callers read through a
 * count, name iteration and lookup by name.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class that describes a step in a DBOperation workflow.
 *
 */
public class DBOperationStep {
    
    private final String m_name;
    private final String m_desc;
    private final Map<String, DBOperationStepParameter> m_params = new HashMap<String, DBOperationStepParameter>();
    
    public DBOperationStep(final String name, final String desc) {
        m_name = name;
        m_desc = desc;
    }


    public int paramCount() {
        return m_params.size();
    }
   

    /**
     * Names come back in HashMap order, which need not match the order in which parameters were
     * defined.
     */
    public Iterator<String> paramNames() {
        return m_params.keySet().iterator();
    }


    /**
     * Returns null for a name that has no parameter.
     */
    public DBOperationStepParameter getParam(final String paramName) {
        return m_params.get(paramName);
    }


    public final String getDesc() {
        return m_desc;
    }


    public final String getName() {
        return m_name;
    }
}
