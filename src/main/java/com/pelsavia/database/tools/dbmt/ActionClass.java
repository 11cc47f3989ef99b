/*
 * An immutable pair of an action type and a server type, used as the key of a schema's workflow
 * steps. Because equals and hashCode both look at the two fields, two separately built pairs with
 * the same values find the same steps in a map.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ServerType;

/**
 * A kind of schema work on one kind of server; the key of the workflow steps of a schema.
 */
public final class ActionClass
{
    private final ActionType m_actionType;
    private final ServerType m_serverType;

    public ActionClass(ActionType actionType, ServerType serverType)
    {
        m_actionType = actionType;
        m_serverType = serverType;
    }

    public ActionType getActionType()
    {
        return m_actionType;
    }

    public ServerType getServerType()
    {
        return m_serverType;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof ActionClass))
            return false;

        ActionClass other = (ActionClass) obj;
        // Both fields are compared by reference with ==, which for the ActionType enum constants
        // is equality; two null fields also match.
        return m_actionType == other.m_actionType && m_serverType == other.m_serverType;
    }

    @Override
    public int hashCode()
    {
        // A null field counts as 0, so a pair of two nulls hashes to 0.
        return 31 * (m_actionType == null ? 0 : m_actionType.hashCode())
            + (m_serverType == null ? 0 : m_serverType.hashCode());
    }

    @Override
    public String toString()
    {
        return m_actionType + "/" + m_serverType;
    }
}
