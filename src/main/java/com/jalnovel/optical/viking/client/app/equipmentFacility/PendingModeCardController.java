package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.FacilityInventoryPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

import javax.swing.JButton;

/**
 * Controller of a card whose mode (photonic, transponder, ...) is still PENDING: the card has no
 * facilities until the mode is chosen by editing the equipment, so the facility table is empty and
 * no facility can be added, edited or deleted. The status line says why.
 */
public class PendingModeCardController extends FacilityControllerAdapter {

    public PendingModeCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void activate() {
        refresh();
    }

    @Override
    public void deactivate() {
        // The context may be null; leaving the card replaces the pending-mode status with the
        // complete status.
        if (efpContext != null) {
            efpContext.showStatusComplete();
        }
    }

    @Override
    public void refresh() {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        if (utils != null) {
            FacilityInventoryPanel panel = utils.getFacilityInventoryPanel();
            if (panel != null && panel.getTableDataModel() != null) {
                // Clears rows left from the card shown before, since a pending card has no
                // facilities to list.
                panel.getTableDataModel().removeAllRows();
            }
        }
        // Runs even when the panel or its table is missing, so the buttons are turned off in any
        // case.
        setButtonStates();
        if (efpContext != null) {
            efpContext.showStatus(resources.getStringSafely("PENDING_MODE_STATUS"));
        }
    }

    /**
     * No facility button applies to a card of pending mode.
     */
    @Override
    public void setButtonStates() {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        if (utils == null) {
            // Without the utilities there are no buttons to turn off.
            return;
        }
        for (JButton button : new JButton[] { utils.getAddButton(), utils.getEditButton(),
                utils.getDeleteButton() }) {
            if (button != null) {
                button.setEnabled(false);
            }
        }
    }
}
