/*
 * Exposes the tnui whole-number entry field under this package; each constructor passes its column
 * count and starting text unchanged to the superclass.
 */
package com.jalnovel.common.widgets.entry;

/**
 * Text field for a whole number within a range.
 */
public class NumberEntryField extends com.jalnovel.tnui.widgets.NumberEntryField {
    private static final long serialVersionUID = 1L;

    public NumberEntryField() {
        super();
    }

    public NumberEntryField(int iCols) {
        super(iCols);
    }

    public NumberEntryField(String sText) {
        super(sText);
    }

    public NumberEntryField(String sText, int iCols) {
        super(sText, iCols);
    }
}
