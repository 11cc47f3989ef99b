/*
 * Usage error raised when a command-line property is given a value that is not among the accepted
 * keys. It keeps the property name, the value given and the accepted-value map for callers to
 * read.
 */
package com.pelsavia.database.tools.dbmt;

import java.util.Map;

public class UnmappedCommandLineValueException extends ApplicationInitParams.UsageException {

    private static final long serialVersionUID = 1933847763090968652L;

    private String m_propName;
    private String m_propValue;

    private Map<String, String> m_valueMap;

    public UnmappedCommandLineValueException(String propName, String value,
            Map<String, String> map) {
        m_propName = propName;
        m_propValue = value;
        m_valueMap = map;
    }

    @Override
    public String getMessage() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("Invalid Value for property " + m_propName + ": "
                + m_propValue + ", must be one of { ");
        // Lists the keys in the map's own iteration order. For example, property mode with value x
        // and keys full and quick gives "Invalid Value for property mode: x, must be one of { full
        // quick }", and the key order may differ for a hash map.
        for (String key : m_valueMap.keySet()) {
            sbuf.append(key + " ");
        }
        sbuf.append("}");
        return sbuf.toString();
    }

    public String getPropName() {
        return m_propName;
    }

    public String getPropValue() {
        return m_propValue;
    }

    public Map<String, String> getValueMap() {
        return m_valueMap;
    }

}
