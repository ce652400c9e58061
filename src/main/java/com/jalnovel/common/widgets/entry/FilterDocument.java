package com.jalnovel.common.widgets.entry;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that refuses an insertion that would break its rules: a maximum number of
 * characters and a set of special characters, which are either the only characters allowed
 * (setSpecialAllowed) or characters refused (setSpecialDisAllowed, the default). Subclasses narrow
 * the characters they accept and check the resulting text.
 */
public class FilterDocument extends PlainDocument
{
    private static final long serialVersionUID = 1L;

    /** Maximum number of characters; 0 or less for no limit. */
    private int maxChars = 0;

    private char[] specialChars = new char[0];

    private boolean specialAllowed = false;

    public void setMaxChars( int maxChars )
    {
        this.maxChars = maxChars;
    }

    public void setSpecialChars( char[] chars )
    {
        // null means there are no special characters.
        specialChars = ( chars == null ) ? new char[0] : chars;
    }

    /**
     * The special characters are accepted, in addition to those the document accepts by nature.
     */
    public void setSpecialAllowed()
    {
        specialAllowed = true;
    }

    /**
     * The special characters are refused.
     */
    public void setSpecialDisAllowed()
    {
        specialAllowed = false;
    }

    @Override
    public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException
    {
        String valid = getValidatedString( offs, str, a );
        // A refused insertion is dropped silently; no exception is thrown.
        if ( valid != null )
        {
            super.insertString( offs, valid, a );
        }
    }

    /**
     * Hook to change the text before it is checked and inserted.
     */
    protected String getStringForInsert( String original )
    {
        return original;
    }

    /**
     * @return the text to insert, or null if the insertion is refused
     */
    protected String getValidatedString( int offs, String str, AttributeSet a ) throws BadLocationException
    {
        if ( str == null )
        {
            return null;
        }
        // The hook runs first, so every check and the insertion itself use the changed text.
        String text = getStringForInsert( str );
        for ( int i = 0; i < text.length(); i++ )
        {
            if ( !isCharAllowed( text.charAt( i ) ) )
            {
                return null;
            }
        }
        // Counts the whole document after the insertion; with maxChars 5 and 4 held, a 2-character
        // paste is refused, not cut short.
        if ( maxChars > 0 && getLength() + text.length() > maxChars )
        {
            return null;
        }
        return isValidResult( getResultingString( offs, text, a ) ) ? text : null;
    }

    /**
     * @return the text of the document once str is inserted at offs
     */
    protected String getResultingString( int offs, String str, AttributeSet a ) throws BadLocationException
    {
        return getText( 0, offs ) + str + getText( offs, getLength() - offs );
    }

    private boolean isCharAllowed( char c )
    {
        // Special characters are checked first, so specialAllowed overrides isAccepted both ways,
        // even for digits in a number document.
        for ( char special : specialChars )
        {
            if ( special == c )
            {
                return specialAllowed;
            }
        }
        return isAccepted( c );
    }

    /**
     * @return whether the document accepts a character that is not special. A plain filter
     *         document accepts any character, unless the special characters are the allowed ones.
     */
    protected boolean isAccepted( char c )
    {
        // With specials allowed, this base class accepts only them; a subclass accepts its own
        // characters plus the specials.
        return !specialAllowed;
    }

    /**
     * @return whether the text resulting from an insertion is acceptable
     */
    protected boolean isValidResult( String result )
    {
        return true;
    }
}
