/*
 * Drives OTUTTP facilities on a TRM card or on a pluggable in one. It builds the parent
 * description for the add-child dialog, tailors the provisioning and edit dialogs, sets button
 * states and trims outgoing command parameters. Most decisions key off the carrier type string
 * from EquipmentAndFacilityUtil.getType, plus whether the equipment is pluggable and its CTYPE
 * text. getParentData serves the add-child flow and also setButtonStates, which uses its sibling
 * list to block deletion. handleEditButton stores the edit dialog in facOperationsDialog before
 * anything reads it; handleRateChange and updatePrefecSdthLevValues later read their panel from
 * that dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class OTUTTPonTRMFacilityController extends OTUTTPFacilityController {

	/**
	 * Shared listener that handleEditButton attaches to fecOntxCombo on TYPE4 CFP2 equipment, so a
	 * new transmit FEC format refreshes the pre-FEC threshold fields.
	 */
	private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();

	public OTUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext) {
		super(eqpFacModel,efpContext);
	}

	/**
	 * Looks up the parent by AID among this equipment's facilities and turns its RATE, TSSIZE,
	 * EXPT and primary state into a ParentData. Returns null when no facility has that AID or when
	 * it has no RATE. TYPE2 carriers with an OTU2, OTU2E or OTU4 parent get a plain ParentData
	 * tagged PEC_TYPE.TRM_TYPE2. Every other case gets an anonymous subclass whose child types
	 * depend on carrier type, parent rate and port.
	 */
	@Override
	public ParentData getParentData(String parentAid) {

		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}

		EquipmentI carrierEqp;
		// A pluggable takes its type from the card carrying it, so type strings match those used
		// for the card itself.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		// RATE must hold a ConstantI whose key names a PARENT_RATE constant; valueOf throws
		// IllegalArgumentException for any other key. TSSIZE follows the same rule with the TSSIZE
		// enum.
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj)
					.getKey());
		}

		Object tsSizeObj = facilityI.getAttributes().getPropertyValue(
				"TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE
					.valueOf(((ConstantI) tsSizeObj).getKey());
		}
		Object expectedPTObj = facilityI.getAttributes().getPropertyValue(
				"EXPT");
		String expectedPT = null;
		if (expectedPTObj != null) {
			expectedPT = ((ConstantI) expectedPTObj).getKey();
		}

		// A facility without a primary state counts as out of service.
		boolean isInService = false;

		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		// Without a parent rate no child types can be chosen, so the caller gets null, the same as
		// for an unknown AID.
		if (null == parentRate) {
			return null;
		}
                        // Port stays 0 when the facility has no id or a non-positive port.
                        // TRMCardController.getPortType then classifies the port for this carrier
                        // type, and its result is the port type passed on.
                        int port = 0;
                        PORT_TYPE portType = null;
                        if (facilityI.getRate() == null) {
                            portType = PORT_TYPE.LINE;   
			}
                        if((facilityI.getId()!=null 
                                && facilityI.getId().getPort() > 0)){
                            port = facilityI.getId().getPort();
                }  
	portType = TRMCardController.getPortType(port, curEqpProvPecType);
		ParentData pData = null;
		
	// Only this combination carries a PEC type. The others pass null and rely on the overridden
	// createSupportedFacilityTypes below.
	if ("TYPE2".equals(curEqpProvPecType)
				&& (parentRate.equals(PARENT_RATE.OTU2)
						|| parentRate.equals(PARENT_RATE.OTU2E)
						|| parentRate.equals(PARENT_RATE.OTU4))) {
			pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
					isInService, parentRate, null, parentTsSize, expectedPT,
					allSiblings, portType, equipment, null, null,
					PEC_TYPE.TRM_TYPE2, true, null, curEqpProvPecType);
		} else {
			
		pData = new ParentData(carrierEqp.getType().getKey(), parentAid,
					isInService, parentRate, null, parentTsSize, expectedPT,
					allSiblings, portType, equipment, null, null, null,
					true, null, curEqpProvPecType) {
				// Starts from the base class list and replaces it per carrier type. Combinations
				// not matched keep the base list, for example TYPE4 with a rate not listed, or
				// TYPE3 whose port is neither LINE nor CLIENT. Example: TYPE4 with parent OTU4 on
				// PQSFP equipment gives {ODUTTP, TCMTTP} before used types are removed.
				@Override
				protected FACILITY_TYPE[] createSupportedFacilityTypes() {
					FACILITY_TYPE[] types = new FACILITY_TYPE[1];
					types = super.createSupportedFacilityTypes();
switch (curEqpProvPecType) {
				case "TYPE4":
					// Under TYPE4, OTU2E offers no ODUTTP and OTUC2 offers only ODUTTP. OTU1, OTU2
					// and non-PQSFP OTU4 offer all four types.
					if (this.parentRate.equals(PARENT_RATE.OTU2E)) {

						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
								FACILITY_TYPE.TCMTTP,
								FACILITY_TYPE.TCMCTP };

					} else if (this.parentRate
							.equals(PARENT_RATE.OTU4)) {
						if (OTUTTPonTRMFacilityController.this.equipment.getType().toString().equals("PQSFP")) {
							types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
									FACILITY_TYPE.TCMTTP };
						} else {
							types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
									FACILITY_TYPE.ODUCTP,
									FACILITY_TYPE.TCMTTP,
									FACILITY_TYPE.TCMCTP };
						}
					} else if (this.parentRate
							.equals(PARENT_RATE.OTU2)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
								FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP,
								FACILITY_TYPE.TCMCTP };

					} else if (this.parentRate
							.equals(PARENT_RATE.OTU1)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
								FACILITY_TYPE.ODUTTP, FACILITY_TYPE.TCMTTP,
								FACILITY_TYPE.TCMCTP };

					} else if (this.parentRate
							.equals(PARENT_RATE.OTUC2)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP };

					}

					break; 
case "TYPE3":
					// On TYPE3, a line port offers termination and connection ODU plus TCM
					// termination. A client port depends on whether the equipment sits in a regen
					// hierarchy.
					if (PORT_TYPE.LINE.equals(parentPort)) {

						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
								FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMTTP};
					} else if (PORT_TYPE.CLIENT.equals(parentPort)) {

						// Inside a regen hierarchy the client side accepts only an ODUCTP child.
						if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {

							types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };

						} else {

							types = new FACILITY_TYPE[] {
									FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMCTP,FACILITY_TYPE.TCMTTP};

						}

					}

					break;
case "TYPE5":
					// TYPE5 defaults to a terminated ODU. When this port's PTP and its partner
					// port's PTP are both PRIME, ODUCTP takes ODUTTP's place.
					types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,FACILITY_TYPE.TCMTTP};
				
					if (OTUTTPonTRMFacilityController.this.isPrimeaddedonPort1Port2(parentAid)) {
						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP,
								FACILITY_TYPE.TCMTTP };
					}
					break;
case "TYPE6":
					// TYPE6 matches TYPE3, except that a line port offers no TCMTTP.
					if (PORT_TYPE.LINE.equals(parentPort)) {

						types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUTTP,
								FACILITY_TYPE.ODUCTP };
					} else if (PORT_TYPE.CLIENT.equals(parentPort)) {

						if (EFPUtils.isRegenHiearchy(OTUTTPonTRMFacilityController.this.equipment)) {

							types = new FACILITY_TYPE[] { FACILITY_TYPE.ODUCTP };

						} else {

							types = new FACILITY_TYPE[] {
									FACILITY_TYPE.ODUCTP,FACILITY_TYPE.TCMCTP,FACILITY_TYPE.TCMTTP};

						}

					}

					break;

				
				default:
					break;

				}
				// This filter runs after every branch, default included, so a type the parent
				// already uses is never offered again.
				types = removeUsedSupportedTypesFromList(types);
					return types;
				}
			};
		}
		return pData;
	}

	/**
	 * Rebuilds the NUMTS choices whenever the selected RATE changes. It does nothing unless NUMTS
	 * is a JComboBox and the RATE selection is a ConstantI. The choices come from
	 * refreshComponent, keyed by an "extra" string built from the rate key and, for non-pluggable
	 * TYPE2 and TYPE3 cards, the PTP's TRANSMODE. With reset false, the previous NUMTS selection
	 * is put back afterwards.
	 */
	@Override
	protected void handleRateChange(boolean reset) {
		FacProvPanel facProvPanel = ((FacProvPanel) facOperationsDialog
				.getProvDialog().getContent());
		ConstantI rate = getSelectedValue(facProvPanel, "RATE");
		Component numtsComponent = facProvPanel.getObject("NUMTS");
		if ((numtsComponent instanceof JComboBox) && (rate != null)) {
			JComboBox numtsComboBox = (JComboBox) numtsComponent;
			Object selectedItem = numtsComboBox.getSelectedItem();
			EquipmentI carrier = this.eqpFacModel.getCarrierEquipment(
					this.equipment.getId());
			// The key starts as the bare rate key, for example "OTU4". A non-pluggable TYPE2 card
			// with transmode M turns it into "M_OTU4_TYPE2".
			String extra = rate.getKey();

			String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrier);
                        // The first facility whose rate prints as "PTP" serves as the parent PTP.
                        // Without one, extra stays the bare rate key.
                        FacilityI[] facilities = this.equipment.getFacilities();
                        FacilityI parentPTPfacility = null;
                        for (FacilityI facility: facilities){
                            if((facility.getRate()!=null) && facility.getRate().toString().equals("PTP")){
                                parentPTPfacility = facility;
                                break;
                            }
                        }              
			if (this.equipment != null && !this.equipment.getType().isPluggable()) {

				if ("TYPE2".equals(curEqpProvPecType) && null!=parentPTPfacility) {

					Object transMode = parentPTPfacility
							.getAttributes().getPropertyValue("TRANSMODE");
					if(null!=transMode){
					extra = transMode + "_" + extra + "_" + curEqpProvPecType;

					}
				}
				

				if ("TYPE3".equals(curEqpProvPecType) && null!=parentPTPfacility) {
					Object transMode = parentPTPfacility
							.getAttributes().getPropertyValue("TRANSMODE") ;
					if (transMode != null) {
						transMode = transMode.toString();
					}
					Object value = null;
					// ptpCount is 2 only when MAID is set, not "Unknown" and not blank; otherwise
					// it is 1. With MAID set, transmode M and rate OTU4 the key is "2_M_OTU4". The
					// NTK538DZ carrier adds "_" and that constant at the end. A missing TRANSMODE
					// leaves the bare rate key.
					int ptpCount = 1;

					value = parentPTPfacility
							.getAttributes().getPropertyValue("MAID");
					if (transMode != null) {
						if (value != null && !"Unknown".equals(value.toString())) {

							if (value.toString().trim().length() > 0) {
								ptpCount = 2;
							}

						} else {
							ptpCount = 1;
						}
						if (null!=parentPTPfacility) {

							if (((Constant) carrier.getAttributes()
									.getPropertyValue("PROVPEC"))
									.getKey().equals(VikingEquipmentConstants.NTK538DZ)) {
								extra = ptpCount + "_" + transMode + "_"
										+ extra + "_"+VikingEquipmentConstants.NTK538DZ;
							} else {
								extra = ptpCount + "_" + transMode + "_"
										+ extra;
							}
						}

					}
				}

			}
			// For TYPE3 in a regen hierarchy, RATE and NUMTS are locked, pluggable or not. The
			// refresh below still runs, so NUMTS gets new choices but stays disabled.
			if(EFPUtils.isRegenHiearchy(equipment)){
		
				if("TYPE3".equals(curEqpProvPecType)){
					JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
					if(null!=rateComboBox){

					rateComboBox.setEnabled(false);
					}		
					
						if(null!=numtsComboBox){
								numtsComboBox.setEnabled(false);
							}
				}
		}
			this.eqpFacModel.getEFPUtils().refreshComponent(
					numtsComponent, "NUMTS", carrier, this.getFacilityRate(),
					extra);
			// selectedItem was captured before the refresh. On a non-editable combo, Swing ignores
			// setSelectedItem for a value the new list no longer contains.
			if (!reset) {
				numtsComboBox.setSelectedItem(selectedItem);
			}
			return;

		}

	}

	/**
	 * Returns the selected item only when it is a ConstantI. Returns null when no component is
	 * registered under param or when something else is selected. A registered component must be a
	 * JComboBox, otherwise the cast throws ClassCastException.
	 */
	protected ConstantI getSelectedValue(FacProvPanel facProvPanel, String param) {
		JComboBox comboBox = (JComboBox) facProvPanel.getObject(param);
		if (comboBox != null) {
			Object selectedItem = comboBox.getSelectedItem();
			if ((selectedItem instanceof ConstantI)) {
				return (ConstantI) selectedItem;
			}
		}
		return null;
	}

	/**
	 * Uses the standard OTUTTP edit dialog, but whenever the base data holds RATE it also adds the
	 * current NUMTS selection. The rate and its slot count therefore go out together; NUMTS may be
	 * null if nothing suitable is selected.
	 */
	@Override
	protected FacilityEditDialog getFacilityEditDialog() {

		OTUTTPFacilityEditDialog facilityEditDialog = new OTUTTPFacilityEditDialog(
				eqpFacModel, this) {

			@Override
			public HashMap<String, ConstantI> getData(FacilityI currentFac) {

				HashMap<String, ConstantI> data = super.getData(currentFac);

				if (data.containsKey("RATE")) {
					FacProvPanel editPanel = (FacProvPanel) provDialog
							.getContent();
					data.put("NUMTS",
							OTUTTPonTRMFacilityController.this.getSelectedValue(editPanel, "NUMTS"));
				}

				return data;
			}
		};

		return facilityEditDialog;
	}

	@Override
	public void setButtonStates() {

		// The base class sets the buttons first; the rules below only narrow them further.
		super.setButtonStates();
		List<FacilityI> selectedFacilities = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		if (this.equipment.getType().isPluggable()) {

			// On pluggables the test button needs exactly one selected facility that has a
			// secondary state. That facility must also be out of service or have a secondary state
			// containing "MT".
			this.eqpFacModel.getEFPUtils()
					.getTestButton()
					.setEnabled(
							(selectedFacilities != null)
									&& (!selectedFacilities.isEmpty())
									&& (selectedFacilities.size() == 1)
									&& (selectedFacilities
											.get(0).getSecondaryState() != null)
									&& ((!(selectedFacilities
											.get(0)).getPrimaryState()
											.isInService()) || (selectedFacilities
											.get(0)).getSecondaryState()
											.contains("MT")));
		}
	// The delete check reads the first selected facility as a parent. A null ParentData, returned
	// for an unknown AID or a missing RATE, counts as having no siblings. disableDelete then
	// applies whatever further rules it holds.
	if (this.eqpFacModel.getEFPUtils().getDeleteButton()
			.isEnabled()) {

			if (!selectedFacilities.isEmpty()) {

				ParentData parentData = getParentData(selectedFacilities
						.get(0).getAID());
				List<SiblingData> getSibling = (parentData == null) ? Collections
						.<SiblingData> emptyList() : parentData.getAllSiblings();

				if (!getSibling.isEmpty()) {

					this.eqpFacModel.getEFPUtils().getDeleteButton()
							.setEnabled(false);
				}

				disableDelete();

			}
		}
	}

	/**
	 * Child components are fetched with the same key as the facility's own extras, whatever the
	 * child type and parent.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(
			FACILITY_TYPE facilityType, ParentData parentData) {

		return getExtraToFetchParams();

	}

	/**
	 * Builds the lookup key for extra components. Non-pluggable equipment gets "LINE_" plus the
	 * carrier type. Pluggables get "CLIENT_" plus the carrier type, then suffixes: "_REGEN" for
	 * TYPE3 in a regen hierarchy, and for TYPE4 one of "_PSFP" (with "_PLUS" for SFP+), "_PCFP2"
	 * (with "_DCO" and an optional rate, or "_ACO") or "_QSFP28". Example: TYPE4, AID containing
	 * PCFP2, CTYPE containing DCO, OTUTTP rate OTU4 gives "CLIENT_TYPE4_PCFP2_DCO_OTU4".
	 */
	@Override
	public String getExtraToFetchParams() {
		String specific = null;

		if (this.equipment.getType().isPluggable()) {
			String eqpType=EquipmentAndFacilityUtil
					.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
							.getId()));
			specific = "CLIENT_" + EquipmentAndFacilityUtil
					.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
							.getId()));
			if (isRegenHiearchy()
					&& "TYPE3"
							.equals(EquipmentAndFacilityUtil
									.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
											.getId())))) {

				specific += "_" + "REGEN";

			} else if ("TYPE4"
					.equals(EquipmentAndFacilityUtil
							.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
									.getId())))) {
				// The PSFP test is tried first, so an AID matching both PSFP and PCFP2 gets the
				// PSFP suffix. TYPE4 pluggables need a CTYPE attribute, since its text is read
				// directly.
				if (this.equipment.getAID().toString().contains("PSFP")|| TRMCardController.isLikePSFP(eqpType,
						this.equipment.getType().toString())) {
					specific += "_" + "PSFP";
					
							if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+"))
							specific+="_" + "PLUS";
						

				} else if (this.equipment.getAID().toString()
						.contains("PCFP2")) {
					specific += "_" + "PCFP2";

					if (this.equipment.getAttributes()
							.getPropertyValue("CTYPE").toString()
							.contains("DCO")) {
						specific += "_" + "DCO";
						Object otuttpRate = null;
						// The rate is appended only when this controller's rate key is OTUTTP and
						// the equipment has facilities of that rate. The first such facility's
						// RATE is used.
						FacilityI[] facilities = this.equipment.getFacilities(this.rate);
						 if(facilities!=null && facilities.length>0){
								if(rate.getKey().equals("OTUTTP") ){
								
								otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
								}
								 if(null!=otuttpRate){
									 specific+="_" +otuttpRate.toString() ;
								 }
						 }
					} else if (this.equipment.getAttributes()
							.getPropertyValue("CTYPE").toString()
							.contains("ACO")) {
						specific += "_" + "ACO";
					}

				} else if (this.equipment.getAttributes() .getPropertyValue("CTYPE").toString() .contains("QSFP28") ) {

					specific += "_" + "QSFP28";
				}

			}

		} else {
			specific = "LINE_" + EquipmentAndFacilityUtil
					.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
							.getId()));
		}
		return specific;

	}

	/**
	 * Adjusts the add-child panel to the selected child type. The ODU types rename the tributary
	 * label to "Port:". An ODUCTP in a regen hierarchy or on a card hides rate, port, primary
	 * state and conditioning fields. On TYPE4 pluggables, ODUCTP hides only conditioning, and
	 * ODUTTP under an OTUC2 OTUTTP disables the SD/SF threshold fields.
	 */
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel,
			FacilityI parentFacility) {

		FacilityRateI selectedFacilityType = addChildPanel
				.getSelectedFacilityRate(this.equipment);
		JLabel tribPortLabel = addChildPanel.getTribPortLabel();
		JLabel oduRateLabel = addChildPanel.getOduRateLabel();
		JComboBox rateCombo = addChildPanel.getOduRateCombo();
		JComboBox tribPortCombo = addChildPanel.getTribPortCombo();
		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType
				.getKey())
				|| "ODUTTP".equalsIgnoreCase(selectedFacilityType
						.getKey())) {
			tribPortLabel.setText("Port:");

		}

		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType
				.getKey()) && (isRegenHiearchy() || !this.equipment.getType().isPluggable())) {

			rateCombo.setVisible(false);
			tribPortCombo.setVisible(false);
			tribPortLabel.setVisible(false);
			oduRateLabel.setVisible(false);
			addChildPanel.getPrimaryStateLabel().setVisible(false);
			addChildPanel.getPrimaryStateCombo().setVisible(false);
			addChildPanel.getCondTypeLabel().setVisible(
					false);
			addChildPanel.getCondTypeCombo().setVisible(
					false);

		}
		
		if ("ODUCTP".equalsIgnoreCase(selectedFacilityType
				.getKey()) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))&& this.equipment.getType().isPluggable()) {
			addChildPanel.getCondTypeLabel().setVisible(false);
			addChildPanel.getCondTypeCombo().setVisible(false);
		}
		if ("ODUTTP".equalsIgnoreCase(selectedFacilityType
				.getKey()) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())))&& this.equipment.getType().isPluggable()) {
			Object otuttpRate = null;
			FacilityI[] facilities = this.equipment.getFacilities(this.rate);
			 if(facilities!=null && facilities.length>0){
	
					otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
						if((null!=otuttpRate ) && "OTUC2".equals(((ConstantI)otuttpRate).getKey())) {
							addChildPanel.disableEnableSdthAndSfth(false);
						}
			 }
		}

	}

	@Override
	protected void handleEditButton() {
		List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[])facList.toArray();
		// facOperationsDialog is set before the panel is built, because handleRateChange and
		// updatePrefecSdthLevValues take their panel from it.
		facOperationsDialog = getFacilityEditDialog();
		
		
		FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
				.getPanel(selectedFacs);
		if (selectedFacs.length > 0) {
			// On a card this calls setFieldVisibility with false for the RATE field; on a
			// pluggable handleEnaDisRate does nothing.
			handleEnaDisRate(facProvPanel, false);
		}
		// In a regen hierarchy, NUMTS and RATE cannot be edited whatever the carrier type.
		if(isRegenHiearchy()){
			
			JComboBox numtsComboBox = (JComboBox) facProvPanel.getObject("NUMTS");
			if(null!=numtsComboBox){

				numtsComboBox.setEnabled(false);
			}
				JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
				if(null!=rateComboBox){

					rateComboBox.setEnabled(false);
				}
			
		}
		
            String  curEqpProvPecType = EquipmentAndFacilityUtil
		.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
				.getId()));
            
            if("TYPE4".equals(curEqpProvPecType)){

				// The key is the stored RATE text plus the carrier type, for example "OTU4_TYPE4".
				// This path assumes the first selected facility has a RATE attribute.
				String extra =selectedFacs[0].getAttributes()
						.getPropertyValue("RATE").toString()+"_"+curEqpProvPecType;
				
			Object holdoff = facProvPanel.getObject("HOLDOFF");
			Object prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
			if(null!=holdoff && holdoff instanceof JComboBox){
				JComboBox holdoffCombo = (JComboBox)holdoff;
			Object holdoffValue  = selectedFacs[0].getAttributes()
					.getPropertyValue("HOLDOFF");
			if(null!=holdoffValue){
				eqpFacModel.getEFPUtils().refreshComponent(
						holdoffCombo, "HOLDOFF", eqpFacModel.getCarrierEquipment(
								this.equipment.getId()),(this.eqpFacModel.getEFPUtils().getSelectedFacs().get(
										0)).getRate(), extra);
			// Refreshing replaces the combo's choices, so the stored HOLDOFF value is selected
			// again afterwards.
			holdoffCombo.setSelectedItem(holdoffValue);
			}
			}
			
			if(null!=prefecSdthlev && prefecSdthlev instanceof JMarginTextField){
				JMarginTextField prefecSdthlevComponent = (JMarginTextField)prefecSdthlev;
			Object prefecSdthlevValue  = selectedFacs[0].getAttributes()
					.getPropertyValue("PREFECSDTHLEV");
			if(null!=prefecSdthlevValue){
				// PREFECSDTHLEV options are keyed by the carrier type alone, unlike HOLDOFF, which
				// also uses the rate.
				eqpFacModel.getEFPUtils().refreshComponent(
						prefecSdthlevComponent, "PREFECSDTHLEV",
						eqpFacModel.getCarrierEquipment(
						this.equipment.getId()),(this.eqpFacModel.getEFPUtils().getSelectedFacs().get(
								0)).getRate(), curEqpProvPecType);
			prefecSdthlevComponent.setText(prefecSdthlevValue.toString());

				}
			}
			if (equipment.getAttributes().getPropertyValue("CTYPE")
					.toString().contains("SFP+")) {
				Object txfecFrmt = facProvPanel.getObject("TXFECFRMT");
				if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
					JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
					Object txfecFrmtValue = selectedFacs[0].getAttributes()
							.getPropertyValue("TXFECFRMT");
					if (null != txfecFrmtValue) {
						// The key is, for example, "TYPE4_SFP+". It is refreshed only when the
						// facility already has a TXFECFRMT value.
						String specific = curEqpProvPecType + "_" + "SFP+";
						eqpFacModel.getEFPUtils().refreshComponent(
								txfecFrmtCombo, "TXFECFRMT",
								eqpFacModel.getCarrierEquipment(this.equipment
										.getId()),
								(this.eqpFacModel.getEFPUtils()
										.getSelectedFacs().get(0)).getRate(),
								specific);
						txfecFrmtCombo.setSelectedItem(txfecFrmtValue);
					}
				}
			}
                        
        
			if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
					.contains("CFP2")) {
				// The listener makes later FEC format changes update the threshold fields. The
				// direct call here aligns them with the format already shown.
				if (null != fecOntxCombo) {
					fecOntxCombo.addItemListener(txFecFrmtComboItemLister);
					updatePrefecSdthLevValues();
				}
			}
                        
		}
				((FacilityEditDialog) facOperationsDialog).show();
	}

	/**
	 * Only non-pluggable equipment with a RATE combo is affected; flag is handed unchanged to
	 * setFieldVisibility.
	 */
	protected void handleEnaDisRate(FacProvPanel facProvPanel, boolean flag) {
		if (this.equipment != null && !this.equipment.getType().isPluggable()) {

		Object rateCombo = facProvPanel.getObject("RATE");
		if (null != rateCombo && rateCombo instanceof JComboBox) {

			EquipmentAndFacilityUtil.setFieldVisibility(flag,
					"RATE", facProvPanel);
		}
	}
	}
	/**
	 * Trims the parameter map before an add-child command, and only for TYPE4 carriers. RATE is
	 * always dropped, and TCMTTP children also drop TCMMODE. TCMCTP children in MONITOR mode drop
	 * the conditioning and LTC parameters. Other carrier types leave the map unchanged.
	 */
	@Override
	public void removeAttributeFromTL1Command(
			FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {

		String equipmentType = EquipmentAndFacilityUtil
				.getType(this.eqpFacModel.getCarrierEquipment(this.equipment
						.getId()));
		
		String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();

		switch (equipmentType) {

		case "TYPE4":
			if (parmsMap.containsKey("RATE")) {
				parmsMap.remove("RATE");
			}
			if(selectedFacilityType.equals("TCMTTP")){
			
				if(parmsMap.containsKey("TCMMODE")){
					parmsMap.remove("TCMMODE");
				}
			}else if(selectedFacilityType.equals("TCMCTP")){
				
				if (addChildDialog.getAddChildPanel().getTcmMode().toString()
						.equals("MONITOR")) {
				if(parmsMap.containsKey("CONDTYPE")){
					parmsMap.remove("CONDTYPE");
				}
				if(parmsMap.containsKey("RXCONDHOLDOFF")){
					parmsMap.remove("RXCONDHOLDOFF");
				}
				if(parmsMap.containsKey("RXCONDTRIG")){
					parmsMap.remove("RXCONDTRIG");
				}
				if(parmsMap.containsKey("LTCACTMODE")){
					parmsMap.remove("LTCACTMODE");
				}
				if(parmsMap.containsKey("LTCALMMODE")){
					parmsMap.remove("LTCALMMODE");
				}
				if(parmsMap.containsKey("TXCONDTYPE")){	
					parmsMap.remove("TXCONDTYPE");		
				}
				}
			}
			
			
			
			
			break;
		}
	}
	// True when the PTP of this port and of its partner port (1 <-> 2) both have the PRIME role.
	private boolean isPrimeaddedonPort1Port2(String facID){
		 // The PTP AID comes from the OTUTTP AID with OTUTTP replaced by PTP. The partner swaps
		 // the last character between 1 and 2, so an AID ending in 1 on port 1 pairs with the same
		 // AID ending in 2. For a port other than 1 or 2 the AID is unchanged, so the one PTP is
		 // compared with itself.
		 facID = facID.replace("OTUTTP", "PTP");
		 FacilityI facility1 = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(facID);
		 if(facility1!=null && (facility1.getId().getPort()==1)){
			 facID = facID.substring(0,facID.length()-1)+"2";
		 }else if(facility1!=null && (facility1.getId().getPort()==2)){
			 facID = facID.substring(0,facID.length()-1)+"1";
		 }
		FacilityI facility2 = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(facID);
		
		if(facility2!=null &&facility1!=null){
		Object fac1Role = facility1.getAttributes().getPropertyValue("ROLE");
		Object fac2Role = facility2.getAttributes().getPropertyValue("ROLE");

		if((fac2Role!=null && ((ConstantI)fac2Role).getKey().equals("PRIME"))&&
				(fac1Role!=null && ((ConstantI)fac1Role).getKey().equals("PRIME"))){
			return true;
		}
		}
		return false;
	}
	/**
	 * Swing fires itemStateChanged for both the deselected and the newly selected item. Both calls
	 * read the combo's current selection, so they refresh to the same result.
	 */
	class TxFecFrmtComboItemLister implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			JComboBox txFecFrmtCombo = (JComboBox) e.getSource();
			ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo
					.getSelectedItem();
			if (txFecFrmtValue != null) {
				updatePrefecSdthLevValues();
			}
		}

	}

	/**
	 * Acts only on TYPE4 CFP2 equipment and reads the first selected facility and the current edit
	 * dialog panel. An RS8 format, with both stored values and both fields present, refreshes the
	 * SD options under "TYPE4_CFP2_RS8" and makes the fields editable with stored values. OFF
	 * locks both fields at "0.00". Any other format leaves them unchanged.
	 */
	private void updatePrefecSdthLevValues() {

		FacProvPanel facProvPanel = ((FacProvPanel) facOperationsDialog
				.getProvDialog().getContent());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel
				.getCarrierEquipment(this.equipment.getId()));
		List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[])facList.toArray();

		if ("TYPE4".equals(curEqpProvPecType)) {
			if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
					.contains("CFP2")) {
				Object prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
				Object prefecSfthlev = facProvPanel.getObject("PREFECSFTHLEV");

				JMarginTextField prefecSdthlevComponent = (JMarginTextField) prefecSdthlev;
				JMarginTextField prefecSfthlevComponent = (JMarginTextField) prefecSfthlev;

				Object prefecSdthlevValue = selectedFacs[0].getAttributes()
						.getPropertyValue("PREFECSDTHLEV");
				Object prefecSfthlevValue = selectedFacs[0].getAttributes()
						.getPropertyValue("PREFECSFTHLEV");
				if (null != prefecSdthlevValue
						&& null != prefecSdthlevComponent
						&& null != prefecSfthlevValue
						&& null != prefecSfthlevComponent
						&& fecOntxCombo.getSelectedItem().toString()
							.contains("RS8")) {
						String specific = curEqpProvPecType + "_" + "CFP2"
								+ "_" + "RS8";
						eqpFacModel.getEFPUtils().refreshComponent(
								prefecSdthlevComponent, "PREFECSDTHLEV",
								eqpFacModel.getCarrierEquipment(this.equipment
										.getId()),
								(this.eqpFacModel.getEFPUtils()
										.getSelectedFacs().get(0)).getRate(),
								specific);
						prefecSdthlevComponent.setEditable(true);
						prefecSfthlevComponent.setEditable(true);
						prefecSdthlevComponent.setText(prefecSdthlevValue
								.toString());
						prefecSfthlevComponent.setText(prefecSfthlevValue
								.toString());
				}else if (null != prefecSdthlevValue
						&& null != prefecSdthlevComponent
						&& fecOntxCombo.getSelectedItem().toString()
							.equalsIgnoreCase("OFF")) {
						prefecSdthlevComponent.setEditable(false);
						prefecSdthlevComponent.setText("0.00");
						prefecSfthlevComponent.setEditable(false);
						prefecSfthlevComponent.setText("0.00");
				}
			}

		}
	}
}
