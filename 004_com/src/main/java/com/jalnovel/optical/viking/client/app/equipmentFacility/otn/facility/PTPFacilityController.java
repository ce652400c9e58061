/*
 * Controls editing of PTP facilities. Before showing the generic edit dialog, it removes an
 * in-service choice from the primary-state combo when any facility on the same equipment is in
 * loopback. On failure it shows the error inside that dialog instead of passing it to the base
 * handler.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

import javax.swing.JComboBox;

public class PTPFacilityController extends GenericFacilityController {
	public PTPFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Holds the panel of the most recent edit dialog and is replaced on each edit.
	 */
	protected FacProvPanel facProvPanel = null;

	/**
	 * The edit button is re-enabled whatever the outcome. Only success reaches the base handler. A
	 * failure clears the status and shows a non-null error in the current edit dialog, which must
	 * be a FacilityEditDialog.
	 */
	public void postEditFacility(boolean success, Object error) {
		eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);

		if (success) {
			super.postEditFacility(success, error);
		} else {
			efpContext.showStatus("");
			if (error != null) {
				((FacilityEditDialog) facOperationsDialog).displayError(error
						.toString(), error);
			}
		}
	}

	protected void handleEditButton() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) (FacilityI[]) facList
				.toArray(new FacilityI[0]);

		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);

		facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);

		if (selectedFacs.length > 0) {
			boolean hasAnySiblingInLoopback = false;
			// Scans every facility on the equipment, the selected one included, for an LPBK
			// secondary state. Any single match is enough.
			for (FacilityI sibling : getEquipment().getFacilities()) {
				for (ConstantI secState : sibling.getSecondaryState()
						.getSecondaryStates()) {
					if ("LPBK".equals(secState.getKey())) {
						hasAnySiblingInLoopback = true;
					}
				}
			}
			// an in-service state is not offered while a sibling is in loopback
			if (hasAnySiblingInLoopback) {
				JComboBox primaryCombo = (JComboBox) facProvPanel
						.getObject("PRIMARY_STATE");
				int size = primaryCombo.getItemCount();
				// Every combo item is cast to PrimaryStateI. Only the first in-service entry is
				// removed, and the loop stops there because removal shifts the later indices.
				for (int i = 0; i < size; i++) {
					PrimaryStateI state = (PrimaryStateI) primaryCombo
							.getItemAt(i);
					if (state.isInService()) {
						primaryCombo.removeItemAt(i);
						break;
					}
				}
			}
		}

		((FacilityEditDialog) facOperationsDialog).show();
	}

	public String getFacilityString() {
		return "PTP";
	}
}
