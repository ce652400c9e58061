/*
 * Supplies the English text for the general broadcast screens as a list resource bundle.
 * GBResource's shared ResourceBundleAdapter names this class, so lookups such as
 * getStringSafely("SEND") resolve through getContents to the key/value rows below.
 */
package com.jalnovel.optical.sm.tools.generalBroadcast;

import java.util.ListResourceBundle;

public class GBResources extends ListResourceBundle {

	/**
	 * Each row pairs a lookup key with its value. Every value is a string except the mnemonic,
	 * which is a Character autoboxed from 'G'. Keys must stay unique: with a duplicate,
	 * ListResourceBundle keeps the later row.
	 */
	private final static Object[][] contents = {
			{"GB.menuItem", "General Broadcast"},
			{"GB.mnemonic", 'G'},
			{"GB_TITLE", "General Broadcast"},
			{"GENERALBROADCAST.Application", "General Broadcast"},
			{"MESSAGE_TITLE", "General Broadcast"},

			{"CLEAR_STATUS_AREA", "General Broadcast Resources. The received messages area has grown too large. It will be cleared shortly.\n\n"+
					"Capture the received messages now, otherwise they will be lost.\n\nRemind me again later?"},

			{"error.emptyMessage", "The general broadcast was not sent as it was empty."},
			{"error.error", "An internal error has occurred while trying to send the general broadcast message."},
			{"error.flowControl", "The system is presently busy, please resend your general broadcast message."},
			{"error.timeOut", "A time out occurred while sending a general broadcast message."},
			{"warning.emptyAll", "The general broadcast was not sent as no network elements that support general broadcast are logged in."},
			{"warning.header", "General Broadcast Resources"},
			{"warning.label", "Warning: "},
			{"warning.message", "The received messages area grew too large and was cleared."},

			{"GB_HELP_MAIN", "tnui.express.r12.generalbroadcast.dialog"},

			{"ALL", "All"},
			{"SEND", "Send"},
			{"ENABLE", "Show when messages received"},
			{"TO.Label", "To:"},
			{"CLOSE", "Close"}
	};

	/**
	 * Returns the shared array itself, which ListResourceBundle reads lazily to build its lookup
	 * table.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}
}
