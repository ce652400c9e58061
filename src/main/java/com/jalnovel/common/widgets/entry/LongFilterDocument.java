package com.jalnovel.common.widgets.entry;

/**
 * A filter document for a whole number within a range.
 */
public class LongFilterDocument extends FilterDocument
{
    private static final long serialVersionUID = 1L;

    private long minValue = Long.MIN_VALUE;

    private long maxValue = Long.MAX_VALUE;

    private boolean positiveOnly = false;

    public void setMinValue( long minValue )
    {
        this.minValue = minValue;
    }

    public void setMaxValue( long maxValue )
    {
        this.maxValue = maxValue;
    }

    public void setPositiveOnly( boolean positiveOnly )
    {
        this.positiveOnly = positiveOnly;
    }

    @Override
    protected boolean isAccepted( char c )
    {
        return Character.isDigit( c ) || ( c == '-' && !positiveOnly );
    }

    /**
     * A partial number is accepted while more digits can still bring it into the range: a positive
     * value must not pass the maximum, a negative one must not pass the minimum.
     */
    @Override
    protected boolean isValidResult( String result )
    {
        String text = result.trim();
        // A lone minus sign passes so that a negative number can be begun.
        if ( text.length() == 0 || "-".equals( text ) )
        {
            return true;
        }
        try
        {
            // parseLong refuses values outside the long range, so such digits are refused as they
            // are typed.
            long value = Long.parseLong( text );
            // Only the bound on the value's own side is checked: with maxValue 100, "12" passes
            // and "120" is refused.
            return value >= 0 ? value <= maxValue : value >= minValue;
        }
        catch ( NumberFormatException e )
        {
            return false;
        }
    }
}
