package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 *
 * TCMTTPonTRMFacilityController Class extends the TCMTTPFacilityController Class that would be
 * used for implementing the handlers for the TCMTTP onTRM Facility actions.
 *
 */
public class TCMTTPonTRMFacilityController extends TCMTTPFacilityController {

	public TCMTTPonTRMFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}
	
	/**
	 * Returns the extra key used to fetch the provisioning parameters
	 */
	@Override
	public String getExtraToFetchParams() {
		String extra = null;
		FacilityI curFac = null;
		String eqpType = EquipmentAndFacilityUtil
				.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		FacilityI[] facilities = equipment.getFacilities(rate);
		// Assumes at least one facility of this rate exists on the equipment.
		curFac = facilities[0];
		if(eqpType != null && curFac != null && ("TYPE4").equals(eqpType)) {

			// The key is the same for every TCMTTP on TYPE4, e.g. "CLIENT_TYPE4".
			extra = "CLIENT"+"_"+eqpType;
		}
		return extra;

	}

	@Override
	public void handleSecondaryState() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList
				.toArray();
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);
		String eqpType = EquipmentAndFacilityUtil
				.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		// facProvPanel is used here before the null checks below are applied.
		Component editComp = facProvPanel
				.getObject("SECONDARY_STATE");
		if (eqpType != null
				&& "TYPE4".equals(eqpType)
				&& null != facProvPanel && null != facProvPanel
				&& null != editComp && editComp instanceof JPanel
				&& null != selectedFacs[0]) {
			// The checkboxes are looked up by their position in the
			// panel, so adding a different checkbox there changes
			// which one is picked up here.
			JCheckBox mtBox = (JCheckBox) ((JPanel) editComp)
					.getComponent(2);
			Object paramValue = selectedFacs[0].getAttributes()
					.getPropertyValue("SECONDARY_STATE");
			if (null != mtBox) {
				if (paramValue.toString().contains("MT")) {
					mtBox.setSelected(true);
				} else {
					mtBox.setSelected(false);
				}
				// MT cannot be changed here, it only shows the
				// current state.
				mtBox.setEnabled(false);
			}
		}
		if ("TYPE6".equals(eqpType)
				&& null != facProvPanel && editComp != null
				&& editComp instanceof JPanel) {
			final JComboBox prim = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
			final JCheckBox mtBox = (JCheckBox) ((JPanel) editComp)
					.getComponent(2);
			// Unlike the TCMCTP controller, prim is not null-checked before the listener is added.
			prim.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					if (prim.getSelectedItem().toString().equals("OOS")) {
						// An OOS primary state implies MT, so show
						// MT as ticked and locked.
						mtBox.setSelected(true);
						mtBox.setEnabled(false);
					}
				}
			});

		}
	}
}
