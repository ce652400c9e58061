/*
 * Drives the add-child and button behaviour for PTP facilities on this equipment, whose child
 * facilities point back to their parent through the SUPPTP attribute. getParentData and
 * getAllSiblingData build the parent description that lists the existing children, and on TYPE2
 * carrier cards they offer OTUTTP and ETTP as child types. When a child is being added,
 * handleOtherDependencies stores the panel and resets pPanel, multipleSelection and currentFac,
 * which the later helpers read. For a TYPE2 slot it then fills the ODU rate combo by port and plug
 * type, and for ETTP it links the FEC format combo to the pre-FEC threshold fields.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PEC_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class PTPonXCFacilityController extends PTPFacilityController {

    /**
     * One listener instance shared by every ETTP panel setup; it forwards each FEC format item to
     * the same enable/disable logic.
     */
    protected FECFormatComboItemLister fecFormatComboItemLister = new FECFormatComboItemLister();
    public PTPonXCFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext) {
        super(eqpFacModel,efpContext);
    }
    class FECFormatComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(final ItemEvent e){
            // Swing fires this for the deselected item and then for the newly selected one, so the
            // last call, for the selected item, leaves the final field state.
            ConstantI fecFormatValue = (ConstantI) e.getItem();
            if (fecFormatValue != null) {
                handleFECFormatComboItemSelection(fecFormatValue);
            }
        }
    }
    @Override
    public ParentData getParentData(String parentAid)
    {
        // Linear search over the equipment's facilities; the first facility whose AID equals
        // parentAid becomes the parent.
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if(fac.getAID().equals(parentAid)){
                facilityI = fac;
                break;
            }
        }

        // An unknown AID yields null rather than an exception, so callers must check for it.
        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        // A pluggable module takes its card type from the carrier it sits in; otherwise the
        // equipment is its own carrier.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        // A facility with no primary state is treated as out of service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        final String pecType;
        final PEC_TYPE eqpPecType;
        int port = 0;

        PORT_TYPE portType = null;
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        pecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // valueOf throws IllegalArgumentException if the carrier type string is not a PEC_TYPE
        // constant name.
        eqpPecType = PEC_TYPE.valueOf(pecType);
        // Anonymous ParentData with rate PTP and no port type, so the supported child types are
        // decided by the overrides below.
        final ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, PARENT_RATE.PTP,
                null, null, null, allSiblings,
                portType, carrierEqp, null, null, eqpPecType, false) {
            @Override
            protected FACILITY_TYPE[] createSupportedFacilityTypes() {

                FACILITY_TYPE[] types = new FACILITY_TYPE[1];
                // The key joins card type and parent rate, e.g. TYPE2 and PTP give "TYPE2_PTP";
                // any other key keeps the one-element array, whose only entry is null.
                switch (eqpPecType + "_" + parentRate) {
                    case "TYPE2_PTP":
                        types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP};
                        break;
                    default:
                        break;
                }
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }

            @Override
            protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
                    FACILITY_TYPE[] types) {
                // These are the siblings passed to the constructor, i.e. the list built by
                // getAllSiblingData.
                List<SiblingData> siblings = getAllSiblings();
                List<FACILITY_TYPE> newTypes = new ArrayList<>(Arrays.asList(types));

                // For TYPE2 with existing children, the passed array is filtered by sibling types,
                // and OTUTTP and ETTP siblings are not counted as used, so an OTUTTP or ETTP child
                // keeps both types on offer.
                if (siblings != null && !siblings.isEmpty() && this.pecType.equals(PEC_TYPE.TYPE2)) {
                    for (SiblingData siblingData : siblings) {
                        // A sibling of any other type removes the first matching entry; OTUTTP and
                        // ETTP stay offered whatever children exist.
                        if (FACILITY_TYPE.OTUTTP != siblingData.facilityType
                                && FACILITY_TYPE.ETTP != siblingData.facilityType) {
                            newTypes.remove(siblingData.facilityType);
                        }
                    }
                    types = newTypes.toArray(new FACILITY_TYPE[0]);
                }

                return types;
            }
        };
        // The constructor received the carrier, while the facility's own equipment (possibly the
        // plug) is recorded separately here.
        pData.SetParentEquipment(equipment);
        return pData;
    }
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacAid) {
        // Null equipment or AID gives an empty list, never null.
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if (equipment == null || parentFacAid == null) {
            return allSiblings;
        }
        for (FacilityI facility : equipment.getFacilities()) {
            // A facility counts as a child when its SUPPTP constant's key matches the parent AID
            // string.
            if (facility.getAttributes().getPropertyValue("SUPPTP") != null
                    && ((ConstantI) facility.getAttributes().getPropertyValue("SUPPTP")).getKey().equals(parentFacAid)) {
                // The child type comes from the rate key; valueOf throws if that key is not a
                // FACILITY_TYPE name.
                SiblingData newSib = new SiblingData(facility.getAID().toString(),
                        FACILITY_TYPE.valueOf(facility.getRate().getKey()),
                        null, facility.getId().getPort(), null, null);
                allSiblings.add(newSib);
            }
        }
        return allSiblings;
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // Only ever disables: after the superclass sets the states, deletion is blocked while the
        // selected parent still has children.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && isChildFacilityExists()) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        // These fields are read later by the TYPE2 helpers and by the FEC handler; clearing
        // multipleSelection lets the FEC handler update fields.
        pPanel  = addChildPanel;
        multipleSelection = false;
        currentFac = null;
        if (addChildPanel != null) {
            currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
            // Dependencies apply only when the slot's card type is TYPE2.
            if("TYPE2".equals(getSlotEquipmentType())){
                handleDependenciesForType2();
            }
        }
    }
    private void handleDependenciesForType2() {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            // The first selected facility is taken as the parent; an empty selection list would
            // make get(0) throw.
            FacilityI facility = eqpFacModel.getEFPUtils().getSelectedFacs().get(0);
            FACILITY_TYPE childFacType = FACILITY_TYPE.valueOf(addChildPanel
                    .getFacilityType());
            if (FACILITY_TYPE.ETTP.equals(childFacType)) {
                populateODURateCombo(facility);
                // For ETTP children the MAPPING attribute is passed to setVisibleExtraAttributes
                // with false.
                addChildPanel.setVisibleExtraAttributes(childFacType, false, new String[] {"MAPPING"});
                JComboBox fecFormatCombo = (JComboBox) getPanelComponent("FECFRMT");
                if (fecFormatCombo != null) {
                    fecFormatCombo.addItemListener(fecFormatComboItemLister);
                    // Applies the FEC format already selected, so the threshold fields are correct
                    // before the user changes anything.
                    handleFECFormatComboItemSelection((ConstantI)fecFormatCombo.getSelectedItem());
                }
            } else if (FACILITY_TYPE.OTUTTP.equals(childFacType)) {
                populateODURateCombo(facility);
            }
        }
    }
    private String getSlotEquipmentType() {

        EquipmentI carrierEqp;
        // Same carrier resolution as in getParentData: plug-in modules report their carrier's
        // type.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        return EquipmentAndFacilityUtil.getType(carrierEqp);
    }
    private void populateODURateCombo(FacilityI facility) {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            JComboBox ODURateCombo = addChildPanel.getOduRateCombo();
            // The old selection is kept so it can be restored after the model is replaced; an
            // empty rate set leaves the combo untouched.
            Object currentRate = ODURateCombo.getSelectedItem();
            Set<ODU_RATE> oduRates = getApplicableODURateList(facility);
            if (oduRates.size() > 0) {
                ODURateCombo.setModel(new DefaultComboBoxModel(oduRates.toArray(new ODU_RATE[oduRates.size()])));
                if (currentRate != null) {
                    ODURateCombo.setSelectedItem(currentRate);
                } else {
                    ODURateCombo.setSelectedIndex(0);
                }
            }
        }
    }

    private Set<ODU_RATE> getApplicableODURateList(FacilityI facility) {
        // TreeSet drops duplicates and orders the rates by the enum's declaration order.
        final Set<ODU_RATE> oduRates = new TreeSet<ODU_RATE>();
        ODU_RATE[] oduRateArray = new ODU_RATE[0];
        String cardPecType = getSlotEquipmentType();
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            FACILITY_TYPE facType = FACILITY_TYPE.valueOf(addChildPanel .getFacilityType());
            if("TYPE2".equals(cardPecType)){
                if (FACILITY_TYPE.ETTP.equals(facType)) {
                    // Port 1 depends on the plug: QSFP_PLUS gives ETH40G, QSFP_28 gives ETH100G,
                    // any other plug type gives both; ports 2 and 3 give ETH10G, and every other
                    // port gives all three.
                    if (facility.getId().getPort() == 1) {
                        switch (EquipmentAndFacilityUtil.getPlugType(equipment)) {
                            case QSFP_PLUS:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.ETH40G };
                                break;
                            case QSFP_28:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.ETH100G };
                                break;
                            default:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.ETH40G, ODU_RATE.ETH100G };
                                break;
                        }
                    } else if (facility.getId().getPort() == 2 || facility.getId().getPort() == 3) {
                        oduRateArray = new ODU_RATE[] { ODU_RATE.ETH10G };
                    }
                    else {
                        oduRateArray = new ODU_RATE[] { ODU_RATE.ETH10G, ODU_RATE.ETH40G, ODU_RATE.ETH100G };
                    }

                } else if (FACILITY_TYPE.OTUTTP.equals(facType)) {
                    // The OTUTTP choices follow the same pattern: port 1 gives OTU3 or OTU4 by
                    // plug, ports 2 and 3 give OTU2 and OTU2e, and any other port gives all four.
                    if (facility.getId().getPort() == 1) {
                        switch (EquipmentAndFacilityUtil.getPlugType(equipment)) {
                            case QSFP_PLUS:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.OTU3 };
                                break;
                            case QSFP_28:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.OTU4 };
                                break;
                            default:
                                oduRateArray = new ODU_RATE[] { ODU_RATE.OTU3, ODU_RATE.OTU4 };
                                break;
                        }
                    } else if (facility.getId().getPort() == 2 || facility.getId().getPort() == 3) {
                        oduRateArray = new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e };
                    } else {
                        oduRateArray = new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e, ODU_RATE.OTU3, ODU_RATE.OTU4 };
                    }

                }
            }
        }

        // For a non-TYPE2 card, a child type other than ETTP or OTUTTP, or a panel that is not an
        // AddChildPanel, the array is still empty and the set stays empty.
        Stream.of(oduRateArray).forEach(oduRate->oduRates.add(oduRate));
        return oduRates;
    }
    @Override
    public String getSpecificToFetchChildExtraComponents(FACILITY_TYPE facilityType, ParentData parentData)
    {
        if (FACILITY_TYPE.ETTP.equals(facilityType)) {
            // ETTP on a QSFP_28 plug returns "ETH100G"; ETTP on any other plug, and every other
            // child type, returns an empty string.
            return VikingEquipmentConstants.PLUG_TYPE.QSFP_28.equals(EquipmentAndFacilityUtil.getPlugType(equipment))?"ETH100G":"";
        }
        return "";
    }
    private void handleFECFormatComboItemSelection(ConstantI fecFormatValue) {

        // When multipleSelection is set, nothing changes; otherwise the key "RS10" enables the two
        // pre-FEC threshold fields and any other key disables them.
        if (!multipleSelection && fecFormatValue != null) {
            eqpFacModel.getEFPUtils().setFieldsEnabled("RS10".equals(fecFormatValue.getKey()), pPanel,
                    "PREFECSDTHLEV", "PREFECSFTHLEV");
        }
    }
}
