/*
 * Builds, from a StateChangePanelModel, the content and the Swing busy dialog for a state change
 * or loopback request on one or more facilities of a piece of equipment. getDisplayGridPane fills
 * the model's JavaFX grid. It picks the header, the dialog title and the height from the prefix of
 * the requested state. It then shows the facilities either in a combo box, when there are several,
 * or in a read-only text field, when there is one. getDialog sets up and returns the dialog held
 * by the model, and getFacilityComboBox reads the combo box selection. All layout state lives in
 * the model, so the controller reads the results from that same object.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.util.Collections;

import javafx.geometry.Insets;
import javafx.scene.layout.GridPane;

public class StateChangePanel {
    /**
     * Every method here reads and writes through this model, so it must be set before any of them
     * is called.
     */
    StateChangePanelModel stateChangePanelModel;
    MainTestFunctionController mainTestFunctionController;

    /**
     * Leaves the model null, so the other methods throw NullPointerException on an instance built
     * this way.
     */
    public StateChangePanel() {
    }

    public StateChangePanel(MainTestFunctionController mainTestFunctionController, StateChangePanelModel model) {
        this.stateChangePanelModel = model;
        this.mainTestFunctionController = mainTestFunctionController;
    }

    public StateChangePanel(StateChangePanelModel model) {

        this.stateChangePanelModel = model;
    }

    /**
     * Returns the same model it was given, now laid out. The state is matched by prefix against
     * two fixed literals and four resource strings. The checks are separate ifs, so if several
     * prefixes match, the last one wins, and if none matches, the header keeps its previous value.
     */
    public StateChangePanelModel getDisplayGridPane(String State, GenericEditPanel slvFxShowFacilitiesProvPanel) {
        stateChangePanelModel.setinitialized(true);
        stateChangePanelModel.setcurrentEqp(stateChangePanelModel.gettheEqp());
        // Sorts, in place, the list the model holds, which is the object passed to the model's
        // constructor, so the caller sees the new order too; sorting before the copy into the
        // combo box gives the drop-down that order.
        Collections.sort(stateChangePanelModel.gettheFacList(), new IdComparator());
        // Items are added even when there is only one facility; in that case the combo box is
        // never placed on the grid and nothing in it is selected.
        stateChangePanelModel.getFacilityComboBox().getItems().addAll(stateChangePanelModel.gettheFacList());
        stateChangePanelModel.getgrid().setVgap(5);
        stateChangePanelModel.getgrid().setHgap(8);
        stateChangePanelModel.getgrid().setPadding(new Insets(0, 5, 0, 5));
        String Header = null;
        // Only this branch adds the warning row, at column 1, row 7, spanning six columns, and
        // only it asks for a height of 170 instead of 150.
        if (State.startsWith("primary_State_IS")) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getOOS_LABLE_SLV());
            stateChangePanelModel.setWarningLabel(stateChangePanelModel.getLOSS_IN_TRAFFIC_SLV());
            stateChangePanelModel.getgrid().add(stateChangePanelModel.getWarningLabel(), 1, 7);
            GridPane.setColumnSpan(stateChangePanelModel.getWarningLabel(), 6);
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 170));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getOOS_TITLE_SLV());

        }

        if (State.startsWith("primary_State_OOS")) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getIS_LABLE_SLV());
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 150));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getIS_TITLE_SLV());
        }
        // Unlike the two fixed literals above, these four prefixes come from the resource bundle,
        // so changing a resource value changes which state strings match.
        if (State.startsWith(stateChangePanelModel.getRELEASE_FACILITY_LOOPBACK())) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getFACILITY_RELEASE_LABLE_SLV());
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 150));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getFACILITY_RELEASE_TITLE_SLV());

        }
        if (State.startsWith(stateChangePanelModel.getOPERATE_FACILITY_LOOPBACK())) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getFACILITY_OPERATE_LABLE_SLV());
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 150));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getFACILITY_OPERATE_TITLE_SLV());
        }

        if (State.startsWith(stateChangePanelModel.getOPERATE_TERMINAL_LOOPBACK())) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getTERMINAL_OPERATE_LABLE_SLV());
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 150));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getTERMINAL_OPERATE_TITLE_SLV());
        }
        if (State.startsWith(stateChangePanelModel.getRELEASE_TERMINAL_LOOPBACK())) {
            stateChangePanelModel.setHeader(stateChangePanelModel.getTERMINAL_RELEASE_LABLE_SLV());
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 150));
            stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setTitle(stateChangePanelModel.getTERMINAL_RELEASE_TITLE_SLV());

        }

        // The header goes into the label at column 1, row 1; if no prefix matched on a fresh
        // model, the header is still null here.
        stateChangePanelModel.setOOSLabel(stateChangePanelModel.getHeader());
        stateChangePanelModel.getgrid().add(stateChangePanelModel.getOOSLabel(), 1, 1);
        GridPane.setColumnSpan(stateChangePanelModel.getOOSLabel(), 6);
        // Example: three facilities give a combo box at column 2, row 3 with the first sorted
        // facility selected; one facility gives a read-only text field at column 3, row 3 and sets
        // currentFac directly. isCombobox records which of the two holds the choice.
        if (stateChangePanelModel.gettheFacList().size() > 1) {

            stateChangePanelModel.getgrid().add(stateChangePanelModel.getFacilityComboBox(), 2, 3);
            GridPane.setColumnSpan(stateChangePanelModel.getFacilityComboBox(), 6);
            stateChangePanelModel.setisCombobox(true);
            stateChangePanelModel.getFacilityComboBox().getSelectionModel().selectFirst();
        } else {
            // An empty list also reaches this branch, and get(0) then throws
            // IndexOutOfBoundsException, so the list must hold at least one facility.
            stateChangePanelModel.setcurrentFac(stateChangePanelModel.gettheFacList().get(0));
            stateChangePanelModel.getFacilityTextField().setText(stateChangePanelModel.gettheFacList().get(0).toString());
            stateChangePanelModel.getFacilityTextField().setEditable(false);
            stateChangePanelModel.getFacilityTextField().setLayoutX(2);
            GridPane.setColumnSpan(stateChangePanelModel.getFacilityTextField(), 2);

            stateChangePanelModel.getgrid().add(stateChangePanelModel.getFacilityTextField(), 3, 3);


            stateChangePanelModel.setisCombobox(false);
        }


        return stateChangePanelModel;

    }

    /**
     * Sets the modality, size and placement on the model's dialog and returns that same dialog,
     * placed relative to the model's parent frame. pack() runs after the preferred size is set, so
     * the packed size follows it. The height is reset to 170 whatever getDisplayGridPane chose.
     */
    public JBusyDialog getDialog() {
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setModalityType(java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setPreferredSize(new Dimension(378, 170));
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setResizable(false);
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setModal(true);
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().pack();
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setLocationRelativeTo(stateChangePanelModel.getparent());
        stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setForeground(Color.lightGray);
        return stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog();
    }

    /**
     * Returns null when nothing is selected, as after the single-facility layout, where the
     * facility is in the model's currentFac instead; check the model's isCombobox first.
     */
    public FacilityI getFacilityComboBox() {
        return stateChangePanelModel.getFacilityComboBox().getSelectionModel().getSelectedItem();
    }

}
