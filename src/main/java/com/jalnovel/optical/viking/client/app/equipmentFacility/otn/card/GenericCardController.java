/*
 * Runs a card's facility view by keeping one facility controller active at a time. activate
 * registers the Add listener and the combo listener, then calls refresh. refresh refills the rate
 * combo with the listener detached and then selects the chosen rate itself. A later selection
 * change reaches selectFacilityRate, which stops the previous controller and activates the
 * matching one. The state shared across these calls is currentFacilityController,
 * lastSelectedFacility and the inherited facOperationsDialog. Separately, the shelf-level view
 * dialog builds one JavaFX tab per rate inside a Swing dialog and points the matching controller
 * at the selected tab.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.FacilityInventoryPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.sellara.optical.viking.widgets.GenericEditPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Controller of an OTN card: the facility types (rates) of the card fill the combo above the
 * facility table of the inventory panel, and the facility controller of the selected rate (one of
 * {@link #getFacilityControllers()}, matched by its facility string) runs the table and the edit,
 * delete and refresh buttons. The card controller itself handles Add.
 */
public class GenericCardController extends FacilityControllerAdapter {

    /** The facility controller of the selected rate, or null when none is active. */
    protected GenericFacilityController currentFacilityController;

    /**
     * Created in activate and removed in deactivate. It is also detached while
     * populateFacilityComboModel refills the combo, because DefaultComboBoxModel reports selection
     * changes from addElement and setSelectedItem as contentsChanged.
     */
    protected ListDataListener facComboListener;

    /** The rate last selected in the combo; it is selected again when the combo is refilled. */
    protected VikingFacilityRate lastSelectedFacility;

    /**
     * The facility with the lowest id from the last showSLVFxShowFacilitiesDialog call; it appears
     * in that dialog's title.
     */
    protected FacilityI currentFac;

    /**
     * The rate of currentFac.
     */
    protected FacilityRateI currentFacRate;

    /**
     * The open shelf-level view dialog; opening a new one disposes the previous one first.
     */
    protected JBusyDialog currentRightClickSLVFxShowFacilitiesDialog;

    /**
     * Created on first use by getFacilityControllers; stays null until then.
     */
    private List<GenericFacilityController> facilityControllers;

    /**
     * Kept in a field so deactivate can remove the same instance that activate added.
     */
    private final ActionListener addButtonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            handleAddButton();
        }
    };

    /**
     * Activates the facility controller of the rate selected in the facility combo.
     */
    protected class FacComboModelListener implements ListDataListener {

        protected FacComboModelListener() {
        }

        /**
         * DefaultComboBoxModel reports a new selection through contentsChanged, so only this event
         * picks a rate. Adding or removing items alone does nothing here.
         */
        public void contentsChanged(ListDataEvent e) {
            selectFacilityRate(((DefaultComboBoxModel) e.getSource()).getSelectedItem());
        }

        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }
    }

    public GenericCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * The facility controllers of the card; the one whose facility string is empty serves the
     * rates no other one names.
     */
    public List<GenericFacilityController> getFacilityControllers() {
        // The fixed-size list is built once and reused, so every lookup returns the same
        // controller instances and their state.
        if (facilityControllers == null) {
            facilityControllers = Arrays.asList(new GenericFacilityController(eqpFacModel, efpContext),
                    new PTPFacilityController(eqpFacModel, efpContext),
                    new OTUTTPFacilityController(eqpFacModel, efpContext),
                    new ODUTTPFacilityController(eqpFacModel, efpContext));
        }
        return facilityControllers;
    }

    public GenericFacilityController getCurrentFacController() {
        return currentFacilityController;
    }

    public VikingFacilityRate getLastSelectedFacility() {
        return lastSelectedFacility;
    }

    @Override
    public void activate() {
        // Creates the filter and table panels only when they are missing, so activating again
        // keeps the existing ones.
        FacilityInventoryPanel panel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel();
        if (panel.getFacilityFilterPanel() == null) {
            panel.createFacilityFilterPanel();
        }
        if (panel.getTablePanel() == null) {
            panel.createFacilityTablePanel();
        }
        eqpFacModel.getEFPUtils().getAddButton().addActionListener(addButtonListener);
        // Creates a new listener each time; deactivate removes whichever one was created last.
        facComboListener = new FacComboModelListener();
        panel.getFacilityComboBoxModel().addListDataListener(facComboListener);
        // refresh selects the rate directly, because the combo listener is detached while the
        // combo is refilled.
        refresh();
    }

    @Override
    public void deactivate() {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        utils.getAddButton().removeActionListener(addButtonListener);
        utils.getFacilityInventoryPanel().getFacilityComboBoxModel().removeListDataListener(facComboListener);
        // Stops the active facility controller before the add dialog is dropped.
        stop();
        if (facOperationsDialog != null) {
            facOperationsDialog.cleanUp();
            facOperationsDialog = null;
        }
    }

    @Override
    public void stop() {
        // Clearing currentFacilityController makes the next selectFacilityRate fully activate a
        // controller, even one for the same rate, instead of only refreshing it.
        if (currentFacilityController != null) {
            currentFacilityController.stop();
            currentFacilityController = null;
        }
    }

    @Override
    public void cleanUp() {
        // Goes through getFacilityControllers, so controllers that were never used are created
        // here just to be cleaned up.
        for (GenericFacilityController controller : getFacilityControllers()) {
            controller.cleanUp();
        }
    }

    /**
     * Fills the facility combo again for the equipment and shows the facilities of its selected
     * rate.
     */
    @Override
    public void refresh() {
        populateFacilityComboModel();
        // When the combo ends up empty, getSelectedItem returns null and selectFacilityRate does
        // nothing.
        selectFacilityRate(eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityComboBoxModel()
                .getSelectedItem());
    }

    @Override
    public void refreshTableModel() {
        // Does nothing while no facility controller is active.
        if (currentFacilityController != null) {
            currentFacilityController.refreshTableModel();
        }
    }

    @Override
    public void setButtonStates() {
        if (currentFacilityController != null) {
            currentFacilityController.setButtonStates();
        }
    }

    /**
     * Makes the facility controller of the rate the active one; the active one for the same rate
     * only shows its facilities again.
     */
    private void selectFacilityRate(Object selected) {
        // null fails the instanceof check too, so an empty combo selection does nothing.
        if (!(selected instanceof FacilityRateI)) {
            return;
        }
        FacilityRateI facRate = (FacilityRateI) selected;
        // lastSelectedFacility is updated even when no controller matches the rate below.
        if (facRate instanceof VikingFacilityRate) {
            lastSelectedFacility = (VikingFacilityRate) facRate;
        }
        GenericFacilityController controller = findFacilityController(facRate);
        // With no matching controller, the one already active stays active.
        if (controller == null) {
            return;
        }
        // Shelf and equipment are pushed again on every selection, because
        // showSLVFxShowFacilitiesDialog may have switched the equipment.
        controller.setShelf(shelf);
        controller.setEquipment(equipment);
        // A full switch is needed when the controller is the same but the rate differs. For
        // example, if the empty-string fallback controller is showing rate A and rate B is picked,
        // it is stopped and activated again with B.
        if (controller == currentFacilityController && facRate.equals(controller.getFacilityRate())) {
            controller.refresh();
            return;
        }
        // stop clears currentFacilityController; it is reassigned on the next line.
        stop();
        currentFacilityController = controller;
        // The rate is set before activate so the controller activates with the new rate.
        controller.setFacilityRate(facRate);
        controller.activate();
    }

    private GenericFacilityController findFacilityController(FacilityRateI facRate) {
        // An exact match on the rate's key or command verb wins, even when it comes later in the
        // list. Otherwise the first controller with an empty facility string is returned. If none
        // is empty, the result is null.
        GenericFacilityController fallback = null;
        for (GenericFacilityController controller : getFacilityControllers()) {
            String facString = controller.getFacilityString();
            if (facString.equals(facRate.getKey()) || facString.equals(facRate.getCommandVerb())) {
                return controller;
            }
            if (facString.isEmpty() && fallback == null) {
                fallback = controller;
            }
        }
        return fallback;
    }

    /**
     * Opens the add dialog with a provisioning panel for each rate the card can add.
     */
    protected void handleAddButton() {
        // The dialog is stored in facOperationsDialog so postAddFacility can reach it when the add
        // finishes.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this);
        ((FacilityAddDialog) facOperationsDialog).getPanel(eqpFacModel.getEFPUtils().getAddableFacilityRates(
                equipment.getType()));
        ((FacilityAddDialog) facOperationsDialog).show();
    }

    @Override
    public void postAddFacility(boolean success, Object error) {
        // A result that arrives after the dialog was dropped (for example by deactivate) is
        // ignored.
        if (facOperationsDialog == null) {
            return;
        }
        if (success) {
            efpContext.showStatusComplete();
            facOperationsDialog.cleanUp();
            // The dialog reference is kept only when Apply was clicked; otherwise it is dropped
            // after cleanUp.
            if (!facOperationsDialog.isApplyButtonClicked()) {
                facOperationsDialog = null;
            }
            // Refreshes so the combo also lists a rate that now has its first facility.
            refresh();
        } else {
            // On failure the dialog stays open; the error is shown in it when one was given.
            efpContext.showStatus("");
            if (error != null) {
                facOperationsDialog.displayError(error.toString(), error);
            }
        }
    }

    /**
     * Fills the facility combo with the rates the equipment has facilities of. With none, the
     * default buttons are shown when a rate can be added, else the inventory panel is removed.
     */
    protected void populateFacilityComboModel() {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        FacilityInventoryPanel panel = utils.getFacilityInventoryPanel();
        DefaultComboBoxModel comboModel = panel.getFacilityComboBoxModel();
        // The selection is read before removeAllElements clears it. lastSelectedFacility covers an
        // empty combo, such as on the first fill after activate.
        Object facType = comboModel.getSelectedItem();
        if (facType == null) {
            facType = getLastSelectedFacility();
        }
        // Detached so the refill and the restored selection activate no controller; refresh
        // selects the rate explicitly afterwards.
        comboModel.removeListDataListener(facComboListener);
        comboModel.removeAllElements();

        String pluggable = null;
        EquipmentI carrierEqp = equipment;
        // For a pluggable, the carrier's type is converted, with the pluggable's key passed
        // alongside. The carrier is also used for the member check below.
        if (equipment.getType().isPluggable()) {
            pluggable = equipment.getType().getKey();
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        VikingEquipmentType otnEqpType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(
                carrierEqp.getType().getKey(), pluggable, equipment.getId().getShelfId(),
                (VikingEquipmentType) equipment.getType());

        if (equipment.hasFacilities()) {
            for (FacilityRateI facilityRate : otnEqpType.getAssociatedFacilityRate()) {
                // Only rates for which the equipment returns a non-null, non-empty facility array
                // are listed.
                if (equipment.getFacilities(facilityRate) != null && equipment.getFacilities(facilityRate).length != 0) {
                    comboModel.addElement(facilityRate);
                }
            }
        } else if (utils.hasAnyAddableFacility(otnEqpType.getAssociatedFacilityRate())) {
            List<JButton> defaultButtons = new ArrayList<JButton>();
            defaultButtons.add(utils.getAddButton());
            defaultButtons.add(utils.getEditButton());
            defaultButtons.add(utils.getDeleteButton());
            defaultButtons.add(utils.getRefreshButton());
            for (JButton button : utils.getAllButtons()) {
                // Every button is hidden and disabled first, so edit, delete and refresh are shown
                // but stay disabled.
                button.setEnabled(false);
                button.setVisible(false);
            }
            for (JButton button : defaultButtons) {
                button.setVisible(true);
            }
            // Add is enabled only without read-only security and when the carrier equipment is not
            // a member.
            utils.getAddButton().setEnabled(!utils.getSecurity().isReadOnly() && !utils.isMemberEqp(carrierEqp));
            panel.setFacilityDefaultButtons(defaultButtons);
        } else {
            // With no facilities and nothing addable, the panel is removed. The method returns
            // before the combo listener is reattached and before any rate is selected.
            if (panel.getFacilityFilterPanel() != null) {
                panel.getFacilityFilterPanel().setPrimaryFacilityComboModel(null);
            }
            panel.removeLowerSidePanel();
            utils.removeFacilityInventoryPanel();
            return;
        }
        // The earlier rate is selected again only if it is still listed. Otherwise the model keeps
        // the first element, which addElement selected when the combo was empty.
        if (facType != null && comboModel.getIndexOf(facType) != -1) {
            comboModel.setSelectedItem(facType);
        } else if (comboModel.getSize() == 0) {
            // lastSelectedFacility is cleared only when the combo is empty.
            lastSelectedFacility = null;
        }
        // facComboListener is still null before the first activate, so nothing is attached then.
        if (facComboListener != null) {
            comboModel.addListDataListener(facComboListener);
        }
        if (panel.getFacilityFilterPanel() != null) {
            panel.getFacilityFilterPanel().updateView();
        }
    }

    public void enableEventsForSLVFxShowFacilitiesDialog(boolean enable) {
        eqpFacModel.enableEvents(enable);
    }

    /**
     * Opens the dialog of the shelf level view on the facilities of a port: a tab per rate, each
     * with the table of its facilities and the panel of the one selected, run by the facility
     * controller of the rate.
     */
    public void showSLVFxShowFacilitiesDialog(final EquipmentI eqp, List<FacilityI> facilities, Frame parent,
            boolean virtualPort) {
        // Without equipment or facilities, no dialog is opened and an open one is left as it is.
        if (eqp == null || facilities == null || facilities.isEmpty()) {
            return;
        }
        setEquipment(eqp);
        // Sorts a copy, so the caller's list keeps its order.
        List<FacilityI> facs = new ArrayList<FacilityI>(facilities);
        Collections.sort(facs, new IdComparator());
        // The LinkedHashMap keeps the rates in order of first appearance in the id-sorted list,
        // which sets the tab order. byKey holds the same list instances, keyed by the rate's key.
        final Map<FacilityRateI, List<FacilityI>> byRate = new LinkedHashMap<FacilityRateI, List<FacilityI>>();
        final Map<String, List<FacilityI>> byKey = new HashMap<String, List<FacilityI>>();
        for (FacilityI fac : facs) {
            List<FacilityI> list = byRate.get(fac.getRate());
            if (list == null) {
                list = new ArrayList<FacilityI>();
                byRate.put(fac.getRate(), list);
                byKey.put(fac.getRate().getKey(), list);
            }
            list.add(fac);
        }
        // facs is not empty here, so get(0) is the facility with the lowest id.
        currentFac = facs.get(0);
        currentFacRate = currentFac.getRate();
        final String title = EDIT_FACILITY_TITLE + " " + currentFac + " " + ON_TITLE + " " + eqp;
        if (currentRightClickSLVFxShowFacilitiesDialog != null) {
            currentRightClickSLVFxShowFacilitiesDialog.dispose();
        }
        currentRightClickSLVFxShowFacilitiesDialog = new JBusyDialog(parent, title, false);
        final JFXPanel fxPanel = new JFXPanel();
        currentRightClickSLVFxShowFacilitiesDialog.getContentPane().add(fxPanel);
        // JavaFX nodes are built on the FX application thread. Packing and showing the Swing
        // dialog is then posted back to the Swing event thread.
        Platform.runLater(new Runnable() {
            public void run() {
                TabPane tabs = new TabPane();
                List<Runnable> wires = new ArrayList<Runnable>();
                for (Map.Entry<FacilityRateI, List<FacilityI>> entry : byRate.entrySet()) {
                    final FacilityRateI facRate = entry.getKey();
                    final FacilityI first = entry.getValue().get(0);
                    // A rate with no controller, that is no exact match and no empty-string
                    // fallback, gets no tab.
                    final GenericFacilityController controller = findFacilityController(facRate);
                    if (controller == null) {
                        continue;
                    }
                    final GenericEditPanel provPanel = new GenericEditPanel(title);
                    // Several tabs can share one controller instance, such as the fallback serving
                    // two rates. This runnable therefore pushes this tab's rate, panel and first
                    // facility into the controller each time the tab becomes selected.
                    final Runnable wire = new Runnable() {
                        public void run() {
                            controller.setShelf(shelf);
                            controller.setEquipment(eqp);
                            controller.setFacilityRate(facRate);
                            controller.setSamePortFacilityMap(byRate);
                            controller.setFacilityMapForRefresh(byKey);
                            controller.setSlvFxShowFacilitiesProvPanel(provPanel);
                            controller.setCurrentFacInSLVTab(first);
                        }
                    };
                    wires.add(wire);
                    // Runs before the table is set up so the controller builds the table with this
                    // tab's state.
                    wire.run();
                    controller.setupSLVFaclityTableView(eqp, provPanel, facRate, null);
                    controller.populateSLVFaclityTable(entry.getValue(), eqp, provPanel, facRate, null);
                    provPanel.getSlvFacilityTableView().getSelectionModel().selectFirst();
                    final Tab tab = new Tab(facRate.toString(), provPanel);
                    tab.setClosable(false);
                    tab.setOnSelectionChanged(event -> {
                        if (tab.isSelected()) {
                            wire.run();
                        }
                    });
                    tabs.getTabs().add(tab);
                }
                // After the loop, the controller state belongs to the last tab built. It is
                // rewired for the first tab, which a TabPane selects initially.
                if (!wires.isEmpty()) {
                    wires.get(0).run();
                }
                fxPanel.setScene(new Scene(tabs));
                // Posted only after setScene, so pack measures the panel with its scene in place.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        currentRightClickSLVFxShowFacilitiesDialog.pack();
                        currentRightClickSLVFxShowFacilitiesDialog.setLocationRelativeTo(parent);
                        currentRightClickSLVFxShowFacilitiesDialog.setVisible(true);
                    }
                });
            }
        });
    }

    @Override
    public JBusyDialog getCurrentRightClickSLVFxShowFacilitiesDialog() {
        return currentRightClickSLVFxShowFacilitiesDialog;
    }
}
