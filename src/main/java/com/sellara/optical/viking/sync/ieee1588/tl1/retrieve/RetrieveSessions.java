/*
 * Sends the 1588 sessions retrieval for one AID and groups the replies by the AID each line
 * reports. parse converts every parsed reply line through parseLine into a SessionsViewInfo and
 * collects them into an observable map of AID to list. It then hands that one map to every
 * registered listener through handleTL1Complete. handleError reports to the session and then gives
 * each listener the error text, with any error description appended, plus the command's AID.
 * Listeners added after parse has run receive nothing.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.retrieve;

import com.sellara.optical.viking.sync.SyncUtils;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.sellara.optical.viking.sync.tl1.SyncTL1CommandListener;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;

/**
 * The class that sends the command to retrieve the 1588 sessions, grouped by AID.
 * 
 */
public class RetrieveSessions extends InputCommand {
	/**
	 * Names of the sixteen parameters read from each reply line's named block; each feeds one
	 * SessionsViewInfo setter in parseLine.
	 */
	private static final String GMRANN = "GMRANN";
	private static final String GMRDRESP = "GMRDRESP";
	private static final String GMRSYNC = "GMRSYNC";
	private static final String RGDANN = "RGDANN";
	private static final String RDGDRESP = "RDGDRESP";
	private static final String RGDSYNC = "RGDSYNC";
	private static final String IPADDR = "IPADDR";
	private static final String GMCLKID = "GMCLOCKID";
	private static final String SRCPORTNUM = "SRCPORTNUM";
	private static final String GMCLKCLASS = "GMCLOCKCLASS";
	private static final String GMCLKACCURACY = "GMCLOCKACCURACY";
	private static final String GMOFFSCALEDLOGVAR = "GMOFFSCALEDLOGVAR";
	private static final String GMPRIORITY1 = "GMPRIORITY1";
	private static final String GMPRIORITY2 = "GMPRIORITY2";
	private static final String GMSTEPSREMOVED = "GMSTEPSREMOVED";
	private static final String SRCCLOCKID = "SRCCLOCKID";

	/**
	 * Block index of the name=value parameters, shared by every lookup in parseLine.
	 */
	private static final int NAMED_PARAMETER_BLOCK_NUM = 2;

	/**
	 * Notified in registration order, either with the grouped map on completion or with the error
	 * text on failure.
	 */
	protected List<SyncTL1CommandListener> listeners;

	public RetrieveSessions(Session session, String aid) {
		super(SyncCommand.RTRV_SESSIONS_1588, session);
		setAID(aid);
		// Created here so addCommandListener can be called right after construction; parse and
		// handleError iterate it without a null check.
		listeners = new ArrayList<SyncTL1CommandListener>();
	}

	/**
	 * Copies every parameter as a raw string, with no conversion or validation, into a new
	 * SessionsViewInfo. The AID stored is the line's own, so each entry records the AID its line
	 * reported.
	 */
	protected SessionsViewInfo parseLine(TL1Line line) {
		String aid = line.getAID();
		String gmrAnn = line.getNamedItemValueFromBlock(GMRANN, NAMED_PARAMETER_BLOCK_NUM);
		String gmrDresp = line.getNamedItemValueFromBlock(GMRDRESP, NAMED_PARAMETER_BLOCK_NUM);
		String gmrSync = line.getNamedItemValueFromBlock(GMRSYNC, NAMED_PARAMETER_BLOCK_NUM);
		String rdgAnn = line.getNamedItemValueFromBlock(RGDANN, NAMED_PARAMETER_BLOCK_NUM);
		String rdgDresp = line.getNamedItemValueFromBlock(RDGDRESP, NAMED_PARAMETER_BLOCK_NUM);
		String rdgSync = line.getNamedItemValueFromBlock(RGDSYNC, NAMED_PARAMETER_BLOCK_NUM);
		String ipAddr = line.getNamedItemValueFromBlock(IPADDR, NAMED_PARAMETER_BLOCK_NUM);
		String gmClkId = line.getNamedItemValueFromBlock(GMCLKID, NAMED_PARAMETER_BLOCK_NUM);
		String portNum = line.getNamedItemValueFromBlock(SRCPORTNUM, NAMED_PARAMETER_BLOCK_NUM);
		String clkClass = line.getNamedItemValueFromBlock(GMCLKCLASS, NAMED_PARAMETER_BLOCK_NUM);
		String clkAccuracy = line.getNamedItemValueFromBlock(GMCLKACCURACY, NAMED_PARAMETER_BLOCK_NUM);
		String offScaledLogVar = line.getNamedItemValueFromBlock(GMOFFSCALEDLOGVAR, NAMED_PARAMETER_BLOCK_NUM);
		String priority1 = line.getNamedItemValueFromBlock(GMPRIORITY1, NAMED_PARAMETER_BLOCK_NUM);
		String priority2 = line.getNamedItemValueFromBlock(GMPRIORITY2, NAMED_PARAMETER_BLOCK_NUM);
		String stepsRemoved = line.getNamedItemValueFromBlock(GMSTEPSREMOVED, NAMED_PARAMETER_BLOCK_NUM);
		String srcClockId = line.getNamedItemValueFromBlock(SRCCLOCKID, NAMED_PARAMETER_BLOCK_NUM);

		SessionsViewInfo info = new SessionsViewInfo();
		info.setAid(aid);
		info.setGmrAnn(gmrAnn);
		info.setGmrDresp(gmrDresp);
		info.setGmrSync(gmrSync);
		info.setRdgDresp(rdgDresp);
		info.setRdgAnn(rdgAnn);
		info.setRdgSync(rdgSync);
		info.setIpAddr(ipAddr);
		info.setGmClockId(gmClkId);
		info.setSrcPortNum(portNum);
		info.setGmClockClass(clkClass);
		info.setGmClockAccuracy(clkAccuracy);
		info.setGmOffScaledLogVar(offScaledLogVar);
		info.setGmPriority1(priority1);
		info.setGmPriority2(priority2);
		info.setGmStepsRemoved(stepsRemoved);
		info.setSrcClockId(srcClockId);
		return info;
	}

	/**
	 * The session gets the bare error before errorDescription is appended, while listeners get
	 * both joined by a newline. The user data is the command's AID run through
	 * checkAndAppendBayShelfID; the cast fails with ClassCastException unless the session is a
	 * Viking.
	 */
	protected void handleError(String error) {
		session.handleError(error);
		if (errorDescription != null) {
			error += "\n" + errorDescription;
		}
		for (SyncTL1CommandListener listener : listeners) {
			listener.handleTL1Error(error,
					((Viking) session).checkAndAppendBayShelfID(SyncUtils.getStringValue(fullCommand.getAID())));
		}
	}

	/**
	 * Flow control and timeout are only passed to the session; listeners are not told of either.
	 */
	protected void flowControlled() {
		session.handleFlowControl();
	}

	protected void handleTimeOut() {
		session.handleTimeout();
	}

	protected void parse() {
		// An empty reply still produces an empty map, and that map is delivered to listeners.
		ObservableMap<String, List<SessionsViewInfo>> result = FXCollections.observableHashMap();
		List<SessionsViewInfo> sessionsInfo = null;
		while (parsedReplies.hasMoreElements()) {
			try {
				TL1Line line = parsedReplies.nextElement();
				String aid = line.getAID();
				SessionsViewInfo data = parseLine(line);
				if (!result.containsKey(aid)) {
					sessionsInfo = new ArrayList<SessionsViewInfo>();
					result.put(aid, sessionsInfo);
				} else {
					sessionsInfo = result.get(aid);
				}

				sessionsInfo.add(data);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Every listener receives the same map instance, so a change one listener makes is seen by
		// those notified after it.
		for (SyncTL1CommandListener listener : listeners) {
			listener.handleTL1Complete(result);
		}

	}

	public void addCommandListener(SyncTL1CommandListener listener) {
		listeners.add(listener);
	}
}
