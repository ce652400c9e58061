package com.jalnovel.tnui.widgets;

import java.awt.event.KeyEvent;

/**
 * This class can be used to restrict the user from entering a list of special characters(spStringChar) in the
 * TextField.
 */

public class TIDSpecialCharLimitField extends ASCIIEntryField
{

    // Maximum Number of characters a User can type
    protected final int MAX_CHAR = 20;

    // List of special characters that will be checked in keyEntered
    protected char[] spStringChar;

    // Default list of special characters that will be checked in keyEntered
    public static final char[] TIDRestrictedChars = {' ', '\\', '\"'};

    /**
     * Default Constructor
     */
    public TIDSpecialCharLimitField()
    {
        // The default list is shared and not copied, so changing an element of TIDRestrictedChars
        // changes every field built this way.
        this(TIDRestrictedChars);
    }


    /**
     * Constructor to override the default characters that can not be entered.
     * 
     * @param ch
     *            List of special characters that will be checked in keyEntered
     */
    public TIDSpecialCharLimitField(char[] ch)
    {
        // The array is kept as given, not copied; a null array makes keyEntered and validateTID
        // throw on the first length check.
        spStringChar = ch;
    }


    /**
     * Callback for listener. Restricted characters and a second consecutive '-' are consumed.
     * 
     * @param oKey
     */
    public void keyEntered(KeyEvent oKey)
    {
        char cKey = oKey.getKeyChar();
        boolean bConsume = true;
        String tid = (String) getItem();

        // Traverse through the list of special characters.
        for (int i = 0; lengthStringChar() > i; i++)
        {

            if (spStringChar[i] == cKey)
            {
                oKey.consume();
                bConsume = false;
                break;
            }
            // The double dash check sits inside the loop, so an empty restricted list never blocks
            // a second '-'.
            if (cKey == '-' && tid.endsWith("-"))
            {
                oKey.consume();
                bConsume = false;
                break;
            }

        }
        // bConsume is true when the key was not rejected; only then does the base class see it.
        if (bConsume)
        {
            super.keyEntered(oKey);
        }

    }


    /**
     * Callback for listener that skips the special character checks.
     * 
     * @param oKey
     */
    public void keyEnteredASCII(KeyEvent oKey)
    {
        super.keyEntered(oKey);
    }


    /**
     * Compute Length of character list
     * 
     * @return int
     */
    private int lengthStringChar()
    {
        return spStringChar.length;
    }


    /**
     * False when the text is over MAX_CHAR (20) characters, holds a restricted character, or has
     * "--"; 20 characters passes, 21 fails.
     */
    public boolean validateTID()
    {
        String tid = getText();
        int tidLength = tid.length();
        if (tidLength > MAX_CHAR)
        {
            return false;
        }

        /* Traverse through the tid and check for restricted characters */
        for (int i = 0; i < tidLength; i++)
        {
            /*
             * Check if there are restricted characters in the list or there are consecutive "-"
             */
            for (int j = 0; j < lengthStringChar(); j++)
            {
                if (tid.charAt(i) == spStringChar[j])
                {
                    return false;
                }
            }
            // The bounds check stops charAt(i + 1) from running past the end when '-' is the last
            // character.
            if (tid.charAt(i) == '-' && ((i + 1) != tidLength))
            {
                if (tid.charAt(i + 1) == '-')
                {
                    return false;
                }
            }
        }
        return true;
    } // end Of validateTid

} // end TidSPCharLimitField
