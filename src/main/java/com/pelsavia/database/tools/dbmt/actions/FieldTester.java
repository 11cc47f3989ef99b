/*
 * Binds a TestOp to fixed lists of field names and parameters plus a context object. doTest runs
 * the check against InteractorData, and getReason builds a localized explanation from the same
 * lists. Both lists are copied into the tester's own ArrayLists at construction, so later changes
 * to the caller's lists do not affect it.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.tests.TestOp;

import java.util.ArrayList;
import java.util.List;

public class FieldTester
{
    private final TestOp m_testOp;
    private final List< String > m_fields = new ArrayList< String >();
    private final List< String > m_params = new ArrayList< String >();
    private final Object m_context;

    public FieldTester( TestOp testOp, List< String > fields, List< String > params, Object context )
    {
        m_testOp = testOp;
        m_fields.addAll( fields );
        m_params.addAll( params );
        m_context = context;
    }

    public final boolean doTest( InteractorData data )
    throws InteractorDataError
    {
        return m_testOp.validate( m_context, data, m_fields, m_params );
    }


    public final String getReason( InteractorData data )
    {
        // The TestOp's canonical class name is used as the localization key; getCanonicalName
        // returns null for anonymous or local classes, which yields the fixed fallback text.
        String reasonKey = m_testOp.getClass().getCanonicalName();
        if( reasonKey == null )
            return "Unknown Reason";

        try
        {
            String[] reasonParams = m_testOp.reasonParams( data, m_fields, m_params );
            return StringLocalizer.get( reasonKey, reasonParams );
        }
        catch( InteractorDataError e )
        {
            String localizedErrorMessage = StringLocalizer.get(
                "dbmt.error.testreasonthrewerror",
                new String[]{ m_testOp.getClass().getPackage().getName(), m_testOp.getClass().getSimpleName() } );
            DBMTLogger.error( Channel.USER, localizedErrorMessage, e );
            return localizedErrorMessage;
        }
    }

    /**
     * Both getters return the internal lists directly, so changes made through them alter what
     * later calls to doTest validate.
     */
    public List<String> getFields()
    {
        return m_fields;
    }


    public List<String> getParams()
    {
        return m_params;
    }
}
