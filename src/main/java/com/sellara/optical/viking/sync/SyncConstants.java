package com.sellara.optical.viking.sync;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class SyncConstants {
    /**
     * The locale is read once when the class loads, so a later change to the default locale does
     * not change which bundle is used.
     */
    private static Locale locale = Locale.getDefault();

    /**
     * Loaded at class initialisation through this class's loader; if the "sync.general" bundle is
     * missing, getBundle throws and the class fails to initialise, so every constant access fails
     * with it.
     */
    public static ResourceBundle bundle = ResourceBundle.getBundle("sync.general", locale,
            SyncConstants.class.getClassLoader());

    /*
     * Constants required to support Enumeration
     */
    /** Indicate that DUS Override is enable **/
    public static final String DUSOVERRIDE_ENUM_ENABLE_VALUE = "ENABLE";
    /** Indicate that DUS Override is disable **/
    public static final String DUSOVERRIDE_ENUM_DISABLE_VALUE = "DISABLE";
    /** Quality level is Primary Reference Source **/
    public static final String QUALITY_LEVEL_ENUM_PRS_VALUE = "PRS";
    /** Quality level is Primary Reference Clock **/
    public static final String QUALITY_LEVEL_ENUM_PRC_VALUE = "PRC";
    /** Quality level is STU **/
    public static final String QUALITY_LEVEL_ENUM_STU_VALUE = "STU";
    /** Quality level is ST2 **/
    public static final String QUALITY_LEVEL_ENUM_ST2_VALUE = "ST2";
    /** Quality level is Transit Node Clock **/
    public static final String QUALITY_LEVEL_ENUM_TNC_VALUE = "TNC";
    /** Quality level is Synchronisation Supply Unit type A **/
    public static final String QUALITY_LEVEL_ENUM_SSU_A_VALUE = "SSU-A";
    /** Quality level is ST3E **/
    public static final String QUALITY_LEVEL_ENUM_ST3E_VALUE = "ST3E";
    /** Quality level is Synchronisation Supply Unit type B **/
    public static final String QUALITY_LEVEL_ENUM_SSU_B_VALUE = "SSU-B";
    /** Quality level is ST3 **/
    public static final String QUALITY_LEVEL_ENUM_ST3_VALUE = "ST3";
    /** Quality level is Synchronous Equipment Clock **/
    public static final String QUALITY_LEVEL_ENUM_SEC_VALUE = "SEC";
    /** Quality level is SMC **/
    public static final String QUALITY_LEVEL_ENUM_SMC_VALUE = "SMC";
    /** Quality level is PNO **/
    public static final String QUALITY_LEVEL_ENUM_PNO_VALUE = "PNO";
    /** Quality level is DUS **/
    public static final String QUALITY_LEVEL_ENUM_DUS_VALUE = "DUS";
    /** Quality level is Do Not Use **/
    public static final String QUALITY_LEVEL_ENUM_DNU_VALUE = "DNU";
    /** Quality level is NONE **/
    public static final String QUALITY_LEVEL_ENUM_NONE_VALUE = "NONE";
    /** Quality level is Invalid **/
    public static final String QUALITY_LEVEL_ENUM_INV_VALUE = "INV";

    /**
     * Variants of each quality level carrying a "-P" suffix, kept as separate strings so they
     * never compare equal to the plain values above.
     */
    public static final String QUALITY_LEVEL_ENUM_PRS_P_VALUE = "PRS-P";
    public static final String QUALITY_LEVEL_ENUM_PRC_P_VALUE = "PRC-P";
    public static final String QUALITY_LEVEL_ENUM_STU_P_VALUE = "STU-P";
    public static final String QUALITY_LEVEL_ENUM_ST2_P_VALUE = "ST2-P";
    public static final String QUALITY_LEVEL_ENUM_TNC_P_VALUE = "TNC-P";
    public static final String QUALITY_LEVEL_ENUM_SSU_A_P_VALUE = "SSU-A-P";
    public static final String QUALITY_LEVEL_ENUM_ST3E_P_VALUE = "ST3E-P";
    public static final String QUALITY_LEVEL_ENUM_SSU_B_P_VALUE = "SSU-B-P";
    public static final String QUALITY_LEVEL_ENUM_ST3_P_VALUE = "ST3-P";
    public static final String QUALITY_LEVEL_ENUM_SEC_P_VALUE = "SEC-P";
    public static final String QUALITY_LEVEL_ENUM_SMC_P_VALUE = "SMC-P";
    public static final String QUALITY_LEVEL_ENUM_PNO_P_VALUE = "PNO-P";
    public static final String QUALITY_LEVEL_ENUM_DUS_P_VALUE = "DUS-P";
    public static final String QUALITY_LEVEL_ENUM_DNU_P_VALUE = "DNU-P";
    public static final String QUALITY_LEVEL_ENUM_NONE_P_VALUE = "NONE-P";
    public static final String QUALITY_LEVEL_ENUM_INV_P_VALUE = "INV-P";
    
    /**
     * TL1 values. Most match the plain quality strings character for character, but there is no
     * PRC, TNC, DNU or INV entry, and ST4 exists only here.
     */
    public static final String QUALITY_LEVEL_ENUM_PRS_TL1_VALUE = "PRS";
    public static final String QUALITY_LEVEL_ENUM_STU_TL1_VALUE = "STU";
    public static final String QUALITY_LEVEL_ENUM_ST2_TL1_VALUE = "ST2";
    public static final String QUALITY_LEVEL_ENUM_ST3E_TL1_VALUE = "ST3E";
    public static final String QUALITY_LEVEL_ENUM_SSU_A_TL1_VALUE = "SSU-A";
    public static final String QUALITY_LEVEL_ENUM_ST3_TL1_VALUE = "ST3";
    public static final String QUALITY_LEVEL_ENUM_SSU_B_TL1_VALUE = "SSU-B";
    public static final String QUALITY_LEVEL_ENUM_SEC_TL1_VALUE = "SEC";
    public static final String QUALITY_LEVEL_ENUM_SMC_TL1_VALUE = "SMC";
    public static final String QUALITY_LEVEL_ENUM_ST4_TL1_VALUE = "ST4";
    public static final String QUALITY_LEVEL_ENUM_PNO_TL1_VALUE = "PNO";
    public static final String QUALITY_LEVEL_ENUM_DUS_TL1_VALUE = "DUS";
    public static final String QUALITY_LEVEL_ENUM_NONE_TL1_VALUE = "NONE";
    
    /**
     * SONET mapping of each quality level. Several levels collapse onto one SONET value: DNU and
     * DUS both give "DUS", PRC and PRS both give "PRS", SSU-A gives "TNC".
     */
    public static final String QUALITY_LEVEL_ENUM_DNU_SONET_VALUE = QUALITY_LEVEL_ENUM_DUS_VALUE;
    public static final String QUALITY_LEVEL_ENUM_DUS_SONET_VALUE = QUALITY_LEVEL_ENUM_DUS_VALUE;
    public static final String QUALITY_LEVEL_ENUM_INV_SONET_VALUE = QUALITY_LEVEL_ENUM_INV_VALUE;
    public static final String QUALITY_LEVEL_ENUM_NONE_SONET_VALUE = QUALITY_LEVEL_ENUM_NONE_VALUE;
    public static final String QUALITY_LEVEL_ENUM_PNO_SONET_VALUE = QUALITY_LEVEL_ENUM_PNO_VALUE;
    public static final String QUALITY_LEVEL_ENUM_PRC_SONET_VALUE = QUALITY_LEVEL_ENUM_PRS_VALUE;
    public static final String QUALITY_LEVEL_ENUM_PRS_SONET_VALUE = QUALITY_LEVEL_ENUM_PRS_VALUE;
    /**
     * An empty string marks a quality level with no SONET equivalent; callers have to test for it
     * rather than for null.
     */
    public static final String QUALITY_LEVEL_ENUM_SEC_SONET_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_SMC_SONET_VALUE = QUALITY_LEVEL_ENUM_SMC_VALUE;
    public static final String QUALITY_LEVEL_ENUM_SSU_A_SONET_VALUE = QUALITY_LEVEL_ENUM_TNC_VALUE;
    public static final String QUALITY_LEVEL_ENUM_SSU_B_SONET_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_ST2_SONET_VALUE = QUALITY_LEVEL_ENUM_ST2_VALUE;
    public static final String QUALITY_LEVEL_ENUM_ST3_SONET_VALUE = QUALITY_LEVEL_ENUM_ST3_VALUE;
    public static final String QUALITY_LEVEL_ENUM_ST3E_SONET_VALUE = QUALITY_LEVEL_ENUM_ST3E_VALUE;
    public static final String QUALITY_LEVEL_ENUM_STU_SONET_VALUE = QUALITY_LEVEL_ENUM_STU_VALUE;
    public static final String QUALITY_LEVEL_ENUM_TNC_SONET_VALUE = QUALITY_LEVEL_ENUM_TNC_VALUE;
    
    /**
     * SDH mapping. DUS follows DNU, PRS follows PRC and TNC follows SSU-A, so changing the first
     * of each pair changes the second too.
     */
    public static final String QUALITY_LEVEL_ENUM_DNU_SDH_VALUE = QUALITY_LEVEL_ENUM_DNU_VALUE;
    public static final String QUALITY_LEVEL_ENUM_DUS_SDH_VALUE = QUALITY_LEVEL_ENUM_DNU_SDH_VALUE;
    public static final String QUALITY_LEVEL_ENUM_INV_SDH_VALUE = QUALITY_LEVEL_ENUM_INV_VALUE;
    public static final String QUALITY_LEVEL_ENUM_NONE_SDH_VALUE = QUALITY_LEVEL_ENUM_NONE_VALUE;
    /**
     * Empty, like every other level below with no SDH equivalent.
     */
    public static final String QUALITY_LEVEL_ENUM_PNO_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_PRC_SDH_VALUE = QUALITY_LEVEL_ENUM_PRC_VALUE;
    public static final String QUALITY_LEVEL_ENUM_PRS_SDH_VALUE = QUALITY_LEVEL_ENUM_PRC_VALUE;
    public static final String QUALITY_LEVEL_ENUM_SEC_SDH_VALUE = QUALITY_LEVEL_ENUM_SEC_VALUE;
    public static final String QUALITY_LEVEL_ENUM_SMC_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_SSU_A_SDH_VALUE = QUALITY_LEVEL_ENUM_SSU_A_VALUE;
    public static final String QUALITY_LEVEL_ENUM_SSU_B_SDH_VALUE = QUALITY_LEVEL_ENUM_SSU_B_VALUE;
    public static final String QUALITY_LEVEL_ENUM_ST2_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_ST3_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_ST3E_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_STU_SDH_VALUE = "";
    public static final String QUALITY_LEVEL_ENUM_TNC_SDH_VALUE = QUALITY_LEVEL_ENUM_SSU_A_SDH_VALUE;

    /** Transmitted SSM is EEC option1 **/
    public static final String TRANSMITTED_SSM_ENUM_EEC1_VALUE = "EEC1";
    /** Transmitted SSM is EEC option2 **/
    public static final String TRANSMITTED_SSM_ENUM_EEC2_VALUE = "EEC2";
    /** Transmitted SSM is disabled **/
    public static final String TRANSMITTED_SSM_ENUM_DISABLE_VALUE = "DISABLE";

    /** Timing mode is external. **/
    public static final String TIMINGMODE_ENUM_EXT_VALUE = "EXT";
    /** Timing mode is internal. **/
    public static final String TIMINGMODE_ENUM_INT_VALUE = "INT";
    /** Timing mode is line. **/
    public static final String TIMINGMODE_ENUM_LINE_VALUE = "LINE";
    /** Timing mode is mixed. **/
    public static final String TIMINGMODE_ENUM_MIXED_VALUE = "MIXED";
    /** Timing mode is not in use. **/
    public static final String TIMINGMODE_ENUM_NOTINUSE_VALUE = "NOTINUSE";

    /** First timing reference. **/
    public static final String REFERENCE_INDEX_ENUM_FIRST_VALUE = "FIRST";
    /** Second timing reference. **/
    public static final String REFERENCE_INDEX_ENUM_SECOND_VALUE = "SECOND";
    /** Third timing reference. **/
    public static final String REFERENCE_INDEX_ENUM_THIRD_VALUE = "THIRD";
    /** Fourth timing reference. **/
    public static final String REFERENCE_INDEX_ENUM_FOURTH_VALUE = "FOURTH";

    /** Secondary State is ACT&WRK for the reference table. **/
    public static final String SECONDARY_STATE_ENUM_ACT_WKG_VALUE = "ACT&WRK";
    /** Secondary State is ACT&ERRANL for the reference table. **/
    public static final String SECONDARY_STATE_ENUM_ACT_ERRANL_VALUE = "ACT&ERRANL";
    /** Secondary State is IDLE&WRK for the reference table. **/
    public static final String SECONDARY_STATE_ENUM_IDLE_WKG_VALUE = "IDLE&WRK";
    /** Secondary State is IDLE&FLT for the reference table. **/
    public static final String SECONDARY_STATE_ENUM_IDLE_FLT_VALUE = "IDLE&FLT";

    /** Help Reference for the Synchronization Main Window */
    public static final String HELP_REFERENCE_SYNC_MAIN_WINDOW = "tnui.express.r1.synchronization.window";
    /** Help Reference for the Edit Timing Generation Dialog */
    public static final String HELP_REFERENCE_SYNC_EDIT_TIMING_REF = "sm.ome.r1.edittiminggeneration.dialog";
    /** Help Reference for the Edit Quality Level Dialog */
    public static final String HELP_REFERENCE_SYNC_EDIT_QUALITY_LEVEL = "sm.ome.r1.editqualitylevels.dialog";

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by all callers. "HH" is
     * the 24-hour field, so 09:00 formats as "09" and 21:00 as "21".
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
