/*
 * Runs SQL through an engine statement and walks its results one at a time. execute first drops
 * the previous result, stores the new iterator of ExecutionResults and advances once through
 * getMoreResults, which makes each entry either the current result set or the current update
 * count. Batches are a queue of items replayed in order through executeBatchItem, which subclasses
 * override to change what an item is. Most calls check m_isClosed first, and close releases the
 * current result and the engine statement once.
 */
package com.amazon.jdbc.common;

import static com.amazon.exceptions.ExceptionConverter.*;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.jdbc.common.utilities.WrapperUtilities;
import com.amazon.support.*;
import com.amazon.support.exceptions.ErrorException;
import com.amazon.utilities.JDBCVersion;

import java.sql.*;
import java.util.*;

public abstract class SStatement
{
    /**
     * Tells checkCondition whether the SQL must yield one result set or one row count; the base
     * check ignores it.
     */
    public enum ThrowCondition
    {
        SingleResult,
        SingleRowCount
    }

    protected final IStatement m_statement;
    protected final SConnection m_connection;
    protected final ILogger m_logger;
    protected JDBCVersion m_jdbcVersion;
    protected Iterator<ExecutionResult> m_resultSets;
    private final int m_concurrency;
    /**
     * Holds SQL strings here or parameter lists in SPreparedStatement; executeBatchItem decides
     * how to read each entry.
     */
    protected final ArrayList<Object> m_batch = new ArrayList<>();
    private ResultSet m_currentResultSet;
    /**
     * -1 means no update count is current, the JDBC signal for a result set or the end of results.
     */
    private int m_updateCount = -1;
    private int m_maxRows;
    private int m_fetchSize;
    private boolean m_isClosed;

    public SStatement(IStatement statement, SConnection connection, int concurrency)
    {
        m_statement = statement;
        m_connection = connection;
        m_concurrency = concurrency;
        m_logger = connection.m_logger;
    }

    public ILogger getLogger() { return m_logger; }
    public IWarningListener getWarningListener() { return m_connection; }
    protected boolean createsUpdatableResults() { return ResultSet.CONCUR_UPDATABLE == m_concurrency; }
    protected void checkIfOpen() throws SQLException { if (m_isClosed) throw new SQLException("The statement is closed.", "HY010"); }
    protected void checkCondition(String sql, ThrowCondition throwCondition) throws ErrorException, SQLException { }
    protected ResultSet createResultSet(ExecutionResult execResult) throws SQLException { return createResultSet((IResultSet) execResult.getResult(), createsUpdatableResults(), getFetchSize()); }
    protected abstract ResultSet createResultSet(IResultSet queryResult, boolean isUpdatable, int fetchSize) throws SQLException;

    /**
     * Nulling m_resultSets first makes the first getMoreResults only close the old result set and
     * reset the count, since no next entry exists; the second call then moves to the first new
     * result.
     */
    protected boolean execute(String sql, ArrayList<DataWrapper> parameters) throws SQLException
    {
        checkIfOpen();
        m_resultSets = null;
        getMoreResults();
        m_resultSets = m_statement.execute(sql, parameters, m_maxRows, m_fetchSize).getResultItr();
        return getMoreResults();
    }

    public boolean getMoreResults() throws SQLException
    {
        checkIfOpen();
        if (null != m_currentResultSet)
            m_currentResultSet.close();
        m_currentResultSet = null;
        m_updateCount = -1;
        // A null or exhausted iterator yields no result, leaving no result set and a count of -1,
        // so the method returns false.
        ExecutionResult result = null != m_resultSets && m_resultSets.hasNext() ? m_resultSets.next() : null;
        if (null != result && ExecutionResultType.RESULT_SET == result.getType())
            m_currentResultSet = createResultSet(result);
        else if (null != result)
            m_updateCount = ((Long) result.getResult()).intValue();
        return null != m_currentResultSet;
    }

    public int[] executeBatch() throws SQLException
    {
        // One count per queued item; if an item throws, the finally still empties the queue, so
        // the exception carries no partial counts and items not yet run are dropped.
        int[] counts = new int[m_batch.size()];
        try
        {
            for (int i = 0; i < counts.length; i++)
                counts[i] = executeBatchItem(m_batch.get(i));
            return counts;
        }
        finally
        {
            m_batch.clear();
        }
    }

    public void close() throws SQLException
    {
        // A second close does nothing. getMoreResults runs before the flag is set because it
        // checks open state and would otherwise throw.
        if (!m_isClosed)
        {
            m_resultSets = null;
            getMoreResults();
            m_isClosed = true;
            m_statement.close();
        }
    }

    public boolean execute(String sql) throws SQLException { return execute(sql, (ArrayList<DataWrapper>) null); }
    /**
     * Null when the first result is an update count.
     */
    public ResultSet executeQuery(String sql) throws SQLException { checkCondition(sql, ThrowCondition.SingleResult); execute(sql); return m_currentResultSet; }
    /**
     * -1 when the first result is a result set.
     */
    public int executeUpdate(String sql) throws SQLException { checkCondition(sql, ThrowCondition.SingleRowCount); execute(sql); return m_updateCount; }
    public boolean getMoreResults(int current) throws SQLException { return getMoreResults(); }
    public ResultSet getResultSet() throws SQLException { checkIfOpen(); return m_currentResultSet; }
    public int getUpdateCount() throws SQLException { checkIfOpen(); return m_updateCount; }
    /**
     * In the base class each batch entry is an SQL string run as an update.
     */
    protected int executeBatchItem(Object sql) throws SQLException { return executeUpdate((String) sql); }
    public void addBatch(String sql) throws SQLException { checkIfOpen(); m_batch.add(sql); }
    public void clearBatch() { m_batch.clear(); }
    public boolean isClosed() { return m_isClosed; }
    public Connection getConnection() { return m_connection; }
    public int getMaxRows() { return m_maxRows; }
    public void setMaxRows(int max) throws SQLException { checkIfOpen(); m_maxRows = max; }
    public int getFetchSize() { return m_fetchSize; }
    public void setFetchSize(int rows) throws SQLException { checkIfOpen(); m_fetchSize = rows; }
    /**
     * Warnings belong to the connection, so clearWarnings here also clears them for other
     * statements on it.
     */
    public SQLWarning getWarnings() throws SQLException { checkIfOpen(); return m_connection.getWarnings(); }
    public void clearWarnings() { m_connection.clearWarnings(); }
    public int getResultSetConcurrency() { return m_concurrency; }
    public int getResultSetType() { return ResultSet.TYPE_FORWARD_ONLY; }
    public int getResultSetHoldability() { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
    public int getFetchDirection() { return ResultSet.FETCH_FORWARD; }
    public int getMaxFieldSize() { return 0; }
    public int getQueryTimeout() { return 0; }
    public void setPoolable(boolean poolable) { }
    public boolean isPoolable() { return false; }
    public boolean isCloseOnCompletion() { return false; }
    public boolean isWrapperFor(Class<?> iface) { return WrapperUtilities.isWrapperFor(iface, this); }
    public <T> T unwrap(Class<T> iface) throws SQLException { return WrapperUtilities.unwrap(iface, this); }
    /**
     * Only forward fetching is accepted; any other direction throws what notSupported returns, as
     * do disabling escape processing and a nonzero timeout.
     */
    public void setFetchDirection(int direction) { if (ResultSet.FETCH_FORWARD != direction) throw notSupported(); }
    public void setEscapeProcessing(boolean enable) { if (!enable) throw notSupported(); }
    public void setQueryTimeout(int seconds) { if (0 != seconds) throw notSupported(); }
}
