/*
 * Declares an abstract forward-only result set that adds nothing to its parent and only passes its
 * constructor arguments through.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.support.ILogger;

import java.sql.SQLException;

public abstract class SUpdatableForwardResultSet extends SForwardResultSet
{
    public SUpdatableForwardResultSet(SStatement parentStatement, IResultSet resultSet, ILogger logger) throws SQLException
    {
        super(parentStatement, resultSet, logger);
    }
}
