package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

/**
 * ODU rates as the RATE attribute of an OTN facility names them, each with the number of
 * tributary slots it offers to the ODUs it carries (none for a rate that carries no ODUs).
 */
public enum Rates {
    /**
     * ODUCn offers 20 slots per n, so ODUC4 gives 80.
     */
    ODU0(0), ODU1(2), ODU2(8), ODU2E(0), ODU3(32), ODU3E2(32), ODU4(80), ODUFLEX(0),
    ODUC1(20), ODUC2(40), ODUC3(60), ODUC4(80), ODUC5(100), ODUC6(120), ODUC7(140), ODUC8(160);

    private final int tributarySlots;

    private Rates(int tributarySlots) {
        this.tributarySlots = tributarySlots;
    }

    /**
     * A null rate throws NullPointerException.
     */
    public static int getNumberOfTributarySlots(Rates rate) {
        return rate.tributarySlots;
    }
}
