/*
 * Implements the engine connection over one PGClient made in connect, which must run before any
 * method that reaches the client. It keeps the connection settings, engine properties by integer
 * key and client info properties by name, and hands out statements bound to itself. Server result
 * sets for metadata are wrapped as PGResultSet with the connection's logger.
 */
package com.amazon.redshift.core;

import com.amazon.dsi.core.interfaces.*;
import com.amazon.dsi.core.utilities.*;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.MetadataSourceID;
import com.amazon.redshift.client.PGClient;
import com.amazon.redshift.dataengine.PGResultSet;
import com.amazon.support.*;
import com.amazon.support.exceptions.*;

import java.sql.*;
import java.util.*;

public class PGJDBCConnection implements IConnection
{
    public static class ConnectionSettings
    {
        public Properties m_Properties;
        public String m_Schema;
    }

    protected final ILogger m_log;
    private final ConnectionSettings m_settings = new ConnectionSettings();
    private final HashMap<Integer, Variant> m_properties = new HashMap<>();
    /**
     * Kept in insertion order, so client info properties are listed in the order they were
     * registered.
     */
    private final LinkedHashMap<String, ClientInfoData> m_clientInfo = new LinkedHashMap<>();
    private PGClient m_client;

    public PGJDBCConnection(PGJDBCEnvironment environment) throws ErrorException
    {
        m_log = environment.getLog();
    }

    public ConnectionSettings getConnectionSettings() throws SQLException
    {
        // The schema is read from the server once and then cached; a null answer leaves it unset,
        // so the next call asks again.
        if (null == m_settings.m_Schema)
            m_settings.m_Schema = m_client.getConnection().getSchema();
        return m_settings;
    }

    public void setClientInfoProperty(String propName, String propValue) throws ClientInfoException
    {
        ClientInfoData property = m_clientInfo.get(propName);
        // Only registered names can be set; a null value is stored as null, and a value longer
        // than m_maxLength throws.
        if (null == property || (null != propValue && propValue.length() > property.m_maxLength))
            throw new ClientInfoException(null == property ? "There is no client info property " + propName + "." : "The value of " + propName + " is longer than " + property.m_maxLength + ".");
        property.m_value = propValue;
    }

    public IResultSet getMetadataSource(MetadataSourceID id, ResultSet serverResult) throws SQLException { return new PGResultSet(serverResult, m_log); }

    public void connect(Properties settings) throws SQLException
    {
        m_client = new PGClient(settings);
        m_settings.m_Properties = settings;
    }

    public PGClient getPostgresqlClient() { return m_client; }
    public ILogger getConnectionLog() { return m_log; }
    public void setWarningListener(IWarningListener listener) { m_client.setWarningListener(listener); }
    public IStatement createStatement() { return new PGJDBCStatement(this); }
    public Variant getProperty(int key) { return m_properties.get(key); }
    public void setProperty(int key, Variant value) { m_properties.put(key, value); }
    public Collection<ClientInfoData> getClientInfoProperties() { return m_clientInfo.values(); }
    /**
     * Registers or replaces a property under its own name; a replaced entry keeps its first
     * position in the order.
     */
    public void setClientInfoProperty(ClientInfoData property) throws ErrorException { m_clientInfo.put(property.m_name, property); }
    public Connection getServerConnection() { return m_client.getConnection(); }
}
