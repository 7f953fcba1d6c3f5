/*
 * Keeps a server timestamp with time zone together with its offset, so toString prints the instant
 * at the server's offset instead of the JVM's zone.
 */
package com.amazon.redshift.api;

import java.sql.Timestamp;
import java.time.*;
import java.time.format.*;
import java.time.temporal.ChronoField;

public class PGTimestamp extends Timestamp
{
    /**
     * Allows up to nine fraction digits after a decimal point; the offset is written as +HH:mm, or
     * +00 for zero.
     */
    private static final DateTimeFormatter s_format = new DateTimeFormatterBuilder().appendPattern("uuuu-MM-dd HH:mm:ss")
        .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).appendOffset("+HH:mm", "+00").toFormatter();

    private final ZoneOffset m_offset;

    public PGTimestamp(String serverText)
    {
        this(OffsetDateTime.parse(serverText, s_format));
    }

    private PGTimestamp(OffsetDateTime time)
    {
        super(time.toInstant().toEpochMilli());
        // Replaces the fraction taken from the milliseconds with the full nanosecond value, so
        // digits past the millisecond survive.
        setNanos(time.getNano());
        m_offset = time.getOffset();
    }

    public String toString() { return s_format.format(toInstant().atOffset(m_offset)); }
}
