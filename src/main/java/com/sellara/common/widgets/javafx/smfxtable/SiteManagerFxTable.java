package com.sellara.common.widgets.javafx.smfxtable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.tnui.app.Context;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.beans.property.StringProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.controlsfx.control.table.ColumnFilter;
import org.controlsfx.control.table.FilterValue;
import org.controlsfx.control.table.TableFilter;

public class SiteManagerFxTable extends SMFxTable{

    private static final char TAB_CHAR = '\t';
    private static final char NEW_LINE_CHAR = '\n';
    /**
     * Filter applied to the table by applyFilter().
     */
    public TableFilter tableFilter;

    /**
     * Filter field text read from the column preferences.
     */
    public String filterFieldText = null;
    
    /**
     * Values filtered out of each column's filter, keyed by column id.
     * They are deselected again when applyFilter() creates the table filter.
     */
    public Map<String, List<String>> mapOfFilteredOutValuesFromColumnFilters = new HashMap<String, List<String>>();   
    
	
	/**
	 * Create a SiteManagerFxTable.
	 * 
	 * @param viewDef the definition of the table and its view
	 * @param dataModel The list of lists of StringProperty objects to form the table model
	 * @param initialFilter The initial filter predicate of the table
	 */
	public SiteManagerFxTable(FxTableViewDefinition viewDef, 
			ObservableList<ObservableList<StringProperty>> dataModel, 
			FxTableFilterPredicate initialFilter) {

		super(viewDef, dataModel, initialFilter);
	}
	
	/**
	 * 
	 * @param orderedColumnList List of Column ids in desired order
	 * @param allColumnsPrefData List of TableColumnPrefData values where prefrence information about each column's size and display is stored
	 */
	@Deprecated
	public void loadColumnsInOrder(List<String> orderedColumnList, List<TableColumnPrefData> allColumnsPrefData){
		// A null or empty order leaves the table unchanged.
		if(orderedColumnList == null || orderedColumnList.size() == 0){
			return;
		}
		TableView theTable = this.getTable();
		Iterator<TableColumn> iteratorOverExistingColumns = theTable.getColumns().iterator();
			
		List<TableColumn> existingColumnList = new ArrayList<TableColumn>();
		// Load the old columns into existingColumnList
		while (iteratorOverExistingColumns.hasNext()) {
			TableColumn next = iteratorOverExistingColumns.next();
			existingColumnList.add(next);
		}
		// The table is emptied first so columns can be added back in the saved order. Every
		// original column is re-added, either by id match or at the end.
		theTable.getColumns().clear();
		Iterator<String> newColumnNamesInOrder = orderedColumnList.iterator();
		while(newColumnNamesInOrder.hasNext()){
			String newColumnListCurrentColumn = newColumnNamesInOrder.next();
			Iterator<TableColumn> oldColumnsIterator = existingColumnList.iterator();
			boolean found = false;
			while(oldColumnsIterator.hasNext()){
				TableColumn nextInOldColumnList = oldColumnsIterator.next();
				// if that column name we want to move next exists in old columns
				if(nextInOldColumnList.getId().equals(newColumnListCurrentColumn)){
					theTable.getColumns().add(nextInOldColumnList);
					existingColumnList.remove(nextInOldColumnList);
					boolean foundPrefData = false;
					TableColumnPrefData prefData = null;
					for(int i = 0; i < allColumnsPrefData.size(); i++){
						prefData = allColumnsPrefData.get(i);
						if(prefData.getKey().equals(newColumnListCurrentColumn)){
							foundPrefData = true;
							break;
						}
					}
					if(foundPrefData){
						nextInOldColumnList.setPrefWidth(prefData.getWidth());
						nextInOldColumnList.setVisible(prefData.isVisible());
						nextInOldColumnList.setSortType(prefData.getSortType());
						if(prefData.getGraphichValue() != null){
							if(prefData.isGraphicAvailable()){
								if(nextInOldColumnList.getGraphic() != null && nextInOldColumnList.getGraphic() instanceof CheckBox){
									((CheckBox)nextInOldColumnList.getGraphic()).setSelected(prefData.isCheckBoxChecked());
								}
							}
						}
						if(!nextInOldColumnList.getColumns().isEmpty()){
							int size = nextInOldColumnList.getColumns().size();
							Map<String,Boolean> subColsVisibleMap = prefData.getSubColsVisibleMap();
							for(Object o : nextInOldColumnList.getColumns()){
								TableColumn t = (TableColumn)o;
								t.setPrefWidth((prefData.getWidth()/size));
								if(!subColsVisibleMap.isEmpty()){
									Boolean visible = subColsVisibleMap.get(t.getId());
									if(visible == null){
										visible = true;
									}
									t.setVisible(visible);
								}
							}
						}
					}
					found = true;
					break;
				}
			}
			if(!found){
				System.err.println("Could not find column " + newColumnListCurrentColumn);
			}
		}
		// Add any remaining columns to the end of the table
		Iterator<TableColumn> remainingOldColumnsIterator = existingColumnList.iterator();
		// In this variant, leftover columns are always made visible.
		while(remainingOldColumnsIterator.hasNext()){
			TableColumn nextInOldColumnList = remainingOldColumnsIterator.next();
			theTable.getColumns().add(nextInOldColumnList);
			// The remaining old columns are made visible.
			nextInOldColumnList.setVisible(true);
		}
	}

	/**
	 * 
	 * @param orderedColumnList List of Column ids in desired order
	 * @param allColumnsPrefData List of TableColumnPrefData values where prefrence information about each column's size and display is stored
	 * @param isUserDataEnabled whether the user data, graphic state and sub column settings are restored as well
	 */
	public void loadColumnsInOrder(List<String> orderedColumnList, List<TableColumnPrefData> allColumnsPrefData, boolean isUserDataEnabled){
		// Columns are matched by id in the order given. A column whose id is not in
		// orderedColumnList keeps its relative order and is appended after the listed ones. A
		// listed id with no matching column is only reported on stderr.
		if(orderedColumnList == null || orderedColumnList.size() == 0){
			return;
		}
		TableView theTable = this.getTable();
		Iterator<TableColumn> iteratorOverExistingColumns = theTable.getColumns().iterator();

		List<TableColumn> existingColumnList = new ArrayList<TableColumn>();
		// Load the old columns into existingColumnList
		while (iteratorOverExistingColumns.hasNext()) {
			TableColumn next = iteratorOverExistingColumns.next();
			existingColumnList.add(next);
		}
		theTable.getColumns().clear();
		Iterator<String> newColumnNamesInOrder = orderedColumnList.iterator();
		while(newColumnNamesInOrder.hasNext()){
			String newColumnListCurrentColumn = newColumnNamesInOrder.next();
			Iterator<TableColumn> oldColumnsIterator = existingColumnList.iterator();
			boolean found = false;
			while(oldColumnsIterator.hasNext()){
				TableColumn nextInOldColumnList = oldColumnsIterator.next();
				// if that column name we want to move next exists in old columns
				if(nextInOldColumnList.getId().equals(newColumnListCurrentColumn)){
					theTable.getColumns().add(nextInOldColumnList);
					existingColumnList.remove(nextInOldColumnList);
					boolean foundPrefData = false;
					TableColumnPrefData prefData = null;
					// This is a linear search. When no key matches, prefData is left pointing at
					// the last element, so foundPrefData must be checked before prefData is used.
					for(int i = 0; i < allColumnsPrefData.size(); i++){
						prefData = allColumnsPrefData.get(i);
						if(prefData.getKey().equals(newColumnListCurrentColumn)){
							foundPrefData = true;
							break;
						}
					}
					if(foundPrefData){
						nextInOldColumnList.setPrefWidth(prefData.getWidth());
						nextInOldColumnList.setVisible(prefData.isVisible());
						nextInOldColumnList.setSortType(prefData.getSortType());
						
						//Keep the filtered out values so that applyFilter() can deselect them again
						mapOfFilteredOutValuesFromColumnFilters.put(nextInOldColumnList.getId(),prefData.getFilteredOutValues());
						//Read the saved filter text and clear the current filter text field of the table view
						filterFieldText = prefData.getFilterFieldText();
						// The saved filter text is only read here. Any non-empty text currently in
						// the table's filter field is cleared, and the saved value is kept in
						// filterFieldText.
						if(filterFieldText != null && this.getTable().getUserData() != null && this.getTable().getUserData() instanceof Map
								&& ((Map)this.getTable().getUserData()).get("tableViewFilterField") != null && ((TextField)((Map)this.getTable().getUserData()).get("tableViewFilterField")).getText() != null
								&& !((TextField)((Map)this.getTable().getUserData()).get("tableViewFilterField")).getText().isEmpty()){
							((TextField)((Map)this.getTable().getUserData()).get("tableViewFilterField")).setText("");
						}
						//If isUserDataEnabled is not set, only the column order, width, visibility and sort type are restored
						if(isUserDataEnabled){
							// Restore the table view's user data from the preferences
							theTable.setUserData(prefData.getUserDataMap());

							if(prefData.getGraphichValue() != null){
								if(prefData.isGraphicAvailable()){
									if(nextInOldColumnList.getGraphic() != null && nextInOldColumnList.getGraphic() instanceof CheckBox){
										((CheckBox)nextInOldColumnList.getGraphic()).setSelected(prefData.isCheckBoxChecked());
									}
								}
							}
							if(!nextInOldColumnList.getColumns().isEmpty()){
								int size = nextInOldColumnList.getColumns().size();
								Map<String,Boolean> subColsVisibleMap = prefData.getSubColsVisibleMap();
								for(Object o : nextInOldColumnList.getColumns()){
									TableColumn t = (TableColumn)o;
									// The saved parent width is split evenly across the children.
									// For example, a saved width of 300 over 3 sub columns gives
									// each a preferred width of 100. Children missing from a
									// non-empty visibility map default to visible, and an empty
									// map leaves every child's visibility unchanged.
									t.setPrefWidth((prefData.getWidth()/size));
									if(!subColsVisibleMap.isEmpty()){
										Boolean visible = subColsVisibleMap.get(t.getId());
										if(visible == null){
											visible = true;
										}
										t.setVisible(visible);
									}
								}
							}
						}
					}
					found = true;
					break;
				}
			}
			if(!found){
				System.err.println("Could not find column " + newColumnListCurrentColumn);
			}
		}
		// Add any remaining columns to the end of the table
		Iterator<TableColumn> remainingOldColumnsIterator = existingColumnList.iterator();
		while(remainingOldColumnsIterator.hasNext()){
			TableColumn nextInOldColumnList = remainingOldColumnsIterator.next();
			theTable.getColumns().add(nextInOldColumnList);
			// All the old columns are visible if UserData is enabled otherwise its not visible in Table view
			if(isUserDataEnabled){
				nextInOldColumnList.setVisible(true);
			}else{
				// Without user data, any column missing from the saved order was not shown when
				// the settings were saved, so it is appended hidden. With user data it is appended
				// visible.
				nextInOldColumnList.setVisible(false);
			}
		}
	}

	/**
	 * Load the column settings and column order stored in the preferences and apply them to the table.
	 * 
	 * @param preferencesKey the key string for the preferences of the table
	 * @param isUserDataEnabled whether the user data stored with the columns is restored as well
	 */
	public void loadColumnOrderFromPreferences(String preferencesKey, boolean isUserDataEnabled){
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		List<TableColumnPrefData> allColumnsPrefData = new ArrayList<TableColumnPrefData>();
		List<String> columnList = new ArrayList<String>();

		AppPrefListData tableRef = new AppPrefListData(preferencesKey,
				"table_columns");
		Map theMap = pref.getAllPropertyKeyValues(tableRef);

		// Each stored value is one column's serialized settings. The map keys are used only to
		// look up those values.
		Iterator iter = theMap.keySet().iterator();
		while (iter.hasNext()) {
			String nextCol = iter.next().toString();
			TableColumnPrefData nextData = new TableColumnPrefData(theMap.get(
					nextCol).toString());
			allColumnsPrefData.add(nextData);
		}

		tableRef = new AppPrefListData(preferencesKey, "table_data");
		Gson gsonObject = new Gson();

		Type resultType = new TypeToken<List<String>>() {
		}.getType();
		// A missing column_order preference parses to null, and loadColumnsInOrder then returns
		// without changing the table.
		columnList = gsonObject.fromJson(
				pref.getProperty(tableRef, "column_order"), resultType);
		loadColumnsInOrder(columnList, allColumnsPrefData, isUserDataEnabled);
	}

	/**
	 * Load the column settings and column order stored in the preferences and apply them to the table.
	 * 
	 * @param preferencesKey the key string for the preferences of the table
	 */
	@Deprecated
	public void loadColumnOrderFromPreferences(String preferencesKey){
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		List<TableColumnPrefData> allColumnsPrefData = new ArrayList<TableColumnPrefData>();
		List<String> columnList = new ArrayList<String>();

		AppPrefListData tableRef = new AppPrefListData(preferencesKey,
				"table_columns");
		Map theMap = pref.getAllPropertyKeyValues(tableRef);

		Iterator iter = theMap.keySet().iterator();
		while (iter.hasNext()) {
			String nextCol = iter.next().toString();
			TableColumnPrefData nextData = new TableColumnPrefData(theMap.get(
					nextCol).toString());
			allColumnsPrefData.add(nextData);
		}

		tableRef = new AppPrefListData(preferencesKey, "table_data");
		Gson gsonObject = new Gson();

		Type resultType = new TypeToken<List<String>>() {
		}.getType();
		columnList = gsonObject.fromJson(
				pref.getProperty(tableRef, "column_order"), resultType);
		loadColumnsInOrder(columnList, allColumnsPrefData);
	}


	/**
	 * Set the column sort order based on the preferences.  If there are 
	 * sort items in the list that do not match the current set of table 
	 * columns those items are ignored.
	 * 
	 * @param preferencesKey the key string for the preferences for 
	 * 		the plugin and table that indicate which table columns and 
	 * 		the sort order
	 * @return true - if we were able to make any adjustments to the sort order, 
	 * 		otherwise false if no changes in the sort order were made.
	 */
	public boolean loadSortOrderFromPreferences(String preferencesKey){
		boolean foundMatch = false;
		ApplicationPreferencesI pref = Context.getPreferencesServices();
		List<String> sortOrderList = new ArrayList<String>();

		Gson gsonObject = new Gson();
		Type resultType = new TypeToken<List<String>>() {
		}.getType();

		AppPrefListData tableRef = new AppPrefListData(preferencesKey, "table_data");
		sortOrderList = gsonObject.fromJson(
				pref.getProperty(tableRef, "sort_order"), resultType);
		// An absent sort_order preference parses to null and leaves the current sort order
		// untouched. An empty stored list clears the sort order and returns false.
		if(sortOrderList != null){
			// Remove any sort order items currently set.
			this.getTable().getSortOrder().clear();
			
			if(sortOrderList.size() > 0){
				Iterator<String> sortItemIter = sortOrderList.iterator();
				while(sortItemIter.hasNext()){
					String nextSortColumn = sortItemIter.next();
					if(nextSortColumn != null){
						Iterator colIter = this.getTable().getColumns().iterator();
						while(colIter.hasNext()){
							TableColumn nextTableColumn = (TableColumn) colIter.next();
							// Only top-level columns are matched, and ids that match no column are
							// skipped.
							if(nextSortColumn.equals(nextTableColumn.getId())){
								foundMatch = true;
								this.getTable().getSortOrder().add(nextTableColumn);
							}
						}
					}
				}
			}
		}
		return foundMatch;
	}

	/**
	 * Store the column settings, column order and sort order of the table in the preferences.
	 */
	@Deprecated
	public void saveColumnOrderInPreferences(String preferencesKey){
		TableView theTable = this.getTable();
		Iterator<TableColumn> iteratorOverExistingColumns = theTable.getColumns().iterator();

		List<TableColumnPrefData> allColumnsPrefData = new ArrayList<TableColumnPrefData>();
		List<String> allColumnsVisibleList = new ArrayList<>();
		List<String> columnOrderToSave = new ArrayList<String>();
		while(iteratorOverExistingColumns.hasNext()){
			TableColumn next = iteratorOverExistingColumns.next();
			boolean isGraphicAvailable = next.getGraphic() != null && next.getGraphic() instanceof CheckBox;
			boolean isCheckBoxChecked = next.getGraphic() != null && next.getGraphic() instanceof CheckBox && ((CheckBox)next.getGraphic()).isSelected();
			if(!next.isVisible()){
				isGraphicAvailable = false;
				isCheckBoxChecked = false;
			}
			double width = next.getWidth();
			boolean isVisible = next.isVisible();
			//This section handles parent-child relationship columns
			if(!next.getColumns().isEmpty()){
				width = 0D;
				//The parent width is the sum of the child widths and the parent is visible if any child is visible
				boolean allColumnsInvisible = true;
				for(Object o : next.getColumns()){
					width += ((TableColumn)o).getWidth();
					if(((TableColumn)o).isVisible()){
						allColumnsInvisible = false;
					}

				}
				isVisible = !allColumnsInvisible;
				
			}
			Map userDataMap = null;
			if(theTable.getUserData() != null && theTable.getUserData() instanceof Map){
				userDataMap = (Map)theTable.getUserData();
			}
			TableColumnPrefData nextColumnPrefData = new TableColumnPrefData(next.getId(), width, next.getSortType(), isVisible, isGraphicAvailable, isCheckBoxChecked, next.getColumns(), userDataMap);
			allColumnsPrefData.add(nextColumnPrefData);

			columnOrderToSave.add(next.getId());
		}
		Iterator<TableColumn> iteratorOverSortOrder = theTable.getSortOrder().iterator();
		List<String> sortOrderList = new ArrayList<String>();
		while(iteratorOverSortOrder.hasNext()){
			TableColumn next = iteratorOverSortOrder.next();
			sortOrderList.add(next.getId());
		}
		ApplicationPreferencesI pref; 
		AppPrefListData tableRef;
		pref = Context.getPreferencesServices();
		tableRef = new AppPrefListData(preferencesKey,"table_columns");

		if(allColumnsPrefData.size()>0){
			pref.removeAllPropertyKeyValues(tableRef);
			Iterator<TableColumnPrefData> allColumnsPrefDataIter = allColumnsPrefData.iterator();
			while(allColumnsPrefDataIter.hasNext()){
				TableColumnPrefData nextColData = allColumnsPrefDataIter.next();

				String gsonString = nextColData.getGsonString();
				pref.putProperty(tableRef, nextColData.getKey(), gsonString);
			}
		}
		tableRef = new AppPrefListData(preferencesKey,"table_data");
		pref.removeAllPropertyKeyValues(tableRef);
		if(columnOrderToSave.size()>0){
			Gson gson = new Gson();
			String colOrderGson = gson.toJson(columnOrderToSave);
			pref.putProperty(tableRef, "column_order", colOrderGson);
		}
		if(sortOrderList.size() > 0){
			Gson gson = new Gson();
			String sortOrderGson = gson.toJson(sortOrderList);
			pref.putProperty(tableRef, "sort_order", sortOrderGson);

		}
	}

	/**
	 * Apply cached column settings and column order to the table.
	 */
	@Deprecated
	public void loadColumnOrderFromPreferencesCache(List<TableColumnPrefData> allColumnsPrefData, List<String> columnList){
		loadColumnsInOrder(columnList, allColumnsPrefData);
	}
	
	/**
	 * Store the column settings, column order and sort order of the table in the preferences.
	 */
	public void saveColumnOrderInPreferences(String preferencesKey, boolean isUserDataEnabled){
		TableView theTable = this.getTable();
		Iterator<TableColumn> iteratorOverExistingColumns = theTable.getColumns().iterator();

		List<TableColumnPrefData> allColumnsPrefData = new ArrayList<TableColumnPrefData>();
		List<String> allColumnsVisibleList = new ArrayList<>();
		List<String> columnOrderToSave = new ArrayList<String>();
		while(iteratorOverExistingColumns.hasNext()){
			TableColumn next = iteratorOverExistingColumns.next();
			TableColumnPrefData nextColumnPrefData = null;
			List<String> filteredOutValuesFromColumnFilter = null;
			//Collect the values filtered out of the column filter so they can be saved in the preferences.
			if(tableFilter != null){
				if(tableFilter.getColumnFilter(next) != null){
					if(tableFilter.getColumnFilter(next).get() != null){
						ColumnFilter cf = (ColumnFilter) tableFilter.getColumnFilter(next).get();
						//Iterate over each column filter value and add the ones that are not selected.
						for(int i=0; i< cf.getFilterValues().size(); i++){
							FilterValue fv = (FilterValue) cf.getFilterValues().get(i);
							if(!fv.selectedProperty().get() ){
								if(filteredOutValuesFromColumnFilter == null){
									filteredOutValuesFromColumnFilter = new ArrayList<String>();
								}
								filteredOutValuesFromColumnFilter.add(fv.toString());
							}
						}
					}
				}
			}
			//With user data enabled, save width, visibility, graphic state and the table's user data; otherwise save the filtered out values and the filter text
			if(isUserDataEnabled){
				boolean isGraphicAvailable = next.getGraphic() != null && next.getGraphic() instanceof CheckBox;
				boolean isCheckBoxChecked = next.getGraphic() != null && next.getGraphic() instanceof CheckBox && ((CheckBox)next.getGraphic()).isSelected();
				// A hidden column is saved with its checkbox state as unavailable and unchecked,
				// whatever the checkbox currently shows.
				if(!next.isVisible()){
					isGraphicAvailable = false;
					isCheckBoxChecked = false;
				}
				double width = next.getWidth();
				boolean isVisible = next.isVisible();
				//This section handles parent-child relationship columns
				if(!next.getColumns().isEmpty()){
					width = 0D;
					//The parent width is the sum of the child widths and the parent is visible if any child is visible
					boolean allColumnsInvisible = true;
					for(Object o : next.getColumns()){
						width += ((TableColumn)o).getWidth();
						if(((TableColumn)o).isVisible()){
							allColumnsInvisible = false;
						}

					}
					isVisible = !allColumnsInvisible;
				}
				Map userDataMap = null;
				if(theTable.getUserData() != null && theTable.getUserData() instanceof Map){
					userDataMap = (Map)theTable.getUserData();
				}
				nextColumnPrefData = new TableColumnPrefData(next.getId(), width, next.getSortType(), isVisible, isGraphicAvailable, isCheckBoxChecked, next.getColumns(), userDataMap);
			}else{
				String filterTextBoxText = null;
				if(this.getTable().getUserData() != null && this.getTable().getUserData() instanceof Map
						&& ((Map)this.getTable().getUserData()).get("tableViewFilterField") != null){
					filterTextBoxText = ((TextField)((Map)this.getTable().getUserData()).get("tableViewFilterField")).getText();
				}
				nextColumnPrefData = new TableColumnPrefData(next.getId(), next.getWidth(), next.getSortType(), next.isVisible(),filteredOutValuesFromColumnFilter,filterTextBoxText);
			}
			allColumnsPrefData.add(nextColumnPrefData);

			columnOrderToSave.add(next.getId());
		}
		Iterator<TableColumn> iteratorOverSortOrder = theTable.getSortOrder().iterator();
		List<String> sortOrderList = new ArrayList<String>();
		while(iteratorOverSortOrder.hasNext()){
			TableColumn next = iteratorOverSortOrder.next();
			sortOrderList.add(next.getId());
		}
		ApplicationPreferencesI pref; 
		AppPrefListData tableRef;
		pref = Context.getPreferencesServices();
		tableRef = new AppPrefListData(preferencesKey,"table_columns");

		// Existing column entries are removed only when there is something to write, so an empty
		// table keeps its earlier column settings. The table_data entries are always cleared,
		// which means an empty sort order also removes a previously stored one.
		if(allColumnsPrefData.size() > 0){
			pref.removeAllPropertyKeyValues(tableRef);
			Iterator<TableColumnPrefData> allColumnsPrefDataIter = allColumnsPrefData.iterator();
			while(allColumnsPrefDataIter.hasNext()){
				TableColumnPrefData nextColData = allColumnsPrefDataIter.next();

				String gsonString = nextColData.getGsonString();
				pref.putProperty(tableRef, nextColData.getKey(), gsonString);
			}
		}
		tableRef = new AppPrefListData(preferencesKey,"table_data");
		pref.removeAllPropertyKeyValues(tableRef);
		if(columnOrderToSave.size()>0){
			Gson gson = new Gson();
			String colOrderGson = gson.toJson(columnOrderToSave);
			pref.putProperty(tableRef, "column_order", colOrderGson);
		}
		if(sortOrderList.size() > 0){
			Gson gson = new Gson();
			String sortOrderGson = gson.toJson(sortOrderList);
			pref.putProperty(tableRef, "sort_order", sortOrderGson);

		}
	}
	
	/**
	 * Store the table settings in the preferences, or remove them when clearPreferences is set.
	 */
	public void saveColumnOrderInPreferences(String preferencesKey, boolean isUserDataEnabled, 
			boolean clearPreferences){
		
		ApplicationPreferencesI pref;
		pref = Context.getPreferencesServices();

		AppPrefListData tableColRef = new AppPrefListData(preferencesKey,
				"table_columns");
		AppPrefListData tableDataRef = new AppPrefListData(preferencesKey,
				"table_data");
		
		// Clearing removes both the column and table_data entries and does not save the current
		// state.
		if(clearPreferences) {
			// Remove the stored preferences for this key.
			pref.removeAllPropertyKeyValues(tableColRef);
			pref.removeAllPropertyKeyValues(tableDataRef);
			// Nothing else to do.
			return;
		}
		
		saveColumnOrderInPreferences(preferencesKey, 
				isUserDataEnabled);
	}
	
	/**
	 * Collect the column settings, column order and sort order of the table into the given lists.
	 */
	public void saveColumnOrderInPreferencesCache(List<TableColumnPrefData> allColumnsPrefData, List<String> columnOrderToSave, List<String> sortOrderList){
		TableView theTable = this.getTable();
		Iterator<TableColumn> iteratorOverExistingColumns = theTable.getColumns().iterator();

		while(iteratorOverExistingColumns.hasNext()){
			TableColumn next = iteratorOverExistingColumns.next();
			boolean isGraphicAvailable = next.getGraphic() != null && next.getGraphic() instanceof CheckBox;
			boolean isCheckBoxChecked = next.getGraphic() != null && next.getGraphic() instanceof CheckBox && ((CheckBox)next.getGraphic()).isSelected();
			if(!next.isVisible()){
				isGraphicAvailable = false;
				isCheckBoxChecked = false;
			}
			double width = next.getWidth();
			boolean isVisible = next.isVisible();
			//This section handles parent-child relationship columns
			if(!next.getColumns().isEmpty()){
				width = 0D;
				//The parent width is the sum of the child widths and the parent is visible if any child is visible
				boolean allColumnsInvisible = true;
				for(Object o : next.getColumns()){
					width += ((TableColumn)o).getWidth();
					if(((TableColumn)o).isVisible()){
						allColumnsInvisible = false;
					}

				}
				isVisible = !allColumnsInvisible;
			}
			// Unlike the other save methods, the user data is cast without a type check, so a
			// non-Map user data causes a ClassCastException here. Results are appended to the
			// caller's lists, which are not cleared first.
			TableColumnPrefData nextColumnPrefData = new TableColumnPrefData(next.getId(), width, next.getSortType(), isVisible, isGraphicAvailable, isCheckBoxChecked, next.getColumns(), (Map)theTable.getUserData());
			allColumnsPrefData.add(nextColumnPrefData);

			columnOrderToSave.add(next.getId());
		}
		Iterator<TableColumn> iteratorOverSortOrder = theTable.getSortOrder().iterator();
		while(iteratorOverSortOrder.hasNext()){
			TableColumn next = iteratorOverSortOrder.next();
			sortOrderList.add(next.getId());
		}
	}
	
	/**
	 * This delegates to loadColumnsInOrder with data saved by saveColumnOrderInPreferencesCache.
	 */
	public void loadColumnOrderFromPreferencesCache(List<TableColumnPrefData> allColumnsPrefData, List<String> columnList, boolean isUserDataEnabled){
		loadColumnsInOrder(columnList, allColumnsPrefData, isUserDataEnabled);
	}
	
	/**
	 * Apply the current filters to the table.
	 */
	public void applyFilter() {

		// Create table filter if needed.
		if(tableFilter == null) {
			// The table filter is created only once. Saved filtered-out values are deselected only
			// on this first call, and later calls just run the filter again.
			tableFilter = new TableFilter(this.getTable());
			// Deselect the values that were filtered out when the preferences were loaded.
			for(Map.Entry<String, List<String>> entry : mapOfFilteredOutValuesFromColumnFilters.entrySet()){
				// Invoking getColumnFilters() makes the existing filter values available in the filter values collection.
				tableFilter.getColumnFilters();
				if(!entry.getValue().isEmpty()){
					Iterator iterator = tableFilter.getColumnFilters().iterator();
					while(iterator.hasNext()){
						ColumnFilter cf = (ColumnFilter)iterator.next();
						if(entry.getKey().equals(cf.getTableColumn().getId())) {
							for(String value : entry.getValue()){
								for(Object filterValue : cf.getFilterValues()) {
									FilterValue fv = (FilterValue) filterValue;
									// Matching uses the FilterValue's string form, the same form
									// saveColumnOrderInPreferences(String, boolean) stores. Saved
									// values that no longer occur in the column are skipped.
									if(value.equals(fv.toString())){
										fv.selectedProperty().set(false);
									}
								}
							}
						}
					}
				}
			}
		}

	    tableFilter.executeFilter();
	}


}
