package com.jalnovel.common.client.app.multinodesblsr.shared;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The validating document class for setting ring name, this document will filter all the 
 * invalid characters and set the maximum length.
 * <p />
 *
 */
public class RingNameValidatingDocument
    extends PlainDocument
{

    /** maximum length to be allowed for the name of Ring. */
    public static final int MAX_LABEL = 40;

    /**
     * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, 
     * javax.swing.text.AttributeSet).
     *
     */
    public void insertString(final int offs, final String str, final AttributeSet attrs)
        throws BadLocationException
    {

        // Filtered text is built here first so the length cap below counts only the characters
        // that survive filtering.
        StringBuffer buf = new StringBuffer(MAX_LABEL);

        String val = str;

        //filter out any illegal characters
        for (int i = 0; i < val.length(); i++) {
            char c = val.charAt(i);
            // Backslash and double quote are dropped from any inserted text, typed or pasted;
            // every other character is kept.
            if ((c == '\\') || (c == '"')) {
                // skip
            } else {
                buf.append(c);
            }
        }

        // make sure that nothing longer than MAX_LABEL gets into the name
        // text box.
        int l = buf.length();
        // r is the room left after this insert. With 35 characters present and 8 filtered ones
        // arriving, r is 40 - 43 = -3, so only 5 are kept.
        int r = MAX_LABEL - (l + getLength());

        if (r < 0) {
            l = l + r;
        }

        // if there is anything to copy into the name field, copy it
        if (l > 0) {
            // Truncation keeps the leading characters of the insert; nothing already in the
            // document is removed.
            super.insertString(offs, buf.substring(0, l), attrs);
        }


    }
}
