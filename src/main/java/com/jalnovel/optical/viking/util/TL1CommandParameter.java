package com.jalnovel.optical.viking.util;

/**
 * Utility class for passing TIDC command parameter declarations to the Command Parser
 */
public class TL1CommandParameter {
    /** the parameter location index */
    public int miBlock;

    /** the parameter position (used if mbNameParameter is false) */
    public int miPosition;

    /** the parameter name (used if this parameter must be specified by name) */
    public String msName;

    /** the value to use for the command */
    public String msValue;

    /** the mask to apply for this command (used if mbMaskedParameter is true) */
    public String msMask;

    /** if this parameter is to be specified by name */
    public boolean mbNameParameter;

    /** true if a mask value is to be used */
    public boolean mbMaskedParameter;

    /**
     * default indexed parameter constructor
     * 
     * @param iBlock
     *            the block index
     * @param iPosition
     *            the position index
     * @param sValue
     *            the value for the parameter
     */
    public TL1CommandParameter(int iBlock, int iPosition, String sValue) {
        // Positional parameter: miPosition is used and msName stays null. The mask defaults to the
        // value even though mbMaskedParameter is false.
        mbNameParameter = false;
        mbMaskedParameter = false;
        miBlock = iBlock;
        miPosition = iPosition;
        msValue = sValue;
        msMask = sValue;

    }

    /**
     * default named parameter constructor
     * 
     * @param iBlock
     *            the block index
     * @param sName
     *            the parameter keyword
     * @param sValue
     *            the value for the parameter
     */
    public TL1CommandParameter(int iBlock, String sName, String sValue) {
        // Named parameter: msName is used and miPosition stays 0.
        mbNameParameter = true;
        mbMaskedParameter = false;
        miBlock = iBlock;
        msName = sName;
        msValue = sValue;
        msMask = sValue;

    }

    /**
     * constructor with mask parameter
     * 
     * @param iBlock
     *            the block index
     * @param iPosition
     *            the position index
     * @param sValue
     *            the value for the parameter
     * @param sMask
     *            the mask to apply for this parameter
     */
    public TL1CommandParameter(int iBlock, int iPosition, String sValue, String sMask) {
        // Positional parameter whose msMask differs from msValue and is flagged for use.
        mbNameParameter = false;
        mbMaskedParameter = true;
        miBlock = iBlock;
        miPosition = iPosition;
        msValue = sValue;
        msMask = sMask;
    }

    /**
     * constructor with mask parameter
     * 
     * @param iBlock
     *            the block index
     * @param sName
     *            the parameter keyword
     * @param sValue
     *            the value for the parameter
     * @param sMask
     *            the mask to apply for this parameter
     */
    public TL1CommandParameter(int iBlock, String sName, String sValue, String sMask) {
        // Named parameter with its own mask. miPosition stays 0.
        mbNameParameter = true;
        mbMaskedParameter = true;
        miBlock = iBlock;
        msName = sName;
        msValue = sValue;
        msMask = sMask;
    }

}
