package com.amazon.jdbc.common;

import java.sql.SQLException;

import org.postgresql.ds.PGPooledConnection;

/**
 * The wire library's pooled connection: closing a handle it gives out leaves the connection open.
 */
public class SPooledConnection extends PGPooledConnection
{
    public SPooledConnection(SConnection connection) throws SQLException
    {
        // The second argument switches auto-commit on for each handle that is given out.
        super(connection, true);
    }
}
