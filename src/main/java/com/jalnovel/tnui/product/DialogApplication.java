/*
 * Application shown to the user as a dialog, opened through showDialog.
 */
package com.jalnovel.tnui.product;

public interface DialogApplication extends ApplicationI
{
	void showDialog();
}
