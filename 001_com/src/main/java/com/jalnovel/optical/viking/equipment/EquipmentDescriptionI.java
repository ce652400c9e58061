/*
 * Read-only view of one equipment catalog entry, keyed by its PEC code, as returned by
 * EquipmentCatalog. The pluggable-restart flag is left off this view.
 */
package com.jalnovel.optical.viking.equipment;

import java.util.List;

public interface EquipmentDescriptionI {

	public abstract String getPecCode();

	public abstract String getAidType();

	public abstract String getShortName();

	public abstract String getcType();

	public abstract List<String> getLabels();

	public abstract boolean isPluggable();

	public abstract boolean isSupported();

	public abstract boolean isDeprecated();

	/**
	 * Returns 0 when the source entry gave no card width.
	 */
	public abstract int getSlotWidth();

	public abstract String getSmType();

	public abstract String getPlugRate();
	
	public abstract boolean isPecSunset();

}
