/*
 * IP address variable stored as raw bytes, which converts dotted-decimal text to a 4-byte array
 * and renders stored bytes back as dotted text, caching that text. Ordering compares bytes as
 * unsigned values, so 200 sorts after 10 even though it is negative as a Java byte.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;

import java.util.Arrays;
import java.util.StringTokenizer;

public class SnmpIpAddress extends SnmpString {

    private static final long serialVersionUID = -8451171757817137128L;

    public SnmpIpAddress(byte[] b) {
        super(b, VarType.VAR_IPADDRESS);
    }

    public SnmpIpAddress(SnmpInputStream is, int len) {
        super(is, len);
    }

    public SnmpIpAddress(String ip) throws SnmpException {
        this(parse(ip));
    }

    /**
     * True when every byte is zero, including for an empty array.
     */
    public static boolean isZero(byte[] b) {
        for (byte element : b) {
            if (element != 0) {
                return false;
            }
        }
        return true;
    }

    public static String toString(byte[] b) {
        StringBuilder sb = new StringBuilder(15);

        sb.append(b[0] & 0xFF);
        for (int i = 1; i < b.length; ++i) {
            sb.append('.');
            sb.append(b[i] & 0xFF);
        }

        return sb.toString();
    }

    protected static byte[] parse(String ip) throws SnmpException {
        StringTokenizer st = new StringTokenizer(ip, "."); //$NON-NLS-1$
        int tokens = st.countTokens();

        // nb - cannot use ipv6 since 0-255 is not valid
        if (tokens != 4) {
            throw new SnmpException(
                    "Invalid IP Address.\nMust contain exactly 4 numbers Separated by 'dots'. " //$NON-NLS-1$
                            + ip); 
        }

        byte[] b = new byte[4];
        int i = 0;

        try {
            while (i < b.length) {
                int n = Integer.parseInt(st.nextToken());

                if (n < 0 || n > 0xFF /* 255 max */
                ) {
                    throw new SnmpException(
                            "Invalid IP Address.\nNumbers must be between 0 and 255 inclusive"); //$NON-NLS-1$
                }

                // The cast stores 128..255 as negative bytes; the 0xFF mask in toString and
                // compareTo restores them.
                b[i++] = (byte) n;
            }
            return b;
        } catch (NumberFormatException ex) {
            throw new SnmpException(
                    "Invalid IP Address.\nOne or more numbers are unparsable.", ex); //$NON-NLS-1$
        }
    }

    /**
     * Accepts another SnmpString, a String or a byte array; a String that is not a valid dotted
     * quad falls back to its platform-charset bytes.
     */
    @Override
    public int compareTo(Object o) {
        byte[] value = this.getValue();
        byte[] value2;
        if (o instanceof SnmpString) {
            value2 = ((SnmpString) o).getValue();
        } else if (o instanceof String) {
            try {
                value2 = parse((String) o);
            } catch (SnmpException e) {
                value2 = ((String) o).getBytes();
            }
        } else {
            value2 = (byte[]) o;
        }
        // Compares the common prefix byte by byte as unsigned values; if that prefix is equal, the
        // shorter array sorts first.
        int length = (value.length < value2.length) ? value.length : value2.length;
        for (int index = 0; index < length; index++) {
            if ((value[index] & 0xff) < (value2[index] & 0xff)) {
                return -1;
            } else if ((value[index] & 0xff) > (value2[index] & 0xff)) {
                return 1;
            }
        }
        if (value.length < value2.length) {
            return -1;
        } else if (value.length > value2.length) {
            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof SnmpIpAddress) {
            return Arrays.equals(this.getValue(), ((SnmpIpAddress) o).getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Builds the dotted text once from the bytes and caches it; with no bytes the cached value
        // is returned unchanged.
        if (getCachedValue() == null && getByteValue() != null) {
            setCachedValue(toString(getByteValue()));
        }
        return getCachedValue();
    }

}
