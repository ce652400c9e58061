/*
 * Read-only view of a facility group as a member list plus an attribute map, with constants
 * bounding the ID range.
 */
package com.sellara.optical.viking.facilityGroup.common;

import com.sellara.optical.viking.facilityGroup.client.FacGroupMember;

import java.util.List;
import java.util.Map;

public interface FacGroupI {
	public static int ID_RANGE_MIN = 0x00000001;
	public static int ID_RANGE_MAX = 0x00000800;

	List<FacGroupMember> getFacGroupMembers();

	Map getFacGroupAttributes();
}
