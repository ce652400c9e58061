/*
 * Holds the synchronization data read from the NE for one shelf: its timing groups, each group's
 * timing mode and timing reference, the BITS in and out equipment, the source facilities, and the
 * incoming and outgoing SSM parameter tables. The constructor calls clear(), which builds empty
 * tables and sets the default flags, so no collection field starts as null. Getters hand back the
 * stored tables themselves rather than copies. The SSM and source-facility setters replace the
 * stored table reference outright. getTimingGroupSet gives a sorted view of the timing group list.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * <code>SyncData</code> is a "Bag" holding the synchronization data collected from the NE.
 * @see SyncDataParameters
 */
public class SyncData {
	/**
	 * Integer.MAX_VALUE after clear() until setShelfId stores a real id.
	 */
	protected int shelfId;
	protected ArrayList<TimingGroup> timingGroupList;
	protected Constant    	bitsMode;		// "TIMING:BITS MODE" --- > "PRC PORT"  "SSU PORT"
	protected BITSIn 		bitsInA;
	protected BITSIn 		bitsInB;
	protected boolean 		bitsOutEnabled;		// "TIMING:BITS OUT"
	protected boolean 		bitsInEnabled;		// "TIMING:BITS IN"
	protected boolean 		overridesEnabled;	// "TIMING:ENABLE OVERRIDE"
	protected BITSOut 		bitsOutA,bitsOutB,bitsOutRef;
	protected boolean 		supportsTimingReference;
	protected Hashtable<String, Constant> tmgModeForTmgGroup; // "TIMING GROUP AND MODE"
	protected Hashtable<String, TimingReference> timingGroupTmgRef;
	protected Hashtable<String, Vector<ConstantI>> sourceFacilities;
	protected Hashtable<ConstantI, SyncDataParameters> incomingSourceSSM;
	protected Hashtable<ConstantI, SyncDataParameters> outgoingSourceSSM;
	/**
	 * Package-private and false after clear(); only setTimingGroupEnabled changes it.
	 */
	boolean timingGroupEnabled;
	
	public SyncData(){
		clear();
	}
	/**
	 * Restores the defaults: empty tables, no BITS equipment, and the BITS in and out flags set to
	 * true.
	 */
	protected void clear(){
		shelfId 				= Integer.MAX_VALUE;		
		timingGroupList 		= new ArrayList<TimingGroup>();
		supportsTimingReference = false;
		tmgModeForTmgGroup 		= new Hashtable<String, Constant>(17);
		timingGroupTmgRef 		= new Hashtable<String, TimingReference>(17);
		sourceFacilities 		= new Hashtable<String, Vector<ConstantI>>();
		incomingSourceSSM 		= new Hashtable<ConstantI, SyncDataParameters>(8);
		outgoingSourceSSM 		= new Hashtable<ConstantI, SyncDataParameters>(20);

		bitsInA = null;		// "TIMING:BITS-IN EQPT A"
		bitsInB = null;		// "TIMING:BITS-IN EQPT B"
		bitsInEnabled=true;		// "TIMING:BITS IN"
				
		bitsOutA = null;			// "TIMING:BITS-OUT EQPT A"
		
		bitsOutEnabled = true;		// "TIMING:BITS OUT"			
		bitsOutB = null;			// "TIMING:BITS-OUT EQPT B"
		
		bitsOutRef = null;			// "TIMING:BITS-OUT MODE REF"
		timingGroupTmgRef 		= new Hashtable<String, TimingReference>(17); 
		
		timingGroupEnabled = false;
	}
	
	public int getShelfId() {
		return shelfId;
	}
	public void setShelfId(int shelfId) {
		this.shelfId = shelfId;
	}
	/**
	 * An unknown group yields a new empty TimingReference instead of null. That object is not
	 * stored, so changes to it are lost unless it is passed back to setTimingGroupTmgRef.
	 */
	public TimingReference getTimingGroupTmgRef(String tmgGroup) {
		if(timingGroupTmgRef.get(tmgGroup) == null)
			return new TimingReference();
		else
			return timingGroupTmgRef.get(tmgGroup);
	}
	public void setTimingGroupTmgRef(String tmgGroup, TimingReference tmgGroupTmgRef) {
		if (timingGroupTmgRef !=null){
			// The remove before put leaves the same end state as a plain put: the group maps to
			// the new reference. A null group or reference makes Hashtable.put throw
			// NullPointerException.
			if ((timingGroupTmgRef.get(tmgGroup) != null) && (!timingGroupTmgRef.get(tmgGroup).equals(tmgGroupTmgRef)))
				timingGroupTmgRef.remove(tmgGroup);
			timingGroupTmgRef.put(tmgGroup, tmgGroupTmgRef);
		}
	}
	public void setSourceFacilities(Hashtable<String, Vector<ConstantI>> sourceFacilities) {
		this.sourceFacilities = sourceFacilities;
	}
	public Hashtable<String, Vector<ConstantI>> getSourceFacilities() {
		return sourceFacilities;
	}
	public Constant getTmgModeForTmgGroup(String tmgGroup) {
		// The null check is needed because Hashtable.get(null) throws NullPointerException.
		if(tmgGroup == null)
			return null;
		return tmgModeForTmgGroup.get(tmgGroup);
	}
	public void setTimingModeForTmgGroup(String tmgGroup, Constant timingMode) {
		if (tmgModeForTmgGroup !=null){
			if ((tmgModeForTmgGroup.get(tmgGroup) != null) && (!tmgModeForTmgGroup.get(tmgGroup).equals(timingMode)))
				tmgModeForTmgGroup.remove(tmgGroup);
			tmgModeForTmgGroup.put(tmgGroup, timingMode);
		}
	}
	
	
	public Hashtable<String, Constant> getTimingGroupAndMode() {
		// Both branches return the stored table, including its live contents.
		return (tmgModeForTmgGroup != null) ? tmgModeForTmgGroup : null ;
	}
	
	
	public Hashtable<ConstantI, SyncDataParameters> getIncomingSourceSSM() {
		return incomingSourceSSM;
	}
	public void setIncomingSourceSSM(Hashtable<ConstantI, SyncDataParameters> incomingSourceSSM) {
		this.incomingSourceSSM = incomingSourceSSM;
	}
	public Hashtable<ConstantI, SyncDataParameters> getOutgoingSourceSSM() {
		return outgoingSourceSSM;
	}
	public void setOutgoingSourceSSM(Hashtable<ConstantI, SyncDataParameters> outgoingSourceSSM) {
		this.outgoingSourceSSM = outgoingSourceSSM;
	}
	public BITSIn getBitsInA() {
		return bitsInA;
	}
	public void setBitsInA(BITSIn bitsInA) {
		this.bitsInA = bitsInA;
	}
	public BITSIn getBitsInB() {
		return bitsInB;
	}
	public void setBitsInB(BITSIn bitsInB) {
		this.bitsInB = bitsInB;
	}

	public BITSOut getBitsOutA() {
		return bitsOutA;
	}
	public void setBitsOutA(BITSOut bitsOutA) {
		this.bitsOutA = bitsOutA;
	}
	public BITSOut getBitsOutB() {
		return bitsOutB;
	}
	public void setBitsOutB(BITSOut bitsOutB) {
		this.bitsOutB = bitsOutB;
	}
	protected void setTimingGroup(ArrayList<TimingGroup> timingGroupList) {
		// The caller's elements are copied into the existing list, so that list object is kept.
		// Passing the list that getTimingGroupList returned would clear it before the copy and
		// leave it empty.
		this.timingGroupList.clear();
		this.timingGroupList.addAll(timingGroupList);
	}

	protected ArrayList<TimingGroup> getTimingGroupList() {
		// clear() always sets this list, so this branch only matters if a subclass sets the field
		// to null.
		if(timingGroupList == null)
			timingGroupList = new ArrayList<TimingGroup>();		
		return timingGroupList;
	}
	public boolean isOverridesEnabled() {
		return overridesEnabled;
	}
	
	public boolean isTimingGroupEnabled() {
		return timingGroupEnabled;
	}
	public void setTimingGroupEnabled(boolean timingGroupEnabled) {
		this.timingGroupEnabled = timingGroupEnabled;
	}
	public SortedSet<TimingGroup> getTimingGroupSet(){
		// A TreeSet needs TimingGroup to be comparable. Groups that compare as equal collapse to
		// one entry, so the set can be smaller than the list.
		TreeSet<TimingGroup> tmgGroupSet=new TreeSet<TimingGroup>();
		for(TimingGroup tmgGroup : timingGroupList){
			tmgGroupSet.add(tmgGroup);
		}
		return tmgGroupSet;
	}
	
}
