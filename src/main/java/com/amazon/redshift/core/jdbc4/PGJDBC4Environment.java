package com.amazon.redshift.core.jdbc4;

import com.amazon.dsi.core.interfaces.IConnection;
import com.amazon.redshift.core.PGJDBCDriver;
import com.amazon.redshift.core.PGJDBCEnvironment;
import com.amazon.support.LogUtilities;
import com.amazon.support.exceptions.ErrorException;

/**
 * The JDBC4 environment implementation for Redshift driver.
 */
public class PGJDBC4Environment extends PGJDBCEnvironment
{
    public PGJDBC4Environment(PGJDBCDriver driver) throws ErrorException
    {
        super(driver);
    }

    @Override
    public void close()
    {
        // Only logs entry. This class releases nothing itself on close.
        LogUtilities.logFunctionEntrance(getLog());
    }

    @Override
    public IConnection createConnection() throws ErrorException
    {
        // Each call returns a new PGJDBC4Connection bound to this environment, so the client info
        // property is loaded.
        LogUtilities.logFunctionEntrance(getLog());

        return new PGJDBC4Connection(this);
    }
}
