/*
 * Holds a localization key and an ordered list of job-property keys. The text is built by looking
 * up each property and passing the values, in the same order, as the substitution parameters of
 * the localized string.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;

import java.util.ArrayList;
import java.util.List;

public class TextDefinition
{
    private final String m_textKey;
    private final List<String> m_substitutions = new ArrayList<String>();
    public TextDefinition(String textKey, List<String> substitutionKeys)
    {
        m_textKey = textKey;
        m_substitutions.addAll(substitutionKeys);
    }
    
    public final String getTextKey()
    {
        return m_textKey;
    }
    
    public final String getInterpolatedString(JobProperties props)
    {
        String substValues[] = new String[m_substitutions.size()];
        for (int i = 0; i < m_substitutions.size() ; i++)
        {
            String key = m_substitutions.get(i);
            Object value = null;
            try
            {
                value = props.getJobProperty(key);
            }
            catch (JobPropertyNotFound e)
            {
                DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.interactor.text.nosubst", new String[] {key}));
                // A missing property is logged and replaced by its own placeholder, so key db.host
                // becomes the literal text ${db.host} and the message still renders.
                value = "${" + key + "}";
            }
            // A property that exists but holds null gets the same logging and placeholder as a
            // missing one.
            if (value == null)
            {
                DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.interactor.text.nosubst", new String[] {key}));
                value = "${" + key + "}";
            }
            substValues[i] = value.toString();
        }
        return StringLocalizer.get(m_textKey, substValues);
    }
}
