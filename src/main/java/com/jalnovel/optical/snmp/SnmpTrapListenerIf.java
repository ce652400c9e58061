package com.jalnovel.optical.snmp;

/**
 * Callback for traps and informs delivered by SnmpTrapSession.
 */
public interface SnmpTrapListenerIf {
    /**
     * Don't do anything that requires affinity for the thread which calls this.
     * 
     * @param session
     * @param pdu
     */
    public void trapReceived(SnmpSession session, SnmpPDU pdu);
}
