package com.jalnovel.optical.metro.genericapps.doc;

import javax.swing.JButton;

/**
 * Specific type of 'button' used to perform some action on selected data. This
 * kind of button is usually not enabled if the user has selected something that
 * is not valid for the operation.
 *
 */
class OperationButton extends JButton {

	/**
	 * Create the button
	 * 
	 * @param aText
	 *            text to display on the button
	 * @param aIsAllowed
	 *            true if the operation should be allowed, false to automatically
	 *            disable the button (e.g. no selection or the selection is not valid
	 *            for the operation)
	 */
	OperationButton(String aText, boolean aIsAllowed) {
		super(aText);

		allowed = aIsAllowed;
		// The enabled state is set through the override, so a button that is not allowed starts
		// disabled.
		setEnabled(true);
	}

	@Override
	public void setEnabled(boolean b) {

		// A button that is not allowed can never be enabled, whatever value is passed.
		super.setEnabled(b && allowed);
	}

	private static final long serialVersionUID = 8689428821149581662L;

	/**
	 * whether the operation should be allowed; false to automatically disable
	 * the button
	 */
	private final boolean allowed;
}
