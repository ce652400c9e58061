/*
 * Holds one fiber path as its near end point, the cards it crosses and its far end point, tagged
 * with the way light goes. Each intermediate card pairs the point where the path enters it with
 * the point where it leaves.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import java.util.ArrayList;
import java.util.List;

/**
 * A fiber path in one direction: from the near end card, through one or two intermediate cards,
 * to the far end card.
 */
public class SLVFiberTopology {

    private final SLVFiberTopologyModule nearEndModule;
    private final List<SLVFiberTopologyIntermediateModule> intermediateModules = new ArrayList<SLVFiberTopologyIntermediateModule>();
    private final SLVFiberTopologyModule farEndModule;
    private final SLVFiberTopologyModule.FIBERTOPODIRECTION direction;

    /**
     * The second intermediate card is left out when its modules are null.
     */
    public SLVFiberTopology(SLVFiberTopologyModule nearEndModule, SLVFiberTopologyModule intermediateNearEndModule,
            SLVFiberTopologyModule intermediateFarEndModule, SLVFiberTopologyModule intermediate2NearEndModule,
            SLVFiberTopologyModule intermediate2FarEndModule, SLVFiberTopologyModule farEndModule,
            SLVFiberTopologyModule.FIBERTOPODIRECTION direction) {
        this.nearEndModule = nearEndModule;
        // Added even when both modules are null, so the list always holds at least one card.
        intermediateModules.add(new SLVFiberTopologyIntermediateModule(intermediateNearEndModule, intermediateFarEndModule));
        // Either module alone keeps the second card; only two nulls leave it out, so the list has
        // one or two entries.
        if (intermediate2NearEndModule != null || intermediate2FarEndModule != null) {
            intermediateModules.add(new SLVFiberTopologyIntermediateModule(intermediate2NearEndModule, intermediate2FarEndModule));
        }
        this.farEndModule = farEndModule;
        this.direction = direction;
    }

    public SLVFiberTopologyModule getNearEndModule() {
        return nearEndModule;
    }

    /**
     * The field itself is returned, so a caller's changes to the list reach this path.
     */
    public List<SLVFiberTopologyIntermediateModule> getIntermediateModules() {
        return intermediateModules;
    }

    public SLVFiberTopologyModule getFarEndModule() {
        return farEndModule;
    }

    public SLVFiberTopologyModule.FIBERTOPODIRECTION getDirection() {
        return direction;
    }
}
