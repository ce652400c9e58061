package com.jalnovel.optical.viking.tl1gateway;

import java.util.HashMap;

import net.jcip.annotations.GuardedBy;

/**Class serves as holder of a TL1 command's data.
 * Data holder for each GNE/ENE.
 * 
 *
 */

public class GneAccessData {
	/**variable to hold the accesstype.**/
	private String access = null;
	/**String for subnet name.**/
	private String subnetName = null;
	/**String for shelf value.**/
	private String shelfVal = null;
	/**Variable to hold the locks for hash table data.**/
	private final Object lock = new Object();
	/**Hashtable to hold the subnet data by aid.**/
	@GuardedBy("lock") private final HashMap <String, Subnet> dataSubnet;
	
	/**Constructor for GNEAccessData class.
	 * @param shelf String specifing the shelf number.
	 * @param accessValue String specifing the access type.
	 * @param subnetNameValue String specifing the subnet name.
	 */
	public GneAccessData(final String shelf, final String accessValue,
			final String subnetNameValue) {
		access = accessValue;
		subnetName = subnetNameValue;
		shelfVal = shelf;
		// Each access holder starts with an empty subnet map filled later by addSubnetData.
		dataSubnet = new HashMap <String, Subnet>();
		
	}
	
	/**Method return access type.
	 * @return String specifing the access type.
	 */
	public String getAccessType() {
		return access;
	}
	
	/**Method add subnet data into the Hashtable.
	 * @param aid String specifing the aid value.
	 * @param subnetData Subnet data to be added.
	 */
	public void addSubnetData(final String aid, final Subnet subnetData) {
		// The map is final and set in the constructor, so this check always passes.
		if (dataSubnet != null) {
			synchronized (lock) {
			// Removing first has the same effect as put alone; the new value replaces any earlier
			// one for that aid.
			dataSubnet.remove(aid);
				dataSubnet.put(aid, subnetData);
			}
		}	
	}

}
