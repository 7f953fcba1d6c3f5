package com.amazon.redshift.jdbc4;

import com.amazon.dsi.core.interfaces.IConnection;
import com.amazon.jdbc.jdbc4.S4Connection;
import com.amazon.redshift.client.interfaces.Notification;
import com.amazon.redshift.core.NotifiedConnection;
import com.amazon.redshift.core.PGCoreUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * S4 support class for Notification mechanism.
 */
public class S4NotifiedConnection extends S4Connection implements NotifiedConnection {
	/**
	 * To construct.
	 * 
	 * @param conn
	 *            IConnection
	 * @param url
	 *            Original JDBC URL.
	 * @throws SQLException
	 */
	public S4NotifiedConnection(IConnection conn, String url) throws SQLException {
		super(conn, url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.redshift.core.NotifiedConnection#getNotifications()
	 */
	@Override
	public List<Notification> getNotifications() {
		// Notifications are read through the connection's warning listener on each call; this
		// class holds none itself.
		return PGCoreUtils.getNotifications(getWarningListener());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.amazon.redshift.core.NotifiedConnection#clearNotifications()
	 */
	@Override
	public void clearNotifications() {
		// Clears through the same listener that getNotifications reads from, so both methods act
		// on the same notifications.
		PGCoreUtils.clearNotifications(getWarningListener());
	}
}
