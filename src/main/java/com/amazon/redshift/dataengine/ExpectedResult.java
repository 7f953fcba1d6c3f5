/*
 * Tells execute whether its next run must give a result set or a row count.
 */
package com.amazon.redshift.dataengine;

public enum ExpectedResult
{
    SingleResult,
    SingleRowCount
}
