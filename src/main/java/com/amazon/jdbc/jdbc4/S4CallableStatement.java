/*
 * Specialises the callable statement for JDBC 4 by marking its version and by choosing the JDBC 4
 * classes for its results and metadata.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.jdbc.common.*;
import com.amazon.utilities.JDBCVersion;

import java.sql.*;

public abstract class S4CallableStatement extends SCallableStatement
{
    public S4CallableStatement(String sql, IStatement statement, SConnection connection, int concurrency) throws SQLException
    {
        super(sql, statement, connection, concurrency);
        m_jdbcVersion = JDBCVersion.JDBC4;
    }

    /**
     * Every result is a forward-only S4ForwardResultSet with this statement as parent, whatever
     * isUpdatable and fetchSize ask for.
     */
    protected ResultSet createResultSet(IResultSet queryResult, boolean isUpdatable, int fetchSize) throws SQLException { return new S4ForwardResultSet(this, queryResult, getLogger()); }
    protected SResultSetMetaData createResultSetMetaData(IResultSet resultSet) { return new S4ResultSetMetaData(resultSet.getSelectColumns(), getLogger(), getWarningListener()); }
    public ResultSetMetaData getMetaData() { return null; }
    /**
     * Builds new parameter metadata on each call from the statement's current parameter list, so
     * later registrations show up.
     */
    public ParameterMetaData getParameterMetaData() { return new S4ParameterMetaData(getParameterMetadataList(), getLogger(), getWarningListener()); }
}
