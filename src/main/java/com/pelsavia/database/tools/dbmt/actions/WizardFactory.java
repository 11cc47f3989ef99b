/*
 * Builds wizard actions by reflection from configured class names. createAction makes the context
 * through its no-argument constructor. It then calls the action's constructor that takes exactly
 * the context class and fills in the data definition, path and keys. Every action from one factory
 * shares the same data definition. A class that is not a wizard action is logged and gives null.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionOperationFactory;

import java.lang.reflect.InvocationTargetException;

public class WizardFactory
    implements ActionOperationFactory
{

    private final WizardInteractorDataDef m_dataDef;


    public WizardFactory(WizardInteractorDataDef dataDef)
    {
        m_dataDef = dataDef;
    }


    @Override
    public WizardActionOperation<?> createAction(String actionClassName,
            String operationContextClassName, String actionId, String nameKey, String descKey)
        throws ClassNotFoundException, InstantiationException, IllegalAccessException,
        SecurityException, NoSuchMethodException, IllegalArgumentException,
        InvocationTargetException
    {
        Class<?> operationClass = Class.forName(actionClassName);
        Class<?> contextClass = Class.forName(operationContextClassName);

        // Requires an accessible no-argument constructor. Reflection errors go to the caller
        // through the throws clause.
        Object context = contextClass.newInstance();

        // getConstructor matches parameter types exactly, so a constructor declared with a
        // supertype of the context class is not found and NoSuchMethodException is thrown.
        Object actionOperation = operationClass.getConstructor(contextClass).newInstance(context);
        if (actionOperation instanceof WizardActionOperation)
        {
            WizardActionOperation<?> action = (WizardActionOperation<?>)actionOperation;

            // Sets what perform() needs before the action is returned.
            action.setDataDef(m_dataDef);
            action.setActionPath(actionId);
            action.setNameKey(nameKey);
            action.setDescKey(descKey);
            return action;
        }
        else
        {
            DBMTLogger.error(Channel.USER, "Class " + actionClassName + " is not a "
                    + WizardActionOperation.class.getName() + " for action " + actionId);
        }
        // Callers must handle null, which is returned only after the error is logged.
        return null;
    }
}
