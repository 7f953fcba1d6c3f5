/*
 * Gives each message key its English text, which is looked up by name when exceptions are built.
 */
package com.amazon.redshift.exceptions;

public enum PGJDBCMessageKey
{
    CONN_DEFAULT_PROP_ERR("The server's default properties could not be read"),
    CONN_GENERAL_ERR("The connection failed");

    final String m_message;

    PGJDBCMessageKey(String message)
    {
        m_message = message;
    }
}
