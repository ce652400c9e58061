package com.jalnovel.common.widgets.entry;

import java.awt.Dimension;

/**
 * The HexEntryField is derived from JTextField. It enforces restricted entry
 * to allow the following input characters 0->9, A->F & a->f.
 */
public class HexEntryField extends JMarginTextField
{
    /**
     * Constructor to override JTextField functionality with Filtered input and one that
     * constrains the number of characters to be entered.
     * @param nCols number of characters / columns for data entry and sets the
     *              JTextField displayable size to that number of digits.
     */
    public HexEntryField(int nCols)
    {
        // The filter document is built before the size is set, so getFont() below reads the font
        // the superclass has already installed.
        super(new SizeLimitingHexFilterDocument(nCols),null,0);
        setFieldSize(nCols);
    }

    // All this does is resize so that nCols digits and scroll bar fit.
    private void setFieldSize(int nCols)
    {
        int charWidth = getFontMetrics(getFont()).charWidth('0');  // Zero is pretty wide.
        // Example: with a 7-pixel '0' and nCols 4, the width is 10 + 7 * 4 = 38 pixels.
        int fieldWidth =  10 + charWidth * nCols;  // Need a bit for margin and scroll bar.
        setPreferredSize(new Dimension(fieldWidth,21)); // 21 is same height as text boxes idealy.
    }
}
