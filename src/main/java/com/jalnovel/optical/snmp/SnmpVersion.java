/*
 * Maps SNMP versions to their integer codes; fromInt returns VERSION_NONE for any other value,
 * including -1 and 2.
 */
package com.jalnovel.optical.snmp;

public enum SnmpVersion {
    VERSION_NONE(-1), VERSION_1(0), VERSION_2C(1), VERSION_3(3);
    private final int version;

    private SnmpVersion(int v) {
        this.version = v;
    }

    public static SnmpVersion fromInt(int i) {
        switch (i) {
        case 0:
            return VERSION_1;
        case 1:
            return VERSION_2C;
        case 3:
            return VERSION_3;
        default:
            return VERSION_NONE;
        }
    }

    public int asInt() {
        return this.version;
    }
}
