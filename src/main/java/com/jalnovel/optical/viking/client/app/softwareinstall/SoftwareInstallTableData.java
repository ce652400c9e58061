/*
 * Holds one table row for a shelf: its identifier, committed release name, comma-joined release
 * database list and upgrade stage. SoftwareInstallTableModel.getTableData fills each row through
 * the setters, and getValue reads them back.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.optical.viking.common.app.upgrade.NEStage;

public class SoftwareInstallTableData {

    private String shelf = null;
    private String currentRelease = null;
    /**
     * Starts at UPGRADESTATE_UNKNOWN, so a row built without setUpgradeState still shows a stage.
     * The other fields stay null until set, and getValue shows those as empty cells.
     */
    private NEStage upgradeState = NEStage.UPGRADESTATE_UNKNOWN;
    private String releaseDatabase = null;

    public SoftwareInstallTableData() {
    }

    public SoftwareInstallTableData(String shelf) {
        this();
        this.shelf = shelf;
    }

    public String getCurrentRelease() {
        return currentRelease;
    }

    public String getReleaseDatabase() {
        return releaseDatabase;
    }

    public void setCurrent(String aCurrentRelease) {
        this.currentRelease = aCurrentRelease;
    }

    public void setReleaseDatabase(String aReleaseDatabase) {
        this.releaseDatabase = aReleaseDatabase;
    }

    public String getShelf() {
        return shelf;
    }

    public void setShelf(String aShelf) {
        shelf = aShelf;
    }

    public NEStage getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(NEStage upgradeState) {
        this.upgradeState = upgradeState;
    }

}
