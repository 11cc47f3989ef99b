/*
 * Resolves one property key to its trimmed value, and throws ValueNotFound when the key is absent.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;

import java.util.Properties;

public class DynamicStringValue implements ScriptStringValue {
    
    private final String m_key;

    public DynamicStringValue(final String key) {
        m_key = key;
    }


    public String getValue(final Properties props) throws ValueNotFound {
        String value = props.getProperty(m_key);

        if (value == null) {

           // For the version key, report the installed product version
           // instead of the key name.
           if ("version".equalsIgnoreCase(m_key)) {
             // String.valueOf turns a missing installed-version entry into the text "null" instead
             // of throwing.
             throw new ValueNotFound(String.valueOf(props.get(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)));
           }
           else {
             throw new ValueNotFound(m_key);
           }
        }

        // Whitespace around the stored value is dropped; an empty value is returned as an empty
        // string, not treated as missing.
        return value.trim();
    }


    public final String getKey() {
        return m_key;
    }
}
