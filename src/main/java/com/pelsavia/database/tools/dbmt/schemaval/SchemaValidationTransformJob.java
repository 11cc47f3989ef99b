/*
 * Runs a schema validation transform as a job. The constructors only store the connection string,
 * the users, the suite and an optional validation type. doJob logs the job's localized name, opens
 * a DatabaseConnection from the stored string and hands it, the users and the suite to the
 * RunSchemaVal instance from getRunSchemaVal. It then runs either the migration transform or the
 * regular one.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;

public class SchemaValidationTransformJob extends AbstractJob
{
    private final String m_connectString;
    private final String m_privilegedUser; 
    private final String m_publicUser;
    private final String m_pxrptUser;
    private final ProductSuiteType m_productType; 
    /**
     * Defaults to empty, so the five-argument constructor leaves it non-null and doJob runs the
     * regular transform.
     */
    private String m_validationType = ""; 

    public SchemaValidationTransformJob( 
            String connectstring, String privuser, String pubuser, String pxrptuser,
            ProductSuiteType productType )
    {
        m_connectString = connectstring; 
        m_privilegedUser = privuser; 
        m_publicUser = pubuser;
        m_pxrptUser = pxrptuser;
        m_productType = productType; 
    }
    
    public SchemaValidationTransformJob( 
            String connectstring, String privuser, String pubuser, String pxrptuser,
            ProductSuiteType productType, String validationType )
    {
        m_connectString = connectstring; 
        m_privilegedUser = privuser; 
        m_publicUser = pubuser;
        m_pxrptUser = pxrptuser;
        m_productType = productType; 
        m_validationType = validationType; 
    }

    @Override
    public boolean isIndeterminateProgress()
    {
        return true;
    }

    @Override
    public boolean doJob( final JobListener listener,
            final JobWatcher watcher ) throws Exception
    {
        DBMTLogger.info( Channel.USER, toString() );

        DatabaseConnection connection = new DatabaseConnection(m_connectString);

        RunSchemaVal rsv = RunSchemaVal.getRunSchemaVal();
        rsv.setConnection(connection);
        rsv.setPrivilegedUser(m_privilegedUser);
        rsv.setPublicUser(m_publicUser);
        // The pxrpt user is passed on only when non-empty; otherwise this method leaves that
        // setting of rsv untouched.
        if (!StrUtil.isEmpty(m_pxrptUser))
            rsv.setPxrptUser(m_pxrptUser);
        rsv.setSuite(m_productType);
      // Only the exact, case-sensitive value "migrate" selects the migration transform; any other
      // value, including the empty default, runs the regular one.
      if( m_validationType.equals( "migrate" ) )
            rsv.runTransformForMigration();
        else
            rsv.runTransform();

        // Returns true on every path that completes; failures leave as exceptions instead.
        return true;
    }

    @Override
    public String toString()
    {
        return StringLocalizer.get("dbmt.schemavalidation.jobs.transform.name");
    }
}
