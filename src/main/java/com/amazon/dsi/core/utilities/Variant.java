/*
 * Holds a property value; the type argument is not stored, and each getter casts the value, so
 * another class throws ClassCastException.
 */
package com.amazon.dsi.core.utilities;

public class Variant
{
    private final Object m_value;

    public Variant(int type, Object value)
    {
        m_value = value;
    }

    public String getString() { return (String) m_value; }
    public char getChar() { return (Character) m_value; }
}
