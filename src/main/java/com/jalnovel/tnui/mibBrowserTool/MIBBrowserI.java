package com.jalnovel.tnui.mibBrowserTool;

import java.util.Map;

/**
 * Called with the loaded MIB names; the map's key and value types are not fixed by this interface.
 */
public interface MIBBrowserI
{
    // Invoked when MIBs are ready
    void mibsReady(Map names);
}
