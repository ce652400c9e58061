/*
 * Bridges the topology model and the nodal BLSR daemon through an event system. Map reports from
 * the daemon become ring Configurations for the NE data listener, and NE commands become request
 * events. Unsolicited map changes arrive through one listener registered at construction and pass
 * through fireNeDataReceived, which turns each BLSRMap into a ring of nodes and ports. Each
 * command builds a request, wraps it in an EventInstanceHandler, and posts it. The handler listens
 * for the matching response classes under the request's transaction ID and TID, and starts a
 * timeout timer. Replies and timeouts are handed to the Swing thread and reported to the command
 * listener as a formatted error, or null on success.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.NodalBLSRResource;
import com.jalnovel.common.nodalblsr.events.AddAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.AddAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.AddMapEvent;
import com.jalnovel.common.nodalblsr.events.AddMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.DeleteAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.DeleteAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.DeleteMapEvent;
import com.jalnovel.common.nodalblsr.events.DeleteMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.EditAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.EditAPSIDResponseEvent;
import com.jalnovel.common.nodalblsr.events.GetMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.MapChangedEvent;
import com.jalnovel.common.nodalblsr.events.NodalBLSREvent;
import com.jalnovel.common.nodalblsr.events.NodalBLSRResponseEvent;
import com.jalnovel.common.nodalblsr.events.RefreshMapEvent;
import com.jalnovel.common.nodalblsr.events.RenameMapEvent;
import com.jalnovel.common.nodalblsr.events.RenameMapResponseEvent;
import com.jalnovel.common.nodalblsr.events.SwapAPSIDEvent;
import com.jalnovel.common.nodalblsr.events.SwapAPSIDResponseEvent;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.equipment.FacilityI;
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
 * Wraps and converts between the events exchanged with the nodal BLSR daemon
 * and the model Configuration.
 *  
 * 1) to read from the daemon the wrapper dispatches MapChangedEvent
 * as well as GetMapResponseEvent data as Configuration objects.
 * 
 * 2) to issue commands to the daemon the wrapper translates command data
 * to request events. When a request is posted a timer is started so that
 * a timeout response is reported if the daemon does not answer.
 */
class NodalBLSRModelWrapper 
implements 
        BLSRTopologyServerResource,
        MultiNodesBLSRResource {
	
    /********************************************************************* 
     * {@link NEDataListener} instance that receives data received from the NE.
     ********************************************************************/
    private NEDataListener neDataListener;

    /*********************************************************************
     * Listens to map changed events from the daemon.
     *********************************************************************/
    private BaseEventListener mapChangedEvenListener;

    /**
     * Event system handler.
     */
    private EventSystemHandler eventHandler;

    /**
     * Expected events for a getMap.
     */
    private static final Class[] getMapEvents = {
        GetMapResponseEvent.class,
        MapChangedEvent.class};

    /**
     * Expected events for a addMap.
     */
    private static final Class[] addMapEvents = {AddMapResponseEvent.class};

    /**
     * Expected events for a deleteMap.
     */
    private static final Class[] deleteMapEvents = {DeleteMapResponseEvent.class};

    /**
     * Expected events for a renameMap.
     */
    private static final Class[] renameMapEvents = {RenameMapResponseEvent.class};

    /**
     * Expected events for a addAPSID.
     */
    private static final Class[] addAPSIDEvents = {AddAPSIDResponseEvent.class};

    /**
     * Expected events for a deleteAPSID.
     */
    private static final Class[] deleteAPSIDEvents = {DeleteAPSIDResponseEvent.class};

    /**
     * Expected events for a editAPSID.
     */
    private static final Class[] editAPSIDEvents = {EditAPSIDResponseEvent.class};

    /**
     * Expected events for a swapAPSID.
     */
    private static final Class[] swapAPSIDEvents = {SwapAPSIDResponseEvent.class};
    
    /**
     * Orientation labels for four-fiber ports: west working, west protection, east working and
     * east protection. convertBLSRMapToConfiguration assigns them to the ports that receive the
     * matching facilities.
     */
    public static final String WW = "WW";
    public static final String PW = "PW";
    public static final String WE = "WE";
    public static final String PE = "PE";
    
    /**
     * Orientation labels for two-fiber ports. The 2F ring-building loop uses the same values as
     * string literals.
     */
    public static final String W = "W";
    public static final String E = "E";


    /**
     * Constructor.
     * @param neDataListener the listener that receives the NE data.
     */
    public  NodalBLSRModelWrapper(NEDataListener neDataListener) {
        // Stored before the event system starts, because handleMapChanged and RunnableEventHandler
        // forward data only while this reference is non-null.
        this.neDataListener = neDataListener;

        initializeEvtentSystem();
    }

    /**
     * Initialize the event system.
     */
    private void initializeEvtentSystem() {
        // Creates the handler and registers the map listener only once; a second call leaves the
        // existing handler and listener in place.
        if (eventHandler == null) {
            eventHandler = new EventSystemHandler();

            // Register the event listeners
            registerEventListeners();
        }
    }

    /**
     * Register event listeners.
     */
    private void registerEventListeners() {
        // The anonymous listener sends every MapChangedEvent to handleMapChanged. The null check
        // keeps it from being created and registered twice.
        if (mapChangedEvenListener == null) {
            mapChangedEvenListener = new BaseEventListener() {
                public void handleEvent(BaseEvent event) {
                    handleMapChanged(event);
                }
            };
            eventHandler.addEventListener(
            		MapChangedEvent.class, mapChangedEvenListener, true);
        }
    }

    /**
     * Deregister event listeners.
     */
    private void deregisterEventListeners() {
        // Removes the map listener from the handler and forgets it. The null check makes a
        // repeated call do nothing.
        if (mapChangedEvenListener != null) {
            eventHandler.removeEventListener(
            		MapChangedEvent.class, mapChangedEvenListener);
            mapChangedEvenListener = null;
        }
    }

    /**
     * Clean the exchange target resources.
     */
    public void cleanup() {
        // Deregisters before destroying the handler, then nulls both references. The null
        // neDataListener makes later map changes and queued RunnableEventHandler runs return
        // without doing anything. Commands must not be issued after this, because each
        // EventInstanceHandler copies the outer handler when it is created.
        if (eventHandler != null) {
            deregisterEventListeners();
            eventHandler.destroy();
        }
        eventHandler = null;
        neDataListener = null;
    }

    /**
     * Handle event to check if it is the expected event type.
     * If the event is of the expected type it forwards the event
     * to the listener.
     * @param event the event.
     */
    private void handleMapChanged(BaseEvent event) {
    	
		// Map changes that arrive after cleanup are dropped here.
		if (neDataListener == null)
			return;
		if (event instanceof MapChangedEvent) {
			MapChangedEvent evt = (MapChangedEvent) event;
			
            // Copies the maps, TID, retrieval time and whole-data-set flag out of the event.
            // handleGetMapResponse extracts the same four values, so unsolicited changes and
            // refresh replies share one delivery path.
            Set<BLSRMap> maps = evt.getProtectionGroupsConfig();
            String tid = evt.getTid();
            Date retrievedTime = evt.getRetrievedTime ();
            boolean wholeDataSet = evt.isWholeDataSet ();
            fireNeDataReceived (maps, tid, retrievedTime, wholeDataSet);		
		}
    }

	/**
	 * Converts every map into one Configuration stamped with the TID and retrieval time, then
	 * delivers the whole list in a single call. A null set still delivers an empty list with the
	 * flag, so the listener is told even when there are no maps. A null entry in the set adds a
	 * null Configuration to the list.
	 */
	private void fireNeDataReceived(Set<BLSRMap> maps, String tid,
			Date retrievedTime, boolean wholeDataSet) {
		Vector<Configuration> configurationList = new Vector<Configuration>(
				maps == null ? 0 : maps.size());
		
		if (maps != null) {
			for (BLSRMap map : maps) {
				Configuration conf = convertBLSRMapToConfiguration(
						map, tid, retrievedTime);
                configurationList.add(conf);
			}
		}
		neDataListener.neDataReceived (configurationList, wholeDataSet, tid);
	}

	/**
	 * Builds a ring Configuration from one BLSRMap. With APS IDs, each ID becomes a node with four
	 * selector ports (4F) or two plain ports (2F). Nodes are chained east to west in array order
	 * and closed into a ring, and node 0 becomes the source NE named after the TID. Without APS
	 * IDs, only a lone source node and its unlinked ports are made, and addNode is not called for
	 * it here. A null map returns null.
	 */
	private Configuration convertBLSRMapToConfiguration(
			BLSRMap blsrMap, String tid, Date retrievedTime) {
		
		if (blsrMap == null)
			return null;
		
		BLSRConfiguration blsrConf = null;
		Configuration conf = null;
		
		BLSRNode sourceBlsrNode = null;
		BLSRPort sourceEastBlsrPort = null;
		BLSRPort sourceWestBlsrPort = null;
		
		BLSRPort sourceProtEastBlsrPort = null;
		BLSRPort sourceProtWestBlsrPort = null;
		
		// The ring is tagged as NE-provisioned and named after the map label. Its last update time
		// is the daemon's retrieval time, not the local clock.
		blsrConf = new BLSRConfiguration (SourceType.NE_PROV);
		blsrConf.setRingName (blsrMap.getLabel());

		conf = blsrConf.getConfiguration ();
		conf.setLastUpdateTime (retrievedTime);
		
		int[] apsids = blsrMap.getApsids();
		String[] sysids = blsrMap.getSysids();
		
		// The 4F branch creates four ports per node with the selector flag set; the 2F branch
		// creates two ports per node without it.
		if (blsrMap.is4fConfig()) {
			boolean isSelector = true;
			
			// With no APS IDs there is nothing to chain, so only the source node and its four
			// ports are built.
			if ((apsids == null) || (apsids.length == 0)) {
				
				sourceBlsrNode = new BLSRNode(conf.getNewNodeUniqueId ());
				
				Node sourceNode = sourceBlsrNode.getNode();
				
				sourceWestBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode, isSelector);
				sourceWestBlsrPort.setOrientation (WW);
				
				sourceProtWestBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode, isSelector);
				sourceProtWestBlsrPort.setOrientation (PW);
				
				sourceEastBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode, isSelector);
				sourceEastBlsrPort.setOrientation(WE);
	
				sourceProtEastBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode, isSelector);
				sourceProtEastBlsrPort.setOrientation(PE);
			} else {
				
				// create all nodes, link them into a ring and then
				// select the first one as the source ne
				BLSRNode[] blsrNodes = new BLSRNode[apsids.length];
					
				BLSRPort[] eastWrkgBlsrPorts = new BLSRPort[apsids.length];
				BLSRPort[] eastProtnBlsrPorts = new BLSRPort[apsids.length];
				BLSRPort[] westWrkgBlsrPorts = new BLSRPort[apsids.length];
				BLSRPort[] westProtnBlsrPorts = new BLSRPort[apsids.length];
				
				// One node per APS ID, in the order the map lists them. The SYSID at the same
				// index names the node when present, so a non-null sysids array must be at least
				// as long as apsids.
				for (int idx = 0;idx < apsids.length;idx ++) {
					BLSRNode blsrNode = new BLSRNode(conf.getNewNodeUniqueId ());
					Node node = blsrNode.getNode();
					blsrNode.setAPSID (apsids[idx]);
					if (sysids != null && sysids[idx] != null) {
						blsrNode.setName (sysids[idx]);
					}
					
					BLSRPort westWrkgBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node, isSelector);
					westWrkgBlsrPort.setOrientation (WW);
					BLSRPort westProtnBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node, isSelector);
					westProtnBlsrPort.setOrientation (PW);
					BLSRPort eastWrkgBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node, isSelector);
					eastWrkgBlsrPort.setOrientation(WE);
					BLSRPort eastProtnBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node, isSelector);
					eastProtnBlsrPort.setOrientation(PE);
					
					// Only nodes are added to the configuration; ports reach it through the node
					// they were created on.
					conf.addNode (node);
					
					blsrNodes[idx] = blsrNode;
					eastWrkgBlsrPorts[idx] = eastWrkgBlsrPort;
					eastProtnBlsrPorts[idx] = eastProtnBlsrPort;
					westWrkgBlsrPorts[idx] = westWrkgBlsrPort;
					westProtnBlsrPorts[idx] = westProtnBlsrPort;
				}
				
				// link the eastWorking ports
				for (int idx = 0;idx < blsrNodes.length - 1;idx ++) {
					// Working ports are linked in both directions, east of node i to west of node
					// i+1. For three nodes this gives 0E-1W and 1E-2W, and the closing step adds
					// 2E-0W. Protection ports are never linked.
					eastWrkgBlsrPorts[idx].getPort().
						setTwoPointsLink (westWrkgBlsrPorts[idx + 1].getPort());
					westWrkgBlsrPorts[idx + 1].getPort().
						setTwoPointsLink (eastWrkgBlsrPorts[idx].getPort());
				}
				// close the ring
				eastWrkgBlsrPorts[blsrNodes.length - 1].getPort().
					setTwoPointsLink (westWrkgBlsrPorts[0].getPort());
				// With a single APS ID the loop above does nothing, and closing links the node's
				// east working port to its own west working port.
				westWrkgBlsrPorts[0].getPort().
					setTwoPointsLink (eastWrkgBlsrPorts[blsrNodes.length - 1].getPort());
				
				// Node 0 is taken as the NE the map was read from. Any SYSID name it received is
				// overwritten with the TID just after the branch.
				sourceBlsrNode = blsrNodes[0]; // same as tid
				sourceEastBlsrPort = eastWrkgBlsrPorts[0];
				
				sourceProtEastBlsrPort = eastProtnBlsrPorts[0];
				
				sourceWestBlsrPort = westWrkgBlsrPorts[0];
				sourceProtWestBlsrPort = westProtnBlsrPorts[0];
			}
			// Facilities go only on the source node's ports. West working and west protection use
			// their own getters, east working takes the odd-slot facility, and east protection
			// takes the even-slot facility.
			sourceBlsrNode.setName (tid);
			
			sourceWestBlsrPort.setFacility(blsrMap.getWestWrkgFacility());
			sourceProtWestBlsrPort.setFacility(blsrMap.getWestProtFacility());
			
			sourceEastBlsrPort.setFacility(blsrMap.getOddSlotFacility());
			sourceProtEastBlsrPort.setFacility(blsrMap.getEvenSlotFacility());
			
			conf.setRingType (VAL_4FBLSR);
		}
		else {
			// 2F with no APS IDs: a lone source node with unlinked west and east ports.
			if ((apsids == null) || (apsids.length == 0)) {
				sourceBlsrNode = new BLSRNode(conf.getNewNodeUniqueId ());
				Node sourceNode = sourceBlsrNode.getNode();
				
				sourceWestBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode);
				sourceWestBlsrPort.setOrientation (W);
				
				sourceEastBlsrPort = new BLSRPort (
						conf.getNewPortUniqueId(), sourceNode);
				sourceEastBlsrPort.setOrientation(E);
			} else {
				
				// create all nodes, link them into a ring and then
				// select the first one as the source ne
				BLSRNode[] blsrNodes = new BLSRNode[apsids.length];
					
				BLSRPort[] eastBlsrPorts = new BLSRPort[apsids.length];
				BLSRPort[] westBlsrPorts = new BLSRPort[apsids.length];
				
				// Same construction as the 4F branch, but with one west and one east port per
				// node.
				for (int idx = 0;idx < apsids.length;idx ++) {
					BLSRNode blsrNode = new BLSRNode(conf.getNewNodeUniqueId ());
					Node node = blsrNode.getNode();
					blsrNode.setAPSID (apsids[idx]);
					if (sysids != null && sysids[idx] != null) {
						blsrNode.setName (sysids[idx]);
					}
					
					BLSRPort westBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node);
					westBlsrPort.setOrientation ("W");
					BLSRPort eastBlsrPort = new BLSRPort (
							conf.getNewPortUniqueId(), node);
					eastBlsrPort.setOrientation("E");
					
					conf.addNode (node);
					
					blsrNodes[idx] = blsrNode;
					eastBlsrPorts[idx] = eastBlsrPort;
					westBlsrPorts[idx] = westBlsrPort;
				}
				
				// link the east ports
				for (int idx = 0;idx < blsrNodes.length - 1;idx ++) {
					// East of node i is linked both ways to west of node i+1. The closing step
					// below links the last east port to the first west port, or a lone node's two
					// ports to each other.
					eastBlsrPorts[idx].getPort().
						setTwoPointsLink (westBlsrPorts[idx + 1].getPort());
					westBlsrPorts[idx + 1].getPort().
						setTwoPointsLink (eastBlsrPorts[idx].getPort());
				}
				// close the ring
				eastBlsrPorts[blsrNodes.length - 1].getPort().
					setTwoPointsLink (westBlsrPorts[0].getPort());
				westBlsrPorts[0].getPort().
					setTwoPointsLink (eastBlsrPorts[blsrNodes.length - 1].getPort());
				
				sourceBlsrNode = blsrNodes[0]; // same as tid
				sourceEastBlsrPort = eastBlsrPorts[0];
			
				sourceWestBlsrPort = westBlsrPorts[0];
			}
			sourceBlsrNode.setName (tid);
			
			// In 2F the odd-slot facility goes on the east port and the even-slot facility on the
			// west port.
			sourceEastBlsrPort.setFacility(blsrMap.getOddSlotFacility());
			sourceWestBlsrPort.setFacility(blsrMap.getEvenSlotFacility());
			
			conf.setRingType (VAL_2FBLSR);
		}
		// The source NE is set in every branch, including the lone-node cases whose node was never
		// added to the configuration.
		conf.getSource().setSourceNe (sourceBlsrNode.getNode());
		
		// update the ring conf node and port richness
		TopologyModel.updateConfigurationRichness (conf);
		// Cleared after the richness update, so a configuration just read from the NE starts out
		// unmodified.
		conf.setModified (false);
				
		return conf;
	}
	
	/**
	 * Builds the BLSRMap for an add-map request from the node that owns the given east working
	 * (odd) port. In 4F the even port is the node's fourth port, and the west working and
	 * protection facilities come from its first and next ports. In 2F the even port is the node's
	 * west port and no west facilities are read. APS IDs, SYSIDs and the ring name come from the
	 * node's BLSRConfiguration.
	 */
	private BLSRMap convertConfigurationToBLSRMap(
			Configuration configuration, Port eastPort) {
		// the APSID and SYSID lists come from the best node match
		
		FacilityI eastWrkgFac = null;
		FacilityI westWrkgFac = null;
		
		FacilityI eastProtFac = null;
		FacilityI westProtFac = null;
		
		String ringName = null;
		
		Port evenPort = null;
		
		// Fallback values if the lookups below fail: empty ID lists and, with ringName, no label.
		int[] apsids = new int[0];
		String[] sysids = new String[0];
		
		boolean is4fConfig = VAL_4FBLSR.equals(configuration.getRingType());
		
		// A null or a domain extension of the wrong type is caught and printed here. The map is
		// then still built from whatever facilities and lists were read before the failure.
		try {
			Node node = eastPort.getNode ();
			BLSRNode blsrNode = ((BLSRNode) node.getDomainExtention ());
					
			if (is4fConfig) {
				evenPort = blsrNode.getFourthPort ();
			} else {
				evenPort = blsrNode.getWestPort ();
			}
			
			eastWrkgFac = ((BLSRPort) eastPort.
					getDomainExtention()).getFacility();
			eastProtFac = ((BLSRPort) evenPort.
					getDomainExtention()).getFacility();
			
			if (is4fConfig) {
				westWrkgFac = ((BLSRPort) blsrNode.getFirstPort ().
						getDomainExtention()).getFacility();
				westProtFac = ((BLSRPort) blsrNode.getNextPort ().
						getDomainExtention()).getFacility();
			}
			
			BLSRConfiguration blsrConfiguration = 
				(BLSRConfiguration) configuration.getDomainExtention();

			MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
			
			// The best-match strategy picks the node used for the lookup. Element 0 of the result
			// holds the int APS IDs and element 1 the String SYSIDs.
			Object[] lists = blsrConfiguration.getApsidAndSysidArrays(
					node, strategy);
	
			apsids = (int[]) lists[0];
			sysids = (String[]) lists[1];
			ringName = blsrConfiguration.getRingName ();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		
		BLSRMap map = null;
		
		// The 4F constructor takes four facilities. The 2F constructor takes only the east working
		// facility and the even facility.
		if (is4fConfig) {
			map = new BLSRMap(eastWrkgFac,
					westWrkgFac,
					eastProtFac,
					westProtFac,
					apsids, 
	                sysids,
	                ringName); 
		} else {
			map = new BLSRMap(eastWrkgFac, 
					eastProtFac,
					apsids, 
	                sysids,
	                ringName); 
		}
		return map;
	}

	/**
	 * Execute NE command.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */
	public void executeNECommand(
			NECommandData data, NECommandListener listener) {
		// Each command posts its own request. An unknown command is only printed to standard
		// error, so its listener is never called.
		NECommand  command = data.getCommand();
		switch(command) {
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
			System.err.println(getClass().getName()
					+ ".executeNECommand: unexpected command. command = "
					+ command);
		}
	}
	
	/**
	 * Completes a command from its response event. A null localized error means success, and null
	 * is passed on. Otherwise the error is wrapped in the PATTERN.NE_RESONSE_ERROR message, with
	 * the command name, east facilities, west or even facility, and the daemon's error as
	 * arguments 0 to 3. Events that are not a NodalBLSRResponseEvent never reach the listener.
	 */
	private void handleNEResponse(
			BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
		if (event instanceof NodalBLSRResponseEvent) {
			String  fullError = null;

			String localizedError = ((NodalBLSRResponseEvent) event).getLocalizedError();
			if (localizedError != null) {
				String commandStr = reqData.getCommand().toString();
				// In 4F each side shows its working and protection facilities joined by "&". For
				// example, working "A" and protection "B" give "A&B". A missing facility becomes
				// an empty string, so a missing protection gives "A&".
				if (reqData.is4fConfig()) {
					String eastWorkFacStr = (reqData.getEastWorkingFac() == null)? 
							"" : reqData.getEastWorkingFac().toString();
					String westWorkFacStr = (reqData.getWestWorkingFac() == null)? 
							"" : reqData.getWestWorkingFac().toString();
					String eastProtFacStr = (reqData.getEastProtectionFac() == null)? 
							"" : reqData.getEastProtectionFac().toString();
					String westProtFacStr = (reqData.getWestProtectionFac() == null)? 
							"" : reqData.getWestProtectionFac().toString();
					
					String eastFacs = eastWorkFacStr + "&" + eastProtFacStr;
					String westFacs = westWorkFacStr + "&" + westProtFacStr;
					
					Object[] args = {commandStr, eastFacs, westFacs, localizedError};
					
		            String format =
		                BLSRTopologyServerResource.bundle.getStringSafely("PATTERN.NE_RESONSE_ERROR"); 
		            fullError = new MessageFormat(format).format(args);
				}
				else {
					// In 2F only the east working facility and the even facility appear, as
					// arguments 1 and 2.
					String eastWrkgFacStr = (reqData.getEastWorkingFac() == null)? 
							"" : reqData.getEastWorkingFac().toString();
					String evenFacStr = (reqData.getEastProtectionFac() == null)? 
							"" : reqData.getEastProtectionFac().toString();
					
					Object[] args = {commandStr, eastWrkgFacStr, evenFacStr, localizedError};
					
		            String format =
		                BLSRTopologyServerResource.bundle.getStringSafely("PATTERN.NE_RESONSE_ERROR"); 
		            fullError = new MessageFormat(format).format(args);
				}
			}
			reqListener.commandCompleted (reqData, fullError);
		}
	}
	
	/**
	 * add map.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void addMap(NECommandData data, NECommandListener listener) {
		// Every request gets a fresh transaction ID, which EventInstanceHandler compares to accept
		// only the reply to this request.
		long transactionID = EventSystem.getNewEventTransactionID();
		// The odd port is the east working port from which the facilities, APS IDs, SYSIDs and
		// ring name are read.
		BLSRMap map = convertConfigurationToBLSRMap(
				data.getConfiguration(), data.getOddPort ());
		
		AddMapEvent  request = null;
		// The fiber type comes from the converted map here, while every other command asks the
		// command data.
		if (map.is4fConfig()) {
			request = new AddMapEvent(transactionID, data.getNe().getId(), map, true);
		} 
		else {
			request = new AddMapEvent(transactionID, data.getNe().getId(), map);
		}
		// The handler registers for AddMapResponseEvent, starts the timeout and posts the request.
		// The reply or the timeout ends in handleNEResponse.
		new EventInstanceHandler(request, addMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * delete map.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void deleteMap(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		
		DeleteMapEvent  request = null;
		// 4F requests carry east and west working and protection facilities; 2F requests carry
		// only east working and east protection. Every command below uses the same split.
		if (data.is4fConfig()) {
			request = new DeleteMapEvent(transactionID,
				data.getNe().getId(),
				data.getEastWorkingFac(),
				data.getWestWorkingFac(),
				data.getEastProtectionFac(),
				data.getWestProtectionFac());
		} 
		else {
			request = new DeleteMapEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac());
		}
		new EventInstanceHandler(request, deleteMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * rename map.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void renameMap(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();

		RenameMapEvent  request = null;
		
		// The new label travels with the facilities that identify which map to rename.
		if (data.is4fConfig()) {
			request = new RenameMapEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getWestWorkingFac(),
					data.getEastProtectionFac(),
					data.getWestProtectionFac(),
					data.getLabel());
		} 
		else {
			request = new RenameMapEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac(),
					data.getLabel());
		}
		new EventInstanceHandler(request, renameMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * add APSID.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void addAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();

		AddAPSIDEvent request = null;
		
		// Carries the start APS ID, the new APS ID and the new SYSID after the identifying
		// facilities.
		if (data.is4fConfig()) {
			request = new AddAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getWestWorkingFac(),
					data.getEastProtectionFac(),
					data.getWestProtectionFac(),
					data.getStartapsid(),
					data.getNewapsid(),
					data.getNewSysid());
		} 
		else {
			request = new AddAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac(),
					data.getStartapsid(),
					data.getNewapsid(),
					data.getNewSysid());
		}
		new EventInstanceHandler(request, addAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * delete APSID.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void deleteAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();

		DeleteAPSIDEvent request = null;
		
		// Carries the single APS ID to delete after the identifying facilities.
		if (data.is4fConfig()) {
			request = new DeleteAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getWestWorkingFac(),
					data.getEastProtectionFac(),
					data.getWestProtectionFac(),
					data.getApsid());
		} 
		else {
			request = new DeleteAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac(),
					data.getApsid());
		}
		new EventInstanceHandler(request, deleteAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * edit APSID.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void editAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();

		EditAPSIDEvent request = null;
		
		// Carries the old APS ID together with the new APS ID and SYSID after the identifying
		// facilities.
		if (data.is4fConfig()) {
			request = new EditAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getWestWorkingFac(),
					data.getEastProtectionFac(),
					data.getWestProtectionFac(),
					data.getOldapsid(),
					data.getNewapsid(),
					data.getNewSysid());
		} 
		else {
			request = new EditAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac(),
					data.getOldapsid(),
					data.getNewapsid(),
					data.getNewSysid());
		}
		new EventInstanceHandler(request, editAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * swap APSID.
	 * @param data the command data.
	 * @param listener the listener to notify when completed.
	 */	
	private void swapAPSID(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();

		SwapAPSIDEvent request = null;
		
		// Carries the two APS IDs to swap after the identifying facilities.
		if (data.is4fConfig()) {
			request = new SwapAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getWestWorkingFac(),
					data.getEastProtectionFac(),
					data.getWestProtectionFac(),
					data.getApsid1(),
					data.getApsid2());
		} 
		else {
			request = new SwapAPSIDEvent(transactionID,
					data.getNe().getId(),
					data.getEastWorkingFac(),
					data.getEastProtectionFac(),
					data.getApsid1(),
					data.getApsid2());
		}
		
		new EventInstanceHandler(request, swapAPSIDEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleNEResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * Asks the daemon to resend the map identified by the facilities' AIDs, passing null for any
	 * missing facility, together with the refresh-protection-groups flag. Unlike the other
	 * commands, it waits for either a GetMapResponseEvent or a MapChangedEvent and completes
	 * through handleGetMapResponse.
	 */
	private void refreshModel(NECommandData data, NECommandListener listener) {
		long transactionID = EventSystem.getNewEventTransactionID();
		
		RefreshMapEvent request = null;
		if (data.is4fConfig()) {
			String eastWrkgSlotArg = (data.getEastWorkingFac() == null) ? null : data.getEastWorkingFac().getAID();
		    String westWrkgSlotArg = (data.getWestWorkingFac() == null) ? null : data.getWestWorkingFac().getAID(); 

		    String eastProtSlotArg = (data.getEastProtectionFac() == null) ? null : data.getEastProtectionFac().getAID();
		    String westProtSlotArg = (data.getWestProtectionFac() == null) ? null : data.getWestProtectionFac().getAID(); 
	
			request = new RefreshMapEvent(transactionID,
					data.getNe().getId(),
					eastWrkgSlotArg,
					westWrkgSlotArg,
					eastProtSlotArg,
					westProtSlotArg,
					data.isRefreshProtectionGroups());
		} 
		else {
			String eastWrkgSlotArg = (data.getEastWorkingFac() == null) ? null : data.getEastWorkingFac().getAID();
			String eastProtSlotArg = (data.getEastProtectionFac() == null) ? null : data.getEastProtectionFac().getAID();
			
			request = new RefreshMapEvent(transactionID,
					data.getNe().getId(),
					eastWrkgSlotArg,
					eastProtSlotArg,
					data.isRefreshProtectionGroups());
		}
		try {
			// Blocks the calling thread for 100 ms before the handler is created and the request
			// posted. If the sleep is interrupted, the stack trace is printed and the request is
			// still posted.
			Thread.sleep (100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new EventInstanceHandler(request, getMapEvents, data, listener) {
			protected void handleSpecificEvent(BaseEvent event, NECommandData reqData,
					NECommandListener reqListener) {
				handleGetMapResponse(event, reqData, reqListener);
			}
		}.post();
	}
	
	/**
	 * A MapChangedEvent completes the command with no error. Its maps reach the data listener
	 * separately, through the map-changed listener registered at construction. A
	 * GetMapResponseEvent completes with its error and, only when that is null, delivers its maps
	 * through fireNeDataReceived. Any other response, including the timeout event, completes with
	 * its error.
	 */
	private void handleGetMapResponse(
			BaseEvent event, NECommandData reqData, NECommandListener reqListener) {
		if (event instanceof MapChangedEvent) {
			// a map change completes the command, it is considered successful.
			
			reqListener.commandCompleted(reqData, null);
		}
		else if (event instanceof GetMapResponseEvent) {
			GetMapResponseEvent evt = (GetMapResponseEvent) event;
			// The command listener is told of completion before the maps are delivered to the data
			// listener.
			reqListener.commandCompleted(reqData, evt.getLocalizedError());
			
			if (evt.getLocalizedError() == null) {
				Set<BLSRMap> maps = evt.getProtectionGroupsConfig();
	            String tid = evt.getTid();
	            Date retrievedTime = evt.getRetrievedTime();
	            boolean wholeDataSet = evt.isWholeDataSet ();
	            fireNeDataReceived (maps, tid, retrievedTime, wholeDataSet);			
			}		
		}
		else if (event instanceof NodalBLSRResponseEvent) {
			NodalBLSRResponseEvent evt = (NodalBLSRResponseEvent) event;
			
			reqListener.commandCompleted(reqData, evt.getLocalizedError());
		}
		
	}
	
	/**
	 * Event instance handler.
	 */
	abstract class EventInstanceHandler
	    implements
	    	BaseEventListener,
	    	ActionListener,
	        BLSRTopologyServerResource {
		
		
		/**
		 * The command data.
		 */
		protected NECommandData  data;
		/**
		 * The request event.
		 */
		protected NodalBLSREvent request;
		/**
		 * The response events.
		 */
		private Class[] respEvents;
		/**
		 * The listener to notify.
		 */
		private NECommandListener listener;
		/**
		 * timer to detect a command timeout.
		 */
		private Timer localTimer;
		/**
		 * The timeout.
		 */
		private static final int timeoutInMillis = 130000;
		/**
		 * Locally saved event system handler ref.
		 */
		private EventSystemHandler locEventHandler;
	
		/**
		 * Copies the outer handler when created, so listeners are later removed from the same
		 * handler they were added to, even after the outer reference is nulled. For this reason an
		 * instance must be created before the wrapper's cleanup.
		 */
		EventInstanceHandler(NodalBLSREvent request, Class[] respEvents,
				NECommandData  data, NECommandListener listener) {
			this.data = data;
			this.request = request;
			this.respEvents = respEvents;
			this.listener = listener;
			locEventHandler = eventHandler;
		}
		
		void post() {
			for (int idx = 0; idx < respEvents.length; idx ++) {
				// Listeners are registered before the request is posted, so a reply that comes
				// back at once can still be matched.
				locEventHandler.addEventListener(respEvents[idx], this, true);
			}
			// The Swing timer calls actionPerformed on the Swing thread after 130000 ms (130 s),
			// unless a matching reply stops it first.
			localTimer = new Timer (timeoutInMillis, this);
			localTimer.start();
			
			EventSystem.getEventSystem().post(request);
		}
		
		/**************************************************************************** 
		 * Inner class that runs in the swing thread to process the event.
		 ***************************************************************************/
	    class RunnableEventHandler implements Runnable {
	    	private BaseEvent event;
	    	RunnableEventHandler(BaseEvent event) {
	    		this.event = event;
	    	}
			/**
			 * Skips delivery if the wrapper was cleaned up after this event was queued.
			 */
			public void run() {
				if (neDataListener == null) {
					return;
				}
				handleSpecificEvent(event, data, listener);
			}		
	    }
		
		/**
		 * Timer listener.
		 */
		public void actionPerformed(ActionEvent e) {
			// Builds a response event for the original request with the TIMED_OUT text as its
			// error, marked 4F when the request is. The specific handler therefore sees the
			// timeout as an ordinary failed reply. cleanup then stops the timer, which would
			// otherwise repeat, so the timeout is reported once.
			NodalBLSRResponseEvent timeOutEvt = null;
			if (request.is4fConfig()) {
				timeOutEvt = new NodalBLSRResponseEvent(request,
						bundle.getStringSafely("TIMED_OUT"), true);
			}
			else {
				timeOutEvt = new NodalBLSRResponseEvent(request,
						bundle.getStringSafely("TIMED_OUT"));
			}
			
			handleSpecificEventInSwingThread(timeOutEvt);
			cleanup();
		}
		
		/**
		 * The event handling method.
		 */
		public void handleEvent(BaseEvent event) {
			// Accepts an event only when its transaction ID equals the request's, it is a
			// NodalBLSREvent, and its TID equals the request's TID. Anything else is ignored and
			// the handler keeps waiting.
			if (event.getEventTransactionID() != request.getEventTransactionID()) {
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
	        	String error =
	        		((NodalBLSRResponseEvent) event).getLocalizedError();
	        	// A response whose error equals the bundle's UNKNOWN_TID text is also ignored. The
	        	// handler stays registered and the timeout keeps running until another reply
	        	// arrives or time runs out.
	        	if (NodalBLSRResource.nodalBLSRBundle.getStringSafely("UNKNOWN_TID").equals(error)) {
					// ignore responses reporting an unknown TID
					return ;
				}
			}
			// The timer is stopped before dispatch so the timeout is not reported after this
			// reply. cleanup then removes the listeners, so later events with this transaction ID
			// no longer reach this handler.
			cleanTimeoutTimer();
			handleSpecificEventInSwingThread(event);
			cleanup();
		}
		
		/**
		 * Handle the events in the swing thread.
		 * @param event the event to handle.
		 */
		private void handleSpecificEventInSwingThread(BaseEvent event) {
			// Delivery is queued on the Swing event thread through RunnableEventHandler; the
			// caller returns without waiting for it.
			Thread.yield();
	    	SwingUtilities.invokeLater(
	    			new RunnableEventHandler(event));
		}
		
		/**
		 * Clean the timeout timer.
		 */
		private void cleanTimeoutTimer() {
			// Tolerates a null timer, so it can run from handleEvent and again inside cleanup.
			if (localTimer != null) {
				localTimer.stop();
				localTimer.removeActionListener(this);
			}
			localTimer = null;
		}
		
		/**
		 * Clean the resources, notably the timer.
		 */
		private void cleanup() {
			// After this, removeListeners returns at once because the captured handler is null, so
			// a second cleanup does nothing more.
			cleanTimeoutTimer();
			removeListeners();
			locEventHandler = null;
		}
		
		/**
		 * Remove the listeners.
		 */
		private void removeListeners() {
			if (locEventHandler == null) {
				return;
			}
			// Removes this handler for each response class that post registered it for.
			for (int idx = 0; idx < respEvents.length; idx ++) {
				locEventHandler.removeEventListener(respEvents[idx], this);
			}
		}

		/** 
		 * To implement by inheriting class to handle the specific event.
		 * @param event the event
		 * @param reqData the request data
		 * @param reqListener the request listener.
		 */
		protected abstract void handleSpecificEvent(
				BaseEvent event, NECommandData reqData, NECommandListener reqListener);		
	}
}
