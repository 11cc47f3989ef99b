/*
 * Joins the values of its parts, in the order they were added, into one string resolved from the
 * same properties.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.job.ValueNotFound;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CompositeScriptStringValue implements ScriptStringValue {

    private final List<ScriptStringValue> m_values = new ArrayList<ScriptStringValue>();

    public String getValue(final Properties props) throws ValueNotFound {
        StringBuffer sbuf = new StringBuffer();
        for (ScriptStringValue value : m_values) {
            sbuf.append(value.getValue(props));
        }
        // Only the joined result is trimmed, so spacing between parts survives: parts "a " and "
        // b" give "a  b", and a composite with no parts gives an empty string.
        return sbuf.toString().trim();
    }

    public void addStringValue(final ScriptStringValue value) {
        m_values.add(value);
    }
}
