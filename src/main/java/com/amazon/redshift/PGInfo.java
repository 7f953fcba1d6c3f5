/*
 * Holds the two sub-protocol names as a public array whose elements any code can change.
 */
package com.amazon.redshift;

public final class PGInfo
{
    public static final String[] PG_SUBPROTOCOL_NAME = { "redshift", "postgresql" };
}
