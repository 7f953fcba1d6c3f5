/*
 * Driver entry point that AbstractDriver.initialize creates by reflection and asks for the one
 * shared environment.
 */
package com.amazon.dsi.core.interfaces;

import java.sql.SQLException;

public interface IDriver
{
    IEnvironment createEnvironment() throws SQLException;
}
