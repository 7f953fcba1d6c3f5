/*
 * JDBC Driver base that turns a URL and properties into a connection through one environment
 * shared by all instances. initialize must run first: it creates the environment from the named
 * driver class and registers the driver with DriverManager. Subclasses decide which subprotocols
 * they accept, how the part after the subprotocol becomes settings, and which factory builds the
 * JDBC objects.
 */
package com.amazon.jdbc.common;

import com.amazon.dsi.core.interfaces.*;

import java.sql.*;
import java.util.Properties;

public abstract class AbstractDriver implements Driver
{
    static final int MAJOR_VERSION = 1;
    static final int MINOR_VERSION = 0;
    private static IEnvironment s_environment;

    public static void initialize(Driver driver, String dsiDriverClassName) throws Exception
    {
        // Instantiates the class through its no-argument constructor; the environment is set
        // before registration, so a connect arriving through DriverManager finds it.
        s_environment = ((IDriver) Class.forName(dsiDriverClassName).getDeclaredConstructor().newInstance()).createEnvironment();
        DriverManager.registerDriver(driver);
    }

    static SConnection connect(JDBCObjectFactory factory, String url, Properties settings) throws SQLException
    {
        // The data connection connects with the settings before the factory wraps it, and the
        // wrapper keeps the factory that built it.
        IConnection dsiConnection = s_environment.createConnection();
        dsiConnection.connect(settings);
        SConnection connection = factory.createConnection(dsiConnection, url);
        connection.m_objectFactory = factory;
        return connection;
    }

    static String[] splitURL(String url)
    {
        // Looks for the colon after the five characters of "jdbc:": "jdbc:sub:rest" gives {"sub",
        // "rest"}, and a URL without that prefix or without a second colon gives null.
        int colon = null == url ? -1 : url.indexOf(':', 5);
        return colon > 0 && url.startsWith("jdbc:") ? new String[] { url.substring(5, colon), url.substring(colon + 1) } : null;
    }

    protected abstract boolean acceptsSubProtocol(String subProtocol);
    protected abstract boolean parseSubName(String subname, Properties properties);
    protected abstract JDBCObjectFactory createJDBCObjectFactory();
    public abstract String getSubProtocol();

    public Connection connect(String url, Properties info) throws SQLException
    {
        // Returns null for URLs meant for other drivers, as DriverManager expects, so it can try
        // the next driver.
        if (!acceptsURL(url))
            return null;
        Properties settings = new Properties();
        // Copies info so that parseSubName's additions stay off the caller's object; null info
        // copies the empty set onto itself.
        settings.putAll(null == info ? settings : info);
        if (!parseSubName(splitURL(url)[1], settings))
            throw new SQLException("The URL " + url + " is not valid.", "08001");
        return connect(createJDBCObjectFactory(), url, settings);
    }

    public boolean acceptsURL(String url) { return null != splitURL(url) && acceptsSubProtocol(splitURL(url)[0]); }
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
    public int getMajorVersion() { return MAJOR_VERSION; }
    public int getMinorVersion() { return MINOR_VERSION; }
    public boolean jdbcCompliant() { return false; }
}
