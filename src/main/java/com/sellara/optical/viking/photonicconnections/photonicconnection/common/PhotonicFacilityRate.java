package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;

public class PhotonicFacilityRate extends VikingFacilityRate{
	
	private static PhotonicFacilityRate ochFacitityRate = null;
	private static PhotonicFacilityRate nmcFacitityRate = null;
	private static PhotonicFacilityRate allFacitityRate = null;
	
	private static final String OCH = "OCH";
    private static final String NMC = "NMC";
    private static final String ALL = "All";
    
    private PhotonicFacilityRate(String rateType){
		// Builds one rate whose names all equal rateType; every other attribute is fixed, so
		// instances differ only by name.
		super(rateType, rateType, rateType, rateType, null, null, false, false, false,
				false, false, false, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, false, false, false,
				false, false, false, null, false, false, 110, "", "", null, null, null, -1, null,
				null, null, null, null, false, false, false);
	}
	
	/**
	 * Get facility rate of default OCH
	 * @return
	 */
	public static PhotonicFacilityRate getPhotonicFacilityRate(){
		// Lazy creation is not synchronized; two threads calling this at the same time can build
		// two instances.
		if(ochFacitityRate == null){
			ochFacitityRate = new PhotonicFacilityRate(OCH);
		}
		return ochFacitityRate;
	}
	
	/**
	 * Get facility rate of OCH/NMC/All
	 * @param rateType
	 * @return
	 */
	public static PhotonicFacilityRate getPhotonicFacilityRate(String rateType){
		// A null type yields the default OCH rate, creating it if needed.
		if(rateType == null) return getPhotonicFacilityRate();
		
		switch(rateType){
			case ALL:
				if(allFacitityRate == null){
					allFacitityRate = new PhotonicFacilityRate(ALL);
				}
				return allFacitityRate;
			case NMC:
				if(nmcFacitityRate == null){
					nmcFacitityRate = new PhotonicFacilityRate(NMC);
				}
				return nmcFacitityRate;
			case OCH:
				if(ochFacitityRate == null){
					ochFacitityRate = new PhotonicFacilityRate(OCH);
				}
				return ochFacitityRate;
			// Unknown names, including "all" in any other case, fall back to the OCH rate,
			// creating it if needed.
			default:
				 return getPhotonicFacilityRate();
		}
	}

}
