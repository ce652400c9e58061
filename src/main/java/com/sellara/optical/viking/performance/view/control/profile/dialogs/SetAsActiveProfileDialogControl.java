package com.sellara.optical.viking.performance.view.control.profile.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.profile.ActiveProfilesTabViewControl;
import com.sellara.optical.viking.performance.view.model.profile.dialogs.SetAsActiveProfileDialogModel;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * This class is control for the SetAsActiveDialogControl.
 */
public class SetAsActiveProfileDialogControl extends PerformanceAbstractDialogControl implements PerformanceConstantsI {
    /**
     * FXML resource path for Set As Active Profile Dialog.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/dialogs/SetAsActiveProfileDialog.fxml";
    /**
     * controller field.
     */
    private PMProfileFxController controllerPMProfileFx;
    /**
     * control Active Profiles tab control field.
     */
    private ActiveProfilesTabViewControl controlActiveProfilesTab;
    /**
     * ModelSetAsActiveProfileDialog field.
     */
    private SetAsActiveProfileDialogModel modelSetAsActiveProfileDialog;
   /**
    * labelInstance field.
    */
   @FXML
   private Label labelInstance;
  /**
    * comboProfile field.
    */
   @FXML
   private ComboBox<String> comboProfile;
  /**
    * textType field.
    */
   @FXML
   private TextField textType;
  /**
    * buttonOk field.
    */
   @FXML
   private Button buttonOk;
   /**
    * comboFacility field.
    */
   @FXML
   private ComboBox<String> comboFacility;
   /**
    * Try facility combination label field.
    */
   @FXML
   private Label tryFacilityCombinationLabel;

   /**
    * Set the Active Profile on the basis of the OK button.
    * @param event Action event.
    */
   @FXML
   void buttonOkAction(final ActionEvent event) {
       // The controller reads the chosen profile and facility combination from this dialog before
       // disconnect clears the references.
       controllerPMProfileFx.setAsActiveProfile(this);
       disconnect();
    }

   /**
    * Closes the dialog.
    * @param event Action event
    */
   @FXML
   void buttonCancelAction(final ActionEvent event) {
       disconnect();
    }

   /**
    * Shows the help for the dialog.
    * @param event Action event
    */
  @FXML
   void buttonHelpAction(final ActionEvent event) {
      PerformanceUtil.runAwtEventTask(new Runnable() {
          @Override
          public void run() {
              // The help window is shown on the AWT event thread and is anchored to the dialog
              // window reached through the tab control.
              HelpSystem.showHelpFor("sm.ome.r5.pm.profiles.active.editdialog", getControlActiveProfilesTab().getControlSetAsActiveProfileDialog().getPmCountDialog());
          }
      });

    }

  /**
   * Disables the OK button while "Multiple Selection" is chosen.
   * @param event Action event
   */
  @FXML
  void comboFacilityAction(ActionEvent event) {
      // "Multiple Selection" is a placeholder rather than a real target, so OK cannot be pressed
      // while it is selected.
      if ("Multiple Selection".equals(comboFacility.getSelectionModel().getSelectedItem())) {
          buttonOk.setDisable(true);
      } else {
          buttonOk.setDisable(false);
      }

  }
   /**
    * Creates a new dialog control.
    * @throws IOException handles if fxml not found
    */
   public SetAsActiveProfileDialogControl() throws IOException {
       // NOP
    }

   /**
    * Initialize the dialog.
    * @param controlActiveProfilesTab active profile tab control
    * @param controllerPMProfileFx PM profile controller
    */
   public void initialize(final ActiveProfilesTabViewControl controlActiveProfilesTab, final PMProfileFxController controllerPMProfileFx) {
       this.controllerPMProfileFx =  controllerPMProfileFx;
       this.controlActiveProfilesTab = controlActiveProfilesTab;
       // The model has to exist before initView binds its profile list to the combo box.
       initViewModel();
       initView(controlActiveProfilesTab);
       addSelectUserKeyListenerForCombos();
    }

   /**
    * Initialize the view model.
    */
   private void initViewModel() {
       modelSetAsActiveProfileDialog = new SetAsActiveProfileDialogModel();
    }

   /**
    * Initializes the view.
    * @param controlActiveProfilesTab active profile control
    */
   private void initView(ActiveProfilesTabViewControl controlActiveProfilesTab) {
       comboProfile.setItems(modelSetAsActiveProfileDialog.getProfiles());
       comboFacility.setItems(getFacilityCombinations(controlActiveProfilesTab));
       // The first entry is always "Multiple Selection", so OK is disabled at first unless the
       // controller changes the selection.
       comboFacility.getSelectionModel().selectFirst();
       controllerPMProfileFx.initializeSetAsActiveProfileDialogView(this);
    }

    /**
     * Adds a listener to auto-select entries for the combo box.
     */
    private void addSelectUserKeyListenerForCombos() {

    // Only the profile combo box gets key-based auto-selection; the facility combo box does not.
    final SelectUserKeyComboBoxListener listenerForProfile = new SelectUserKeyComboBoxListener(comboProfile);
    comboProfile.setOnKeyReleased(listenerForProfile);

    }

   /**
    * @return the comboProfile selected value
    */
   public String getSelectedProfile() {
       return comboProfile.getSelectionModel().getSelectedItem();
    }

   /**
    * @return the modelSetAsActiveProfileDialog
    */
   public SetAsActiveProfileDialogModel getModelSetAsActiveProfileDialog() {
       return modelSetAsActiveProfileDialog;
    }

   /**
    * @return the combo Profile
    */
    public ComboBox<String> getComboProfile() {
        return comboProfile;
    }

    /**
     * @return the textType
     */
    public TextField getTextType() {
        return textType;
    }

    /**
     * @return the labelInstance
     */
    public Label getLabelInstance() {
        return labelInstance;
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    /**
     * @return the controllerPMProfileFx
     */
    public PMProfileFxController getControllerPMProfileFx() {
        return controllerPMProfileFx;
    }

  /**
  * @return the controlActiveProfilesTab
   */
    public ActiveProfilesTabViewControl getControlActiveProfilesTab() {
        return controlActiveProfilesTab;
    }

   @Override
   protected URL getViewURL() {
       return getClass().getResource(FXML_RESOURCE_PATH);
    }

  @Override
  public void disconnect() {
      if (modelSetAsActiveProfileDialog != null) {
          modelSetAsActiveProfileDialog.clean();
      }
      // These assignments run even when the model is already null, so disconnect can be called
      // more than once.
      modelSetAsActiveProfileDialog = null;
      controlActiveProfilesTab = null;
      controllerPMProfileFx = null;
      dispose();
   }

   /**
    * @return buttonOk
    */
   public Button getButtonOk() {
      return buttonOk;
   }

    /**
    * @return the comboFacility
     */
    public ComboBox<String> getComboFacility() {
        return comboFacility;
    }

    /**
     * @return selected facility combination.
     */
    public String getSelectedFacilityCombination() {
        return comboFacility.getSelectionModel().getSelectedItem();
    }
    /**
     * @return tryFacilityCombinationLabel
     */
    public Label getTryFacilityCombinationLabel() {
        return tryFacilityCombinationLabel;
    }

    /**
     * Gets the facility combinations.
     * @param controlActiveProfilesTab active profile
     * @return Facility combination list.
     */
    private ObservableList<String> getFacilityCombinations(ActiveProfilesTabViewControl controlActiveProfilesTab) {
         final ObservableList<String> facilityCombinationList = FXCollections.observableArrayList();
         facilityCombinationList.clear();
         // "Multiple Selection" is always first, whatever the selection, so the list is never
         // empty.
         facilityCombinationList.add("Multiple Selection");

         // With no slot selected, only the placeholder is offered. With a slot, the shelf-wide
         // "<type>-<shelf>-ALL" entry is always added.
         if(null != controlActiveProfilesTab.getSelectedSlot()) {
         facilityCombinationList.add(controlActiveProfilesTab.getSelectedFacilityType() + "-" + controllerPMProfileFx.getSelectedShelfId() + "-" + "ALL");
             if(!"ALL".equals(controlActiveProfilesTab.getSelectedSlot())) {
                 // Slot-level entries are added only for a specific slot. For example, slot 3 on
                 // shelf 1 adds "<type>-1-3-ALL", and with subslot 2 and a port it also adds
                 // "<type>-1-3-2-ALL".
                 if(!"NONE".equals(controlActiveProfilesTab.getSelectedSubSlot())) {
                 facilityCombinationList.add(controlActiveProfilesTab.getSelectedFacilityType() + "-" + controllerPMProfileFx.getSelectedShelfId() + "-" + controlActiveProfilesTab.getSelectedSlot() + "-" + "ALL");
                     if(!"ALL".equals(controlActiveProfilesTab.getSelectedSubSlot()) && !"NONE".equals(controlActiveProfilesTab.getSelectedPort())) {
                     facilityCombinationList.add(controlActiveProfilesTab.getSelectedFacilityType() + "-" + controllerPMProfileFx.getSelectedShelfId() + "-" + controlActiveProfilesTab.getSelectedSlot() + "-" + controlActiveProfilesTab.getSelectedSubSlot() + "-" + "ALL");

                     }
                 } else if (!"NONE".equals(controlActiveProfilesTab.getSelectedPort())) {
                     // When there is no subslot but a port is selected, the slot-level "-ALL"
                     // entry is still added.
                     facilityCombinationList.add(controlActiveProfilesTab.getSelectedFacilityType() + "-" + controllerPMProfileFx.getSelectedShelfId() + "-" + controlActiveProfilesTab.getSelectedSlot() + "-" + "ALL");
                }

            }
         }

        return facilityCombinationList;
    }
}
