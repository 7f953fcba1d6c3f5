/*
 * Answers JDBC result set metadata from a list of column descriptions. Index-checked getters read
 * name, label and nullability from the column and type facts from its TypeMetadata, with display
 * size and case sensitivity derived from those. Table, schema and catalog names and the remaining
 * flags are fixed answers, the same for every index, and these skip the range check.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.interfaces.IColumn;
import com.amazon.dsi.dataengine.utilities.TypeMetadata;
import com.amazon.support.*;

import java.sql.*;
import java.util.List;

public abstract class SResultSetMetaData implements ResultSetMetaData
{
    /**
     * Held as given; its size sets the valid column range.
     */
    private final List<? extends IColumn> m_columns;

    public SResultSetMetaData(List<? extends IColumn> columns, ILogger logger, IWarningListener warningListener)
    {
        m_columns = columns;
    }

    /**
     * Maps a 1-based column to a list position: with 4 columns, column 4 reads element 3, while 0
     * or 5 throws with SQLState 07009.
     */
    private IColumn getColumn(int column) throws SQLException
    {
        if (column < 1 || column > m_columns.size())
            throw new SQLException("The column index " + column + " is out of range.", "07009");
        return m_columns.get(column - 1);
    }

    private TypeMetadata getType(int column) throws SQLException { return getColumn(column).getTypeMetadata(); }
    public int getColumnCount() { return m_columns.size(); }
    public String getColumnName(int column) throws SQLException { return getColumn(column).getName(); }
    public String getColumnLabel(int column) throws SQLException { return getColumn(column).getLabel(); }
    public int isNullable(int column) throws SQLException { return getColumn(column).getNullable(); }
    public int getColumnType(int column) throws SQLException { return getType(column).m_type; }
    public String getColumnTypeName(int column) throws SQLException { return getType(column).m_typeName; }
    public String getColumnClassName(int column) throws SQLException { return getType(column).m_className; }
    public int getPrecision(int column) throws SQLException { return getType(column).m_precision; }
    public int getScale(int column) throws SQLException { return getType(column).m_scale; }
    public boolean isSigned(int column) throws SQLException { return getType(column).m_isSigned; }
    /**
     * Display size equals precision, so a column of precision 10 reports 10.
     */
    public int getColumnDisplaySize(int column) throws SQLException { return getPrecision(column); }
    /**
     * True only when the column's class name is exactly java.lang.String; any other class name, or
     * null, gives false.
     */
    public boolean isCaseSensitive(int column) throws SQLException { return String.class.getName().equals(getColumnClassName(column)); }
    public boolean isAutoIncrement(int column) { return false; }
    /**
     * An empty string, not null, comes back for any index, even one out of range.
     */
    public String getTableName(int column) { return ""; }
    public String getSchemaName(int column) { return ""; }
    public String getCatalogName(int column) { return ""; }
    public boolean isSearchable(int column) { return true; }
    public boolean isCurrency(int column) { return false; }
    public boolean isReadOnly(int column) { return false; }
    public boolean isWritable(int column) { return true; }
    public boolean isDefinitelyWritable(int column) { return false; }
}
