/*
 * Sends the remote-nodes TL1 retrieve for one AID and turns each response line into a
 * RemoteNodesData that it hands to the NodesModel passed in. The model adds itself as listener
 * before execute, so it also receives the completion or failure. Failures are wrapped into an
 * OperationError whose message joins the user error and the description.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Manually sends rtrv-osrp-rmtnode
 *
 */
public class RetrieveRemoteNODESOperation extends BasicTL1Operation implements
		OsrpConstants {

	private NodesModel model;
	private static final String verb = "RTRV-OSRP-RMTNODES";

	public RetrieveRemoteNODESOperation(NodesModel aModel, Session aSession) {
		super(aSession);
		this.model = aModel;
		this.setCommand(verb);

	}
	/**
	 * Parses the TL1 line into remote node data and adds it to the model.
	 */
	@Override
	protected void parseLine(TL1Line line) {

		// Keys missing from the line leave these seven as null, while the two capability values
		// default to empty strings.
		String ipAdress = null, local = null, nbprs = null, osrpNodeOperst = null, nodeId = null, nodeName = null, nodeType = null ;
		String mbbCap = "";
		String rhpCap = "";
		
		while (line.hasMoreNameItems()) {
			final TL1Token data = line.getNextNameItem();
			// The AID is read only inside the loop, so a line without name items keeps the
			// previous value.
			aid = line.getAID();

			// Unknown keys fall through and are ignored; a repeated key keeps its last value.
			if ("TL1IPADDR".equals(data.key)) {
				ipAdress = data.value;
			} else if ("LOCAL".equals(data.key)) {
				local = data.value;
			} else if ("NBRPS".equals(data.key)) {
				nbprs = data.value;
			} else if ("OSRPBLOCKEDNODEOPERST".equals(data.key)) {
				osrpNodeOperst = data.value;
			} else if ("OSRPNODEID".equals(data.key)) {
				nodeId = data.value;
			} else if ("OSRPNODENAME".equals(data.key)) {
				nodeName = data.value;
			} else if ("OSRPNODETYPE".equals(data.key)) {
				nodeType = data.value;
			} else if (LocalNodeComponentDetails.MBB_ENABLED
					.getTl1ParameterName().equals(data.key)) {
				mbbCap = data.value;
			} else if (LocalNodeComponentDetails.RHP_ENABLED
					.getTl1ParameterName().equals(data.key)) {
				rhpCap = data.value;
			}
		}

		// Arguments follow the constructor's order, which puts the NBRPS value before the
		// blocked-node state.
		RemoteNodesData remoteData = new RemoteNodesData(ipAdress, local, nbprs, osrpNodeOperst,
				 nodeId,  nodeName,
				 nodeType,  mbbCap,
				 rhpCap);
		remoteData.setOsrpAid(aid);
		// Each response line yields one row, grouped in the model by the shelf in its AID.
		model.addRemoteNodesData(remoteData);
	}

	/**
	 * Notifies model when command is complete.
	 */
	public void commandCompleted() {
		super.commandCompleted();
	}
	
	protected void commandFailed(String rawError, String errorDescription) {
		String userError = this.getUserError(rawError);
		// The description is added on a new line only when present and not already in the user
		// message: "Denied" with "busy" gives "Denied", a line break, then "busy".
		if (errorDescription != null && !userError.contains(errorDescription)) {
			userError += "\n" + errorDescription;
		}
		final OperationError err = new OperationError(rawError, userError);
		final OperationErrorHash errHash = new OperationErrorHash();
		errHash.put(this, err);
		// Passes the error both on its own and keyed by this operation to the base failure
		// handling.
		this.commandFailed(err, errHash);
	}
	
}
