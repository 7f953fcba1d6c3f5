/*
 * Adapts a JDBC array to the engine array interface by passing each call through; its elements
 * read as a result set are wrapped as a PGResultSet with no logger.
 */
package com.amazon.redshift.dataengine;

import com.amazon.dsi.dataengine.interfaces.*;

import java.sql.*;

public class PGArray implements IArray
{
    private final Array m_array;

    public PGArray(Array array)
    {
        m_array = array;
    }

    public Object getArray() throws SQLException { return m_array.getArray(); }
    public int getBaseType() throws SQLException { return m_array.getBaseType(); }
    public String getBaseTypeName() throws SQLException { return m_array.getBaseTypeName(); }
    public IResultSet getResultSet() throws SQLException { return new PGResultSet(m_array.getResultSet(), null); }
    public String toString() { return m_array.toString(); }
}
