/*
 * Source of connections; AbstractDriver holds one and calls createConnection for each JDBC
 * connect.
 */
package com.amazon.dsi.core.interfaces;

import java.sql.SQLException;

public interface IEnvironment
{
    IConnection createConnection() throws SQLException;
    void close();
}
