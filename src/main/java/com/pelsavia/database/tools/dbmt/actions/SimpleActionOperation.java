/*
 * Base for wizard actions that holds a context-logic object given at construction, plus an action
 * path and name and description keys supplied later through setters. The path and key accessors
 * are final, so subclasses cannot override them. Only the context accessor can be overridden.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.ContextLogic;

public abstract class SimpleActionOperation<T extends ContextLogic> implements ActionOperation
{
    private String m_path;
    private String m_nameKey;
    private String m_descKey;
    private T m_contextLogic;

    public SimpleActionOperation(T contextLogic)
    {
        m_contextLogic = contextLogic;
    }

    public final String getDescKey()
    {
        return m_descKey;
    }

    public final void setDescKey(String descKey)
    {
        m_descKey = descKey;
    }

    public final String getNameKey()
    {
        return m_nameKey;
    }

    public final void setNameKey(String nameKey)
    {
        m_nameKey = nameKey;
    }

    public T contextLogic()
    {
        return m_contextLogic;
    }

    public final String getActionPath()
    {
        return m_path;
    }

    public final void setActionPath(String path)
    {
        m_path = path;
    }

}
