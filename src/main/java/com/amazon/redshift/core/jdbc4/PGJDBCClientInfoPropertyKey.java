/*
 * Holds the key name used for the custom client info property.
 */
package com.amazon.redshift.core.jdbc4;

public class PGJDBCClientInfoPropertyKey 
{
	public static final String PG_CUSTOM_CLIENT_INFO = "CUSTOM_CLIENT_INFO";
}
