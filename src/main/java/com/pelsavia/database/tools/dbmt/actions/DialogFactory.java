package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionOperationFactory;

import java.lang.reflect.InvocationTargetException;

/**
 * A factory for creating dialog actions
 *
 */
public class DialogFactory implements ActionOperationFactory
{
   /**
    * The data definition
    */
   private final InteractorDataDef m_dataDef;

   /**
    * Create a new Dialogfactory object
    * @param dataDef The data definition
    */
   public DialogFactory(InteractorDataDef dataDef)
   {
      m_dataDef = dataDef;
   }

   /**
    * Create a dialog action
    * @param actionClassName The action class name
    * @param contextClassName The context logic name
    * @param actionPath The action path
    * @param nameKey The action name key
    * @param descKey The action description key
    * @throws ClassNotFoundException if the action or context classes could not be found
    * @throws InstantiationException if the action or context class could not be instantiated
    * @throws IllegalAccessException if the action or context class was not accessible
    * @throws IllegalArgumentException if one of the arguments cannot be set
    * @throws NoSuchMethodException if one of the constructors cannot be found
    * @throws SecurityException if the newInstance cannot be called
    * @throws InvocationTargetException  if one of the called constructors throws an exception
    */
   @Override
   public DialogActionOperation<?> createAction(String actionClassName,
                                                String contextClassName,
                                                String actionPath,
                                                String nameKey,
                                                String descKey)
   throws ClassNotFoundException, InstantiationException,
         IllegalAccessException, SecurityException, NoSuchMethodException,
         IllegalArgumentException, InvocationTargetException
   {
      // Both classes are loaded by name, and the context class needs a public no-argument
      // constructor.
      Class<?> actionClass = Class.forName(actionClassName);
      Class<?> contextClass = Class.forName(contextClassName);
      Object contextObject = contextClass.newInstance();
      Object actionObject
            = actionClass.getConstructor(contextClass).newInstance(contextObject);
      // The instance has already been created when this check runs.
      if (actionObject instanceof DialogActionOperation)
      {
         DialogActionOperation<?> action = (DialogActionOperation<?>)actionObject;
         action.setDataDef(m_dataDef);
         action.setActionPath(actionPath);
         action.setNameKey(nameKey);
         action.setDescKey(descKey);
         return action;
      }
      else
      {
         // A class that is not a dialog action is logged and yields null, so callers must check
         // for null.
         DBMTLogger.error(Channel.USER, "Class " + actionClassName + " is not a "
               + DialogActionOperation.class.getName() + " for action "
               + actionPath);
         return null;
      }
   }
}
