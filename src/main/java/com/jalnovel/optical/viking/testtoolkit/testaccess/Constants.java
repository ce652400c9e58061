package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.util.Domain;

/**
 * This class holds all constants required by PTS test access view.
 *
 */
public class Constants implements ResourceAdapter {
    /** MONE */
    public static final TestAccessMode MONE = new TestAccessMode("MONE");
    /** MONF */
    public static final TestAccessMode MONF = new TestAccessMode("MONF");
    /** MONEF */
    public static final TestAccessMode MONEF = new TestAccessMode("MONEF");
    /** SPLTE */
    public static final TestAccessMode SPLTE = new TestAccessMode("SPLTE");
    /** SPLTF */
    public static final TestAccessMode SPLTF = new TestAccessMode("SPLTF");
    /** SPLTEF */
    public static final TestAccessMode SPLTEF = new TestAccessMode("SPLTEF");
    /** SPLTA */
    public static final TestAccessMode SPLTA = new TestAccessMode("SPLTA");
    /** SPLTB */
    public static final TestAccessMode SPLTB = new TestAccessMode("SPLTB");
    /** SPLTAB */
    public static final TestAccessMode SPLTAB = new TestAccessMode("SPLTAB");

    /** testAccessModeConstants */
    public static final TestAccessMode[] testAccessModeConstants = { MONE, MONF, MONEF, SPLTE, SPLTF, SPLTEF, SPLTA, SPLTB, SPLTAB, };
    /** testAccessModes */
    public static final Domain testAccesModes = new Domain(testAccessModeConstants);

    /** FROM */
    public static final int FROM = 0;

    /** ADD */
    public static final String ADD = "ADD";

    /** EDIT */
    public static final String EDIT = "EDIT";

    /** TS */
    public static final String TS = "TS";
}

// end of file
