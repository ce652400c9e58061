/*
 * Holds the attributes of one group of SNCs, identified only by its AID: equals, hashCode and
 * getKey all rest on groupSNCAid, so two instances with the same AID count as the same entry
 * whatever their other fields hold. Most setters store what they are given, but a few parse raw
 * text. The associated SNC list is cut from an '&'-joined string, and route exclusivity goes
 * through RouteExclusive.fromString. The endpoint type and status are both derived from one
 * underscore-joined endpoint state string, passed separately to setSNCGEPType and setSNCGEPStatus.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class is used to hold the SNCG data.
 *
 */

public class GroupSNC implements DataI
{
	/**
	 * Set only by the constructor and never by a setter, so an instance's equality and hash stay
	 * fixed while it sits in a hash-based collection.
	 */
	private String groupSNCAid;
	/**
	 * The constructor starts this as an empty list, so the getter returns an empty list rather
	 * than null until a setter replaces it.
	 */
	private List<String> associatedSNCs;
	private String route;
	private RouteExclusive routeExclusive;
	private String label;
	/**
	 * This integer weight is kept apart from the String maxAdminWeight below, and no code here
	 * keeps the two in step.
	 */
	private int maxAdminWt = 0;
	private double minFreq;
	private double maxFreq;
	/**
	 * These two start at -1, while minFreq and maxFreq start at 0.0; each pair has its own fields
	 * and setters.
	 */
	private double dbMinFreq = -1;
	private double dBMaxFreq = -1;
	private VikingId lep;
	private VikingId rmlep;
	private String rmtNode;
	private Priority priority;
	private ProtectionType prtt;
	private PrimaryState primaryState;
	private String secondaryState;
	private String sncgEPType;
	private String sncgEPStatus;
	private String changeType;
	private String nvRoutingList;
	private GroupSNCType sncgType;
	private String sncgpLineType;
	private String sncgpPeer;
	private String sncgpOrigin;
	private GroupSNCReversion sncgReversion;
	private String sncgTimeToRevert;
	private String sncgProtectionClass;
	private String ccmode;
	private String mrccmode;
	private String sncgBackOffPeriod;
	private GroupSNCARD sncgARD;
	private String maxAdminWeight;
	private String contig;
	private String homeDTLAct;
	private String homeDTLAvail;
	private String maxSNCSpacing;
	private String meshRestore;
	private String rhpCapability;

	public GroupSNC(final String aid)
	{
		groupSNCAid = aid;
		associatedSNCs = new ArrayList<>();
	}

	public final String getAid()
	{
		return groupSNCAid;
	}

	@Override
	public String getKey()
	{
		return getAid();
	}
	

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * object's list.
	 */
	public final List<String> getAssociatedSNCAIDs()
	{
		return associatedSNCs;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Uses instanceof rather than an exact class comparison, so a subclass instance with the
		// same AID also compares equal.
		if (!(obj instanceof GroupSNC))
		{
			return false;
		}
		final GroupSNC other = (GroupSNC)obj;
		if (groupSNCAid == null)
		{
			if (other.groupSNCAid != null)
			{
				return false;
			}
		}
		else
		{
			if (!groupSNCAid.equals(other.groupSNCAid))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Only the AID contributes, which matches equals; a null AID gives 31 * 1 + 0 = 31.
		result = prime * result + (groupSNCAid == null ? 0 : groupSNCAid.hashCode());
		return result;
	}

	public final String getRoute()
	{
		return route;
	}

	public final RouteExclusive getRouteExclusive()
	{
		return routeExclusive;
	}

	public final String getLabel()
	{
		return label;
	}

	public final double getDbMinFreq()
	{
		return dbMinFreq;
	}

	public final double getdBMaxFreq()
	{
		return dBMaxFreq;
	}

	/**
	 * Splits on '&' and keeps only the tokens that contain 'SNC', so 'SNC-1&X-2&SNC-3' yields
	 * [SNC-1, SNC-3]. The argument must not be null, and the new list replaces the old one rather
	 * than being added to it.
	 */
	public final void setAssociatedSNCs(final String associatedSNCs)
	{
		final List<String> sncList = new ArrayList<>();
		final String tokens[] = associatedSNCs.split("&");
		for (final String sncAid : tokens)
		{
			if (sncAid.contains("SNC"))
			{
				sncList.add(sncAid);
			}
		}
		this.associatedSNCs = sncList;
	}

	/**
	 * Stores the caller's list reference as given, which may be null.
	 */
	public final void setAssociatedSNCs(final List<String> associatedSNCs)
	{
		this.associatedSNCs = associatedSNCs;
	}

	public final void setRoute(final String route)
	{
		this.route = route;
	}

	public final void setRouteExclusive(final String routeExclusive)
	{
		// fromString throws IllegalArgumentException on null or unrecognised text, so the previous
		// routeExclusive stays in place and the exception reaches the caller.
		this.routeExclusive = RouteExclusive.fromString(routeExclusive);
	}

	public final void setLabel(final String label)
	{
		this.label = label;
	}

	public final void setDbMinFreq(final double dbMinFreq)
	{
		this.dbMinFreq = dbMinFreq;
	}

	public final void setdBMaxFreq(final double dBMaxFreq)
	{
		this.dBMaxFreq = dBMaxFreq;
	}

	public final String getRmtNode()
	{
		return rmtNode;
	}

	public final void setRmtNode(final String rmtNode)
	{
		this.rmtNode = rmtNode;
	}
	
	public final Priority getPriority()
    {
        return priority;
    }
    
    public final ProtectionType getPrtt()
    {
        return prtt;
    }
    
    public final void setPriority(Priority priority)
    {
        this.priority = priority;
    }
    
    public final void setPrtt(ProtectionType prtt)
    {
        this.prtt = prtt;
    }

	public String getCCmode() {
		return ccmode;
	}

	public void setCCmode(String ccmode) {
		this.ccmode = ccmode;
	}

	public String getMRCCmode() {
		return mrccmode;
	}

	public void setMRCCmode(String mrccmode) {
		this.mrccmode = mrccmode;
	}

	public final int getMaxAdminWt() {
		return maxAdminWt;
	}

	public final double getMinFreq() {
		return minFreq;
	}

	public final double getMaxFreq() {
		return maxFreq;
	}

	public final void setMaxAdminWt(final int maxAdminWt) {
		this.maxAdminWt = maxAdminWt;
	}

	public final void setMinFreq(final double minFreq) {
		this.minFreq = minFreq;
	}

	public final void setMaxFreq(final double maxFreq) {
		this.maxFreq = maxFreq;
	}

	public PrimaryState getPrimaryState() {
		return primaryState;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = PrimaryState.fromString(primaryState);
	}
	
	public String getSecondaryState() {
		return secondaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public String getSNCGEPType() {
		return sncgEPType;
	}

	/**
	 * Takes the part before the first underscore and turns a prefix starting with ORIG into
	 * 'Originating' and one starting with TERM into 'Terminating'. Other prefixes are kept as they
	 * are, and null or empty input gives an empty string, so 'ORIG_ACTIVE' becomes 'Originating'.
	 */
	public void setSNCGEPType(String SNCGEPSTATE) {
		String type = "";
		if (SNCGEPSTATE != null && !SNCGEPSTATE.isEmpty()) {
			type = SNCGEPSTATE.split("_")[0];
			if (type.startsWith("ORIG"))
			{
				type = "Originating";
			}
			if (type.startsWith("TERM"))
			{
				type = "Terminating";
			}
		}
		this.sncgEPType = type;
	}

	public String getSNCGEPStatus() {
		return sncgEPStatus;
	}

	public void setSNCGEPStatus(String SNCGEPSTATE) {
		String sncgStatus = "";
		if (SNCGEPSTATE != null && !SNCGEPSTATE.isEmpty()) {
			// The number of tokens picks the status. One token is used whole, two take the second,
			// three join the second and third with an underscore, and four or more leave it empty.
			// String.split drops trailing empty tokens, so 'ORIG_' counts as one token.
			String[] status = SNCGEPSTATE.split("_");
			if (status.length == 1)
				sncgStatus = status[0];
			else if (status.length == 2)
				sncgStatus = status[1];
			else if (status.length == 3)
				sncgStatus = status[1] + String.valueOf('_') + status[2];
		}
		// Keeps the first character and lowercases the rest, and the empty check stops substring
		// from running on an empty string. For example, 'TERM_IN_SERVICE' gives 'IN_SERVICE' and
		// then 'In_service'.
		this.sncgEPStatus = sncgStatus.isEmpty() ? sncgStatus : sncgStatus.substring(0,1)+sncgStatus.substring(1).toLowerCase();
	}
	
	public String getNvRoutingList() {
		return nvRoutingList;
	}

	public void setNvRoutingList(String nvRoutingList) {
		this.nvRoutingList = nvRoutingList;
	}

	public GroupSNCType getSncgType() {
		return sncgType;
	}

	public void setSncgType(GroupSNCType sncgType) {
		this.sncgType = sncgType;
	}

	public String getSncgpLineType() {
		return sncgpLineType;
	}

	public void setSncgpLineType(String sncgpLineType) {
		this.sncgpLineType = sncgpLineType;
	}

	public String getSncgpPeer() {
		return sncgpPeer;
	}

	public void setSncgpPeer(String sncgpPeer) {
		this.sncgpPeer = sncgpPeer;
	}

	public String getSncgpOrigin() {
		return sncgpOrigin;
	}

	public void setSncgpOrigin(String sncgpOrigin) {
		this.sncgpOrigin = sncgpOrigin;
	}

	public GroupSNCReversion getSncgReversion() {
		return sncgReversion;
	}

	public void setSncgReversion(GroupSNCReversion sncgReversion) {
		this.sncgReversion = sncgReversion;
	}

	public String getSncgTimeToRevert() {
		return sncgTimeToRevert;
	}

	public void setSncgTimeToRevert(String sncgTimeToRevert) {
		this.sncgTimeToRevert = sncgTimeToRevert;
	}

	public String getSncgProtectionClass() {
		return sncgProtectionClass;
	}

	public void setSncgProtectionClass(String sncgProtectionClass) {
		this.sncgProtectionClass = sncgProtectionClass;
	}

	public String getSncgBackOffPeriod() {
		return sncgBackOffPeriod;
	}

	public void setSncgBackOffPeriod(String sncgBackOffPeriod) {
		this.sncgBackOffPeriod = sncgBackOffPeriod;
	}

	public GroupSNCARD getSncgARD() {
		return sncgARD;
	}

	public void setSncgARD(GroupSNCARD sncgARD) {
		this.sncgARD = sncgARD;
	}

	public String getMaxAdminWeight() {
		return maxAdminWeight;
	}

	public void setMaxAdminWeight(String maxAdminWeight) {
		this.maxAdminWeight = maxAdminWeight;
	}

	public String getContig() {
		return contig;
	}

	public void setContig(String contig) {
		this.contig = contig;
	}

	public String getHomeDTLAct() {
		return homeDTLAct;
	}

	public void setHomeDTLAct(String homeDTLAct) {
		this.homeDTLAct = homeDTLAct;
	}

	public String getHomeDTLAvail() {
		return homeDTLAvail;
	}

	public void setHomeDTLAvail(String homeDTLAvail) {
		this.homeDTLAvail = homeDTLAvail;
	}

	public String getMaxSNCSpacing() {
		return maxSNCSpacing;
	}

	public void setMaxSNCSpacing(String maxSNCSpacing) {
		this.maxSNCSpacing = maxSNCSpacing;
	}

	public String getMeshRestore() {
		return meshRestore;
	}

	public void setMeshRestore(String meshRestore) {
		this.meshRestore = meshRestore;
	}

	public String getRhpCapability() {
		return rhpCapability;
	}

	public void setRhpCapability(String rhpCapability) {
		this.rhpCapability = rhpCapability;
	}

}
