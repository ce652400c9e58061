package com.jalnovel.common.widgets.entry;

/**
 * A filter document that accepts the printable ASCII characters.
 */
public class AsciiFilterDocument extends FilterDocument
{
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean isAccepted( char c )
    {
        // Space through tilde only; tab, other control characters and non-ASCII are refused.
        return c >= ' ' && c <= '~';
    }
}
