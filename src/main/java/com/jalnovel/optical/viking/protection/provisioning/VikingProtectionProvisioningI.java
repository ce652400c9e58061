package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.ProtectionProvisioning4FBLSRI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;

import java.util.List;

/**
 * Protection provisioning operations for the Viking shelf, including 4F-BLSR support inherited
 * from ProtectionProvisioning4FBLSRI.
 */
public interface VikingProtectionProvisioningI extends ProtectionProvisioningI, ProtectionProvisioning4FBLSRI
{
    /**
     * Provide a list of valid slots for the working facility.
     * 
     * @param slot The slot of the protected facility.
     * @param facType constant of the type of facility.
     * @return The valid slots for the working facility.
     */
    List<String> getValidWorkingSlots(String currentShelf, String slot,
            String facType, String eqptType, int baynumber);

    /**
     * Provide a list of valid slots for the protection facility.
     * 
     * @param slot The slot of the protected facility.
     * @param facType constant of the type of facility.
     * @return The valid slots for the protection facility.
     */
    List<String> getValidProtectionSlots(String currentShelf, String slot,
            String facType, String eqptType, int baynumber);

    /**
     * Tells whether the facility has 1+1 TPT protection.
     */
    boolean has1Plus1TPTProtection(Object facility);

    /**
     * Like has1Plus1TPTProtection, but for port-level TPT.
     */
    boolean has1Plus1PortTPTProtection(Object facility);
    
    boolean hasIntracard1Plus1(Object facility);

    /**
     * Tells whether the facility has ASNCP protection.
     */
    boolean hasASNCPProtection(Object facility);

    /**
     * Get Heirarchy tier for the specified shelf & slot.
     * 
     * @param shelf The shelf number.
     * @param slot The slot number.
     * @return The heirarchy type.
     */
    String getHeirarchyType(String shelf, String slot);
    
    /**
     * Get The shelf number
     * @return The shelf number
     */
    int getShelfnumber();
    
    /**
     * Returns the span wait-to-restore value, which is separate from the line WTR.
     */
    ConstantI getWaitToRestoreSpan(Object facility);

	boolean isIntracardWorking(FacilityI facility);
	
	ProtectionGroup getIntraCardProtectionGroup(Object facility);
	
	ConstantI getL2ssSwitchModeScheme(Object facility);
	
	List<FacilityI> get4FBLSRProtectedFacs(FacilityI facility);
	
	ConstantI getProtectionScheme(Object facility);
	
	FFPInfo getFFPInfo(FacilityI facility);
	
	/**
	 * Provisions BLSR protection between a working facility and a protection facility, with
	 * scheme, switch mode, WTR, revertive, remote standard and loss-of-DC-power settings.
	 */
	void setBLSRProtection(FacilityI workingFac, FacilityI protFac, ConstantI scheme, 
           ConstantI switchmode, ConstantI wtrtime, ConstantI revertive, ConstantI remotestandard,
           ConstantI lossofdcpowermode);
}
