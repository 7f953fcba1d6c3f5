package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IColumn;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.ExecutionResult;
import com.amazon.dsi.dataengine.utilities.ExecutionResultType;
import com.amazon.exceptions.ExceptionConverter;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SPreparedStatement;
import com.amazon.jdbc.common.SResultSetMetaData;
import com.amazon.support.LogUtilities;
import com.amazon.utilities.JDBCVersion;

import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * JDBC 4 implementation of SPreparedStatement.
 *
 */
public class S4PreparedStatement extends SPreparedStatement
{
    /**
     * Constructs an S4PreparedStatement instance. 
     * 
     * @param sql The SQL text of the statement.
     * @param stmt The underlying IStatement instance.
     * @param connection The parent SConnection.
     * @param concurrency The result set concurrency.
     * 
     * @throws SQLException Thrown if an error occurs preparing the statement.
     */
    public S4PreparedStatement(String sql,
                        IStatement stmt, 
                        SConnection connection, 
                        int concurrency) throws SQLException
    {
        super(sql, stmt, connection, concurrency);
        // The version is set after the super call, so the base constructor does not yet see JDBC4.
        m_jdbcVersion = JDBCVersion.JDBC4;
    }

    //////////////////////////////////////////////////////////////////////
    // Internal 
    //////////////////////////////////////////////////////////////////////

    /**
     * @param queryResult The query result 
     * @param isUpdatable Whether or not the ResultSet is updatable.
     * @param fetchSize The fetch size to set on the ResultSet.
     * @return An S4ForwardResultSet or an S4UpdatableForwardResultSet. 
     * @throws SQLException 
     */
    @Override
    protected ResultSet createResultSet(
            IResultSet queryResult, boolean isUpdatable, int fetchSize) 
            throws SQLException
    {
        ResultSet resultSet;
        
        // Both choices are forward-only; the flag only selects the updatable variant.
        if (isUpdatable)
        {
            resultSet = new S4UpdatableForwardResultSet(this, queryResult, 
                    getLogger());
        }
        else
        {
            resultSet = new S4ForwardResultSet(this, 
                    queryResult, getLogger()); 
        }
        // The fetch size is applied after construction, to whichever type was created.
        resultSet.setFetchSize(fetchSize);

        return resultSet;
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#getMetaData()
     */    
    @Override
    public synchronized ResultSetMetaData getMetaData() throws SQLException
    {
        try 
        {
            LogUtilities.logFunctionEntrance(getLogger());
          
            checkIfOpen();
            // Once metadata is cached it is returned without looking at the results again.
            if (null != getResultSetMetaData())
            {
               return  getResultSetMetaData();
            } 

            // First check if there is a result set.
            Iterator resultItr = getQueryExecutor().getResults().getResultItr();
            // With no results queued, null is returned and nothing is cached, so a later call
            // checks again.
            if (false == resultItr.hasNext())
            {
                return null;
            }

            // Only the first result is inspected; any later results are ignored here.
            ExecutionResult result = (ExecutionResult) resultItr.next();
            if (ExecutionResultType.RESULT_SET == result.getType())
            {
                // createResultSetMetaData can return null when the result has no select columns,
                // and then null is cached.
                setResultSetMetadata(createResultSetMetaData((IResultSet) result.getResult()));
            } // else, it is an update count, the result set metadata is null.
            
            // For an update count this returns null and caches nothing.
            return getResultSetMetaData();
        }
        catch (Exception e) 
        {
            throw ExceptionConverter.getInstance().toSQLException(e, getWarningListener(), getLogger());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.common.SPreparedStatement#createResultSetMetaData(com.amazon.dsi.dataengine.interfaces.IResultSet)
     */
    @Override
    protected SResultSetMetaData createResultSetMetaData(IResultSet iResultSetMetadata) throws SQLException
    {
        try
        {
            ArrayList<IColumn> rsColumns = iResultSetMetadata.getSelectColumns();
            // A null column list yields null metadata rather than an empty description.
            if (null == rsColumns )
            {
                return null;
            }
            return new S4ResultSetMetaData(rsColumns, getLogger(), getWarningListener());
        }
        catch (Exception e) 
        {
            throw ExceptionConverter.getInstance().toSQLException(e, getWarningListener(), getLogger());
        }
    }

    /*
     * (non-Javadoc)
     * @see java.sql.PreparedStatement#getParameterMetaData()
     */
    @Override
    public synchronized ParameterMetaData getParameterMetaData() throws SQLException
    {
        try 
        {
            LogUtilities.logFunctionEntrance(getLogger());

            checkIfOpen();
            // Parameter metadata is built once per statement and then reused from the cache.
            if (null == getOpenParamMetaData())
            {
                // Build S4ParameterMetaData.
                setOpenParamMetaData(new S4ParameterMetaData(getParameterMetadataList(), getLogger(), getWarningListener()));
            }
            return getOpenParamMetaData();
        } 
        catch (Exception e)
        {
            // Any failure is converted to an SQLException, with warnings routed to the listener.
            throw ExceptionConverter.getInstance().
                    toSQLException(e, getWarningListener(), getLogger());
        }
    }
}
