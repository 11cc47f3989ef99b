package com.pelsavia.database.tools.dbmt.xml;

import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.actions.ActionNotFound;

/**
 * Maps IDs to Action logic.
 */
public abstract class ActionMap<T> {

    protected ActionMap() {}

    /**
     * @throws ActionNotFound if the action could not be located in the Action XML definitions
     */
    public abstract T findAction(String name) throws ActionNotFound;

    public abstract void addAction(String key, T act);

    /**
     * Wraps the operation in the map's own handler type.
     */
    protected abstract T createNew(ActionOperation lgc);

    /**
     * Create a new logic handler of type <code>T</code> associated with the ID
     * referenced
     */
    public final void addAction(String name, ActionOperation lgc) {
        // The new handler is built first and then handed to the abstract overload, so subclasses
        // decide how it is stored.
        final T newAction = this.createNew(lgc);
        this.addAction(name, newAction);
    }
}
