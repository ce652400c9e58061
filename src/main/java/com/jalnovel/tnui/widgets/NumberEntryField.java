package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;

// Text field that accepts numbers only and can also act as a combo box editor
public class NumberEntryField extends MarginTextField implements
		ComboBoxEditor {
	private long mlMinValue = 0;
	private long mlMaxValue = 0;
	private boolean mbRangeOption = false;
	private boolean mbPositiveOnly = false;

	public NumberEntryField() {
		super();
		init();
	}

	public NumberEntryField(final int iCols) {
		super(iCols);
		init();
	}

	public NumberEntryField(final String sText) {
		super(sText);
		init();
	}

	public NumberEntryField(final String sText, final int iCols) {
		super(sText, iCols);
		init();
	}

	public void addActionListener(final ActionListener oListener) {
		// Add the listener
		super.addActionListener(oListener);
	}

	/**
	 * Return the reference to this
	 */
	@Override
	public Component getEditorComponent() {
		return this;
	}

	@Override
	public Object getItem() {
		return getText();
	}

	public Long getLongValue() {
		Long oVal;

		try {
			// An empty, signed-only or non-numeric text, or one beyond the long range, yields 0
			// rather than throwing.
			oVal = new Long(getText());
		} catch (Exception oException) {
			oVal = new Long(0);
		}

		return oVal;
	}

	public Integer getValue() {
		Integer oVal;

		try {
			// Text that parses as a long but not as an int, such as "3000000000", also falls back
			// to 0.
			oVal = new Integer(getText());
		} catch (Exception oException) {
			oVal = new Integer(0);
		}

		return oVal;
	}

	private void init() {
		addKeyListener(new KeyListener());
	}

	protected void keyEntered(final KeyEvent oKey) {
		try {
			final char cKey = oKey.getKeyChar();
			String sCurText = super.getText();
			int iSelTextLen = 0;

			// Backspace is swallowed here, so it never reaches the field through this listener.
			if (cKey == '\b') {
				oKey.consume();
				return;
			}

			// Check if selected text must be removed
			if (getSelectedText() != null) {
				// The key replaces any selection, so the candidate text is built without it.
				sCurText = sCurText.substring(0, getSelectionStart())
						+ sCurText.substring(getSelectionEnd());
				iSelTextLen = getSelectedText().length();
			}

			int iCarPos = getCaretPosition();

			// Adjusting the caret position if selected text is removed
			if (iCarPos >= iSelTextLen) {
				iCarPos -= iSelTextLen;
			}

			String sResult = sCurText.substring(0, iCarPos);

			// Adding the current key to the end of the string
			sResult += cKey;

			// Adding the remaining portion of the string
			if (sCurText.length() > iCarPos) {
				sResult += sCurText.substring(iCarPos);
			}

			// Check for the '-' sign now
			if (cKey == '-') {
				// Allow '-' sign only when cursor is at the 0th position
				if (mbPositiveOnly || iCarPos > 0) {
					oKey.consume();
				}

				return;
			}

			// Now check if user has entered value greater than the maximum
			// of the range if present
			if (Long.parseLong(sResult) > mlMaxValue && mbRangeOption) {
				oKey.consume();
				return;
			}
		} catch (final Exception oException) {
			// Consume this key since it isn't a number
			oKey.consume();
		}
	}

	@Override
	public void removeActionListener(final ActionListener oListener) {
		// Remove the listener
		super.removeActionListener(oListener);
	}

	@Override
	public void selectAll() {
		super.selectAll();
	}

	@Override
	public void setItem(final Object oItem) {
		setText(oItem == null ? null : oItem.toString());
	}

	public void setPositiveOnly(final boolean bVal) {
		mbPositiveOnly = bVal;
	}

	/**
	 * A non-negative minimum also forbids the minus sign; a negative minimum leaves the earlier
	 * positive-only setting unchanged.
	 */
	public void setRange(final long lMinVal, final long lMaxVal) {
		mlMinValue = lMinVal;
		mlMaxValue = lMaxVal;
		mbRangeOption = true;

		// Check what kind of range we have
		if (mlMinValue >= 0) {
			mbPositiveOnly = true;
		}
	}

	@Override
	public void setText(final String sVal) {
		// Quick test to see if we don't have a text entry
		if (sVal == null) {
			super.setText(sVal);
			return;
		}

		// The length of the string
		final int iSize = sVal.length();

		// If the length is 0 return
		if (iSize == 0) {
			super.setText(sVal);
			return;
		}

		final StringBuffer oInputStr = new StringBuffer();
		char cChar = sVal.charAt(0);

		// Check for either a digit or a sign symbol
		if ((cChar >= '0' && cChar <= '9')
				|| (cChar == '-' 
						&& sVal.trim().length() > 1 
						&& !mbPositiveOnly)) {
			// Appending the current character to the string buffer
			oInputStr.append(cChar);
		}

		// Now go over the string and verify the data
		for (int i = 1; i < iSize; i++) {
			cChar = sVal.charAt(i);

			// Is this within the range of a digit
			if (cChar >= '0' && cChar <= '9') {
				// Appending it to the buffer
				oInputStr.append(cChar);
			}
		}

		// Setting the number
		super.setText(oInputStr.toString());
	}

	/**
	 * Bypasses the digit filter, so the text may hold characters that getValue and validateNumber
	 * treat as non-numeric.
	 */
	public void setTextAsIs(final String sVal) {
		super.setText(sVal);
	}

	/**
	 * Check's if the number is entered is valid or not
	 */
	public boolean validateNumber() {
		// Getting the final number entered
		final String sNum = super.getText();

		// Check if the number is -0 only
		if (sNum.equals("-0")) {
			return false;
		}

		// If the length is 0 then it is valid
		if (sNum.length() == 0) {
			return true;
		}

		try {
			// Checking if we have a digit
			final long lTest = Long.parseLong(sNum);

			// Checking if the number belongs to the range
			if (!mbRangeOption || lTest >= mlMinValue && lTest <= mlMaxValue) {
				return true;
			}

			// Else we are off the range
			return false;
		} catch (final Exception oException) {
			// Number not valid
			return false;
		}
	}

	/**
	 * Forwards typed keys to keyEntered so that non-numeric input can be
	 * rejected.
	 */
	private class KeyListener extends KeyAdapter {
		@Override
		public void keyTyped(final KeyEvent oKey) {
			// Calling the event handler for the key
			keyEntered(oKey);
		}
	}
}
