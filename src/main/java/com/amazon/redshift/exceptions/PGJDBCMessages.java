/*
 * Builds an ErrorException from a key name's text plus the cause's message, so CONN_GENERAL_ERR
 * with cause timeout gives The connection failed: timeout; an unknown name throws from valueOf.
 */
package com.amazon.redshift.exceptions;

import com.amazon.support.exceptions.ErrorException;

public class PGJDBCMessages
{
    public ErrorException createGeneralException(String key, Throwable cause)
    {
        return new ErrorException(PGJDBCMessageKey.valueOf(key).m_message + (null == cause ? "." : ": " + cause.getMessage()), cause);
    }
}
