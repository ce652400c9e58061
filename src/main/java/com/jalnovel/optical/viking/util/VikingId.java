package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.util.StringParser;

import java.util.List;

public class VikingId extends DisplayableId {
	private Viking session;
	private String displayStr = "";
	
	public static final VikingId getSlotId(IdI id) {
		boolean isShelfSupported;
		if(id instanceof Id) {
			isShelfSupported = ((Id) id).isShelfIDSupported();
		} else {
			// For a non-Id, an Integer.MAX_VALUE shelf is taken to mean that the shelf ID is not
			// supported.
			isShelfSupported = (id.getShelfId() != Integer.MAX_VALUE);
		}
		
		if (id instanceof Id && isPluggableOnModule((Id) id) ) {
			int shelfId = id.getShelfId();
			int slot = ((Id) id).getSlot();
			int subSlot = ((Id) id).getSubSlotForRelease11AndAbove();

			String plugType = id.getType();
			// Builds the plug AID as type-shelf-slot"S"subSlot, for example "SFP-1-2S1" for shelf
			// 1, slot 2, sub slot 1.
			String aidOfPlug = plugType + "-" + shelfId + "-" + slot + "S" + subSlot;
			return new VikingId(aidOfPlug, false, true, false);
		}
		
		return new VikingId(id.getSlot(), null, id.getHLinkId(), id.getShelfId(), isShelfSupported);
	}

	private static boolean isPluggableOnModule(Id id) {
		/**
		 * A simple heuristic string match to determine if this is plug or a slot
		 */
		if( id.getId().matches("[0-9]+-[0-9]+S[0-9]+-[0-9]+.*") )
			return true;
		else
			return false;
	}
	

	private static final String[] knownTxlatedValues = { " (AU3)", " (AU4)" };

	/**
	 * Track any extra text at the end of the original AID for use when
	 * converting it back to an AID or a display string.
	 */
	private String extraText;

	// Constants.
	// --------------------

	private static final String SHELFID = "SHELF";

	// Constructor
	// --------------------

	/**
	 * Class Constructor.
	 */
	public VikingId() {
		super();
		setDisplayShelfID(true);
	}

	public VikingId(int[] aNumbers) {
		super(aNumbers);
		setDisplayShelfID(true);
	}

	public VikingId(int[] aNumbers, String aidType, IdI aHlink) {
		super(aNumbers, aidType, aHlink);
		setDisplayShelfID(true);
	}

	public VikingId(int[] aNumbers, boolean aIsShelfIDSupported) {
		super(aNumbers, aIsShelfIDSupported);
		setDisplayShelfID(true);
	}

	public VikingId(int[] aNumbers, String aidType, IdI aHlink,
			boolean aIsShelfIDSupported) {
		super(aNumbers, aidType, aHlink, aIsShelfIDSupported);
		setDisplayShelfID(true);
	}

	public VikingId(int aSlot) {
		super(aSlot);
		setDisplayShelfID(true);
	}

	public VikingId(int aSlot, String aidType, IdI aHlink) {
		super(aSlot, aidType, aHlink);
		setDisplayShelfID(true);
	}

	public VikingId(int aNumber, int aShelfId, boolean aShelfIDSupported) {
		super(aNumber, aShelfId, aShelfIDSupported);
		setDisplayShelfID(true);
	}

	public VikingId(int aNumber, String aidType, IdI aHlink, int aShelfId,
			boolean aShelfIDSupported) {
		super(aNumber, aidType, aHlink, aShelfId, aShelfIDSupported);
		setDisplayShelfID(true);
	}

	public VikingId(String aMyValue) {
		super(aMyValue);
		setDisplayShelfID(true);		
	}

    public VikingId(String aMyValue, boolean aShelfIDSupported) {
    	this(aMyValue, false, aShelfIDSupported);
	}
    
    public static void main(String []args ) {
    	VikingId id = new VikingId("ETH10G-1-2S1-1P1", false, true);
    	System.out.println("AID in string format :" + id.toString());
    	System.out.println("Shelf ID :" + id.getShelfId());
    	System.out.println("Slot :" + id.getSlot());
    	System.out.println("Sub Slot :" +  id.getSubSlot());
    	System.out.println("Port :" + id.getPort());
    	System.out.println("SubPort :" + id.getSubPort());
    	System.out.println("id :" + id);
    	System.out.println("TL1 Compatible ID  :" + id.getId());
    	System.out.println("TL1 compatible port :" + id.getTL1Port());
    }

	/**
	 * Class constructor that appends an optional port and sub port to the
	 * given AID before parsing it.
	 *
	 * @param aMyValue
	 *            String representation of the AID.
	 * @param shelfInString
	 *            Indicates whether the string contains a shelf ID.
	 * @param aShelfIDSupported
	 *            Indicates whether or not shelf ID should be reported.
	 * @param port
	 *            Port appended after a dash, may be null.
	 * @param subPort
	 *            Sub port appended after an "S", may be null.
	 */
	public VikingId(String aMyValue, boolean shelfInString, boolean  aShelfIDSupported, String port, String subPort) {
		// Parse with shelf ID if it is supported or present in the string.
		shelfIDSupported = aShelfIDSupported || shelfInString;
		// The port and sub port are appended before parsing. For example, "ETH-1-2" with port "3"
		// and sub port "1" parses as "ETH-1-2-3S1".
		if( port != null )
			aMyValue += "-" + port;
		if( subPort != null)
			aMyValue += "S" + subPort;
		parse(convertDisplayHlink(aMyValue), false, shelfIDSupported);
		Id aHlink = null ;
		if(getHLinkId() instanceof Id) {
			aHlink = (Id) getHLinkId();
		}
		setDisplayShelfID(true) ;	
		if(aHlink != null) {
			aHlink.setDisplayShelfID(true);
		}
		// Reporting is narrowed after parsing, so a shelf read only because shelfInString was true
		// is not shown.
		setShelfIDState(aShelfIDSupported && isShelfIDSupported());

		if(aHlink != null) {
			// The hlink ID is narrowed the same way, so that the two IDs show the shelf
			// consistently.
			aHlink.setShelfIDState(aShelfIDSupported && aHlink.isShelfIDSupported());

		}
	}
	
	/**
	 * Class constructor that optionally removes a primary shelf ID from the
	 * given AID before parsing it.
	 *
	 * @param aMyValue
	 *            String representation of the AID.
	 * @param shelfInString
	 *            Indicates whether the string contains a shelf ID.
	 * @param aShelfIDSupported
	 *            Indicates whether or not shelf ID should be reported.
	 * @param isPrimaryShelfIDSupported
	 *            Indicates whether the AID contains a primary shelf ID.
	 */
	public VikingId(String aMyValue, boolean shelfInString, boolean  aShelfIDSupported, boolean isPrimaryShelfIDSupported) {
		// Parse with shelf ID if it is supported or present in the string.
		shelfIDSupported = aShelfIDSupported || shelfInString;
		String aidWithoutPrimaryID = null;
		if(isPrimaryShelfIDSupported){
			aidWithoutPrimaryID = extractPrimaryId(aMyValue);
			parse(convertDisplayHlink(aidWithoutPrimaryID), false, shelfIDSupported);	
		}
		else
			parse(convertDisplayHlink(aMyValue), false, shelfIDSupported);
		Id aHlink = null ;
		if(getHLinkId() instanceof Id) {
			aHlink = (Id) getHLinkId();
		}
		setDisplayShelfID(true) ;	
		if(aHlink != null) {
			aHlink.setDisplayShelfID(true);
		}
		setShelfIDState(aShelfIDSupported && isShelfIDSupported());

		if(aHlink != null) {
			aHlink.setShelfIDState(aShelfIDSupported && aHlink.isShelfIDSupported());

		}
	}

	
	private String extractPrimaryId(String aidWithPrimaryShelfID) {
		StringBuffer aidWithoutPrimaryID = new StringBuffer();
		String[] splittedAID = aidWithPrimaryShelfID.split("-");
		setPrimaryShelfId(Integer.parseInt(splittedAID[1]));
		int firstIndexOfDash = aidWithPrimaryShelfID.indexOf("-");
		String subString = aidWithPrimaryShelfID.substring(firstIndexOfDash + 1);
		int secondIndexOfDash = subString.indexOf("-");
		// Keeps the second dash, so joining the first field to it closes the gap. For example,
		// "OC3-5-1-2" sets primary shelf 5 and gives "OC3-1-2". The input needs at least two
		// dashes and a numeric second field, or this throws.
		String newAid = subString.substring(secondIndexOfDash);
		aidWithoutPrimaryID.append(splittedAID[0]);
		aidWithoutPrimaryID.append(newAid);
		return aidWithoutPrimaryID.toString();
	}

	/**
	 * Class constructor parsing the given AID string. The shelf ID display
	 * state is then set to match the supported state, for this ID and for its
	 * hlink ID if there is one.
	 *
	 * @param aMyValue
	 *            String representation of the AID.
	 * @param shelfInString
	 *            Indicates whether the string contains a shelf ID.
	 * @param aShelfIDSupported
	 *            Indicates whether shelf ID is supported and should be
	 *            reported.
	 */
	public VikingId(String aMyValue, boolean shelfInString, boolean  aShelfIDSupported) {
		// Parse with shelf ID if it is supported or present in the string.
		shelfIDSupported = aShelfIDSupported || shelfInString;
		parse(convertDisplayHlink(aMyValue), false, shelfIDSupported);
		Id aHlink = null ;
		if(getHLinkId() instanceof Id) {
			aHlink = (Id) getHLinkId();
		}
		setDisplayShelfID(true) ;	
		if(aHlink != null) {
			aHlink.setDisplayShelfID(true);
		}
		setShelfIDState(aShelfIDSupported && isShelfIDSupported());

		if(aHlink != null) {
			aHlink.setShelfIDState(aShelfIDSupported && aHlink.isShelfIDSupported());

		}
	}
	
	public VikingId(String aMyValue, boolean shelfInString, boolean  aShelfIDSupported, Viking session) {
		this(aMyValue, shelfInString, aShelfIDSupported);
		this.session = session;
		// isBayIdSupported is written under the class lock; the session must not be null.
		synchronized (VikingId.class) {
			isBayIdSupported = session.isBayIDSupported();
		}
	}

	private void setDisplayString() {
		String displayStr = super.toString();
		if(isBayIdSupported)
			this.displayStr = appendBayId(type+"-"+displayStr);
		else
			this.displayStr = type+"-"+displayStr;
	}

	public void setSubSlot(int num) {
		// A single-number value grows to two entries, with the slot kept first and the sub slot
		// second.
		if( value.length > 1 )
			value[1] = num;
		else {
			int slot  = value[0];
			value = new int[2];
			value[0] = slot;
			value[1] = num;
		}
		// Clears the cached display so that it reflects the new sub slot.
		display = null;
	}
	/**
	 * @see com.jalnovel.optical.sm.utils.DisplayableId#toDisplayString()
	 */
	@Override
	public String toDisplayString() {
		setDisplayString();
		return displayStr;
	}
	
	@Override
	protected String convertDisplayHlink(String aSrc) {
		// The translation suffix is removed before the hlink conversion, so the parser never sees
		// it; getDisplay adds it back through getExtraText.
		return super.convertDisplayHlink((stripTranslation(aSrc)));
	}

	/**
	 * Set the Shelf ID. Also sets up to display the shelf ID.
	 *
	 * @param aShelf
	 *            Shelf ID.
	 * @see com.jalnovel.optical.sm.utils.Id#setShelfId(int)
	 */
	@Override
	public void setShelfId(int aShelf) {
		super.setShelfId(aShelf);
		// Setting a shelf always turns shelf display back on.
		setDisplayShelfID(true);
	}

	/**
	 * @return display string.
	 * @see com.jalnovel.optical.equipment.IdI#getDisplay()
	 */
	@Override
	public String getDisplay() {
		return super.getDisplay() + getExtraText();
	}

	/**
	 * Provide a display String for the CP but use the CP shelf ID.
	 *
	 * @return display string for a CP but using the CP shelf ID.
	 */
	public String getDisplayCP(String rawAID_CP) {
		// The shelf is inserted after the first dash only. For example, "CP-3" with shelf 2
		// becomes "CP-2-3".
		rawAID_CP = rawAID_CP.replaceFirst("-" , "-" + super.getShelfId() + "-");
		
		return rawAID_CP +getExtraText();
	}

	/**
	 * Scan a given slot detail to determine if the original shelf from this
	 * detail is in a known bay and if so return a slot ID whose display
	 * includes the bay.
	 *
	 * @param slotDetails
	 *            The slot details to scan. If null then there is no way to
	 *            scan.
	 * @param bayIdSupported
	 *            If bay is supported. If false then no need to scan.
	 * @param viking
	 *            Session used to look up bays and physical shelves.
	 * @return slot details using bay information. The given slot details are
	 *         returned unchanged if bay is not supported or the shelf is not
	 *         in a known bay.
	 */
	protected static IdI getSlotDetails(IdI slotDetails ,
			boolean bayIdSupported, Viking viking) {
		if(bayIdSupported==true && slotDetails != null){
			String slotDisplay = slotDetails.toString();
			// This needs a dash, because the shelf is taken from the second dash-separated field.
			if (slotDisplay.length() > 1 && slotDisplay.contains("-")) {
				List<String> slotList = StringParser.split(slotDisplay, '-', true);
				if (slotList.size() >= 2) {
					// The shelf number is looked up as "SHELF-n" to find its bay.
					String shelfAid = SHELFID+ "-" + slotList.get(1);
					String bayNo = viking.getBayNumber(shelfAid);
					// A null or empty bay number means the shelf is not in a known bay, so the
					// original details are returned.
					if (bayNo != null && bayNo.length() >= 1) {
						String phyShelf=viking.getPhysicalShelf(shelfAid);
						// Change the slot detail.
						String bayShelf= bayNo + "-" + phyShelf;
						// The shelf field is replaced with bay-physical shelf. For example,
						// "OC48-3-5" in bay 1 on physical shelf 2 becomes "OC48-1-2-5".
						slotList.set(1, bayShelf);
	
						StringBuffer slotValueWithBay = new StringBuffer();
						slotValueWithBay.append(slotList.get(0));
						for( int j= 1 ; j<slotList.size(); j++ )
						{
							slotValueWithBay.append("-");
							slotValueWithBay.append(slotList.get(j));
	
						}
						// A new slot ID is built and only its display text is changed; slotDetails
						// itself is left as it is.
						VikingId slotIdWithBay =  getSlotId(slotDetails); 
						
						slotIdWithBay.setDisplay(slotValueWithBay.toString());
						return slotIdWithBay;  
					}
				}
			}		  
		}
		return slotDetails;
	}
	
	// METHOD -- setDisplay.
	// --------------------

	/**
	 * Change the display String value. Does not affect the actual slot
	 * details. If displayValue is null the display String is reset to null.
	 * <P>
	 *
	 * @param displayValue
	 *            new display String. Fixed to display only. Reset to null if
	 *            null.
	 */

	public void setDisplay(String displayValue) {
		
		// Only the display cache is set here; the numeric fields are not changed.
		this.display = displayValue;
	}	

	// METHOD -- getExtraText.
	// --------------------

	/**
	 * @return the extraText. Returns "" if extraText is null.
	 */
	protected String getExtraText() {
		if (extraText == null) {
			return "";
		}
		return extraText;
	}

	// METHOD -- stripTranslation.
	// --------------------

	/**
	 * Remove a known translation suffix from the value and remember it as
	 * extra text.
	 *
	 * @param aMyValue
	 *            the value to strip.
	 * @return the value without the suffix, or "" if the value is null or
	 *         empty.
	 */
	protected String stripTranslation(String aMyValue) {
		// Reset first so an ID parsed twice does not keep a suffix from an earlier value.
		extraText = "";

		if (aMyValue == null || aMyValue.length() == 0) {
			return "";
		}

		String tmp = aMyValue.trim();

		for (int i = 0; i < knownTxlatedValues.length; i++) {
			// Only the trimmed text loses a matched suffix; if none matches, the untrimmed input
			// is returned, so surrounding spaces survive. For example, "OC48-1-2-1 (AU4)" yields
			// "OC48-1-2-1" and extraText " (AU4)".
			if (tmp.endsWith(knownTxlatedValues[i])) {
				extraText = knownTxlatedValues[i];
				return tmp.substring(0, tmp.length()
						- knownTxlatedValues[i].length());
			}
		}

		return aMyValue;
	}
	public Viking getSession() {
		return session;
	}
}
