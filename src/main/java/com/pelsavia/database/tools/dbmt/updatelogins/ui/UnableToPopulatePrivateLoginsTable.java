/*
 * Reports a failure to load the logins table, keeping the connect string and the causing error,
 * which must not be null. It has no English message, so its text comes only from the message key
 * and its three parameters.
 */
package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.database.tools.dbmt.DBMTException;

public class UnableToPopulatePrivateLoginsTable extends DBMTException {

	private static final long serialVersionUID = 9177905862530366677L;
	private final String m_connectString;
	private final Throwable m_error;
	private final String m_errMsg;

	public UnableToPopulatePrivateLoginsTable(final String connectString, final Throwable error) {
		this.m_connectString = connectString;
		this.m_error = error;
		// The message is wrapped in parentheses, or left empty when the cause has none.
		String msg = "";
		if (this.m_error.getMessage() != null) {
			msg = "(" + this.m_error.getMessage() + ")";
		}
		this.m_errMsg = msg;
	}

	@Override
	protected String getEnglishMessage() {
		return null;
	}

	@Override
	protected String getMessageKey() {
		return "dbmt.error.cannot.poplulate.logins";
	}

	@Override
	protected String[] getMessageParams() {
		return new String[] { 
				this.m_connectString, 
				this.m_error.getClass().getSimpleName(), 
				this.m_errMsg };
	}

}
