/*
 * Connection to the data source as the JDBC layer sees it: AbstractDriver.connect gets one from
 * the environment and calls connect with the parsed settings before wrapping it. SDatabaseMetaData
 * reads product strings and limits from it by integer key as Variant values, and hands each server
 * catalog result to getMetadataSource.
 */
package com.amazon.dsi.core.interfaces;

import com.amazon.dsi.core.utilities.*;
import com.amazon.dsi.dataengine.interfaces.IResultSet;
import com.amazon.dsi.dataengine.utilities.MetadataSourceID;
import com.amazon.support.*;
import com.amazon.support.exceptions.ClientInfoException;

import java.sql.*;
import java.util.*;

public interface IConnection
{
    void connect(Properties settings) throws SQLException;
    ILogger getConnectionLog();
    void setWarningListener(IWarningListener listener);
    IStatement createStatement() throws SQLException;
    Variant getProperty(int key);
    void setProperty(int key, Variant value);
    Collection<ClientInfoData> getClientInfoProperties();
    void setClientInfoProperty(String name, String value) throws ClientInfoException;
    IResultSet getMetadataSource(MetadataSourceID id, ResultSet serverResult) throws SQLException;
    Connection getServerConnection();
}
