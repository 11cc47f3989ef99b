package com.pelsavia.database.tools;

import java.util.Collection;

/**
 * Source of EXP custom column definitions of one kind.
 */
public interface RetrieveExpCustomFieldInfo<T> {

    /**
     * Both implementations here read their source anew on every call.
     */
    Collection<T> getRecords() throws Exception;
}
