/*
 * Queues a fixed sequence of TL1 commands that manually switches a group SNC onto a route and then
 * restores the routing list. The route-based constructors add the temporary routes, point the
 * routing list's protection route at a string that includes them, send the manual-switch edit for
 * the first group in the list, and then write the original protection route back. The final delete
 * step sends no command; it records L0 routes in the routes model as copy DTL SNCs of the group.
 * Per-command listeners do nothing, and errors reach the set's own listeners through handleError.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRouteCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.EditRoutingListsCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManualSwitchToRouteCommandSet extends SequentialCommandSet {

	private final GroupSNCModel sncgModel;
	private final RoutesModel routeModel;
	private final RoutingListsModel routingListsModel;
	private final String protectionRoute;
	private final String groupSNC;
	private List<FSMCommandListener<Map<String,Response>>> listeners = new ArrayList<FSMCommandListener<Map<String,Response>>>();
	/**
	 * sncgList must be non-empty, and only its first group's AID is used. Example: protection
	 * route "A&B" and route AID "D" give "A&B&D" before the switch, then "A&B" again after it.
	 */
	public ManualSwitchToRouteCommandSet(Session session, GroupSNCModel sncgModel, CascDTLAndRoutesData routeXMS, RoutingListsData rList, List<GroupSNC> sncgList) {
		super(session);
		this.sncgModel = sncgModel;
		this.routingListsModel = sncgModel.getSNCModel().getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		this.protectionRoute = new String(rList.getProtectionRoute());
		this.groupSNC = sncgList.get(0).getAid();
		addCommandForRoute(routeXMS);
		editCommandForRouteList(protectionRoute + "&" + routeXMS.getAid(), rList);
		editCommandForGroupSNCManualSwitch(groupSNC);
		editCommandForRouteList(protectionRoute, rList);
		deleteCommandForRoute(routeXMS);
	}

	/**
	 * routes needs at least four entries in the order X, XMS, YMS, Y; XMS and Y are added, and the
	 * protection route is rewritten around them.
	 */
	public ManualSwitchToRouteCommandSet(Session session,
			GroupSNCModel sncgModel, CascDTLAndRoutesData[] routes, RoutingListsData rList,
			List<GroupSNC> sncgList) {
		super(session);
		this.sncgModel = sncgModel;
		this.routingListsModel = sncgModel.getSNCModel().getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		this.groupSNC = sncgList.get(0).getAid();
		this.protectionRoute = new String(rList.getProtectionRoute());

		CascDTLAndRoutesData routeX = routes[0];
		CascDTLAndRoutesData routeXMS = routes[1];
		CascDTLAndRoutesData routeYMS = routes[2];
		CascDTLAndRoutesData routeY = routes[3];

		addCommandForRoute(routeXMS);
		addCommandForRoute(routeY);
		String newProtRoute = new String(protectionRoute);
		// replaceFirst treats the YMS AID as a regular expression. Example: "A&B" with YMS "B", Y
		// "C" and XMS "D" becomes "A&C&D".
		newProtRoute = newProtRoute.replaceFirst(routeYMS.getAid(), routeY.getAid());
		newProtRoute += "&" + routeXMS.getAid();

		editCommandForRouteList(newProtRoute, rList);
		editCommandForGroupSNCManualSwitch(groupSNC);
		editCommandForRouteList(protectionRoute, rList);
		deleteCommandForRoute(routeXMS);
		deleteCommandForRoute(routeY);
	}

	/**
	 * Sends only the manual-switch edit, touching no routes or routing lists, so protectionRoute
	 * stays null.
	 */
	public ManualSwitchToRouteCommandSet(Session session,
			GroupSNCModel sncgModel,List<GroupSNC> sncgList) {
		super(session);
		this.sncgModel = sncgModel;
		this.routingListsModel = sncgModel.getSNCModel().getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		this.protectionRoute = null;
		this.groupSNC = sncgList.get(0).getAid();
		editCommandForGroupSNCManualSwitch(groupSNC);
	}

	public void addCommandForRoute(CascDTLAndRoutesData route){
		AddRouteCommand command = null;
		// Chooses the plain or the cascaded route payload according to the data's own flag.
		if(route.isRoutesData()){
			command = new AddRouteCommand(session, route.getRoutesData());
		} else {
			command = new AddRouteCommand(session, route.getCascRoutesData());
		}
		command.addCommandListener(new FSMCommandListener<Map<String,Response>>() {

			@Override
			public void handleTL1Error(String userErrorMessage, Object cmdText) {
			}

			@Override
			public void handleTL1Complete(Map<String,Response> response) {
			}
		});
		add(command);
	}


	public void editCommandForRouteList(String protectionRoute, RoutingListsData rList){
		EditRoutingListsCommand cmd = new EditRoutingListsCommand(session, rList.getAid(), protectionRoute);
		cmd.addCommandListener(new FSMCommandListener<Map<String,Response>>() {

			@Override
			public void handleTL1Error(String userErrorMessage, Object cmdText) {
			}

			@Override
			public void handleTL1Complete(Map<String,Response> response) {
			}
		});
		add(cmd);
	}

	public void editCommandForGroupSNCManualSwitch (String sncg) {
		EditGroupSNCCommandForMS editGroupSNCForMSCommand = new EditGroupSNCCommandForMS(
				session,
				sncg);

		editGroupSNCForMSCommand.addCommandListener(new FSMCommandListener<Map<String, Response>>() {

			@Override
			public void handleTL1Error(String userErrorMessage, Object cmdText) {
			}

			@Override
			public void handleTL1Complete(Map<String, Response> response) {
			}
		});

		add(editGroupSNCForMSCommand);

	}

	/**
	 * Adds no TL1 command. For L0 routes it registers the route under this group in the routes
	 * model, and GroupSNCEventDelegate releases it on DLT-SNCG or on an edit reporting
	 * ORIG_WORKING; routes on other layers are left alone.
	 */
	public void deleteCommandForRoute(CascDTLAndRoutesData route){
		if(CPLayer.L0.equals(FsmUtils.getCPLayerByAid(route.getAid()))){
			routeModel.addCopyDTLSNC(groupSNC, route.getAid());
		}
	}

	@Override
	protected void completed() {
	}

	@Override
	public void flowControlled(InputCommand command) {
		session.handleFlowControl();
	}

	/**
	 * The command's error description is appended on a new line only when the session message does
	 * not already contain it; with a null description, the session message is passed on alone.
	 */
	@Override
	public void handleError(InputCommand command, String error) {
		String userErr = session.handleError(error);
		String errorDesc = command.getErrorDescription();
		if(errorDesc!=null && userErr.contains(errorDesc)==false)
			userErr += "\n"+errorDesc;
		for(FSMCommandListener<Map<String,Response>> listener:listeners){
			listener.handleTL1Error(userErr,command.getCommandText());
		}
	}

	@Override
	public void handleTimeout(InputCommand command) {
		session.handleTimeout();
	}

	public void addCommandListener(FSMCommandListener<Map<String,Response>> listener){
		this.listeners.add(listener);
	}


}
