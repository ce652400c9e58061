package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.jalnovel.optical.viking.Viking;

/**
 * One media channel termination point (MCTTP) of a network element: its AID, its connection
 * type, its frequency window with the dead bands around it, and the target window an edit moves
 * it to. The values are kept as the TL1 texts.
 */
public class MediaChannelData {

    /** The value of {@link #getCreatedBy()} of an MCTTP the operator provisioned. */
    public static final String CREATED_BY_OSS = "OSS";

    private final Viking viking;
    private final String aid;
    private final String connectionType;
    private final String minimumFrequency;
    private final String maximumFrequency;
    private final String lowerDeadBand;
    private final String upperDeadBand;
    private final String mcBias;
    private final String ccMode;
    /**
     * The target window is the only state that can change after construction.
     */
    private String targetLowerFrequency;
    private String targetUpperFrequency;
    private final String primaryState;
    private final String secondaryState;
    private final String createdBy;
    private final String otsAid;
    private final String label;
    private final String nmcAid;

    /**
     * @param viking the network element
     * @param aid the AID of the MCTTP, such as "MCTTP-1-5-3-12"
     * @param connectionType the connection type, such as "1WAY" or "2WAY"
     * @param minimumFrequency the lowest frequency of the window
     * @param maximumFrequency the highest frequency of the window
     * @param lowerDeadBand the dead band below the window
     * @param upperDeadBand the dead band above the window
     * @param mcBias the bias of the media channel
     * @param ccMode the channel control mode
     * @param targetLowerFrequency the lowest frequency an edit moves the window to
     * @param targetUpperFrequency the highest frequency an edit moves the window to
     * @param primaryState the primary state
     * @param secondaryState the secondary state
     * @param createdBy who provisioned the MCTTP: {@link #CREATED_BY_OSS} for the operator
     * @param otsAid the OTS the MCTTP belongs to
     * @param label the label
     * @param nmcAid the network media channel carried in the MCTTP
     */
    public MediaChannelData(Viking viking, String aid, String connectionType, String minimumFrequency,
            String maximumFrequency, String lowerDeadBand, String upperDeadBand, String mcBias, String ccMode,
            String targetLowerFrequency, String targetUpperFrequency, String primaryState, String secondaryState,
            String createdBy, String otsAid, String label, String nmcAid) {
        this.viking = viking;
        this.aid = aid;
        this.connectionType = connectionType;
        this.minimumFrequency = minimumFrequency;
        this.maximumFrequency = maximumFrequency;
        this.lowerDeadBand = lowerDeadBand;
        this.upperDeadBand = upperDeadBand;
        this.mcBias = mcBias;
        this.ccMode = ccMode;
        this.targetLowerFrequency = targetLowerFrequency;
        this.targetUpperFrequency = targetUpperFrequency;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.createdBy = createdBy;
        this.otsAid = otsAid;
        this.label = label;
        this.nmcAid = nmcAid;
    }

    public Viking getViking() {
        return viking;
    }

    public String getAid() {
        return aid;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getMinimumFrequency() {
        return minimumFrequency;
    }

    public String getMaximumFrequency() {
        return maximumFrequency;
    }

    public String getLowerDeadBand() {
        return lowerDeadBand;
    }

    public String getUpperDeadBand() {
        return upperDeadBand;
    }

    public String getMcBias() {
        return mcBias;
    }

    public String getCcMode() {
        return ccMode;
    }

    public String getTargetLowerFrequency() {
        return targetLowerFrequency;
    }

    /**
     * The target setters leave equals and hashCode unaffected, since those use the AID only.
     */
    public void setTargetLowerFrequency(String targetLowerFrequency) {
        this.targetLowerFrequency = targetLowerFrequency;
    }

    public String getTargetUpperFrequency() {
        return targetUpperFrequency;
    }

    public void setTargetUpperFrequency(String targetUpperFrequency) {
        this.targetUpperFrequency = targetUpperFrequency;
    }

    public String getPrimaryState() {
        return primaryState;
    }

    public String getSecondaryState() {
        return secondaryState;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @return true when the operator provisioned the MCTTP, not the control plane
     */
    public boolean isOssMcttp() {
        // Case-insensitive, so "oss" counts too. A null creator gives false.
        return CREATED_BY_OSS.equalsIgnoreCase(createdBy);
    }

    public String getOtsAid() {
        return otsAid;
    }

    public String getLabel() {
        return label;
    }

    public String getNmcAid() {
        return nmcAid;
    }

    /**
     * @return the media channel id, the last part of the AID
     */
    public String getMcid() {
        // Returns everything after the last '-', untrimmed. "MCTTP-1-5-3-12" gives "12", and an
        // AID without '-' gives the whole AID.
        return aid == null ? null : aid.substring(aid.lastIndexOf('-') + 1);
    }

    @Override
    public boolean equals(Object other) {
        // Only the AID counts, so two MCTTPs with the same AID are equal whatever their
        // frequencies or states.
        return other instanceof MediaChannelData && aid != null && aid.equals(((MediaChannelData) other).aid);
    }

    @Override
    public int hashCode() {
        // Built from the AID alone, in step with equals.
        return aid == null ? 0 : aid.hashCode();
    }

    @Override
    public String toString() {
        // The AID is what a list or combo box shows for an MCTTP.
        return aid;
    }
}
