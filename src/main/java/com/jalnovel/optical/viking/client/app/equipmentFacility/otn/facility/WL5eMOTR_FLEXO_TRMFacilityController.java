/*
 * Builds the add-child and edit-dialog behaviour for FLEXI facilities on the transponder card,
 * filling in the hooks of GenericFacilityController. getParentData finds the parent among the
 * equipment's facilities and reads its state, port, TRANSMODE, ROLE and MAID. It collects siblings
 * as facilities whose SUPPTP names the parent, and for pluggable cards it uses the carrier card as
 * the source of common data. The other overrides give parameter-fetch suffixes, the OTUTTP child
 * AID and the SUPPTP and NUMTS combo contents. handleEditButton must store the dialog panel in
 * facProvPanel before handleEnableDisableComponents reads it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class WL5eMOTR_FLEXO_TRMFacilityController extends
        GenericFacilityController {

    /**
     * Panel of the most recent edit dialog, set by handleEditButton and read by
     * handleEnableDisableComponents; it stays null until the first edit.
     */
    FacProvPanel facProvPanel;

    public WL5eMOTR_FLEXO_TRMFacilityController(
            EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public ParentData getParentData(String parentAid) {

        //Find parent facility from facility's list
        FacilityI facilityI = null;
        FacilityI facs[] = equipment.getFacilities();

        // Linear search by AID; the first match wins, so a duplicate AID later in the array is
        // ignored.
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        //Return if null
        if (facilityI == null)
            return null;

        EquipmentI carrierEqp = null;

        //If current equipment is pluggable, carrier card will be needed for common
        //data retrieval.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        //Current State
        boolean isInService = false;

        if (facilityI.getPrimaryState() != null)
            isInService = facilityI.getPrimaryState().isInService();

        //Port Type
        int port = 0;
        PORT_TYPE portType = null;

        // Port stays 0 when the facility has no id or a non-positive port, and getPortType then
        // decides what port 0 means.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {

            port = facilityI.getId().getPort();
        }

        String curEqpProvPecType = EquipmentAndFacilityUtil
                .getType(carrierEqp);

        portType = WL5eMOTR_TRMCardController.getPortType(port);

        Object transMode = facilityI.getAttributes().getPropertyValue(
                "TRANSMODE");

        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }

        Object value = facilityI.getAttributes().getPropertyValue("ROLE");
        String role = null;

        // A ROLE value that is not a ConstantI, such as a plain string, leaves role null, so the
        // rate falls back to FLEXI.
        if (value instanceof ConstantI)
            role = ((ConstantI) value).getKey();

        PARENT_RATE rate = PARENT_RATE.FLEXI;

        // Only a PRIME facility derives its rate from MAID; every other role, including MEMBER or
        // none, reports FLEXI.
        if (role != null && "PRIME".equals(role)) {
            rate = getRateForPrimeFac(facilityI);
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        ParentData parentData = null;

        if (equipment.getType().isPluggable()) {

            // PROVPEC is read from the plug itself, not the carrier, and is passed as the extra
            // constructor argument only on this pluggable path.
            String curEqpProvPec = equipment.getAttributes().getPropertyValue(
                    "PROVPEC").toString();

            parentData = new ParentData(carrierEqp.getType().getKey(),
                    parentAid, isInService, rate, allSiblings, portType,
                    equipment, curEqpProvPec) {
                // Overrides the offered child types: OTUTTP is offered only when the parent's ROLE
                // key is PRIME, otherwise the starting two-slot array holds no set types when it
                // is filtered.
                protected FACILITY_TYPE[] createSupportedFacilityTypes() {

                    FACILITY_TYPE facTypes[] = new FACILITY_TYPE[2];

                    FacilityI parentFac = eqpFacModel.getEqpModel()
                            .getFacilityModel().getFacility(parentAid);

                    // The parent is fetched again from the facility model rather than reused from
                    // the local lookup, and its ROLE is cast to Constant here, not ConstantI.
                    if (parentFac != null
                            && parentFac.getAttributes().getPropertyValue(
                                    "ROLE") != null
                            && ((Constant) parentFac.getAttributes()
                                    .getPropertyValue("ROLE")).getKey().equals(
                                            "PRIME")) {
                        facTypes = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP };
                    }

                    facTypes = removeUsedSupportedTypesFromList(facTypes);

                    return facTypes;
                }
            };
        } else {

            parentData = new ParentData(carrierEqp.getType().getKey(),
                    parentAid, isInService, rate, allSiblings, portType,
                    equipment);
        }

        // The card type comes from the carrier card on pluggables, so a plug reports its host's
        // type.
        parentData.setCardType(curEqpProvPecType);

        if (transMode != null)
            parentData.setTransmode(transMode.toString());

        return parentData;
    }

    /**
     * Counts MAID members by splitting on '&': for example "A&B&C" gives 3 and FLEXI4, a single
     * value gives FLEXI2, and a missing MAID or more than five parts gives FLEXI.
     */
    private PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {

        int maidLength = 0;

        maidLength = facilityI.getAttributes().getPropertyValue("MAID") != null ? facilityI
                .getAttributes().getPropertyValue("MAID").toString().split("&").length
                : 0;

        switch (maidLength) {

        case 1:
            return PARENT_RATE.FLEXI2;
        case 2:
            return PARENT_RATE.FLEXI3;
        case 3:
            return PARENT_RATE.FLEXI4;
        case 4:
            return PARENT_RATE.FLEXI5;
        case 5:
            return PARENT_RATE.FLEXI6;
        default:
            return PARENT_RATE.FLEXI;

        }

    }

    @Override
    public String getFacilityString() {
        return "FLEXI";
    }

    @Override
    public String getExtraToFetchParams() {
        String extra = null;

        // Non-pluggable equipment returns null, so no extra fetch suffix is applied; pluggables
        // get "CLIENT_" plus the carrier's type.
        if (equipment.getType().isPluggable())
            extra = "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel
                            .getCarrierEquipment(equipment.getId()));

        return extra;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(
            FACILITY_TYPE facilityType, ParentData parentData) {

        String extra = super.getSpecificToFetchChildExtraComponents(
                facilityType, parentData);

        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel
                .getCarrierEquipment(equipment.getId()));

        String parentAid = parentData.getParentFacAid();
        FacilityI parentFacility = eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(parentAid);

        // For an OTUTTP child the superclass value is replaced by the carrier type alone; other
        // child types keep the superclass result.
        if (FACILITY_TYPE.OTUTTP.equals(facilityType)) {
            extra = eqpType;
        }

        return extra;
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel,
            FacilityI parentFacility) {

        FacilityRateI selectedFacilityType = addChildPanel
                .getSelectedFacilityRate(equipment);

        // Only an OTUTTP selection is handled; other rates leave the panel as the superclass and
        // defaults set it.
        if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            //Handle SUPPTP Combo
            if (addChildPanel.getSupptpCombo() != null) {

                JComboBox supptp = addChildPanel.getSupptpCombo();
                // The SUPPTP choice is forced to exactly one item, the parent's AID, so the new
                // OTUTTP can only be supported by this parent.
                supptp.removeAllItems();
                supptp.addItem(new Constant(parentFacility.getAID()));
                addChildPanel.setVisibleSupptpComboAndLabel(true);
            }

            //Handle ODU Rate Change
            JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
            JComboBox numtsBox = (JComboBox) addChildPanel.getExtraComponents()
                    .get("NUMTS");

            if (oduRateCombo != null && numtsBox != null) {
                // NUMTS options are refetched for the carrier using the chosen ODU rate plus
                // "_TYPE6", e.g. a selected rate X gives "X_TYPE6".
                String extra = oduRateCombo.getSelectedItem().toString() + "_"
                        + "TYPE6";
                eqpFacModel.getEFPUtils().refreshComponent(numtsBox,
                        "NUMTS",
                        eqpFacModel.getCarrierEquipment(equipment.getId()),
                        addChildPanel.getSelectedFacilityRate(equipment),
                        extra);
            }
        }
    }

    @Override
    public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {

        AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
        String parentAid = addChildDialog.getParentAID();

        // valueOf throws IllegalArgumentException if the panel's type string is not a
        // FACILITY_TYPE name.
        FACILITY_TYPE childFacType = FACILITY_TYPE.valueOf(addChildPanel
                .getFacilityType());

        String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));

        // A custom AID is only produced for an OTUTTP child on a pluggable, built as
        // "OTUTTP-<carrier id>-101"; in every other case the method returns null.
        if (equipment.getType().isPluggable()
                && FACILITY_TYPE.OTUTTP.equals(childFacType)) {
            aid = "OTUTTP-"
                    + eqpFacModel.getCarrierEquipment(equipment.getId()).getId()
                    + "-" + "101";

            return aid;
        }

        return null;
    }

    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {

        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        SiblingData newSib = null;

        // Missing equipment or parent yields an empty list rather than null, so callers can
        // iterate it directly.
        if (equipment == null || parentFacility == null) {
            return allSiblings;
        }

        for (FacilityI facility : equipment.getFacilities()) {
            //Finding supptp.

            Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
            // SUPPTP is compared by its string form, so the parent must be given as the exact AID
            // text.
            if (null != supPtp && supPtp.toString().equals(parentFacility)) {

                // The child type comes from the facility's rate key; a rate key with no matching
                // FACILITY_TYPE makes valueOf throw and aborts the whole list.
                newSib = new SiblingData(facility.getAID().toString(),
                        FACILITY_TYPE.valueOf(facility.getRate().getKey()),
                        null, Integer.valueOf(facility.getId().getPort()),
                        null, null);

                allSiblings.add(newSib);
            }
        }

        return allSiblings;
    }

    @Override
	public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
		
        String extra = null;
        // Only the OTUSDTHLEV parameter gets the "FLEXI_CLIENT" qualifier; all others return null.
        if("OTUSDTHLEV".equals(parm.getKey())){
        	extra = "FLEXI_CLIENT";
        }
        
        return extra;
        	
  }
    
    @Override
    protected void handleEditButton() {

        List<FacilityI> facList = eqpFacModel.getEFPUtils()
                .getSelectedFacs();

        FacilityI selectedFacs[] = (FacilityI[]) facList.toArray();

        // The dialog and its panel are created first so that handleEnableDisableComponents can
        // find the components it disables before show.
        this.facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        facProvPanel = ((FacilityEditDialog)this.facOperationsDialog).getPanel(selectedFacs);
        handleEnableDisableComponents();

        ((FacilityEditDialog)this.facOperationsDialog).show();

    }

    /**
     * Reads the current selection again: a MEMBER facility gets its primary-state combo disabled,
     * and TXIID is disabled for every edit, so both stay read-only during updates.
     */
    protected void handleEnableDisableComponents() {

         if(getSelectedFacility() != null){
         Object role = getSelectedFacility().getAttributes().getPropertyValue("ROLE");

         JComboBox primaryStateCombo = null;
         if(role != null && facProvPanel != null )
         primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
         //Disable primarystate combo for Flexi Member facility
         if(primaryStateCombo != null && role.toString().equalsIgnoreCase("MEMBER"))
         primaryStateCombo.setEnabled(false);
         }
         //Disable TxId field for update
         JTextField txiidField = (JTextField)facProvPanel.getObject("TXIID");
         if(txiidField != null)
         txiidField.setEnabled(false);

    }

    /**
     * Returns the first facility of the current selection from EFP utils, in the order that list
     * gives.
     */
    private FacilityI getSelectedFacility(){
        List<FacilityI> facList = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
        FacilityI selectedFacs[] = (FacilityI[]) facList.toArray();
        if( selectedFacs != null)
            return selectedFacs[0];

        return null;

    }

}
