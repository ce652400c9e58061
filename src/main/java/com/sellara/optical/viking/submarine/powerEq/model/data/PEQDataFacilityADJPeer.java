package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PEQDataFacilityADJPeer implements PEQDataI,PEQConstantsI{

	private PEQDataLIM limPowerEq;
	private PEQDataISS issPowerEq;
	
	private FacilityI faciltyAdjPeer;
	private String aidAdjPeer;
	private String lineOutProvFarEndAddr;
	private String lineOutProvFarEndAddrFormat;
	private String txLineIdentifier;
	private String rxLineIdentifier;
	
	private PEQLineIdentifier txPEQLineIdentifier;
	private PEQLineIdentifier rxPEQLineIdentifier;
	
	//product
	private Viking product;
	
	/**
	 * Constructor for this entity
	 * 
	 * @param limPowerEq
	 * @param product
	 * @param faciltyAdjPeer
	 * @param aidAjPeer
	 */
	public PEQDataFacilityADJPeer(PEQDataLIM limPowerEq,Viking product, FacilityI faciltyAdjPeer,String aidAjPeer) {
		this.limPowerEq = limPowerEq;
		this.faciltyAdjPeer = faciltyAdjPeer;
		this.aidAdjPeer = aidAjPeer;
		this.product = product;
		
		// Must run after all fields are assigned, since initialize reads the facility and the
		// product through the getters.
		initialize();
	}
	
	/**
	 * Constructor for this entity
	 * 
	 * @param issPowerEq
	 * @param product
	 * @param faciltyAdjPeer
	 * @param aidAjPeer
	 */
	public PEQDataFacilityADJPeer(PEQDataISS issPowerEq,Viking product, FacilityI faciltyAdjPeer,String aidAjPeer) {
		this.issPowerEq = issPowerEq;
		this.faciltyAdjPeer = faciltyAdjPeer;
		this.aidAdjPeer = aidAjPeer;
		this.product = product;
		
		initialize();
	}
	
	/**
	 * Method to initialize the facility values
	 */
	private void initialize(){
		try{
			// The peer-specific parser is used for the address, but the line parser is used for
			// the format.
			String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(getfaciltyAdjPeer());
			String provFeAddrFormat = PEQUtils.parseLineAdjProvFeAddrFormat(getfaciltyAdjPeer());
			
			// Overwrites the AID passed to the constructor with the facility's own AID, so later
			// AID matches compare against the facility.
			setAidAdjPeer(getfaciltyAdjPeer().getAID());
			setLineOutProvFarEndAddr(provFeAddr);
			setLineOutProvFarEndAddrFormat(provFeAddrFormat);			
			
			// Needs lineOutProvFarEndAddr already set, because the rx identifier is derived from
			// it.
			initializeLineIdentifiers();
		}catch(Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Initialize the line identifiers
	 */
	private void initializeLineIdentifiers(){
		//get the LIM, falling back to the one of the ISS OTS
		PEQDataLIM lim = getLimPowerEq(); 
		
		// An ISS-owned entity has no LIM of its own, so the LIM is taken from the ISS OTS. If
		// neither is set, the identifiers stay unchanged.
		if(lim == null){
			lim = getIssPowerEq().getOtsPowerEq().getLimPowerEq();
			
			if(lim == null){
				return;
			}
		}
		
		//get the equipment
		if (lim.getEquipmentlim() == null) {
			// Without LIM equipment there is no AID to build the tx identifier from, so both
			// identifiers keep their previous values.
			return;
		}
		
		String tid = lim.getOtsPowerEq().getTidPowerEq().getTid();			
		String limAid = lim.getEquipmentlim().getAID();
		// The third element of the facility id value becomes the peer instance. The id value must
		// therefore have at least three elements, or the lookup throws.
		String adjPeerInstance = getfaciltyAdjPeer().getId().getValue()[2]+"";

		//tx line identifier
		String txLineId = tid + "-" + limAid + "-" + "5" + "-" + adjPeerInstance;
		// For example, tid "T1", LIM AID "LIM-1-2" and instance 4 give "T1-LIM-1-2-5-4". The
		// trailing instance keeps peers on the same LIM apart.
		setTxLineIdentifier(txLineId);
		
		//get the tid using the far end address value
		String tidFarEnd = PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(getLineOutProvFarEndAddr());
		
		// When no far-end TID can be parsed, the rx identifier is left as it was, and may still be
		// null.
		if(tidFarEnd != null){
			//build the far end address without tid
			String farEndAddrWithoutTid = getLineOutProvFarEndAddr().replace(tidFarEnd + "-","");
			
			//rx line identifier
			setRxLineIdentifier(tidFarEnd + "-" + "LIM" + "-" + farEndAddrWithoutTid);
				
		}
	}
	
	/**
	 * Method to update the line identifiers for the ISS far end
	 * 
	 * @return true if updated, false otherwise
	 */
	public boolean updateLineIdentifiersISS(){
		// Only ISS-owned entities are refreshed and queued. A LIM-owned entity returns false and
		// nothing changes.
		if(getIssPowerEq() != null){
			initializeLineIdentifiers();
			
			getIssPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(this);
			
			return true;
		}	
		
		return false;
	}
	
	/**
	 * Method to modify the ADJ Peer facility info
	 * 
	 * @param fac
	 * @return true if modified, false otherwise
	 */
	public boolean modifyADJPeerLIM(FacilityI fac) {
		try {
			//check if the id is the same
			if(!fac.getAID().equals(getAidAdjPeer())) {
				return false;
			}
			
			//get the current config values
		    String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(fac);
		    
		    // An unchanged address means no update. A null address never counts as unchanged, so
		    // it is stored and the identifiers are rebuilt.
		    if(provFeAddr != null && provFeAddr.equals(getLineOutProvFarEndAddr())) {
		    		//modification not made
		    		return false;
		    }
		    
		    //update values
		    setLineOutProvFarEndAddr(provFeAddr);
		    
		    //update the line identifiers
		    initializeLineIdentifiers();
		    
		    // LIM variant: requires limPowerEq. An ISS-owned entity throws here after the address
		    // was already updated, and the method returns false.
		    getLimPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(this);
		    
		    return true;
		}catch(Exception e) {
			Context.logError(e);
			return false;
		}
	}
	
	/**
	 * Method to modify the ADJ Peer facility info
	 * 
	 * @param fac
	 * @return true if modified, false otherwise
	 */
	public boolean modifyADJPeerISS(FacilityI fac) {
		try {
			//check if the id is the same
			if(!fac.getAID().equals(getAidAdjPeer())) {
				return false;
			}
			
			//get the current config values
		    String provFeAddr = PEQUtils.parsePeerAdjProvFeAddr(fac);
		   
		    if(provFeAddr != null && provFeAddr.equals(getLineOutProvFarEndAddr())) {
		    		//modification not made
		    		return false;
		    }
		    
		    //update values
		    setLineOutProvFarEndAddr(provFeAddr);
		    
		    //update the line identifiers
		    initializeLineIdentifiers();
		    
		    // ISS variant: requires issPowerEq. A LIM-owned entity throws here after the address
		    // was already updated, and the method returns false.
		    getIssPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(this);
		    
		    return true;
		}catch(Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * @return the limPowerEq
	 */
	public PEQDataLIM getLimPowerEq() {
		return limPowerEq;
	}

	/**
	 * @param limPowerEq the limPowerEq to set
	 */
	public void setLimPowerEq(PEQDataLIM limPowerEq) {
		this.limPowerEq = limPowerEq;
	}

	/**
	 * @return the issPowerEq
	 */
	public PEQDataISS getIssPowerEq() {
		return issPowerEq;
	}

	/**
	 * @param issPowerEq the issPowerEq to set
	 */
	public void setIssPowerEq(PEQDataISS issPowerEq) {
		this.issPowerEq = issPowerEq;
	}

	/**
	 * @return the faciltyAdjPeer
	 */
	public FacilityI getfaciltyAdjPeer() {
		return faciltyAdjPeer;
	}

	/**
	 * @param faciltyAdjPeer the faciltyAdjPeer to set
	 */
	public void setfaciltyAdjPeer(FacilityI faciltyAdjPeer) {
		this.faciltyAdjPeer = faciltyAdjPeer;
	}

	/**
	 * @return the aidAdjPeer
	 */
	public String getAidAdjPeer() {
		return aidAdjPeer;
	}

	/**
	 * @param aidAdjPeer the aidAdjPeer to set
	 */
	public void setAidAdjPeer(String aidAdjPeer) {
		this.aidAdjPeer = aidAdjPeer;
	}

	/**
	 * @return the lineOutProvFarEndAddr
	 */
	public String getLineOutProvFarEndAddr() {
		return lineOutProvFarEndAddr;
	}

	/**
	 * @param lineOutProvFarEndAddr the lineOutProvFarEndAddr to set
	 */
	public void setLineOutProvFarEndAddr(String lineOutProvFarEndAddr) {
		this.lineOutProvFarEndAddr = lineOutProvFarEndAddr;
	}

	/**
	 * @return the txLineIdentifier
	 */
	public String getTxLineIdentifier() {
		return txLineIdentifier;
	}

	/**
	 * @param txLineIdentifier the txLineIdentifier to set
	 */
	public void setTxLineIdentifier(String txLineIdentifier) {
		this.txLineIdentifier = txLineIdentifier;
		
		//update the peq line identifier
		setTxPEQLineIdentifier(new PEQLineIdentifier(getProduct(),txLineIdentifier));
	}

	/**
	 * @return the rxLineIdentifier
	 */
	public String getRxLineIdentifier() {
		return rxLineIdentifier;
	}

	/**
	 * @param rxLineIdentifier the rxLineIdentifier to set
	 */
	public void setRxLineIdentifier(String rxLineIdentifier) {
		this.rxLineIdentifier = rxLineIdentifier;
		
		//update the peq line identifier
		setRxPEQLineIdentifier(new PEQLineIdentifier(getProduct(),rxLineIdentifier));
	}

	/**
	 * @return the lineOutProvFarEndAddrFormat
	 */
	public String getLineOutProvFarEndAddrFormat() {
		return lineOutProvFarEndAddrFormat;
	}

	/**
	 * @param lineOutProvFarEndAddrFormat the lineOutProvFarEndAddrFormat to set
	 */
	public void setLineOutProvFarEndAddrFormat(String lineOutProvFarEndAddrFormat) {
		this.lineOutProvFarEndAddrFormat = lineOutProvFarEndAddrFormat;
	}

	/**
	 * @return the txPEQLineIdentifier
	 */
	public PEQLineIdentifier getTxPEQLineIdentifier() {
		return txPEQLineIdentifier;
	}

	/**
	 * @param txPEQLineIdentifier the txPEQLineIdentifier to set
	 */
	public void setTxPEQLineIdentifier(PEQLineIdentifier txPEQLineIdentifier) {
		this.txPEQLineIdentifier = txPEQLineIdentifier;
	}

	/**
	 * @return the rxPEQLineIdentifier
	 */
	public PEQLineIdentifier getRxPEQLineIdentifier() {
		return rxPEQLineIdentifier;
	}

	/**
	 * @param rxPEQLineIdentifier the rxPEQLineIdentifier to set
	 */
	public void setRxPEQLineIdentifier(PEQLineIdentifier rxPEQLineIdentifier) {
		this.rxPEQLineIdentifier = rxPEQLineIdentifier;
	}

	/**
	 * @return the product
	 */
	public Viking getProduct() {
		return product;
	}

	
	@Override
	public String toString() {
		return "PEQDataFacilityADJPeer [aidAdjPeer=" + aidAdjPeer
				+ ", lineOutProvFarEndAddr=" + lineOutProvFarEndAddr
				+ ", txLineIdentifier=" + txLineIdentifier
				+ ", rxLineIdentifier=" + rxLineIdentifier
				+ "]";
	}
}
