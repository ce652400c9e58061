package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Keeps the user from entering in an invalid Node name.<br>
 * Spaces, commas, backslashes, quotes, colons, semicolons, ampersands and angle brackets are removed.<br>
 * Up to {@link NodeNameValidatingDocument#MAX_TID} characters can be entered and all others are sent to the bit bucket.<br>
 */
public class NodeNameValidatingDocument extends PlainDocument {
	/**
	 * Counted in chars after invalid characters are removed; the whole document is never longer
	 * than this.
	 */
	public final static int MAX_TID = 20;

	public final static String EMPTY_STR = "";

	/**
	 * The trailing * lets one match remove a whole run of invalid characters; empty matches
	 * replace nothing.
	 */
	Pattern invalidTidPattern = Pattern.compile("[ ,\\\\\":;&<>]*");

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String,
	 * javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int offs, String text, AttributeSet attributes)
	throws BadLocationException {
		String validTidSubString = invalidTidPattern.matcher(text).replaceAll(EMPTY_STR);
		int numToInsert = validTidSubString.length();
		// Example: 18 chars present and 5 valid chars typed gives spaceLeft = 20 - 23 = -3, so 2
		// are inserted.
		int spaceLeft = MAX_TID - (numToInsert + getLength());
		if (spaceLeft < 0) {
			// Only the head of the paste is kept; the rest is dropped, not rejected.
			numToInsert += spaceLeft; // really removing from the total to insert
		}
		if (numToInsert <= 0) { // Nothing to insert
			return;
		}
		super.insertString(offs, validTidSubString.substring(0, numToInsert), attributes);
	}
}
