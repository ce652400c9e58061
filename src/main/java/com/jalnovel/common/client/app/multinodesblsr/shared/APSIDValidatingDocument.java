/*
 * Keeps only digit characters from inserted text, inserts them, then parses the whole document and
 * restores the previous text unless the value lies from 0 to 23. For example, typing "5" after "2"
 * gives "25", which is out of range, so the field reverts to "2".
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class APSIDValidatingDocument extends PlainDocument
{
	@Override
	public void insertString(final int offs, final String text,
			final AttributeSet attributes) throws BadLocationException
	{
		// numbers only
		final StringBuilder out = new StringBuilder(5);
		for (int idx = 0; idx < text.length(); ++idx)
		{
			final char aChar = text.charAt(idx);
			if (Character.isDigit(aChar))
			{
				out.append(aChar);
			}
		}

		// cache text before insertion
		final String oldText = getText(0, getLength());

		// insert legal text
		super.insertString(offs, out.substring(0, out.length()), attributes);

		// ensure number within range
		final String newText = getText(0, getLength());
		int newAPSID;
		try
		{
			// Parsing the whole text catches values such as "24". An empty result, or a digit run
			// too long for an int, throws and is rolled back below.
			newAPSID = Integer.parseInt(newText);
			final int maxValue = 23;

			// non-compliant APSID, rollback
			if (newAPSID < 0 || newAPSID > maxValue)
			{
				replace(0, getLength(), oldText, attributes);
			}
		}
		catch (final NumberFormatException e)
		{
			// non-compliant APSID, rollback
			replace(0, getLength(), oldText, attributes);
		}
	}
}
