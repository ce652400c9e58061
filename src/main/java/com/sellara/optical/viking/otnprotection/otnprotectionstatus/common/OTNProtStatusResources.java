package com.sellara.optical.viking.otnprotection.otnprotectionstatus.common;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;

/**
 * Texts and TL1 values of the OTN protection status application.
 */
public interface OTNProtStatusResources {

    /** shown where a value is not available */
    public static final Constant DASH = new Constant("-", "-");

    /** protection schemes, as the provisioning application names them */
    public static final Constant SNCP = OTNProtProvResources.SNCP;
    public static final Constant ASNCP = OTNProtProvResources.ASNCP;
    public static final Domain SCHEME_TYPES = OTNProtProvResources.SCHEME_TYPES;

    /** switch commands (SWSTATUS) */
    public static final Constant MANUAL = new Constant("MAN", "Manual");
    public static final Constant FORCED = new Constant("FRCD", "Forced");
    public static final Constant LOCKOUT = new Constant("LOCKOUT", "Lockout");
    public static final Constant AUTO = new Constant("AUTO", "Auto");
    /**
     * Unlike the operate dialog, this includes AUTO, as reported values may be automatic switches.
     */
    public static final Domain SWITCH_TYPES = new Domain(new Constant[] {MANUAL, FORCED, LOCKOUT, AUTO});

    /** switch ends (SWEND); the NE reports the remote end as RMT */
    public static final Constant LOCAL = new Constant("LOCAL", "Local");
    public static final Constant RMT = new Constant("REMOTE", "Remote");
    public static final Domain SWITCH_ENDS = new Domain(new Constant[] {LOCAL, RMT});

    /** switch status texts of the switches operated at this end */
    public static final Constant Manual_LOCAL = new Constant("MAN-LOCAL", MANUAL + ", " + LOCAL);
    public static final Constant Forced_LOCAL = new Constant("FRCD-LOCAL", FORCED + ", " + LOCAL);
    public static final Constant Lockout_LOCAL = new Constant("LOCKOUT-LOCAL", LOCKOUT + ", " + LOCAL);

    /** switch reasons (SWREASON) */
    public static final Domain SWITCH_REASONS = new Domain(new Constant[] {
            new Constant("SF", "Signal Fail"), new Constant("SD", "Signal Degrade"),
            new Constant("WTR", "Wait To Restore"), new Constant("USER", "User Initiated"),
            new Constant("EQPFL", "Equipment Fail"), new Constant("FACOOS", "Facility Out Of Service"),
            new Constant("DBLFL", "Double Failure")});

    /**
     * Some of these texts also serve as keys of channel data and switch parameters, so changing
     * them changes those keys.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter(
            "otnProtection.otnProtectionStatus.general",
            OTNProtStatusResources.class.getClassLoader());
}
