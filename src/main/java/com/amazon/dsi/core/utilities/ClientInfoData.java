/*
 * One client info property: its name, maximum length, default and description are fixed, and only
 * m_value changes, starting equal to the default.
 */
package com.amazon.dsi.core.utilities;

public class ClientInfoData
{
    public final String m_name;
    public final int m_maxLength;
    public final String m_defaultValue;
    public final String m_description;
    public String m_value;

    public ClientInfoData(String name, int maxLength, String defaultValue, String description)
    {
        m_name = name;
        m_maxLength = maxLength;
        m_defaultValue = defaultValue;
        m_description = description;
        m_value = defaultValue;
    }
}
