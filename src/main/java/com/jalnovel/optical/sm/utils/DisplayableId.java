package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.tnui.app.Context;

/**
 * This is the base class for displaying IDs on the screen.  Extend this class to
 * add displayable IDs.
 * <p>
 */

public abstract class DisplayableId extends Id
{

   
    /**
     * Whether display strings include the physical bay and shelf.
     */
    protected static boolean isBayIdSupported=false;





    /**
     * Public Constants
     */
   static final public String EMPTY_STRING = "";
   
   static final public String DEFBAY = "0-";


    /**
     * Base constructor for class DisplayableID.
     */
    public DisplayableId( )
    {
        super( );
    }

    /**
     * Constructs a Id from a numbers.
     * @param aNumbers unit numbers
     */
    public DisplayableId( int[] aNumbers )
    {
        super( aNumbers );
    }

    /**
     * Constructs an shelf Id from a numbers.
     * @param aNumbers unit numbers
     */
    public DisplayableId( int[] aNumbers, String aidType, IdI aHlink )
    {
        super( aNumbers,aidType,aHlink );
    }

    /**
     * Constructs an shelf Id from a numbers.
     * @param aNumbers unit numbers
     */
    public DisplayableId( int[] aNumbers, boolean aIsShelfIDSupported )
    {
        super( aNumbers,aIsShelfIDSupported );
    }

    /**
     * Constructs an shelf Id from a numbers.
     * @param aNumbers unit numbers
     */
    public DisplayableId( int[] aNumbers, String aidType, IdI aHlink, boolean aIsShelfIDSupported )
    {
        super( aNumbers,aidType,aHlink,aIsShelfIDSupported );
    }

    /**
     * Construct a shelf Id.
     * @param aSlot slot number
     */
    public DisplayableId( int aSlot )
    {
        super( aSlot );
    }

    /**
     * Construct an shelf Id from a slot number.
     * @param aSlot slot number
     */
    public DisplayableId( int aSlot, String aidType, IdI aHlink )
    {
        super( aSlot,aidType,aHlink );
    }

    /**
     * Construct an shelf Id from a number.
     * @param aNumber unit number
     */
    public DisplayableId( int aNumber, int aShelfId, boolean aShelfIDSupported )
    {
        super( aNumber, aShelfId, aShelfIDSupported );
    }

    /**
     * Construct an shelf Id from a number.
     * @param aNumber unit number
     */
    public DisplayableId( int aNumber, String aidType, IdI aHlink, int aShelfId, boolean aShelfIDSupported )
    {
        super( aNumber, aidType,aHlink,aShelfId, aShelfIDSupported );
    }

    /**
     * Constructs a Id from a String.
     */
    public DisplayableId( String aMyValue )
    {
        super( aMyValue );
    }

    /**
     * Constructs a Id from a String.
     */
    public DisplayableId( String myValue, boolean shelfIDSupported )
    {
        super( myValue, shelfIDSupported );
    }


    public abstract String toDisplayString();


    /**
     * Depends only on the shared static flag, so every display string in the process follows the
     * same setting.
     */
    public static String getDisplayString(String unit)
    {
        if (isBayIdSupported)
        {
            return appendBayId(unit);
        } 
        else
        {
            return unit;
        }
    }



    /**
     * Replaces the logical shelf number in a unit name with its physical bay and shelf.
     * @param unit unit name
     * @return the unit name with bay and physical shelf
     */

    protected static String appendBayId(String unit)
    {
        if (unit == null) { return EMPTY_STRING; };

        String totalName = EMPTY_STRING;
        String nameBfrBayid = EMPTY_STRING;
        String nameAftrBayid = EMPTY_STRING;
        String logicalDetails = EMPTY_STRING;
        String beforeBreakCheck = EMPTY_STRING;
        String braceCheck = null;
        String equipment[] = new String[10];
        
        totalName=unit;

        // Single-character names skip all parsing; unit is then returned as given unless it has no
        // dash.
        if (totalName != null && totalName.length() > 1) 
        {
            // A trailing "(...)" group holds the unit, e.g. "X(1-12-3)" gives prefix "X(1-",
            // logical "12-3)", suffix "-3)".
            if (totalName.endsWith(")")) 
            {
                braceCheck = totalName.substring(totalName.indexOf("(") , totalName.length());
                
                // Assumes "(" is present when ")" ends the name; without it indexOf gives -1 and
                // substring throws.
                beforeBreakCheck = totalName.substring(0 ,totalName.indexOf("("));
                
            }

            if (braceCheck != null && braceCheck.length() > 0
                    && braceCheck.contains("-") && beforeBreakCheck != null
                    && beforeBreakCheck.length() > 0) 
            {

                nameBfrBayid = beforeBreakCheck + braceCheck.substring(0, braceCheck.indexOf("-") + 1);
                
                logicalDetails = braceCheck.substring(braceCheck.indexOf("-") + 1, braceCheck.length());
                
                // With only one dash in the bracketed part, the shelf runs up to the closing ")".
                if (logicalDetails.contains("-")) 
                {
                    nameAftrBayid = logicalDetails.substring(logicalDetails.indexOf("-") , logicalDetails.length());
                    
                    equipment = logicalDetails.split("-");
                } 
                else 
                {
                    equipment[0] = logicalDetails.substring(0, logicalDetails.length() - 1);
                    
                    nameAftrBayid = logicalDetails.substring(logicalDetails.length() - 1);
                }

            }else {
                //3-1-A1-11
                nameBfrBayid = totalName.substring(0, totalName.indexOf("-") + 1);
                
                logicalDetails = totalName.substring(totalName.indexOf("-") + 1, totalName.length());

                if (logicalDetails != null && logicalDetails.contains("-")) 
                {
                    nameAftrBayid =logicalDetails.substring(logicalDetails.indexOf("-") , logicalDetails.length());
                    
                    equipment = logicalDetails.split("-");
                    
                } 
                else if (logicalDetails.length() > 1
                        && logicalDetails.endsWith(">")) 
                {//name ending in '>'
                    
                    // For "3-12>" the shelf is "12" and the suffix keeps ">".
                    equipment[0] = logicalDetails.substring(0, logicalDetails.length() - 1);
                    
                    nameAftrBayid = logicalDetails.substring(logicalDetails
                            .indexOf(">"), logicalDetails.length());
                } 
                else 
                {
                    equipment[0] = logicalDetails;
                    
                    nameAftrBayid = EMPTY_STRING;
                }
            }

            // Always true because equipment starts as a ten-slot array; in the non-split branches
            // only slot 0 is filled.
            if (equipment != null && equipment.length > 0) 
            {
                final String shelfId = equipment[0];
                final String phyBayShelf = getBayShelfForLogicalShelf(shelfId);
                final String displayWithBay = nameBfrBayid+phyBayShelf+ nameAftrBayid;
                
                // An empty bay/shelf from a failed conversion yields a doubled dash, so the
                // default "0-" is put in its place instead.
                if(displayWithBay.contains("--")) {
                	return nameBfrBayid + DEFBAY + nameAftrBayid;
                }
                return displayWithBay;
            }

        } else if (totalName != null && !totalName.contains("-")) 
        {
            // Reached only when length is at most 1, i.e. a one-character name or an empty string;
            // an empty string is passed to the conversion, which fails and returns empty.
            return (getBayShelfForLogicalShelf(totalName));
        }

        return unit;
    }


    /**
     * For a given logicalshelf id 12 this method will return the physical bay number 1 and physical shelf number 2
     * @param logicalShelf logical shelf number
     * @return "bay-shelf", or an empty string if the number cannot be converted
     */
    private static String getBayShelfForLogicalShelf(String logicalShelf) 
    {
        // Any parse failure in either helper is logged and turned into an empty string, which the
        // caller detects as "--".
        String bay="";
        String phyShelf="";
        try {
            bay = getBayNumber(logicalShelf);
            phyShelf = getPhysicalShelfNumber(logicalShelf);
        } catch (Exception e) {
            Context.logError("Unable to convert logical shelf :" + logicalShelf);
            bay = EMPTY_STRING;
            phyShelf = EMPTY_STRING;
            return EMPTY_STRING;
        }
        return bay + "-" + phyShelf;
    }
    
    /**
     * For a given logical shelf number 12 this method will return bay number 1
     * @param logicalShelf logical shelf number
     * @return bay number
     */
    public static String getBayNumber(String logicalShelf) {
        // Non-numeric input throws NumberFormatException; the null check below can never fail
        // because parseInt returns an int.
        Integer shelfNumber = Integer.parseInt(logicalShelf);
        if (shelfNumber != null && (shelfNumber instanceof Integer)) {
            // Shelves 1 to 9 are in bay 0; otherwise bay is the tens, e.g. 12 gives bay 1, 0 gives
            // bay 0.
            if (shelfNumber < 10 && shelfNumber != 0) {
                return Integer.toString(0);
            }
            return Integer.toString(shelfNumber / 10);
        } else {
            return EMPTY_STRING;
        }
    }
    
    /**
     * For a given logical shelf number 12 this method will return physical shelf number 2
     * @param logicalShelf logical shelf number
     * @return physical shelf number
     */
    public static String getPhysicalShelfNumber(String logicalShelf) {
        Integer shelfNumber = Integer.parseInt(logicalShelf);
        if (shelfNumber != null && (shelfNumber instanceof Integer)) {
            // Shelves 1 to 9 keep their number; otherwise the units digit, e.g. 12 gives 2, 20
            // gives 0.
            if (shelfNumber < 10 && shelfNumber != 0) {
                return Integer.toString(shelfNumber);
            }
            return Integer.toString(shelfNumber % 10);
        } else {
            return EMPTY_STRING;
        }
    }
}
