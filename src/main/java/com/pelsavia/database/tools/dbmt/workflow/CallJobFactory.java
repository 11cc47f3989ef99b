/*
 * Builds JavaCallJob instances that call a named method on a named class, with the call's
 * arguments taken from job properties when the job is created. The constructor fixes the class,
 * method, description key and an ordered list of property keys. createJob looks up each key in the
 * given JobProperties and passes the values, in key order, to the new job along with the connect
 * string.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedDatabaseJobFactory;

import java.util.ArrayList;
import java.util.List;

public class CallJobFactory
    extends ParameterizedDatabaseJobFactory<JavaCallJob> {

    private final String m_className;
    private final String m_methodName;
    private final String m_descriptionKey;
    private final List<String> m_parameters = new ArrayList<String>();

    
    public CallJobFactory(final ConnectionClass connectionClass,
                          final ActionClass actionClass,
                          final SchemaInfo schema,
                          final String className,
                          final String methodName,
                          final String descriptionKey,
                          final List<String> parameters) {
        super(connectionClass);
        m_className = className;
        m_methodName =methodName;
        m_descriptionKey = descriptionKey;
        // Copies the keys into this factory's own list, so later changes to the caller's list do
        // not change the argument order that createJob uses.
        m_parameters.addAll(parameters);
    }


    public JavaCallJob createJob(final JobProperties props,
                                 final String connectString) throws ValueNotFound {
        List<Object> paramObjects = new ArrayList<Object>();
        for (String key : m_parameters) {
            try {
                paramObjects.add(props.getJobProperty(key));
            } catch (JobPropertyNotFound e) {
                DBMTLogger.error(Channel.USER,
                  StringLocalizer.get("dbmt.action.error.javacall.paramnotfound",
                                      new String[] {m_descriptionKey, m_className, m_methodName, key}));
                // A missing property becomes a null argument instead of being skipped, so each
                // value stays at its key's position; with keys a, b, c and b missing, the job gets
                // [valueA, null, valueC].
                paramObjects.add(null);
            }
        }
        return new JavaCallJob(connectString, m_className, m_methodName, m_descriptionKey, paramObjects);
    }
}
