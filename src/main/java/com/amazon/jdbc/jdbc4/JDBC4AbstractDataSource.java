/*
 * Gives the data source pooled connections: each call opens an ordinary connection through
 * getConnection and wraps it, and that connection must be an SConnection or the cast fails.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.jdbc.common.*;

import java.sql.SQLException;
import javax.sql.*;

public abstract class JDBC4AbstractDataSource extends AbstractDataSource implements ConnectionPoolDataSource
{
    public PooledConnection getPooledConnection() throws SQLException { return new S4PooledConnection((SConnection) getConnection()); }
    public PooledConnection getPooledConnection(String user, String password) throws SQLException { return new S4PooledConnection((SConnection) getConnection(user, password)); }
}
