/*
 * Factory that the JDBC4 layer calls to wrap DSI objects in this package's statement, connection
 * and metadata classes. Callable statements reuse the DSI statement after flagging it as callable.
 * Metadata creation pulls the DSI connection out of the wrapping SConnection and passes both to
 * PGJDBC4DatabaseMetaData, whose constructor queries the server at once.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.interfaces.IConnection;
import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.jdbc.common.SCallableStatement;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SDatabaseMetaData;
import com.amazon.jdbc.common.SPreparedStatement;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.jdbc4.JDBC4ObjectFactory;
import com.amazon.redshift.core.PGJDBCStatement;
import com.amazon.redshift.jdbc4.S4NotifiedConnection;
import com.amazon.support.ILogger;

import java.sql.SQLException;

/**
 * A concrete implementation of the ObjectFactory class. This class is used to create the appropriate data
 * engine objects based on the particular JDBC specification being implemented.
 */
public class PGJDBC4ObjectFactory extends JDBC4ObjectFactory
{

    /**
     * Protected, so instances come only from this package or subclasses, such as through
     * PGJDBC4Driver.createJDBCObjectFactory.
     */
    protected PGJDBC4ObjectFactory()
    {
    }

    @Override
    protected SCallableStatement createCallableStatement(String sql, IStatement dsiStatement, SConnection parentConnection,
                                    int concurrencyType) throws SQLException
    {
        // The cast requires the DSI statement to be a PGJDBCStatement, or a ClassCastException is
        // thrown; the callable flag is set on it before the wrapper is built.
        PGJDBCStatement callableStatement = (PGJDBCStatement) dsiStatement;
        callableStatement.setIsCallableStatement(true);
        return new PGJDBC4CallableStatement(sql, callableStatement, parentConnection, concurrencyType);
    }

    @Override
    protected SConnection createConnection(IConnection dsiConnection, String url) throws SQLException
    {
        return new S4NotifiedConnection(dsiConnection, url);
    }

    @Override
    protected SDatabaseMetaData createDatabaseMetaData(SConnection conn, ILogger logger) throws SQLException
    {
        // A null SConnection leaves the DSI connection null, and it is still passed on; the
        // metadata constructor casts it to PGJDBCConnection and runs queries through it, so in
        // practice it must be a live PGJDBCConnection.
        IConnection dsiConnection = null;

        if (conn != null)
        {
            dsiConnection = conn.getDSIConnection();
        }

        return new PGJDBC4DatabaseMetaData(dsiConnection, conn, logger);
    }

    @Override
    protected SPreparedStatement createPreparedStatement(String sql, IStatement dsiStatement, SConnection parentConnection, int concurrencyType) throws SQLException
    {
        return new PGJDBC4PreparedStatement(sql, dsiStatement, parentConnection, concurrencyType);
    }

    @Override
    protected SStatement createStatement(IStatement dsiStatement, SConnection parentConnection, int concurrencyType) throws SQLException
    {
        return new PGJDBC4Statement(dsiStatement, parentConnection, concurrencyType);
    }

}
