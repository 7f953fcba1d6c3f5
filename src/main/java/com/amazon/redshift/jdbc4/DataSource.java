package com.amazon.redshift.jdbc4;

import com.amazon.jdbc.common.AbstractDataSource;
import com.amazon.redshift.core.PGCoreUtils;
import com.amazon.redshift.core.jdbc4.PGJDBC4DataSource;

import java.util.Properties;

/**
 * This class holds Redshift specific implementations of the methods in {@link javax.sql.DataSource}.
 */
public class DataSource extends PGJDBC4DataSource
{
    static
    {
        // Runs once at class load, so the driver's class name is registered before any instance of
        // this data source exists.
        AbstractDataSource.initialize(Driver.class.getName());
    }

    @Override
    protected boolean parseSubName(String subname, Properties props)
    {
        return PGCoreUtils.parseSubName(subname, props, m_isUsingOpenSourceSubProtocol);
    }
}
