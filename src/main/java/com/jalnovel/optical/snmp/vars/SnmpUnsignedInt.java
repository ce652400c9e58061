package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;
import com.jalnovel.optical.snmp.SnmpOutputStream;

/** Integer SNMP variablem same as SnmpInteger for encoding/decoding, but
 * with a separate ASN ID.
 */
public class SnmpUnsignedInt  extends AbstractSnmpVariable implements Comparable {
    /** Serial number. */
    private static final long serialVersionUID = -1340237322439479784L;

    /** The unsigned integer value. */
    private final long value;

    /** Create an SnmpUnsignedInt with the specified value.
     * @param value -- the value to use.
     */
    public SnmpUnsignedInt(long value) {
        // Always typed as unsigned32, which shares ASN byte 0x42 with gauge; subclasses pick
        // another type through the protected constructor.
        super(VarType.VAR_UNSIGNED32);
        this.value = value;
    }

    /**
     * Create an SnmpUnsignedInt from an SnmpInpuStream and the length of the
     * SnmpVariable. The SnmpInputStream is expected to have been constructed
     * from the byte array the SnmpUnsignedInt will represent.
     *
     * @param stream the byte stream containing this SnmpUnsignedInt in ASN.1 format.
     * @param len    the length in octets of this SnmpUnsignedInt in its ASN.1 format.
     * @throws SnmpException if there is an error parsing the stream.
     */
    public SnmpUnsignedInt(SnmpInputStream stream, int len)
        throws SnmpException {
        this( SnmpASN1.parseLong(stream, len) );
    }

    /**
     * Create an SnmpUnsignedInt with the specified value.
     * @param unsignedInt -- the value to use.
     */
    public SnmpUnsignedInt(String unsignedInt) {
        // Throws NumberFormatException for non-numeric text; the value is not range-checked.
        this( Long.parseLong(unsignedInt));
    }

    /** Sub classes need to know this one.
     * @param value -- the value to use.
     * @param type -- the variable type.
     */
    protected SnmpUnsignedInt(long value, VarType type) {
        super(type);
        this.value = value;
    }

    /** Compare this integer to another thing.
     * @param o -- another thing to compare to.
     * @return -1 if this value is less than the other thing.
     *          0 if this value is the same as the other thing
     *          1 if this value is greater than the other thing.
     */
    @Override
    public int compareTo(Object o) {
        long other;
        // Accepts another SnmpUnsignedInt, a numeric String or a Long. Anything else throws
        // ClassCastException, and null throws NullPointerException when longValue is called.
        if (o instanceof SnmpUnsignedInt) {
            other = ((SnmpUnsignedInt)o).getValue();
        } else if (o instanceof String) {
            try {
                other = Long.parseLong((String)o);
            } catch (NumberFormatException e) {
                // A non-numeric String surfaces as an unchecked RuntimeException wrapping the
                // parse error.
                throw new RuntimeException("failed to convert " + o, e);
            }
        } else {
            other = ((Long) o).longValue();
        }
        // Signed long comparison, which orders every 32-bit unsigned value correctly because it
        // fits in a long.
        if (value < other) {
            return -1;
        } else if (value > other) {
            return 1;
        } else {
            return 0; // equal
        }
    }

    // {@inheritDoc}
    @Override
    public void encode(SnmpOutputStream os) {
        SnmpASN1.buildLong(os, value, getType());
    }

    // {@inheritDoc}
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof SnmpUnsignedInt) {
            return value == ((SnmpUnsignedInt)o).value;
        } else {
            return false;
        }
    }

    /**
     * @return this value as a long
     */
    public final long getValue() {
        return value;
    }

    // {@inheritDoc}
    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same result Long.hashCode gives for this
        // value.
        return (int) (value ^ (value >>> 32));
    }

    /** Convert the integer to a string. */
    @Override
    public String toString() {
        return Long.toString(value);
    }
}
