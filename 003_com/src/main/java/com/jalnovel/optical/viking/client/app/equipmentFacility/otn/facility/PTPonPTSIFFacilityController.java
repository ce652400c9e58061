package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Controller for PTPonPTSIF facility.
 */
public class PTPonPTSIFFacilityController extends PTPFacilityController {
	
	/**
	 * OC48/STM16 ports supporting STTP, keyed by equipment profile
	 */
	Map<String, List<Integer>> OC48_STM16_SUPPORTED_PORT_MAP = new HashMap<String, List<Integer>>() {
		{
			put("BASICDS0", Arrays.asList(1, 3, 5, 7, 9, 11, 13, 15));
			put("ENHDS0", Arrays.asList(1, 5, 9, 13));
		}
	};
	
	/**
	 * OC192/STM64 ports supporting STTP, keyed by equipment profile
	 */
	Map<String, List<Integer>> OC192_STM64_SUPPORTED_PORT_MAP = new HashMap<String, List<Integer>>() {
		{
			put("BASICDS0", Arrays.asList(1, 9));
			put("ENHDS0", Arrays.asList(1));
		}
	};
	
	/**
	 * 10G ETH ports supporting ETTP, keyed by equipment profile
	 */
	Map<String, List<Integer>> ETH10G_SUPPORTED_PORT_MAP = new HashMap<String, List<Integer>>() {
		{
			put("BASICDS0", Arrays.asList(1, 9));
			put("ENHDS0", new ArrayList<Integer>());
		}
	};
	
	/**
	 * Constructor
	 * 
	 * @param eqpFacModel EquipmentFacilityModelI
	 * @param efpContext Application context
	 */
	public PTPonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * ODU Rate combo item listener used to get child facility type support
	 * based on ODU Rate selection.
	 *
	 */
	class ODURateComboItemLister implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) e.getItem();
				if (oduRate != null) {
					handleChildRateSelection();
				}
			}
		}
	}
	
	/**
	 * Frame Format combo item listener for listening to combo selections
	 */
	class FrameFormatComboItemLister implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				ConstantI frameFormat = (ConstantI) e.getItem();
				if (frameFormat != null) {
					handleFrameFormatComboItemSelection(frameFormat);
				}
			}
		}
	}

	public ParentData getParentData(String parentAid) {

		ParentData parentData = null;

		// check that the supplied parent id corresponds to an existing
		// facility on this equipment
		FacilityI facilityI = null;
		FacilityI[] facs = this.equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}

		// null means the AID does not belong to this equipment; callers such as
		// addComponentHandlers check for it.
		if (facilityI == null) {
			return null;
		}

		EquipmentI carrierEqp = null;
		// Pluggables and submodules take their PEC type and key from the carrier that holds them,
		// not from themselves.
		if (this.equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		
		String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
		// valueOf throws if the carrier type string is not a PEC_TYPE constant name.
		AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);
		
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}
		
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		// Supported child types are computed lazily through the override below, so they reflect
		// the siblings and selection at the moment they are asked for.
		parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, AddChildModel.PARENT_RATE.PTP, null, null, null, allSiblings, null, equipment, null, null, pecType, false) {
			
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				return createSupportedFacilityTypesAsChildOfPTP(this);
			}
			
		};
		return parentData;
	}
	
	/**
     * Save the selected and formatted panel. Call back to implement specific
     * loading for other dependencies like table models.
     *
     * @param addChildPanel
     *            Formatted panel
     * @param parentFacility
     *            Parent facility
     */
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {

		this.pPanel = addChildPanel;
		
		// Cleared so state from an earlier panel is not used with the new one.
		this.currentFac = null;
		
		if (addChildPanel != null) {
		    currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
		
			/**
			 * To remove existing oduRate listener of AddChildPanel
			 */
			removeODURateListenerOfAddChildPanel();
			
			refreshAddChildDialogPanel(addChildPanel);
		}
	}
	
	/**
	 * Update the given panel with equipment and facility specific attributes
	 *
	 * @param addChildPanel
	 *            child panel
	 */
	public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {

		// Populate facility type list based on given panel
		super.refreshAddChildDialogPanel(addChildPanel);

		if (addChildPanel != null) {
		    currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
			populateODURateCombo();

			/**
			 * To fetch supported facility types based on ODU Rate
			 */
			JComboBox childRateCombo = addChildPanel.getOduRateCombo();
			if (childRateCombo != null && childRateCombo.getItemCount() > 0) {
				handleChildRateSelection();
			}
		}
	}
	
	/**
     * Method to populate ODURateCombo.
     */
    private void populateODURateCombo() {
    	if (this.pPanel instanceof AddChildPanel) {
    		AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

    		// Only the lookup runs here; its result is not used.
    		AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());

			JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
			Object currentODURate = ODURateCombo.getSelectedItem();

			List<AddChildModel.ODU_RATE> oduRatesByModel = new ArrayList<AddChildModel.ODU_RATE>();
			int  size = ODURateCombo.getModel().getSize();
			for (int i = 0; i < size; i++) {
				AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE) ODURateCombo.getItemAt(i);
				if (rate != null) {
					oduRatesByModel.add(rate);
				}
			}

			List<AddChildModel.ODU_RATE> oduRates = getApplicableODURateList(oduRatesByModel);
			// An empty applicable list leaves the existing combo model unchanged rather than
			// emptying it.
			if (oduRates.size() > 0) {
				ODURateCombo.setModel(new DefaultComboBoxModel<AddChildModel.ODU_RATE>(
						oduRates.toArray(new AddChildModel.ODU_RATE[oduRates.size()])));
			}
			// BLANK is added as the first entry only when there is a real choice, so a single rate
			// stays selected without any user action.
			if (ODURateCombo.getItemCount() > 1) {
				ODURateCombo.insertItemAt(AddChildModel.ODU_RATE.BLANK, 0);
			}
			// The earlier selection is restored after the model is replaced. If it is no longer in
			// the list, JComboBox keeps the current selection.
			if (currentODURate != null) {
				ODURateCombo.setSelectedItem(currentODURate);
			} else if (ODURateCombo.getItemCount() > 0) {
				ODURateCombo.setSelectedIndex(0);
			}

		}
	}
    
    /**
     * Populate Frame Format combo attribute for PDH Facility.
     */
    private void populateFrameFormatComboForPDHFacility() {
    	
    	if (this.pPanel instanceof AddChildPanel) {
    		AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

    		AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
    		if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
			    FacilityRateI facRate = addChildPanel.getSelectedFacilityRate(equipment);
    			AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(((AddChildPanel) this.pPanel).getOduRate());
    			
    			if (oduRate != null) {
    				addValuesWithSetDefaultForExtraAttribute(addChildPanel, facRate, "FRFMT", oduRate.name());
    			}
    		}
    	}
    }
	
	/**
	 * Add listeners for listening to components on the panel
	 * 
	 * @param pPanel panel
	 */
	public void addComponentHandlers(JPanel pPanel) {

		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;

			/**
			 * To identify the supported facility type on user selection of
			 * odu rate
			 */
			JComboBox childRateCombo = addChildPanel.getOduRateCombo();
			if (childRateCombo != null) {
				// Matches populateODURateCombo: with more than one rate, the user starts from
				// BLANK, which keeps the dialog disabled until a rate is picked.
				if (childRateCombo.getItemCount() > 1) {
					childRateCombo.insertItemAt(AddChildModel.ODU_RATE.BLANK, 0);
					childRateCombo.setSelectedIndex(0);
				}
				childRateCombo.addItemListener(new ODURateComboItemLister());
				
				/**
				 * To identify the supported facility types based ODU rate options
				 */
				handleChildRateSelection();
			}
			
			/**
			 * To add a listener to Frame Format combo
			 */
			ParentData pData = getParentData(addChildPanel.getParentAID());
			if (pData != null) {
				AddChildModel.FACILITY_TYPE[] facilityTypes = pData.getSupportedFacilityTypes();
				for (AddChildModel.FACILITY_TYPE facType : facilityTypes) {
					if (facType != null && AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
						JComboBox frameFormatCombo = (JComboBox) addChildPanel.getExtraComponent(facType, "FRFMT");
						if (frameFormatCombo != null) {
							frameFormatCombo.addItemListener(new FrameFormatComboItemLister());
							handleFrameFormatComboItemSelection((ConstantI) frameFormatCombo.getSelectedItem());
						}
					}
				}
			}
		}
	}
	
	/**
	 * When user chooses a ODU Rate, the belonged facility type(s) should be
	 * fetched
	 */
	protected void handleChildRateSelection() {

		if (this.pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

			if (eqpFacModel.getEFPUtils().getAddChildDialog() != null) {
				// A BLANK rate disables the dialog and skips all type-specific population below.
				// Any other rate enables it again.
				if (AddChildModel.ODU_RATE.BLANK.equals(AddChildModel.ODU_RATE.findODURate(addChildPanel.getOduRate()))) {
					eqpFacModel.getEFPUtils().getAddChildDialog().panelStateChanged(false);
					return;
				} else {
					eqpFacModel.getEFPUtils().getAddChildDialog().panelStateChanged(true);
				}
			}
			String facTypeStr = addChildPanel.getFacilityType();
			if (facTypeStr != null) {
				AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(facTypeStr);
				
				if (AddChildModel.FACILITY_TYPE.ETTP.equals(facType)) {
					populateConditionTypeComboList();
				} else if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
					populateFrameFormatComboForPDHFacility();
					// PDH children also receive the system default values for AIS and RAI
					// reporting.
					setSystemValuesForFacility("AISREPT", "AISREPTDFLT");
					setSystemValuesForFacility("RAIREPT", "RFIRAIREPTDFLT");
				}
			}
		}
	}
	
	/**
     * To set the Default values to CondType Combo.
     */
    private void populateConditionTypeComboList() {
        if (this.pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
			if (AddChildModel.FACILITY_TYPE.ETTP.equals(facType)) {
			    FacilityRateI facRate = addChildPanel.getSelectedFacilityRate(equipment);
				AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(((AddChildPanel) this.pPanel).getOduRate());
				if(oduRate != null) {
		            // CONDTYPE values are loaded and shown only for ETH1G; for any other rate the
		            // field is hidden.
		            if ("ETH1G".equals(oduRate.name())) {
		                addValuesWithSetDefaultForExtraAttribute(addChildPanel, facRate,
		                                                         "CONDTYPE", oduRate.name());
		            }
       				eqpFacModel.getEFPUtils().setFieldsVisibility("ETH1G".equals(oduRate.name()),
			                                                    pPanel, "CONDTYPE");
				}
            }
		}
	}
	
	/**
	 * Get all siblings of given parent. To make sure, the sibling facility is
	 * added to the same parent.
	 *
	 * @param parentFacility Aid of selected facility
	 * @return Sibling data
	 */
	protected List<SiblingData> getAllSiblingData(String parentFacility) {

		List<SiblingData> allSiblings = new ArrayList<SiblingData>();
		SiblingData newSib = null;
		if (this.equipment == null || parentFacility == null) {
			return allSiblings;
		}

		for (FacilityI facility : this.equipment.getFacilities()) {
			
			// Both AIDs are compared without their leading type prefix: the text after the first
			// '-' is the facility's position, so an STTP or ETTP at the same position as the
			// parent is a sibling.
			String facId = facility.getAID().substring(facility.getAID().indexOf("-") + 1);
			
			int indexOf = parentFacility.indexOf("-");
			String pId = parentFacility.substring(indexOf + 1);
			
			if (facility.getRate().getKey().equalsIgnoreCase("ETTP")
				|| facility.getRate().getKey().equalsIgnoreCase("STTP")) {
				if (pId.equals(facId)) {
					newSib = new SiblingData(facility.getAID().toString(),
					                         AddChildModel.FACILITY_TYPE.findFacilityType(facility.getRate().getKey()),
					                         null,
					                         facility.getId().getPort(),
					                         null,
					                         null);
					allSiblings.add(newSib);
				}
			} else {
				// Non-STTP/ETTP facilities count only when their position extends the parent's
				// with a '-' suffix, so a position that merely starts with the same digits, such
				// as 1-10 against 1-1, is rejected by the check below.
				if ((facId.startsWith(pId)) && (!pId.equals(facId))) {

					String facIdSub = facId.substring(pId.length());

					// Requiring the '-' separator keeps a longer position number from being taken
					// for a child of a shorter one.
					if (facIdSub.startsWith("-")) {

						facIdSub = facIdSub.substring(1);
						AddChildModel.ODU_RATE oduRate = null;
						String tribPort = null;
						
						// For a PDH facility, extract the oduRate and tribPort  
						if (facility.getRate().getKey().equalsIgnoreCase("PDH")) {
							
							if ((facIdSub.startsWith(AddChildModel.ODU_RATE.DS3.getTL1Key())) 
									|| (facIdSub.startsWith(AddChildModel.ODU_RATE.DS1.getTL1Key()))
									|| (facIdSub.startsWith(AddChildModel.ODU_RATE.E3.getTL1Key()))
									||(facIdSub.startsWith(AddChildModel.ODU_RATE.E1.getTL1Key()))) {

								// The suffix is expected as "<rate key>P<trib port>"; anything not
								// splitting into exactly two parts is skipped, and a non-numeric
								// port would make parseInt throw.
								String[] facIdSubArray = facIdSub.split("P");
								if (facIdSubArray.length == 2) {
									oduRate = AddChildModel.ODU_RATE.findODURate(facIdSubArray[0]);
									tribPort = facIdSubArray[1];
								}
							}
							if ((oduRate != null) && (tribPort != null)) {
								newSib = new SiblingData(facId, AddChildModel.FACILITY_TYPE.findFacilityType(facility.getRate().getKey()),
										                 oduRate, Integer.parseInt(tribPort), null, null, null, null, null, null);
								allSiblings.add(newSib);
							}
						}
					}
				}
			}
		}
		return allSiblings;
	}
	
	@Override
	public List<String> buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {

		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();

		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

		AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
		String aid = null;
		List<String> aidList = new ArrayList<String>();
		// valueOf throws if the selected ODU rate text is not an enum constant name, so an ODU
		// rate must be selected before AIDs are built.
		AddChildModel.ODU_RATE childRate = AddChildModel.ODU_RATE.valueOf(addChildPanel.getOduRate());

		for (FacilityI fac : selectedFacs) {
			String parentAid = fac.getAID();
			
			// The child AID is the child type name followed by the parent AID from its first '-'
			// onward, so the parent's type prefix is replaced while its position is kept.
			aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
			// For PDH facility, append tl1Key and "P1" to the AID
			if (AddChildModel.FACILITY_TYPE.PDH.equals(childFacType)) {
				// PDH children are always built with trib port 1, matching the "<rate key>P<port>"
				// form parsed in getAllSiblingData.
				aid += "-" + childRate.getTL1Key() + "P" + "1";
			}
			aidList.add(aid);
		}
		return aidList;
	}
	
	/**
	 * Remove the attribute from TL1Command if its not required
	 * 
	 * @param addChildDialog Dialog Panel
	 * @param parmsMap Map of parameters to be added to create command
	 */
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {

		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
		
		if (AddChildModel.FACILITY_TYPE.PDH.equals(childFacType)) {
			removeAttributeFromTL1CommandForPDHFacility(parmsMap);
		} else if (AddChildModel.FACILITY_TYPE.STTP.equals(childFacType)) {
			removeAttributeFromTL1CommandForSTTPFacility(parmsMap);
		}
	}
	
	/**
	 * Given the attribute list prepared for the ENT-EFP command, remove the
	 * attribute that is not needed for PDH facility
	 * 
	 * @param parmsMap List of attributes
	 */
	private void removeAttributeFromTL1CommandForPDHFacility(Map<String, ConstantI> parmsMap) {

		// PDH create commands are sent without RATE.
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}
	
	/**
	 * Given the attribute list prepared for the ENT-EFP command, remove the
	 * attribute that is not needed for STTP facility
	 * 
	 * @param parmsMap List of attributes
	 */
	private void removeAttributeFromTL1CommandForSTTPFacility(Map<String, ConstantI> parmsMap) {

		// STTP create commands are sent without MAPPING.
		if (parmsMap.containsKey("MAPPING")) {
			parmsMap.remove("MAPPING");
		}
	}
	
	/**
	 * Check Equipment Type and rate.
	 * 
	 * @param parentData parent data
	 * @return supported child facility types
	 */
	private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfPTP(ParentData parentData) {
		
		AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[]{};

		// Each PEC type offers children only for a PTP parent rate; other rates leave the list
		// empty before the used-type filter.
		if (AddChildModel.PEC_TYPE.TYPE1.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case PTP:
				types = getFacilityTypeBasedOnLineCode();
				break;
			}
		} else if (AddChildModel.PEC_TYPE.TYPE2.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case PTP:
				AddChildModel.FACILITY_TYPE[] defaultTypes = getDefaultFacilityTypes();
				types = EFPUtils.getSupportedFacilityTypesOnPlug(equipment, defaultTypes);
				break;
			}
		} else if (AddChildModel.PEC_TYPE.TYPE3.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case PTP:
				types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP };
				break;
			}
		}
		
		types = removeUsedSupportedTypesFromList(types, parentData);
		return types;
	}
	
	/**
	 * Get the default list of facility types 
	 * 
	 * @return a set of facility types
	 */
	public AddChildModel.FACILITY_TYPE[] getDefaultFacilityTypes() {
		AddChildModel.FACILITY_TYPE[] defaultTypes = null;
		
		EquipmentI carrierEqp = null;
		if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		
		ConstantI eqpProfile = (ConstantI) carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE");
		// With no EQPTPROFILE both STTP and ETTP are offered. With a profile but no catalog rates,
		// the result stays null.
		if (eqpProfile != null) {
			Set<String> rates = PlugRateCatalog.getSupportedRates(equipment);
			if (rates != null) {

				Set<AddChildModel.FACILITY_TYPE> defaultFacTypeSet = new HashSet<AddChildModel.FACILITY_TYPE>();
				
				String aid = equipment.getAID();
				int currentPort = EquipmentAndFacilityUtil.getPortFromAidString(aid);
				
				// If OC192 or STM64 is supported, add STTP facility type if the port is supported for the profile
				if  (rates.contains("OC192") || rates.contains("STM64")) {
					// get() returns null for a profile key not present in these maps, so
					// contains() would throw; only BASICDS0 and ENHDS0 are listed.
					List<Integer> portList = OC192_STM64_SUPPORTED_PORT_MAP.get(eqpProfile.getKey());
					if (portList.contains(currentPort)) {
						defaultFacTypeSet.add(AddChildModel.FACILITY_TYPE.STTP);
					}
				}
				
				// If OC48 or STM16 is supported, add STTP facility type if the port is supported for the profile
				if  (rates.contains("OC48") || rates.contains("STM16")) {
					List<Integer> portList = OC48_STM16_SUPPORTED_PORT_MAP.get(eqpProfile.getKey());
					if (portList.contains(currentPort)) {
						defaultFacTypeSet.add(AddChildModel.FACILITY_TYPE.STTP);
					}
				}
				
				// If ETH10G is supported, add ETTP facility type if the port is supported for the profile
				if  (rates.contains("ETH10G")) {
					List<Integer> portList = ETH10G_SUPPORTED_PORT_MAP.get(eqpProfile.getKey());
					// ENHDS0 maps to an empty list, so under that profile ETH10G alone never adds
					// ETTP.
					if (portList.contains(currentPort)) {
						defaultFacTypeSet.add(AddChildModel.FACILITY_TYPE.ETTP);
					}
				}
				
				// Stream.of(rates) yields a one-element stream holding the whole Set, so the
				// lambda's contains() is Set.contains and each name matches only an exact rate
				// string, not a substring.
				boolean otherRatesSupported = Stream.of(rates)
						.anyMatch(
							oduRate ->
							oduRate.contains("OC3") ||
							oduRate.contains("OC12") || 
							oduRate.contains("STM1") ||
							oduRate.contains("STM4") || 
							oduRate.contains("ETH100M") || 
							oduRate.contains("ETH1G") || 
							oduRate.contains("ETH10M"));

				// If any other rates are supported, add all the facility types as default
				if (otherRatesSupported) {
					defaultFacTypeSet.add(AddChildModel.FACILITY_TYPE.ETTP);
					defaultFacTypeSet.add(AddChildModel.FACILITY_TYPE.STTP);
				}
				
				defaultTypes = defaultFacTypeSet.toArray(new AddChildModel.FACILITY_TYPE[defaultFacTypeSet.size()]);
			}
		} else {
			defaultTypes = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.STTP, AddChildModel.FACILITY_TYPE.ETTP};
		}
		
		return defaultTypes;
	}
	
	/**
	 * Remove the facility types already used by existing children of the parent
	 * and the types that cannot coexist with them
	 * 
	 * @param types list of types
	 * @param parentData parent data
	 *
	 * @return new types
	 */
	protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(AddChildModel.FACILITY_TYPE[] types, ParentData parentData) {
		
		// TreeSet drops duplicate types and returns them in enum order, which gives the result a
		// stable order.
		Set<AddChildModel.FACILITY_TYPE> supFacTypes = new TreeSet<>();
		for (AddChildModel.FACILITY_TYPE facType : types) {
			supFacTypes.add(facType);
		}
		
		// Remove facility types that are not allowed by used supported types
		for (SiblingData siblingData : getAllSiblingData(parentData.aid)) {
			if (siblingData.facilityType.equals(AddChildModel.FACILITY_TYPE.PDH)) {
				supFacTypes.remove(siblingData.facilityType);
				supFacTypes.remove(AddChildModel.FACILITY_TYPE.STTP);
			} else if (siblingData.facilityType.equals(AddChildModel.FACILITY_TYPE.ETTP)) {
				supFacTypes.remove(siblingData.facilityType);
				supFacTypes.remove(AddChildModel.FACILITY_TYPE.STTP);
			} else if (siblingData.facilityType.equals(AddChildModel.FACILITY_TYPE.STTP)) {
				supFacTypes.remove(siblingData.facilityType);
				supFacTypes.remove(AddChildModel.FACILITY_TYPE.ETTP);
				supFacTypes.remove(AddChildModel.FACILITY_TYPE.PDH);
			}
		}
		
		return supFacTypes.toArray(new AddChildModel.FACILITY_TYPE[supFacTypes.size()]);
	}
	
	/**
	 * To remove existing oduRate listener of AddChildPanel.
	 */
	private void removeODURateListenerOfAddChildPanel() {

		if (this.pPanel instanceof AddChildPanel) {

			AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;
			addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
		}
	}
	
	/**
	 * Method to get Odu rates supported for selected facility Type.
	 *
	 * @param oduRatesByModel ODU rates currently in the combo
	 * @return applicable ODU rates
	 */
	private List<AddChildModel.ODU_RATE> getApplicableODURateList(List<AddChildModel.ODU_RATE> oduRatesByModel) {
		
		List<AddChildModel.ODU_RATE> oduRates = new ArrayList<AddChildModel.ODU_RATE>();
		if (this.pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) this.pPanel;

			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
			if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
				
				oduRates  = getOduRatesBasedOnLineCodeForPDHFacility();
				
				// On DIM equipment TYPE1 drops the DS3/E3 rates and TYPE2 drops the DS1/E1 rates
				// from the line-code list.
				if(equipment != null && "DIM".equals(equipment.getType().getKey())) {
					String specificType = EquipmentAndFacilityUtil.getType(equipment);
					if ("TYPE1".equals(specificType)) {
						oduRates.remove(AddChildModel.ODU_RATE.DS3);
						oduRates.remove(AddChildModel.ODU_RATE.E3);
					} else if ("TYPE2".equals(specificType)) {
						oduRates.remove(AddChildModel.ODU_RATE.DS1);
						oduRates.remove(AddChildModel.ODU_RATE.E1);
					}
				}
			} else if ((AddChildModel.FACILITY_TYPE.ETTP.equals(facType)
					|| AddChildModel.FACILITY_TYPE.STTP.equals(facType))
					&& equipment != null) {
				oduRates = EFPUtils.getSupportedFacilityRatesOnPlug(equipment, oduRatesByModel.toArray(new AddChildModel.ODU_RATE[oduRatesByModel.size()]));
				EquipmentI carrierEqp = getCarrierEquipment();
				/**
				 * For STTP on a TYPE2 PTSIF carrier, restrict the rates by the
				 * port of the selected facility
				 */
				if ("PTSIF".equals(carrierEqp.getType().getKey())) {
					String specificType = EquipmentAndFacilityUtil.getType(carrierEqp);
					if (("TYPE2".equals(specificType)) && AddChildModel.FACILITY_TYPE.STTP.equals(facType)) {

						FacilityI facility = getFirstSelectedFacility();
						if (null != facility) {
							// On a TYPE2 PTSIF carrier, even ports lose the OC48/STM16 rates, and
							// odd ports other than 1 and 9 lose the OC192/STM64/ETH10G rates.
							// Ports 1 and 9 keep every rate.
							if ((facility.getId().getPort() % 2) == 0) {
								oduRates.remove(AddChildModel.ODU_RATE.OC48);
								oduRates.remove(AddChildModel.ODU_RATE.STM16);
							} else if (!(facility.getId().getPort() == 1) && !(facility.getId().getPort() == 9)) {
								oduRates.remove(AddChildModel.ODU_RATE.OC192);
								oduRates.remove(AddChildModel.ODU_RATE.STM64);
								oduRates.remove(AddChildModel.ODU_RATE.ETH10G);
							}
						}
					}
				}
			}
		}
		return oduRates;
	}
	
	/**
	 * Handle actions to perform when Frame Format combo box selection takes place.
	 * 
	 * @param frameFormatValue Frame Format value
	 */
	protected void handleFrameFormatComboItemSelection(ConstantI frameFormatValue){
		// RXTERM is left alone when several facilities are being edited at once.
		if (!isMultipleSelectionWithEditMode()) {
			populateRxTermComboList(frameFormatValue);
		}
	}
	
	/**
	 * Set list of values configured as <code>RXTERM</code>
	 * 
	 * @param frameFormatValue Frame Format value
	 */
	private void populateRxTermComboList(ConstantI frameFormatValue) {
		
		// Values come from the "FRFMT_<frame format key>" entry for the current rate; nothing
		// happens without both.
		if (frameFormatValue != null && currentFacRate != null) {
			addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RXTERM",
			                                         "FRFMT_" + frameFormatValue.getKey());
		}
	}
	
	/**
	 * Get facility type based on LINECDE
	 * 
	 * @return FACILITY_TYPE array
	 */
	private AddChildModel.FACILITY_TYPE[] getFacilityTypeBasedOnLineCode() {

		
		FacilityI currentFac = getFirstSelectedFacility();
		
		if (null != currentFac) {
			ConstantI lineCode = (ConstantI) currentFac.getAttributes().getPropertyValue("LINECDE");
			if (null != lineCode) {
				// Only AMI, B8ZS and HDB3 restrict children to PDH; B3ZS, any other code and a
				// missing selection also allow STTP.
				switch(lineCode.getKey()) {
				case "AMI":
					return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH };
				case "B8ZS":
					return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH };
				case "HDB3":
					return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH };
				case "B3ZS":
					return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH, AddChildModel.FACILITY_TYPE.STTP };
				default :
					return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH, AddChildModel.FACILITY_TYPE.STTP };
				}
			}
		}
		
		return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH, AddChildModel.FACILITY_TYPE.STTP};
	}
	
	/**
	 * Get ODU rates based on LINECDE for PDH facility
	 * 
	 * @return List of ODU rates
	 */
	private List<AddChildModel.ODU_RATE> getOduRatesBasedOnLineCodeForPDHFacility() {
		
		AddChildModel.ODU_RATE[] oduRates = new AddChildModel.ODU_RATE[]{};
		FacilityI currentFac = getFirstSelectedFacility();
		
		if (null != currentFac) {
			ConstantI lineCode = (ConstantI) currentFac.getAttributes().getPropertyValue("LINECDE");
			if (null != lineCode) {
				// The line code limits PDH rates: AMI allows DS1/E1, B8ZS DS1, HDB3 E1/E3 and B3ZS
				// DS3. A selected facility without LINECDE gives an empty list.
				switch(lineCode.getKey()) {
				case "AMI":
					oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.DS1, AddChildModel.ODU_RATE.E1};
					break;
				case "B8ZS":
					oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.DS1};
					break;
				case "HDB3":
					oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.E1, AddChildModel.ODU_RATE.E3};
					break;
				case "B3ZS":
					oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.DS3};
					break;
				default :
					oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.DS1, AddChildModel.ODU_RATE.E1, AddChildModel.ODU_RATE.E3};
					break;
				}
			}
		} else {
			oduRates = new AddChildModel.ODU_RATE[] {AddChildModel.ODU_RATE.DS1, AddChildModel.ODU_RATE.E1, AddChildModel.ODU_RATE.E3};
		}
		
		// Wrapped in an ArrayList so callers can remove rates; the list returned by Arrays.asList
		// alone does not support remove.
		return new ArrayList<AddChildModel.ODU_RATE> (Arrays.asList(oduRates));
	}
	
	/**
	 * To return the boolean whether multiple addchild is supported or not.
	 *
	 * @return true if all selected facilities are valid and share the same LINECDE
	 */
	public boolean isMultipleAddChildSupported() {
		
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		boolean isSupported = false;

		// Check for size > 1
		if (selectedFacs.size() > 1) {
			
			// Get the first facility
			FacilityI firstFac = selectedFacs.get(0);
			isSupported = addChildModelisValid(firstFac);
			
			if (isSupported) {
				
				// Get the LINECDE value of the facility If the value matches proceed
				ConstantI firstFacLineCode = (ConstantI) firstFac.getAttributes().getPropertyValue("LINECDE");
				if (firstFacLineCode != null) {
					for (int index = 1; index < selectedFacs.size(); index++) {
						
						FacilityI currentFac = selectedFacs.get(index);
						ConstantI currentFacLineCode = (ConstantI) currentFac.getAttributes().getPropertyValue("LINECDE");
						// Compare the LINECDE
						if (firstFacLineCode.equals(currentFacLineCode)) {
							// Check for valid AddChild.
							if (addChildModelisValid(currentFac)) {
								continue;
							}
						}
						isSupported = false;
						break;
					}
				} else {
					isSupported = false;
				}
			}
		}
		return isSupported;
	}
}
