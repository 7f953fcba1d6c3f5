package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IColumn;
import com.amazon.jdbc.common.SResultSetMetaData;
import com.amazon.jdbc.common.utilities.WrapperUtilities;
import com.amazon.support.ILogger;
import com.amazon.support.IWarningListener;

import java.sql.SQLException;
import java.util.List;

/**
 * JDBC 4 implementation of SResultSetMetaData.
 *
 */
public class S4ResultSetMetaData extends SResultSetMetaData
{
    /**
     * Constructor for S4ResultSetMetaData.
     * 
     * @param rsColumnList The list of result set columns
     * @param logger The logger
     * @param warningListener The instance of IWarningListener
     * gathering all the SQLWarnings.
     */
    public S4ResultSetMetaData(List<? extends IColumn> rsColumnList,
            ILogger logger, IWarningListener warningListener)
    {
        // The column list is passed to the base unchanged; this class adds only the Wrapper
        // methods.
        super(rsColumnList, logger, warningListener);
    }

    //////////////////////////////////////////////////////////////////////
    // Interface: java.sql.Wrapper
    //////////////////////////////////////////////////////////////////////   

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#isWrapperFor(java.lang.Class)
     */
    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // The check is delegated with this object as the candidate wrapper.
        return WrapperUtilities.isWrapperFor(iface, this);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.Wrapper#unwrap(java.lang.Class)
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException 
    {
        // Unwrapping is delegated to WrapperUtilities, which decides what happens when iface does
        // not match.
        return WrapperUtilities.unwrap(iface, this);
    }
}
