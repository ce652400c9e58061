package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Keeps the user from entering in an invalid Ring name.<br>
 * Allowed are all characters except backslash and quote.
 * Up to {@link RingNameValidatingDocument#MAX_LABEL} characters allowed and all others are sent to the bit bucket.<br>
 */
public class RingNameValidatingDocument extends PlainDocument {
	public final static int MAX_LABEL = 40;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String,
	 * javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int offs, String text, AttributeSet attributes)
			throws BadLocationException {
		// Only backslash and double quote are removed; every other character, spaces included, is
		// kept.
		StringBuffer out = new StringBuffer(MAX_LABEL);
		char aChar;
		for (int idx = 0; idx < text.length(); idx++) {
			aChar = text.charAt(idx);
			if ((aChar != '\\') && (aChar != '"')) {
				out.append(aChar);
			}
		}
		int numToInsert = out.length();
		// Example: 38 chars present and 5 allowed chars pasted gives spaceLeft = -3, so the first
		// 2 go in.
		int spaceLeft = MAX_LABEL - (numToInsert + getLength());
		if (spaceLeft < 0) {
			numToInsert += spaceLeft; // really removing from the total to insert
		}
		if (numToInsert <= 0) { // Nothing to insert
			return;
		}
		super.insertString(offs, out.substring(0, numToInsert), attributes);
	}
}
