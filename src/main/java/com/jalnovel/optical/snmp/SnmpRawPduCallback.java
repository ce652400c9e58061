/*
 * Single-method callback given a session, an int id, a PDU and an isFinished flag.
 */
package com.jalnovel.optical.snmp;

public interface SnmpRawPduCallback
{
    public void callback(final SnmpSession session, final int id, final SnmpPDU pdu, boolean isFinished);
}
