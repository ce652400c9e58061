package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.tl1gateway.GneAccessData;
import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.optical.viking.tl1gateway.TL1GatewayModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  RTRV-NE-LIST command stores in the widget tree the TIDs of the subtending shelves connected to
 *  the GNEs
 *  
 *
 */

public class SocRetriever extends InputCommand implements ReportListener
{

	protected Product oProduct = null;
	protected boolean firstRetrieve = true;
	private TL1GatewayModel subnetModel = null;
	
	private static final String ADD_VERB = "ENT-NE-LIST";
	private static final String DLT_VERB = "DLT-NE-LIST";

	/**
	 * Constructor
	 * @param product       The product for which SOC is retrieved
	 * @param subnetModel 	Model of the subnet GNEs
	 *
	 */
   
	protected SocRetriever(Product product, TL1GatewayModel subnetModel) {
		super("RTRV-NE-LIST", product);
		oProduct = product;
		this.subnetModel = subnetModel;
	}


	/**
	 * Deregister for listening to REPT-DBCHG DLT-NE-LIST and REPT-DBCHG ENT-NE-LIST
	 * events
	 */
	public void deregisterForAutoEvents(){
		
		// The product is cast to Viking here and in most methods, so this command only works when
		// the owning product is a Viking.
		String id = ((Viking)oProduct).getTID().getTID();
		tl1.deregister("REPT DBCHG", id,  this);
	}
	
	/**
	 * Unregisters the Input Command object and sets the product reference to null
	 */
	public void destroy() {
		deregisterForAutoEvents();
		// Deregistration needs the product for its TID, so it must run before the reference is
		// cleared; receivedReptDbchg returns early once it is null.
		oProduct = null;
	}

	/**
	 * Write to the logfile stating that the command was flow controlled
	 */
	public void flowControlled() {
		Context.logError("RTRV-NE-LIST was flow controlled.");
	}

	/**
	 * This method is expanded to include the systems 'ERROR' handling procedures.
	 * @param error The error that has occured
	 */
	protected void handleError(String error) {
		oProduct.handleError(error);
		Context.logError("Cannot retrieve SOC: " + error);
	}

	/**
	 * Write to the logfile stating that the command has timed out
	 */
	public void handleTimeOut() {
		Context.logError("RTRV-NE-LIST timed out!");
	}

	/**
	 * Parse the RTRV-NE-LIST response and add the shelf TIDs as leaf widgets to the tree.
	 * Prerequisite: Subnet Model needs to be populated before calling this method
	 */
	public synchronized void parse() {
		HashMap<String, GneAccessData> gneData = subnetModel.getGneAccessData();
		Subnet subnet = null;
		Product p = null;
		String localShelf = null;
		String tl1PrimaryShelf = null;
		boolean isRemoteShelf = false;
		boolean isPrimaryGNE = false;
		boolean isLocalGNE = false;
		boolean isLocalShelf = false;
		
	    // The primary shelf is written "SHELF-" plus the ShelfId property, the same form as the
	    // GNE keys and line AIDs it is compared with. For example, ShelfId 3 gives "SHELF-3".
	    if(oProduct.getProductProperties().containsKey("ShelfId")){
	    	tl1PrimaryShelf = "SHELF-" + oProduct.getProductProperties().get("ShelfId");
	    }	
		// The replies are copied into a list first because the enumeration can only be walked
		// once, and every GNE entry scans all the lines.
		List<TL1Line> l = new ArrayList<TL1Line>();
		if (!parsedReplies.toString().equals("")) {
			while(parsedReplies.hasMoreElements()){
				TL1Line line = parsedReplies.nextElement();
				l.add(line);
			}
			// With no GNE access data nothing is added, but the children-changed event still fires
			// below.
			if (gneData != null && gneData.size() > 0) {
				Iterator gnes = gneData.entrySet().iterator();
				
				while(gnes.hasNext()){
					isRemoteShelf = false;
					subnet = null;
					Map.Entry gne = (Map.Entry)gnes.next();
					String shelf = gne.getKey().toString();
					subnet = subnetModel.getSubnet(shelf);
					localShelf = subnetModel.getLocalShelf();
					// The local shelf is read again for every GNE, although the subnet model is
					// expected to stay the same during this parse.
					isPrimaryGNE = tl1PrimaryShelf != null && tl1PrimaryShelf.equals(shelf);
				    isLocalGNE = localShelf != null && localShelf.equals(shelf);
					for(TL1Line tl1 : l){
					    
					    
						
						String tid = tl1.getNamedItemValue("SID");
						String connectivity= tl1.getNamedItemValue("COST");
						String neType = tl1.getNamedItemValue("NETYPE");
						
						if (tid == null || tid.length() == 0)
							continue;
						
						if(subnet != null) {  // REMOTE subnets
						    p = subnet.getSubordinate(tid);
						    
						    // Add only subordinates of the local GNE, or of the primary GNE when there is no local shelf
						    if(p == null){
						        // A remote shelf's subordinate is added only when the line's AID
						        // is this GNE, there is no local shelf, and this GNE is the
						        // primary shelf.
						        isRemoteShelf = tl1.getAID().equals(shelf) && localShelf == null && isPrimaryGNE;
						        isLocalShelf = isLocalGNE && tl1.getAID().equals(shelf);

	    						if(isRemoteShelf || isLocalShelf)
	    						    p = subnet.addSubordinate(tid, connectivity, neType);        
						    }					   
						} else {
						    //                     LOCAL SHELVES
						    p = oProduct.getSubordinate(tid);
						    
						    // A TID that is already present is never added twice; only lines whose
						    // AID matches the current GNE are considered.
						    if(p == null && tl1.getAID().equals(shelf)){
						        isRemoteShelf = (tl1PrimaryShelf != null && tl1PrimaryShelf.equals(shelf) && localShelf == null);
                                isLocalShelf = (tl1PrimaryShelf != null && shelf != null  && shelf.equals(localShelf));
                                if(isRemoteShelf)
                                    p =  ((Viking)oProduct).addSubordinate(tid, neType);  // Added remote primary only
                                else if(isLocalShelf)
                                    p =  ((Viking)oProduct).addSubordinate(tid, neType);              
						    }
				        }						
					}
				}
			}
		}
		

		((Viking)oProduct).fireChildrenChanged();
	}

	/**
	 * Distinguishes between SOC retrieve responce and automatic events
	 * @param report automatic report containing the ADD or DELETE verb
	 */
	public void received(Report report) {
		TL1Parser parser = new TL1Parser(report);
		TL1Line line;
		
		while (parser.hasMoreElements()) {
			line = parser.nextElement();
			// Block 1 holds the verb and block 2 the shelf AID; other REPT DBCHG verbs are
			// ignored.
			if(line.getBlock(1).equals(ADD_VERB) || line.getBlock(1).equals(DLT_VERB)) {
				String affectedTID = line.getNamedItemValue("RNETID");
				String affectedCost= line.getNamedItemValue("COST");
				String neType =  line.getNamedItemValue("NETYPE");
				receivedReptDbchg(line.getBlock(1), line.getBlock(2), affectedTID,affectedCost,neType);
			}
		}
	}
	
	/**
	 * Registers this command to receive automatic REPT DBCHG events
	 *
	 */
	public void registerForAutoEvents() {
		String id = ((Viking)oProduct).getTID().getTID();
		tl1.register("REPT DBCHG", id, this);
	}
	
	/**
	 * Determine which products to add or delete based on the REPT-DBCHG ENT or DLT NE-LIST verb
	 * @param command containing the ADD or DELETE verb
	 * @param shelf shelf to be added or deleted
	 *
	 * Prerequisite: Subnet Model needs to be populated before calling this method
	 */
	public void receivedReptDbchg(String command, String shelf, String ne, String cost, String neType)
	{
		Subnet subnet = null; 
		
		if(oProduct == null){
			System.err.println("Owner for SOC Related DBCGH is null");
			return;
		} 
		
		if(DLT_VERB.equals(command)) {
			// A removal from a member GNE's subnet fires children-changed even when
			// removeSubordinate returns false.
			if(subnetModel.isMemberGNE(shelf)){
				subnet = subnetModel.getSubnet(shelf);
				if(subnet.removeSubordinate(ne)){
					//TODO: Subnet Fire Delete
				}
				((Viking)oProduct).fireChildrenChanged();
			}
			else if(((Viking)oProduct).removeSubordinate(ne)){
				((Viking)oProduct).fireChildrenChanged();
				//TODO: Local Shelf Fire Delete
			}
		}
		else if(ADD_VERB.equals(command)) {
			if(subnetModel.isMemberGNE(shelf)){
				subnet = subnetModel.getSubnet(shelf);
				Product p = null;
				// Duplicate checks look at the product's own subordinates, not the subnet's,
				// before adding to the subnet.
				if((p = oProduct.getSubordinate(ne)) == null) {
				    p = subnet.addSubordinate(ne,cost,neType);
					((Viking)oProduct).fireChildrenChanged();
					//TODO: Subnet Fire Add
				}
			}
			else{
				Product p = null;
				if((p = oProduct.getSubordinate(ne)) == null) {
					String tl1PrimaryShelf = null;
					if(oProduct.getProductProperties().containsKey("ShelfId")){
						tl1PrimaryShelf = "SHELF-" + oProduct.getProductProperties().get("ShelfId");
					}
					// A local add is accepted only for the primary shelf, and only when at least
					// one GNE is known.
					if(tl1PrimaryShelf != null && tl1PrimaryShelf.equals(shelf) 
							&& !subnetModel.getGneAccessData().isEmpty()){
						p = ((Viking)oProduct).addSubordinate(ne, neType);
						((Viking)oProduct).fireChildrenChanged();
						// TODO:  Local Shelf Fire Add
					}
				}
			}
		}
		else {
			System.err.println("Unknown command format for SOC change: " + command);
		}
	}


}
