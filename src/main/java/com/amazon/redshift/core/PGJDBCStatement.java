/*
 * Runs one statement's SQL on the server for the engine: prepare records parameter metadata,
 * execute binds values and gathers every result set and row count, and getResults describes
 * results before a run. setIsCallableStatement must be called before prepare for call syntax to be
 * seen. The returned parameter list is shared, so outputs the caller registers on it change how
 * bind treats their markers.
 */
package com.amazon.redshift.core;

import static java.sql.ParameterMetaData.parameterModeIn;
import static java.sql.ParameterMetaData.parameterModeOut;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.redshift.dataengine.*;
import com.amazon.support.exceptions.ErrorException;

import java.sql.*;
import java.util.ArrayList;
import java.util.regex.*;

/**
 * A call {[? =] call f(...)} runs as a query of the function, whose row holds the output values.
 */
public class PGJDBCStatement implements IStatement
{
    private static final Pattern s_callPattern = Pattern.compile("\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+(.*)\\}\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private final PGJDBCConnection m_connection;
    private final ArrayList<ParameterMetadata> m_parameters = new ArrayList<>();
    private Statement m_statement;
    private String m_sql;
    private boolean m_isCallableStatement;
    private boolean m_isCall;
    /**
     * 1 when the call has a return marker, else 0; engine parameter indexes are this much ahead of
     * the markers in the select.
     */
    private int m_firstMarker;
    private ExpectedResult m_expectedResult;
    private ExecutionResults m_results;

    public PGJDBCStatement(PGJDBCConnection connection)
    {
        m_connection = connection;
    }

    public ArrayList<ParameterMetadata> prepare(String sql) throws SQLException
    {
        Matcher call = s_callPattern.matcher(sql);
        // For example {? = call f(?, ?)} becomes select * from f(?, ?), with m_firstMarker 1 and
        // three parameters, the first OUT and the others IN.
        m_isCall = m_isCallableStatement && call.matches();
        m_sql = m_isCall ? "select * from " + call.group(2) : sql;
        m_firstMarker = m_isCall && null != call.group(1) ? 1 : 0;
        ParameterMetaData metadata = m_isCall ? null : prepareStatement(sql).getParameterMetaData();
        // A call counts each question mark in the rewritten SQL plus the return slot; other SQL
        // takes the count from the server's prepared metadata.
        int count = m_isCall ? m_sql.replaceAll("[^?]", "").length() + m_firstMarker : metadata.getParameterCount();
        for (int i = 1; i <= count; i++)
        {
            m_parameters.add(m_isCall
                ? new ParameterMetadata(i <= m_firstMarker ? parameterModeOut : parameterModeIn, Types.OTHER, "unknown", "java.lang.Object")
                : new ParameterMetadata(metadata.getParameterMode(i), metadata.getParameterType(i), metadata.getParameterTypeName(i), metadata.getParameterClassName(i)));
        }
        return m_parameters;
    }

    private PreparedStatement prepareStatement(String sql) throws SQLException
    {
        // Closes the previous server statement first, so each prepare replaces it.
        close();
        return (PreparedStatement) (m_statement = m_connection.getPostgresqlClient().getConnection().prepareStatement(sql));
    }

    /**
     * In a call, an output parameter with no value is sent as a void argument, which the server
     * leaves out of the call.
     */
    private PreparedStatement bind(ArrayList<DataWrapper> values) throws SQLException
    {
        PreparedStatement statement = (PreparedStatement) m_statement;
        if (m_isCall)
        {
            StringBuilder sql = new StringBuilder();
            // Marker k of the select, counted from 0, takes value m_firstMarker + k; for example
            // {call f(?, ?)} with parameter 2 registered OUT and no value gives select * from f(?,
            // ?::void).
            int index = m_firstMarker;
            for (char c : m_sql.toCharArray())
            {
                boolean isVoid = '?' == c && null == values.get(index) && parameterModeOut == m_parameters.get(index).m_direction;
                index += '?' == c ? 1 : 0;
                sql.append(isVoid ? "?::void" : c);
            }
            // The rewritten SQL is prepared again on each bind, replacing the statement from the
            // previous run.
            statement = prepareStatement(sql.toString());
        }
        for (int i = m_firstMarker; i < values.size(); i++)
        {
            DataWrapper value = null == values.get(i) ? new DataWrapper(Types.OTHER, null) : values.get(i);
            // Only OUT parameters may lack a value; they are sent as null of type OTHER.
            if (null == values.get(i) && parameterModeOut != m_parameters.get(i).m_direction)
                throw new ErrorException("No value is set for parameter " + (i + 1) + ".", null);
            // The JDBC marker is shifted down by m_firstMarker, and JAVA_OBJECT is sent as OTHER.
            statement.setObject(i + 1 - m_firstMarker, value.getObject(), Types.JAVA_OBJECT == value.getType() ? Types.OTHER : value.getType());
        }
        return statement;
    }

    public ExecutionResults execute(String sql, ArrayList<DataWrapper> parameters, int maxRows, int fetchSize) throws SQLException
    {
        ExpectedResult expectedResult = m_expectedResult;
        // The expected result applies to one run only and is cleared even when the run fails.
        m_expectedResult = null;
        if (null == parameters && null == m_statement)
            m_statement = m_connection.getPostgresqlClient().getConnection().createStatement();
        // With no parameters the SQL runs on a plain statement made on first use; with parameters
        // the prepared statement runs and sql is not used.
        Statement statement = null == parameters ? m_statement : bind(parameters);
        statement.setMaxRows(maxRows);
        statement.setFetchSize(fetchSize);
        boolean isResultSet = null == parameters ? statement.execute(sql) : ((PreparedStatement) statement).execute();
        m_connection.getPostgresqlClient().postWarnings(statement);
        if (null != expectedResult && isResultSet != (ExpectedResult.SingleResult == expectedResult))
            throw new ErrorException(isResultSet ? "The statement gave a result set, not a row count." : "The statement gave no result set.", null);
        m_results = new ExecutionResults();
        // Walks the results until there is neither a result set nor an update count;
        // KEEP_CURRENT_RESULT keeps earlier result sets open while later ones are read.
        for (; isResultSet || -1 != statement.getUpdateCount(); isResultSet = statement.getMoreResults(Statement.KEEP_CURRENT_RESULT))
        {
            m_results.add(isResultSet
                ? new ExecutionResult(ExecutionResultType.RESULT_SET, new PGResultSet(statement.getResultSet(), m_connection.m_log))
                : new ExecutionResult(ExecutionResultType.ROW_COUNT, statement.getLargeUpdateCount()));
        }
        return m_results;
    }

    public ExecutionResults getResults() throws SQLException
    {
        // Before a run, non-call SQL is described from the prepared statement as an empty result
        // set with its columns, or as no results when it returns none.
        if (null == m_results && !m_isCall)
        {
            ResultSetMetaData metadata = ((PreparedStatement) m_statement).getMetaData();
            m_results = new ExecutionResults();
            if (null != metadata)
                m_results.add(new ExecutionResult(ExecutionResultType.RESULT_SET, new ListResultSet(PGResultSet.createColumns(metadata), new ArrayList<>())));
        }
        // A call asked before its run gets a new empty list each time.
        return null == m_results ? new ExecutionResults() : m_results;
    }

    public void setIsCallableStatement(boolean isCallableStatement) { m_isCallableStatement = isCallableStatement; }
    public void setExpectedResult(ExpectedResult expectedResult) { m_expectedResult = expectedResult; }
    public void close() throws SQLException { if (null != m_statement) m_statement.close(); }
}
