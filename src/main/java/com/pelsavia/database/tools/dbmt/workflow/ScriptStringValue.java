/*
 * Implementations produce a string from the given properties or throw ValueNotFound.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.job.ValueNotFound;

import java.util.Properties;

public interface ScriptStringValue
{
    String getValue(Properties props) throws ValueNotFound;
}
