/*
 * Backs the JavaFX add-LAG dialog. Once its FXML fields are injected, initialize binds the index
 * combo to an observable list, adds a length-limited label field to the grid and lets the LAG
 * controller fill the dialog. OK and Apply both ask the controller to create the group. OK then
 * closes the dialog, while Apply keeps it open and drops the used index from the list so it cannot
 * be picked twice.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller.LagFxController;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * The dialog that adds a LAG group on the selected shelf: the shelf, a free LAG index and a label.
 */
public class LagAddDialogViewControl extends ControlPlaneAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH =
            "/com/sellara/optical/viking/controlPlane/osrpProvisioning/lag/view/fxml/LagAddDialogView.fxml";

    private LagFxController lagFxController;

    /**
     * Backing list of the index combo once initialize binds it, so adding or removing entries here
     * changes what the combo offers.
     */
    private final ObservableList<String> lagIndexList = FXCollections.observableArrayList();

    private final RestrictiveFxTextField textFieldLabel = new RestrictiveFxTextField();

    @FXML
    private GridPane gridPaneAddDialog;

    @FXML
    private TextField textFieldShelf;

    @FXML
    private ComboBox<String> comboIndex;

    public LagAddDialogViewControl() throws IOException {
    }

    public void initialize(LagTabViewControl lagTabViewControl, LagFxController lagFxController) {
        this.lagFxController = lagFxController;
        comboIndex.setItems(lagIndexList);
        textFieldLabel.setMaxWidth(150);
        // The label field is built in code rather than in FXML and goes into column 1, row 2 of
        // the grid.
        gridPaneAddDialog.add(textFieldLabel, 1, 2);
        textFieldLabel.setMaxLength(64);
        textFieldLabel.setRestrict("[/!%?,*]");
        lagFxController.updateLagAddDialogView(this);
    }

    @FXML
    void buttonOkAction(ActionEvent event) {
        lagFxController.createLag();
        this.disconnect();
    }

    @FXML
    void buttonApplyAction(ActionEvent event) {
        lagFxController.createLag();
        // remove(Object) takes the selected value, not a position. selectFirst then points the
        // combo at the first index still offered, and does nothing once the list is empty.
        lagIndexList.remove(getSelectedIndex());
        comboIndex.getSelectionModel().selectFirst();
    }

    @FXML
    void buttonCancelAction(ActionEvent event) {
        this.disconnect();
    }

    @FXML
    void buttonHelpAction(ActionEvent event) {
        HelpSystem.showHelpFor(LagTabViewControl.myHelpID_LAGADDDIALOG, getjDialog());
    }

    public TextField getTextFieldShelf() {
        return textFieldShelf;
    }

    public ObservableList<String> getLagIndexList() {
        return lagIndexList;
    }

    public ComboBox<String> getComboIndex() {
        return comboIndex;
    }

    public String getSelectedIndex() {
        return comboIndex.getSelectionModel().getSelectedItem();
    }

    public TextField getTextFieldLabel() {
        return textFieldLabel;
    }

    @Override
    protected ResourceBundle getResources() {
        return OsrpResourceAdapter.resourceBundle;
    }

    @Override
    protected URL getViewURL() {
        return this.getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        this.dispose();
    }
}
