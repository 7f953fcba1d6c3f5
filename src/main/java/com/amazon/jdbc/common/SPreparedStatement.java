/*
 * Prepares the SQL once at construction, then collects bound values in a fixed-length list of
 * DataWrapper slots, one per parameter, which the base class's execute receives. Every setter goes
 * through setParameter, which checks that the statement is open and the index is in range before
 * replacing that slot with a SQL type code and value. addBatch queues a copy of the slot list, and
 * executeBatch later replays each copy through executeBatchItem. Subclasses build result set and
 * parameter metadata; the fields here only cache what they produce.
 */
package com.amazon.jdbc.common;

import static java.sql.Types.*;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.*;

import java.math.BigDecimal;
import java.sql.*;
import java.sql.Date;
import java.util.*;

public abstract class SPreparedStatement extends SStatement
{
    protected final int m_numParameters;
    protected final ArrayList<ParameterMetadata> m_parameterMetadata;
    private final String m_sql;
    private final ArrayList<DataWrapper> m_parameters;
    private ResultSetMetaData m_resultSetMetaData;
    private ParameterMetaData m_openParamMetaData;

    public SPreparedStatement(String sql, IStatement statement, SConnection connection, int concurrency) throws SQLException
    {
        super(statement, connection, concurrency);
        m_sql = sql;
        // The parameter count comes from the list that prepare returns, so a failing prepare
        // leaves no statement to bind against.
        m_parameterMetadata = statement.prepare(sql);
        m_numParameters = m_parameterMetadata.size();
        // Every slot starts null, meaning unbound; the list never changes size, so set with index
        // - 1 replaces and never grows it.
        m_parameters = new ArrayList<>(Collections.nCopies(m_numParameters, (DataWrapper) null));
    }

    protected abstract SResultSetMetaData createResultSetMetaData(IResultSet resultSet) throws SQLException;
    public abstract ResultSetMetaData getMetaData() throws SQLException;
    public abstract ParameterMetaData getParameterMetaData() throws SQLException;
    protected IStatement getQueryExecutor() { return m_statement; }
    protected ResultSetMetaData getResultSetMetaData() { return m_resultSetMetaData; }
    protected void setResultSetMetadata(ResultSetMetaData metadata) { m_resultSetMetaData = metadata; }
    protected ParameterMetaData getOpenParamMetaData() { return m_openParamMetaData; }
    protected void setOpenParamMetaData(ParameterMetaData metadata) { m_openParamMetaData = metadata; }
    protected ArrayList<ParameterMetadata> getParameterMetadataList() { return m_parameterMetadata; }

    /**
     * Valid indexes run from 1 to m_numParameters: with 2 parameters, 2 passes and 3 throws with
     * SQLState 07009.
     */
    protected void checkValidParameterIndex(int index) throws SQLException
    {
        if (index < 1 || index > m_numParameters)
            throw new SQLException("The parameter index " + index + " is out of range; there are " + m_numParameters + " parameters.", "07009");
    }

    private void setParameter(int index, int type, Object value) throws SQLException
    {
        checkIfOpen();
        checkValidParameterIndex(index);
        // Binding the same index twice keeps only the last value and type.
        m_parameters.set(index - 1, new DataWrapper(type, value));
    }

    public boolean execute() throws SQLException { return execute(null, m_parameters); }
    /**
     * Returns whatever execute left as the current result, so it is null when the first result is
     * an update count; checkCondition does nothing in SStatement.
     */
    public ResultSet executeQuery() throws SQLException { checkCondition(m_sql, ThrowCondition.SingleResult); execute(); return getResultSet(); }
    public int executeUpdate() throws SQLException { checkCondition(m_sql, ThrowCondition.SingleRowCount); execute(); return getUpdateCount(); }
    /**
     * The cast needs each batch entry to be a list queued by addBatch, not a string from the
     * inherited addBatch(String).
     */
    protected int executeBatchItem(Object parameters) throws SQLException { checkCondition(m_sql, ThrowCondition.SingleRowCount); execute(null, (ArrayList<DataWrapper>) parameters); return getUpdateCount(); }
    /**
     * A new list is queued so later binds or clearParameters do not change rows already in the
     * batch; the DataWrapper objects are shared, but setters replace them rather than alter them.
     */
    public void addBatch() throws SQLException { checkIfOpen(); m_batch.add(new ArrayList<>(m_parameters)); }

    /**
     * Sets every slot back to null, unbound, while keeping the list length.
     */
    public void clearParameters() throws SQLException { checkIfOpen(); Collections.fill(m_parameters, null); }
    public void setNull(int index, int sqlType) throws SQLException { setParameter(index, sqlType, null); }
    /**
     * The type name is not stored; only sqlType reaches the slot.
     */
    public void setNull(int index, int sqlType, String typeName) throws SQLException { setParameter(index, sqlType, null); }
    public void setBoolean(int index, boolean x) throws SQLException { setParameter(index, BOOLEAN, x); }
    public void setByte(int index, byte x) throws SQLException { setParameter(index, TINYINT, x); }
    public void setShort(int index, short x) throws SQLException { setParameter(index, SMALLINT, x); }
    public void setInt(int index, int x) throws SQLException { setParameter(index, INTEGER, x); }
    public void setLong(int index, long x) throws SQLException { setParameter(index, BIGINT, x); }
    public void setFloat(int index, float x) throws SQLException { setParameter(index, REAL, x); }
    public void setDouble(int index, double x) throws SQLException { setParameter(index, DOUBLE, x); }
    public void setBigDecimal(int index, BigDecimal x) throws SQLException { setParameter(index, NUMERIC, x); }
    public void setString(int index, String x) throws SQLException { setParameter(index, VARCHAR, x); }
    public void setNString(int index, String x) throws SQLException { setParameter(index, VARCHAR, x); }
    public void setBytes(int index, byte[] x) throws SQLException { setParameter(index, BINARY, x); }
    public void setDate(int index, Date x) throws SQLException { setParameter(index, DATE, x); }
    public void setTime(int index, Time x) throws SQLException { setParameter(index, TIME, x); }
    public void setTimestamp(int index, Timestamp x) throws SQLException { setParameter(index, TIMESTAMP, x); }
    /**
     * With no target type given, the slot records JAVA_OBJECT.
     */
    public void setObject(int index, Object x) throws SQLException { setParameter(index, JAVA_OBJECT, x); }
    public void setObject(int index, Object x, int targetSqlType) throws SQLException { setParameter(index, targetSqlType, x); }
    /**
     * scaleOrLength is not stored; only the value and target type are kept.
     */
    public void setObject(int index, Object x, int targetSqlType, int scaleOrLength) throws SQLException { setParameter(index, targetSqlType, x); }
}
