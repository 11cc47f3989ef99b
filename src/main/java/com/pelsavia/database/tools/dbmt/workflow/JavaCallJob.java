/*
 * Calls a named public method on a named class by reflection, with argument values fixed at
 * construction. When a connection string is given, doJob opens a DatabaseConnection and passes it
 * to the class's one-argument constructor; otherwise the no-argument constructor is used. The
 * method is looked up from the runtime classes of the stored arguments, so its declared parameter
 * types must equal those classes exactly.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JavaCallJob extends AbstractJob
{
    private final String connectionString;
    private final String className;
    private final String methodName;
    private final String description;
    private final List<Object> parameters = new ArrayList<Object>();
    
    public JavaCallJob(String connection, String clsName, String methName, String desc, List<Object> params)
    {
        connectionString = connection;
        className = clsName;
        methodName = methName;
        description = desc;
        
        // Copies the caller's list, so later changes to it do not alter the arguments; a null list
        // throws here.
        parameters.addAll(params);
    }

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception
    {
        DatabaseConnection connection = null;
        if (connectionString != null)
        {
            connection = new DatabaseConnection(connectionString);
            DBMTLogger.info(Channel.DEV, "Getting class for name " + className);
        }
        
        final Class<?> callClass = Class.forName(className);
        
        DBMTLogger.info(Channel.DEV, "Creating instance of class "+className);
        
        final Object obj;
        // The class needs a public constructor taking exactly a DatabaseConnection; otherwise
        // getConstructor throws NoSuchMethodException.
        if (connectionString != null)
            obj =  callClass.getConstructor(DatabaseConnection.class).newInstance(connection);
        else
            obj = callClass.getConstructor().newInstance();
        
        DBMTLogger.info(Channel.DEV, "Getting method " + methodName +" on class "+className);
        // getMethod needs exact parameter types: an Integer argument gives Integer.class, so a
        // method declared with an int or Number parameter is not found.
        final Method m = callClass.getMethod(methodName, getArgumentTypes());
        
        try
        {
            m.invoke(obj, getArgumentValues());
            return true;
        }
        catch (InvocationTargetException e)
        {
            // Logs the exception thrown inside the called method, then rethrows the reflective
            // wrapper unchanged.
            DBMTLogger.error(Channel.DEV, "Exception performing job", e.getTargetException());
            throw e;
        }
    }
    
    private String argumentsToString(Object[] argumentValues)
    {
        StringBuffer sbuf = new StringBuffer();
        String prefix = "";
        
        for (final Object o : argumentValues)
        {
            // Joins values with ", " and shows null as "<NULL>", so ["a", null, 3] gives "a,
            // <NULL>, 3".
            sbuf.append(prefix+ (o != null ? o.toString() : "<NULL>"));
            prefix = ", ";
        }
        return sbuf.toString();
    }

    // converts parameters List into Object array
    private Object[] getArgumentValues()
    {
        final Object[] values = new Object[parameters.size()];
        for (int i = 0; i < parameters.size(); i++)
        {
            values[i] = parameters.get(i);
        }
        return values;
    }
    
 // converts parameters List into a Class<?> array
    private Class<?>[] getArgumentTypes()
    {
        final Class<?>[] types = new Class<?>[parameters.size()];
        for (int i = 0; i < parameters.size(); i++)
        {
            if (parameters.get(i) != null)
            {
                types[i] = parameters.get(i).getClass();
            }
            else
            {
                // A null argument is typed as Object, so it only matches a parameter declared as
                // Object.
                types[i] = Object.class;
            }
        }    
        return types;
    }
        
    @Override
    public boolean isIndeterminateProgress()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return StringLocalizer.get(description);
    }

}
