/*
 * Builds an ED-DOC TL1 command that applies a DOC action, given as DOCACTION, to one DOC AID. When
 * bay IDs are supported, the bay ID is removed from the AID before it is sent.
 */
package com.sellara.optical.viking.photonicChMgmt.model.commands;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DocActionOperation extends BasicTL1Operation implements
		PhotonicChMgmtConstantsI {
	private DocModel docModel;
	private String docId;
	private Viking viking = null;

	public DocActionOperation(Session aSession, DocModel aModel,
			String docAid, String docAction) {
		super(aSession, aModel);
		this.docModel = aModel;
		// Stored before suppression, so getDocId returns the AID exactly as the caller passed it.
		this.docId = docAid;
		this.viking = (Viking) aSession;
		setCommand("ED-DOC");
		if (viking.isBayIDSupported()) {
			// Reassigns only the parameter; the docId field keeps the caller's form.
			docAid = viking.suppressBayId(docAid);
		}
		setAID(docAid);
		setParameter("DOCACTION", docAction);

	}

	public DocModel getDocModel() {
		return docModel;
	}

	public String getDocId() {
		return docId;
	}
}
