package com.jalnovel.optical.viking.common.app.upgrade;

public class NEUpgradeDepend {
    /**
     * The status of an upgrade dependency.
     */
    private static final String UPGRADE_DEPEND_STATUS_SATISFIED = "SATISFIED";
    private static final String UPGRADE_DEPEND_STATUS_UNSATISFIED = "UNSATISFIED";

    /**
     * The feature that this upgrade dependency belongs to.
     */
    private final String feature;

    /**
     * The status.
     */
    private final String status;

    /**
     * Creates an NE upgrade dependency.
     * 
     * @param status
     *            The status of the upgrade dependency.
     * @param feature
     *            The feature of the upgrade dependency.
     */
    public NEUpgradeDepend(String feature, String status) {
        // Empty strings are normalized to null so that blank input compares equal to missing
        // input.
        if ("".equals(feature)) {
            this.feature = null;
        } else {
            this.feature = feature;
        }
        if ("".equals(status)) {
            this.status = null;
        } else {
            this.status = status;
        }
    }

    /**
     * Checks whether two NE upgrade depends are equal.
     * 
     * @return True if they are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof NEUpgradeDepend)) {
            return false;
        }

        NEUpgradeDepend depend = (NEUpgradeDepend) obj;
        boolean featureEqual = false;
        // A null feature equals only another null feature, and the same rule applies to status
        // below.
        if ((feature == null) && (depend.feature == null)) {
            featureEqual = true;
        } else if ((feature != null) && feature.equals(depend.feature)) {
            featureEqual = true;
        }

        if (!featureEqual) {
            return false;
        }

        boolean statusEqual = false;
        if ((status == null) && (depend.status == null)) {
            statusEqual = true;
        } else if ((status != null) && status.equals(depend.status)) {
            statusEqual = true;
        }

        return statusEqual;
    }

    /**
     * Returns the hash value of the NE upgrade status code.
     * 
     * @return The hash value of the NE upgrade status code.
     */
    @Override
    public int hashCode() {
        // The hash is built from the display strings. A null field and an empty one both
        // contribute UpgradeResource.EMPTY, which matches equals, since empty input is stored as
        // null.
        return new StringBuilder().append(getUpgradeDependStatusDisplay()).append(getUpgradeDependFeatureDisplay())
                .hashCode();
    }

    /**
     * Gets the display format of the upgrade dependency status.
     * 
     * @return The display format of the upgrade dependency status.
     */
    public String getUpgradeDependStatusDisplay() {
        String statusDisplay = UpgradeResource.EMPTY;
        if (status != null) {
            if (status.equals(UPGRADE_DEPEND_STATUS_SATISFIED)) {
                statusDisplay = UpgradeResource.SATISFIED;
            } else if (status.equals(UPGRADE_DEPEND_STATUS_UNSATISFIED)) {
                statusDisplay = UpgradeResource.UNSATISFIED;
            } else {
                // An unrecognized status is shown as its raw text rather than as blank.
                statusDisplay = status;
            }
        }
        return statusDisplay;
    }

    /**
     * Gets the display format of the upgrade dependency feature.
     * 
     * @return The display format of the upgrade dependency feature.
     */
    public String getUpgradeDependFeatureDisplay() {
        String featureDisplay = UpgradeResource.EMPTY;
        if (feature != null) {
            featureDisplay = feature;
        }
        return featureDisplay;
    }
}
