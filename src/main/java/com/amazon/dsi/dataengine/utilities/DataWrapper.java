/*
 * Holds one value with its SQL type code and converts it on demand to the Java type a getter asks
 * for. The result set and callable statement fill one wrapper through set and then call a single
 * getter. Numeric getters take Number values directly and otherwise parse the value's text through
 * BigDecimal; conversion failures become IncorrectTypeException.
 */
package com.amazon.dsi.dataengine.utilities;

import com.amazon.dsi.exceptions.IncorrectTypeException;

import java.math.BigDecimal;
import java.sql.*;
import java.util.function.Function;

public class DataWrapper
{
    private int m_type;
    private Object m_value;

    public DataWrapper()
    {
    }

    public DataWrapper(int type, Object value)
    {
        set(type, value);
    }

    public void set(int type, Object value)
    {
        m_type = type;
        m_value = value;
    }

    /**
     * A null value gives null, a value already of the class is cast, and with no parser any other
     * value fails the cast; otherwise the trimmed text is parsed, so " 12.5 " becomes BigDecimal
     * 12.5. Any runtime failure, from the cast or the parser, is rethrown as
     * IncorrectTypeException.
     */
    private <T> T as(Class<T> type, Function<String, T> parser) throws IncorrectTypeException
    {
        try
        {
            return null == m_value || type.isInstance(m_value) || null == parser ? type.cast(m_value) : parser.apply(m_value.toString().trim());
        }
        catch (RuntimeException e)
        {
            throw new IncorrectTypeException("The value " + m_value + " cannot be read as " + type.getSimpleName() + ".");
        }
    }

    public int getType() { return m_type; }
    public Object getObject() { return m_value; }
    public boolean isNull() { return null == m_value; }
    public String getVarChar() throws IncorrectTypeException { return as(String.class, null); }
    /**
     * Integer and Short widen to Long; any other non-null value must already be a Long or fails as
     * IncorrectTypeException.
     */
    public Long getInteger() throws IncorrectTypeException { return m_value instanceof Integer || m_value instanceof Short ? Long.valueOf(((Number) m_value).longValue()) : as(Long.class, null); }
    public String getString() { return null == m_value ? null : m_value.toString(); }
    public BigDecimal getBigDecimal() throws SQLException { return as(BigDecimal.class, BigDecimal::new); }
    /**
     * Numbers are truncated by longValue, so 3.9 gives 3; null gives 0; text goes through
     * BigDecimal, so "42" gives 42.
     */
    public long getLong() throws SQLException { return m_value instanceof Number ? ((Number) m_value).longValue() : null == m_value ? 0 : getBigDecimal().longValue(); }
    public double getDouble() throws SQLException { return m_value instanceof Number ? ((Number) m_value).doubleValue() : null == m_value ? 0 : getBigDecimal().doubleValue(); }
    /**
     * Non-Boolean values count as true when their double is not zero: "0" and null give false, 2
     * gives true.
     */
    public boolean getBoolean() throws SQLException { return m_value instanceof Boolean ? (Boolean) m_value : 0 != getDouble(); }
    /**
     * Values that are not byte arrays use their text encoded in the platform default charset.
     */
    public byte[] getBytes() { return m_value instanceof byte[] ? (byte[]) m_value : null == m_value ? null : getString().getBytes(); }
    public Timestamp getTimestamp() throws SQLException { return as(Timestamp.class, Timestamp::valueOf); }
    public Date getDate() throws SQLException { return as(Date.class, Date::valueOf); }
    public Time getTime() throws SQLException { return as(Time.class, Time::valueOf); }
}
