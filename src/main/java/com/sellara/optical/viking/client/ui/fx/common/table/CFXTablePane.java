/*
 * Puts a table view in the center of a pane whose top row holds a filter text field on the left
 * and a centered column with an optional title and a status label. The pane also filters the
 * table's rows: a non-null element passes when any visible column holds a String containing the
 * filter text, ignoring case. The field, the status label and the pane itself fit the filterField,
 * statusLabel and filterString parameters of CFXUtilTable.setTableViewFilter.
 */
package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFilterString;
import com.sellara.optical.viking.client.ui.fx.common.CFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXTableViewAlarms;
import com.sellara.optical.viking.client.ui.fx.common.inventory.CFXTableViewInventory;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

public class CFXTablePane extends BorderPane implements CFilterString<CElement>, CFXCleanable {
	protected BorderPane topPane;
	protected TextField tableFilter;
	protected VBox vbox;
	protected Label tableTitle;
	protected Label tableStatus;
	protected CFXTableView<CElement> tableView;

	public CFXTablePane(CFXTableView<CElement> tableView) {
		this(tableView, "");
	}

	public CFXTablePane(CFXTableView<CElement> tableView, String title) {
		setTop(topPane = new BorderPane());
		topPane.setPadding(new Insets(10, 10, 10, 10));
		topPane.setLeft(tableFilter = new TextField());
		topPane.setCenter(vbox = new VBox());
		vbox.setAlignment(Pos.CENTER);
		tableTitle = new Label();
		// This runs before the status label is added, so a title given here sits above the status.
		// A title set later, on a pane built with an empty one, is appended below the status
		// instead.
		setTableTitle(title);
		vbox.getChildren().add(tableStatus = new Label());
		this.tableView = tableView;
		setCenter(tableView);
	}

	public TextField getTableFilter() {
		return tableFilter;
	}

	public Label getTableTitle() {
		return tableTitle;
	}

	public void setTableTitle(String title) {
		tableTitle.setText(title);
		// A null or empty title takes the label out of the column. A non-empty one is added only
		// if it is absent, so repeated calls never add the label twice.
		if ((title == null) || title.isEmpty()) {
			vbox.getChildren().remove(tableTitle);
		} else if (!vbox.getChildren().contains(tableTitle)) {
			vbox.getChildren().add(tableTitle);
		}
	}

	public Label getTableStatus() {
		return tableStatus;
	}

	public CFXTableView<CElement> getTableView() {
		return tableView;
	}

	/**
	 * Each typed getter returns null when the view is of another class.
	 */
	public CFXTableViewElements getTableViewElements() {
		return (tableView instanceof CFXTableViewElements ? (CFXTableViewElements) tableView : null);
	}

	public CFXTableViewInventory getTableViewInventory() {
		return (tableView instanceof CFXTableViewInventory ? (CFXTableViewInventory) tableView : null);
	}

	public CFXTableViewAlarms getTableViewAlarms() {
		return (tableView instanceof CFXTableViewAlarms ? (CFXTableViewAlarms) tableView : null);
	}

	@Override
	public boolean accept(CElement element, String filter) {
		if (element != null) {
			if ((filter == null) || filter.isEmpty()) {
				return true;
			}
			// Only String cell values are compared, so columns holding other types never match.
			// For example, the filter SHELF matches a Name cell shelf-3.
			for (TableColumn<CElement, ?> column : tableView.getColumns()) {
				if (column.isVisible()) {
					Object object = column.getCellData(element);
					if (object instanceof String) {
						if (((String) object).toLowerCase().contains(filter.toLowerCase())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void cleanUp() {
		tableView.cleanUp();
	}
}
