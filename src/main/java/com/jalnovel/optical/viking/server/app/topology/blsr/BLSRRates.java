/*
 * Lists the BLSR line rates, each pairing a SONET label with an optional SDH label read from the
 * resource bundle; the constructor builds one combined display text that toString returns.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

public enum BLSRRates implements BLSRTopologyServerResource {
    ALL(
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.ALL"),
        null),
    OC48(
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.OC48"),
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.STM16")),
    OC192(
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.OC192"),
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.STM64")),
    UNKNOWN(
        BLSRTopologyServerResource.bundle.getStringSafely("RATE.UNKNOWN"),
        null);

    private final String sonet;
    private final String sdh;
    private final String displayString;

    BLSRRates(final String sonet, final String sdh) {
        this.sonet = sonet;
        this.sdh = sdh;
        // This must run after both fields are assigned, because computeDisplayString reads them.
        this.displayString = this.computeDisplayString();
    }

    public String getSonetString() {
        return this.sonet;
    }

    public String getSdhString() {
        // ALL and UNKNOWN have no SDH label, so they fall back to the SONET label.
        if (this.sdh != null) return this.sdh;
        return this.sonet;
    }

    private String computeDisplayString() {
        final StringBuffer buffer = new StringBuffer(30);
        if (this.sonet != null)
            buffer.append(this.sonet);
        if (this.sdh != null) {
            // The slash goes in only after a SONET part, so OC48 shows both labels split by a
            // slash, while ALL shows its SONET label alone.
            if (buffer.length() != 0) buffer.append('/');
            buffer.append(this.sdh);
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        return this.displayString;
    }
}
