/*
 * Registers the driver when the class loads, and turns the URL subname into connection properties,
 * then moves each value from a source key to its target key given by a rename map.
 */
package com.amazon.redshift.jdbc4;

import com.amazon.jdbc.common.AbstractDriver;
import com.amazon.redshift.core.PGCoreUtils;
import com.amazon.redshift.core.PGJDBCDriver;
import com.amazon.redshift.core.PGJDBCPropertyKey;
import com.amazon.redshift.core.jdbc4.PGJDBC4Driver;

import java.util.Map;
import java.util.Properties;

public class Driver extends PGJDBC4Driver
{
    static
    {
        try {
            // If registration throws, only the message goes to standard error, so class loading
            // still completes but the driver stays unregistered.
            AbstractDriver.initialize(new Driver(), PGJDBCDriver.class.getName());
        }
        catch (Exception e)
        {
            // Could not register the driver.
            System.err.println(e.getLocalizedMessage());
        }
    }

    @Override
    protected boolean parseSubName(String subname, Properties props)
    {
        boolean isEnableParseUrl = PGCoreUtils.parseSubName(subname, props, m_isUsingOpenSourceSubProtocol);
        // Renaming runs after parsing so that keys taken from the URL are moved too.
        renameProperties(props);
        return isEnableParseUrl;
    }

	/**
     *  Rename properties to another property names
     *  
     * @param props Properties
     */
    private void renameProperties(Properties props)
    {
        Map<String, String> keysToRename = PGJDBCPropertyKey.getKeysToBeRenamed();
        for(Map.Entry<String, String> renaming: keysToRename.entrySet())
        {
            String sourceKey = renaming.getKey();
            String targetKey = renaming.getValue();
            // The target is cleared first, so it ends up holding the source's value or nothing.
            // For example, {a=1, b=2} with a renamed to b gives {b=1}, while {b=2} alone gives {}.
            if(props.containsKey(targetKey))
            {
                props.remove(targetKey);
            }
            if (props.containsKey(sourceKey))
            {
                String value = props.getProperty(sourceKey);
                props.setProperty(targetKey, value);
                props.remove(sourceKey);
            }
        }
    }
}
