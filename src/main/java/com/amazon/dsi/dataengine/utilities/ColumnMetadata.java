/*
 * Column description that is also its own type metadata, so ListResultSet.getData reads the SQL
 * type from the column's m_type.
 */
package com.amazon.dsi.dataengine.utilities;

import com.amazon.dsi.dataengine.interfaces.IColumn;

import java.sql.ResultSetMetaData;

public class ColumnMetadata extends TypeMetadata implements IColumn
{
    public String m_name;
    public String m_label;
    public int m_nullable = ResultSetMetaData.columnNullableUnknown;

    public ColumnMetadata(String name, int type, String typeName, String className)
    {
        super(type, typeName, className);
        m_name = name;
        // The label starts as the name, so a label lookup finds the column by name until m_label
        // is changed.
        m_label = name;
    }

    public String getName() { return m_name; }
    public String getLabel() { return m_label; }
    public int getNullable() { return m_nullable; }
    public TypeMetadata getTypeMetadata() { return this; }
}
