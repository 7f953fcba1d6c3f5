package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.exceptions.ExceptionConverter;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.common.SUpdatableForwardResultSet;
import com.amazon.support.ILogger;
import com.amazon.support.LogUtilities;
import com.amazon.utilities.JDBCVersion;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * JDBC 4 implementation of SUpdatableForwardResultSet.
 *
 */
public class S4UpdatableForwardResultSet extends SUpdatableForwardResultSet
{
    /**
     * Constructs an S4UpdatableForwardResultSet instance. 
     * 
     * @param parentStatement The parent statement of this ResultSet
     * @param resultSet IResultSet object representing the underlying
     * query result set.
     * @param logger The logger instance used for logging.
     * @throws SQLException Thrown if an error occurs.
     */
    public S4UpdatableForwardResultSet(SStatement parentStatement,
            IResultSet resultSet, ILogger logger) throws SQLException 
    {
        super(parentStatement, resultSet, logger);
        // The version is set after the super call, so the base constructor does not yet see JDBC4.
        m_jdbcVersion = JDBCVersion.JDBC4;
    }

    //////////////////////////////////////////////////////////////////////
    // JDBC API Implementation
    //////////////////////////////////////////////////////////////////////    

    /**
     * Retrieves the number, types and properties of this ResultSet object's columns.
     * The metadata is created on the first call and cached afterwards.
     *
     * @return The description of a ResultSet object's columns
     * @throws SQLException if ResultSet object is closed or an error occurs
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException 
    {
        try
        {
            LogUtilities.logFunctionEntrance(getLogger());

            // The open check comes before the cache lookup, so a closed result set throws even
            // when metadata exists.
            checkIfOpen();        
            // The metadata is built once, from the column list, and cached for later calls.
            if (null == getResultSetMetaData())
            {
                // Initialize the resultSetColumns list.
                initializeResultSetColumns();

                // We need to create the ResultSetMetaData.
                setResultSetMetadata(new S4ResultSetMetaData(
                        getResultSetColumns(), getLogger(), getWarningListener()));
            } 
            // The returned object is the cached one, so repeated calls give the same instance.
            return getResultSetMetaData();
        }
        catch (Exception e) 
        {
            // Any failure, including a runtime exception, leaves as an SQLException built by the
            // converter.
            throw ExceptionConverter.getInstance().toSQLException(e, getWarningListener(), getLogger());
        }
    }
}
