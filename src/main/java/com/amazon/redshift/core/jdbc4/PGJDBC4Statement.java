/*
 * Statement for JDBC4 that turns execution condition checks into an expected-result hint on the
 * underlying PGJDBCStatement, never throwing for them. It also builds the result set for each
 * execution: the updatable or the forward-only subclass, with the statement's fetch size copied
 * in.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.ExecutionResult;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.jdbc4.S4Statement;
import com.amazon.redshift.core.PGJDBCStatement;
import com.amazon.redshift.dataengine.ExpectedResult;
import com.amazon.support.exceptions.ErrorException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class that implements S4Statement for Redshift driver.
 */
public class PGJDBC4Statement extends S4Statement
{
    protected PGJDBC4Statement(IStatement statement, SConnection conn, int concurrencyType)
    {
        super(statement, conn, concurrencyType);
    }

    @Override
    protected void checkCondition(String sql, SStatement.ThrowCondition throwCondition) throws ErrorException, SQLException
    {
        // Same mapping as in PGJDBC4PreparedStatement; conditions other than the two listed change
        // nothing.
        switch (throwCondition)
        {
            case SingleResult:
                ((PGJDBCStatement) m_statement).setExpectedResult(ExpectedResult.SingleResult);
                break;
            case SingleRowCount:
                ((PGJDBCStatement) m_statement).setExpectedResult(ExpectedResult.SingleRowCount);
                break;
        }
    }

    @Override
    protected ResultSet createResultSet(ExecutionResult execResult) throws SQLException
    {
        ResultSet resultSet = null;
        // Both branches wrap the DSI result cast to IResultSet; the updatable subclass adds no
        // behaviour beyond the forward-only one.
        if(createsUpdatableResults())
        {
            resultSet = new PGJDBCS4UpdatableForwardResultSet(this, (IResultSet) execResult.getResult(), m_logger);
        }
        else
        {
            resultSet = new PGJDBCS4ForwardResultSet(this, (IResultSet) execResult.getResult(), m_logger);
        }
        // Copied on each call, so a later setFetchSize on the statement does not reach result sets
        // already created.
        resultSet.setFetchSize(getFetchSize());
        return resultSet;
    }
}
