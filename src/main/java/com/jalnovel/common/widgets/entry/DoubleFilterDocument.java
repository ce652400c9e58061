package com.jalnovel.common.widgets.entry;

/**
 * A filter document for a decimal number within a range, with a limited number of decimal places.
 */
public class DoubleFilterDocument extends FilterDocument
{
    private static final long serialVersionUID = 1L;

    /**
     * -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double.
     */
    private double minValue = -Double.MAX_VALUE;

    private double maxValue = Double.MAX_VALUE;

    private boolean positiveOnly = false;

    /** Maximum number of decimal places; negative for no limit. */
    private int decPlaces = -1;

    public void setMinValue( double minValue )
    {
        this.minValue = minValue;
    }

    public void setMaxValue( double maxValue )
    {
        this.maxValue = maxValue;
    }

    public void setPositiveOnly( boolean positiveOnly )
    {
        this.positiveOnly = positiveOnly;
    }

    public void setDecPlaces( int decPlaces )
    {
        this.decPlaces = decPlaces;
    }

    @Override
    protected boolean isAccepted( char c )
    {
        return Character.isDigit( c ) || c == '.' || ( c == '-' && !positiveOnly );
    }

    /**
     * A partial number is accepted while more digits can still bring it into the range: a positive
     * value must not pass the maximum, a negative one must not pass the minimum.
     */
    @Override
    protected boolean isValidResult( String result )
    {
        String text = result.trim();
        int point = text.indexOf( '.' );
        // Too many digits after the point are refused: with 2 places, "1.23" passes and "1.234"
        // does not.
        if ( point >= 0 && decPlaces >= 0 && text.length() - point - 1 > decPlaces )
        {
            return false;
        }
        // Beginnings that Double.parseDouble rejects are let through so that typing can go on.
        if ( text.length() == 0 || "-".equals( text ) || ".".equals( text ) || "-.".equals( text ) )
        {
            return true;
        }
        try
        {
            double value = Double.parseDouble( text );
            // Only the bound on the value's own side is checked: with minValue 10, "5" passes
            // because "50" may follow.
            return value >= 0 ? value <= maxValue : value >= minValue;
        }
        catch ( NumberFormatException e )
        {
            return false;
        }
    }
}
