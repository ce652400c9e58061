/*
 * Signed 32-bit integer variable that can be built from an int, a decimal string or encoded bytes,
 * and passes its value to SnmpASN1.buildInteger for encoding. It is mutable through setValue and
 * orders itself against other integers, numeric strings or Integer objects.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;

public class SnmpInt extends AbstractSnmpVariable implements Comparable {

    private static final long serialVersionUID = -5539248152196001807L;

    private int               intValue;

    public SnmpInt(int value) {
        super(VarType.VAR_INTEGER);
        this.intValue = value;
    }

    public SnmpInt(SnmpInputStream is, int len) throws SnmpException {
        this(SnmpASN1.parseInteger(is, len));
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-decimal text.
     */
    public SnmpInt(String value) {
        this(Integer.parseInt(value));
    }

    /**
     * Accepts an SnmpInt, a decimal String or an Integer; a bad String becomes a RuntimeException
     * and any other type fails the Integer cast with ClassCastException. E.g. value 7 against "10"
     * returns -1.
     */
    @Override
    public int compareTo(Object o) {
        int value2;
        if (o instanceof SnmpInt) {
            value2 = ((SnmpInt) o).getValue();
        } else if (o instanceof String) {
            try {
                value2 = Integer.parseInt((String) o);
            } catch (NumberFormatException e) {
                throw new RuntimeException("failed to parse string " + o, e); //$NON-NLS-1$
            }
        } else {
            value2 = ((Integer) o).intValue();
        }
        if (intValue < value2) {
            return -1;
        } else if (intValue > value2) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void encode(SnmpOutputStream os) {
        SnmpASN1.buildInteger(os, intValue);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpInt) {
            return this.getValue() == ((SnmpInt) o).getValue();
        }
        return false;
    }

    public final int getValue() {
        return intValue;
    }

    @Override
    public int hashCode() {
        // Hash follows the current decimal string, so it changes after setValue.
        return this.toString().hashCode();
    }

    public void setValue(int value) {
        intValue = value;
    }

    @Override
    public String toString() {
        return Integer.toString(intValue);
    }

}
