package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * This interface is to be implemented by all model objects that
 * represent a source for the correlation process.
 */
public interface SourceNeInterface
{
    /**
     * The name of the source NE used to correlate it.
     */
    String getName();
    String getPortsString();
    /**
     * True when the other NE stands for the same source.
     */
    boolean isSameSource(SourceNeInterface otherNe);
    SourceNeInterface duplicateSourceNe();
}
