/*
 * Supports the add-child workflow for ODUTTP facilities on TRM cards. getParentData finds the
 * parent facility on this equipment and resolves its rate, time-slot size, service state, port
 * type and equipment profile. It then returns a ParentData whose offered child facility types
 * depend on the carrier equipment's type string. handleAddChildButton opens the add-child dialog
 * for a single selected facility. removeAttributeFromTL1Command then strips parameters from the
 * command map, based on the carrier type and the chosen facility type. Fetch keys and button
 * states also branch on the carrier type string that EquipmentAndFacilityUtil.getType returns.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;

import java.util.List;
import java.util.Map;

public class ODUTTPonTRMFacilityController extends ODUTTPFacilityController {

    public ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * Find supported facility types on the parent facility
     */
    @Override
    public ParentData getParentData(String parentAid) {

        // Searches for an exact AID match; a parent that is not on this equipment yields null, so
        // no ParentData is built for it.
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

        // SUPPTP is read here so that the anonymous ParentData below can consult it when the
        // carrier is TYPE2.
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        Object supptpValue =  facilityI.getAttributes().getPropertyValue("SUPPTP");
        PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }

        // Without a RATE of its own, derive the parent rate from the OTUTTP rate (OTU -> ODU).
        if (parentRate == null) {
            // Takes the first OTUTTP facility that has a RATE and replaces every 'T' in its key
            // with 'D', so OTU4 becomes ODU4 and OTUC2 becomes ODUC2; OTUTTP facilities without a
            // RATE are skipped.
            for (FacilityI fac : facs) {
                if (fac.getAID().startsWith("OTUTTP")) {
                    Object propertyValue = fac.getAttributes().getPropertyValue("RATE");

                    if (propertyValue != null) {
                        String key = ((ConstantI) propertyValue).getKey();
                        parentRate = PARENT_RATE.valueOf(key.replace('T', 'D'));
                        break;
                    }
                }
            }
        }

        Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
        TSSIZE parentTsSize = null;
        if (tsSizeObj != null) {
            parentTsSize = TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        }

        boolean isInService = false;
        EQPT_PROFILE eqptProfile = null;

        // Without a primary state, the parent counts as out of service.
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        // Siblings are gathered before the rate check, so this runs even when null is returned
        // just below.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        // Neither the parent nor any OTUTTP facility supplied a rate, so no ParentData can be
        // built.
        if (null == parentRate) {
            return null;
        }

        int port = 0;

        PORT_TYPE portType = null;

        // Port stays 0 when the facility has no id or a non-positive port, and that 0 is still
        // passed to getPortType.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }

        Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");
        int numts = 0;
        if (propertyValue != null) {
            // An absent NUMTS means 0; a present value must be a decimal integer string, or
            // Integer.parseInt throws NumberFormatException.
            numts = Integer.parseInt(propertyValue.toString());
        }

        ParentData pData = null;
        EquipmentI carrierEqp = null;
        // A pluggable takes its type and port type from the carrier card it sits in; non-pluggable
        // equipment is its own carrier.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

        portType = TRMCardController.getPortType(port, curEqpProvPecType);

        // Only the MULTISERVICEHEADEND profile is kept, and any other profile becomes null;
        // EQPT_PROFILE.valueOf throws IllegalArgumentException for a name that is not one of its
        // constants.
        if (null != equipment.getAttributes().getPropertyValue("EQPTPROFILE")) {
            eqptProfile = EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());

            if (eqptProfile.toString().equalsIgnoreCase("MULTISERVICEHEADEND")) {
                eqptProfile = EQPT_PROFILE.valueOf(equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
            } else {
                eqptProfile = null;
            }
        }

        pData = new ParentData(carrierEqp.getType().getKey(),
                                        parentAid,
                                        isInService,
                                        parentRate,
                                        eqptProfile,
                                        parentTsSize,
                                        null,
                                        allSiblings,
                                        portType,
                                        equipment, null, null, null, true, null, curEqpProvPecType, numts) {
            /**
             * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData#createSupportedFacilityTypes()
             */
            @Override
            protected FACILITY_TYPE[] createSupportedFacilityTypes() {

                FACILITY_TYPE[] types = new FACILITY_TYPE[2];
                types = super.createSupportedFacilityTypes();

                // Each case picks a fixed list for the carrier type, and that list is then passed
                // through removeUsedSupportedTypesFromList before it is returned.
                switch (curEqpProvPecType) {

                    case "TYPE5":
                        // A LINE port offers only ODUCTP; any other port, including a null port
                        // type, also offers TCMCTP.
                        if (PORT_TYPE.LINE.equals(this.parentPort)) {
                            types = new FACILITY_TYPE[] {
                                FACILITY_TYPE.ODUCTP };
                        } else {
                            types = new FACILITY_TYPE[] {
                                FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMCTP };
                        } break;

                    case "TYPE4":
                        // An ODUC2 parent offers a terminating ODUTTP, while any other rate offers
                        // ODUCTP in its place; both cases add TCMTTP and TCMCTP.
                        if (this.parentRate.equals(PARENT_RATE.ODUC2)) {
                            types = new FACILITY_TYPE[] {
                                FACILITY_TYPE.ODUTTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
                        } else {
                            types = new FACILITY_TYPE[] {
                                FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
                        } break;

                    case "TYPE3":
                        types = new FACILITY_TYPE[] {
                            FACILITY_TYPE.ODUCTP };break;


                    case "TYPE2":
                        // Re-reads EQPTPROFILE from the equipment; on TYPE2 a missing attribute offers
                        // ODUCTP, as any profile other than MULTISERVICEHEADEND does.
                        Object eqptProfileValue = ODUTTPonTRMFacilityController.this.equipment.getAttributes().getPropertyValue("EQPTPROFILE");
                        if (null == eqptProfileValue) {
                            types = new FACILITY_TYPE[] {
                                FACILITY_TYPE.ODUCTP };
                            types = removeUsedSupportedTypesFromList(types);
                            return types;
                        }
                        switch (EQPT_PROFILE.valueOf(eqptProfileValue.toString().toUpperCase())) {
                            case MULTISERVICEHEADEND :
                                // supptpValue is the parent's SUPPTP captured earlier: ODUTTP is
                                // offered only while SUPPTP is absent or lacks the text ODUTTP,
                                // and ODUCTP is offered either way.
                                if (null == supptpValue || !supptpValue.toString().contains("ODUTTP")) {
                                    types = new FACILITY_TYPE[] {
                                        FACILITY_TYPE.ODUTTP, FACILITY_TYPE.ODUCTP };
                                    types = removeUsedSupportedTypesFromList(types);
                                    return types;
                                } else {
                                    types = new FACILITY_TYPE[] {
                                        FACILITY_TYPE.ODUCTP };
                                    types = removeUsedSupportedTypesFromList(types);
                                    return types;
                                }

                            default:
                              types = new FACILITY_TYPE[] {
                                  FACILITY_TYPE.ODUCTP };
                              types = removeUsedSupportedTypesFromList(types);
                              return types;
                        }
                    // Carrier types not named above get ODUCTP, TCMTTP and TCMCTP.
                    default:
                        types = new FACILITY_TYPE[] {
                            FACILITY_TYPE.ODUCTP, FACILITY_TYPE.TCMTTP, FACILITY_TYPE.TCMCTP };
                        break;
                }
                types = removeUsedSupportedTypesFromList(types);
                return types;
            }
        };
        return pData;
    }


     /**
      * Displays the add child dialog for the single selected facility.
      */
     @Override
     protected void handleAddChildButton() {

         List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

         String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

         FacilityAddChildDialog dialog = null;

         // Nothing happens unless exactly one facility is selected; that facility's AID becomes
         // the dialog's parent.
         if (selectedFacs.size() != 1) {
             return;
         }

         FacilityI facilityI = selectedFacs.get(0);


         // TYPE4 and TYPE5 carriers open the dialog with false as the last argument, and every
         // other type, including null, with true.
         if (null != equipmentType &&
                 (equipmentType.equals("TYPE4") || equipmentType.equals("TYPE5"))) {

             dialog = new FacilityAddChildDialog(Context.getFrame(),
                                                 true,
                                                 eqpFacModel,
                                                 this,
                                                 this,
                                                 facilityI.getAID(),
                                                 false);

         } else {

             dialog = new FacilityAddChildDialog(Context.getFrame(),
                                                 true,
                                                 eqpFacModel,
                                                 this,
                                                 this,
                                                 facilityI.getAID(),
                                                 true);
         }

         // The dialog is registered with the EFP utilities before showDialog is called.
         eqpFacModel.getEFPUtils().setAddChildDialog(dialog);

         dialog.showDialog();
         // Dependency filtering runs after showDialog returns, against the same parent facility
         // and the dialog's add-child panel.
         handleOtherDependencies(dialog.getAddChildPanel(), facilityI);
     }

    /**
     * Removes the attribute from the complete TL1 command before execution based on the selected rate
     */
    @Override
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {

        String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        // Holds the key of the facility type chosen in the dialog's panel, for example TCMTTP or
        // ODUTTP.
        String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();

        // parmsMap is edited in place; carrier types other than TYPE2 and TYPE4 leave it
        // unchanged.
        switch (equipmentType) {

            case "TYPE2":
                    // On TYPE2, a child created under a parent whose AID contains ODUTTP is sent
                    // without CLIENTTYPE and RATE, whatever facility type was chosen.
                    if (addChildDialog.getParentAID().toString().contains("ODUTTP")) {

                        if (parmsMap.containsKey("CLIENTTYPE")) {
                            parmsMap.remove("CLIENTTYPE");
                        }
                        if (parmsMap.containsKey("RATE")) {
                            parmsMap.remove("RATE");
                        }
                    }
                    break;

            case "TYPE4":
                    // On TYPE4, choosing TCMTTP drops TCMMODE and choosing ODUTTP drops RATE; any
                    // other choice keeps every parameter.
                    if (selectedFacilityType.equals("TCMTTP")) {

                        if (parmsMap.containsKey("TCMMODE")) {
                            parmsMap.remove("TCMMODE");
                        }

                    } else if (selectedFacilityType.equals("ODUTTP")) {

                        if (parmsMap.containsKey("RATE")) {
                            parmsMap.remove("RATE");
                        }
                    }
                    break;
        }
    }


    /**
    * Hides and disables the MSI button unless the carrier equipment is TYPE4.
    */
    @Override
    public void setButtonStates() {
       // Base button states are set first, so disableDelete and the MSI changes below override
       // them.
       super.setButtonStates();
       disableDelete();
       String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
       if (!"TYPE4".equals(equipmentType)) {
           eqpFacModel.getEFPUtils().getMSIButton().setEnabled(false);
           eqpFacModel.getEFPUtils().getMSIButton().setVisible(false);
       }
   }
    

  @Override
    public String getSpecificToFetchChildExtraComponents(FACILITY_TYPE facilityType, ParentData parentData) {

       // Children fetch their extra components with the same key as this facility's own
       // parameters; facilityType and parentData are not consulted.
       return getExtraToFetchParams();
    }
    /**
    * Builds the client specific key used to fetch extra parameters for pluggable equipment.
    *
    * @return the key, or null for non-pluggable equipment
    */
@Override
    public String getExtraToFetchParams() {

        String specific = null;

        // Non-pluggable equipment returns null; a pluggable on a non-TYPE4 carrier gets just
        // CLIENT_ plus the carrier type.
        if (equipment.getType().isPluggable()) {
            String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            // On TYPE4 the suffix checks are exclusive and tried in order: PSFP (by AID or
            // isLikePSFP), then PCFP2, then QSFP28.
            if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                if ((equipment.getAID().toString().contains("PSFP") || TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))) {
                    specific += "_PSFP";
                } else if (equipment.getAID().toString().contains("PCFP2")) {
                    specific += "_" + "PCFP2";
                    // CTYPE must be set on the equipment here, because toString is called on it.
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                        specific += "_DCO";
                        // rate is the facility rate field inherited by this controller; only when
                        // its key is ODUTTP and such facilities exist is the first one's RATE
                        // appended, giving CLIENT_TYPE4_PCFP2_DCO followed by an underscore and
                        // that RATE.
                        FacilityI[] facilities = equipment.getFacilities(rate);
                        Object oduttpRate = null;
                        if (null != facilities && facilities.length > 0 && rate.getKey().equals("ODUTTP")) {
                            
                            oduttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
                            if (null != oduttpRate) {
                                specific = specific + "_" + (String) oduttpRate.toString();
                            }

                        }
                
                    }
                } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                        // Reached only when the AID holds neither PSFP nor PCFP2 and isLikePSFP is
                        // false, giving CLIENT_TYPE4_QSFP28.
                        specific = specific + "_" + "QSFP28";
                 }
            }
       }
       return specific;
    }

}
