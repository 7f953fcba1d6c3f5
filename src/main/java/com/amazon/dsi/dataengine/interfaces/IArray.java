/*
 * Array value from the data layer, which SArray passes through to JDBC callers.
 */
package com.amazon.dsi.dataengine.interfaces;

import java.sql.SQLException;

public interface IArray
{
    Object getArray() throws SQLException;
    int getBaseType() throws SQLException;
    String getBaseTypeName() throws SQLException;
    IResultSet getResultSet() throws SQLException;
}
