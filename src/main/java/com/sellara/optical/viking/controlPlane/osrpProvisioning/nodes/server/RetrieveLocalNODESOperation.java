/*
 * Sends the RTRV-OSRP-NODE TL1 command and turns the response into local node data stored in
 * NodesModel. The constructor binds the model and session and sets the command; parseLine walks
 * the named items of a response line, keeps each recognised key in a local variable, then builds
 * one LocalNodesData, tags it with the line's AID and adds it to the model. Parameter names are
 * fixed strings for the older fields and enum-provided TL1 names for the rest. On failure, the raw
 * error and optional description are merged into an OperationError keyed by this operation.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

public class RetrieveLocalNODESOperation extends BasicTL1Operation implements OsrpConstants {

	/**
	 * Command verb passed to the base class in the constructor.
	 */
	private static final String verb = "RTRV-OSRP-NODE";
	private NodesModel model;

	public RetrieveLocalNODESOperation(NodesModel aModel, Session aSession) {

		super(aSession);
		model = aModel;
		setCommand(verb);
	}

	@Override
	protected void parseLine(TL1Line line) {

		// Fields not present in the response stay null for this first group but stay "" for the
		// group starting with mbb, so consumers see either value for a missing key.
		String hoTimer = null;
		String ipAdress = null;
		String lowPrioFeature = null;
		String lpCtrLineState = null;
		String oobIPAddress = null;
		String oobLocalPort = null;
		String osrpAdminState = null;
		String osrpNodeFeature = null;
		String osrpNodeOperst = null;
		String nodeId = null;
		String nodeName = null;
		String nodeType = null;
		String sncDefaultTCM = null;
		String lineDefaultTCM = null;
		String mbb = "";
		String gep = "";
		String rhp = "";
		String rvrtType = "";
		String timeToRevert = "";
		String todrTime = "";
		String todrInterval = "";
		String todrHoldbackEnable = "";
		String todrHoldbackPeriod = "";
		String oTU2BWT = "";
		String oTU3BWT = "";
		String oTU3E2BWT = "";
		String oTU4BWT = "";
		String bwThMode = "";
		String inhibitPathEvents = "";

		while (line.hasMoreNameItems()) {

			TL1Token data = line.getNextNameItem();
			// The inherited aid is set from the line on each item; if the line has no named items,
			// it keeps its previous value.
			aid = line.getAID();
			// Keys that match none of these checks are ignored, and a repeated key leaves its last
			// value.
			if ("HOTIMER".equals(data.key))
				hoTimer = data.value;
			else if ("TL1IPADDR".equals(data.key))
				ipAdress = data.value;
			else if ("LOWPRIOHOFEATURE".equals(data.key))
				lowPrioFeature = data.value;
			else if ("LPHOCTRLINESTATE".equals(data.key))
				lpCtrLineState = data.value;
			else if ("OOBIPADDR".equals(data.key))
				oobIPAddress = data.value;
			else if ("OOBLOCALPORT".equals(data.key))
				oobLocalPort = data.value;
			else if ("OSRPBLOCKEDNODEADMINST".equals(data.key))
				osrpAdminState = data.value;
			else if ("OSRPBLOCKEDNODEFEATURE".equals(data.key))
				osrpNodeFeature = data.value;
			else if ("OSRPBLOCKEDNODEOPERST".equals(data.key))
				osrpNodeOperst = data.value;
			else if ("OSRPNODEID".equals(data.key))
				nodeId = data.value;
			else if ("OSRPNODENAME".equals(data.key))
				nodeName = data.value;
			else if ("OSRPNODETYPE".equals(data.key))
				nodeType = data.value;
			else if (LocalNodeComponentDetails.SNC_DEFAULT_TCM.getTl1ParameterName().equals(data.key))
				sncDefaultTCM = data.value;
			else if (LocalNodeComponentDetails.LINE_DEFAULT_TCM.getTl1ParameterName().equals(data.key))
				lineDefaultTCM = data.value;
			else if (LocalNodeComponentDetails.MBB_ENABLED.getTl1ParameterName().equals(data.key))
				mbb = data.value;
			else if (LocalNodeComponentDetails.GEP_ENABLED.getTl1ParameterName().equals(data.key))
				gep = data.value;
			else if (LocalNodeComponentDetails.RHP_ENABLED.getTl1ParameterName().equals(data.key))
				rhp = data.value;
			else if (NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getTl1ParameterName().equals(data.key))
				rvrtType = data.value;
			else if (NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp().getTl1ParameterName().equals(data.key))
				timeToRevert = data.value;
			else if (NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp().getTl1ParameterName()
					.equals(data.key))
				todrTime = data.value;
			else if (NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL.getMappedComp().getTl1ParameterName()
					.equals(data.key))
				todrInterval = data.value;
			else if (NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp().getTl1ParameterName().equals(data.key))
				todrHoldbackEnable = data.value;
			else if (NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp().getTl1ParameterName().equals(data.key))
				todrHoldbackPeriod = data.value;
			else if (LocalNodeComponentDetails.OTU2BWT.getTl1ParameterName().equals(data.key))
				oTU2BWT = data.value;
			else if (LocalNodeComponentDetails.OTU3BWT.getTl1ParameterName().equals(data.key))
				oTU3BWT = data.value;
			else if (LocalNodeComponentDetails.OTU3E2BWT.getTl1ParameterName().equals(data.key))
				oTU3E2BWT = data.value;
			else if (LocalNodeComponentDetails.OTU4BWT.getTl1ParameterName().equals(data.key))
				oTU4BWT = data.value;
			else if (LocalNodeComponentDetails.INHPATHEVTS.getTl1ParameterName().equals(data.key))
				inhibitPathEvents = data.value;
			else if (LocalNodeComponentDetails.BWTHRMODE.getTl1ParameterName().equals(data.key))
				bwThMode = data.value;

		}

		// Arguments are positional and must follow the LocalNodesData constructor order;
		// inhibitPathEvents comes before bwThMode here, though they are matched in the other order
		// above.
		LocalNodesData anNodesData = new LocalNodesData(hoTimer, ipAdress, lowPrioFeature, lpCtrLineState,
				oobIPAddress, oobLocalPort, osrpAdminState, osrpNodeFeature, osrpNodeOperst, nodeId, nodeName,
				nodeType, sncDefaultTCM, lineDefaultTCM, mbb, gep, rhp, rvrtType, timeToRevert, todrTime, todrInterval,
				todrHoldbackEnable, todrHoldbackPeriod, oTU2BWT, oTU3BWT, oTU3E2BWT, oTU4BWT, inhibitPathEvents,
				bwThMode);
		anNodesData.setOsrpAid(aid);
		// Each parsed response line adds one node entry to the model.
		model.addLocalNodesData(anNodesData);
	}

	@Override
	public void commandCompleted() {

		// Nothing beyond the base completion handling is needed.
		super.commandCompleted();

	}

	@Override
	protected void commandFailed(String rawError, String errorDescription) {

		// The description is appended on a new line only when the user message lacks it: a message
		// "Denied" with description "busy" becomes "Denied\nbusy".
		String userError = getUserError(rawError);
		if (errorDescription != null && !userError.contains(errorDescription))
			userError += "\n" + errorDescription;

		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		// The error is keyed by this operation before the base failure handler is called.
		errHash.put(this, err);

		commandFailed(err, errHash);

	}
}
