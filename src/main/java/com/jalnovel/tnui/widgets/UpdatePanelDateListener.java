/*
 * Declares a callback that passes a changed last-update time as a Date.
 */
package com.jalnovel.tnui.widgets;

import java.util.Date;

public interface UpdatePanelDateListener
{
	public void lastUpdateTimeChanged(java.util.Date newDate);
}
