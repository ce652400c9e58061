/*
 * Holds shared service provisioning constants: a resource bundle loaded through this interface's
 * class loader, fixed text, and primary-state labels read from that bundle when the interface is
 * initialized. The PRIMARY_STATE enum wraps three of those labels and turns a raw state string
 * back into an enum value.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.common;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface ServiceProvisioningConstants {

	/**
	 * essential resource bundle for this application
	 */
	public static final ResourceAdapter bundle = new ResourceAdapter(
			"serviceprovisioning.general",
			ServiceProvisioningConstants.class.getClassLoader());

	public static final String MAIN_TABLE_RESOURCE_PREFIX = "ServiceProvisioning.";

	public static final String APPLICATION_TITLE = "Service Provisioning";

	public static final String EMPTY_STRING = "";

	public static final String PRIMARY_STATE_IS = bundle.getStringSafely("snc.primaryState.is");

	public static final String PRIMARY_STATE_OOS = bundle.getStringSafely("snc.primaryState.oos");

	public static final String PRIMARY_STATE_NO_CHANGE = bundle.getStringSafely("snc.primaryState.noChange");

	public static final String PRIMARY_STATE_OOSAU = bundle.getStringSafely("snc.primaryState.oosau");

	/**
	 * No OOSAU value exists here, because getPrimaryStateFromString folds that label into IS.
	 */
	public static enum PRIMARY_STATE {
		IS(PRIMARY_STATE_IS),
		OOS(PRIMARY_STATE_OOS),
		NO_CHANGE(PRIMARY_STATE_NO_CHANGE),
		;

		private String displayString;

		private PRIMARY_STATE(String value) {
			displayString = value;
		}

		@Override
		public String toString() {
			// Returns the bundle label rather than the constant name, so printing a value shows
			// that label.
			return displayString;
		}

		/**
		 * Based on the passed primary state String returning the
		 * equivalent enum value
		 *
		 * @param primaryStateString The primary state getting parsed
		 * into enum
		 *
		 * @return The enum value
		 */
		public static PRIMARY_STATE getPrimaryStateFromString(String primaryStateString) {
			// Stays null when the input is null or matches none of the branches below.
			PRIMARY_STATE primaryState = null;
			if (primaryStateString != null) {
				// The IS and OOSAU checks run before the OOS prefix test, so an exact OOSAU match
				// maps to IS even if that label begins with the OOS label.
				if (PRIMARY_STATE_IS.equals(primaryStateString) ||
						PRIMARY_STATE_OOSAU.equals(primaryStateString)) {
					primaryState = PRIMARY_STATE.IS;
				} else if (PRIMARY_STATE_OOS.equals(primaryStateString) ||
						primaryStateString.startsWith(PRIMARY_STATE_OOS)) {
					primaryState = PRIMARY_STATE.OOS;
				} else if (PRIMARY_STATE_NO_CHANGE.equals(primaryStateString)) {
					primaryState = PRIMARY_STATE.NO_CHANGE;
				}
			}

			return primaryState;
		}
	}
}
