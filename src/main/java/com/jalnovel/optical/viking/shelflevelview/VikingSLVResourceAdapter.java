package com.jalnovel.optical.viking.shelflevelview;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The display text of the shelf level view, shared by every class that implements this interface.
 */
public interface VikingSLVResourceAdapter {

    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * bundle.
     */
    ResourceAdapter slvBundle = new ResourceAdapter("shelflevelview.general",
            VikingSLVResourceAdapter.class.getClassLoader());
}
