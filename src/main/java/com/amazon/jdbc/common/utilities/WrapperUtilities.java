/*
 * Implements the JDBC wrapper checks and a reflective adapter. isWrapperFor and unwrap only test
 * and cast the object itself, with no chain of wrapped objects. wrap builds a dynamic proxy of the
 * interface that forwards each call, by name and parameter types, to the object's own public
 * method.
 */
package com.amazon.jdbc.common.utilities;

import java.lang.reflect.*;
import java.sql.*;

public final class WrapperUtilities
{
    public static boolean isWrapperFor(Class<?> iface, Object wrapper) { return iface.isInstance(wrapper); }

    public static <T> T unwrap(Class<T> iface, Object wrapper) throws SQLException
    {
        if (iface.isInstance(wrapper))
            return iface.cast(wrapper);
        throw new SQLException(wrapper.getClass().getName() + " does not wrap " + iface.getName() + ".");
    }

    /**
     * The JDBC interface over an object that has the methods it offers of it: the others are
     * refused with SQLFeatureNotSupportedException.
     */
    public static <T> T wrap(Class<T> iface, Object wrapper)
    {
        return iface.cast(Proxy.newProxyInstance(WrapperUtilities.class.getClassLoader(), new Class<?>[] { iface }, (proxy, method, args) ->
        {
            try
            {
                // getMethod searches only public methods, inherited ones included, so a private or
                // protected method with the same signature still counts as absent.
                return wrapper.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(wrapper, args);
            }
            catch (NoSuchMethodException e)
            {
                throw new SQLFeatureNotSupportedException(method.getName() + " is not supported.");
            }
            catch (InvocationTargetException e)
            {
                // Rethrows what the target method threw rather than the reflection wrapper, so
                // callers see the target's own exception.
                throw e.getCause();
            }
        }));
    }
}
