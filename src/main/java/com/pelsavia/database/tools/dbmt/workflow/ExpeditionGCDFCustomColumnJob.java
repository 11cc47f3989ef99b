/*
 * Custom-column job for GCDF records that supplies its own worklist creator and a localized
 * display name to the shared custom-column job.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.CustomColumnUtil;
import com.pelsavia.database.tools.GCDFRecord;
import com.pelsavia.database.tools.InsertExpCustomFieldInfo;
import com.pelsavia.database.tools.RetrieveExpCustomFieldInfo;

import java.util.Collection;

import org.w3c.dom.Document;

public class ExpeditionGCDFCustomColumnJob extends ExpeditionCustomColumnJob<GCDFRecord> {
    
    /**
     * Holds no state, so one static instance serves every job; it passes the records to
     * InsertExpCustomFieldInfo, which builds the GCDF worklist DOM document.
     */
    private static final CustomColumnUtil.WorklistCreator<GCDFRecord> s_creator =
                                     new CustomColumnUtil.WorklistCreator<GCDFRecord> () {
        public Document createWorklistFromRecords(Collection<GCDFRecord> records) throws Exception {
            return InsertExpCustomFieldInfo.getGCDefWorklistDocument(records);
        }
    } ;
    

    public ExpeditionGCDFCustomColumnJob(final RetrieveExpCustomFieldInfo<GCDFRecord> customColumnRetriever,
                                         final String connection) {
        super(customColumnRetriever, s_creator, connection);
    }
    
    public String toString() {
        return StringLocalizer.get("dbmt.customcolumns.gcdf.job.jobname");
    }
    


}
