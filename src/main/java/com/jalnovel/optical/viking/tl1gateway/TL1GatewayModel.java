package com.jalnovel.optical.viking.tl1gateway;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.jcip.annotations.GuardedBy;

/** Class to hold the list of rtrv request and avail items by aid.
 *
 */

public class TL1GatewayModel extends SharedModel {
	/**Variable to hold the locks for hash table data.**/
	private final Object lock = new Object();
	
	/**Hashtable to hold the GNE/ENE Access data.**/
	@GuardedBy("lock") private final HashMap<String, GneAccessData> dataGNEAccess;
	
	/**Hashtable to hold the GNE/ENE data.**/
	@GuardedBy("lock") private final HashMap<String, Subnet> dataSubnet;
	
	/**Hashtable to hold the Colan x, a data.**/
	@GuardedBy("lock") private final HashMap<String, String> dataColan;	
	
	/** Variable to hold the session.**/
	private Session mysession = null; 
	
	/** Variable to hold the shelf.**/
	private String localShelf = null; 
	
	/**Constructor for TL1GatewayModel Class.
	 * @param session Specifing the network management session.
	 */
	public TL1GatewayModel(final Session session) {
		super(session);
		mysession = session;
		synchronized (lock) {
			dataGNEAccess = new HashMap<String, GneAccessData>();
			dataSubnet = new HashMap<String, Subnet>();
			dataColan = new HashMap<String, String>();
		}
		// The initial retrieve is started from the constructor, so responses can arrive before any
		// subclass fields are set.
		retrieve();
	}
	
	/**Method to handle the initial RTRV requests based on the session.
	 */
	protected void retrieve() {
		ShelfHandler shelfData = null;
		// Only a Viking session starts the shelf retrieval; other sessions leave the model empty
		// until filled from outside.
		if (mysession instanceof Viking) {
			shelfData = new ShelfHandler((Viking)mysession, this); 
			shelfData.send();
		}		
	}

	/**Method to return the size of the model.
	 * @return always 0.
	 */
	public int getSize() {	
		return 0;
	}
	
	/**Method to Return the data of the model.
	 * @return always null.
	 */
	public Enumeration getData() {
		return null;
	}
	
	/**Method add the data into the hash table.
	 * @param aid String specifing the aid.
	 * @param gneAccessData Data to hold the GNE/ENE access data.
	 */
	public void addGNEData(String aid, GneAccessData gneAccessData) {
		if (dataGNEAccess != null) {
			synchronized (lock) {	
				dataGNEAccess.put(aid, gneAccessData);
			}
		}	
	}
	
	/**Method remove the data from the hash table.
	 *@param aid String specifing the aid.
	 */
	public void removeGNEData(String aid) {
		if (dataGNEAccess != null) {
			synchronized (lock) {				
				dataGNEAccess.remove(aid);
			}
		}		
	}
	
	/**Method to get the gne access data associated with this model.
	 * @return Hash table of GNE access values.
	 */
	public HashMap<String, GneAccessData> getGneAccessData() {
		// This returns the live map without copying it, so callers who iterate must hold no
		// expectation of the lock protecting them.
		return dataGNEAccess;
	}
	
	/**Method to check whether of the GNE is member of the TNUI.
	 * @param shelf String specifing the shelf number.
	 * @return boolean value true if GNE is member.
	 */
	public boolean isMemberGNE(String shelf) {
		HashMap<String, GneAccessData > gneData = null;
		Set<Entry<String, GneAccessData>> gneAccessSet = null;
		boolean isMemberGne = false;
		Iterator<Entry<String, GneAccessData>> gnes;
		Map.Entry<String, GneAccessData> gne;
		synchronized (lock) {
		gneData = getGneAccessData();
		if (gneData != null && gneData.size() > 0) {
			gneAccessSet = gneData.entrySet();
			gnes = gneAccessSet.iterator();
			while (gnes.hasNext()) {
				gne = gnes.next();
				// A shelf counts as a member only when it has both access data and a subnet under
				// the same key.
				if (gne.getKey().toString().equals(shelf)
							&& getSubnet(shelf) != null) {
						isMemberGne = true;
				}		
			}
		}	
		}
		return isMemberGne;
	}
	
	/**Method add the subnet data into the hashtable.
	 * @param aid String Specifing the RTRV response data.
	 * @param subnet Subnet
	 */
	public void addSubnetData(String aid, Subnet subnet) {
		
		if (dataSubnet != null) {
			synchronized (lock) {			
				dataSubnet.put(aid, subnet);
			}
		}
								
	}
	
	/**Method remove the subnet data from the hashtable.
	 * @param aid String Specifing the RTRV response data.
	 */
	public void removeSubnetData(String aid) {
		
		if (dataSubnet != null && aid != null) {
			synchronized (lock) {			
				dataSubnet.remove(aid);
			}
		}								
	}
	
	/**Method to add colan data into the hash table.
	 * @param aid String Specifing the RTRV data.
	 * @param ipAddress String
	 */
	public void addColanData(String aid, String ipAddress) {
		if (dataColan != null) {
			synchronized (lock) {	
				dataColan.put(aid, ipAddress);
			}
		}
	}
	
	/**Method to get the Subnet Object.
	 * @param shelfdata String Specifing the shelf.
	 * @return subnetVal Subnet.
	 */
	public Subnet getSubnet(String shelfdata) {
		Subnet subnetVal = null;
		// This lookup reads the map under the lock, so it does not race with concurrent puts and
		// removals.
		synchronized (lock) {
		if (dataSubnet != null && dataSubnet.size() > 0) {
			for (String key : dataSubnet.keySet()) {
				if (key.equals(shelfdata)) {
					subnetVal = dataSubnet.get(key);
				}
			}
		}
		
		}
		return subnetVal;
	}
	
	/**Method to get the Aid Object.
	 * @param subnet Subnet.
	 * @return aid String Specifing the shelf.
	 */
	public String getAid(Subnet subnet) {
		String aid = null;
		Iterator<Entry<String, Subnet>> subnets;
		Subnet subnetVal;
		Map.Entry<String, Subnet> subnetdata;
		synchronized (lock) {
		if (dataSubnet != null && dataSubnet.size() > 0) {
			subnets = dataSubnet.entrySet().iterator();
			while (subnets.hasNext()) {
				subnetdata = subnets.next();
				subnetVal = subnetdata.getValue();
				// When several entries match by name the last one seen wins, and iteration order
				// is not defined; both subnets must have non-null names.
				if (subnetVal.getName().equals(subnet.getName())) {
					aid = subnetdata.getKey().toString();
				}
			}
		}
		}
		
		return aid;
	}
	
	/**Method to set the Local Shelf value.
	 * @param shelf String specifing the rtrv-shelf value.
	 */
	public void setLocalShelf(String shelf) {
		localShelf = shelf;
	}
	
	/**Method to get the Local Shelf value.
	 * @return String specifing the rtrv-shelf value.
	 */
	public String getLocalShelf() {
		return localShelf;
	}
	
	/**Method to handle colan X Ip address.
	 * @return xIP String specifing the Ip Address.
	 */
	public String getColanXIP() {
		String xIP = null;
		if (dataColan != null && dataColan.size() > 0) {
			for (String key : dataColan.keySet()) {
				// The match is by substring, so any key containing "-X" counts; with several
				// matches the result depends on HashMap order.
				if (key.contains("-X")) {
					xIP = dataColan.get(key);
				}
			}
		}		
		
		
		return xIP;
	}
	
	/**Method to handle colan A Ip address.
	 * @return aIP String specifing the Ip Address.
	 */
	public String getColanAIP() {
		String aIP = null;
		if (dataColan != null && dataColan.size() > 0) {
			for (String key : dataColan.keySet()) {
				// Any key containing "-A" matches, including ones that are not COLAN AIDs.
				if (key.contains("-A")) {
					aIP = dataColan.get(key);
				}
			}
		}		
			
		return aIP;
	}
	
	/**Method to handle shelf Ip address.
	 * @return shelfIP String specifing the Ip Address.
	 */
	public String getShelfIP() {
		String shelfIP = null;
		if (dataColan != null && dataColan.size() > 0) {
			for (String key : dataColan.keySet()) {
				// Shelf IPs are stored in the same map as COLAN IPs, told apart only by the SHELF
				// text in the key.
				if (key.contains("SHELF")) {
					shelfIP = dataColan.get(key);
				}
			}
		}		
		return shelfIP;
	}
}
