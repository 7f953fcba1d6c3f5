/*
 * Builds the column layout for a client-info properties result: four columns in a fixed order,
 * where MAX_LEN is an integer column and the other three are varchar strings.
 */
package com.amazon.utilities;

import com.amazon.dsi.dataengine.interfaces.IColumn;
import com.amazon.dsi.dataengine.utilities.ColumnMetadata;

import java.sql.Types;
import java.util.ArrayList;

public final class MetaDataFactory
{
    public static ArrayList<IColumn> createClientInfoPropertiesMetadata()
    {
        ArrayList<IColumn> columns = new ArrayList<>();
        // The array order sets the column positions, so NAME is column 1 and MAX_LEN column 2,
        // which callers reading by index rely on.
        for (String name : new String[] { "NAME", "MAX_LEN", "DEFAULT_VALUE", "DESCRIPTION" })
            columns.add("MAX_LEN".equals(name) ? new ColumnMetadata(name, Types.INTEGER, "int4", "java.lang.Integer") : new ColumnMetadata(name, Types.VARCHAR, "varchar", "java.lang.String"));
        return columns;
    }
}
