/*
 * Strips spaces, commas, backslashes, double quotes, colons, semicolons, ampersands and angle
 * brackets from inserted text. It then trims what is left so that insertions stop at 20
 * characters.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NodeNameValidatingDocument extends PlainDocument
{
	public static final String EMPTY_STR = "";

	public static final int MAX_TID = 20;

	// characters not allowed in a TID, stripped on insertion
	Pattern invalidTidPattern = Pattern.compile("[ ,\\\\\":;&<>]*");

	@Override
	public void insertString(final int offs, final String text,
			final AttributeSet attributes) throws BadLocationException
	{

		final String validTidSubString = invalidTidPattern.matcher(text).replaceAll(
				EMPTY_STR);

		int numToInsert = validTidSubString.length();

		// With 18 characters present, pasting "ab,cde" leaves "abcde" (5 characters), spaceLeft is
		// -3, and only "ab" is inserted. A full field yields zero and inserts nothing.
		final int spaceLeft = MAX_TID - (numToInsert + getLength());

		if (spaceLeft < 0)
		{
			numToInsert += spaceLeft;
		}

		if (numToInsert <= 0)
		{
			return;
		}

		super.insertString(offs, validTidSubString.substring(0, numToInsert),
				attributes);
	}

}
