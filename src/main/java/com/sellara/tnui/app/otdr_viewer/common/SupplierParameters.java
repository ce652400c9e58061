/*
 * Holds the supplier name, the optical module id and serial number, and the software revision from
 * the supplier block. SorReader skips the two strings that sit between the name and the module id.
 */
package com.sellara.tnui.app.otdr_viewer.common;

/**
 * The supplier parameters block of an OTDR trace (SOR) file.
 */
public class SupplierParameters {

    private final String supplierName;
    private final String opticalModuleId;
    private final String opticalModuleSerialNumber;
    private final String softwareRevision;

    public SupplierParameters(String supplierName, String opticalModuleId, String opticalModuleSerialNumber,
            String softwareRevision) {
        this.supplierName = supplierName;
        this.opticalModuleId = opticalModuleId;
        this.opticalModuleSerialNumber = opticalModuleSerialNumber;
        this.softwareRevision = softwareRevision;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOpticalModuleId() {
        return opticalModuleId;
    }

    public String getOpticalModuleSerialNumber() {
        return opticalModuleSerialNumber;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }
}
