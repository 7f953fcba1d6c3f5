package com.amazon.exceptions;

import com.amazon.support.*;

import java.sql.*;

/**
 * notSupported reads its caller's name from the stack trace, giving messages such as "previous is
 * not supported."
 */
public class ExceptionConverter
{
    private static final ExceptionConverter s_instance = new ExceptionConverter();

    public static ExceptionConverter getInstance() { return s_instance; }

    public SQLException toSQLException(Exception e, IWarningListener warningListener, ILogger logger)
    {
        LogUtilities.logError(e, logger);
        return e instanceof SQLException ? (SQLException) e : new SQLException(e.getMessage(), e);
    }

    // Throws (rather than returns) the refusal, which the JDBC interfaces declare, so refusing methods need no throws clause.
    public static RuntimeException notSupported() { return sneak(new SQLFeatureNotSupportedException(new Throwable().getStackTrace()[1].getMethodName() + " is not supported.")); }

    /**
     * The cast is erased, so the exception is thrown as is, checked or not; the return type only
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Exception> RuntimeException sneak(Exception e) throws T { throw (T) e; }
}
