/*
 * Wraps an engine array for JDBC 4, so the array's elements read as a result set come back
 * forward-only with no parent statement.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IArray;
import com.amazon.jdbc.common.*;
import com.amazon.support.*;

import java.sql.*;

public class S4Array extends SArray
{
    public S4Array(IArray array, SConnection connection, ILogger logger, IWarningListener warningListener)
    {
        super(array, connection, logger, warningListener);
    }

    public ResultSet getResultSet() throws SQLException { return new S4ForwardResultSet(null, m_array.getResultSet(), m_logger); }
}
