package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;

import java.util.Properties;

/**
 * This defines the JobProperties operation for the SQL Server master JDBC connect string.
 */
public class SetSqlServerConnectStringMasterTransOp extends
		SetSqlServerConnectStringTransOp {

	private static final String SQLSEVER_MASTER_DB_NAME = "master";
	
	public SetSqlServerConnectStringMasterTransOp(ConnectionClass connectionId,
			boolean verify, Properties fieldOverrides) {
		super(connectionId, verify, fieldOverrides);
	}

	public SetSqlServerConnectStringMasterTransOp(ConnectionClass connectionId,
			boolean verify) {
		super(connectionId, verify);
	}

	/**
	 * Always use the master database in the connection string.
	 */
	@Override
	protected String getDatabaseName(WizardInteractorData data, String page) {
		// The database field on the page is ignored, so the connection string always targets the
		// master database whatever the user typed.
		return SQLSEVER_MASTER_DB_NAME;
	}

}
