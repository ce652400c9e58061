package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

/**
 * The ODTU types of the multiplex structure identifier bytes of an OPU (ITU-T G.709): the first
 * two bits of each tributary slot's byte give the ODTU type by OPU rate and payload type (21 for
 * 1.25G tributary slots), the rest its tributary port; "11" is an unallocated slot.
 */
final class MSIRules implements MSIResourcesI {

    private static final int ODTU_BIT_LENGTH = 2;

    private MSIRules() {
    }

    /**
     * Two bits for every rate; the rate is not consulted.
     */
    static int getODTUBitLength(String rate) {
        return ODTU_BIT_LENGTH;
    }

    static String getODTU(String rate, String payloadType, String odtuBits) {
        // Checked first: "11" is unallocated at any rate, even an unknown one.
        if ("11".equals(odtuBits)) {
            return UNALLOCATED;
        }
        if (rate == null) {
            return ODTU_UNKNOWN;
        }
        // Only with payload type 21 do ODU3 code "10" and ODU2 code "01" name an ODTU; otherwise
        // they are reserved.
        boolean smallSlots = "21".equals(payloadType);
        // This is a contains test, so ODU3E2 is read as ODU3 and ODU2E as ODU2.
        if (rate.contains("ODU3")) {
            switch (odtuBits) {
                case "00":
                    return ODTU13;
                case "01":
                    return ODTU23;
                default:
                    return smallSlots ? ODTU3_ts : RESERVED;
            }
        }
        if (rate.contains("ODU2")) {
            if ("00".equals(odtuBits)) {
                return ODTU12;
            }
            return smallSlots && "01".equals(odtuBits) ? ODTU2_ts : RESERVED;
        }
        if (rate.contains("ODU1")) {
            return "00".equals(odtuBits) ? ODTU01 : RESERVED;
        }
        return ODTU_UNKNOWN;
    }
}
