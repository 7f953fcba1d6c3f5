/*
 * Base environment that takes the driver's logger when created and hands it to each connection
 * through getLog.
 */
package com.amazon.redshift.core;

import com.amazon.dsi.core.interfaces.IEnvironment;
import com.amazon.support.ILogger;
import com.amazon.support.exceptions.ErrorException;

public abstract class PGJDBCEnvironment implements IEnvironment
{
    private final ILogger m_log;

    public PGJDBCEnvironment(PGJDBCDriver driver) throws ErrorException
    {
        m_log = driver.m_log;
    }

    public ILogger getLog() { return m_log; }
}
