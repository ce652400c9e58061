/*
 * Adapts the STTP facility controller to equipment whose carrier card type, as returned by
 * EquipmentAndFacilityUtil.getType, is "TYPE4". It builds the parent data for the add-child dialog
 * and tunes the edit dialog's mapping combo and secondary-state check boxes. It also refreshes the
 * add-child condition-type combo, adjusts the Delete and Test buttons, and strips parameters from
 * the outgoing TL1 map. It supplies the "extra" and "specific" keys used to fetch parameter sets.
 * Nearly every method first resolves the carrier card from the inherited equipment and
 * eqpFacModel, then leaves the base behaviour untouched for any other type.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class STTPOnTRMFacilityController extends STTPFacilityController {

    public STTPOnTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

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

        // RATE must be a ConstantI whose key names a PARENT_RATE constant; any other key makes
        // Enum.valueOf throw IllegalArgumentException.
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        EquipmentI carrierEqp;
        // For a pluggable, the card it sits in supplies the type key and the type string used
        // below; otherwise the equipment is its own carrier.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        // A facility without a primary state is treated as not in service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        if (null == parentRate) {
            return null;
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }
        // The port stays 0 when the facility has no id or a port of 0 or less.
        if (null != facilityI.getId() && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // The port type handed to ParentData comes from TRMCardController.getPortType, using this
        // port and the carrier type string.
        portType = TRMCardController.getPortType(port, curEqpProvPecType);

        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null,
                null, null, allSiblings, portType, equipment, null, null, null, true, null, curEqpProvPecType) {
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
                types = super.createSupportedFacilityTypes();
                switch (curEqpProvPecType) {
                case "TYPE4":
                    types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
                            AddChildModel.FACILITY_TYPE.TCMCTP };
                    break;
                default:
                    break;
                }
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };
        return pData;
    }

    @Override
    protected void handleEditButton() {
        // Builds a fresh edit dialog for the selected facilities. It applies the TYPE4 mapping and
        // secondary-state rules to its panel before showing it.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if ("TYPE4".equals(curEqpProvPecType)) {
            // The refresh key joins the first selected facility's RATE with the carrier type, so a
            // RATE printing as OC12 gives "OC12_TYPE4".
            String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString() + "_"
                    + curEqpProvPecType;
            Object mapping = facProvPanel.getObject("MAPPING");
            if (null != mapping && mapping instanceof JComboBox) {
                JComboBox mappingCombo = (JComboBox) mapping;
                Object mappingValue = selectedFacs[0].getAttributes().getPropertyValue("MAPPING");
                if (null != mappingValue) {
                    // The facility's own MAPPING value is selected after the refresh call, so the
                    // combo shows the current mapping.
                    eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                            eqpFacModel.getCarrierEquipment(equipment.getId()),
                            eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                    mappingCombo.setSelectedItem(mappingValue);
                }
                // With one item or none there is nothing to choose, so the combo is disabled.
                if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                } else {
                    mappingCombo.setEnabled(false);
                }
            }
        }
        handleSecondaryState(selectedFacs, facProvPanel);
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ("TYPE4".equals(curEqpProvPecType)
                && "ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            Object condType = addChildPanel.getCondTypeCombo();
            if (null != condType && condType instanceof JComboBox) {
                JComboBox condTypeCombo = (JComboBox) condType;
                String extra = curEqpProvPecType + "_" + "STTP";
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
                        eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
            }
        }
    }

    @Override
    public void setButtonStates() {
        // Runs after the superclass has set the buttons and can only turn Delete off. Delete is
        // disabled when the sibling list built for the first selected facility's AID is not empty.
        super.setButtonStates();
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty()) {
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            if (null != parentData && !parentData.getAllSiblings().isEmpty()) {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        switch (equipmentType) {
        case "TYPE4":
            // On a TYPE4 carrier the Test button is shown only for pluggable equipment. It is
            // enabled only when exactly one facility is selected, that facility has a secondary
            // state, and it is either out of service or has "MT" in its secondary state.
            eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
            eqpFacModel.getEFPUtils().getTestButton()
                    .setEnabled(selectedFacilities != null && !selectedFacilities.isEmpty()
                            && selectedFacilities.size() == 1 && equipment.getType().isPluggable()
                            && (selectedFacilities.get(0).getSecondaryState() != null)
                            && (!selectedFacilities.get(0).getPrimaryState().isInService() || selectedFacilities.get(0)
                                    .getSecondaryState().contains("MT")));
            break;
        default:
            break;
        }
    }

    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        switch (equipmentType) {
        case "TYPE4":
            if (parmsMap.containsKey("TCMMODE")) {
                parmsMap.remove("TCMMODE");
            }
            Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("RATE");
            List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
            if (null != paramValue && rates.contains(paramValue.toString()) && parmsMap.containsKey("MAPPING")) {
                parmsMap.remove("MAPPING");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public String getExtraToFetchParams() {
        String extra = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (equipment != null && equipment.getType().isPluggable() && "TYPE4".equals(eqpType)) {
            extra = eqpType;
            if (equipment.getAID().toString().contains("PSFP")
                    && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                extra += "_" + "SFP+";
            }
        }
        return extra;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
            ParentData parentData) {
        String specific = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (null != facilityType && "TYPE4".equals(
                EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                && equipment.getType().isPluggable()) {
            if (facilityType == AddChildModel.FACILITY_TYPE.ODUCTP) {
                // ODUCTP always gets "CLIENT_TYPE4", which becomes "CLIENT_TYPE4_PSFP_STTP" when
                // the AID contains "PSFP" or TRMCardController.isLikePSFP matches.
                specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                        .getId()));
                if (equipment.getAID().toString().contains("PSFP")
                        || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                    specific = specific + "_" + "PSFP" + "_" + "STTP";
                }
            }
            if (facilityType == AddChildModel.FACILITY_TYPE.TCMCTP) {
                // TCMCTP gets "CLIENT_TYPE4" only under the same PSFP condition; otherwise, and
                // for every other facility type, the result stays null.
                if (equipment.getAID().toString().contains("PSFP")
                        || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                    specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                            .getId()));
                }
            }
        }
        return specific;
    }

    /**
     * Works only on a TYPE4 carrier and reads the first selected facility. TS is always hidden and
     * cleared. MT mirrors whether the SECONDARY_STATE text contains "MT".
     */
    private void handleSecondaryState(FacilityI[] selectedFacs, FacProvPanel facProvPanel) {
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if ("TYPE4".equals(curEqpProvPecType) && null != facProvPanel) {
            Component editComp = facProvPanel.getObject("SECONDARY_STATE");
            if (null != editComp && editComp instanceof JPanel) {
                if (null != selectedFacs[0]) {
                    // The secondary state panel holds the TS check box at index 1 and the MT check box at index 2
                    JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
                    JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);

                    Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");

                    if (null != tsBox) {
                        tsBox.setVisible(false);
                        tsBox.setSelected(false);
                    }
                    if (null != mtBox) {
                        // A facility without a SECONDARY_STATE value leaves MT cleared.
                        if (null != paramValue && paramValue.toString().contains("MT")) {
                            mtBox.setSelected(true);
                        } else {
                            mtBox.setSelected(false);
                        }
                        // The checks are substring matches. MT can no longer be toggled while a
                        // TSGEN or TSMON state is present, but its selection still reflects the
                        // value.
                        if (null != paramValue && (paramValue.toString().contains("TSGEN")
                                || paramValue.toString().contains("TSMON"))) {
                            mtBox.setEnabled(false);
                        }
                    }
                }

            }
        }
    }
}
