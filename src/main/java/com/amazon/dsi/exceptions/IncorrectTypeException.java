/*
 * Error that DataWrapper raises when a value cannot be converted to the requested type.
 */
package com.amazon.dsi.exceptions;

import com.amazon.support.exceptions.ErrorException;

public class IncorrectTypeException extends ErrorException
{
    public IncorrectTypeException(String message)
    {
        super(message, null);
    }
}
