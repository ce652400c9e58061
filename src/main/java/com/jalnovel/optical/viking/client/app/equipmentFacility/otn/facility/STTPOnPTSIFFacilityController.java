/*
 * Controls the add-child dialog for STTP parent facilities. It offers a PATH child only when the
 * parent's PEC type and rate allow one and at least one time slot is still free. getParentData
 * wraps the parent data so that its supported child types come from
 * createSupportedFacilityTypesAsChildOfSTTP, which also refills the shared
 * pathFacilityUnUsedTimeSlotMap: the free start slots for each ODU rate, i.e. the parent's
 * capacity minus the slots taken by sibling facilities parsed from facility ids.
 * handleOtherDependencies then wires the panel, where rate and RxTerm selections refill the
 * time-slot, usage and RxMon lists. On OK, the rate and time slot go into the child AID and are
 * dropped from the command parameters.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class STTPOnPTSIFFacilityController extends STTPFacilityController {

	protected ComponentListener componentListener = new ComponentListener();
	protected RxTermComboItemLister rxTermComboItemLister = new RxTermComboItemLister();
	
	/**
	 * Free start time slots for each child ODU rate, in enum order of the rates with ascending
	 * slots. Only removeUsedSupportedTypesFromList replaces the contents; the ODU rate and
	 * time-slot combos read from it.
	 */
	protected final Map<ODU_RATE, Set<Integer>>pathFacilityUnUsedTimeSlotMap = new TreeMap<ODU_RATE, Set<Integer>>();
	
	/**
	 * ItemStateChanged for RxTerm ComboBox
	 *
	 */
	
	class RxTermComboItemLister implements ItemListener{

		
		/**
		 * This has no getStateChange check, so it runs for both the deselect and the select event;
		 * Swing sends the deselect first, so the newly selected value is applied last.
		 */
		public void itemStateChanged(ItemEvent e) {
			final ConstantI rxTermValue = (ConstantI)e.getItem();
			if(rxTermValue != null){
				handleRxTermComboItemSelection(rxTermValue);
			}
		}
		
	}
	
	
	
	/**
	 * Reacts only to the panel's ODU rate combo; other sources and non-AddChildPanel panels are
	 * ignored.
	 */
	private class ComponentListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if(pPanel instanceof AddChildPanel){
				AddChildPanel addChildPanel = (AddChildPanel)pPanel;
				if(source == addChildPanel.getOduRateCombo()){
					handleChildRateSelection();
				}
			}
		}
	}
	
	public STTPOnPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext){
		super(eqpFacModel,efpContext);
	}

	@Override
	public ParentData getParentData(String parentAid){
		//this function will give the data of carrier equipment of parent equipment if parent type equipment
		//is a pluggable type or a sub module
		//else behave the same as its parent ie STTP
		ParentData pData = super.getParentData(parentAid);
		if(pData != null){
			EquipmentI carrierEqp ;
			// A fixed module is its own carrier, while a pluggable or sub-module asks the model
			// for the equipment it sits in. PEC_TYPE.valueOf then throws IllegalArgumentException
			// if the carrier's type string matches no constant.
			if(!equipment.getType().isPluggable() && !EquipmentAndFacilityUtil.isSubModule(equipment)){
				carrierEqp = equipment;
			}else{
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			}
			String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
			PEC_TYPE pecType = PEC_TYPE.valueOf(pecTypeStr);
			// Rebuilds the parent data from the superclass result, but on the carrier's type and
			// PEC type. Whenever this object is asked for its supported types, it calls back into
			// the controller, which also refreshes pathFacilityUnUsedTimeSlotMap.
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService, pData.parentRate,
					pData.equipmentProfile, pData.tsSize, pData.expectedPT, pData.siblingList, null, equipment, null,
					null, pecType, false) {

				@Override
				protected FACILITY_TYPE[] createSupportedFacilityTypes() {
					return createSupportedFacilityTypesAsChildOfSTTP(this);
				}
			};
			
		}
		return pData;
	}
	@Override
	protected List<SiblingData> getAllSiblingData(String parentFacility) {
		List<SiblingData> allSiblings = new ArrayList<SiblingData>();
		if ((equipment == null) || (parentFacility == null)){
			return allSiblings;
		}
		for (FacilityI facility : equipment.getFacilities()) {
			String facId=facility.getId().toString();
			
			// Turns the parent AID into an id prefix by dropping everything up to the first dash
			// and turning each "S" into a dash; for example "X-1S2" gives "1-2".
			int indexOf=parentFacility.indexOf("-");
			String pId= parentFacility.substring(indexOf+1);
			if(null != pId && pId.contains("S")){
				pId= pId.replace("S", "-");
			}
			if (facId.startsWith(pId) && (!pId.equals(facId))) {  //check sibling facilities of STTP if any
					String facIdSub=facId.substring(pId.length());   //extract extra alphabets from sibling facility
					// Keeps only ids that are the prefix plus exactly one dash-led segment:
					// "1-2-kP4" passes, while "1-2-3-kP4" is skipped because its last dash is not
					// at index 0.
					if(facIdSub.lastIndexOf("-") == 0){  //only if "-" appears at beginning of extra alphabets
						facIdSub=facIdSub.substring(1);  //extract ODU rate and TimeSlot string from extra alphabets
						// The segment is read as "<rate>P<start slot>", the same form
						// buildAIDforAddChildDialog writes; "kP4" yields the rate found for "k"
						// and slot 4. A non-numeric slot makes parseInt throw before the rate is
						// checked.
						String[] facIdSubArray=facIdSub.split("P");
						if(facIdSubArray != null && facIdSubArray.length < 2){  // if only ODU Rate present.No timeslot information
							continue;                                           // in facility Id then continue							
						}
						ODU_RATE oduRate = ODU_RATE.findODURate(facIdSubArray[0]);
						
						int timeSlot = Integer.parseInt(facIdSubArray[1]);
						// Siblings whose rate string is not recognised are left out, so their
						// slots stay free.
						if(oduRate != null){
							SiblingData newSib = new SiblingData(facId,
									FACILITY_TYPE.valueOf(facility.getRate().getKey()),
									oduRate,Integer.valueOf(timeSlot), null,
									null, null, null);
							allSiblings.add(newSib);
						}
						
					}
			}
		}
		return allSiblings;
	}
	
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanell,
			FacilityI parentFacility) {
		//This panel may now be null
		pPanel = addChildPanell;
		// Resets the per-dialog state before the new panel is wired; multipleSelection false lets
		// RxTerm changes refill the usage and RxMon lists.
		multipleSelection = false;
		currentFac=null;
		if(pPanel != null){
			currentFacRate = addChildPanell.getSelectedFacilityRate(equipment);
			// The panel's own ODU rate action listener is detached first, so only
			// componentListener handles rate changes once the combo model is replaced.
			removeODURateListenerOfAddChildPanel();
			handleParentRateCombobox(addChildPanell);
			addComponentHandlers(pPanel);
		}
	}
	
	private void handleParentRateCombobox(AddChildPanel childPanel){
		if(childPanel != null) {
			String facTypeStr = childPanel.getFacilityType();
			FACILITY_TYPE facType = FACILITY_TYPE.valueOf(facTypeStr);
			if(FACILITY_TYPE.PATH.equals(facType)){
				populateODURateComboForPathFacility(childPanel);
			}
		}
	}
	private void populateODURateComboForPathFacility(AddChildPanel childPanel){
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
			Object currentODURate= ODURateCombo.getSelectedItem();
			Set<ODU_RATE>oduRates=pathFacilityUnUsedTimeSlotMap.keySet();
			// Replaces the combo's items with the rates that still have free slots. A non-editable
			// JComboBox only re-selects the earlier rate if it is in the new list; otherwise the
			// model's default first item stays selected.
			ODURateCombo.setModel(new DefaultComboBoxModel<ODU_RATE>(oduRates.toArray(new ODU_RATE[oduRates.size()])));
			if(currentODURate != null){
				ODURateCombo.setSelectedItem(currentODURate);
			}else{
				ODURateCombo.setSelectedIndex(0);
			}
			// The listener is attached after the model and selection are set.
			ODURateCombo.addActionListener(componentListener);
		}
	}
	
	private void populateTimeSlotComboForPathFacility(){
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
			JComponent timeSlotCombo = addChildPanel.getExtraComponent(facType, "TIMESLOT");
			Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();
			if(timeSlotCombo instanceof JComboBox){
				Object selectedTS = ((JComboBox)timeSlotCombo).getSelectedItem();
				// If the selected rate has no entry in the map, the time-slot combo is left as it
				// is.
				Set<Integer> timeSlots = pathFacilityUnUsedTimeSlotMap.get(oduRate);
				if(timeSlots != null){
					((JComboBox)timeSlotCombo).removeAllItems();
					// Each start slot is wrapped as a Constant of its decimal string, e.g. 4
					// becomes Constant("4"), because buildAIDforAddChildDialog appends the
					// TIMESLOT value's key.
					timeSlots.forEach(i -> ((JComboBox)timeSlotCombo).addItem(new Constant(String.valueOf(i))));
					if(selectedTS != null){
						((JComboBox)timeSlotCombo).setSelectedItem(selectedTS);
					}else{
						((JComboBox)timeSlotCombo).setSelectedIndex(0);
					}
				}
			}
		}
	}
	
	public void addComponentHandlers(JPanel pPanel){
		if(pPanel instanceof AddChildPanel){
			AddChildPanel addChildPanel = (AddChildPanel)pPanel;
			String facType = addChildPanel.getFacilityType();
			JComboBox childRateCombo = addChildPanel.getOduRateCombo();
			if(childRateCombo != null){
				childRateCombo.addActionListener(componentListener);
				// Runs once right away so the time-slot list and system values match the rate
				// already selected, without waiting for a user change.
				handleChildRateSelection();
			}
			
			if(facType != null && FACILITY_TYPE.PATH.toString().equals(facType)){
				//add listener to rxterm combo box
				JComboBox rxTermCombo = (JComboBox)getPanelComponent("RXTERM");
				if(rxTermCombo != null){
					rxTermCombo.addItemListener(rxTermComboItemLister);
					// Applies the RxTerm value already selected so the usage and RxMon lists start
					// consistent.
					handleRxTermComboItemSelection((ConstantI)rxTermCombo.getSelectedItem());
				}
			}
		}

	}
	
	protected void handleChildRateSelection(){
		if(pPanel instanceof AddChildPanel){
			AddChildPanel addChildPanel = (AddChildPanel)pPanel;
			String facTypeStr = addChildPanel.getFacilityType();
			//If facility type  is PATH then populate time slot combo list accordingly
			if(facTypeStr != null){
				FACILITY_TYPE facType = FACILITY_TYPE.valueOf(facTypeStr);
				if(FACILITY_TYPE.PATH.equals(facType)){
					populateTimeSlotComboForPathFacility();
					//handle facility system values
					setSystemValuesForFacility("AISREPT","AISREPTDFLT");
					setSystemValuesForFacility("RFIREPT","RFIRAIREPTDFLT");
				}
			}
		}
	}
	
	
	/**
	 * On Ok of AddChild dialog, build the AID of the child facility.
	 * For a PATH facility the child rate and time slot are appended to the AID.
	 */
	@Override
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,Map<String, ConstantI> parmsMap){
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		String parentAid = addChildDialog.getParentAID();
		FACILITY_TYPE childFacType = FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
		// The type replaces the parent AID's leading part: for a PATH child, parent "X-1-2", a
		// rate with TL1 key "k" and slot "4", the result is "PATH-1-2-kP4". The parent AID must
		// contain a dash, and parmsMap must still hold TIMESLOT.
		String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
		if(FACILITY_TYPE.PATH.equals(childFacType)){
			ODU_RATE childRate = ODU_RATE.findODURate(addChildPanel.getOduRate());
			ConstantI timeSlot = parmsMap.get("TIMESLOT");
			aid = aid = aid + "-" + childRate.getTL1Key() + "P" + timeSlot.getKey();
		}
		return aid;
	}
	
	
	/**
	 * Override to remove "RATE" and "TIMESLOT" attributes for Path Facility
	 */
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,Map<String, ConstantI> parmsMap){
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		FACILITY_TYPE childFacType = FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
		if(FACILITY_TYPE.PATH.equals(childFacType)){
			// Rate and time slot are already encoded in the AID, so they are dropped from the
			// parameters. This must run after buildAIDforAddChildDialog, which reads TIMESLOT from
			// the same map.
			removeAttributeFromTL1CommandForPATHFacility(parmsMap);
		}
	}
	

	private void removeAttributeFromTL1CommandForPATHFacility(Map<String, ConstantI> parmsMap){

		if(parmsMap.containsKey("TIMESLOT")){
			parmsMap.remove("TIMESLOT");

		}
		if(parmsMap.containsKey("RATE")){
			parmsMap.remove("RATE");

		}
	}
	
	private Map<ODU_RATE, Set<Integer>> getPathFacilityUnUsedTimeSlotMap(ParentData parentData) {
		//Integers show start timeSlot
		Map<ODU_RATE, Set<Integer>> pathFacilityUnUsedTimeSlotMap = getAllSupportedChildRateAndTimeSlotForPath(parentData);
		// Starts from every start slot that the parent can hold and removes, for each PATH
		// sibling, the slots its span overlaps, across every candidate rate.
		for (SiblingData siblingData : parentData.getAllSiblings()) {
			if(FACILITY_TYPE.PATH.equals(siblingData.facilityType)){
				int timeSlot = siblingData.tribPort;
				Iterator<ODU_RATE> oduRateItr = pathFacilityUnUsedTimeSlotMap.keySet().iterator();
				while(oduRateItr.hasNext()){
					ODU_RATE oduRate = oduRateItr.next();
					Set<Integer>timeSlots = pathFacilityUnUsedTimeSlotMap.get(oduRate);
					if(oduRate.getSize() >= siblingData.oduRate.getSize()){
						// For a candidate at least as wide as the sibling, the aligned block
						// containing the sibling's slot is lost: with size 3 and sibling slot 5,
						// ((5-1)/3)*3+1 = 4, so start 4 is removed.
						int timeSlotToRemove = ((timeSlot - 1) / oduRate.getSize())*(oduRate.getSize()) + 1;
						timeSlots.remove(timeSlotToRemove);
					}else{
						// For a narrower candidate, every start inside the sibling's span is
						// removed: a size-3 sibling at slot 4 removes starts 4, 5 and 6 of a
						// size-1 rate.
						Iterator<Integer>tsItr = timeSlots.iterator();
						while(tsItr.hasNext()){
							int ts = tsItr.next();
							if(ts >= timeSlot && ts < timeSlot + siblingData.oduRate.getSize()){
								tsItr.remove();
							}
						}
					}
					if(timeSlots.size() == 0){
						// A rate left with no free start slots is dropped through the iterator,
						// which avoids a ConcurrentModificationException, so the rate combo never
						// offers it.
						oduRateItr.remove();
					}
				}
			}
		}
		return pathFacilityUnUsedTimeSlotMap;
	}
	
	private Map<ODU_RATE, Set<Integer>> getAllSupportedChildRateAndTimeSlotForPath(ParentData parentData){
		//Integers show start timeSlot
		Map<ODU_RATE, Set<Integer>> applicableTSMap = new TreeMap<ODU_RATE, Set<Integer>>();
		if(parentData.parentRate != null){
			// ODU_RATE.valueOf throws IllegalArgumentException if the parent rate's name has no
			// ODU_RATE counterpart.
			ODU_RATE pRate = ODU_RATE.valueOf(parentData.parentRate.toString());
			switch(pRate.getType()){
			case "OC":
				for(ODU_RATE oduRate : ODU_RATE.values()){
					if("STS".equals(oduRate.getType()) && oduRate.getSize() <= pRate.getSize()){
						Set<Integer> timeSlots = new TreeSet<Integer>();
						// Start slots step by the child's size across the parent's capacity: a
						// parent of size 12 and a child of size 3 give {1, 4, 7, 10}.
						for(int i = 1; i <= pRate.getSize(); i+=oduRate.getSize()){
							timeSlots.add(i);
						}
						applicableTSMap.put(oduRate, timeSlots);
					}
				}
				break;
			case "EC":
				// An "EC" parent offers only STS1 at slot 1; any other rate type yields an empty
				// map, so no PATH child is offered.
				Set<Integer> timeSlots = new TreeSet<Integer>();
				timeSlots.add(1);
				applicableTSMap.put(ODU_RATE.STS1, timeSlots);
				break;
			default:
				break;
			}
		}
		return applicableTSMap;
	}


	private void removeODURateListenerOfAddChildPanel(){
		if(pPanel instanceof AddChildPanel){
			AddChildPanel addChildPanel = (AddChildPanel)pPanel;
			addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
		}
	}
	
	private FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfSTTP(ParentData parentData) {
		FACILITY_TYPE[] types = new FACILITY_TYPE[0];
		// With a TYPE1 or TYPE2 PEC the parent rate must be non-null, since a switch on a null
		// enum throws NullPointerException; any other PEC type gives no types.
		if (PEC_TYPE.TYPE2.equals(parentData.pecType)) {
			switch(parentData.parentRate){
			case OC1 :
			case OC3 :
			case OC12 :
			case OC48 :
			case OC192 :
				types = new FACILITY_TYPE[] { FACILITY_TYPE.PATH };break;
			default:
				break;
			}
		}else if(PEC_TYPE.TYPE1.equals(parentData.pecType)){
			switch(parentData.parentRate){
			case EC1 :
				types = new FACILITY_TYPE[] { FACILITY_TYPE.PATH };break;
			default:
				break;
			}
		}
		types = removeUsedSupportedTypesFromList(types, parentData);
		return types;
	}
	
	
	
	protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
			FACILITY_TYPE[] types, ParentData parentData) {

		Set<FACILITY_TYPE> supFacTypes = new TreeSet<FACILITY_TYPE>();
		for (FACILITY_TYPE facType : types) {
			if (FACILITY_TYPE.PATH.equals(facType)) {
				// Refreshing the shared map is a side effect; if types holds no PATH, the map
				// keeps its previous contents.
				pathFacilityUnUsedTimeSlotMap.clear();
				pathFacilityUnUsedTimeSlotMap.putAll(getPathFacilityUnUsedTimeSlotMap(parentData));
				// PATH is offered only when some rate still has a free start slot.
				if(pathFacilityUnUsedTimeSlotMap.size() > 0){
					supFacTypes.add(facType);
				}
			}else {
				supFacTypes.add(facType);
			}
		}
		return supFacTypes.toArray(new FACILITY_TYPE[supFacTypes.size()]);
	}
	private void handleRxTermComboItemSelection(ConstantI rxTermValue){
		// Skipped while several facilities are selected.
		if(!multipleSelection){
			populateUsageComboList(rxTermValue);
			populateRxMonComboList(rxTermValue);
		}
	}
	
	
	private void populateUsageComboList(ConstantI rxTermValue){
		if(rxTermValue != null && currentFacRate != null){
			// Attribute values for USAGE are looked up under the key "RXTERM_<key>" for the
			// current facility rate, which handleOtherDependencies must set first.
			String extra = "RXTERM_" + rxTermValue.getKey();
			addValuesWithSetDefaultForExtraAttribute(pPanel,currentFacRate,"USAGE",extra);
		}
	}

	private void populateRxMonComboList(ConstantI rxTermValue){
		if(rxTermValue != null && currentFacRate != null){
			String extra = "";
			if(isHigherOrderPathFacility()){
				extra = "HO";
			}
			// A higher-order path gives "HO_RXTERM_<key>", any other path "_RXTERM_<key>".
			extra = extra + "_RXTERM_" + rxTermValue.getKey();
			addValuesWithSetDefaultForExtraAttribute(pPanel,currentFacRate,"RXMON", extra);
		}
	}
	
	@Override 
    public void setButtonStates(){
		super.setButtonStates();
		// Delete stays disabled while the selected facility still has children, even if the
		// superclass enabled it.
		if(eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && isChildFacilityExists()){
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}
}
