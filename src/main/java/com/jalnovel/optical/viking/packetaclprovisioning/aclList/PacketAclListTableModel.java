/*
 * Stores one packet ACL entry as a Vector of twelve values in table column order, which
 * PacketAclListModel.getValue reads by index. The constructor places each value by column order
 * rather than parameter order, and each getter reads its fixed index back as a string.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

import java.util.Vector;

public class PacketAclListTableModel extends Vector implements PacketACLResourceI {
	private static final long serialVersionUID = 1L;

	    public PacketAclListTableModel(String priority, String ipversion, String srcprefixlen, String srcip,
				String srcstartport, String srcendport, String destprefixlen,
				String destip, String deststartport, String destendport,
				String action, String proto){
	    			     super(13);
	         
	                // Index order matches the columns: 0 priority, 1 IP version, 2 source IP, 3
	                // source prefix, 4 destination IP, 5 destination prefix, 6 protocol, 7 to 10
	                // the source and destination start and end ports, and 11 action.
	                addElement(priority);
	                addElement(ipversion);
	                addElement(srcip);
	                addElement(srcprefixlen);
	                addElement(destip);
	                addElement(destprefixlen);
	                addElement(proto);
	                addElement(srcstartport);
	                addElement(srcendport);
	                addElement(deststartport);
	                addElement(destendport);
	                addElement(action);
	            }
	        /**
	         * Getters are synchronized like Vector's own methods. Each calls toString on its
	         * element, so a null passed to the constructor makes the matching getter throw
	         * NullPointerException.
	         */
	        public synchronized String getPriority() {
	            return get(0).toString();
	        }
	       
	        public synchronized String getIpversion() {
	            return get(1).toString();
	        }
	        
	        /**
	         * Source prefix sits at index 3 and source IP at index 2, the reverse of their order
	         * in the constructor's parameters.
	         */
	        public synchronized String getSrcprefix() {
	            return get(3).toString();
	        }
	        
	        public synchronized String getSrcip() {
	            return get(2).toString();
	        }
	        
	        public synchronized String getSrcstartport() {
	            return get(7).toString();
	        }
	        
	        public synchronized String getSrcendport() {
	            return get(8).toString();
	        }
	        
	        public synchronized String getDestprefix() {
	            return get(5).toString();
	        }
	        
	        public synchronized String getDestip() {
	            return get(4).toString();
	        }
	        
	        public synchronized String getDeststartport() {
	            return get(9).toString();
	        }
	        
	        public synchronized String getDestendport() {
	            return get(10).toString();
	        }
	        
	        public synchronized String getAction() {
	            return get(11).toString();
	        }
	        
	        public synchronized String getProto() {
	            return get(6).toString();
	        }
	        
	        
}
