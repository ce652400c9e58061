/*
 * Adapts the inherited ODUCTP-on-TRM controller so that parameter lookup keys and widget states
 * depend on whether the equipment is pluggable. They also depend on attributes of the selected
 * facility, its supporting TP and the carrier's line PTP. getExtraValue and getExtraForParamValues
 * read the first selected facility from the shared EFP utilities; with no selection, getExtraValue
 * falls back to the first facility of the current rate. handleOtherComponents and setButtonStates
 * only disable controls, the latter after the inherited button logic has run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_ODUCTPonTRMFacilityController extends
         ODUCTPonTRMFacilityController {

   public WL5eMOTR_ODUCTPonTRMFacilityController(
            EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
      super(eqpFacModel, efpContext);
   }

   @Override
   protected String getExtraValue() {
      // The inherited value is the result whenever no rule below replaces it, and pluggable
      // suffixes are appended to it.
      String extra = super.getExtraValue();
      List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils()
               .getSelectedFacs();
      String parentFac = null;
      if (!selectedFacs.isEmpty()) {
         FacilityI currentFac = selectedFacs.get(0);

         // On non-pluggable equipment, a RATE on the selection sets LINE_TYPE6, or
         // LINE_ODUFLEX_TYPE6 when that rate is ODUFLEX; without a RATE the inherited value stays.
         if (!equipment.getType().isPluggable()) {
            if (!selectedFacs.isEmpty() &&
                     currentFac.getAttributes().getPropertyValue(
                              "RATE") != null) {
               extra = "LINE_TYPE6";
               if ("ODUFLEX".equals(currentFac.getAttributes()
                        .getPropertyValue("RATE").toString())) {
                  extra = "LINE_ODUFLEX_TYPE6";
               }
            }
         } else {
            // On pluggable equipment the suffixes build on each other. A selection on a virtual
            // port with rate ODUFLEX, CTPMODE TERMINATED and an ETTP supporting TP mapped ET
            // yields LINE_REGEN_ODUFLEX_TYPE6_ET.
            if (EquipmentAndFacilityUtil.isVirtualPort(currentFac.getId()
                     .getPort())) {
               extra = "LINE_REGEN";
            }
            if ("ODUFLEX".equals(currentFac.getAttributes().getPropertyValue(
                     "RATE").toString())
                     && "TERMINATED".equals(currentFac.getAttributes()
                              .getPropertyValue("CTPMODE")
                              .toString())) {
               extra += "_ODUFLEX_TYPE6";
            }
            if (null != currentFac) {
               parentFac = currentFac.getAttributes().getPropertyValue(
                        "SUPPTP").toString();
            }
            // The supporting TP is consulted only when its AID contains ETTP, and its MAPPING must
            // be a Constant whose key is ET.
            if (null != parentFac && parentFac.contains("ETTP")) {
               FacilityI pFacility = eqpFacModel.getEqpModel()
                        .getFacilityModel().getFacility(parentFac);
               if (pFacility != null) {
                  Object mapping = pFacility.getAttributes().getPropertyValue(
                           "MAPPING");
                  if (null != mapping && mapping instanceof Constant
                           && ((Constant) mapping).getKey().equals("ET")) {
                     extra = extra + "_" + "ET";
                  }
               }
            }
         }
      } else {
         // With no selection, the first facility of the current rate decides; if there is none,
         // the inherited value is returned.
         FacilityI[] facilities = equipment.getFacilities(rate);
         String oduttpRate = null;
         if (facilities != null && facilities.length > 0) {
            oduttpRate = (facilities[0]).getAttributes().getPropertyValue(
                     "RATE") != null ? ((Constant) ((facilities)[0])
                     .getAttributes().getPropertyValue("RATE")).getKey() : null;
            if (!equipment.getType().isPluggable()) {
               extra = "LINE_TYPE6";
            }
            // An ODUC rate on the first facility selects the regen parameters
            if (oduttpRate != null && oduttpRate.contains("ODUC")) {
               extra = "LINE_REGEN";
            }

         }
      }
      return extra;
   }

   /**
    * Disables the flex type combo box.
    */
   @Override
   protected void handleOtherComponents() {
      // Without a panel or a FLEXTYPE component, nothing is disabled.
      if (facProvPanel != null) {
         final JComboBox flexType = (JComboBox) facProvPanel
                  .getObject("FLEXTYPE");
         if (flexType != null) {
            flexType.setEnabled(false);
         }
      }
   }

   @Override
   public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
      String extra = null;
      final List<FacilityI> facList = eqpFacModel.getEFPUtils()
               .getSelectedFacs();
      FacilityI selectedFac = null;
      if (null != facList && !facList.isEmpty()) {
         selectedFac = facList.get(0);
      }
      // Only the DMENABLE parameter of an ODUCTP on pluggable equipment gets a key, ET_TYPE6, and
      // only when the selection's supporting TP has MAPPING ET. Every other case returns null.
      if (equipment.getType().isPluggable()
               && "ODUCTP".equals(facRate.getKey())) {
         if ("DMENABLE".equals(parm.getKey()) && selectedFac != null) {
            final FacilityI facility = eqpFacModel.getEqpModel()
                     .getFacilityModel().getFacility(
                              selectedFac.getAttributes()
                                       .getPropertyValue("SUPPTP").toString());
            if (facility != null
                     && (facility.getAttributes().getPropertyValue("MAPPING") != null)) {
               final String mapping = facility.getAttributes()
                        .getPropertyValue("MAPPING").toString();
               if (mapping.equals("ET")) {
                  return mapping + "_TYPE6";
               }
            }
         }
      }
      return extra;
   }

   @Override
   public void setButtonStates() {
      super.setButtonStates();
      // For pluggable equipment the test button is always disabled. The trail trace button is
      // disabled too when the carrier's PTP-<carrier id>-11 has a TRANSMODE containing E.
      // Non-pluggable equipment keeps the inherited states.
      if (equipment.getType().isPluggable()) {
         final EquipmentI carrierEqp = eqpFacModel
                  .getCarrierEquipment(equipment.getId());
         final FacilityI linePtpFacility = eqpFacModel.getEqpModel()
                  .getFacilityModel().getFacility(
                           "PTP-" + carrierEqp.getId().toString() + "-11");
         if (linePtpFacility != null
                  && (linePtpFacility.getAttributes().getPropertyValue(
                           "TRANSMODE") != null)
                  && linePtpFacility.getAttributes().getPropertyValue(
                           "TRANSMODE").toString().contains("E")) {
            eqpFacModel.getEFPUtils().getTrailTraceButton().setEnabled(false);
         }
         eqpFacModel.getEFPUtils().getTestButton().setEnabled(false);
      }

   }
}
