/*
 * Gives the channel, payload and sending process of a server notification.
 */
package com.amazon.redshift.client.interfaces;

public interface Notification
{
    String getChannel();
    String getPayload();
    int getProcessId();
}
