package com.pelsavia.database.common.connection;

import java.sql.SQLException;

/**
 * Runs an operation on a connection that is opened for it and closed afterwards.
 */
public final class ConnectionUtil
{
    /**
     * Receives an SQLException thrown while closing the connection.
     */
    public interface CloseErrorHandler
    {
        void handle(SQLException e) throws Exception;
    }

    /**
     * An operation on an open connection.
     */
    public interface ConnectionOperation
    {
        void performConnectionOperation(DatabaseConnection connection) throws Exception;
    }

    /** Without a handler set, a close error is thrown to the caller. */
    private static final CloseErrorHandler RETHROW_CLOSE_ERROR_HANDLER = new CloseErrorHandler()
    {
        public void handle(SQLException e) throws Exception
        {
            // Rethrows the SQLException as is, so it leaves doConnectionOperation.
            throw e;
        }
    };

    private static volatile CloseErrorHandler s_closeErrorHandler = RETHROW_CLOSE_ERROR_HANDLER;

    private ConnectionUtil()
    {
    }

    /**
     * Sets the handler for close errors of doConnectionOperation; null restores rethrowing.
     */
    public static void setCloseErrorHandler(CloseErrorHandler handler)
    {
        s_closeErrorHandler = handler == null ? RETHROW_CLOSE_ERROR_HANDLER : handler;
    }

    /**
     * Opens a connection from the connect string, runs the operation on it and closes it. An
     * SQLException from close goes to the close error handler, unless the operation already
     * failed, in which case it is added to that failure as suppressed.
     */
    public static void doConnectionOperation(String connectString, ConnectionOperation operation)
        throws Exception
    {
        final DatabaseConnection connection = new DatabaseConnection(connectString);
        // Set before rethrowing, so the finally block can tell whether the operation failed.
        Exception failure = null;
        try
        {
            operation.performConnectionOperation(connection);
        }
        catch (Exception e)
        {
            failure = e;
            // Only Exceptions are recorded. With an Error, failure stays null and a close error
            // goes to the handler.
            throw e;
        }
        finally
        {
            try
            {
                // This runs on failure too. An exception thrown here, or by the handler, leaves
                // this method in place of a normal return.
                connection.close();
            }
            catch (SQLException e)
            {
                if (failure != null)
                    failure.addSuppressed(e);
                else
                    s_closeErrorHandler.handle(e);
            }
        }
    }
}
