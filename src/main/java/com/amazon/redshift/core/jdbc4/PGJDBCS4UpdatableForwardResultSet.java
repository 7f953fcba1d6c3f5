/*
 * Updatable result set that only passes its arguments to PGJDBCS4ForwardResultSet, so reads,
 * including TIMESTAMP getString, behave identically.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.jdbc.common.SStatement;
import com.amazon.support.ILogger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PGJDBCS4UpdatableForwardResultSet  extends PGJDBCS4ForwardResultSet implements ResultSet
{
	public PGJDBCS4UpdatableForwardResultSet(SStatement statement, IResultSet resultSet, ILogger logger) throws SQLException 
	{
		super(statement, resultSet, logger);
	}
}
