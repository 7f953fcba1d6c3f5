package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SStatement;
import com.amazon.utilities.JDBCVersion;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBC 4 implementation of SStatement.
 *
 */
public class S4Statement extends SStatement 
{
    /**
     * Constructor for S4Statement.
     * @param st The underlying IStatement instance.
     * @param parentConnection The parent SConnection of this statement.
     * @param concurrency The result set concurrency.
     */
    public S4Statement(IStatement st, SConnection parentConnection, int concurrency)
    {
        super(st, parentConnection, concurrency);
        // The version is set after the super call, so the base constructor does not yet see JDBC4.
        m_jdbcVersion = JDBCVersion.JDBC4; 
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.common.SStatement#createResultSet(com.amazon.dsi.dataengine.interfaces.IResultSet, boolean, int)
     */
    @Override
    protected ResultSet createResultSet(IResultSet queryResult, boolean isUpdatable, 
            int fetchSize) throws SQLException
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
            resultSet = new S4ForwardResultSet(this, queryResult, getLogger());
        }
        // The fetch size is applied to the new result set before it is returned.
        resultSet.setFetchSize(fetchSize);

        return resultSet;
    }
}
