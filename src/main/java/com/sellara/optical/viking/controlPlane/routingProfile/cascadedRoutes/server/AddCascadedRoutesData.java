package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

/**
 * The values entered to add or edit a cascaded DTL.
 */
public class AddCascadedRoutesData {

    /**
     * All five values are kept exactly as passed: not trimmed, not checked, and a null stays null
     * for the getters.
     */
    private final String cascDTLId;
    private final String cascDtlLabel;
    private final String dtlType;
    private final String cascDTLData;
    private final String associatedHopsData;

    /**
     * @param cascDTLData the contained DTLs, as sent in CASCDTLDATA
     * @param associatedHopsData the associated failure hop, as sent in ASFAILHOP
     */
    public AddCascadedRoutesData(String cascDTLId, String cascDtlLabel, String dtlType, String cascDTLData,
            String associatedHopsData) {
        this.cascDTLId = cascDTLId;
        this.cascDtlLabel = cascDtlLabel;
        this.dtlType = dtlType;
        this.cascDTLData = cascDTLData;
        this.associatedHopsData = associatedHopsData;
    }

    public String getCascDTLId() {
        return cascDTLId;
    }

    public String getCascDtlLabel() {
        return cascDtlLabel;
    }

    public String getDTLType() {
        return dtlType;
    }

    public String getCascDTLData() {
        return cascDTLData;
    }

    public String getAssociatedHopsData() {
        return associatedHopsData;
    }
}
