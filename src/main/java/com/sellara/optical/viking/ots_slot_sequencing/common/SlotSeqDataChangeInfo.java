package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The slot sequences that one change of the slot sequencing model added, modified and deleted.
 */
public class SlotSeqDataChangeInfo {

    private final List<SlotSeqData> added;
    private final List<SlotSeqData> modified;
    private final List<SlotSeqData> deleted;

    /**
     * A null list stands for none.
     */
    public SlotSeqDataChangeInfo(List<SlotSeqData> added, List<SlotSeqData> modified, List<SlotSeqData> deleted) {
        // The lists given are kept, not copied, so later changes by the caller show here; the
        // getters never return null.
        this.added = added != null ? added : new ArrayList<SlotSeqData>();
        this.modified = modified != null ? modified : new ArrayList<SlotSeqData>();
        this.deleted = deleted != null ? deleted : new ArrayList<SlotSeqData>();
    }

    public List<SlotSeqData> getAdded() {
        return added;
    }

    public List<SlotSeqData> getModified() {
        return modified;
    }

    public List<SlotSeqData> getDeleted() {
        return deleted;
    }
}
