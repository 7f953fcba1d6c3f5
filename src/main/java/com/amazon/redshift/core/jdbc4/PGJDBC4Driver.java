/*
 * Abstract JDBC4 driver that decides which URL sub-protocols it accepts, records whether the open
 * source "postgresql" name was given, and supplies the factory that builds this package's JDBC
 * objects.
 */
package com.amazon.redshift.core.jdbc4;

import com.amazon.jdbc.common.JDBCObjectFactory;
import com.amazon.jdbc.jdbc4.JDBC4AbstractDriver;
import com.amazon.redshift.PGInfo;

import java.util.Properties;

/**
 * The driver for JDBC4.
 */
public abstract class PGJDBC4Driver extends JDBC4AbstractDriver
{
	//Set when the connection URL uses the open source "postgresql" sub-protocol
	protected boolean m_isUsingOpenSourceSubProtocol = false;

	@Override
	protected boolean acceptsSubProtocol(String givenSubProtocol)
	{   
		boolean result = false;
		String subProtocol[] = this.getSubProtocols();

		if(null == subProtocol)
		{
			return false;
		}

		int i = 0;
		// Recorded before the list is scanned, so the flag is updated on every call even when the
		// sub-protocol is then rejected; a null argument throws here.
		m_isUsingOpenSourceSubProtocol = givenSubProtocol.equals("postgresql");

		// Linear, case-sensitive scan that stops at the first exact match; a null list from
		// getSubProtocols has already returned false above.
		while(false == result && i < subProtocol.length)
		{
			result = givenSubProtocol.equals(subProtocol[i]);
			i++;
		}

		return result;
	}

	@Override
	protected JDBCObjectFactory createJDBCObjectFactory()
	{
		return new PGJDBC4ObjectFactory();
	}

	@Override
	protected boolean parseSubName(String subname, Properties props) 
	{
		return false;
	}

	private String[] getSubProtocols()
	{
		return PGInfo.PG_SUBPROTOCOL_NAME;
	}

	@Override
	public String getSubProtocol() 
	{	  
		return null;
	}
}
