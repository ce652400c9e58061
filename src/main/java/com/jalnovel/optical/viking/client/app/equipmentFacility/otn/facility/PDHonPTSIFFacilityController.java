/*
 * Decides which child facilities (PDH or PKTIWF) can be added under a selected PDH facility on a
 * PTS interface, and drives the add-child and edit dialogs for them. getParentData builds a
 * ParentData whose supported child types come from createSupportedFacilityTypesAsChildOfPDH. That
 * step also refills pdhFacilityUnUsedChannelMap with the DS2/E2 groups and channels that the
 * existing siblings leave free. The combo-population methods and buildAIDforAddChildDialog then
 * read that shared map, so it must be computed before the PDH combos are filled or the AIDs are
 * built. The remaining overrides adjust field visibility, button states and the TL1 parameter map.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PDHonPTSIFFacilityController extends PTSIFFacilityController {

	/**
	 * Number of DS2 groups created per DS3 parent in getAllSupportedChannelsForPDH; the E2 count
	 * below plays the same role under an E3 parent.
	 */
	private final int DS2_MAX_COUNT = 7;
	private final int E2_MAX_COUNT = 4;
	/**
	 * Highest channel number per DS2/E2 group, chosen by parent and child rate: DS3 with DS1
	 * children, DS3 with E1 children, or E3 with E1 children.
	 */
	private final int CHANNEL_MAX_COUNT_DS3_DS1 = 4;
	private final int CHANNEL_MAX_COUNT_DS3_E1 = 3;
	private final int CHANNEL_MAX_COUNT_E3_E1 = 4;
	/**
	 * Total DS0/E0 slots per parent, keyed by the parent rate name; only DS1 and E1 have entries,
	 * so the PKTIWF slot count works only under those parents.
	 */
	private final Map<String,Integer> DS0_E0_MAX_FACILITY_COUNT = new HashMap<String,Integer>();
	/**
	 * Child rate mapped to DS2/E2 group number mapped to the free channel numbers in that group.
	 * Keys are kept sorted by TreeMap, which fixes the order of the rate combo.
	 */
	protected final Map<ODU_RATE, Map<Integer, Set<Integer>>> pdhFacilityUnUsedChannelMap = new TreeMap<ODU_RATE, Map<Integer,Set<Integer>>>();
	protected final int pktiwfUnusedDS0Count = 0;

	/**
	 * The constructor fills the slot table after the base constructor runs: 24 slots for a DS1
	 * parent and 31 for an E1 parent.
	 */
	public PDHonPTSIFFacilityController(
			EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
		
		this.DS0_E0_MAX_FACILITY_COUNT.put("DS1", 24);
		this.DS0_E0_MAX_FACILITY_COUNT.put("E1", 31);
	}

	/**
	 * Refills the channel combo whenever a new DS2 or E2 group is picked. It reacts only to
	 * SELECTED events, so one change in the combo triggers a single refill and not a second one
	 * for the deselected item.
	 */
	class DS2_E2ComboItemLister implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				ConstantI vtGroup = (ConstantI) e.getItem();
				if (vtGroup != null) {
					populateChannelComboForPDHFacility();
				}
			}
		}
	}

	/**
	 * Opens the edit dialog for the selected facilities. With a single selection the first
	 * selected facility becomes currentFac, so a non-empty selection is required in that case. The
	 * anonymous dialog runs its base loading, stores the edit panel and its rate on this
	 * controller, and then calls this class's loadEditView. setEditDialogAttributeState is
	 * overridden to do nothing.
	 */
	@Override
	protected void handleEditButton() {
		eqpFacModel.getEFPUtils()
				.getFacilityInventoryPanel().getTablePanel().getTable()
				.getSelectedRows();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		if (!multipleSelection) {
			currentFac = selectedFacs[0];
		}
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
			@Override
			public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
				super.loadEditView(editPanel, selectedFacs);
				// pPanel has to point at the edit panel before loadEditView runs, because the
				// visibility and frame-format helpers look fields up through pPanel.
				PDHonPTSIFFacilityController.this.pPanel = editPanel;
				PDHonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();
				PDHonPTSIFFacilityController.this.loadEditView(editPanel, selectedFacs);
			}
			
			@Override
			public void setEditDialogAttributeState() {
				// suppresses the base class behaviour
			}
		};
		((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);
	}

	/**
	 * The order matters: visibility is set first, then handlers are attached, and the frame-format
	 * combo is pruned last, after its listener has already processed the current selection.
	 */
	protected void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
		UpdateSecondaryStateField(editPanel);
		setFieldsVisiblityForEditDialog(editPanel,selectedFacs);
		addComponentHandlers(editPanel);
		updateFrameFormatComboList();
	}

	/**
	 * With multiple facilities selected, only SMMRYC is hidden. With a single selection: RXMON is
	 * hidden when SUPPTP starts with PTP, RXTERM is shown, SMMRYC is shown only for a lower-order
	 * PDH on a PATH or PDH facility, and RXTERM can be edited only while the facility has no
	 * children.
	 */
	protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel, FacilityI[] selectedFacs) {
		if( editPanel != null && editPanel.getFacRate() != null ){
			if ( multipleSelection ) {
				eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, new String[] {"SMMRYC"});
			}else{
				if ( currentFac != null ) {
					ConstantI supptp = (ConstantI) currentFac.getAttributes().getPropertyValue("SUPPTP");
					if (supptp !=null  && supptp.getKey().startsWith("PTP") ) {
						eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, new String[] { "RXMON" });
					}
				}
				eqpFacModel.getEFPUtils().setFieldsVisibility(true, pPanel, new String[] { "RXTERM" });
				if ( isLowerOrderPDHFacilityOnPATHorPDH() ) {
					eqpFacModel.getEFPUtils().setFieldVisibility(true, "SMMRYC", editPanel);
				} else {
					eqpFacModel.getEFPUtils().setFieldVisibility(false, "SMMRYC", editPanel);
				}
				// RXTERM is locked once children exist, because getFacilityTypeOnHigherOrderPDH
				// picks the allowed child types from RXTERM.
				eqpFacModel.getEFPUtils().setFieldEnabled((!isChildFacilityExists()), "RXTERM", editPanel);
			}
		}
	}

	/**
	 * Drops UNF from the frame-format choices only in this case: a single selection whose facility
	 * already has children and has RXTERM set to YES. removeItem matches the entry through
	 * Constant equality.
	 */
	protected void updateFrameFormatComboList() {
		if( !multipleSelection && isChildFacilityExists()){
			if (currentFac != null ) {
				ConstantI rxTerm = (ConstantI) currentFac.getAttributes().getPropertyValue("RXTERM");
				if (rxTerm != null) {
					if( "YES".equals(rxTerm.getKey()) ){
						JComboBox frameFmtCombo = (JComboBox)getPanelComponent("FRFMT");
						if( frameFmtCombo != null ){
							frameFmtCombo.removeItem(new Constant("UNF"));
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces the base ParentData with one that carries the type key and PEC type of the carrier
	 * equipment. For pluggable or sub-module equipment, the carrier is looked up by equipment id.
	 * The anonymous subclass sends createSupportedFacilityTypes to this controller, which also
	 * refreshes the shared free-channel map. PEC_TYPE.valueOf requires the type string to match a
	 * constant exactly.
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		ParentData pData = super.getParentData(parentAid);
		if( pData != null ){
			EquipmentI carrierEqp = null;
			if( equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment) ){
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId()); 
			} else {
				carrierEqp = equipment;
			}
			String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
			PEC_TYPE pecType = PEC_TYPE.valueOf(pecTypeStr);
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, 
					 					pData.isInService, 
					 					pData.parentRate, 
					 					pData.equipmentProfile, 
					 					pData.tsSize, 
					 					pData.expectedPT, 
					 					pData.siblingList,
					 					null, 
					 					equipment, 
					 					null,
					 					null,
                                        pecType,false){
                            	        	@Override
                                        	protected FACILITY_TYPE[] createSupportedFacilityTypes() {
                                        		return PDHonPTSIFFacilityController.this.createSupportedFacilityTypesAsChildOfPDH(this);
                                        }};
		}
		return pData;
	}

	/**
	 * facId is the AID after its first '-'. A PKTIWF whose SUPPTP equals the parent AID becomes a
	 * sibling directly. Any other facility counts only if its AID sits under the parent with a
	 * DS2/E2 group and channel segment. In every other case the method returns null.
	 */
	@Override
	protected SiblingData getSiblingData(String parentFacility, FacilityI facility) {
		String facId = facility.getAID().substring(facility.getAID().indexOf("-") + 1);

        int indexOf = parentFacility.indexOf("-");
        String pId = parentFacility.substring(indexOf + 1);
        // With DS0/E0 rate, the PKTIWF reports its DS0MAP slots. With any other rate, or no rate,
        // it is built without a slot list.
        if( facility.getId().getType().equals("PKTIWF") && facility.getAttributes().getPropertyValue("SUPPTP") != null &&
            ((ConstantI) facility.getAttributes().getPropertyValue("SUPPTP")).getKey().equals(parentFacility) ){
				// if the iwf is provisioned with a Rate, then ignore the DS0MAP
				// and mark the entire DS1 or E1 slot used.
				ConstantI rate = (ConstantI) facility.getAttributes().getPropertyValue("RATE");
				ODU_RATE oduRate = null;
				if( rate != null ){
					oduRate = ODU_RATE.findODURate(rate.getKey());
				}
			SiblingData newSib = null;
			if( ODU_RATE.DS0.equals(oduRate) || ODU_RATE.E0.equals(oduRate)) {
				List<Integer> usedTimeSlots = new ArrayList<Integer>();
				Object ds0Map;
				if ((ds0Map = facility.getAttributes().getPropertyValue("DS0MAP")) != null) {
					// Each set bit i in the DS0MAP is recorded as slot i+1. For example, bits 0
					// and 2 give used slots 1 and 3.
					BitSet tsBitSet = toBitSet(((ConstantI) ds0Map).getKey());
					for (int i = 0; i < tsBitSet.length(); i++) {
						if (tsBitSet.get(i)) {
							usedTimeSlots.add(i + 1);
						}
					}
				}
				newSib = new SiblingData(facId, FACILITY_TYPE.findFacilityType(facility.getRate().getKey()), oduRate,
						 Integer.valueOf(facility.getId().getPort()), usedTimeSlots, null, null, null);
			} else {
				newSib = new SiblingData(facility.getAID().toString(), FACILITY_TYPE.findFacilityType(facility.getRate().getKey()), oduRate,
						 Integer.valueOf(facility.getId().getPort()), null, null);
			}
			if (newSib != null) {
				return newSib;
			}
		}
		// Example: with parent "DS3-1-2-3", pId is "1-2-3". A facId of "1-2-30-…" passes
		// startsWith here but fails the '-' check below, so only real descendants are parsed.
		if( ! facId.startsWith(pId) || pId.equals(facId)){
			return null;
		} 
		String facIdSub = facId.substring(pId.length());

		if( ! facIdSub.startsWith("-") ){
			return null;
		} 
		facIdSub = facIdSub.substring(1);
		
		ODU_RATE oduRate = null;
		String channelNo = null;
		String ds2orE2 = null;
		// The rest must look like "<group key>P<n>-<rate key>P<ch>". For example, "…P5-…P2" gives
		// group "5", channel "2", and the rate is taken from the text before the second P.
		if( facIdSub.startsWith(ODU_RATE.DS2.getTL1Key()) || 
			facIdSub.startsWith(ODU_RATE.E2.getTL1Key())   ){
			String[] facIdSubArray = facIdSub.split("-");
			if( facIdSubArray.length == 2 ){
				ds2orE2 = facIdSubArray[0].split("P")[1];
				String[] channelSubArray = facIdSubArray[1].split("P");
				oduRate = ODU_RATE.findODURate(channelSubArray[0]);
				channelNo = channelSubArray[1];
			}
		}
		if( oduRate != null && channelNo != null ){
			// The DS2/E2 number is passed separately from the channel.
			// getPDHFacilityUnUsedChannelMap reads it back as group1 and the channel as tribPort.
			return new SiblingData(facId, FACILITY_TYPE.findFacilityType(facility.getRate().getKey()), oduRate, Integer.valueOf(channelNo), null, null, null, null,ds2orE2==null?null:Integer.valueOf(ds2orE2),null);
		}
		return null;
	}

	
	/**
	 * Shows the parent-rate combo, hides SUPPTP, and seeds each of the two combos with the parent
	 * rate or AID only when it is empty, so repeated calls do not add duplicates. For a PKTIWF
	 * child, it fills the rate and index combos, and packet mapping too when the parent is DS3. On
	 * a PDH facility it fills rates from the free-channel map and applies the AIS and RAI default
	 * values.
	 */
	@Override
	protected void handleParentRateCombobox(AddChildPanel childPanel) {
		if( childPanel != null ){
			String parentRateStr = childPanel.getParentRate();
			String facType = childPanel.getFacilityType();
			String parentAID = childPanel.getParentAID();

			JComboBox pRateCombo = childPanel.getPRateCombo();
			JComboBox supptpCombo = childPanel.getSupptpCombo();
			childPanel.setVisiblePRateComboAndLabel(true);
			childPanel.setVisibleSupptpComboAndLabel(false);
			if( parentRateStr != null ){
				PARENT_RATE pRate = PARENT_RATE.findParentRate(parentRateStr);
				if( pRateCombo != null && pRateCombo.getModel().getSize() == 0)
				pRateCombo.addItem(new Constant(pRate.toString()));
				if( supptpCombo != null && supptpCombo.getModel().getSize() == 0 )
				supptpCombo.addItem(new Constant(parentAID));
			} 
			if( FACILITY_TYPE.PKTIWF.toString().equals(facType) ){
				// SUPPTP is shown only for a single selection, since one combo entry cannot stand
				// for several parents.
				childPanel.setVisibleSupptpComboAndLabel(multipleSelection?false:true);

				populateODURateComboForPKTIWFFacility();
				
				populatePktiwfIndexCombo(childPanel);
				
				if ((null != parentRateStr) && parentRateStr.equals("DS3")){
					populatePacketMappingComboForPKTIWFFacility();
				}
			}
			
			if ((null != currentFacRate) && FACILITY_TYPE.PDH.toString().equals(currentFacRate.getKey())) {
				populateODURateComboForPDHFacility();
				
				setSystemValuesForFacility("AISREPT","AISREPTDFLT");
				setSystemValuesForFacility("RAIREPT","RFIRAIREPTDFLT");				
			}
		}
}

	/**
	 * For the add-child panel, it registers listeners and then runs each PKTIWF handler once with
	 * the current selection, so dependent fields match the preselected values before the user
	 * changes anything. For the edit panel, only the frame-format combo gets a handler.
	 */
	@Override
	public void addComponentHandlers(JPanel pPanel) {
		if( pPanel instanceof AddChildPanel ){
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			JComboBox childRateCombo = addChildPanel.getOduRateCombo();
			if( childRateCombo != null ){
				// BLANK is put first only when there is a real choice, which forces the user to
				// pick a rate explicitly. A single rate stays selected.
				if( childRateCombo.getItemCount() > 1 ){
					childRateCombo.insertItemAt( ODU_RATE.BLANK, 0);
					childRateCombo.setSelectedIndex(0);
				}
				childRateCombo.addItemListener(new ODURateComboItemLister());
			}
			FACILITY_TYPE facType = FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());

			if( FACILITY_TYPE.PDH.equals(facType)){
				JComponent ds2Combo = addChildPanel.getExtraComponent(facType, "DS2");
				if( ds2Combo instanceof JComboBox) {
					((JComboBox) ds2Combo).addItemListener(new DS2_E2ComboItemLister());
				}
				JComponent e2Combo = addChildPanel.getExtraComponent(facType, "E2");
				if( e2Combo instanceof JComboBox) {
					((JComboBox) e2Combo).addItemListener(new DS2_E2ComboItemLister());
				}
			} else if( FACILITY_TYPE.PKTIWF.equals(facType)){

				JComboBox clkmdCombo = (JComboBox)getPanelComponent("CLKMD");
				JComboBox packetMappingCombo = (JComboBox)getPanelComponent("MAPPING");
				JComboBox casCombo = (JComboBox)getPanelComponent("CAS");
				JComboBox abcd1EnableCombo = (JComboBox)getPanelComponent("ABCD1ENABLE");
				JComboBox abcd2EnableCombo = (JComboBox)getPanelComponent("ABCD2ENABLE");
				
				if ( clkmdCombo != null ){
					clkmdCombo.addItemListener(new ClockRecoveryModeComboItemLister());
					handleClockRecoveryModeComboItemSelection((ConstantI)clkmdCombo.getSelectedItem());
				}

				if ( packetMappingCombo != null ){
					packetMappingCombo.addItemListener(new PacketMappingComboItemLister());
					handlePacketMappingComboItemSelection((ConstantI)packetMappingCombo.getSelectedItem());
				}

				if ( casCombo != null ){
					casCombo.addItemListener(new CASComboItemLister());
					handleCASComboItemSelection((ConstantI)casCombo.getSelectedItem());
				}
				if ( abcd1EnableCombo != null ){
					abcd1EnableCombo.addItemListener(new ABCD1EnableComboItemLister());
					handleABCD1EnableComboItemSelection();
				}
				if ( abcd2EnableCombo != null ){
					abcd2EnableCombo.addItemListener(new ABCD2EnableComboItemLister());
					handleABCD2EnableComboItemSelection();
				}
			}
		} else if ( pPanel instanceof FacProvPanel ){
			JComboBox frameFormatCombo = (JComboBox)getPanelComponent("FRFMT");
			if ( frameFormatCombo != null ){
				frameFormatCombo.addItemListener(new FrameFormatComboItemLister());
				handleFrameFormatComboItemSelection((ConstantI)frameFormatCombo.getSelectedItem());
			}
		}
	}

	/**
	 * BLANK selection is handled by the helper and returns early. For a PDH child, it refreshes
	 * frame format and the DS2/E2 group combo, showing DS2 only under a DS3 parent and E2 only
	 * under an E3 parent. For a PKTIWF child, the timeslot panel is shown only for DS0/E0.
	 */
	@Override
	protected void handleChildRateSelection() {
		if( pPanel instanceof AddChildPanel){
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			if (checkAndHandlePanelForBlankODURateSelection() ){
				return;
			}
			String facTypeStr = addChildPanel.getFacilityType();
			ODU_RATE pRate = ODU_RATE.findODURate(addChildPanel.getParentRate());
			if( facTypeStr != null ){ 
				FACILITY_TYPE facType = FACILITY_TYPE.findFacilityType(facTypeStr);
				ODU_RATE childRate = ((addChildPanel.getOduRate() == null) ? null : ODU_RATE.valueOf(addChildPanel.getOduRate()));
				if( FACILITY_TYPE.PDH.equals(facType)){
					populateFrameFormatComboForPDHFacility(addChildPanel);
					populateDS2orE2ComboForPDHFacility();
					addChildPanel.setVisibleExtraAttributes (facType, ODU_RATE.DS3.equals(pRate), new String[] {"DS2"});
					addChildPanel.setVisibleExtraAttributes (facType, ODU_RATE.E3.equals(pRate), new String[] {"E2"});
				} else if ( FACILITY_TYPE.PKTIWF.equals(facType) ){

					populatePacketMappingComboForPKTIWFFacility();
					enableDisableCASParameter();
					enableDisableEnhancedDS0paramters();					
					if(addChildPanel.getTSAssignmentPanel()!=null)
                    	addChildPanel.getTSAssignmentPanel().setVisible(ODU_RATE.DS0.equals(childRate) || ODU_RATE.E0.equals(childRate));
                    
					addChildPanel.selectorUpdated();
				}
			}
		}
	}

	/**
	 * Lists the free groups for the selected child rate, in ascending order because the inner maps
	 * are TreeMaps. "ALL" is appended only when more than one group is free. With BLANK or an
	 * unknown rate, the lookup finds nothing and the combos are left as they are.
	 */
	private void populateDS2orE2ComboForPDHFacility() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
			ODU_RATE pRate = ((addChildPanel.getParentRate() == null) ? null : ODU_RATE.findODURate(addChildPanel.getParentRate()));
			if (pRate != null) {
				JComponent ds2orE2Combo = addChildPanel.getExtraComponent(facType,  ODU_RATE.DS3.equals(pRate) ? "DS2" : "E2");
				Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();
			
				if (ds2orE2Combo instanceof JComboBox) {
					
					Map<Integer, Set<Integer>> ds2orE2Map=pdhFacilityUnUsedChannelMap.get(oduRate); 
					if(ds2orE2Map!=null){
						((JComboBox) ds2orE2Combo).removeAllItems();
						ds2orE2Map.keySet().forEach(i-> ((JComboBox) ds2orE2Combo).addItem(new Constant(String.valueOf(i))));
						if(ds2orE2Map.keySet().size()>1)
							((JComboBox) ds2orE2Combo).addItem(new Constant("ALL"));
						// The channel list depends on the selected group, so it is rebuilt right
						// after the group combo changes.
						populateChannelComboForPDHFacility();
					}

				}
			}
		}
	}

	/**
	 * When a specific group is selected, this lists that group's free channels, plus "ALL" if more
	 * than one is free. When "ALL" is selected, it lists each channel that is free in at least one
	 * group.
	 */
	private void populateChannelComboForPDHFacility() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.findFacilityType(addChildPanel
					.getFacilityType());
			ODU_RATE pRate = ((addChildPanel.getParentRate() == null) ? null
					: ODU_RATE.findODURate(addChildPanel.getParentRate()));
			if (pRate != null) {
				JComponent ds2orE2Combo = addChildPanel.getExtraComponent(
						facType, ODU_RATE.DS3.equals(pRate) ? "DS2" : "E2");
				JComponent channelCombo = addChildPanel.getExtraComponent(facType, "CHANNEL");
				Object oduRate = addChildPanel.getOduRateCombo()
						.getSelectedItem();
				if (ds2orE2Combo instanceof JComboBox && channelCombo instanceof JComboBox) {
					Object selectedDS2orE2 = ((JComboBox) ds2orE2Combo)
							.getSelectedItem();
					Map<Integer, Set<Integer>> ds2orE2Map = pdhFacilityUnUsedChannelMap
							.get(oduRate);
					if (ds2orE2Map != null && selectedDS2orE2 != null) {
						if(selectedDS2orE2.equals(new Constant("ALL"))){
							((JComboBox) channelCombo).removeAllItems();
							if(ds2orE2Map.size()>1){
								int maxChannels=1;
								// The upper bound follows the parent and child rate. A DS3 parent
								// uses 4 for DS1 and 3 for E1; an E3 parent uses 4.
								if(AddChildModel.ODU_RATE.DS3.equals(pRate)){
									 maxChannels=AddChildModel.ODU_RATE.DS1.equals(oduRate)?CHANNEL_MAX_COUNT_DS3_DS1:CHANNEL_MAX_COUNT_DS3_E1;
								}else{
									 maxChannels=CHANNEL_MAX_COUNT_E3_E1;
								}
								// list each channel that is still free in at least one DS2/E2
							    for (int i = 0; i <= maxChannels; i++){
							    loop2:  for(Set<Integer> channels: ds2orE2Map.values()){
										if(channels.contains(i)){
											((JComboBox) channelCombo).addItem(new Constant(String.valueOf(i)));
											break loop2;
										}
								
							    }
							    }
							    if(((JComboBox) channelCombo).getItemCount()>1)
							    	 ((JComboBox) channelCombo).addItem(new Constant("ALL"));
							}
						}else{
							// The group number is parsed from the text of the selected entry,
							// which the group combo builds from an integer.
							int ds2orE2Int = Integer.valueOf(selectedDS2orE2
									.toString());
							if (ds2orE2Map.containsKey(ds2orE2Int)) {
								Set<Integer> channels = ds2orE2Map
										.get(ds2orE2Int);
								((JComboBox) channelCombo).removeAllItems();
								channels.forEach(i-> ((JComboBox) channelCombo).addItem(new Constant(String.valueOf(i))));
							     if(channels.size()>1)
							    	((JComboBox) channelCombo).addItem(new Constant("ALL"));
							}
						}

					}
				}
			}
		}
	}
	
	/**
	 * Builds one AID per child to create. The base is "PDH" followed by the parent AID from its
	 * first '-', so "DS3-1-2-3" becomes "PDH-1-2-3". The child rate must be selected in the combo,
	 * and parmsMap must carry DS2 or E2.
	 */
	@Override
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, 
			  										Map<String, ConstantI> parmsMap){
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		FACILITY_TYPE facType = FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
		List<String> aidList = new ArrayList<String>();
		ODU_RATE childRate=(ODU_RATE)addChildPanel.getOduRateCombo()
				.getSelectedItem();

		if(FACILITY_TYPE.PDH.equals(facType)){

			ConstantI ds2 = parmsMap.get("DS2");
			ConstantI e2 = parmsMap.get("E2");
			ConstantI selectedChannel = parmsMap.get("CHANNEL");
			
			// DS2 takes precedence. When DS2 is absent, the request is treated as an E2 one.
			ODU_RATE ds2OrE2Rate=ds2!=null?ODU_RATE.DS2:ODU_RATE.E2;
			
			ConstantI selectedDS2OrE2=ds2!=null?ds2:e2;
			JComboBox ds2OrE2ComboBox = (JComboBox) addChildPanel
					.getExtraComponent(facType, ds2OrE2Rate.name());
			if(ds2OrE2ComboBox!=null){
			 for(FacilityI selectedFac:selectedFacs){
	
				String parentAid = selectedFac.getAID();
				String aid = FACILITY_TYPE.PDH
						+ parentAid.substring(parentAid.indexOf('-'));
				// "ALL" groups: walk every real entry in the group combo, skipping "ALL" itself,
				// and expand each group against the free-channel map.
				if(("ALL").equals(selectedDS2OrE2.getKey())){
					
					DefaultComboBoxModel<Constant> dsOrE2model= (DefaultComboBoxModel<Constant>) ds2OrE2ComboBox.getModel();
					for(int i=0;i<dsOrE2model.getSize();i++){
						Constant ds2OrE2Value=dsOrE2model.getElementAt(i);
						if(null == ds2OrE2Value || ds2OrE2Value.getKey().equalsIgnoreCase("ALL"))
							continue;
						
						String aidPrefix = aid+ "-" + ds2OrE2Rate.getTL1Key() +"P"+ ds2OrE2Value.getKey();
						if(selectedChannel != null){

							// The same free-channel map, computed for the current parent data, is
							// applied to every selected parent.
							Map<Integer, Set<Integer>> ds2orE2Map = pdhFacilityUnUsedChannelMap
									.get(childRate);
							if(ds2orE2Map!=null){
								Set<Integer> channels = ds2orE2Map
										.get(Integer.parseInt(ds2OrE2Value.getKey()));
								if(channels!=null){
									// Channel "ALL" adds one AID per free channel of that group. A
									// single channel is added only if it is still free there, and
									// non-numeric channel text is ignored.
									if(("ALL").equals(selectedChannel.getKey())){
										for(int channel:channels)
											aidList.add(aidPrefix+ "-" + childRate.getTL1Key()  + "P"+channel );								
									}else{
										try{
											if(channels.contains(Integer.parseInt(selectedChannel.getKey()))){
												aidList.add(aidPrefix+ "-" + childRate.getTL1Key()  + "P"+selectedChannel );
											}	
												
										}catch(NumberFormatException e){
										}

									}
									
								}
							}
							
						}

					}
				}else{
				   // A specific group is appended to the AID, and the helper expands the CHANNEL
				   // choice under it.
				   aid += "-" + ds2OrE2Rate.getTL1Key()  + "P"+selectedDS2OrE2.getKey();
				   aidList.addAll(buildAIDforALLOption("CHANNEL", aid));
				}
			}
			}
		}else if (FACILITY_TYPE.PKTIWF.equals(facType)){
			// The chosen IWFINDEX is passed on so the PKTIWF AIDs can be numbered from it.
			ConstantI firstUnsedIndex = parmsMap.get("IWFINDEX");
			
			aidList.addAll(buildAIDForPKTIWF(selectedFacs,facType, firstUnsedIndex));
		}
		
		// One command adds all the children: their AIDs go as a TL1 list, joined by &.
		return String.join("&", aidList);
	}
	
	/**
	 * Strips dialog-only keys before the TL1 command is sent. buildAIDforAddChildDialog reads DS2,
	 * E2, CHANNEL and IWFINDEX from this same map, so the AID must be built before these keys are
	 * removed.
	 */
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap){
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		FACILITY_TYPE childFacType = FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
		if( FACILITY_TYPE.PDH.equals(childFacType) ){
			removeAttributeFromTL1CommandForPDHFacility(parmsMap);
		} else if ( FACILITY_TYPE.PKTIWF.equals(childFacType) ) {
			removeAttributeFromTL1CommandForPKTIWFFacility(parmsMap);
		}
	}

	/**
	 * DS2, E2 and CHANNEL are already encoded in the AID, and RATE is removed as well.
	 */
	private void removeAttributeFromTL1CommandForPDHFacility(Map<String, ConstantI> parmsMap) {
		String itemsToRemoveFromTL1[] = {"DS2","E2","CHANNEL", "RATE"};
		for( String item : itemsToRemoveFromTL1){
			if( parmsMap.containsKey(item)){ parmsMap.remove(item); }
		}
	}

	/**
	 * Starts from every channel the parent supports and removes what each PDH sibling occupies. A
	 * sibling whose rate is a key removes all other rates, then its channel, then any group or
	 * rate left empty. A sibling whose rate is not a key instead blocks its whole group under the
	 * remaining rates. Example: on a DS3 with VC4 SUPPTP, a DS1 sibling at group 2, channel 3
	 * drops E1 and leaves DS1 group 2 as {1,2,4}.
	 */
	private  Map<ODU_RATE, Map<Integer, Set<Integer>>>  getPDHFacilityUnUsedChannelMap(ParentData parentData) {
		Map<ODU_RATE, Map<Integer, Set<Integer>>> pdhFacilityUnUsedChannelMap = getAllSupportedChannelsForPDH();
		for (SiblingData siblingData : parentData.getAllSiblings()) {
			if (FACILITY_TYPE.PDH.equals(siblingData.facilityType)) {
				int siblingDS2orE2 = siblingData.group1;
				int siblingChannel = siblingData.tribPort;
				if (FACILITY_TYPE.PDH.equals(siblingData.facilityType)) {
					if (pdhFacilityUnUsedChannelMap.containsKey(siblingData.oduRate)) {
						 Iterator <ODU_RATE> rateItr = pdhFacilityUnUsedChannelMap.keySet().iterator();
                         while(rateItr.hasNext()){
						 	if(!siblingData.oduRate.equals(rateItr.next()))
						 		rateItr.remove();
						 }
						Map<Integer, Set<Integer>> channelMap = pdhFacilityUnUsedChannelMap.get(siblingData.oduRate);
						if (channelMap.containsKey(siblingDS2orE2)) {
							Set<Integer> channels = channelMap.get(siblingDS2orE2);
							channels.remove(siblingChannel);
							if (channels.size() == 0) {
								channelMap.remove(siblingDS2orE2);
							}
						}
						if (pdhFacilityUnUsedChannelMap.get(siblingData.oduRate)
								.size() == 0) {
							pdhFacilityUnUsedChannelMap.remove(siblingData.oduRate);
						}
					}
					
					 // This loop does work only when the sibling's rate was not a key, because
					 // otherwise the other rates were already removed above. An E1 sibling under a
					 // DS1-only map therefore takes away the entire group.
					 Iterator <ODU_RATE> oduRateItr = pdhFacilityUnUsedChannelMap.keySet().iterator();
                     while(oduRateItr.hasNext()){
                    	 ODU_RATE oduRate= oduRateItr.next();
                    	 
						 	if(!siblingData.oduRate.equals(oduRate)){
						 		pdhFacilityUnUsedChannelMap.get(oduRate).remove(siblingDS2orE2);
								 if (pdhFacilityUnUsedChannelMap.get(oduRate).size() == 0) {
									 oduRateItr.remove();
								 }
						 	}
					
					 }

				}
			}
		}
		return pdhFacilityUnUsedChannelMap;
	}
	
	/**
	 * Free DS0/E0 slots are the parent's total minus the used slots of all siblings. For example,
	 * a DS1 parent with 5 used slots gives 24 - 5 = 19.
	 */
	private int getUnusedDSOSlotCountForPKTIWFFacility( ParentData parentData ) {
		List<Integer> usedDS0Slots = parentData.getAllSiblingInUseTribSlots();

		int unUsedDS0Count = DS0_E0_MAX_FACILITY_COUNT.get(parentData.parentRate.name()) - usedDS0Slots.size();
		return unUsedDS0Count;
	}
	
	/**
	 * Builds the full channel map from the first selected facility's RATE and SUPPTP. DS3 gives
	 * DS1 groups 1–7 with channels 1–4, plus E1 groups with channels 1–3 when the SUPPTP text
	 * contains VC4 or PTP. E3 gives E1 groups 1–4 with channels 1–4. Any other rate, or no
	 * selection, gives an empty map, and then PDH is not offered.
	 */
	private Map<ODU_RATE, Map<Integer,Set<Integer>>>   getAllSupportedChannelsForPDH(){
		Map<ODU_RATE,Map<Integer,Set<Integer>>> applicableChannelMap=new TreeMap<>();
		Map<ODU_RATE,Integer> channelMaxCount=new HashMap<>();
		int ds2_e2_max_count=0;
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if(null!=facList  && !facList.isEmpty()){
			FacilityI selectedFac=facList.get(0);
    		ConstantI rate=(ConstantI)selectedFac.getAttributes().getPropertyValue("RATE");
    		ConstantI supptp=(ConstantI)selectedFac.getAttributes().getPropertyValue("SUPPTP");
    			
    		if(rate!=null){
    			if(rate.getKey().equals(ODU_RATE.DS3.name())){
    				ds2_e2_max_count=DS2_MAX_COUNT;
    				applicableChannelMap.put(ODU_RATE.DS1, new TreeMap<Integer,Set<Integer>>());
    				channelMaxCount.put(ODU_RATE.DS1, CHANNEL_MAX_COUNT_DS3_DS1);
    				if(supptp!=null && ( supptp.toString().contains(ODU_RATE.VC4.name()) || supptp.toString().contains("PTP"))){
    					applicableChannelMap.put(ODU_RATE.E1, new TreeMap<Integer,Set<Integer>>());
						channelMaxCount.put(ODU_RATE.E1, CHANNEL_MAX_COUNT_DS3_E1);
    				}
    				
    			}else if(rate.getKey().equals(ODU_RATE.E3.name())){
    				applicableChannelMap.put(ODU_RATE.E1, new TreeMap<Integer,Set<Integer>>());
    				ds2_e2_max_count=E2_MAX_COUNT;
					channelMaxCount.put(ODU_RATE.E1, CHANNEL_MAX_COUNT_E3_E1);
    			}
    		}
		}
		
		
		for(ODU_RATE oduRate:applicableChannelMap.keySet()){
			Map<Integer,Set<Integer>> ds2Map=applicableChannelMap.get(oduRate);
			for(int i=1;i<=ds2_e2_max_count;i++){
				// Each group gets its own TreeSet, so removing a channel in one group never
				// affects another group.
				Set<Integer>channels=new TreeSet<>();
			IntStream.rangeClosed(1, channelMaxCount.get(oduRate)).forEach(channelNo->channels.add(channelNo));
			ds2Map.put(i, channels);
			}
		}
		
		return applicableChannelMap;
	}

	/**
	 * Both supported child types use the "PDH" key when fetching extra components. Every other
	 * type gets an empty string.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(FACILITY_TYPE facilityType, ParentData parentData) {
		if( ! FACILITY_TYPE.PDH.equals(facilityType)
				&& ! FACILITY_TYPE.PKTIWF.equals(facilityType)){
			return "";
		}
        return getFacilityString();

	}
	
	/**
	 * TYPE1 and TYPE2 carriers map rates the same way: DS3/E3 parents allow the types chosen by
	 * RXTERM, and DS1/E1 parents allow PKTIWF only. Any other PEC type or rate starts from an
	 * empty list. The result is then filtered against what is already used.
	 */
	private FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfPDH(ParentData parentData) {
		FACILITY_TYPE[] types = new FACILITY_TYPE[0];

		if( PEC_TYPE.TYPE1.equals(parentData.pecType) ){
			switch( parentData.parentRate ){
				case DS3:
				case E3:
                    types = getFacilityTypeOnHigherOrderPDH();
					break;
				case DS1:
				case E1:
					types = new FACILITY_TYPE[] { FACILITY_TYPE.PKTIWF };
					break;
				default:
					break;
			}
		} else if (PEC_TYPE.TYPE2.equals(parentData.pecType) ){
			switch( parentData.parentRate ){
				case DS3:
				case E3:
					types = getFacilityTypeOnHigherOrderPDH();
					break;
				case DS1:
				case E1:
					types = new FACILITY_TYPE[] { FACILITY_TYPE.PKTIWF };
					break;
				default:
					break;
			}
		}
		types = removeUsedSupportedTypesFromList(types, parentData);
		
		return types;
	}
	
	/**
	 * As a side effect, a PDH candidate refills the shared free-channel map. PDH is kept only if
	 * some channel is free, and PKTIWF only if an unused index remains. Any existing PKTIWF
	 * sibling then removes PKTIWF, unless it is DS0/E0 and slots are still free. The TreeSet
	 * returns the types in enum order.
	 */
	protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(FACILITY_TYPE[] types, ParentData parentData){
		Set<FACILITY_TYPE> supFacTypes = new TreeSet<FACILITY_TYPE>();
		for( FACILITY_TYPE facType : types ){
			if( FACILITY_TYPE.PDH.equals(facType)) {
				// The map is a shared field read later by the combos and the AID builder, so it is
				// cleared and refilled in place rather than replaced.
				pdhFacilityUnUsedChannelMap.clear();
				pdhFacilityUnUsedChannelMap.putAll(getPDHFacilityUnUsedChannelMap(parentData));
				if(pdhFacilityUnUsedChannelMap.size()>0){
					supFacTypes.add(facType);
				}
			} else if ( FACILITY_TYPE.PKTIWF.equals(facType)) {
				  List<Constant> unusedPktiwfIndices = getUnusedPKTIWFIndices(null);
				  if( unusedPktiwfIndices != null && !unusedPktiwfIndices.isEmpty() ){
					  supFacTypes.add(facType);
				  } 
			} else {
				supFacTypes.add(facType);
			}
		} 

		List<SiblingData> siblingDataList = getAllSiblingData(parentData.aid);
		for( SiblingData siblingData :  siblingDataList){
			if( siblingData.facilityType.equals(FACILITY_TYPE.PKTIWF)){
				if ( ODU_RATE.DS0.equals(siblingData.oduRate) || ODU_RATE.E0.equals(siblingData.oduRate)){
					int unUsedDSOCount = getUnusedDSOSlotCountForPKTIWFFacility(parentData);
					if( unUsedDSOCount < 1 ){
						supFacTypes.remove(FACILITY_TYPE.PKTIWF);
					}
				} else {
					supFacTypes.remove(FACILITY_TYPE.PKTIWF);
				}
			}
		}
		
		return supFacTypes.toArray(new FACILITY_TYPE[supFacTypes.size()]);
	}

	/**
	 * IWFINDEX is only used to build the PKTIWF AID, so it is removed together with RATE.
	 */
	private void removeAttributeFromTL1CommandForPKTIWFFacility(Map<String, ConstantI> parmsMap) {
		if( parmsMap.containsKey("IWFINDEX") ){ parmsMap.remove("IWFINDEX"); }
		if( parmsMap.containsKey("RATE") ){ parmsMap.remove("RATE"); }
	}

	/**
	 * Narrows the PKTIWF rate list using the first selected facility's RXTERM: YES keeps DS0/E0,
	 * and any other value keeps DS1/E1. The combo is then locked. If RXTERM is missing, the combo
	 * is left unchanged.
	 */
	private void populateODURateComboForPKTIWFFacility() {
		if( pPanel instanceof AddChildPanel ){
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
			if(null!=facList && !facList.isEmpty()){
				FacilityI selectedFac=facList.get(0);
				if(null!=selectedFac){
					ConstantI rxTerm=(ConstantI)selectedFac.getAttributes().getPropertyValue("RXTERM");
					if(rxTerm!=null){
						JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
						 if ("YES".equalsIgnoreCase(rxTerm.getKey())){
							 ODURateCombo.removeItem(ODU_RATE.DS1);
							 ODURateCombo.removeItem(ODU_RATE.E1);
						 }else{
							 ODURateCombo.removeItem(ODU_RATE.DS0);
							 ODURateCombo.removeItem(ODU_RATE.E0);
						 }
						 ODURateCombo.setEnabled(false);
					 }
				}
			}
		}
	}
	
	/**
	 * Rebuilds the rate combo from the keys of the free-channel map, adding BLANK first when there
	 * is more than one rate. It restores the previous selection when possible and otherwise falls
	 * back to index 0. An empty map leaves the combo untouched.
	 */
	private void populateODURateComboForPDHFacility(){
		if( pPanel instanceof AddChildPanel ){
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
			JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
			Object currentRate=ODURateCombo.getSelectedItem();
			Set<ODU_RATE> oduRates = pdhFacilityUnUsedChannelMap.keySet();
			if(oduRates!=null&& oduRates.size()>0){
				ODURateCombo.removeAllItems();
				ODURateCombo.setModel(new DefaultComboBoxModel<ODU_RATE>(oduRates.toArray(new ODU_RATE[oduRates.size()])));
				if( ODURateCombo.getItemCount() > 1 ){
					ODURateCombo.insertItemAt( ODU_RATE.BLANK, 0);
				}
				if(currentRate!=null)
					ODURateCombo.setSelectedItem(currentRate);
				if( ODURateCombo.getSelectedItem() == null ){
					ODURateCombo.setSelectedIndex(0);
				}
			}
		}
	}
	
	/**
	 * Also sets currentFac to the first selected facility. RXTERM YES allows PDH children, NO
	 * allows PKTIWF, and any other value, a missing value or no selection allows both.
	 */
	private FACILITY_TYPE[] getFacilityTypeOnHigherOrderPDH() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if(null!=facList && !facList.isEmpty()){
			this.currentFac= facList.get(0);
			if(null!=this.currentFac){
				ConstantI rxTerm=(ConstantI)this.currentFac.getAttributes().getPropertyValue("RXTERM");
				if(null!=rxTerm){
					switch(rxTerm.getKey()){
						case "YES":return new FACILITY_TYPE[] { FACILITY_TYPE.PDH };
						case "NO":return new FACILITY_TYPE[] {FACILITY_TYPE.PKTIWF};
						default:return new FACILITY_TYPE[] { FACILITY_TYPE.PDH,FACILITY_TYPE.PKTIWF};
					}
				}
			}
		}
		return new FACILITY_TYPE[] { FACILITY_TYPE.PDH,FACILITY_TYPE.PKTIWF};
	}
	
	/**
	 * Nothing changes during a bulk operation. Delete is disabled while the selection has
	 * children. Remote loopback is shown and enabled for DS1 or DS3 facilities, which requires the
	 * first selected facility to carry a RATE.
	 */
	@Override
	public void setButtonStates() {
		//Return if update is in Progress.
		if (isBulkOperationInProgress ()) {
			return;
		}
		
		super.setButtonStates();
		
		if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() &&
				isChildFacilityExists()) {
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
		
		FacilityI fac = this.getFirstSelectedFacility();
		if (fac != null) {
			ConstantI rate = (ConstantI) fac.getAttributes().getPropertyValue("RATE");
			if ("DS1".equals(rate.getKey()) || "DS3".equals(rate.getKey())) {
				eqpFacModel.getEFPUtils().getRemoteLoopbackButton().setVisible(true);
				eqpFacModel.getEFPUtils().getRemoteLoopbackButton().setEnabled(true);
			}
		}
	}
	
	/**
	 * A change in payload or DS0 assignment only alters the jitter buffer range and its defaults.
	 */
	@Override
	public void updateFieldOnPayloadSelectionChange(String ds0Assignment)
	{
		updateJitterBufferRangeAndDefaultValues(ds0Assignment);
	}
	
	/**
	 * A CAS change reuses the payload update with the panel's current timeslot assignment.
	 */
	@Override
	public void updateFieldOnCasComboChange(){
		if( pPanel instanceof AddChildPanel ){
			String ds0Assignemnt = ((AddChildPanel) pPanel).getTsAssignment();
			updateFieldOnPayloadSelectionChange(ds0Assignemnt);
		}
	}
	@Override
	public String getFacilityString() {
		return "PDH";
	}
	
	/**
	 * Returns true only when more than one facility is selected, the first has no child, a valid
	 * add-child model, and both RATE and RXTERM set, and every other facility has the same rate,
	 * an equal RXTERM and no child. A single selection always gives false.
	 */
	@Override
	public boolean isMultipleAddChildSupported() {
		
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		boolean isSupported =false;
		if (selectedFacs.size() > 1) {
			FacilityI firstFac=selectedFacs.get(0);
			// Not supported if the first facility already has a child or its add-child model is not valid
			isSupported=(!isChildFacilityExists(firstFac) && addChildModelisValid(firstFac));
			
			if(isSupported){
				ConstantI firstFacRate=(ConstantI)firstFac.getAttributes().getPropertyValue("RATE");
				ConstantI firstFacRxTerm=(ConstantI)firstFac.getAttributes().getPropertyValue("RXTERM");
				if(firstFacRate == null || firstFacRxTerm == null)
					return isSupported=false;
				ODU_RATE firstFacOduRate=ODU_RATE.findODURate(firstFacRate.getKey());
				for(int i=1;i<selectedFacs.size();i++){
					FacilityI currentFac=selectedFacs.get(i);
					
					ConstantI currentFacRate= (ConstantI)currentFac.getAttributes().getPropertyValue("RATE");
					ODU_RATE currentFacOduRate = ODU_RATE.findODURate(currentFacRate!=null?currentFacRate.getKey():null);
					ConstantI currentFacRxTerm=(ConstantI)currentFac.getAttributes().getPropertyValue("RXTERM");
					// A missing RXTERM on a later facility compares unequal, so it also rejects
					// the multiple add.
					if(!firstFacOduRate.equals(currentFacOduRate) || !firstFacRxTerm.equals(currentFacRxTerm) || isChildFacilityExists(currentFac)){
						return isSupported=false;
					}
				}
				
			}
		}
		return isSupported;
	}

}
