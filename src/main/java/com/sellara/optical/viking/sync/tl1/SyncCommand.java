/*
 * Base for TL1 synchronization commands: each instance sends a verb with one AID over a session,
 * then turns the reply lines into a map keyed by AID. It uses the subclass's parseLine for each
 * line, and every registered listener gets the finished map. On failure, each listener instead
 * gets the error text with the AID from checkAndAppendBayShelfID. Flow-control and timeout events
 * only go to the session. Listeners added after a reply is handled miss it.
 */
package com.sellara.optical.viking.sync.tl1;

import com.sellara.optical.viking.sync.SyncUtils;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for all the Syncronous commands
 * 
 */
public abstract class SyncCommand<DataType> extends InputCommand {

	// Command Constants
	public static String COMMAND_RTRV_SYNCSTIN = "RTRV-SYNCSTIN";
	public static String COMMAND_RTRV_SYNCSTOUT = "RTRV-SYNCSTOUT";
	public static String COMMAND_RTRV_TMG_MODE = "RTRV-TMG-MODE";
	public static String COMMAND_RTRV_TMREFIN = "RTRV-TMREFIN";
	public static String COMMAND_SET_SYNCSTIN = "SET-SYNCSTIN";
	public static String COMMAND_SET_SYNCSTOUT = "SET-SYNCSTOUT";
	public static String COMMAND_SET_TMG_MODE = "SET-TMG-MODE";
	public static String COMMAND_SET_TMREFIN = "SET-TMREFIN";
	public static String COMMAND_RTRV_CLK = "RTRV-CLK";
	public static String COMMAND_RTRV_TMGTP = "RTRV-TMGTP";
	public static String RTRV_SESSIONS_1588 = "RTRV-SESSIONS-1588";

	public static String COMMAND_ENT_CLK = "ENT-CLK";
	public static String COMMAND_ENT_TMGTP = "ENT-TMGTP";
	public static String COMMAND_RTRV_EQPT = "RTRV-EQPT";
	public static String COMMAND_ED_TMGTP = "ED-TMGTP";
	public static String COMMAND_ED_CLK = "ED-CLK";
	public static String COMMAND_DLT_TMGTP = "DLT-TMGTP";
	public static String COMMAND_DLT_CLK = "DLT-CLK";


	/** Listeners that Users of this class can register for Commands. */
	protected List<TL1CommandListener<Map<String, DataType>>> listeners;

	/**
	 * Constructor
	 * 
	 * @param verb
	 * @param session
	 * @param aid
	 */
	public SyncCommand(String verb, Session session, String aid) {
		super(verb, session);
		this.setAID(aid);
		// The list starts empty; with no listeners, replies and errors still reach the session but
		// no caller is notified.
		listeners = new ArrayList<TL1CommandListener<Map<String, DataType>>>();
	}

	/**
	 * Set a listener to be informed on success or failure of the command.
	 * 
	 * @param commandListener
	 *            the listener
	 */
	public void addCommandListener(TL1CommandListener<Map<String, DataType>> commandListener) {
		listeners.add(commandListener);
	}

	@Override
	protected void flowControlled() {
		session.handleFlowControl();
	}

	@Override
	protected void handleError(String msgKey) {
		// The session is told first, with the bare key, before the description is appended.
		session.handleError(msgKey);
		if (errorDescription != null) {
			// A key "K" with description "D" reaches listeners as "K\nD".
			msgKey += "\n" + errorDescription;
		}
		for (TL1CommandListener<Map<String, DataType>> l : listeners) {
			String aid = SyncUtils.getStringValue(fullCommand.getAID());
			// The session must be a Viking instance, or this cast throws ClassCastException.
			String value = ((Viking) session).checkAndAppendBayShelfID(aid);

			l.handleTL1Error(msgKey, value);
		}
	}

	@Override
	protected void handleTimeOut() {
		session.handleTimeout();
	}

	@Override
	protected void parse() {

		Map<String, DataType> result = new HashMap<String, DataType>();

		// Each reply line becomes one map entry, so if two lines share an AID, the later one's
		// data replaces the earlier.
		while (parsedReplies.hasMoreElements()) {
			try {
				TL1Line line = parsedReplies.nextElement();
				String aid = line.getAID();
				DataType data = parseLine(line);
				result.put(aid, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (TL1CommandListener<Map<String, DataType>> l : listeners) {
			l.handleTL1Complete(result);
		}

	}

	/**
	 * Parses a single line of the response.
	 * 
	 * @param line
	 */
	protected abstract DataType parseLine(TL1Line line);

}
