/*
 * Provides a TableView of SLVEquipmentRow objects in which each column shows the row property
 * stored under that column's string id. Header titles may contain "<br>" line breaks, and each
 * column's minimum width comes from measuring the header lines in pixels with AWT font metrics.
 * setData swaps in a fresh observable list and selects its first row.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment;

import com.jalnovel.tnui.Utilities;

import java.awt.FontMetrics;
import java.util.List;
import java.util.regex.Pattern;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import javax.swing.JLabel;

public class SLVEquipmentTableView extends TableView {

	private static final Pattern  BR_PATTERN = Pattern.compile("<br>");	

	/**
	 * Metrics for the Utilities.plain font, taken from a Swing JLabel and used only to measure
	 * header text in pixels.
	 */
	private FontMetrics fontMetric = new JLabel().getFontMetrics(Utilities.plain);

	private ObservableList<SLVEquipmentRow> data ;

	public SLVEquipmentTableView() {
		setEditable(true);
	}
	public void addColumn(TableColumn columnToAdd, final String id, String colTitle) {
		// The minimum width is the widest "<br>"-separated line plus 25 pixels; for "PEC<br>CODE",
		// both lines are measured and the wider one is used.
		String[] lines = BR_PATTERN.split(colTitle,0);

		int maxWidth = 0;
		for (int lineno = 0; lineno < lines.length; lineno++) {
			int curWidth = fontMetric.stringWidth(lines[lineno]);
			if( curWidth > maxWidth ){
				maxWidth = curWidth;
			}
		}
		columnToAdd.setMinWidth(maxWidth + 25);

		if (null != colTitle) {
			// "<br>" is turned into a newline so the JavaFX header shows several lines.
			colTitle = colTitle.replaceAll("<br>", "\n");
		}
		columnToAdd.setText(colTitle);
		columnToAdd.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<SLVEquipmentRow, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<SLVEquipmentRow, String> p) {
				// The cell is bound to the row's property, so a later setValue on the row updates
				// the visible cell.
				return p.getValue().getProperty(id);
			}
		});
		getColumns().add(columnToAdd);	
	}


	public void setData(List<SLVEquipmentRow> theData) {
		// A null list leaves the current items in place; otherwise the old list is cleared and a
		// new observable copy replaces it.
		if (theData == null) return;
		if (data != null) {
			data.clear();
		}
		data = FXCollections.observableArrayList(theData);
		setItems(data);
		getSelectionModel().selectFirst();
	}


}
