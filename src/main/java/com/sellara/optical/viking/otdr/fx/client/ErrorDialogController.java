/*
 * JavaFX controller for a Swing-hosted dialog that lists OTDR errors in a four-column table. FXML
 * loading calls initialize, which builds the table inside the titled pane. The owner must then
 * call init with the JDialog and the error rows, which are copied into an observable list, sorted
 * with SlotComparator and shown. The OK handler disposes that dialog.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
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

        // The table exists only after this runs, so calling init before FXML loading would hit a
        // null errorTable.
        errorViewPane.setContent(errorTable = new CFXTableView<OtdrErrorData>());
        errorTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        CFXTableColumn<OtdrErrorData, Object> aidColumn = new CFXTableColumn<OtdrErrorData, Object>("AID");
        aidColumn.setMinWidth(80);
        CFXTableColumn<OtdrErrorData, Object> traceTypeColumn = new CFXTableColumn<OtdrErrorData, Object>("Trace Type");
        traceTypeColumn.setMinWidth(80);
        traceTypeColumn.setMaxWidth(100);
        CFXTableColumn<OtdrErrorData, Object> traceTagColumn = new CFXTableColumn<OtdrErrorData, Object>("Trace Tag");
        traceTagColumn.setMinWidth(80);
        traceTagColumn.setMaxWidth(100);
        CFXTableColumn<OtdrErrorData, Object> userErrorColumn = new CFXTableColumn<OtdrErrorData, Object>("Error Message");
        errorTable.getColumns().addAll(aidColumn, traceTypeColumn, traceTagColumn, userErrorColumn);
    }

    void init(JDialog errorDialog, List<OtdrErrorData> errorDataList) {

        this.dialog = errorDialog;
        // observableArrayList copies the given list, so sorting reorders only the copy, not the
        // caller's list.
        ObservableList<OtdrErrorData> list = FXCollections.observableArrayList(errorDataList);
        FXCollections.sort(list, new SlotComparator());
        errorTable.setRows(list);

    }

    @FXML
    void handleOkButton(ActionEvent event) {

        XFXUtil.runSwingTask(new Runnable() {

            @Override
            public void run() {

                // Disposal is passed to XFXUtil.runSwingTask rather than done directly on the
                // JavaFX thread. Clearing the field means a second press does nothing.
                if (dialog != null) {
                    dialog.dispose();
                    dialog = null;
                }
            }
        });
    }

}
