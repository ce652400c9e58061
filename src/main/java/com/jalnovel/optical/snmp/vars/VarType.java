package com.jalnovel.optical.snmp.vars;

import com.jalnovel.optical.snmp.SnmpException;

/**
 * This class represents the data types supported for SnmpVariable types. It
 * also provides a way to transform an ASN byte value into the appropriate
 * SnmpVariable type.
 */
public enum VarType {

       /**
        * Denotes SnmpInteger type (ASN byte value 0x02).
        */
           VAR_INTEGER(0x02),

       /**
        * Denotes SnmpBitString type (ASN byte value 0x03).
        */
           VAR_BITSTRING(0x03),

       /**
        * Denotes SnmpString type (ASN byte value 0x04).
        */
           VAR_STRING(0x04),

       /**
        * Denotes SnmpNull type (ASN byte value 0x05).
        */
           VAR_NULL(0x05),

       /**
        * Denotes SnmpObjId type variable (ASN byte value 0x06).
        */
           VAR_OBJID(0x06),

       /**
        * Denotes a Notification, SnmpNotificationType type variable (ASN byte value 0x2D).
        */
           VAR_NOTIFICATION_TYPE(0x2d),

       /**
        * Denotes SnmpIpAddress type variable (ASN byte value 0x40).
        */
           VAR_IPADDRESS(0x40),

       /**
        * Denotes SnmpCounter type variable (ASN byte value 0x41).
        */
           VAR_COUNTER(0x41),

       /**
        * Denotes SnmpGauge type variable (ASN byte value 0x42).
        */
           VAR_GAUGE(0x42),

       /**
        * Denotes SnmpUnsignedInt type variable (ASN byte value 0x42).
        */
           VAR_UNSIGNED32(0x42),

       /**
        * Denotes SnmpTimeticks type variable (ASN byte value 0x43).
        */
           VAR_TIMETICKS(0x43),

       /**
        * Denotes Opaque type variable (ASN byte value 0x44).
        */
           VAR_OPAQUE(0x44),

       /**
        * Denotes NSAP type variable (ASN byte value 0x45).
        */
           VAR_NSAP(0x45),

       /**
        * Denotes SnmpCounter64 type variable (ASN byte value 0x46).
        */
           VAR_COUNTER64(0x46),

       /**
        * Denotes UInteger32 type (ASN byte value 0x47).
        */
           VAR_UINTEGER32(0x47),

       /**
        * Denotes SnmpNoSuchObject type variable (ASN byte value 0x80).
        */
           VAR_NO_SUCH_OBJECT_EXP((byte) 0x80),

       /**
        * Denotes SnmpNoSuchInstance type variable (ASN byte value 0x81).
        */
           VAR_NO_SUCH_INSTANCE_EXP((byte) 0x81),

       /**
        * Denotes SnmpEndOfMibView type variable (ASN byte value 0x82).
        */
           VAR_END_OF_MIB_VIEW_EXP((byte) 0x82);

    /** byte value to translate to object identifier. */
    private final byte byteVal;

    /**
     * Allows VarType values to be translated back to 8 bit signed byte.
     * Needed since the Java byte datatype is signed, while ASN bytes are not.
     *
     * VAR_NAME(byteValue)
     *
     * @param byteValue the byte ASN byte value.
     *
     */
    VarType(int byteValue) {
        // Keeps only the low 8 bits, so 0x80 is stored as -128. The (byte) casts on the last three
        // constants reach the same stored value.
        this.byteVal = (byte)byteValue;
    }

    /**
     * This static method transforms an ASN byte value into a VarType object
     *
     * @param byteValue the ASN byte value.
     *
     * @return the VarType corresponding to the given ASN byte value.
     * @throws SnmpException if the byte value cannot be understood
     */
    public static VarType fromByte(final int byteValue)
        throws SnmpException {
        // Scans in declaration order, and the first match wins. Byte 0x42 therefore always yields
        // VAR_GAUGE, never VAR_UNSIGNED32.
        for (VarType type : values()) {
            // Both sides are cut to 8 bits, so 0x80 and -128 both match, and 0x143 matches
            // VAR_TIMETICKS.
            if (type.byteVal == (byte)byteValue) {
                return type;
            }
        }
        // The message shows the int exactly as passed, before any 8-bit reduction.
        throw new SnmpException("unsupported ASN type: "
                                + Integer.toHexString(byteValue));
    }

    /**
     * Return the byte value.
     * @return the byte value.
     */
    public byte getValue() {
        // Signed: callers needing 0x80 as 128 must mask with 0xFF.
        return byteVal;
    }

}
