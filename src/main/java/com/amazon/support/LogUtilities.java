/*
 * Logging helpers that do nothing when the ILogger is null.
 */
package com.amazon.support;

import java.util.Arrays;
import java.util.logging.Level;

public final class LogUtilities
{
    /**
     * Frame 1 of a fresh stack trace is the caller, so the entry shows its method name and
     * arguments; the trace is built only when FINEST is enabled.
     */
    public static void logFunctionEntrance(ILogger log, Object... args) { if (null != log && log.getLogger().isLoggable(Level.FINEST)) log.getLogger().finest(new Throwable().getStackTrace()[1].getMethodName() + Arrays.toString(args)); }
    public static void logInfo(String message, ILogger log) { if (null != log) log.getLogger().info(message); }
    public static void logError(Exception e, ILogger log) { if (null != log) log.getLogger().log(Level.FINE, e.getMessage(), e); }
}
