/*
 * Describes a value type: its class, its string form and its normalized string.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface TypeDef
{
    public Class<?> getValueClass();

    public String getValueAsString(Object obj);

    public String getNomalizedString(String s);
}
