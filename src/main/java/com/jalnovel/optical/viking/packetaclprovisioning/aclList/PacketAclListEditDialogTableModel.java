package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

import java.util.Vector;

/**
 * Table model class displayed in the Provisioning | ACL Provisioning
 */

public class PacketAclListEditDialogTableModel extends Vector
implements PacketACLResourceI
{    
    /**
     * Constructor
     * 
     * @param priority
     *            Priority of the list instances
     * @param ipversion
     *            IPversion in the list instances
     * @param srcprefix
     *            Source Prefix in the list instances
     * @param srcip
     *            Source IP in the list instances
     * @param srcstartport
	 *            Source start port in the list instances
	 * @param srcendport
	 *            Source end port in the list instances
     * @param destprefix
     *            Destination Prefix in the list instances
     * @param destip
     *            Destination IP in the list instances
	 * @param deststartport
	 *            Destination start port in the list instances
	 * @param destendport
	 *            Destination end port in the list instances
	 * @param action
	 *            Action in the list instances
     * @param proto
     *            Protocol in the list instances
     * 
     */
    public PacketAclListEditDialogTableModel(String priority,String ipversion, String srcprefix, String srcip,
    		String srcstartport, String srcendport,
    		String destprefix, String destip, String deststartport,
    		String destendport, String action, String proto) 
    {
        // Reserves room for 13 elements, though the constructor stores only 12.
        super(13);
        // The order of these calls fixes the index of each field; the getters below and the column
        // table of the dialog model both depend on it, so srcip sits before srcprefix and destip
        // before destprefix even though the parameters come the other way round.
        addElement(priority);
        addElement(ipversion);    
        addElement(srcip);
        addElement(srcprefix);        
        addElement(destip);
        addElement(destprefix);        
        addElement(proto);
        addElement(srcstartport);
        addElement(srcendport);
        addElement(deststartport);
        addElement(destendport);
        addElement(action);
    }

    /**
     * Method to access the priority in the list instance.
     * 
     * @return - priority in the list instance.
     */
    public synchronized String getPriority() 
    {
        // toString throws NullPointerException if the stored priority is null.
        return get(0).toString();
    }
    
    /**
     * Method to access the IPversion in the list instance.
     * 
     * @return - IPversion in the list instance.
     */
    public synchronized String getIpversion() 
    {
        return get(1).toString();
    }
    
    /**
     * Method to access the Source Prefix in the list instance.
     * 
     * @return - Source Prefix in the list instance.
     */
    public synchronized String getSrcprefix() 
    {
        // Source prefix is stored at index 3, after source IP at 2.
        return get(3).toString();
    }
    
    /**
     * Method to access the Source IP in the list instance.
     * 
     * @return - Source IP in the list instance.
     */    
    public synchronized String getSrcip() 
    {
        return get(2).toString();
    }    
    
    /**
     * Method to access the Source start port in the list instance.
     * 
     * @return - Source start port in the list instance.
     */
    public synchronized String getSrcstartport() 
    {
        return get(7).toString();
    }
    
    /**
     * Method to access the Source end port in the list instance.
     * 
     * @return - Source end port in the list instance.
     */
    public synchronized String getSrcendport() 
    {
        return get(8).toString();
    }
    
    /**
     * Method to access the Destination Prefix in the list instance.
     * 
     * @return - Destination Prefix in the list instance.
     */
    public synchronized String getDestprefix() 
    {
        return get(5).toString();
    }
    
    /**
     * Method to access the Destination IP in the list instance.
     * 
     * @return - Destination IP in the list instance.
     */    
    public synchronized String getDestip() 
    {
        // Destination IP is at 4 and destination prefix at 5, matching the source pair.
        return get(4).toString();
    }    
    
    /**
     * Method to access the destination start port in the list instance.
     * 
     * @return - destination start port in the list instance.
     */
    public synchronized String getDeststartport() 
    {
        return get(9).toString();
    }
    
    /**
     * Method to access the destination end port in the list instance.
     * 
     * @return - destination end port in the list instance.
     */
    public synchronized String getDestendport() 
    {
        return get(10).toString();
    }
    
    /**
     * Method to access the action in the list instance.
     * 
     * @return - action in the list instance.
     */
    public synchronized String getAction() 
    {
        return get(11).toString();
    }
    
    /**
     * Method to access the protocol in the list instance.
     * 
     * @return - protocol in the list instance.
     */
    public synchronized String getProto() 
    {
        // Protocol sits at index 6, between the addresses and the ports.
        return get(6).toString();
    }       
}
