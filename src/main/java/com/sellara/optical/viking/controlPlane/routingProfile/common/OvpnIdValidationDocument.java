/*
 * Swing document for a numeric entry field. It rejects an insertion that would leave the text
 * unparsable, or that would leave a positive number matching neither of two regular expressions.
 * It relies on the inherited DoubleFilterDocument helpers to screen the inserted text and to build
 * the text that would result. setRegex supplies the patterns, and a null or empty array turns the
 * pattern check off.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Extends DoubleFilterDocument to validate positive values against a pair of
 * regular expressions (with and without leading zeros).
 */

public class OvpnIdValidationDocument extends DoubleFilterDocument
{

    /**
     * Index 0 holds the leading-zeros pattern and index 1 the one without. Both are read whenever
     * the array is non-empty.
     */
    private String[] regex;

    public OvpnIdValidationDocument()
    {
    }

    public void setRegex( String[] regex )
    {
        this.regex = regex;
    }

    public String[] getRegex()
    {
        return regex;
    }

    @Override
    public void insertString( int offs, String text, AttributeSet attributes )
            throws BadLocationException
    {
        String valid = getValidatedString( offs, text, attributes );
        // A null from the inherited screen means the insertion is dropped without any error.
        if ( valid == null )

        {
            return;
        }
        String result = getResultingString( offs, valid, attributes );

        try
        {
            // A lone "-" is skipped so that Double.parseDouble() doesn't fail
            if ( !( "-".equals( result ) ) )
            {
                // Whitespace is trimmed before parsing and matching, so " 12" is tested as "12".
                String actString = result.trim();
                double value = Double.parseDouble( actString );

                // Zero and negative values skip the pattern check and are inserted as they are.
                // For example, "0" goes straight in, while "7" must match one of the patterns.
                if ( value > 0 )
                {
                    if ( getRegex() != null && getRegex().length > 0 )
                    {
                        Pattern leadingZerosPattern = Pattern.compile( getRegex()[0] );
                        Matcher leadingZerosMatcher = leadingZerosPattern.matcher( actString );

                        Pattern noLeadingZerospattern = Pattern.compile( getRegex()[1] );
                        Matcher noLeadingZerosMatcher = noLeadingZerospattern.matcher( actString );

                        if ( !leadingZerosMatcher.matches() && !noLeadingZerosMatcher.matches() )
                        {
                            return;
                        }
                    }
                }
            }
        }
        catch ( NumberFormatException e )
        {
            // Unparsable text such as "1.2.3" drops the insertion without an error.
            return;
        }
        // The screened piece is what gets inserted, not the whole resulting string.
        super.insertString( offs, valid, attributes );
    }
}
