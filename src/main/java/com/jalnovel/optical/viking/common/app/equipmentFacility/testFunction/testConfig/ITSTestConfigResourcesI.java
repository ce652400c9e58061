/*
 * Gathers the constants of the test configuration screens. It holds one shared ResourceAdapter,
 * the TL1 parameter names and values used verbatim, the action commands of the radio buttons, and
 * display texts looked up from the resource bundle. As interface fields they are all implicitly
 * public static final, so the resource texts are read once when the interface is first initialised
 * and keep those values afterwards.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the test configuration screens of the integrated test set, and the names and values of
 * the parameters of its TL1 commands (RTRV-TSTSIG, CONN-TSTSIG, OPER-TSTSIG, INIT-TST).
 */
public interface ITSTestConfigResourcesI {

    /**
     * The bundle is located with this interface's class loader, and the text constants further
     * down are read from it.
     */
    ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.testFunction.its.testConfig.general",
            ITSTestConfigResourcesI.class.getClassLoader());

    // Parameters of the test signal of a facility: the patterns of the two generators and the two
    // monitors, their error injection and the results of the monitors.
    String GENATSTSIG = "GENATSTSIG";
    /**
     * Each generator or monitor parameter comes in an A and a B form, one for each of the two
     * generators or monitors, spelled exactly as the TL1 parameter.
     */
    String GENBTSTSIG = "GENBTSTSIG";
    String MONATSTSIG = "MONATSTSIG";
    String MONBTSTSIG = "MONBTSTSIG";
    String GENAERRSTATE = "GENAERRSTATE";
    String GENBERRSTATE = "GENBERRSTATE";
    String GENAERRTYPE = "GENAERRTYPE";
    String GENBERRTYPE = "GENBERRTYPE";
    String GENAERRRATE = "GENAERRRATE";
    String GENBERRRATE = "GENBERRRATE";
    String MONAERRTYPE = "MONAERRTYPE";
    String MONBERRTYPE = "MONBERRTYPE";
    String MONABERTH = "MONABERTH";
    String MONBBERTH = "MONBBERTH";
    String MONABER = "MONABER";
    String MONBBER = "MONBBER";
    String MONAPATTERNERRS = "MONAPATTERNERRS";
    String MONBPATTERNERRS = "MONBPATTERNERRS";
    String MONASTATUS = "MONASTATUS";
    String MONBSTATUS = "MONBSTATUS";
    String MONASYNC = "MONASYNC";
    String MONBSYNC = "MONBSYNC";
    /**
     * Parameters with no A or B form, not tied to one generator or monitor.
     */
    String MODE = "MODE";
    String OPER = "OPER";
    String DUR = "DUR";
    String ELAPSEDTIME = "ELAPSEDTIME";
    String ERR = "ERR";
    String ERRPOINT = "ERRPOINT";
    String ERRTYPE = "ERRTYPE";
    String ERRRATE = "ERRRATE";

    // Values of the parameters.
    String START = "START";
    /**
     * START and STOP are parameter values, separate from the display texts START_TEST and
     * STOP_TEST further down.
     */
    String STOP = "STOP";
    /** Test modes: split toward the facility (test set), the backplane (race track), the network. */
    String SPLTF = "SPLTF";
    String SPLTB = "SPLTB";
    String SPLTE = "SPLTE";
    /**
     * The remaining values are compared and sent verbatim, so their spelling must match the TL1
     * values exactly.
     */
    String MANUAL = "MANUAL";
    String UNTIMED = "UNTIMED";
    /**
     * The constant is named NO_PATTERN but its value is NONE.
     */
    String NO_PATTERN = "NONE";
    String INJECTED = "INJECTED";
    String INJECTING = "INJECTING";
    String DISABLED = "DISABLED";
    String ERROR1 = "ERROR1";
    String FAULT1 = "FAULT1";
    String FAULT2 = "FAULT2";
    String CONTINUOUS = "CONTINUOUS";
    /**
     * Values naming one generator or monitor, distinct from parameter names such as GENATSTSIG.
     */
    String GENA = "GENA";
    String GENB = "GENB";
    String MONA = "MONA";
    String MONB = "MONB";

    // Test patterns: of the OPU of an OTN facility and of its client signal.
    String OPU4_100GE = "OPU4_100GE";
    /**
     * Some names here differ from their values: the PATTERN suffix of these two constants is not
     * part of the value.
     */
    String OPU4_INVPRBS31PATTERN = "OPU4_INVPRBS31";
    String OPU4_PRBS31PATTERN = "OPU4_PRBS31";
    String OPU3_40GE = "OPU3_40GE";
    String OPU3_OC768_INVPRBS31 = "OPU3_OC768_INVPRBS31";
    String OPU3_OC768_PRBS31 = "OPU3_OC768_PRBS31";
    String OPU2_OC192_PRBS23 = "OPU2_OC192_PRBS23";
    String OPU2_OC192_PRBS31 = "OPU2_OC192_PRBS31";
    /**
     * The OPU2 10GE patterns come in two numbered forms, as the GE10 patterns below also do.
     */
    String OPU2_10GE1 = "OPU2_10GE1";
    String OPU2_10GE2 = "OPU2_10GE2";
    String GE100_TESTPATTERN = "GE100_TESTPATTERN";
    String GE40_TESTPATTERN = "GE40_TESTPATTERN";
    String GE10_TESTPATTERN1 = "GE10_TESTPATTERN1";
    String GE10_TESTPATTERN2 = "GE10_TESTPATTERN2";
    String OC768_INVPRBS31 = "OC768_INVPRBS31";
    String OC768_PRBS31 = "OC768_PRBS31";
    String OC192_PRBS23 = "OC192_PRBS23";
    String OC192_PRBS31 = "OC192_PRBS31";

    // Action commands of the test mode and duration radio buttons.
    String TESTSET = "TEST_SET";
    String RACETRACK = "RACE_TRACK";
    String NETWORKMODE = "NETWORK_MODE";
    /**
     * CONTINOUS is an action command spelled differently from the parameter value CONTINUOUS
     * above, so a listener must compare against the right one; TESTSET likewise has the value
     * TEST_SET.
     */
    String CONTINOUS = "CONTINOUS";
    String TIMEDUR = "TIMEDUR";

    // Texts.
    String SECTIONERROR = resources.getStringSafely("SECTIONERROR");
    /**
     * Each text is read once through getStringSafely, with a key equal to the constant's name.
     */
    String BITERROR = resources.getStringSafely("BITERROR");
    String FCSERROR = resources.getStringSafely("FCSERROR");
    String PATHERROR = resources.getStringSafely("PATHERROR");
    String SINGLEBITERROR = resources.getStringSafely("SINGLEBITERROR");
    String BURSTERROR = resources.getStringSafely("BURSTERROR");
    String IDLEERROR = resources.getStringSafely("IDLEERROR");
    String LF = resources.getStringSafely("LF");
    String RF = resources.getStringSafely("RF");
    String BIP8ERROR = resources.getStringSafely("BIP8ERROR");
    String PMBIPERROR = resources.getStringSafely("PMBIPERROR");
    String SMBIPERROR = resources.getStringSafely("SMBIPERROR");
    /**
     * TRUE and FALSE are texts from the bundle, so they can differ from the words true and false.
     */
    String TRUE = resources.getStringSafely("TRUE");
    String FALSE = resources.getStringSafely("FALSE");
    String ACTIVE = resources.getStringSafely("ACTIVE");
    /**
     * DISPLAY_DISABLED is the shown text, while the parameter value is DISABLED above.
     */
    String DISPLAY_DISABLED = resources.getStringSafely("DISPLAY_DISABLED");
    String UNKNOWN = resources.getStringSafely("UNKNOWN");
    /**
     * These keys keep the LABLE spelling, so renaming a constant must not change its key.
     */
    String BACK_PLANE_LABLE = resources.getStringSafely("BACK_PLANE_LABLE");
    String START_ERRORINJ_LABLE = resources.getStringSafely("START_ERRORINJ_LABLE");
    String STOP_ERRORINJ_LABLE = resources.getStringSafely("STOP_ERRORINJ_LABLE");
    /**
     * The arrows are fixed strings, not read from the bundle.
     */
    String SMALL_LEFT_ARROW = "<--";
    String SMALL_RIGHT_ARROW = "-->";
    String BIG_LEFT_ARROW = "<==";
    String BIG_RIGHT_ARROW = "==>";
    /**
     * Texts naming the test operations and their outcomes.
     */
    String RETRIEVE_TSTSIG = resources.getStringSafely("RETRIEVE_TSTSIG");
    String START_TEST = resources.getStringSafely("START_TEST");
    String STOP_TEST = resources.getStringSafely("STOP_TEST");
    String CLEARING_RESULT = resources.getStringSafely("CLEARING_RESULT");
    String DISABLE_GEN_MON = resources.getStringSafely("DISABLE_GEN_MON");
    String ERROR_INJECTION = resources.getStringSafely("ERROR_INJECTION");
    String REFRESH_REPORT_AND_LOGS_START = resources.getStringSafely("REFRESH_REPORT_AND_LOGS_START");
    String REFRESH_REPORT_AND_LOGS_DONE = resources.getStringSafely("REFRESH_REPORT_AND_LOGS_DONE");
    String DONE = resources.getStringSafely("DONE");
    String FAILED = resources.getStringSafely("FAILED");
    /**
     * Paired title and message texts for clearing a test and for disabling.
     */
    String CLEAR_TEST_TITLE = resources.getStringSafely("CLEAR_TEST_TITLE");
    String CLEAR_TEST_MESSAGE = resources.getStringSafely("CLEAR_TEST_MESSAGE");
    String DISABLE_TITLE = resources.getStringSafely("DISABLE_TITLE");
    String DISABLE_MESSAGE = resources.getStringSafely("DISABLE_MESSAGE");
}
