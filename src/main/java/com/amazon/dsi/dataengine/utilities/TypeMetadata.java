/*
 * SQL type code, type name and Java class name of a column or parameter; precision, scale and
 * signedness start at 0 and false and are set directly on the fields.
 */
package com.amazon.dsi.dataengine.utilities;

public class TypeMetadata
{
    public int m_type;
    public String m_typeName;
    public String m_className;
    public int m_precision;
    public int m_scale;
    public boolean m_isSigned;

    public TypeMetadata(int type, String typeName, String className)
    {
        m_type = type;
        m_typeName = typeName;
        m_className = className;
    }

    public int getType() { return m_type; }
}
