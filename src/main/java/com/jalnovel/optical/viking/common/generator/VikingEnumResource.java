package com.jalnovel.optical.viking.common.generator;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The display texts of the enumerated TL1 parameter values, shared by the classes that implement
 * this interface.
 */
public interface VikingEnumResource {

    /**
     * Interface fields are static and final, so every implementing class shares this one bundle.
     */
    ResourceAdapter bundle = new ResourceAdapter("commsSetting.tl1param", VikingEnumResource.class.getClassLoader());
}
