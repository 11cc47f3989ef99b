/*
 * Abstract field processor that splits a value on slashes and keeps the trimmed part at a fixed
 * index chosen by the subclass.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public abstract
class SlashSplitter
    implements FieldProcessor
{

    protected final int splitIndex;

    public SlashSplitter(int idx)
    {
        this.splitIndex = idx;
    }

    public String processFieldData(WizardInteractorData data,
            String fieldValue, JobProperties props) throws Exception
    {
        String[] splitString = fieldValue.split("/");
        return splitString[splitIndex].trim();
    }

    public boolean validateValue(String fieldValue)
    {
        // For "a / b" with index 1 this is true and processFieldData gives "b"; index 2 fails.
        // String.split drops trailing empty parts, so "a/b/" yields only two.
        return (splitIndex < fieldValue.split("/").length);
    }
}
