/*
 * Custom-column job for CSDF records that uses the shared CustomColumnUtil.s_creator to build its
 * worklist and shows a localized job name as its display text.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.CSDFRecord;
import com.pelsavia.database.tools.CustomColumnUtil;
import com.pelsavia.database.tools.RetrieveExpCustomFieldInfo;

public class ExpeditionCSDFCustomColumnJob  extends ExpeditionCustomColumnJob<CSDFRecord> {

    public ExpeditionCSDFCustomColumnJob(final RetrieveExpCustomFieldInfo<CSDFRecord> customColumnRetriever, 
                                         final String connection) {
        super(customColumnRetriever, CustomColumnUtil.s_creator, connection);
    }
    
    public String toString() {
        return StringLocalizer.get("dbmt.customcolumns.csdf.job.jobname");
    }
    
}
