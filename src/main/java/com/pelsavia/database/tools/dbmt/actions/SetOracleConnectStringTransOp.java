package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 *  Interactor map operation to set the connect string, based on what is
 *  in the data of the current interactor page.
 */

public class SetOracleConnectStringTransOp extends SetConnectStringTransOp {

    /**
     *  Constructor.  Data and results are stored in a JobProperties.
     *
     *  @param  connClass  the connection class to set
     *  @param  encrypt  true if the password should be encrypted
     */

    public SetOracleConnectStringTransOp(
        final ConnectionClass connClass,
        final boolean encrypt)
    {
        super(connClass, encrypt);
    }

    /**
     * Constructor.  Data and results are stored in a JobProperties.
     *
     * @param connClass  The connection class to set
     * @param encrypt  true if the password should be encrypted
     * @param overrideFieldIds  Override specific field names for
     *   username and password for special cases
     */
    public SetOracleConnectStringTransOp(
        final ConnectionClass connClass,
        final boolean encrypt,
        final Properties overrideFieldIds)
    {
        super(connClass, encrypt, overrideFieldIds);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected String createConnectString(
        WizardInteractorData interData,
        String currentPage,
        JobProperties props)
        throws InteractorDataError, DBMTException {
        String hostID = getFieldId("host");
        String portID = getFieldId("port");
        String instanceID = getFieldId("instance");
        String cTypeID = getFieldId("ctype");
        String isSysDBAfield = getFieldId("sysdba");

        String isSysDBAValue = interData.getValue(currentPage, isSysDBAfield);
        boolean isSysDBA = false;
        // The flag is read as case-insensitive after trimming, so " true " and "True" both select
        // SYSDBA; any other value, including empty, leaves it false.
        if( isSysDBAValue.toUpperCase().trim().equals("TRUE")){
            isSysDBA = true;
        }

        // The constructor arguments are placeholders; every field the connect string needs is set
        // below before createConnectString is called.
        BaseServerInfo server = new OracleServerInfo("", "", "");
        server.setHost(interData.getValue(currentPage, hostID));
        // A non-numeric or empty port value throws NumberFormatException here, which is not among
        // the declared exceptions.
        server.setPort(Integer.parseInt(interData.getValue(currentPage, portID)));
        server.setDatabase(interData.getValue(currentPage, instanceID));
        server.setUsername(getUsername(currentPage, interData, props));
        // Only the value SERVICE, in any case, selects a service name; any other connection type
        // treats the instance value as a SID.
        server.setService(interData.getValue(currentPage, cTypeID).equalsIgnoreCase("SERVICE"));
        server.setSysdba(isSysDBA);
        String connectString = server.createConnectString(getPassword(currentPage, interData, props));
        return connectString;
    }


    /**
     * Builds an Autonomous Database connect string from the wallet path and service name instead
     * of host, port and instance.
     */
    @Override
    protected String createConnectStringATP(
    	WizardInteractorData interData,
    	String currentPage,
    	JobProperties props)
    	throws InteractorDataError, DBMTException {

        String dbConfigFileID = getFieldId("dbwallet");
        String dbServiceID = getFieldId("service");

        String dbUsername = getUsername(currentPage, interData, props);
        String dbService = interData.getValue(currentPage, dbServiceID);
        String dbPassword = getPassword(currentPage, interData, props);
        String dbConfigFilePath = interData.getValue(currentPage, dbConfigFileID);

      //Form connect string for Oracle ATP using Oracle's Instant client API.
        //The connect string should have admin username, password, protocol used by the client, wallet alias name and TNS service name
        //"username/password@wallet_alias:TNSName"

        String connectString = "";
	     
        // A wallet path holding ".zip" is cut at its first occurrence, so "/w/Wallet_db.zip" gives
        // "/w/Wallet_db", making the connect string "user/pw@oracle_atp:/w/Wallet_db:svc".
        if( dbConfigFilePath.contains(".zip")) {        	    
        	    connectString = dbUsername + "/" + dbPassword + "@" + "oracle_atp" + ":" + dbConfigFilePath.substring(0,dbConfigFilePath.indexOf(".zip"))  +  ":" + dbService;	     
        }else {
        	    // A path without ".zip" is used as it stands, as an unpacked wallet directory.
        	    connectString = dbUsername + "/" + dbPassword + "@" + "oracle_atp" + ":" + dbConfigFilePath  +  ":" + dbService;
        }
      
        return connectString;
    }

    /**
     * Retrieves the user name to store for the connection.
     *
     * @param page  The current page being transitioned away from.
     * @param  interData  interactor data
     * @param  props  job properties
     */
    protected String getUsername(
        final String page,
        final WizardInteractorData interData,
        final JobProperties props)
        throws InteractorDataError, DBMTException
    {
        // getFieldId lets the override properties given to the constructor replace the default
        // field name.
        String userNameID = getFieldId("username");
        return interData.getValue(page, userNameID);
    }


    /**
     * Retrieves the password to store for the connection.
     *
     * @param page  The current page being transitioned away from.
     * @param  interData  interactor data
     * @param  props  job properties
     */
    protected String getPassword(
         final String page,
         final WizardInteractorData interData,
         final JobProperties props)
         throws InteractorDataError, DBMTException
    {
        String passWordID = getFieldId("password");
        return interData.getValue(page, passWordID);
    }

}
