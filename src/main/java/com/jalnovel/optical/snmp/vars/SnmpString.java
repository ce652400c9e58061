/*
 * Holds the raw bytes of an SNMP octet-string variable, whose type defaults to VAR_STRING. The
 * bytes come from an array, from a slice of an input stream's buffer, or from text that is plain
 * or hex. encode passes them to SnmpASN1, and toString renders them lazily into a cached display
 * string. Equality and hashing use the bytes, while ordering compares the display strings with the
 * default locale's Collator.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;

import java.util.Arrays;
import java.util.StringTokenizer;

public class SnmpString extends AbstractSnmpVariable implements Comparable {

    private static final long   serialVersionUID = 7283864076070670999L;

    /**
     * Stays null only when built with the no-argument constructor.
     */
    private final byte[]        byteValue;

    /**
     * Transient, so it is rebuilt by toString after deserialization.
     */
    private transient String    cachedValue;

    public SnmpString() {
        super(VarType.VAR_STRING);
        this.byteValue = null;
    }

    public SnmpString(byte[] b) {
        super(VarType.VAR_STRING);
        this.byteValue = b;
    }

    public SnmpString(byte[] b, VarType type) {
        super(type);
        this.byteValue = b;
    }

    public SnmpString(SnmpInputStream is, int len) {
        this(is, len, VarType.VAR_STRING);
    }

    /**
     * Copies len bytes starting at the stream's position and then moves the position past them, so
     * the next parser starts after this value. len must not run past the buffer's end, or the copy
     * throws.
     */
    public SnmpString(SnmpInputStream is, int len, VarType type) {
        super(type);
        this.byteValue = new byte[len];
        System.arraycopy(is.getBuf(), is.getPos(), this.byteValue, 0, len);
        is.setPos(is.getPos() + len);
    }

    public SnmpString(String hex) {
        this(hex, false, VarType.VAR_STRING);
    }

    public SnmpString(String hex, boolean realString, VarType type) {
        super(type);

        if (realString) {
            // Converts with the platform default charset.
            this.byteValue = hex.getBytes();
            this.cachedValue = hex;
            return;
        }

        String working = hex;
        boolean isHex = working.startsWith("0x"); //$NON-NLS-1$
        if (isHex) {
            working = working.substring(2);
        } else if (working.length() > 2 && working.charAt(2) == ':') {
            int colonIndex = 2;
            isHex = true;
            for (int i = 0; i < colonIndex; i++) {
                if (Character.digit(working.charAt(i), 16) < 0) {
                    isHex = false;
                    break;
                }
            }
        }

        if (isHex) {
            // Hex digits without separators are taken two to a byte.
            StringTokenizer st = new StringTokenizer(working.indexOf(':') < 0 ? working.replaceAll("(..)(?!$)", "$1:") : working, ":"); //$NON-NLS-1$
            this.byteValue = new byte[st.countTokens()];

            for (int i = 0; i < this.byteValue.length; i++) {
                this.byteValue[i] = (byte) Integer.parseInt(st.nextToken(), 16);
            }
        } else {
            this.byteValue = working.getBytes();
        }

        // Caches the input text without any "0x" prefix, so toString returns "0a1b" rather than
        // "0A:1B".
        this.cachedValue = working;
    }

    /**
     * Accepts only bytes from 0x20 to 0x7E, and returns true for an empty array.
     */
    public static boolean isPrintable(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            if ((b[i] & 0xFF) < 0x20 || (b[i] & 0xFF) > 0x7E) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, {0x0A, 0xFF} gives "0A:FF". Returns null for a null or empty array.
     */
    public static String toHexString(byte[] b) {
        if ((b != null) && (b.length != 0)) {
            StringBuilder sb = new StringBuilder(b.length * 3);
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append("0"); //$NON-NLS-1$
                }
                sb.append(hex);
                if (i < (b.length - 1)) {
                    sb.append(":"); //$NON-NLS-1$
                }
            }
            return sb.toString().toUpperCase();
        }
        return null;
    }

    /**
     * In printable mode, trailing zero bytes are dropped, so {'a', 'b', 0, 0} caches "ab", and an
     * all-zero array caches "".
     */
    public void cacheString(boolean isPrintable) {
        if (isPrintable) {
            int len;
            for (len = byteValue.length - 1; len >= 0 && byteValue[len] == 0; len--) {
                // do nothing
            }
            this.cachedValue = new String(byteValue, 0, len + 1);
        } else {
            this.cachedValue = toHexString(byteValue);
        }
    }

    /**
     * Any argument that is not an SnmpString is cast to String. Ordering follows the locale's
     * collation rules, not byte order.
     */
    public int compareTo(Object o) {
        java.text.Collator collator;
        java.text.CollationKey o1;
        java.text.CollationKey o2;
        String src1 = toString();
        String src2;
        if (o instanceof SnmpString) {
            src2 = ((SnmpString) o).toString();
        } else {
            src2 = (String) o;
        }
        collator = java.text.Collator.getInstance();
        o1 = collator.getCollationKey(src1);
        o2 = collator.getCollationKey(src2);
        return o1.compareTo(o2);
    }

    @Override
    public void encode(SnmpOutputStream os) {
        SnmpASN1.buildOctet(os, getType(), this.byteValue);
    }

    @Override
    public boolean equals(Object s) {
        if (this == s) {
            return true;
        }

        if (s instanceof SnmpString) {
            return Arrays.equals(((SnmpString) s).byteValue, this.byteValue);
        }
        return false;
    }

    /**
     * Returns the held array itself, so changing it alters equals and hashCode but not a string
     * that is already cached.
     */
    public final byte[] getValue() {
        return byteValue;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.byteValue);
    }

    @Override
    public String toString() {
        // Only VAR_STRING bytes that are all printable are shown as text, decoded with the default
        // charset. Every other type shows as colon-separated hex. It returns null when there are
        // no bytes.
        if (this.cachedValue == null && this.byteValue != null) {
            if (getType() == VarType.VAR_STRING) {
                if (isPrintable(this.byteValue)) {
                    this.cachedValue = new String(this.byteValue);
                } else {
                    this.cachedValue = toHexString(this.byteValue);
                }
            } else {
                this.cachedValue = toHexString(this.byteValue);
            }
        }

        return this.cachedValue;
    }

    /**
     * Writes a header for len and then copies the first len bytes straight into the output buffer,
     * advancing its position. The buffer needs room for them, and len must not exceed the byte
     * count.
     */
    protected void encode(SnmpOutputStream os, int len) {
        SnmpASN1.buildHeader(os, getType(), len);
        System.arraycopy(this.byteValue, 0, os.getBuffer(), os.getPosition(), len);
        os.setPosition(os.getPosition() + len);
    }

    protected byte[] getByteValue() {
        return byteValue;
    }

    protected String getCachedValue() {
        return cachedValue;
    }

    protected void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

}
