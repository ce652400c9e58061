/*
 * Holds one route of a GroupSNC, identified by its AID together with its route type. Route and
 * associated-hop text arrive as '&'-separated hops, each written 'name,number', and are parsed
 * into HopData lists. setRoute also keeps the raw text, which getHops and getNodeDetails split
 * again on every call. getNodeDetails turns the hops into an ordered name-to-value map and moves
 * regeneration hops into mapRegenAids, which is filled as a side effect.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class is used to hold the route data associated with GroupSNC.
 * 
 * 
 */
public class GroupSNCRouteData implements DataI {
	private String aid;
	private List<HopData> associatedHop;
	private List<HopData> route;
	private int routeCost;
	private String routeName;
	private RouteType routeType;
	private String terminatingNode;
	private boolean isAvailable = true;
	/**
	 * dtlData starts empty rather than null and is replaced only by setRoute.
	 */
	private String dtlData = "";
	private static final String HYPHEN_ADJ_AID = "-ADJ-";
	private static final String HYPHEN_REGEN = "-REGEN";
	private static final String ADJ_AID = "ADJ-";
	private static final String REGEN = "REGEN";
	/**
	 * Holds regeneration hop ids grouped under the node part of the hop name. Only setNodeDetails
	 * adds to it and nothing here clears it, so each getNodeDetails call appends the ids again.
	 */
	private Map<String, List<String>> mapRegenAids = new HashMap<String, List<String>>();

	public Map<String, List<String>> getMapRegenAids() {
		return mapRegenAids;
	}

	public void setDtlData(String dtlData) {
		this.dtlData = dtlData;
	}

	public GroupSNCRouteData(final String aid, final String routeType) {
		this.aid = aid;
		this.routeType = RouteType.fromString(routeType);
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((aid == null) ? 0 : aid.hashCode());
		result = prime * result + ((routeType == null) ? 0 : routeType.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, unlike GroupSNC, which uses instanceof. Both the AID and the
		// route type must match, which is consistent with hashCode.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final GroupSNCRouteData other = (GroupSNCRouteData) obj;
		if (aid == null) {
			if (other.aid != null) {
				return false;
			}
		} else if (!aid.equals(other.aid)) {
			return false;
		}
		if (routeType != other.routeType) {
			return false;
		}
		return true;
	}

	// Getters
	public final List<HopData> getAssociatedHop() {
		return associatedHop;
	}

	public String getAId() {
		return aid;
	}

	public String getRouteType() {
		return routeType.getValue();
	}

	public final List<HopData> getRoute() {
		return route;
	}

	public final int getRouteCost() {
		return routeCost;
	}

	public final String getRouteName() {
		return routeName;
	}

	public final String getTerminatingNode() {
		return terminatingNode;
	}

	// Setter
	public final void setAssociatedHop(final String associatedHopStr) {
		// Each '&'-separated hop needs a name, a comma and an integer, otherwise get(1) or
		// parseInt throws; 'A,1&B,2' gives two HopData entries. An empty result leaves
		// associatedHop null, not an empty list.
		final List<String> hopsStrList = StringParser.split(associatedHopStr, '&', true);
		List<HopData> hopDataList = null;

		if ((hopsStrList != null) && !hopsStrList.isEmpty()) {
			hopDataList = new ArrayList<>(hopsStrList.size());
			for (final String hopStr : hopsStrList) {
				final List<String> hopLink = StringParser.split(hopStr, ',', true);
				final HopData hopData = new HopData(hopLink.get(0), Integer.parseInt(hopLink.get(1)));
				hopDataList.add(hopData);
			}
		}
		associatedHop = hopDataList;
	}

	public final void setRoute(final String route) {
		// The raw text is stored before parsing, so dtlData is updated even if a malformed hop
		// makes the parsing below throw.
		setDtlData(route);
		final List<String> routesStrList = StringParser.split(route, '&', true);
		List<HopData> routeDataList = null;

		if ((routesStrList != null) && !routesStrList.isEmpty()) {
			routeDataList = new ArrayList<>(routesStrList.size());
			for (final String routeStr : routesStrList) {
				final List<String> routeLink = StringParser.split(routeStr, ',', true);
				final HopData routeData = new HopData(routeLink.get(0), Integer.parseInt(routeLink.get(1)));
				routeDataList.add(routeData);
			}
		}
		this.route = routeDataList;
	}

	public List<String> getHops() {
		return StringParser.split(dtlData, '&', true);
	}

	public final void setRouteCost(final String routeCost) {
		// Null or empty text is ignored and the previous cost, 0 by default, is kept. Non-numeric
		// text throws NumberFormatException.
		if (routeCost != null && !routeCost.isEmpty()) {
			this.routeCost = Integer.parseInt(routeCost);
		}
	}

	public final void setRouteName(final String routeName) {
		this.routeName = routeName;
	}

	public final void setTerminatingNode(final String terminatingNode) {
		this.terminatingNode = terminatingNode;
	}

	public void setIsAvailable(boolean _isAvailable) {
		this.isAvailable = _isAvailable;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public Map<String, String> getNodeDetails() {
		// Rebuilds the map from dtlData on each call and, through setNodeDetails, adds to
		// mapRegenAids again.
		return setNodeDetails(getHops());
	}

	private Map<String, String> setNodeDetails(List<String> hops) {

		Map<String, String> routesDetails = new LinkedHashMap<String, String>();

		for (String temp : hops) {
			final List<String> tempDetails = StringParser.split(temp, ',', true);
			String key = tempDetails.get(0);
			// A hop whose name contains '-ADJ-' or '-REGEN' is filed under its node prefix and
			// left out of the result. For 'A,1&A-ADJ-2,3&B,4' the result is {A=1, B=4} and
			// mapRegenAids gains A=[ADJ-2].
			if (isRegenAid(key)) {
				final List<String> regenId;
				// The prefix ends at '-REGEN' when that is present, otherwise at '-ADJ-'.
				// isRegenAid guarantees one of them is found, so the index is never -1 here.
				int indexRegenADJ = key.indexOf(HYPHEN_REGEN);
				if (indexRegenADJ == -1)
					indexRegenADJ = key.indexOf(HYPHEN_ADJ_AID);

				if (mapRegenAids.containsKey(key.substring(0, indexRegenADJ))) {
					regenId = mapRegenAids.get(key.substring(0, indexRegenADJ));
					regenId.add(getRegenId(key));
					mapRegenAids.put(key.substring(0, indexRegenADJ), regenId);
				} else {
					regenId = new ArrayList<String>();
					regenId.add(getRegenId(key));
					mapRegenAids.put(key.substring(0, indexRegenADJ), regenId);
				}

			} else {
				// LinkedHashMap keeps the hops in order; a repeated name overwrites its value but
				// keeps its first position.
				routesDetails.put(tempDetails.get(0), tempDetails.get(1));
				tempDetails.clear();
			}

		}
		return routesDetails;
	}

	private boolean isRegenAid(String key) {
		return (key.contains(HYPHEN_ADJ_AID) || key.contains(HYPHEN_REGEN));
	}

	/**
	 * Returns everything from 'ADJ-' onward when present, so 'N-REGEN-ADJ-1' gives 'ADJ-1', and
	 * otherwise returns 'REGEN'. When called from setNodeDetails, one of these two cases always
	 * matches.
	 */
	private String getRegenId(String key) {
		String aid = "";
		int index = key.indexOf(ADJ_AID);
		if (index != -1) {
			aid = key.substring(index, key.length());
		} else {
			if (key.contains(REGEN)) {
				aid = REGEN;
			}
		}
		return aid;
	}
}
