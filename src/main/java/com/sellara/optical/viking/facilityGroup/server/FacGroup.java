/*
 * Holds a facility group's attributes and members exactly as the caller passes them, with no
 * copying, and bases identity on the "Id" attribute.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.client.FacGroupMember;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;

import java.util.List;
import java.util.Map;

public class FacGroup implements FacGroupI {

	private Map<String, String> attributes;
	private List<FacGroupMember> members;

	FacGroup(final Map<String, String> attributes, final List<FacGroupMember> members) {
		this.attributes = attributes;
		this.members = members;
	}

	@Override
	public List<FacGroupMember> getFacGroupMembers() {
		return members;
	}

	@Override
	public Map<String, String> getFacGroupAttributes() {
		return attributes;
	}

	/**
	 * Any FacGroupI with an equal "Id" value counts as equal, whatever its members or other
	 * attributes.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof FacGroupI)) {
			return false;
		}
		// Assumes this group has an "Id" attribute; the other group's Id may be null and then
		// compares unequal.
		return this.getFacGroupAttributes().get("Id")
				.equals(((FacGroupI) obj).getFacGroupAttributes().get("Id"));
	}

	@Override
	public int hashCode() {
		// When there is no Id, this falls back to the identity hash.
		if (this.getFacGroupAttributes().get("Id") == null) {
			return super.hashCode();
		}
		return this.getFacGroupAttributes().get("Id").toString()
				.hashCode();
	}

}
