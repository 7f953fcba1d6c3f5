/*
 * Opens one server connection with the PostgreSQL driver and runs statements on it, turning each
 * SQLException into ErrorException. Statement warnings and pending server notifications go to a
 * warning listener. Notifications are wrapped as warnings that also carry channel, payload and
 * process id, so they travel in the ordinary warning chain. setWarningListener must be called
 * before any run that posts warnings, since postWarnings uses the listener without a check.
 */
package com.amazon.redshift.client;

import com.amazon.redshift.client.interfaces.Notification;
import com.amazon.redshift.core.PGJDBCPropertyKey;
import com.amazon.support.IWarningListener;
import com.amazon.support.exceptions.ErrorException;

import java.sql.*;
import java.util.*;

import org.postgresql.*;

/**
 * The client of a connection: the PostgreSQL wire library opens and speaks its session.
 */
public class PGClient
{
    private final Connection m_connection;
    private IWarningListener m_warningListener;

    public PGClient(Properties settings) throws ErrorException
    {
        // Works on a copy, so the caller's settings are untouched while the copy gains the user
        // and password names the PostgreSQL driver reads; a missing UID or PWD becomes an empty
        // string.
        Properties properties = new Properties();
        properties.putAll(settings);
        properties.setProperty("user", settings.getProperty(PGJDBCPropertyKey.USER, ""));
        properties.setProperty("password", settings.getProperty(PGJDBCPropertyKey.PASSWORD, ""));
        try
        {
            m_connection = new org.postgresql.Driver().connect("jdbc:postgresql://" + settings.getProperty(PGJDBCPropertyKey.HOST) + ":" + settings.getProperty(PGJDBCPropertyKey.PORT) + "/" + settings.getProperty(PGJDBCPropertyKey.DATABASE), properties);
        }
        catch (SQLException e)
        {
            throw new ErrorException(e.getMessage(), e);
        }
    }

    public ResultSet directExecute(String sql, boolean isPrepared, int maxRows, int fetchSize, List<Object> parameters, boolean postWarnings) throws ErrorException
    {
        try
        {
            PreparedStatement statement = m_connection.prepareStatement(sql);
            // A prepare threshold of 1 uses a server-side prepared statement from the first run,
            // while 0 keeps it from being prepared on the server.
            statement.unwrap(PGStatement.class).setPrepareThreshold(isPrepared ? 1 : 0);
            statement.setMaxRows(maxRows);
            statement.setFetchSize(fetchSize);
            // Values are bound in list order to markers 1, 2 and so on; a null list binds none.
            for (int i = 0; null != parameters && i < parameters.size(); i++)
                statement.setObject(i + 1, parameters.get(i));
            statement.execute();
            if (postWarnings)
                postWarnings(statement);
            ResultSet result = statement.getResultSet();
            // A statement with a result set closes itself once that result set is closed; one
            // without is closed here and null is returned.
            statement.closeOnCompletion();
            if (null == result)
                statement.close();
            return result;
        }
        catch (SQLException e)
        {
            throw new ErrorException(e.getMessage(), e);
        }
    }

    public void postWarnings(Statement statement) throws SQLException
    {
        if (null != statement.getWarnings())
            m_warningListener.postWarning(statement.getWarnings());
        statement.clearWarnings();
        // Pending notifications are read after the warnings, and a null array from the driver
        // counts as none.
        for (PGNotification notification : Objects.requireNonNullElse(m_connection.unwrap(PGConnection.class).getNotifications(), new PGNotification[0]))
            m_warningListener.postWarning(new NotificationWarning(notification.getName(), notification.getParameter(), notification.getPID()));
    }

    /**
     * Runs with no server prepare, no row limit and the default fetch size, posting warnings; any
     * result set is not returned.
     */
    public void directExecuteImmediately(String sql, List<Object> parameters) throws ErrorException { directExecute(sql, false, 0, 0, parameters, true); }
    public Connection getConnection() { return m_connection; }
    public void setWarningListener(IWarningListener listener) { m_warningListener = listener; }

    private static class NotificationWarning extends SQLWarning implements Notification
    {
        private final String m_channel;
        private final String m_payload;
        private final int m_processId;

        NotificationWarning(String channel, String payload, int processId)
        {
            super("Notification on " + channel + " from process " + processId + ": " + payload);
            m_channel = channel;
            m_payload = payload;
            m_processId = processId;
        }

        public String getChannel() { return m_channel; }
        public String getPayload() { return m_payload; }
        public int getProcessId() { return m_processId; }
    }
}
