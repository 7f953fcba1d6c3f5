/*
 * Provides JDBC 4 database metadata. Engine metadata results are wrapped in S4MetaDataProxy, and
 * client info properties are served from the engine connection's own list.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.jdbc.common.*;
import com.amazon.jdbc.jdbc4.utilities.ClientInfoPropertiesResultSet;
import com.amazon.support.ILogger;
import com.amazon.utilities.MetaDataFactory;

import java.sql.*;
import java.util.List;

public class S4DatabaseMetaData extends SDatabaseMetaData
{
    public S4DatabaseMetaData(SConnection connection, ILogger logger) throws SQLException
    {
        super(connection, logger);
    }

    protected ResultSet createMetaDataProxy(IResultSet resultSet, MetadataSourceID id) throws SQLException { return new S4MetaDataProxy(this, resultSet, id, m_logger); }

    public ResultSet getClientInfoProperties() throws SQLException
    {
        // Each property becomes one row of name, maximum length, default value and description, in
        // the order the connection lists them.
        List<Object[]> rows = m_connection.getDSIConnection().getClientInfoProperties().stream().map(data -> new Object[] { data.m_name, data.m_maxLength, data.m_defaultValue, data.m_description }).toList();
        // The rows are served from memory with the standard client info columns and no parent
        // statement.
        return new ClientInfoPropertiesResultSet(null, new ListResultSet(MetaDataFactory.createClientInfoPropertiesMetadata(), rows), m_logger);
    }
}
