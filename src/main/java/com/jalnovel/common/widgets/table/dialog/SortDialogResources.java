/*
 * Default texts for the sort dialog, stored under the keys SortDialog looks up; button and error
 * texts come from the shared widget constants.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.WidgetConstantsI;

import java.util.ListResourceBundle;

public class SortDialogResources extends ListResourceBundle {
	public static final Object contents[][] = { {
		"DlgTitle.Sort", "Sort"
	}, 
	{
		"Label.SortBy", "Sort By:"
	}, {
		"Label.ThenBy", "Then By:"
	},  {
		"Choice.Ascending", "Ascending"
	},  {
		"Choice.Descending", "Descending"
	}, {
		"Choice.None", "None"
	}, { 
		"Button.OK", WidgetConstantsI.OK
	}, { 
		"Button.Apply", WidgetConstantsI.APPLY
	}, { 
		"Button.Cancel", WidgetConstantsI.CANCEL
	}, { 
		"Button.Help", WidgetConstantsI.HELP
	}, { 
		"DlgTitle.Error", WidgetConstantsI.ERROR
	}, { 
		"DlgError.Message", WidgetConstantsI.ERROR_MESSAGE
	}
	};

	/**
	 * ListResourceBundle reads its keys and values from this array, one key and its text per row.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
