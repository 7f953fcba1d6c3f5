/*
 * Integration tests that drive the driver against a live server through DriverManager, a
 * DataSource and the standard JDBC interfaces. Before each test, connect rebuilds the tables item
 * and item_child, where item_child references item, and inserts two rows into item, so every test
 * starts from the same data. After each test, close releases the connection. The tests cover
 * connecting and pooling, plain and batched statements, prepared and callable statements, and
 * database metadata, client info and notifications. They mostly assert exact values and the
 * SQLExceptions thrown on misuse.
 */
package com.amazon.redshift;

import static org.junit.Assert.*;

import com.amazon.jdbc.common.SConnection;
import com.amazon.redshift.core.*;
import com.amazon.redshift.jdbc4.DataSource;

import java.sql.*;
import javax.sql.*;
import org.junit.*;

/**
 * Runs the driver against the server of the settings db.host and db.port (127.0.0.1:5432).
 */
public class DriverTest
{
    /**
     * Read once when the class loads, so the system properties must be set before then.
     */
    static final String SERVER = System.getProperty("db.host", "127.0.0.1") + ":" + System.getProperty("db.port", "5432");
    static final String URL = "jdbc:redshift://" + SERVER + "/test";
    /**
     * Both are fresh for each test; tests that close m_statement still leave the connection for
     * close to release.
     */
    Connection m_connection;
    Statement m_statement;

    @Before
    public void connect() throws SQLException
    {
        m_connection = DriverManager.getConnection(URL, "postgres", "");
        m_statement = m_connection.createStatement();
        // Runs as one multi-statement string; row 1 carries a timestamp at offset +02 and two
        // tags, and row 2 holds nulls, which runsStatements checks.
        m_statement.execute("DROP TABLE IF EXISTS item_child, item; CREATE TABLE item (id int PRIMARY KEY, at timestamptz, tags text[]); CREATE TABLE item_child (id int REFERENCES item);"
            + " INSERT INTO item VALUES (1, '2024-05-01 10:30:00+02', '{a,b}'), (2, NULL, NULL)");
    }

    @After
    public void close() throws SQLException
    {
        m_connection.close();
    }

    @Test
    public void connects() throws SQLException
    {
        // Switching the scheme to postgresql and passing the user as a query parameter must still
        // yield a NotifiedConnection.
        assertTrue(DriverManager.getConnection(URL.replace("redshift", "postgresql") + "?user=postgres") instanceof NotifiedConnection);
        assertFalse(DriverManager.getDriver(URL).acceptsURL("jdbc:mysql://" + SERVER));
        // Port 1 is expected to have no listener, so connecting fails and the message must report
        // the refusal.
        assertTrue(assertThrows(SQLException.class, () -> DriverManager.getConnection(URL.replace(SERVER, "127.0.0.1:1"), "postgres", "")).getMessage().contains("refused"));
        DataSource source = new DataSource();
        source.setURL(URL);
        source.setLanguage("en");
        SConnection connection = (SConnection) source.getConnection("postgres", "");
        // The Language value set on the DataSource must reach the DSI connection's properties
        // under the key Language.
        assertEquals("en", ((PGJDBCConnection) connection.getDSIConnection()).getConnectionSettings().m_Properties.getProperty("Language"));
        PooledConnection pooled = source.getPooledConnection("postgres", "");
        // A one-element array lets the anonymous listener count events, since a captured local
        // must be effectively final.
        int[] closed = { 0 };
        pooled.addConnectionEventListener(new ConnectionEventListener()
        {
            public void connectionClosed(ConnectionEvent event) { closed[0]++; }
            public void connectionErrorOccurred(ConnectionEvent event) { }
        });
        pooled.getConnection().close();
        // Closing the logical connection must fire exactly one closed event, and the pooled
        // connection must still hand out a working connection afterwards.
        assertTrue(1 == closed[0] && pooled.getConnection().createStatement().execute("SELECT 1"));
    }

    @Test
    public void runsStatements() throws SQLException
    {
        ResultSet rows = m_statement.executeQuery("SELECT id, at, tags, at::timestamp AS local FROM item ORDER BY id");
        // The +02 value comes back shifted to +00 (10:30 at +02 is 08:30 at +00), and the cast to
        // timestamp drops the offset, giving Timestamp text ending in .0.
        assertTrue(rows.next() && 1 == rows.getInt("id") && "2024-05-01 08:30:00+00".equals(rows.getString(2)) && "2024-05-01 08:30:00.0".equals(rows.getString("local")));
        ResultSet tags = rows.getArray(3).getResultSet();
        // The array's result set has the index in column 1 and the element in column 2, so the
        // second row's element is b.
        assertTrue(tags.next() && tags.next() && "b".equals(tags.getString(2)));
        // Row 2's NULL reads as null with wasNull set, and there is no third row.
        assertTrue(rows.next() && null == rows.getString(2) && rows.wasNull() && !rows.next());
        // executeQuery rejects a statement that yields no rows, and executeUpdate rejects one that
        // yields rows.
        assertThrows(SQLException.class, () -> m_statement.executeQuery("INSERT INTO item VALUES (5)"));
        assertThrows(SQLException.class, () -> m_statement.executeUpdate("SELECT 1"));
        // 42P01 is the undefined-table state, carried through on the thrown exception.
        assertEquals("42P01", assertThrows(SQLException.class, () -> m_statement.execute("SELECT * FROM item_none")).getSQLState());
        m_statement.execute("DO $$ BEGIN RAISE NOTICE 'note'; END $$");
        // A server NOTICE surfaces as a warning on the statement.
        assertTrue(m_statement.getWarnings().getMessage().contains("note"));
        // Autocommit is turned off so the batched delete can be rolled back before the following
        // statements read item.
        m_connection.setAutoCommit(false);
        m_statement.addBatch("DELETE FROM item");
        assertEquals(3, m_statement.executeBatch()[0]);
        m_connection.rollback();
        // The first result is an update count, so execute returns false, and getMoreResults then
        // moves on to the SELECT's rows.
        assertTrue(!m_statement.execute("UPDATE item SET id = id; SELECT 4") && 3 == m_statement.getUpdateCount() && m_statement.getMoreResults());
        ResultSet updatable = m_connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE).executeQuery("SELECT 1");
        // Asking for CONCUR_UPDATABLE still yields a result set whose updates fail with a
        // read-only message.
        assertTrue(updatable.next() && assertThrows(SQLException.class, () -> updatable.updateInt(1, 2)).getMessage().contains("read-only"));
        m_statement.close();
        // Any use after close must fail.
        assertThrows(SQLException.class, () -> m_statement.execute("SELECT 1"));
    }

    @Test
    public void runsPreparedStatementsAndCalls() throws SQLException
    {
        PreparedStatement insert = m_connection.prepareStatement("INSERT INTO item (id) VALUES (?)");
        // Before execution the INSERT has no result metadata, while its parameter is already typed
        // int4 from the column.
        assertTrue(null == insert.getMetaData() && "int4".equals(insert.getParameterMetaData().getParameterTypeName(1)));
        // Executing with the parameter unset fails, as does setting index 2 on a statement with
        // one parameter.
        assertThrows(SQLException.class, () -> insert.executeUpdate());
        assertThrows(SQLException.class, () -> insert.setInt(2, 1));
        insert.setInt(1, 3);
        assertEquals(1, insert.executeUpdate());
        insert.setObject(1, 4);
        insert.addBatch();
        // setObject with an Integer binds like setInt, and the single batched insert reports one
        // row.
        assertEquals(1, insert.executeBatch()[0]);
        PreparedStatement select = m_connection.prepareStatement("SELECT id FROM item WHERE id = ?");
        // A SELECT exposes its column metadata before it runs.
        assertEquals("id", select.getMetaData().getColumnName(1));
        select.setLong(1, 3);
        assertTrue(select.executeQuery().next());
        // Functions in pg_temp exist only for this session, so they need no cleanup.
        m_statement.execute("CREATE FUNCTION pg_temp.twice(a int) RETURNS int AS 'SELECT a * 2' LANGUAGE sql; CREATE FUNCTION pg_temp.named(a int, OUT b text) AS 'SELECT ''n'' || a' LANGUAGE sql");
        CallableStatement twice = m_connection.prepareCall("{? = call pg_temp.twice(?)}");
        twice.setInt(2, 21);
        // The return slot must be registered before execute, and STRUCT is rejected as an out
        // type.
        assertThrows(SQLException.class, () -> twice.execute());
        assertThrows(SQLException.class, () -> twice.registerOutParameter(1, Types.STRUCT));
        twice.registerOutParameter(1, Types.INTEGER);
        twice.execute();
        // 21 doubled gives 42.
        assertEquals(42, twice.getInt(1));
        // With a literal argument and no markers, the call escape still returns a result.
        assertTrue(m_connection.prepareCall("{call pg_temp.twice(2)}").execute());
        // Index 3 lies beyond the two markers and index 2 is an IN parameter, so neither can be
        // read.
        assertThrows(SQLException.class, () -> twice.getInt(3));
        assertThrows(SQLException.class, () -> twice.getInt(2));
        CallableStatement named = m_connection.prepareCall("{call pg_temp.named(?, ?)}");
        named.setInt(1, 7);
        named.registerOutParameter(2, Types.VARCHAR);
        named.execute();
        // The OUT column b is read through the second marker: 'n' joined with 7.
        assertEquals("n7", named.getString(2));
    }

    @Test
    public void describesTheDatabaseAndKeepsClientInfoAndNotifications() throws SQLException
    {
        DatabaseMetaData metadata = m_connection.getMetaData();
        // Joining three values checks them in one assertion: the product name, a double-quote
        // identifier quote and the connect URL.
        assertEquals("PostgreSQL\"" + URL, metadata.getDatabaseProductName() + metadata.getIdentifierQuoteString() + metadata.getURL());
        // The expected sum is 63 for column name length, 1600 columns per table and 1664 in a
        // select list.
        assertEquals(63 + 1600 + 1664, metadata.getMaxColumnNameLength() + metadata.getMaxColumnsInTable() + metadata.getMaxColumnsInSelect());
        // In the pattern ite_, the _ matches exactly one character, so it matches item but not
        // item_child.
        ResultSet tables = metadata.getTables(null, "public", "ite_", new String[] { "TABLE" });
        assertTrue("TABLE_NAME".equals(tables.getMetaData().getColumnName(3)) && tables.next() && "item".equals(tables.getString(3)) && !tables.next());
        // item_child's REFERENCES clause must appear as an imported key.
        assertTrue(metadata.getImportedKeys(null, "public", "item_child").next());
        ResultSet info = metadata.getClientInfoProperties();
        // The first property row reports MAX_LEN 25, the limit that rejects the 26-character value
        // below.
        assertTrue(info.next() && 25 == info.getInt("MAX_LEN") && "ClientInfoForPostgressql".equals(m_connection.getClientInfo("CUSTOM_CLIENT_INFO")));
        m_connection.setClientInfo("CUSTOM_CLIENT_INFO", "mine");
        assertEquals("mine", m_connection.getClientInfo().getProperty("CUSTOM_CLIENT_INFO"));
        assertThrows(SQLClientInfoException.class, () -> m_connection.setClientInfo("CUSTOM_CLIENT_INFO", "x".repeat(26)));
        // Only known property names are accepted.
        assertThrows(SQLClientInfoException.class, () -> m_connection.setClientInfo("OTHER", "x"));
        // The notification is sent on a channel this session listens to, and its payload stays
        // queued on the connection until cleared.
        m_statement.execute("LISTEN item; NOTIFY item, 'hello'");
        NotifiedConnection notified = (NotifiedConnection) m_connection;
        assertEquals("hello", notified.getNotifications().get(0).getPayload());
        notified.clearNotifications();
        assertTrue(notified.getNotifications().isEmpty());
    }
}
