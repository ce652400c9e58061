package com.sellara.common.widgets.javafx.smfxtable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.SortType;

/**
 * Class to store/save any preference data related to a TableColumn.
 */
public class TableColumnPrefData 
{
	/**
	 * Map keys used in the JSON form. Renaming any of them makes stored preferences unreadable.
	 */
	private final String KEY_KEY = "KEY";
	private final String WIDTH_KEY = "WIDTH";
	private final String SORT_TYPE_KEY = "SORT_TYPE";
	private final String VISIBLE_KEY = "VISIBLE";
	private final String GRAPHIC_KEY = "GRAPHIC";
	private final String CHECKBOX_KEY = "CHECKBOX";
	private final String SUBCOL_VISIBLE_KEY = "SUBCOL_VISIBILE"; 
	private final String USER_DATA_KEY = "USER_DATA";
	/**
	 * Lazy caches for the parsed sub-column and user-data strings. They are filled on the first
	 * getter call that finds them empty.
	 */
	HashMap<String, Boolean> subColsVisibleMap = new HashMap<>();
	HashMap<String, String> userDataMap = new HashMap<>();
	private final String FILTERED_OUT_VALUES_KEY = "FILTERED_OUT_VALUES";
	private final String FILTER_FIELD_TEXT_KEY = "FILTER_FIELD_TEXT";
	private HashMap<String, String> valueMap; 
	
	/**
	 * Constructor
	 * @param key : TableColumn id
	 * @param width : width of the column
	 * @param sortType: Sorted type of the column 
	 * @param visible : Column visible ? 
	 * @param filteredOutValuesFromColumnFilter : list of value shown as unchecked in column header filter 
	 * @param filterFieldText : String inside search field of column header filter 
	 */
	public TableColumnPrefData(String key, double width, SortType sortType, boolean visible, List<String> filteredOutValuesFromColumnFilter, String filterFieldText) {
		valueMap = new HashMap<>();
		valueMap.put(KEY_KEY, key);
		// Width is truncated to whole pixels, e.g. 120.7 is stored as "120". getWidth reads it
		// back as 120.0.
		valueMap.put(WIDTH_KEY, String.valueOf(new Double(width).intValue()));
		// Anything other than ASCENDING, including null, is stored as "DES" and comes back as
		// DESCENDING.
		valueMap.put(SORT_TYPE_KEY, SortType.ASCENDING.equals(sortType) ? "ASC" : "DES");
		valueMap.put(VISIBLE_KEY, visible ? "TRUE" : "FALSE");
		StringBuilder str = new StringBuilder();
		if (filteredOutValuesFromColumnFilter != null) {
			for (String s : filteredOutValuesFromColumnFilter) {
				// Each value is followed by "&", e.g. "a&b&". The reader splits on "&", and
				// String.split drops the trailing empty piece.
				str.append(s).append("&");
			}
		}
		valueMap.put(FILTERED_OUT_VALUES_KEY, str.toString());
		// The key is omitted when there is no text, so getFilterFieldText returns null rather than
		// an empty string.
		if (filterFieldText != null && !filterFieldText.isEmpty()) {
			valueMap.put(FILTER_FIELD_TEXT_KEY, filterFieldText);
		}
	}
	
	/**
	 * Constructor
	 * @param key : TableColumn id
	 * @param width : width of the column
	 * @param sortType: Sorted type of the column
	 * @param visible : Column visible ? 
	 * @param isGraphicAvailable : whether Graphic property available for column 
	 * @param isCheckBoxChecked : whether CheckBox selected for column 
	 * @param subColumns : nested-SubColumns, if any
	 * @param userData : userData, if any
	 */
	public TableColumnPrefData(String key, double width, SortType sortType, boolean visible, boolean isGraphicAvailable, boolean isCheckBoxChecked, ObservableList<TableColumn> subColumns, Map<String, String> userData) {
		valueMap = new HashMap<>();
		valueMap.put(KEY_KEY, key);
		valueMap.put(WIDTH_KEY, String.valueOf(new Double(width).intValue()));
		valueMap.put(SORT_TYPE_KEY, SortType.ASCENDING.equals(sortType) ? "ASC" : "DES");
		valueMap.put(VISIBLE_KEY, visible ? "TRUE" : "FALSE");
		valueMap.put(CHECKBOX_KEY, isCheckBoxChecked ? "TRUE" : "FALSE");
		valueMap.put(GRAPHIC_KEY, isGraphicAvailable ? "TRUE" : "FALSE");
		if (subColumns != null && subColumns.size() > 0) {
			StringBuilder str = new StringBuilder();
			for (TableColumn t : subColumns) {
				// Stored as "id:visible," pairs, e.g. "c1:true,c2:false,".
				str.append(t.getId()).append(":").append(t.isVisible()).append(",");
			}
			valueMap.put(SUBCOL_VISIBLE_KEY, str.toString());
		} else {
			valueMap.put(SUBCOL_VISIBLE_KEY, "");
		}
		try {
			if (userData != null && userData.size() > 0) {
				StringBuilder str = new StringBuilder("");
				for (Object k : userData.keySet()) {
					// Only String keys with String values are kept. A ":" or "," inside them would
					// break parsing in getUserDataMap.
					if (k instanceof String && userData.get(k) instanceof String) {
						str.append(k).append(":").append(userData.get(k)).append(",");
					}
				}
				valueMap.put(USER_DATA_KEY, str.toString());
			} else {
				valueMap.put(USER_DATA_KEY, "");
			}
		} catch (Exception e) {
			valueMap.put(USER_DATA_KEY, "");
		}
	}
	
	/**
	 * Get SubCol VisibleMap
	 * @return Map with key : boolean
	 */
	public Map<String, Boolean> getSubColsVisibleMap() {
		// Parsed once and cached. An empty source string leaves the map empty, so it is parsed
		// again on the next call.
		if (subColsVisibleMap.isEmpty()) {
			if (valueMap.get(SUBCOL_VISIBLE_KEY) != null) {
				String[] arr = valueMap.get(SUBCOL_VISIBLE_KEY).split(",");
				for (String s : arr) {
					String[] ss = s.split(":");
					// Entries that do not split into exactly two parts are skipped, including the
					// empty piece from the trailing comma.
					if (ss != null && ss.length == 2) {
						subColsVisibleMap.put(ss[0], Boolean.valueOf(ss[1]));
					}
				}
			}
		}
		return subColsVisibleMap;
	}
	
	/**
	 * Get User Data Map
	 * @return Map with key : String
	 */
	public Map<String, String> getUserDataMap() {
		if (userDataMap.isEmpty()) {
			if (valueMap.get(USER_DATA_KEY) != null) {
				String[] arr = valueMap.get(USER_DATA_KEY).split(",");
				for (String s : arr) {
					// A value containing ":" splits into more than two parts, and that entry is
					// dropped.
					String[] ss = s.split(":");
					if (ss != null && ss.length == 2) {
						userDataMap.put(ss[0], ss[1]);
					}
				}
			}
		}
		return userDataMap;
	}

	/**
	 * Constructor
	 * @param gsonString : Gson string which builds up the above constructor
	 */
	public TableColumnPrefData(String gsonString){
		if(gsonString == null) {return;}
		Gson gsonObject = new Gson();
		Type  resultType = new TypeToken<HashMap<String, String>>(){}.getType();
		// Restores the map written by getGsonString. Keys missing from the JSON read back as null
		// from the getters.
		valueMap = gsonObject.fromJson(gsonString, resultType);
	}
		
	/**
	 * Get TableColumn id
	 * @return String : id of the TableColumn
	 */
	public String getKey(){
		return valueMap.get(KEY_KEY);
	}
	
	/**
	 * Get the String of TableColumnHeaderFilter filterField
	 * @return String : filter field text, or null if none stored
	 */
	public String getFilterFieldText() {
		return valueMap.get(FILTER_FIELD_TEXT_KEY);
	}
	
	/**
	 * List of filteredOut values from TableColumnHeaderFilter
	 * @return List of filtered out values, empty if none stored
	 */
	public List<String> getFilteredOutValues() {
		List<String> filteredOutValues = new ArrayList<>();
		if (valueMap.get(FILTERED_OUT_VALUES_KEY) != null && !valueMap.get(FILTERED_OUT_VALUES_KEY).isEmpty()) {
			for (String s : valueMap.get(FILTERED_OUT_VALUES_KEY).split("&")) {
				filteredOutValues.add(s);
			}
		}
		return filteredOutValues;
	}
	
	/**
	 * Get width of the TableColumn 
	 * @return double : width
	 */
	public double getWidth(){
		// Width is stored as integer text, so this round-trips only whole-pixel widths.
		return Integer.valueOf(valueMap.get(WIDTH_KEY)).doubleValue();
	}
	
	/**	 
	 * @return TableColumn.SortType sortType of the TableColumn
	 */
	public SortType getSortType(){
		String type = valueMap.get(SORT_TYPE_KEY);
		// Only the exact text "ASC" maps to ascending. Every other value maps to DESCENDING.
		if(type.equals("ASC"))
			return SortType.ASCENDING;
		return SortType.DESCENDING;
	}
	
	/**
	 * Return whether TableColumn visible 
	 * @return boolean : true / false
	 */
	public boolean isVisible(){
		// Compared ignoring case, so "true" and "TRUE" both count as visible.
		return  valueMap.get(VISIBLE_KEY).equalsIgnoreCase("TRUE") ? true : false;
	}
	
	/**
	 * Return whether TableColumn CheckBox selected
	 * @return boolean : true / false
	 */
	public boolean isCheckBoxChecked() {
		return valueMap.get(CHECKBOX_KEY).equalsIgnoreCase("TRUE") ? true : false;
	} 
	
	/**
	 * Return TableColumn graphic String view 
	 * @return String : graphic value
	 */
	public String getGraphichValue() {
		// Returns the stored "TRUE" or "FALSE" text, not a graphic.
		return valueMap.get(GRAPHIC_KEY);
	}
	
	/**
	 * Return whether TableColumnGraphic value available 
	 * @return boolean : true / false
	 */
	public boolean isGraphicAvailable() {
		return  valueMap.get(GRAPHIC_KEY).equalsIgnoreCase("TRUE") ? true : false;
	}
	
	/**
	 * Return the Gson format of the values related to a Column 
	 * @return String : Gson String
	 */
	public String getGsonString(){
		Gson gson = new Gson();
		return gson.toJson(valueMap);
	}
}
