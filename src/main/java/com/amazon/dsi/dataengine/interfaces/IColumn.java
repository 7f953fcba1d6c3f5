/*
 * Describes one result column; SForwardResultSet matches columns by getLabel.
 */
package com.amazon.dsi.dataengine.interfaces;

import com.amazon.dsi.dataengine.utilities.TypeMetadata;

public interface IColumn
{
    String getName();
    String getLabel();
    int getNullable();
    TypeMetadata getTypeMetadata();
}
