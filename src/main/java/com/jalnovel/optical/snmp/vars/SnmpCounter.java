/*
 * Counter variable built on SnmpUnsignedInt, read from a long or an input stream of given length.
 * It adds a delta calculation that allows for a 32-bit counter wrapping between two samples, and
 * formats its value with the default locale's number format.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;

import java.text.NumberFormat;

public class SnmpCounter extends SnmpUnsignedInt {

    private static final long serialVersionUID = -4076921588450385537L;

    public SnmpCounter(long l) {
        super(l, VarType.VAR_COUNTER);
    }

    public SnmpCounter(SnmpInputStream is, int len) throws SnmpException {
        this(SnmpASN1.parseLong(is, len));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpCounter) {
            return this.getValue() == ((SnmpCounter) o).getValue();
        }
        return false;
    }

    /**
     * Returns this value minus an earlier sample n; a negative result is taken as a 32-bit wrap,
     * so 2^32 is added back, e.g. current 5 and previous 4294967290 give 5 + 4294967296 -
     * 4294967290 = 11.
     */
    public long getDelta(long n) {
        long l1 = this.getValue();
        long l = l1 - n;

        // If one counter is smaller than another then the counter rolled over
        if (l < 0) {
            l = l1 + 0x100000000L /* Number of possible number in 32 bits */
                    - n;
        }

        return l;
    }

    public long getDelta(SnmpCounter n) {
        return this.getDelta(n.getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the formatted string; equal values give equal strings and so equal hashes.
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Groups digits per the default locale, e.g. 1234567 becomes "1,234,567" in an English
        // locale.
        return NumberFormat.getInstance().format(this.getValue());
    }

}
