/*
 * Opaque variable holding uninterpreted bytes, built from raw bytes, an input stream or a string;
 * equality compares byte contents against other opaque values.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpInputStream;

import java.util.Arrays;

public class SnmpOpaque extends SnmpString {

    private static final long serialVersionUID = -720527615020043645L;

    public SnmpOpaque(byte[] b) {
        super(b, VarType.VAR_OPAQUE);
    }

    public SnmpOpaque(SnmpInputStream is, int len) {
        super(is, len, VarType.VAR_OPAQUE);
    }

    public SnmpOpaque(String s) {
        super(s, false, VarType.VAR_OPAQUE);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpOpaque) {
            return Arrays.equals(this.getValue(), ((SnmpOpaque) o).getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash uses the inherited string form rather than the bytes.
        return this.toString().hashCode();
    }

}
