/*
 * Gathers the OTDR feature's shared values: property and column keys, TL1 command names, help IDs,
 * transfer protocol defaults, and edit-dialog attribute keys with their numeric limits. It also
 * holds localized display strings, read through the inherited bundle when the interface is
 * initialized. Three nested enums (TraceType, TraceTag, OtdrStatus) pair each constant with its
 * display string, so toString gives the localized text. The static helpers of TraceType and
 * TraceTag map between that text, the TL1 keyword and the enum.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.preferences.AppPrefListData;

/**
 * Constants required for OTDR Feature are defined here
 * 
 *
 */
public interface OtdrConstants extends OtdrConfigResourceAdapter {

	String AID = "AID"; //header for AID label, props
	String ADJACENCY = "Adjacency";//header for Adjacent label, props
	
	String FILENAME = "FileName";
	String TRACETYPE = "TraceType";
	String TRACETAG = "TraceTag";
	String LASTUPDATETIME = "LastUpdatedTime";
	String HYPHEN = "-";
	String SOR_FILE_EXTENSION =".SOR";
	String EMPTY_STRING ="";
	String STARTBRACKET ="[";
	String ENDBRACKET ="]";
	String COLON =":";
	String OPR_OTDR ="OPR-OTDR";
	String RLS_OTDR ="RLS-OTDR";
	String SET_OTDR_BSLN ="SET-OTDR-BSLN";
	String RTRV_OTDR_LIST ="RTRV-OTDR-LIST";
	String RTRV_OTDR="RTRV-OTDR";
	String ED_FACILITY="ED-TELEMETRY";
    String OTDR_APPLICATION_HELP_REFERENCE_ID = "sm.ome.r1010.otdr.window";
    String OTDR_APPLICATION_FTP_DIALOG_HELP_REFERENCE_ID = "sm.ome.r1010.tracedownload.dialog";
    String OTDR_GRAPHVIEW__APPLICATION_HELP_REFERENCE_ID ="sm.ome.r1010.otdrgraph.window";
    String OTDR_APPLICATION_EDIT_TELEMETRY_HELP_REFERENCE_ID= "sm.ome.r1010.otdr.editdialog";
    String TELEMETRYSIGNALON ="TELEMETRYSIGNALON";
    
    String GRAPH_VIEW_PRODUCT_KEY ="Open_SOR_Files";
	
    /**
     * OTDR Values
     */
    String SHORT_TRACE ="SHORT";
	String LONG_TRACE ="LONG";
	String GO_NOGO_TRACE ="GO/NO-GO (SHORT)";
	
	/**
	 * Resolved once, when the interface is first initialized; the TraceType constants take these
	 * as their toString text.
	 */
	String SHORT_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.short.displayString");
	String LONG_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.long.displayString");
	String GO_NOGO_DISPLAY_STRING = bundle.getStringSafely("otdr.traceType.goNogo.displayString");
	
	/**
	 * Trace Tag Values
	 */
	String CURRENT ="CURRENT";
	String BSLN ="BSLN";
	
	String CURRENT_DISPLAY_STRING = bundle.getStringSafely("otdr.traceTag.current.displayString");
	String BASELINE_DISPLAY_STRING = bundle.getStringSafely("otdr.traceTag.baseline.displayString");
	
	/**
	 * Transfer Protocol Values
	 */
	String FTP ="ftp";
	String SFTP ="sftp";
	
	String FTP_PORT ="21";
	String SFTP_PORT ="22";
	String LOCALHOST ="localhost";
	
	String FTP_DIALOG_TITLE_STRING = bundle.getStringSafely("otdr.ftpdialog.title");
    String EDIT_FACILITY_DIALOG_TITLE_STRING = bundle.getStringSafely("otdr.editdialog.title");

	/**
	 * Constants used for Edit Attribute Dialog
	 */
	String SRA ="SRA";
	String ESAM ="ESAM";
	String PULSESHORT ="PULSESHORT";
	String PULSELONG ="PULSELONG";
	String DISTANCESHORT ="DISTANCESHORT";
	String DISTANCELONG ="DISTANCELONG";
	String SECONDARY_STATE = "SECONDARY_STATE";
	String MEASTIME = "MEASTIME";
	String TELEMODE="TELEMODE";
	String DISCFEADDR = "DISCFEADDR";
	String ADJLINE = "ADJ-LINE";
	String NOCHANGE ="<No change>";
	
	/**
	 * Limits for the edit dialog's distance fields, matching the ranges quoted in
	 * SHORT_DISTANCE_TOOLTIP and LONG_DISTANCE_TOOLTIP (metres); the long range 2000 to 120000
	 * starts below the short range 8000 to 32000.
	 */
	int SHORT_DISTANCE_MINIMUM_VALUE=8000;
	int SHORT_DISTANCE_MAXIMUM_VALUE=32000;

	int LONG_DISTANCE_MINIMUM_VALUE=2000;
	int LONG_DISTANCE_MAXIMUM_VALUE=120000;

	/**
	 * Max acquisition time limits in seconds, matching MAX_AQUISITION_TIME_TOOLTIP.
	 */
	int MAX_AQUISITION_TIME_MINIMUM_VALUE=10;
	int MAX_AQUISITION_TIME_MAXIMUM_VALUE=120;
	String OTDR_FACILITY ="TELEMETRY";
	String TELEMODE_UNKNOWN ="UNKNOWN";
	String TELEMODE_OTDR ="OTDR";
	String TELEMODE_BUSY ="BUSY";
	String TELEMODE_TELEMETRYSIGNALON ="TELEMETRYSIGNALON";
	String TELEMODE_TELEMETRYSIGNALOFF ="TELEMETRYSIGNALOFF";
	
	/**
	 * Error Dialog Strings
	 */
	String ERROR ="ERROR";
	String INVALID_MESSAGE = "Please enter valid input(s)";
	String OTDR_ERROR_DIALOG_TITLE = bundle.getStringSafely("otdr.errordialog.title");

	/**
	 * Preference entry under "OTDR" and "URLList"; as an interface field it is a single shared
	 * instance created on first initialization.
	 */
	AppPrefListData otdrPref = new AppPrefListData("OTDR", "URLList");
	String MAX_AQUISITION_TIME_TOOLTIP = "Valid Range for Max Aquisition Time(s) is from 10 to 120";

	String SHORT_DISTANCE_TOOLTIP = "Valid Range for Short Distance(m) is from 8000 to 32000";

	String LONG_DISTANCE_TOOLTIP = "Valid Range for Long Distance(m) is from 2000 to 120000";
	
	/**
	 * Trace Types
	 *
	 */
	enum TraceType{
		/**
		 * Each constant stores its localized display string, which toString returns; the TL1
		 * keyword is obtained separately through getTraceTypeTL1String.
		 */
		SHORT(SHORT_DISPLAY_STRING),LONG(LONG_DISPLAY_STRING),GO_NOGO(GO_NOGO_DISPLAY_STRING);

		private String traceValue;

		private TraceType(String traceValue) {
			this.traceValue = traceValue;
		}

		@Override
		public String toString() {
			return traceValue;
		}

		/**
		 * Accepts either the TL1 keyword or the localized display string and returns null for null
		 * or unmatched input. For example, "LONG" and LONG_DISPLAY_STRING both give LONG, while
		 * "long" gives null because the matching is case-sensitive.
		 */
		public static TraceType fromString(String value) {
			TraceType traceType = null;
			if(value !=null){
				if(SHORT_TRACE.equals(value)|| SHORT_DISPLAY_STRING.equals(value)){
					traceType=SHORT;
				}
				else if(LONG_TRACE.equals(value)|| LONG_DISPLAY_STRING.equals(value)){
					traceType=LONG;
				}
				else if(GO_NOGO_TRACE.equals(value)|| GO_NOGO_DISPLAY_STRING.equals(value)){
					traceType= GO_NOGO;
				}
			}
			return traceType;
		}

		/**
		 * Maps SHORT to "SHORT" and LONG to "LONG"; the GO_NOGO case leaves result null, so
		 * GO_NOGO and a null argument both yield null.
		 */
		public static String getTraceTypeTL1String(TraceType traceType){
			String result=null;
			if (traceType!= null) {
				switch (traceType) {
				case SHORT:
					result = SHORT_TRACE;
					break;
				case LONG:
					result = LONG_TRACE;
					break;
				case GO_NOGO:
					break;
				}
				return result;
			}
			return null;

		}
	}

	/**
	 * Trace Tag
	 *
	 */
	enum TraceTag {
		/**
		 * As with TraceType, toString returns the localized tag text rather than the TL1 value.
		 */
		CURRENT(CURRENT_DISPLAY_STRING), BASELINE(BASELINE_DISPLAY_STRING);

		private String traceTag;

		private TraceTag(String traceTag) {
			this.traceTag = traceTag;
		}

		@Override
		public String toString() {
			return traceTag;
		}

		public static TraceTag fromString(String value) {
			TraceTag traceTag = null;
			if (value != null) {
				// OtdrConstants.CURRENT is qualified because inside this enum the bare name
				// CURRENT refers to the enum constant, not the "CURRENT" string. BASELINE is
				// matched from the TL1 value "BSLN" or its display string.
				if (OtdrConstants.CURRENT.equals(value) || CURRENT_DISPLAY_STRING.equals(value)) {
					traceTag = CURRENT;
				} else if (BSLN.equals(value) || BASELINE_DISPLAY_STRING.equals(value)) {
					traceTag = BASELINE;
				}
			}
			return traceTag;
		}

		/**
		 * Inverse of fromString on the TL1 side: CURRENT gives "CURRENT", BASELINE gives "BSLN",
		 * and null gives null.
		 */
		public static String getTraceTagTL1String(TraceTag traceTag) {
			String result = null;
			if (traceTag != null) {
				switch (traceTag) {
				case CURRENT:
					result = OtdrConstants.CURRENT;
					break;
				case BASELINE:
					result = BSLN;
					break;
				}
				return result;
			}
			return null;
		}
	}
	
	String UNKNOWN_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.unknown");
	String NOTREADY_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.notready");
	String READY_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.ready");
	String BUSY_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.busy");
	String OTDR_DISPLAY_STRING = bundle.getStringSafely("otdr.traceStatus.odtr");

	/**
	 * OTDR Status
	 *
	 */
	enum OtdrStatus {
		/**
		 * Each status carries only its localized display string, returned by toString.
		 */
		UNKNOWN(UNKNOWN_DISPLAY_STRING), NOTREADY(NOTREADY_DISPLAY_STRING), READY(READY_DISPLAY_STRING), BUSY(BUSY_DISPLAY_STRING),OTDR(OTDR_DISPLAY_STRING);

		private String displayString;

		private OtdrStatus(String displayString) {
			this.displayString = displayString;
		}

		@Override
		public String toString() {
			return displayString;
		}
	}
	
}
