package com.amazon.dsi.dataengine.utilities;

public class ParameterMetadata extends TypeMetadata
{
    public final int m_index;
    public int m_direction;

    public ParameterMetadata(int index, int direction, int type, String typeName, String className)
    {
        super(type, typeName, className);
        m_index = index;
        m_direction = direction;
    }
}
