/*
 * Queries over 4FBLSR protection: whether an object has it, which east or west working or
 * protection role a facility holds, and its switch mate.
 */
package com.jalnovel.optical.equipment;

public interface ProtectionProvisioning4FBLSRI {

	public boolean has4FBLSRProtection(Object aFacilityOrCCTP);

	public boolean isEastWorking(FacilityI aFacility);

	public boolean isWestWorking(FacilityI aFacility);

	public boolean isEastProtection(FacilityI aFacility);

	public boolean isWestProtection(FacilityI aFacility);

	public FacilityI getSwitchMatefor4FBLSRFacilities(FacilityI aFacility);

}
