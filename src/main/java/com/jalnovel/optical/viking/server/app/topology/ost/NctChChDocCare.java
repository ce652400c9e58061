/*
 * Two-value flag whose toString gives display text read from bundle under an ENUM_CHDOCCARE key,
 * not the constant name.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

public enum NctChChDocCare implements OstTopologyServerResource {
	TRUE(bundle.getStringSafely("ENUM_CHDOCCARE.TRUE")),
	FALSE(bundle.getStringSafely("ENUM_CHDOCCARE.FALSE"));
	
	private final String displayStr;
	
	NctChChDocCare(String displayStr) {
		this.displayStr = displayStr;
	}
	
	@Override
	public String toString() {
		return this.displayStr;
	}	
}
