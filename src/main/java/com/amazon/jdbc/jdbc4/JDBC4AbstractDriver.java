/*
 * Returns the logger named com.amazon, which by logging name hierarchy is the parent of the
 * driver's own named logger.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.jdbc.common.AbstractDriver;

import java.util.logging.Logger;

public abstract class JDBC4AbstractDriver extends AbstractDriver
{
    public Logger getParentLogger() { return Logger.getLogger("com.amazon"); }
}
