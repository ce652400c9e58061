package com.jalnovel.optical.viking.connections.crossconnects.client;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingCommonNodalModel;
import com.jalnovel.optical.viking.util.EquipmentRateFilter;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Filter panel of the cross-connect screens: the shelf, rate, slot, port and channel of the
 * cross-connects to retrieve, as {@link EquipmentRateFilter} offers them. Its Retrieve button runs
 * the given action once a rate (or "All") is chosen, and is enabled again each time a choice changes.
 */
public class CrossConnectFilter extends EquipmentRateFilter {

    private static final long serialVersionUID = 1L;

    private final Action retrieveAction;

    public CrossConnectFilter(EquipmentModelI model, ProtectionProvisioningI pModel, ShelfOperationMode mode,
            Action action, boolean auMappingSupported, Viking viking) {
        super(true, model, true, mode, viking, VikingCommonNodalModel.KEY_CROSS_CONNECTS);
        retrieveAction = action;
        // The button runs the action only while it is enabled, and passes its own event on.
        addButtonActionListener(e -> {
            if (retrieveAction.isEnabled()) {
                retrieveAction.actionPerformed(e);
            }
        });
        // Retrieve stays off until a choice picks a rate.
        setRetrievedBtnEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The superclass handles the choice before the rate is read.
        super.actionPerformed(e);
        // Each change checks again, so clearing the rate turns both the action and the button off.
        boolean rateChosen = getSelectedValue(RATE) != null;
        retrieveAction.setEnabled(rateChosen);
        setRetrievedBtnEnabled(rateChosen);
    }
}
