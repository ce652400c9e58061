/*
 * Builds the alarm table used by the C65 alarm manager. It swaps the inherited columns for a fixed
 * set and, for the super user, puts four violet-highlighted diagnostic columns in front. It
 * colours the Severity column by level and takes its rows from a container's alarms. The severity
 * cell factory is attached by column index, so its position depends on whether the diagnostic
 * columns were added first.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmTableView;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;

import javafx.collections.FXCollections;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public class CFX65AlarmTableView extends CFXAlarmTableView{

	public CFX65AlarmTableView() {
		// The inherited columns are replaced; the column order here must follow the order in which
		// row values are supplied.
		getColumns().clear();		
		if(CUtil.isSuperUser()) {
			// The super user gets four extra diagnostic columns at the front, shifting every later
			// column index by four.
			getColumns().addAll(new CFXTableColumn("Key"), new CFXTableColumn("Parent"), new CFXTableColumn("Unit Raw"), new CFXTableColumn("ID"));		
			// One factory serves all four diagnostic columns, and each call creates a fresh cell,
			// so cells share no state.
			Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>> callbackSuperuser =
			new Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>>() {
				@Override
				public TableCell<CElement, Object> call(
						TableColumn<CElement, Object> param) {
					return new TableCell<CElement, Object>(){
						@Override
						public void updateItem(Object item, boolean empty) {
							// The superclass call must run first so the cell's item and empty flag
							// are set before the style and text are chosen.
							super.updateItem(item, empty);
							if (item != null && !empty) { 
							    setStyle("-fx-background-color: violet");
								setText(item.toString());
							} 
						    else {
						    	// The style is reset on empty or reused cells, otherwise the
						    	// violet background would stay on recycled rows.
						    	setStyle(null);
								setText("");
							}
						}
					};
				}
			};
		    ((CFXTableColumn)getColumns().get(0)).setCellFactory(callbackSuperuser);
		    ((CFXTableColumn)getColumns().get(1)).setCellFactory(callbackSuperuser);
		    ((CFXTableColumn)getColumns().get(2)).setCellFactory(callbackSuperuser);
		    ((CFXTableColumn)getColumns().get(3)).setCellFactory(callbackSuperuser);
		}
			
		// Nineteen standard columns follow. Severity is the third, so its index is 2, or 6 when
		// the four diagnostic columns come before it.
		getColumns().addAll(new CFXTableColumn("Unit"), new CFXTableColumn("Class"),
				new CFXTableColumn("Severity"), new CFXTableColumn("Service"),
				new CFXTableColumn("Date"), new CFXTableColumn("Time"),
				new CFXTableColumn("Description"), new CFXTableColumn("Additional Info"),
				new CFXTableColumn("Card Type"), new CFXTableColumn("Wavelength"),
				new CFXTableColumn("Bay-Shelf"), new CFXTableColumn("Frame Identification Number"),
    			new CFXTableColumn("Reporting Subnet"), new CFXTableColumn("Location"),
    			new CFXTableColumn("Direction"), new CFXTableColumn("Condition Type"),
    			new CFXTableColumn("Port Mode"), new CFXTableColumn("CLFI"),
    			new CFXTableColumn("Documentation ID"));
		 
		// This factory is attached to column 6 or 2 according to a second call to
		// CUtil.isSuperUser. If that answer changed during construction, another column would get
		// the severity colours.
		Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>> severityCellFactory =
		new Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>>() {
			@Override
			public TableCell<CElement, Object> call(
					TableColumn<CElement, Object> param) {
				return new TableCell<CElement, Object>(){
					@Override
					public void updateItem(Object item, boolean empty) {
						super.updateItem(item, empty);
						// Only Severity values are coloured; any other value, including null,
						// leaves the cell blank.
						if (item instanceof CAlarm.Severity) {
							// Severity values other than these four, such as Indeterminate if such
							// a value arrives, still show their text but have no background
							// colour.
							if(CAlarm.Severity.Critical == item)
							    setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorCritical());
							else if(CAlarm.Severity.Major == item)
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorMajor());
							else if(CAlarm.Severity.Minor == item)
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorMinor());
							else if(CAlarm.Severity.Warning == item)
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorWarning());
							else setStyle(null);
							setText(item.toString());
						}
					    else {
					    	setStyle(null);
							setText("");
						}
					}
				};
			}
		};
		((CFXTableColumn)this.getColumns().get(CUtil.isSuperUser() ? 6 : 2)).setCellFactory(severityCellFactory);
	}

	@Override
	public void setTableColumnValues(CElement element) {
		// setItems replaces the whole row list with a new observable list built from
		// getAlarms(true), so rows from an earlier call are dropped.
		if(element instanceof CNEContainer){
			// Only containers supply rows; for any other element the table keeps its current
			// items.
			setItems(FXCollections.observableArrayList(((CNEContainer) element).getAlarms(true)));
		}
		
	}
	
}
