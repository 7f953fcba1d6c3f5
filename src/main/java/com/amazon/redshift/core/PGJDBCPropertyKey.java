/*
 * Names the property keys the driver reads, and maps the standard user and password names to UID
 * and PWD in an immutable map.
 */
package com.amazon.redshift.core;

import java.util.Map;

public final class PGJDBCPropertyKey
{
    public static final String HOST = "Host";
    public static final String PORT = "Port";
    public static final String DATABASE = "Database";
    public static final String USER = "UID";
    public static final String PASSWORD = "PWD";

    public static Map<String, String> getKeysToBeRenamed() { return Map.of("user", USER, "password", PASSWORD); }
}
