/*
 * Prepared statement for JDBC4 whose condition check throws nothing; it only records on the
 * underlying PGJDBCStatement whether a single result set or a single row count is expected.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.common.SStatement;
import com.amazon.jdbc.jdbc4.S4PreparedStatement;
import com.amazon.redshift.core.PGJDBCStatement;
import com.amazon.redshift.dataengine.ExpectedResult;
import com.amazon.support.exceptions.ErrorException;
import com.amazon.utilities.JDBCVersion;

import java.sql.SQLException;

public class PGJDBC4PreparedStatement extends S4PreparedStatement
{
    public PGJDBC4PreparedStatement(String sql, IStatement statement, SConnection conn, int concurrencyType) throws SQLException
    {
        super(sql, statement, conn, concurrencyType);
        
        // Assigned after the base constructor returns, so it replaces any version value that
        // constructor set.
        m_jdbcVersion = JDBCVersion.JDBC4;
    }

    @Override
    protected void checkCondition(String sql, SStatement.ThrowCondition throwCondition) throws ErrorException, SQLException
    {
        // Any other condition falls through with no effect; both cases need m_statement to be a
        // PGJDBCStatement.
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
}
