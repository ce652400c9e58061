/*
 * Drives the edit and add-child dialogs for Ethernet client facilities on a TRM card or on one of
 * its pluggables, building on the general ETTP facility controller. handleEditButton builds the
 * edit panel for the selected facilities, refills the MAPPING, CONDTYPE, HOLDOFF and FECFRMT
 * combos from providable data keyed by the carrier's type string, links the FEC format to the
 * pre-FEC threshold fields, and then shows the dialog. The fields facProvPanel, selectedFacs,
 * fecFrmtCombo and the two threshold fields are set there and later read by listeners and by the
 * dialog overrides, so those run only after it. The remaining methods build type-dependent lookup
 * keys and parent descriptions for adding child facilities, and set the Test and Delete buttons.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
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
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ETTPonTRMFacilityController extends ETTPFacilityController
{
   /**
    * Pre-FEC threshold text fields taken from the edit panel; they stay null when the panel lacks
    * them, and the FEC handlers check for that.
    */
   JTextField prefecsdthField = null;
   JTextField prefecsfthField = null;
   /**
    * Null when the panel has no FECFRMT entry; the FEC listener and the threshold logic hang off
    * this combo.
    */
   JComboBox fecFrmtCombo = null;
   /**
    * Panel of the current edit dialog, set in handleEditButton and read by the dialog's getData
    * override and by handleSecondaryState.
    */
   FacProvPanel facProvPanel;
   /**
    * Snapshot of the selection taken when editing starts; index 0 supplies the current attribute
    * values used throughout the edit flow.
    */
   FacilityI[] selectedFacs;

   public ETTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
   {
      // Just hands both collaborators to the ETTP base controller.
      super(eqpFacModel,efpContext);
   }

   @Override
   protected void handleEditButton()
   {
      // Selection must hold at least one facility, since selectedFacs[0] is read further down
      // without a length check.
      List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
      selectedFacs = (FacilityI[]) facList.toArray();
      facOperationsDialog = getFacilityEditDialog();
      facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);
      // A CONDTYPE combo offering fewer than two choices leaves nothing to pick, so it is
      // disabled.
      if ((facProvPanel.getObject("CONDTYPE") != null) && (((JComboBox) facProvPanel.getObject("CONDTYPE")).getItemCount()) < 2)
      {
         ((JComboBox) facProvPanel.getObject("CONDTYPE")).setEnabled(false);
      }
      // MAPPING choices are reloaded only for a TRM carrier of type TYPE2 or TYPE3, keyed by the
      // facility's RATE text; other carriers keep the panel's default list here.
      if (facProvPanel.getObject("MAPPING") != null) {
         EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
         if (carrierEqp != null && "TRM".equals(carrierEqp.getType().toString())
         && (EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") 
            || EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE3")))
         {      
            // Get PEC type specific providable data 
            JComboBox mappingBox = (JComboBox) facProvPanel.getObject("MAPPING");
            // The refresh replaces the combo contents, so the facility's stored mapping is
            // selected again right after it.
            eqpFacModel.getEFPUtils().refreshComponent(
                  mappingBox, "MAPPING", eqpFacModel.getCarrierEquipment(equipment.getId()),
                  ((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),
                  selectedFacs[0].getAttributes().getPropertyValue ("RATE").toString());
            ((JComboBox) facProvPanel.getObject("MAPPING")).setSelectedItem(selectedFacs[0].getAttributes().getPropertyValue ("MAPPING"));
         }
         // Applied whether or not the refresh above ran: a mapping list of fewer than two entries
         // is locked.
         if (((JComboBox) facProvPanel.getObject("MAPPING")).getItemCount() < 2)
         {
            ((JComboBox) facProvPanel.getObject("MAPPING")).setEnabled(false);
         }
      }
      // Picking up the threshold fields here lets handleSdthAndSfth and enableSdthandSfth reach
      // them later from the FEC listener.
      if (facProvPanel.getObject("PREFECSDTHLEV") != null)
      {
         prefecsdthField =  (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
      }
      if (facProvPanel.getObject("PREFECSFTHLEV") != null)
      {
         prefecsfthField = (JTextField) facProvPanel.getObject("PREFECSFTHLEV");
      }
      if (facProvPanel.getObject("FECFRMT") != null)
      {
         // Order matters: handleFecFrmt loads and selects the stored format before the listener
         // exists, so that initial selection does not overwrite the threshold values; editability
         // is then set from the selection, and only later user changes trigger handleSdthAndSfth.
         fecFrmtCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
         handleFecFrmt();
         enableSdthandSfth();
         fecFrmtCombo.addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
               handleSdthAndSfth();
            }
         });
      }
      // Carrier type string picks the providable-data variant; TYPE4 and TYPE7 get dedicated
      // refreshes below.
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      if ("TYPE4".equals(curEqpProvPecType)||"TYPE7".equals(curEqpProvPecType)){
        // Lookup key of rate and carrier type, e.g. RATE ETH10G on a TYPE4 carrier gives
        // "ETH10G_TYPE4".
        String extra=   selectedFacs[0].getAttributes().getPropertyValue ("RATE").toString()+"_"+curEqpProvPecType;
        // Get PEC type specific providable data
        Object currentRate=selectedFacs[0].getAttributes().getPropertyValue ("RATE");
        JComboBox mappingCombo = (JComboBox) facProvPanel.getObject("MAPPING");
        Object mappingValue= selectedFacs[0].getAttributes().getPropertyValue("MAPPING");
        // TYPE7 looks up MAPPING by the bare rate text, while TYPE4 uses the combined rate_type
        // key.
        if ("TYPE7".equals(curEqpProvPecType)){
           eqpFacModel.getEFPUtils().refreshComponent(
                    mappingCombo,
                    "MAPPING",
                    eqpFacModel.getCarrierEquipment(equipment.getId()),
                    ((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),
                            currentRate.toString());
         }
         else
            eqpFacModel.getEFPUtils().refreshComponent(
                  mappingCombo,
                  "MAPPING",
                  eqpFacModel.getCarrierEquipment(equipment.getId()),
                  ((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),
                  extra);
        // Restores the stored mapping after the refresh has replaced the list.
        mappingCombo.setSelectedItem(mappingValue);
        // Re-enables the combo when the refreshed list offers a real choice, undoing the earlier
        // disable when fewer than two entries were loaded first.
        if(null!=mappingCombo && mappingCombo.getItemCount()>1){
                  mappingCombo.setEnabled(true);
                  // On a pluggable at ETH1G the GFPSTD entry is swapped for one with a descriptive
                  // label, added at the end; a stored mapping shown with the long 10.7G label is
                  // then re-pointed to the new entry.
                  if(equipment.getType().isPluggable() && null!=currentRate && (currentRate.toString().equals("ETH1G"))){
                	  mappingCombo.removeItem(new Constant("GFPSTD"));
                	  mappingCombo.addItem(new Constant("GFPSTD","GFPSTD (Standard MAC Transparent)"));
                	  if(mappingValue.toString().equals("10.7G - GFP/OPU2 (Standard MAC transparent)")){
                		  mappingCombo.setSelectedItem(new Constant("GFPSTD"));
                	  }
                  }
               }
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // CONDTYPE is refreshed with the same rate_type key except for the two listed PECs, which
        // keep the panel's list.
        if (null != eqpPec && !"NTTP61CA".equals(eqpPec) && !"NTTP61AA".equals(eqpPec)) {
        JComboBox condTypeCombo = (JComboBox) facProvPanel.getObject("CONDTYPE");
        Object condTypeValue= selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE");
        eqpFacModel.getEFPUtils().refreshComponent(
                  condTypeCombo, "CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()),((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),extra);
        condTypeCombo.setSelectedItem(condTypeValue);
        if(null!=condTypeCombo && condTypeCombo.getItemCount()>1){
            condTypeCombo.setEnabled(true);
         }
        }
   
        // HOLDOFF is refreshed for both TYPE4 and TYPE7 using the rate_type key, and the stored
        // value is selected again.
        JComboBox holdoffCombo = (JComboBox) facProvPanel.getObject("HOLDOFF");
        Object holdoffValue=  selectedFacs[0].getAttributes().getPropertyValue("HOLDOFF");
        eqpFacModel.getEFPUtils().refreshComponent(
              holdoffCombo, "HOLDOFF", eqpFacModel.getCarrierEquipment(equipment.getId()),((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),extra);
        holdoffCombo.setSelectedItem(holdoffValue);
    }                                       
      
      // For ETH100G facilities on AOC/DAC pluggables the FEC format OFF choice is taken out of the
      // combo.
      if(equipment.getType().isPluggable()){
         //**** The below code is to remove the FEC Format "OFF" option from ETH100G facilities of AOC/DAC plugs
         if (selectedFacs[0].getAttributes().getPropertyValue ("RATE").toString().equals("ETH100G")){
            if (eqpFacModel.getEFPUtils().isAocDacPlug(equipment)) {
               fecFrmtCombo.removeItem(new Constant("OFF"));
            }
      }
      }         
      // For TYPE7 the FEC format list depends on the pluggable's PEC: an exact match on
      // 160-9431-900 or any PEC containing 160-9460; other PECs keep their list but still get the
      // stored value selected again.
      if ("TYPE7".equals(curEqpProvPecType) && null!=fecFrmtCombo){
         Object fecFrmtValue= selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
         if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).equals("160-9431-900")){
         eqpFacModel.getEFPUtils().refreshComponent(
                  fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()),((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),"160-9431-900");
            }else if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).contains("160-9460")){
               eqpFacModel.getEFPUtils().refreshComponent(
                        fecFrmtCombo, "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()),((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),"160-9460");
               }
         fecFrmtCombo.setSelectedItem(fecFrmtValue);
                  }
      // Hooks run after all combos are settled and before the dialog opens, so subclass
      // adjustments are the last word on component state.
      handleSecondaryState();
            
      handleOtherComponents();
            
      ((FacilityEditDialog) facOperationsDialog).show();
   }

   /**
    * Listener target for FECFRMT changes: first updates editability, then forces both thresholds
    * to "-1.00" when FEC is OFF, or otherwise reloads their providable values for the first
    * selected facility's rate with no extra key.
    */
   protected void handleSdthAndSfth()
   {
      enableSdthandSfth();
      if (null != fecFrmtCombo.getSelectedItem())
      {
         if (prefecsdthField != null)
         {
            // Upper-casing makes the test case-insensitive, so a display text of "Off" also counts
            // as OFF.
            if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase()))
            {
               prefecsdthField.setText("-1.00");
            }
            else
            {
               eqpFacModel.getEFPUtils().refreshComponent(
                        prefecsdthField, "PREFECSDTHLEV", eqpFacModel.getCarrierEquipment(equipment.getId()),
                        ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), null);
            }
         }
         if (prefecsfthField != null)
         {
            if ("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase()))
            {
               prefecsfthField.setText("-1.00");
            }
            else
           {
              eqpFacModel.getEFPUtils().refreshComponent(
                       prefecsfthField, "PREFECSFTHLEV", eqpFacModel.getCarrierEquipment(equipment.getId()),
                       ((FacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), null);
            }         
         }
      }
   }

   /**
    * Thresholds are read-only while FEC is OFF and editable for any other format; with nothing
    * selected in the combo the fields keep their current state.
    */
   protected void enableSdthandSfth()
   {
      if (null != fecFrmtCombo.getSelectedItem())
      {
         boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());
         if (prefecsdthField != null)
         {
            prefecsdthField.setEditable(!isFecOff);
         }
         if (prefecsfthField != null)
         {
            prefecsfthField.setEditable(!isFecOff);
         }
      }
   }

   /**
    * Returns null when no facility of this equipment has the given AID or when it has no RATE;
    * otherwise describes it as a parent for the add-child dialog.
    */
   @Override
   public ParentData getParentData(String parentAid)
   {
      ParentData pData;
      FacilityI facilityI = null;
      FacilityI[] facs = equipment.getFacilities();
      for (FacilityI fac: facs)
      {
         if (fac.getAID().equals(parentAid))
         {
            facilityI = fac;
            break;
         }
      }
      if (facilityI == null)
      {
         return null;
      }

      Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
      AddChildModel.PARENT_RATE parentRate = null;
      if (rateObj != null) {
         // RATE's key must name a PARENT_RATE constant; Enum.valueOf throws
         // IllegalArgumentException for any other key.
         parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
      }

      EquipmentI carrierEqp;
      // A pluggable's parent data is described against its carrier card, while a card-level
      // facility uses the equipment itself.
      if (equipment.getType().isPluggable())
      {
         carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      }
      else
      {
         carrierEqp = equipment;
      }
      boolean isInService = false;
      if (facilityI.getPrimaryState() != null)
      {
         isInService = facilityI.getPrimaryState().isInService();
      }
      List<SiblingData> allSiblings = getAllSiblingData(parentAid);

      // Checked after the sibling lookup, so that lookup runs even when the method then returns
      // null.
      if (null == parentRate)
      {
         return null;
      }
      // Port is fixed at 0, so the port type depends only on the carrier's type string.
      int port = 0;
      AddChildModel.PORT_TYPE portType = null;
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
      portType = TRMCardController.getPortType(port, curEqpProvPecType);

      // Anonymous subclass narrows the child facility types that may be added, based on the
      // carrier type string captured above.
      pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null, null, null, allSiblings, portType, equipment,  null,  null, null, true, null, curEqpProvPecType)
      {
         @Override
         protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
         {
            AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
            // The result of super is the fallback kept for TYPE4 rates and mappings, and TYPE7
            // mappings, that match no branch below.
            types = super.createSupportedFacilityTypes();
            switch (curEqpProvPecType){
               case "TYPE2":
               case "TYPE3":
                  types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                  break;
               case "TYPE5":
                  types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                  break;
               case "TYPE4":
                  // For TYPE4 at ETH10G the parent's mapping decides: PROP237 allows ODU and TCM
                  // children, GFPSTD or GFPMACOSTR (the latter case-insensitive) allows WAN, and
                  // any other mapping keeps the super list.
                  if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH10G))
                  {
                     FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
                     String mapping = "";
                     // A missing MAPPING becomes an empty key, which matches none of the
                     // comparisons and so keeps the fallback list.
                     mapping = (String) (facility.getAttributes().getPropertyValue("MAPPING") == null ? "" : ((Constant) facility.getAttributes().getPropertyValue("MAPPING")).getKey());
                     if (mapping.equals("PROP237"))
                     {
                        types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                     }
                     else if (mapping.equals("GFPSTD")||mapping.equalsIgnoreCase("GFPMACOSTR"))
                     {
                        types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.WAN};
                     }
                  }
                  else if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH1G))
                  {
                     // ETH1G parents on TYPE4 allow WAN and TCMCTP children.
                     types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.WAN,AddChildModel.FACILITY_TYPE.TCMCTP};
                  }
                  break;
               case "TYPE7":
                 // For TYPE7, GMP and PROP237 mappings allow ODU and TCM children, while GFPSTD
                 // and GFPMACOSTR allow WAN.
                 FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
                 String mapping = "";
                 mapping = (String) (facility.getAttributes().getPropertyValue("MAPPING") == null ? "" : ((Constant) facility.getAttributes().getPropertyValue("MAPPING")).getKey());
                 if (mapping.equals("GMP"))
                  types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                 else if (mapping.equals("GFPSTD"))
                  types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.WAN};
                 else if(mapping.equals("GFPMACOSTR"))
                 {                     
                       types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.WAN};   
                 }
                 else  if (mapping.equals("PROP237"))
                     types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                  
                  break;
               default:
                  // Types without a case of their own also get TCMTTP alongside ODUCTP and TCMCTP.
                  types = new AddChildModel.FACILITY_TYPE[]{AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP};
                  break;   
            }
            // Every branch, including the super fallback, passes through this filter before the
            // list is returned.
            types= removeUsedSupportedTypesFromList(types);
            return types;
         }
      };
      return pData;
   }

   protected FacilityEditDialog getFacilityEditDialog()
   {
      // Anonymous dialog that adds threshold edits to the changed-attribute map and re-applies
      // this controller's state after the base status update.
      FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel, this)
      {
         @Override
         public HashMap<String, ConstantI> getData(FacilityI currentFac)
         {
            HashMap<String, ConstantI> data = super.getData(currentFac);
            // Reads the facProvPanel field, so it relies on handleEditButton having built the
            // panel for this same dialog.
            Iterator paramIterator = facProvPanel.getParameterList().iterator();
            EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
            if (eqpModel != null)
            {
               FacilityModel facModel = (FacilityModel)eqpModel.getFacilityModel();
               while (paramIterator.hasNext())
               {
                  String paramKey = ((ConstantI) paramIterator.next()).getKey();
                  ConstantI oldParamValue=null;
                  ConstantI newParamValue=null;
                  // With no current facility the old value stays null, so any non-empty new text
                  // counts as a change.
                  if (currentFac!=null){
                     oldParamValue = (ConstantI)currentFac.getAttributes().getPropertyValue(paramKey);
                  }
                  Component editComp = facProvPanel.getObject(paramKey);
                  List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
                  // Values are taken only from visible, enabled components and only when exactly
                  // one facility is selected; a multi-selection never sends threshold text.
                  if (editComp != null && editComp.isVisible() && editComp.isEnabled() &&
                           ( selectedFacilities.size()==1)){

                     if (editComp instanceof JTextField){
                        // Only the two threshold text fields become new values here; every other
                        // parameter keeps whatever super.getData produced.
                        if ("PREFECSFTHLEV".equals(paramKey) || "PREFECSDTHLEV".equals(paramKey)) {
                           String newText=((JTextField)editComp).getText();
                           newParamValue=new Constant(newText);
                        }
                        
                     }
                     
                     
                  }
                  // Added when there was no old value and the text is non-empty, or when the old
                  // value differs; e.g. no old value and empty text adds nothing.
                  if (newParamValue!=null && ((oldParamValue==null && !newParamValue.getKey().equals("")) || (oldParamValue!=null && !(oldParamValue).equals(newParamValue)))){
                     newParamValue = new Constant(newParamValue.getKey());
                     data.put(paramKey,newParamValue);
                  }
               }
            }
            return data;
           
         }
         
         // Runs the base status update first, then re-applies FEC-based threshold editability and
         // the hooks, so their state is what remains.
         @Override
         public void setStatusForPTP()
         {
            super.setStatusForPTP();            
            if (fecFrmtCombo != null)
            {
               enableSdthandSfth();
            }
            
            handleSecondaryState();
            
            handleOtherComponents();            
         }
      };
      return facilityEditDialog;
   }

   /**
    * Builds the key for fetching extra add-child components; stays null for non-pluggables and for
    * pluggable carrier types without a branch.
    */
   @Override
   public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData)
   {
      String extra = null;
      // Get the rate of the ETTP facility
      FacilityI[] facilities = equipment.getFacilities(rate);
      Object eTTPRate=null;
      if (facilities != null && facilities.length>0)
      {
      eTTPRate = facilities[0].getAttributes().getPropertyValue("RATE");
      }
      String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      // TYPE2 pluggable at ETH10G gives the key "ETH10G".
      if (equipment!= null && equipment.getType().isPluggable() && "TYPE2".equals(eqpType) && eTTPRate!=null && "ETH10G".equals(eTTPRate.toString()))
         extra=eTTPRate.toString();
      if (equipment!= null && equipment.getType().isPluggable() && "TYPE4".equals(eqpType))
      {
         // TYPE4 starts from the type string, e.g. a WAN child at ETH1G gives "TYPE4_ETH1G".
         extra =  eqpType;
         if ("WAN".equals(facilityType.toString()) && eTTPRate != null) {
            extra += "_" + eTTPRate;
         }
         if (equipment.getAID().toString().contains("PSFP")||TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))
         {
            Object mapping = null;
            mapping = facilities[0].getAttributes().getPropertyValue("MAPPING");
            if ( null != mapping && mapping instanceof Constant && ((Constant)mapping).getKey().equals("PROP237"))
            {
               // A PSFP-like pluggable whose first facility maps PROP237 replaces the key entirely
               // with "CLIENT_TYPE4_PSFP_PROP237".
               extra = "CLIENT" + "_" + eqpType + "_" + "PSFP" + "_"+"PROP237";
            }
         }
      }
      if(equipment!= null && equipment.getType().isPluggable() && ("TYPE5".equals(eqpType)))
      {
         extra = "CLIENT_TERMINATED";
      }
      if(equipment!= null && equipment.getType().isPluggable() && ("TYPE7".equals(eqpType)))
      {
         // TYPE7 examples: a WAN child at ETH10G gives "CLIENT_TYPE7_ETH10G", an ODUCTP child
         // gives "CLIENT_TYPE7_ETTP".
         extra = "CLIENT"+"_"+eqpType;
         if ("WAN".equals(facilityType.toString()) && eTTPRate != null) {
            extra += "_" + eTTPRate;
         }
         if ("ODUCTP".equals(facilityType.toString())) {
             extra += "_" + "ETTP";
         }
      }
      return extra;
   }
   
   @Override
   public String getExtraToFetchParams()
   {
      // Key for the ETTP parameter list; defaults to the carrier type string and is replaced for
      // pluggables of TYPE2, TYPE4 and TYPE7.
      String extra=null;
      String eqpType=EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      String eqpPec=EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
      extra =  eqpType;
      //Get  the specific ETTP parameter list
      if (equipment!= null && equipment.getType().isPluggable() && "TYPE2".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
      {
         FacilityI[] facilities = equipment.getFacilities(rate);
         if(facilities!=null && facilities.length>0) {
        	 Object ETTPRate=facilities[0].getAttributes().getPropertyValue("RATE");
             // TYPE2 at ETH10G becomes rate_type, e.g. "ETH10G_TYPE2".
             if(ETTPRate!=null && "ETH10G".equals(ETTPRate.toString()))
                extra=ETTPRate.toString()+"_"+eqpType;
       	  }      
      }
      if (equipment!= null && equipment.getType().isPluggable() && "TYPE4".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
      {
         extra =  EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
         // PSFP-like TYPE4 pluggables add suffixes in a fixed order, e.g. an SFP+ with one of the
         // two listed PECs gives "TYPE4_PSFP_PLUS_ELECTRICAL".
         if (equipment.getAID().toString().contains("PSFP")||TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))
         {
            extra+="_"+"PSFP";
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+"))
            {
               extra+="_"+"PLUS";
            }
            if (null != eqpPec && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec)))
            {
               extra+="_"+"ELECTRICAL";
            }
         }
      }
      if (equipment!= null && equipment.getType().isPluggable() && "TYPE7".equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
      {
         extra =  EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
         // QSFP28 is tested before QSFP because any CTYPE containing QSFP28 also contains QSFP;
         // reversing the order would never yield "_QSFP28".
         if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28"))
         {
            extra+="_"+"QSFP28";
         }
         else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP"))
         {
            extra+="_"+"QSFP";
         }
      }
   return extra;
   }

   @Override
   public void setButtonStates()
   {
      // Base states come first; this override then adjusts only the Test and Delete buttons.
      super.setButtonStates();
      List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
      // Test is shown only for pluggables and enabled for a single selected facility that has a
      // secondary state and is either out of service or has MT in that state.
      eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());
      eqpFacModel.getEFPUtils().getTestButton().setEnabled(selectedFacilities != null && !selectedFacilities.isEmpty() &&
         (selectedFacilities.size() == 1) && ( equipment.getType().isPluggable()) && (selectedFacilities.get(0).getSecondaryState() != null) &&
         (!selectedFacilities.get(0).getPrimaryState().isInService()||selectedFacilities.get(0).getSecondaryState().contains("MT")));
      // An enabled Delete is turned off when the first selected facility's parent data lists any
      // siblings.
      if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty())
      {
         ParentData pData=getParentData(selectedFacilities.get(0).getAID());
         List<SiblingData> getSibling = pData.getAllSiblings();
         if (!getSibling.isEmpty())
         {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
         }
      }
   }
   /**
    * Trims parameters before the add-child command is sent; carrier types other than TYPE4 and
    * TYPE7 leave the map unchanged.
    */
   @Override
   public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,Map<String, ConstantI> parmsMap){
      String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      switch(equipmentType){
         case "TYPE4":
            // TYPE4 drops TCMMODE and drops GFPCMFUPI when its value's text is empty; with no
            // break it then continues into the TYPE7 statements.
            if (parmsMap.containsKey("TCMMODE"))
            parmsMap.remove("TCMMODE");
            Object paramValue = null;
            if(parmsMap.containsKey("GFPCMFUPI"))
               paramValue = parmsMap.get(GFPCMFUPI);
            if(null!=paramValue && "".equals(paramValue.toString()))
                parmsMap.remove("GFPCMFUPI");
         // TYPE7 drops only TCMMODE.
         case "TYPE7":
           if (parmsMap.containsKey("TCMMODE"))
               parmsMap.remove("TCMMODE");
            
            break;
      }
   }
   
   

   /**
    * Adjusts the add-child panel for TYPE4 carriers only; every other carrier type leaves it
    * untouched.
    */
   @Override
   public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility)
   {
     EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
      if("TYPE4".equals(curEqpProvPecType)){
      //Re-fetch CONDTYPE parameter values
      if("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())){
         Object condTypeData = addChildPanel.getCondTypeCombo();
         if (null != condTypeData && condTypeData instanceof JComboBox && null != parentFacility){
            JComboBox condTypeCombo = (JComboBox)condTypeData;
            String extra = curEqpProvPecType;
            Object mapping = parentFacility.getAttributes().getPropertyValue("MAPPING");
            if ( null != mapping && mapping instanceof Constant && ((Constant)mapping).getKey().equals("PROP237")){
                  extra += "_"+"ETTP";
                  eqpFacModel.getEFPUtils().refreshComponent(
                                 condTypeCombo, "CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()),selectedFacilityType,extra);
            }
         }
      }
      // A WAN child hides the label entry and its caption and ties GFPCMFUPI to CONDTYPE, applying
      // the rule once now and again on each CONDTYPE change.
      if("WAN".equalsIgnoreCase(selectedFacilityType.getKey())){
                  Object labelTextFieldObj = addChildPanel.getLabelField();
                  Object userLabelObj = addChildPanel.getUserLabelLabel();
                  Map<String, JComponent> componentValues =addChildPanel.getExtraComponents();
                  final JComboBox condTypeCombo = (JComboBox)componentValues.get("CONDTYPE");
                  final JMarginTextField gfpCmfUpi = (JMarginTextField)componentValues.get("GFPCMFUPI");
                  if (null != labelTextFieldObj && labelTextFieldObj instanceof ASCIIEntryField)
                  {
                     ASCIIEntryField labelTextField = (ASCIIEntryField) labelTextFieldObj;
                     labelTextField.setVisible(false);
                  }
                  if (null != userLabelObj && userLabelObj instanceof JLabel)
                  {
                     JLabel userLabel = (JLabel) userLabelObj;
                     userLabel.setVisible(false);
                  }
                  if(null!=condTypeCombo &&  null!=gfpCmfUpi)
                  {
                     disableEnableGfpCmfUpi(condTypeCombo,gfpCmfUpi);
                     condTypeCombo.addActionListener(new ActionListener()
                     {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                           disableEnableGfpCmfUpi(condTypeCombo,gfpCmfUpi);
                        }
                     });
                  }
            }
               // The MT checkbox is disabled and hidden for every TYPE4 child, whatever its
               // facility type.
               addChildPanel.getSecondaryStatePanel().getMtCheckBox().setEnabled(false);
               addChildPanel.getSecondaryStatePanel().getMtCheckBox().setVisible(false);
        }
   }

   /**
    * For TYPE4 carriers hides the MT checkbox in the edit panel's secondary-state panel; other
    * types are left unchanged.
    */
   protected void handleSecondaryState()
   {
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      if ("TYPE4".equals(curEqpProvPecType) && null!=facProvPanel) {
         Component editComp = facProvPanel.getObject("SECONDARY_STATE");
         if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0]) {
             // The third child of the secondary-state panel is taken to be the MT checkbox.
             JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
             if (mtBox != null){
            	 mtBox.setVisible(false);
             }
         }
       }      
   }
   /**
    * For TYPE4, a CONDTYPE of "GFP CMF" fixes GFPCMFUPI at "01" read-only; any other choice resets
    * it to "03" and makes it editable.
    */
   private void disableEnableGfpCmfUpi(JComboBox condTypeCombo, JMarginTextField gfpCmfUpi) {
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
       if ( null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType) &&null!=gfpCmfUpi && null!=condTypeCombo ){
         if ((condTypeCombo.getSelectedItem().toString()).equals("GFP CMF"))
         {
            gfpCmfUpi.setText("01");
            gfpCmfUpi.setEditable(false);
         }
         else
         {
            gfpCmfUpi.setText("03");
            gfpCmfUpi.setEditable(true);
         }
      }
 
}
   /**
    * Empty hook called during edit setup and after the status update, for subclasses to adjust
    * further components.
    */
   protected void handleOtherComponents(){
    
   }
   
   /**
    * Single selection only: PQSFP pluggables whose own type (not the carrier's) is TYPE5 or TYPE6
    * reload the FEC list with the key "FR", and then the stored FEC format is selected.
    */
   protected void handleFecFrmt()
   {
      if (fecFrmtCombo != null && selectedFacs.length == 1 )
      {
         Object fecFrmtValue= selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
         
         //Refresh the FECFRMT values for PQSFP plugs
         if (equipment.getAID().toString().contains("PQSFP")
                  && ("TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment)) || "TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))))
         {
            eqpFacModel.getEFPUtils().refreshComponent(
                     fecFrmtCombo , "FECFRMT", eqpFacModel.getCarrierEquipment(equipment.getId()),((FacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(),"FR");
         }
         
         fecFrmtCombo.setSelectedItem(fecFrmtValue);
      }
   }

}
