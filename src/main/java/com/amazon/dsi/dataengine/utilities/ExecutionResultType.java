/*
 * Kinds of outcome an ExecutionResult can hold: a result set or a row count.
 */
package com.amazon.dsi.dataengine.utilities;

public enum ExecutionResultType
{
    RESULT_SET,
    ROW_COUNT
}
