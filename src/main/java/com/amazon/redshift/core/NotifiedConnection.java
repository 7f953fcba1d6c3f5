/*
 * A connection that can list the notifications it has received and drop them.
 */
package com.amazon.redshift.core;

import com.amazon.redshift.client.interfaces.Notification;

import java.util.List;

public interface NotifiedConnection
{
    List<Notification> getNotifications();
    void clearNotifications();
}
