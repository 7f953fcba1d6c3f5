/*
 * A client info failure with a message and no map of failed properties.
 */
package com.amazon.support.exceptions;

import java.sql.SQLClientInfoException;

public class ClientInfoException extends SQLClientInfoException
{
    public ClientInfoException(String message)
    {
        super(message, null);
    }
}
