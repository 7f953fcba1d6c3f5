/*
 * Row source read forward: SForwardResultSet advances it with moveToNextRow and copies each value
 * into a DataWrapper through getData, whose column index counts from 0.
 */
package com.amazon.dsi.dataengine.interfaces;

import com.amazon.dsi.dataengine.utilities.DataWrapper;

import java.sql.SQLException;
import java.util.ArrayList;

public interface IResultSet
{
    ArrayList<IColumn> getSelectColumns();
    boolean hasMoreRows() throws SQLException;
    boolean moveToNextRow() throws SQLException;

    void getData(int column, long offset, long maxSize, DataWrapper data) throws SQLException;

    void close() throws SQLException;
}
