/*
 * Holds one diagnostics record for a GroupSNC route, built with its AID and time and filled in
 * through setters. getKey returns null, so these records carry no lookup key. The bundle and link
 * getters show a stored '0' as 'N/A' while the field keeps the raw value.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * 
 * This class is used to hold the diagnostics data associated with
 * a GroupSNC route.
 * 
 * 
 */

public class GroupSNCDiagData implements DataI {
	private String aid;
	private BlockedType blockType;
	private String bundleId;
	private String failureCause;
	private String linkId;
	private String nodeName;
	private String rmtNode;
	private String time;

	public GroupSNCDiagData(final String aid, final String time) {
		this.aid = aid;
		this.time = time;
	}

	@Override
	public String getKey() {
		return null;
	}

	// Getter
	public final String getAid() {
		return aid;
	}

	public final BlockedType getBlockType() {
		return blockType;
	}

	/**
	 * Only the exact text '0' is replaced. Null and every other value, including '00', are
	 * returned unchanged.
	 */
	public final String getBundleId() {
		if (this.bundleId != null && this.bundleId.equals("0")) {
			return "N/A";
		}
		return bundleId;
	}

	public final String getFailureCause() {
		return failureCause;
	}

	/**
	 * Applies the same '0' to 'N/A' substitution as getBundleId.
	 */
	public final String getLinkId() {
		if (this.linkId != null && this.linkId.equals("0")) {
			return "N/A";
		}
		return linkId;
	}

	public final String getNodeName() {
		return nodeName;
	}

	public final String getRmtNode() {
		return rmtNode;
	}

	public final String getTime() {
		return time;
	}

	// Setter
	public final void setAid(final String aid) {
		this.aid = aid;
	}

	public final void setBlockType(final BlockedType blockType) {
		this.blockType = blockType;
	}

	public final void setBundleId(final String bundleId) {
		this.bundleId = bundleId;
	}

	public final void setFailureCause(final String failureCause) {
		this.failureCause = failureCause;
	}

	public final void setLinkId(final String linkId) {
		this.linkId = linkId;
	}

	public final void setNodeName(final String nodeName) {
		this.nodeName = nodeName;
	}

	public final void setRmtNode(final String rmtNode) {
		this.rmtNode = rmtNode;
	}

	public final void setTime(final String time) {
		this.time = time;
	}

}
