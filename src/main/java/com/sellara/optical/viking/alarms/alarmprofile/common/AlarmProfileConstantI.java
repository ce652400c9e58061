/*
 * Holds shared constants for alarm profile handling: command names and response positions, dialog
 * titles and sizes, display labels, help IDs, paths into structured data, and names of facility
 * and equipment types. The maps, sets and lists are anonymous subclasses of HashMap, HashSet and
 * ArrayList, filled by instance initializer blocks; each one carries a serialVersionUID because
 * those classes are serializable. The fields are final, so the references never change, but the
 * collections stay modifiable, and a change made through one class is seen by every class that
 * reads them. Classes that implement this interface can use all of these names unqualified.
 */
package com.sellara.optical.viking.alarms.alarmprofile.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every field is implicitly public, static and final. The String and int fields are compile-time
 * constants that the compiler copies into the classes using them, so those classes must be
 * recompiled when a value here changes.
 */
public interface AlarmProfileConstantI {
    
    public static final int ALARM_PROFILE_TIMEOUT_RTRV_PROFILES = 90;
    /**
     * Also a prefix of RTRV_DFLT_ALARM_PROFILE_COMMAND_PREFIX and RTRV_ALMPROFILE_ACTIVE, so a
     * startsWith test against this value matches all three commands; test the longer names first
     * when telling them apart.
     */
    public static final String RTRV_ALARM_PROFILE_COMMAND_PREFIX = "RTRV-ALMPROFILE";
    public static final int ALARM_PROFILE_TL1_RTRV_ALARMTYPE_BLOCK = 5;
    public static final int ALARM_PROFILE_TL1_RTRV_ALARMPROFILEINFO_BLOCK = 6;
    public static final String SESSION_UNAVAILABLE ="As session is unavailable hence the alarm profile is disable.";
    public static final String ACTIVE_PRFLNAME = "PRFLNAME";
    public static final String Unequipped="UEQ";
    public static final String DASH_WITH_SPACE =" - ";
    public static final String ERROR="Error";
    public static final String CHC_k = "CHC"; 
    public static final String OTSC_k = "OTSC";
    public static final String NMCC_k = "NMCC";
    public static final String ADJPEER_k ="ADJPEER";
    public static final String ODUCTP_k ="ODUCTP";
    public static final String DOC_k ="DOC";
    public static final String OTS_k ="OTS";
    public static final String OSRPLINK_k="OSRPLINK";
    public static final String OSRPNODEK_k="OSRPNODE";
    public static final String SNC_k ="SNC";
    public static final String FACGRP_k="FACGRP";
    public static final String BLANK_CONST="<No change>";
    public static final String MULSELECTION_CONST="<Multiple selection>";
    public static final String SUBPORT_LABEL_k = "Sub-Port:";   
    public static final String WAVELENGTH_LABEL_k="Wavelength:";
    public static final String INSTANCE_k="Instance:";
    public static final String ID_k="Id:";
    public static final String SLOT_k="Slot:";
    public static final String PAYLOAD_k="Payload:";
    public static final String FACILITY_LABEL_k = "Facility:";
	   public static final int ALARM_PROFILE_TL1_RTRV_ALARMTYPE_INDEX=0;
	    public static final int ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK=5;
	    public static final int ALARM_PROFILE_TL1_SET_ALARMCLASS_INDEX=0;
	    public static final int ALARM_PROFILE_TL1_SET_ALARMPROFILE_INDEX=1;
	    public static final int ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK = 1;
	    public static final int ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_INDEX = 2;
	    public static final int  ALARM_PROFILE_TL1_RTRV_ALL_ALARMIDS_INDEX = 1;
	    public static final String ALL_PROFILES_k = "ALLPROFILES";
	    public static final String STATUS_MESSAGE_DONE="Done";
	    public static final String DFLT_AID = "DFLT";
	    
	    public static final String NA_k="NA";
	    public static final String PROFILE_NAME_COL ="Profile Name";
	    public static final String DEFAULT_PROFILE_COL ="Default Profile";
		public static final String EMPTY_STR = "";
		
		public static final String ALL_ENABLED = "ALL ENABLED";
		public static final String SUB_STR = "S";
		public static final String SESSION = "SESSION";
		public static final String UNAVAILABLE = "UNAVAILABLE";
		public static final String ALL_DISABLED = "ALL DISABLED";
	    
		 public static final String DIALOG_EDIT_ALARMPOINT_VALUE_TITLE = "Edit Alarm Point";
		    public static final String DIALOG_SET_ACTIVEPROFILE_TITLE = "Set As Active Profile";
		    public static final String DIALOG_EDIT_PROFILE_NAME_TITLE = "Edit Profile Name";
		    
		    public static final String DEFAULT_PROFILE_VALUE = "Default";
		    public static final String RTRV_DFLT_ALARM_PROFILE_COMMAND_PREFIX = "RTRV-ALMPROFILE-DFLT";
		    
		    public static final String SET_DFLT_ALARM_PROFILE = "SET-ALMPROFILE-DFLT";
		    public static final String SET_ALARM_POINT_ATTRIBUTE = "SET-ALMPROFILE-ATTR";
		    
		    // Dimensions for Edit Profile Name Dialog
		    public static final int DIALOG_EDIT_PROFILE_WIDTH = 350;
		    public static final int DIALOG_EDIT_PROFILE_HIEGHT = 175;
		   

		    // Dimensions for Edit Value Dialog
		    public static final int DIALOG_EDIT_VALUE_WIDTH = 450;
		    public static final int DIALOG_EDIT_VALUE_HEIGHT = 350;
		    
		    // Alarm classes supported by SD_SONET
		    public static final String SD_PATH_ALARM_CLASSES_SUPOORTED_SONET = "NE_LEVEL_INFO/ALARM_PROFILES/SUPPORTED_ALARM_CLASS_SONET";
		    /**
		     * Equals SD_PATH_ALARM_CLASSES_SUPOORTED_SONET plus UNDERSCORE plus CPL_CONSTANT, but
		     * it is built from literals rather than those constants, so a change to any of them
		     * must be repeated here by hand.
		     */
		    public static final String SD_PATH_ALARM_CLASSES_SUPOORTED_CPL_SONET = "NE_LEVEL_INFO/ALARM_PROFILES/SUPPORTED_ALARM_CLASS_SONET"+"_"+"Common_Photonic_Layer";
		    public static final String UNDERSCORE = "_";
		    
		    // Alarm classes supported by SD_SDH
		    public static final String SD_PATH_ALARM_CLASSES_SUPOORTED_SDH = "NE_LEVEL_INFO/ALARM_PROFILES/SUPPORTED_ALARM_CLASS_SDH";
		    public static final String SD_PATH_ALARM_CLASSES_SUPOORTED_SDHJ = "NE_LEVEL_INFO/ALARM_PROFILES/SUPPORTED_ALARM_CLASS_SDHJ";
		    /**
		     * Built by joining the same SUPPORTED_ALARM_CLASS prefix with an underscore and a
		     * literal suffix; because only literals are concatenated, the result is still a
		     * compile-time constant.
		     */
		    public static final String SD_PATH_ALARM_CLASSES_SUPOORTED_HD = "NE_LEVEL_INFO/ALARM_PROFILES/SUPPORTED_ALARM_CLASS"+"_"+"6500-T12_PACKET-OPTICAL";
		    
		    // Dimensions for Set As Active Dialog
		    public static final int DIALOG_SET_AS_ACTIVE_WIDTH = 350;
		    public static final int DIALOG_SET_AS_ACTIVE_HEIGHT = 200;
		    
		    public static final String CPL_CONSTANT  = "Common_Photonic_Layer";
		    
		    public static final String FILE_NAME_RESOURCE = "alarmProfiles.general";
		    
		    
		    public static final String TREE_ROOT = "ROOT";
		    public static final String DASH = "-";
		    
		    public static final String NONE = "NONE";
		    public static final String ALL = "ALL";
		    public static final String SHELF = "SHELF";
		   
		    // Set AS Active constants
		    public static final String RTRV_ALMPROFILE_ACTIVE = "RTRV-ALMPROFILE-ACTIVE";
		    public static final String SET_ACTIVE_ALMPROFILE = "SET-ALMPROFILE-ACTIVE";
		    public static final String SET_ALMPROFILE_NAME = "SET-ALMPROFILE-NAME";
		    public static final int SET_AS_ACTIVE_PROFILEID_INDEX = 2;
		    
		    //Help Ids
		    public static final String HELP_ID_ALARM_PROFILES_APPLICATION = "sm.ome.r1210.alarmprofiles.window";
		    public static final String HELP_ID_EDIT_PROFILE_DIALOG = "sm.ome.r1210.editalarmprofile.dialog";
		    public static final String HELP_ID_EDIT_ALARM_POINT_DIALOG = "sm.ome.r1210.editalarmpoint.dialog";
		    public static final String HELP_ID_SET_AS_ACTIVE_PROFILE_DIALOG = "sm.ome.r1210.setactiveprofile.dialog";
		    
		    /**
		     * These two values are added to facilityTypesSupportIJKLevel; facilityTypesTCM holds
		     * the same strings as separate literals.
		     */
		    public static final String TCMTTP_TYPE_k = "TCMTTP"; //$NON-NLS-1$
		    public static final String TCMCTP_TYPE_k = "TCMCTP"; //$NON-NLS-1$

		    public static final String E3_k = "E3"; //$NON-NLS-1$

		    public static final String DS1_k = "DS1"; //$NON-NLS-1$
		    public static final String DS3_k = "DS3"; //$NON-NLS-1$

		    public static final String VT1_TYPE_k = "VT1"; //$NON-NLS-1$
		    public static final String VT2_TYPE_k = "VT2"; //$NON-NLS-1$

		    public static final String STS1_TYPE_k = "STS1"; //$NON-NLS-1$
		    public static final String STS3C_TYPE_k = "STS3C"; //$NON-NLS-1$
		    public static final String OC3_TYPE_k = "OC3"; //$NON-NLS-1$

		    public static final String ODU_TYPE_k = "ODU"; //$NON-NLS-1$
		    /**
		     * These four values make up facilityTypesODU; ODU_TYPE_k is not among them.
		     */
		    public static final String ODU0_TYPE = "ODU0"; //$NON-NLS-1$
		    public static final String ODU1_TYPE = "ODU1"; //$NON-NLS-1$
		    public static final String ODU4_TYPE = "ODU4"; //$NON-NLS-1$
		    public static final String ODUFLEX_TYPE = "ODUFLEX"; //$NON-NLS-1$

		    public static final String L2SS_k = "L2SS"; //$NON-NLS-1$
		    public static final String G20L2SS_k = "20GL2SS"; //$NON-NLS-1$

		    public static final String LIM_k = "LIM"; //$NON-NLS-1$

		    public static final String WSSOPM_k = "WSSOPM"; //$NON-NLS-1$
		    public static final String CMD44_k = "CMD44"; //$NON-NLS-1$
		    public static final String BMD_k = "BMD"; //$NON-NLS-1$
		    public static final String CMDA_k = "CMDA"; //$NON-NLS-1$
		    /**
		     * AMP4, CCMD8X16, CCMD16X12 and RLA have no _k suffix, unlike their neighbours; each
		     * of these equipment names appears again as a literal in photonicsEquipmentTypes.
		     */
		    public static final String AMP4 = "AMP4"; //$NON-NLS-1$
		    public static final String CCMD8X16 = "CCMD8X16"; //$NON-NLS-1$
		    public static final String CCMD16X12 = "CCMD16X12"; //$NON-NLS-1$
		    public static final String RLA = "RLA"; //$NON-NLS-1$
		    
		    public static final String CMD96_k = "CMD96"; //$NON-NLS-1$
		    public static final String CMD64_k = "CMD64"; //$NON-NLS-1$
		    public static final String CMD42_k = "CMD42"; //$NON-NLS-1$

		    public static final String DS3E3EC1_k = "DS3E3EC1"; //$NON-NLS-1$
		    public static final String DS1TM_k = "DS1TM"; //$NON-NLS-1$
		    public static final String E1_k = "E1"; //$NON-NLS-1$
		    public static final String TMUX_k = "TMUX"; //$NON-NLS-1$
		    public static final String STM1ECP_k = "155ME"; //$NON-NLS-1$
		    public static final String FLEXI_k = "FLEXI"; //$NON-NLS-1$
		    
	 // Alarm status mapping
	    public static final Map<String, String> ALARMSTATUS = new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;

			{
				put("Disabled", "DISABLED");
				put("Enabled", "ENABLED");
			}
		};
		// Severity mapping
		public static final Map<String, String> SEVERITY = new HashMap<String, String>() {
			private static final long serialVersionUID = 1L;

			{
				put("Major", "MJ");
				put("Critical", "CR");
				put("minor", "MN");
				put("warning", "NA");
			}
		};
		
	    /**
	     * "OTMn" and "PROTGRP" are also members of facilityTypesOTMn and facilityTypesPROTGRP, so
	     * one value can test true against both this group set and a facility set.
	     */
	    public static final Set<String> groupedAlarmClasses = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("OTMn");
				add("ODU");
				add("TCM");
				add("ETHn");
				add("PROTGRP");
			}

		};
	    
	    /**
         * This set holds facility types which support IJKLevel
         */
        public static final Set<String> facilityTypesSupportIJKLevel = new HashSet<String>() {

            private static final long serialVersionUID = 1864871441136738514L;

            {
                add(TCMCTP_TYPE_k);
                add(TCMTTP_TYPE_k);
                add("ODUTTP");
                add(ODUCTP_k);
            }
        };
	    public static final Set<String> facilityTypesEthn = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("ETH100G");
				add("ETH40G");
			}
		};
	    /**
	     * Holds specific names such as "OTM4" as well as the generic "OTM" and "OTMn", so contains
	     * succeeds for either form but for no other spelling, since matching is exact.
	     */
	    public static final Set<String> facilityTypesOTMn = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("OTM0");
				add("OTM1");
				add("OTM4");
				add("OTMC2");
				add("OTMFLEX");
				add("OTM");
				add("OTMn");
			}
		};
	    
	    public static final Set<String> facilityTypesPROTGRP = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("PROTGRP");
				add("PROTGRPAPS");
				add("PROTGRPSNCP");
			}
		};
		
		/**
		 * Same strings as TCMCTP_TYPE_k and TCMTTP_TYPE_k, but written as literals, so changing
		 * those constants leaves this set unchanged.
		 */
		public static final Set<String> facilityTypesTCM = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("TCMCTP");
				add("TCMTTP");
			}
		};
	    
		/**
		 * Each entry is a literal equal to one of the equipment constants above, so the set and
		 * the constants must be kept in step by hand; as a HashSet it keeps no order.
		 */
		public static final Set<String> photonicsEquipmentTypes = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("LIM");
				add("WSSOPM");
				add("CMD44");
				add("BMD");
				add("CMDA");
				add("CCMD8X16");
				add("AMP4");
				add("CCMD16X12");
				add("RLA");
				add("CMD96");
				add("CMD64");
				add("CMD42");
			}

		};
		
	    /** ODU facility types */
        public static final Set<String> facilityTypesODU = new HashSet<String>() {
            private static final long serialVersionUID = 1L;

            {
                // Built from the constants, so changing a constant's value changes this set as
                // well.
                add(ODU0_TYPE);
                add(ODU1_TYPE);
                add(ODU4_TYPE);
                add(ODUFLEX_TYPE);
            }
        };
        /**
         * A list rather than a set, so it keeps the order E1, E3, DS1, DS3 and would accept
         * duplicates; its values equal E1_k, E3_k, DS1_k and DS3_k but are written as literals.
         */
        public static final List<String> e1e3Ds1Ds3FacilityList = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("E1");
				add("E3");
				add("DS1");
				add("DS3");
			}
		};
		
		/**
		 * Matching is exact, so contains("OC") is true, but contains("OC3") and contains("STM1")
		 * are false.
		 */
		public static final Set<String> unsupportedCrossConnectFacilityTypes = new HashSet<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("OC");
				add("STM0");
				add("STM0J");
			}

		};
		
		/**
		 * Keeps insertion order, so indexOf gives fixed positions: "STS1" is 0, "STS192C" is 5,
		 * and the VT entries follow at 6 and 7. "STS1", "STS3C", "VT1" and "VT2" repeat constants
		 * above as literals.
		 */
		public static final List<String> stsRateList = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;

			{
				add("STS1");
				add("STS3C");
				add("STS12C");
				add("STS24C");
				add("STS48C");
				add("STS192C");
				add("VT1");
				add("VT2");

			}

		};

}
