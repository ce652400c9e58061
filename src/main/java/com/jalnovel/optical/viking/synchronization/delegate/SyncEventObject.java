package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.Product;

/**
 * A database change report seen by the synchronization application: what part of the
 * synchronization data it touches, for which AID, and whether this session caused it.
 */
public class SyncEventObject {

    public static final Constant TMREFIN = new Constant("TMREFIN");

    public static final Constant TMGMODE = new Constant("TMGMODE");

    public static final Constant BITS = new Constant("BITS");

    public static final Constant BITSIN = new Constant("BITSIN");

    public static final Constant BITSOUT = new Constant("BITSOUT");

    public static final Constant SYNCSTIN = new Constant("SYNCSTIN");

    public static final Constant SYNCSTOUT = new Constant("SYNCSTOUT");

    public static final Constant ENTEQPT = new Constant("ENT-EQPT");

    public static final Constant DLTEQPT = new Constant("DLT-EQPT");

    public static final Constant SETEQPTGRP = new Constant("EQPTGRP");

    public static final Constant EDSYS = new Constant("ED-SYS");

    public static final Constant ENTLAN = new Constant("ENT-LAN");

    public static final Constant DLTLAN = new Constant("DLT-LAN");

    /**
     * Matched against the text after the first hyphen of the command code, so "ED-TMREFIN" gives
     * TMREFIN; SETEQPTGRP has the key "EQPTGRP".
     */
    private static final Constant[] BY_OBJECT = {TMREFIN, TMGMODE, BITS, BITSIN, BITSOUT, SYNCSTIN,
        SYNCSTOUT, SETEQPTGRP};

    /**
     * Matched against the whole command code, so "ENT-EQPT" gives ENTEQPT.
     */
    private static final Constant[] BY_COMMAND = {ENTEQPT, DLTEQPT, EDSYS, ENTLAN, DLTLAN};

    /**
     * Stays null when the command matches no key.
     */
    private Constant hierarchy;

    private final String aid;

    private final boolean sameSession;

    private final boolean stateChange;

    /**
     * @param report the database change report
     * @param product the network element that sent it
     */
    public SyncEventObject(DBCHGEventReport report, Product product) {
        aid = report.getAidsAsString();
        sameSession = report.isSameSession();
        String command = report.getCmdCode();
        // A state change still gets its hierarchy from the text after the hyphen, so
        // "STCHG-BITSIN" gives BITSIN.
        stateChange = command != null && command.startsWith("STCHG-");
        // A code with no hyphen, or one only at its start, leaves the hierarchy null.
        if (command != null && command.indexOf('-') > 0) {
            String object = command.substring(command.indexOf('-') + 1);
            for (Constant candidate : BY_OBJECT) {
                if (candidate.getKey().equals(object)) {
                    hierarchy = candidate;
                }
            }
            // Checked after the object keys, so a whole-command match wins over an object match.
            for (Constant candidate : BY_COMMAND) {
                if (candidate.getKey().equals(command)) {
                    hierarchy = candidate;
                }
            }
        }
    }

    /** @return the part of the synchronization data the change touches, or null */
    public Constant getHierarchy() {
        return hierarchy;
    }

    public String getAid() {
        return aid;
    }

    /** @return whether this session made the change */
    public boolean isSameSession() {
        return sameSession;
    }

    /** @return whether the change is a state change */
    public boolean isSTCHG() {
        return stateChange;
    }
}
