/*
 * Drives the edit dialog and the add-child panel for PDH facilities, and decides which child types
 * (PDH or PKTIWF) may be created under a parent. getParentData installs
 * createSupportedFacilityTypesAsChildOfPDH, which filters the candidate types and, as a side
 * effect, refills pdhFacilityUnUsedChannelMap with free DS2/channel slots; the DS2 and channel
 * combos later read that map. handleOtherDependencies prepares the add-child panel and must run
 * first, because it sets the shared pPanel, currentFac and currentFacRate that every handler
 * reads. Listeners then chain the panel choices: ODU rate to DS2 to channel, CLKMD to RTPHDR, and
 * MAPPING to CLKMD. When the child is created, buildAIDforAddChildDialog folds DS2, CHANNEL or
 * IWFINDEX into the AID, and removeAttributeFromTL1Command then strips those keys from the same
 * parameter map.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *
 * This class handles the display of more than one attribute in PKTIWF Facility.
 */
public class PDHonPTSIFFacilityController extends PDHFacilityController {

	/**
	 * One shared ActionListener for both the ODU rate combo and the PDH DS2 combo; it tells them
	 * apart by event source.
	 */
	protected ComponentListener componentListener = new ComponentListener();

	protected ClockRecoveryModeComboItemLister clkmdComboItemLister = new ClockRecoveryModeComboItemLister();

	protected PacketMappingComboItemLister packetMappingComboItemLister = new PacketMappingComboItemLister();

	private final int DS2_MAX_COUNT = 7;
	private final int CHANNEL_MAX_COUNT = 4;
	/**
	 * Total DS0 slots per parent RATE key, filled in the constructor with only DS1 (24) and E1
	 * (32); getUnusedDSOCountForPKTIWFFacility starts its count from here.
	 */
	private final Map<String, Integer> DS0_MAX_COUNT = new HashMap<>();
	/**
	 * ODU rate to DS2 number to free channel numbers for new PDH children. Nested TreeMaps and
	 * TreeSets keep keys sorted, so the combos list values in ascending order. The map is replaced
	 * in place by removeUsedSupportedTypesFromList, never reassigned.
	 */
	protected final Map<AddChildModel.ODU_RATE, Map<Integer, Set<Integer>>> pdhFacilityUnUsedChannelMap = new TreeMap<>();
	protected final int pktiwfUnusedDS0Count = 0;

	public PDHonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
		DS0_MAX_COUNT.put("DS1", 24);
		DS0_MAX_COUNT.put("E1", 32);
	}

	/**
	 * JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new one.
	 * The state is not checked here, so the RTPHDR list is rebuilt twice, and the second call
	 * leaves it matching the new choice.
	 */
	class ClockRecoveryModeComboItemLister implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			ConstantI clkmdValue = (ConstantI) e.getItem();
			if (clkmdValue != null) {
				handleClockRecoveryModeComboItemSelection(clkmdValue);
			}
		}
	}

	/**
	 * Unlike the CLKMD listener, this reads the combo's current selection rather than e.getItem(),
	 * so both the deselect and the select event use the new value.
	 */
	class PacketMappingComboItemLister implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			JComboBox packetMappingComboBox = (JComboBox) e.getSource();
			ConstantI packetMappingValue = (ConstantI) packetMappingComboBox.getSelectedItem();
			if (packetMappingValue != null) {
				handlePacketMappingComboItemSelection(packetMappingValue);
			}
		}
	}

	/**
	 * Acts only while pPanel is an add-child panel. An ODU rate change re-derives the dependent
	 * fields, and a DS2 change refreshes the channel list for that DS2.
	 */
	private class ComponentListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (pPanel instanceof AddChildPanel) {
				AddChildPanel addChildPanel = (AddChildPanel) pPanel;
				AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE
						.valueOf(addChildPanel.getFacilityType());
				if (source == addChildPanel.getOduRateCombo()) {
					handleChildRateSelection();
				} else if (source == addChildPanel.getExtraComponent(facType, "DS2")) {
					populateChannelComboForPDHFacility();
				}
			}
		}
	}

	/**
	 * Requires at least one selected facility: currentFac is taken from index 0 only when exactly
	 * one is selected, and with an empty selection that index access throws.
	 */
	protected void handleEditButton() {
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

		multipleSelection = selectedFacs.length > 1;
		if (!multipleSelection) {
			currentFac = selectedFacs[0];
		}
		// The anonymous dialog hooks loadEditView so that pPanel and currentFacRate point at the
		// new edit panel before the controller's own loadEditView runs.
		// setFieldsVisiblityForEditDialog writes to pPanel, so this order matters.
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
			public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
				super.loadEditView(editPanel, selectedFacs);
				PDHonPTSIFFacilityController.this.pPanel = editPanel;
				PDHonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();
				PDHonPTSIFFacilityController.this.loadEditView(editPanel, selectedFacs);
			}
		};
		((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);
	}

	protected void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
		UpdateSecondaryStateField(editPanel);
		setFieldsVisiblityForEditDialog(editPanel, selectedFacs);
		addComponentHandlers(editPanel);
	}

	/**
	 * Multi-select hides SMMRYC, RXTERM and RXMON. Single select shows RXTERM, hides RXMON when
	 * SUPPTP's key starts with "PTP", and shows SMMRYC only for a lower-order PDH facility.
	 * editPanel and pPanel are the same panel here, because the dialog hook assigns one to the
	 * other.
	 */
	protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel, FacilityI[] selectedFacs) {
		if ((editPanel == null) || (editPanel.getFacRate() == null)) {
			return;
		}
		if (multipleSelection) {
			eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, new String[] { "SMMRYC", "RXTERM", "RXMON" });
		} else {
			if (currentFac != null) {
				ConstantI supptp = (ConstantI) currentFac.getAttributes().getPropertyValue("SUPPTP");
				if ((supptp != null) && (supptp.getKey().startsWith("PTP"))) {
					eqpFacModel.getEFPUtils().setFieldsVisibility(false, pPanel, new String[] { "RXMON" });
				}
			}
			eqpFacModel.getEFPUtils().setFieldsVisibility(true, pPanel, new String[] { "RXTERM" });
			if (isLowerOrderPDHFacilityOnPATHorPDH()) {
				eqpFacModel.getEFPUtils().setFieldVisibility(true, "SMMRYC", editPanel);
			} else {
				eqpFacModel.getEFPUtils().setFieldVisibility(false, "SMMRYC", editPanel);
			}
		}
	}

	/**
	 * The carrier is the equipment itself, unless it is pluggable or a sub-module; then the
	 * carrier is looked up by the equipment id. The ParentData is rebuilt with the carrier's type
	 * key and PEC type, and createSupportedFacilityTypes is overridden so allowed child types come
	 * from the PDH-specific rules. A null result from super is returned unchanged.
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		ParentData pData = super.getParentData(parentAid);
		if (pData != null) {
			EquipmentI carrierEqp;
			if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			} else {
				carrierEqp = equipment;
			}

			String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
			AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid, pData.isInService,
					pData.parentRate, pData.equipmentProfile, pData.tsSize, pData.expectedPT,
					pData.siblingList, null, equipment, null, null, pecType, false) {
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					return createSupportedFacilityTypesAsChildOfPDH(this);
				}
			};
		}
		return pData;
	}

	/**
	 * Collects two kinds of siblings. The first is a PKTIWF facility whose SUPPTP key equals
	 * parentFacility, keyed by its port. The second is a PDH child whose AID extends the parent's,
	 * parsed into a DS2 and a channel. Example: parent "PDH-1-2-3" gives pId "1-2-3", and a
	 * facility id "1-2-3-<DS2 key>P2-<rate key>P4" yields DS2 2, channel 4, and the rate found
	 * from "<rate key>". A null equipment or parent returns an empty list.
	 */
	protected List<SiblingData> getAllSiblingData(String parentFacility) {
		List<SiblingData> allSiblings = new ArrayList<>();

		if ((equipment == null) || (parentFacility == null)) {
			return allSiblings;
		}
		for (FacilityI facility : equipment.getFacilities()) {
			String facId = facility.getAID().substring(facility.getAID().indexOf("-") + 1);
			int indexOf = parentFacility.indexOf("-");
			String pId = parentFacility.substring(indexOf + 1);

			if ((facility.getId().getType().equals("PKTIWF"))
					&& (facility.getAttributes().getPropertyValue("SUPPTP") != null)
					&& (((ConstantI) facility.getAttributes().getPropertyValue("SUPPTP")).getKey()
							.equals(parentFacility))) {
				ConstantI rate = (ConstantI) facility.getAttributes()
						.getPropertyValue("RATE");
				AddChildModel.ODU_RATE oduRate = null;
				if (rate != null) {
					oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
				}
				SiblingData newSib = new SiblingData(facility.getAID().toString(),
						AddChildModel.FACILITY_TYPE.valueOf(facility.getRate()
								.getKey()), oduRate,
						Integer.valueOf(facility.getId().getPort()),
						null, null);

				allSiblings.add(newSib);
			} else if ((facId.startsWith(pId)) && (!pId.equals(facId))) {
				String facIdSub = facId.substring(pId.length());
				if (facIdSub.startsWith("-")) {
					facIdSub = facIdSub.substring(1);
					AddChildModel.ODU_RATE oduRate = null;
					String channelNo = null;
					String ds2 = null;
					if (facIdSub.startsWith(AddChildModel.ODU_RATE.DS2.getTL1Key())) {
						String[] facIdSubArray = facIdSub.split("-");
						// Only the two-part form DS2-part then channel-part is accepted. Anything
						// else leaves oduRate or channelNo null, and that facility is skipped.
						if (facIdSubArray.length == 2) {
							ds2 = facIdSubArray[0].split("P")[1];
							String[] channelSubArray = facIdSubArray[1].split("P");
							oduRate = AddChildModel.ODU_RATE.findODURate(channelSubArray[0]);
							channelNo = channelSubArray[1];
						}
					}
					if ((oduRate != null) && (channelNo != null)) {
						SiblingData newSib = new SiblingData(facId,
								AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()),
								oduRate, Integer.valueOf(channelNo),
								null,
								ds2 == null ? null : Integer.valueOf(ds2), null, null);
						allSiblings.add(newSib);
					}
				}
			}
		}
		return allSiblings;
	}

	/**
	 * Entry point for the add-child panel; the steps run in this order. The shared state is set
	 * first; currentFac stays as it was if nothing is selected. Then the panel's own ODU rate
	 * listener is removed so that componentListener alone reacts to rate changes. Next the parent
	 * combos are filled, and handlers are attached, which also runs the initial population. Frame
	 * formats come last.
	 */
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
		pPanel = addChildPanel;
		multipleSelection = false;
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if ((facList != null) && (!facList.isEmpty())) {
			currentFac = facList.get(0);
		}
		if (addChildPanel != null) {
			currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
			removeODURateListenerOfAddChildPanel();
			handleParentRateCombobox(addChildPanel);
			addComponentHandlers(addChildPanel);
			populateFrameFormatComboForPDHFacility(addChildPanel);
		}
	}

	/**
	 * The parent-rate and SUPPTP combos each get a single entry, and only when they are empty, so
	 * reopening the panel does not duplicate items. A PKTIWF child also shows SUPPTP and locks the
	 * ODU rate. A PDH rate loads the system defaults for AISREPT and RAIREPT.
	 */
	protected void handleParentRateCombobox(AddChildPanel childPanel) {
		if (childPanel != null) {
			String parentRateStr = childPanel.getParentRate();
			String facType = childPanel.getFacilityType();
			String parentAID = childPanel.getParentAID();
			JComboBox pRateCombo = childPanel.getPRateCombo();
			JComboBox supptpCombo = childPanel.getSupptpCombo();
			childPanel.setVisiblePRateComboAndLabel(true);
			childPanel.setVisibleSupptpComboAndLabel(false);
			if (parentRateStr != null) {
				AddChildModel.PARENT_RATE pRate = AddChildModel.PARENT_RATE.valueOf(parentRateStr);
				if ((pRateCombo != null) && (pRateCombo.getModel().getSize() == 0)) {
					pRateCombo.addItem(new Constant(pRate.toString()));
				}
				if ((supptpCombo != null) && (supptpCombo.getModel().getSize() == 0)) {
					supptpCombo.addItem(new Constant(parentAID));
				}
			}
			if (AddChildModel.FACILITY_TYPE.PKTIWF.toString().equals(facType)) {
				childPanel.setVisibleSupptpComboAndLabel(true);
				populateODURateComboForPKTIWFFacility();
				populatePktiwfIndexCombo(childPanel);
			}
			if (AddChildModel.FACILITY_TYPE.PDH.toString().equals(currentFacRate.getKey())) {
				setSystemValuesForFacility("AISREPT", "AISREPTDFLT");
				setSystemValuesForFacility("RAIREPT", "RFIRAIREPTDFLT");
			}
		}
	}

	/**
	 * Each listener is registered and then its handler is invoked once at once, so fields that
	 * depend on the initial selection are populated without waiting for a user change. Combos that
	 * are absent are skipped.
	 */
	public void addComponentHandlers(JPanel pPanel) {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			JComboBox childRateCombo = addChildPanel.getOduRateCombo();
			if (childRateCombo != null) {
				childRateCombo.addActionListener(this.componentListener);
				handleChildRateSelection();
			}
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
			if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
				JComponent ds2Combo = addChildPanel.getExtraComponent(facType, "DS2");
				if ((ds2Combo instanceof JComboBox)) {
					((JComboBox) ds2Combo).addActionListener(this.componentListener);
					populateChannelComboForPDHFacility();
				}
			} else if (AddChildModel.FACILITY_TYPE.PKTIWF.equals(facType)) {
				JComboBox clkmdCombo = (JComboBox) getPanelComponent("CLKMD");
				JComboBox packetMappingCombo = (JComboBox) getPanelComponent("MAPPING");
				if (clkmdCombo != null) {
					clkmdCombo.addItemListener(this.clkmdComboItemLister);
					handleClockRecoveryModeComboItemSelection(
							(ConstantI) clkmdCombo.getSelectedItem());
				}
				if (packetMappingCombo != null) {
					packetMappingCombo.addItemListener(this.packetMappingComboItemLister);
					handlePacketMappingComboItemSelection(
							(ConstantI) packetMappingCombo.getSelectedItem());
				}
			}
		}
	}

	/**
	 * For a PDH child the DS2 list is refilled for the new rate. For a PKTIWF child the MAPPING
	 * values are refilled, and DS0MAP is shown only when the chosen rate is DS0.
	 */
	protected void handleChildRateSelection() {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			String facTypeStr = addChildPanel.getFacilityType();
			if (facTypeStr != null) {
				AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(facTypeStr);
				AddChildModel.ODU_RATE childRate = addChildPanel.getOduRate() == null ? null
						: AddChildModel.ODU_RATE.valueOf(addChildPanel.getOduRate());
				if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
					populateDS2ComboForPDHFacility();
				} else if (AddChildModel.FACILITY_TYPE.PKTIWF.equals(facType)) {
					populateMappingComboForPKTIWFFacility();
					addChildPanel.setVisibleExtraAttributes(facType,
							AddChildModel.ODU_RATE.DS0.equals(childRate),
							new String[] { "DS0MAP" });
				}
			}
		}
	}

	/**
	 * Fills the DS2 combo with the keys of the free-slot map for the selected rate. When the map
	 * has no entry for that rate, the combo keeps its old items. Adding the first item into the
	 * emptied combo selects it, which fires the combo's action event and so refreshes the channel
	 * list through componentListener.
	 */
	private void populateDS2ComboForPDHFacility() {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE
					.valueOf(addChildPanel.getFacilityType());

			JComponent ds2Combo = addChildPanel.getExtraComponent(facType, "DS2");
			Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();
			if ((ds2Combo instanceof JComboBox)) {
				Map<Integer, Set<Integer>> ds2Map = this.pdhFacilityUnUsedChannelMap.get(oduRate);
				if (ds2Map != null) {
					((JComboBox) ds2Combo).removeAllItems();
					ds2Map.keySet().forEach(i -> ((JComboBox) ds2Combo).addItem(new Constant(String.valueOf(i))));
				}
			}
		}
	}

	/**
	 * The channel combo is replaced only when the selected DS2 still has free channels in the map;
	 * otherwise it keeps its previous items.
	 */
	private void populateChannelComboForPDHFacility() {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE
					.valueOf(addChildPanel.getFacilityType());

			JComponent ds2Combo = addChildPanel.getExtraComponent(facType, "DS2");
			JComponent channelCombo = addChildPanel.getExtraComponent(facType, "CHANNEL");
			Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();
			if (((ds2Combo instanceof JComboBox)) && ((channelCombo instanceof JComboBox))) {
				Object selectedDS2 = ((JComboBox) ds2Combo).getSelectedItem();
				Map<Integer, Set<Integer>> ds2Map = this.pdhFacilityUnUsedChannelMap.get(oduRate);
				if ((ds2Map != null) && (selectedDS2 != null)) {
					// DS2 items are Constants built from String.valueOf of the DS2 numbers, so
					// parsing their text gives back the map key.
					int ds2Int = Integer.valueOf(selectedDS2.toString());
					if (ds2Map.containsKey(ds2Int)) {
						Set<Integer> channels = ds2Map.get(ds2Int);
						((JComboBox) channelCombo).removeAllItems();
						channels.forEach(i -> ((JComboBox) channelCombo).addItem(new Constant(String.valueOf(i))));
					}
				}
			}
		}
	}

	/**
	 * PDH example: parent "PDH-1-2-3" with DS2 2 and channel 4 gives "PDH-1-2-3-<DS2 TL1
	 * key>P2-<rate TL1 key>P4", the same form that getAllSiblingData parses.
	 */
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		String parentAid = addChildDialog.getParentAID();
		AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE
				.valueOf(addChildPanel.getFacilityType());

		String aid = AddChildModel.FACILITY_TYPE.PDH + parentAid.substring(parentAid.indexOf('-'));

		AddChildModel.ODU_RATE childRate = AddChildModel.ODU_RATE.findODURate(addChildPanel.getOduRate());
		if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
			ConstantI ds2 = parmsMap.get("DS2");
			ConstantI channel = parmsMap.get("CHANNEL");

			aid = aid + "-" + AddChildModel.ODU_RATE.DS2
					.getTL1Key() + "P" + ds2
							.getKey() + "-" + childRate
									.getTL1Key() + "P" + channel
											.getKey();
		} else if (AddChildModel.FACILITY_TYPE.PKTIWF.equals(facType)) {
			// PKTIWF takes the parent AID up to and including its third dash. For "PDH-1-2-3",
			// beginIndex is 3 and endIndex is 7, so the prefix is "-1-2-" and IWFINDEX 5 gives
			// "PKTIWF-1-2-5". The parent AID therefore needs at least three dashes.
			int beginIndex = parentAid.indexOf('-');
			int endIndex = parentAid.indexOf('-', parentAid.indexOf('-', beginIndex + 1) + 1);
			aid = facType + parentAid.substring(beginIndex, endIndex + 1);
			aid = aid + parmsMap.get("IWFINDEX").getKey();
		}
		return aid;
	}

	/**
	 * Must run after buildAIDforAddChildDialog, which reads DS2, CHANNEL and IWFINDEX from this
	 * same map before they are removed here.
	 */
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE
				.valueOf(addChildPanel.getFacilityType());
		if (AddChildModel.FACILITY_TYPE.PDH.equals(childFacType)) {
			removeAttributeFromTL1CommandForPDHFacility(parmsMap);
		} else if (AddChildModel.FACILITY_TYPE.PKTIWF.equals(childFacType)) {
			removeAttributeFromTL1CommandForPKTIWFFacility(parmsMap);
		}
	}

	private void removeAttributeFromTL1CommandForPDHFacility(Map<String, ConstantI> parmsMap) {
		if (parmsMap.containsKey("DS2")) {
			parmsMap.remove("DS2");
		}
		if (parmsMap.containsKey("CHANNEL")) {
			parmsMap.remove("CHANNEL");
		}
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}

	/**
	 * Starts from every DS1 slot, then removes each PDH sibling's channel under its DS2, dropping
	 * a DS2 once its channels are gone and a rate once its DS2s are gone. A DS2 used by one rate
	 * is also removed from every other rate, so no DS2 is shared across rates. Example: four DS1
	 * siblings on DS2 3, channels 1 to 4, leave DS2 1, 2 and 4 to 7 free.
	 */
	private Map<AddChildModel.ODU_RATE, Map<Integer, Set<Integer>>> getPDHFacilityUnUsedChannelMap(ParentData parentData) {
		Map<AddChildModel.ODU_RATE, Map<Integer, Set<Integer>>> pdhFacilityUnUsedChannelMap = getAllSupportedChannelsForPDH();

		for (SiblingData siblingData : parentData.getAllSiblings()) {
			if (AddChildModel.FACILITY_TYPE.PDH.equals(siblingData.facilityType)) {
				int siblingDS2 = siblingData.tcmLevel;
				int siblingChannel = siblingData.tribPort;

				if (AddChildModel.FACILITY_TYPE.PDH.equals(siblingData.facilityType)) {
					if (pdhFacilityUnUsedChannelMap.containsKey(siblingData.oduRate)) {
						Map<Integer, Set<Integer>> channelMap = pdhFacilityUnUsedChannelMap
								.get(siblingData.oduRate);
						if (channelMap.containsKey(Integer.valueOf(siblingDS2))) {
							Set<Integer> channels = channelMap.get(Integer.valueOf(siblingDS2));
							channels.remove(Integer.valueOf(siblingChannel));

							if (channels.size() == 0) {
								channelMap.remove(Integer.valueOf(siblingDS2));
							}
						}
						if (pdhFacilityUnUsedChannelMap.get(siblingData.oduRate).size() == 0) {
							pdhFacilityUnUsedChannelMap.remove(siblingData.oduRate);
						}
					}

					// The iterator is used so that a rate emptied by this removal can be dropped
					// from the key set while looping over it.
					Iterator<AddChildModel.ODU_RATE> oduRateItr = pdhFacilityUnUsedChannelMap.keySet().iterator();
					while (oduRateItr.hasNext()) {
						AddChildModel.ODU_RATE oduRate = oduRateItr.next();
						if (!siblingData.oduRate.equals(oduRate)) {
							pdhFacilityUnUsedChannelMap.get(oduRate).remove(Integer.valueOf(siblingDS2));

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
	 * Example: a selected E1 facility with three DS0 PKTIWF siblings gives 32 - 3 = 29. With no
	 * selection the result is 0. With no RATE attribute the count starts at 0, so each DS0 sibling
	 * makes it negative.
	 */
	private int getUnusedDSOCountForPKTIWFFacility(ParentData parentData) {
		int unUsedDS0Count = 0;
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if ((facList != null) && (!facList.isEmpty())) {
			FacilityI selectedFac = facList.get(0);
			if (selectedFac != null) {
				ConstantI rate = (ConstantI) selectedFac.getAttributes().getPropertyValue("RATE");
				if (rate != null) {
					unUsedDS0Count = this.DS0_MAX_COUNT.get(rate.getKey()).intValue();
				}
				for (SiblingData siblingData : parentData.getAllSiblings()) {
					if ((AddChildModel.FACILITY_TYPE.PKTIWF.equals(siblingData.facilityType))
							&& (AddChildModel.ODU_RATE.DS0.equals(siblingData.oduRate))) {
						unUsedDS0Count--;
					}
				}
			}
		}
		return unUsedDS0Count;
	}

	/**
	 * Builds fresh sets on every call, because callers remove entries from the result. Only DS1 is
	 * present, so each of DS2 1 to 7 gets channels 1 to 4, which is 28 slots; the default of 3
	 * channels is never reached.
	 */
	private Map<AddChildModel.ODU_RATE, Map<Integer, Set<Integer>>> getAllSupportedChannelsForPDH() {
		Map<AddChildModel.ODU_RATE, Map<Integer, Set<Integer>>> applicableChannelMap = new TreeMap<>();
		applicableChannelMap.put(AddChildModel.ODU_RATE.DS1, new TreeMap<>());
		for (AddChildModel.ODU_RATE oduRate : applicableChannelMap.keySet()) {
			Map<Integer, Set<Integer>> ds2Map = applicableChannelMap.get(oduRate);
			for (int i = 1; i <= 7; i++) {
				Set<Integer> channels = new TreeSet<>();
				int channelMaxCount = 3;
				if (AddChildModel.ODU_RATE.DS1.equals(oduRate)) {
					channelMaxCount = 4;
				}
				IntStream.rangeClosed(1, channelMaxCount).forEach(channelNo -> {
					channels.add(Integer.valueOf(channelNo));
				});
				ds2Map.put(Integer.valueOf(i), channels);
			}
		}
		return applicableChannelMap;
	}

	/**
	 * PDH and PKTIWF children use the controller's facility string to look up their extra
	 * components; every other type gets an empty string.
	 */
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
		if ((AddChildModel.FACILITY_TYPE.PDH.equals(facilityType))
				|| (AddChildModel.FACILITY_TYPE.PKTIWF.equals(facilityType))) {
			return getFacilityString();
		}
		return "";
	}

	/**
	 * TYPE1 and TYPE2 carriers follow the same rules. A DS3 parent chooses by RXTERM, and a DS1
	 * parent allows only PKTIWF. Any other parent rate or PEC type yields no types. The candidates
	 * then pass through the usage filter.
	 */
	private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfPDH(ParentData parentData) {
		AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[0];
		if (AddChildModel.PEC_TYPE.TYPE1.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case DS3:
				types = getFacilityTypeOnDS3RatedPDH();
				break;
			case DS1:
				types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PKTIWF };
				break;
			}
		} else if (AddChildModel.PEC_TYPE.TYPE2.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case DS3:
				types = getFacilityTypeOnDS3RatedPDH();
				break;
			case DS1:
				types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PKTIWF };
				break;
			}
		}
		types = removeUsedSupportedTypesFromList(types, parentData);
		return types;
	}

	/**
	 * PDH survives only if some DS2 slot is free; deciding that also refreshes the shared
	 * free-slot map the combos read. PKTIWF needs an unused index. Any existing PKTIWF sibling
	 * then removes PKTIWF, unless that sibling is DS0 and DS0 capacity remains. Example: an E1
	 * parent with one DS0 sibling keeps PKTIWF, since 31 slots are free. The TreeSet returns the
	 * types in enum order.
	 */
	protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(AddChildModel.FACILITY_TYPE[] types, ParentData parentData) {
		Set<AddChildModel.FACILITY_TYPE> supFacTypes = new TreeSet<>();
		for (AddChildModel.FACILITY_TYPE facType : types) {

			if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
				this.pdhFacilityUnUsedChannelMap.clear();
				this.pdhFacilityUnUsedChannelMap.putAll(getPDHFacilityUnUsedChannelMap(parentData));

				if (this.pdhFacilityUnUsedChannelMap.size() > 0) {
					supFacTypes.add(facType);
				}
			} else if (AddChildModel.FACILITY_TYPE.PKTIWF.equals(facType)) {
				List<Constant> unusedPktiwfIndices = getUnusedPKTIWFIndices(null);
				if ((unusedPktiwfIndices != null) && (!unusedPktiwfIndices.isEmpty())) {
					supFacTypes.add(facType);
				}
			} else {
				supFacTypes.add(facType);
			}
		}
		for (SiblingData siblingData : getAllSiblingData(parentData.aid)) {
			if (siblingData.facilityType.equals(AddChildModel.FACILITY_TYPE.PKTIWF)) {
				if (AddChildModel.ODU_RATE.DS0.equals(siblingData.oduRate)) {
					int unUsedDSOCount = getUnusedDSOCountForPKTIWFFacility(parentData);
					if (unUsedDSOCount < 1) {
						supFacTypes.remove(AddChildModel.FACILITY_TYPE.PKTIWF);
					}
				} else {
					supFacTypes.remove(AddChildModel.FACILITY_TYPE.PKTIWF);
				}
			}
		}

		return supFacTypes.toArray(new AddChildModel.FACILITY_TYPE[supFacTypes.size()]);
	}

	/**
	 * Detaches the listener the panel put on its own ODU rate combo; componentListener, added
	 * later in addComponentHandlers, then handles rate changes.
	 */
	private void removeODURateListenerOfAddChildPanel() {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
		}
	}

	/**
	 * IWFINDEX is already encoded in the AID by buildAIDforAddChildDialog, so it is dropped
	 * together with RATE.
	 */
	private void removeAttributeFromTL1CommandForPKTIWFFacility(Map<String, ConstantI> parmsMap) {
		if (parmsMap.containsKey("IWFINDEX")) {
			parmsMap.remove("IWFINDEX");
		}
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}

	/**
	 * Applies only when the current rate is PDH. The FRFMT values are keyed by the ODU rate name,
	 * taken from the panel's chosen rate when adding a child, and otherwise from the current
	 * facility's RATE attribute.
	 */
	protected void populateFrameFormatComboForPDHFacility(JPanel pPanel) {
		if ((currentFacRate != null) && ("PDH".equals(currentFacRate.getKey()))) {
			AddChildModel.ODU_RATE oduRate = null;
			if ((pPanel instanceof AddChildPanel)) {
				oduRate = AddChildModel.ODU_RATE.findODURate(
						((AddChildPanel) pPanel).getOduRate());
			} else if (currentFac != null) {
				ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
				if (rate != null) {
					oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
				}
			}
			if (oduRate != null) {
				addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "FRFMT", oduRate.name());
			}
		}
	}

	/**
	 * Runs only in the add-child panel for a PKTIWF rate. MAPPING choices are keyed by the
	 * selected ODU rate's name.
	 */
	protected void populateMappingComboForPKTIWFFacility() {
		if ((currentFacRate != null) && ("PKTIWF".equals(currentFacRate.getKey())) && ((pPanel instanceof AddChildPanel))) {
			AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(
					((AddChildPanel) pPanel).getOduRate());
			if (oduRate != null) {
				addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "MAPPING", oduRate.name());
			}
		}
	}

	/**
	 * With RXTERM "YES" the DS1 entry is removed, leaving DS0; any other value removes DS0. The
	 * combo is then disabled so the choice is fixed. currentFac is read here, which
	 * handleOtherDependencies has already set to the first selected facility.
	 */
	private void populateODURateComboForPKTIWFFacility() {
		if ((pPanel instanceof AddChildPanel)) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
			if (null != facList && !facList.isEmpty()) {
				FacilityI selectedFac = facList.get(0);
				if (null != selectedFac) {
					ConstantI rxTerm = (ConstantI) currentFac.getAttributes().getPropertyValue(
							"RXTERM");
					if (rxTerm != null) {
						JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
						if ("YES".equalsIgnoreCase(rxTerm.getKey())) {
							ODURateCombo.removeItem(AddChildModel.ODU_RATE.DS1);
						} else {
							ODURateCombo.removeItem(AddChildModel.ODU_RATE.DS0);
						}
						ODURateCombo.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Also sets currentFac to the first selected facility as a side effect. RXTERM "YES" allows
	 * PDH only and "NO" allows PKTIWF only. Any other value, a missing RXTERM or an empty
	 * selection allows both.
	 */
	private AddChildModel.FACILITY_TYPE[] getFacilityTypeOnDS3RatedPDH() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (null != facList && !facList.isEmpty()) {
			currentFac = facList.get(0);
			if (null != currentFac) {
				ConstantI rxTerm = (ConstantI) currentFac.getAttributes().getPropertyValue("RXTERM");
				if (null != rxTerm) {
					switch (rxTerm.getKey()) {
					case "YES":
						return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH };
					case "NO":
						return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PKTIWF };
					default:
						return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH,
								AddChildModel.FACILITY_TYPE.PKTIWF };
					}
				}
			}
		}
		return new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH, AddChildModel.FACILITY_TYPE.PKTIWF };
	}

	/**
	 * Runs after the superclass rules and can only turn Delete off, never on: it does so while the
	 * facility has children.
	 */
	public void setButtonStates() {
		super.setButtonStates();
		if ((eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) && (isChildFacilityExists())) {
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}

	/**
	 * Skipped under multi-selection, where the edit view shows no single CLKMD value.
	 */
	private void handleClockRecoveryModeComboItemSelection(ConstantI clkmdValue) {
		if (!multipleSelection) {
			populateRTPHeaderComboList(clkmdValue);
		}
	}

	/**
	 * The RTPHDR values are keyed by "CLKMD_" plus the selected key; for example, key K loads the
	 * list stored under "CLKMD_K".
	 */
	private void populateRTPHeaderComboList(ConstantI clkmdValue) {
		if ((clkmdValue != null) && (currentFacRate != null)) {
			String extra = "CLKMD_" + clkmdValue.getKey();
			addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "RTPHDR", extra);
		}
	}

	private void handlePacketMappingComboItemSelection(ConstantI selectedItem) {
		if (!multipleSelection) {
			populatePacketMappingComboList(selectedItem);
		}
	}

	/**
	 * The CLKMD list changes only in the add-child panel and only when the current facility's RATE
	 * resolves to DS3. It is keyed by "DS3_" plus the chosen mapping key.
	 */
	private void populatePacketMappingComboList(ConstantI packetMappingvalue) {
		if ((packetMappingvalue != null) && (currentFacRate != null)) {
			AddChildModel.ODU_RATE oduRate = null;
			if ((pPanel instanceof AddChildPanel)) {
				ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
				if (rate != null) {
					oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
					if ((null != oduRate) && (oduRate.toString().equals("DS3"))) {
						String extra = "DS3_" + packetMappingvalue.getKey();
						addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate, "CLKMD", extra);
					}
				}
			}
		}
	}
}
