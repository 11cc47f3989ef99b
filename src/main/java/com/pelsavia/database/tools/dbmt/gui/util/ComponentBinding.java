/*
 * Base for widgets bound to one field of an InteractorData: subclasses supply the Swing
 * components, convert between component state and the field's string form, and report edits.
 * bindToField wires both directions: component edits are written into the data, and every data
 * change re-runs the validators of the fields that depend on the changed field, enabling or
 * disabling their bindings. The bindings map passed in must hold a binding for each dependent
 * field id.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.DataChangedListener;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JComponent;

public abstract class ComponentBinding
{
    protected ComponentBinding(
        InteractorData data,
        String fieldId)
    {
        m_fieldId = fieldId;
        m_data = data;
    }
    
    public abstract void setComponentData(
        String data);
    public abstract String getComponentData();
    
    public final InteractorData getData()
    {
        return m_data;
    }
    
    public final String getFieldId()
    {
        return m_fieldId;
    }
    
    public abstract JComponent[] getComponents();
    
    public abstract void addChangeListener(
        ValueChangedListener listener);
    
    public void bindToField(
        final Map<String, ComponentBinding> bindings)
    {
        addChangeListener(new ValueChangedListener()
            {
                public void onValueChanged(
                    String fieldId)
                {
                    // The field id is whatever the subclass's listener passes, and the stored
                    // string is whatever getComponentData yields, including null.
                    m_data.setValue(fieldId, getComponentData());                    
                }
            });
        m_data.addDataChangedListener(new DataChangedListener()
            {
                public void onDataChanged(
                    InteractorData data,
                    String field)
                {
                    // The dependency map goes from a field id to the ids whose enablement depends
                    // on it; a field no one depends on yields null and nothing happens.
                    @SuppressWarnings("unchecked")
                    Collection<String> dependentFields =
                        data.getDef().getDependencyMap().get(field);
                    
                    if (dependentFields == null)
                    {
                        return;
                    }
                    for (String depField : dependentFields)
                    {
                        Collection<FieldTester> tests = 
                            data.getDef().getValidatorMap().get(depField);
                        // A set, so equal reasons collapse; only whether it is empty matters
                        // below.
                        Collection<String> failures = new HashSet<String>();
                        if (tests != null)
                        {
                            for (FieldTester test : tests)
                            {
                                // A test that throws InteractorDataError is logged to the user
                                // channel and does not count as a failure, so it alone cannot
                                // disable the dependent field.
                                try
                                {
                                if (!test.doTest(data))
                                {
                                    failures.add(test.getReason(data));
                                }
                                }
                                catch (InteractorDataError error)
                                {
                                    DBMTLogger.error(
                                        Channel.USER, 
                                        error.getLocalizedMessage());
                                }
                            }
                        }
                        // Example: if field "a" changes and "b" depends on it with two tests, one
                        // failing, b's binding is disabled; a dependent field with no tests is
                        // always enabled.
                        bindings.get(depField).setEnabled(
                                failures.isEmpty());
                    }
                }
            });
    }
    
    /**
     * Enables or disables each component from getComponents; subclasses whose component is a
     * container override this.
     */
    public void setEnabled(boolean isEnabled)
    {
        for (JComponent comp : getComponents())
        {
            comp.setEnabled(isEnabled);
        }
    }
    
    private final InteractorData m_data;
    private final String m_fieldId;
    
    /**
     * Small holder for an optional value; a null value counts as unset.
     */
    protected static class ValueBinding<T>
    {
        public ValueBinding()
        {
            m_value = null;
        }
        
        public ValueBinding(
            T value)
        {
            m_value = value;
        }
        
        public boolean isSet()
        {
            return m_value != null;
        }
        
        public T m_value;
    }
}
