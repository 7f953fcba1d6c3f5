/*
 * Builds the driver's JDBC objects around data-layer objects, with subclasses choosing the
 * concrete classes. AbstractDriver.connect calls createConnection and stores the factory on the
 * connection it returns; the statement creators take the concurrency type, and the prepared and
 * callable forms take the SQL text.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.core.interfaces.*;
import com.amazon.support.ILogger;

import java.sql.SQLException;

public abstract class JDBCObjectFactory
{
    protected abstract SConnection createConnection(IConnection dsiConnection, String url) throws SQLException;
    protected abstract SStatement createStatement(IStatement dsiStatement, SConnection parentConnection, int concurrencyType) throws SQLException;
    protected abstract SPreparedStatement createPreparedStatement(String sql, IStatement dsiStatement, SConnection parentConnection, int concurrencyType) throws SQLException;
    protected abstract SCallableStatement createCallableStatement(String sql, IStatement dsiStatement, SConnection parentConnection, int concurrencyType) throws SQLException;
    protected abstract SDatabaseMetaData createDatabaseMetaData(SConnection conn, ILogger logger) throws SQLException;
}
