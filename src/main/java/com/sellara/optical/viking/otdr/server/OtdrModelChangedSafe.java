/*
 * Change event for the OTDR model that carries, beside the base added, modified and deleted
 * facility lists, the AIDs of facilities whose trace has just completed.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.jalnovel.common.model.CommonModelChangedSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtdrModelChangedSafe extends
        CommonModelChangedSafe<OtdrFacilityData> {

    private final List<String> traceCompletedObjs;
    public OtdrModelChangedSafe(ArrayList<OtdrFacilityData> added,
            ArrayList<OtdrFacilityData> modified,
            ArrayList<OtdrFacilityData> deleted,
            ArrayList<String> traceCompletedObjs) {
        super(added, modified, deleted);

        // A null list becomes empty, and the AIDs are copied into an unmodifiable list, so
        // emptying the model's pending list after construction leaves this event unchanged.
        if (traceCompletedObjs == null) {
            traceCompletedObjs = new ArrayList<String>(0);
        }
        this.traceCompletedObjs = Collections.unmodifiableList(new ArrayList<String>(
                traceCompletedObjs));
    }
    /**
     * @return the traceCompletedObjs
     */
    public List<String> getTraceCompletedObjs() {
        return traceCompletedObjs;
    }
}
