/*
 * Bundles everything SorReader takes from one SOR file. Any block the file's map does not list is
 * null. The key events and the data points are also null when the fixed parameters block is
 * missing, because they are decoded from its values.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * An OTDR trace as its SOR file gives it: its name, the parameter and key event blocks and the
 * trace's data points (distance, level in dB).
 */
public class OtdrData {

    /**
     * The only mutable field. SorReader sets it to the file name or to the name given with the
     * stream.
     */
    private String traceName;
    private final GeneralParameters generalParameters;
    private final SupplierParameters supplierParameters;
    private final FixedParameters fixedParameters;
    private final KeyEventsBlock eventsBlock;
    /**
     * Each row is {distance in metres, level in dB}. Rows that the file's scale groups do not fill
     * stay null, and JFreeChartPanel skips such rows.
     */
    private final double[][] dataPoints;

    public OtdrData(String traceName, GeneralParameters generalParameters, SupplierParameters supplierParameters,
            FixedParameters fixedParameters, KeyEventsBlock eventsBlock, double[][] dataPoints) {
        this.traceName = traceName;
        this.generalParameters = generalParameters;
        this.supplierParameters = supplierParameters;
        this.fixedParameters = fixedParameters;
        this.eventsBlock = eventsBlock;
        this.dataPoints = dataPoints;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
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

    public double[][] getDataPoints() {
        return dataPoints;
    }
}
