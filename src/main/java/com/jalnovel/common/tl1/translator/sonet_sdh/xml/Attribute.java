package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * This bean represents an attribute, which is the part of an element describing a characteristic of the
 * element, for example, its name, color or size.
 */
public class Attribute
{
    // attributes used to translate TL1
    public static final String TL1_TYPE = "TL1_TYPE";
    public static final String TL1_TERM_KEY = "TL1_TERM_KEY";
    public static final String TARGET_RULE_TYPE = "TARGET_RULE_TYPE";
    public static final String INDEX = "INDEX";

    // attribute values
    public static final String ANYNUMBER = "ANYNUMBER";
    public static final String FORMULA = "FORMULA";
    public static final String UNKNOWN = "UNKNOWN";

    // formula attributes
    public static final String TYPE = "TYPE";
    public static final String STRING = "String";

    public static final String IS_TRANSLATION_NEEDED = "IS_TRANSLATION_NEEDED";
    public static final String TRUE = "true";

    public static final String VARIABLE_NAME = "VARIABLE_NAME";


    private final String _key;
    private final String _value;


    /**
     * Constructor.
     *
     * @param key  a name for the characteristic
     * @param data a value for the characteristic
     */
    public Attribute( final String key, final String data )
    {
        _key = key;
        _value = data;
    }


    /**
     * Returns the name of this characteristic.
     */
    public String getKey()
    {
        return _key;
    }


    /**
     * Returns the value of this characteristic.
     */
    public String getValue()
    {
        return _value;
    }


    /**
     * Returns a string view of this attribute.
     */
    @Override
    public String toString()
    {
        // Compared by reference. Only a key that is the same String object as ANYNUMBER or INDEX,
        // such as an equal literal (Java interns literals), prints as a bare newline.
        if ( ( _key == Attribute.ANYNUMBER ) || ( _key == Attribute.INDEX ) )
        {
            return "\n";
        }

        final StringBuilder s = new StringBuilder();
        s.append( _key );
        s.append( " := " );
        s.append( _value );
        return s.toString().trim() + "\n";
    }


    /**
     * Compares two objects of Attribute. This method returns true if the two objects (this and object) represents the same
     * information, if the given attribute has UNKNOWN as its key and the same value, or if this attribute has ANYNUMBER
     * as its key.
     *
     * @param object the reference object with which to compare
     *
     * @return true if this object is the same as the object argument, otherwise false
     */
    @Override
    public boolean equals( Object object )
    {
        // instanceof returns false if object is null
        if ( object instanceof Attribute )
        {
            // The match is not symmetric. An UNKNOWN key counts only on the argument and ANYNUMBER
            // only on this attribute, so a.equals(b) can differ from b.equals(a).
            final Attribute att = (Attribute) object;
            if ( att.getKey().equals( _key ) && att.getValue().equals( _value ) )
            {
                return true;
            }
            if ( att.getKey().equals( Attribute.UNKNOWN ) && att.getValue().equals( _value ) )
            {
                return true;
            }
            if ( getKey().equals( Attribute.ANYNUMBER ) )
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Return true if the values are the same
     *
     * @param p_attribute
     */
    public boolean valueEquals( Attribute p_attribute )
    {
        // Null-safe on the two values, but p_attribute itself must not be null.
        return java.util.Objects.equals( this._value, p_attribute.getValue() );
    }


    /**
     * Returns true if the given attribute matches this one, allowing for unspecified keys and values
     *
     * @param object
     *
     * @return true if the attributes match
     */
    public boolean attributeEquals( Attribute object )
    {
        // Adds wildcards beyond equals. An INDEX key on the argument, TYPE=FORMULA on this
        // attribute, or an ANYNUMBER value here paired with an all-digit value there all match.
        // Like equals, it is not symmetric.
        final boolean EQUAL = true;

        if ( object.getKey().equals( _key ) && object.getValue().equals( _value ) )
        {
            return EQUAL;
        }

        // check for unknown and unspecified value
        if ( object.getKey().equals( Attribute.UNKNOWN ) && object.getValue().equals( _value ) )
        {
            return EQUAL;
        }

        // check for unspecified keys
        if ( object.getKey().equals( Attribute.INDEX ) )
        {
            return EQUAL;
        }

        if ( getKey().equals( Attribute.ANYNUMBER ) )
        {
            return EQUAL;
        }

        if ( getKey().equals( Attribute.TYPE ) && getValue().equals( Attribute.FORMULA ) )
        {
            return EQUAL;
        }

        if ( getValue().equals( ANYNUMBER ) && object.isValueNumber() )
        {
            return EQUAL;
        }

        return !EQUAL;
    }


    /**
     * True only when every character is a digit, so "-1" and "2.5" fail while an empty value
     * passes.
     */
    protected boolean isValueNumber()
    {
        final char[] ch = getValue().toCharArray();
        for ( int i = 0; i < ch.length; i++ )
        {
            if ( !Character.isDigit( ch[i] ) )
            {
                return false;
            }
        }
        return true;
    }

}
