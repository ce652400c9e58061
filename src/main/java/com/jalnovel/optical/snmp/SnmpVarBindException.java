package com.jalnovel.optical.snmp;

/**
 * Custom exception type that gives access to the SnmpPDU that caused the exception.
 */
public class SnmpVarBindException extends SnmpException {
    /**
     * Thrown for a failure tied to one PDU, and the cause may be null.
     */
    private static final long serialVersionUID = 8317535544893486793L;

    /**
     * Constructor
     * 
     * @param pdu The offending SnmpPDU
     * @param errorMessage Useful error message
     */
    public SnmpVarBindException(final SnmpPDU pdu, final String errorMessage) {
        this(pdu, errorMessage, null);
    }

    /**
     * Constructor
     * 
     * @param pdu The offending SnmpPDU
     * @param errorMessage Useful error message
     * @param t Any inner exception that it encapsulates.
     */
    public SnmpVarBindException(final SnmpPDU pdu, final String errorMessage, final Throwable t) {
        super(pdu, errorMessage, t);
    }
}
