package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMProduct;

import java.awt.Image;
import java.util.List;

/**
 * Nodal manager product of a network element, loaded through the release class loader of its
 * release.
 */
public class VikingNMProduct extends NMProduct
{
    /**
     * Passes every argument to NMProduct unchanged; this class adds no state or behaviour.
     */
    public VikingNMProduct(String theBaseName, Image anIcon, List appMenuData, List nodalAppStartupData,
            boolean isNewWindowEligible)
    {
        super(theBaseName, anIcon, appMenuData, nodalAppStartupData, isNewWindowEligible);
    }
}
