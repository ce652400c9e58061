/*
 * Lists the provisioning states of a BLSR node; each constant holds a display text read from the
 * resource bundle and returns it from toString instead of its constant name.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

public enum BLSRProvState {
    UNKNOWN("BLSRProvState.UNKNOWN"),
    PROVISIONNED("BLSRProvState.PROVISIONNED"),
    UNPROVISIONNED("BLSRProvState.UNPROVISIONNED"),
    PROVISIONING_FAILED("BLSRProvState.PROVISIONING_FAILED"),
    PROVISIONING_MISMATCH("BLSRProvState.PROVISIONING_MISMATCH"),
    UNPROTECTED("BLSRProvState.UNPROTECTED");
    
    private final String localizedName;
    
    BLSRProvState(final String bundleKey) {
        // The lookup runs once per constant when the enum loads, so later bundle changes are not
        // seen.
        this.localizedName = BLSRTopologyServerResource.bundle.getStringSafely(bundleKey);
    }
    
    @Override
    public String toString() {
        return this.localizedName;
    }
}
