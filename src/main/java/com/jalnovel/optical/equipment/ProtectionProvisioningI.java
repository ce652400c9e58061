/*
 * Model contract for protection provisioning: setters for linear, BLSR and ring schemes, plus
 * queries on a facility, equipment or group/connection object for protection type, switch mate,
 * working role and revert behaviour.
 */
package com.jalnovel.optical.equipment;

import com.jalnovel.common.model.CommonModelI;

/**
 * 
 * This interface represents abstraction of information regarding the
 * protection provisioning of any AlarmEntity.
 * 
 */
public interface ProtectionProvisioningI extends CommonModelI {
	
	/**
	 * Linear setup takes the working and protecting facilities with mode, switch criteria, wtr,
	 * alarm criteria and direction constants.
	 */
	public void setLinearProtection(FacilityI facility,FacilityI protectionFacility,ConstantI mode,ConstantI switchCriteria,ConstantI wtr,ConstantI alarmCriteria,ConstantI direction);
	
	public void setBLSRProtection(FacilityI facility, FacilityI protectionFacility, ConstantI mode, ConstantI bedStatus, ConstantI direction, ConstantI alarmProfile, ConstantI wtr);
	
	/**
	 * Ring setup takes untyped group and configuration objects rather than facilities.
	 */
	public void setRingProtection(Object ringGroup,Object ringConfiguration,ConstantI alarmConfiguration);
	
	public FacilityI getSwitchMate(FacilityI facility);
	
	/**
	 * Group-or-connection queries accept a plain Object, so callers pass whichever kind they hold.
	 */
	public ConstantI getWaitToRestore(Object GroupOrconnection);
	
	public boolean hasBLSRProtection(Object GroupOrconnection);
	
	public boolean hasLinearProtection(Object GroupOrconnection);
	
	public boolean hasSwitchMate(FacilityI facility);
	
	public boolean has1FORNProtection(Object GroupOrconnection);
	
	public boolean hasNoProtection(Object GroupOrconnection);
	
	public boolean isUniDirectional(FacilityI facility);
	
	public boolean isWorking(FacilityI facility);
	
	public boolean isWorking(EquipmentI equipment);
		
	public boolean isRevertive(FacilityI facility);
	
	public boolean isProtected1PLUS1(FacilityI facility);
	
	public Object getProtectionGroup(Object GroupOrconnection);
}
