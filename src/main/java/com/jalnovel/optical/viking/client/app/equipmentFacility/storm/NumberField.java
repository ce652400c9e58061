package com.jalnovel.optical.viking.client.app.equipmentFacility.storm;

import com.jalnovel.common.widgets.entry.NumberEntryField;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A number entry field that can also show a text that is not a number, such as the automatic
 * value of a dispersion.
 */
public class NumberField extends NumberEntryField {

    private static final long serialVersionUID = 1L;

    public NumberField(int columns) {
        super(columns);
    }

    /** Shows the text as it is, without the number check of setText. */
    public void setTextAsIs(String text) {
        Document document = getDocument();
        try {
            // Works on the document directly to skip the number check of setText, so text such as
            // the automatic value can be shown. A null text leaves the field empty.
            document.remove(0, document.getLength());
            if (text != null) {
                document.insertString(0, text, null);
            }
        } catch (BadLocationException e) {
            // The offsets are 0 and the document's current length, which are always in range, so
            // this is turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
