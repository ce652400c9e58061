/*
 * Converts BLSR map data from network-element events into topology Configuration objects for an
 * NEDataListener, and turns NE commands into request events whose single response it awaits. The
 * constructor creates an EventSystemHandler and registers a MapChangedEvent listener on it.
 * cleanup removes that listener, destroys the handler and nulls the data listener, after which
 * queued responses are dropped. Each command builds a request with a fresh transaction ID and
 * gives it to a one-shot EventInstanceHandler. That handler subscribes to the expected response
 * classes, starts a timeout timer and posts the request, then hands the first matching response,
 * or a timeout, to the Swing event thread. Refresh responses also push the converted maps to the
 * data listener.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.nodalblsr.BLSRMap;
import com.jalnovel.optical.viking.common.app.nodalblsr.NodalBLSRResource;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.AddAPSIDEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.AddAPSIDResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.AddMapEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.AddMapResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.DeleteAPSIDEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.DeleteAPSIDResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.DeleteMapEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.DeleteMapResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.EditAPSIDEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.EditAPSIDResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.GetMapResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.MapChangedEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.NodalBLSREvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.NodalBLSRResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.RefreshMapEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.RenameMapEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.RenameMapResponseEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.SwapAPSIDEvent;
import com.jalnovel.optical.viking.common.app.nodalblsr.events.SwapAPSIDResponseEvent;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.tnui.common.eventSystem.EventSystem;
import com.jalnovel.tnui.common.eventSystem.EventSystemHandler;
import com.jalnovel.tnui.common.events.BaseEvent;
import com.jalnovel.tnui.common.events.BaseEventListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This class provide the following capabilities:
 * 1. It listens for MAP_CHANGED events and converts them into the standard NE data type -
 * 		Configuration, which is handed to the NE data listener.
 * 2. It executes NE commands by posting request events and waiting for their responses.
 */
class NodalBLSRModelWrapper implements BLSRTopologyServerResource  {
	private static final String EMPTY_STR = "";

	/**
	 * Receives converted configurations; cleanup sets it to null, which turns handleMapChanged and
	 * every queued RunnableEventHandler into a no-op.
	 */
	private NEDataListener neDataListener;

	/**
	 * Kept so deregisterEventListeners can remove exactly this instance; null means it is not
	 * registered.
	 */
	private BaseEventListener mapChangedEvenListener;
	
	/**
	 * Shared by the MapChangedEvent listener and every EventInstanceHandler created while it is
	 * set; null after cleanup.
	 */
	private EventSystemHandler eventHandler;

	/**
	 * Response classes each request kind waits for; a refresh completes on either a
	 * GetMapResponseEvent or a MapChangedEvent with the same transaction ID.
	 */
	private static final Class[] getMapEvents = {GetMapResponseEvent.class, MapChangedEvent.class};
	private static final Class[] addMapEvents = {AddMapResponseEvent.class};
	private static final Class[] deleteMapEvents = {DeleteMapResponseEvent.class};
	private static final Class[] renameMapEvents = {RenameMapResponseEvent.class};

	private static final Class[] addAPSIDEvents = {AddAPSIDResponseEvent.class};
	private static final Class[] deleteAPSIDEvents = {DeleteAPSIDResponseEvent.class};
	private static final Class[] editAPSIDEvents = {EditAPSIDResponseEvent.class};
	private static final Class[] swapAPSIDEvents = {SwapAPSIDResponseEvent.class};
	
	/**
	 * Listeners are registered before the constructor returns, so map changes can reach
	 * neDataListener from then on.
	 */
	public NodalBLSRModelWrapper(NEDataListener neDataListener) {
		this.neDataListener = neDataListener;
		initializeEvtentSystem();
	}
	
	/**
	 * The null check keeps repeated calls from creating a second handler or registering the
	 * listener twice.
	 */
	private void initializeEvtentSystem() {
		if (eventHandler == null) {
			eventHandler = new EventSystemHandler();
			registerEventListeners();
		}
	}
	
	private void registerEventListeners() {
		if (mapChangedEvenListener == null) {
    		mapChangedEvenListener = new BaseEventListener() {
    			public void handleEvent(BaseEvent event) {
					handleMapChanged(event);
    			}
    		};
			eventHandler.addEventListener(MapChangedEvent.class, mapChangedEvenListener, true);
		}
	}
	
	private void deregisterEventListeners() {
		if (mapChangedEvenListener != null) {
			eventHandler.removeEventListener(MapChangedEvent.class, mapChangedEvenListener);
			mapChangedEvenListener = null;
		}
	}
	
	/**
	 * Listener removal goes through eventHandler, so it must come before destroy; nulling
	 * neDataListener makes later map changes and already-queued Swing callbacks return without
	 * doing anything.
	 */
	public void cleanup() {
		if (eventHandler != null) {
			deregisterEventListeners();
			eventHandler.destroy();
		}
		eventHandler = null;
		neDataListener = null;
	}
	
	/**
	 * Unsolicited map updates are converted the same way as refresh results and passed on with the
	 * event's wholeDataSet flag.
	 */
	private void handleMapChanged(BaseEvent event) {
		if (neDataListener == null) {
			return;
		}
		if (event instanceof MapChangedEvent) {
			MapChangedEvent evt = (MapChangedEvent) event;
			Set<BLSRMap> maps = evt.getProtectionGroupsConfig();
			String tid = evt.getTid();
			Date retrievedTime = evt.getRetrievedTime();
			boolean wholeDataSet = evt.isWholeDataSet();
			
			fireNeDataReceived(maps, tid, retrievedTime, wholeDataSet);
		}
	}
	
	/**
	 * Builds one Configuration per map in the set's iteration order; a null map becomes a null
	 * entry. maps must not be null, because maps.size() is called first.
	 */
	private void fireNeDataReceived(Set<BLSRMap> maps, String tid, Date retrievedTime, boolean wholeDataSet) {
		Vector<Configuration> configurationList = new Vector<Configuration>(maps.size());
		for (BLSRMap map : maps) {
			Configuration conf = convertBLSRMapToConfiguration(map, tid, retrievedTime);
			configurationList.add(conf);
		}
		
		neDataListener.neDataReceived(configurationList, wholeDataSet, tid);
	}

	/**
	 * Builds a ring topology; for example, apsids {5, 9, 12} yield three nodes, each with an odd
	 * and an even port, linked odd0-even1, odd1-even2, odd2-even0. Node 0 is the source: it is
	 * renamed to tid and is the only node whose ports get facilities.
	 */
	private Configuration convertBLSRMapToConfiguration(BLSRMap blsrMap, String tid, Date retrievedTime) {
		if (blsrMap == null) {
			return null;
		}
		
		BLSRConfiguration blsrConf = null;
		Configuration conf = null;
		
		BLSRNode sourceBlsrNode = null;
		BLSRPort sourceOddBlsrPort = null;
		BLSRPort sourceEvenBlsrPort = null;
		
		// create configuration and source node and the two ports which are odd and even facilities 
		// extensions
		blsrConf = new BLSRConfiguration(SourceType.NE_PROV);
		blsrConf.setRingName(blsrMap.getLabel());
		conf = blsrConf.getConfiguration();
		conf.setLastUpdateTime(retrievedTime);
		
		int[] apsids = blsrMap.getApsids();
		String[] sysids = blsrMap.getSysids();
		
		// With no APS IDs a single node with two unlinked ports is built; it is not passed to
		// addNode and is referenced only as the source NE.
		if (apsids == null || apsids.length == 0) {
			// BLSRMap object doesn't have the apsids attribute, so only the source node is created
			sourceBlsrNode = new BLSRNode(conf.getNewNodeUniqueId());
			Node sourceNode = sourceBlsrNode.getNode();
			sourceOddBlsrPort = new BLSRPort(conf.getNewPortUniqueId(), sourceNode);
			sourceEvenBlsrPort = new BLSRPort(conf.getNewPortUniqueId(), sourceNode);
		} else {
			// create all the nodes and all the ports for them
			// Link them all together in a ring
			BLSRNode[] blsrNodes = new BLSRNode[apsids.length];
			BLSRPort[] oddBlsrPorts = new BLSRPort[apsids.length];
			BLSRPort[] evenBlsrPorts = new BLSRPort[apsids.length];
			
			for (int idx = 0; idx < apsids.length; idx++) {
				BLSRNode blsrNode = new BLSRNode(conf.getNewNodeUniqueId());
				Node node = blsrNode.getNode();
				blsrNode.setAPSID(apsids[idx]);

				// A null sysid leaves the node without a name.
				if (sysids != null && sysids[idx] != null) {
					blsrNode.setName(sysids[idx]);
				}

				BLSRPort oddBlsrPort = new BLSRPort(conf.getNewPortUniqueId(), node);
				BLSRPort evenBlsrPort = new BLSRPort(conf.getNewPortUniqueId(), node);
				conf.addNode(node);
				
				blsrNodes[idx] = blsrNode;
				oddBlsrPorts[idx] = oddBlsrPort;
				evenBlsrPorts[idx] = evenBlsrPort;
			}
			
			// Link the odd port of each node to the even port of the next node
			for (int idx = 0; idx < blsrNodes.length-1; idx++) {
				oddBlsrPorts[idx].getPort().setTwoPointsLink(evenBlsrPorts[idx+1].getPort());
				evenBlsrPorts[idx+1].getPort().setTwoPointsLink(oddBlsrPorts[idx].getPort());
			}
			
			// Closes the ring; with one APS ID the loop above does nothing and the node's odd port
			// links to its own even port.
			oddBlsrPorts[blsrNodes.length-1].getPort().setTwoPointsLink(evenBlsrPorts[0].getPort());
			evenBlsrPorts[0].getPort().setTwoPointsLink(oddBlsrPorts[blsrNodes.length-1].getPort());
		
			sourceBlsrNode = blsrNodes[0];
			sourceOddBlsrPort = oddBlsrPorts[0];
			sourceEvenBlsrPort = evenBlsrPorts[0];
		}
		
		// The tid overrides any sysid set on node 0 in the loop.
		sourceBlsrNode.setName(tid);
		sourceOddBlsrPort.setFacility(blsrMap.getOddSlotFacility());
		sourceEvenBlsrPort.setFacility(blsrMap.getEvenSlotFacility());
		
		conf.getSource().setSourceNe(sourceBlsrNode.getNode());

		TopologyModel.updateConfigurationRichness(conf);
		// Cleared last, so the configuration leaves this method flagged unmodified whatever the
		// preceding calls changed.
		conf.setModified(false);
		return conf;
	}


	
	/**
	 * Reverse conversion: the odd port's node supplies the even port, both facilities and, through
	 * BestMatchNodeMatchingStrategy, the APS ID and sysid arrays. On a NullPointerException or
	 * ClassCastException the stack trace is printed and the map is still built: values set before
	 * the failure are kept, and the rest stay null or empty arrays.
	 */
	private BLSRMap convertConfigurationToBLSRMap(Configuration configuration, Port oddPort) {
		FacilityI oddFac = null;
		FacilityI evenFac = null;
		String ringName = null;
		int[] apsids = new int[0];
		String[] sysids = new String[0];
		
		try {
			Node node = oddPort.getNode();
			BLSRNode blsrNode = (BLSRNode) node.getDomainExtention();
			Port evenPort = blsrNode.getEvenPort();
			oddFac = ((BLSRPort) oddPort.getDomainExtention()).getFacility();
			evenFac = ((BLSRPort) evenPort.getDomainExtention()).getFacility();
			
			BLSRConfiguration blsrConfiguration = (BLSRConfiguration) configuration.getDomainExtention();
			MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
			Object[] lists = blsrConfiguration.getApsidAndSysidArrays(node, strategy);
			apsids = (int[]) lists[0];
			sysids = (String[]) lists[1];
			ringName = blsrConfiguration.getRingName();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}


		return new BLSRMap(oddFac, evenFac, apsids, sysids, ringName);
	}
	
	/**
	 * Returns right after posting; the listener is called later on the Swing thread. An
	 * unrecognised command is only logged, and its listener is never called.
	 */
	public void executeNECommand(NECommandData data, NECommandListener listener) {
		NECommand command = data.getCommand();
		
		switch (command) {
		case ADD_MAP:
			addMap(data, listener);
			break;
		case DELETE_MAP:
			deleteMap(data, listener);
			break;
		case ADD_APSID:
			addAPSID(data, listener);
			break;
		case DELETE_APSID:
			deleteAPSID(data, listener);
			break;
		case EDIT_APSID:
			editAPSID(data, listener);
			break;
		case SWAP_APSID:
			swapAPSID(data, listener);
			break;
		case RENAME_MAP:
			renameMap(data, listener);
			break;
		case REFRESH_MODEL:
			refreshModel(data, listener);
			break;
		default:
			System.err.println(getClass().getName() +
				".executeNECommand: unexpected command. command = " + command);
			break;
		}
	}
	
	/**
	 * A null localized error means success and reaches the listener as null. Otherwise the pattern
	 * is filled with {0} command, {1} odd facility, {2} even facility, {3} error, using empty
	 * strings for missing facilities. Timeouts arrive here as NodalBLSRResponseEvent carrying
	 * TIMED_OUT text, so they are formatted the same way. Other event types are ignored, and the
	 * listener is not called.
	 */
	private void handleNEResponse(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
		if (event instanceof NodalBLSRResponseEvent) {
			String fullError = null;

			String localizedError = ((NodalBLSRResponseEvent) event).getLocalizedError();
			if (localizedError != null) {
				String commandStr = reqData.getCommand().toString();
				String oddFacStr =  reqData.getOddFac() == null ? "" : reqData.getOddFac().toString();
				String evenFacStr = reqData.getEvenFac() == null ? "" : reqData.getEvenFac().toString();
				Object[] args = {commandStr, oddFacStr, evenFacStr, localizedError};
				String format = bundle.getStringSafely("PATTERN.NE_RESONSE_ERROR");
				fullError = new MessageFormat(format).format(args);
			}
			
			reqListener.commandCompleted(reqData, fullError);
		}
	}

	private void addMap(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		// Only this command sends a whole map, built from the configuration around the odd port's
		// node.
		BLSRMap map = convertConfigurationToBLSRMap(data.getConfiguration(), data.getOddPort());
		AddMapEvent request = new AddMapEvent(transactionID, data.getNe().getId(), map);

		// The subclass only chooses how the response is handled; post() does the subscribing,
		// timing and sending.
		new EventInstanceHandler(request, addMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}

	/**
	 * This and the APS ID commands below identify the map by its odd and even facilities and
	 * report completion through handleNEResponse.
	 */
	private void deleteMap(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		DeleteMapEvent request = new DeleteMapEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac());

		new EventInstanceHandler(request, deleteMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	private void renameMap(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		RenameMapEvent request = new RenameMapEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac(), data.getLabel());

		new EventInstanceHandler(request, renameMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * Adds newapsid with newSysid, positioned by startapsid; edit replaces oldapsid, and swap
	 * exchanges apsid1 and apsid2.
	 */
	private void addAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		AddAPSIDEvent request = new AddAPSIDEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac(), data.getStartapsid(), data.getNewapsid(), data.getNewSysid());

		new EventInstanceHandler(request, addAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	private void deleteAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		DeleteAPSIDEvent request = new DeleteAPSIDEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac(), data.getApsid());

		new EventInstanceHandler(request, deleteAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	private void editAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		EditAPSIDEvent request = new EditAPSIDEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac(), data.getOldapsid(), data.getNewapsid(), data.getNewSysid());

		new EventInstanceHandler(request, editAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	private void swapAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		SwapAPSIDEvent request = new SwapAPSIDEvent(transactionID, data.getNe().getId(), data.getOddFac(), 
				data.getEvenFac(), data.getApsid1(), data.getApsid2());

		new EventInstanceHandler(request, swapAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * Unlike the other commands, this one sends facility AIDs rather than facilities; a missing
	 * facility is sent as a null AID.
	 */
	private void refreshModel(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		String oddSlotArg = data.getOddFac() == null ? null : data.getOddFac().getAID();
		String evenSlotArg = data.getEvenFac() == null ? null : data.getEvenFac().getAID();
		RefreshMapEvent request = new RefreshMapEvent(transactionID, data.getNe().getId(), oddSlotArg, 
				evenSlotArg, data.isRefreshProtectionGroups());

		new EventInstanceHandler(request, getMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
				handleGetMapResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * The listener is told before the data is fired. A matching MapChangedEvent counts as success;
	 * its maps already reach neDataListener through handleMapChanged, which sees every
	 * MapChangedEvent on the same handler, so they are not fired again here.
	 */
	private void handleGetMapResponse(BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
		if (event instanceof MapChangedEvent) {
			reqListener.commandCompleted(reqData, null);
		} else if (event instanceof GetMapResponseEvent) {
			GetMapResponseEvent evt = (GetMapResponseEvent) event;
			
			reqListener.commandCompleted(reqData, evt.getLocalizedError());
			
			if (evt.getLocalizedError() == null) {
				Set<BLSRMap> maps = evt.getProtectionGroupsConfig();
				String tid = evt.getTid();
				Date retrievedTime = evt.getRetrievedTime();
				boolean wholeDataSet = evt.isWholeDataSet();
				
				fireNeDataReceived(maps, tid, retrievedTime, wholeDataSet);
			}
		} else if (event instanceof NodalBLSRResponseEvent) {
			NodalBLSRResponseEvent evt = (NodalBLSRResponseEvent) event;
			
			reqListener.commandCompleted(reqData, evt.getLocalizedError());			
		}
	}
	

	//
	// Inner classes
	//
	
	abstract class EventInstanceHandler implements BaseEventListener, ActionListener, BLSRTopologyServerResource {
		protected NECommandData data;
		protected NodalBLSREvent request;
		private Class[] respEvents;
		private NECommandListener listener;
		private Timer localTimer;
		/**
		 * 130 * 1000 = 130000 ms, i.e. 130 seconds.
		 */
		private static final int timeoutInMillis = 130 * 1000;
		private EventSystemHandler locEventHandler;

		EventInstanceHandler(NodalBLSREvent request, Class[] respEvents, NECommandData data, NECommandListener listener) {
			this.data = data;
			this.request = request;
			this.respEvents = respEvents;
			this.listener = listener;
			// Captured at construction so this instance removes its listeners from the handler it
			// registered on, even if the wrapper's field is nulled meanwhile.
			this.locEventHandler = eventHandler;
		}

		/**
		 * Listeners and the timer are set up before posting, so a response that arrives at once is
		 * not missed.
		 */
		void post() {
			for (int idx = 0; idx < respEvents.length; idx++) {
				this.locEventHandler.addEventListener(respEvents[idx], this, true);
			}
			
            this.localTimer = new Timer(timeoutInMillis, this);
            localTimer.start();
            
			EventSystem.getEventSystem().post(request);
		}
		
        /**
         * Runs when the timer fires; it builds a response tied to the request so handlers treat a
         * timeout like an NE error, still delivered through invokeLater.
         */
        public void actionPerformed(ActionEvent e) {
        	NodalBLSRResponseEvent timeOutEvt = new NodalBLSRResponseEvent(
        			request, bundle.getStringSafely("TIMED_OUT"));
        	handleSpecificEventInSwingThread(timeOutEvt);
        	cleanup();
        }
		
		/**
		 * Accepts only events with this request's transaction ID and tid. A response whose error
		 * equals UNKNOWN_TID is ignored and the timer keeps running, so another response or the
		 * timeout still completes the request.
		 */
		public void handleEvent(BaseEvent event) {
			if (event.getEventTransactionID() != request.getEventTransactionID())  {
				return;
			}
			
			if (!(event instanceof NodalBLSREvent)) {
				return;
			}
			
			NodalBLSREvent evt = (NodalBLSREvent) event;
			if (request.getTid().compareTo(evt.getTid()) != 0) {
				return;
			}
			
        	if (event instanceof NodalBLSRResponseEvent) {
        		String error = ((NodalBLSRResponseEvent) event).getLocalizedError();
            	if (NodalBLSRResource.nodalBLSRBundle.getStringSafely("UNKNOWN_TID").equals(error)) {
            		return;
            	}
        	}
			// Stopped before dispatch so the timer cannot add a timeout after this response.
			cleanTimeoutTimer();
			handleSpecificEventInSwingThread(event);
			cleanup();
		}

		/**
		 * The specific handler always runs later on the Swing event thread, never inline on the
		 * caller's thread.
		 */
		private void handleSpecificEventInSwingThread(BaseEvent event) {
			Thread.yield();
			SwingUtilities.invokeLater(new RunnableEventHandler(event));
		}
		
		/**
		 * Safe to call repeatedly; after the first call localTimer is null.
		 */
		private void cleanTimeoutTimer() {
	        if(localTimer != null) {
	            localTimer.stop();
	            localTimer.removeActionListener(this);
	        }
	        localTimer = null;
		}
		
		/**
		 * Nulling locEventHandler turns a second removeListeners into a no-op, so running cleanup
		 * twice does no harm.
		 */
		private void cleanup() {
			cleanTimeoutTimer();
			removeListeners();
			this.locEventHandler = null;
		}
		
		private void removeListeners() {
			if (locEventHandler == null) {
				return;
			}
			for (int idx = 0; idx < respEvents.length; idx++) {
				locEventHandler.removeEventListener(respEvents[idx], this);
			}
		}
		
		protected abstract void handleSpecificEvent(BaseEvent event, NECommandData reqData, NECommandListener reqListener);
		
		/**
		 * run checks the wrapper's neDataListener, so responses queued after the wrapper's cleanup
		 * are dropped and the command listener is not called.
		 */
		class RunnableEventHandler implements Runnable {
			private BaseEvent event;
			
			RunnableEventHandler(BaseEvent event) {
				this.event = event;
			}
			
			public void run() {
				if (neDataListener == null) {
					return;
				}
				handleSpecificEvent(event, data, listener);
			}
		}
	}
}
