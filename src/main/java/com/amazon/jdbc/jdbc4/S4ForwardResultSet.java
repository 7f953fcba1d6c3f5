package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IArray;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.exceptions.ExceptionConverter;
import com.amazon.jdbc.common.SArray;
import com.amazon.jdbc.common.SForwardResultSet;
import com.amazon.jdbc.common.SStatement;
import com.amazon.support.ILogger;
import com.amazon.support.LogUtilities;
import com.amazon.utilities.JDBCVersion;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * JDBC 4 implementation of SForwardResultSet.
 *
 */
public class S4ForwardResultSet extends SForwardResultSet
{

    /**
     * Constructs an S4ForwardResultSet instance. 
     * 
     * @param parentStatement The parent Statement of this ResultSet
     * @param resultSet IResultSet object representing the underlying
     * query result set.
     * @param logger The ILogger instance used for logging.
     * @throws SQLException Thrown if an error occurs.
     */
    public S4ForwardResultSet(SStatement parentStatement,
                       IResultSet resultSet,
                       ILogger logger)
                       throws SQLException 
    {
        super(parentStatement, resultSet, logger);
        // The version is set after the super call, so code that runs inside the base constructor
        // does not yet see JDBC4.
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
            // when metadata was already built.
            checkIfOpen();        
            // The metadata is built once, from the column list, and later calls return the cached
            // object.
            if (null == getResultSetMetaData())
            {
                // Initialize the resultSetColumns list.
                initializeResultSetColumns();
                
                // Create the ResultSetMetaData.
                setResultSetMetadata(new S4ResultSetMetaData(
                        getResultSetColumns(), getLogger(), getWarningListener()));
            } 
            return getResultSetMetaData();
        }
        catch (Exception e) 
        {
            // Any failure, including a runtime exception, leaves this method as an SQLException
            // built by the converter.
            throw ExceptionConverter.getInstance().toSQLException(e, getWarningListener(), getLogger());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.common.SForwardResultSet#createArrayResult(com.amazon.dsi.dataengine.interfaces.IArray)
     */
    @Override
    protected SArray createArrayResult(IArray array) throws SQLException
    {
        // Arrays read from this result set are wrapped as S4Array, tied to the parent connection,
        // logger and warning listener.
        return new S4Array(array, getParentConnection(), getLogger(), getWarningListener());
    }
}
