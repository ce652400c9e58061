/*
 * Shares one resource adapter for the SortDialogResources bundle with every class that implements
 * this interface.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface SortDialogResourceI {
	ResourceAdapter sortDialogResources = new ResourceAdapter(
			"com.jalnovel.common.widgets.table.dialog.SortDialogResources", SortDialogResourceI.class.getClassLoader());
}
