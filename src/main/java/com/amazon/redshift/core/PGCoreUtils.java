/*
 * Collects shared helpers: reading the part of a connection URL after the sub-protocol into
 * properties, picking notifications out of a warning listener's chain or removing them from it,
 * and clamping a long to int. The three public static fields are mutable and shared by every
 * connection in the JVM.
 */
package com.amazon.redshift.core;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.amazon.redshift.client.interfaces.Notification;
import com.amazon.support.IWarningListener;

import java.net.URLDecoder;
import java.sql.SQLWarning;
import java.util.*;
import java.util.regex.*;

public final class PGCoreUtils
{
    public static boolean REDSHIFT_SERVER = false;
    public static String SERVER_NAME;
    public static String SERVER_VERSION;
    private static final Pattern s_subNamePattern = Pattern.compile("//(\\[[^\\]]*\\]|[^:/?]+)(?::(\\d+))?(?:/([^?]*))?(?:\\?(.*))?");

    // Reads //host[:port][/database][?key=value&...]; with no port, that of the sub-protocol's server.
    public static boolean parseSubName(String subname, Properties properties, boolean isOpenSourceSubProtocol)
    {
        Matcher url = s_subNamePattern.matcher(subname);
        if (!url.matches())
            return false;
        properties.setProperty(PGJDBCPropertyKey.HOST, url.group(1));
        // With no port in the URL, 5432 is used when isOpenSourceSubProtocol is true and 5439
        // otherwise; for example //h1/dev?ssl=true gives Host h1, Port 5439, Database dev and
        // ssl=true.
        properties.setProperty(PGJDBCPropertyKey.PORT, null != url.group(2) ? url.group(2) : isOpenSourceSubProtocol ? "5432" : "5439");
        properties.setProperty(PGJDBCPropertyKey.DATABASE, null == url.group(3) ? "" : url.group(3));
        for (String pair : null == url.group(4) ? new String[0] : url.group(4).split("&"))
            properties.setProperty(URLDecoder.decode(pair.split("=", 2)[0], UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
        return true;
    }

    public static List<Notification> getNotifications(IWarningListener warningListener)
    {
        List<Notification> notifications = new ArrayList<>();
        for (SQLWarning warning = warningListener.getWarnings(); null != warning; warning = warning.getNextWarning())
        {
            if (warning instanceof Notification)
                notifications.add((Notification) warning);
        }
        return notifications;
    }

    public static void clearNotifications(IWarningListener warningListener)
    {
        SQLWarning warning = warningListener.getWarnings();
        // The chain is read before clearing, then only warnings that are not notifications are
        // posted again as new warnings with the same message, state and code, in their old order.
        warningListener.clearWarnings();
        for (; null != warning; warning = warning.getNextWarning())
        {
            if (!(warning instanceof Notification))
                warningListener.postWarning(new SQLWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode()));
        }
    }

    /**
     * Clamps to the int range, so 3000000000 gives 2147483647 and -3000000000 gives -2147483648.
     */
    public static int safeLongToInt(long value) { return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value)); }
}
