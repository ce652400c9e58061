/*
 * Drives the add-child and edit dialogs for a PATH facility on its equipment, choosing which child
 * types (PATH, PDH, PKTIWF) may be added and filling the dialog combos. getParentData wraps the
 * parent's data so that its supported child types come from
 * createSupportedFacilityTypesAsChildOfPATH: usage and PEC type pick the candidates, and
 * removeUsedSupportedTypesFromList filters them by free VT slots, free PKTIWF indices and existing
 * siblings. That filtering also refills pathFacilityUnUsedVTMap, which the rate, VT group and VT
 * number combos later read in that order as the user changes each one. The inherited pPanel,
 * currentFac, currentFacRate and multipleSelection fields are set by handleEditButton or
 * handleOtherDependencies before any handler runs. buildAIDforAddChildDialog then encodes the
 * chosen values into the child AID, and removeAttributeFromTL1Command strips them from the
 * parameter map.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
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
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PATHonPTSIFFacilityController extends PATHFacilityController {

	/**
	 * A single instance handles action events from the ODU rate and VT group combos of an
	 * add-child panel.
	 */
	protected ComponentListener componentListener = new ComponentListener();

	/**
	 * Attached to the RXTERM combo so that the USAGE and RXMON choices follow the
	 * receive-termination value.
	 */
	protected RxTermComboItemLister rxTermComboItemLister = new RxTermComboItemLister();

	/**
	 * Upper bounds for getAllSupportedVTsForPath: 7 VT groups per rate, with VT numbers 1..4 for
	 * VT1 and 1..3 for VT2.
	 */
	private final int VG_MAX_COUNT = 7;
	private final int VT1_MAX_COUNT = 4;
	private final int VT2_MAX_COUNT = 3;

	/**
	 * Maps rate to VT group to the free VT numbers. Both levels are TreeMaps, so rates come out in
	 * enum order and groups in ascending order. Refilled only when PATH is a candidate child type;
	 * rates and groups with nothing free are removed.
	 */
	protected final Map<ODU_RATE, Map<Integer, Set<Integer>>> pathFacilityUnUsedVTMap = new TreeMap<>();

	class RxTermComboItemLister implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			ConstantI rxTermValue = (ConstantI) e.getItem();
			// The item may be null; such events are ignored.
			if (rxTermValue != null) {
				handleRxTermComboItemSelection(rxTermValue);
			}
		}
	}

	/**
	 * Acts only while pPanel is an add-child panel: a rate change rebuilds the VT group list, and
	 * a VT group change rebuilds the VT number list for that group.
	 */
	private class ComponentListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (pPanel instanceof AddChildPanel) {
				AddChildPanel addChildPanel = (AddChildPanel) pPanel;
				FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel
						.getFacilityType());
				if (source == addChildPanel.getOduRateCombo()) {
					handleChildRateSelection();
				} else if (source == addChildPanel.getExtraComponent(facType,
						"VTGROUP")) {
					populateVTComboForPathFacility();
				}
			}
		}
	}

	public PATHonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Expects at least one facility to be selected, because a single selection is read from index
	 * 0. The anonymous dialog routes loadEditView back into this controller once the dialog has
	 * built its panel.
	 */
	@Override
	protected void handleEditButton() {

		eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
				.getTablePanel().getTable().getSelectedRows();

		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
		multipleSelection = selectedFacs.length > 1;
		if (!multipleSelection)
			currentFac = selectedFacs[0];

		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this) {
			@Override
			public void loadEditView(FacProvPanel editPanel,
					FacilityI[] selectedFacs) {
				super.loadEditView(editPanel, selectedFacs);
				// pPanel and currentFacRate must be set before this controller's loadEditView
				// runs, because the RXTERM handlers and field-visibility code read them instead of
				// the parameter.
				PATHonPTSIFFacilityController.this.pPanel = editPanel;
				PATHonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();
				PATHonPTSIFFacilityController.this.loadEditView(editPanel,
						selectedFacs);

			}
		};

		((FacilityEditDialog) facOperationsDialog)
				.createDialog(selectedFacs);

	}

	/**
	 * Order matters: visibility is fixed first, and then addComponentHandlers fills USAGE and
	 * RXMON immediately from the current RXTERM selection.
	 */
	protected void loadEditView(FacProvPanel editPanel,
			FacilityI[] selectedFacs) {
		UpdateSecondaryStateField(editPanel);
		setFieldsVisiblityForEditDialog(editPanel, selectedFacs);
		addComponentHandlers(editPanel);
	}

	protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel,
			FacilityI[] selectedFacs) {
		// Applies only to PATH-rate panels. SMMRYC is hidden for a multi-selection or a
		// higher-order path and shown for any other single path.
		if (editPanel != null && editPanel.getFacRate() != null
				&& "PATH".equals(editPanel.getFacRate().getKey())) {
			if (multipleSelection) {
				eqpFacModel.getEFPUtils().setFieldsVisibility(false,
						pPanel, "SMMRYC");
			} else if (isHigherOrderPathFacility()) {
				eqpFacModel.getEFPUtils().setFieldVisibility(
						false, "SMMRYC", editPanel);
			} else {
				eqpFacModel.getEFPUtils().setFieldVisibility(true,
						"SMMRYC", editPanel);
			}
		}
	}

	@Override
	public ParentData getParentData(String parentAid) {
		// The parent data from the superclass is rebuilt so that it carries the carrier equipment
		// and its PEC type. Pluggable equipment and sub-modules are replaced by their carrier from
		// the model.
		ParentData pData = super.getParentData(parentAid);
		if (pData != null) {
			EquipmentI carrierEqp = null;
			if (!equipment.getType().isPluggable()
					&& !EquipmentAndFacilityUtil.isSubModule(equipment)) {
				carrierEqp = equipment;
			} else {
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			}

			String pecTypeStr = EquipmentAndFacilityUtil
					.getType(carrierEqp);

			// valueOf throws IllegalArgumentException if the carrier's type string is not a
			// PEC_TYPE constant name.
			PEC_TYPE pecType = PEC_TYPE.valueOf(pecTypeStr);

			pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
					pData.isInService, pData.parentRate,
					pData.equipmentProfile, pData.tsSize, pData.expectedPT,
					pData.siblingList, null, equipment, null, null, pecType,
					false) {
				// Overriding here makes the dialog ask this controller which child types the
				// parent accepts.
				@Override
				protected FACILITY_TYPE[] createSupportedFacilityTypes() {
					return createSupportedFacilityTypesAsChildOfPATH(this);
				}
			};
		}
		return pData;
	}

	@Override
	protected List<SiblingData> getAllSiblingData(String parentFacility) {
		List<SiblingData> allSiblings = new ArrayList<SiblingData>();
		if (equipment != null && parentFacility != null) {
			for (FacilityI facility : equipment.getFacilities()) {
				String facId = facility.getAID().substring(
						facility.getAID().indexOf("-") + 1);

				int indexOf = parentFacility.indexOf("-");
				// The parent suffix drops the type prefix; for parent "STS1-1-2-1", pId is
				// "1-2-1".
				String pId = parentFacility.substring(indexOf + 1);

				if (facility.getId().getType().equals("PKTIWF")
						&& facility.getAttributes().getPropertyValue("SUPPTP") != null
						&& ((ConstantI) facility.getAttributes()
								.getPropertyValue("SUPPTP")).getKey()
								.equals(parentFacility)) {
					// PKTIWF siblings keep the full AID and use the facility port as their trib
					// port, with no ODU rate.
					SiblingData newSib = new SiblingData(facility.getAID()
							.toString(), FACILITY_TYPE.valueOf(facility
							.getRate().getKey()), null, Integer
							.valueOf(facility.getId().getPort()), null, null);
					allSiblings.add(newSib);

				} else if (facId.startsWith(pId) && !pId.equals(facId)) {
					String facIdSub = facId.substring(pId.length());
					// Rejects look-alike ids such as "1-2-10" under pId "1-2-1", whose remainder
					// "0" has no leading '-'.
					if (facIdSub.startsWith("-")) {
						facIdSub = facIdSub.substring(1);

						// Child ids are either <rate>P<port> (DS1/DS3) or VGP<group>-<rate>P<number>
						ODU_RATE oduRate = null;
						String tribPort = null;
						String vtGroup = null;
						if (!facIdSub.contains("-")
								&& (facIdSub
										.startsWith(ODU_RATE.DS3.getTL1Key()) || facIdSub
										.startsWith(ODU_RATE.DS1.getTL1Key()))) {
							// DS form, e.g. "<rateKey>P4": split on "P" gives the rate key and
							// trib port "4".
							String[] facIdSubArray = facIdSub.split("P");
							oduRate = ODU_RATE.findODURate(facIdSubArray[0]);
							tribPort = facIdSubArray[1];
						} else if (facIdSub.startsWith("VG")) {
							// VT form, e.g. "VGP3-<rateKey>P2": the group is 3 and the number is
							// 2. Any other number of '-' parts is ignored.
							String[] facIdSubArray = facIdSub.split("-");
							if (facIdSubArray.length == 2) {
								vtGroup = facIdSubArray[0].split("P")[1];
								String[] vtSubArray = facIdSubArray[1]
										.split("P");
								oduRate = ODU_RATE.findODURate(vtSubArray[0]);
								tribPort = vtSubArray[1];
							}

						}
						// Sub-ids that match neither form leave the rate or port null and are
						// skipped.
						if ((oduRate != null) && (tribPort != null)) {
							SiblingData newSib = new SiblingData(facId,
									FACILITY_TYPE.valueOf(facility.getRate()
											.getKey()), oduRate, Integer
											.valueOf(tribPort), null,
									vtGroup == null ? null : Integer
											.valueOf(vtGroup), null, null);
							allSiblings.add(newSib);
						}

					}
				}
			}

			return allSiblings;
		}
		return allSiblings;
	}

	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,
			FacilityI parentFacility) {
		pPanel = addChildPanel;
		multipleSelection = false;
		currentFac = null;
		if (addChildPanel != null) {
			currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
			removeODURateListenerOfAddChildPanel();
			handleParentRateCombobox(addChildPanel);
			addComponentHandlers(addChildPanel);
			populateFrameFormatComboForPDHFacility(addChildPanel);
		}
	}

	/**
	 * Shows the parent rate combo and hides SUPPTP unless the child is a PKTIWF. The parent rate
	 * and parent AID entries are added only when their combos are still empty, so repeated calls
	 * do not duplicate them.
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
				PARENT_RATE pRate = PARENT_RATE.valueOf(parentRateStr);
				if ((pRateCombo != null) && (pRateCombo.getModel().getSize() == 0)) {
					pRateCombo.addItem(new Constant(pRate.toString()));
				}

				if ((supptpCombo != null)
						&& (supptpCombo.getModel().getSize() == 0)) {
					supptpCombo.addItem(new Constant(parentAID));
				}

				if (FACILITY_TYPE.PKTIWF.toString().equals(facType)) {
					childPanel.setVisibleSupptpComboAndLabel(true);
					populatePktiwfIndexCombo(childPanel);
				}
			}

			// PATH children get their rate list from the free-VT map and AIS/RFI defaults; PDH
			// children get AIS/RAI defaults.
			if (FACILITY_TYPE.PATH.toString().equals(facType)) {

				populateODURateComboForPathFacility(childPanel);

				setSystemValuesForFacility("AISREPT", "AISREPTDFLT");

				setSystemValuesForFacility("RFIREPT", "RFIRAIREPTDFLT");
			} else if (FACILITY_TYPE.PDH.toString().equals(facType)) {

				setSystemValuesForFacility("AISREPT", "AISREPTDFLT");
				setSystemValuesForFacility("RAIREPT", "RFIRAIREPTDFLT");
			}
		}
	}

	/**
	 * The parameter shadows the pPanel field; RXTERM is looked up through getPanelComponent, while
	 * the add-child check uses the parameter. Each listener is attached and then applied once, so
	 * that the dependent combos match the initial selection.
	 */
	public void addComponentHandlers(JPanel pPanel) {

		JComboBox rxTermCombo = (JComboBox) getPanelComponent("RXTERM");
		if (rxTermCombo != null) {
			rxTermCombo.addItemListener(rxTermComboItemLister);
			handleRxTermComboItemSelection((ConstantI) rxTermCombo
					.getSelectedItem());
		}

		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel
					.getFacilityType());
			if (FACILITY_TYPE.PATH.equals(facType)) {

				JComboBox childRateCombo = addChildPanel.getOduRateCombo();
				if (childRateCombo != null) {
					childRateCombo.addActionListener(componentListener);
					handleChildRateSelection();
				}

				JComponent vtGroupCombo = addChildPanel.getExtraComponent(
						facType, "VTGROUP");

				if (vtGroupCombo instanceof JComboBox) {
					((JComboBox) vtGroupCombo)
							.addActionListener(componentListener);
					populateVTComboForPathFacility();
				}
			}
		}
	}

	/**
	 * Ignored unless the add-child panel has a facility type and that type is PATH.
	 */
	protected void handleChildRateSelection() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			String facTypeStr = addChildPanel.getFacilityType();
			if (facTypeStr != null) {
				FACILITY_TYPE facType = FACILITY_TYPE.valueOf(facTypeStr);
				if (FACILITY_TYPE.PATH.equals(facType)) {

					populateVTGroupComboForPathFacility();
				}
			}
		}
	}

	/**
	 * Lists only the rates still present in pathFacilityUnUsedVTMap. The map must not be empty, or
	 * setSelectedIndex(0) throws; this holds when PATH was offered, because PATH is kept only
	 * while the map has entries. A previously selected rate is re-selected.
	 */
	private void populateODURateComboForPathFacility(AddChildPanel childPanel) {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
			Object currentRate = ODURateCombo.getSelectedItem();
			Set<ODU_RATE> oduRates = pathFacilityUnUsedVTMap.keySet();

			ODURateCombo.setModel(new DefaultComboBoxModel(oduRates
					.toArray(new ODU_RATE[oduRates.size()])));
			if (null != currentRate) {
				ODURateCombo.setSelectedItem(currentRate);
			} else {
				ODURateCombo.setSelectedIndex(0);
			}
			ODURateCombo.addActionListener(componentListener);
		}
	}

	/**
	 * Lists the free groups of the selected rate in ascending order. If that rate has no entry,
	 * the combo is left as it was.
	 */
	private void populateVTGroupComboForPathFacility() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel
					.getFacilityType());
			JComponent vtGroupCombo = addChildPanel.getExtraComponent(facType,
					"VTGROUP");

			Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();

			if (vtGroupCombo instanceof JComboBox) {
				Map<Integer, Set<Integer>> vtGroupMap = pathFacilityUnUsedVTMap
						.get(oduRate);
				if (vtGroupMap != null) {
					((JComboBox) vtGroupCombo).removeAllItems();
					vtGroupMap
							.keySet()
							.forEach(
									i -> {
										((JComboBox) vtGroupCombo)
												.addItem(new Constant(String
														.valueOf(i)));
									});
				}
			}
		}
	}

	/**
	 * Lists the free VT numbers of the selected group for the selected rate. For example, VT1
	 * group 3 with VT 2 in use lists 1, 3 and 4.
	 */
	private void populateVTComboForPathFacility() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel
					.getFacilityType());
			JComponent vtGroupCombo = addChildPanel.getExtraComponent(facType,
					"VTGROUP");
			JComponent vtCombo = addChildPanel.getExtraComponent(facType,
					"VTNUMBER");
			Object oduRate = addChildPanel.getOduRateCombo().getSelectedItem();

			if ((vtGroupCombo instanceof JComboBox)
					&& (vtCombo instanceof JComboBox)) {
				Object selectedVTGroup = ((JComboBox) vtGroupCombo)
						.getSelectedItem();
				Map<Integer, Set<Integer>> vtGroupMap = pathFacilityUnUsedVTMap
						.get(oduRate);
				if ((vtGroupMap != null) && (selectedVTGroup != null)) {
					int vtGroupInt = Integer.valueOf(selectedVTGroup.toString());
					if (vtGroupMap.containsKey(vtGroupInt)) {

						Set<Integer> vts = vtGroupMap.get(vtGroupInt);
						((JComboBox) vtCombo).removeAllItems();
						vts.forEach(i -> {
							((JComboBox) vtCombo).addItem(new Constant(String
									.valueOf(i)));
						});
					}
				}
			}
		}
	}

	/**
	 * Builds the AID from the facility type and the parent AID from its first '-'. For parent
	 * "STS1-1-2-1": PATH gives "PATH-1-2-1-VGP3-<rateKey>P2" for group 3, number 2; PDH gives
	 * "PDH-1-2-1-<rateKey>P1".
	 */
	@Override
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,
			Map<String, ConstantI> parmsMap) {
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		String parentAid = addChildDialog.getParentAID();
		FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel
				.getFacilityType());
		String aid = facType + parentAid.substring(parentAid.indexOf('-'));
		ODU_RATE childRate = ODU_RATE
				.findODURate(addChildPanel.getOduRate());
		if (FACILITY_TYPE.PATH.equals(facType)) {
			ConstantI vtGroup = parmsMap.get("VTGROUP");
			ConstantI vtNumber = parmsMap.get("VTNUMBER");

			aid = aid + "-VGP" + vtGroup.getKey() + "-"
					+ childRate.getTL1Key() + "P" + vtNumber.getKey();
		} else if (FACILITY_TYPE.PDH.equals(facType)) {

			aid = aid + "-" + childRate.getTL1Key() + "P" + "1";

		} else if (FACILITY_TYPE.PKTIWF.equals(facType)) {

			// PKTIWF keeps the parent AID only through its third '-', so "STS1-1-2-1" with index 5
			// becomes "PKTIWF-1-2-5". The parent AID needs at least three '-' for endIndex to be
			// valid.
			int beginIndex = parentAid.indexOf('-');
			int endIndex = parentAid.indexOf('-',
					parentAid.indexOf('-', beginIndex + 1) + 1);

			aid = facType + parentAid.substring(beginIndex, endIndex + 1);

			aid = aid + parmsMap.get("IWFINDEX").getKey();
		}

		return aid;
	}

	@Override
	public void removeAttributeFromTL1Command(
			FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {

		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		FACILITY_TYPE childFacType = FACILITY_TYPE.valueOf(addChildPanel
				.getFacilityType());
		if (FACILITY_TYPE.PATH.equals(childFacType)) {
			removeAttributeFromTL1CommandForPATHFacility(parmsMap);
		} else if (FACILITY_TYPE.PDH.equals(childFacType)) {
			removeAttributeFromTL1CommandForPDHFacility(parmsMap);
		} else if (FACILITY_TYPE.PKTIWF.equals(childFacType)) {
			removeAttributeFromTL1CommandForPKTIWFFacility(parmsMap);
		}
	}

	private void removeAttributeFromTL1CommandForPATHFacility(
			Map<String, ConstantI> parmsMap) {
		if (parmsMap.containsKey("VTGROUP")) {
			parmsMap.remove("VTGROUP");
		}
		if (parmsMap.containsKey("VTNUMBER")) {
			parmsMap.remove("VTNUMBER");
		}
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}

	private void removeAttributeFromTL1CommandForPKTIWFFacility(
			Map<String, ConstantI> parmsMap) {
		if (parmsMap.containsKey("IWFINDEX")) {
			parmsMap.remove("IWFINDEX");
		}
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}

	private void removeAttributeFromTL1CommandForPDHFacility(
			Map<String, ConstantI> parmsMap) {
		if (parmsMap.containsKey("RATE")) {
			parmsMap.remove("RATE");
		}
	}

	/**
	 * Starts from the full slot table. For each PATH sibling, its VT number is freed from its own
	 * rate and group, emptied groups and rates are dropped, and its group is then taken from every
	 * other rate. The local map shadows the field. For example, a VT1 sibling in group 3 with
	 * number 2 leaves VT1 group 3 as {1,3,4} and removes group 3 from VT2.
	 */
	private Map<ODU_RATE, Map<Integer, Set<Integer>>> getPathFacilityUnUsedVTMap(
			ParentData parentData) {

		Map<ODU_RATE, Map<Integer, Set<Integer>>> pathFacilityUnUsedVTMap = getAllSupportedVTsForPath();

		for (SiblingData siblingData : parentData.getAllSiblings()) {
			if (FACILITY_TYPE.PATH.equals(siblingData.facilityType)) {
				int siblingVTGroup = siblingData.tcmLevel;
				int siblingVTNumber = siblingData.tribPort;
				if (FACILITY_TYPE.PATH.equals(siblingData.facilityType)) {

					if (pathFacilityUnUsedVTMap.containsKey(siblingData.oduRate)) {
						Map<Integer, Set<Integer>> vtMap = pathFacilityUnUsedVTMap
								.get(siblingData.oduRate);
						if (vtMap.containsKey(siblingVTGroup)) {
							Set<Integer> vts = vtMap.get(siblingVTGroup);
							vts.remove(siblingVTNumber);
							if (vts.size() == 0) {
								vtMap.remove(siblingVTGroup);
							}
						}

						if (pathFacilityUnUsedVTMap.get(siblingData.oduRate)
								.size() == 0) {
							pathFacilityUnUsedVTMap.remove(siblingData.oduRate);
						}
					}

					// A VT group in use by one rate is no longer available to the other rates
					Iterator<ODU_RATE> oduRateItr = pathFacilityUnUsedVTMap
							.keySet().iterator();
					// Rates are dropped through the iterator, because removing them directly from
					// the map during this loop would throw ConcurrentModificationException.
					while (oduRateItr.hasNext()) {
						ODU_RATE oduRate = oduRateItr.next();
						if (!siblingData.oduRate.equals(oduRate)) {
							pathFacilityUnUsedVTMap.get(oduRate).remove(
									siblingVTGroup);
							if (pathFacilityUnUsedVTMap.get(oduRate).size() == 0) {
								oduRateItr.remove();
							}
						}
					}
				}
			}
		}
		return pathFacilityUnUsedVTMap;
	}

	/**
	 * Builds fresh, mutable sets on each call, because the caller removes used slots from them.
	 * VT1 gets groups 1..7 each holding 1..4 (28 slots), and VT2 gets groups 1..7 each holding
	 * 1..3 (21 slots).
	 */
	private Map<ODU_RATE, Map<Integer, Set<Integer>>> getAllSupportedVTsForPath() {
		Map<ODU_RATE, Map<Integer, Set<Integer>>> applicableVTMap = new TreeMap<>();
		applicableVTMap.put(ODU_RATE.VT1, new TreeMap<>());
		applicableVTMap.put(ODU_RATE.VT2, new TreeMap<>());

		for (ODU_RATE oduRate : applicableVTMap.keySet()) {
			Map<Integer, Set<Integer>> vtGroupMap = applicableVTMap
					.get(oduRate);
			for (int i = 1; i <= VG_MAX_COUNT; i++) {
				Set<Integer> vts = new TreeSet<>();
				int vtMaxCount = VT2_MAX_COUNT;
				if (ODU_RATE.VT1.equals(oduRate)) {
					vtMaxCount = VT1_MAX_COUNT;
				} else if (ODU_RATE.VT2.equals(oduRate)) {
					vtMaxCount = VT2_MAX_COUNT;
				}

				IntStream.rangeClosed(1, vtMaxCount).forEach(vtNo -> {
					vts.add(vtNo);
				});

				vtGroupMap.put(i, vts);
			}

		}

		return applicableVTMap;
	}

	@Override
	public String getSpecificToFetchChildExtraComponents(
			FACILITY_TYPE facilityType, ParentData parentData) {
		// Only PATH, PDH and PKTIWF children use the facility string; any other type gets an empty
		// string.
		if (FACILITY_TYPE.PATH.equals(facilityType)
				|| FACILITY_TYPE.PDH.equals(facilityType)
				|| FACILITY_TYPE.PKTIWF.equals(facilityType)) {
			return getFacilityString();
		}
		return "";
	}

	/**
	 * With TYPE2 equipment, STS1, VT1 and VT1_5 parents take their candidates from usage, while
	 * concatenated STS parents and VT2 parents take PKTIWF only. With TYPE1 equipment, only STS1,
	 * VT1 and VT1_5 parents get candidates. Any other combination starts empty, and every result
	 * is then filtered by removeUsedSupportedTypesFromList.
	 */
	private FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfPATH(
			ParentData parentData) {
		FACILITY_TYPE[] types = new FACILITY_TYPE[0];

		if (PEC_TYPE.TYPE2.equals(parentData.pecType)) {

			switch (parentData.parentRate) {
			case STS1:
			case VT1:
			case VT1_5:
				types = getFacilityTypeOnPath();
				break;
			case STS3C:
			case STS12C:
			case STS24C:
			case STS48C:
			case VT2:
				types = new FACILITY_TYPE[] { FACILITY_TYPE.PKTIWF };
				break;
			}
		} else if (PEC_TYPE.TYPE1.equals(parentData.pecType)) {
			switch (parentData.parentRate) {
			case STS1:
			case VT1:
			case VT1_5:
				types = getFacilityTypeOnPath();
				break;
			}
		}

		types = removeUsedSupportedTypesFromList(types, parentData);

		return types;
	}

	/**
	 * Reads USAGE from the first selected facility, which also becomes currentFac. CEM allows
	 * PKTIWF, MAPPED allows PDH, MULTIPLEXED allows PATH and CRS allows nothing. Any other value,
	 * a missing value or an empty selection allows all three types.
	 */
	private FACILITY_TYPE[] getFacilityTypeOnPath() {

		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (null != facList && !facList.isEmpty()) {
			currentFac = facList.get(0);
			if (null != currentFac) {
				ConstantI usage = (ConstantI) currentFac.getAttributes()
						.getPropertyValue("USAGE");
				if (null != usage) {
					switch (usage.getKey()) {
					case "CEM":
						return new FACILITY_TYPE[] { FACILITY_TYPE.PKTIWF };
					case "MAPPED":
						return new FACILITY_TYPE[] { FACILITY_TYPE.PDH };
					case "MULTIPLEXED":
						return new FACILITY_TYPE[] { FACILITY_TYPE.PATH };
					case "CRS":
						return new FACILITY_TYPE[] {};
					default:
						return new FACILITY_TYPE[] { FACILITY_TYPE.PATH,
								FACILITY_TYPE.PDH, FACILITY_TYPE.PKTIWF };
					}
				}
			}
		}
		return new FACILITY_TYPE[] { FACILITY_TYPE.PATH, FACILITY_TYPE.PDH,
				FACILITY_TYPE.PKTIWF };
	}

	/**
	 * The first pass keeps PATH only when free VT slots remain, refreshing the shared map as a
	 * side effect so the rate combo later matches. It keeps PKTIWF only when unused indices
	 * remain. The second pass applies existing siblings: a PDH child excludes PATH and PDH, a PATH
	 * child excludes PDH, and a PKTIWF child excludes another PKTIWF. For example, {PATH, PDH,
	 * PKTIWF} with one PATH child and free slots becomes {PATH, PKTIWF}.
	 */
	protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
			FACILITY_TYPE[] types, ParentData parentData) {
		Set<FACILITY_TYPE> supFacTypes = new TreeSet<FACILITY_TYPE>();

		for (FACILITY_TYPE facType : types) {
			if (FACILITY_TYPE.PATH.equals(facType)) {
				pathFacilityUnUsedVTMap.clear();
				pathFacilityUnUsedVTMap
						.putAll(getPathFacilityUnUsedVTMap(parentData));
				if (pathFacilityUnUsedVTMap.size() > 0) {
					supFacTypes.add(facType);
				}
			} else if (FACILITY_TYPE.PKTIWF.equals(facType)) {
				List<Constant> unusedPktiwfIndices = getUnusedPKTIWFIndices(null);
				if ((unusedPktiwfIndices != null)
						&& (!unusedPktiwfIndices.isEmpty())) {
					supFacTypes.add(facType);
				}
			} else {
				supFacTypes.add(facType);
			}

		}

		for (SiblingData siblingData : getAllSiblingData(parentData.aid)) {
			if (siblingData.facilityType.equals(FACILITY_TYPE.PDH)) {
				supFacTypes.remove(FACILITY_TYPE.PATH);
				supFacTypes.remove(FACILITY_TYPE.PDH);
			} else if (siblingData.facilityType.equals(FACILITY_TYPE.PATH)) {
				supFacTypes.remove(FACILITY_TYPE.PDH);
			} else if (siblingData.facilityType.equals(FACILITY_TYPE.PKTIWF)) {
				supFacTypes.remove(FACILITY_TYPE.PKTIWF);
			}
		}
		// The TreeSet returns the result in enum order, whatever order the input had.
		return supFacTypes.toArray(new FACILITY_TYPE[supFacTypes.size()]);
	}

	/**
	 * Removes the panel's built-in rate listener so that rate changes reach only
	 * componentListener.
	 */
	private void removeODURateListenerOfAddChildPanel() {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			addChildPanel.getOduRateCombo().removeActionListener(
					addChildPanel.getOduRateActionLister());
		}
	}

	/**
	 * Only for PDH-rate panels. The rate comes from the add-child panel or from the current
	 * facility's RATE attribute, and its enum name selects the FRFMT value list. Nothing is set
	 * when no rate is found.
	 */
	protected void populateFrameFormatComboForPDHFacility(JPanel pPanel) {
		if (currentFacRate != null && "PDH".equals(currentFacRate.getKey())) {
			ODU_RATE oduRate = null;
			if (pPanel instanceof AddChildPanel) {
				oduRate = ODU_RATE
						.findODURate(((AddChildPanel) pPanel).getOduRate());
			} else if (currentFac != null) {
				ConstantI rate = (ConstantI) currentFac.getAttributes()
						.getPropertyValue("RATE");
				if (rate != null) {
					oduRate = ODU_RATE.findODURate(rate.getKey());
				}
			}
			if (oduRate != null)
				addValuesWithSetDefaultForExtraAttribute(pPanel,
						currentFacRate, "FRFMT", oduRate.name());
		}
	}

	private void handleRxTermComboItemSelection(ConstantI rxTermValue) {
		// Multi-selection edits leave the USAGE and RXMON lists unchanged.
		if (!multipleSelection) {
			populateUsageComboList(rxTermValue);
			populateRxMonComboList(rxTermValue);
		}
	}

	private void populateUsageComboList(ConstantI rxTermValue) {
		if (rxTermValue != null && currentFacRate != null
				&& "PATH".equals(currentFacRate.getKey())) {
			// USAGE values are keyed as "RXTERM_<key>", and only for PATH-rate panels.
			String extra = "RXTERM_" + rxTermValue.getKey();
			addValuesWithSetDefaultForExtraAttribute(pPanel,
					currentFacRate, "USAGE", extra);
		}
	}

	private void populateRxMonComboList(ConstantI rxTermValue) {
		if ((rxTermValue != null) && (currentFacRate != null)) {
			String extra = "";
			// RXMON is keyed "HO_RXTERM_<key>" for a higher-order path and "_RXTERM_<key>"
			// otherwise. Unlike USAGE, there is no PATH-rate check.
			if (isHigherOrderPathFacility()) {
				extra = "HO";
			}
			extra = extra + "_RXTERM_" + rxTermValue.getKey();
			addValuesWithSetDefaultForExtraAttribute(pPanel,
					currentFacRate, "RXMON", extra);
		}
	}

	@Override
	public void setButtonStates() {
		super.setButtonStates();
		// Delete stays disabled while the facility has child facilities, even if the superclass
		// enabled it.
		if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()
				&& isChildFacilityExists()) {
			eqpFacModel.getEFPUtils().getDeleteButton()
					.setEnabled(false);
		}
	}

}
