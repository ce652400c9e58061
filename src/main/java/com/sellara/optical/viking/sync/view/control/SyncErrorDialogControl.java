/*
 * Shows a table of failed commands inside a Swing dialog, one row per ErrorInfo with its command,
 * AID and error. The owner creates the control, which loads its FXML, then calls setDialog and
 * initialize. The close button disposes that dialog.
 */
package com.sellara.optical.viking.sync.view.control;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.view.model.ErrorInfo;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Lists the commands that failed, with their AID and error, in the dialog it is shown in.
 */
public class SyncErrorDialogControl extends SyncUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/view/definition/SyncErrorDialogView.fxml";

    @FXML
    private TableView<ErrorInfo> errorTable;

    @FXML
    private TableColumn<ErrorInfo, String> commandColumn;

    @FXML
    private TableColumn<ErrorInfo, String> aidColumn;

    @FXML
    private TableColumn<ErrorInfo, String> errorColumn;

    private JDialog dialog;

    /**
     * The columns are bound after super(), which has already injected them from the FXML. Their
     * names match ErrorInfo's getters.
     */
    public SyncErrorDialogControl() throws IOException {
        super();
        commandColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("command"));
        aidColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("aid"));
        errorColumn.setCellValueFactory(new PropertyValueFactory<ErrorInfo, String>("error"));
    }

    @Override
    protected ResourceBundle getResources() {
        return SyncConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return SyncErrorDialogControl.class.getResource(FXML_RESOURCE_PATH);
    }

    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
    }

    public void initialize(List<ErrorInfo> errorList) {
        // The table gets its own observable list copied from errorList, so later changes to
        // errorList do not reach it.
        errorTable.setItems(FXCollections.observableArrayList(errorList));
    }

    @FXML
    void handleCloseButton(ActionEvent event) {
        // The button runs on the JavaFX thread while the dialog is Swing, so disposal is handed to
        // the Swing event thread. Without setDialog, the button does nothing.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        });
    }
}
