package com.jalnovel.tnui.widgets;

import java.awt.event.KeyEvent;

/**
 * This class prevents non-ASCII characters from being entered.
 */
public class ASCIIEntryField extends CharLimitField
{
	// Characters that may not be entered in this field
	private char[] macRestrictedChars;

	/**
	 * Construct an ASCIIEntryField
	 */
	public ASCIIEntryField()
	{
		super();
	}

	/**
	 * ASCIIEntryField constructor.
	 * 
	 * @param iCols
	 *        Number of columns in the JTextField.
	 */
	public ASCIIEntryField(int iCols)
	{
		super(iCols);
	}

	/**
	 * ASCIIEntryField constructor.
	 * 
	 * @param iCols
	 *        Number of columns in the JTextField.
	 * @param acRestrictedChars
	 *        Array of restricted characters
	 */
	public ASCIIEntryField(int iCols, char[] acRestrictedChars)
	{
		super(iCols);
		macRestrictedChars = acRestrictedChars;
	}

	/**
	 * ASCIIEntryField constructor.
	 * 
	 * @param sText
	 *        The text String.
	 */
	public ASCIIEntryField(String sText)
	{
		super();
		setText(sText);
	}

	/**
	 * ASCIIEntryField constructor.
	 * 
	 * @param sText
	 *        The text string.
	 * @param iCols
	 *        Number of columns in the JTextField.
	 */
	public ASCIIEntryField(String sText, int iCols)
	{
		super(iCols);
		setText(sText);
	}

	/**
	 * Sets the restricted characters that are not valid for this field.
	 * 
	 * @param acRestrictedChars
	 *        Array of restricted characters
	 */
	public void setRestricted(char[] acRestrictedChars)
	{
		macRestrictedChars = acRestrictedChars;
	}

	/**
	 * Method is responsible for determining if a character is ASCII.
	 * 
	 * @param cChar
	 *        The character to be examined
	 */
	private boolean isASCII(char cChar)
	{
		// Printable ASCII only, from space (0x20) through tilde (0x7E). Control characters, DEL
		// and anything outside ASCII are rejected.
		if (cChar >= 0x20 && cChar <= 0x7E)
		{
			return true;
		}
		return false;
	}

	/**
	 * Method is responsible for determining if a character is in the list of restricted characters.
	 * 
	 * @param cChar
	 *        The character to be examined
	 */
	private boolean isRestricted(char cChar)
	{
		// A null list means no characters beyond non-ASCII ones are blocked.
		if (macRestrictedChars != null)
		{
			for (int i = 0; i < macRestrictedChars.length; i++)
			{
				if (cChar == macRestrictedChars[i])
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Process a keyPressed event and consume, if needed.
	 * 
	 * @param oKey
	 *        The key event to process.
	 */
	@Override
	protected void keyEntered(KeyEvent oKey)
	{
		// Backspace is below 0x20 but is let through so that deleting still works. Consumed keys
		// never reach CharLimitField.keyEntered.
		char cKey = oKey.getKeyChar();

		// allow unrestricted printable ASCII characters and back space through
		if ((isASCII(cKey) && !isRestricted(cKey)) || cKey == KeyEvent.VK_BACK_SPACE)
		{
			super.keyEntered(oKey);
		}
		else
		{
			// consume this event, nothing happens
			oKey.consume();
		}
	}

	/**
	 * Sets the text assoicated with JTextfield object.
	 * 
	 * @param sText
	 *        The string to display in the text field.
	 */
	@Override
	public void setText(String sText)
	{
		// Null and empty strings are passed straight to the superclass unfiltered.
		if (sText == null)
		{
			super.setText(sText);
			return;
		}

		int iSize = sText.length();
		if (iSize == 0)
		{
			super.setText(sText);
			return;
		}

		StringBuffer oInputStr = new StringBuffer();
		char cChar;

		// Disallowed characters are dropped silently, so "a\tb" becomes "ab". The superclass text
		// is updated after every character, and the last call leaves the full filtered string.
		for (int i = 0; i < iSize; i++)
		{
			cChar = sText.charAt(i);
			if (isASCII(cChar) && !isRestricted(cChar))
			{
				oInputStr.append(cChar);
			}
			super.setText(oInputStr.toString());
		}
	}

	/**
	 * Determine whether field validates.
	 * 
	 * @return True if field validates, false otherwise.
	 */
	@Override
	public boolean validateText()
	{
		// The superclass check runs first. Every character is then checked again, because
		// keyEntered and setText filter only their own paths.
		if (super.validateText())
		{ // check total number of characters
			String sText = getText();
			if (sText == null)
			{
				return true; // null value, that's OK
			}

			for (int i = 0; i < sText.length(); i++)
			{
				if (!isASCII(sText.charAt(i)) || isRestricted(sText.charAt(i)))
				{
					return false; // bad ASCII char found
				}
			}
			return true; // all found OK
		}
		return false;
	}
}
