package com.amazon.redshift.core.jdbc4;

import com.amazon.jdbc.common.JDBCObjectFactory;
import com.amazon.jdbc.jdbc4.JDBC4AbstractDataSource;
import com.amazon.redshift.PGInfo;
import com.amazon.redshift.core.PGCoreUtils;

import java.util.Properties;

/**
 * Concrete subclasses come from this type; it supplies the subprotocol matching, the Language
 * property and the object factory.
 */
public abstract class PGJDBC4DataSource extends JDBC4AbstractDataSource
{    
    private String m_language = null;
    // connection url specifies open source subprotocol
    protected boolean m_isUsingOpenSourceSubProtocol = false;
    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.jdbc4.JDBC4AbstractDataSource#acceptsSubProtocol(java.lang.String)
     */
    @Override
    protected boolean acceptsSubProtocol(String subProtocolName)
    {                   
        boolean isSubProtocolAccepted = false;
        String subProtocols[] = getSubProtocols();
        // A null subprotocol list means no subprotocol is accepted, and the open-source flag is
        // left unchanged.
        if (null == subProtocols)
        {
            return isSubProtocolAccepted;
        }
        // The flag is set before matching and is read by parseSubName, so acceptsSubProtocol must
        // run first. A null name throws a NullPointerException here.
        m_isUsingOpenSourceSubProtocol = subProtocolName.equals("postgresql");
        // For the datasource classes, see if the subprotocol specified is used by this implementation.
        for (int i = 0; isSubProtocolAccepted == false && i < subProtocols.length; i++)
        {
            // The loop stops at the first exact, case-sensitive match.
            isSubProtocolAccepted = subProtocolName.equals(subProtocols[i]);
        }
        return isSubProtocolAccepted;
    }

    // Specific getters and setters for the property Language
    public String getLanguage()
    {
        return m_language;
    }

    public void setLanguage(String language)
    {
        this.m_language = language;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.jdbc4.JDBC4AbstractDataSource#createJDBCObjectFactory()
     */
    @Override
    protected JDBCObjectFactory createJDBCObjectFactory()
    {
        return new PGJDBC4ObjectFactory();
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.jdbc4.JDBC4AbstractDataSource#getProperties()
     */
    @Override
    protected Properties getProperties()
    {
        Properties props = super.getProperties();

        // Language is added only when set, because Properties rejects null values.
        if (null != m_language)
        {
            props.put("Language", m_language);
        }

        return props;
    }

    /*
     * (non-Javadoc)
     * @see com.amazon.jdbc.jdbc4.JDBC4AbstractDataSource#getSubProtocol()
     */
    @Override
    public String getSubProtocol()
    {
        // This returns null, so no single subprotocol is reported; matching uses the list from
        // getSubProtocols.
        return null;
    }
    
    
    
    /**
     * @param subname
     *            The subname
     * @param properties
     *            The driver properties
     * @return True if the subname has valid format, false otherwise
     */
    @Override
    protected boolean parseSubName(String subname, Properties properties)
    {
        // The result depends on m_isUsingOpenSourceSubProtocol from the last acceptsSubProtocol
        // call.
        return PGCoreUtils.parseSubName(subname, properties, m_isUsingOpenSourceSubProtocol);
    }
    
    private String[] getSubProtocols(){
        return PGInfo.PG_SUBPROTOCOL_NAME;
    }
}
