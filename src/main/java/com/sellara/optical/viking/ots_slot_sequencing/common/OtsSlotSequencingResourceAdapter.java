package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the OTS slot sequencing screens: their messages, the labels of the slot sequence
 * views and dialogs, and the names of the fiber types.
 */
public interface OtsSlotSequencingResourceAdapter {

    ResourceAdapter bundle = new ResourceAdapter("otsSlotSequencing.texts",
            OtsSlotSequencingResourceAdapter.class.getClassLoader());

    /**
     * slotBundle and smFacilityBundle are the same object as bundle, so all three read one texts
     * file.
     */
    ResourceAdapter slotBundle = bundle;

    ResourceAdapter smFacilityBundle = bundle;
}
