/*
 * Supplies parameter checks and bookkeeping for calls: index range checks, registering an output
 * parameter in the shared metadata and arrays, reading an output value from the call's result row,
 * and checking that a declared return value was registered before a call runs. Parameter indexes
 * are 1-based and map to list and array slot index minus 1.
 */
package com.amazon.redshift.core;

import static java.sql.ParameterMetaData.parameterModeOut;

import com.amazon.dsi.dataengine.utilities.*;
import com.amazon.support.*;
import com.amazon.support.exceptions.ErrorException;

import java.sql.*;
import java.util.ArrayList;

public final class PGDSIOverrideHelper
{
    public static void checkValidParameterIndex(int numParameters, int index, PGJDBCStatement statement, IWarningListener warningListener) throws ErrorException
    {
        // Valid indexes run from 1 to numParameters, so with zero parameters every index fails.
        if (index < 1 || index > numParameters)
            throw new ErrorException("The parameter index " + index + " is out of range 1 to " + numParameters + ".", null);
    }

    public static void registerOutParameter(int parameterIndex, int sqlType, int scale, IWarningListener warningListener, int[] parameterTypes, int[] parameterScale, int metadataScale, ArrayList<ParameterMetadata> parameterMetadata)
    {
        ParameterMetadata parameter = parameterMetadata.get(parameterIndex - 1);
        // The type goes both into the caller's array and into the metadata, while the array scale
        // and the metadata scale come from separate arguments; marking the direction OUT is what
        // later lets the value be read.
        parameterTypes[parameterIndex - 1] = parameter.m_type = sqlType;
        parameterScale[parameterIndex - 1] = scale;
        parameter.m_scale = metadataScale;
        parameter.m_direction = parameterModeOut;
    }

    // The row of the call holds the output parameters in order; the column is counted from the metadata.
    public static DataWrapper getOutputParameterValue(int parameterIndex, ResultSet resultSet, int outputIndex, ArrayList<ParameterMetadata> parameterMetadata, int columnIndex) throws SQLException
    {
        // If the cursor is still before the first row it is moved onto that row; an absent result,
        // a result with no row, or a parameter not marked OUT all throw.
        if (parameterModeOut != parameterMetadata.get(parameterIndex - 1).m_direction || null == resultSet || (0 == resultSet.getRow() && !resultSet.next()))
            throw new ErrorException("The parameter " + parameterIndex + " has no output value: it is not registered, or the call has not run.", null);
        return new DataWrapper(parameterMetadata.get(parameterIndex - 1).m_type, resultSet.getObject(ParameterMetadata.countOutputs(parameterMetadata, parameterIndex)));
    }

    // The return value of a call, its first parameter, must be registered.
    public static void execute(ArrayList<ParameterMetadata> parameterMetadata, ArrayList<Boolean> parameterRegistered, ILogger logger, IWarningListener warningListener, ParameterMetadata outputParameter, int registeredType) throws ErrorException
    {
        // parameterRegistered must hold an entry for parameter 1 whenever an OUT return parameter
        // is passed.
        if (null != outputParameter && parameterModeOut == outputParameter.m_direction && !parameterRegistered.get(0))
            throw new ErrorException("The output parameter 1 is not registered.", null);
    }
}
