/*
 * Describes a string-valued choice list whose entries can be refilled at run time: the fixed set
 * given at creation is kept apart, and the live list starts as a copy of it. Page initializers
 * call reset to drop added entries and then addValue for each current choice.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base Enumerated Type.
 *
 */
public class SelectTypeDef extends TypedTypeDef<String> {

    private final List<EnumDataEntry> m_values = new ArrayList<EnumDataEntry>();
    /**
     * A HashSet, so after reset the static entries appear in the live list in hash order, not in
     * the order they were given.
     */
    private final Set<EnumDataEntry> m_staticValues = new HashSet<EnumDataEntry>();

    private SelectTypeDef(Set<EnumDataEntry> values) {
        super(SelectTypeUniqueInnerClass.class);
        this.m_staticValues.addAll(values);
        reset();
    }

    public static Class<?> getSelectClass() {
        return SelectTypeUniqueInnerClass.class;
    }

    public static SelectTypeDef create(Set<EnumDataEntry> values) {
        return new SelectTypeDef(values);
    }

    public void reset() {
        this.m_values.clear();
        this.m_values.addAll(m_staticValues);
    }

    private static class SelectTypeUniqueInnerClass {
        // for type differentiation
    }

    @Override
    protected String readValue(String o) throws InvalidValueString {
        return null;
    }

    @Override
    public String getNomalizedString(String s) {
        return s;
    }

    public final List<EnumDataEntry> getValues() {
        return m_values;
    }

    public final void addValue(EnumDataEntry value) {
        this.m_values.add(value);
    }

}
