/*
 * Answers JDBC parameter metadata queries from a list of per-parameter descriptions, addressed
 * from 1 as JDBC requires; each typed accessor checks the index through getParameter and then
 * returns one field of that description.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.dataengine.utilities.ParameterMetadata;
import com.amazon.jdbc.common.utilities.WrapperUtilities;
import com.amazon.support.*;

import java.sql.*;
import java.util.ArrayList;

public class SParameterMetaData implements ParameterMetaData
{
    /**
     * Holds the caller's list itself, so its size at call time decides the valid index range.
     */
    private final ArrayList<ParameterMetadata> m_parameters;

    public SParameterMetaData(ArrayList<ParameterMetadata> parameters, ILogger logger, IWarningListener warningListener)
    {
        m_parameters = parameters;
    }

    /**
     * Maps a 1-based index to a list position: with 3 parameters, index 3 reads element 2, while 0
     * or 4 throws with SQLState 07009.
     */
    private ParameterMetadata getParameter(int param) throws SQLException
    {
        if (param < 1 || param > m_parameters.size())
            throw new SQLException("The parameter index " + param + " is out of range.", "07009");
        return m_parameters.get(param - 1);
    }

    public int getParameterCount() { return m_parameters.size(); }
    /**
     * Takes no range check, so any index, even one out of range, reports unknown nullability.
     */
    public int isNullable(int param) { return parameterNullableUnknown; }
    public boolean isSigned(int param) throws SQLException { return getParameter(param).m_isSigned; }
    public int getPrecision(int param) throws SQLException { return getParameter(param).m_precision; }
    public int getScale(int param) throws SQLException { return getParameter(param).m_scale; }
    public int getParameterType(int param) throws SQLException { return getParameter(param).m_type; }
    public String getParameterTypeName(int param) throws SQLException { return getParameter(param).m_typeName; }
    public String getParameterClassName(int param) throws SQLException { return getParameter(param).m_className; }
    /**
     * The stored direction value is returned as the JDBC parameter mode without conversion.
     */
    public int getParameterMode(int param) throws SQLException { return getParameter(param).m_direction; }
    public boolean isWrapperFor(Class<?> iface) { return WrapperUtilities.isWrapperFor(iface, this); }
    public <T> T unwrap(Class<T> iface) throws SQLException { return WrapperUtilities.unwrap(iface, this); }
}
