/*
 * Extends the PTP-on-TRM facility controller and branches almost everywhere on whether the current
 * equipment is a pluggable (its lookup keys start with CLIENT) or the carrier itself (its keys
 * start with LINE). It feeds the add-child dialog with parent data, AIDs and validity checks, and
 * narrows that dialog's combo lists. It filters what the edit dialog submits, and it fills,
 * enables and cross-links the provisioning panel's TRANSMODE, TRANSMODETYPE, BAUD, LINKOPTMODE and
 * OCHTXMODE controls. Many methods read the carrier's line PTP through the AID "PTP-<carrier
 * id>-11" and build "extra" lookup keys from card type, ODU rate and TRANSMODE. The inherited
 * fields equipment, rate, facProvPanel and valueChanged are shared, and combo listeners are
 * detached while lists are rebuilt, then attached again.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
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
import com.jalnovel.optical.viking.equipment.ModemDescriptionCatalog;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * The fields equipment, rate, eqpFacModel, facProvPanel, facOperationsDialog, componentListener
 * and valueChanged used below are inherited, because this class declares only componentListeners
 * and the size constants.
 */
public class WL5eMOTR_PTPonTRMFacilityController extends PTPonTRMFacilityController {
    /**
     * Created afresh each time the edit dialog loads its view and attached to that panel's
     * LINKOPTMODE combo. handleLinkOptMode and handleTransmodeChange detach and reattach this same
     * instance around their list rebuilds, so they only undo a listener if it is still the one
     * that was added.
     */
    ComponentListeners componentListeners;
    private static final int WIDTH = 600;
    /**
     * Pixels added to the panel's preferred width whenever setScroller caps its height.
     */
    private static final int WIDTH_PADDING = 130;
    /**
     * The panel height is capped at screen height divided by this ratio; a 1080-pixel-high screen
     * gives a cap of 1080 / 1.5 = 720 pixels.
     */
    private static final double SCREEN_TO_PANEL_RATIO = 1.5;
    private static final int MAX_HEIGHT = 1050;

    /**
     * Constructor for WL5eMOTR FacilityController
     */

    public WL5eMOTR_PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
                                       EquipFacApplicationContext efpContext) {
        // Passes both collaborators to the base controller, which supplies the inherited fields
        // used throughout.
        super(eqpFacModel, efpContext);
    }

    /**
     * Builds "<selRate>-<id text>", where the id comes from VikingId with the current equipment
     * AID plus the port and subport keys. For example, selRate "OTUTTP" and an id rendering as
     * "1-5-3" give "OTUTTP-1-5-3". The aid argument takes no part in the result.
     */
    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid,
                                        String selRate, String aid) {
        // A missing port becomes a Constant with a null key, so port.getKey() below cannot throw
        // and VikingId receives null for the port.
        if (port == null) {
            port = new Constant(null);
        }
        // A subport key of "0" is handled exactly like no subport, so VikingId gets a null subport
        // key in both cases.
        if (subPort == null || subPort.getKey().equals("0")) {
            subPort = new Constant(null);
        }
        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());
        StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return aidTemp.toString();
    }

    /**
     * Returns the add-child dialog's view of the parent facility: its carrier card type, service
     * state, PARENT_RATE, siblings, port type and TRANSMODE. It returns null when parentAid is not
     * one of this equipment's own facilities. For a pluggable the ParentData is an anonymous
     * subclass that computes its supported child facility types each time they are requested.
     */
    @Override
    public ParentData getParentData(final String parentAid) {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        // Linear scan over this equipment's facilities, where the first facility whose AID matches
        // exactly wins.
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        // A parent on other equipment also ends here, so callers must handle a null ParentData.
        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        // for pluggables, parent equipment
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        // A facility with no primary state is treated as out of service.
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;

        AddChildModel.PORT_TYPE portType = null;

        // A missing id or a port of zero or less leaves port at 0, and that value is still mapped
        // to a port type by the card controller.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = WL5eMOTR_TRMCardController.getPortType(port);

        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        // Only the middle segment of a three-part TRANSMODE is kept, so "P_400G_Q" yields "400G".
        // A value with fewer than two underscores, or no TRANSMODE at all, yields null.
        String transmodeRate = getTransmodeRate(transMode);

        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }
        // Any role other than PRIME keeps the TRM rate. A PRIME facility gets a rate derived from
        // its TRANSMODE or its member list in getRateForPrimeFac.
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role)) {
            rate = getRateForPrimeFac(facilityI);
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        ParentData parentData = null;
        // Pluggable parents also carry the pluggable's PROVPEC, and they override the
        // supported-type list so it reflects the current TRANSMODE and profile.
        if (equipment.getType().isPluggable()) {
            String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
            parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                    rate, allSiblings, portType, equipment, curEqpProvPec) {
                @Override
                protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                    // Every branch below replaces this two-slot array, so its null entries are
                    // never returned.
                    AddChildModel.FACILITY_TYPE[] types =
                            new AddChildModel.FACILITY_TYPE[2];
                    // Re-reads the parent PTP from the facility model when the types are
                    // requested, rather than using the facilityI found above, so later TRANSMODE
                    // changes are seen.
                    FacilityI ptpFac =
                            eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentAid);
                    // A parent PTP that already has any TRANSMODE offers FLEXI as its only child
                    // type, without consulting the plug's own support list.
                    if (ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null) {
                        types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.FLEXI};

                    } else {
                        // Reads the carrier's EQPTPROFILE key and falls back to an empty string
                        // when the attribute is absent, so neither profile comparison below
                        // matches.
                        String eqptProfile = eqpFacModel
                                .getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId()).getAttributes()
                                .getPropertyValue("EQPTPROFILE") != null
                                        ? ((Constant) eqpFacModel
                                                .getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId())
                                                .getAttributes().getPropertyValue("EQPTPROFILE"))
                                                        .getKey()
                                        : "";
                        // On a PROFILE2 carrier, a pluggable on port 4 offers only ETTP. Every
                        // other case offers ETTP and OTUTTP. Both candidate lists are passed
                        // through getSupportedFacilityTypesOnPlug for this pluggable.
                        if ("PROFILE2".equals(eqptProfile)
                                && WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId().getPort() == 4) {
                            types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
                                    WL5eMOTR_PTPonTRMFacilityController.this.equipment,
                                    new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ETTP});
                        } else {
                            types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
                                    WL5eMOTR_PTPonTRMFacilityController.this.equipment,
                                    new AddChildModel.FACILITY_TYPE[] {
                                            AddChildModel.FACILITY_TYPE.ETTP,
                                            AddChildModel.FACILITY_TYPE.OTUTTP});
                        }
                    }
                    // The candidate list is passed through removeUsedSupportedTypesFromList before
                    // it reaches the dialog.
                    types = removeUsedSupportedTypesFromList(types);
                    return types;
                }
            };
        } else {
            parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                    rate, allSiblings, portType, equipment);
        }
        // The card type always comes from the carrier, even when the parent PTP is on a pluggable.
        parentData.setCardType(curEqpProvPecType);
        // A pluggable parent stores its whole TRANSMODE text, while a carrier parent stores only
        // the middle segment, for example "400G" from "P_400G_Q".
        if (equipment.getType().isPluggable()) {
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
     * After the base handling, reshapes the add-child panel for the chosen child type. ETTP gets a
     * narrowed ODU rate list and refreshed FECFRMT and MAPPING lists. FLEXI gets its ROLE, PAID
     * and TXIID fields set up. OTUTTP on the carrier gets a profile-trimmed ODU rate list, a
     * refreshed NUMTS list and a relabelled OTUOHNONTERM field. The three type branches exclude
     * one another by key.
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        super.handleOtherDependencies(addChildPanel, parentFacility);
        FacilityRateI selectedFacilityType =
                addChildPanel.getSelectedFacilityRate(equipment);
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

        if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            // The line PTP may be absent; a null result only skips the TRANSMODE adjustment to the
            // MAPPING key further down.
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility("PTP-" + carrierEqp.getId().toString() + "-11");

            int subPort = parentFacility.getId().getSubPort();
            JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");
            JComboBox oduCombo = addChildPanel.getOduRateCombo();
            String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId())
                    .getAttributes().getPropertyValue("EQPTPROFILE") != null
                            ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId())
                                    .getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
                            : "";

            // This applies only to a QSFP-DD pluggable on port 6 whose carrier is PROFILE2 or
            // PROFILE3, where the ODU rate combo is rebuilt to offer ETH400G alone.
            if (equipment.getType().isPluggable() && equipment.getId().getPort() == 6
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP-DD")
                    && ("PROFILE2".equals(eqptProfile) || "PROFILE3".equals(eqptProfile))) {
                // The condition reduces to: the pluggable is not TYPE6, or it is TYPE6 and the
                // parent PTP has subport 0.
                if (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))
                        || ("TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))
                                && subPort == 0)) {
                    Object selectedRate = oduCombo.getSelectedItem();
                    // The ODU rate listener is removed before the list is cleared, so removing and
                    // adding items does not trigger the panel's ODU-rate handling.
                    oduCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    oduCombo.removeAllItems();
                    oduCombo.addItem(AddChildModel.ODU_RATE.ETH400G);
                    // After addItem on the emptied list, ETH400G is already selected. A
                    // non-editable JComboBox ignores setSelectedItem for an object that is not in
                    // its list, so an earlier choice other than ETH400G leaves ETH400G selected.
                    oduCombo.setSelectedItem(selectedRate);
                    oduCombo.setEnabled(true);
                }
            }

            JComboBox fecformatCombo =
                    (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");

            // Builds the FECFRMT key as "<odu rate>_<card type>", adding "_AOC" and "_DAC" for the
            // matching PQSFP plugs. For example, ODU rate "100GE" on a "TYPE1" card with an AOC
            // plug gives "100GE_TYPE1_AOC". The two checks that follow replace the key entirely,
            // and TYPE5 wins if both apply because it runs last.
            String extra = oduCombo.getSelectedItem().toString() + "_" + curEqpProvPecType;
            if (equipment.getAID().toString().contains("PQSFP") && equipment.getAttributes()
                    .getPropertyValue("CTYPE").toString().contains("AOC")) {
                extra = extra + "_" + "AOC";
            }
            if (equipment.getAID().toString().contains("PQSFP") && "TYPE2"
                    .equals(EquipmentAndFacilityUtil.getType(equipment))) {
                extra = extra + "_" + "DAC";
            }
            if (equipment.getType().isPluggable()
                    && equipment.getId().getPort() == 6
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP-DD")) {
                extra = "QSFP-DD";
            }

            if (equipment.getType().isPluggable()
                    && "TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment))) {
                extra = "TYPE5";
            }

            eqpFacModel.getEFPUtils().refreshComponent(fecformatCombo, "FECFRMT", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), extra);

            // The MAPPING key starts again from the ODU rate. A line TRANSMODE containing "_E"
            // replaces it with "ETHERNET", and one containing "_O" appends "_OTN". "_E" is tested
            // first, so a value containing both counts as Ethernet.
            extra = addChildPanel.getOduRate();
            if (linePtpFacility != null
                    && linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) {
                if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString()
                        .contains("_E")) {
                    extra = "ETHERNET";
                } else if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString()
                        .contains("_O")) {
                    extra = extra + "_" + "OTN";
                }
            }

            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), extra);

            // The FEC default for this plug and ODU rate is looked up, and a default of "ON" is
            // turned into the key "RS10". The value is then selected by building a new Constant
            // with that key.
            String fecDefaultState =
                    EFPUtils.getFECDefaultState(equipment, addChildPanel.getOduRate());

            if (fecDefaultState != null && "ON".equals(fecDefaultState)) {
                fecDefaultState = "RS10";
            }
            fecformatCombo.setSelectedItem(new Constant(fecDefaultState));

            // Carriers whose PROVPEC classifies as A series lose BMP from the MAPPING choices
            // after the list has been refreshed; doing this before the refresh would let the
            // refresh restore it.
            if ("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(
                    eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes()
                            .getPropertyValue("PROVPEC").toString()))) {
                mappingCombo.removeItem(new Constant("BMP"));
            }
        }

        // If a FLEXI PRIME already exists, the new child can only be a MEMBER, and PAID is filled
        // with the prime's AID. Otherwise MEMBER is removed, leaving PRIME, and PAID is disabled,
        // which matches removeAttributeFromTL1Command dropping PAID for a PRIME.
        if ("FLEXI".equalsIgnoreCase(selectedFacilityType.getKey()) && parentFacility != null) {
            FacilityI flexPrimeFacility = getFlexIPrimeFac();

            JComboBox roleComboBox = (JComboBox) addChildPanel.getExtraComponents().get("ROLE");
            if (flexPrimeFacility != null) {
                roleComboBox.removeItem(new Constant("PRIME"));
                JTextField primeFacilityAid =
                        (JTextField) addChildPanel.getExtraComponents().get("PAID");
                String primeFacID = flexPrimeFacility.getAID();
                primeFacilityAid.setText(primeFacID == null ? "" : primeFacID);
            } else {
                roleComboBox.removeItem(new Constant("MEMBER"));
                addChildPanel.getExtraComponents().get("PAID").setEnabled(false);
            }
            // TXIID is computed from the selected facility's port and the carrier's mating and
            // slot parity, then shown read-only.
            Integer txiidValue = handleTXIIDValue();
            ((JTextField) addChildPanel.getExtraComponents().get("TXIID"))
                    .setText(Integer.toString(txiidValue));
            ((JTextField) addChildPanel.getExtraComponents().get("TXIID")).setEnabled(false);
        }

        // For an OTUTTP child on the carrier itself, ODU rates are trimmed according to
        // EQPTPROFILE and whether the card is mated. The ODU rate listener is detached during each
        // removal so that the selection changes do not fire it, and it is attached again
        // afterwards.
        if (!equipment.getType().isPluggable()
                && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            String eqptProfile = eqpFacModel
                    .getCarrierEquipment(equipment.getId()).getAttributes()
                    .getPropertyValue("EQPTPROFILE") != null
                            ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId())
                                    .getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
                            : "";
            JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
            if (oduRateCombo != null) {
                // PROFILE2 drops OTUC2 and OTUC3. An unmated PROFILE3 card drops OTUC7 and OTUC8.
                // A mated PROFILE3 card drops OTUC11 to OTUC14. Any other profile keeps the full
                // list.
                if ("PROFILE2".equals(eqptProfile)) {

                    oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC2);
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC3);
                    oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
                } else if (!WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
                        && "PROFILE3".equals(eqptProfile)) {
                    oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC7);
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC8);
                    oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
                } else if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
                        && "PROFILE3".equals(eqptProfile)) {
                    oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC11);
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC12);
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC13);
                    oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC14);
                    oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());

                }

                String extra = oduRateCombo.getSelectedItem().toString();

                FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel()
                        .getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
                // This reads the line PTP "-11" and its TRANSMODE; a missing one leaves transMode
                // null. The result feeds a NUMTS key of the form "<baudKey>_<oduRate>_<cardType>".
                String transMode = null;
                if (linePtpFacility != null
                        && linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) {
                    transMode = getTransmodeExtraForNumts(
                            linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString());
                }

                JComboBox numtsBox = (JComboBox) addChildPanel.getExtraComponents().get("NUMTS");
                // For a line TRANSMODE "P_350G_Q" on an unmated card, with ODU rate "OTUC4" and
                // card type "TYPE6", the key becomes "400G_OTUC4_TYPE6". A mated card would give
                // "2_350G_OTUC4_TYPE6".
                extra = transMode + "_" + extra + "_" + curEqpProvPecType;

                // The NUMTS combo is refreshed only when the panel offers that field.
                if (numtsBox != null) {
                    eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,
                            addChildPanel.getSelectedFacilityRate(equipment), extra);
                }
            }
            // handle GCC0 label change
            JLabel otuohnontermLabel =
                    addChildPanel.getExtraLabelComponents().get("OTUOHNONTERM");
            // The relabelling applies to every OTUTTP child on the carrier, whether or not the ODU
            // rate combo exists.
            if (otuohnontermLabel != null) {
                otuohnontermLabel.setText("GCC0 Carrier Mode");
            }
        }
    }

    /**
     * Logic to return appropriate TXIID value based on the Card Mated and Port selected.
     * @return TXIID
     */

    private Integer handleTXIIDValue() {
        // The port comes from the first selected facility, which is the PTP under which the FLEXI
        // child is being added.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI selectedFac = (facList != null && !facList.isEmpty()) ? facList.get(0) : null;
        int port = selectedFac.getId().getPort();

        VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        int slot = carrierEqp.getId().getSlot();
        boolean isCardMated = WL5eMOTR_TRMCardController.isCardMated(carrierEqp);

        // Unmated: port p maps to 7 - p, so port 1 gives 6 and port 6 gives 1. Mated on an even
        // slot: p maps to 2 × (7 - p), so port 2 gives 10 and port 6 gives 2. Mated on an odd
        // slot: one less, so port 2 gives 9 and port 6 gives 1.
        if (!isCardMated) {
            switch (port) {
                case 1:
                    return 6;
                case 2:
                    return 5;
                case 3:
                    return 4;
                case 4:
                    return 3;
                case 5:
                    return 2;
                case 6:
                    return 1;
                default:
                    break;
            }
        } else if (slot % 2 == 0) {
            switch (port) {
                case 2:
                    return 10;
                case 3:
                    return 8;
                case 4:
                    return 6;
                case 5:
                    return 4;
                case 6:
                    return 2;
                default:
                    break;
            }
        } else {
            switch (port) {
                case 2:
                    return 9;
                case 3:
                    return 7;
                case 4:
                    return 5;
                case 5:
                    return 3;
                case 6:
                    return 1;
                default:
                    break;
            }
        }
        // Ports with no case in the chosen table fall through here and return their own number;
        // for example, port 1 on a mated card returns 1.
        return port;
    }

    /**
     * Finds the first FLEXI facility whose ROLE key is PRIME, or returns null. On a mated card in
     * an even slot it searches the TRM in the slot below on the same shelf, so both mated cards
     * share one prime. Every other card searches its own facilities.
     */
    private FacilityI getFlexIPrimeFac() {
        VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityI[] facilities = null;
        if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp)
                && carrierEqp.getId().getSlot() % 2 == 0) {
            // For shelf 1, slot 4, this builds "TRM-1-3".
            String aid = "TRM-" + carrierEqp.getId().getShelfId() + "-"
                    + (carrierEqp.getId().getSlot() - 1);
            Id id = new VikingId(aid, false, true, (com.jalnovel.optical.viking.Viking)eqpFacModel.getSession());
            facilities = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(id);
        } else {
            facilities = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacilities(carrierEqp.getId());
        }

        // An empty facility array gives null, which is the same result an empty stream would give.
        if (facilities.length >= 1) {
            // Assumes every ROLE value is a Constant. Facilities without a ROLE are skipped before
            // the cast.
            Optional<FacilityI> optional = Arrays.stream(facilities)
                    .filter(fac -> fac.getRate().getKey().equals("FLEXI")
                            && fac.getAttributes().getPropertyValue("ROLE") != null && ((Constant) fac
                                    .getAttributes().getPropertyValue("ROLE")).getKey().equals("PRIME"))
                    .findFirst();
            return optional.isPresent() ? optional.get() : null;
        }
        return null;
    }

    /**
     * The parameter-fetch key is the same string that getExtraValue builds.
     */
    @Override
    public String getExtraToFetchParams() {
        return getExtraValue();
    }

    /**
     * A pluggable gives "CLIENT_<carrier type>", with "_REGEN" added when its first facility of
     * the current rate has any ROLE. That value is replaced by "CLIENT_M2M" when the carrier is
     * mated and that facility's TRANSMODE reads "M2M". The carrier itself gives "LINE_<carrier
     * type>". For example, a plug on a TYPE6 carrier with a ROLE set gives "CLIENT_TYPE6_REGEN".
     */
    private String getExtraValue() {
        String extra = null;
        String eqpType = EquipmentAndFacilityUtil
                .getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (equipment.getType().isPluggable()) {
            extra = "CLIENT_" + eqpType;
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if (role != null) {
                    extra = extra + "_" + "REGEN";
                }
            }
            // The M2M override looks only at the first facility of the current rate, like the
            // REGEN check above.
            if (facilities.length > 0) {
                Object transmodeValue =
                        facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                if (WL5eMOTR_TRMCardController
                        .isCardMated(eqpFacModel.getCarrierEquipment(equipment.getId()))
                        && (transmodeValue != null
                                && transmodeValue.toString().equals("M2M"))) {
                    extra = "CLIENT_M2M";
                }
            }
        } else {
            extra = "LINE_" + EquipmentAndFacilityUtil
                    .getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        }
        return extra;
    }

    /**
     * Keeps the base key except for an OTUTTP child under the parent on port 11. That child uses
     * the carrier's line key "LINE_<carrier type>", as getExtraValue does for the carrier itself.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
                                                     ParentData parentData) {
        String extra = super.getSpecificToFetchChildExtraComponents(facilityType, parentData);
        String eqpType = EquipmentAndFacilityUtil
                .getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        FacilityI parentFacility = eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(parentData.getParentFacAid());
        if (AddChildModel.FACILITY_TYPE.OTUTTP.equals(facilityType)
                && parentFacility.getId().getPort() == 11) {
            extra = "LINE_" + eqpType;
        }
        return extra;
    }

    /**
     * Adds the scroller for the left panel for PTP in TRM
     */

    @Override
    protected void setScroller() {
        // Wraps the panel's first child in a scroll pane that scrolls vertically as needed and
        // never horizontally. If the panel's preferred height exceeds screen height / 1.5, the
        // height is capped there and the width grows by 130. For example, on a 1080-pixel screen a
        // 900-high, 500-wide panel becomes 720 high and 630 wide.
        if (facProvPanel.getComponent(0) != null) {
            JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // The scroll pane constructor puts the child in its viewport, and a Swing component
            // has only one parent, so the scroll pane now takes the child's place in this panel.
            facProvPanel.add(scroller);
            int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            if ((double)height / SCREEN_TO_PANEL_RATIO < facProvPanel.getPreferredSize().getHeight()) {
                facProvPanel.setPreferredSize(new Dimension(
                        (int)facProvPanel.getPreferredSize().getWidth() + WIDTH_PADDING,
                        (int)((double)height / SCREEN_TO_PANEL_RATIO)));
            }
        }
    }

    /**
     * Returns the lookup suffix for one parameter's allowed values, or null for any parameter not
     * listed. For a pluggable, TRANSMODE and FECFRMT use "CLIENT", while TTOPS, LINKOPTMODE and
     * HOLDOFF use "TYPE6". For the carrier, OTUOHNONTERM uses "LINE_TYPE6", while TXPID and
     * OCHTXFREQPROV use "TYPE6".
     */
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
        String extra = null;
        if (equipment.getType().isPluggable()) {
            if ("TRANSMODE".equals(parm.getKey())) {
                extra = "CLIENT";
            }
            if ("FECFRMT".equals(parm.getKey())) {
                extra = "CLIENT";
            }

            if ("TTOPS".equals(parm.getKey()) || "LINKOPTMODE".equals(parm.getKey())
                    || "HOLDOFF".equals(parm.getKey())) {
                extra = "TYPE6";
            }
        }

        if (!equipment.getType().isPluggable()) {
            if ("OTUOHNONTERM".equals(parm.getKey())) {
                extra = "LINE_TYPE6";
            } else if ("TXPID".equals(parm.getKey())) {
                extra = "TYPE6";
            } else if ("OCHTXFREQPROV".equals(parm.getKey())) {
                extra = "TYPE6";
            }
        }
        return extra;
    }

    /**
     * Adding a child needs the base checks to pass and exactly one selected facility. A MEMBER
     * facility may have children only when its TRANSMODE key is FOIC1_4. A facility with any other
     * role, or with no role, is allowed.
     */
    @Override
    protected boolean addChildModelisValid() {
        if (!super.addChildModelisValid()) {
            return false;
        }
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }
        FacilityI currentFac = selectedFacs.get(0);
        // Both values are cast to ConstantI; a missing attribute gives null, which the checks
        // below handle.
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
        ConstantI transMode = (ConstantI) currentFac.getAttributes().getPropertyValue("TRANSMODE");
        if (role != null && transMode != null && "MEMBER".equals(role.getKey())
                && "FOIC1_4".equals(transMode.getKey())) {
            return true;
        }
        if (role != null && "MEMBER".equals(role.getKey())) {
            return false;
        }
        return true;
    }

    /**
     * Takes the child type name plus everything from the parent AID's first '-'. Only FLEXI
     * returns an AID, with "-1" appended; for example, parent "PTP-1-5-6" gives "FLEXI-1-5-6-1".
     * Other types return null. valueOf throws IllegalArgumentException if the panel's type is not
     * a FACILITY_TYPE constant.
     */
    @Override
    public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,
                                        Map<String, ConstantI> parmsMap) {

        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        String parentAid = addChildDialog.getParentAID();

        AddChildModel.FACILITY_TYPE childFacType =
                AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());

        String aid =
                childFacType.toString() + parentAid.substring(parentAid.indexOf('-'));
        if (AddChildModel.FACILITY_TYPE.FLEXI.equals(childFacType)) {
            aid = aid + "-" + "1";
            return aid;
        }

        return null;
    }

    /**
     * Refreshes PATHDISPPROV for the selected TRANSMODE's generic range key, then sets it
     * according to OCHTXMODE. AUTOMATIC enables the field and copies the line PTP's PATHDISPPROV
     * when one exists. FIXEDTX and SEARCH clear and disable it. The edit dialog's getData drops
     * this field in the modes where it is not used.
     */
    @Override
    protected void handlePathDisProv(FacilityI facilityI) {
        if (facProvPanel != null) {
            String transmode = getSelectedValue("TRANSMODE");
            JTextField pathDisProvComponent =
                    (JTextField) facProvPanel.getObject("PATHDISPPROV");
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");

            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            if (pathDisProvComponent != null && ochtxModeComponent != null) {
                // The range key collapses baud rates into two bands, so "P_400G_Q" refreshes the
                // field with "P_1G"; see getGenericTransmodeRange.
                String prefixTransmode = getGenericTransmodeRange(transmode);
                eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent,
                        "PATHDISPPROV", equipment, rate, prefixTransmode);
                // AUTOMATIC is matched on the Constant's key, while FIXEDTX and SEARCH are matched
                // case-insensitively on its display text.
                if (((Constant) ochtxModeComponent.getSelectedItem()).getKey()
                        .equals("AUTOMATIC")) {
                    String selectedValue = pathDisProvComponent.getText().toString();
                    pathDisProvComponent.setText(selectedValue);
                    pathDisProvComponent.setEnabled(true);
                    if (linePtpFacility != null && linePtpFacility.getAttributes()
                            .getPropertyValue("PATHDISPPROV") != null) {
                        pathDisProvComponent.setText(linePtpFacility.getAttributes()
                                .getPropertyValue("PATHDISPPROV").toString());
                    }
                }
                else if (ochtxModeComponent.getSelectedItem().toString()
                        .equalsIgnoreCase("FIXEDTX")
                        || ochtxModeComponent.getSelectedItem().toString()
                                .equalsIgnoreCase("SEARCH")) {
                    pathDisProvComponent.setText("");
                    pathDisProvComponent.setEnabled(false);
                }
            }
        }
    }

    /**
     * Mirrors handlePathDisProv for OCHTXDISPPROV, with the roles of the modes swapped. FIXEDTX
     * enables the field and copies the line PTP's value. AUTOMATIC and SEARCH clear and disable
     * it.
     */
    @Override
    protected void handleOchTxDisProv(FacilityI facilityI) {
        if (null != facProvPanel) {
            JTextField ochDisProvComponent =
                    (JTextField) facProvPanel.getObject("OCHTXDISPPROV");

            String transmode = getSelectedValue("TRANSMODE");

            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            if (ochDisProvComponent != null && ochtxModeComponent != null) {
                String prefixTransmode = getGenericTransmodeRange(transmode);
                eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent,
                        "OCHTXDISPPROV", equipment, rate, prefixTransmode);
                if (ochtxModeComponent.getSelectedItem().toString()
                        .equalsIgnoreCase("FIXEDTX")) {
                    String selectedValue = ochDisProvComponent.getText().toString();
                    ochDisProvComponent.setText(selectedValue);
                    ochDisProvComponent.setEnabled(true);
                    if (linePtpFacility != null && linePtpFacility.getAttributes()
                            .getPropertyValue("OCHTXDISPPROV") != null) {
                        ochDisProvComponent.setText(linePtpFacility.getAttributes()
                                .getPropertyValue("OCHTXDISPPROV").toString());
                    }

                    // Fixed transmit wavelength is restricted for baud rates above 650G
                    int bRate = getBRate(transmode);
                    // For example, "P_700G_Q" gives 700, so the field is locked at "0". "P_600G_Q"
                    // gives 600 and leaves it editable. A TRANSMODE that cannot be split into
                    // three parts gives 0, which also leaves it editable.
                    if (bRate > 650) {
                        ochDisProvComponent.setEnabled(false);
                        ochDisProvComponent.setText("0");
                    } else {
                        ochDisProvComponent.setEnabled(true);
                    }

                } else if (((Constant) ochtxModeComponent.getSelectedItem()).getKey()
                        .equals("AUTOMATIC")
                        || ((Constant) ochtxModeComponent.getSelectedItem()).getKey()
                                .equals("SEARCH")) {
                    ochDisProvComponent.setText("");
                    ochDisProvComponent.setEnabled(false);
                }

            }
        }
    }

    @Override
    protected FacilityEditDialog getFacilityEditDialog() {
        // Wraps the PTP edit dialog so that submitted data leaves out fields that are unused in
        // the current OCHTXMODE or are placeholders. It also gives LINKOPTMODE a fresh listener
        // each time the edit view loads.
        FacilityEditDialog facilityEditDialog =
                new PTPFacilityController.PTPFacilityEditDialog(
                        eqpFacModel, this) {
                    @Override
                    public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                        HashMap<String, ConstantI> data = super.getData(currentFac);
                        // TRANSMODETYPE and BAUD only filter the TRANSMODE list in
                        // handleTransmodeValues, so they are removed from the submitted values.
                        data.remove("TRANSMODETYPE");
                        data.remove("BAUD");
                        EquipmentI carrierEqp =
                                eqpFacModel.getCarrierEquipment(
                                        WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId());
                        FacilityI linePtpFacility = eqpFacModel.getEqpModel()
                                .getFacilityModel().getFacility(
                                        "PTP-" + carrierEqp.getId().toString() + "-11");

                        // handleOtherComponents writes "0" into OCHFRRPATH1DISP and
                        // OCHFRRPATH2DISP when the line PTP reports "Auto". A "0" in that state is
                        // therefore removed instead of being sent.
                        if (linePtpFacility != null) {
                            if (linePtpFacility.getAttributes()
                                    .getPropertyValue("OCHFRRPATH1DISP").toString()
                                    .contains("Auto")
                                    && data.get("OCHFRRPATH1DISP") != null
                                    && data.get("OCHFRRPATH1DISP").getKey().equals("0")) {
                                data.remove("OCHFRRPATH1DISP");
                            }

                            if (linePtpFacility.getAttributes()
                                    .getPropertyValue("OCHFRRPATH2DISP").toString()
                                    .contains("Auto")
                                    && data.get("OCHFRRPATH2DISP") != null
                                    && data.get("OCHFRRPATH2DISP").getKey().equals("0")) {
                                data.remove("OCHFRRPATH2DISP");
                            }
                        }

                        // Keeps only the dispersion field that matches the mode. FIXEDTX keeps
                        // OCHTXDISPPROV, AUTOMATIC keeps PATHDISPPROV, and SEARCH keeps the
                        // SERPATHDISPMINPROV and SERPATHDISPMAXPROV pair. Any other mode leaves
                        // all of them in.
                        if (facilityProvPanel.getObject("OCHTXMODE") != null) {
                            if (((ConstantI) ((JComboBox) facilityProvPanel
                                    .getObject("OCHTXMODE")).getSelectedItem()).toString()
                                            .contains("FIXEDTX")) {
                                data.remove("PATHDISPPROV");
                                data.remove("SERPATHDISPMINPROV");
                                data.remove("SERPATHDISPMAXPROV");
                            } else if (((ConstantI) ((JComboBox) facilityProvPanel
                                    .getObject("OCHTXMODE")).getSelectedItem()).getKey()
                                            .equals("AUTOMATIC")) {
                                data.remove("OCHTXDISPPROV");
                                data.remove("SERPATHDISPMINPROV");
                                data.remove("SERPATHDISPMAXPROV");

                            } else if (((ConstantI) ((JComboBox) facilityProvPanel
                                    .getObject("OCHTXMODE")).getSelectedItem()).getKey()
                                            .equals("SEARCH")) {
                                data.remove("OCHTXDISPPROV");
                                data.remove("PATHDISPPROV");
                            }

                        }
                        return data;

                    }

                    @Override
                    public void loadEditView(FacProvPanel editPanel,
                            FacilityI[] selectedFacs) {
                        super.loadEditView(editPanel, selectedFacs);
                        JComboBox linkoptmodeCombo =
                                (JComboBox) editPanel.getObject("LINKOPTMODE");
                        // Replaces the shared listener on every load, so handleLinkOptMode and
                        // handleTransmodeChange later detach and reattach this newest instance.
                        componentListeners = new ComponentListeners();
                        if (linkoptmodeCombo != null) {
                            linkoptmodeCombo.addActionListener(componentListeners);
                        }

                    }

                };
        return facilityEditDialog;
    }

    /**
     * A pluggable FLEXI child created as PRIME loses PAID from the command parameters, consistent
     * with handleOtherDependencies disabling PAID when no prime exists yet. Carrier-side children
     * keep every parameter.
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,
                                        Map<String, ConstantI> parmsMap) {
        String selectedFacilityType = addChildDialog.getAddChildPanel()
                .getSelectedFacilityRate(equipment).getKey();
        if (equipment.getType().isPluggable()) {
            if ("FLEXI".equalsIgnoreCase(selectedFacilityType)
                    && (parmsMap.get("ROLE") != null
                            && parmsMap.get("ROLE").getKey().equals("PRIME"))) {
                parmsMap.remove("PAID");
            }
        }
    }

    /**
     * Rebuilds the LINKOPTMODE choices for the selected TRANSMODE. It takes them from the
     * attribute inventory when that has entries, and otherwise from the modem description catalog.
     * It then restores the selected facility's stored value and a pending "NULL" placeholder. The
     * shared listener is detached throughout, so the rebuild does not reach
     * handleLinkOptModeChange.
     */
    @Override
    protected void handleLinkOptMode() {
        if (facProvPanel != null && facProvPanel.getObject("LINKOPTMODE") != null) {
            JComboBox lnkOptmode = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
            JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
            if (lnkOptmode.getSelectedItem() != null) {
                // The current text is captured before the list is rebuilt, so a "NULL" placeholder
                // inserted by handleTransmodeChange can be put back at the end.
                String linkOptmodeValue = lnkOptmode.getSelectedItem().toString();
                FacilityI facilityI = null;
                List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
                if (selectedFacs.size() == 1) {
                    facilityI = selectedFacs.get(0);
                }
                lnkOptmode.removeActionListener(componentListeners);

                if (facilityI != null) {
                    // A facility stored as CUSTOM gets a single locked "Custom" entry. This path
                    // returns before the listener is attached again at the end, so the locked
                    // combo has no componentListeners attached.
                    if (((Constant) facilityI.getAttributes().getPropertyValue("LINKOPTMODE"))
                            .getKey().toString().equalsIgnoreCase("CUSTOM")) {
                        lnkOptmode.removeAllItems();
                        lnkOptmode.addItem(new Constant("CUSTOM", "Custom"));
                        lnkOptmode.setEnabled(false);
                        return;
                    }
                }
                String transmode = getSelectedValue("TRANSMODE");
                /**
                 * Population of combobox value for LINKOPTMODE based on the
                 * Penalties Dependency table
                 */
                AttrInventoryModel model =
                        WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)eqpFacModel.getSession());
                // The inventory answer depends on both the equipment id and the TRANSMODE
                // currently selected in the panel.
                List<Constant> lnkoptModeList =
                        model.getLnkoptmodes((Id)equipment.getId(), transmode);
                ResourceAdapter adapter = eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
                if (null != lnkoptModeList && !lnkoptModeList.isEmpty()) {
                    // Duplicates, as judged by Constant's equals and hashCode, are dropped through
                    // a HashSet. The order shown therefore follows HashSet iteration, not the
                    // inventory's order.
                    lnkoptModeList = new ArrayList<>(new HashSet(lnkoptModeList));
                    lnkOptmode.removeAllItems();
                    lnkoptModeList.stream().forEach(item -> lnkOptmode
                            .addItem(new Constant(item.getKey(), eqpFacModel
                                    .getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));
                } else {
                    // When neither source has entries, the combo keeps whatever items it held
                    // before.
                    List<String> linkoptModeList =
                            ModemDescriptionCatalog.getLinkoptmodeList(equipment);
                    if (linkoptModeList != null && !linkoptModeList.isEmpty()) {
                        lnkOptmode.removeAllItems();
                        for (String item : linkoptModeList) {
                            lnkOptmode.addItem(new Constant(item, eqpFacModel
                                    .getEFPUtils().getDisplayValueForLinkOptmode(item, adapter)));
                        }
                    }
                }
                /**
                 * Setting the previous value saved for the combo in oms/change_eqpt typemode
                 * state of the facility
                 */
                if (facilityI != null) {
                    lnkOptmode.setSelectedItem(
                            facilityI.getAttributes().getPropertyValue("LINKOPTMODE"));
                }
                // Putting the placeholder back keeps the "select Link Opt Mode" state that
                // handleTransmodeChange set up, even after the rebuild.
                if (linkOptmodeValue.equals("NULL")) {
                    lnkOptmode.addItem(new Constant("NULL"));
                    lnkOptmode.setSelectedItem(new Constant("NULL"));
                }
                lnkOptmode.addActionListener(componentListeners);
            }
        }
    }

    /**
     * The Q-based button, relabelled here, is enabled on the carrier only when the first PTP
     * facility has a TRANSMODE, the equipment is equipped, the facility is out of service and its
     * baud rate is not 800. Its frequency and wavelength must also differ from "000.0000" and
     * "0.00(0)", and its OCHTXMODE must be FIXEDTX. The Add button depends on how many subport
     * PTPs on port 6 already exist compared with the SUBPORT domain.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        eqpFacModel.getEFPUtils().getQBasedButton()
                .setText("Performance Optimized scan");
        FacilityI ptpFacility = null;
        FacilityI[] facilities = equipment.getFacilities();
        FacilityI ptpFac = null;
        if (!equipment.getType().isPluggable()) {
            for (FacilityI facility : facilities) {
                if (facility.getRate() != null
                        && facility.getRate().toString().equals("PTP")) {
                    ptpFac = facility;
                    break;
                }
            }
            if (ptpFac != null) {
                boolean isInService = false;
                if (ptpFac.getPrimaryState() != null) {
                    isInService = ptpFac.getPrimaryState().isInService();
                }
                Object transmode = ptpFac.getAttributes().getPropertyValue("TRANSMODE");
                String ochtxFreqProv =
                        ptpFac.getAttributes().getPropertyValue("OCHTXFREQPROV").toString();
                String ochtxWvlngthProv =
                        ptpFac.getAttributes().getPropertyValue("OCHTXWVLNGTHPROV")
                                .toString();
                String ochtxmode =
                        ptpFac.getAttributes().getPropertyValue("OCHTXMODE").toString();

                // With no TRANSMODE, the Q-based button keeps the state that the base
                // setButtonStates gave it.
                if (transmode != null) {
                    if ((!equipment.isUnequipped()) && (!isInService)
                            && (getBRate(transmode.toString()) != 800)
                            && (!"000.0000".equals(ochtxFreqProv))
                            && (!"0.00(0)".equals(ochtxWvlngthProv))) {
                        if (("FIXEDTX".equals(ochtxmode))) {
                            eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
                        } else {
                            eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(false);
                        }
                    } else {
                        eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(false);
                    }
                }
            }
        }

        EquipmentI carrierEqp;

        // for pluggables, parent equipment
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = (facList != null && !facList.isEmpty()) ? facList.get(0) : null;

        if (currentFac != null) {
            List subport = (ArrayList) eqpFacModel.getOTNDataWrapper()
                    .getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(),
                            "SUBPORT", "CLIENT");
            if (subport != null && subport instanceof List) {
                // "N/A" is removed before counting, so only real subport values set the limit.
                subport.remove(new Constant("N/A"));
                int subPortSize = subport.size();
                // The count check runs only when more than one real subport exists.
                if (equipment != null && currentFac.getRate() != null && subPortSize > 1) {
                    int ptpCount = 0;
                    for (FacilityI facility : facilities) {
                        if (facility.getRate() != null
                                && facility.getRate().toString().equals("PTP")
                                && facility.getId().getSubPort() > 0
                                && facility.getId().getPort() == 6) {
                            ptpCount++;
                        }
                        // Any facility with subport 0 is recorded, whatever its rate or port, and
                        // the last one found is kept.
                        if (facility.getId().getSubPort() == 0) {
                            ptpFacility = facility;
                        }
                    }
                    // For example, five real subports allow Add while fewer than four subport PTPs
                    // exist on port 6. Any facility with subport 0 then disables Add regardless of
                    // the count.
                    if (ptpCount < (subPortSize - 1)) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                    } else {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                    }
                    if (ptpFacility != null && ptpFacility.getId().getSubPort() == 0) {
                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    protected void handleTransmodeOchtxModeChange() {
        if (facProvPanel != null) {

            // Only the TRANSMODE selected in the panel matters here. A TRANSMODE that cannot be
            // split into three parts gives a baud of 0, which leaves the mode combo enabled.
            Component ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            // fixed tx mode is not selectable for baud rates above 650G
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
     * Extracts the baud rate from the second part of the transmode, without its
     * trailing unit character.
     */

    int getBRate(String transmode) {
        // The split is limited to three parts, so a third segment keeps any further underscores.
        // For example, "P_400G_Q" gives "400G", which is trimmed to "400" and returned as 400.
        // Fewer than three parts, or a null transmode, give 0. A middle segment that is not a
        // number plus one character makes new Integer throw NumberFormatException.
        if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                String BaudRate = arrOftransmode[1];
                BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
                return new Integer(BaudRate);
            }
        }
        return 0;
    }

    /**
     * Prepares the provisioning panel in a set order. BAUD is filled before addListeners
     * preselects it from the facility, and both happen before handleTransmodeValues filters
     * TRANSMODE by type and baud. The line PTP's "Auto" path dispersions are shown as "0". Fields
     * are then enabled or disabled. Pluggables also get a PREFECSDTHLEV range for FOIC transmodes
     * and M2M-specific lists when the carrier is mated.
     */
    @Override
    protected void handleOtherComponents() {
        if (null != facProvPanel) {
            JTextField prefecSdthlevComponent =
                    (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
            // Labels in this panel are looked up by the hash code of the parameter name.
            JLabel prefecsdthlev = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
            JLabel prefecsfthlev = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());
            if (!equipment.getType().isPluggable()) {
                if (prefecsfthlev != null && prefecsdthlev != null) {
                    prefecsfthlev.setText("Pre-FEC signal fail threshold (dB)");
                    prefecsdthlev.setText("Pre-FEC signal degrade threshold (dB)");
                }
            }
            handleBaudRateValues();
            addListeners();
            handleTransmodeValues();
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            JTextField ochfrrpath1dispComponent =
                    (JTextField) facProvPanel.getObject("OCHFRRPATH1DISP");
            JTextField ochfrrpath2dispComponent =
                    (JTextField) facProvPanel.getObject("OCHFRRPATH2DISP");
            // These "0" values are the placeholders that the edit dialog's getData later strips
            // before sending.
            if (!(linePtpFacility == null)) {
                if (ochfrrpath1dispComponent != null) {
                    if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP")
                            .toString().contains("Auto")) {
                        ochfrrpath1dispComponent.setText("0");
                    }
                }
                if (ochfrrpath2dispComponent != null) {
                    if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP")
                            .toString().contains("Auto")) {
                        ochfrrpath2dispComponent.setText("0");
                    }
                }
            }
            enableDisableComponents();
            FacilityI[] facilities = equipment.getFacilities(rate);
            // The range setup and stored-value restore apply only to a pluggable whose first
            // facility of the current rate has a TRANSMODE containing "FOIC" and a stored
            // PREFECSDTHLEV.
            if (prefecSdthlevComponent != null && equipment.getType().isPluggable()
                    && facilities != null && facilities.length > 0) {

                Object transmode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                if (transmode != null && transmode.toString().contains("FOIC")) {
                    if (facilities[0].getAttributes().getPropertyValue("PREFECSDTHLEV") != null) {

                        // After setRangeParamValues is called with -1.0, 2.0 and 0.5, the stored
                        // value is written back into the field.
                        EquipmentAndFacilityUtil.setRangeParamValues(prefecSdthlevComponent,
                                -1.0, 2.0, 0.5, true, 2, true);

                        prefecSdthlevComponent.setText(facilities[0].getAttributes()
                                .getPropertyValue("PREFECSDTHLEV").toString());

                    }
                }
            }
            if (equipment.getType().isPluggable()) {
                FacilityI facilityI = null;
                List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
                if (selectedFacs.size() == 1) {
                    facilityI = selectedFacs.get(0);

                    Object transmodeValue =
                            facilityI.getAttributes().getPropertyValue("TRANSMODE");
                    // A mated carrier with an "M2M" TRANSMODE refreshes CONDTYPE and HOLDOFF with
                    // the "M2M" key.
                    if (WL5eMOTR_TRMCardController
                            .isCardMated(carrierEqp)
                            && (transmodeValue != null
                                    && transmodeValue.toString().equals("M2M"))) {
                        Component condtypeCombo = facProvPanel.getObject("CONDTYPE");
                        if (condtypeCombo != null) {
                            eqpFacModel.getEFPUtils().refreshComponent(condtypeCombo, "CONDTYPE",
                                    carrierEqp, rate, "M2M");
                        }
                        Component holdOffCombo = facProvPanel.getObject("HOLDOFF");
                        if (holdOffCombo != null) {
                            eqpFacModel.getEFPUtils().refreshComponent(holdOffCombo, "HOLDOFF",
                                    carrierEqp, rate, "M2M");
                        }
                        Object roleValue = facilityI.getAttributes().getPropertyValue("ROLE");
                        // A MEMBER facility in that state cannot change its primary state or any
                        // secondary-state checkbox.
                        if (roleValue != null && "MEMBER".equals(roleValue.toString())) {
                            JComboBox primaryStateCombo = (JComboBox) facProvPanel
                                    .getObject("PRIMARY_STATE");
                            primaryStateCombo.setEnabled(false);

                            JPanel secStatePanel =
                                    (JPanel) facProvPanel.getObject("SECONDARY_STATE");
                            if (null != secStatePanel) {
                                for (Component comp : secStatePanel.getComponents()) {
                                    if (comp instanceof JCheckBox) {
                                        JCheckBox chkBox = (JCheckBox) comp;
                                        chkBox.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }

                }

            }

        }

    }

    /**
     * Preselects TRANSMODETYPE and BAUD from the selected facility's TRANSMODE. It then makes any
     * change to either one re-filter TRANSMODE, and any OCHTXMODE change refresh the three
     * dispersion handlers. Each call adds new anonymous listeners to these combos.
     */
    private void addListeners() {
        if (facProvPanel != null) {
            if (facProvPanel.getObject("TRANSMODETYPE") != null) {
                JComboBox transmodeType =
                        (JComboBox) facProvPanel.getObject("TRANSMODETYPE");
                // A TRANSMODE containing "_E" selects ETH, and anything else selects OTN.
                if (getSelectedFacTransMode().contains("_E")) {
                    transmodeType.setSelectedItem(new Constant("ETH"));
                } else {
                    transmodeType.setSelectedItem(new Constant("OTN"));
                }
                transmodeType.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        handleTransmodeValues();

                    }
                });
            }
            if (facProvPanel.getObject("BAUD") != null) {
                JComboBox baud = (JComboBox) facProvPanel.getObject("BAUD");
                // The baud key is the text before the first "G", matching how handleBaudRateValues
                // built the list; for example, "P_400G_Q" gives "P_400".
                baud.setSelectedItem(new Constant(getSelectedFacTransMode()
                        .substring(0, getSelectedFacTransMode().indexOf("G"))));
                baud.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        handleTransmodeValues();

                    }
                });
            }
            if (facProvPanel.getObject("OCHTXMODE") != null) {
                JComboBox OCHTXMODE = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                OCHTXMODE.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The handlers run only with exactly one facility selected, in the order
                        // OCHTXDISPPROV, PATHDISPPROV, then the SERPATH fields.
                        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
                        // Ensure a single facility is selected.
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
     * On the carrier only, rebuilds the TRANSMODE list to show entries matching the chosen family
     * and containing the chosen baud key. A family of OTN requires "_O", and ETH requires "_E". It
     * then selects the facility's stored TRANSMODE and runs handleTransmodeChange so that
     * LINKOPTMODE follows.
     */
    private void handleTransmodeValues() {
        if (facProvPanel != null && facProvPanel.getObject("TRANSMODE") != null
                && !equipment.getType().isPluggable()) {
            JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
            // A missing TRANSMODETYPE or BAUD combo gives an empty key. An empty family matches
            // neither test below, so the list ends up empty, whereas an empty baud matches every
            // entry.
            String transmodeType = (JComboBox) facProvPanel.getObject("TRANSMODETYPE") != null
                    ? ((Constant) ((JComboBox) facProvPanel.getObject("TRANSMODETYPE"))
                            .getSelectedItem()).getKey()
                    : "";
            String baudRate = (JComboBox) facProvPanel.getObject("BAUD") != null
                    ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD"))
                            .getSelectedItem()).getKey()
                    : "";

            AttrInventoryModel model =
                    WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)eqpFacModel.getSession());
            List<Constant> transmodeList = model.getTransModesList((Id)equipment.getId());

            if (null != transmodeList && !transmodeList.isEmpty()) {
                // The inherited componentListener, not componentListeners, is removed while items
                // change, so clearing the list does not trigger TRANSMODE handling.
                transmode.removeActionListener(componentListener);
                transmode.removeAllItems();
                for (Constant item : transmodeList) {
                    if (("OTN".equals(transmodeType) && item.getKey().contains("_O"))
                            || ("ETH".equals(transmodeType) && item.getKey().contains("_E"))) {
                        if (item.getKey().contains(baudRate)) {
                            transmode.addItem(item);
                        }
                    }
                }
            } else {
                // The catalog fallback first loads every entry, then filters into a new model,
                // which replaces the combo's model. If the catalog is empty, the existing items
                // are filtered instead.
                List<String> transmodeLis =
                        ModemDescriptionCatalog.getTransmodeList(equipment);
                if (transmodeLis != null && !transmodeLis.isEmpty()) {
                    transmode.removeActionListener(componentListener);
                    transmode.removeAllItems();
                    for (String item : transmodeLis) {
                        transmode.addItem(new Constant(item));
                    }
                }
                DefaultComboBoxModel<Constant> transmodeModel =
                        (DefaultComboBoxModel<Constant>) transmode.getModel();
                DefaultComboBoxModel<Constant> newTransmodeModel =
                        new DefaultComboBoxModel<Constant>();
                for (int i = 0; i < transmodeModel.getSize(); i++) {
                    if (("OTN".equals(transmodeType)
                            && transmodeModel.getElementAt(i).getKey().contains("_O"))
                            || ("ETH".equals(transmodeType) && transmodeModel.getElementAt(i)
                                    .getKey().contains("_E"))) {
                        if (transmodeModel.getElementAt(i).getKey().contains(baudRate)) {
                            newTransmodeModel.addElement(transmodeModel.getElementAt(i));
                        }
                    }
                }
                transmode.setModel(newTransmodeModel);
            }
            // The stored TRANSMODE is selected with a new Constant. If the filter removed it, a
            // non-editable combo keeps its current selection.
            transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
            transmode.addActionListener(componentListener);
            handleTransmodeChange();
        }

    }

    /**
     * Returns the TRANSMODE key only when exactly one facility is selected and that facility has a
     * TRANSMODE; otherwise it returns null.
     */
    private String getSelectedFacTransMode() {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Ensure a single facility is selected.
        if (selectedFacs.size() == 1) {
            FacilityI facilityI = selectedFacs.get(0);

            if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {
                return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE"))
                        .getKey();
            }
        }
        return null;
    }

    /**
     * Gets transmode for ORC disProv start and end range for display in UI.
     * @param transmode
     * @return
     */

    private String getGenericTransmodeRange(String transmode) {
        // For example, "P_400G_Q" becomes "P_1G" because 400 lies in 200–650, and "P_750G_Q"
        // becomes "P_2G" because 750 lies in 700–800. "P_100G_Q", "P_675G_Q" and any value with
        // fewer than three parts are returned unchanged.
        if (transmode != null) {
            String trans = transmode;
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                String BaudRate = arrOftransmode[1];
                BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
                int b = new Integer(BaudRate);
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
     * On the carrier, the base display entries for the two PREFEC thresholds are replaced by
     * entries with HTML line breaks in their text. indexOf finds them through new Constants that
     * carry only the key, and a missing entry is left alone.
     */
    @Override
    protected List<Constant> getDisplayParams() {
        List<Constant> displayParams = super.getDisplayParams();
        if (!equipment.getType().isPluggable()) {
            if (null != displayParams) {
                int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));
                int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));

                if (sdIndex != -1) {
                    displayParams.set(sdIndex, new Constant("PREFECSDTHLEV",
                            "Pre-FEC<br>signal degrade<br>threshold (dB)"));
                }
                if (sfIndex != -1) {
                    displayParams.set(sfIndex, new Constant("PREFECSFTHLEV",
                            "Pre-FEC<br>signal fail<br>threshold (dB)"));
                }
            }
        }
        return displayParams;

    }

    /**
     * On the carrier, fills BAUD with the distinct text found before the first "G" of each
     * TRANSMODE key. It takes the keys from the attribute inventory, or from the modem description
     * catalog when the inventory has none. Because a HashSet collects them, the combo order is
     * unspecified. If no entries exist at all, the combo is left as it was.
     */
    private void handleBaudRateValues() {
        if (facProvPanel != null && facProvPanel.getObject("TRANSMODE") != null
                && !equipment.getType().isPluggable()) {

            JComboBox baudRateCombo = (JComboBox) facProvPanel.getObject("BAUD");
            String baudRate = baudRateCombo != null
                    ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD"))
                            .getSelectedItem()).getKey()
                    : "";

            AttrInventoryModel model =
                    WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking)eqpFacModel.getSession());
            List<Constant> transmodeList = model.getTransModesList((Id)equipment.getId());

            if (transmodeList == null || transmodeList.isEmpty()) {
                transmodeList = new ArrayList<>();
                List<String> transmodeLis =
                        ModemDescriptionCatalog.getTransmodeList(equipment);
                for (String item : transmodeLis) {
                    transmodeList.add(new Constant(item));
                }
            }

            Set<String> hashSetBaud = new HashSet<String>();
            if (null != transmodeList && !transmodeList.isEmpty()) {
                for (Constant item : transmodeList) {
                    hashSetBaud.add(item.getKey().toString().substring(0,
                            item.getKey().toString().indexOf("G")));
                }
                baudRateCombo.removeAllItems();
                Iterator<String> i = hashSetBaud.iterator();
                while (i.hasNext()) {
                    baudRateCombo.addItem(new Constant(i.next().toString()));
                }
            }
        }
    }

    /**
     * Re-applies the enable rules whenever the primary state becomes editable again, so fields
     * that must stay locked do not get unlocked. The null check is needed because
     * enableDisableComponents reads facProvPanel without checking it.
     */
    @Override
    protected void handlePSTEditable() {
        if (null != facProvPanel) {
            enableDisableComponents();
        }
    }

    /**
     * Only disables fields, and only on the carrier. PAID is always disabled. LINEFAIL and TTOPS
     * are disabled on A-series PROVPEC. On other series, TTOPS is disabled when the line PTP's
     * SPLIMANAGED is YES, ignoring case. Callers must ensure facProvPanel is non-null.
     */
    private void enableDisableComponents() {
        JTextField paidComponent = (JTextField) facProvPanel.getObject("PAID");
        JComboBox lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
        JComboBox ttopsComponent = (JComboBox) facProvPanel.getObject("TTOPS");
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityI linePtpFacility =
                eqpFacModel.getEqpModel().getFacilityModel().getFacility(
                        "PTP-" + carrierEqp.getId().toString() + "-11");
        if (!equipment.getType().isPluggable()) {
            if (paidComponent != null) {
                paidComponent.setEnabled(false);
            }
            if (WL5eMOTR_TRMCardController.isAorBSeries(
                    equipment.getAttributes().getPropertyValue("PROVPEC").toString()).equals("A")) {
                if (lineFailComponent != null) {
                    lineFailComponent.setEnabled(false);
                }
                if (ttopsComponent != null) {
                    ttopsComponent.setEnabled(false);
                }
            } else {
                if (ttopsComponent != null && linePtpFacility != null
                        && linePtpFacility.getAttributes()
                                .getPropertyValue("SPLIMANAGED") != null
                        && "YES".equalsIgnoreCase(linePtpFacility.getAttributes()
                                .getPropertyValue("SPLIMANAGED").toString())) {
                    ttopsComponent.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns the middle segment of a three-part TRANSMODE, so "P_400G_Q" gives "400G", and
     * returns null otherwise.
     */
    private String getTransmodeRate(final Object transmode) {
        if (transmode != null) {
            String[] arrOftransmode = transmode.toString().split("_", 3);
            if (arrOftransmode.length > 2) {
                return arrOftransmode[1];
            }
        }
        return null;

    }

    /**
     * Keeps TRANSMODE and LINKOPTMODE in step. A user change of TRANSMODE away from the line PTP's
     * value inserts and selects a "NULL" LINKOPTMODE, shows a warning and disables
     * provisioning-dialog objects 1 and 3. Once both combos hold real values, the warning and the
     * placeholders go away and those objects are enabled again. handleLinkOptModeChange applies
     * the same pattern in the other direction.
     */
    @Override
    protected void handleTransmodeChange() {
        super.handleTransmodeChange();
        if (facProvPanel != null) {
            JComboBox linkoptmodeCombo =
                    (JComboBox) facProvPanel.getObject("LINKOPTMODE");
            if (linkoptmodeCombo != null) {
                JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
                // The shared listener is detached so that inserting and selecting the placeholder
                // does not start handleLinkOptModeChange.
                linkoptmodeCombo.removeActionListener(componentListeners);
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
                FacilityI linePtpFacility =
                        eqpFacModel.getEqpModel().getFacilityModel().getFacility(
                                "PTP-" + carrierEqp.getId().toString() + "-11");

                /*
                 * Displays the warning message and asks for a Link Opt Mode when the
                 * selected Transmode differs from the one of the Line
                 */

                if (valueChanged && linePtpFacility != null
                        && transmodeCombo.getSelectedItem() != null && !transmodeCombo
                                .getSelectedItem().toString()
                                .equals(linePtpFacility.getAttributes().getPropertyValue("TRANSMODE")
                                        .toString())) {
                    handleTransmodeLOMWarning("! Select Link Opt Mode");
                    linkoptmodeCombo.addItem(new Constant("NULL"));
                    linkoptmodeCombo.setSelectedItem(new Constant("NULL"));
                    // Clearing the flag means the placeholder is inserted once per change. Later
                    // passes with "NULL" still selected only repeat the warning through the branch
                    // below.
                    valueChanged = false;
                    if (facOperationsDialog.getProvDialog() != null) {
                        facOperationsDialog.getProvDialog().getObject(1).setEnabled(false);
                        facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
                    }
                } else if (linkoptmodeCombo.getSelectedItem() != null
                        && (((Constant) linkoptmodeCombo.getSelectedItem()).getKey()
                                .equals("NULL"))) {
                    handleTransmodeLOMWarning("! Select Link Opt Mode");
                }
                /*
                 * Removes the warning message when both Transmode and LOM are not
                 * equal to NULL
                 */

                if (transmodeCombo.getSelectedItem() != null
                        && !((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")
                        && linkoptmodeCombo.getSelectedItem() != null
                        && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey()
                                .equals("NULL")) {
                    // Both "NULL" placeholders are removed, whichever combo received one.
                    handleTransmodeLOMWarning("");
                    linkoptmodeCombo.removeItem(new Constant("NULL"));
                    transmodeCombo.removeItem(new Constant("NULL"));
                    if (facOperationsDialog.getProvDialog() != null) {
                        facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
                        facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
                    }
                }

                linkoptmodeCombo.addActionListener(componentListeners);
            }
        }

    }

    /**
     * On an unmated card, odd middle segments are rounded up by 50G (250G to 300G, up to 750G to
     * 800G), and other segments are returned unchanged. A mated card returns "2_" plus the
     * unchanged segment, so "P_350G_Q" gives "2_350G". Values with fewer than three parts give
     * null.
     */
    private String getTransmodeExtraForNumts(final String transmode) {
        if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                String baudRate = arrOftransmode[1];
                if (!WL5eMOTR_TRMCardController.isCardMated(equipment)) {
                    switch (baudRate) {
                        case "250G":
                            return "300G";
                        case "350G":
                            return "400G";
                        case "450G":
                            return "500G";
                        case "550G":
                            return "600G";
                        case "650G":
                            return "700G";
                        case "750G":
                            return "800G";
                        default:
                            return arrOftransmode[1];
                    }
                } else {
                    return "2_" + baudRate;
                }
            }
        }
        return null;

    }

    /**
     * Derives a PARENT_RATE for a PRIME facility; any other role keeps TRM. Without TRANSMODE, n
     * "&"-separated MAID members give G(100 + 100n) for n from 1 to 9, so "A&B&C" gives G400. A
     * missing or "Unknown" MAID gives G100, and more than nine members keep TRM.
     */
    @Override
    public AddChildModel.PARENT_RATE getRateForPrimeFac(final FacilityI facilityI) {
        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }
        Object value;
        String role = null;
        value = facilityI.getAttributes().getPropertyValue("ROLE");
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role)) {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            if (transMode == null) {
                if (value != null && !"Unknown".equals(value.toString())) {
                    if (value != null) {
                        String memberAIDs[] = value.toString().split("&");
                        switch (memberAIDs.length) {
                            case 1:
                                rate = AddChildModel.PARENT_RATE.G200;
                                break;
                            case 2:
                                rate = AddChildModel.PARENT_RATE.G300;
                                break;
                            case 3:
                                rate = AddChildModel.PARENT_RATE.G400;
                                break;
                            case 4:
                                rate = AddChildModel.PARENT_RATE.G500;
                                break;
                            case 5:
                                rate = AddChildModel.PARENT_RATE.G600;
                                break;
                            case 6:
                                rate = AddChildModel.PARENT_RATE.G700;
                                break;
                            case 7:
                                rate = AddChildModel.PARENT_RATE.G800;
                                break;
                            case 8:
                                rate = AddChildModel.PARENT_RATE.G900;
                                break;
                            case 9:
                                rate = AddChildModel.PARENT_RATE.G1000;
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    rate = AddChildModel.PARENT_RATE.G100;
                }
            } else if (value != null && !"Unknown".equals(value.toString())
                    && transMode != null) {

                // With TRANSMODE set and a known MAID, the middle segment maps to double its rate,
                // so 100G gives G200 and 700G gives G1400. An unlisted segment keeps TRM. A
                // missing or "Unknown" MAID also keeps TRM. A TRANSMODE that does not split into
                // exactly three parts is compared whole.
                if (transmode.split("_").length == 3) {
                    transmode = transmode.split("_")[1];
                }
                switch (transmode) {
                    case "100G":
                        rate = AddChildModel.PARENT_RATE.G200;
                        break;
                    case "150G":
                        rate = AddChildModel.PARENT_RATE.G300;
                        break;
                    case "200G":
                        rate = AddChildModel.PARENT_RATE.G400;
                        break;
                    case "250G":
                        rate = AddChildModel.PARENT_RATE.G500;
                        break;
                    case "300G":
                        rate = AddChildModel.PARENT_RATE.G600;
                        break;
                    case "350G":
                        rate = AddChildModel.PARENT_RATE.G700;
                        break;
                    case "400G":
                        rate = AddChildModel.PARENT_RATE.G800;
                        break;
                    case "450G":
                        rate = AddChildModel.PARENT_RATE.G900;
                        break;
                    case "500G":
                        rate = AddChildModel.PARENT_RATE.G1000;
                        break;
                    case "550G":
                        rate = AddChildModel.PARENT_RATE.G1100;
                        break;
                    case "600G":
                        rate = AddChildModel.PARENT_RATE.G1200;
                        break;
                    case "650G":
                        rate = AddChildModel.PARENT_RATE.G1300;
                        break;
                    case "700G":
                        rate = AddChildModel.PARENT_RATE.G1400;
                        break;
                    default:
                        break;
                }
            }
        }
        return rate;
    }

    /**
     * Listener shared between the edit view's LINKOPTMODE combo and the list rebuilds. It acts
     * only when exactly one facility is selected, the equipment is not a pluggable and the event
     * comes from this panel's LINKOPTMODE combo.
     */
    private class ComponentListeners implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            // Ensure a single facility is selected.
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                if (!equipment.getType().isPluggable()) {
                    // React to a change of the LINKOPTMODE combo.
                    if (facProvPanel.getObject("LINKOPTMODE") != null
                            && source == facProvPanel.getObject("LINKOPTMODE")) {
                        handleLinkOptModeChange();
                    }

                }
            }

        }

    }

    /**
     * Counterpart of handleTransmodeChange, triggered from LINKOPTMODE. A user change inserts and
     * selects a "NULL" TRANSMODE, shows the transmission-mode warning and disables
     * provisioning-dialog objects 1 and 3. When both combos hold real values, the warning and the
     * LINKOPTMODE placeholder are removed and the objects are enabled again.
     */
    private void handleLinkOptModeChange() {
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
        JComboBox linkoptmodeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");

        if (transmodeCombo != null && linkoptmodeCombo != null) {
            /*
             * Displays the warning message and asks for a Transmode after the
             * Link Opt Mode was changed.
             */

            if (valueChanged) {
                handleTransmodeLOMWarning("! Select Transmission Mode");
                // The TRANSMODE listener is detached around the placeholder insert, so selecting
                // "NULL" does not trigger TRANSMODE handling and, through it, another LINKOPTMODE
                // rebuild.
                transmodeCombo.removeActionListener(componentListener);
                transmodeCombo.addItem(new Constant("NULL"));
                transmodeCombo.setSelectedItem(new Constant("NULL"));
                transmodeCombo.addActionListener(componentListener);
                valueChanged = false;
                facOperationsDialog.getProvDialog().getObject(1).setEnabled(false);
                facOperationsDialog.getProvDialog().getObject(3).setEnabled(false);
            } else if (transmodeCombo.getSelectedItem() != null
                    && (((Constant) transmodeCombo.getSelectedItem()).getKey()
                            .equals("NULL"))) {
                handleTransmodeLOMWarning("! Select Transmission Mode");
            }

            /*
             * Removes the warning message when both Transmode and LOM are not
             * equal to NULL
             */

            if (transmodeCombo.getSelectedItem() != null
                    && !((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")
                    && linkoptmodeCombo.getSelectedItem() != null
                    && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")) {
                handleTransmodeLOMWarning("");
                linkoptmodeCombo.removeItem(new Constant("NULL"));
                facOperationsDialog.getProvDialog().getObject(1).setEnabled(true);
                facOperationsDialog.getProvDialog().getObject(3).setEnabled(true);
            }
        }

    }

    /*
     * Sets the text of the warning label.
     */
    @Override
    protected void handleTransmodeLOMWarning(String key) {
        // The warning object is a panel whose first child is the label, and an empty key clears
        // the message. Nothing happens when the panel has no WARNING_LABEL.
        if (facProvPanel != null && facProvPanel.getObject("WARNING_LABEL") != null) {
            ((JLabel) ((JPanel) facProvPanel.getObject("WARNING_LABEL")).getComponent(0))
                    .setText(key);

        }
    }

}
