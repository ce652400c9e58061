package com.sellara.optical.viking.photonics.common;

/**
 * Reads a provisioned far end address by its address format, such as TID-SH-SL-PRT: each field
 * of the format names the address field at the same place; a subport field is skipped. The fields are matched from the end,
 * so a TID holding hyphens does not shift them.
 */
public class FarEndAddressUtil {

    private String shelf;
    private String slot;
    private String subSlot;
    private String port;

    public FarEndAddressUtil(String format, String address) {
        String[] fields = format.split("-");
        String[] values = address.split("-");
        // Fields and values are paired from the end. Format "TID-SH-SL-PRT" with address
        // "A-B-1-5-3" gives shelf 1, slot 5 and port 3, while the surplus "A" is never read.
        for (int i = 1; (i <= fields.length) && (i <= values.length); i++) {
            String field = fields[fields.length - i].toUpperCase();
            String value = values[values.length - i];
            boolean sub = field.startsWith("SB") || field.startsWith("SUB");
            if (field.contains("PRT") || field.contains("PORT")) {
                // A subport field leaves the port as it was, so the port is always the main port
                // value.
                port = sub ? port : value;
            } else if (field.startsWith("SH")) {
                shelf = value;
            } else if (sub) {
                subSlot = value;
            } else if (field.startsWith("SL")) {
                slot = value;
            }
        }
    }

    public String getShelf() {
        return shelf;
    }

    public String getSlot() {
        return slot;
    }

    /**
     * @return the subslot, null when the format has none
     */
    public String getSubSlot() {
        return subSlot;
    }

    public String getPortString() {
        return port;
    }
}
