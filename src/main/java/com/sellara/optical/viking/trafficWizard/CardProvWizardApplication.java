/*
 * Opens the card provisioning wizard on the session's shelf. showDialog first makes sure the
 * equipment and inventory models are populated. It chains an equipment refresh, then an inventory
 * refresh, through Done listeners, and queues open on the Swing event thread. open fills a
 * MetroWizardContext with the session, shelf, slot, parent frame and read-only flag, then launches
 * the controller with its view and model. The slot comes from the SELECTED_AID product property,
 * which is cleared once read. Otherwise it is the first empty slot, else the first slot of the
 * shelf.
 */
package com.sellara.optical.viking.trafficWizard;

import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.client.view.CardProvView;
import com.sellara.optical.viking.trafficWizard.controller.CardProvController;
import com.sellara.optical.viking.trafficWizard.server.model.CardProvModel;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.DialogApplication;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Opens the card provisioning wizard on the shelf logged in to: on the slot of the card that
 * another screen chose (the product property SELECTED_AID, read once), else on the first empty slot
 * of the shelf; the user can pick another slot in the wizard.
 */
public class CardProvWizardApplication implements DialogApplication {

    /**
     * Product property key another screen sets to the AID of the card to open on.
     */
    static final String SELECTED_AID = "SELECTED_AID";

    private final Viking viking;

    private final VikingSecurity security;

    public CardProvWizardApplication(Viking viking, VikingSecurity security) {
        this.viking = viking;
        this.security = security;
    }

    /**
     * The wizard offers the slots and cards that the shelf's equipment and inventory (its
     * backplane) allow: they are read first when they are not there yet.
     */
    public void showDialog() {
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        final InventoryModelI inventory = shelfModel.getInventoryModel();
        // Both already read: open at once without any refresh.
        if (shelfModel.getEquipmentModel().isPopulated() && inventory.isPopulated()) {
            open();
            return;
        }
        Operation equipment = new RefreshEqpFacOperation(viking, shelfModel.getEquipmentModel());
        // The inventory refresh starts only when the equipment refresh has ended, whether it
        // succeeded or failed.
        equipment.add(new Done() {
            void done() {
                Operation packs = new RefreshInventoryOperation(viking, inventory);
                packs.add(new Done() {
                    void done() {
                        // Deferred to the event thread because open builds the Swing dialog and
                        // this runs from an operation callback.
                        SwingUtilities.invokeLater(() -> open());
                    }
                });
                packs.execute();
            }
        });
        // Started after its listener is added, so its completion cannot be missed.
        equipment.execute();
    }

    /** Calls done when the operation ends, whatever its outcome. */
    private abstract static class Done implements CommandListenerI {
        abstract void done();

        public void operationCompleted(Operation operation, Object obj) {
            // Removed first so the listener acts once and is not kept by the operation.
            operation.remove(this);
            done();
        }

        public void operationFailed(Operation operation, OperationError error, Object obj) {
            // A failure is treated as completion, so the wizard still opens with whatever was
            // read.
            operationCompleted(operation, obj);
        }

        public void operationCancelled(Operation operation, Object obj) {
            // A cancel only detaches: done is not called, so the chain stops and no wizard opens.
            operation.remove(this);
        }

        public void operationProgress(Operation operation, String progressText, Object obj) {
        }

        public void operationStarted(Operation operation, Object obj) {
        }
    }

    private void open() {
        MetroWizardContext context = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), viking);
        // Default shelf is the one logged in to; a selected AID may replace it below.
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), Integer.toString(viking.getShelfID()));
        Object selected = viking.getProductProperty(SELECTED_AID);
        // Cleared right after reading so a later opening does not reuse this selection.
        viking.setProductProperty(SELECTED_AID, null);
        if (selected != null && selected.toString().length() > 0) {
            VikingId id = new VikingId(selected.toString(), false, true);
            // The selected card's own shelf and slot win over the defaults.
            context.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), Integer.toString(id.getShelfId()));
            context.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), Integer.toString(id.getSlot()));
        }
        // No slot from a selection: pick the first empty slot, or the first slot of the shelf when
        // every slot holds a card.
        if (context.getSlotNo().isEmpty()) {
            List<String> slots = EnFHelper.getEmptySlots(context);
            if (slots.isEmpty()) {
                slots = EnFHelper.getSupportedSlotsList(context);
            }
            // When the shelf offers no slots at all, no slot is set and the user must pick one.
            if (!slots.isEmpty()) {
                context.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), slots.get(0));
            }
        }
        // Only a JFrame is given to the wizard as its parent.
        if (Context.getFrame() instanceof JFrame) {
            context.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_APP.toString(), Context.getFrame());
        }
        // A read-only user gets the wizard without provisioning rights.
        context.setAttributeInInfoMap(MetroWizardContext.Keys.IS_READ_ONLY.toString(), security.isReadOnly());
        new CardProvController(context, new CardProvView(context), new CardProvModel(context)).launchApp();
    }

    public String getTitle() {
        return CardProvisioningHelper.DIALOG_TITLE;
    }

    /**
     * Holds no connection or listener of its own, so there is nothing to release.
     */
    public void disconnect() {
    }
}
