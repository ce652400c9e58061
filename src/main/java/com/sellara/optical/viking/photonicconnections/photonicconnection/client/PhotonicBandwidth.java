/*
 * Tracks which wavelengths of a photonic link are in use, with one entry per wavelength supplied
 * at construction. The constructor localizes the wavelength constants, then, when the native rate
 * is a PhotonicPayloadRate, builds a PhotonicBwObject for each one. Each entry pairs a
 * single-label PhotonicPayloadId with its list position as group index and a packed status that
 * starts at zero. setUsed recomputes the status of entries matching a wavelength, and the
 * isAvailable methods read those statuses back through isFree. Lookups such as createPayloadId,
 * getWavelength and getGroupNumberForWavelength scan the list linearly and match on wavelength
 * number.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.DefaultPhotonicBandwidth;
import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the bandwidth available to a photonic connection.
 */
public class PhotonicBandwidth extends DefaultPhotonicBandwidth implements PhotonicConnectionResourcesI {
	/**
	 * holds a photonic payload id with its status and group index
	 */
	class PhotonicBwObject {
		private final PhotonicPayloadId payload;
		/**
		 * Packed status: bit 0x200000 marks a sink user, bit 0x100000 marks a source user, and the
		 * low 16 bits count source users; zero means free.
		 */
		private int status = 0;
		private final int groupIndex;

		PhotonicBwObject(PhotonicPayloadId aPayloadId, int theGroupIndex) {
			this.payload = aPayloadId;
			this.groupIndex = theGroupIndex;
		}

		void setStatus(int theStatus) {
			this.status = theStatus;
		}

		int getStatus() {
			return this.status;
		}

		PhotonicPayloadId getPayloadId() {
			return this.payload;
		}
		
		int getGroupIndex() {
			return this.groupIndex;
		}

	}
	/**
	 * Wavelength label when creating a photonic payload id
	 */
	public static final String WAVELENGTH = smBundle.getStringSafely("cc.add.wavelength");
	/**
	 * FREE doubles as the zero status and as the zero capacity returned by getCapacity.
	 */
	protected static final int FREE = 0;

	private static final int USED_SOURCE = 0x100000;
	private static final int USED_SINK = 0x200000;
	
	/**
	 * Upper bound on the entries copied by getAllWavelength; 0x60 is 96 slots.
	 */
	private static final int MAX_WAVELENGTH = 0x60;
	
	private static final int DIRECTION_MASK = 0xf00000;
	/**
	 * ANDing with these clears just the source (0x100000) or the sink (0x200000) bit inside the
	 * 24-bit status.
	 */
	private static final int DIRECTION_SOURCE_UNSET = 0xefffff;
	private static final int DIRECTION_SINK_UNSET = 0xdfffff;
	private static final int SOURCES_MASK = 0x00ffff;
	
	private static final String[] LABELS = new String[] {WAVELENGTH};

	/**
	 * Localized wavelength constants in the order of the constructor list; index j here is the
	 * group index of the j-th entry in payloadIds.
	 */
	private final Constant[] wavelengthData;
	private final List<PhotonicBwObject> payloadIds = new ArrayList<PhotonicBwObject>();

	/**
	 * Constructs photonic Bandwidth object
	 * @param aNativeRate
	 * @param waveLength 
	 */
	public PhotonicBandwidth(PayloadRateI aNativeRate,List<Constant> waveLength) {
		// nativeRate must be set and wavelengthData filled before initial(), since initial reads
		// both to build the entries.
		this.nativeRate = aNativeRate;
		this.wavelengthData = fillWavelength(waveLength);
		initial();
	}
	
	/**
	 * helper function to convert the wavelength list to a localized Constant[]
	 * @param wavelengthList
	 * @return
	 */
	private Constant[] fillWavelength(List<Constant> wavelengthList) {
		// index starts at -1 and is incremented before each store, so the first constant lands in
		// slot 0.
		int index = -1;
		Constant[] waveLength = new Constant[wavelengthList.size()];
		for (Constant value: wavelengthList) {
			index++;
			// Each constant's trimmed text is used as a key into the wavelength bundle, and the
			// localized result becomes the stored Constant.
			waveLength[index] = new Constant(smBundle_wavelength.getStringSafely(value.toString().trim()).trim());
		}		
		return waveLength;
	}
	
	/**
	 * gets photonic payload Id
	 */
	public List<PhotonicPayloadId> getPayloadIds() {
		// Returns a new list, so callers adding or removing items do not change the entries; null
		// ids are skipped, so the list can be shorter than the entry count.
		List <PhotonicPayloadId> payloadId = new ArrayList <PhotonicPayloadId>();
		PhotonicPayloadId obj;
		for (PhotonicBwObject bwObj: this.payloadIds) {
			obj = bwObj.getPayloadId();
			if (obj != null)
				payloadId.add(obj);
		}
		return payloadId;
	}
	
	/**
	 * gets photonic payload Id object from payloadId
	 * @param aPayloadId
	 * @return
	 */
	private PhotonicPayloadId getPhotonicPayloadId(PhotonicPayloadId aPayloadId) {
		PhotonicPayloadId obj;
		PhotonicPayloadId tempId = null;
		
		// Only the first entry with the same wavelength number is used, and the result is a new id
		// built from that entry's labels and values; null comes back when the argument is null or
		// nothing matches.
		for (PhotonicBwObject bwObj: this.payloadIds) {
			obj = bwObj.getPayloadId();
			if (obj != null && aPayloadId !=null && obj.getWavelength() == aPayloadId.getWavelength()) {
				tempId = new PhotonicPayloadId(obj.getLabels(),obj.getValues()) ;
				break;
			}			
		}
		return tempId;
		
	}

	@Override
	public Object[] getALLChannelValues(Object[] valueChain, PayloadRateI rate, int direction) {
		// Only an OCH photonic rate yields values; valueChain and direction play no part, and any
		// other rate gives null.
		Object[] allChannelValues = null;		
		if (rate instanceof PhotonicPayloadRate && ((PhotonicPayloadRate)rate).isOCHRate()) {
			allChannelValues = getAllPayloadIds(); 
		}
		return allChannelValues;
	}
	
	/**
	 * gets All payloadId
	 * @return
	 */
	private PhotonicPayloadId[] getAllPayloadIds() {
		// Slots keep their list positions, so an entry with no payload id leaves a null in the
		// array rather than shifting later ids.
		PhotonicPayloadId[] allValues = new PhotonicPayloadId[payloadIds.size()];
		PhotonicBwObject photonicBwObject;
		for (int i = 0; i < payloadIds.size(); i++) {
			photonicBwObject = payloadIds.get(i);
			if (photonicBwObject != null && photonicBwObject.getPayloadId() != null)
				allValues[i] = photonicBwObject.getPayloadId();			
		}
		return allValues;
	}
	
	
	@Override
	public int getCapacity(PayloadRateI rate) {
	    if(rate == null)
	    	return FREE;
	    // Capacity is 1 only for a rate equal to the native rate and 0 otherwise, including for
	    // null.
	    if(this.nativeRate.equals(rate)){
	    	return 1;
	    }
		return FREE;
	}

	public int getCapacity() {
		return FREE;
	}

	@Override
	public int getPayloadLength(PayloadRateI rate) {
		String [] labels = getPayloadLabels(rate);
		// For an OCH photonic rate this is 1, the single wavelength label; otherwise it is 0.
		return labels == null ?  0 : labels.length;
	}
	
	@Override
	public boolean isAvailable(PayloadIdI aPayloadId, PayloadRateI rate, int direction) {
		// if no payloadID was given assume any free ID
		if (aPayloadId == null) {
			return this.isAvailable(rate, direction);
		}
		// Starts true, so a rate that is not an OCH photonic rate, or an id whose wavelength
		// matches no entry, counts as available.
		boolean available = true;
		 
		 try {
			 if (rate instanceof PhotonicPayloadRate && ((PhotonicPayloadRate)rate).isOCHRate()) {
				 int status;
				 PhotonicBwObject bwObject;
				 PhotonicPayloadId obj;
				 Iterator <PhotonicBwObject> i = payloadIds.iterator();
				 while (i.hasNext()) {
					 // check the status of the bit(wavelength) of wavelength in aPayloadId
					 bwObject = i.next();
					 obj = bwObject.getPayloadId();
					 // Only entries on the requested wavelength are checked; the first one that
					 // isFree rejects ends the scan with false.
					 if (obj.getWavelength() != ((PhotonicPayloadId)aPayloadId).getWavelength()) {
						 continue;
					 }
					 status = bwObject.getStatus();
					 if (!isFree(status,direction)) {
						 available = false;
						 //if not Free break out of loop
						 break;
					 }
					}
			 }
				
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
		return available;

	}

	@Override
	public boolean isAvailable(PayloadRateI rate, int direction) {
		// For an OCH rate every entry must be free, so an empty entry list gives true, while any
		// other rate gives false.
		if (rate instanceof PhotonicPayloadRate && ((PhotonicPayloadRate)rate).isOCHRate()) {
			PhotonicBwObject bytesOfBandwidth;
			// loop over all bytes of bandwidth checking if any is not free
			for (PhotonicBwObject obj : this.payloadIds) {
				bytesOfBandwidth = obj;
				if (!isFree(bytesOfBandwidth.getStatus(), direction)) {
					return false;
				}
			}
			// since all of them are free we return true
			return true;
			
		}
		// would only be here if rate was of the wrong type
		return false;
	}

	@Override
	public void setUsed(PayloadIdI aPayloadId, PayloadRateI rate, int direction, boolean toBeUsed ) {
		if (aPayloadId instanceof PhotonicPayloadId) {
			PhotonicBwObject bwObject;
			for (PhotonicBwObject obj: payloadIds) {
				bwObject = obj;
				PhotonicPayloadId id = bwObject.getPayloadId();
				// The rate argument is not consulted; every entry on the same wavelength gets its
				// status recomputed.
				if (id.getWavelength() == ((PhotonicPayloadId)aPayloadId).getWavelength()) {
					bwObject.setStatus(getBandwithSetting(bwObject.getStatus(),direction, toBeUsed));
				}
					
				
			}
		}
	}
	
	/**
	 * set bandwidth setting for a particular direction over the current bandwidth value 
	 * @param currentValue
	 * @param direction
	 * @param toBeUsed
	 * @return
	 */
	private static int getBandwithSetting(int currentValue, int direction, boolean toBeUsed) {
		// Example: status 0 with direction 3 and toBeUsed gives 0x300000 | 1 = 0x300001; tearing
		// down with direction 2 then drops the count to 0 and clears the source bit, leaving
		// 0x200000.
		int newDirection = currentValue & DIRECTION_MASK;
		int newSources = currentValue & SOURCES_MASK;
		
		if (toBeUsed) {
			// setting up connection
			if (direction == 1 || direction == 3) {
				newDirection |= USED_SINK;
			}
			
			if (direction == 2 || direction == 3){
				newDirection |=  USED_SOURCE;
				newSources++;
			}
		} else {
			// tearing down connection
			if (direction == 1 || direction == 3) {
				newDirection &= DIRECTION_SINK_UNSET; 
			}
			
			
			if (direction == 2 || direction == 3) {
				// The count never goes below zero, and the source bit is cleared only once the
				// last source user is released.
				if (newSources >= 1) {
					newSources --;
				}
				if (newSources == 0) {
					newDirection &= DIRECTION_SOURCE_UNSET;
				}
			}
		}
		return  newDirection | newSources;
	}
	
	/**
	 * helper method to determine if a bandwidth is free
	 * 
	 * @param aBitOfBandwidth
	 * @param direction
	 * @return true if the aBitOfBandwidth is not being used
	 */
	private static boolean isFree(int aBitOfBandwidth, int direction) {
		// Any nonzero status falls through to false for every direction, so an entry is free only
		// when its whole status is zero.
		if (aBitOfBandwidth == FREE) {
			return true;
		}
		
		if (direction == 1 || direction == 3) {
			if ((aBitOfBandwidth & USED_SINK) > 0) {
				return false;
			}
			if (aBitOfBandwidth == FREE) {
				return true;
			}
		}
		
		return false; 
	}
	
	@Override
	protected int getWavelength(int groupNumber,int j) {
		int wavelength=0;
		PhotonicBwObject obj;
		for (Iterator<PhotonicBwObject> ite = this.payloadIds.iterator(); ite.hasNext();) { 
			obj = ite.next();
			// Every matching entry is visited and the last one whose wavelength group equals
			// groupNumber wins; 0 is returned when none match.
			if(obj != null && obj.getPayloadId() != null && obj.getGroupIndex() == j) {
				PhotonicPayloadId payloadid = obj.getPayloadId();
				if (payloadid.getWavelengthGroup() == groupNumber) {
					wavelength = payloadid.getWavelength();
				}
			}
		}
		
		return wavelength;
	}

	@Override
	protected int[] getAllWavelength() {
		// Wavelengths are packed from slot 0 in list order; with 40 entries, slots 0 to 39 are
		// filled and slots 40 to 95 stay 0, and entries past the 96th are not copied.
		int[] waveLengths = new int[MAX_WAVELENGTH];
		PhotonicBwObject obj;
		int i = 0;
		for (Iterator<PhotonicBwObject> ite = this.payloadIds.iterator(); ite.hasNext();) { 
			obj = ite.next();
			if(obj != null && obj.getPayloadId() != null && i < MAX_WAVELENGTH) {
				int wavelength=0;
				PhotonicPayloadId payloadId = obj.getPayloadId();
				wavelength = payloadId.getWavelength();
				waveLengths[i]=wavelength;
				i++;
			}	
		}	
		return waveLengths;
	}

	/**
	 * initialize the bandwidth.
	 *
	 */
	private void initial() {	
		// Entries are built only for a photonic native rate; for a photonic rate that is not OCH,
		// theLabels is null.
		if (nativeRate instanceof PhotonicPayloadRate){
			for (int j=0; j <this.wavelengthData.length; j++){
				Constant[] value = new Constant[1] ;
				value [0] = this.wavelengthData[j]; 
				String[] theLabels = getPayloadLabels(this.nativeRate);
				PhotonicPayloadId Id = new PhotonicPayloadId(theLabels,value);
				this.payloadIds.add(new PhotonicBwObject(Id,j));
			}					
		} else {
			this.payloadIds.clear();
		}
	}
	
	/**
	 * creates payloadId from values
	 */
	@Override
	public PayloadIdI createPayloadId(PayloadRateI rate, int[] pldValue) {
		// The id built from pldValue serves only as a wavelength key; the returned id is a new
		// copy of the matching entry's id, or null when nothing matches.
		if (rate instanceof PhotonicPayloadRate) {
			String[] theLabels = getPayloadLabels(rate);
			PhotonicPayloadId Id = new PhotonicPayloadId(theLabels, pldValue);
			return getPhotonicPayloadId(Id);
		}
		
		return null;
	}
	
	@Override
	public String[] getPayloadLabels(PayloadRateI rate) {
		if (rate instanceof PhotonicPayloadRate){
			if (((PhotonicPayloadRate)rate).isOCHRate()) {
				return LABELS;
			}		
		}
		return null;
	}

	@Override
	public boolean isAvailable(PayloadRateI rate, int direction,
			boolean isBlsr, boolean isENUTRate) {
		return false;
	}

	public void or(Bandwidth bw) {
		// Do Nothing
		
	}

	public void set(Bandwidth bw) {
		// Do nothing
		
	}

	/**
	 * returns the constant data for the wavelength at the given
	 * index location. 
	 * @param index
	 * @return
	 */
	private Constant getWavelengthData(int index) {
		// Out-of-range indexes, whether negative or at least the array length, yield
		// PhotonicPayloadId.ZERO_CONSTANT instead of throwing.
		if (index >= 0 && this.wavelengthData.length > index) {
			return this.wavelengthData[index];
		}
		return PhotonicPayloadId.ZERO_CONSTANT;
	}

	@Override
	public int getGroupNumberForWavelength(int wavelength) {
		PhotonicBwObject obj;
		// Returns the group of the first entry with this wavelength number, or 0 when no entry has
		// it.
		for (Iterator<PhotonicBwObject> ite = this.payloadIds.iterator(); ite.hasNext();) { 
			obj = ite.next();
			if(obj != null && obj.getPayloadId() != null) {
				PhotonicPayloadId payloadId = obj.getPayloadId();
				if(obj.getPayloadId().getWavelength() == wavelength) {
					return payloadId.getWavelengthGroup();
				}
			}
		}
		return 0;
	}
}
