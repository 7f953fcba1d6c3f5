/*
 * A forward-only result set whose column description is a fixed client-info-property layout from
 * MetaDataFactory, not the columns of the wrapped IResultSet. The constructor builds the column
 * name map once the parent is set up. getMetaData builds the metadata on its first call and keeps
 * it in the inherited fields for later calls.
 */
package com.amazon.jdbc.jdbc4.utilities;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.exceptions.ExceptionConverter;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.jdbc4.S4ForwardResultSet;
import com.amazon.jdbc.jdbc4.S4ResultSetMetaData;
import com.amazon.support.ILogger;
import com.amazon.support.LogUtilities;
import com.amazon.utilities.MetaDataFactory;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Forward-only ResultSet describing the client info properties.
 *
 */
public class ClientInfoPropertiesResultSet extends S4ForwardResultSet
{
    //////////////////////////////////////////////////////////////////
    // Constructor 
    //////////////////////////////////////////////////////////////////
    public ClientInfoPropertiesResultSet(SStatement parentStatement,
            IResultSet resultSet,ILogger logger) throws SQLException
    {
        super(parentStatement, resultSet, logger);
        initializeColumnNameMap();
    }

    //////////////////////////////////////////////////////////////////
    // Public methods
    //////////////////////////////////////////////////////////////////  
    @Override
    public ResultSetMetaData getMetaData() throws SQLException
    {
        try
        {
            LogUtilities.logFunctionEntrance(m_logger);

            
            // Only the first call builds the metadata; later calls return the same cached object.
            if (null == m_resultMetaData)
            {
                // Overwrites the inherited column list with the factory's list, so the metadata
                // describes client info properties, not the wrapped result set's columns.
                m_resultSetColumns = MetaDataFactory.createClientInfoPropertiesMetadata();
                m_resultMetaData = new S4ResultSetMetaData(m_resultSetColumns, m_logger,m_warningListener);    
            } 
            
            return m_resultMetaData;  
        }
        catch (Exception e) 
        {
            // Any failure, including one from the factory, leaves as an SQLException built by
            // ExceptionConverter, which is given the warning listener and logger.
            throw ExceptionConverter.getInstance().toSQLException(e, m_warningListener, m_logger);
        }
    }
}
