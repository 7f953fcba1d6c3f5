/*
 * Adapts a server ResultSet to the engine result set. Column metadata is read once in the
 * constructor, and every call turns SQLException into ErrorException through wrap. Engine column
 * numbers start at 0 and are shifted by one for the server result.
 */
package com.amazon.redshift.dataengine;

import com.amazon.dsi.dataengine.interfaces.*;
import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.redshift.api.PGTimestamp;
import com.amazon.support.ILogger;
import com.amazon.support.exceptions.ErrorException;

import java.sql.*;
import java.util.ArrayList;

public class PGResultSet implements IResultSet
{
    private interface Read<T>
    {
        T read() throws SQLException;
    }

    private final ResultSet m_resultSet;
    private final ArrayList<IColumn> m_columns;

    public PGResultSet(ResultSet resultSet, ILogger log) throws ErrorException
    {
        m_resultSet = resultSet;
        m_columns = wrap(() -> createColumns(resultSet.getMetaData()));
    }

    private static <T> T wrap(Read<T> read) throws ErrorException
    {
        try
        {
            return read.read();
        }
        catch (SQLException e)
        {
            throw new ErrorException(e.getMessage(), e);
        }
    }

    public static ArrayList<IColumn> createColumns(ResultSetMetaData metadata) throws SQLException
    {
        ArrayList<IColumn> columns = new ArrayList<>();
        for (int i = 1; i <= metadata.getColumnCount(); i++)
        {
            // Copies name, type, label, nullability, precision, scale and sign of each 1-based
            // server column into a 0-based list.
            ColumnMetadata column = new ColumnMetadata(metadata.getColumnName(i), metadata.getColumnType(i), metadata.getColumnTypeName(i), metadata.getColumnClassName(i));
            column.m_label = metadata.getColumnLabel(i);
            column.m_nullable = metadata.isNullable(i);
            column.m_precision = metadata.getPrecision(i);
            column.m_scale = metadata.getScale(i);
            column.m_isSigned = metadata.isSigned(i);
            columns.add(column);
        }
        return columns;
    }

    public void getData(int column, long offset, long maxSize, DataWrapper data) throws ErrorException
    {
        TypeMetadata type = m_columns.get(column).getTypeMetadata();
        // The data type comes from the column metadata, not from the value read.
        data.set(type.m_type, wrap(() ->
        {
            Object value = m_resultSet.getObject(column + 1);
            // Arrays are wrapped for the engine, and a non-null timestamptz is read again as text
            // so that PGTimestamp keeps the server's offset.
            if (value instanceof Array)
                return new PGArray((Array) value);
            return null != value && "timestamptz".equals(type.m_typeName) ? new PGTimestamp(m_resultSet.getString(column + 1)) : value;
        }));
    }

    public ArrayList<IColumn> getSelectColumns() { return m_columns; }
    /**
     * True before the first row, or on a row that is not the last; an empty result is never before
     * its first row in JDBC, so it gives false.
     */
    public boolean hasMoreRows() throws ErrorException { return wrap(() -> m_resultSet.isBeforeFirst() || (m_resultSet.getRow() > 0 && !m_resultSet.isLast())); }
    public boolean moveToNextRow() throws ErrorException { return wrap(m_resultSet::next); }
    public void close() throws ErrorException { wrap(() -> { m_resultSet.close(); return null; }); }
}
