/*
 * Contract for starting a group edit: handleEdit takes the group to change and the model that
 * receives the edited attributes.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;

public interface EditEquipmentGroupControllerI {

	/**
	 * Request to show the edit group dialog
	 */
	public abstract void handleEdit(EquipmentGroupI grp,AbstractEquipmentGroupModel model);
}
