/*
 * Presents a data-layer IResultSet as a forward-only, read-only JDBC ResultSet. next advances the
 * source and counts rows in m_row, which getData and the position queries read. Each supported
 * getter goes through getData, which checks the index and cursor and copies the current value into
 * one shared DataWrapper that then converts it. Label getters first turn the label into a 1-based
 * index with findColumn. Unsupported getters throw SQLFeatureNotSupportedException naming
 * themselves, and each update or row-editing method refuses as read-only; after close, getData,
 * next and findColumn throw with SQLState 24000.
 */
package com.amazon.jdbc.common;

import static com.amazon.exceptions.ExceptionConverter.*;

import com.amazon.dsi.dataengine.interfaces.*;
import com.amazon.dsi.dataengine.utilities.DataWrapper;
import com.amazon.jdbc.common.utilities.WrapperUtilities;
import com.amazon.support.*;
import com.amazon.utilities.JDBCVersion;

import java.io.*;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.sql.Date;
import java.util.*;

public abstract class SForwardResultSet implements ResultSet
{
    /**
     * Set in the constructor from the source's select columns; getData bounds indexes by its size,
     * and findColumn matches its labels.
     */
    protected ArrayList<IColumn> m_resultSetColumns;
    /**
     * Null unless a subclass sets it through setResultSetMetadata.
     */
    protected ResultSetMetaData m_resultMetaData;
    protected ILogger m_logger;
    protected IWarningListener m_warningListener;
    protected JDBCVersion m_jdbcVersion;
    private final SStatement m_parentStatement;
    private final IResultSet m_resultSet;
    /**
     * Reused for every read: each getData overwrites it, so a value must be converted before the
     * next read, and wasNull reports on the last value read, or true before any read.
     */
    private final DataWrapper m_data = new DataWrapper();
    /**
     * Built on first use by findColumn.
     */
    private HashMap<String, Integer> m_columnNameMap;
    /**
     * Rows moved onto, 0 before the first successful next; it stops growing once the end is
     * reached.
     */
    private int m_row;
    /**
     * Only stored and reported here.
     */
    private int m_fetchSize;
    /**
     * Once true it stays true, and next stops asking the source.
     */
    private boolean m_isAfterLast;
    private boolean m_isClosed;

    public SForwardResultSet(SStatement parentStatement, IResultSet resultSet, ILogger logger) throws SQLException
    {
        m_parentStatement = parentStatement;
        m_resultSet = resultSet;
        m_logger = logger;
        // Without a parent statement there is no listener: getWarnings returns null and
        // clearWarnings does nothing.
        m_warningListener = null == parentStatement ? null : parentStatement.getWarningListener();
        // An override of this runs before the subclass constructor body, so it sees the subclass's
        // own fields still uninitialized.
        initializeResultSetColumns();
    }

    /**
     * Hook for getObject; subclasses can return their own SArray subclass.
     */
    protected SArray createArrayResult(IArray array) throws SQLException { return new SArray(array, getParentConnection(), m_logger, m_warningListener); }
    protected void initializeResultSetColumns() { m_resultSetColumns = m_resultSet.getSelectColumns(); }
    protected ArrayList<IColumn> getResultSetColumns() { return m_resultSetColumns; }
    protected ResultSetMetaData getResultSetMetaData() { return m_resultMetaData; }
    protected void setResultSetMetadata(ResultSetMetaData metadata) { m_resultMetaData = metadata; }
    /**
     * Null when there is no parent statement.
     */
    protected SConnection getParentConnection() { return null == m_parentStatement ? null : m_parentStatement.m_connection; }
    protected ILogger getLogger() { return m_logger; }
    protected IWarningListener getWarningListener() { return m_warningListener; }
    protected void checkIfOpen() throws SQLException { if (m_isClosed) throw new SQLException("The result set is closed.", "24000"); }

    /**
     * Walks from the last column to the first, so with duplicate labels the lowest index is
     * written last and wins: labels id, name, ID map "id" to 1. Keys are lowercased with
     * Locale.ROOT, so matching does not depend on the default locale.
     */
    protected void initializeColumnNameMap()
    {
        m_columnNameMap = new HashMap<>();
        for (int i = m_resultSetColumns.size(); i > 0; i--)
            m_columnNameMap.put(m_resultSetColumns.get(i - 1).getLabel().toLowerCase(Locale.ROOT), i);
    }

    /**
     * Thrown through sneak, so the update methods raise the checked
     * SQLFeatureNotSupportedException without declaring it.
     */
    private static RuntimeException readOnly() { return sneak(new SQLFeatureNotSupportedException("The result set is read-only: its rows cannot be changed.")); }

    private DataWrapper getData(int columnIndex) throws SQLException
    {
        checkIfOpen();
        // Indexes count from 1: with three columns, 0 and 4 both fail with SQLState 07009.
        if (columnIndex < 1 || columnIndex > m_resultSetColumns.size())
            throw new SQLException("The column index " + columnIndex + " is out of range.", "07009");
        // m_row 0 means next has not yet returned true; after the end there is no current row
        // either.
        if (0 == m_row || m_isAfterLast)
            throw new SQLException("The cursor is not on a row.", "24000");
        // The source counts columns from 0; each read passes offset 0 and maxSize -1.
        m_resultSet.getData(columnIndex - 1, 0, -1, m_data);
        return m_data;
    }

    public boolean next() throws SQLException
    {
        checkIfOpen();
        // The source is not asked again once the end is reached. With two rows: true with m_row 1,
        // true with 2, then false with m_row left at 2, and false on every later call.
        m_isAfterLast = m_isAfterLast || !m_resultSet.moveToNextRow();
        m_row += m_isAfterLast ? 0 : 1;
        return !m_isAfterLast;
    }

    public int findColumn(String columnLabel) throws SQLException
    {
        checkIfOpen();
        // Built lazily, so a result set read only by index never builds the map.
        if (null == m_columnNameMap)
            initializeColumnNameMap();
        // Matching ignores case; a null label throws NullPointerException here.
        Integer index = m_columnNameMap.get(columnLabel.toLowerCase(Locale.ROOT));
        if (null == index)
            throw new SQLException("The column " + columnLabel + " is not in the result.", "42703");
        return index;
    }

    /**
     * The source is closed only on the first call; if its close throws, m_isClosed stays false and
     * a later close tries again.
     */
    public void close() throws SQLException { if (!m_isClosed) m_resultSet.close(); m_isClosed = true; }
    public boolean isClosed() { return m_isClosed; }
    /**
     * Refers to the value most recently read by any getter, through the shared wrapper.
     */
    public boolean wasNull() { return m_data.isNull(); }
    public String getString(int columnIndex) throws SQLException { return getData(columnIndex).getString(); }
    /**
     * N-strings are read the same way as strings.
     */
    public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }
    public boolean getBoolean(int columnIndex) throws SQLException { return getData(columnIndex).getBoolean(); }
    /**
     * Integer getters narrow the long by cast, keeping the low bits: 300 reads as byte 44.
     */
    public byte getByte(int columnIndex) throws SQLException { return (byte) getLong(columnIndex); }
    public short getShort(int columnIndex) throws SQLException { return (short) getLong(columnIndex); }
    public int getInt(int columnIndex) throws SQLException { return (int) getLong(columnIndex); }
    public long getLong(int columnIndex) throws SQLException { return getData(columnIndex).getLong(); }
    /**
     * Narrows the double to float by cast.
     */
    public float getFloat(int columnIndex) throws SQLException { return (float) getDouble(columnIndex); }
    public double getDouble(int columnIndex) throws SQLException { return getData(columnIndex).getDouble(); }
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return getData(columnIndex).getBigDecimal(); }
    public byte[] getBytes(int columnIndex) throws SQLException { return getData(columnIndex).getBytes(); }
    public Date getDate(int columnIndex) throws SQLException { return getData(columnIndex).getDate(); }
    public Time getTime(int columnIndex) throws SQLException { return getData(columnIndex).getTime(); }
    public Timestamp getTimestamp(int columnIndex) throws SQLException { return getData(columnIndex).getTimestamp(); }
    /**
     * Array values come back as a java.sql.Array around the SArray from createArrayResult; other
     * values, null included, come back as the source gave them.
     */
    public Object getObject(int columnIndex) throws SQLException { Object value = getData(columnIndex).getObject(); return value instanceof IArray ? WrapperUtilities.wrap(Array.class, createArrayResult((IArray) value)) : value; }
    /**
     * Each label getter resolves the label with findColumn, which checks that the set is open and
     * the label exists, then delegates to the index form.
     */
    public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
    public String getNString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
    public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
    public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
    public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
    public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
    public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
    public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
    public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
    public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
    public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
    public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
    public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
    public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
    /**
     * Casts getObject's result, so a non-null value that is not an array throws
     * ClassCastException; a null value gives null.
     */
    public Array getArray(int columnIndex) throws SQLException { return (Array) getObject(columnIndex); }
    public Array getArray(String columnLabel) throws SQLException { return getArray(findColumn(columnLabel)); }
    /**
     * Warnings are read from the parent statement's listener.
     */
    public SQLWarning getWarnings() { return null == m_warningListener ? null : m_warningListener.getWarnings(); }
    public void clearWarnings() { if (null != m_warningListener) m_warningListener.clearWarnings(); }
    public Statement getStatement() { return null == m_parentStatement ? null : WrapperUtilities.wrap(Statement.class, m_parentStatement); }
    /**
     * An empty result is never before first, because the source reports no more rows.
     */
    public boolean isBeforeFirst() throws SQLException { return 0 == m_row && m_resultSet.hasMoreRows(); }
    /**
     * Requires m_row above 0, so an empty result is not after last even once next has returned
     * false.
     */
    public boolean isAfterLast() { return m_isAfterLast && m_row > 0; }
    public boolean isFirst() { return 1 == m_row && !m_isAfterLast; }
    /**
     * Asks the source whether another row follows the current one.
     */
    public boolean isLast() throws SQLException { return m_row > 0 && !m_isAfterLast && !m_resultSet.hasMoreRows(); }
    /**
     * After the end this reports 0, although m_row keeps the count.
     */
    public int getRow() { return m_isAfterLast ? 0 : m_row; }
    /**
     * FETCH_FORWARD is accepted and changes nothing; any other direction is refused.
     */
    public void setFetchDirection(int direction) { if (FETCH_FORWARD != direction) throw notSupported(); }
    public int getFetchDirection() { return FETCH_FORWARD; }
    /**
     * Any value is stored, negative included; nothing here passes it to the source.
     */
    public void setFetchSize(int rows) { m_fetchSize = rows; }
    public int getFetchSize() { return m_fetchSize; }
    /**
     * These fixed answers match what SDatabaseMetaData reports as supported.
     */
    public int getType() { return TYPE_FORWARD_ONLY; }
    public int getConcurrency() { return CONCUR_READ_ONLY; }
    public int getHoldability() { return CLOSE_CURSORS_AT_COMMIT; }
    /**
     * Fixed false, as no update method succeeds here.
     */
    public boolean rowUpdated() { return false; }
    public boolean rowInserted() { return false; }
    public boolean rowDeleted() { return false; }
    public boolean isWrapperFor(Class<?> iface) { return WrapperUtilities.isWrapperFor(iface, this); }
    public <T> T unwrap(Class<T> iface) throws SQLException { return WrapperUtilities.unwrap(iface, this); }
    /**
     * notSupported names the calling method in its message, so this throws "getCursorName is not
     * supported."
     */
    public String getCursorName() { throw notSupported(); }
    /**
     * Movement is only forward through next; every positioning method is refused.
     */
    public void beforeFirst() { throw notSupported(); }
    public void afterLast() { throw notSupported(); }
    public boolean first() { throw notSupported(); }
    public boolean last() { throw notSupported(); }
    public boolean absolute(int row) { throw notSupported(); }
    public boolean relative(int rows) { throw notSupported(); }
    public boolean previous() { throw notSupported(); }
    /**
     * Variants taking a scale or a Calendar are refused.
     */
    @Deprecated public BigDecimal getBigDecimal(int columnIndex, int scale) { throw notSupported(); }
    public Date getDate(int columnIndex, Calendar cal) { throw notSupported(); }
    public Time getTime(int columnIndex, Calendar cal) { throw notSupported(); }
    public Timestamp getTimestamp(int columnIndex, Calendar cal) { throw notSupported(); }
    /**
     * Streamed reads are refused; values are read whole through getData.
     */
    public InputStream getAsciiStream(int columnIndex) { throw notSupported(); }
    @Deprecated public InputStream getUnicodeStream(int columnIndex) { throw notSupported(); }
    public InputStream getBinaryStream(int columnIndex) { throw notSupported(); }
    public Reader getCharacterStream(int columnIndex) { throw notSupported(); }
    public Reader getNCharacterStream(int columnIndex) { throw notSupported(); }
    /**
     * The forms of getObject that take a type map or a target class are refused; the plain forms
     * return the stored object.
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) { throw notSupported(); }
    public <T> T getObject(int columnIndex, Class<T> type) { throw notSupported(); }
    /**
     * Reference, large-object, URL, row id and XML reads are refused, as SCallableStatement
     * refuses the matching types for output parameters.
     */
    public Ref getRef(int columnIndex) { throw notSupported(); }
    public Blob getBlob(int columnIndex) { throw notSupported(); }
    public Clob getClob(int columnIndex) { throw notSupported(); }
    public NClob getNClob(int columnIndex) { throw notSupported(); }
    public URL getURL(int columnIndex) { throw notSupported(); }
    public RowId getRowId(int columnIndex) { throw notSupported(); }
    public SQLXML getSQLXML(int columnIndex) { throw notSupported(); }
    /**
     * The label forms refuse the same way without resolving the label, so an unknown label still
     * gets the not-supported error.
     */
    @Deprecated public BigDecimal getBigDecimal(String columnLabel, int scale) { throw notSupported(); }
    public Date getDate(String columnLabel, Calendar cal) { throw notSupported(); }
    public Time getTime(String columnLabel, Calendar cal) { throw notSupported(); }
    public Timestamp getTimestamp(String columnLabel, Calendar cal) { throw notSupported(); }
    public InputStream getAsciiStream(String columnLabel) { throw notSupported(); }
    @Deprecated public InputStream getUnicodeStream(String columnLabel) { throw notSupported(); }
    public InputStream getBinaryStream(String columnLabel) { throw notSupported(); }
    public Reader getCharacterStream(String columnLabel) { throw notSupported(); }
    public Reader getNCharacterStream(String columnLabel) { throw notSupported(); }
    public Object getObject(String columnLabel, Map<String, Class<?>> map) { throw notSupported(); }
    public <T> T getObject(String columnLabel, Class<T> type) { throw notSupported(); }
    public Ref getRef(String columnLabel) { throw notSupported(); }
    public Blob getBlob(String columnLabel) { throw notSupported(); }
    public Clob getClob(String columnLabel) { throw notSupported(); }
    public NClob getNClob(String columnLabel) { throw notSupported(); }
    public URL getURL(String columnLabel) { throw notSupported(); }
    public RowId getRowId(String columnLabel) { throw notSupported(); }
    public SQLXML getSQLXML(String columnLabel) { throw notSupported(); }
    /**
     * Row editing is refused with the read-only message, in line with CONCUR_READ_ONLY from
     * getConcurrency.
     */
    public void insertRow() { throw readOnly(); }
    public void updateRow() { throw readOnly(); }
    public void deleteRow() { throw readOnly(); }
    public void refreshRow() { throw readOnly(); }
    public void cancelRowUpdates() { throw readOnly(); }
    public void moveToInsertRow() { throw readOnly(); }
    public void moveToCurrentRow() { throw readOnly(); }
    /**
     * Each update by index is refused without checking the index or whether the set is closed.
     */
    public void updateNull(int columnIndex) { throw readOnly(); }
    public void updateBoolean(int columnIndex, boolean x) { throw readOnly(); }
    public void updateByte(int columnIndex, byte x) { throw readOnly(); }
    public void updateShort(int columnIndex, short x) { throw readOnly(); }
    public void updateInt(int columnIndex, int x) { throw readOnly(); }
    public void updateLong(int columnIndex, long x) { throw readOnly(); }
    public void updateFloat(int columnIndex, float x) { throw readOnly(); }
    public void updateDouble(int columnIndex, double x) { throw readOnly(); }
    public void updateBigDecimal(int columnIndex, BigDecimal x) { throw readOnly(); }
    public void updateString(int columnIndex, String x) { throw readOnly(); }
    public void updateNString(int columnIndex, String x) { throw readOnly(); }
    public void updateBytes(int columnIndex, byte[] x) { throw readOnly(); }
    public void updateDate(int columnIndex, Date x) { throw readOnly(); }
    public void updateTime(int columnIndex, Time x) { throw readOnly(); }
    public void updateTimestamp(int columnIndex, Timestamp x) { throw readOnly(); }
    public void updateObject(int columnIndex, Object x) { throw readOnly(); }
    public void updateObject(int columnIndex, Object x, int scaleOrLength) { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x, int length) { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x) { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x, int length) { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x) { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x, int length) { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x, long length) { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x) { throw readOnly(); }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) { throw readOnly(); }
    public void updateNCharacterStream(int columnIndex, Reader x) { throw readOnly(); }
    public void updateRef(int columnIndex, Ref x) { throw readOnly(); }
    public void updateBlob(int columnIndex, Blob x) { throw readOnly(); }
    public void updateBlob(int columnIndex, InputStream x, long length) { throw readOnly(); }
    public void updateBlob(int columnIndex, InputStream x) { throw readOnly(); }
    public void updateClob(int columnIndex, Clob x) { throw readOnly(); }
    public void updateClob(int columnIndex, Reader x, long length) { throw readOnly(); }
    public void updateClob(int columnIndex, Reader x) { throw readOnly(); }
    public void updateNClob(int columnIndex, NClob x) { throw readOnly(); }
    public void updateNClob(int columnIndex, Reader x, long length) { throw readOnly(); }
    public void updateNClob(int columnIndex, Reader x) { throw readOnly(); }
    public void updateArray(int columnIndex, Array x) { throw readOnly(); }
    public void updateRowId(int columnIndex, RowId x) { throw readOnly(); }
    public void updateSQLXML(int columnIndex, SQLXML x) { throw readOnly(); }
    /**
     * Each update by label is refused the same way, without looking the label up.
     */
    public void updateNull(String columnLabel) { throw readOnly(); }
    public void updateBoolean(String columnLabel, boolean x) { throw readOnly(); }
    public void updateByte(String columnLabel, byte x) { throw readOnly(); }
    public void updateShort(String columnLabel, short x) { throw readOnly(); }
    public void updateInt(String columnLabel, int x) { throw readOnly(); }
    public void updateLong(String columnLabel, long x) { throw readOnly(); }
    public void updateFloat(String columnLabel, float x) { throw readOnly(); }
    public void updateDouble(String columnLabel, double x) { throw readOnly(); }
    public void updateBigDecimal(String columnLabel, BigDecimal x) { throw readOnly(); }
    public void updateString(String columnLabel, String x) { throw readOnly(); }
    public void updateNString(String columnLabel, String x) { throw readOnly(); }
    public void updateBytes(String columnLabel, byte[] x) { throw readOnly(); }
    public void updateDate(String columnLabel, Date x) { throw readOnly(); }
    public void updateTime(String columnLabel, Time x) { throw readOnly(); }
    public void updateTimestamp(String columnLabel, Timestamp x) { throw readOnly(); }
    public void updateObject(String columnLabel, Object x) { throw readOnly(); }
    public void updateObject(String columnLabel, Object x, int scaleOrLength) { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x, int length) { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x) { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x, int length) { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x) { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x, int length) { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x, long length) { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x) { throw readOnly(); }
    public void updateNCharacterStream(String columnLabel, Reader x, long length) { throw readOnly(); }
    public void updateNCharacterStream(String columnLabel, Reader x) { throw readOnly(); }
    public void updateRef(String columnLabel, Ref x) { throw readOnly(); }
    public void updateBlob(String columnLabel, Blob x) { throw readOnly(); }
    public void updateBlob(String columnLabel, InputStream x, long length) { throw readOnly(); }
    public void updateBlob(String columnLabel, InputStream x) { throw readOnly(); }
    public void updateClob(String columnLabel, Clob x) { throw readOnly(); }
    public void updateClob(String columnLabel, Reader x, long length) { throw readOnly(); }
    public void updateClob(String columnLabel, Reader x) { throw readOnly(); }
    public void updateNClob(String columnLabel, NClob x) { throw readOnly(); }
    public void updateNClob(String columnLabel, Reader x, long length) { throw readOnly(); }
    public void updateNClob(String columnLabel, Reader x) { throw readOnly(); }
    public void updateArray(String columnLabel, Array x) { throw readOnly(); }
    public void updateRowId(String columnLabel, RowId x) { throw readOnly(); }
    public void updateSQLXML(String columnLabel, SQLXML x) { throw readOnly(); }
}
