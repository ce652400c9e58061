package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;

/**
 * Contract for a controller that adds equipment to an existing group and refreshes its dialog when
 * the group model changes.
 */
public interface AddEquipmentControllerI {

	/**
	 * modelChanged of edit or add
	 * 
	 * @param changeInfo
	 */
	void modelChanged(EquipmentGroupChangeInfoI changeInfo);

	/**
	 * Handle add
	 * 
	 * @param grp add
	 */
	void handleAdd(EquipmentGroupI grp);
}
