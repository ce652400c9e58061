package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

/**
 * This class will hold the MSI data. Basically , will have the basic operations
 * that will be needed to process the MSI Information.
 */
public class MSIData {
    /**
     * MSI codes are 8 binary digits: the ODTU bits come first and the trib-port bits fill the
     * rest.
     */
    private static final int MSI_CODE_LENGTH = 8;
    private static final int BINARY_RADIX = 2;
    public static final int UNALLOCATED_TRIBPORT = 0;

    private String msiCode; // to hold the MSI code shown on the UI
    private String odtuType; // eg: ODTU01
    private int tribPort;
    private int availablity;
    private int allocation;

    /**
     * Creates MSI data from an 8 bit binary code.
     *
     * @param msiCode : to hold original code from equipment.
     * @param odtuLength : to indicate the length of ODTU part.
     * @param rate : to indicate the rate.
     * @param payloadtype : to indicate the payload type.
     */
    public MSIData(String msiCode, int odtuLength, String rate, String payloadtype) {
        this.msiCode = msiCode;
        // The leading odtuLength bits, with the rate and payload type, select the ODTU type.
        odtuType = MSIRules.getODTU(rate, payloadtype, msiCode.substring(0, odtuLength));
        // Trib ports are one-based: for example bits "000011" after the ODTU part give port 4. An
        // unallocated ODTU gives port 0.
        tribPort = MSIResourcesI.UNALLOCATED.equals(odtuType) ? UNALLOCATED_TRIBPORT : Integer.parseInt(msiCode
                .substring(odtuLength, MSI_CODE_LENGTH), BINARY_RADIX) + 1;
    }

    public int getAvailablity() {
        return availablity;
    }

    public int getAllocation() {
        return allocation;
    }

    /**
     * Creates MSI data from an 8 bit binary code without ODTU type.
     *
     * @param msiCode : to hold original code from equipment.
     * @param odtuLength : to indicate the length of ODTU part.
     * @param rate : to indicate the rate.
     */
    public MSIData(String msiCode, int odtuLength, String rate) {
        this.msiCode = msiCode;
        // odtuType is never set by this constructor, so the comparison is against null and the
        // port is always parsed from the code.
        tribPort = MSIResourcesI.UNALLOCATED.equals(odtuType) ? UNALLOCATED_TRIBPORT : Integer.parseInt(msiCode
                .substring(odtuLength, MSI_CODE_LENGTH), BINARY_RADIX) + 1;
    }

    /**
     * Creates MSI data from a hexadecimal code holding the availability and
     * allocation bits.
     *
     * @param msiCode : to hold original code from equipment.
     * @param isDC6X100 : whether one is added to the trib port.
     */

    public MSIData(String msiCode, boolean isDC6X100) {
        this.msiCode = msiCode;
        // A hex code: the top bit is availability and bit 8 from the left is allocation; the
        // remaining bits form the trib port.
        int value = Integer.parseInt(msiCode, 16);
        // toBinaryString drops leading zeros, so the code is padded to 16 binary digits to keep
        // the positions used below fixed.
        String binaryCode = String.format("%16s", Integer.toBinaryString(value)).replace(' ', '0');
        availablity = Character.getNumericValue(binaryCode.charAt(0));
        // When the allocation bit is 0, allocation stays 0 and the trib port stays 0.
        if(binaryCode.length() > 8) {
            allocation = Character.getNumericValue(binaryCode.charAt(8));
        }
        if(allocation == 1) {
            // Drops the availability and allocation bits: for example 0x8381 gives binary
            // 1000001110000001, and the remaining bits 0000011 + 0000001 give port 385.
            tribPort = Integer.parseInt(binaryCode.substring(1, 8) + binaryCode.substring(9), BINARY_RADIX);
            if(isDC6X100) tribPort ++;
        }
    }

    /**
     * Creates MSI data from a binary code whose first bit is the allocation.
     *
     * @param msiCode : to hold original code from equipment.
     * @param binaryCode : the binary code.
     * @param isOdtu : whether one more is added to the trib port.
     */
    public MSIData(String msiCode, String binaryCode, boolean isOdtu) {
        this.msiCode = msiCode;
        // The first bit is the allocation flag; a single-bit code leaves the trib port at 0.
        allocation = Character.getNumericValue(binaryCode.charAt(0));
        if(binaryCode.length() > 1) {
            if(allocation == 1) {
                // One-based port, with one more added when isOdtu is set: bits "0101" give 6, or 7
                // with isOdtu.
                tribPort = Integer.parseInt(binaryCode.substring(1), BINARY_RADIX) + 1;
                if(isOdtu) {
                    tribPort = tribPort + 1;
                }
            }

        }
    }

    /**
     * To get the MSI code shown on UI.
     *
     * @return String : The String which represents the MSI value.
     */
    public String getMSICode() {
        return msiCode;
    }

    /**
     * To get the ODTU Type.
     *
     * @return String : The String which represents the ODTU type.
     */
    public String getODTUType() {
        return odtuType;
    }

    /**
     * To get the Trib Port Number.
     *
     * @return int : The int which represents the Trib Port Number.
     */
    public int getTribPort() {
        return tribPort;
    }

    /**
     * This method is overridden to return the MSI Code , ODTU type and Trib
     * Port # for debugging.
     *
     * @return String : MSI Values.
     */
    @Override
    public String toString() {
        return "MSI Code : " + msiCode + " ODTU Type: " + odtuType + " Trib Port: " + tribPort + "\n";
    }

}
