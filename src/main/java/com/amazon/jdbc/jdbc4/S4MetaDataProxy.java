package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.MetadataSourceID;
import com.amazon.jdbc.common.SMetaDataProxy;
import com.amazon.support.ILogger;
import com.amazon.utilities.JDBCVersion;

import java.sql.DatabaseMetaData;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * JDBC 4 implementation of SMetaDataProxy.
 *
 */
public class S4MetaDataProxy extends SMetaDataProxy
{
    /**
     * Creates a new S4MetaDataProxy.
     *
     * @param metadata The DatabaseMetaData this result belongs to
     * @param rs ResultSet this metadata will describe
     * @param id The metadata source ID
     * @param logger ILogger used for logging
     */
    protected S4MetaDataProxy(
        DatabaseMetaData metadata, 
        IResultSet rs,
        MetadataSourceID id, 
        ILogger logger) 
        throws SQLException
    {
        // JDBC4 is passed to the base constructor rather than set afterwards, so the version is
        // already known while the base is constructed.
        super(metadata, rs, id, logger, JDBCVersion.JDBC4);
    }

    //////////////////////////////////////////////////////////////////////
    // Interface: java.sql.ResultSet:
    //////////////////////////////////////////////////////////////////////

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getMetaData()
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        // Build the metadata on first use and cache it.
        if (null == m_resultMetaData)
        {
            // The column list must be generated first, because the metadata object is built from
            // m_resultSetColumns.
            generateMetadataList();

            m_resultMetaData = new S4ResultSetMetaData(m_resultSetColumns, 
                    m_logger, m_warningListener);
        }
        // There is no exception conversion here, so failures from generating the list propagate
        // unchanged.
        return m_resultMetaData;
    }
}
