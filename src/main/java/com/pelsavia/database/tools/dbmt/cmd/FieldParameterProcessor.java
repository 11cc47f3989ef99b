/*
 * Maps a plain command-line parameter onto one or more wizard fields. The constructor copies the
 * TField list. For each field, prepareArgumentValue looks up the field's processor, validates the
 * parameter's value with it, and queues the value with that processor and a seq under the field's
 * page and field in the shared value map. NOOP_FIELD_PROCESSOR returns values unchanged and
 * accepts any value.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionObject.ValueAndProcessor;
import com.pelsavia.schema.pmdbs.command._1.TField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FieldParameterProcessor extends CommandLineActionObject.ParameterProcessor
{
    public static final FieldProcessor NOOP_FIELD_PROCESSOR = new FieldProcessor()
    {

        @Override
        public String processFieldData(WizardInteractorData data, String fieldValue, JobProperties jobProps)
        {
            return fieldValue;
        }

        @Override
        public boolean validateValue(String fieldValue)
        {
            return true;
        }
    };
    private final List<TField> m_fields = new ArrayList<TField>();
    private final CommandLineActionObject m_cmdLineObject;

    public FieldParameterProcessor(final CommandLineActionObject cmdLineObject,
                                   final String id,
                                   final List<TField> fields)
    {
        super(id);
        // Copied into this processor's own list, so later changes to the caller's list do not
        // change which fields are processed.
        m_fields.addAll(fields);
        m_cmdLineObject = cmdLineObject;
    }

    @Override
    public void prepareArgumentValue(final Map<String, String> paramMap,
                                     final Map<String, Map<String, Set<ValueAndProcessor>>> valueMap)
            throws InvalidCommandLineArgument, InvalidCommandLineArgumentValue
    {
        for (TField field : m_fields)
        {
            final FieldProcessor processor = CommandLineActionObject.getFieldProcessor(field.getProcessor());

            String value = paramMap.get(getId());
            // Presence is tested by key, so a parameter mapped to null still counts and is treated
            // as an empty string, while an absent parameter skips every field.
            if (!paramMap.keySet().contains(getId()))
                continue;

            if (value == null)
                value = "";

            // The first field whose processor rejects the value ends the loop with an exception;
            // values already queued for earlier fields stay in valueMap.
            if (!processor.validateValue(value))
            {
                DBMTLogger.info(Channel.DEV, "Processor " + processor.getClass().getSimpleName() + " failed");
                throw new InvalidCommandLineArgumentValue(getCommandLineObject(), m_id, value);
            }

            Map<String, Set<ValueAndProcessor>> pageMap = valueMap.get(field.getPage());
            if (pageMap == null)
            {
                pageMap = new HashMap<String, Set<ValueAndProcessor>>();
                valueMap.put(field.getPage(), pageMap);
            }

            Set<ValueAndProcessor> valueSet = pageMap.get(field.getField());
            if (valueSet == null)
            {
                valueSet = new HashSet<ValueAndProcessor>();
                pageMap.put(field.getField(), valueSet);
            }

            // A missing seq defaults to 1; every field receives the same raw value and differs
            // only by processor and seq.
            final int seq = field.getSeq() == null ? 1 : field.getSeq().intValue();
            valueSet.add(new ValueAndProcessor(value, processor, seq));

        }
    }

    private CommandLineActionObject getCommandLineObject()
    {
        return m_cmdLineObject;
    }

}
