package com.jalnovel.optical.equipment;

/**
 * This interface represent various protocol Id starting from SectionId, which
 * describe the lowest level section type to STS and VT levels.
 * 
 * Protocol Id field values for an STS up to a VT.
 * 
 */
public interface PayloadIdI {

    // --------------------- Methods ---------------------------------------

    /**
     * Checks for positional mismatch
     * 
     * @param aId
     * @return
     */
    public boolean matches(final PayloadIdI aId);

    /**
     * This method returns constants describing STS and VT levels.
     * 
     * @return ConstantI[]
     */
    public ConstantI[] getConstantValues();

    /**
     * This method returns labels describing STS and VT levels.
     * 
     * @return String[]
     */
    public String[] getLabels();

    /**
     * This method return the actual values of STS and VT levels.
     * 
     * @return int[]
     */
    public int[] getValues();

    /**
     * This method returns the length of an Id
     * 
     * @return int
     */
    public int length();

    /**
     * This method returns the SectionId of type SectionTypeI
     * 
     * @return String
     */
    public String getId();

    /**
     * This method returns STS value
     * 
     * @return int
     */
    public int getSTSValue();

    /**
     * This method returns VTG value
     * 
     * @return int
     */
    public int getVTGValue();

    /**
     * This method returns VT value
     * 
     * @return int
     */
    public int getVTValue();
    
    /**
     * This method specifies the format of the <code>toString()</code> method
     * for this <code>PayloadIdI</code>.
     * 
     * @param displayIdLabels
     *            if <code>true</code>, each Id value will be prefixed with
     *            its label.
     */
    public void setDisplayIdLabels(boolean displayIdLabels);

}
