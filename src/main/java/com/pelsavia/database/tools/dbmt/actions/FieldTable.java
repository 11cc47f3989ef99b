/*
 * Maps each script parameter name to a ProcessedParam that holds the wizard field it is read from,
 * plus an optional value processor. Script parameter setters walk getParams and look each entry up
 * with getParam.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FieldTable
{
    private final Map< String, ProcessedParam > m_tablespaceInfo = new HashMap< String, ProcessedParam >();

    /**
     * Adding the same script parameter again replaces the earlier entry, because HashMap.put
     * overwrites the existing mapping.
     */
    public void addParam( String scriptParamField, String wizardField )
    {
        m_tablespaceInfo.put( scriptParamField, new ProcessedParam( wizardField ) );
    }


    public Set< String > getParams()
    {
        // Returns the live key view of the HashMap, so iteration order follows hashing rather than
        // the order parameters were added.
        return m_tablespaceInfo.keySet();
    }


    public void addParam( String scriptParamField, String wizardField, ParamValueProc proc )
    {
        m_tablespaceInfo.put( scriptParamField, new ProcessedParam( wizardField, proc ) );
    }


    public ProcessedParam getParam( String scriptParam )
    {
        return m_tablespaceInfo.get( scriptParam );
    }
}
