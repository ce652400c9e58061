/*
 * Loads the OTS configuration of an NE from its self-description data and serves it to callers:
 * summary-table columns, attribute name lists for the detail, add and edit views, AID type lists,
 * TL1 parameter descriptions keyed by attribute name, and a maximum instance count. getInstance
 * keeps one instance for CPL member shelves and one for all others. Each instance is built once,
 * and its constructor runs initalizeFromSD, which reads every list through one SDRequest, then
 * builds the column definitions and the parameter map. The static neDesc is shared by both
 * instances, and getMaxInstances queries it again on each call, writing the result into
 * _maxInstances. The getters return the stored collections themselves, not copies.
 */
package com.sellara.optical.viking.photonics.common;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.TL1Aid;
import com.jalnovel.optical.viking.util.TL1Enum;
import com.jalnovel.optical.viking.util.TL1Integer;
import com.jalnovel.optical.viking.util.TL1Parameter;
import com.jalnovel.optical.viking.util.TL1RangedNumber;
import com.jalnovel.optical.viking.util.TL1String;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OTSParameters implements OTSParamResource {

	/**
	 * One instance per shelf kind, created lazily by getInstance. Each stays null until the first
	 * request for that kind.
	 */
	private static OTSParameters _singletonOME = null;
	private static OTSParameters _singletonCPL = null;
	private final String ENUM_TAG = "ENUM";
	private final String LIST_VALUES_TAG = "VALUES";
	private final int MIN_STRING_LENGTH = 1;
	private final String SLASH = "/";
	private final String EMPTY_STRING = "";
	private final String UNDERSCORE = "_";
	/**
	 * Static, so both singletons share it and it is replaced each time either constructor runs.
	 * getMaxInstances reads the maximum count from here, not from the data an instance was built
	 * from.
	 */
	private static NESelfDescription neDesc;

	private final String SIMPLE_INTEGER_TAG = "SIMPLE_INTEGER";
	private final String SIMPLE_INTEGER_MAX_TAG = SIMPLE_INTEGER_TAG + SLASH
			+ "MAX";
	private final String SIMPLE_INTEGER_MIN_TAG = SIMPLE_INTEGER_TAG + SLASH
			+ "MIN";
	private final String SIMPLE_STRING_TAG = "SIMPLE_STRING";
	private final String RANGEABLE_TAG = "RANGEABLE_NUMBER";
	private final String RANGEABLE_NUMBER__MIN_TAG = RANGEABLE_TAG + SLASH
			+ "MIN";
	private final String RANGEABLE_NUMBER__MAX_TAG = RANGEABLE_TAG + SLASH
			+ "MAX";
	private final String RANGEABLE_NUMBER__DECIMAL_PLACES_TAG = RANGEABLE_TAG
			+ SLASH + "Decimal";

	private final String AID_TAG = "AID";

	private final String AIDS_LOCATION = "NE_LEVEL_INFO/OTS/AID_TYPES";
	private ArrayList<String> _eqptAidAttrs;
	private ArrayList<String> _facAidAttrs;

	private final String SIMPLE_STRING_MAX_TAG = SIMPLE_STRING_TAG + SLASH
			+ "MAX";
	private final String SIMPLE_STRING_MIN_TAG = SIMPLE_STRING_TAG + SLASH
			+ "MIN";

	// Summary and Details table SD hierarchies
	private final String SD_HIERARCHY_OTS_SUMMARY_TABLE = "NE_LEVEL_INFO/OTS/SUMMARY_TABLE_DESCRIPTION";
	private final String SD_HIERARCHY_OTS_DETAILS_TABLE = "NE_LEVEL_INFO/OTS/DETAILS_TABLE_DESCRIPTION";
	// Add SD hierarchy
	private final String SD_HIERARCHY_ADD = "NE_LEVEL_INFO/OTS/SD_HIERARCHY_ADD";

	private static String CPL = "Common_Photonic_Layer";

	private ArrayList<String> _commonPanelAttrs; // Common attributes for add
	private ArrayList<String> _ampPanelAttrs;
	private ArrayList<String> _ampPanelPoadmAttrs;
	private ArrayList<String> _chaRoadmPanelAttrs;
	private ArrayList<String> _chaGoadmPanelAttrs;
	private ArrayList<String> _chaToadmPanelAttrs;
	private ArrayList<String> _chaDioadmPanelAttrs;
	private ArrayList<String> _chaCoadmPanelAttrs;
	private ArrayList<String> _chaPoadmPanelAttrs;
	/**
	 * The CPL add lists are filled only when the member shelf is a CPL shelf. On the other
	 * instance they stay null, and their getters return null.
	 */
	private ArrayList<String> _ampPanelAttrsCPL;
	private ArrayList<String> _chaRoadmPanelAttrsCPL;
	private ArrayList<String> _chaToadmPanelAttrsCPL;
	private ArrayList<String> _chaGoadmPanelAttrsCPL;
	private ArrayList<String> _chaDioadmPanelAttrsCPL;

	// Edit SD hierarchy
	private final String SD_HIERARCHY_EDIT = "NE_LEVEL_INFO/OTS/SD_HIERARCHY_EDIT";
	// common attrs for edit dialog
	private ArrayList<String> _edCommonPanelAttrs;
	private ArrayList<String> _edAmpAttrs;
	private ArrayList<String> _edPassiveAttrs;
	private ArrayList<String> _edChaRoadmAttrs;
	private ArrayList<String> _edChaToadmAttrs;
	private ArrayList<String> _edChaDiaAttrs;
	private ArrayList<String> _edChaCoadmAttrs;
	private ArrayList<String> _edChaPassiveAttrs;
	/**
	 * Like the CPL add lists, these CPL edit lists are loaded only on a CPL shelf and are null
	 * otherwise.
	 */
	private ArrayList<String> _edChaRoadmAttrsCPL;
	private ArrayList<String> _edChaToadmAttrsCPL;
	private ArrayList<String> _edChaGoadmAttrsCPL;
	private ArrayList<String> _edChaDiaAttrsCPL;
	private ArrayList<String> _edAmpAttrsCPL;

	private final String MAX_INSTANCES_LOCATION = "NE_LEVEL_INFO/OTS/CONSTANTS/MAX_INSTANCES";
	/**
	 * Set from the generic key during loading. It is overwritten by each getMaxInstances call that
	 * finds neDesc and gets a non-empty shelfType. A value of -1 means the lookup gave null.
	 */
	private int _maxInstances;

	private final String OTS_ATTRS_LOCATION = "NE_LEVEL_INFO/OTS/OTS_ATTRS/PARAMETERS";

	private final String TL1_ATTR_DESC_LOCATION = "NE_LEVEL_INFO/OTS/TL1_ATTR_DESC";
	private final String TYPE_TAG = "TYPE";

	/**
	 * Holds one summary-table column: the attribute name from ATTRS and the width parsed from the
	 * COLWIDTHS entry at the same position. As a non-static inner class, it needs an enclosing
	 * OTSParameters instance.
	 */
	public class ColumnDef {
		public final String _attrName;
		public final int _columnWidth;

		/**
		 * Constructor This is a very light weight class that has no methods,
		 * just two data members.
		 * 
		 * @param attrName
		 * @param colWidth
		 */
		public ColumnDef(final String attrName, final int colWidth) {
			_attrName = attrName;
			_columnWidth = colWidth;
		}
	}

	/**
	 * Column definitions in ATTRS order. defineSummaryTable appends to this list and nothing
	 * clears it.
	 */
	private final ArrayList<ColumnDef> _colDef = new ArrayList<ColumnDef>();
	private ArrayList<String> _ampDetailsAttrs;
	private ArrayList<String> _chaDetailsAttrs;
	private ArrayList<String> _commonDetailsAttrs;
	private ArrayList<String> _roadmDetailsAttrs;
	private ArrayList<String> _toadmDetailsAttrs;
	private ArrayList<String> _suppressDetailsAttrs;
	/**
	 * TL1 parameter descriptions keyed by parameter name, filled by fillParameterArray. If a name
	 * is listed twice, the later entry replaces the earlier one.
	 */
	private final HashMap<String, TL1Parameter> _otsAttrs = new HashMap<String, TL1Parameter>(
			45);

	/**
	 * Returns the stored list itself, so any change a caller makes is seen by every user of this
	 * singleton. The same holds for the list getters below.
	 */
	public ArrayList<ColumnDef> getSummaryTableDef() {
		return _colDef;
	}

	/**
	 * Returns null for a name that was not listed under OTS_ATTRS/PARAMETERS, or whose TYPE was
	 * missing or not one of the handled tags.
	 */
	public TL1Parameter getAttrDescription(final String tl1AttrName) {
		return _otsAttrs.get(tl1AttrName);
	}

	public ArrayList<String> getAmpDetailsAttrs() {
		return _ampDetailsAttrs;
	}

	public ArrayList<String> getCommonDetailsAttrs() {
		return _commonDetailsAttrs;
	}

	public ArrayList<String> getRoadmDetailsAttrs() {
		return _roadmDetailsAttrs;
	}

	public ArrayList<String> getToadmDetailsAttrs() {
		return _toadmDetailsAttrs;
	}

	public ArrayList<String> getChaDetailsAttrs() {
		return _chaDetailsAttrs;
	}

	public ArrayList<String> getSuppressDetailsAttrs() {
		return _suppressDetailsAttrs;
	}

	public ArrayList<String> getEdAmpAttrs() {
		return _edAmpAttrs;
	}

	public ArrayList<String> getEdPassiveAttrs() {
		return _edPassiveAttrs;
	}

	public ArrayList<String> getEdChaRoadmAttrs() {
		return _edChaRoadmAttrs;
	}

	public ArrayList<String> getEdChaToadmAttrs() {
		return _edChaToadmAttrs;
	}

	public ArrayList<String> getEdAmpAttrsCPL() {
		return _edAmpAttrsCPL;
	}

	public ArrayList<String> getEdChaRoadmAttrsCPL() {
		return _edChaRoadmAttrsCPL;
	}

	public ArrayList<String> getEdChaToadmAttrsCPL() {
		return _edChaToadmAttrsCPL;
	}

	public ArrayList<String> getEdChaGoadmAttrsCPL() {
		return _edChaGoadmAttrsCPL;
	}

	public ArrayList<String> getEdChaDiaAttrsCPL() {
		return _edChaDiaAttrsCPL;
	}

	public ArrayList<String> getEdChaDiaAttrs() {
		return _edChaDiaAttrs;
	}

	public ArrayList<String> getEdChaPassiveAttrs() {
		return _edChaPassiveAttrs;
	}

	public ArrayList<String> getEdChaCoadmAttrs() {
		return _edChaCoadmAttrs;
	}

	/**
	 * Re-reads the limit from the shared neDesc on each call. With shelfType "X", it first reads
	 * MAX_INSTANCES_LOCATION + "_X". A null result (stored as -1) or any negative value makes it
	 * trim the key back to the base path and read again. An empty shelfType skips both reads and
	 * returns whatever _maxInstances already holds. A null neDesc does the same.
	 */
	public int getMaxInstances(String shelfType) {

		if (neDesc != null) {

			SDRequest request = new SDRequest(neDesc);

			if (!request.equals(null)) {
				StringBuilder sdPath = new StringBuilder(MAX_INSTANCES_LOCATION);

				// index keeps the base key length so the suffix can be cut off later. It stays 0
				// when no suffix was added, and that turns the fallback off.
				int index = 0;
				if (!EMPTY_STRING.equals(shelfType)) {
					index = sdPath.length();
					sdPath.append(UNDERSCORE).append(shelfType);
					setMaxInstances(request.getInteger(sdPath.toString()));
				}
				// fall back to the generic value if there is no shelf-specific one
				if (_maxInstances < 0 && (index != 0)) {
					// Trims "..._X" back to MAX_INSTANCES_LOCATION, so the fallback reads the
					// generic count.
					sdPath.setLength(index);
					setMaxInstances(request.getInteger(sdPath.toString()));
				}
			}
		}
		return _maxInstances;
	}

	public ArrayList<String> getCommonPanelAttrs() {
		return _commonPanelAttrs;
	}

	public ArrayList<String> getEdCommonPanelAttrs() {
		return _edCommonPanelAttrs;
	}

	public ArrayList<String> getAmpPanelAttrsCPL() {
		return _ampPanelAttrsCPL;
	}

	public ArrayList<String> getChaRoadmPanelAttrsCPL() {
		return _chaRoadmPanelAttrsCPL;
	}

	public ArrayList<String> getChaToadmPanelAttrsCPL() {
		return _chaToadmPanelAttrsCPL;
	}

	public ArrayList<String> getChaGoadmPanelAttrsCPL() {
		return _chaGoadmPanelAttrsCPL;
	}

	public ArrayList<String> getChaDioadmPanelAttrsCPL() {
		return _chaDioadmPanelAttrsCPL;
	}

	public ArrayList<String> getAmpPanelAttrs() {
		return _ampPanelAttrs;
	}

	public ArrayList<String> getAmpPanelPoadmAttrs() {
		return _ampPanelPoadmAttrs;
	}

	public ArrayList<String> getChaRoadmPanelAttrs() {
		return _chaRoadmPanelAttrs;
	}

	public ArrayList<String> getChaGoadmPanelAttrs() {
		return _chaGoadmPanelAttrs;
	}

	public ArrayList<String> getChaToadmPanelAttrs() {
		return _chaToadmPanelAttrs;
	}

	public ArrayList<String> getChaCoadmPanelAttrs() {
		return _chaCoadmPanelAttrs;
	}

	public ArrayList<String> getChaPoadmPanelAttrs() {
		return _chaPoadmPanelAttrs;
	}

	public ArrayList<String> getChaDioadmPanelAttrs() {
		return _chaDioadmPanelAttrs;
	}

	public ArrayList<String> getEqptAidAttrs() {
		return _eqptAidAttrs;
	}

	public ArrayList<String> getFacAidAttrs() {
		return _facAidAttrs;
	}

	/**
	 * Constructor.
	 * 
	 * @param aSelfDescriptionData
	 *            , self description data of the NE
	 * @param shelfType
	 *            , type of the shelf
	 * @param memberShelf
	 *            , the member shelf
	 */
	private OTSParameters(NESelfDescription aSelfDescriptionData,
			String shelfType, MemberShelf memberShelf) {

		// neDesc is stored first, and because it is static, it points at this data even if the
		// loading below throws.
		this.setSelfDescData(aSelfDescriptionData);

		initalizeFromSD(aSelfDescriptionData, shelfType, memberShelf);
	}

	private OTSParameters() {
	}

	/**
	 * Get an instance of this class.
	 * 
	 * @param sdData
	 *            , self description data of the NE
	 * @param shelftype
	 *            , type of the shelf
	 * @param memberShelf
	 *            , the member shelf
	 * @return the CPL singleton for CPL shelves, otherwise the OME singleton
	 */
	public static synchronized OTSParameters getInstance(
			NESelfDescription sdData, String shelftype,
			MemberShelf memberShelf) {

		// The OME instance is built on the first call whose member shelf does not report a CPL
		// shelf, and the CPL instance on the first call whose member shelf reports a CPL shelf.
		// Which one is returned also depends only on isCPLShelf(), so the returned field has
		// been set by this or an earlier call. Each instance is built
		// once, so later sdData and shelftype arguments are ignored.
		if (!memberShelf.isCPLShelf() && _singletonOME == null) {
			_singletonOME = new OTSParameters(sdData, shelftype, memberShelf);
		} else if (memberShelf.isCPLShelf() && _singletonCPL == null) {
			_singletonCPL = new OTSParameters(sdData, shelftype, memberShelf);
		}

		if (!memberShelf.isCPLShelf()) {
			return _singletonOME;
		} else {
			return _singletonCPL;
		}
	}

	/**
	 * Builds one TL1 parameter for each name listed at listHierarchy, reads its settings under
	 * elementsHierarchy/<name>/, and stores it in parameters under that name. A name with no TYPE,
	 * or with a TYPE other than ENUM, SIMPLE_INTEGER, RANGEABLE_NUMBER, SIMPLE_STRING or AID, gets
	 * no entry.
	 */
	private void fillParameterArray(final HashMap<String, TL1Parameter> parameters,
			String listHierarchy, String elementsHierarchy,
			SDRequest request) {

		List<String> parameterList = request
				.getListOfString(listHierarchy);

		// A missing or empty name list is logged to standard error and leaves the map unchanged.
		if (parameterList == null || parameterList.isEmpty()) {
			System.err
					.println("SWERROR: OTSParameters failed to get listHierarchy of "
							+ listHierarchy);
			return;
		}

		for (String parameter : parameterList) {

			// For example, parameter P under NE_LEVEL_INFO/OTS/TL1_ATTR_DESC is looked up at
			// NE_LEVEL_INFO/OTS/TL1_ATTR_DESC/P/TYPE.
			String type = request.getString(elementsHierarchy + SLASH
					+ parameter + SLASH + TYPE_TAG);

			if (type == null) {
				System.err
						.println("SWERROR: OTSParameters failed to get parameter type for "
								+ parameter);
				continue;
			}

			if (ENUM_TAG.equals(type)) {

				List<String> enumList = request
						.getListOfString(elementsHierarchy + SLASH + parameter
								+ SLASH + LIST_VALUES_TAG);

				if (enumList == null) {
					System.err
							.println("SWERROR: OTSParameters failed to get enum list for "
									+ parameter);
					// An enum with no VALUES list still gets an entry, with an empty list of
					// values.
					enumList = new ArrayList<String>();
				}

				TL1Enum enumParameter = new TL1Enum(parameter, true, enumList,
						tl1Properties);
				parameters.put(parameter, enumParameter);

			} else if (SIMPLE_INTEGER_TAG.equals(type)) {

				Integer min = request.getInteger(elementsHierarchy + SLASH
						+ parameter + SLASH + SIMPLE_INTEGER_MIN_TAG);

				// minimum
				int intMin = 0;
				if (min != null) {
					intMin = min;
				}

				Integer max = request.getInteger(elementsHierarchy + SLASH
						+ parameter + SLASH + SIMPLE_INTEGER_MAX_TAG);

				int intMax = 1024;
				if (max != null) {
					intMax = max;
				}
				final TL1Integer integerParameter = new TL1Integer(parameter,
						true, intMin, intMax, tl1Properties);

				parameters.put(parameter, integerParameter);

			} else if (RANGEABLE_TAG.equals(type)) {

				// the last listed value is used
				List<String> min = request.getListOfString(elementsHierarchy
						+ SLASH + parameter + SLASH + RANGEABLE_NUMBER__MIN_TAG);

				// Each entry is parsed in turn, so MIN ["-5.0", "-3.5"] gives -3.5. An absent list
				// leaves 0.0. A non-numeric entry throws NumberFormatException, which ends the
				// whole load.
				float floatMin = 0.0f;
				if (min != null) {
					for (String minValue : min) {
						floatMin = Float.parseFloat(minValue);
					}
				}

				List<String> max = request.getListOfString(elementsHierarchy
						+ SLASH + parameter + SLASH + RANGEABLE_NUMBER__MAX_TAG);

				float floatMax = 0.0f;
				if (max != null) {
					for (String maxValue : max) {
						floatMax = Float.parseFloat(maxValue);
					}
				}

				// The Decimal count has no default. dec is unboxed by intValue(), so a null result
				// throws NullPointerException.
				Integer dec = request
						.getInteger(elementsHierarchy + SLASH + parameter
								+ SLASH + RANGEABLE_NUMBER__DECIMAL_PLACES_TAG);
				TL1RangedNumber floatParameter = new TL1RangedNumber(parameter,
						true, floatMin, floatMax, dec.intValue(),
						tl1Properties);

				parameters.put(parameter, floatParameter);

			} else if (SIMPLE_STRING_TAG.equals(type)) {
				Integer max = request.getInteger(elementsHierarchy + SLASH
						+ parameter + SLASH + SIMPLE_STRING_MAX_TAG);
				// String length bounds default to 0 and 1024 when MIN or MAX is absent.
				int maxLength = 1024;
				if (max != null) {
					maxLength = max;
				}

				Integer min = request.getInteger(elementsHierarchy + SLASH
						+ parameter + SLASH + SIMPLE_STRING_MIN_TAG);
				int minLength = 0;
				if (min != null) {
					minLength = min;
				}
				final TL1String stringParameter = new TL1String(parameter,
						true, minLength, maxLength, null, tl1Properties);

				parameters.put(parameter, stringParameter);

			} else if (AID_TAG.equals(type)) {
				// AID parameters read nothing beyond TYPE and always get the length range
				// MIN_STRING_LENGTH (1) to 40.
				final TL1Aid stringParameter = new TL1Aid(parameter, true,
						MIN_STRING_LENGTH, 40, null, tl1Properties);

				parameters.put(parameter, stringParameter);
			}
		}

	}

	/**
	 * Reads everything through one SDRequest in a fixed order. The summary columns come first, so
	 * a bad column definition throws before any list is loaded. Then come the detail, edit and add
	 * lists, the AID lists, the parameter map, and last the generic maximum count. That count is
	 * unboxed straight from getInteger, so a null result would throw NullPointerException. Each
	 * list is copied with new ArrayList(temp), which throws NullPointerException on null, so every
	 * list read here must come back non-null.
	 */
	public void initalizeFromSD(NESelfDescription aSelfDescriptionData,
			String shelfType, MemberShelf memberShelf) {

		SDRequest request = new SDRequest(aSelfDescriptionData);

		// summary table definition
		defineSummaryTable(_colDef, SD_HIERARCHY_OTS_SUMMARY_TABLE, request);

		// details table attributes
		List<String> temp = request
				.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
						+ "/AMP_DETAILS_TABLE");
		_ampDetailsAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
				+ "/CHA_DETAILS_TABLE");
		_chaDetailsAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
				+ "/COMMON_DETAILS_TABLE");
		_commonDetailsAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
				+ "/ROADM_DETAILS_TABLE");
		_roadmDetailsAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
				+ "/TOADM_DETAILS_TABLE");
		_toadmDetailsAttrs = new ArrayList<String>(temp);

		temp = request
				.getListOfString(SD_HIERARCHY_OTS_DETAILS_TABLE
						+ "/SUPPRESS_PARAMETERS_DETAILS_TABLE");
		_suppressDetailsAttrs = new ArrayList<String>(temp);
		// end details table attributes

		// Common edit and add attributes

		temp = request.getListOfString(SD_HIERARCHY_EDIT + "/ED_COMMON_ATTRS");
		_edCommonPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_CHA_ATTRS_COADM");
		_edChaCoadmAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/COMMON_PANEL_ATTRS");
		_commonPanelAttrs = new ArrayList<String>(temp);

		// Cpl Shelf specific definition
		if (memberShelf.isCPLShelf()) {

			// Overwrites the shelfType argument, so the keys below end in _Common_Photonic_Layer,
			// for example SD_HIERARCHY_EDIT + "/ED_AMP_ATTRS_Common_Photonic_Layer". The caller's
			// shelfType is not used anywhere else in this method.
			shelfType = CPL;

			temp = request.getListOfString(SD_HIERARCHY_EDIT
					+ "/ED_AMP_ATTRS_" + shelfType);
			_edAmpAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_EDIT
					+ "/ED_CHA_ATTRS_ROADM_" + shelfType);
			_edChaRoadmAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_EDIT
					+ "/ED_CHA_ATTRS_TOADM_" + shelfType);
			_edChaToadmAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_EDIT
					+ "/ED_CHA_ATTRS_GOADM_" + shelfType);
			_edChaGoadmAttrsCPL = new ArrayList<String>(temp);

			temp = request
					.getListOfString(SD_HIERARCHY_EDIT
							+ "/ED_CHA_ATTRS_DIOADM_" + shelfType);
			_edChaDiaAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_ADD
					+ "/AMP_PANEL_ATTRS_" + shelfType);
			_ampPanelAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_ADD
					+ "/CHA_PANEL_ATTRS_ROADM_" + shelfType);
			_chaRoadmPanelAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_ADD
					+ "/CHA_PANEL_ATTRS_TOADM_" + shelfType);
			_chaToadmPanelAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_ADD
					+ "/CHA_PANEL_ATTRS_GOADM_" + shelfType);
			_chaGoadmPanelAttrsCPL = new ArrayList<String>(temp);

			temp = request.getListOfString(SD_HIERARCHY_ADD
					+ "/CHA_PANEL_ATTRS_DIOADM_" + shelfType);
			_chaDioadmPanelAttrsCPL = new ArrayList<String>(temp);
		}
		// End of CplShelf specific,

		temp = request.getListOfString(SD_HIERARCHY_ADD + "/AMP_PANEL_ATTRS");
		_ampPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/AMP_PANEL_ATTRS_POADM");
		_ampPanelPoadmAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/CHA_PANEL_ATTRS_ROADM");
		_chaRoadmPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/CHA_PANEL_ATTRS_TOADM");
		_chaToadmPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/CHA_PANEL_ATTRS_COADM");
		_chaCoadmPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/CHA_PANEL_ATTRS_POADM");
		_chaPoadmPanelAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(SD_HIERARCHY_ADD
				+ "/CHA_PANEL_ATTRS_DIOADM");
		_chaDioadmPanelAttrs = new ArrayList<String>(temp);

		// amplifier edit fields
		temp = request.getListOfString(SD_HIERARCHY_EDIT + "/ED_AMP_ATTRS");
		_edAmpAttrs = new ArrayList<String>(temp);

		// The POADM amplifier edit list is stored as _edPassiveAttrs and is served by
		// getEdPassiveAttrs.
		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_AMP_ATTRS_POADM");
		_edPassiveAttrs = new ArrayList<String>(temp);

		// ROADM channel edit fields
		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_CHA_ATTRS_ROADM");
		_edChaRoadmAttrs = new ArrayList<String>(temp);

		// TOADM channel edit fields
		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_CHA_ATTRS_TOADM");
		_edChaToadmAttrs = new ArrayList<String>(temp);

		// DIOADM channel edit fields
		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_CHA_ATTRS_DIOADM");
		_edChaDiaAttrs = new ArrayList<String>(temp);

		// The POADM channel edit list is stored as _edChaPassiveAttrs and is served by
		// getEdChaPassiveAttrs.
		temp = request.getListOfString(SD_HIERARCHY_EDIT
				+ "/ED_CHA_ATTRS_POADM");
		_edChaPassiveAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(AIDS_LOCATION + "/EQPT_AIDS");
		_eqptAidAttrs = new ArrayList<String>(temp);

		temp = request.getListOfString(AIDS_LOCATION + "/FAC_AIDS");
		_facAidAttrs = new ArrayList<String>(temp);

		temp = null;
		// Parameter names come from OTS_ATTRS_LOCATION, and each name's type and bounds come from
		// under TL1_ATTR_DESC_LOCATION.
		fillParameterArray(_otsAttrs, OTS_ATTRS_LOCATION,
				TL1_ATTR_DESC_LOCATION, request);

		// set max instances
		_maxInstances = request.getInteger(MAX_INSTANCES_LOCATION);
	}

	/**
	 * Pairs ATTRS and COLWIDTHS by position into ColumnDefs appended to colDef. For example, ATTRS
	 * [A, B] with COLWIDTHS ["120", "80"] gives (A, 120) and then (B, 80). Nothing is cleared
	 * first, so every call adds a full set of columns.
	 */
	private void defineSummaryTable(final List<ColumnDef> colDef,
			final String sdHierarchy, SDRequest sdRequest) {

		// TODO handle error on null from getListOfString
		List<String> columnAttrList = sdRequest.getListOfString(sdHierarchy
				+ "/ATTRS");
		List<String> colWidthList = sdRequest.getListOfString(sdHierarchy
				+ "/COLWIDTHS");
		// Lists of different lengths, or two empty lists, throw IllegalArgumentException. A null
		// list throws NullPointerException on size().
		if (columnAttrList.size() == colWidthList.size()
				&& (columnAttrList.size() != 0)) {

			Iterator<String> attrIt = columnAttrList.iterator();
			Iterator<String> colWidthIt = colWidthList.iterator();
			for (int i = 0; i < columnAttrList.size(); i++) {
				String attrName = attrIt.next();
				// Integer.valueOf throws NumberFormatException for a width that is not an integer
				// string.
				colDef.add(new ColumnDef(attrName, Integer.valueOf(colWidthIt
						.next())));
			}
		} else {
			// throw an error
			throw new IllegalArgumentException();
		}
	}

	/**
	 * @return List of all attributes names
	 */
	public List<String> getAllAttributeNames() {
		// A fresh copy of the map's keys, so callers may change it without affecting this
		// instance. The order follows HashMap iteration, not the order of the self-description.
		return new ArrayList<String>(_otsAttrs.keySet());
	}

	private void setSelfDescData(NESelfDescription data) {
		// This replaces the description shared by both singletons, so building the CPL instance
		// also changes what getMaxInstances reads on the OME instance.
		neDesc = data;

	}

	/**
	 * @param data
	 *            , max instances, or null to mark it as unset (-1)
	 */
	public void setMaxInstances(Integer data) {
		// The -1 stored for null is the negative value that makes getMaxInstances fall back to the
		// generic key.
		if (data == null) {
			_maxInstances = -1;
		} else {
			_maxInstances = data;
		}
	}
}
