/*
 * Reads private database user names and passwords from a pubuser table, re-encrypts each password
 * through EntryPoint.reEncrypt, and writes it back. The caller supplies an open
 * DatabaseConnection, which is never closed here. The SQL Server entry uses the unqualified
 * pubuser table. The Oracle entry qualifies both the select and the update with the given schema
 * name.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ReEncryptPrivuserPassword
{
	public static final String SELECT_PRIVUSER_QUERY =
		"SELECT private_db_user_name un, private_db_passwd pw FROM pubuser";
	private final DatabaseConnection m_conn;

	/**
	 * Construct with an already established database connection.
	 */
	public ReEncryptPrivuserPassword(DatabaseConnection conn)
	{
		m_conn = conn;
	}

	/**
	 * Any query passed in must alias its columns as un and pw, because rows are read by those
	 * labels.
	 */
	public void encryptPrivuserPassword(String query, String tablename)
		throws Exception
	{
		DBMTLogger.info(
			Channel.DEV,
			"Calling " + getClass().getSimpleName() + ".encryptSqlServerPrivuserPassword");

		try(
			Statement stmt = m_conn.getConnection().createStatement();
			ResultSet results = stmt.executeQuery(query))
		{
			// All rows are gathered before any update, so every update runs after the whole result
			// has been read.
			List<UserInfo> users = new ArrayList<UserInfo>();
			while (results.next())
			{
				users.add(new UserInfo(results.getString("un"), results.getString("pw")));
			}

			for (UserInfo user : users)
			{
				reEncryptPassword(user.username, user.password, tablename);
			}
		}
		catch (RuntimeException e)
		{
			DBMTLogger.error(Channel.DEV, getClass().getSimpleName() + ".updateUserPasswords: threw exception", e);
			DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.error.reencrypt.pass"));
			throw e;
		}
	}

	public void encryptSqlServerPrivuserPassword() throws Exception
	{
		encryptPrivuserPassword(SELECT_PRIVUSER_QUERY, "pubuser");
	}

	public void encryptOraclePrivuserPassword(String pubusername) throws Exception
	{
		encryptPrivuserPassword(
			createOraclePrivuserTableQuery(pubusername),
			pubusername + ".pubuser");
	}

	private void reEncryptPassword(String uname, String pword, String tableName)
	{
		// The table name is joined into the SQL text, while the password and user name are bound
		// as parameters.
		String updateStatement =
			"UPDATE " + tableName + " SET private_db_passwd = ? WHERE private_db_user_name = ?";
		try(
			PreparedStatement stmt =
				m_conn.getConnection().prepareStatement(updateStatement))
		{
			String p = EntryPoint.reEncrypt(pword);
			stmt.setString(1, p);
			stmt.setString(2, uname);
			stmt.execute();

			Connection conn = m_conn.getConnection();
			// Each user's change is committed on its own when auto-commit is off, so earlier users
			// stay updated if a later one fails.
			if (!conn.getAutoCommit())
			{
				conn.commit();
			}
		}
		catch(SQLException e)
		{
			// SQL errors and encryption errors are logged, not thrown, so one failing user does
			// not stop the remaining users.
			DBMTLogger.info(Channel.DEV, "Error issuing update statement : "+updateStatement, e);
			DBMTLogger.info(
				Channel.USER,
				StringLocalizer.get(
					"dbmt.update.private.database.error.sql.update.error",
					new String[] {updateStatement, e.toString()}));
		}
		catch (Exception e)
		{
			DBMTLogger.error(Channel.DEV, "Error encrypting password for "+uname, e);
			DBMTLogger.error(
				Channel.USER,
				StringLocalizer.get(
					"dbmt.update.private.database.error.encrypting.password"));
		}
	}

	private String createOraclePrivuserTableQuery(String privusername)
	{
		return "SELECT private_db_user_name un, private_db_passwd pw FROM " +
			privusername + ".pubuser";
	}

	private static class UserInfo
	{
		public final String username;
		public final String password;

		public UserInfo(String u, String p)
		{
			username = u;
			password = p;
		}
	}
}
