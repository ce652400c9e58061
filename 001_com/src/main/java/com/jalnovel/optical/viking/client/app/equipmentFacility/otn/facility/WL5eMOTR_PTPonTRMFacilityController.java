/*
 * Controller for the PTP facility of a TRM card or of a pluggable mounted on one; it overrides its
 * superclass's hooks for the add-child dialog, the provisioning panel, the edit dialog and the
 * toolbar buttons. Almost every method branches on whether this.equipment is pluggable: pluggables
 * resolve their carrier card through getCarrierEquipment, while non-pluggable equipment is its own
 * carrier. The line-side PTP facility is found by AID "PTP-<carrier id>-11" and supplies defaults
 * such as TRANSMODE and dispersion values. The shared inherited state (equipment, eqpFacModel,
 * rate, facProvPanel and componentListener) is read throughout, and handleOtherComponents runs the
 * panel setup helpers in a fixed order.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Specialises PTPonTRMFacilityController. The methods here keep no state of their own beyond the
 * layout constants, and use the inherited equipment, model, panel and rate fields.
 */
@SuppressWarnings("deprecation")
public class WL5eMOTR_PTPonTRMFacilityController extends PTPonTRMFacilityController {

	/**
	 * Added to the panel's preferred width when setScroller caps the panel's height.
	 */
	private static final int WIDTH_PADDING = 130;
	private static final int WIDTH = 600;
	private static final int MAX_HEIGHT = 1050;
	/**
	 * Divisor applied to the screen height to get the maximum panel height, for example 1080 / 1.5
	 * = 720 pixels.
	 */
	private static final double SCREEN_TO_PANEL_RATIO = 1.5;

	/**
	 * Passes both arguments to the superclass and adds no setup of its own.
	 */
	public WL5eMOTR_PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Builds a child AID as "<selRate>-" followed by the id string of a VikingId made from the
	 * current equipment AID, port key and sub-port key; the final aid parameter does not affect
	 * the result.
	 */
	@Override
	public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate,
			String aid) {
		// A missing port becomes a Constant with a null key, so the getKey() call below does not
		// have to deal with a null port.
		if (port == null) {
			port = new Constant((String) null);
		}
		// A sub-port key of "0" is handled like no sub-port, so the VikingId gets a null sub-port
		// key in both cases.
		if (subPort == null || subPort.getKey().equals("0")) {
			subPort = new Constant((String) null);
		}
		Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());
		StringBuilder aidTemp = new StringBuilder(selRate).append("-");
		aidTemp.append(id.getId());
		return aidTemp.toString();
	}

	/**
	 * Finds the parent among this equipment's facilities by AID and returns null when there is no
	 * match. It then gathers service state, port type, card type, transmode and siblings into a
	 * ParentData with rate TRM. Pluggables get an anonymous ParentData that works out its child
	 * facility types when asked.
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities();
		// Linear search; the first facility whose AID equals parentAid is used.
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
		// A pluggable takes its card type from its carrier, and a card uses its own.
		if (this.equipment.getType().isPluggable()) {
			carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
		} else {
			carrierEqp = this.equipment;
		}
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}
		int port = 0;

		AddChildModel.PORT_TYPE portType = null;
		// The port stays 0 when the facility has no id or a non-positive port, and that 0 is still
		// passed to getPortType.
		if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		portType = WL5eMOTR_TRMCardController.getPortType(port);

		Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
		// Only the middle token of the transmode is kept; for example "P_400G_Q" gives "400G", and
		// a value with fewer than three parts gives null.
		String transmodeRate = getTransmodeRate(transMode);

		Object value = facilityI.getAttributes().getPropertyValue("ROLE");
		String role = null;
		if (value instanceof ConstantI) {
			role = ((ConstantI) value).getKey();
		}
		AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);

		ParentData parentData = null;
		// Only pluggables pass their own PROVPEC and override createSupportedFacilityTypes.
		if (this.equipment.getType().isPluggable()) {
			String curEqpProvPec = this.equipment.getAttributes().getPropertyValue("PROVPEC").toString();

			parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings,
					portType, this.equipment, curEqpProvPec) {
				// Runs when ParentData asks for the offered child types. If the parent PTP, looked
				// up again by AID at that moment, has a TRANSMODE, FLEXI is the only candidate.
				// Otherwise the carrier's EQPTPROFILE decides: PROFILE2 on plug port 4 offers ETTP
				// only, and every other case offers ETTP and OTUTTP. Either candidate list is
				// narrowed by getSupportedFacilityTypesOnPlug.
				@Override
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
					FacilityI ptpFac = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEqpModel()
							.getFacilityModel().getFacility(parentAid);
					if (ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null) {
						types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.FLEXI };
					} else {
						// A carrier without EQPTPROFILE yields "", which never equals PROFILE2, so
						// it takes the ETTP and OTUTTP branch.
						String eqptProfile = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel
								.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId())
								.getAttributes().getPropertyValue("EQPTPROFILE") != null
										? ((Constant) WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel
												.getCarrierEquipment(
														WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId())
												.getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
										: "";

						if ("PROFILE2".equals(eqptProfile) && WL5eMOTR_PTPonTRMFacilityController.this.equipment
								.getId().getPort() == 4) {
							WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils();
							types = EFPUtils.getSupportedFacilityTypesOnPlug(
									WL5eMOTR_PTPonTRMFacilityController.this.equipment,
									new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP });

						} else {
							WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils();
							types = EFPUtils.getSupportedFacilityTypesOnPlug(
									WL5eMOTR_PTPonTRMFacilityController.this.equipment,
									new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ETTP,
											AddChildModel.FACILITY_TYPE.OTUTTP });

						}
					}
					// The chosen list, including the single FLEXI case, is passed through
					// removeUsedSupportedTypesFromList before it is returned.
					types = removeUsedSupportedTypesFromList(types);
					return types;
				}
			};
		} else {
			parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings,
					portType, this.equipment);
		}
		// The card type comes from the carrier, so a pluggable reports its card's type and not its
		// own.
		parentData.setCardType(curEqpProvPecType);
		// Pluggables store the full transmode text, while cards store only its middle rate token;
		// nothing is set when the chosen value is null.
		if (this.equipment.getType().isPluggable()) {
			if (transMode != null) {
				parentData.setTransmode(transMode.toString());
			}
		} else {
			if (transmodeRate != null) {
				parentData.setTransmode(transmodeRate);
			}
		}
		return parentData;
	}

	/**
	 * After the superclass has run, reshapes the add-child extra components for the selected child
	 * type: ETTP (FEC format, mapping and ODU rate), FLEXI (role, PAID and TXIID), and OTUTTP on
	 * non-pluggable equipment only (ODU rates and NUMTS).
	 */
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
		super.handleOtherDependencies(addChildPanel, parentFacility);
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(this.equipment);

		EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

		if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
			// May be null when the carrier has no port-11 PTP; each later use checks for that
			// first.
			FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");
			JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
			JComboBox oduCombo = addChildPanel.getOduRateCombo();

			String eqptProfile = this.eqpFacModel.getCarrierEquipment(this.equipment.getId()).getAttributes()
					.getPropertyValue("EQPTPROFILE") != null
							? ((Constant) this.eqpFacModel.getCarrierEquipment(this.equipment.getId()).getAttributes()
									.getPropertyValue("EQPTPROFILE")).getKey()
							: "";

			// For a QSFP-DD plug on port 6 of a PROFILE2 carrier, ETH400G becomes the only ODU
			// rate. The rate listener is taken off first so that emptying and refilling the combo
			// does not trigger it, and the earlier selection is applied again, which Swing ignores
			// when that item is no longer listed.
			if (this.equipment.getType().isPluggable() && this.equipment.getId().getPort() == 6
					&& this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP-DD")
					&& "PROFILE2".equals(eqptProfile)) {
				Object selectedRate = oduCombo.getSelectedItem();
				oduCombo.removeActionListener(addChildPanel.getOduRateActionLister());
				oduCombo.removeAllItems();
				oduCombo.addItem(AddChildModel.ODU_RATE.ETH400G);
				oduCombo.setSelectedItem(selectedRate);
				oduCombo.setEnabled(true);
			}
			JComboBox fecformatCombo = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
			// Key for the FECFRMT choices: "<ODU rate>_<carrier type>". On a PQSFP plug it gets
			// "_AOC" when CTYPE contains AOC and "_DAC" when the plug type is TYPE2; both suffixes
			// can apply together.
			String extra = oduCombo.getSelectedItem().toString() + '_' + curEqpProvPecType;
			if (this.equipment.getAID().toString().contains("PQSFP")
					&& this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("AOC")) {
				extra += "_" + "AOC";
			}
			if (this.equipment.getAID().toString().contains("PQSFP")
					&& "TYPE2".equals(EquipmentAndFacilityUtil.getType(this.equipment))) {
				extra += "_" + "DAC";
			}

			// TYPE5 and TYPE6 PQSFP plugs discard the suffixes built above and use "FR" alone.
			if (this.equipment.getAID().toString().contains("PQSFP")
					&& ("TYPE5".equals(EquipmentAndFacilityUtil.getType(this.equipment)) || "TYPE6"
							.equals(EquipmentAndFacilityUtil.getType(this.equipment)))) {
				extra = "FR";
			}

			this.eqpFacModel.getEFPUtils().refreshComponent(fecformatCombo, "FECFRMT", carrierEqp,
					addChildPanel.getSelectedFacilityRate(this.equipment), extra);

			// The mapping key starts again from the ODU rate. A line PTP transmode containing "_E"
			// replaces it with "ETHERNET"; otherwise one containing "_O" appends "_OTN"; with no
			// line PTP or no transmode the plain rate is kept.
			extra = addChildPanel.getOduRate();
			if (linePtpFacility != null
					&& linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) {

				if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("_E")) {
					extra = "ETHERNET";
				} else if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("_O")) {
					extra = extra + "_" + "OTN";
				}
			}
			this.eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
					addChildPanel.getSelectedFacilityRate(this.equipment), extra);

			// A default FEC state of "ON" is shown as the RS10 format; any other value, null
			// included, is selected as it is.
			String fecDefaultState = EFPUtils.getFECDefaultState(this.equipment, addChildPanel.getOduRate());
			if (fecDefaultState != null && "ON".equals(fecDefaultState)) {
				fecDefaultState = "RS10";
			}

			fecformatCombo.setSelectedItem(new Constant(fecDefaultState));

			// Carriers that isAorBSeries reports as "A" lose the BMP mapping choice.
			if ("A".equals(WL5eMOTR_TRMCardController
					.isAorBSeries(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()).getAttributes()
							.getPropertyValue("PROVPEC").toString()))) {
				mappingCombo.removeItem(new Constant("BMP"));
			}
		}
		// FLEXI children allow only one PRIME per carrier: when one exists, the new child can only
		// be a member and PAID points at the prime; otherwise it must be the prime and PAID is
		// disabled. TXIID is always filled from handleTXIIDValue and locked.
		if ("FLEXI".equalsIgnoreCase(selectedFacilityType.getKey()) && (parentFacility != null)) {
			FacilityI flexPrimeFacility = getFlexIPrimeFac();

			JComboBox roleComboBox = (JComboBox) addChildPanel.getExtraComponents().get("ROLE");

			// Check if the FLEXI prime facility is already present
			if (flexPrimeFacility != null) {
				// Removal matches the combo entry through Constant equality on a new Constant with
				// the same key.
				roleComboBox.removeItem(new Constant("PRIME"));

				// Set default value of flexPrimeFacility as paid
				JTextField primeFacilityAid = (JTextField) addChildPanel.getExtraComponents().get("PAID");
				String primeFacID = flexPrimeFacility.getAID();
				primeFacilityAid.setText(primeFacID == null ? "" : primeFacID);
			} else {
				// With no prime yet, MEMBER is removed, so the first FLEXI must be created as
				// PRIME.
				roleComboBox.removeItem(new Constant("MEMBER"));
				((JComponent) addChildPanel.getExtraComponents().get("PAID")).setEnabled(false);
			}

			// To disable TXIID
			Integer txiidValue = handleTXIIDValue();
			((JTextField) addChildPanel.getExtraComponents().get("TXIID"))
					.setText(Integer.toString(txiidValue.intValue()));
			((JTextField) addChildPanel.getExtraComponents().get("TXIID")).setEnabled(false);

		}

		// Only on a non-pluggable card. PROFILE2 carriers lose the OTUC2 and OTUC3 ODU rates, and
		// NUMTS is refreshed with the key "<line transmode rate>_<ODU rate>_<carrier type>".
		if (!this.equipment.getType().isPluggable() && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
			String eqptProfile = this.eqpFacModel.getCarrierEquipment(this.equipment.getId()).getAttributes()
					.getPropertyValue("EQPTPROFILE") != null
							? ((Constant) this.eqpFacModel.getCarrierEquipment(this.equipment.getId()).getAttributes()
									.getPropertyValue("EQPTPROFILE")).getKey()
							: "";

			JComboBox oduRateCombo = addChildPanel.getOduRateCombo();

			if (oduRateCombo != null) {
				if ("PROFILE2".equals(eqptProfile)) {
					// The listener is detached while items are removed and then reattached, so the
					// removals do not trigger it.
					oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
					oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC2);
					oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC3);
					oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
				}

				String extra = oduRateCombo.getSelectedItem().toString();
				FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
						.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");
				// A missing line PTP or TRANSMODE leaves transMode null.
				String transMode = null;
				if (linePtpFacility != null) {
					transMode = getTransmodeRate(linePtpFacility.getAttributes().getPropertyValue("TRANSMODE"));
				}
				JComboBox numtsBox = (JComboBox) addChildPanel.getExtraComponents().get("NUMTS");

				// For example, a line transmode "P_400G_Q" gives a key that starts with "400G_",
				// followed by the selected ODU rate and the card type.
				extra = transMode + "_" + extra + "_" + curEqpProvPecType;
				if (numtsBox != null) {
					this.eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,
							addChildPanel.getSelectedFacilityRate(this.equipment), extra);
				}
			}
		}
	}

	/**
	 * Gives the TXIID for a new FLEXI from the port of the first selected facility, so at least
	 * one facility must be selected.
	 */
	private Integer handleTXIIDValue() {
		List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI selectedFac = null;
		if ((null != facList) && !facList.isEmpty()) {
			selectedFac = facList.get(0);
		}
		int port = selectedFac.getId().getPort();

		// Ports 1 to 6 map to 7 minus the port, so port 2 gives 5 and port 6 gives 1; any other
		// port is returned unchanged.
		switch (port) {
		case (1):
			return 6;
		case (2):
			return 5;
		case (3):
			return 4;
		case (4):
			return 3;
		case (5):
			return 2;
		case (6):
			return 1;
		default:
			return port;
		}
	}

	/**
	 * Returns the first facility on the carrier that has rate FLEXI and a ROLE key of PRIME, or
	 * null when there is none; handleOtherDependencies uses it to decide which role the new child
	 * may take.
	 */
	private FacilityI getFlexIPrimeFac() {
		VikingEquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());

		FacilityI[] facilities = this.eqpFacModel.getEqpModel().getFacilityModel()
				.getFacilities(carrierEqp.getId());
		// An empty facility array skips the stream and returns null directly.
		if (facilities.length >= 1) {
			Optional<FacilityI> optional = Arrays.stream(facilities)
					.filter(fac -> fac.getRate().getKey().equals("FLEXI")
							&& fac.getAttributes().getPropertyValue("ROLE") != null
							&& ((Constant) fac.getAttributes().getPropertyValue("ROLE")).getKey().equals("PRIME"))
					.findFirst();

			return (optional.isPresent() ? optional.get() : null);
		}

		return null;
	}

	/**
	 * Parameter lookups use the same extra key as getExtraValue.
	 */
	@Override
	public String getExtraToFetchParams() {
		return getExtraValue();
	}

	/**
	 * Builds the lookup key from the side and the carrier type: "LINE_<type>" for a card and
	 * "CLIENT_<type>" for a pluggable. A pluggable also gets "_REGEN" when its first facility of
	 * the current rate has any ROLE, for example CLIENT_TYPE6_REGEN.
	 */
	private String getExtraValue() {
		String extra = null;
		String eqpType = EquipmentAndFacilityUtil
				.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
		if (this.equipment.getType().isPluggable()) {
			// Client side by default; facilities with a role get the REGEN suffix.
			extra = "CLIENT" + "_" + eqpType;
			// Only the first facility of the current rate is checked for a role.
			FacilityI[] facilities = this.equipment.getFacilities(this.rate);
			if (facilities != null && facilities.length > 0) {
				Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
				if (role != null) {
					extra = extra + "_" + "REGEN";
				}
			}
		} else {
			extra = "LINE" + "_"
					+ EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
		}

		return extra;
	}

	/**
	 * Uses the line extra for OTUTTP children of the line port (port 11).
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
			ParentData parentData) {
		// The superclass result is kept except for the case below; the parent facility is read
		// from the model by the AID held in parentData.
		String extra = super.getSpecificToFetchChildExtraComponents(facilityType, parentData);

		String eqpType = EquipmentAndFacilityUtil
				.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
		FacilityI parentFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
				.getFacility(parentData.getParentFacAid());

		// OTUTTP children of the port-11 PTP use the line key of the carrier type instead of the
		// inherited one.
		if (AddChildModel.FACILITY_TYPE.OTUTTP.equals(facilityType) && parentFacility.getId().getPort() == 11) {
			extra = "LINE" + "_" + eqpType;
		}

		return extra;
	}

	/**
	 * Moves the panel's first child into a vertical-only scroll pane, because Swing reparents a
	 * component that is given to a JScrollPane, and adds that scroll pane back to the panel.
	 */
	@Override
	protected void setScroller() {
		if (facProvPanel.getComponent(0) != null) {
			JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			facProvPanel.add(scroller);
			// Adjust the size of the panel
			final int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
			// The height is capped only when the content is taller than screen height / 1.5. For
			// example, on a 1080-pixel screen a 500x900 panel becomes 630x720.
			if (height / SCREEN_TO_PANEL_RATIO < facProvPanel.getPreferredSize().getHeight()) {
				facProvPanel.setPreferredSize(new Dimension((int) facProvPanel.getPreferredSize().getWidth() + WIDTH_PADDING,
						(int) (height / SCREEN_TO_PANEL_RATIO)));
			}
		}
	}

	/**
	 * Chooses the key for parameter value lookups. Pluggables use CLIENT for TRANSMODE and FECFRMT
	 * and TYPE6 for TTOPS, LINKOPTMODE and HOLDOFF. Cards use LINE_TYPE6 for OTUOHNONTERM only.
	 * Every other case returns null.
	 */
	@Override
	public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
		String extra = null;
		if (this.equipment.getType().isPluggable()) {
			if ("TRANSMODE".equals(parm.getKey())) {
				extra = "CLIENT";
			}
			if ("FECFRMT".equals(parm.getKey())) {
				extra = "CLIENT";
			}
			if ("TTOPS".equals(parm.getKey())
					|| "LINKOPTMODE".equals(parm.getKey())
					|| "HOLDOFF".equals(parm.getKey())) {
				extra = "TYPE6";
			}
		}

		if (!this.equipment.getType().isPluggable()) {
			if ("OTUOHNONTERM".equals(parm.getKey())) {
				extra = "LINE" + "_" + "TYPE6";
			}
		}

		return extra;
	}

	/**
	 * Add Child requires the superclass check and exactly one selected facility. A facility whose
	 * ROLE is MEMBER is rejected unless its TRANSMODE is FOIC1_4; facilities without a role, or
	 * with another role, are accepted.
	 */
	@Override
	protected boolean addChildModelisValid() {
		if (!super.addChildModelisValid()) {
			return false;
		}

		List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selectedFacs.size() != 1) {
			return false;
		}

		FacilityI currentFac = selectedFacs.get(0);
		ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
		ConstantI transMode = (ConstantI) currentFac.getAttributes().getPropertyValue("TRANSMODE");

		if ((role != null) && (transMode != null) && "MEMBER".equals(role.getKey())
				&& "FOIC1_4".equals(transMode.getKey())) {
			return true;
		} else if ((role != null) && "MEMBER".equals(role.getKey())) {
			return false;
		}
		return true;
	}

	/**
	 * Derives a FLEXI child's AID from the parent AID, starting at its first '-', and appends
	 * "-1"; for example, parent "PTP-1-2-3" gives "FLEXI-1-2-3-1". Other child types return null.
	 * The parent AID must contain a '-'.
	 */
	@Override
	public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
		String parentAid = addChildDialog.getParentAID();
		AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());

		String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));

		if (AddChildModel.FACILITY_TYPE.FLEXI.equals(childFacType)) {
			aid += "-" + "1";
			return aid;
		}
		return null;
	}

	/**
	 * Refreshes the PATHDISPPROV range with the generic transmode key and then follows OCHTXMODE.
	 * AUTOMATIC enables the field and prefills it from the line PTP when that has a value; FIXEDTX
	 * and SEARCH clear and disable it.
	 */
	@Override
	protected void handlePathDisProv(FacilityI facilityI) {
		if (facProvPanel != null) {
			String transmode = getSelectedValue("TRANSMODE");
			JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");

			EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
			FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");

			if ((pathDisProvComponent != null) && (ochtxModeComponent != null)) {

				// The range key groups bauds into the _1G and _2G bands described at
				// getGenericTransmodeRange.
				String prefixTransmode = getGenericTransmodeRange(transmode);
				this.eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", this.equipment, this.rate,
						prefixTransmode);

				// AUTOMATIC is matched on the Constant key, while FIXEDTX and SEARCH are matched
				// case-insensitively on toString().
				if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")) {
					String selectedValue = pathDisProvComponent.getText().toString();
					pathDisProvComponent.setText(selectedValue);
					pathDisProvComponent.setEnabled(true);
					if (linePtpFacility != null
							&& linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV") != null) {
						pathDisProvComponent
								.setText(linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV").toString());
					}

				} else if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")
						|| ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH")) {
					pathDisProvComponent.setText("");
					pathDisProvComponent.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Refreshes the OCHTXDISPPROV range and then follows OCHTXMODE. FIXEDTX enables the field and
	 * prefills it from the line PTP; AUTOMATIC or SEARCH clears and disables it. The method
	 * returns early when either component is missing.
	 */
	@Override
	protected void handleOchTxDisProv(FacilityI facilityI) {
		if (null != facProvPanel) {
			JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
			String transmode = getSelectedValue("TRANSMODE");

			EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
			FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");

			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");

			if ((ochDisProvComponent == null) || (ochtxModeComponent == null)) {
				return;
			}

			String prefixTransmode = getGenericTransmodeRange(transmode);
			this.eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", this.equipment,
					this.rate, prefixTransmode);

			if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX")) {
				String selectedValue = ochDisProvComponent.getText().toString();
				ochDisProvComponent.setText(selectedValue);
				ochDisProvComponent.setEnabled(true);
				if (linePtpFacility != null
						&& linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV") != null) {
					ochDisProvComponent
							.setText(linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
				}

				// Above 650 baud the field is forced to "0" and disabled, which overrides the line
				// PTP prefill; for example, "P_700G_Q" gives 700 and locks the field.
				int bRate = getBRate(transmode);
				if (bRate > 650) {
					ochDisProvComponent.setEnabled(false);
					ochDisProvComponent.setText("0");
				} else {
					ochDisProvComponent.setEnabled(true);
				}

			} else if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC")
					|| ((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH")) {
				ochDisProvComponent.setText("");
				ochDisProvComponent.setEnabled(false);
			}
		}
	}

	/**
	 * Returns an edit dialog whose data leaves out the values that this panel disables or only
	 * uses for filtering, so they do not appear among the edited parameters.
	 */
	@Override
	protected FacilityEditDialog getFacilityEditDialog() {
		FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(this.eqpFacModel, this) {

			@Override
			public HashMap<String, ConstantI> getData(FacilityI currentFac) {
				// TRANSMODETYPE and BAUD only filter the TRANSMODE list in handleTransmodeValues,
				// so they are dropped here.
				HashMap<String, ConstantI> data = super.getData(currentFac);
				data.remove("TRANSMODETYPE");
				data.remove("BAUD");

				EquipmentI carrierEqp = eqpFacModel
						.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId());
				FacilityI linePtpFacility = eqpFacModel.getEqpModel()
						.getFacilityModel()
						.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");

				if (linePtpFacility != null) {

					// When the line PTP reports Auto, the "0" that handleOtherComponents puts into
					// the field is dropped and not sent.
					if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP").toString().contains("Auto")) {
						if ((data.get("OCHFRRPATH1DISP") != null) && data.get("OCHFRRPATH1DISP").getKey().equals("0")) {
							data.remove("OCHFRRPATH1DISP");
						}
					}

					if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP").toString().contains("Auto")) {
						if ((data.get("OCHFRRPATH2DISP") != null) && data.get("OCHFRRPATH2DISP").getKey().equals("0")) {
							data.remove("OCHFRRPATH2DISP");
						}
					}
				}

				// The dropped keys follow the OCHTXMODE handlers. FIXEDTX keeps only
				// OCHTXDISPPROV, AUTOMATIC keeps only PATHDISPPROV, and SEARCH keeps only the
				// SERPATHDISP min and max.
				if (this.facilityProvPanel.getObject("OCHTXMODE") != null) {
					if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem())
							.toString().contains("FIXEDTX")) {
						data.remove("PATHDISPPROV");
						data.remove("SERPATHDISPMINPROV");
						data.remove("SERPATHDISPMAXPROV");
					} else if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem())
							.getKey().equals("AUTOMATIC")) {
						data.remove("OCHTXDISPPROV");
						data.remove("SERPATHDISPMINPROV");
						data.remove("SERPATHDISPMAXPROV");
					} else if (((ConstantI) ((JComboBox) this.facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem())
							.getKey().equals("SEARCH")) {
						data.remove("OCHTXDISPPROV");
						data.remove("PATHDISPPROV");
					}
				}

				return data;
			}
		};
		return facilityEditDialog;
	}

	/**
	 * For a FLEXI child of a pluggable created as PRIME, PAID is removed from the parameters,
	 * since a prime has no prime AID to refer to.
	 */
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
		String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(this.equipment)
				.getKey();
		if (this.equipment.getType().isPluggable() && "FLEXI".equalsIgnoreCase(selectedFacilityType)) {
			if ((parmsMap.get("ROLE") != null) && parmsMap.get("ROLE").getKey().equals("PRIME")) {
				parmsMap.remove("PAID");
			}
		}
	}

	/**
	 * Fills LINKOPTMODE. A single selected facility already set to CUSTOM locks the combo to one
	 * disabled Custom entry. Otherwise the modes come from the attribute inventory for this
	 * equipment and the selected transmode, each relabelled with its display value. An empty or
	 * null list falls back to the TYPE6 refresh, and the facility's current value is reselected.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleLinkOptMode() {
		if ((facProvPanel != null) && (facProvPanel.getObject("LINKOPTMODE") != null)) {
			JComboBox lnkOptmode = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
			FacilityI facilityI = null;
			List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
			if (selectedFacs.size() == 1) {
				facilityI = selectedFacs.get(0);
			}
			// The cast assumes the selected facility always has a LINKOPTMODE value.
			if ((facilityI != null) && ((Constant) facilityI.getAttributes().getPropertyValue("LINKOPTMODE"))
					.getKey().toString().equalsIgnoreCase("CUSTOM")) {
				lnkOptmode.removeAllItems();
				lnkOptmode.addItem(new Constant("CUSTOM", "Custom"));
				lnkOptmode.setEnabled(false);
				return;
			}

			String transmode = getSelectedValue("TRANSMODE");
			AttrInventoryModel model = WL5eMOTR_TRMCardController
					.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());
			List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) this.equipment.getId(), transmode);
			ResourceAdapter adapter = this.eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
			if ((null != lnkoptModeList) && !lnkoptModeList.isEmpty()) {
				lnkOptmode.removeAllItems();
				lnkoptModeList
						.stream()
						.forEach(item -> lnkOptmode
								.addItem(new Constant(item.getKey(), this.eqpFacModel.getEFPUtils()
										.getDisplayValueForLinkOptmode(item.getKey(), adapter))));
			} else {
				this.eqpFacModel.getEFPUtils().refreshComponent(lnkOptmode, "LINKOPTMODE", this.equipment, this.rate,
						"TYPE6");
			}

			if (facilityI != null) {
				lnkOptmode.setSelectedItem(facilityI.getAttributes().getPropertyValue("LINKOPTMODE"));
			}
		}
	}

	/**
	 * Besides the inherited states, controls the Q-based scan button for a card's PTP and the Add
	 * button for the sub-port PTPs of the selected facility.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		this.eqpFacModel.getEFPUtils().getQBasedButton().setText("Performance Optimized scan");
		FacilityI[] facilities = equipment.getFacilities();
		FacilityI ptpFacility = null;
		if (!this.equipment.getType().isPluggable()) {
			// On a card, the first facility whose rate prints as PTP drives the Q-based button.
			for (FacilityI facility : facilities) {
				if (facility.getRate() != null && facility.getRate().toString().equals("PTP")) {
					ptpFacility = facility;
					break;
				}
			}
			if (ptpFacility != null) {
				boolean isInService = false;
				if (ptpFacility.getPrimaryState() != null) {
					isInService = ptpFacility.getPrimaryState().isInService();
				}
				Object transmode = ptpFacility.getAttributes().getPropertyValue("TRANSMODE");
				String ochtxFreqProv = ptpFacility.getAttributes().getPropertyValue("OCHTXFREQPROV").toString();
				String ochtxWvlngthProv = ptpFacility.getAttributes().getPropertyValue("OCHTXWVLNGTHPROV").toString();
				String ochtxmode = ptpFacility.getAttributes().getPropertyValue("OCHTXMODE").toString();
				if (transmode != null) {
					// The scan button is enabled only when the card is equipped and the PTP is out
					// of service. In addition, the baud must not be 800, frequency and wavelength
					// must differ from "000.0000" and "0.00(0)", and OCHTXMODE must be FIXEDTX. A
					// null transmode leaves the button untouched.
					if (!this.equipment.isUnequipped() && !isInService && (getBRate(transmode.toString()) != 800)
							&& !"000.0000".equals(ochtxFreqProv) && !"0.00(0)".equals(ochtxWvlngthProv)
							&& "FIXEDTX".equals(ochtxmode)) {
						this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
					} else {
						this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(false);
					}
				}
			}
		}

		EquipmentI carrierEqp;
		if (this.equipment.getType().isPluggable()) {
			carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
		} else {
			carrierEqp = this.equipment;
		}

		List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI currentFac = null;
		if ((null != facList) && !facList.isEmpty()) {
			currentFac = facList.get(0);
		}

		if (currentFac != null) {

			// SUBPORT domain for the client side, fetched for the carrier, this equipment and the
			// selected facility's rate.
			Object subport = this.eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
					this.equipment, currentFac.getRate(), "SUBPORT", "CLIENT");
			if (subport != null && subport instanceof List) {
				int subPortSize = ((List<String>) subport).size();
				// Only domains with more than one sub-port apply. Add stays enabled while fewer
				// than size minus one sub-port PTPs exist on port 6; for example, with 4 sub-ports
				// it switches off at the third.
				if (this.equipment != null && currentFac.getRate() != null && subPortSize > 1) {
					int ptpCount = 0;
					for (FacilityI facility : facilities) {
						if (facility.getRate() != null && facility.getRate().toString().equals("PTP")
								&& facility.getId().getSubPort() > 0 && facility.getId().getPort() == 6) {
							ptpCount++;
						}
						// ptpFacility ends as the last facility with sub-port 0, or keeps the PTP
						// found above; if that facility has sub-port 0, Add is disabled whatever
						// the count.
						if (facility.getId().getSubPort() == 0) {
							ptpFacility = facility;
						}
					}
					if (ptpCount < subPortSize - 1) {
						this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
					} else {
						this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
					}
					if (ptpFacility != null && ptpFacility.getId().getSubPort() == 0) {
						this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * OCHTXMODE can only be changed for bauds up to 650; for example, "P_700G_Q" disables it and
	 * "P_650G_Q" enables it.
	 */
	@Override
	protected void handleTransmodeOchtxModeChange() {
		if (facProvPanel != null) {
			Component ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
			String transmode = getSelectedValue("TRANSMODE");
			if (transmode != null && ochtxModeComponent != null) {
				int bRate = getBRate(transmode);
				if (bRate > 650) {
					ochtxModeComponent.setEnabled(false);
				} else {
					ochtxModeComponent.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Parses the baud from the middle token of a transmode by dropping the token's last character,
	 * so "P_400G_Q" gives 400. A null value or one with fewer than three '_' parts gives 0, and a
	 * token that is not numeric once trimmed makes Integer throw NumberFormatException.
	 */
	int getBRate(String transmode) {
		if (transmode != null) {
			String[] arrOftransmode = transmode.split("_", 3);
			if (arrOftransmode.length > 2) {
				String BaudRate = arrOftransmode[1];
				BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
				return new Integer(BaudRate).intValue();
			}
		}
		return 0;
	}

	/**
	 * Sets up the provisioning panel. On cards it relabels the pre-FEC thresholds in dBE. The baud
	 * list is filled before addListeners selects a baud and a type from the facility, and both are
	 * needed before handleTransmodeValues filters the transmodes. Auto dispersion fields are then
	 * zeroed and field states applied.
	 */
	@Override
	protected void handleOtherComponents() {
		if (null != facProvPanel) {
			JTextField prefecSdthlevComponent = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
			// The panel indexes labels by the hashCode of the parameter name.
			JLabel prefecsdthlev = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
			JLabel prefecsfthlev = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());

			if (!this.equipment.getType().isPluggable()) {
				if ((prefecsfthlev != null) && (prefecsdthlev != null)) {
					prefecsfthlev.setText("Pre-FEC signal fail threshold (dBE)");
					prefecsdthlev.setText("Pre-FEC signal degrade threshold (dBE)");
				}
			}
			handleBaudRateValues();
			addListeners();
			handleTransmodeValues();

			EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
			FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");
			JTextField ochfrrpath1dispComponent = (JTextField) facProvPanel.getObject("OCHFRRPATH1DISP");
			JTextField ochfrrpath2dispComponent = (JTextField) facProvPanel.getObject("OCHFRRPATH2DISP");

			// A line PTP reporting Auto shows "0" here; getData in the edit dialog drops that "0"
			// again.
			if (linePtpFacility != null) {
				if ((ochfrrpath1dispComponent != null)
						&& linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP")
								.toString().contains("Auto")) {
					ochfrrpath1dispComponent.setText("0");
				}
				if ((ochfrrpath2dispComponent != null)
						&& linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP")
								.toString().contains("Auto")) {
					ochfrrpath2dispComponent.setText("0");
				}
			}

			enableDisableComponents();
			FacilityI[] facilities = this.equipment.getFacilities(this.rate);
			// Pluggables whose first facility of the current rate has a FOIC transmode get the
			// PREFECSDTHLEV field re-ranged with the values below.
			if ((prefecSdthlevComponent != null) && this.equipment.getType().isPluggable() && (facilities != null)
					&& (facilities.length > 0)) {
				Object transmode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
				if ((transmode != null) && transmode.toString().contains("FOIC")) {
					EquipmentAndFacilityUtil.setRangeParamValues(prefecSdthlevComponent, -1.0, 2.0, 0.5, true, 2, true);
				}
			}
		}
	}

	/**
	 * Presets TRANSMODETYPE (ETH when the facility's transmode contains "_E", otherwise OTN) and
	 * BAUD (the transmode text before its first 'G'), then attaches listeners. A change of type or
	 * baud filters the transmodes again, and an OCHTXMODE change with one selected facility
	 * refreshes both dispersion fields and the service path.
	 */
	private void addListeners() {
		if (facProvPanel != null) {

			if (facProvPanel.getObject("TRANSMODETYPE") != null) {
				JComboBox transmodeType = (JComboBox) facProvPanel.getObject("TRANSMODETYPE");
				if (getSelectedFacTransMode().contains("_E")) {
					transmodeType.setSelectedItem(new Constant("ETH"));
				} else {
					transmodeType.setSelectedItem(new Constant("OTN"));
				}

				transmodeType.addActionListener(new ActionListener() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see java.awt.event.ActionListener#actionPerformed(java.
					 * awt.event.ActionEvent)
					 */
					public void actionPerformed(ActionEvent e) {
						handleTransmodeValues();
					}
				});
			}

			if (facProvPanel.getObject("BAUD") != null) {
				JComboBox baud = (JComboBox) facProvPanel.getObject("BAUD");
				// This needs a selected facility whose transmode contains a 'G'; the same prefix
				// rule fills the choices in handleBaudRateValues.
				baud.setSelectedItem(new Constant(getSelectedFacTransMode().substring(0, getSelectedFacTransMode().indexOf("G"))));
				baud.addActionListener(new ActionListener() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see java.awt.event.ActionListener#actionPerformed(java.
					 * awt.event.ActionEvent)
					 */
					public void actionPerformed(ActionEvent e) {
						handleTransmodeValues();
					}
				});
			}

			if (facProvPanel.getObject("OCHTXMODE") != null) {
				JComboBox OCHTXMODE = (JComboBox) facProvPanel.getObject("OCHTXMODE");
				OCHTXMODE.addActionListener(new ActionListener() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see java.awt.event.ActionListener#actionPerformed(java.
					 * awt.event.ActionEvent)
					 */
					public void actionPerformed(ActionEvent e) {
						List<FacilityI> selectedFacs = WL5eMOTR_PTPonTRMFacilityController.this.eqpFacModel.getEFPUtils()
								.getSelectedFacs();
						if (selectedFacs.size() == 1) {
							FacilityI facilityI = selectedFacs.get(0);
							handleOchTxDisProv(facilityI);
							handlePathDisProv(facilityI);
							handleSerpath(facilityI);
						}
					}
				});
			}

		}

	}

	/**
	 * On cards only, rebuilds the TRANSMODE choices from the inventory list, or from the refreshed
	 * domain when that list is empty. It keeps keys that match the selected type ("_O" for OTN,
	 * "_E" for ETH) and contain the selected baud, reselects the facility's transmode and
	 * reattaches componentListener.
	 */
	@SuppressWarnings("unchecked")
	private void handleTransmodeValues() {

		if ((facProvPanel != null) && (facProvPanel.getObject("TRANSMODE") != null)) {

			// Transmode filtering by type and baud applies to non-pluggable
			// equipment only.
			if (!this.equipment.getType().isPluggable()) {

				JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
				// A missing TRANSMODETYPE gives "", which matches neither OTN nor ETH, so no entry
				// passes the filter; a missing BAUD gives "", which every key contains.
				String transmodeType = ((JComboBox) facProvPanel.getObject("TRANSMODETYPE")) != null ? ((Constant) ((JComboBox) facProvPanel.getObject("TRANSMODETYPE")).getSelectedItem()).getKey() : "";
				String baudRate = ((JComboBox) facProvPanel.getObject("BAUD")) != null ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD")).getSelectedItem()).getKey() : "";

				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id) this.equipment.getId());

				if ((null != transmodeList) && !transmodeList.isEmpty()) {
					// componentListener is detached while the items are replaced so the rebuild
					// does not trigger it.
					transmode.removeActionListener(componentListener);
					transmode.removeAllItems();

					for (Constant item : transmodeList) {
						if (
								("OTN".equals(transmodeType) && item.getKey().contains("_O")) ||
								("ETH".equals(transmodeType) && item.getKey().contains("_E"))) {
							if (item.getKey().contains(baudRate)) {
								transmode.addItem(item);
							}
						}
					}
				} else {
					this.eqpFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", this.equipment, this.rate,
							WL5eMOTR_TRMCardController.isAorBSeries(this.equipment
									.getAttributes().getPropertyValue("PROVPEC").toString()));

					// The refreshed model is copied into a new DefaultComboBoxModel with only the
					// matching entries; the cast assumes refreshComponent leaves a
					// DefaultComboBoxModel.
					DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel<Constant>) transmode.getModel();
					DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel<Constant>();
					for (int i = 0; i < transmodeModel.getSize(); i++) {
						if (
								("OTN".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O")) ||
								("ETH".equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E"))) {
							if (transmodeModel.getElementAt(i).getKey().contains(baudRate)) {
								newTransmodeModel.addElement(transmodeModel.getElementAt(i));
							}
						}
					}
					transmode.setModel(newTransmodeModel);
				}
				transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
				transmode.addActionListener(componentListener);
				handleTransmodeChange();
			}
		}
	}

	/**
	 * Returns the TRANSMODE key of the only selected facility, or null when the selection is not
	 * exactly one or the facility has no TRANSMODE.
	 */
	private String getSelectedFacTransMode() {
		List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selectedFacs.size() == 1) {
			FacilityI facilityI = selectedFacs.get(0);
			if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {
				return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE")).getKey();
			}
		}
		return null;
	}

	/**
	 * Collapses a transmode to a band key for the dispersion ranges. Bauds 200 to 650 give "<first
	 * part>_1G" and 700 to 800 give "<first part>_2G"; for example, "P_400G_Q" gives "P_1G".
	 * Values in neither band, such as 660, and values with fewer than three parts are returned
	 * unchanged, and null returns null.
	 */
	private String getGenericTransmodeRange(String transmode) {
		if (transmode != null) {
			String trans = transmode;
			String[] arrOftransmode = transmode.split("_", 3);
			if (arrOftransmode.length > 2) {
				String BaudRate = arrOftransmode[1];
				BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
				int b = (new Integer(BaudRate).intValue());
				if (b >= 200 && b <= 650) {
					trans = arrOftransmode[0] + "_1G";
				} else if (b >= 700 && b <= 800) {
					trans = arrOftransmode[0] + "_2G";
				}
			}
			return trans;
		}
		return null;
	}

	/**
	 * On cards, the pre-FEC threshold columns get labels with <br> line breaks; each is found by
	 * indexOf with a Constant of the same key and left alone when it is absent.
	 */
	@Override
	protected List<Constant> getDisplayParams() {
		List<Constant> displayParams = super.getDisplayParams();

		if (!this.equipment.getType().isPluggable() && (null != displayParams)) {
			int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));
			int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));
			if (sdIndex != -1) {
				displayParams.set(sdIndex, new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dBE)"));
			}
			if (sfIndex != -1) {
				displayParams.set(sfIndex, new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dBE)"));
			}
		}

		return displayParams;
	}

	/**
	 * On cards, refills BAUD with the distinct prefixes before the first 'G' of each inventory
	 * transmode. The HashSet removes duplicates but gives no fixed order, and an empty or null
	 * inventory list leaves the combo as it was. A non-empty list requires the BAUD combo to exist
	 * and every key to contain 'G'.
	 */
	@SuppressWarnings("unchecked")
	private void handleBaudRateValues() {

		if ((facProvPanel != null) && (facProvPanel.getObject("TRANSMODE") != null)) {
			// Baud rates are derived from the transmode list of non-pluggable
			// equipment only.
			if (!this.equipment.getType().isPluggable()) {

				JComboBox baudRateCombo = (JComboBox) facProvPanel.getObject("BAUD");
				String baudRate = baudRateCombo != null ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD")).getSelectedItem()).getKey() : "";

				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id) this.equipment.getId());
				Set<String> hashSetBaud = new HashSet<String>();

				if ((null != transmodeList) && !transmodeList.isEmpty()) {
					for (Constant item : transmodeList) {
						hashSetBaud.add(item.getKey().toString().substring(0, item.getKey().toString().indexOf("G")));
					}

					baudRateCombo.removeAllItems();

					Iterator<String> i = hashSetBaud.iterator();
					while (i.hasNext()) {
						baudRateCombo.addItem(new Constant(i.next().toString()));

					}

				}

			}
		}
	}

	@Override
	protected void handlePSTEditable() {
		// The component states are only applied when a provisioning panel exists.
		if (null != facProvPanel) {
			enableDisableComponents();
		}
	}

	/**
	 * facProvPanel must be non-null, as both callers check first. Cards always disable PAID. Cards
	 * that isAorBSeries reports as "A" also disable LINEFAIL and TTOPS; other cards disable TTOPS
	 * only when the line PTP's SPLIMANAGED is YES. Pluggables are left unchanged.
	 */
	private void enableDisableComponents() {
		JTextField paidComponent = (JTextField) facProvPanel.getObject("PAID");
		JComboBox lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
		JComboBox ttopsComponent = (JComboBox) facProvPanel.getObject("TTOPS");
		EquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment.getId());
		FacilityI linePtpFacility = this.eqpFacModel.getEqpModel().getFacilityModel()
				.getFacility("PTP-" + carrierEqp.getId().toString() + "-" + "11");

		if (!this.equipment.getType().isPluggable()) {
			if (paidComponent != null) {
				paidComponent.setEnabled(false);
			}
			if (WL5eMOTR_TRMCardController.isAorBSeries(this.equipment.getAttributes()
					.getPropertyValue("PROVPEC").toString()).equals("A")) {
				if (lineFailComponent != null) {
					lineFailComponent.setEnabled(false);
				}
				if (ttopsComponent != null) {
					ttopsComponent.setEnabled(false);
				}
			} else {
				if ((ttopsComponent != null) && (linePtpFacility != null)
						&& (linePtpFacility.getAttributes().getPropertyValue("SPLIMANAGED") != null)
						&& "YES".equalsIgnoreCase(linePtpFacility.getAttributes().getPropertyValue(
								"SPLIMANAGED").toString())) {

					ttopsComponent.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Returns the middle '_' token of a transmode with its suffix kept, so "P_400G_Q" gives
	 * "400G"; the limit of 3 keeps any later underscores in the last part. A null value or one
	 * with fewer than three parts gives null.
	 */
	private String getTransmodeRate(Object transmode) {
		if (transmode != null) {
			String[] arrOftransmode = transmode.toString().split("_", 3);
			if (arrOftransmode.length > 2) {
				return arrOftransmode[1];
			}
		}
		return null;
	}
	
	/**
	 * Only defers to the superclass; handleTransmodeValues calls it after every rebuild of the
	 * transmode list.
	 */
	@Override
	protected void  handleTransmodeChange() {
		super.handleTransmodeChange();

	}
}
