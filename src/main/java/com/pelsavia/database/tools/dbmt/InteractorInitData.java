/*
 * Pairs a value of any type with a display label; both references are fixed at construction.
 */
package com.pelsavia.database.tools.dbmt;

public class InteractorInitData<T> {

    private final T m_data;
    private final String m_label;

    public InteractorInitData(T data, String label) {
        m_data = data;
        m_label = label;
    }

    public final T getData() {
        return m_data;
    }

    public final String getLabel() {
        return m_label;
    }
}
