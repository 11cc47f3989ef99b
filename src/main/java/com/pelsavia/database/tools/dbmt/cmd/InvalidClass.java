/*
 * Unchecked exception that records the Class object it was built with and returns it from
 * getInvalidClass; no message is set.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class InvalidClass extends RuntimeException
{

    private static final long serialVersionUID = 3004375513618474783L;

    private final Class<?> m_class;

    
    public InvalidClass(Class<?> cls)
    {
        m_class = cls;
    }
    
    
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }


    public Class<?> getInvalidClass()
    {
        return m_class;
    }
    
    
}
