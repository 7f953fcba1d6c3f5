/*
 * Lists JDBC versions as enum constants; JDBC4 is the only one declared.
 */
package com.amazon.utilities;

public enum JDBCVersion
{
    JDBC4
}
