/*
 * Validates a migrated schema by running four schema validation jobs in a fixed order, all sharing
 * this job's listener and watcher. The first builds a schema from the target connection and the
 * third receives that connection, the three user names, the product type and the mode "migrate".
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;
import com.pelsavia.database.tools.dbmt.schemaval.CompareFileSaveJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaBuilderJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaValidationReportLaunchJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaValidationTransformJob;

public class ValidateJob extends AbstractJob
{
    private final String m_connectTargetString;
   
    private final String m_privilegedUser;
    private final String m_publicUser;
    private final String m_pxrptUser;
    private final ProductSuiteType m_productType;

    public ValidateJob(String connectString, String privuser, String pubuser, 
                       String pxrptuser, ProductSuiteType productType)
    {
        m_connectTargetString = connectString;
      
        m_privilegedUser = privuser;
        m_publicUser = pubuser;
        m_pxrptUser = pxrptuser;
        m_productType = productType;
        
        DBMTLogger.info(Channel.DEV, "Validate: Target = " +

        m_connectTargetString);
    }

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher)
        throws Exception
    {
        // The target is logged once at construction and again here at run time.
        DBMTLogger.info(Channel.DEV, "Validate: Target = "+m_connectTargetString);

        // Each sub-job's boolean result is ignored, so one returning false does not stop the next;
        // only an exception ends the sequence early.
        new SchemaBuilderJob(m_connectTargetString).doJob(listener, watcher);

        new CompareFileSaveJob().doJob(listener, watcher);

        new SchemaValidationTransformJob(m_connectTargetString, m_privilegedUser,
                                         m_publicUser,
                                         m_pxrptUser, m_productType, "migrate").
            doJob(listener, watcher);
        
        
        new SchemaValidationReportLaunchJob().doJob(listener, watcher);

        // Reached only when none of the four sub-jobs threw, since doJob has no other exit.
        return true;
    }

    

    @Override
    public boolean isIndeterminateProgress()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return "Validate the schema migration";
    }
}
