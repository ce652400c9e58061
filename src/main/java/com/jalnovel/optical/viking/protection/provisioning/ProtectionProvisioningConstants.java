/*
 * Holds the fixed codes, labels, choice lists and operation names used when provisioning
 * protection groups, as interface fields built once on first use. Most codes are Constant objects
 * that pair a code with a label from constBundle; a few keys carry a code only. Ordered arrays
 * give the choices for timers, guard times and remote standards, and separate int fields hold
 * default positions into them, so each array and its index must change together. Several
 * protection-scheme codes appear twice, as a Constant and as a plain String, and the two must keep
 * the same text.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;

/**
 * All fields here are implicitly public static final and are built once, when the interface is
 * first initialised. Each Constant pairs a fixed code string (first argument) with a label looked
 * up in constBundle (second argument). Changing a code changes what is matched and sent; changing
 * a bundle key changes only which label is found.
 */
public interface ProtectionProvisioningConstants extends ResourceAdapter {
	/**
	 * This bundle is separate from constBundle and loads "protectionprovisioning.general" through
	 * the class loader of the ResourceAdapter class.
	 */
	com.jalnovel.common.widgets.ResourceAdapter schemeBundle =
		new com.jalnovel.common.widgets.ResourceAdapter (
			"protectionprovisioning.general" , ResourceAdapter.class.getClassLoader( ));
	/**
	 * A char rather than a String, so it can go straight to char-taking calls such as
	 * String.indexOf or StringBuilder.append without building a one-character string.
	 */
	public static final char COMMA_DELIMITER = ',';
	/**
	 * TYPE3 and TYPE4 are plain strings whose values spell their own field names; any match
	 * against them is an exact, case-sensitive text match.
	 */
	public static final String TYPE3 = "TYPE3";
	public static final String TYPE4 ="TYPE4";
	/**
	 * A bare code string with no bundle label, kept as literal text; its characters are matched or
	 * sent exactly as written here.
	 */
	public static final String PDH_PEC = "NTK690AA";
	/**
	 * Declared as ConstantI rather than Constant, so code that reads this field sees only the
	 * ConstantI interface; LINEAR and LINEAR_INTRA below are typed the same way.
	 */
	public static final ConstantI UNPROTECTED =
		new Constant("UNPROTECTED",ResourceAdapter.constBundle.getString("Unprotected"));
	/**
	 * The code "1PLUS1" is the same text as the ONEPLUSONE string further down, while the label
	 * comes from the bundle key "1+1 linear".
	 */
	public static final ConstantI LINEAR =
		new Constant("1PLUS1", ResourceAdapter.constBundle.getString("1+1 linear"));
	/**
	 * The code "INTRACARD1PLUS1" matches ONEPLUSONEINTRA below, and the bundle key here contains
	 * spaces and mixed case, unlike the code.
	 */
	public static final ConstantI LINEAR_INTRA =
		new Constant("INTRACARD1PLUS1", ResourceAdapter.constBundle.getString("1+1 linear IntraCard"));
	/**
	 * For this constant and ONEPLUSONEPTPT, the bundle key is the code itself, so a bundle file
	 * must hold the key "1PLUS1TPT" exactly.
	 */
	public static final Constant ONEPLUSONETPT =
		new Constant("1PLUS1TPT",ResourceAdapter.constBundle.getString("1PLUS1TPT"));
	/**
	 * The code "1PLUS1PTPT" matches the PTPT string below; validPortFor1PLUS1PTPTOnOTR is named
	 * after the same scheme.
	 */
	public static final Constant ONEPLUSONEPTPT =
		new Constant("1PLUS1PTPT",ResourceAdapter.constBundle.getString("1PLUS1PTPT"));
	/**
	 * The code carries a hyphen ("A-SNCP") but the bundle key does not ("ASNCP"), so the code and
	 * key must be edited separately; the code matches the A_SNCP string below.
	 */
	public static final Constant ASNCP =
		new Constant("A-SNCP", ResourceAdapter.constBundle.getString("ASNCP"));
	/**
	 * The code is "BLSR_2FR" while the bundle key is just "BLSR"; the code, not the key, is what
	 * the BLSR_2FR string below repeats.
	 */
	public static final Constant BLSR	=
		new Constant("BLSR_2FR", ResourceAdapter.constBundle.getString("BLSR"));
	/**
	 * The bundle key "4F BLSR" contains a space, and the code "BLSR_4FR" is repeated by the
	 * BLSR_4FR string below.
	 */
	public static final Constant fourFBLSR	=
		new Constant("BLSR_4FR", ResourceAdapter.constBundle.getString("4F BLSR"));
	/**
	 * The code "1FORN" is the same text that forms the suffix of the ADD_1FORN, DELETE_1FORN and
	 * EDIT_1FORN operation names.
	 */
	public static final Constant ONEFORN	=
		new Constant("1FORN", ResourceAdapter.constBundle.getString("1FORN"));
	/**
	 * LOW and HIGH send the short codes "LO" and "HI", while their labels come from the longer
	 * keys "Low" and "High".
	 */
	public static final Constant LOW	=
		new Constant("LO", ResourceAdapter.constBundle.getString("Low"));
	/**
	 * The code "HI" is two letters, matching the style of LOW's "LO".
	 */
	public static final Constant HIGH	=
		new Constant("HI", ResourceAdapter.constBundle.getString("High"));
	/**
	 * ON and OFF use their own names as codes; their bundle keys are in title case ("On", "Off").
	 */
	public static final Constant ON	=
		new Constant("ON", ResourceAdapter.constBundle.getString("On"));
	/**
	 * The code "OFF" is the same text as the last code in standbyTransmitterModeValues, but that
	 * entry is a separate object whose label comes from the key "OFF", not "Off".
	 */
	public static final Constant OFF	=
		new Constant("OFF", ResourceAdapter.constBundle.getString("Off"));
	/**
	 * YES and NO send single-letter codes ("Y", "N"), which is what separates them from TTSOPSYES
	 * and TTSOPSNO.
	 */
	public static final Constant YES	=
		new Constant("Y", ResourceAdapter.constBundle.getString("Yes"));
	/**
	 * The label here comes from the same key as TTSOPSNO's, so both show the same text while
	 * sending different codes.
	 */
	public static final Constant NO	=
		new Constant("N", ResourceAdapter.constBundle.getString("No"));
	/**
	 * These share the "Yes"/"No" labels with YES and NO, but carry the codes "YES"/"NO" instead of
	 * "Y"/"N".
	 */
	public static final Constant TTSOPSYES	=
		new Constant("YES", ResourceAdapter.constBundle.getString("Yes"));
	/**
	 * Pairs with TTSOPSYES; since both pairs share labels, a list holding YES and TTSOPSYES
	 * together would show two identical labels.
	 */
	public static final Constant TTSOPSNO	=
		new Constant("NO", ResourceAdapter.constBundle.getString("No"));
	/**
	 * UNIDIRECTIONAL and BIDIRECTIONAL send the short codes "UNI" and "BI".
	 */
	public static final Constant UNIDIRECTIONAL	=
		new Constant("UNI", ResourceAdapter.constBundle.getString( "Unidirectional" ));
	/**
	 * The code is "BI", two letters, while the bundle key is the full word.
	 */
	public static final Constant BIDIRECTIONAL	=
		new Constant( "BI", ResourceAdapter.constBundle.getString( "Bidirectional" ));
	
	/**
	 * The four switch-criteria constants look up bundle keys with an "SC." prefix, while their
	 * codes have no prefix; all four are gathered into switchCriteriaValues below.
	 */
	public static final Constant SC_NONE =
		new Constant("NONE", ResourceAdapter.constBundle.getString("SC.NONE"));
	/**
	 * The code "EBER" is sent as is; only the label comes from "SC.EBER".
	 */
	public static final Constant SC_EBER =
		new Constant("EBER", ResourceAdapter.constBundle.getString("SC.EBER"));
	/**
	 * The code "SD" is sent as is; the label comes from "SC.SD".
	 */
	public static final Constant SC_SD =
		new Constant("SD", ResourceAdapter.constBundle.getString("SC.SD"));
	/**
	 * The code "IDLE" is also the first code in standbyTransmitterModeValues, but the bundle keys
	 * differ ("SC.IDLE" versus "IDLE"), so the two labels may differ.
	 */
	public static final Constant SC_IDLE =
		new Constant("IDLE", ResourceAdapter.constBundle.getString("SC.IDLE"));

	/**
	 * The order here is the order in which the switch criteria are offered.
	 */
	public static final	Constant[] switchCriteriaValues = {
		SC_NONE,SC_EBER,SC_SD,SC_IDLE
	};
	/**
	 * An empty literal, kept as a named field so call sites refer to it by name instead of
	 * repeating "".
	 */
	public static final String EMPTY_STR = "";
	/**
	 * A single hyphen; the same character joins number and unit in timer codes such as "5-MIN" and
	 * appears inside the code "A-SNCP".
	 */
	public static final String HYPEN = "-";
	/**
	 * Code, field name and bundle key are all "NA".
	 */
	public static final Constant NA=
		new Constant("NA" ,ResourceAdapter.constBundle.getString("NA"));
	/**
	 * For the east and west constants, code, field name and bundle key are all the same text, so
	 * renaming one means editing three places to keep them aligned.
	 */
	public static final Constant EAST_2FBLSR =
		new Constant("EAST_2FBLSR", ResourceAdapter.constBundle.getString("EAST_2FBLSR"));
	/**
	 * The west counterpart of EAST_2FBLSR, built the same way.
	 */
	public static final Constant WEST_2FBLSR	=
		new Constant("WEST_2FBLSR" , ResourceAdapter.constBundle.getString("WEST_2FBLSR"));
	/**
	 * EAST_WKR and WEST_WKR start with "EAST" and "WEST", the same text as
	 * EAST_WORKING_OR_PORTECTION_SLOTS and WEST_WORKING_OR_PORTECTION_SLOTS below.
	 */
	public static final Constant EAST_WKR =
		new Constant("EAST_WKR" ,ResourceAdapter.constBundle.getString("EAST_WKR"));
	/**
	 * Counterpart of EAST_WKR for the west side.
	 */
	public static final Constant WEST_WKR	=
		new Constant("WEST_WKR" ,ResourceAdapter.constBundle.getString("WEST_WKR"));
	/**
	 * EAST_PR and WEST_PR follow the same side-prefix pattern as the WKR pair.
	 */
	public static final Constant EAST_PR	=
		new Constant("EAST_PR" ,ResourceAdapter.constBundle.getString("EAST_PR"));
	/**
	 * Counterpart of EAST_PR for the west side.
	 */
	public static final Constant WEST_PR	=
		new Constant("WEST_PR" ,ResourceAdapter.constBundle.getString("WEST_PR"));
	/**
	 * Code, field name and bundle key are all "WRKING".
	 */
	public static final Constant WRKING	=
		new Constant("WRKING" ,ResourceAdapter.constBundle.getString("WRKING"));
	/**
	 * Code, field name and bundle key are all "PROTION".
	 */
	public static final Constant PROTION	=
		new Constant("PROTION" ,ResourceAdapter.constBundle.getString("PROTION"));
	/**
	 * The primary states use fixed labels rather than bundle lookups, so "IS" and "OOS" are not
	 * localised.
	 */
	public static final Constant IS			=
		new Constant("IS","IS");
	/**
	 * Like IS, the label is the fixed text "OOS"; both sit in PRIMARYSTATE below in the order IS,
	 * OOS.
	 */
	public static final Constant OOS			=
		new Constant("OOS","OOS");
	// Primary State values on Protection Group Provisioning
	public static final Constant[] PRIMARYSTATE = { IS, OOS };
	// Default Value for waitToRestore
	public static final int DefaultWRValueIndex = 5;
	/**
	 * DefaultWRValueIndex (5) points into this array, so it selects "5-MIN". Inserting or removing
	 * entries before index 5 silently moves the default.
	 */
	public static final ConstantI[] waitToRestoreValues =
		new ConstantI[]{
			new Constant("0-MIN",ResourceAdapter.constBundle.getString("0-MIN")),
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("INFINITE",ResourceAdapter.constBundle.getString("INFINITE"))
		};
	// Default Value for waitToRestore for facilities
	public static final int DefaultWRSpanValueIndex = 5;
	/**
	 * DefaultWRSpanValueIndex (5) also selects "5-MIN" here. This list adds 15 to 60 minute steps
	 * before "INFINITE", so positions after "12-MIN" differ from waitToRestoreValues.
	 */
	public static final ConstantI[] waitToRestoreValuesForFacs=
		new ConstantI[] {				
				new Constant("0-MIN",ResourceAdapter.constBundle.getString("0-MIN")),
				new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
				new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
				new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
				new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
				new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
				new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
				new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
				new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
				new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
				new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
				new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
				new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
				new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
				new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
				new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
				new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
				new Constant("INFINITE",ResourceAdapter.constBundle.getString("INFINITE"))};

	// Default Value for waitToRestore for 1FORN
	public static final int defaultWRTIndex = 4;
	/**
	 * defaultWRTIndex (4) selects "5-MIN" here, not "4-MIN": the list starts at "30-SEC" and has
	 * no 4-minute entry.
	 */
	public static final Constant[] waitToRestoreTimes =
		new Constant[]{
			new Constant("30-SEC",ResourceAdapter.constBundle.getString("30-SEC")),
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN"))
		};
	// For ASNCP
	public static final Constant[] switchHoldOffTimes =
		new Constant[]{
			new Constant("0-MSEC",ResourceAdapter.constBundle.getString("0-MSEC")),
			new Constant("10-MSEC",ResourceAdapter.constBundle.getString("10-MSEC")),
			new Constant("20-MSEC",ResourceAdapter.constBundle.getString("20-MSEC")),
			new Constant("30-MSEC",ResourceAdapter.constBundle.getString("30-MSEC")),
			new Constant("40-MSEC",ResourceAdapter.constBundle.getString("40-MSEC")),
			new Constant("50-MSEC",ResourceAdapter.constBundle.getString("50-MSEC")),
			new Constant("60-MSEC",ResourceAdapter.constBundle.getString("60-MSEC")),
			new Constant("70-MSEC",ResourceAdapter.constBundle.getString("70-MSEC")),
			new Constant("80-MSEC",ResourceAdapter.constBundle.getString("80-MSEC")),
			new Constant("90-MSEC",ResourceAdapter.constBundle.getString("90-MSEC")),
			new Constant("100-MSEC",ResourceAdapter.constBundle.getString("100-MSEC")),
			new Constant("200-MSEC",ResourceAdapter.constBundle.getString("200-MSEC")),
			new Constant("300-MSEC",ResourceAdapter.constBundle.getString("300-MSEC")),
			new Constant("400-MSEC",ResourceAdapter.constBundle.getString("400-MSEC")),
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("600-MSEC",ResourceAdapter.constBundle.getString("600-MSEC")),
			new Constant("700-MSEC",ResourceAdapter.constBundle.getString("700-MSEC")),
			new Constant("800-MSEC",ResourceAdapter.constBundle.getString("800-MSEC")),
			new Constant("900-MSEC",ResourceAdapter.constBundle.getString("900-MSEC")),
			new Constant("1000-MSEC",ResourceAdapter.constBundle.getString("1000-MSEC"))
		};
	
	// Switch modes
	public static final String[] SWITCHMODE_LAG = {"Layer3","LACP"};
	/**
	 * The string lists give the switch-mode choices by name. The matching codes are on the
	 * constants below, e.g. "Layer2" corresponds to LAYER2 with code "L2".
	 */
	public static final String[] SWITCHMODE_L2SS = {"Equipment","Layer2","Layer3","LACP"};
	public static final Constant EQUIPMENT = new Constant("EQPT",ResourceAdapter.constBundle.getString("Equipment"));
	public static final Constant LAYER2 = new Constant("L2",ResourceAdapter.constBundle.getString("Layer 2"));
	public static final Constant LAYER3 = new Constant("L3",ResourceAdapter.constBundle.getString("Layer 3"));
	public static final Constant LACP = new Constant("LACP",ResourceAdapter.constBundle.getString("LACP"));
	public static final Constant SWMODE = new Constant("SWMODE",ResourceAdapter.constBundle.getString("SWMODE"));
	
	public static final String[] FLEX_SUPPORTED = {"Working Facilities:","Protection Facilities:"};
	
	// For XCIF
	
	public static final int defaultWRTIndexXCIF = 4;
	/**
	 * The list starts at "1-MIN", so defaultWRTIndexXCIF (4) selects "5-MIN". It has no "0-MIN"
	 * and no "INFINITE" entry.
	 */
	public static final Constant[] waitToRestoreTimesXCIF =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};
	
	// For ODUOTM2 tunnels
	public static final int defaultOTM2WRTIndex = 4;
	/**
	 * defaultOTM2WRTIndex (4) selects "5-MIN", with the same layout as the XCIF list. The trailing
	 * comma in the initialiser adds no element.
	 */
	public static final Constant[] waitToRestoreTimesOTM2 =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};
	
	// For Linear Optical Tributaries
	public static final Constant[] waitToRestoreTimesLinear =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};

	// For ASNCP
	public static final Constant[] waitToRestoreTimesASNCP =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};

	
	// For OPTMON TPT
	
	public static final int defaultOPTMONWRTIndex = 4;
	/**
	 * defaultOPTMONWRTIndex (4) selects "5-MIN" in this list.
	 */
	public static final Constant[] waitToRestoreTimesOPTMON =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};

	
	// For PTP TPT 
	
	public static final int defaultPTPWRTIndex = 4;
	/**
	 * defaultPTPWRTIndex (4) selects "5-MIN" in this list.
	 */
	public static final Constant[] waitToRestoreTimesPTP =
		new Constant[]{
			new Constant("1-MIN",ResourceAdapter.constBundle.getString("1-MIN")),
			new Constant("2-MIN",ResourceAdapter.constBundle.getString("2-MIN")),
			new Constant("3-MIN",ResourceAdapter.constBundle.getString("3-MIN")),
			new Constant("4-MIN",ResourceAdapter.constBundle.getString("4-MIN")),
			new Constant("5-MIN",ResourceAdapter.constBundle.getString("5-MIN")),			
			new Constant("6-MIN",ResourceAdapter.constBundle.getString("6-MIN")),
			new Constant("7-MIN",ResourceAdapter.constBundle.getString("7-MIN")),
			new Constant("8-MIN",ResourceAdapter.constBundle.getString("8-MIN")),
			new Constant("9-MIN",ResourceAdapter.constBundle.getString("9-MIN")),
			new Constant("10-MIN",ResourceAdapter.constBundle.getString("10-MIN")),			
			new Constant("11-MIN",ResourceAdapter.constBundle.getString("11-MIN")),
			new Constant("12-MIN",ResourceAdapter.constBundle.getString("12-MIN")),
			new Constant("15-MIN",ResourceAdapter.constBundle.getString("15-MIN")),
			new Constant("30-MIN",ResourceAdapter.constBundle.getString("30-MIN")),
			new Constant("45-MIN",ResourceAdapter.constBundle.getString("45-MIN")),
			new Constant("60-MIN",ResourceAdapter.constBundle.getString("60-MIN")),
		};

	// Detection Guard Time
	
	public static final int defaultDGTIndex = 4;
	/**
	 * defaultDGTIndex (4) selects "1-SEC" here: 0, 50, 100 and 500 msec come first.
	 */
	public static final ConstantI[] detectionGuardTimes =
		new ConstantI[]{
			new Constant("0-MSEC",ResourceAdapter.constBundle.getString("0-MSEC")),
			new Constant("50-MSEC",ResourceAdapter.constBundle.getString("50-MSEC")),
			new Constant("100-MSEC",ResourceAdapter.constBundle.getString("100-MSEC")),
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("1-SEC",ResourceAdapter.constBundle.getString("1-SEC")),
			new Constant("2-SEC",ResourceAdapter.constBundle.getString("2-SEC")),
			new Constant("3-SEC",ResourceAdapter.constBundle.getString("3-SEC")),
			new Constant("4-SEC",ResourceAdapter.constBundle.getString("4-SEC")),
			new Constant("5-SEC",ResourceAdapter.constBundle.getString("5-SEC"))			
		};
	
	/**
	 * This index is applied to recoveryGuardTimes, where position 3 is "1-SEC", because that list
	 * has no "0-MSEC" entry.
	 */
	public static final int defaultRGTIndex = 3;
	/**
	 * Unlike detectionGuardTimes, this list starts at "50-MSEC", so the same time has a different
	 * index in each list.
	 */
	public static final ConstantI[] recoveryGuardTimes =
		new ConstantI[] {
			new Constant("50-MSEC",ResourceAdapter.constBundle.getString("50-MSEC")),
			new Constant("100-MSEC",ResourceAdapter.constBundle.getString("100-MSEC")),
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("1-SEC",ResourceAdapter.constBundle.getString("1-SEC")),
			new Constant("2-SEC",ResourceAdapter.constBundle.getString("2-SEC")),
			new Constant("3-SEC",ResourceAdapter.constBundle.getString("3-SEC")),
			new Constant("4-SEC",ResourceAdapter.constBundle.getString("4-SEC")),
			new Constant("5-SEC",ResourceAdapter.constBundle.getString("5-SEC"))			
		};
	/**
	 * Index 0 selects "0-MSEC" in recoveryGuardTimes1.
	 */
	public static final int defaultRGTIndex1 = 0;
	/**
	 * This is a finer-grained list: 5 msec steps up to 50, then 100 msec steps up to 900, then 1
	 * sec steps up to 10. Its indexes do not line up with recoveryGuardTimes.
	 */
	public static final ConstantI[] recoveryGuardTimes1 =
		new ConstantI[] {
			new Constant("0-MSEC",ResourceAdapter.constBundle.getString("0-MSEC")),
			new Constant("5-MSEC",ResourceAdapter.constBundle.getString("5-MSEC")),
			new Constant("10-MSEC",ResourceAdapter.constBundle.getString("10-MSEC")),
			new Constant("15-MSEC",ResourceAdapter.constBundle.getString("15-MSEC")),
			new Constant("20-MSEC",ResourceAdapter.constBundle.getString("20-MSEC")),
			new Constant("25-MSEC",ResourceAdapter.constBundle.getString("25-MSEC")),			
			new Constant("30-MSEC",ResourceAdapter.constBundle.getString("30-MSEC")),
			new Constant("35-MSEC",ResourceAdapter.constBundle.getString("35-MSEC")),
			new Constant("40-MSEC",ResourceAdapter.constBundle.getString("40-MSEC")),
			new Constant("45-MSEC",ResourceAdapter.constBundle.getString("45-MSEC")),
			new Constant("50-MSEC",ResourceAdapter.constBundle.getString("50-MSEC")),
			new Constant("100-MSEC",ResourceAdapter.constBundle.getString("100-MSEC")),
			new Constant("200-MSEC",ResourceAdapter.constBundle.getString("200-MSEC")),
			new Constant("300-MSEC",ResourceAdapter.constBundle.getString("300-MSEC")),
			new Constant("400-MSEC",ResourceAdapter.constBundle.getString("400-MSEC")),
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("600-MSEC",ResourceAdapter.constBundle.getString("600-MSEC")),
			new Constant("700-MSEC",ResourceAdapter.constBundle.getString("700-MSEC")),
			new Constant("800-MSEC",ResourceAdapter.constBundle.getString("800-MSEC")),
			new Constant("900-MSEC",ResourceAdapter.constBundle.getString("900-MSEC")),
			new Constant("1-SEC",ResourceAdapter.constBundle.getString("1-SEC")),
			new Constant("2-SEC",ResourceAdapter.constBundle.getString("2-SEC")),
			new Constant("3-SEC",ResourceAdapter.constBundle.getString("3-SEC")),
			new Constant("4-SEC",ResourceAdapter.constBundle.getString("4-SEC")),
			new Constant("5-SEC",ResourceAdapter.constBundle.getString("5-SEC")),
			new Constant("6-SEC",ResourceAdapter.constBundle.getString("6-SEC")),
			new Constant("7-SEC",ResourceAdapter.constBundle.getString("7-SEC")),
			new Constant("8-SEC",ResourceAdapter.constBundle.getString("8-SEC")),
			new Constant("9-SEC",ResourceAdapter.constBundle.getString("9-SEC")),
			new Constant("10-SEC",ResourceAdapter.constBundle.getString("10-SEC")),
		};
	/**
	 * Index 0 selects "0-MSEC" in detectionGuardTimes1.
	 */
	public static final int defaultDGTIndex1 = 0;
	/**
	 * This list has the same entries and order as recoveryGuardTimes1.
	 */
	public static final ConstantI[] detectionGuardTimes1 =
		new ConstantI[] {
			new Constant("0-MSEC",ResourceAdapter.constBundle.getString("0-MSEC")),
			new Constant("5-MSEC",ResourceAdapter.constBundle.getString("5-MSEC")),
			new Constant("10-MSEC",ResourceAdapter.constBundle.getString("10-MSEC")),
			new Constant("15-MSEC",ResourceAdapter.constBundle.getString("15-MSEC")),
			new Constant("20-MSEC",ResourceAdapter.constBundle.getString("20-MSEC")),
			new Constant("25-MSEC",ResourceAdapter.constBundle.getString("25-MSEC")),			
			new Constant("30-MSEC",ResourceAdapter.constBundle.getString("30-MSEC")),
			new Constant("35-MSEC",ResourceAdapter.constBundle.getString("35-MSEC")),
			new Constant("40-MSEC",ResourceAdapter.constBundle.getString("40-MSEC")),
			new Constant("45-MSEC",ResourceAdapter.constBundle.getString("45-MSEC")),
			new Constant("50-MSEC",ResourceAdapter.constBundle.getString("50-MSEC")),
			new Constant("100-MSEC",ResourceAdapter.constBundle.getString("100-MSEC")),
			new Constant("200-MSEC",ResourceAdapter.constBundle.getString("200-MSEC")),
			new Constant("300-MSEC",ResourceAdapter.constBundle.getString("300-MSEC")),
			new Constant("400-MSEC",ResourceAdapter.constBundle.getString("400-MSEC")),
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("600-MSEC",ResourceAdapter.constBundle.getString("600-MSEC")),
			new Constant("700-MSEC",ResourceAdapter.constBundle.getString("700-MSEC")),
			new Constant("800-MSEC",ResourceAdapter.constBundle.getString("800-MSEC")),
			new Constant("900-MSEC",ResourceAdapter.constBundle.getString("900-MSEC")),
			new Constant("1-SEC",ResourceAdapter.constBundle.getString("1-SEC")),
			new Constant("2-SEC",ResourceAdapter.constBundle.getString("2-SEC")),
			new Constant("3-SEC",ResourceAdapter.constBundle.getString("3-SEC")),
			new Constant("4-SEC",ResourceAdapter.constBundle.getString("4-SEC")),
			new Constant("5-SEC",ResourceAdapter.constBundle.getString("5-SEC")),
			new Constant("6-SEC",ResourceAdapter.constBundle.getString("6-SEC")),
			new Constant("7-SEC",ResourceAdapter.constBundle.getString("7-SEC")),
			new Constant("8-SEC",ResourceAdapter.constBundle.getString("8-SEC")),
			new Constant("9-SEC",ResourceAdapter.constBundle.getString("9-SEC")),
			new Constant("10-SEC",ResourceAdapter.constBundle.getString("10-SEC")),
		};
	
	// Default Value for Verification Guard Time 
	public static final int defaultVGTIndex = 0;
	/**
	 * defaultVGTIndex (0) selects "500-MSEC". The list has only two entries, so any default index
	 * above 1 would be out of range.
	 */
	public static final ConstantI[] verificationGuardTimes =
		new ConstantI[] {
			new Constant("500-MSEC",ResourceAdapter.constBundle.getString("500-MSEC")),
			new Constant("1-SEC",ResourceAdapter.constBundle.getString("1-SEC"))
		};
	 
	
	
	// Default indexes into remoteStandardValues
	
	public static final int DefaultSdhRMValueIndex = 0;
	/**
	 * Index 1 selects "GR253" in remoteStandardValues.
	 */
	public static final int DefaultSonetRMValueIndex = 1;
	/**
	 * Index 3 selects "G783".
	 */
	public static final int DefaultJSDH1PLUS1RMValueIndex = 3;
	/**
	 * Index 4 selects "GR1230", the same element exposed as the GR1230 field.
	 */
	public static final int DefaultBLSRRMValueIndex = 4;
	/**
	 * Index 7 selects "HERS", the last entry.
	 */
	public static final int DEFAULT_HERS_VALUE_INDEX = 7;

	// For ODUK Tunnel
	public static final int DEFAULT_OTN_VALUE_INDEX = 5;
	
	/**
	 * The Default...RMValueIndex fields, DEFAULT_OTN_VALUE_INDEX (5, "G8731") and GR1230 all refer
	 * to positions in this array. Reordering it, or inserting an entry, changes every one of those
	 * defaults.
	 */
	public static final ConstantI[] remoteStandardValues =
		 new ConstantI[] {
			new Constant("G-841",ResourceAdapter.constBundle.getString("G-841")),
			new Constant("GR253",ResourceAdapter.constBundle.getString("GR253")),
			new Constant("EN300",ResourceAdapter.constBundle.getString("EN300")),
			new Constant("G783",ResourceAdapter.constBundle.getString("G783")),
			new Constant("GR1230",ResourceAdapter.constBundle.getString("GR1230")),
			new Constant("G8731",ResourceAdapter.constBundle.getString("G8731")),
			new Constant("TR253",ResourceAdapter.constBundle.getString("TR253")),
			new Constant("HERS",ResourceAdapter.constBundle.getString("HERS"))};
	
	/**
	 * The codes, in order, are "IDLE", "DUP" and "OFF"; unlike the timer lists, no default index
	 * for this array is declared here.
	 */
	public static final ConstantI[] standbyTransmitterModeValues =
			 new ConstantI[] {
				new Constant("IDLE",ResourceAdapter.constBundle.getString("IDLE")),
				new Constant("DUP",ResourceAdapter.constBundle.getString("DUP")),
				new Constant("OFF",ResourceAdapter.constBundle.getString("OFF"))};

	/**
	 * These constants have only a code and no bundle label. The name suggests they act as
	 * parameter keys rather than user choices.
	 */
	public static final Constant PS = new Constant("PS");
	/**
	 * The constants from here to PGMBR take only a code, using a one-argument Constant
	 * constructor, so no bundle lookup runs for them.
	 */
	public static final Constant WR = new Constant("WR");
	/**
	 * A key separate from WR; its text is "WRSPAN", not a variant that WR matches.
	 */
	public static final Constant WRSPAN = new Constant("WRSPAN");
	/**
	 * TDG, TRG and RVG are three separate keys with three-letter codes equal to their field names.
	 */
	public static final Constant TDG = new Constant("TDG");
	/**
	 * Code equals the field name "TRG".
	 */
	public static final Constant TRG = new Constant("TRG");
	/**
	 * Code equals the field name "RVG".
	 */
	public static final Constant RVG = new Constant("RVG");
	/**
	 * Code equals the field name "PRIO".
	 */
	public static final Constant PRIO = new Constant("PRIO");
	/**
	 * Code equals the field name "REMSTANDARD".
	 */
	public static final Constant REMSTANDARD = new Constant("REMSTANDARD");
	/**
	 * Code equals the field name "RD".
	 */
	public static final Constant RD = new Constant("RD");
	/**
	 * Code equals the field name "RVRTV".
	 */
	public static final Constant RVRTV = new Constant("RVRTV");
	/**
	 * Code equals the field name "LOSSPWR".
	 */
	public static final Constant LOSSPWR = new Constant("LOSSPWR");
	/**
	 * Code equals the field name "STDBYTX".
	 */
	public static final Constant STDBYTX = new Constant("STDBYTX");
	/**
	 * Code equals the field name "SWCR".
	 */
	public static final Constant SWCR = new Constant("SWCR");
	/**
	 * The code is "TTOPS", without the extra S found in the names TTSOPSYES and TTSOPSNO.
	 */
	public static final Constant TTOPS = new Constant("TTOPS");
	/**
	 * The code "PROTGRP" is also the start of the PROTGRPAID string below, which is a separate
	 * literal and does not follow this one.
	 */
	public static final Constant PROTGRP = new Constant("PROTGRP");
	/**
	 * Code equals the field name "PRSTATE".
	 */
	public static final Constant PRSTATE = new Constant("PRSTATE");
	/**
	 * Code equals the field name "LABEL".
	 */
	public static final Constant LABEL = new Constant("LABEL");
	/**
	 * Code equals the field name "PGMBR".
	 */
	public static final Constant PGMBR = new Constant("PGMBR");
	
	// For ASNCP
	public static final Constant SWITCH_HOLD_OFF_TIME = new Constant("OPSHOLDOFFWRK");
	/**
	 * This takes the element at position 4 when the interface initialises, so it depends on the
	 * order of remoteStandardValues. It must stay textually after that array; otherwise the array
	 * is still null at this point and initialisation fails.
	 */
	public static final ConstantI GR1230 = remoteStandardValues[4];

	/**
	 * The slot numbers are inclusive bounds: group 1 covers slots 1 to 4, and group 2 covers slots
	 * 9 to 12.
	 */
	public static final int GROUP1MINSLOTNUMBER = 1;
	/**
	 * Used with GROUP1MINSLOTNUMBER as an inclusive range, so slot 4 is inside group 1 and slot 5
	 * is not.
	 */
	public static final int GROUP1MAXSLOTNUMBER = 4;
	/**
	 * The four named slots 13 to 16 lie above GROUP2MAXSLOTNUMBER (12), so they fall outside both
	 * group ranges.
	 */
	public static final int SLOT_THIRTEEN = 13;
	/**
	 * Slot 14, outside both group ranges.
	 */
	public static final int SLOT_FOURTEEN = 14;
	/**
	 * Slot 15, outside both group ranges.
	 */
	public static final int SLOT_FIFTEEN = 15;
	/**
	 * Slot 16, outside both group ranges.
	 */
	public static final int SLOT_SIXTEEN = 16;
	/**
	 * Group 2 begins at slot 9, leaving slots 5 to 8 outside both groups.
	 */
	public static final int GROUP2MINSLOTNUMBER = 9;
	/**
	 * Inclusive upper bound, so slot 12 is inside group 2 and slot 13 is not.
	 */
	public static final int GROUP2MAXSLOTNUMBER = 12;
	/**
	 * Slot 7 sits between the groups: above 4 and below 9.
	 */
	public static final int SLOT_SEVEN = 7;
	/**
	 * Slot 8 also sits between the groups, just below GROUP2MINSLOTNUMBER.
	 */
	public static final int SLOT_EIGHT = 8;
	
	/**
	 * These strings name provisioning operations. Each one is a distinct key, so two operations
	 * must never share a value.
	 */
	public static final String RETRIEVE = "retrieving";
	/**
	 * ADD, DELETE and EDIT are lowercase, scheme-neutral names; the scheme-specific names below
	 * add a suffix, so "add" never equals "addBlsr".
	 */
	public static final String ADD 			= "add";
	/**
	 * The generic delete name; scheme-specific deletes use longer strings.
	 */
	public static final String DELETE 			= "delete";
	/**
	 * The generic edit name; scheme-specific edits use longer strings.
	 */
	public static final String EDIT 			= "edit";
	/**
	 * The two-fibre BLSR names use the suffix "Blsr"; the four-fibre ones below use "4FBlsr", so
	 * the two sets never collide.
	 */
	public static final String ADD_BLSR			= "addBlsr";
	/**
	 * Delete name for the two-fibre BLSR set.
	 */
	public static final String DELETE_BLSR		= "deleteBlsr";
	/**
	 * Edit name for the two-fibre BLSR set.
	 */
	public static final String EDIT_BLSR		= "editBlsr";
	/**
	 * Four-fibre BLSR names; the "4F" in the text is what separates them from the two-fibre set.
	 */
	public static final String ADD_4FBLSR		= "add4FBlsr";
	/**
	 * Delete name for the four-fibre BLSR set.
	 */
	public static final String DELETE_4FBLSR	= "delete4FBlsr";
	/**
	 * Edit name for the four-fibre BLSR set.
	 */
	public static final String EDIT_4FBLSR		= "edit4FBlsr";
	/**
	 * The suffix "1FORN" here is the same text as the ONEFORN code.
	 */
	public static final String ADD_1FORN 			= "add1FORN";
	/**
	 * Delete name for the 1FORN set.
	 */
	public static final String DELETE_1FORN 		= "delete1FORN"; 
	/**
	 * Edit name for the 1FORN set.
	 */
	public static final String EDIT_1FORN			= "edit1FORN";
	
	// For ETHEO
	public static final String ADD_ETH 			= "addEth";
	/**
	 * Delete name for the Ethernet set; it uses the suffix "Eth".
	 */
	public static final String DELETE_ETH 			= "deleteEth"; 
	/**
	 * Edit name for the Ethernet set.
	 */
	public static final String EDIT_ETH				= "editEth";
	
	// For OTM-2
	public static final String ADD_OTM2			= "addOtm2";
	/**
	 * Delete name for the OTM2 set.
	 */
	public static final String DELETE_OTM2		= "deleteOtm2";
	/**
	 * Edit name for the OTM2 set.
	 */
	public static final String EDIT_OTM2		= "editOtm2";
	
	/**
	 * The TPT OTM2 names differ from the plain OTM2 names by the "Tpt" infix, so "addTptOtm2" and
	 * "addOtm2" are two different operations.
	 */
	public static final String ADD_TPT_OTM2			= "addTptOtm2";
	/**
	 * Delete name for the TPT OTM2 set.
	 */
	public static final String DELETE_TPT_OTM2		= "deleteTptOtm2";
	/**
	 * Edit name for the TPT OTM2 set.
	 */
	public static final String EDIT_TPT_OTM2		= "editTptOtm2";
	
	/**
	 * The text is "addPortTPT", not a copy of the field name PTPT; lookups must use this exact
	 * string.
	 */
	public static final String ADD_PTPT			= "addPortTPT";
	/**
	 * Delete name for the port TPT set, with the same "PortTPT" wording.
	 */
	public static final String DELETE_PTPT		= "deletePortTPT";
	/**
	 * Edit name for the port TPT set, with the same "PortTPT" wording.
	 */
	public static final String EDIT_PTPT		= "editPortTPT";
		
	/**
	 * Add name for the OTM3 set.
	 */
	public static final String ADD_OTM3			= "addOtm3";
	/**
	 * Delete name for the OTM3 set.
	 */
	public static final String DELETE_OTM3		= "deleteOtm3";
	/**
	 * Edit name for the OTM3 set.
	 */
	public static final String EDIT_OTM3		= "editOtm3";
	
	/**
	 * Add name for the OTM1 set.
	 */
	public static final String ADD_OTM1			= "addOtm1";
	/**
	 * Delete name for the OTM1 set.
	 */
	public static final String DELETE_OTM1		= "deleteOtm1";
	/**
	 * Edit name for the OTM1 set.
	 */
	public static final String EDIT_OTM1		= "editOtm1";
	
	/**
	 * Add name for the OTM0 set.
	 */
	public static final String ADD_OTM0			= "addOtm0";
	/**
	 * Delete name for the OTM0 set.
	 */
	public static final String DELETE_OTM0		= "deleteOtm0";
	/**
	 * Edit name for the OTM0 set.
	 */
	public static final String EDIT_OTM0		= "editOtm0";
	
	/**
	 * The text "addOtmFLEX" keeps FLEX in upper case and differs from ADD_FLEX ("addFlex") below;
	 * an exact match tells the two apart.
	 */
	public static final String ADD_OTMFLEX			= "addOtmFLEX";
	/**
	 * Delete name for the OTM FLEX set.
	 */
	public static final String DELETE_OTMFLEX		= "deleteOtmFLEX";
	/**
	 * Edit name for the OTM FLEX set.
	 */
	public static final String EDIT_OTMFLEX		= "editOtmFLEX";
	
	/**
	 * These names spell "ASNCP" without the hyphen that the A_SNCP code carries.
	 */
	public static final String ADD_ASNCP			= "addASNCP";
	/**
	 * Delete name for the ASNCP set.
	 */
	public static final String DELETE_ASNCP		= "deleteASNCP";
	/**
	 * Edit name for the ASNCP set.
	 */
	public static final String EDIT_ASNCP		= "editASNCP";
	
	/**
	 * Add name for the ODU0 set.
	 */
	public static final String ADD_ODU0			= "addOdu0";
	/**
	 * Delete name for the ODU0 set.
	 */
	public static final String DELETE_ODU0		= "deleteOdu0";
	/**
	 * Edit name for the ODU0 set.
	 */
	public static final String EDIT_ODU0		= "editOdu0";

	/**
	 * Add name for the ODU1 set.
	 */
	public static final String ADD_ODU1			= "addOdu1";
	/**
	 * Delete name for the ODU1 set.
	 */
	public static final String DELETE_ODU1		= "deleteOdu1";
	/**
	 * Edit name for the ODU1 set.
	 */
	public static final String EDIT_ODU1		= "editOdu1";
	
	/**
	 * "addOduFLEX" differs from "addOtmFLEX" only in the letters "Odu" and "Otm", so an exact
	 * string match is needed to tell them apart.
	 */
	public static final String ADD_ODUFLEX			= "addOduFLEX";
	/**
	 * Delete name for the ODU FLEX set.
	 */
	public static final String DELETE_ODUFLEX		= "deleteOduFLEX";
	/**
	 * Edit name for the ODU FLEX set.
	 */
	public static final String EDIT_ODUFLEX		= "editOduFLEX";
	
	/**
	 * The capital X makes "addOtm1X" distinct from ADD_OTM1 ("addOtm1").
	 */
	public static final String ADD_OTM1X		= "addOtm1X";
	/**
	 * Delete name for the OTM1X set.
	 */
	public static final String DELETE_OTM1X		= "deleteOtm1X";
	/**
	 * Edit name for the OTM1X set.
	 */
	public static final String EDIT_OTM1X		= "editOtm1X";
	
	/**
	 * Add name for the Flex set, in mixed case.
	 */
	public static final String ADD_FLEX 		= "addFlex";
	/**
	 * Delete name for the Flex set.
	 */
	public static final String DELETE_FLEX 		= "deleteFlex"; 
	/**
	 * Edit name for the Flex set.
	 */
	public static final String EDIT_FLEX		= "editFlex";
	
	/**
	 * The suffix "OPTMON" is in upper case, so it differs from a mixed-case spelling.
	 */
	public static final String ADD_OPTMON			= "addOPTMON";
	/**
	 * Delete name for the OPTMON set.
	 */
	public static final String DELETE_OPTMON		= "deleteOPTMON";
	/**
	 * Edit name for the OPTMON set.
	 */
	public static final String EDIT_OPTMON		= "editOPTMON";
		
	// FOR  OC192/STM-64 ---> OTR
	public static final String ADD_PTP			= "addPTP";
	/**
	 * "deletePTP" is a different string from DELETE_PTPT ("deletePortTPT").
	 */
	public static final String DELETE_PTP		= "deletePTP";
	/**
	 * Edit name for the PTP set.
	 */
	public static final String EDIT_PTP		= "editPTP";
	
	/**
	 * Only add and delete are declared for Tmux; no edit name exists here.
	 */
	public static final String ADD_TMUX			= "addTmux";
	/**
	 * Delete name for the Tmux set.
	 */
	public static final String DELETE_TMUX		= "deleteTmux";
	
	/**
	 * The L2SS set declares edit before delete; the order of these fields has no effect on their
	 * values.
	 */
	public static final String ADD_L2SS			= "addL2ss";
	/**
	 * Edit name for the L2SS set.
	 */
	public static final String EDIT_L2SS		= "editL2ss";
	/**
	 * Delete name for the L2SS set.
	 */
	public static final String DELETE_L2SS		= "deleteL2ss";

	/**
	 * Only add and delete are declared for Sp.
	 */
	public static final String ADD_SP			= "addSp";
	/**
	 * Delete name for the Sp set.
	 */
	public static final String DELETE_SP		= "deleteSp";
	
	// For Advanced Protection MeshBlsr	
	public static final String ADD_PTSIF			= "addPTSIF";
	/**
	 * Delete name for the PTSIF set; the suffix is in upper case.
	 */
	public static final String DELETE_PTSIF		= "deletePTSIF";
	/**
	 * Edit name for the PTSIF set.
	 */
	public static final String EDIT_PTSIF		= "editPTSIF";
	
	/**
	 * A lone add name; no matching delete or edit string is declared for Ctm.
	 */
	public static final String ADD_CTM = "addCtm";

	// For OC192 TPT
	public static final String ADD_TPT_OC192	  = "addTptOc192";
	/**
	 * The OC192 TPT names use the "Tpt" infix, like the TPT OTM2 set, and so differ from the plain
	 * OTM names.
	 */
	public static final String DELETE_TPT_OC192   = "deleteTptOc192";
	/**
	 * Edit name for the OC192 TPT set.
	 */
	public static final String EDIT_TPT_OC192     = "editTptOc192";

	
	/**
	 * These codes match the first arguments of LINEAR, LINEAR_INTRA, ONEPLUSONETPT,
	 * ONEPLUSONEPTPT, BLSR, ASNCP and fourFBLSR. A change on one side breaks string comparisons
	 * with the other.
	 */
	public static final String ONEPLUSONE 				= "1PLUS1";
	/**
	 * Must stay equal to LINEAR_INTRA's code, "INTRACARD1PLUS1".
	 */
	public static final String ONEPLUSONEINTRA 			= "INTRACARD1PLUS1";
	/**
	 * Must stay equal to ONEPLUSONETPT's code.
	 */
	public static final String TPT 						= "1PLUS1TPT";
	/**
	 * Must stay equal to ONEPLUSONEPTPT's code.
	 */
	public static final String PTPT 					= "1PLUS1PTPT";
	/**
	 * Must stay equal to the BLSR constant's code, not its bundle key "BLSR".
	 */
	public static final String BLSR_2FR	 				= "BLSR_2FR";
	/**
	 * Keeps the hyphen, matching the ASNCP constant's code rather than its bundle key.
	 */
	public static final String A_SNCP 					= "A-SNCP";
	/**
	 * Must stay equal to fourFBLSR's code.
	 */
	public static final String BLSR_4FR 				= "BLSR_4FR";
	/**
	 * The text "EAST" is the leading part of the codes EAST_2FBLSR, EAST_WKR and EAST_PR.
	 */
	public static final String EAST_WORKING_OR_PORTECTION_SLOTS = "EAST";
	/**
	 * The text "WEST" is the leading part of the codes WEST_2FBLSR, WEST_WKR and WEST_PR.
	 */
	public static final String WEST_WORKING_OR_PORTECTION_SLOTS = "WEST";
	
	/**
	 * A negative value, so it cannot coincide with a non-negative transaction id.
	 */
	public static final long PROTECTION_TRANSACTION_ID = -1;
	
	/**
	 * Two-letter type codes, one per kind of entity: equipment, facility, ODU, Ethernet, OTM2,
	 * flex, LAG, OPTMON and protection group.
	 */
	public static final Constant eqpType = new Constant( "EQ" );
	/**
	 * The facility type code is "OC", which does not follow the field name the way "EQ" does for
	 * eqpType.
	 */
	public static final Constant facType = new Constant( "OC" );
	/**
	 * Each type code is two characters; "OD" is for ODU facilities.
	 */
	public static final Constant odufacType = new Constant( "OD");
	/**
	 * "ET" for Ethernet facilities.
	 */
	public static final Constant ethFacType = new Constant( "ET" );
	/**
	 * "OT" for OTM2 facilities.
	 */
	public static final Constant otm2FacType = new Constant( "OT" );
	/**
	 * "FL" for flex facilities.
	 */
	public static final Constant flexFacType = new Constant( "FL" );
	/**
	 * "LA" for LAG facilities.
	 */
	public static final Constant lagFacType = new Constant( "LA" );
	/**
	 * "OP" for OPTMON facilities.
	 */
	public static final Constant optmonFacType = new Constant( "OP" );
	/**
	 * "PR" for protection groups; no two codes in this set are equal.
	 */
	public static final Constant protGroupType = new Constant( "PR" );
	
	/**
	 * Another code-only key whose code equals its field name.
	 */
	public static final Constant PSDIRN = new Constant("PSDIRN" );

	/**
	 * The name and value give the port count accepted for 1PLUS1PTPT on OTR.
	 */
	public static final int validPortFor1PLUS1PTPTOnOTR = 2;
	
	// Parameters related to TL1
	public static final String OPS = "OPS";
	/**
	 * The value "PROTGRPOPS" is a separate literal that reads as the PROTGRP code followed by OPS;
	 * changing either of those does not change this one.
	 */
	public static final String PROTGRPAID = "PROTGRPOPS";
	/**
	 * Unlike the Strings around it, SIGTYPE is a code-only Constant.
	 */
	public static final Constant SIGTYPE = new Constant("SIGTYPE");
	/**
	 * A plain String whose value equals its field name.
	 */
	public static final String PROTECTION = "PROTECTION";
	/**
	 * A plain String whose value equals its field name.
	 */
	public static final String DS1TM = "DS1TM";
	/**
	 * An upper bound on group ids, stated as a count (2048).
	 */
	public static final int MAX_GRPIDS = 2048;
}
