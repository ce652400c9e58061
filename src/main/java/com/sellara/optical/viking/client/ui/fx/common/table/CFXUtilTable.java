/*
 * Filters a table view's rows by the text of a field. setTableViewFilter keeps the caller's master
 * list and shows a separate filtered copy in the table. It stores the master, the copy, the filter
 * and the status label in the table's user-data map under four keys, where updateTableView later
 * finds them, so updateTableView does nothing for a table never set up this way. Every refilter
 * rebuilds the copy from the master, re-applies the sort order and rewrites the status label.
 */
package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CFilterString;
import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

public class CFXUtilTable {
	public static <S> void setTableViewFilter(final TableView<S> tableView, ObservableList<S> dataMaster, final TextField filterField,
			final CFilterString<S> filterString, final Label statusLabel) {
		if ((tableView == null) || (dataMaster == null)) {
			return;
		}
		// The copy starts with every master row, so text already in the field takes effect only at
		// the next change of the field or of the master list.
		final ObservableList<S> dataFiltered = FXCollections.observableArrayList(dataMaster);
		CFXUtil.setUserDataInMap(tableView, "tableViewDataMaster", dataMaster);
		CFXUtil.setUserDataInMap(tableView, "tableViewDataFiltered", dataFiltered);
		CFXUtil.setUserDataInMap(tableView, "tableViewStringFilter", filterString);
		CFXUtil.setUserDataInMap(tableView, "tableViewStatusLabel", statusLabel);
		tableView.setItems(dataFiltered);
		// Without both a field and a filter no listeners are added, and the shown rows then change
		// only through updateTableView.
		if ((filterField != null) && (filterString != null)) {
			dataMaster.addListener(new ListChangeListener<S>() {
				@Override
				public void onChanged(ListChangeListener.Change<? extends S> change) {
					updateTableViewFilteredData(tableView, filterField.getText(), filterString, dataMaster, dataFiltered, statusLabel);
				}
			});
			filterField.textProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					updateTableViewFilteredData(tableView, filterField.getText(), filterString, dataMaster, dataFiltered, statusLabel);
				}
			});
		}
		if (filterField != null) {
			// This is deferred to a later run on the FX application thread, so focus is requested
			// after the current work finishes.
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					filterField.requestFocus();
				}
			});
		}
		if (statusLabel != null) {
			setTableStatus(statusLabel, dataMaster, dataFiltered);
		}
	}

	private static void setTableStatus(Label statusLabel, ObservableList<?> dataMaster, ObservableList<?> dataFiltered) {
		if (statusLabel != null) {
			// For example, 3 of 10 rows gives 3 rows of 10, and 0 of 5 gives 0 row of 5 because
			// the singular applies up to one. When nothing is filtered out, 10 rows gives 10 rows
			// with a trailing space.
			statusLabel.setText((dataMaster.size() != dataFiltered.size()
					? ("" + dataFiltered.size()
							+ (dataFiltered.size() <= 1 ? " row of " : " rows of ")
							+ dataMaster.size())
					: ("" + dataMaster.size() +
						(dataMaster.size() <= 1 ? " row " : " rows "))));
		}
	}

	public static <S> void updateTableView(final TableView<S> tableView, String filter, List<S> alarms) {
		Object object;
		if (!((object = CFXUtil.getUserDataFromMap(tableView, "tableViewDataMaster")) instanceof ObservableList)) {
			return;
		}
		final ObservableList<S> dataMaster = (ObservableList<S>) object;
		if (!((object = CFXUtil.getUserDataFromMap(tableView, "tableViewDataFiltered")) instanceof ObservableList)) {
			return;
		}
		final ObservableList<S> dataFiltered = (ObservableList<S>) object;
		final CFilterString<S> filterString = (object = CFXUtil.getUserDataFromMap(tableView, "tableViewStringFilter")) instanceof CFilterString<?>
				? (CFilterString<S>) object
				: null;
		final Label statusLabel = (object = CFXUtil.getUserDataFromMap(tableView, "tableViewStatusLabel")) instanceof Label
				? (Label) object
				: null;
		// alarms must not be null. Clearing and refilling the master also fires its listener when
		// one was added. The final call rebuilds the filtered list from scratch with the filter
		// argument, so its result is what remains, even if that argument differs from the field's
		// text.
		dataMaster.clear();
		dataFiltered.clear();
		dataMaster.addAll(alarms);
		dataFiltered.addAll(dataMaster);
		updateTableViewFilteredData(tableView, filter, filterString, dataMaster, dataFiltered, statusLabel);
	}

	private static <S> void updateTableViewFilteredData(final TableView<S> tableView, String filter, final CFilterString<S> filterString,
			final ObservableList<S> dataMaster, final ObservableList<S> dataFiltered, final Label statusLabel) {
		dataFiltered.clear();
		for (S object : dataMaster) {
			if ((filterString == null) || filterString.accept(object, filter)) {
				dataFiltered.add(object);
			}
		}

		// re-apply the sort order to the filtered rows
		ArrayList<TableColumn<S, ?>> sortOrder = new ArrayList<>(tableView.getSortOrder());
		// The copy is needed because clearing the sort order would otherwise lose the columns to
		// re-add. Resetting the order makes the table sort the new filtered rows.
		tableView.getSortOrder().clear();
		tableView.getSortOrder().addAll(sortOrder);
		setTableStatus(statusLabel, dataMaster, dataFiltered);
	}
}
