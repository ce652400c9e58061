package com.jalnovel.tnui.widgets;

import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;

//
//  A widget that jjust allows Hex characters and changes lower case chars
//  to upper for display.
//
public class HexEntryField extends CharLimitField implements ComboBoxEditor {
	// *****************
	// CONSTRUCTORS
	// *****************
	public HexEntryField() {
		super();
	}

	public HexEntryField(int iCols) {
		super(iCols);
	}

	public HexEntryField(String sText) {
		super(sText);
	}

	public HexEntryField(String sText, int iCols) {
		super(sText, iCols);
	}

	// ******************************************************************************
	// NAME: setText
	// DESCRIPTION: Set hex values
	// INPUTS: Hex Value
	// *******************************************************************************
	public void setText(String sText) {
		// Null and empty text go straight to the superclass unfiltered, so clearing the field
		// never goes through the hex filter.
		if (sText == null) {
			super.setText(sText);
			return;
		}
		int iSize = sText.length();
                if ( iSize == 0 ) {
		  super.setText(sText);
      return;
     }
		// Any character outside 0-9, A-F and a-f is dropped silently rather than rejected; "1g2h"
		// is stored as "12" and "ab" as "AB".
		StringBuffer oInputStr = new StringBuffer();

		for (int i = 0; i < iSize; i++) {
			char cChar = sText.charAt(i);
			if (((cChar >= '0') && (cChar <= '9')) || ((cChar >= 'A') && (cChar <= 'F'))
					|| ((cChar >= 'a') && (cChar <= 'f'))) {
				if ((cChar >= 'a') && (cChar <= 'f'))
					cChar = Character.toUpperCase(cChar);
				oInputStr.append(cChar);
			}
		}
		super.setText(oInputStr.toString());
	}

	// ***********************************************************************
	// NAME: keyEntered
	// DESCRIPTION: Called when a key is entered overide super
	// INPUTS: Key that was pressed
	// ***********************************************************************
	protected void keyEntered(KeyEvent oKey) {
          char cKey = oKey.getKeyChar();
          // Backspace is passed through untouched so deletion keeps working; only printable
          // characters are filtered below.
          if (cKey == '\b')
            return;
          cKey = oKey.getKeyChar();
          if (((cKey >= '0') && (cKey <= '9')) ||
            ((cKey >= 'A') && (cKey <= 'F')) ||
            ((cKey >= 'a') && (cKey <= 'f'))) {
            // The lower case letter is rewritten in the event itself, so the superclass inserts
            // the upper case form.
            if ((cKey >= 'a') && (cKey <= 'f')) {
              cKey = Character.toUpperCase(cKey);
              oKey.setKeyChar(cKey);
            }
            super.keyEntered(oKey);
          } else {
                // Consuming the event stops the non-hex character from reaching the text field at
                // all.
                oKey.consume();
          }
	}

	// **********************************************
	// NAME: validateEntry
	// DESCRIPTION: Make sure the hex string is correct
	// RETURNS: true if is valid
	// **********************************************
	public boolean validateEntry() {
		// The superclass checks come first; the hex scan runs only if they pass, and an empty text
		// stays valid if the superclass allows it.
		boolean bValid = super.validateText();
		if (bValid) {
			String sText = getText();
			int iSize = sText.length();
			for (int i = 0; i < iSize; i++) {
				char cChar = sText.charAt(i);
				if (!(((cChar >= '0') && (cChar <= '9')) || ((cChar >= 'A') && (cChar <= 'F')) || ((cChar >= 'a') && (cChar <= 'f')))) {
					bValid = false;
					break;
				}
			}
		}
		return bValid;
	}

	// ******************************************************
	// NAME: getIntegerValue
	// DESCRIPTION: Convert the HEX String value to the corresponding
	// integer
	// RETURNS: The Int value
	// ******************************************************

	public String getIntegerValue() {

		try {
			// Returns the decimal value as a string, e.g. "FF" gives "255". Empty text, values
			// above 7FFFFFFF or any other parse failure give "0".
			return Integer.valueOf(getText(), 16).toString();
		} catch (Exception e) {
			return "0";
		}
	}

	// ******************************************************
	// NAME: setIntegerValue
	// DESCRIPTION: Set the entry field to the Hex format of the given
	// Int
	// val value to be set
	// ******************************************************
	public void setIntegerValue(String val) {

		int value = 0;
		try {
			// The input is read as decimal; a non-numeric value or one outside the int range shows
			// "0" instead.
			value = Integer.valueOf(val);
		} catch (Exception e) {

			super.setText("0");
			return;
		}
		// Negative values come out in two's complement form, e.g. -1 shows "FFFFFFFF".
		super.setText(Integer.toHexString(value).toUpperCase());
	}
}
