/*
 * Reports a failure to open a connection from a connect string and keeps that string with the
 * causing error. It supplies both an English message and a message key with three parameters for
 * localized text. The error must not be null, because the constructor reads its message.
 */
package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.database.tools.dbmt.DBMTException;

public class UnableToCreateConnectionFromConnectString extends DBMTException {

	private static final long serialVersionUID = 2447285654254069822L;
	private final String m_connectString;
	private final Throwable m_error;
	private final String m_errMsg;
	
	public UnableToCreateConnectionFromConnectString(final String connectString, final Throwable error) {
		this.m_connectString = connectString;
		this.m_error = error;
		
		// A cause message of timeout gives (timeout); a cause with no message gives an empty
		// string.
		String msg = "";
		if (this.m_error.getMessage() != null) {
			msg = "(" + this.m_error.getMessage() + ")";
		}
		this.m_errMsg = msg;
	}
	
	@Override
	protected String getEnglishMessage() {
		String msg = "";
		if (this.m_error.getMessage() != null) {
			msg = ", " + this.m_error.getMessage();
		}
		// The result reads, for example, Unable to create connection from connect string X:
		// SQLException, timeout, and the comma part is left out when the cause has no message.
		return "Unable to create connection from connect string " + this.m_connectString + ": "
				+ this.m_error.getClass().getSimpleName() + msg;
	}

	@Override
	protected String getMessageKey() {
		return "dbmt.error.cannot.create.connection";
	}

	@Override
	protected String[] getMessageParams() {
		// The parameters are the connect string, the cause's simple class name, and the
		// parenthesized cause message or an empty string.
		return new String[] {
				this.m_connectString, 
				this.m_error.getClass().getSimpleName(), 
				this.m_errMsg
		};
	}

}
