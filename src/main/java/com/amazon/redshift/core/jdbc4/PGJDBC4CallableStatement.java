package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.utilities.DataWrapper;
import com.amazon.dsi.dataengine.utilities.ParameterMetadata;
import com.amazon.exceptions.ExceptionConverter;
import com.amazon.jdbc.common.SConnection;
import com.amazon.jdbc.jdbc4.S4CallableStatement;
import com.amazon.redshift.core.PGDSIOverrideHelper;
import com.amazon.redshift.core.PGJDBCStatement;
import com.amazon.support.LogUtilities;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Redshift implementation of S4CallableStatement.
 *
 */
public class PGJDBC4CallableStatement extends S4CallableStatement
{
    /**
     * Zero means no out parameter has been registered yet.
     */
    public static final int NOT_REGISTERED = 0;
    /**
     * This holds only the SQL type from the most recent registration; each new call overwrites it.
     */
    private int registeredType = NOT_REGISTERED;
    
     /**
     * Constructs an PGJDBC4CallableStatement instance.
     * 
     * @param sql The SQL query string to send.
     * @param stmt The underlying IStatement instance.
     * @param connection The parent SConnection.
     * @param concurrency The result set concurrency.
     * 
     * @throws SQLException Thrown if an error occurs preparing the statement.
     */
    public PGJDBC4CallableStatement(String sql,
                        IStatement stmt, 
                        SConnection connection, 
                        int concurrency)
                        throws SQLException
    {
        super(sql, stmt, connection, concurrency);
    }
    
    /**
     * The cast requires m_statement to be a PGJDBCStatement; otherwise a ClassCastException is
     * raised before any index check.
     */
    @Override
    protected void checkValidParameterIndex(int index) throws SQLException
    {
        // Delegates to the override helper.
        PGDSIOverrideHelper.checkValidParameterIndex(m_numParameters, index, (PGJDBCStatement)m_statement, m_warningListener);
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.common.SCallableStatement#registerOutParameter(int, int, int)
     */
    @Override
    public synchronized void registerOutParameter(
            int parameterIndex, int sqlType, int scale) throws SQLException
    {
        try 
        {            
            LogUtilities.logFunctionEntrance(
                        m_logger, parameterIndex, sqlType, scale);
            checkIfOpen();
            checkValidParameterIndex(parameterIndex);
            checkTypeSupported(sqlType);

            // The scale is passed in two argument positions.
            PGDSIOverrideHelper.registerOutParameter(parameterIndex,
                                             sqlType,
                                             scale,
                                             m_warningListener,
                                             m_parameterTypes,
                                             m_parameterScale,
                                             scale,
                                             m_parameterMetadata);

            // Subtract 1 from the output index to turn it into a zero-based index.
            int outputIndex = getOutputParameterOnlyIndex(parameterIndex);

            // The last registration wins, and it alone reaches the helper in execute.
            registeredType = sqlType;
            // The flag is stored one slot lower; for example, an output index of 1 sets slot 0.
            m_parameterRegistered.set(outputIndex-1, Boolean.TRUE);
        }
        catch (Exception e)
        {
            throw ExceptionConverter.getInstance().
                    toSQLException(e, m_warningListener, m_logger);
        }
    }
    
    @Override
    protected DataWrapper getOutputParameterValue(int parameterIndex) throws SQLException
    {
        ResultSet rs = null;
        // When there are no result sets, rs stays null and the helper receives null.
        if (m_resultSets != null)
        {
            rs = super.getResultSet();
        }
        // The output parameter index and the parameter index are passed as the same value.
        return PGDSIOverrideHelper.getOutputParameterValue(parameterIndex, rs, parameterIndex, m_parameterMetadata, parameterIndex);
    }
    
    @Override
    public synchronized boolean execute() throws SQLException
    {
        // The first parameter's metadata, if the call has parameters, is treated as the output parameter.
        ParameterMetadata outputParameter = m_parameterMetadata.isEmpty() ? null : m_parameterMetadata.get(0);
        
        // The helper checks run before super.execute, so a failure there prevents execution.
        PGDSIOverrideHelper.execute(m_parameterMetadata, m_parameterRegistered, m_logger, m_warningListener, outputParameter, registeredType);

        return super.execute(); 
    }
}
