/*
 * Abstract JDBC 4 object factory whose protected constructor lets only subclasses create it.
 */
package com.amazon.jdbc.jdbc4;

import com.amazon.jdbc.common.JDBCObjectFactory;

public abstract class JDBC4ObjectFactory extends JDBCObjectFactory
{
    protected JDBC4ObjectFactory()
    {
    }
}
