/*
 * Forward-only result set that overrides only getString, and only for TIMESTAMP columns, returning
 * the PGTimestamp text when the base getTimestamp yields one.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IColumn;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.jdbc4.S4ForwardResultSet;
import com.amazon.redshift.api.PGTimestamp;
import com.amazon.support.ILogger;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class PGJDBCS4ForwardResultSet extends S4ForwardResultSet 
{
	public PGJDBCS4ForwardResultSet(SStatement statement, IResultSet resultSet, ILogger logger) throws SQLException 
	{
		super(statement, resultSet, logger);
	}
	
	@Override
    public String getString(int columnIndex) throws SQLException
    {
		String result = null;
		// columnIndex is 1-based as in JDBC while the list is 0-based, so column 1 reads entry 0.
		IColumn col = m_resultSetColumns.get(columnIndex - 1);
		int type = col.getTypeMetadata().getType();
		if (type == Types.TIMESTAMP)
		{
			Timestamp ts = super.getTimestamp(columnIndex);
			// For a SQL NULL the instanceof test fails, so the base getString decides the result.
			if (ts instanceof PGTimestamp)
				result = ts.toString();
			else
				result = super.getString(columnIndex);
		}
		else
			result = super.getString(columnIndex);
		
		return result;
    }
}
