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
            // Registration runs at class load; a failure is only printed to stderr, so loading
            // this class never throws from here.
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
        // Renaming runs after parsing, so properties taken from the URL are renamed too.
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
        Map<String, String> toPermuteKeys = PGJDBCPropertyKey.getKeysToBeRenamed();
        for(Map.Entry<String, String> currentPermutation: toPermuteKeys.entrySet())
        {
            String permutationKey = currentPermutation.getKey();
            String permutationValue = currentPermutation.getValue();
            // Any value already under the target name is dropped, even when the source key is
            // absent; removing it after the copy would erase the moved value.
            if(props.containsKey(permutationValue))
            {
                props.remove(permutationValue);
            }
            if (props.containsKey(permutationKey))
            {
                String value = props.getProperty(permutationKey);
                props.setProperty(permutationValue, value);
                props.remove(permutationKey);
            }
        }
    }
}
