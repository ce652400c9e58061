/*
 * Signals a timeout as an SnmpException that carries the related PDU and a message; the
 * two-argument form passes a null cause to the superclass.
 */
package com.jalnovel.optical.snmp;

/**
 * Used to indicate if a timeout occured.
 */
public class SnmpTimeoutException extends SnmpException {
    public SnmpTimeoutException(final SnmpPDU snmpPdu, final String errorMessage) {
        super(snmpPdu, errorMessage, null);
    }

    public SnmpTimeoutException(final SnmpPDU snmpPdu, final String errorMessage, final Throwable t) {
        super(snmpPdu, errorMessage, t);
    }

    private static final long serialVersionUID = 1L;

}
