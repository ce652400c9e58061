/*
 * Callback receiving the previously selected element and the newly selected one.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;

public interface CFXElementSelectionListener
{
	void elementSelected (
			CElement elementOld,
			CElement elementNew
			);
}
