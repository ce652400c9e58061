package com.jalnovel.optical.snmp;

/**
 * SnmpException. Thrown when encoding, decoding or a request fails.
 */
public class SnmpException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The pdu is not serializable, so it is kept transient.
     */
    private final transient SnmpPDU pdu;

    /**
	 * @param snmpPdu the pdu
	 * @param errorMessage msg
	 */
    public SnmpException(final SnmpPDU snmpPdu, final String errorMessage)
    {
        this(snmpPdu, errorMessage, null);
    }

    /**
	 * @param snmpPdu the pdu
	 * @param errorMessage msg
	 * @param t the throwable
	 */
    public SnmpException(final SnmpPDU snmpPdu, final String errorMessage, final Throwable t)
    {
        // The pdu text is followed directly by the message with no separator; with no pdu only the
        // message is used.
        super((snmpPdu == null ? "" : snmpPdu.toString()) + errorMessage, t);
        this.pdu = snmpPdu;
    }

    /**
	 * @param errorMessage msg
	 */
    public SnmpException(final String errorMessage)
    {
        this(null, errorMessage, null);
    }

    /**
	 * @param errorMessage msg
	 * @param t the throwable
	 */
    public SnmpException(final String errorMessage, final Throwable t)
    {
        this(null, errorMessage, t);
    }

    /**
	 * @return errorcode
	 */
    public ErrorCode getError()
    {
        if (this.pdu == null)
        {
            // With no pdu, such as a plain decode failure, the error is always UNKNOWERROR (-1).
            return ErrorCode.UNKNOWERROR;
        } 
        return this.pdu.getError();
        
    }

    /**
	 * @return snmp pdu
	 */
    public SnmpPDU getResponsePDU()
    {
        return this.pdu;
    }
}
