/*
 * Instantiates a class named at run time through its no-argument constructor and returns null for
 * a null name; the cast to T is unchecked, so a wrong type fails at the caller.
 */
package com.pelsavia.database.tools.dbmt.util;

public class DynamicClassFactory<T>
{
  @SuppressWarnings("unchecked")
  public T createClassFromName(String className) 
  throws ClassNotFoundException, 
  InstantiationException,
  IllegalAccessException
  {
    Class<?> applicationClass = null;
    if(null==className){
        return null;
    }
    // throws ClassNotFoundException
    applicationClass = Class.forName(className);
    
    // throws IllegalAccessException, InstantiationException
    Object applicationObject = applicationClass.newInstance();
        
    return (T)applicationObject;
  }
}
