/*
 * Creates JDBC 4 environments and owns the logger that environments, and through them connections,
 * use. The logger is a lambda looking up the driver's named logger, and the messages object is one
 * static instance.
 */
package com.amazon.redshift.core;

import com.amazon.dsi.core.interfaces.*;
import com.amazon.redshift.core.jdbc4.PGJDBC4Environment;
import com.amazon.redshift.exceptions.PGJDBCMessages;
import com.amazon.support.ILogger;
import com.amazon.support.exceptions.ErrorException;

import java.util.logging.Logger;

public class PGJDBCDriver implements IDriver
{
    public static final PGJDBCMessages s_PostgreSQLMessages = new PGJDBCMessages();
    final ILogger m_log = () -> Logger.getLogger("com.amazon.redshift");

    public IEnvironment createEnvironment() throws ErrorException { return new PGJDBC4Environment(this); }
}
