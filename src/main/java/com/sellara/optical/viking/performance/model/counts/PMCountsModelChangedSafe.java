package com.sellara.optical.viking.performance.model.counts;

import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
import com.jalnovel.common.model.CommonModelChangedSafe;

import java.util.ArrayList;

/**
 * The PM types whose facilities were added, changed or deleted by one change of the PM counts
 * model.
 */
public class PMCountsModelChangedSafe extends CommonModelChangedSafe<PMCountsTypeData> {

    /**
     * PMCountsModel passes three new lists, never null, and fills at most one of them per change.
     */
    public PMCountsModelChangedSafe(ArrayList<PMCountsTypeData> added, ArrayList<PMCountsTypeData> modified,
            ArrayList<PMCountsTypeData> deleted) {
        super(added, modified, deleted);
    }
}
