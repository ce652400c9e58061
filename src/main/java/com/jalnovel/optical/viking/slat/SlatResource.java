/*
 * Holds one resource bundle constant that implementing classes use for their localized text.
 */
package com.jalnovel.optical.viking.slat;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface SlatResource 
{
    // Resource Bundle instance
    ResourceBundleAdapter slatBundle = new ResourceBundleAdapter("viking.slat.SlatResources");
}
