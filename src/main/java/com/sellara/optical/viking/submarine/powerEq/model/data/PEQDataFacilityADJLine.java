package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class PEQDataFacilityADJLine implements PEQDataI,PEQConstantsI{

	private PEQDataLIM limPowerEq;
	private PEQDataISS issPowerEq;
	
	private FacilityI faciltyAdjLine;
	private String aidAdjLine;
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
	 * @param faciltyAdjLine
	 * @param aidAjLine
	 */
	public PEQDataFacilityADJLine(PEQDataLIM limPowerEq,Viking product,FacilityI faciltyAdjLine,String aidAjLine) {
		this.limPowerEq = limPowerEq;
		this.faciltyAdjLine = faciltyAdjLine;
		this.aidAdjLine = aidAjLine;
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
	 * @param faciltyAdjLine
	 * @param aidAjLine
	 */
	public PEQDataFacilityADJLine(PEQDataISS issPowerEq,Viking product,FacilityI faciltyAdjLine,String aidAjLine) {
		this.issPowerEq = issPowerEq;
		this.faciltyAdjLine = faciltyAdjLine;
		this.aidAdjLine = aidAjLine;
		this.product = product;
		
		initialize();
	}
	
	/**
	 * Method to initialize the facility values
	 */
	private void initialize(){
		try{
			// Both parses run before any setter, so if either throws, no parsed field is written.
			// The AID passed to the constructor is then kept, because the catch only logs.
			String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(getFaciltyAdjLine());
			String provFeAddrFormat = PEQUtils.parseLineAdjProvFeAddrFormat(getFaciltyAdjLine());
			
			// Overwrites the AID passed to the constructor with the facility's own AID, so later
			// AID matches compare against the facility.
			setAidAdjLine(getFaciltyAdjLine().getAID());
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

		//tx line identifier
		String txLineId = tid + "-" + limAid + "-" + "5";
		// For example, tid "T1" and LIM AID "LIM-1-2" give "T1-LIM-1-2-5". The setter also
		// rebuilds the matching PEQLineIdentifier.
		setTxLineIdentifier(txLineId);
		
		//get the tid using the far end address value
		String tidFarEnd = PEQUtils.parseTidUsingFarEndAddr(getLineOutProvFarEndAddr());
		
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
			
			// Queued so the model picks up the changed identifiers. The same object can be added
			// again on each call.
			getIssPowerEq().getOtsPowerEq().getModelPowerEq().getChangedDataModifiedObjs().add(this);
			
			return true;
		}	
		
		return false;
	}
	
	/**
	 * Method to modify the ADJ LINE facility info
	 * 
	 * @param fac
	 * @return true if modified, false otherwise
	 */
	public boolean modifyADJLineLIM(FacilityI fac) {
		try {
			//check if the id is the same
			if(!fac.getAID().equals(getAidAdjLine())) {
				return false;
			}
			
			//get the current config values
		    String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(fac);
		   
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
	 * Method to modify the ADJ LINE facility info
	 * 
	 * @param fac
	 * @return true if modified, false otherwise
	 */
	public boolean modifyADJLineISS(FacilityI fac) {
		try {
			//check if the id is the same
			if(!fac.getAID().equals(getAidAdjLine())) {
				return false;
			}
			
			//get the current config values
		    String provFeAddr = PEQUtils.parseLineAdjProvFeAddr(fac);
		   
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
	 * @return the faciltyAdjLine
	 */
	public FacilityI getFaciltyAdjLine() {
		return faciltyAdjLine;
	}

	/**
	 * @param faciltyAdjLine the faciltyAdjLine to set
	 */
	public void setFaciltyAdjLine(FacilityI faciltyAdjLine) {
		this.faciltyAdjLine = faciltyAdjLine;
	}

	/**
	 * @return the aidAdjLine
	 */
	public String getAidAdjLine() {
		return aidAdjLine;
	}

	/**
	 * @param aidAdjLine the aidAdjLine to set
	 */
	public void setAidAdjLine(String aidAdjLine) {
		this.aidAdjLine = aidAdjLine;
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
		return "PEQDataFacilityADJLine [aidAdjLine=" + aidAdjLine
				+ ", lineOutProvFarEndAddr=" + lineOutProvFarEndAddr
				+ ", txLineIdentifier=" + txLineIdentifier
				+ ", rxLineIdentifier=" + rxLineIdentifier
				+ "]";
	}
}
