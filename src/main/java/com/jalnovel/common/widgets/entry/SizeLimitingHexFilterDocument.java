package com.jalnovel.common.widgets.entry;

/**
 * A filter document for up to a given number of hexadecimal digits.
 */
public class SizeLimitingHexFilterDocument extends FilterDocument
{
    private static final long serialVersionUID = 1L;

    public SizeLimitingHexFilterDocument( int maxChars )
    {
        setMaxChars( maxChars );
    }

    @Override
    protected boolean isAccepted( char c )
    {
        // Accepts 0-9, a-f and A-F, and also the other Unicode digits that Character.digit reads.
        return Character.digit( c, 16 ) >= 0;
    }
}
