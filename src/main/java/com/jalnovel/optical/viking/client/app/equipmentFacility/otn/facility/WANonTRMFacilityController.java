/*
 * Tailors the add-child and edit dialogs for WAN facilities, branching on the type string of the
 * carrier equipment: "TYPE4" and "TYPE7" get special handling, and other types mostly fall back to
 * the inherited behaviour. getParentData offers ODUCTP and TCMCTP children.
 * handleOtherDependencies then locks or prunes the ODU rate combo and refreshes the CONDTYPE combo
 * from the parent's mapping and supporting facility. getSpecificToFetchChildExtraComponents and
 * getExtraToFetchParams build lookup keys such as "CLIENT_TYPE7_WAN_ETH10G" from the same carrier
 * type and supporting-facility rate. The edit dialog drops an empty GFPCMFUPI value and ties that
 * field to the CONDTYPE selection. All methods read the inherited eqpFacModel, equipment and rate.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Every override looks up the carrier of the inherited equipment again instead of caching it, so
 * the carrier type reflects the model at the moment of the call.
 */
public class WANonTRMFacilityController extends WANFacilityController {

    public WANonTRMFacilityController(final EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        // The carrier's type string, not the equipment's own type, decides every branch below.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // The TYPE4 handling runs only when the chosen child key is ODUCTP or TCMCTP, ignoring
        // case, and a parent facility was given.
        if ("TYPE4".equals(curEqpProvPecType)
                && (("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                        || ("TCMCTP".equalsIgnoreCase(selectedFacilityType.getKey())))
                        && parentFacility != null)) {
            // A parent with no MAPPING yields "", which matches neither GFP branch, so the ODU
            // rate combo is left editable.
            String mapping = parentFacility.getAttributes().getPropertyValue("MAPPING") == null ? ""
                    : ((Constant) parentFacility.getAttributes().getPropertyValue("MAPPING")).getKey();
            if ("GFP-F".equals(mapping)) {
                // For GFP-F mapping the ODU rate follows the rate of the
                // supporting facility and is locked
                String parentFac = null;
                parentFac = parentFacility.getAttributes().getPropertyValue("SUPPTP").toString();
                FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                // The panel's ODU rate listener is detached so the forced selection below does not
                // run its handler; it is attached again afterwards.
                addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
                // The rate comes from the facility named by the parent's SUPPTP: ETH1G selects
                // ODU0, and any other rate, for example ETH10G, selects ODU2.
                if (facility.getAttributes().getPropertyValue("RATE").toString().equals("ETH1G")) {
                    addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU0);
                } else {
                    addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU2);
                }
                addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());
                addChildPanel.getOduRateCombo().setEnabled(false);
            } else if ("GFP-T".equals(mapping)) {
                // Here the selection is made before the listener is detached, so the panel's
                // handler does see the change to ODU0.
                addChildPanel.getOduRateCombo().setSelectedItem(AddChildModel.ODU_RATE.ODU0);
                addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
                addChildPanel.getOduRateCombo().setEnabled(false);
                addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());
                addChildPanel.getOduRateCombo().setEnabled(false);
            }
            // When the condition-type component is absent or not a combo box, the method returns
            // and the CONDTYPE refresh is skipped.
            Object condTypeData = addChildPanel.getCondTypeCombo();
            if (null == condTypeData || !(condTypeData instanceof JComboBox)) {
                return; // nothing to do
            }
            JComboBox condTypeCombo = (JComboBox) condTypeData;
            String extra = curEqpProvPecType;
            // The CONDTYPE choices are reloaded only for ETTP-supported parents, with the key
            // "TYPE4_ETTP". Otherwise the combo keeps its current contents.
            if (parentFacility.getAttributes().getPropertyValue("SUPPTP").toString().startsWith("ETTP")) {
                extra += "_" + "ETTP";
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
                        eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
            }
        }
        // For TYPE7 the CONDTYPE combo is reloaded with the plain key "TYPE7" whatever child type
        // is selected.
        if ("TYPE7".equals(curEqpProvPecType)) {
            Object condTypeData = addChildPanel.getCondTypeCombo();
            if (null != condTypeData && condTypeData instanceof JComboBox) {
                JComboBox condTypeCombo = (JComboBox) condTypeData;
                String extra = curEqpProvPecType;
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
                        eqpFacModel.getCarrierEquipment(equipment.getId()), selectedFacilityType, extra);
            }
            if (("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())
                    || ("TCMCTP".equalsIgnoreCase(selectedFacilityType.getKey()))) && parentFacility != null) {
                String parentFac = null;
                parentFac = parentFacility.getAttributes().getPropertyValue("SUPPTP").toString();
                FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                // The listener is detached because removing the selected item from a combo can
                // change its selection and fire an action event.
                addChildPanel.getOduRateCombo().removeActionListener(addChildPanel.getOduRateActionLister());
                // An ETH10G supporting facility leaves ODU2 and removes ODUFLEX; any other rate
                // removes ODU2 instead.
                if (facility.getAttributes().getPropertyValue("RATE").toString().equals("ETH10G")) {
                    addChildPanel.getOduRateCombo().removeItem(AddChildModel.ODU_RATE.ODUFLEX);
                } else {
                    addChildPanel.getOduRateCombo().removeItem(AddChildModel.ODU_RATE.ODU2);
                }
                addChildPanel.getOduRateCombo().addActionListener(addChildPanel.getOduRateActionLister());
            }
        }
    }

    @Override
    public ParentData getParentData(String parentAid) {
        // The value returned by the superclass is discarded; a new ParentData is built below.
        super.getParentData(parentAid);
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        // The parent is found by a linear search of the equipment's facilities by AID; an unknown
        // AID makes the method return null.
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        AddChildModel.PARENT_RATE parentRate = AddChildModel.PARENT_RATE.WAN;
        EquipmentI carrierEqp;
        // Pluggable equipment takes its type from its carrier, while other equipment serves as its
        // own carrier.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        // A facility with no primary state is treated as out of service.
        if (null != facilityI.getPrimaryState()) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        if (null == parentRate) {
            return null;
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // The port type is always looked up for port 0, paired with the carrier type.
        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        // An anonymous subclass lets the supported child types depend on the carrier type captured
        // in curEqpProvPecType.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null,
                null, null, allSiblings, portType, equipment, null, null, null, true, null, curEqpProvPecType) {
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
                types = super.createSupportedFacilityTypes();
                // TYPE4 and TYPE7 both replace the inherited list with ODUCTP and TCMCTP; any
                // other type keeps the superclass list. Either list is then filtered by
                // removeUsedSupportedTypesFromList.
                switch (curEqpProvPecType) {
                    case "TYPE4":
                        types = new AddChildModel.FACILITY_TYPE[2];
                        types[0] = AddChildModel.FACILITY_TYPE.ODUCTP;
                        types[1] = AddChildModel.FACILITY_TYPE.TCMCTP;
                        break;

                    case "TYPE7":
                        types = new AddChildModel.FACILITY_TYPE[2];
                        types[0] = AddChildModel.FACILITY_TYPE.ODUCTP;
                        types[1] = AddChildModel.FACILITY_TYPE.TCMCTP;
                        break;
                }

                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };
        return pData;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
            ParentData parentData) {
        // Stays null unless one of the carrier-type branches below builds a key.
        String specific = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // The TYPE4 keys apply only to pluggable equipment and a non-null child type.
        if (null != facilityType
                && "TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                && equipment.getType().isPluggable()) {
            // Builds ODUCTP keys step by step. For example, a PSFP-like pluggable whose supporting
            // facility starts with ETTP gives "CLIENT_TYPE4_PSFP_ETTP".
            if (facilityType == AddChildModel.FACILITY_TYPE.ODUCTP) {
                specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
                // The equipment counts as PSFP when its AID contains "PSFP" or
                // TRMCardController.isLikePSFP says so.
                if (equipment.getAID().toString().contains("PSFP")
                        || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString())) {
                    specific += "_" + "PSFP";
                }
                // Only the first facility at the inherited rate is consulted for its SUPPTP.
                FacilityI[] facilities = equipment.getFacilities(rate);
                if (facilities != null) {
                    String parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                    FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                    if ((null != facility) && null != facility && facility.toString().startsWith("ETTP")) {
                        specific += "_" + "ETTP";
                    }
                }
            }
            // TCMCTP gets the plain "CLIENT_TYPE4" key only on PSFP-like equipment; otherwise the
            // result stays null.
            if ((facilityType == AddChildModel.FACILITY_TYPE.TCMCTP)
                    && (equipment.getAID().toString().contains("PSFP")
                            || TRMCardController.isLikePSFP(eqpType, equipment.getType().toString()))) {
                specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            }
        }
        // On a pluggable under a TYPE7 carrier, any child type starts from "CLIENT_TYPE7". This
        // overwrites nothing, because the TYPE4 branch cannot also match.
        if (null != facilityType
                && "TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                && equipment.getType().isPluggable()) {
            specific = "CLIENT_" + eqpType;
            FacilityI[] facilities = equipment.getFacilities(rate);
            // ODUCTP adds "_WAN" and then the supporting facility's RATE, for example
            // "CLIENT_TYPE7_WAN_ETH10G". If the facility or its rate is missing, the key stays
            // "CLIENT_TYPE7_WAN".
            if ("ODUCTP".equals(facilityType.toString())) {
                specific += "_" + "WAN";
                if (null != facilities && facilities.length > 0) {
                    String parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                    Object ettpRate = null;
                    if (null != parentFac) {
                        FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                        if (null != facility) {
                            ettpRate = facility.getAttributes().getPropertyValue("RATE");
                        }
                        if (null != ettpRate) {
                            specific += "_" + ettpRate.toString();
                        }
                    }
                }
            }
        }
        return specific;
    }

    @Override
    public String getExtraToFetchParams() {
        // Returns null for non-pluggable equipment or other carrier types.
        String extra = null;
        String parentFac = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if ((null != equipment) && (equipment.getType().isPluggable()) && ("TYPE4".equals(eqpType))) {
            // For a TYPE4 carrier the key joins the carrier type with the RATE of the first
            // facility's SUPPTP facility, for example "TYPE4_ETH1G". It stays null if that
            // facility or rate is missing.
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (null != facilities) {
                parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                if (null != facility) {
                    Object facRate = facility.getAttributes().getPropertyValue("RATE");
                    if (null != facRate) {
                        extra = eqpType + "_" + facRate.toString();
                    }
                }
            }
        }
        if ((null != equipment) && (equipment.getType().isPluggable()) && ("TYPE7".equals(eqpType))) {
            // A TYPE7 carrier always yields "CLIENT_TYPE7", regardless of facilities.
            extra = "CLIENT_" + eqpType;
        }
        return extra;
    }

    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // The TYPE4 case has no break, so it runs on into the TYPE7 case. Both types therefore
        // drop TCMMODE from the TL1 parameters, and other types leave the map untouched.
        switch (equipmentType) {
            case "TYPE4":
                if (parmsMap.containsKey("TCMMODE")) {
                    parmsMap.remove("TCMMODE");
                }
            case "TYPE7":
                if (parmsMap.containsKey("TCMMODE")) {
                    parmsMap.remove("TCMMODE");
                }
                break;
        }
    }

    @Override
    public void setButtonStates() {
        // The superclass sets the button states first so that the delete button ends up disabled
        // whatever the base logic decided.
        super.setButtonStates();
        disableDelete();
    }

    @Override
    protected FacilityEditDialog getFacilityEditDialog() {
        // create the edit dialog
        FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel, this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                // drop an empty GFPCMFUPI value from the edited parameters
                HashMap<String, ConstantI> data = super.getData(currentFac);
                // The carrier is resolved through the outer controller's equipment because the
                // dialog has no equipment of its own.
                String equipmentType = EquipmentAndFacilityUtil
                        .getType(eqpFacModel.getCarrierEquipment(WANonTRMFacilityController.this.equipment.getId()));
                switch (equipmentType) {
                    case "TYPE4":
                        Object paramValue = null;
                        if (data.containsKey("GFPCMFUPI")) {
                            paramValue = data.get("GFPCMFUPI");
                        }
                        // Only a present value whose text is empty is removed; an absent or null
                        // GFPCMFUPI entry is left as is.
                        if ((null != paramValue) && ("".equals(paramValue.toString()))) {
                            data.remove("GFPCMFUPI");
                        }
                        break;
                }
                return data;
            }

            @Override
            public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
                // The base view is loaded first so that the CONDTYPE and GFPCMFUPI components
                // exist before they are looked up.
                super.loadEditView(editPanel, selectedFacs);
                EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(WANonTRMFacilityController.this.equipment.getId());
                String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                if (null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType)) {
                    final JComboBox condTypeCombo = (JComboBox) editPanel.getObject("CONDTYPE");
                    final JMarginTextField gfpCmfUpi = (JMarginTextField) editPanel.getObject("GFPCMFUPI");
                    if (null != condTypeCombo && null != gfpCmfUpi) {
                        // Each CONDTYPE change recomputes the GFPCMFUPI text through the outer
                        // controller. The listener is added only when both components are present.
                        condTypeCombo.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                WANonTRMFacilityController.this.disableEnableGfpCmfUpi(condTypeCombo, gfpCmfUpi);
                            }
                        });
                    }
                    // On TYPE4, the component at index 2 of the SECONDARY_STATE panel is treated
                    // as a checkbox and hidden whenever the first selected facility is non-null.
                    if (null != editPanel) {
                        Component editComp = editPanel.getObject("SECONDARY_STATE");
                        if (null != editComp && editComp instanceof JPanel) {
                            if (null != selectedFacs[0]) {
                                JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                                if (mtBox != null) {
                                    mtBox.setVisible(false);
                                }
                            }
                        }
                    }
                }
            }
        };
        return facilityEditDialog;
    }

    protected void disableEnableGfpCmfUpi(JComboBox condTypeCombo, JMarginTextField gfpCmfUpi) {
        // The selected facilities only gate the update through the null check below; their
        // contents are not read.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        Object gfpCmfUpiValue = null;
        if (null != selectedFacs) {
            gfpCmfUpiValue = gfpCmfUpi.getText();
            // Selecting "GFP CMF" forces "01". For any other selection, a current value other than
            // "01" or "1" is kept (for example "05" stays "05"), while "01" or "1" becomes "03".
            if (condTypeCombo.getSelectedItem().toString().equals("GFP CMF")) {
                gfpCmfUpi.setText("01");
            } else if (!"01".equals(gfpCmfUpiValue.toString()) && !"1".equals(gfpCmfUpiValue.toString())) {
                gfpCmfUpi.setText(gfpCmfUpiValue.toString());
            } else {
                gfpCmfUpi.setText("03");
            }
        }
    }

}
