/*
 * Holds the shared constants of the power equalization tool: two resource bundles, string keys for
 * graph types, equipment, facilities and parameters, CSV headers, JavaFX row styles, validation
 * patterns and ranges, and fixed lookup sets, maps and lists. All fields are implicitly public,
 * static and final, so every class that implements or names the interface reads the same
 * instances. Bundles, formatters and collections are built once, when the interface is
 * initialized. Two nested enums each own one DecimalFormat, set up in their constructors, and
 * FORMATTER_FREQ and FORMATTER_2_DP expose those same objects.
 */
package com.sellara.optical.viking.submarine.powerEq.common;

import com.sellara.optical.viking.performance.common.PerformanceUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Power Equalization tool Constants
 *
 */
public interface PEQConstantsI {

	/**
	 * Read once at initialization from the JVM default, so changing the default locale later does
	 * not change which bundle variants were loaded below.
	 */
	public static final Locale locale = Locale.getDefault();

	/**
	 * getBundle resolves the base name for the locale through PerformanceUtil's class loader; if
	 * it is missing, MissingResourceException is thrown while the interface initializes, so the
	 * first read of any non-constant field here fails.
	 */
	public static final ResourceBundle resourcesEqTool = ResourceBundle
			.getBundle("submarine.tools.powerEqualization.general", locale,
					PerformanceUtil.class.getClassLoader());

	public static final ResourceBundle resourcesSubmarineTools = ResourceBundle
			.getBundle("submarine.tools.general", locale,
					PerformanceUtil.class.getClassLoader());

	public static final String PEQ_LICENSE_APPLICATION_ID = "1";

	public static final String PEQ_LINE_ADDRESS_FORMAT = "TID-SH-SL-PRT";

	public static final String HELP_ID_SUBMARINE_POWER_EQUALIZATION_APPLICATION = "sm.ome.r1101.submarine.power.equalization.window";

	// Graph Input constants
	public static final String GRAPH_TYPE_TX = "Tx Power";
	public static final String GRAPH_TYPE_RX = "Rx Power";
	/**
	 * The two SSC base target power graphs differ only in their suffix, whose 12.5 and 50 match
	 * FLEXIBLE_GRID_VALUE and FIXED_GRID_VALUE below.
	 */
	public static final String GRAPH_TYPE_SSC_BTP = "SSC Base Target Power_12_5GHZ";
	public static final String GRAPH_TYPE_SSC_BTP_50GHZ = "SSC Base Target Power_50GHZ";
	public static final String GRAPH_TYPE_BASELINE_SDMON = "Baseline Sdmon";

	public static final String GRAPH_TYPE_PFIB_CHC = "PfibChc";
	public static final String GRAPH_TYPE_PFIB_NMCC = "PfibNmcc";
	public static final String GRAPH_TYPE_PFIB_SSC = "PfibSsc";
	public static final String GRAPH_TYPE_PFIB_REF_CHC = "PfibRefChc";
	public static final String GRAPH_TYPE_PFIB_REF_SSC = "PfibRefSsc";
	public static final String GRAPH_TYPE_PFIB_REF_NMCC = "PfibRefNmcc";
	public static final String GRAPH_TYPE_GAINEVOL_CHC = "Gain_Evol_CHC";
	public static final String GRAPH_TYPE_GAINEVOL_FIXED_CHC = "Gain_Evol_Fixed_CHC";
	public static final String GRAPH_TYPE_GAINEVOL_NMCC = "Gain_Evol_NMCC";
	public static final String GRAPH_TYPE_GAINEVOL_FIXED_NMCC = "Gain_Evol_Fixed_NMCC";
	public static final String GRAPH_TYPE_GAINEVOL_SSC = "Gain_Evol_SSC ";
	public static final String GRAPH_TYPE_GAINEVOL_FIXED_SSC = "Gain_Evol_Fixed_SSC";

	public static final String GRAPH_TYPE_STAIRCASE_TX = "StairCase_Tx";
	public static final String GRAPH_TYPE_STAIRCASE_RX = "StairCase_Rx";
	public static final String GRAPH_TYPE_STAIRCASE_FIXED_PFIB = "StairCase_Fixed_Pfib";

	public static final String GRAPH_TYPE_GAINEVOL = "Gain Evol";
	/**
	 * Each numbered line type starts with the prefix declared at 75 or 76, so a startsWith test on
	 * the prefix matches all four, e.g. "H-Line-21".startsWith("H-Line") is true.
	 */
	public static final String GRAPH_TYPE_H_LINE_11 = "H-Line-11";
	public static final String GRAPH_TYPE_H_LINE_12 = "H-Line-12";
	public static final String GRAPH_TYPE_H_LINE_21 = "H-Line-21";
	public static final String GRAPH_TYPE_H_LINE_22 = "H-Line-22";

	public static final String GRAPH_TYPE_V_LINE_11 = "V-Line-11";
	public static final String GRAPH_TYPE_V_LINE_12 = "V-Line-12";
	public static final String GRAPH_TYPE_V_LINE_21 = "V-Line-21";
	public static final String GRAPH_TYPE_V_LINE_22 = "V-Line-22";

	public static final String GRAPH_TYPE_H_LINES_PREFIX = "H-Line";
	public static final String GRAPH_TYPE_V_LINES_PREFIX = "V-Line";
	public static final String GRAPH_TYPE_CHC_LINES_PREFIX = "CHC-Line";
	public static final String GRAPH_TYPE_SDMON__Tx_LINES_PREFIX = "SDMON-Tx-Line";
	public static final String GRAPH_TYPE_SDMON__Rx_LINES_PREFIX = "SDMON-Rx-Line";
	public static final String GRAPH_TYPE_SDMON__BASELINE_Tx = "SDMON-Baseline-Tx";
	public static final String GRAPH_TYPE_SDMON__BASELINE_Rx = "SDMON-Baseline-Rx";

	public static final String GRAPH_TICK_FREQUENCY = "FREQUENCY";
	public static final String GRAPH_TICK_WAVELENGTH = "WAVELENGTH";

	public static final String EQUIPMENT_TYPE_WSSOPM = "WSSOPM";
	public static final String EQUIPMENT_TYPE_LIM = "LIM";
	public static final String EQUIPMENT_TYPE_ISS = "ISS";
	public static final String PROV_CONTROL_MODE = "PROVCTRLMODE";

	public static final String FLEXIBLE_GRID_VALUE = "12.5";
	public static final String FIXED_GRID_VALUE = "50";

	/**
	 * Flexible values end in REF_BANDWITH_FLEX_UNIT and fixed values in REF_BANDWITH_FIX_UNIT; a
	 * suffix test tells them apart, since "50GHZITU" ends with "GHZITU" but not with "GHZ".
	 */
	public static final String REF_BANDWIDTH_FLEX_VALUE1 = "12.5GHZ";
	public static final String REF_BANDWIDTH_FLEX_VALUE2 = "50GHZ";
	public static final String REF_BANDWIDTH_FIX_VALUE1 = "50GHZITU";
	public static final String REF_BANDWIDTH_FIX_VALUE2 = "12.5GHZITU";

	public static final String REF_BANDWITH_FIX_UNIT = "GHZITU";
	public static final String REF_BANDWITH_FLEX_UNIT = "GHZ";

	public static final String FACILITY_TYPE_CHC = "CHC";
	public static final String FACILITY_TYPE_NMCC = "NMCC";
	public static final String FACILITY_TYPE_SSC = "SSC";
	public static final String FACILITY_TYPE_ADJ = "ADJ";
	public static final String FACILITY_TYPE_SDMON = "SDMON";
	public static final String FACILITY_TYPE_CHMON = "CHMON";
	public static final String NMCC_CTRLSTATE = "CTRLSTATE";

	/**
	 * NMCC and SSC share the keyword BASETARGPOW while CHC uses the different spelling BASETRGTPW,
	 * so the facility type must be known before choosing a key.
	 */
	public static final String NMCC_BASETARGPOW = "BASETARGPOW";
	public static final String CHC_BASETARGPOW = "BASETRGTPW";
	public static final String SSC_BASETARGPOW = "BASETARGPOW";

	public static final String SSC_REFBW = "REFBW";

	/**
	 * SDMON and CHMON use the same port numbers, 5 on the Tx node and 7 on the Rx node.
	 */
	public static final String SDMON_PORT_FOR_PMs_ON_TX_NODE = "5";
	public static final String SDMON_PORT_FOR_PMs_ON_RX_NODE = "7";

	public static final String CHMON_PORT_FOR_PMs_ON_TX_NODE = "5";
	public static final String CHMON_PORT_FOR_PMs_ON_RX_NODE = "7";

	public static final String SDMON_POWER_MON_TYPE = "OPT-OTS";
	public static final String CHMON_POWER_MON_TYPE = "OPT-OCH";

	public static final String WSS_EQPT_PROFILE_FLEXIBLE = "Flexible Grid";
	public static final String WSS_EQPT_PROFILE_FIXED = "Fixed Grid";

	public static final String GRID_CONFIGURATION = "Grid Configuration";

	public static final String ADJ_PEER_AID = "ADJPeer Aid";
	public static final String ADJ_LINE_AID = "ADJLine Aid";
	public static final String OTS = "OTS";

	public static final String DASH = "-";
	public static final String COMMA = ",";
	public static final String SEMI_COLON = ";";
	public static final String NEW_LINE = "\n";
	public static final String ALL = "ALL";
	public static final String EMPTY = "";

	public static final String DIALOG_TITLE_ERROR = "Error !!!";
	public static final String DIALOG_TITLE_WARNING = "Warning !!!";
	public static final String DIALOG_TITLE_INFO = "Information";

	/**
	 * Four fraction digits for frequencies, e.g. 191.35 prints as "191.3500"; FORMATTER_2_DP
	 * prints 1234.5 as "1234.50".
	 */
	public static final DecimalFormat FORMATTER_FREQ = FormatterFreq.ENGLISH_FORMATTER
			.getDecimalFormatEN();

	public static final DecimalFormat FORMATTER_2_DP = Formatter.ENGLISH_FORMATTER
			.getDecimalFormatEN();

	/**
	 * The cast holds because getNumberInstance for Locale.ENGLISH returns a DecimalFormat;
	 * applying "0.00" sets at least one integer digit, exactly two fraction digits and no
	 * grouping, with '.' as separator whatever the default locale. Default HALF_EVEN rounding
	 * turns 0.125 into "0.12".
	 */
	public enum Formatter {
		ENGLISH_FORMATTER(NumberFormat.getNumberInstance(Locale.ENGLISH));

		private DecimalFormat decimalFormatEN;

		private Formatter(final NumberFormat format) {
			decimalFormatEN = (DecimalFormat) format;
			decimalFormatEN.applyPattern("0.00");
		}

		public DecimalFormat getDecimalFormatEN() {
			return decimalFormatEN;
		}
	}

	/**
	 * Same construction as Formatter but with pattern "0.0000", giving exactly four fraction
	 * digits.
	 */
	public enum FormatterFreq {
		ENGLISH_FORMATTER(NumberFormat.getNumberInstance(Locale.ENGLISH));

		private DecimalFormat decimalFormatEN;

		private FormatterFreq(final NumberFormat format) {
			decimalFormatEN = (DecimalFormat) format;
			decimalFormatEN.applyPattern("0.0000");
		}

		public DecimalFormat getDecimalFormatEN() {
			return decimalFormatEN;
		}
	}

	public static final int PROGRESS_BAR_MIN_VALUE = 0;
	public static final int PROGRESS_BAR_MAX_VALUE = 10;

	/**
	 * Column counts are six for NMCC, five for CHC and three for SSC; only the SSC header has a
	 * space after each comma.
	 */
	public static final String FILE_HEADER_PROVISION_NMCC_POWER_LEVELS = "NMCC Aid,NMCC Central Frequency,NMCC Width,NMCC Channel Type,NMCC Pfib,NMCC Power Level";

	public static final String FILE_HEADER_PROVISION_CHC_POWER_LEVELS = "CHC Aid,CHC Wavelength,CHC Opaque,CHC Channel Type,CHC Power Level";

	public static final String FILE_HEADER_SSC_PARAMETERS_UPDATES = "SSC Aid, Base Target Power, Reference Bandwidth";

	public static final String CSV_FILE_DESCRIPTION = "CSV-Comma delimited";
	public static final String CSV_FILE_EXTENSION = "*.csv";

	/**
	 * Each value is a JavaFX inline CSS declaration that sets the color of text drawn in table
	 * cells.
	 */
	public static final String TABLE_ROW_COLOR_ASE = "-fx-text-background-color: green";
	public static final String TABLE_ROW_COLOR_SLIC = "-fx-text-background-color: blue";
	public static final String TABLE_ROW_COLOR_TRAFFIC = "-fx-text-background-color: black";

	public static final String TABLE_ROW_COLOR_NONE = "-fx-text-background-color: grey";
	public static final String TABLE_ROW_COLOR_UNDEFINED = "-fx-text-background-color: red";
	public static final String NA_TL1_VALUE = "N/A";
	public static final String NMCC_CTRLOUTPOW = "CTRLOUTPOW";
	public static final String NMCC_REFBW = "REFBW";
	public static final String CHC_CTRLOUTPOW = "CTRLOUTPOW";
	public static final String PEC = "PEC";
	public static final String RELEASE = "REL";

	/**
	 * Unanchored, so String.matches needs the whole input to fit: one or two integer digits, an
	 * optional dot with one or two decimals, then G, GH or GHZ, optionally followed by I, IT or
	 * ITU; "12.5G" and "50GHZI" both fit.
	 */
	public static final String REGEX_REFERENCE_BANDWIDTH_FORMAT = "([-]?[0-9]{1,2}([.][0-9]{1,2})?(G(H(Z?)?)?)(I(T(U?)?)?)?)";
	/**
	 * Stricter form that takes only the full units GHZ or GHZITU, so "50GHZITU" fits and "50GH"
	 * does not.
	 */
	public static final String REGEX_REFERENCE_BANDWIDTH_FORMAT2 = "([-]?[0-9]{1,2}([.][0-9]{1,2})?GHZ(ITU)?)";
	/**
	 * Bare number with the same digit limits, e.g. "-21" or "24.75"; three integer digits such as
	 * "100" do not fit.
	 */
	public static final String REGEX_NUMBER_FORMAT_WITHOUT_UNITS = "([-]?[0-9]{1,2}([.][0-9]{1,2})?)";

	/**
	 * Base target power bounds, -21 to 24, kept as ints unlike the string range values below.
	 */
	public static final int MIN_ALLOWED_BASE_TARGET_POWER_VAL = -21;
	public static final int MAX_ALLOWED_BASE_TARGET_POWER_VAL = 24;

	public static final String MIN_RANGE_VALUE = "-99";
	public static final String MAX_RANGE_VALUE = "99";

	/**
	 * Holds "N/A" and its leading prefixes "N" and "N/", so a partly typed N/A value matches by
	 * contains.
	 */
	public static final ArrayList<String> NA_CONDITIONS_LIST = new ArrayList<String>(
			Arrays.asList("N", "N/", "N/A"));

	public static final String TOTAL_PFIB = "NMCC Total Pfib";

	public static final String NULL = "NULL";

	public static final String ADJPEERLAYER = "PEER";

	public static final String LIM_SEPARATOR = "-LIM-";

	public static final String OSID_OTS = "OSID";

	public static final String OVERLAP_YES = "Yes";
	public static final String OVERLAP_NO = "No";

	public static final String START_EQ = "Start Eq";
	public static final String ROLLBACK_EQ = "Rollback Eq";
	public static final String COMMIT_EQ = "Commit Eq";
	public static final String INPOW = "INPOW";
	public static final String INPWEREF = "INPWEREF";
	public static final String TARGSWSEL = "TARGSWSEL";
	public static final String MINORDEGRADETHRESH = "MINORDEGRADETHRESH";
	public static final String TRAFFIC_SELECTOR_LABLE = "Traffic Selector: ";
	public static final String PEQ_SIGNAL_STATUS_OK = "OK";
	public static final String PEQ_SIGNAL_STATUS_NMCC_DEGRADE = "NMCC Degrade";
	public static final String PEQ_SIGNAL_STATUS_LOS = "LOS";
	public static final String PEQ_SIGNAL_STATUS_OVERSHOOT = "Overshoot";
	public static final String ASE_PORT = "3";

	public static final String PEQ_SIGNAL_STATUS_FAULT = "Faulted";
	public static final String PEQ_SWITCH_TO_ASE = "Switch to ASE";
	public static final String PEQ_ASE = "ASE";

	/**
	 * Each set here is an anonymous HashSet subclass filled in its instance initializer;
	 * serialVersionUID is declared because HashSet is Serializable.
	 */
	public static final Set<String> NMCC_INVALID_POWER_STATE = new HashSet<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("Waiting for Power");
			add("Not Controlled");
			add("Adding");
		}
	};

	public static final Set<String> NMCC_VALID_POWER_STATE = new HashSet<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("Idle");
		}
	};

	/**
	 * "WSSOPM" here equals EQUIPMENT_TYPE_WSSOPM, and "LIM" in EQPT_TYPES_ASE equals
	 * EQUIPMENT_TYPE_LIM.
	 */
	public static final Set<String> EQPT_TYPES_TRAFFIC_CHANNEL = new HashSet<String>() {
		private static final long serialVersionUID = 1L;
		{
			add("GMD10");
			add("CMD44");
			add("WSSOPM");
		}
	};

	public static final Set<String> EQPT_TYPES_SLIC10 = new HashSet<String>() {
		private static final long serialVersionUID = 1L;
		{
			add("SLIC");
		}
	};

	public static final Set<String> EQPT_TYPES_ASE = new HashSet<String>() {
		private static final long serialVersionUID = 1L;
		{
			add("BMD");
			add("LIM");
		}
	};

	public static final String INVENTORY_DATA_XML_FILE_PATH = "submarine/tools/powerEqualization/peqLookupTableData.xml";

	// Switch output label to port number
	public static final Map<String, String> SLOT_SEQ_LABEL_Vs_PORT_MAPPING = new HashMap<String, String>() {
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

	// C and L band settings for PECs and ports
	public static final Set<String> L_BAND_PECS = new HashSet<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("NTK553LM");
		}
	};

	public static final Set<String> C_BAND_PECS = new HashSet<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("NTK553LA");
			add("NTK553LB");
		}
	};

	/**
	 * Nine odd ports from 3 to 19; the L-band list below has eight, stopping at 17. Arrays.asList
	 * lists are fixed-size, so add or remove throws UnsupportedOperationException.
	 */
	public static final List<Integer> C_BAND_PORTS_3_TO_19 = Arrays
			.asList(new Integer[] { 3, 5, 7, 9, 11, 13, 15, 17, 19 });

	public static final List<Integer> L_BAND_PORTS_3_AND_17 = Arrays
			.asList(new Integer[] { 3, 5, 7, 9, 11, 13, 15, 17 });

	/**
	 * Codes are stored without padding and matched exactly. This list is separate from
	 * L_BAND_PECS and holds more codes.
	 */
	public static final List<String> L_BAND_PEC = Arrays.asList(new String[] {
			"NTK553LM", "NTK553FL", "NTK553KL" });

}
