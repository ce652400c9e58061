package com.sellara.optical.viking.client.app.shelflevelviewfx;

/**
 * A card a fiber path crosses: the point where the path enters it and the one where it leaves.
 */
public class SLVFiberTopologyIntermediateModule {

    private final SLVFiberTopologyModule nearEndModule;
    private final SLVFiberTopologyModule farEndModule;

    /**
     * Either end may be null: SLVFiberTopology builds its first intermediate card even when both
     * ends are null.
     */
    public SLVFiberTopologyIntermediateModule(SLVFiberTopologyModule nearEndModule, SLVFiberTopologyModule farEndModule) {
        this.nearEndModule = nearEndModule;
        this.farEndModule = farEndModule;
    }

    public SLVFiberTopologyModule getNearEndModule() {
        return nearEndModule;
    }

    public SLVFiberTopologyModule getFarEndModule() {
        return farEndModule;
    }
}
