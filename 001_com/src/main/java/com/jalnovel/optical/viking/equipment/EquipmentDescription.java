/*
 * Holds one equipment entry built from a Pec of the equipment data model. The constructor reads
 * each value out of the Pec once into final fields and fills in defaults where the Pec leaves a
 * flag or field unset. The getters then return those stored values. The class is package-private
 * and is reached through EquipmentDescriptionI or, inside the package, directly by
 * EquipmentCatalog.
 */
package com.jalnovel.optical.viking.equipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.Pec;

import java.util.List;

class EquipmentDescription implements EquipmentDescriptionI{

	private final int slotWidth;
	private final String smType;
	private final String pecCode;
	private final String aidType;
	private final String shortName;
	private final String cType;
	private final List<String> labels;
	private final boolean pluggable;
	private final boolean supported;
	private final boolean deprecated;
	private final String plugRate;
	private final boolean isPlugRestartSupported;
	private final boolean isPecSunset;
	
	/**
	 * Defaults for unset values: supported is true, so an entry without that flag counts as
	 * supported. Deprecated and both the restart and sunset flags are false, slot width is 0 and
	 * smType is an empty string. Name, aid type, short name, cType, labels and plug rate are
	 * stored as the Pec returns them and can be null.
	 */
	protected EquipmentDescription(Pec aPec) {
		this.pecCode = aPec.getName();
		this.aidType = aPec.getAidType();
		this.shortName = aPec.getShortName();
		this.cType = aPec.getCType();
		this.pluggable = aPec.isIsPlug();
		this.labels = aPec.getLabel();
		this.plugRate = aPec.getPlugRate();
		this.isPlugRestartSupported = (aPec.isSupportsPluggableRestarts() != null) ? 
				aPec.isSupportsPluggableRestarts() : false;
		this.isPecSunset = (aPec.isIsPecSunset() != null) ? aPec.isIsPecSunset() : false;

		if (aPec.isSupported() != null) {
			this.supported = aPec.isSupported();
		} else {
			this.supported = true;
		}
		if (aPec.isDeprecated() != null) {
			this.deprecated = aPec.isDeprecated();
		} else {
			this.deprecated = false;
		}
		if (aPec.getCardWidth() != null) {
			this.slotWidth = aPec.getCardWidth().intValue();
		} else {
			this.slotWidth = 0;
		}
		if (aPec.getSmType() != null) {
			this.smType = aPec.getSmType();
		} else {
			this.smType = "";
		}
	}
	
	@Override
	public int getSlotWidth() {
		return slotWidth;
	}
	
	@Override
	public String getSmType() {
		return smType;
	}

	@Override
	public String getPecCode() {
		return pecCode;
	}

	@Override
	public String getAidType() {
		return aidType;
	}

	@Override
	public String getShortName() {
		return shortName;
	}

	@Override
	public String getcType() {
		return cType;
	}

	/**
	 * Returns the list reference kept since construction rather than a copy, so a change made by
	 * one caller is seen by every later reader of this entry.
	 */
	@Override
	public List<String> getLabels() {
		return labels;
	}

	@Override
	public boolean isPluggable() {
		return pluggable;
	}

	@Override
	public boolean isSupported() {
		return supported;
	}

	@Override
	public boolean isDeprecated() {
		return deprecated;
	}

	@Override
	public String getPlugRate() {
		return plugRate;
	}
	@Override
	public String toString() {
		return "EquipmentData [pecCode=" + pecCode + ", aidType=" + aidType + ", shortName=" + shortName + 
				", cType=" + cType + ", labels=" + labels + ", pluggable=" + pluggable + ", supported=" + supported + 
				", deprecated=" + deprecated + ", slotWidth=" + slotWidth + ", smType=" + smType + "]";
	}

	/**
	 * Not declared on EquipmentDescriptionI, so only code holding the concrete type can read it;
	 * EquipmentCatalog.isPluggableRestartSupported does this.
	 */
	public boolean isPlugRestartSupported() {
		return isPlugRestartSupported;
	}

	@Override
	public boolean isPecSunset() {
		return isPecSunset;
	}

}
