package com.jalnovel.optical.sm.utils;

/**
 * AlarmId is an Id with an additional element for the category.
 * <p>
 */

public class AlarmId
    extends Id
{
    private String almClass;
    /**
     * Constructs an Id from a String, optionally followed by a comma and the alarm class.
     */
    public AlarmId( String value )
    {
        // The superclass constructor is assumed to call the overridden parse, which is how a
        // trailing ",class" gets split off.
        super( value );
    }

    /**
     * Constructs a Id given valid unit name and almClass name.
     * @param unit is the unit string
     * @param aClass is the alarm class
     */
    public AlarmId( String unit, String aClass )
    {
        // Set before parsing because parse is overridden here; a comma in the unit would overwrite
        // this class with the text after it.
        almClass=aClass;
        super.parse( unit );
    }

    /**
     * Constructs a Id given valid unit name and almClass name.
     * @param aUnit is the unit string
     * @param aClass is the alarm class
     */
    public AlarmId( String aUnit, String aClass,
                       boolean aShelfId, boolean aIsShelfAccountingIdSupported )
    {
        almClass=aClass;
        super.parse( aUnit, aShelfId, aIsShelfAccountingIdSupported );
    }

    /**
     * parses the passed in value into the Id and the almclass name
     */
    protected void parse( String aValue )
    {
        // Splits on the first comma only, so a class containing commas stays whole, e.g. "1-3,a,b"
        // gives unit "1-3" and class "a,b".
        final int comma = aValue.indexOf(','); 
        if ( comma != -1 )
        {
            almClass = aValue.substring(comma+1 );
            super.parse(aValue.substring(0,comma ) );
        }
        else
        {
            super.parse( aValue );
        }
    }

    /**
     * @return the AlarmClass for this Id
     */
    public String getAlarmClass()
    {
        return almClass;
    }
}
