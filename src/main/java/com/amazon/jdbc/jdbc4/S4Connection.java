/*
 * A JDBC 4 connection that passes the engine connection and its URL unchanged to the common
 * connection.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.core.interfaces.IConnection;
import com.amazon.jdbc.common.SConnection;

import java.sql.SQLException;

public class S4Connection extends SConnection
{
    public S4Connection(IConnection connection, String url) throws SQLException
    {
        super(connection, url);
    }
}
