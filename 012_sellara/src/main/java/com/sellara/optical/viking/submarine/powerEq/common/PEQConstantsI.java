/*
 * Holds the shared constants for the submarine power equalization tool: resource bundles, graph
 * and facility type keys, port numbers, text and number formats, CSV headers, table row styles,
 * and lookup sets and maps for power states, equipment types and switch ports. The locale is read
 * once when the interface is first initialized, and both bundles are loaded with it. The sets and
 * the map are filled by double-brace initializers, so each is an anonymous HashSet or HashMap
 * subclass built at that same time.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

import com.sellara.optical.viking.performance.common.PerformanceUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public interface PEQConstantsI {
	public final static Locale locale = Locale.getDefault();
	/**
	 * Both bundles are found through PerformanceUtil's class loader rather than this interface's
	 * own. A missing bundle throws MissingResourceException during interface initialization, so
	 * the first use of any constant here would fail with ExceptionInInitializerError.
	 */
	public final static ResourceBundle resourcesEqTool = ResourceBundle.getBundle("submarine.tools.powerEqualization.general", locale, PerformanceUtil.class.getClassLoader());
	public final static ResourceBundle resourcesSubmarineTools = ResourceBundle.getBundle("submarine.tools.general", locale, PerformanceUtil.class.getClassLoader());

	public final static String HELP_ID_SUBMARINE_POWER_EQUALIZATION_APPLICATION = "sm.ome.r1101.submarine.power.equalization.window";
	
	public final static String GRAPH_TYPE_TX = "Tx Power";
	public final static String GRAPH_TYPE_RX = "Rx Power";
	public final static String GRAPH_TYPE_PFIB_CHC = "PfibChc";
	public final static String GRAPH_TYPE_PFIB_NMCC = "PfibNmcc";
	public final static String GRAPH_TYPE_PFIB_SSC = "PfibSsc";
	public final static String GRAPH_TYPE_PFIB_REF_CHC = "PfibRefChc";
	public final static String GRAPH_TYPE_PFIB_REF_SSC = "PfibRefSsc";
	public final static String GRAPH_TYPE_PFIB_REF_NMCC = "PfibRefNmcc";
	public final static String GRAPH_TYPE_GAINEVOL_CHC = "Gain_Evol_CHC";
	public final static String GRAPH_TYPE_GAINEVOL_FIXED_CHC = "Gain_Evol_Fixed_CHC";
	public final static String GRAPH_TYPE_GAINEVOL_NMCC = "Gain_Evol_NMCC";
	public final static String GRAPH_TYPE_GAINEVOL_SSC = "Gain_Evol_SSC ";
	public final static String GRAPH_TYPE_STAIRCASE_TX = "StairCase_Tx";
	public final static String GRAPH_TYPE_STAIRCASE_RX = "StairCase_Rx";
	public final static String GRAPH_TYPE_STAIRCASE_FIXED_PFIB = "StairCase_Fixed_Pfib";
	public final static String GRAPH_TYPE_GAINEVOL = "Gain Evol";
	public final static String GRAPH_TYPE_H_LINE_11 = "H-Line-11";
	public final static String GRAPH_TYPE_H_LINE_12 = "H-Line-12";
	public final static String GRAPH_TYPE_H_LINE_21 = "H-Line-21";
	public final static String GRAPH_TYPE_H_LINE_22 = "H-Line-22";
	public final static String GRAPH_TYPE_V_LINE_11 = "V-Line-11";
	public final static String GRAPH_TYPE_V_LINE_12 = "V-Line-12";
	public final static String GRAPH_TYPE_V_LINE_21 = "V-Line-21";
	public final static String GRAPH_TYPE_V_LINE_22 = "V-Line-22";
	/**
	 * The specific line keys above begin with these prefixes, so a startsWith test groups them.
	 * For example, "H-Line-21".startsWith("H-Line") is true.
	 */
	public final static String GRAPH_TYPE_H_LINES_PREFIX = "H-Line";
	public final static String GRAPH_TYPE_V_LINES_PREFIX = "V-Line";
	public final static String GRAPH_TYPE_CHC_LINES_PREFIX = "CHC-Line";
	
	public final static String GRAPH_TICK_FREQUENCY = "FREQUENCY";
	public final static String GRAPH_TICK_WAVELENGTH = "WAVELENGTH";
	
	public final static String EQUIPMENT_TYPE_WSSOPM = "WSSOPM";
	public final static String EQUIPMENT_TYPE_LIM = "LIM";
	public final static String EQUIPMENT_TYPE_ISS = "ISS";
	
	public final static String FACILITY_TYPE_CHC = "CHC";
	public final static String FACILITY_TYPE_NMCC = "NMCC";
	public final static String FACILITY_TYPE_SSC = "SSC";
	public final static String FACILITY_TYPE_ADJ = "ADJ";
	public final static String FACILITY_TYPE_SDMON = "SDMON";
	public final static String FACILITY_TYPE_CHMON = "CHMON";
	
	public final static String NMCC_CTRLSTATE = "CTRLSTATE";
	public final static String NMCC_BASETARGPOW = "BASETARGPOW";
	
	public final static String CHC_BASETARGPOW = "BASETRGTPW";
	
	/**
	 * SDMON and CHMON use the same pair of ports: 5 on the transmit node and 7 on the receive
	 * node.
	 */
	public final static String SDMON_PORT_FOR_PMs_ON_TX_NODE = "5";
	public final static String SDMON_PORT_FOR_PMs_ON_RX_NODE = "7";
	
	public final static String CHMON_PORT_FOR_PMs_ON_TX_NODE = "5";
	public final static String CHMON_PORT_FOR_PMs_ON_RX_NODE = "7";
	
	public final static String SDMON_POWER_MON_TYPE = "OPT-OTS";
	public final static String CHMON_POWER_MON_TYPE = "OPT-OCH";
	
	public final static String WSS_EQPT_PROFILE_FLEXIBLE = "Flexible Grid";
	public final static String WSS_EQPT_PROFILE_FIXED = "Fixed Grid";
	public final static String GRID_CONFIGURATION = "Grid Configuration";
	public final static String OTS = "OTS";
	
	public final static String DASH = "-";
	public final static String COMMA = ",";
	public final static String SEMI_COLON = ";";
	public final static String NEW_LINE = "\n";
	public final static String ALL = "ALL";
	public final static String EMPTY = "";
	
	public final static String DIALOG_TITLE_ERROR = "Error !!!";
	public final static String DIALOG_TITLE_WARNING = "Warning !!!";
	public final static String DIALOG_TITLE_INFO = "Information";
	
	/**
	 * Always gives three integer digits and five fraction digits, for example 193.1 becomes
	 * "193.10000" and 5.5 becomes "005.50000".
	 */
	public final static DecimalFormat FORMATTER_FREQ = new DecimalFormat("000.00000");
	/**
	 * Rounds to two places with DecimalFormat's default HALF_EVEN mode, so 3.14159 becomes "3.14"
	 * and 0.125 becomes "0.12".
	 */
	public final static DecimalFormat FORMATTER_2_DP = new DecimalFormat("0.00");
	
	/**
	 * Progress runs over the range 0 to 10.
	 */
	public final static int PROGRESS_BAR_MIN_VALUE = 0;
	public final static int PROGRESS_BAR_MAX_VALUE = 10;
	
	/**
	 * Each header names five comma-separated columns in a fixed order.
	 */
	public final static String FILE_HEADER_PROVISION_NMCC_POWER_LEVELS = "NMCC Aid,NMCC Central Frequency,NMCC Width,NMCC Channel Type,NMCC Power Level";
	public final static String FILE_HEADER_PROVISION_CHC_POWER_LEVELS = "CHC Aid,CHC Wavelength,CHC Opaque,CHC Channel Type,CHC Power Level";
	public final static String CSV_FILE_DESCRIPTION = "CSV-Comma delimited";
	public final static String CSV_FILE_EXTENSION = "*.csv";
	
	/**
	 * These are JavaFX CSS style strings that set a table row's text color.
	 */
	public final static String TABLE_ROW_COLOR_ASE = "-fx-text-background-color: green";
	public final static String TABLE_ROW_COLOR_SLIC = "-fx-text-background-color: blue";
	public final static String TABLE_ROW_COLOR_TRAFFIC = "-fx-text-background-color: black";
	public final static String TABLE_ROW_COLOR_NONE = "-fx-text-background-color: grey";
	public final static String TABLE_ROW_COLOR_UNDEFINED = "-fx-text-background-color: red";
	public final static String NA_TL1_VALUE = "N/A";
	
	/**
	 * Both parameter names have the same value, so either constant selects the same field.
	 */
	public final static String NMCC_CTRLOUTPOW = "CTRLOUTPOW";
	public final static String CHC_CTRLOUTPOW = "CTRLOUTPOW";
	
	/**
	 * final fixes only the reference. The contents are an ordinary modifiable HashSet shared by
	 * every user of this interface. The serialVersionUID is declared because the anonymous
	 * subclass inherits HashSet's Serializable.
	 */
	public final static Set<String> NMCC_INVALID_POWER_STATE = new HashSet<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			add("Waiting for Power");
			add("Not Controlled");
			add("Adding");
		}
	};
	
	/**
	 * "Idle" is the only listed valid state. A state string found in neither set, for example
	 * "Deleting", is reported as neither valid nor invalid by a membership test.
	 */
	public final static Set<String> NMCC_VALID_POWER_STATE = new HashSet<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			add("Idle");
		}
	};
	
	/**
	 * "WSSOPM" here is the same string as EQUIPMENT_TYPE_WSSOPM, just as "LIM" in EQPT_TYPES_ASE
	 * matches EQUIPMENT_TYPE_LIM.
	 */
	public final static Set<String> EQPT_TYPES_TRAFFIC_CHANNEL = new HashSet<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			add("GMD10");
			add("CMD44");
			add("WSSOPM");
		}
	};
	
	public final static Set<String> EQPT_TYPES_SLIC10 = new HashSet<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			add("SLIC");
		}
	};
	
	public final static Set<String> EQPT_TYPES_ASE = new HashSet<String>()
	{
		private static final long serialVersionUID = 1L;
		{
			add("BMD");
			add("LIM");
		}
	};
	/**
	 * Switch n maps to port 2n+1. For example, "Switch 4 Out" maps to "9". A label that isn't
	 * listed makes get return null.
	 */
	public final static Map<String, String> SLOT_SEQ_LABEL_Vs_PORT_MAPPING  = new HashMap<String, String>()
			{
				private static final long serialVersionUID = 1L;
		{
			put("Switch 1 Out", "3");
			put("Switch 2 Out", "5");
			put("Switch 3 Out", "7");
			put("Switch 4 Out", "9");
			put("Switch 5 Out", "11");
			put("Switch 6 Out", "13");
			put("Switch 7 Out", "15");
			put("Switch 8 Out", "17");
			put("Switch 9 Out", "19");
		}
	};
}
