/*
 * Adapts the packet interworking facility controller. getParentData rebuilds the parent data with
 * the carrier's PEC type and no port type, and getAllSiblingData returns an empty list. Editing
 * installs a FacilityEditDialog whose loadEditView stores the panel and rate on this controller,
 * sets PTRPRCMD visibility, and attaches listeners to the CLKMD and MAPPING combos. Those
 * listeners refill dependent combos from "extra" keys: RTPHDR from the clock mode, and CLKMD from
 * the mapping on a DS3 rate. The handlers rely on the fields pPanel, currentFacRate, currentFac
 * and multipleSelection, which handleEditButton and loadEditView set before any listener is
 * attached.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class PKTIWFonPTSIFFacilityController extends PKTIWFFacilityController {

	public PKTIWFonPTSIFFacilityController (EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super (eqpFacModel, efpContext);
    }

    /**
     * One listener instance of each kind belongs to the controller and is added to the combos of
     * each edit panel it loads.
     */
    protected ClockRecoveryModeComboItemLister clkmdComboItemLister = new ClockRecoveryModeComboItemLister();
    protected PacketMappingComboItemLister packetMappingComboItemLister = new PacketMappingComboItemLister();

    
    class ClockRecoveryModeComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // The changed item is used, and Swing sends both a DESELECTED and a SELECTED event, so
            // the handler runs for the old value and then for the new one; the last run wins.
            ConstantI clkmdValue = (ConstantI)e.getItem();
            if (clkmdValue != null) {
                handleClockRecoveryModeComboItemSelection(clkmdValue);
            }
        }
    }
    
    class PacketMappingComboItemLister implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            JComboBox acketMappingComboBox = (JComboBox)e.getSource();
            // The source's current selection is read rather than the event item, so both the
            // DESELECTED and the SELECTED event act on the new value.
            ConstantI packetMappingValue = (ConstantI)acketMappingComboBox.getSelectedItem();
            if (packetMappingValue != null) {
                handlePacketMappingComboItemSelection(packetMappingValue);
            }
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public ParentData getParentData (String parentAid) {

        ParentData pData = super.getParentData (parentAid);
        if (pData != null) {
            EquipmentI carrierEqp;
            // Unlike the OTU controllers, sub-modules are also resolved to their carrier before
            // the type is read.
            if (equipment.getType().isPluggable()
                    || EquipmentAndFacilityUtil.isSubModule(equipment)) {
                carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            } else {
                carrierEqp = equipment;
            }

            String pecTypeStr = EquipmentAndFacilityUtil.getType(carrierEqp);
            // The carrier type string must name a PEC_TYPE constant, because valueOf throws
            // otherwise.
            AddChildModel.PEC_TYPE pecType = AddChildModel.PEC_TYPE.valueOf(pecTypeStr);
            // The parent data is rebuilt from super's fields with a null port type and the
            // carrier's PEC type. It is only rebuilt when super found the parent.
            pData = new ParentData(carrierEqp.getType().getKey(),
                    parentAid, 
                    pData.isInService, pData.parentRate, pData.equipmentProfile, 
                    pData.tsSize, pData.expectedPT, pData.siblingList, null,equipment,null,null,pecType,false);
        }     
        
        return pData;
    }   
   
    
    /**
         * Returns the sibling data of the parent facility; always an empty list.
         *
         * @param parentFacility the parent facility
         * @return an empty list
         */
        @Override
        protected List<SiblingData>  getAllSiblingData(String parentFacility) {

        List<SiblingData> allSiblings =new ArrayList<SiblingData>();
        if(this.equipment!=null && parentFacility!=null){
            FacilityI[] facilities = equipment.getFacilities(); 
            for(FacilityI facility : facilities) {        
            }

            return allSiblings;
         }
        return allSiblings;
    }
        
        @Override
        protected void handleEditButton () {
            eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
            List<FacilityI> facList = eqpFacModel.getEFPUtils ().getSelectedFacs ();
            FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);        
            // With one selected facility it becomes currentFac; with several, currentFac keeps its
            // earlier value and the combo handlers skip repopulating. At least one selected
            // facility is required, since index 0 is read.
            multipleSelection = (selectedFacs.length > 1);
            if (!multipleSelection){
                currentFac = selectedFacs[0];                                                                         
            }        
            // The dialog's loadEditView stores the panel and rate on this controller before
            // delegating, because the combo handlers read pPanel and currentFacRate.
            facOperationsDialog = new FacilityEditDialog (eqpFacModel, this){
                 @Override
                 public void loadEditView (FacProvPanel editPanel, FacilityI[] selectedFacs) {
                     super.loadEditView(editPanel, selectedFacs);
                     PKTIWFonPTSIFFacilityController.this.pPanel=editPanel;
                     PKTIWFonPTSIFFacilityController.this.currentFacRate = editPanel.getFacRate();
                     PKTIWFonPTSIFFacilityController.this.loadEditView(editPanel, selectedFacs);                  
                }
            };                               
            ((FacilityEditDialog)facOperationsDialog).createDialog(selectedFacs);
        }
        
        protected void loadEditView (FacProvPanel editPanel, FacilityI[] selectedFacs) {
              // Visibility is set before the handlers are attached;
              // setFieldsVisiblityForEditDialog uses pPanel, which the dialog has just set to
              // editPanel.
              setFieldsVisiblityForEditDialog(editPanel, selectedFacs);
              addComponentHandlers (editPanel);                  
       }
        
      public void addComponentHandlers(JPanel pPanel) {
          JComboBox clkmdCombo = (JComboBox) getPanelComponent("CLKMD");
          JComboBox packetMappingCombo = (JComboBox) getPanelComponent("MAPPING");

        if (clkmdCombo != null) {
            clkmdCombo.addItemListener(clkmdComboItemLister);
            // Each handler is also run once for the current selection, so the dependent combo
            // matches the value shown when the dialog opens, not only after the user changes it.
            handleClockRecoveryModeComboItemSelection((ConstantI)clkmdCombo.getSelectedItem());
           }
        if (packetMappingCombo != null) {
            packetMappingCombo .addItemListener(packetMappingComboItemLister);
            handlePacketMappingComboItemSelection((ConstantI)packetMappingCombo.getSelectedItem());
        }
        
    }
      
      protected void setFieldsVisiblityForEditDialog(FacProvPanel editPanel, FacilityI[] selectedFacs) {
          // visibility of the pointer processing mode field depends on the rate of the first selected facility
          if (editPanel != null && selectedFacs[0] != null) {

             // PTRPRCMD is shown only when the first selected facility's RATE key is a SONET rate,
             // as judged by isSonetRate; without a RATE the visibility is left unchanged.
             ConstantI rate = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("RATE");
             if(rate!=null){              
                 eqpFacModel.getEFPUtils().setFieldsVisibility(isSonetRate(rate.getKey()), pPanel, "PTRPRCMD");
             }  
          }
       }
      
      /**
       * Handle clock recovery mode combo item selection.
       *
       * @param clkmdValue the clkmd value
       */
      private void handleClockRecoveryModeComboItemSelection(ConstantI clkmdValue){
        // With a multiple selection the RTPHDR list is left as loaded.
        if(!multipleSelection) {
          populateRTPHeaderComboList(clkmdValue);
        }
      }
      
      /**
       * Populate rtp header combo list.
       *
       * @param clkmdValue the clkmd value
       */
      private void populateRTPHeaderComboList(ConstantI clkmdValue){
          if (clkmdValue != null && currentFacRate != null) {           
              // The RTPHDR values are keyed by clock mode: key K gives "CLKMD_K".
              String extra ="CLKMD_"+clkmdValue.getKey();
              addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate,  "RTPHDR", extra);
          }  
      }
      
     
    
        /**
         * Handle packet mapping combo item selection.
         *
         * @param selectedItem the selected item
         */
        private void handlePacketMappingComboItemSelection(ConstantI selectedItem){
          if(!multipleSelection) {
            populatePacketMappingComboList(selectedItem);
          }
        }
        
        /**
         * Populate packet mapping combo list.
         *
         * @param packetMappingvalue the packet mappingvalue
         */
        private void populatePacketMappingComboList(ConstantI packetMappingvalue){
          if (packetMappingvalue != null && currentFacRate != null) {
              // The current facility's RATE is mapped to an ODU rate. Only DS3 refills CLKMD,
              // keyed "DS3_" plus the mapping key; other rates, or a rate findODURate does not
              // match, leave CLKMD untouched.
              AddChildModel.ODU_RATE oduRate=null;
              ConstantI rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
              if(rate!=null){
            oduRate= AddChildModel.ODU_RATE.findODURate(rate.getKey());     
              if (null != oduRate) {
                if(oduRate.toString().equals("DS3")){
                   String extra ="DS3_"+packetMappingvalue.getKey();
                    addValuesWithSetDefaultForExtraAttribute(pPanel, currentFacRate,  "CLKMD", extra);
            }
          }
        }
          }
        }
 
   
}
