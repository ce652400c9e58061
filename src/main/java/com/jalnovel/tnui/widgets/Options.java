/*
 * Shared option labels for OptionDialog, each loaded once from the widget resource bundle, plus
 * ready-made arrays of them to pass as option lists. Plain options become buttons labelled by
 * toString and are returned as the same object, so a caller can compare the result of a show
 * helper with these constants.
 */
package com.jalnovel.tnui.widgets;

public interface Options {
	public static final String ok = WidgetResource.bundle.getString("OptionDialog.ok");

	public static final String cancel = WidgetResource.bundle.getString("OptionDialog.cancel");

	public static final String yes = WidgetResource.bundle.getString("OptionDialog.yes");

	public static final String no = WidgetResource.bundle.getString("OptionDialog.no");

	public static final String retry = WidgetResource.bundle.getString("OptionDialog.retry");

	public static final String stop = WidgetResource.bundle.getString("OptionDialog.stop");

	public static final String help = WidgetResource.bundle.getString("OptionDialog.help");

	public static final String index = WidgetResource.bundle.getString("OptionDialog.index");

	public static final String unreliable = WidgetResource.bundle.
			getString("OptionDialog.unreliable");

	/**
	 * Matches the literal that OptionDialog passes to close when the window is closed from its
	 * title bar.
	 */
	public static final String closed = "CLOSED";

	/**
	 * An empty list adds no buttons and leaves no default button.
	 */
	public static final String[] NONE = {};
	
	public static final String[] OK = { ok };

	public static final String[] CANCEL = { cancel };
	
	public static final String[] STOP = { stop };

	public static final String[] OK_CANCEL = { ok, cancel };

	public static final String[] YES_NO = { yes, no };

	public static final String[] YES_NO_CANCEL = { yes, no, cancel };

	public static final String[] RETRY_CANCEL = { retry, cancel };

	public static final String exit = WidgetResource.bundle.getString("OptionDialog.Exit");

	public static final String[] OK_EXIT = { ok, exit };
	
	public static final String [] SPLI_DELETE_OPTIONS =
		{index, unreliable, cancel};
}
