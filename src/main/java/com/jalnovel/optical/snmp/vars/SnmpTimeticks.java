package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpASN1;
import com.jalnovel.optical.snmp.SnmpException;
import com.jalnovel.optical.snmp.SnmpInputStream;

import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Timeticks SnmpVariable type, representing the number of
 * hundredths of a second that have elapsed.  This is an unsigned
 * value.
 */
public class SnmpTimeticks extends SnmpUnsignedInt {

    /** Generated serial version UID. */
    private static final long serialVersionUID = 2680335588282122103L;
    /** Cache for the formatted timetick.  Because we're immutable, we know this won't change.*/
    private transient String cache;

    /** Create an SnmpTimeticks with the specified value.
     * @param value -- the value to use.
     */
    public SnmpTimeticks(long value) {
        // Uses the timeticks ASN type (0x43) instead of the unsigned32 type the public
        // SnmpUnsignedInt constructors set, so encode writes 0x43.
        super(value, VarType.VAR_TIMETICKS);
    }

    /**
     * Create an SnmpTimeticks from an SnmpInpuStream and the length of the
     * SnmpVariable. The SnmpInputStream is expected to have been constructed
     * from the byte array the SnmpTimeticks will represent.
     *
     * @param stream the byte stream containing this SnmpTimeticks in ASN.1 format.
     * @param len    the length in octets of this SnmpTimeticks in its ASN.1 format.
     * @throws SnmpException if there is an error parsing the stream.
     */
    public SnmpTimeticks(SnmpInputStream stream, int len)
        throws SnmpException {
        this( SnmpASN1.parseLong(stream, len) );
    }

    /** Given the details of a snmp timeticks value, create an appropriately formatted string.
     * @param timeTicks -- the timeticks value to form a string from.
     * @return the timeticks value, formatted as days, hours, minuts and second.
     */
    public static String formatTime(long timeTicks) {
        // Integer division drops the sub-second part: 9,000,099 ticks is 90,000 s, giving "1 day,
        // 01h:00m:00s".
        long ticks = timeTicks;
        ticks /= 100; // convert from timeticks (1/100 sec) to seconds
        final int days = (int)(ticks / 86400);    // 24 hrs * 60 min * 60 sec
        ticks %= 86400;
        final int hours = (int)(ticks / 3600);    // 60 min * 60 sec
        ticks %= 3600;
        final int mins = (int)(ticks / 60);
        ticks %= 60;
        final int seconds = (int)ticks;
        MessageFormat mf = new MessageFormat("{0}h:{1}m:{2}s");
        Object[] objs = new Object[] {
                                 new Integer(hours),
                                 new Integer(mins),
                                 new Integer(seconds)
                            };
        // Days go into the pattern as literal text, so only hours, minutes and seconds get
        // two-digit padding; zero days shows no day part.
        if (days == 1) {
            mf = new MessageFormat(days + " day, {0}h:{1}m:{2}s");
        } else if (days > 1) {
            mf = new MessageFormat(days + " days, {0}h:{1}m:{2}s");
        }
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);
        mf.setFormat(0, nf);
        mf.setFormat(1, nf);
        mf.setFormat(2, nf);
        return mf.format(objs);
    }

    /** Returns True if the given object is an equivalent timeticks value. */
    @Override
    public boolean equals( final Object o ) {
        if (o == this ) return true;

        // Matches only another SnmpTimeticks, not a plain SnmpUnsignedInt holding the same value.
        if (o instanceof SnmpTimeticks) {
            return this.getValue() == ((SnmpTimeticks)o).getValue();
        }
        return false;
    }
    
    /** Get the hash code for the timeticks value.   For SnmpTimeticks, the
     * hash code is that of the formatted string representation. */
    @Override
    public int hashCode() {
        // Equal values format to the same string, so this stays consistent with equals.
        return toString().hashCode();
    }
    
    /** String representation of the timeticks, formatted for readability. */
    @Override
    public String toString() {
        // Zero is reported as "none" and never stored in the cache.
        if (getValue() == 0L) {
            return "none";
        }
        // The cache is transient, so it is rebuilt after deserialization; two threads filling it
        // at once store the same string.
        if (cache != null) {
            return cache;
        }
        cache = formatTime(getValue()); // cache our formatted string
        return cache;
    }
}
