/*
 * Describes an equipment group type: its name, size, slot count, line type, line rate, function
 * and the equipment supported per slot.
 */
package com.jalnovel.optical.equipment;

import java.util.List;

public interface EquipmentGroupTypeI {
	String getEqptGrpType();
	int getEqptGrpSize();
	ConstantI getEqptGrpNumSlot();
	ConstantI getEqptGrpLineType();
	ConstantI getEqptGrpLineRate();
	ConstantI getEqptGrpFunction();
	List getSupportedEquipment(int slot);
	List getSlotList(int aSlot);
}
