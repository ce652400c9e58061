/*
 * Holds a shelf's provisioning snapshot: its AID, a storage tag, the configuration state, the last
 * backup time and whether a backup is required. All fields are final and set in the constructor,
 * and the three predicates test the tag against the constants below.
 */
package com.jalnovel.optical.viking.common.app.backuprestore;

import java.util.Date;

import net.jcip.annotations.Immutable;

@Immutable
public class ProvState {
    public static final String LOCAL = "LOCAL";
    public static final String REMOTE = "REMOTE";
    public static final String USB = "USB";

    private final String shelfAid;
    private final String tag;
    private final ConfigState state;
    private final Date lastBackup;
    private final Boolean backupRequired;

    public ProvState(String shelfAid, String tag, ConfigState state, Date lastBackup, Boolean backupRequired) {
        super();
        this.shelfAid = shelfAid;
        this.tag = tag;
        this.state = state;
        this.lastBackup = lastBackup;
        this.backupRequired = backupRequired;
    }

    public Boolean getBackupRequired() {
        return backupRequired;
    }
    public Date getLastBackup() {
        return lastBackup;
    }
    public String getShelfAid() {
        return shelfAid;
    }
    public ConfigState getState() {
        return state;
    }
    public String getTag() {
        return tag;
    }

    /**
     * Compared as constant.equals(tag), so a null tag makes all three predicates return false
     * rather than throw.
     */
    public boolean isRemote() {
        return REMOTE.equals(tag);
    }

    public boolean isLocal() {
        return LOCAL.equals(tag);
    }

    public boolean isUSB() {
        return USB.equals(tag);
    }
}
