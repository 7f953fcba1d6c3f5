/*
 * JDBC DataSource that keeps a URL and default credentials and opens connections along the same
 * path as the driver. Subclasses supply the subprotocol check, the parsing of the URL's remainder
 * into settings, and the object factory. getConnection validates the URL with them, loads the
 * class given to initialize, then calls AbstractDriver.connect. The class name is static and
 * shared by all data sources, so initialize must run before any of them connects.
 */
package com.amazon.jdbc.common;

import static com.amazon.exceptions.ExceptionConverter.*;

import com.amazon.jdbc.common.utilities.WrapperUtilities;

import java.io.PrintWriter;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;
import javax.sql.DataSource;

public abstract class AbstractDataSource implements DataSource
{
    private static String s_driverClassName;
    private String m_url;
    private String m_userID;
    private String m_password;

    public static void initialize(String driverClassName)
    {
        s_driverClassName = driverClassName;
    }

    protected abstract boolean acceptsSubProtocol(String subProtocol);
    protected abstract boolean parseSubName(String subname, Properties properties);
    protected abstract JDBCObjectFactory createJDBCObjectFactory();
    public abstract String getSubProtocol();

    /**
     * Subclasses can override this to add settings; the base holds only the stored credentials,
     * which getConnection then replaces with its own arguments.
     */
    protected Properties getProperties()
    {
        return setCredentials(new Properties(), m_userID, m_password);
    }

    /**
     * Old UID and PWD entries are removed first, so a null argument leaves the key absent instead
     * of keeping an earlier value.
     */
    private static Properties setCredentials(Properties properties, String user, String password)
    {
        properties.remove("UID");
        properties.remove("PWD");
        if (null != user)
            properties.setProperty("UID", user);
        if (null != password)
            properties.setProperty("PWD", password);
        return properties;
    }

    public Connection getConnection(String user, String password) throws SQLException
    {
        Properties settings = setCredentials(getProperties(), user, password);
        String[] url = AbstractDriver.splitURL(m_url);
        // The checks short-circuit in order: a malformed URL never reaches acceptsSubProtocol, and
        // parseSubName runs only for an accepted subprotocol, adding its settings to the
        // credentials.
        if (null == url || !acceptsSubProtocol(url[0]) || !parseSubName(url[1], settings))
            throw new SQLException("The URL " + m_url + " is not valid.", "08001");
        try
        {
            // Loads and initializes the named class before connecting; a missing class becomes a
            // SQLException wrapping ClassNotFoundException.
            Class.forName(s_driverClassName);
        }
        catch (ClassNotFoundException e)
        {
            throw new SQLException(e);
        }
        return AbstractDriver.connect(createJDBCObjectFactory(), m_url, settings);
    }

    /**
     * Uses the credentials stored through setUserID and setPassword.
     */
    public Connection getConnection() throws SQLException { return getConnection(m_userID, m_password); }
    public void setURL(String url) { m_url = url; }
    public void setUserID(String userID) { m_userID = userID; }
    public void setPassword(String password) { m_password = password; }
    public PrintWriter getLogWriter() { return null; }
    public int getLoginTimeout() { return 0; }
    public Logger getParentLogger() { return Logger.getLogger("com.amazon"); }
    public boolean isWrapperFor(Class<?> iface) { return WrapperUtilities.isWrapperFor(iface, this); }
    public <T> T unwrap(Class<T> iface) throws SQLException { return WrapperUtilities.unwrap(iface, this); }
    /**
     * Both setters refuse with SQLFeatureNotSupportedException, while the matching getters report
     * null and 0.
     */
    public void setLogWriter(PrintWriter out) { throw notSupported(); }
    public void setLoginTimeout(int seconds) { throw notSupported(); }
}
