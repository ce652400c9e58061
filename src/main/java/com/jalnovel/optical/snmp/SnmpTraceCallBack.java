package com.jalnovel.optical.snmp;

/**
 * Defines the interface for SNMP Trace routines.
 * 
 */
public interface SnmpTraceCallBack {
    /**
     * Lets callers check tracing per session before building trace text.
     */
    public boolean isEnabled(SnmpSession session);

    public void tracePdu(String message, SnmpPDU pdu, SnmpSession session);

    public void traceMsg(String message, SnmpSession session);
}
