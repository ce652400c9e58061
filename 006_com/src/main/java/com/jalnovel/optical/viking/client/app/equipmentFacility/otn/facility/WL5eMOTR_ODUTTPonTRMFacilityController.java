/*
 * Adapts the inherited ODUTTP-on-TRM controller in three places, each driven by facilities and
 * attributes read from the current equipment. getParentData finds the parent facility by AID and
 * works out its rate, falling back to an OTUTTP rate when the parent has none. It also reads the
 * timeslot size, service state, port type, slot count and profile, and wraps them all in a
 * ParentData that offers only ODUCTP children. getExtraToFetchParams builds a key from the side,
 * LINE or CLIENT, and the carrier equipment type. handleOtherDependencies trims the ODU rate and
 * flex-type combo boxes of the add-child panel according to the line PTP transmission mode.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUTTPonTRMFacilityController extends
         ODUTTPonTRMFacilityController {

   public WL5eMOTR_ODUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
      super(eqpFacModel, efpContext);
   }

   @Override
   public ParentData getParentData(String parentAid) {
      // Linear search over the equipment's facilities: the first AID equal to parentAid wins, and
      // no match makes the method return null.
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

      Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
      facilityI.getAttributes().getPropertyValue("SUPPTP");
      AddChildModel.PARENT_RATE parentRate = null;
      if (rateObj != null) {
         // The RATE key must name a PARENT_RATE constant exactly, because Enum.valueOf throws
         // IllegalArgumentException otherwise.
         parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
      }

      // derive the rate from a provisioned OTUTTP
      if (parentRate == null) {
         String key;
         for (FacilityI fac : facs) {
            // Only the first OTUTTP facility that has a RATE is used. Every 'T' in its key becomes
            // 'D', so a key OTU4 would be looked up as ODU4, and the result must still be a
            // PARENT_RATE constant.
            if (fac.getAID().startsWith("OTUTTP")) {
               Object propertyValue = fac.getAttributes().getPropertyValue("RATE");
               if (propertyValue != null) {
                  key = ((ConstantI) propertyValue).getKey();
                  parentRate = AddChildModel.PARENT_RATE.valueOf(key.replace('T', 'D'));
                  break;
               }
            }
         }
      }

      Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
      AddChildModel.TSSIZE parentTsSize = null;
      if (tsSizeObj != null) parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());

      boolean isInService = false;
      AddChildModel.EQPT_PROFILE eqptProfile = null;
      if (facilityI.getPrimaryState() != null) {
         isInService = facilityI.getPrimaryState().isInService();
      }

      List<SiblingData> allSiblings = getAllSiblingData(parentAid);

      // With neither the parent's own rate nor an OTUTTP rate there is nothing to build, so no
      // ParentData is returned.
      if (null == parentRate) {
         return null;
      }

      int port = 0;
      AddChildModel.PORT_TYPE portType = null;
      // The port stays 0 when the facility has no id or its port is not positive, and that 0 is
      // what getPortType then receives.
      if ((facilityI.getId() != null) && (facilityI.getId().getPort() > 0)) {
         port = facilityI.getId().getPort();
      }

      Object propertyValue = facilityI.getAttributes().getPropertyValue("NUMTS");

      int numts = 0;
      if (propertyValue != null) {
         // NUMTS is parsed from its string form, so a non-numeric value throws
         // NumberFormatException, while an absent one leaves zero.
         numts = Integer.parseInt(propertyValue.toString());
      }

      ParentData pData = null;

      EquipmentI carrierEqp;
      // A pluggable module takes its type and PEC type from the carrier equipment holding it;
      // otherwise the equipment is its own carrier.
      if (equipment.getType().isPluggable()) {
         carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      } else {
         carrierEqp = equipment;
      }
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

      portType = WL5eMOTR_TRMCardController.getPortType(port);
      if (null != equipment.getAttributes().getPropertyValue("EQPTPROFILE")) {

         // The profile is upper-cased before the enum lookup and kept only when it is
         // MULTISERVICEHEADEND; any other profile is passed on as null.
         eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.
                  getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
         if (eqptProfile.toString().equalsIgnoreCase("MULTISERVICEHEADEND")) {
            eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(equipment.
                     getAttributes().getPropertyValue("EQPTPROFILE").toString().toUpperCase());
         } else {
            eqptProfile = null;
         }
      }
      // only ODUCTP children are offered
      pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
               parentRate, eqptProfile, parentTsSize, null, allSiblings,
               portType, equipment, null, null, null, true, null, curEqpProvPecType, numts) {

         @Override
         protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
            AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];

            types = super.createSupportedFacilityTypes();

            if (AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
               types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
            } else {
               types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP };
            }
            types = removeUsedSupportedTypesFromList(types);
            return types;
         }
      };
      return pData;
   }

   @Override
   public String getExtraToFetchParams() {
      String specific = null;
      EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      // Non-pluggable equipment gets a key such as LINE_<carrier type>, extended to LINE_<carrier
      // type>_ETHERNET_TRANSCODED when the PTP transmode ends in E. Pluggable equipment gets
      // CLIENT_<carrier type>.
      if (!equipment.getType().isPluggable()) {
         specific = "LINE_"
                  + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

         FacilityI[] facilities = equipment.getFacilities();
         FacilityI parentPTPfacility = null;
         // The first facility with rate PTP is the parent PTP; without one, or without its
         // TRANSMODE, no suffix is added.
         for (FacilityI facility : facilities) {
            if (facility.getRate() != null && facility.getRate().toString().equals("PTP")) {
               parentPTPfacility = facility;
               break;
            }
         }
         Object transmodeObj = parentPTPfacility == null ? null
                 : parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
         String transmode = transmodeObj == null ? "" : transmodeObj.toString();
         if (transmode.endsWith("E")) {
            specific += "_ETHERNET_TRANSCODED";
         }
         return specific;
      } else {
         specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      }
      return specific;
   }

   @Override
   public void handleOtherDependencies(AddChildPanel addChildPanel,
            FacilityI parentFacility) {
      super.handleOtherDependencies(addChildPanel, parentFacility);
      FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
      JComboBox oduFlexTypeCombo = (JComboBox) addChildPanel.getExtraComponents().get("FLEXTYPE");
      JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
      // Only an ODUCTP selection on non-pluggable equipment changes the combos. The line PTP is
      // looked up by the AID pattern PTP-<equipment id>-11.
      if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
         if (!equipment.getType().isPluggable()) {
            FacilityI linePtpFacility = eqpFacModel.getEqpModel()
                     .getFacilityModel().getFacility(
                              "PTP-" + equipment.getId().toString() + "-11");
            // If either combo or the line PTP is missing, or the PTP has no TRANSMODE, both combos
            // keep whatever the inherited handling put in them.
            if (oduRateCombo != null && oduFlexTypeCombo != null && linePtpFacility != null) {
               if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) {
                  if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("_E")) {
                     // The panel's rate listener is detached while ODU4 is removed and reattached
                     // afterwards. This stops the removal, which can change the selected item,
                     // from running the panel's rate handling.
                     oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
                     oduRateCombo.removeItem(AddChildModel.ODU_RATE.ODU4);
                     oduFlexTypeCombo.removeAllItems();
                     oduFlexTypeCombo.addItem(new Constant("ET"));
                     oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
                  } else {

                     // Any transmode without _E limits the flex type to CBR and leaves the rate
                     // list as it is.
                     oduFlexTypeCombo.removeAllItems();
                     oduFlexTypeCombo.addItem(new Constant("CBR"));
                  }
               }
            }

         }
      }
   }
}
