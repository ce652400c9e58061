/*
 * Routes a card's facility-controller calls to one of two inner controllers: an OTN card
 * controller or a photonic facility controller. The choice is made anew on each setEquipment call,
 * from the card's OTN facility rates. Init, stop, cleanUp, the shelf and the dialog event switch
 * go to both inner controllers. Refresh, button, post-operation and dialog calls go only to the
 * one currently chosen. The active flag records whether activate was called, so a controller
 * swapped in later is activated in turn, after the one swapped out is deactivated. Both inner
 * controllers share the model and equipment controller given to the constructor.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Frame;
import java.util.List;

/**
 * Controller of a card that carries both OTN facilities and the photonic facilities of its line
 * side. While the card has facilities of a rate that its OTN facility hierarchy names (or can add
 * one), the OTN card controller runs the facility part of the application; otherwise the photonic
 * facility controller does. Each call is handed to the one that runs.
 */
public class HybridCardController extends FacilityControllerAdapter {

    private final GenericCardController otnController;

    private final DefaultFacilityController photonicController;

    /**
     * Starts as the photonic controller and changes only in setEquipment.
     */
    private FacilityControllerAdapter current;

    /**
     * True from activate until deactivate; setEquipment reads it to decide whether a controller it
     * swaps in must be activated.
     */
    private boolean active;

    public HybridCardController(EquipmentFacilityModelI eqpFacModel, DoubleTableControllerI view,
            DefaultEquipmentController eqpController) {
        super(eqpFacModel, eqpController);
        otnController = new GenericCardController(eqpFacModel, eqpController);
        photonicController = new DefaultFacilityController(view, eqpFacModel, eqpController);
        current = photonicController;
    }

    /** Whether the OTN facility hierarchy of the card names a rate it has facilities of or can add. */
    private boolean hasOTNFacilities(EquipmentI eqp) {
        // Stays null unless the equipment is a pluggable. For a pluggable it holds the pluggable's
        // type key, and the OTN type is looked up from the carrier card that holds it.
        String pluggable = null;
        EquipmentI carrier = eqp;
        if (eqp.getType().isPluggable()) {
            pluggable = eqp.getType().getKey();
            carrier = eqpFacModel.getCarrierEquipment(eqp.getId());
        }
        // The conversion takes the carrier's type key, the pluggable key (or null), the shelf id
        // of the selected equipment and its own type. A null type or a null rate list means no OTN
        // hierarchy, so the photonic controller is chosen.
        VikingEquipmentType otnType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(
                carrier.getType().getKey(), pluggable, eqp.getId().getShelfId(), (VikingEquipmentType) eqp.getType());
        if (otnType == null || otnType.getAssociatedFacilityRate() == null) {
            return false;
        }
        // Facilities are read from the selected equipment, not the carrier. A rate with no
        // facilities still counts when getSupportsAdd is true.
        for (FacilityRateI rate : otnType.getAssociatedFacilityRate()) {
            FacilityI[] facs = eqp.getFacilities(rate);
            if (rate.getSupportsAdd() || (facs != null && facs.length > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null equipment selects the photonic controller without calling hasOTNFacilities.
     */
    @Override
    public void setEquipment(EquipmentI eqp) {
        super.setEquipment(eqp);
        FacilityControllerAdapter next = eqp != null && hasOTNFacilities(eqp) ? otnController : photonicController;
        // On a switch the old controller is deactivated even when this controller is not active.
        // The new one is activated only if activate came without a later deactivate. The equipment
        // is forwarded after the switch in every case.
        if (next != current) {
            current.deactivate();
            current = next;
            if (active) {
                current.activate();
            }
        }
        current.setEquipment(eqp);
    }

    @Override
    public void setShelf(MemberShelf shelf) {
        // The shelf goes to both inner controllers, so the one not current already has it when a
        // later setEquipment switches to it.
        super.setShelf(shelf);
        otnController.setShelf(shelf);
        photonicController.setShelf(shelf);
    }

    @Override
    public void activate() {
        // The flag is set before forwarding so that setEquipment activates any controller it
        // switches to afterwards.
        active = true;
        current.activate();
    }

    @Override
    public void deactivate() {
        active = false;
        current.deactivate();
    }

    @Override
    public void init() {
        // Both inner controllers are initialized, stopped and cleaned up together, whichever is
        // current.
        otnController.init();
        photonicController.init();
    }

    @Override
    public void stop() {
        otnController.stop();
        photonicController.stop();
    }

    @Override
    public void cleanUp() {
        otnController.cleanUp();
        photonicController.cleanUp();
    }

    @Override
    public void refresh() {
        current.refresh();
    }

    @Override
    public void refreshTableModel() {
        current.refreshTableModel();
    }

    @Override
    public void refreshTable() {
        current.refreshTable();
    }

    @Override
    public void setButtonStates() {
        current.setButtonStates();
    }

    @Override
    public void setCurrentSpecificButtonsEnable(boolean enable) {
        current.setCurrentSpecificButtonsEnable(enable);
    }

    /**
     * Operation results go to the controller current when the result arrives. If setEquipment
     * switched controllers after the operation started, the newly chosen one receives the result.
     */
    @Override
    public void postAddFacility(boolean success, Object error) {
        current.postAddFacility(success, error);
    }

    @Override
    public void postAddChildFacility(boolean success, Object error) {
        current.postAddChildFacility(success, error);
    }

    @Override
    public void postDeleteFacility(boolean success, Object error) {
        current.postDeleteFacility(success, error);
    }

    @Override
    public void postEditFacility(boolean success, Object error) {
        current.postEditFacility(success, error);
    }

    @Override
    public void postEditFacility(Object facility, boolean success, Object error) {
        current.postEditFacility(facility, success, error);
    }

    @Override
    public void postOperateFacility(boolean success, Object error) {
        current.postOperateFacility(success, error);
    }

    @Override
    public void postReleaseFacility(boolean success, Object error) {
        current.postReleaseFacility(success, error);
    }

    @Override
    public void postFacRefreshed(Object facility, boolean success, Object result) {
        current.postFacRefreshed(facility, success, result);
    }

    @Override
    public void updateAddEditDialog(FacilityModelChanged mc) {
        current.updateAddEditDialog(mc);
    }

    public void enableEventsForSLVFxShowFacilitiesDialog(boolean enable) {
        otnController.enableEventsForSLVFxShowFacilitiesDialog(enable);
        photonicController.enableEventsForSLVFxShowFacilitiesDialog(enable);
    }

    /**
     * Opens the shelf level view dialog on the facilities of a port, through the controller that
     * runs the facilities of the card.
     */
    public void showSLVFxShowFacilitiesDialog(EquipmentI eqp, List<FacilityI> facilities, Frame parent,
            boolean virtualPort) {
        // Runs the choice for this equipment first, with the same activation changes as any
        // setEquipment call, so the dialog opens through the controller that now handles the card.
        setEquipment(eqp);
        if (current == otnController) {
            otnController.showSLVFxShowFacilitiesDialog(eqp, facilities, parent, virtualPort);
        } else {
            photonicController.showSLVFxShowFacilitiesDialog(eqp, facilities, parent, virtualPort);
        }
    }

    @Override
    public JBusyDialog getCurrentRightClickSLVFxShowFacilitiesDialog() {
        // Asks only the current controller, so after a switch this is that controller's dialog,
        // not the other's.
        return current.getCurrentRightClickSLVFxShowFacilitiesDialog();
    }
}
