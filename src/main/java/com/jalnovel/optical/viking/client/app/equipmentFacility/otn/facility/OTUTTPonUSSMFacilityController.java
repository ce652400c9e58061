/*
 * Drives the provisioning screens for OTUTTP facilities on a card or pluggable, extending the
 * generic OTUTTP facility controller. Most decisions depend on a type string read from the carrier
 * equipment. For pluggable equipment that is the carrier found by id; otherwise it is the
 * equipment itself. getParentData builds what the add-child dialog needs, limiting the child types
 * offered by that type and the parent's RATE, and handleOtherDependencies then adjusts the
 * add-child panel for the chosen child. The remaining overrides build "extra" key strings that are
 * passed to refreshComponent or returned to callers, and they enable or disable the delete button
 * and the signal-degrade fields.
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
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;

/**
 * Uses equipment, rate, eqpFacModel, facOperationsDialog and the FEC, signal-degrade and threshold
 * components without declaring them, so every override works on that inherited state rather than
 * on arguments.
 */
public class OTUTTPonUSSMFacilityController extends OTUTTPFacilityController {

  public OTUTTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
    super(eqpFacModel, efpContext);
  }

  /**
   * Returns null if no facility of the equipment has the given AID, or if that parent has no RATE.
   * TSSIZE and EXPT stay null when absent. RATE and TSSIZE keys go through valueOf, so a key that
   * is not an AddChildModel constant throws IllegalArgumentException instead of returning null.
   */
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
    EquipmentI carrierEqp;
    // For a pluggable, the type used by the child-type switch below comes from the carrier looked
    // up by id, not from the pluggable.
    if (equipment.getType().isPluggable()) {
      carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    } else {
      carrierEqp = equipment;
    }

    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
    Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
    AddChildModel.PARENT_RATE parentRate = null;
    if (rateObj != null) {
      parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI)rateObj).getKey());
    }
    
    Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
    AddChildModel.TSSIZE parentTsSize  = null;
    if (tsSizeObj != null) {
      parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI)tsSizeObj).getKey());
    }

    Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
    String expectedPT  = null;
    if (expectedPTObj != null) {
      expectedPT = ((ConstantI)expectedPTObj).getKey();
    }


    boolean isInService  = false;
   
    if (facilityI.getPrimaryState() != null) {
      isInService = facilityI.getPrimaryState().isInService();
    }
    List<SiblingData> allSiblings = getAllSiblingData(parentAid);
    if ( null == parentRate ) {
    	return null;
    }
    int port= 0;
    AddChildModel.PORT_TYPE portType = null;
    // Port stays 0 when the id is missing or its port is not positive, which makes the parent
    // client side in the check below.
    if ( facilityI.getId() !=null && facilityI.getId().getPort() >0 ) {
    	port = facilityI.getId().getPort();
    }
    // Port 1 of a non-pluggable card is the line side; everything else is client side
    if (port ==1 && !equipment.getType().isPluggable() ){
    	portType = AddChildModel.PORT_TYPE.LINE;
        }else {
        	portType = AddChildModel.PORT_TYPE.CLIENT;
        }
    // An anonymous subclass, so the offered child types can depend on curEqpProvPecType and on the
    // parent rate captured in this call.
    ParentData pData = new ParentData(carrierEqp.getType().getKey(),parentAid, isInService, parentRate, null,parentTsSize,
        expectedPT, allSiblings,portType, equipment, null, null, null, true, null, curEqpProvPecType) {

      @Override
      protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
    	  AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
    	  // The superclass list is kept only for types the switch does not match; matched types
    	  // replace it outright. Example: a TYPE3 carrier with an OTUC2 parent offers ODUTTP and
    	  // TCMTTP, while any other TYPE3 rate also gets ODUCTP and TCMCTP.
    	  types = super.createSupportedFacilityTypes();
               switch(curEqpProvPecType) {
               case "TYPE1":
               case "TYPE4":
            	  
            	  types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.TCMTTP};
                   break;
               case "TYPE3":
            	   
            	   types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP};
            	   if (this.parentRate.equals(AddChildModel.PARENT_RATE.OTUC2)) {
            		   types = new AddChildModel.FACILITY_TYPE[]{ AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.TCMTTP};
            	   }
            	   break;
               case "TYPE2":
            	   
            	   types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP,AddChildModel.FACILITY_TYPE.ODUCTP,AddChildModel.FACILITY_TYPE.TCMTTP,AddChildModel.FACILITY_TYPE.TCMCTP};
            	   break;
			default:
				break;
               }
               // Filtering happens after the switch, so types already in use are dropped from
               // whichever list was chosen.
               types = removeUsedSupportedTypesFromList(types);
        	      
        
        return types;
      }
    };
    return pData;
  }
  
  /**
   * An ODUCTP child (case-insensitive match) forces GEP to YES and locks the combo. An ODUTTP
   * child (exact match) on a TYPE3 carrier hides delay management and disables the SDTH and SFTH
   * fields, but only when the first facility of the controller's rate has RATE OTUC2. Any other
   * child leaves the panel as it is.
   */
  @Override
  public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {

    FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
    if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
      addChildPanel.getGepCombo().setSelectedItem("YES");
      addChildPanel.getGepCombo().setEnabled(false);
    } else if("ODUTTP".equals(selectedFacilityType.getKey())){
    	
    	EquipmentI carrierEqp=eqpFacModel.getCarrierEquipment(equipment.getId());
    	String eqpType=EquipmentAndFacilityUtil.getType(carrierEqp);
        if("TYPE3".equals(eqpType)){
        	// Only the first facility of the controller's rate is examined, and an empty or null
        	// result leaves the panel unchanged.
        	FacilityI[] facilities = equipment.getFacilities( rate );
            if (facilities != null && facilities.length > 0 ) {
            	ConstantI otuttpRate =(ConstantI)facilities[0].getAttributes().getPropertyValue("RATE");
            	if(null !=otuttpRate && "OTUC2".equals(otuttpRate.getKey())) {
            		addChildPanel.setVisibilityDelayManagement(false);
            		addChildPanel.disableEnableSdthAndSfth(false);
            	}
            	
            }
        }    
    }
    
  }

  /**
   * The signal-degrade enablement runs between building the panel for all selected facilities and
   * showing the dialog, so it opens with those fields already set.
   */
  @Override
  protected void handleEditButton() {
      // getting list of selected facility and setting it to array
      List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
      FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
      this.facOperationsDialog = getFacilityEditDialog();
      ((FacilityEditDialog)this.facOperationsDialog).getPanel(selectedFacs);
      enableDisableOTUSignalDegrade();
      ((FacilityEditDialog)this.facOperationsDialog).show();
  }


  /**
   * The superclass rules run first, and this override can only disable delete further, never
   * re-enable it. On pluggables, delete is always disabled for a TYPE2 carrier. For TYPE3 it is
   * disabled only when the first selected facility has RATE OTU4. Type checks here ignore case,
   * unlike the exact matches elsewhere.
   */
  @Override
  public void setButtonStates() {
    super.setButtonStates();
    EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
    if (equipment.getType().isPluggable()) {
      if (curEqpProvPecType.equalsIgnoreCase("TYPE2")) {
        eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
      } else if (curEqpProvPecType.equalsIgnoreCase("TYPE3")) {
        FacilityI selectedFac = getFirstSelectedFacility();
        if (selectedFac != null) {
          ConstantI rate =
              (ConstantI) selectedFac.getAttributes().getPropertyValue("RATE");
          if (rate != null && rate.getKey().equals("OTU4")) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);

          }
        }
      }
    }
  }

  /**
   * Returns null for any carrier type other than TYPE1 or TYPE3. TYPE1 yields the type alone.
   * TYPE3 gains suffixes only when the equipment AID contains PCFP2. Example: PCFP2 with a CTYPE
   * containing DCO, where the controller rate key is OTUTTP, gives "TYPE3_PCFP2_DCO_" followed by
   * the string form of the first such facility's RATE.
   */
  @Override
  public String getExtraToFetchParams() {
    String extra = null;

    EquipmentI carrierEqp;
    if (equipment.getType().isPluggable()) {
      carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    } else {
      carrierEqp = equipment;
    }
    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
    if ("TYPE1".equals(curEqpProvPecType)) {
      extra = curEqpProvPecType;
    } else if ("TYPE3".equals(curEqpProvPecType)) {
      extra = curEqpProvPecType;

      if (equipment.getAID().toString().contains("PCFP2")) {
        extra = extra + "_" + "PCFP2";

        // CTYPE is read without a null check, so PCFP2 equipment is expected to always carry it.
        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
          extra = extra + "_" + "DCO";
        }

        FacilityI[] facilities = equipment.getFacilities(rate);
        Object otuttpRate = null;
        if (facilities != null && facilities.length > 0) {
          // The RATE suffix is added only when the controller's own rate key is OTUTTP, even if
          // facilities of another rate exist.
          if (rate.getKey().equals("OTUTTP")) {
            otuttpRate = facilities[0].getAttributes().getPropertyValue("RATE");
            if (null != otuttpRate) {
              extra = extra + "_" + otuttpRate.toString();
            }

          }

        }
      }
    }
    return extra;
  }

  /**
   * Rebuilds the NUMTS choices in the open provisioning panel for the selected RATE. The key
   * defaults to the rate text. On non-pluggable equipment with a PTP parent whose TRANSMODE is
   * set, it becomes TRANSMODE_rate, or 2_TRANSMODE_rate when that PTP's MAID is usable. Example:
   * TRANSMODE "X", rate "Y" and a usable MAID give "2_X_Y".
   */
  @Override
  public void handleNumts() {
    FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog.getProvDialog().getContent();
    if (facProvPanel != null) {
      JComboBox numtsCombo = (JComboBox) facProvPanel.getObject("NUMTS");
      String numts=null;
      JComboBox rateCombo = (JComboBox) facProvPanel.getObject("RATE");
      if( numtsCombo!=null &&  rateCombo != null ){
          numts = numtsCombo.getSelectedItem().toString();
          Object rateSelected = rateCombo.getSelectedItem();
          if (rateSelected != null  && numts != null ) {
              EquipmentI carrier = this.eqpFacModel.getCarrierEquipment(equipment.getId());
              String extra = rateSelected.toString();
              EquipmentAndFacilityUtil.getType(carrier);
              FacilityI[] facilities = equipment.getFacilities();
              FacilityI parentPTPfacility = null;
              // Only the first facility whose rate text is PTP is taken as the parent, and the
              // loop stops there.
              for (FacilityI facility : facilities) {
                  if(facility.getRate()!=null && facility.getRate().toString().equals("PTP")) {
                      parentPTPfacility = facility;
                      break;
                  }
              }
              Object transMode = null != parentPTPfacility ? parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE") : null;
              if(transMode !=null) {
                  transMode=transMode.toString();
              }
              if( equipment!=null && !equipment.getType().isPluggable() && null != parentPTPfacility ) {
                  Object maid = null;
                  int ptpCount=1;
                  maid = parentPTPfacility.getAttributes().getPropertyValue("MAID");
                  if(transMode!=null) {
                      // A known, non-blank MAID means the PTP is part of a pair
                      if (maid != null && !"Unknown".equals(maid.toString())) {
                          // A MAID that is empty or only whitespace keeps ptpCount at 1, the same
                          // as an absent or Unknown MAID.
                          if ((maid.toString()).trim().length() > 0) {
                              ptpCount = 2;
                          }
                      }else {
                          ptpCount=1;
                      }
                      if( equipment!=null && !equipment.getType().isPluggable() && null != parentPTPfacility ) {
                          if(ptpCount==2 ){
                                  extra=ptpCount+"_"+transMode+"_"+rateSelected.toString();
                          }else{
                                  extra=transMode+"_"+rateSelected.toString();
                          }
                      }
                      
                  }
              }
              this.eqpFacModel.getEFPUtils().refreshComponent(numtsCombo, "NUMTS", equipment, this.getFacilityRate(), extra);
              // Restores the NUMTS choice made before the refresh, wrapped as a Constant, once the
              // list has been rebuilt.
              numtsCombo.setSelectedItem(new Constant(numts));
          }
      }
    }
    
  }
  
  
  
  /**
   * Uses the same PTP and MAID rules as handleNumts, but the key leaves out the rate and transMode
   * comes from the caller. The result is transMode, 2_transMode, or null. Null covers pluggables,
   * equipment without a PTP, and a null transMode.
   */
  @Override
  protected void handleRateCombo(JComboBox rateComboBox, String transMode) {
      FacProvPanel facProvPanel = (FacProvPanel) this.facOperationsDialog.getProvDialog().getContent();
      if (facProvPanel != null) {
      Object rateSelected = rateComboBox.getSelectedItem();
          if (rateSelected != null) {
              this.eqpFacModel.getCarrierEquipment(equipment.getId());
              String extra = null;
              FacilityI[] facilities = equipment.getFacilities();
              FacilityI parentPTPfacility = null;
              for (FacilityI facility : facilities) {
                  if(facility.getRate()!=null && facility.getRate().toString().equals("PTP")) {
                      parentPTPfacility = facility;
                      break;
                  }
              }
                  if( equipment!=null && !equipment.getType().isPluggable() && null != parentPTPfacility ) {
                      Object maid = null;
                      int ptpCount=1;
                      maid = parentPTPfacility.getAttributes().getPropertyValue("MAID");
                      if(transMode!=null) {
                          if (maid != null && !"Unknown".equals(maid.toString())) {
                              if ((maid.toString()).trim().length() > 0) {
                                  ptpCount = 2;
                              }
                          }else {
                              ptpCount=1;
                          }
                          if( equipment!=null && !equipment.getType().isPluggable() && null != parentPTPfacility ) {
                              if(ptpCount==2 ){
                                      extra=ptpCount+"_"+transMode;
                              }else{
                                      extra=transMode;
                              }
                          }
                          
                      }
                      

                  }
              this.eqpFacModel.getEFPUtils().refreshComponent(rateComboBox, "RATE", equipment,
                  this.getFacilityRate(), extra);
              // Reselects the previously chosen rate by its text after the combo has been
              // refreshed.
              rateComboBox.setSelectedItem(new Constant(rateSelected.toString()));
          }

      }
      
  }
  
  /**
   * Non-TYPE3 carriers get their type as the key for every parameter. TYPE3 gets a key only for
   * PREFECSDTHLEV on PCFP2 equipment whose CTYPE contains DCO, giving "TYPE3_PCFP2_DCO". Every
   * other TYPE3 case returns null.
   */
  @Override
  public String getExtraForParamValues(ConstantI param, FacilityRateI facRate) {
    String extra = null;
    EquipmentI carrierEqp;
    if (equipment.getType().isPluggable()) {
      carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    } else {
      carrierEqp = equipment;
    }
    String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
    if("TYPE3".equals(eqpType)){
      if (param != null && param.getKey().equals("PREFECSDTHLEV")) {
        
        if (equipment.getAID().toString().contains("PCFP2")) {
          
          if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
            extra = eqpType + "_" + "PCFP2" + "_" + "DCO";
          }
          
        }
      }
    }else {
      extra = eqpType;
    }
       
    return extra;

  }
  
  /**
   * Signal degrade is enabled when either the rx or the tx FEC combo reads OFF (ignoring case),
   * and the pre-FEC SDTH and SFTH fields take the opposite state. Example: rx OFF and tx ON enable
   * signal degrade and disable both thresholds. TYPE1 and TYPE4 carriers, or a CTYPE containing
   * DCO, force signal degrade on, while the thresholds still follow the FEC rule. Nothing changes
   * if the signal-degrade combo is absent.
   */
  void enableDisableOTUSignalDegrade() {
    boolean result = false;
    if (fecOnRxCombo != null && null!=fecOnRxCombo.getSelectedItem()) {
      if (fecOnRxCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {
        result = true;
      }
    }
    if (fecOntxCombo != null && null!=fecOntxCombo.getSelectedItem()) {
      if (fecOntxCombo.getSelectedItem().toString().equalsIgnoreCase("OFF")) {
        result = true;
      }
    }
    if (otuSignalDegradeCombo != null) {
      otuSignalDegradeCombo.setEnabled(result);
      EquipmentI carrierEqp = equipment;
      if (equipment.getType().isPluggable()) {
        carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      }
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
      if(prefecsdthfield!=null && prefecsfthField!=null) {
        prefecsdthfield.setEnabled(!result);
        prefecsfthField.setEnabled(!result);
      }
      if (curEqpProvPecType.equalsIgnoreCase("TYPE1") || curEqpProvPecType.equalsIgnoreCase("TYPE4")
          || equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
        otuSignalDegradeCombo.setEnabled(true);
      }
    }
  }
  
  // Returns the middle part of a transmode with at least three "_"-separated parts
  protected String getTransmodeRate(String transmode) {
      if (transmode != null) {
          // The limit of 3 keeps any further underscores inside the last part, so "A_B_C_D" still
          // yields B, while "A_B" yields null.
          String[] arrOftransmode = transmode.split("_", 3);
          if (arrOftransmode.length > 2) {
              return arrOftransmode[1];
          }
      }
      return null;
  }
  
  /**
   * Returns null when the panel has no combo for param, or when its selection is not a ConstantI,
   * such as a plain string or no selection at all.
   */
  protected ConstantI getSelectedValue(FacProvPanel facProvPanel, String param) {
      JComboBox comboBox = (JComboBox) facProvPanel.getObject(param);
      if (comboBox != null) {
        Object selectedItem = comboBox.getSelectedItem();
        if (selectedItem instanceof ConstantI) {
          return (ConstantI) selectedItem;
        }
      }
      return null;
    }
  
}
