/*
 * Contract for building an ActionOperation from a method name and type, a context class name, an
 * interactor id and a file type. The declared checked exceptions are those of reflective class
 * loading and invocation.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.ActionOperation;

import java.lang.reflect.InvocationTargetException;

public interface ActionOperationFactory
{
	ActionOperation createAction(String methodName, String methodType, 
			String contextClassName, String interactorId, String fileType)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException;
	
}
