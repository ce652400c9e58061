/*
 * Holds constants for photonic connection code: lists of equipment type names grouped by role,
 * three resource bundles loaded through this interface's class loader, and NMC-related strings.
 * Implementing classes inherit them, which is why smBundle appears unqualified elsewhere. The
 * Arrays.asList lists have a fixed size, so add and remove throw UnsupportedOperationException.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.Arrays;
import java.util.List;

public interface PhotonicConnectionResourcesI {
	
	/**
	 * A name can appear in several lists, e.g. "CMD4" is in supportedEquipList, supportedCMDs and
	 * cmdEquipList, so callers choose the list by the role they test for.
	 */
	public final static List<String> supportedEquipList = Arrays.asList("LIM", "CMD44",
			"CMD96", "CCMD12","CMD4", "CMD8", "CCMD8X16", "CCMD8X4",
                        "CCMD16X12", "RLA", "SAM", "ESAM", "SRA", "OMD", "OMDF4", "OMDF8" , "OBMD8");
	
	public final static List<String> supportedCMDs = Arrays.asList("CMD4", "CMD8", "CMD44",
				"CMD96", "CCMD12", "CCMD8X16", "CCMD8X4", "CCMD16X12", "OMD", "OMDF4", "OMDF8", "OBMD8");
	
	public final static List<String> twoWayTSeriesEqpt = Arrays.asList("CCMD16X12", "RLA", "CCMD8X4");
	
        public final static List<String> activeNonSupportEquip = Arrays.asList("CCMD8X16", "CCMD16X12", "CCMD12", "CCMD8X4");

	public final static List<String> supportedLimType = Arrays.asList("LIM", "SRA", "SAM", "ESAM", "RLA");

	public final static List<String> cmdEquipList = Arrays.asList("CMD44",
			"CMD96","CMD4", "CMD8", "OMDF4", "OMDF8", "OMD");
	                                                    
	public final static List<String> nmcOnlyEquipList = Arrays.asList("CMD42",
			"CMD64","CCMD64", "SLIC");
	
	/**
	 * Matches nmcOnlyEquipList without "SLIC".
	 */
	public final static List<String> nmcOnlyCMDs = Arrays.asList("CMD42", "CMD64", "CCMD64");

    public static final ResourceAdapter smBundle = new ResourceAdapter("connections.photonic.common.general",PhotonicConnectionResourcesI.class.getClassLoader());
    
    public static final ResourceAdapter smBundle_wavelength = new ResourceAdapter("connections.photonic.common.wavelength",PhotonicConnectionResourcesI.class.getClassLoader());
    
    public static final ResourceAdapter smBundle_wavelength_withoutChannelID = new ResourceAdapter("connections.photonic.client.wavelength",PhotonicConnectionResourcesI.class.getClassLoader());
	
    //String constants
    public static final String OCH = "OCH";
    public static final String NMC = "NMC";
    /**
     * Resolves to "NMCLNCTP". The two constants after it follow the same NMC-prefix pattern.
     */
    public static final String NMCLNCTP = NMC + "LNCTP";
    public static final String NMCADCTP = NMC + "ADCTP";
    public static final String NMCIDLERCTP = NMC + "IDLERCTP";
   

	
	public static final String hyphen = "-";

}
