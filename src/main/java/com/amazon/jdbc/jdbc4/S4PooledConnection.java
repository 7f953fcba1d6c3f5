package com.amazon.jdbc.jdbc4;

import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SPooledConnection;

import java.sql.SQLException;

/**
 * <P>The base class JDBC 4 implementation of SPooledConnection.
 *
 */
public class S4PooledConnection extends SPooledConnection
{
    /**
     * The constructor for the S4PooledConnection.
     * @param connection SConnection instance.
     * @throws SQLException 
     */
    public S4PooledConnection(SConnection connection) throws SQLException
    {
        // All pooling behaviour is inherited; the connection goes straight to SPooledConnection.
        super(connection);
    }
}
