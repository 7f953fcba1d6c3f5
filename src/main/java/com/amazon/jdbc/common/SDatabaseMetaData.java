/*
 * Database metadata built on the PostgreSQL driver's PgDatabaseMetaData, over the server
 * connection behind the data-layer connection. Product strings and limits are read from the data
 * connection's properties by numeric key, and the driver version comes from AbstractDriver's
 * constants. The support flags allow only forward-only read-only results, read-committed isolation
 * and closing cursors at commit. getCatalogView lets subclasses reshape every catalog result
 * through createMetaDataProxy.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.MetadataSourceID;
import com.amazon.support.*;

import java.lang.reflect.*;
import java.sql.*;

import org.postgresql.jdbc.*;

public abstract class SDatabaseMetaData extends PgDatabaseMetaData
{
    protected final SConnection m_connection;
    protected final ILogger m_logger;
    protected final IWarningListener m_warningListener;

    public SDatabaseMetaData(SConnection connection, ILogger logger) throws SQLException
    {
        // The base class takes the PostgreSQL connection itself, so the server connection is
        // unwrapped to it; unwrap throws SQLException if it is not one.
        super(connection.getDSIConnection().getServerConnection().unwrap(PgConnection.class));
        m_connection = connection;
        m_logger = logger;
        m_warningListener = connection.getWarningListener();
    }

    protected abstract ResultSet createMetaDataProxy(IResultSet resultSet, MetadataSourceID id) throws SQLException;

    /**
     * The metadata as callers see it: the catalog result of each method, which the base class reads
     * from the server, comes through the data layer as a metadata proxy of the kind of that name.
     */
    DatabaseMetaData getCatalogView()
    {
        // Each call runs on this object. Results that are not result sets, or are already
        // SForwardResultSet, pass through unchanged. Any other result set is matched by the method
        // name without its first three characters, so getTables goes to MetadataSourceID.Tables,
        // and a name with no such constant makes valueOf throw IllegalArgumentException.
        // Exceptions thrown by the method are unwrapped, so callers see the original.
        return (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DatabaseMetaData.class }, (proxy, method, args) ->
        {
            try
            {
                Object result = method.invoke(this, args);
                if (!(result instanceof ResultSet) || result instanceof SForwardResultSet)
                    return result;
                MetadataSourceID id = MetadataSourceID.valueOf(method.getName().substring(3));
                return createMetaDataProxy(m_connection.getDSIConnection().getMetadataSource(id, (ResultSet) result), id);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        });
    }

    private String getStringProperty(int key) { return m_connection.getDSIConnection().getProperty(key).getString(); }
    /**
     * The limit is the variant's char value widened to int.
     */
    private int getLimitProperty(int key) { return m_connection.getDSIConnection().getProperty(key).getChar(); }
    public Connection getConnection() { return m_connection; }
    public String getURL() { return m_connection.m_url; }
    public String getDatabaseProductName() { return getStringProperty(41); }
    public String getDatabaseProductVersion() { return getStringProperty(42); }
    public String getDriverName() { return getStringProperty(101); }
    /**
     * Gives "1.0" from the major and minor constants.
     */
    public String getDriverVersion() { return AbstractDriver.MAJOR_VERSION + "." + AbstractDriver.MINOR_VERSION; }
    public int getDriverMajorVersion() { return AbstractDriver.MAJOR_VERSION; }
    public int getDriverMinorVersion() { return AbstractDriver.MINOR_VERSION; }
    public String getIdentifierQuoteString() { return getStringProperty(58); }
    /**
     * True only when the property is exactly "Y".
     */
    public boolean doesMaxRowSizeIncludeBlobs() { return "Y".equals(getStringProperty(80)); }
    public int getMaxCatalogNameLength() { return getLimitProperty(66); }
    public int getMaxColumnNameLength() { return getLimitProperty(68); }
    public int getMaxColumnsInGroupBy() { return getLimitProperty(69); }
    public int getMaxColumnsInOrderBy() { return getLimitProperty(71); }
    public int getMaxColumnsInSelect() { return getLimitProperty(72); }
    public int getMaxColumnsInTable() { return getLimitProperty(73); }
    public int getMaxStatements() { return getLimitProperty(74); }
    public int getMaxCursorNameLength() { return getLimitProperty(75); }
    public int getMaxProcedureNameLength() { return getLimitProperty(76); }
    public int getMaxSchemaNameLength() { return getLimitProperty(81); }
    public int getMaxTableNameLength() { return getLimitProperty(83); }
    public int getMaxUserNameLength() { return getLimitProperty(85); }
    /**
     * Read committed is the only level reported as supported.
     */
    public boolean supportsTransactionIsolationLevel(int level) { return Connection.TRANSACTION_READ_COMMITTED == level; }
    public boolean supportsResultSetType(int type) { return ResultSet.TYPE_FORWARD_ONLY == type; }
    public boolean supportsResultSetConcurrency(int type, int concurrency) { return ResultSet.TYPE_FORWARD_ONLY == type && ResultSet.CONCUR_READ_ONLY == concurrency; }
    public boolean supportsSavepoints() { return false; }
    public boolean supportsGetGeneratedKeys() { return false; }
    public boolean supportsResultSetHoldability(int holdability) { return ResultSet.CLOSE_CURSORS_AT_COMMIT == holdability; }
    public int getResultSetHoldability() { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
}
