package com.sellara.tnui.app.otdr_viewer.common;

/**
 * An OTDR trace as its SOR file gives it: its name and the parameter and key event blocks.
 */
public class OtdrData {

    private final String traceName;
    private final GeneralParameters generalParameters;
    private final SupplierParameters supplierParameters;
    private final FixedParameters fixedParameters;
    private final KeyEventsBlock eventsBlock;

    public OtdrData(String traceName, GeneralParameters generalParameters, SupplierParameters supplierParameters,
            FixedParameters fixedParameters, KeyEventsBlock eventsBlock) {
        this.traceName = traceName;
        this.generalParameters = generalParameters;
        this.supplierParameters = supplierParameters;
        this.fixedParameters = fixedParameters;
        this.eventsBlock = eventsBlock;
    }

    public String getTraceName() {
        return traceName;
    }

    public GeneralParameters getGeneralParameters() {
        return generalParameters;
    }

    public SupplierParameters getSupplierParameters() {
        return supplierParameters;
    }

    public FixedParameters getFixedParameters() {
        return fixedParameters;
    }

    public KeyEventsBlock getEventsBlock() {
        return eventsBlock;
    }
}
