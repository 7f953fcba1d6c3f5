/*
 * Holds posted SQL warnings as one chain that can be read and cleared.
 */
package com.amazon.support;

import java.sql.SQLWarning;

public interface IWarningListener
{
    void postWarning(SQLWarning warning);
    SQLWarning getWarnings();
    void clearWarnings();
}
