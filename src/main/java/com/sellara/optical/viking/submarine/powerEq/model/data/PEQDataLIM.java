/*
 * Holds the power equalization view of one LIM equipment within a PEQDataOTS: its ADJ line
 * facility, its ADJ peer facilities, and SDMON and CHMON power maps. Equipment events arrive
 * through handleEquipmentState and facility events through handleFacilityState; both act only when
 * the equipment is a LIM with this object's AID. Each facility object added or removed is also
 * appended to the added or deleted change lists of the OTS's model. Once the LIM equipment is
 * known, its facilities are scanned as ADDED and the ISS ADJ line and peers are asked to refresh
 * their line identifiers.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PEQDataLIM implements PEQDataI, PEQConstantsI {

	private String limAid;
	private EquipmentI equipmentLim;
	private EquipmentModelI modelEquipment;
	private PEQDataOTS otsPowerEq;

	/**
	 * At most one ADJ line is held; addFacilityADJLine ignores further lines until this one is
	 * deleted.
	 */
	private PEQDataFacilityADJLine adjLinePowerEq;
	/**
	 * Peers are kept in insertion order with no check for duplicate AIDs.
	 */
	private List<PEQDataFacilityADJPeer> adjPeerPowerEq = new ArrayList<PEQDataFacilityADJPeer>();

	/**
	 * TreeMap keeps keys sorted, so iterating any of these maps visits entries from the smallest
	 * Double key up.
	 */
	private Map<Double, PEQDataFacilitySDMON> sdmonTxPowers = new TreeMap<Double, PEQDataFacilitySDMON>();
	private Map<Double, PEQDataFacilitySDMON> sdmonRxPowers = new TreeMap<Double, PEQDataFacilitySDMON>();

	private Map<Double, PEQDataFacilityCHMON> chmonTxPowers = new TreeMap<Double, PEQDataFacilityCHMON>();
	private Map<Double, PEQDataFacilityCHMON> chmonRxPowers = new TreeMap<Double, PEQDataFacilityCHMON>();

	// Calcul Pfib/Gain par canal
	private Map<Double, Double> sdmonPfib = new TreeMap<Double, Double>();
	/**
	 * None of these maps is written in this class; they are only exposed through getters.
	 */
	private Map<Double, Double> sdmonGainEvol = new TreeMap<Double, Double>();
	private Map<Double, Double> chmonPfib = new TreeMap<Double, Double>();
	private Map<Double, Double> chmonGainEvol = new TreeMap<Double, Double>();

	

	/**
	 * Used when the LIM equipment is already known, so its facilities are loaded at once.
	 */
	public PEQDataLIM(String limAid,EquipmentI equipmentlim, EquipmentModelI modelEquipment,PEQDataOTS otsPowerEq) {
		super();
		this.limAid = limAid;
		this.equipmentLim = equipmentlim;
		this.modelEquipment = modelEquipment;
		this.otsPowerEq = otsPowerEq;
		initializeLimData(); 
	}
	
	/**
	 * Leaves the equipment null, so initializeLimData does nothing until updateLimData supplies
	 * it.
	 */
	public PEQDataLIM(String limAid, EquipmentModelI modelEquipment, PEQDataOTS otsPowerEq) {
		super();
		this.limAid = limAid;
		this.modelEquipment = modelEquipment;
		this.otsPowerEq = otsPowerEq;
		initializeLimData();
	}

	/**
	 * Each facility is passed as ADDED with the parent equipment found in the model, so
	 * handleFacilityState's LIM and AID check still applies per facility. Any exception is logged
	 * and swallowed, keeping whatever was loaded before it.
	 */
	private void initializeLimData() {
		try {
			if ((this.getEquipmentlim() != null)) {
				
				for (FacilityI facility : this.getEquipmentlim().getFacilities()) {
					this.handleFacilityState(this.getModelEquipment(), facility, PEQUtils.findParentEquipment(facility, this.getModelEquipment()), TypeFacilityState.ADDED);
				}
				
				// Runs after the facility scan; skipped when the OTS has no ISS or the ISS has no
				// ADJ line (or no peer list, below).
				if(getOtsPowerEq().getIssPowerEq() != null && getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq() != null) {
					getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq().updateLineIdentifiersISS();
				}
				
				if(getOtsPowerEq().getIssPowerEq() != null && getOtsPowerEq().getIssPowerEq().getAdjPeerPowerEq() != null) {
					for (PEQDataFacilityADJPeer peer : getOtsPowerEq().getIssPowerEq().getAdjPeerPowerEq()) {
						peer.updateLineIdentifiersISS();
					}
				}
				
			}
		} catch (final Exception e) {
			Context.logError(e);
		}
	}
	
	/**
	 * Fills the LIM only once. With no equipment yet, it stores eqpt, scans its facilities as
	 * ADDED, refreshes the ISS line identifiers and returns true. If equipment is already set, it
	 * returns false and does nothing, so a later MODIFIED event does not rescan facilities. Unlike
	 * initializeLimData, it has no catch of its own.
	 */
	public boolean updateLimData(VikingEquipmentI eqpt){
		if(this.getEquipmentlim() == null) {
			setEquipmentlim(eqpt);
			
			for (FacilityI facility : this.getEquipmentlim().getFacilities()) {
				this.handleFacilityState(this.getModelEquipment(), facility, PEQUtils.findParentEquipment(facility, this.getModelEquipment()), TypeFacilityState.ADDED);
			}
			
			if(getOtsPowerEq().getIssPowerEq() != null && getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq() != null) {
				getOtsPowerEq().getIssPowerEq().getAdjLinePowerEq().updateLineIdentifiersISS();
			}
			
			if(getOtsPowerEq().getIssPowerEq() != null &&  getOtsPowerEq().getIssPowerEq().getAdjPeerPowerEq() != null) {
                for (PEQDataFacilityADJPeer peer : getOtsPowerEq().getIssPowerEq().getAdjPeerPowerEq()) {
                    peer.updateLineIdentifiersISS();
                }
            }
			return true;
		}
		return false;
	}

	public void handleEquipmentState(EquipmentModelI eqptModel, VikingEquipmentI eqpt, TypeEquipmentState stateEquipment) {
		
		try {

			// Events for other equipment types or another LIM AID are dropped; the type key is
			// compared ignoring case, the AID exactly. ADDED and MODIFIED take the same path.
			if ((eqpt != null) && ("LIM".equalsIgnoreCase(eqpt.getType().getKey())) && eqpt.getAID().equals(getLimAid())) {
	
				if (stateEquipment.equals(TypeEquipmentState.ADDED)) {
					updateLimData(eqpt);
			
				} else if (stateEquipment.equals(TypeEquipmentState.MODIFIED)) {
					updateLimData(eqpt);
				}else if (stateEquipment.equals(TypeEquipmentState.DELETED)) {
					removeLIM(eqpt);
				}
			}
		} catch (final Exception e) {
			Context.logError(e);
		}
	}
	
	private boolean removeLIM(VikingEquipmentI eqpt) {
		
		try {
			if ((eqpt == null) || (!"LIM".equalsIgnoreCase(eqpt.getType().getKey())) || !eqpt.getAID().equals(getLimAid())) {
				return false;
			}
			
			// This object is queued as deleted before the OTS drops its LIM reference and AID, so
			// the model's deleted list still holds it afterwards.
			getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(this);
			getOtsPowerEq().setLimPowerEq(null);
			getOtsPowerEq().setEquipmentAidLIM(null);
		
			return true;
			
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * Both the ADJ line and ADJ peer handlers see every matching facility; each returns early
	 * unless the facility is of its own kind.
	 */
	public void handleFacilityState(EquipmentModelI eqptModel, final FacilityI fac, VikingEquipmentI eqpt, final TypeFacilityState stateFacility) {
		if ((eqpt != null) && ("LIM".equalsIgnoreCase(eqpt.getType().getKey())) && eqpt.getAID().equals(getLimAid())) {
	
			handleFacilityStateADJLine(eqptModel, fac, eqpt, stateFacility);
			handleFacilityStateADJPeer(eqptModel, fac, eqpt, stateFacility);
		}
	}

	// PEQDataLIM
	// PEQDataFacilityADJLine
	private void handleFacilityStateADJLine(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt, TypeFacilityState stateFacility) {
		// si le LIM n'a pas d'adj line, pas besoin de faire les autres
		if (!(PEQUtils.isADJLineFacility(fac))) {
			return;
		}

		if (TypeFacilityState.ADDED.equals(stateFacility)) {
			this.addFacilityADJLine(fac, eqpt);
		} else if (TypeFacilityState.DELETED.equals(stateFacility)) {
			this.deleteFacilityADJLine(fac, eqpt);
		} else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
			this.modifyFacilityADJLine(fac, eqpt);
		}
	}

	private boolean addFacilityADJLine(final FacilityI fac, VikingEquipmentI eqpt) {
		try {
			// The caller has already checked isADJLineFacility; this also requires
			// isLineAdjFacility. If a line is already held, the new one is dropped and false is
			// returned.
			if ((this.getAdjLinePowerEq() != null) || (!PEQUtils.isLineAdjFacility(fac))) {
				return false;
			}

			// The new line is built with this LIM as owner and the TID's product, then stored here
			// and queued in the model's added list.
			final PEQDataFacilityADJLine adjLineAdded = new PEQDataFacilityADJLine(this, this.getOtsPowerEq().getTidPowerEq().getProduct(), fac, fac.getAID());
			this.setAdjLinePowerEq(adjLineAdded);
			this.getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(adjLineAdded);
			return true;
		} catch (final Exception e) {
			Context.logError(e);
			return false;
		}
	}

	private boolean deleteFacilityADJLine(final FacilityI fac, VikingEquipmentI eqpt) {
		try {

			// Only the held line whose AID equals the facility's AID is removed; a delete for any
			// other AID returns false.
			if ((this.getAdjLinePowerEq() == null) || (!this.getAdjLinePowerEq().getAidAdjLine().equals(fac.getAID()))) {
				return false;
			}

			final PEQDataFacilityADJLine adjLineRemoved = this.getAdjLinePowerEq();
			this.setAdjLinePowerEq(null);
			this.getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(adjLineRemoved);
			return true;
		} catch (final Exception e) {
			Context.logError(e);
			return false;
		}
	}

	private boolean modifyFacilityADJLine(final FacilityI fac, VikingEquipmentI eqpt) {
		// With no held line, a modify returns false; otherwise the held line's modifyADJLineLIM
		// decides, whatever the facility's AID.
		return (this.getAdjLinePowerEq() != null) ? this.getAdjLinePowerEq().modifyADJLineLIM(fac) : false;
	}
	
	// PEQDataLIM
	// PEQDataFacilityADJPeer
	private void handleFacilityStateADJPeer(EquipmentModelI eqptModel, FacilityI fac, VikingEquipmentI eqpt, TypeFacilityState stateFacility) {
		// si le LIM n'a pas d'adj peer, pas besoin de faire les autres
		if (!(PEQUtils.isADJPeerFacility(fac))){
			return;
		} 

		if (TypeFacilityState.ADDED.equals(stateFacility)) {
			this.addFacilityADJPeer(fac, eqpt);
		} else if (TypeFacilityState.DELETED.equals(stateFacility)) {
			this.deleteFacilityADJPeer(fac, eqpt);
		} else if (TypeFacilityState.MODIFIED.equals(stateFacility)) {
			this.modifyFacilityADJPeer(fac, eqpt);
		}

	}

	private boolean modifyFacilityADJPeer(final FacilityI fac, VikingEquipmentI eqpt) {
		// Looks up by AID, so a modify for an unknown peer returns false.
		final PEQDataFacilityADJPeer adjPeer = getPeerObject(fac);
		return (adjPeer != null) ? adjPeer.modifyADJPeerLIM(fac) : false;
	}

	private boolean deleteFacilityADJPeer(final FacilityI fac, VikingEquipmentI eqpt) {
		try {

			if (this.getAdjPeerPowerEq() == null) {
				return false;
			}

			final PEQDataFacilityADJPeer adjPeerRemoved = getPeerObject(fac);
			if (adjPeerRemoved == null) {
				return false;
			}
			// Removes the peer returned by getPeerObject, so with two peers of the same AID, one
			// delete removes only the later one.
			this.getAdjPeerPowerEq().remove(adjPeerRemoved);
			this.getOtsPowerEq().getModelPowerEq().getChangedDataDeletedObjs().add(adjPeerRemoved);
			return true;
		} catch (final Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * Scans the whole list without stopping, so if several peers share the AID the last one wins;
	 * returns null when none match.
	 */
	private PEQDataFacilityADJPeer getPeerObject(final FacilityI fac) {

		PEQDataFacilityADJPeer adjPeer = null;
		for (PEQDataFacilityADJPeer peer : this.getAdjPeerPowerEq()) {
			if (peer.getAidAdjPeer().equals(fac.getAID())) {
				adjPeer = peer;
			}
		}
		return adjPeer;
	}

	private boolean addFacilityADJPeer(final FacilityI fac, VikingEquipmentI eqpt) {
		try {

			// No check against existing peers: adding a facility whose AID is already present
			// appends a second peer.
			if (!PEQUtils.isPeerAdjFacility(fac)) {
				return false;
			}

			final PEQDataFacilityADJPeer adjPeerAdded = new PEQDataFacilityADJPeer(this, this.getOtsPowerEq().getTidPowerEq().getProduct(), fac, fac.getAID());
			this.getAdjPeerPowerEq().add(adjPeerAdded);
			this.getOtsPowerEq().getModelPowerEq().getChangedDataAddedObjs().add(adjPeerAdded);
			return true;

		} catch (final Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * True only when both the Rx and Tx SDMON maps have at least one entry; one empty side is
	 * enough for false.
	 */
	public boolean isPowersComputedSdmon() {
		if ( !this.getSdmonRxPowers().isEmpty() && !this.getSdmonTxPowers().isEmpty()){
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule for the CHMON Rx and Tx maps.
	 */
	public boolean isPowersComputedChmon() {
		if ( !this.getChmonRxPowers().isEmpty() && !this.getChmonTxPowers().isEmpty()){
			return true;
		}
		return false;
	}
	
	// Getters and Setters
			
	public EquipmentI getEquipmentlim() {
		return equipmentLim;
	}

	public void setEquipmentlim(EquipmentI equipmentlim) {
		this.equipmentLim = equipmentlim;
	}

	public String getLimAid() {
		return limAid;
	}

	public EquipmentModelI getModelEquipment() {
		return modelEquipment;
	}

	public PEQDataOTS getOtsPowerEq() {
		return otsPowerEq;
	}

	public void setLimAid(String limAid) {
		this.limAid = limAid;
	}

	public PEQDataFacilityADJLine getAdjLinePowerEq() {
		return adjLinePowerEq;
	}

	public void setAdjLinePowerEq(final PEQDataFacilityADJLine adjLinePowerEq) {
		this.adjLinePowerEq = adjLinePowerEq;
	}

	public List<PEQDataFacilityADJPeer> getAdjPeerPowerEq() {
		return adjPeerPowerEq;
	}

	public void setAdjPeerPowerEq(final List<PEQDataFacilityADJPeer> adjPeerPowerEq) {
		this.adjPeerPowerEq = adjPeerPowerEq;
	}

	public void setModelEquipment(EquipmentModelI modelEquipment) {
		this.modelEquipment = modelEquipment;
	}

	public void setOtsPowerEq(PEQDataOTS otsPowerEq) {
		this.otsPowerEq = otsPowerEq;
	}

	public Map<Double, PEQDataFacilitySDMON> getSdmonTxPowers() {
		return sdmonTxPowers;
	}

	public Map<Double, PEQDataFacilitySDMON> getSdmonRxPowers() {
		return sdmonRxPowers;
	}

	public Map<Double, Double> getSdmonPfib() {
		return sdmonPfib;
	}

	public Map<Double, Double> getSdmonGainEvol() {
		return sdmonGainEvol;
	}

	public Map<Double, Double> getChmonPfib() {
		return chmonPfib;
	}

	public Map<Double, Double> getChmonGainEvol() {
		return chmonGainEvol;
	}

	public Map<Double, PEQDataFacilityCHMON> getChmonTxPowers() {
		return chmonTxPowers;
	}

	public Map<Double, PEQDataFacilityCHMON> getChmonRxPowers() {
		return chmonRxPowers;
	}

	/**
	 * Reports only the LIM AID and ADJ line; peers and power maps are left out.
	 */
	@Override
	public String toString() {
		return "PEQDataLIM [limAid=" + limAid + ", adjLinePowerEq="
				+ adjLinePowerEq + "]";
	}

}
