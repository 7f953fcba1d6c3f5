/*
 * Serves a fixed list of rows as an IResultSet, each row an array indexed by zero-based column.
 */
package com.amazon.dsi.dataengine.utilities;

import com.amazon.dsi.dataengine.interfaces.*;

import java.util.*;

public class ListResultSet implements IResultSet
{
    private final ArrayList<IColumn> m_columns;
    private final List<Object[]> m_rows;
    /**
     * -1 is before the first row; moveToNextRow increments even past the end, so with two rows it
     * returns true, true, then false at index 2.
     */
    private int m_row = -1;

    public ListResultSet(ArrayList<IColumn> columns, List<Object[]> rows)
    {
        m_columns = columns;
        m_rows = rows;
    }

    public ArrayList<IColumn> getSelectColumns() { return m_columns; }
    public boolean hasMoreRows() { return m_row + 1 < m_rows.size(); }
    public boolean moveToNextRow() { return ++m_row < m_rows.size(); }
    /**
     * Reads the current row's cell and tags it with that column's type code; offset and maxSize
     * are not used.
     */
    public void getData(int column, long offset, long maxSize, DataWrapper data) { data.set(m_columns.get(column).getTypeMetadata().m_type, m_rows.get(m_row)[column]); }
    public void close() { }
}
