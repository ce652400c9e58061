/*
 * Builds a read-only panel of range rows, each a label with a non-editable ten-character field,
 * laid out through the inherited panel helpers. Two constructors fetch a parameter collection from
 * the equipment facility model and add one row per parameter, the second narrowing the query to a
 * port. The third looks up ranges for a plug PEC and fills up to seven rows from them. Rows must
 * all be added through addLayoutObject before layoutPanel runs, which is why each path calls
 * layoutPanel last and skips it when there is nothing to show.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.util.Iterator;

import javax.swing.JLabel;

public class RangesControlPanel extends FacProvPanel {


     /**
      * Constructor
      * 
      * @param eqpFacModel
      * @param eqp
      * @param facRate
      * 
      */
     public RangesControlPanel(EquipmentFacilityModelI eqpFacModel,
               EquipmentI eqp, FacilityRateI facRate) {
          super(2);

          // In POTS mode the parameters come from the OTN data wrapper. For a pluggable, its
          // carrier equipment, looked up by the pluggable's id, is queried instead, so the rows
          // reflect the carrier. Other modes query the model directly with the given equipment.
          if ("POTS".equals(eqpFacModel.getMode(eqp))) {
               EquipmentI equipment = null;
               if ( eqp.getType().isPluggable() ) {
                    equipment = eqpFacModel.getCarrierEquipment(eqp.getId());
               }
               else {
                    equipment = eqp;
               }
               params = eqpFacModel.getOTNDataWrapper()
                         .getFacilityRangeParameters(equipment, facRate);
          } else {
               params = eqpFacModel.getRangesFacilityParameters(eqp, facRate);
          }

          // A null collection logs an error and returns before layoutPanel, leaving the panel
          // without rows. An empty collection still lays out an empty panel.
          if (params == null) {
               Context.logError(this.getClass().getName()
                         + " Unable to get Facility Range parameters.");
               return;
          } else {
        	  Iterator i = params.iterator();
           ConstantI parm = null;
           CharLimitField paramText = null;
           while ( i.hasNext() ) {
                    parm = (ConstantI)i.next();
                    paramText = new CharLimitField(10);
                    paramText.setEditable(false);
                    // The parameter's hash code keys the row. Its text, with each "<br>" turned
                    // into a space and a colon appended, becomes the label.
                    addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", true, paramText));
           }
          }
          layoutPanel();
     }

     /**
      * Constructor
      * 
      * @param eqpFacModel
      * @param eqp
      * @param facRate
      * 
      */
     public RangesControlPanel(EquipmentFacilityModelI eqpFacModel,
               EquipmentI eqp, FacilityRateI facRate, String port) {
          super(4);

          eqptFacModel=eqpFacModel;

          // Unlike the first constructor, this one keeps the model in eqptFacModel, and the port
          // narrows the parameter query.
          params = eqptFacModel.getRangesFacilityParameterPortBasis(eqp, facRate,port);

          if (params == null) {
               Context.logError(this.getClass().getName()
                         + " Unable to get Facility Range parameters.");
               return;
          } else {
        	  Iterator i = params.iterator();
        	  ConstantI parm = null;
              CharLimitField paramText = null;
              while ( i.hasNext() ) {
                       parm = (ConstantI)i.next();
                       paramText = new CharLimitField(10);
                       paramText.setEditable(false);
                       addLayoutObject(new PanelObjectInfo(parm.hashCode(), parm.toString().replaceAll("<br>", " ") + ":", true, paramText));
              }

          }
          layoutPanel();
     }


     /**
      * Constructor
      *
      * @param plugPec
      *
      */
     public RangesControlPanel(String plugPec) {
          super(2);

          initializeRangePanel(plugPec);
     }

     /**
      * A null PEC, or a PEC with no range data, adds nothing and leaves layoutPanel uncalled.
      * Otherwise rows are added in a fixed order (TX minimum, TX maximum, RX minimum, RX maximum,
      * wavelength maximum, wavelength minimum, spacing) and then laid out.
      */
     public void initializeRangePanel(String plugPec) {

          if ( plugPec != null) {

               PlugRangesData rangesData = PluggableRanges.getRanges(plugPec);
               if ( rangesData != null ) {
                    createRangeObject(resources.getStringSafely("TXPWRMIN"), rangesData.getTxPowerMin());
                    createRangeObject(resources.getStringSafely("TXPWRMAX"), rangesData.getTxPowerMax());
                    createRangeObject(resources.getStringSafely("RXPWRMIN"), rangesData.getRxPowerMin());
                    createRangeObject(resources.getStringSafely("RXPWRMAX"), rangesData.getRxPowerMax());
                    createRangeObject(resources.getStringSafely("WAVELENGTHMAX"), rangesData.getWavelengthMax());
                    createRangeObject(resources.getStringSafely("WAVELENGTHMIN"), rangesData.getWavelengthMin());
                    createRangeObject(resources.getStringSafely("WAVELENGTHSPACING"), rangesData.getWavelengthSpacing());
                    layoutPanel();
               }

          }
     }

     public void createRangeObject(String attrName, String attrValue) {
          // A null or empty value adds no row, so a PEC that supplies only TX minimum and maximum
          // yields two rows. The new label is used only for its text and for its hash code, which
          // keys the row.
          if ( attrValue != null && !attrValue.isEmpty()) {
               JLabel txPwrMinLabel = new JLabel(attrName);
               CharLimitField txPwrMinText = new CharLimitField(10);
               txPwrMinText.setEditable(false);
               txPwrMinText.setText(attrValue);
               addLayoutObject(new PanelObjectInfo(txPwrMinLabel.hashCode(), txPwrMinLabel.getText().replaceAll("<br>", " ") + ":", true, txPwrMinText));
          }
     }
}
