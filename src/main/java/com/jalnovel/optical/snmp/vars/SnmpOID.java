/*
 * Object identifier variable backed by an int array of arcs. Instances can be made from an array,
 * by appending one or more index arcs to a base array, from dotted text, from a prefix plus dotted
 * suffix, or from encoded bytes. Static helpers compare, match and prefix-test raw arrays, and the
 * instance methods delegate to them for equality and prefix checks.
 */
package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;
import com.jalnovel.tnui.util.StringParser;

import java.util.Arrays;
import java.util.List;

public class SnmpOID extends AbstractSnmpVariable implements Comparable<SnmpOID> {

    private static final long     serialVersionUID = 5516548618694725457L;

    private final int[]           value;

    /**
     * Lazily computed hash; zero means not yet computed.
     */
    private transient int hashCode;

    public SnmpOID(int[] id) {
        super(VarType.VAR_OBJID);
        // Stores the caller's array itself, not a copy.
        this.value = id;
    }

    /**
     * Appends one arc, e.g. {1,3,6} with index 5 gives {1,3,6,5}.
     */
    public SnmpOID(int[] id, int index) {
        super(VarType.VAR_OBJID);
        this.value = new int[id.length + 1];
        System.arraycopy(id, 0, this.value, 0, id.length);
        this.value[id.length] = index;
    }

    public SnmpOID(int[] id, int[] index) {
        super(VarType.VAR_OBJID);
        this.value = new int[id.length + index.length];
        System.arraycopy(id, 0, this.value, 0, id.length);
        System.arraycopy(index, 0, this.value, id.length, index.length);
    }

    public SnmpOID(SnmpInputStream is, int len) throws SnmpException {
        this(SnmpASN1.parseObjectId(is, len));
    }

    /**
     * Prefix arcs come first, then the parsed suffix, e.g. prefix 1.3.6 with "1.2" gives
     * 1.3.6.1.2.
     */
    public SnmpOID(SnmpOID prefix, String postfix) {
        super(VarType.VAR_OBJID);
        int[] post = stringToOid(postfix);
        this.value = new int[prefix.value.length + post.length];
        System.arraycopy(prefix.value, 0, this.value, 0, prefix.value.length);
        System.arraycopy(post, 0, this.value, prefix.value.length, post.length);
    }

    public SnmpOID(String oidstr) {
        this(stringToOid(oidstr));
    }

    /**
     * Lexicographic order: the first differing arc decides, and when one array is a prefix of the
     * other the shorter sorts first, e.g. {1,3} is below {1,3,1}.
     */
    public static int compare(int[] first, int[] second) {
        for (int i = 0; i < first.length && i < second.length; i++) {
            if (first[i] != second[i]) {
                if (first[i] > second[i]) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        if (first.length != second.length) {
            if (first.length > second.length) {
                return 1;
            } else {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Equal when both are the same reference or have the same length and arcs; a single null
     * yields false.
     */
    public static boolean equals(int[] first, int[] second) {
        if (first == second) {
            return true;
        }

        if (first == null || second == null) {
            return false;
        }

        int length = first.length;
        if (second.length != length) {
            return false;
        }

        for (int i = (length - 1); i >= 0; i--) {
            if (first[i] != second[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when second begins with every arc of first, so the first argument is the prefix; e.g.
     * first {1,3} and second {1,3,6} give true, while a longer first always gives false.
     */
    public static boolean startsWith(int[] first, int[] second) {
        if (first.length > second.length) {
            return false;
        }

        for (int i = 0; i < first.length && i < second.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Trims the text and splits it on dots; an empty element or a non-numeric one throws
     * NumberFormatException naming the whole input, the latter with the parse failure as cause.
     */
    public static int[] stringToOid(String strOid) {
        List<String> a = StringParser.split(strOid.trim(), '.', true);
        int[] oid = new int[a.size()];

        for (int i = 0; i < a.size(); i++) {
            if ("".equals(a.get(i))) { //$NON-NLS-1$
                throw new NumberFormatException("Failed to convert OID: '" + strOid + "' " + //$NON-NLS-1$ //$NON-NLS-2$
                        "invalid OID"); //$NON-NLS-1$
            }
            try {
                oid[i] = Integer.parseInt(a.get(i));
            } catch (NumberFormatException nfe) {
                NumberFormatException n = new NumberFormatException("Invalid OID: '" + strOid + //$NON-NLS-1$
                        "' "); //$NON-NLS-1$
                n.initCause(nfe);
                throw n;
            }
        }

        return oid;
    }

    /**
     * Each arc is written with a leading dot and the first dot is then dropped, e.g. {1,3,6}
     * becomes ".1.3.6" then "1.3.6"; an empty array makes substring(1) throw.
     */
    public static String toString(int[] value) {
        StringBuilder sb = new StringBuilder(32);
        for (int element : value) {
            sb.append(".").append(element); //$NON-NLS-1$
        }
        return sb.substring(1);
    }

    public String asDotString() {
        return toString(this.value);
    }

    @Override
    public int compareTo(SnmpOID o) {
        int[] value2 = o.value;
        int length = (value.length < value2.length) ? value.length : value2.length;
        for (int index = 0; index < length; index++) {
            if (value[index] < value2[index]) {
                return -1;
            } else if (value[index] > value2[index]) {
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
    public void encode(SnmpOutputStream os) {
        SnmpASN1.buildObjectId(os, value, value.length);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof SnmpOID) {
            return equals(this.value, ((SnmpOID) o).value);
        }
        return false;
    }

    /**
     * Copies the last len arcs, e.g. 1.3.6.1.2.4 with len 2 gives {2,4}; a len larger than the OID
     * makes arraycopy throw.
     */
    public final int[] getIndex(int len) {
        int[] index = new int[len];
        System.arraycopy(this.value, this.value.length - len, index, 0, len);
        return index;
    }

    /**
     * Returns the backing array, not a copy.
     */
    public final int[] getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // An array whose hash really is zero is recomputed on each call.
        if (hashCode == 0) {
            hashCode = Arrays.hashCode(this.value);
        }

        return hashCode;
    }

    /**
     * True when this OID begins with the given arcs; the arguments are swapped because the static
     * helper takes the prefix first.
     */
    public final boolean startsWith(int[] oid) {
        return startsWith(oid, value);
    }

    public final boolean startsWith(SnmpOID oid) {
        return startsWith(oid.getValue(), this.value);
    }

    @Override
    public String toString() {
        return toString(this.value);
    }

}
