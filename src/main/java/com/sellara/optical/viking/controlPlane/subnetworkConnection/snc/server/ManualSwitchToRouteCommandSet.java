package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRouteCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.DeleteRouteCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.EditRoutingListsCommand;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.EditSNCCommandForMS;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a manual switch of an SNC as a TL1 command sequence, executed in the order added. It may
 * first extend the routing list's protection route with temporary routes, then restore it and
 * delete those routes afterward.
 */
public class ManualSwitchToRouteCommandSet extends SequentialCommandSet {

	private final SNCModel sncModel;

	private final CascDTLAndRoutesData[] routes;
	
	private final CascDTLAndRoutesData routeXMS;
	
	private final RoutesModel routeModel;

	private final RoutingListsModel routingListsModel;

	private final RoutingListsData rList;

	private final String protectionRoute;
	
	/**
	 * These listeners are only told about errors; completed() does nothing.
	 */
	private List<FSMCommandListener<Map<String, Response>>> listeners = new ArrayList<FSMCommandListener<Map<String, Response>>>();

	private final String snc;
	
	/**
	 * Constructor sets all the commands needed to complete the task
	 * 
	 * @param session session
	 * @param model SNCModel
	 * @param routes CascDTLAndRoutesDataList
	 * @param rList RoutingListsData
	 * @param snc SNCData
	 */
	public ManualSwitchToRouteCommandSet(Session session, SNCModel model, CascDTLAndRoutesData[] routes, RoutingListsData rList, SNCData snc) 
	{
		super(session);
		this.sncModel = model;
		this.routingListsModel = model.getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		this.routes = routes;
		this.rList = rList;
		// The original protection route is kept so that both the normal revert and
		// handleRouteDataCopy restore this value.
		this.protectionRoute = new String(rList.getProtectionRoute());
		// The field stays null in this constructor so that handleRouteDataCopy takes the
		// four-route rollback branch.
		this.routeXMS = null;
		this.snc = snc.getAid();
		
		//pick v1 to be routeX, v2 to be routeXMS, v3 to be routeYMS, and v4 to be routeY.
		CascDTLAndRoutesData routeX = routes[0];
		// routes must hold at least four entries.
		CascDTLAndRoutesData routeXMS = routes[1];
		CascDTLAndRoutesData routeYMS = routes[2];
		CascDTLAndRoutesData routeY = routes[3];
		
		//Add commands for adding routeXMS and routeY
		addCommandForRoute(routeXMS);
		// Routes are added before the routing list edit that refers to them.
		addCommandForRoute(routeY);
		//replace routeYMS by routeY in the protection route and append routeXMS
		String newProtRoute = new String(protectionRoute);
		// The aid is used as a regular expression, and only its first occurrence is replaced.
		// Example: "R1&YMS" becomes "R1&Y", then "R1&Y&XMS".
		newProtRoute = newProtRoute.replaceFirst(routeYMS.getAid(), routeY.getAid());
		newProtRoute = newProtRoute + "&" + routeXMS.getAid();
		//add commands for editing the routing list to point to the new protection route
		editCommandForRouteList(newProtRoute, rList);
		//edit snc for manual switch
		editCommandForSNCManualSwitch(snc);
		//revert back the protection route
		editCommandForRouteList(protectionRoute, rList);
		//delete the routes created for the manual switch
		deleteCommandForRoute(routeXMS);
		// Deletion is queued after the revert, so the routes are no longer in the protection route
		// when they are removed.
		deleteCommandForRoute(routeY);
	}

	/**
	 * Constructor sets all the commands needed to complete the task
	 * 
	 * @param session session
	 * @param model SNCModel
	 * @param routeXMS CascDTLAndRoutesData
	 * @param rList RoutingListsData
	 * @param snc SNCData
	 */
	public ManualSwitchToRouteCommandSet(Session session, SNCModel model, CascDTLAndRoutesData routeXMS, RoutingListsData rList, SNCData snc) 
	{
		super(session);
		this.sncModel = model;
		this.routingListsModel = model.getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		// Storing the route here makes handleRouteDataCopy run the single-route rollback on error.
		this.routeXMS = routeXMS;
		this.routes=null;
		this.rList = rList;
		this.protectionRoute = new String(rList.getProtectionRoute());
		this.snc = snc.getAid();

		//Add commands for adding back routeX and routeXMS to routing list (R1&Rx&XMS)
		addCommandForRoute(routeXMS);
		//add commands for editing the routing list to point to R1&Rx&XMS
		editCommandForRouteList(protectionRoute + "&" + routeXMS.getAid(), rList);
		//edit snc for manual switch
		editCommandForSNCManualSwitch(snc);
		//revert back the protection route
		editCommandForRouteList(protectionRoute, rList);
		//delete the route created for the manual switch
		deleteCommandForRoute(routeXMS);
	}
	
	/**
	 * Constructor sets all the commands needed to complete the task
	 * 
	 * @param session session
	 * @param model SNCModel
	 * @param snc SNCData
	 */
	public ManualSwitchToRouteCommandSet(Session session, SNCModel model, SNCData snc) 
	{
		super(session);
		this.sncModel = model;
		this.routingListsModel = model.getaRoutesModel();
		this.routeModel = this.routingListsModel.getRoutesModel();
		// With no route and no route list, an error triggers no rollback; only the SNC edit is
		// sent.
		this.routeXMS = null;
		this.routes=null;
		this.rList = null;
		this.protectionRoute = null;
		this.snc = snc.getAid();

		//edit snc for manual switch
		editCommandForSNCManualSwitch(snc);
	}
	
	
	/**
	 * This is just a list of commands that are needed to complete back out a revert.
	 * 
	 * @param route Adds a command to add a route via AddRouteCommand
	 */
	public void addCommandForRoute(CascDTLAndRoutesData route)
	{
		// store the AddRoute command
		AddRouteCommand command = null;
		// Plain routes and cascaded routes are built from different payloads.
		if(route.isRoutesData()) {
			command = new AddRouteCommand(session, route.getRoutesData());
		}
		else {
			command = new AddRouteCommand(session, route.getCascRoutesData());
		}
		// Per-command results are ignored; failures reach this set's handleError.
		command.addCommandListener(new FSMCommandListener<Map<String,Response>>() {
			@Override
			public void handleTL1Error(String error, Object userData) {}
			@Override
			public void handleTL1Complete(Map<String,Response> data) {}
		});
		add(command);
	}
	

	/**
	 * Sets up the command to edit RouteList
	 * 
	 * @param protectionRoute route Ids in a string
	 */
	public void editCommandForRouteList(String protectionRoute, RoutingListsData rList)
	{
		EditRoutingListsCommand cmd = new EditRoutingListsCommand(session, rList.getAid(), protectionRoute);
		cmd.addCommandListener(new FSMCommandListener<Map<String, Response>>()
		{

			@Override
			public void handleTL1Error(String error, Object userData){}			
			@Override
			public void handleTL1Complete(Map<String, Response> data) {}

		});
		add(cmd);
	}

	/**
	 * Sets up the command to edit the manual switch parameter of an SNC
	 * @param snc SNCData
	 */
	public void editCommandForSNCManualSwitch(SNCData snc)
	{
		EditSNCCommandForMS editSNCForMSCommand = new EditSNCCommandForMS(session, snc);
		editSNCForMSCommand.addCommandListener(new FSMCommandListener<Map<String, Response>>()
		{
			@Override
			public void handleTL1Error(String error, Object userData){}		
			@Override
			public void handleTL1Complete(Map<String, Response> data)  {}
		});
		add(editSNCForMSCommand);
	}

	/**
	 * Sets up command to delete the Route. L0 routes are only recorded in the routes model.
	 */
	public void deleteCommandForRoute(CascDTLAndRoutesData route)
	{
		// For an L0 route no delete command is queued. The SNC aid and route aid are recorded in
		// the routes model immediately, while the constructor runs, before any command is sent.
		if(CPLayer.L0.equals(FsmUtils.getCPLayerByAid(route.getAid()))) {
			routeModel.addCopyDTLSNC(this.snc, route.getAid());
		}
		else {
			DeleteRouteCommand cmd = null;	
			cmd = new DeleteRouteCommand(session, route.getAid());
			cmd.addCommandListener(new FSMCommandListener<Map<String, Response>>()
			{
				@Override
				public void handleTL1Error(String error, Object userData) {}			
				@Override
				public void handleTL1Complete(Map<String, Response> data)  {}
			});
			add(cmd);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.SequentialCommandSet#completed()
	 */
	@Override
	protected void completed()
	{
		// no real completion operation...
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.SequentialCommandSet#flowControlled(com.jalnovel.tnui.protocol.tl1.InputCommand)
	 */
	@Override
	public void flowControlled(InputCommand command)
	{
		session.handleFlowControl();
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.SequentialCommandSet#handleError(com.jalnovel.tnui.protocol.tl1.InputCommand, java.lang.String)
	 */
	@Override
	public void handleError(InputCommand command, String error)
	{
		// If there is an error we need to make sure the route data has been sent after this error fires
		handleRouteDataCopy();
		String userErr = session.handleError(error);
		String errorDesc = command.getErrorDescription();
        // session.handleError must return a non-null message, since contains is called on it.
        if (errorDesc != null && !userErr.contains(errorDesc))
        {
        	userErr += "\n" + errorDesc;
        }

		for(FSMCommandListener<Map<String, Response>> listener : this.listeners) {
			// The command text of the failed command is passed as user data.
			listener.handleTL1Error(userErr, command.getCommandText());
		}
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.tnui.protocol.tl1.SequentialCommandSet#handleTimeout(com.jalnovel.tnui.protocol.tl1.InputCommand)
	 */
	@Override
	public void handleTimeout(InputCommand command)
	{
		session.handleTimeout();
	}
	
	public void addCommandListener(FSMCommandListener<Map<String, Response>> listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Sends the rollback directly, outside this sequence. It restores the original protection
	 * route, then deletes the temporary routes. Cascaded routes are deleted by their cascaded data
	 * aid with the extra flag. In the four-route case, the kind of routeXMS decides how routeY is
	 * deleted too.
	 */
	public void handleRouteDataCopy(){
		if(this.routeXMS!=null){
			EditRoutingListsCommand editCmd = new EditRoutingListsCommand(session, rList.getAid(), protectionRoute);
			editCmd.send();
			DeleteRouteCommand DelCmd = null;
			if(this.routeXMS.isRoutesData()){
				DelCmd = new DeleteRouteCommand(session, this.routeXMS.getAid());
			}
			else{
				DelCmd = new DeleteRouteCommand(session, this.routeXMS.getCascRoutesData().getAid(), true);
			}
			DelCmd.send(true);
		}
		else if(routes!=null){
			CascDTLAndRoutesData routeXMS = routes[1];
			CascDTLAndRoutesData routeY = routes[3];
			EditRoutingListsCommand editCmd = new EditRoutingListsCommand(session, rList.getAid(), protectionRoute);
			editCmd.send(true);
			DeleteRouteCommand DelCmd = null;
			if(routeXMS.isRoutesData()){
				DelCmd = new DeleteRouteCommand(session, routeXMS.getAid());
				DelCmd.send(true);
				DelCmd = new DeleteRouteCommand(session, routeY.getAid());
				DelCmd.send(true);
			}
			else{
				DelCmd = new DeleteRouteCommand(session, routeXMS.getCascRoutesData().getAid(), true);
				DelCmd.send(true);
				DelCmd = new DeleteRouteCommand(session, routeY.getCascRoutesData().getAid(), true);
				DelCmd.send(true);
			}
		}
	}
}
