/*
 * Describes a product suite by name and version, with the schemas and job types it contains.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.SchemaInfo;

import java.util.Collection;

public interface SuiteInfo {
    String getSuiteName();
    String getSuiteVersion();
    
    Collection<SchemaInfo> getSchemas();
    Collection<JobType> getJobTypes();
}
