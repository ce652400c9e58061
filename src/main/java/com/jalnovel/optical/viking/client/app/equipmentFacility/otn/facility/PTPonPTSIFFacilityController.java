/*
 * Adds child-facility support for PTP facilities. getParentData wraps a PTP facility in a
 * ParentData whose allowed child types come from the carrier's PEC type and are then narrowed by
 * the children already present. getAllSiblingData finds those children by matching facility AIDs
 * against the parent AID after its first '-'. When the Add Child panel is set up,
 * handleOtherDependencies limits the ODU rate combo to the rates valid for the chosen child type
 * and equipment, then fills frame format and alarm-report defaults for PDH children. On submit the
 * child AID is built from the type and the parent AID, RATE or MAPPING is dropped from the TL1
 * parameters for PDH or STTP, and deletion is blocked while a child exists.
 */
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class PTPonPTSIFFacilityController extends PTPFacilityController {

    public PTPonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;

        // The parent is found by exact AID among this equipment's facilities; no match makes the
        // method return null.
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

        EquipmentI carrierEqp = null;
        // Pluggable and sub-module equipment is resolved to its carrier through the model, so the
        // PEC type and the type key come from the carrier card.
        if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Enum valueOf throws IllegalArgumentException when the type string is not a PEC_TYPE
        // constant name.
        AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);

        // A facility without a primary state counts as out of service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        // Supported child types are computed by the controller rather than by ParentData, so they
        // reflect this equipment and the parent's current children.
        return new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                AddChildModel.PARENT_RATE.PTP, null, null, null, allSiblings, null, equipment, null,
                null, pecType, false) {
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                return PTPonPTSIFFacilityController.this.createSupportedFacilityTypesAsChildOfPTP(this);
            }
        };
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Per-dialog state is reset, and the panel is kept in pPanel, where the helper methods
        // below read it.
        pPanel = addChildPanel;
        multipleSelection = false;
        currentFac = null;
        if (addChildPanel != null) {
            currentFacRate = addChildPanel.getSelectedFacilityRate(equipment);
            // The panel's own ODU rate listener is removed before the combo's model is replaced
            // and its selection is set.
            removeODURateListenerOfAddChildPanel();
            populateODURateCombo();
            // Runs after the ODU rate combo is repopulated, because the FRFMT default is taken
            // from the combo's current ODU rate.
            populateFrameFormatComboForPDHFacility();
            if (AddChildModel.FACILITY_TYPE.PDH.toString().equals(currentFacRate.getKey())) {
                // default set AISREPT and RAIREPT values 
                setSystemValuesForFacility("AISREPT", "AISREPTDFLT"); 
                setSystemValuesForFacility("RAIREPT", "RFIRAIREPTDFLT"); 
            }
        }
    }

    /**
     * Pre-selects the FRFMT default of a PDH child facility based on the
     * selected ODU Rate.
     */
    private void populateFrameFormatComboForPDHFacility() {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                    .getFacilityType());
            if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
                FacilityRateI facRate = addChildPanel.getSelectedFacilityRate(equipment);
                // The FRFMT default is the name of the ODU rate found for the combo's value; when
                // no rate matches, FRFMT is left untouched.
                AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(((AddChildPanel) pPanel)
                        .getOduRate());
                if (oduRate != null) {
                    addValuesWithSetDefaultForExtraAttribute(addChildPanel, facRate, "FRFMT",
                            oduRate.name());
                }
            }
        }
    }

    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();

        // Null equipment or a null parent AID gives an empty list.
        if ((equipment != null) && (parentFacility != null)) {
            FacilityI[] facs = equipment.getFacilities();
            for (FacilityI facility : facs) {

                // Both IDs drop the type prefix before the first '-': facility "STTP-1-2-3" and
                // parent "PTP-1-2-3" both give "1-2-3".
                String facId = facility.getAID().substring(facility.getAID().indexOf("-") + 1);
                int indexOf = parentFacility.indexOf("-");
                String pId = parentFacility.substring(indexOf + 1);
                // ETTP and STTP children must share the parent's address exactly, and they are
                // recorded with their full AID and their port.
                if (facility.getRate().getKey().equalsIgnoreCase("ETTP")
                        || facility.getRate().getKey().equalsIgnoreCase("STTP")) {

                    if ((pId.equals(facId))) {
                        SiblingData newSib = new SiblingData(facility.getAID().toString(),
                                AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()), null,
                                facility.getId().getPort(), null, null);
                        allSiblings.add(newSib);
                    }

                } else {

                    // Other facilities count only when their address extends the parent's past a
                    // '-'. With pId "1-2-3", an address "1-2-30" passes startsWith but fails the
                    // dash test below.
                    if ((facId.startsWith(pId)) && (!pId.equals(facId))) {

                        String facIdSub = facId.substring(pId.length());
                        if (facIdSub.startsWith("-")) {
                            facIdSub = facIdSub.substring(1);

                            AddChildModel.ODU_RATE oduRate = null;
                            String tribPort = null;

                            // Only PDH children whose remainder starts with the DS3 or DS1 TL1 key
                            // and splits on 'P' into exactly two parts yield a rate and a
                            // tributary port; every other facility is skipped.
                            if (facility.getRate().getKey().equalsIgnoreCase("PDH")) {
                                if (facIdSub.startsWith(AddChildModel.ODU_RATE.DS3.getTL1Key())
                                        || facIdSub.startsWith(AddChildModel.ODU_RATE.DS1.getTL1Key())) {
                                    String[] facIdSubArray = facIdSub.split("P");
                                    if (facIdSubArray.length == 2) {
                                        oduRate = AddChildModel.ODU_RATE.findODURate(facIdSubArray[0]);
                                        tribPort = facIdSubArray[1];
                                    }
                                }
                            }

                            // The tributary port is parsed as an int, so a non-numeric part throws
                            // NumberFormatException. PDH siblings carry the address without the
                            // type prefix rather than the full AID.
                            if (oduRate != null && tribPort != null) {
                                SiblingData newSib = new SiblingData(facId, AddChildModel.FACILITY_TYPE
                                        .valueOf(facility.getRate().getKey()), oduRate, Integer
                                        .parseInt(tribPort), null, null, null, null);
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
    public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {
        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        String parentAid = addChildDialog.getParentAID();
        AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                .getFacilityType());
        // The child's type name replaces the parent's prefix, so parent "PTP-1-2-3" with child
        // STTP gives "STTP-1-2-3"; this requires the parent AID to contain '-'.
        String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));

        if (AddChildModel.FACILITY_TYPE.PDH.equals(childFacType)) {
            // PDH children also get "-", the selected rate's TL1 key and "P1", so their tributary
            // port is always 1; the combo value must be an exact ODU_RATE constant name.
            AddChildModel.ODU_RATE childRate = AddChildModel.ODU_RATE.valueOf(addChildPanel.getOduRate());
            aid = aid + "-" + childRate.getTL1Key() + "P" + "1";

        }
        return aid;
    }

    /**
     * Removes attributes from the TL1 command according to the Facility Type.
     * Different behaviour is required for PDH and STTP.
     * 
     * @param addChildDialog
     *            the Add Child dialog
     * @param parmsMap
     *            command line parameters for the TL1 command
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {

        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                .getFacilityType());

        // Child types other than PDH and STTP, such as ETTP, keep all their parameters.
        if (AddChildModel.FACILITY_TYPE.PDH.equals(childFacType)) {
            removeAttributeFromTL1CommandForPDHFacility(parmsMap);
        } else if (AddChildModel.FACILITY_TYPE.STTP.equals(childFacType)) {
            removeAttributeFromTL1CommandForSTTPFacility(parmsMap);
        }

    }

    private void removeAttributeFromTL1CommandForPDHFacility(Map<String, ConstantI> parmsMap) {
        if (parmsMap.containsKey("RATE")) {
            parmsMap.remove("RATE");
        }
    }

    private void removeAttributeFromTL1CommandForSTTPFacility(Map<String, ConstantI> parmsMap) {
        if (parmsMap.containsKey("MAPPING")) {
            parmsMap.remove("MAPPING");
        }
    }

    private AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypesAsChildOfPTP(ParentData parentData) {

        AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[0];

        // The carrier's PEC type sets the candidates. TYPE1 allows PDH, plus STTP unless the
        // equipment itself is a TYPE1 DIM; TYPE2 allows STTP and ETTP; any other PEC type or
        // parent rate allows none.
        if (AddChildModel.PEC_TYPE.TYPE1.equals(parentData.pecType)) {
            switch (parentData.parentRate) {
            case PTP:
                if ("DIM".equals(equipment.getType().getKey())
                        && "TYPE1".equals(EquipmentAndFacilityUtil.getType(equipment))) {

                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH };

                } else {
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.PDH,
                            AddChildModel.FACILITY_TYPE.STTP };
                }
                break;
            default:

            }
        } else if (AddChildModel.PEC_TYPE.TYPE2.equals(parentData.pecType)) {
            switch (parentData.parentRate) {
            case PTP:
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.STTP,
                        AddChildModel.FACILITY_TYPE.ETTP };
                break;
            default:
            }
        }

        // The candidates are then narrowed by the children already on the parent.
        types = removeUsedSupportedTypesFromList(types, parentData);
        return types;
    }

    /**
     * Removes the facility types that are excluded by the existing children
     * of the parent facility.
     * 
     * @param types
     *            the supported facility types
     * @param parentData
     *            the parent facility data
     * @return the remaining facility types
     */
    protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(
            AddChildModel.FACILITY_TYPE[] types, ParentData parentData) {
        // TreeSet sorts by enum declaration order, so the result follows that order rather than
        // the input's, and duplicate entries collapse.
        Set<AddChildModel.FACILITY_TYPE> supFacTypes = new TreeSet<AddChildModel.FACILITY_TYPE>();

        for (AddChildModel.FACILITY_TYPE facType : types) {
            supFacTypes.add(facType);
        }

        List<SiblingData> siblingDataList = getAllSiblingData(parentData.aid);

        // Each existing child rules out its own type and the conflicting ones: PDH or ETTP rule
        // out STTP, and STTP rules out ETTP and PDH. For example, TYPE2 candidates {STTP, ETTP}
        // with an ETTP child leave an empty array, and so do TYPE1 candidates {PDH, STTP} with a
        // PDH child.
        for (SiblingData siblingData : siblingDataList) {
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

    private void removeODURateListenerOfAddChildPanel() {
        // Only an AddChildPanel has its ODU rate listener removed; other panel types are left
        // alone.
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            addChildPanel.getOduRateCombo().removeActionListener(
                    addChildPanel.getOduRateActionLister());
        }
    }

    private void populateODURateCombo() {      
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                    .getFacilityType());

            JComboBox ODURateCombo = addChildPanel.getOduRateCombo();

            // Collects the rates the combo currently offers, skipping null entries, to serve as
            // the upper bound for the new list.
            Set<AddChildModel.ODU_RATE> oduRatesByModel = new TreeSet<AddChildModel.ODU_RATE>();

            int size = (ODURateCombo.getModel()).getSize();

            for (int i = 0; i < size; i++) {
                AddChildModel.ODU_RATE rate = (AddChildModel.ODU_RATE) ODURateCombo.getItemAt(i);
                if (rate != null) {
                    oduRatesByModel.add(rate);
                }
            }

            // The current selection is remembered so it can be restored on the new model.
            Object currentRate = ODURateCombo.getSelectedItem();

            Set<AddChildModel.ODU_RATE> oduRates = getApplicableODURateList(oduRatesByModel);

            // An empty applicable set leaves the combo unchanged. Otherwise the model is replaced
            // by the sorted rates, and the old selection is restored, or the first rate is chosen
            // when nothing was selected.
            if (oduRates.size() > 0) {
                ODURateCombo.setModel(new DefaultComboBoxModel<AddChildModel.ODU_RATE>(oduRates
                        .toArray(new AddChildModel.ODU_RATE[oduRates.size()])));

                if (currentRate != null) {
                    ODURateCombo.setSelectedItem(currentRate);
                } else {
                    ODURateCombo.setSelectedIndex(0);
                }
            }
        }
    }

    private Set<AddChildModel.ODU_RATE> getApplicableODURateList(Set<AddChildModel.ODU_RATE> oduRatesByModel) {
        Set<AddChildModel.ODU_RATE> oduRates = new TreeSet<AddChildModel.ODU_RATE>();
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                    .getFacilityType());

            // PDH children on a DIM get DS1 for TYPE1 and DS3 for TYPE2; any other equipment gives
            // no rates.
            if (AddChildModel.FACILITY_TYPE.PDH.equals(facType)) {
                if (equipment != null) {
                    if ("DIM".equals(equipment.getType().getKey())) {
                        String specificType = EquipmentAndFacilityUtil.getType(equipment);

                        if ("TYPE1".equals(specificType)) {
                            oduRates.add(AddChildModel.ODU_RATE.DS1);
                        } else if ("TYPE2".equals(specificType)) {
                            oduRates.add(AddChildModel.ODU_RATE.DS3);
                        }
                    }
                }
            } else if (AddChildModel.FACILITY_TYPE.ETTP.equals(facType)
                    || AddChildModel.FACILITY_TYPE.STTP.equals(facType)) {
                // ETTP and STTP rates need a PTSIF carrier of TYPE2 and a PROVPEC value on the
                // equipment; that PEC picks the rate set.
                if (equipment != null) {
                    EquipmentI carrierEqp = getCarrierEquipment();
                    if ("PTSIF".equals(carrierEqp.getType().getKey())) {

                        String specificType = EquipmentAndFacilityUtil.getType(carrierEqp);
                        if ("TYPE2".equals(specificType)) {
                            Object plugPec = equipment.getAttributes().getPropertyValue("PROVPEC");
                            
                            if (plugPec != null) {
                                Set<AddChildModel.ODU_RATE> rates = null;

                                if (AddChildModel.FACILITY_TYPE.ETTP.equals(facType)) {
                                    rates = AddChildModel.getSupportedETTPRatesForPlugPEC(plugPec
                                            .toString());
                                } else if (AddChildModel.FACILITY_TYPE.STTP.equals(facType)) {
                                    rates = AddChildModel.getSupportedSTTPRatesForPlugPEC(plugPec
                                            .toString());
                                    FacilityI facility = eqpFacModel.getEFPUtils()
                                            .getSelectedFacs().get(0);

                                    if (null != facility) {
                                        // STTP rates also depend on the port of the first selected
                                        // facility. Even ports lose OC48, and ports other than 1
                                        // and 9 lose OC192, so ports 1 and 9 keep both, port 3
                                        // keeps only OC48 and port 2 keeps neither.
                                        if ((facility.getId().getPort() % 2) == 0) {
                                            rates.remove(AddChildModel.ODU_RATE.OC48);
                                        }

                                        if ((facility.getId().getPort() != 1) && (facility.getId().getPort() != 9)) {
                                            rates.remove(AddChildModel.ODU_RATE.OC192);
                                        }
                                    }
                                }

                                if (rates != null && rates.size() > 0) {
                                    oduRates.addAll(rates);
                                }
                            }

                        }
                    }
                }
            }
        }

        // remove non supported values from the oduRates
        if (oduRatesByModel != null && oduRatesByModel.size() > 0) {
            // When the combo held no rates, this filter is skipped and the computed set is
            // returned unchanged.
            Iterator<AddChildModel.ODU_RATE> itr = oduRates.iterator();
            while (itr.hasNext()) {
                if (!oduRatesByModel.contains(itr.next())) {
                    itr.remove();
                }
            }
        }
        return oduRates;
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        
        // Delete is only checked after the base class has enabled it, and it is turned off again
        // when isChildFacilityExists reports a child.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            if (isChildFacilityExists()) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }

    }

}
