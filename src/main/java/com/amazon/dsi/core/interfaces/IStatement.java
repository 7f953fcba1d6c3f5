/*
 * Statement on the data source: prepare gives the metadata of the SQL's parameters, and execute
 * runs SQL with parameter values and row limits, returning its result sets and row counts.
 */
package com.amazon.dsi.core.interfaces;

import com.amazon.dsi.dataengine.utilities.*;

import java.sql.SQLException;
import java.util.ArrayList;

public interface IStatement
{
    ArrayList<ParameterMetadata> prepare(String sql) throws SQLException;

    ExecutionResults execute(String sql, ArrayList<DataWrapper> parameters, int maxRows, int fetchSize) throws SQLException;

    ExecutionResults getResults() throws SQLException;

    void close() throws SQLException;
}
