/*
 * Holds one process-wide SelectorPool named snmpSession, created in the static initializer; if
 * creation fails, Log.fatalAndExit is called with status -1. getInstance exposes the pool within
 * the package, and dumpStats reports its statistics.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.utilities.nio.SelectorPool;

public final class SnmpSessionSelectorPool
{
    /**
     * Read from a system property, defaulting to 10 when it is unset or not a number.
     */
    private static final int NUM_SELECTORS = Integer.getInteger("equinox.SnmpSessionSelectorPool.numSessions", 10);
    private static SelectorPool snmpSessionSelectorPool;

    static
    {
        try
        {
            snmpSessionSelectorPool = new SelectorPool("snmpSession", NUM_SELECTORS, true);
        } catch (final Throwable t)
        {
            Log.fatalAndExit("FATAL error - Could not start the selector workers: ", t, -1);
        }
    }

    private SnmpSessionSelectorPool()
    {
    }

    public static String dumpStats()
    {
        return snmpSessionSelectorPool.getSelectorPoolStats().toString();
    }

    protected static SelectorPool getInstance()
    {
        return snmpSessionSelectorPool;
    }

}
