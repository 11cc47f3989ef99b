/*
 * Names the schema validation wizard's pages as string constants, implicitly public static final,
 * with _OR and _SS variants for the connect and options pages.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface SchemaValidationPages
{
    String PAGE_APPLICATION = "application";
    String PAGE_SELECT_SERVER_TYPE = "select_server_type_source";
    String PAGE_CONNECT_OR = "connect_or";
    String PAGE_CONNECT_SS = "connect_ss";
    String PAGE_OPTIONS_OR = "schemaval_options_or";
    String PAGE_OPTIONS_SS = "schemaval_options_ss";
    String PAGE_RUN_VALIDATION_JOBS = "run_validation_jobs";
    String PAGE_FINISH = "finish";
}
