/*
 * Sends the RTRV-OSRP-NODE command for one AID and records the node's provisioned control-plane
 * type in the CPTypeInfo it was given. On success, parseLine copies each response line's
 * OSRPNODETYPE value into that object and returns the same instance. On error, after the base
 * handling, the object is stored in the shelf's ControlPlaneFSMModel and given a fallback type
 * chosen from the shelf.
 */
package com.sellara.optical.viking.controlPlane.fsm;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveOsrpNode extends FSMCommand<CPTypeInfo> implements OsrpConstants {

	/**
	 * The same instance is updated and returned by every parse, so the caller's reference sees the
	 * result.
	 */
	private final CPTypeInfo cp;

	public RetrieveOsrpNode(Session session, String aid, CPTypeInfo cp) {
		super("RTRV-OSRP-NODE", session, aid);
		this.cp = cp;
	}

	@Override
	protected void handleError(String error) {
		super.handleError(error);

		final VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
		final int shelfID = ((Viking) session).getShelfID();
		final MemberShelf membershelf = shelfModel.getMemberShelfModel().getMemberShelf(shelfID);
		final ControlPlaneFSMModel controlPlaneFSMModel = ((VikingShelfModel) ((Viking) session).getShelfModel())
				.getControlPlaneFSMModel();
		if (null != shelfModel && null != controlPlaneFSMModel) {
			controlPlaneFSMModel.storeCPTypeInfo(cp);
			// The fallback is checked in order. A T-series shelf gets "6500_T". Otherwise, a CS
			// site setting of "on" in any letter case gives "6500_CS". Anything else gets "6500".
			if (shelfModel.isTSeriesShelf()) {
				cp.setProvCPType("6500_T");
			} else if (NodeInfoGeneralSystemModel.getCSSiteInfo(membershelf)
					.equalsIgnoreCase("On")) {
				cp.setProvCPType("6500_CS");
			} else
				cp.setProvCPType("6500");
		}
	}

	@Override
	protected CPTypeInfo parseLine(TL1Line line) {
		cp.setProvCPType(line.getNamedItemValue("OSRPNODETYPE"));
		return cp;
	}

}
