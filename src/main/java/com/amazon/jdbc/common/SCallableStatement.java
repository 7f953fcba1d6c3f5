/*
 * Adds output-parameter reads to the prepared statement. The per-parameter arrays are sized from
 * m_numParameters, which the superclass constructor sets before this body runs. Subclasses
 * register output types and supply each value as a DataWrapper. Every getter goes through
 * getOutput, which checks that the statement is open and the index is valid, records nullness for
 * wasNull, and converts with DataWrapper, narrowing integers and floats by cast.
 */
package com.amazon.jdbc.common;

import static java.sql.Types.*;

import com.amazon.dsi.core.interfaces.IStatement;
import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.support.IWarningListener;

import java.math.BigDecimal;
import java.sql.*;
import java.sql.Date;
import java.util.*;

public abstract class SCallableStatement extends SPreparedStatement
{
    /**
     * One slot per parameter, each starting at 0.
     */
    protected final int[] m_parameterTypes;
    protected final int[] m_parameterScale;
    protected final ArrayList<Boolean> m_parameterRegistered;
    protected final IWarningListener m_warningListener;
    private boolean m_wasNull;

    public SCallableStatement(String sql, IStatement statement, SConnection connection, int concurrency) throws SQLException
    {
        super(sql, statement, connection, concurrency);
        m_parameterTypes = new int[m_numParameters];
        m_parameterScale = new int[m_numParameters];
        // One flag per parameter, all false at the start.
        m_parameterRegistered = new ArrayList<>(Collections.nCopies(m_numParameters, Boolean.FALSE));
        m_warningListener = getWarningListener();
    }

    protected abstract DataWrapper getOutputParameterValue(int parameterIndex) throws SQLException;
    public abstract void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException;

    protected void checkTypeSupported(int sqlType) throws SQLException
    {
        // These types are refused with SQLFeatureNotSupportedException, and the message gives the
        // numeric type code.
        if (Arrays.asList(ARRAY, BLOB, CLOB, NCLOB, DATALINK, DISTINCT, JAVA_OBJECT, REF, REF_CURSOR, ROWID, SQLXML, STRUCT).contains(sqlType))
            throw new SQLFeatureNotSupportedException("The type " + sqlType + " is not supported for an output parameter.");
    }

    /**
     * Counts OUT-mode parameters among the first parameterIndex entries: directions IN, OUT, OUT
     * with index 3 give 2.
     */
    protected int getOutputParameterOnlyIndex(int parameterIndex)
    {
        return ParameterMetadata.countOutputs(m_parameterMetadata, parameterIndex);
    }

    private DataWrapper getOutput(int index) throws SQLException
    {
        checkIfOpen();
        checkValidParameterIndex(index);
        DataWrapper value = getOutputParameterValue(index);
        // Set on each read, so wasNull describes the most recent getter call and is false before
        // any call.
        m_wasNull = value.isNull();
        return value;
    }

    public void registerOutParameter(int index, int sqlType) throws SQLException { registerOutParameter(index, sqlType, 0); }
    /**
     * Forwards with scale 0; the type name is not passed on.
     */
    public void registerOutParameter(int index, int sqlType, String typeName) throws SQLException { registerOutParameter(index, sqlType, 0); }
    public boolean wasNull() { return m_wasNull; }
    public String getString(int index) throws SQLException { return getOutput(index).getString(); }
    public boolean getBoolean(int index) throws SQLException { return getOutput(index).getBoolean(); }
    /**
     * Narrowing casts keep the low bits: 300 reads as byte 44, and a long beyond int range wraps
     * in getInt.
     */
    public byte getByte(int index) throws SQLException { return (byte) getOutput(index).getLong(); }
    public short getShort(int index) throws SQLException { return (short) getOutput(index).getLong(); }
    public int getInt(int index) throws SQLException { return (int) getOutput(index).getLong(); }
    public long getLong(int index) throws SQLException { return getOutput(index).getLong(); }
    public float getFloat(int index) throws SQLException { return (float) getOutput(index).getDouble(); }
    public double getDouble(int index) throws SQLException { return getOutput(index).getDouble(); }
    public BigDecimal getBigDecimal(int index) throws SQLException { return getOutput(index).getBigDecimal(); }
    public byte[] getBytes(int index) throws SQLException { return getOutput(index).getBytes(); }
    public Date getDate(int index) throws SQLException { return getOutput(index).getDate(); }
    public Time getTime(int index) throws SQLException { return getOutput(index).getTime(); }
    public Timestamp getTimestamp(int index) throws SQLException { return getOutput(index).getTimestamp(); }
    public Object getObject(int index) throws SQLException { return getOutput(index).getObject(); }

}
