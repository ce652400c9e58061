/*
 * Holds one remote OSRP node row as read from a TL1 response line, every value a string that
 * starts empty, with the AID set afterwards through setOsrpAid. Two rows are equal when their AID
 * and node name match, which is how NodesModel replaces a re-reported node instead of adding a
 * second one.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server;

/**
 * This class implements the data structure contained in interface.
 *
 */
public class RemoteNodesData {
	private String ipAddr = "";
	private String local = "";
	private String osrpBlockedNodeOperst = "";
	private String osrpNodeId = "";
	private String osrpNodeName = "";
	private String osrpNodeType = "";
	private String nbrps = "";
	private String mbbCapability = "";
	private String rhpCapability = "";
	private String osrpAid = "";

	/**
	 * Null arguments are stored as given, replacing the empty defaults.
	 */
	public RemoteNodesData(String aIpAddr, String aLocal, String aNbrps,
			String aOsrpBlockedNodeOperst, String aOsrpNodeId,
			String aOsrpNodeName, String aOsrpNodeType, String ambbCapability,
			String arhpCapability) {
		this.ipAddr = aIpAddr;
		this.local = aLocal;
		this.osrpBlockedNodeOperst = aOsrpBlockedNodeOperst;
		this.nbrps = aNbrps;
		this.osrpNodeId = aOsrpNodeId;
		this.osrpNodeName = aOsrpNodeName;
		this.osrpNodeType = aOsrpNodeType;
		this.mbbCapability = ambbCapability;
		this.rhpCapability = arhpCapability;
	}

	/**
	 * Copies every value except the AID, which the constructor does not take; the copy keeps an
	 * empty AID until setOsrpAid is called, so it equals its source only when the source AID is
	 * also empty.
	 */
	public RemoteNodesData(RemoteNodesData nodes) {
		this(nodes.getipAddr(),
				nodes.getLocal(), 
				nodes.getnbrps(), 
				nodes.getosrpBlockedNodeOperst(), 
				nodes.getosrpNodeId(), 
				nodes.getosrpNodeName(), 
				nodes.getosrpNodeType(),
				nodes.getMbbCapability(),
				nodes.getRhpCapability());
	}

	public String getipAddr() {
		return ipAddr;
	}

	public String getLocal() {
		return local;
	}

	public String getnbrps() {
		return nbrps;
	}

	public String getosrpBlockedNodeOperst() {
		return osrpBlockedNodeOperst;
	}

	public String getosrpNodeId() {
		return osrpNodeId;
	}

	public String getosrpNodeName() {
		return osrpNodeName;
	}

	public String getosrpNodeType() {
		return osrpNodeType;
	}

	public String getMbbCapability() {
		return this.mbbCapability;
	}

	public String getRhpCapability() {
		return this.rhpCapability;
	}

	public String getOsrpAid() {
		return osrpAid;
	}

	public void setOsrpAid(String osrpAid) {
		this.osrpAid = osrpAid;
	}

	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RemoteNodesData other = (RemoteNodesData) obj;
		// Only AID and node name are compared: rows that differ just in type or address are equal.
		// A null value matches only null.
		if (osrpAid == null) {
			if (other.osrpAid != null)
				return false;
		} else if (!osrpAid.equals(other.osrpAid))
			return false;
		if (osrpNodeName == null) {
			if (other.osrpNodeName != null)
				return false;
		} else if (!osrpNodeName.equals(other.osrpNodeName))
			return false;
		return true;
	}
	
	

}
