/*
 * Filters facility groups by attribute. A group passes when any one filter property's string form
 * equals the group's attribute of the same name.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.jalnovel.common.model.ModelFilter;

public class FacGroupFilter extends ModelFilter<FacGroupI> {
	@Override
	public boolean isIncluded(final FacGroupI obj) {
		// With no property names nothing is included, and null groups or null attribute maps never
		// match.
		for (final String prop : getPropertyNames()) {
			if (obj != null
					&& obj.getFacGroupAttributes() != null
					&& obj.getFacGroupAttributes().get(prop) != null
					&& obj.getFacGroupAttributes().get(prop).toString()
							.equals(getProperty(prop).toString())) {
				return true;
			}
		}
		return false;
	}
}
