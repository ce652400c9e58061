package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * Row holder for one routing list, keyed and compared by its AID alone. It wraps either a live row
 * map taken from the panel or fixed values for the add/edit dialog.
 */
public class RoutingListsData extends Constant implements
		RoutingProfileConstants {

	private String dtlSetAID = "";

	private String workingRoute = ""; // Incase of EDIT,this will be working
										// route, when ADD pressed it will fill
										// in the combo box

	public String protectionRoute = ""; // Incase of EDIT, this will be protection route, when ADD pressed it will fill
									// protection route in the combo box

	private String TerminationNode = "";

    private String dtlSetId = ""; // Applicable only when this is selected and Edit icon is selected.

    private String dtlSetLabel = ""; // Applicable only when this is selected and Edit icon is selected.
    private RoutesModel routesModel;
    /**
     * These values coming from Routes Dialog (Dtl Table)
     */
    private List<RoutesData> routingListsroutesdata;
    private String changeType;

    VikingShelfModel sm;
    Session session;

    public static final String ADD = "ADD";/* Applicable only when ADD and Edit icon is selected. */
	public static final String EDIT = "EDIT";/* Applicable only when ADD and Edit icon is selected. */
	public static final String DELETE = "DELETE";/* Applicable only when ADD and Edit icon is selected. */

	/**
	 * This applicable to get the values from RoutingListsPanel and send to RoutingProfilePanel
	 */
    @GuardedBy("itself")
    private Map<String, String> newRoutingList;

    /**
     * The row map is kept by reference, not copied, so updateRoutingListsData writes straight into
     * the caller's map. The session must be a Viking, because getRoutesData casts it.
     */
    public RoutingListsData(final String theAID, Map<String, String> newRouting,
			final Session session) {
		super("");
		this.session = session;
		dtlSetAID = theAID;
		newRoutingList = newRouting;
		// The route fields are read only after newRoutingList is set, since both getters read that
		// map. If they ran earlier, both routes would stay empty.
		workingRoute = getWorkingRoute();
		protectionRoute = getProtectionRoute();
		// The return value is ignored. The call is made to fill sm, routesModel and
		// routingListsroutesdata at construction time.
		getRoutesData();
	}

	/**
	 * This constructor is applicable only when <b>ADD</b> and <b>Edit</b> button is pressed in the table.
	 * @param id - AIN value
	 * @param aid
	 * @param label
	 * @param working - Working route
	 * @param protection - Protection route
	 */
    public RoutingListsData(final String id, final String aid,
            final String label, final String working,  final String protection) {
        // This path sets no session and no row map. getRoutesData, getCascRoutesData and
        // getDestinationNode would throw a NullPointerException, and getLabel returns an empty
        // string.
        super("");
        dtlSetId = id;
        dtlSetAID = aid;
        dtlSetLabel = label;
        workingRoute = working;
        protectionRoute = protection;
    }

    public String getAddEditId() {
        return dtlSetId;
    }

    public String getAddEditWorkingRoute() {
        return workingRoute;
    }

    public String getAddEditProtectionRoute() {
        return protectionRoute;
    }

    public String getAddEditLabel() {
        return dtlSetLabel;
    }

    /**
     * Gets the Routes data
     *
     * @return
     */
	public List<RoutesData> getRoutesData() {
		// The shelf model and routes list are fetched again on every call, so callers always see
		// current model data rather than a snapshot from construction.
		sm = (VikingShelfModel) ((Viking) session).getShelfModel();
        routesModel = sm.getRoutesModel();
        routingListsroutesdata = routesModel.getData();

        return routingListsroutesdata;
	}

	/**
	 * @return the route (DTL) of the AID, or null when the routes model holds none
	 */
	public RoutesData getRouteData(final String routeAid) {
		for (RoutesData route : getRoutesData()) {
			if (route.getAid().equalsIgnoreCase(routeAid)) {
				return route;
			}
		}
		return null;
	}

	/**
	 * Gets all the Cascaded Routes Model data
	 * @return
	 */
	public List<CascadedRoutesData> getCascRoutesData() {
		sm = (VikingShelfModel) ((Viking) session).getShelfModel();

		return sm.getCascadedRoutesModel().getData();
	}

	public Map<String, String> getRoutingListsRow() {
		return newRoutingList;
	}

	@Override
	public String toString() {
		return getKey();
	}

	@Override
	public String getKey() {
		return dtlSetAID;
	}

	public String getLabel() {
		Map<String, String> aRouteRow = getRoutingListsRow();

		// A missing map or a missing key gives an empty string, never null. The same rule holds
		// for the working and protection route getters.
		if ((aRouteRow != null) && aRouteRow.containsKey("LABEL")) {
			return aRouteRow.get("LABEL");
		}
		return "";
	}

	/**
	 * Gets the Applicable AID value
	 * @return AID
	 */
	public String getAid() {
		return dtlSetAID;
	}

	/**
	 * Get the Working Route
	 * @return
	 */
	public String getWorkingRoute() {
		Map<String, String> aRouteRow = getRoutingListsRow();

		if ((aRouteRow != null) && aRouteRow.containsKey("WRKDTL")) {
			return aRouteRow.get("WRKDTL");
		}
		return "";
	}

	/**
	 * Gets the value of Protection Route From the Protection Column
	 * @return
	 */
	public String getProtectionRoute(){

        Map <String,String> aRouteRow = getRoutingListsRow();

        if(aRouteRow != null && aRouteRow.containsKey("PROTDTLS")) {
            return  aRouteRow.get("PROTDTLS") ;
        }
        return "";
    }

	/**
	 * Gets the Destination Node
	 * @return
	 */
	public String getDestinationNode(){
		// Only the working route is matched. If several rows share that AID, the last match wins.
		for (Object obj : getRoutesData()) {
			RoutesData rData = (RoutesData) obj;

			if (rData.getAid().equals(workingRoute)) {
				TerminationNode = rData.getTerminalNodeName();
			}
		}

		/* If not found in the Routes table, fetch from the Cascaded Routes table */
		if (TerminationNode.isEmpty()) {
			for (Object obj : getCascRoutesData()) {
				CascadedRoutesData cascData = (CascadedRoutesData) obj;

				if (cascData.getAid().equals(workingRoute)) {
					TerminationNode = cascData.getDestinationNode();
				}
			}
		}

		return TerminationNode;

	}

	/**
	 * sets the change types
	 */
	public void setChangetype(final String chgType) {
		changeType = chgType;
	}

	/**
	 * fetches the change types.
	 * @return
	 */
	public String getChangeType() {
		return changeType;
	}

	/**
	 * fetches the Id value
	 * @return
	 */
	public String getId(){

		// The AID is split on '-' and the third element is taken, so "A-B-7" gives "7". An AID
		// with fewer than three parts throws IndexOutOfBoundsException.
		List<String> tempId = StringParser.split(dtlSetAID, '-', true);
		return tempId.get(2);
	}
	/**
	 * Equality uses the AID only, but hashCode is not overridden. Hashed collections will not
	 * treat equal instances as the same.
	 */
	@Override
	public boolean equals(final Object obj) {
		if ((obj != null) && (obj instanceof RoutingListsData)) {
			return ((RoutingListsData) obj).getAid().equals(getAid());
		} else {
			return false;
		}
	}

	/**
	 * Update the Routing List
	 *
	 * @param rMap
	 */
	public void updateRoutingListsData(Map<String, String> rMap) {
        // Only LABEL and PROTDTLS can be changed. A key is applied only when it is already present
        // in the row, so no new key is ever added.
        List<String> tl1List = Arrays.asList("LABEL", "PROTDTLS");
        final Iterator<String> iter = rMap.keySet().iterator();

        while (iter.hasNext()) {
            String key = iter.next();

            // The row map must not be null here, otherwise this throws a NullPointerException.
            if (getRoutingListsRow().containsKey(key) && (tl1List.contains(key))) {
                getRoutingListsRow().put(key, rMap.get(key));
            }
        }
    }
}
