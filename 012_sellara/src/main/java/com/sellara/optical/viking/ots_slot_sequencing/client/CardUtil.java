package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.photonics.common.ComponentToolkit;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.sellara.optical.viking.photonics.common.OTSAidComboItem;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class CardUtil implements OTSParamResource {

	private final JPanel _panel;
	private final VikingShelfModel _vikingShelfModel;
	private final OTSModelI _otsModel;
	private String _shelf;

	public CardUtil(JPanel panel, VikingShelfModel vikingShelfModel,
			OTSModelI model) {
		_panel = panel;
		_vikingShelfModel = vikingShelfModel;
		_otsModel = model;
	}

	/**
	 * This method will create ComboBoxModel for OSC Card.
	 * @param subType
	 * @param param
	 * @param shelf
	 */
	public void populateCardCombo(String subType, String param, String shelf) {

		_shelf = shelf;
		JComboBox component = (JComboBox) ComponentToolkit.getComponentNamed(
				_panel, param);

		// if component is null then just return.
		if (component == null) {	
			return;
		}

		component.removeAllItems();

		// get number of slots
		List<Integer> slots = getSlots(param);

		for (Integer integer : slots) {
			int slotNum = integer;

			if (param.equalsIgnoreCase("OSC")) {

				for (int portNum = 1; portNum <= 2; portNum++) {
					OTSAidComboItem item = null;
					// For GMD based CPL, only port 21 is available for OSC.
					if (isGmdBasedCPLShelf()) {
						// On a GMD-based shelf, portNum is forced to 21. This also ends the loop
						// after one pass, so only port 21 is offered.
						portNum = 21;
						item = constructCardComboItem(slotNum, portNum, param);
					}
					// This call runs on both paths, so the item built inside the GMD branch is
					// always replaced by this one.
					item = constructCardComboItem(slotNum, portNum, param);
					if (item != null) {
						component.addItem(item);
					}
				}
			} else {
				OTSAidComboItem item = constructCardComboItem(slotNum, -1,
						param);
				if (item != null) {
					component.addItem(item);
				}
			}
		}

		// For SPAP2 shelf, port 1 and port 2 are available on slot 15
		if (isSPAP2Shelf() && param.equalsIgnoreCase("OSC")) {
			for (int spap2portNum = 1; spap2portNum <= 2; spap2portNum++) {
				OTSAidComboItem item = constructCardComboItem(15,
						spap2portNum, param);
				if (item != null) {
					component.addItem(item);
				}
			}
		}
		// Add none as default
		component.insertItemAt(OTSAidComboItem.NONE, 0);
		component.setSelectedIndex(0);
	}

	/**
	 * This method will return if the selected shelf is SPAP2
	 * @return true or false.
	 */
	private boolean isSPAP2Shelf() {

		boolean isValid = false;
		CircuitPackI cPack = _vikingShelfModel.getInventoryModel()
				.findCircuitPack("SHELF-" + _shelf);

		if (cPack != null) {
			Object backPlanePEC = cPack.getAttributes().getPropertyValue("PEC");
			// The backplane PEC must be one of these two codes for the shelf to count as SPAP2. A
			// pack with no PEC property makes toString throw.
			if (backPlanePEC.toString().equals("NTK503KA") || backPlanePEC.toString().equals("NTK503LA")) {
					isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * This method will give a combo item for the specified slot
	 * @param slot
	 * @param port
	 * @param param
	 * @return OTSAidComboItem
	 */
	private OTSAidComboItem constructCardComboItem(int slot, int port,
			String param) {

		// get the facility AID
		StringBuffer fac = new StringBuffer(param);
		// A port of -1 means the AID has no port part: "OSC-1-5" instead of "OSC-1-5-1".
		if (port == -1) {
			fac.append("-").append(_shelf).append("-").append(slot);
		} else {
			fac.append("-").append(_shelf).append("-").append(slot).append("-")
					.append(port);
		}

		// check if this facility is provisioned
		boolean isFacProvisioned = EquipFacModelHelper.isFacilityProvisioned(
				_vikingShelfModel, fac.toString());

		// Unprovisioned facilities and ports already claimed by another OTS on this shelf are left
		// out of the combo.
		if (!isFacProvisioned)
			return null;

		// check if this card is already used by another OTS
		if (isCardUsedByAnotherOTS(slot, port, param)) {
			return null;
		}

		OTSAidComboItem e = new OTSAidComboItem(fac.toString(),
				isFacProvisioned);
		return e;
	}

	/**
	 * This method will return true or false based on whether the selected port
	 * is already used by another OTS or not
	 * @param slotNum
	 * @param portNum
	 * @param param
	 * @return true or false
	 */
	boolean isCardUsedByAnotherOTS(int slotNum, int portNum, String param) {

		// _shelf must be a numeric string set by populateCardCombo before this runs; otherwise
		// valueOf throws.
		int shelfNum = Integer.valueOf(_shelf);
		List<Id> otsAids = _otsModel.getAidsForShelf(shelfNum);
		Object foundAttrValue = null;

		for (Id id : otsAids) {
			PropertiesI p = _otsModel.getData(id);
			// check for OTS configured with this attribute
			foundAttrValue = p.getPropertyValue(param);
			if (foundAttrValue == null) {
				continue;
			}
			VikingId foundAid = new VikingId(foundAttrValue.toString(), false,
					true);
			// port is already taken
			if (param.equalsIgnoreCase("OSC") && foundAid.getSlot() == slotNum
					&& foundAid.getPort() == portNum) {
				return true;
			}
		}
		return false;
	}

	private List<Integer> getSlots(String attrName) {

		List<Integer> slots = new ArrayList<Integer>();

		if (attrName.equalsIgnoreCase("OSC")) {
			slots = EquipFacModelHelper.getSlotList(
					Integer.valueOf(_shelf).intValue(), _vikingShelfModel,
					EquipFacModelHelper.getOSCEquipment(_vikingShelfModel,
							Integer.valueOf(_shelf)));
		}
		return slots;
	}

	/**
	 * This method will check if selected shelf is a GMD based CPL shelf or not.
	 * 
	 * @return boolean
	 */
	private boolean isGmdBasedCPLShelf() {
		boolean isGmdShelf = false;
		if (EquipFacModelHelper.isCplShelf(_otsModel, _shelf)) {
			String oscEquip = EquipFacModelHelper.getOSCEquipment(
					(OTSModel) _otsModel, Integer.valueOf(_shelf));
			// This assumes getOSCEquipment does not return null for a CPL shelf.
			if (oscEquip.equalsIgnoreCase("GMD")) {
				isGmdShelf = true;
			}
		}
		return isGmdShelf;
	}
}
