package com.jalnovel.optical.snmp;

/**
 * SnmpMessageType Enum represents the known SNMP Message types, which are simply the context specific constructs that identify the different messages,
 * IE.. SNMP getReq messages, are identified by a byte having the message type value of -96 (Yes, this value is based on its byte values and it is
 * un-signed, hence the reason for the -96 number). This is the typical way SNMP messages are identified throughout an SNMP protocol stack.
 */
public enum SnmpMessageType
{
    MSG_NONE((byte)-1), // 255(Unsigned)
    GET_REQ_MSG((byte)-96), // 160(Unsigned)
    GETNEXT_REQ_MSG((byte)-95), // 161(Unsigned)
    GET_RSP_MSG((byte)-94), // 162(Unsigned)
    SET_REQ_MSG((byte)-93), // 163(Unsigned)
    TRP_REQ_MSG((byte)-92), // 164(Unsigned)
    GETBULK_REQ_MSG((byte)-91), // 165(Unsigned)
    INFORM_REQ_MSG((byte)-90), // 166(Unsigned)
    TRP2_REQ_MSG((byte)-89), // 167(Unsigned)
    REPORT_MSG((byte)-88) // 168(Unsigned)
    ;

    private final byte asByte;

    SnmpMessageType(final byte b)
    {
        asByte = b;
    }

    /**
     * Maps a raw message type byte to its enum constant. MSG_NONE is never returned, so a -1 byte
     * throws like any other unknown value.
     */
    public static SnmpMessageType fromByte(final byte b) throws SnmpException
    {
        if (GET_REQ_MSG.asByte() == b)
        {
            return GET_REQ_MSG;
        } else if (GETNEXT_REQ_MSG.asByte() == b)
        {
            return GETNEXT_REQ_MSG;
        } else if (GET_RSP_MSG.asByte() == b)
        {
            return GET_RSP_MSG;
        } else if (SET_REQ_MSG.asByte() == b)
        {
            return SET_REQ_MSG;
        } else if (TRP_REQ_MSG.asByte() == b)
        {
            return TRP_REQ_MSG;
        } else if (GETBULK_REQ_MSG.asByte() == b)
        {
            return GETBULK_REQ_MSG;
        } else if (INFORM_REQ_MSG.asByte() == b)
        {
            return INFORM_REQ_MSG;
        } else if (TRP2_REQ_MSG.asByte() == b)
        {
            return TRP2_REQ_MSG;
        } else if (REPORT_MSG.asByte() == b)
        {
            return REPORT_MSG;
        } else
        {
            // The byte is printed signed here, so a bad 0xA9 shows up as -87 in the message.
            throw new SnmpException("Illegal or unexpected message type '" + b + "' ");
        }
    }

    public byte asByte()
    {
        return asByte;
    }

    /**
     * Gives a short label for logging. TRP_REQ_MSG and TRP2_REQ_MSG both print "TRAP", so the
     * label alone does not tell the two trap forms apart.
     */
    public String asString()
    {
        String rc;
        switch (this)
        {
            case GET_REQ_MSG:
                rc = "GET";
                break;
            case GETNEXT_REQ_MSG:
                rc = "NEXT";
                break;
            case GET_RSP_MSG:
                rc = "RESP";
                break;
            case SET_REQ_MSG:
                rc = "SET";
                break;
            case TRP_REQ_MSG:
                rc = "TRAP";
                break;
            case GETBULK_REQ_MSG:
                rc = "BULK";
                break;
            case INFORM_REQ_MSG:
                rc = "INFORM";
                break;
            case TRP2_REQ_MSG:
                rc = "TRAP";
                break;
            case REPORT_MSG:
                rc = "REPORT";
                break;
            // Only MSG_NONE reaches this branch. Masking with 0xFF prints the unsigned value, so
            // it shows "N/A(255)" rather than -1.
            default:
                rc = "N/A(" + Integer.toString(asByte & 0xFF) + ")";
        }

        return rc;
    }
}
