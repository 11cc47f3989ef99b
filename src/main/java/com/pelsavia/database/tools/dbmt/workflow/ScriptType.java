package com.pelsavia.database.tools.dbmt.workflow;

/**
 * Types of scripts a workflow step can run.
 */
public enum ScriptType
{
   /**
    * SQL is the only script type.
    */
   SQL
}
