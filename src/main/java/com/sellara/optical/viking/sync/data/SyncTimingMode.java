package com.sellara.optical.viking.sync.data;

/**
 * The timing mode of a timing group with, where the shelf runs packet timing, its clock type and
 * profile (RTRV-TMG-MODE: MODE, CLKTYPE, PROFILE).
 */
public class SyncTimingMode {

    private TimingMode timingMode;
    private String clkType;
    private String profile;

    /**
     * Nothing is checked here: any argument may be null, and clkType and profile are kept exactly
     * as the raw strings of the report.
     */
    public SyncTimingMode(TimingMode timingMode, String clkType, String profile) {
        this.timingMode = timingMode;
        this.clkType = clkType;
        this.profile = profile;
    }

    public TimingMode getTimingMode() {
        return timingMode;
    }

    public void setTimingMode(TimingMode timingMode) {
        this.timingMode = timingMode;
    }

    public String getClkType() {
        return clkType;
    }

    public void setClkType(String clkType) {
        this.clkType = clkType;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
