package com.jalnovel.common.widgets.entry;

import java.util.Arrays;

import javax.swing.JTextField;

/**
 * Intermediate class to handle the base IPv4 restrictions.
 */
class IPFilterDocument extends FieldFilterDocument
{
	
	/**
	 * Stores the low field values for fast assessment of other settings.
	 * Done within this branch of classes for default speed up.
	 */
	public class IPFields extends Fields
	{
	    /** Stores the latest states of the fields */
		int fieldValues[] = new int[fields.length];
		
		/**
		 * Every field value starts at -1, meaning empty, until isValidField records a parsed
		 * value.
		 */
		IPFields()
		{
			super();
			// The array is sized from the fields array of the parent Fields, so that array must
			// already be set when this initializer runs.
			Arrays.fill(fieldValues, -1);
		}
	}
    /** Provides the Long value for Max field details. */
    private static final long maxValue = 255L;
    /** Provides the Long value for Min field details. */
    private static final long minValue = 0L;
    /** Provides the Chars details. */
    private static final char ipSpecialChars[]
                         ={'0','1','2','3','4','5','6','7','8','9',' ', ':'};
    /** Provides the zero variant support. */
    private boolean zeroAllowed = false;

    
    /**
     * IPv4 setup: four fields of up to three digits separated by '.'.
     * @param theOwnerField component filter is attached to.
     */
    public IPFilterDocument(JTextField theOwnerField)
    {
        // Four fields of up to three digits each, separated by '.', with ' ' as padding.
        super(theOwnerField, 4, 3, '.', ' ', ipSpecialChars);
    }
    
    /**
     * Provides support for IP & IPv6 based filters, might need care for 
     * deteciton of end of field for IP detection if things get sloppy.
     *  
     * @param theOwnerField component filter is attached to.
     * @param v4 for IPv4 support and IPv6 if false
     */
    public IPFilterDocument(JTextField theOwnerField, boolean v4)
    {
        // The separator is '.' for IPv4 and ':' otherwise; the field count is 4 for IPv4 and 6
        // otherwise.
        super(theOwnerField, (v4 ? 4 :6), 3, (v4 ? '.' : ':'), ' ', ipSpecialChars);
    }
    
    /**
     * Handles the checking for field length, range and the non-zero start if
     * needed results.
     * 
     * @param result the strings for the field contents
     * @param fieldIndex the current field to check validity of.
     * @return true if valid.
     */
    @Override
    protected boolean isValidField(Fields result, int fieldIndex)
    {
    	// Default is no more than XXX, hence 3 chars.
    	if ( !super.isValidField(result, fieldIndex) )
    		return false; // and do not attempt any analysis of invalid numbers.
    	
    	// Only non-empty fields get here after the superclass check, and only digit text is parsed
    	// below, so parseInt is given at most three digits.
    	StringBuffer trimmedField = result.fields[fieldIndex];
    	
        int fieldLen = trimmedField.length();
        
        // start value of -1 to indicate empty field
        // this should always be checked to similify logic here.
        ((IPFields)result).fieldValues[fieldIndex] = -1;
        
        // Need to handle empties here or there will be problems.
        if (fieldLen > 0)
        {
            // Three digits cannot pass 999, so the parse stays well inside int range; a value such
            // as 300 parses and is then rejected by the range check.
            int value = Integer.parseInt(trimmedField.toString());
            
            ((IPFields)result).fieldValues[fieldIndex] = value;

            // More than max?
            if(value > maxValue || value < minValue )
                return false;
            
            // Zero at the start is not allowed.
            if (!zeroAllowed && value==0 && fieldIndex==0)
                return false;
            
            // Only allow zero as next higest value.
            if(value == 0 && fieldLen > 1)
                return false;  // only allowed when that is the only digit.
            
            // Leading zero not permitted.
            if(value!=0 && trimmedField.charAt(0)=='0')
                return false;
        
        } // end if length zero to allow logic to avoid zero check
        
        // An empty field is reported valid here with fieldValues left at -1, so callers treat -1
        // as "no value yet".
        return true;
    } // end method isValid
    
    /**
     * Tells whether a zero is permitted as the value of the first field.
     *  
     * @return true if zeros are permitted in the address at first position.
     */
    public boolean isZeroAllowed()
    {
        return zeroAllowed;
    }

    /** 
     * Sets whether a zero is permitted as the value of the first field.
     *  
     * @param value new state for the zero permission.
     */
    public void setZeroAllowed(boolean value)
    {
        zeroAllowed = value;
    }
    
    /**
     * Checks whether the value of the current field means no further digit can follow,
     * so the field is formatted and the cursor moves on.
     * @param result IPFields data from the filter that contains the field values.
     * @param currentFieldIndex current field we wish to look at. 
     */
    @Override
    protected boolean isFormatAndMoveNeeded(Fields result, int currentFieldIndex)
    {
        // Above 25 any further digit would give at least 260, which is over 255, and zero may not
        // be followed by a digit, so the field is complete; an empty field holds -1 and never
        // moves on.
        return ((IPFields)result).fieldValues[currentFieldIndex] > 25
               || ((IPFields)result).fieldValues[currentFieldIndex] == 0;
    }
    
    /**
     * Creates the new set of result data fieds for internal use. Protects 
     * against concurrent access isssues.
     * @return new instance of Ip specific version.
     */
	@Override
	protected Fields createFields()
	{
		// Each call returns a fresh instance whose values start at -1, so no state from an earlier
		// pass is shared.
		return new IPFields();
	}
} // end of class
