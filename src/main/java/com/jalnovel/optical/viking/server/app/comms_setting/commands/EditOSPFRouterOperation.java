/*
 * Builds an ED-OSPF-ROUTER command for shelf SHELF-<id> from OSPFRouterData and reports the
 * result, tagged with the shelf id, to the context's listener. The router id is trimmed and sent
 * only when non-blank. Route summarisation, ASBR, opaque filter and shelf IP redistribution are
 * sent as their TL1 values whenever non-null. For a member shelf the constructor also sets the
 * command timeout. parse and sendErrorReply each notify the listener and then clear the context.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.OSPFRouterData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_ROUTER_ASBR;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_ROUTER_ROUTESUMMARISATION;
import com.jalnovel.optical.viking.common.tl1param.ParamOSPFRouterOpaqueFilter;
import com.jalnovel.optical.viking.common.tl1param.ParamOSPFRouterShelfIpRedistribution;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditOSPFRouterOperation extends DCNOperation {

	private CommandContextI context;

	private int shelfId = Integer.MAX_VALUE;

	protected EditOSPFRouterOperation(int shelfId, Session ne,
			OSPFRouterData ospfRouterData, boolean isMemberShelf, CommandContextI context) {
		super("ED-OSPF-ROUTER", ne);
		this.context = context;
		this.shelfId = shelfId;

		// AID
		setAID("SHELF-" + shelfId); //$NON-NLS-1$
		// RouterId - optional
		if (ospfRouterData.getRouterId() != null) {
			// An all-space router id trims to empty and is omitted, so the command never carries a
			// blank ROUTERID.
			String routerId = ospfRouterData.getRouterId().trim();
			if (routerId.length() > 0)
				setParameter(6,
						"ROUTERID", routerId); //$NON-NLS-1$
		}

		// routeSummarisation - optional
		PARAM_OSPF_ROUTER_ROUTESUMMARISATION routeSummarisation = ospfRouterData.getRouteSummarisation();
		// Enum fields skip the blank check; their parameter names come from the enum classes
		// rather than from literals.
		if (routeSummarisation != null) {
			setParameter(6,
					PARAM_OSPF_ROUTER_ROUTESUMMARISATION.getTl1ParamName(),
					routeSummarisation.getTL1Value());
		}
		//asbr - optional
		PARAM_OSPF_ROUTER_ASBR asbr = ospfRouterData.getAsbr();
		if (asbr != null) {
			setParameter(6,
					PARAM_OSPF_ROUTER_ASBR.getTl1ParamName(),
					asbr.getTL1Value());
		}
		// opaqueFilter - optional
		ParamOSPFRouterOpaqueFilter opaqueFIlter = ospfRouterData.getOpaqueFilter();
		if (opaqueFIlter != null) {
			setParameter(6,
					ParamOSPFRouterOpaqueFilter.getTl1ParamName(),
					opaqueFIlter.getTL1Value());
		}
		//shelfIPRD - optional
		ParamOSPFRouterShelfIpRedistribution shelfRD = ospfRouterData.getShelfIPRD();
		if (shelfRD != null) {
			setParameter(6,
					ParamOSPFRouterShelfIpRedistribution.getTl1ParamName(),
					shelfRD.getTL1Value());
		}
		
		// longer timeout for member shelves
		if (isMemberShelf) {
			// The timeout is set only for member shelves; other shelves keep the timeout
			// DCNOperation uses by default.
			setTimeOut(20);
		}	
		
	}

	@Override
	protected void sendErrorReply(String errMsg) {
		if (context != null) {
			context.getCommandListener().editOSPFRouterCompleted(shelfId, errMsg,
					context);
		}
		cleanup();
	}

	/**
	 * Reaching parse counts as success: the listener gets a null error message and no reply fields
	 * are read.
	 */
	protected void parse() {
		if (context != null) {
			context.getCommandListener().editOSPFRouterCompleted(shelfId, null,
					context);
		}
		cleanup();
	}

	protected void cleanup() {
		this.context = null;
	}
}
