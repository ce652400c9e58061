package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller.LagFxController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.model.LagGroupsTableRowEntry;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * LagEditDialogViewControl
 *
 */
public class LagEditDialogViewControl extends ControlPlaneAbstractDialogControl {

  private static final String FXML_RESOURCE_PATH =
      "/com/sellara/optical/viking/controlPlane/subnetworkConnection/lag/view/fxml/LagEditDialogView.fxml";

  private LagFxController lagFxController;

  private LagTabViewControl controlLagTabView;
  /**
   * Help ID for the Lag group Edit Dialog
   */
  public static final String myHelpID_LAGEDITDIALOG = "sm.6500.r11.1.osrpeditlaggroupdialog.window";

  /**
   * LagAidList
   */
  private ObservableList<String> lagAidList = FXCollections.observableArrayList();

  /**
   * RestrictiveFxTextField
   */
  private RestrictiveFxTextField textFieldLabel = new RestrictiveFxTextField();

  /**
   * @FXML: gridPaneEditDialog javaFx grid Pane instance
   */
  @FXML
  private GridPane gridPaneEditDialog;

  /**
   * @FXML: comboAid javaFx combo box instance
   */
  @FXML
  private ComboBox<String> comboAid;

  /**
   * @FXML: buttonApply javaFx button instance
   */
  @FXML
  private Button buttonApply;

  /**
   * @FXML: buttonHelp javaFx button instance
   */
  @FXML
  private Button buttonHelp;

  /**
   * @FXML: buttonOk javaFx button instance
   */
  @FXML
  private Button buttonOk;

  /**
   * @FXML:buttonOkAction Button which works on the ok of Lag Edit Dialog
   * @param event
   */
  @FXML
  void buttonOkAction(ActionEvent event) {

    // OK applies the edit and closes the dialog; Apply below applies it and keeps the dialog open.
    lagFxController.editLag();
    this.disconnect();
  }

  /**
   * @FXML: buttonApplyAction Button which works on the apply of Lag Edit Dialog
   * @param event
   */
  @FXML
  void buttonApplyAction(ActionEvent event) {
    lagFxController.editLag();
    // After an apply nothing is pending, so OK and Apply stay off until the label changes again.
    disableButton(true);
  }

  /**
   * @FXML: buttonCancelAction Button which works on the cancel of Lag Edit Dialog
   * @param event
   */
  @FXML
  void buttonCancelAction(ActionEvent event) {

    this.disconnect();
  }

  /**
   * @FXML: buttonHelpAction Button which works on the Help of Lag Edit Dialog
   * @param event
   */
  @FXML
  void buttonHelpAction(ActionEvent event) {
    HelpSystem.showHelpFor(myHelpID_LAGEDITDIALOG, getjDialog());
  }

  /**
   * Creates a Dialog instance for this view control.
   * 
   * @throws IOException IOException
   */
  public LagEditDialogViewControl() throws IOException {

  }

  /**
   * initialize
   * 
   * @param lagTabViewControl lag Tab View
   * @param lagFxController local LagFxController
   */
  public void initialize(LagTabViewControl lagTabViewControl, LagFxController lagFxController) {
    this.lagFxController = lagFxController;
    this.controlLagTabView = lagTabViewControl;
    // Listeners are added before initView so that the selection and text set while filling the
    // view run through them.
    addIndexComboChangeListener();
    addLableTextChangeListener();
    initView();
  }

  /**
   * initView
   */
  private void initView() {
    comboAid.setItems(lagAidList);
    textFieldLabel.setMaxWidth(150);
    // The label field is built in code rather than in the FXML, so it is placed in column 1, row 1
    // of the grid here.
    gridPaneEditDialog.add(textFieldLabel, 1, 1);
    // Labels are capped at 64 characters, and the restrict pattern rejects the characters / ! % ?
    // , and *.
    textFieldLabel.setMaxLength(64);
    textFieldLabel.setRestrict("[/!%?,*]");
    lagFxController.updateLagEditDialogView(this);
    // The dialog opens with OK and Apply disabled until the user changes something.
    disableButton(true);
  }

  /**
   * addIndexComboChangeListener
   */
  private void addIndexComboChangeListener() {
    comboAid.getSelectionModel().selectedItemProperty()
        .addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
          if (newValue != null) {
            // The row is used without a null check, so every AID in the combo must have a row in
            // the tab model.
            LagGroupsTableRowEntry row =
                controlLagTabView.getModelLagTabView().getLagGroupsTableRowEntry(newValue);
            // Loading the stored label fires the text listener; the disable call after it resets
            // the buttons to off regardless.
            textFieldLabel.setText(row.getLabel());
            disableButton(true);
          }

        });
  }

  /**
   * addLableTextChangeListener
   */
  private void addLableTextChangeListener() {
    // Buttons are enabled only while the text differs from the stored label of the selected AID;
    // typing a change and then undoing it turns them off again.
    textFieldLabel.textProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {

      // Edits made before any AID is selected leave the buttons as they are.
      if (getSelectLagAid() != null) {
        disableButton(!isdataChange(getSelectLagAid()));
      }

    });

  }

  /**
   * getLagAidList
   * 
   * @return ObservableList
   */
  public ObservableList<String> getLagAidList() {
    return lagAidList;
  }

  /**
   * @return the textFieldLabel
   */
  public TextField getTextFieldLabel() {
    return textFieldLabel;
  }

  /**
   * @return the comboAid
   */
  public ComboBox<String> getComboAid() {
    return comboAid;
  }

  /**
   * getSelectLagAid
   * 
   * @return Selected Lag Aid
   */
  public String getSelectLagAid() {
    return comboAid.getSelectionModel().getSelectedItem();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl#getResources()
   */
  @Override
  protected ResourceBundle getResources() {
    return OsrpResourceAdapter.resourceBundle;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl#getViewURL()
   */
  @Override
  protected URL getViewURL() {
    return this.getClass().getResource(FXML_RESOURCE_PATH);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl#disconnect()
   */
  @Override
  public void disconnect() {
    this.dispose();
  }

  /**
   * disableButton
   * 
   * @param flag flag
   */
  public void disableButton(boolean flag) {

    buttonOk.setDisable(flag);
    buttonApply.setDisable(flag);
  }

  /**
   * 
   * @param oldAid old selected AID
   * @return data chnage TRUE
   */
  public boolean isdataChange(String oldAid) {
    // Compares the row stored for the given AID with the current combo selection and label text.
    LagGroupsTableRowEntry row =
        controlLagTabView.getModelLagTabView().getLagGroupsTableRowEntry(oldAid);
    boolean dataChange = false;

    // When called with the current selection, as the text listener does, this test is false, so
    // only the label comparison decides.
    if (!(row.getOsrpLagAid().equals(getSelectLagAid()))) {
      dataChange = true;
    }

    // A null stored label throws here; an equal label with an unchanged AID returns false.
    if (!(row.getLabel().equals(textFieldLabel.getText()))) {
      dataChange = true;
    }

    return dataChange;

  }

}
