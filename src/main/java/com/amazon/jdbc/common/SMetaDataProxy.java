/*
 * Wraps a metadata result set for forward-only reading, sharing the warning listener of the
 * metadata object it came from; generateMetadataList builds the column set through
 * initializeResultSetColumns.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.MetadataSourceID;
import com.amazon.support.ILogger;
import com.amazon.utilities.JDBCVersion;

import java.sql.*;

public abstract class SMetaDataProxy extends SForwardResultSet
{
    public SMetaDataProxy(DatabaseMetaData metadata, IResultSet resultSet, MetadataSourceID id, ILogger logger, JDBCVersion version) throws SQLException
    {
        super(null, resultSet, logger);
        m_jdbcVersion = version;
        // The cast requires the metadata object to be an SDatabaseMetaData, whose listener is
        // shared rather than copied.
        m_warningListener = ((SDatabaseMetaData) metadata).m_warningListener;
    }

    protected void generateMetadataList() { initializeResultSetColumns(); }
}
