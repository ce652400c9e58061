/*
 * Shows a list of OTDR error records in a sortable table inside a titled pane, and closes its
 * Swing host dialog on OK. The FXML loader calls initialize first, which builds the table and its
 * four columns. init then supplies the dialog and the rows, so it must run before the OK handler
 * can dispose anything.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;
import com.jalnovel.common.widgets.table.SlotComparator;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;

import javax.swing.JDialog;

public class ErrorDialogController {

	@FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private TitledPane errorViewPane;

    private CFXTableView errorTable;
	@FXML
	Button closeDialogButton;
	private JDialog dialog;

    @FXML
    void initialize() {
		// The table is created here rather than injected, so errorTable stays null until
		// initialize has run.
		errorViewPane.setContent(errorTable = new CFXTableView());
		errorTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		CFXTableColumn aidColumn = new CFXTableColumn<OtdrErrorData, Object>("AID");
		aidColumn.setMinWidth(80);
		CFXTableColumn traceTypeColumn = new CFXTableColumn<OtdrErrorData, Object>("Trace Type");
		traceTypeColumn.setMinWidth(80);
		traceTypeColumn.setMaxWidth(100);
		CFXTableColumn traceTagColumn = new CFXTableColumn<OtdrErrorData, Object>("Trace Tag");
		traceTagColumn.setMinWidth(80);
		traceTagColumn.setMaxWidth(100);
		CFXTableColumn userErrorColumn = new CFXTableColumn<OtdrErrorData, Object>("Error Message");
		errorTable.getColumns()
				.addAll(aidColumn, traceTypeColumn, traceTagColumn, userErrorColumn);
	}

    void init(JDialog errorDialog, List<OtdrErrorData> errorDataList){
    	this.dialog = errorDialog;
		ObservableList<OtdrErrorData> list = FXCollections.observableArrayList(errorDataList);
		// Sorting happens on a copy of the caller's list, so the list passed in keeps its own
		// order.
		FXCollections.sort(list, new SlotComparator());
		errorTable.setRows(list);
	}

    @FXML
    void handleOkButton(ActionEvent event)  {
		// Relies on init having stored the dialog; before that the field is null.
		dialog.dispose();
    }
}
