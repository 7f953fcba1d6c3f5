/*
 * Wraps a cause in an SQLException, reusing the cause's SQL state only when the cause is itself an
 * SQLException.
 */
package com.amazon.support.exceptions;

import java.sql.SQLException;

public class ErrorException extends SQLException
{
    public ErrorException(String message, Throwable cause)
    {
        super(message, cause instanceof SQLException ? ((SQLException) cause).getSQLState() : null, cause);
    }
}
