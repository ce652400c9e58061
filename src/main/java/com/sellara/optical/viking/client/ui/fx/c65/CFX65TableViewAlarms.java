/*
 * Shows a 6500 alarm table: it replaces the inherited columns with 21 fixed named columns, colours
 * the Severity cells by a one-letter code, and fills its rows with the alarms of an NE container.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXTableViewAlarms;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;

import javafx.collections.FXCollections;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

public class CFX65TableViewAlarms extends CFXTableViewAlarms {

	public CFX65TableViewAlarms() {

		// With null, setTableColumnValues does nothing, so the table starts with no rows.
		this(null);
	}

	public CFX65TableViewAlarms(final CAlarm element) {

		super(element);

		// Clearing first drops whatever columns the superclass set up, so only the list below
		// remains.
		getColumns().clear();
		// The Severity cell factory below is attached by position 4 (Key 0, ID 1, Unit 2, Class
		// 3), so inserting or reordering columns before it would colour a different column.
		getColumns().addAll(
			new CFXTableColumn("Key"),
			new CFXTableColumn("ID"),
			new CFXTableColumn("Unit"),
			new CFXTableColumn("Class"),
			new CFXTableColumn("Severity"),
			new CFXTableColumn("Service"),
			new CFXTableColumn("Date"),
			new CFXTableColumn("Time"),
			new CFXTableColumn("Description"),
			new CFXTableColumn("Additional Info"),
			new CFXTableColumn("Card Type"),
			new CFXTableColumn("Wavelength"),
			new CFXTableColumn("Bay-Shelf"),
			new CFXTableColumn("Frame Identification Number"),
			new CFXTableColumn("Reporting Subnet"),
			new CFXTableColumn("Location"),
			new CFXTableColumn("Direction"),
			new CFXTableColumn("Condition Type"),
			new CFXTableColumn("Port Mode"),
			new CFXTableColumn("CLFI"),
			new CFXTableColumn("Documentation ID"));

		//Severity
		((CFXTableColumn)getColumns().get(4)).setCellFactory(new Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>>() {

			@Override
			public TableCell<CElement, Object> call(final TableColumn<CElement, Object> param) {

				return new TableCell<CElement, Object>(){

					@Override
					public void updateItem(final Object item, final boolean empty) {

						// Must run first so the cell's item and empty state are current before
						// styling.
						super.updateItem(item, empty);

						// Cells are reused as rows scroll, so every branch sets both the style and
						// the text; otherwise a reused cell would keep an old colour.
						if (item instanceof String) {

							// Codes are case-sensitive: "C" critical, "M" major, "m" minor, "w"
							// warning; any other string such as "NA" shows uncoloured, and a
							// non-string or null item shows blank.
							if ("C".equals(item)) {
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorCritical());
							} else if ("M".equals(item)) {
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorMajor());
							} else if ("m".equals(item)) {
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorMinor());
							} else if ("w".equals(item)) {
								setStyle("-fx-background-color:" + CFXAlarmUtil.getCSSColorWarning());
							} else {
								setStyle(null);
							}
							setText(item.toString());
						} else {
							setStyle(null);
							setText("");
						}
					}
				};
			}
		});

		setTableColumnValues(element);
	}

	@Override
	public void setTableColumnValues(final CElement element) {

		// Anything that is not a CNEContainer, including null, leaves the current rows unchanged.
		if (element instanceof CNEContainer) {
			// FXCollections builds a new list from the alarms, so later changes in the container
			// show only after this runs again.
			setItems(FXCollections.observableArrayList(((CNEContainer)element).getAlarms()));
		}
	}
}
