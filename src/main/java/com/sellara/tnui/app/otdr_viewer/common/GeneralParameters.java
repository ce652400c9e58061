/*
 * Holds the descriptive fields of one trace's general parameters block: its language, fiber,
 * wavelength, the two end locations, user offset, operator and comment. SorReader fills them in
 * file order and skips the fields it does not keep. The object is immutable.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The general parameters block of an OTDR trace (SOR) file.
 */
public class GeneralParameters {

    private final String languageCode;
    /**
     * Empty for format issue 1 files. For issue 2 files it is the 16-bit fiber code written as
     * decimal text.
     */
    private final String fiberType;
    /**
     * The 16-bit value exactly as stored in the file, with no scaling.
     */
    private final int nominalWavelength;
    private final String originatingLocation;
    private final String terminatingLocation;
    private final int userOffset;
    /**
     * Zero for format issue 1 files, which do not carry this field.
     */
    private final int userOffsetDistance;
    private final String operator;
    private final String comment;

    public GeneralParameters(String languageCode, String fiberType, int nominalWavelength,
            String originatingLocation, String terminatingLocation, int userOffset, int userOffsetDistance,
            String operator, String comment) {
        this.languageCode = languageCode;
        this.fiberType = fiberType;
        this.nominalWavelength = nominalWavelength;
        this.originatingLocation = originatingLocation;
        this.terminatingLocation = terminatingLocation;
        this.userOffset = userOffset;
        this.userOffsetDistance = userOffsetDistance;
        this.operator = operator;
        this.comment = comment;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getFiberType() {
        return fiberType;
    }

    public int getNominalWavelength() {
        return nominalWavelength;
    }

    public String getOriginatingLocation() {
        return originatingLocation;
    }

    public String getTerminatingLocation() {
        return terminatingLocation;
    }

    public int getUserOffset() {
        return userOffset;
    }

    public int getUserOffsetDistance() {
        return userOffsetDistance;
    }

    public String getOperator() {
        return operator;
    }

    public String getComment() {
        return comment;
    }
}
