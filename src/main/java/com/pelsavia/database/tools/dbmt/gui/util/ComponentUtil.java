/*
 * Builds the binding for a field: it picks a binding class from the Java class that the field's
 * type definition reports, fills the binding with the field's current string, then wires it into
 * data updates and dependency checks. A single shared instance does the work behind the static
 * entry point.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.EnumTypeDef;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobTreeTypeDef;
import com.pelsavia.database.tools.dbmt.actions.PasswordTypeDef;
import com.pelsavia.database.tools.dbmt.actions.ReadOnlyStringTypedef;
import com.pelsavia.database.tools.dbmt.actions.SelectTypeDef;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;

import java.io.File;
import java.util.Map;

public class ComponentUtil
{
    /**
     * The bindings map is kept by reference inside the binding's data listener, so bindings added
     * to it later are found when dependencies are checked.
     */
    public static ComponentBinding createComponent(
        InteractorData data,
        String fieldId,
        Map<String, ComponentBinding> bindings)
    {
        return s_instance.create(data, fieldId, bindings);
    }
    
    public ComponentBinding create(
        InteractorData data,
        String fieldId,
        Map<String, ComponentBinding> bindings)
    {
        try
        {
            ComponentBinding binding = createNewBinding(data, fieldId);
            
            // A null value leaves the component in its default state, for example an unchecked
            // box.
            String value = data.getString(fieldId);
            if (value != null)
            {
                binding.setComponentData(value);
            }
            // Binding comes after the initial fill, so filling the component does not trigger a
            // write back into the data.
            binding.bindToField(bindings);
            
            return binding;
        }
        catch (InteractorDataError error)
        {
            // Any InteractorDataError raised while building, filling or binding is logged for the
            // user and null is returned, so callers must handle a null binding.
            DBMTLogger.error(Channel.USER, error.getLocalizedMessage());
        }
        return null;
    }
    

    private ComponentBinding createNewBinding(
        InteractorData data,
        String fieldId)
    {
        ValueDef valueDef = data.getDef().get(fieldId); 
        Class<?> cls = valueDef.getTypeDef().getValueClass();
        
        // Checks use exact class identity in this order; a subclass of a listed class does not
        // match, and any class that matches nothing falls through to a plain text binding.
        if (cls == Boolean.class)
        {
            return new BooleanComponentBinding(data, fieldId);
        }
        if (cls == Double.class)
        {
            return new PercentComponentBinding(data, fieldId);
        }
        else if (cls == File.class)
        {
            return new FileComponentBinding(data, fieldId);
        }
        else if (cls == EnumTypeDef.getEnumClass())
        {
            return new EnumComponentBinding(data, fieldId);
        }
        else if (cls == SelectTypeDef.getSelectClass())
        {
            return new SelectComponentBinding(data, fieldId);
        }
        else if (cls == PasswordTypeDef.inst().getValueClass())
        {
            return new PasswordComponentBinding(data, fieldId);
        }
        else if (cls == JobTreeTypeDef.JobTreeTypeDefClass.class)
        {
            return new JobTreeComponentBinding(data, fieldId);
        }
        else if (cls == ReadOnlyStringTypedef.inst().getValueClass())
        {
            return new ReadOnlyStringComponentBinding(data, fieldId);
        }
        return new TextComponentBinding(data, fieldId);
    }
    
    private static final ComponentUtil s_instance = new ComponentUtil();
}
