/*
 * Shared constants for photonic connection code: equipment type names grouped into lists for
 * membership checks, three resource bundles for localized text, and a few fixed type strings.
 * Classes that implement this interface, such as the filter logic, use these names unqualified.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * This interface is photonic connection common interface.
 */
public interface PhotonicConnectionResourcesI {

    /**
     * Each list comes from Arrays.asList, so it is fixed-size and add or remove throws
     * UnsupportedOperationException. Lookups with contains are exact and case-sensitive. Some
     * lists overlap: for example, every entry of cmdEquipList is also in supportedCMDs and
     * supportedEquipList.
     */
    public static final List<String> supportedEquipList = Arrays.asList("LIM", "CMD44", "CMD96", "CCMD12", "CMD4", "CMD8", "CCMD8X16", "CCMD8X4", "CCMD16X12", "RLA", "SAM", "ESAM", "SRA", "OMD", "OMDF4", "OMDF8", "OBMD8");
    public static final List<String> supportedCMDs = Arrays.asList("CMD4", "CMD8", "CMD44", "CMD96", "CCMD12", "CCMD8X16", "CCMD8X4", "CCMD16X12", "OMD", "OMDF4", "OMDF8", "OBMD8");
    public static final List<String> twoWayTSeriesEqpt = Arrays.asList("CCMD16X12", "RLA", "CCMD8X4");
    public static final List<String> activeNonSupportEquip = Arrays.asList("CCMD8X16", "CCMD16X12", "CCMD12", "CCMD8X4");
    public static final List<String> supportedLimType = Arrays.asList("LIM", "SRA", "SAM", "ESAM", "RLA");
    public static final List<String> cmdEquipList = Arrays.asList("CMD44", "CMD96", "CMD4", "CMD8", "OMDF4", "OMDF8", "OMD");
    /**
     * No entry here appears in supportedEquipList. nmcOnlyCMDs is this list without SLIC.
     */
    public static final List<String> nmcOnlyEquipList = Arrays.asList("CMD42", "CMD64", "CCMD64", "SLIC", "CMD");
    public static final List<String> nmcOnlyCMDs = Arrays.asList("CMD42", "CMD64", "CCMD64", "CMD");

    /**
     * Each adapter is built once, when the interface is initialized, with this interface's class
     * loader and a fixed bundle base name.
     */
    public static final ResourceAdapter smBundle = new ResourceAdapter("connections.photonic.common.general", PhotonicConnectionResourcesI.class.getClassLoader());
    public static final ResourceAdapter smBundle_wavelength = new ResourceAdapter("connections.photonic.common.wavelength", PhotonicConnectionResourcesI.class.getClassLoader());
    public static final ResourceAdapter smBundle_wavelength_withoutChannelID = new ResourceAdapter("connections.photonic.client.wavelength", PhotonicConnectionResourcesI.class.getClassLoader());

    public static final String OCH = "OCH";
    public static final String NMC = "NMC";
    public static final String NMCLNCTP = "NMCLNCTP";
    public static final String NMCADCTP = "NMCADCTP";
    public static final String NMCIDLERCTP = "NMCIDLERCTP";
    public static final String hyphen = "-";
}
