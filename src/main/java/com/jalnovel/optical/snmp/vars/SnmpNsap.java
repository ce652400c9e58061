/*
 * NSAP address variable held as bytes, built from raw bytes, an input stream or a string; two NSAP
 * values are equal when their byte contents match.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpInputStream;

import java.util.Arrays;

public class SnmpNsap extends SnmpString {

    private static final long serialVersionUID = 102563573822412441L;

    public SnmpNsap(byte[] b) {
        super(b, VarType.VAR_NSAP);
    }

    public SnmpNsap(SnmpInputStream is, int len) {
        super(is, len, VarType.VAR_NSAP);
    }

    public SnmpNsap(String s) {
        super(s, false, VarType.VAR_NSAP);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpNsap) {
            return Arrays.equals(this.getValue(), ((SnmpNsap) o).getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash uses the inherited string form rather than the bytes.
        return this.toString().hashCode();
    }

}
