/*
 * Shares one resource bundle adapter, loading LampTestResources, with every class that implements
 * this interface.
 */
package com.jalnovel.optical.metro.genericapps.lamptest;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface LampTestResourceAdapter
{
    public final static ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.optical.metro.genericapps.lamptest.LampTestResources");
}
