/*
 * Builds a TL1 enter-cross-connect command that creates one photonic connection from a
 * PhotonicConnectionDataI. The constructor sets the type, an optional broadcast setting, the
 * rate-specific command and the from/to AIDs. setActiveRequired can then add the ACTIVE field.
 * Each failing AID is recorded as its own operation that carries the same connection data, and on
 * completion the data is passed to the superclass.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.tnui.protocol.Session;

public class AddPhotonicConnectionOperation extends ConnectionTL1Operation {
	private PhotonicConnectionDataI photonicXcon = null;

	public AddPhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
		super(session);
		
		photonicXcon = photonicConnection;

		setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, photonicXcon.getType().key);

		// Broadcast is sent only for shelves that are not CPL shelves and for types other than
		// two-way. In that case the data must be a PhotonicConnectionData, or the cast fails.
		if (!(((VikingShelfModel) ((Viking) session).getShelfModel()).getMemberShelfModel()
		                                                             .getMemberShelf(((Viking) session).getShelfID()).isCPLShelf()) 
			&& !photonicXcon.getType().key.equalsIgnoreCase(Constants.TWOWAY.key)) {
			setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "BROADCAST", ((PhotonicConnectionData) photonicXcon).getBroadcastState());
		}

		setCommand("ENT-CRS-" + photonicXcon.getRate().getKey());

		String fromAid = photonicXcon.getFromEndPoint().getPayloadAid();
		String toAid = photonicXcon.getToEndPoint().getPayloadAid();

		// For equipment with a sub-slot above zero, the end point's AID is used instead of its
		// payload AID, cut before the first "(". That character must be present, or substring
		// throws.
		if (photonicConnection.getFromEndPoint().getEquipment().getId().getSubSlotForRelease11AndAbove() > 0) {
			fromAid = null;
			fromAid = photonicXcon.getFromEndPoint().getAID();
			fromAid = fromAid.substring(0, fromAid.indexOf("("));
		}
		if (photonicConnection.getToEndPoint().getEquipment().getId().getSubSlotForRelease11AndAbove() > 0) {
			toAid = null;
			toAid = photonicXcon.getToEndPoint().getAID();
			toAid = toAid.substring(0, toAid.indexOf("("));
		}

		setAID(fromAid, toAid);
	}

	/**
	 * Leaves photonicXcon null; parseError assigns it right after calling this constructor.
	 */
	public AddPhotonicConnectionOperation(Session session) {
		super(session);
	}

	protected String getLocalizedCommand() {
		// The whole command string is used as the resource key, so the shown text depends on the
		// bundle.
		return CommandResourceAdapter.resources.getStringSafely("ENT-CRS-" + photonicXcon.getRate().getKey());
	}

	protected void commandCompleted() {
		super.commandCompleted(photonicXcon);
	}

	protected void parseError(String errorAid, String rawError) {
		AddPhotonicConnectionOperation op = new AddPhotonicConnectionOperation((Session) getSession());
		op.setAID(errorAid);
		op.photonicXcon = photonicXcon;

		// The error map is created on the first error. Each entry is keyed by a new operation
		// holding only the failing AID.
		if (errors == null) {
			errors = new OperationErrorHash();
		}
		errors.put(op, new OperationError(rawError, getUserError(rawError)));
	}

	public String toString() {
		StringBuffer buf = new StringBuffer(getLocalizedCommand());
		if (aid != null) {
			buf.append(' ');
			if (getUserObject() != null) {
				buf.append(userObject.toString());
			} else {
				buf.append(aid);
			}
		}
		return buf.toString();
	}

	/**
	 * This Method is Used for Set the Parameter of Cross Connect Active
	 */
	
	public void setActiveRequired(boolean isActiveRequired){
		
		// When the flag is false nothing is added, so the command carries no ACTIVE field.
		if(isActiveRequired){
			setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ACTIVE", photonicXcon.getActive());
		}
	}
}
