package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This bean represents a list of information characteristics attached to a given element.
 * <p>
 * An attribute could be for example "color", "size" or "length".
 */
public class AttributeList
{
    private final ArrayList<Attribute> _attributeList;
    /**
     * The string form is built as attributes are added. Attributes put straight into the list from
     * getAttributeList never appear in toString.
     */
    private final StringBuilder _attributeListToStringValue = new StringBuilder();


    /**
     * Constructor
     */
    public AttributeList()
    {
        this( 10 );
    }


    /**
     * Constructor.
     */
    public AttributeList( final int size )
    {
        super();
        _attributeList = new ArrayList<Attribute>( size );
    }


    /**
     * Adds an attribute. It is composed of a key and a value.
     * <p>
     * For example key="color" , value="red" or key="size" , value="large".
     *
     * @param attribute the characteristic to add
     */
    public void addAttribute( final Attribute attribute )
    {
        _attributeListToStringValue.append( attribute.toString() );
        // Each Attribute string already ends in a newline, so entries are separated by a blank
        // line.
        _attributeListToStringValue.append( "\n" );
        _attributeList.add( attribute );
    }


    /**
     * Adds an attribute. It is composed of a key and a value.
     * <p>
     * For example key="color" , value="red" or key="size" , value="large".
     *
     * @param key   a name for the characteristic
     * @param value a value for the characteristic
     */
    public void addAttribute( final String key, final String value )
    {
        addAttribute( new Attribute( key, value ) );
    }


    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * null and is an <code>AttributeList</code> object whose attributes match those of this list, one by one, as
     * decided by <code>Attribute.attributeEquals</code>.
     *
     * @param object the object to compare this Attributelist against.
     *
     * @return <code>true</code> if the AttributeList are equal; <code>false</code> otherwise.
     */
    @Override
    public boolean equals( Object object )
    {
        if ( object instanceof AttributeList )
        {
            return attributeListEquals( (AttributeList) object );
        }
        return false;
    }


    /**
     * Returns a list view of this AttributeList.
     *
     * @return a list view of this AttributeList
     */
    public ArrayList<Attribute> getAttributeList()
    {
        // Returns the live list, not a copy; changes made through it bypass the cached toString
        // text.
        return _attributeList;
    }


    /**
     * Get the attribute corresponding to a given key. Returns the FIRST Attribute matching the key.
     */
    public Attribute getAttribute( final String key )
    {
        // Returns null when no attribute has the key, so callers that chain getValue need the key
        // to be present.
        for ( final Attribute attribute : _attributeList )
        {
            if ( attribute.getKey().equals( key ) )
            {
                return attribute;
            }
        }
        return null;
    }


    /**
     * Returns a String view of this AttributeList, which is the concatenation of String value of every Attribute in this
     * AttributeList.
     *
     * @return a String view of this AttributeList
     */
    @Override
    public String toString()
    {
        return _attributeListToStringValue.toString();
    }


    /**
     * Constructor. <br>
     * Adds the specified attribute in the AttributeList
     *
     * @param attribute Attribute to be added in the AttributeList
     */
    public AttributeList( final Attribute attribute )
    {
        this( 10 );
        addAttribute( attribute );
    }


    /**
     * Compares this AttributeList to the specified AttributeList. The result is <code>true</code> if both lists have
     * the same size and their attributes match one by one, as decided by <code>Attribute.attributeEquals</code>.
     *
     * @param object the AttributeList to compare this list against.
     *
     * @return <code>true</code> if the AttributeList are equal; <code>false</code> otherwise.
     */
    public boolean attributeListEquals( AttributeList object )
    {
        // Order matters: attributes are paired by position. The wildcards of attributeEquals apply
        // from this list's side, so a.attributeListEquals(b) may differ from
        // b.attributeListEquals(a).
        if ( this._attributeList.size() == object.getAttributeList().size() )
        {
            final Iterator<Attribute> localAttributeListIterator_ = this._attributeList.iterator();
            final Iterator<Attribute> attributeListIterator_ = object.getAttributeList().iterator();

            while ( localAttributeListIterator_.hasNext() && attributeListIterator_.hasNext() )
            {
                if ( !localAttributeListIterator_.next().attributeEquals( attributeListIterator_.next() ) )
                {
                    return false;
                }
            }

            return true;
        }

        return false;
    }


    /**
     * Get the attribute corresponding to a given INDEX.
     */
    public Attribute getAttribute( final int index )
    {
        // This is a position in the list, not the INDEX attribute. An index out of range throws
        // IndexOutOfBoundsException.
        return _attributeList.get( index );
    }


    /**
     * Get attribute index by a given Key.
     */
    public int getAttributeIndex( final String key )
    {
        int i = 0;
        for ( final Attribute attribute : _attributeList )
        {
            if ( attribute.getKey().equals( key ) )
            {
                return i;
            }
            i++;
        }
        // 0 is also returned when the key is missing, which cannot be told apart from a match at
        // the first position.
        return 0;
    }
}
