package com.pelsavia.database.tools;

import java.util.Collection;

import org.w3c.dom.Document;

/**
 * Worklist of the GCDF custom column definitions.
 */
public class InsertExpCustomFieldInfo {

    /**
     * Uses the same worklist layout as CSDF records; an empty collection gives an empty worklist.
     */
    public static Document getGCDefWorklistDocument(Collection<GCDFRecord> records) throws Exception {
        return CustomColumnUtil.createWorklist(records);
    }
}
