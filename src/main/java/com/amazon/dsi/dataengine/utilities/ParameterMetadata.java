/*
 * Parameter type metadata that also records its direction as a ParameterMetaData mode constant.
 */
package com.amazon.dsi.dataengine.utilities;

import java.sql.ParameterMetaData;
import java.util.List;

public class ParameterMetadata extends TypeMetadata
{
    public int m_direction;

    public ParameterMetadata(int direction, int type, String typeName, String className)
    {
        super(type, typeName, className);
        m_direction = direction;
    }

    /**
     * Counts parameterModeOut entries among the first count parameters: IN, OUT, OUT with count 2
     * gives 1. INOUT is not counted, and a count above the list size throws
     * IndexOutOfBoundsException.
     */
    public static int countOutputs(List<ParameterMetadata> parameters, int count) { return (int) parameters.subList(0, count).stream().filter(p -> ParameterMetaData.parameterModeOut == p.m_direction).count(); }
}
