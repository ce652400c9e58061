/*
 * Holds one SNMP Counter64 value in a signed long, read from a long or parsed from an input stream
 * through SnmpASN1. encode writes its 64 bits back as unsigned octets. Equality uses the raw long,
 * ordering uses the signed value, and getDelta measures the change between two samples.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;

import java.math.BigInteger;
import java.text.NumberFormat;

public class SnmpCounter64 extends AbstractSnmpVariable implements Comparable {

    private static final long       serialVersionUID = 4544371075058828193L;

    /**
     * Equals 2^64; reducing modulo it maps a negative long to its unsigned magnitude, and getDelta
     * adds it when the difference is negative.
     */
    private static final BigInteger MAX_VALUE        = new BigInteger(
                                                             "18446744073709551616"); //$NON-NLS-1$

    private long                    value;

    public SnmpCounter64(long theValue) {
        super(VarType.VAR_COUNTER64);
        this.value = theValue;
    }

    public SnmpCounter64(SnmpInputStream is, int len) throws SnmpException {
        this(SnmpASN1.parseCounter64(is, len));
    }

    /**
     * A String is parsed as a decimal long, and a parse failure is rethrown as ClassCastException
     * with the parse error as its cause; any other argument is cast to Long.
     */
    @Override
    public int compareTo(Object o) {
        long value2;
        if (o instanceof SnmpCounter64) {
            value2 = ((SnmpCounter64) o).getValue();
        } else if (o instanceof String) {
            try {
                value2 = Long.parseLong((String) o);
            } catch (NumberFormatException e) {
                ClassCastException cce = new ClassCastException();
                cce.initCause(e);
                throw cce;
            }
        } else {
            value2 = ((Long) o).longValue();
        }
        if (value < value2) {
            return -1;
        } else if (value > value2) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void encode(SnmpOutputStream os) {
        // The unsigned 64 bits as content octets, with a leading zero octet when the top bit is set.
        SnmpASN1.buildOctet(os, getType(), BigInteger.valueOf(value).mod(MAX_VALUE).toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpCounter64) {
            return this.getValue() == ((SnmpCounter64) o).getValue();
        }
        return false;
    }

    /**
     * Adds 2^64 before subtracting, and longValue keeps the low 64 bits; for example 2 minus 10
     * gives 2^64 - 8.
     */
    public long getDelta(SnmpCounter64 n) {
        long l = value - n.value;

        // If one counter is smaller than another then the counter rolled over
        if (l < 0) {
            BigInteger d = MAX_VALUE.add(BigInteger.valueOf(this.value));
            return d.subtract(BigInteger.valueOf(n.value)).longValue();
        }

        return l;
    }

    public final long getValue() {
        return value;
    }

    /**
     * Hashes the locale-formatted text, which matches equals because equal longs format alike
     * under one default locale.
     */
    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Formats with the default locale, so 1234567 may show grouped, for instance as 1,234,567.
        return NumberFormat.getInstance().format(value);
    }

}
