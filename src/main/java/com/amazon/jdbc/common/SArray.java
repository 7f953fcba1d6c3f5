/*
 * Exposes a data-layer array to JDBC callers by passing its base type, type name and elements
 * straight through; SForwardResultSet.getObject wraps one as java.sql.Array.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.interfaces.IArray;
import com.amazon.support.*;

import java.sql.*;

public class SArray
{
    protected final IArray m_array;
    protected final ILogger m_logger;

    public SArray(IArray array, SConnection connection, ILogger logger, IWarningListener warningListener)
    {
        m_array = array;
        m_logger = logger;
    }

    public String getBaseTypeName() throws SQLException { return m_array.getBaseTypeName(); }
    public int getBaseType() throws SQLException { return m_array.getBaseType(); }
    public Object getArray() throws SQLException { return m_array.getArray(); }
    public void free() { }
}
