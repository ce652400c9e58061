/*
 * Builds a TL1 command with a caller-given name on one DOC AID. The bay ID is removed from the AID
 * when supported. The four-argument constructor also adds one parameter per actionMap entry,
 * converting each value with stringToTL1; the three-argument one sets only command and AID.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Iterator;
import java.util.Map;

public class EditDocOperation extends BasicTL1Operation implements
		PhotonicChMgmtConstantsI {

	private Viking mySession;
	private String docAid;
	Map<String, String> actionMap;
	String command;

	public EditDocOperation(Session aSession, DocModel aModel,
			Map<String, String> actionMap, String docId, String cmd) {
		super(aSession, aModel);
		mySession = (Viking) aSession;
		this.docAid = docId;
		this.actionMap = actionMap;
		this.command = cmd;
		// Must stay after the field assignments, because initCommand reads command, docAid and
		// actionMap.
		initCommand();
	}

	public EditDocOperation(Session aSession, DocModel aModel, String docId,
			String cmd) {
		super(aSession, aModel);
		mySession = (Viking) aSession;
		this.docAid = docId;
		this.command = cmd;
		initCommandForDoc();
	}

	private void initCommandForDoc() {
		setCommand(command);
		if (mySession.isBayIDSupported()) {
			// Overwrites the docAid field itself, so after construction it holds the suppressed
			// form.
			this.docAid = mySession.suppressBayId(this.docAid);
		}
		setAID(this.docAid);
	}

	private void initCommand() {
		initCommandForDoc();
		String key;
		// Parameters follow the map's iteration order, and keys are used as parameter names
		// unchanged. An empty map adds no parameters.
		for (Iterator<String> it = this.actionMap.keySet().iterator(); it
				.hasNext();) {
			key = it.next();
			setParameter(key, addQuotes(this.actionMap.get(key)));
		}
	}

	private String addQuotes(String raw) {
		return mySession.stringToTL1(raw);
	}
}
