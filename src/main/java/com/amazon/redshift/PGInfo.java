package com.amazon.redshift;

public final class PGInfo
{
    public static final String[] PG_SUBPROTOCAL_NAME = { "redshift", "postgresql" };
}
