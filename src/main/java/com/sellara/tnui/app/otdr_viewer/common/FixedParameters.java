/*
 * Holds the acquisition settings of one trace as SorReader decodes them from the fixed parameters
 * block. The numbers are kept already scaled, not as the raw file integers. Both the event
 * distances and the data point distances are worked out from the group index and data spacing held
 * here. The object is immutable except for its arrays, which are stored and returned as the same
 * references.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The fixed parameters block of an OTDR trace (SOR) file: the acquisition settings of the trace.
 */
public class FixedParameters {

    /**
     * Set by SorReader as "yyyy-MM-dd HH:mm:ss" text; OtdrEventDialogueModel splits it at the
     * first space into its date and its time.
     */
    private final String dataTimeStamp;
    private final String unitsOfDistance;
    /**
     * The raw 16-bit value divided by 10; for example, a raw value of 15500 gives 1550.0.
     */
    private final double actualWavelength;
    private final int acquisitionOffset;
    /**
     * Zero for format issue 1 files, which do not carry this field.
     */
    private final double acquisitionOffsetDistance;
    private final int totalNumberOfPulseWidthsUsed;
    /**
     * SorReader makes this, dataSpacing and numberOfDataPointsForEachPulseWidth parallel arrays,
     * each with totalNumberOfPulseWidthsUsed entries; SorReader's point distances use only
     * dataSpacing[0].
     */
    private final int[] pulseWidthsUsed;
    private final int[] dataSpacing;
    private final int[] numberOfDataPointsForEachPulseWidth;
    /**
     * The raw 32-bit value divided by 100000; for example, 146800 gives 1.468. SorReader divides
     * every distance by it, so a zero here makes those distances infinite or NaN.
     */
    private final double groupIndex;
    /**
     * The raw unsigned value divided by -10, so it is never positive; for example, 800 gives
     * -80.0.
     */
    private final double backscatterCoefficient;
    private final int numberOfAverages;
    private final int acquisitionRange;
    /**
     * Zero for format issue 1 files.
     */
    private final double acquisitionRangeDistance;
    private final int frontPanelOffset;
    /**
     * The raw unsigned value divided by -1000, so it is never positive. The scale factor after it
     * is the only one of these read as signed.
     */
    private final double noiseFloorLevel;
    private final double noiseFloorScaleFactor;
    private final double powerOffsetFirstPoint;
    /**
     * This threshold and the next two are raw values divided by 1000; only the reflectance
     * threshold is negated.
     */
    private final double lossThreshold;
    private final double reflectanceThreshold;
    private final double endOfFiberThreshold;
    /**
     * Empty for format issue 1 files. For issue 2 files it is the trimmed two-character code.
     */
    private final String traceType;

    public FixedParameters(String dataTimeStamp,
            String unitsOfDistance,
            double actualWavelength,
            int acquisitionOffset,
            double acquisitionOffsetDistance,
            int totalNumberOfPulseWidthsUsed,
            int[] pulseWidthsUsed,
            int[] dataSpacing,
            int[] numberOfDataPointsForEachPulseWidth,
            double groupIndex,
            double backscatterCoefficient,
            int numberOfAverages,
            int acquisitionRange,
            double acquisitionRangeDistance,
            int frontPanelOffset,
            double noiseFloorLevel,
            double noiseFloorScaleFactor,
            double powerOffsetFirstPoint,
            double lossThreshold,
            double reflectanceThreshold,
            double endOfFiberThreshold,
            String traceType) {
        this.dataTimeStamp = dataTimeStamp;
        this.unitsOfDistance = unitsOfDistance;
        this.actualWavelength = actualWavelength;
        this.acquisitionOffset = acquisitionOffset;
        this.acquisitionOffsetDistance = acquisitionOffsetDistance;
        this.totalNumberOfPulseWidthsUsed = totalNumberOfPulseWidthsUsed;
        this.pulseWidthsUsed = pulseWidthsUsed;
        this.dataSpacing = dataSpacing;
        this.numberOfDataPointsForEachPulseWidth = numberOfDataPointsForEachPulseWidth;
        this.groupIndex = groupIndex;
        this.backscatterCoefficient = backscatterCoefficient;
        this.numberOfAverages = numberOfAverages;
        this.acquisitionRange = acquisitionRange;
        this.acquisitionRangeDistance = acquisitionRangeDistance;
        this.frontPanelOffset = frontPanelOffset;
        this.noiseFloorLevel = noiseFloorLevel;
        this.noiseFloorScaleFactor = noiseFloorScaleFactor;
        this.powerOffsetFirstPoint = powerOffsetFirstPoint;
        this.lossThreshold = lossThreshold;
        this.reflectanceThreshold = reflectanceThreshold;
        this.endOfFiberThreshold = endOfFiberThreshold;
        this.traceType = traceType;
    }

    public String getDataTimeStamp() {
        return dataTimeStamp;
    }

    public String getUnitsOfDistance() {
        return unitsOfDistance;
    }

    public double getActualWavelength() {
        return actualWavelength;
    }

    public int getAcquisitionOffset() {
        return acquisitionOffset;
    }

    public double getAcquisitionOffsetDistance() {
        return acquisitionOffsetDistance;
    }

    public int getTotalNumberOfPulseWidthsUsed() {
        return totalNumberOfPulseWidthsUsed;
    }

    /**
     * The array itself is returned, not a copy, so a change made by a caller shows in this object.
     */
    public int[] getPulseWidthsUsed() {
        return pulseWidthsUsed;
    }

    public int[] getDataSpacing() {
        return dataSpacing;
    }

    public int[] getNumberOfDataPointsForEachPulseWidth() {
        return numberOfDataPointsForEachPulseWidth;
    }

    public double getGroupIndex() {
        return groupIndex;
    }

    public double getBackscatterCoefficient() {
        return backscatterCoefficient;
    }

    public int getNumberOfAverages() {
        return numberOfAverages;
    }

    public int getAcquisitionRange() {
        return acquisitionRange;
    }

    public double getAcquisitionRangeDistance() {
        return acquisitionRangeDistance;
    }

    public int getFrontPanelOffset() {
        return frontPanelOffset;
    }

    public double getNoiseFloorLevel() {
        return noiseFloorLevel;
    }

    public double getNoiseFloorScaleFactor() {
        return noiseFloorScaleFactor;
    }

    public double getPowerOffsetFirstPoint() {
        return powerOffsetFirstPoint;
    }

    public double getLossThreshold() {
        return lossThreshold;
    }

    public double getReflectanceThreshold() {
        return reflectanceThreshold;
    }

    public double getEndOfFiberThreshold() {
        return endOfFiberThreshold;
    }

    public String getTraceType() {
        return traceType;
    }
}
