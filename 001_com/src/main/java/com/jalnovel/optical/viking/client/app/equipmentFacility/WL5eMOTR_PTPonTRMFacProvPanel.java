/*
 * Specializes the PTP facility provisioning panel for one card type by reshaping the parent's form
 * after it is built. init refreshes several value lists, hides or enables SUBPORT, fills BAUD from
 * the attribute inventory, attaches listeners and then filters TRANSMODE. A change to
 * TRANSMODETYPE or BAUD refilters TRANSMODE. That ends in handleTransmodeChange, which refreshes
 * spacing and serpath ranges and then runs handlePathDispprov, handleOchtxDispprov, handleSerpath
 * and updateLinkOptmode. REGEN is enabled or preset from the plug's supported rates and from PTP
 * facilities on other ports, and toggling it shows regen fields and narrows ROLE. Transmode keys
 * are split on underscores to derive a numeric rate, a baud prefix and a generic range key that
 * pick field ranges.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Works through the parent's eqpt, eqptFacModel, facRate and componentListener fields, and finds
 * each form field by its attribute key with getObject.
 */
public class WL5eMOTR_PTPonTRMFacProvPanel extends PTPonTRMFacProvPanel {
		private static final long serialVersionUID = 7867078604906770238L;
		public WL5eMOTR_PTPonTRMFacProvPanel(EquipmentFacilityModelI aEqptFacModel,
	                                    EquipmentI eqp,FacilityRateI rate,
	                                    MemberShelf member,
	                                    int facProvMode, DefaultFacilityController facCtrller) {
	        super(aEqptFacModel, eqp, rate, member, facProvMode,facCtrller);
	    }
	 
   
	 /**
	  * Runs when REGEN is toggled, and only if REGEN is a JCheckBox. TRANSMODE and FECFRMT are
	  * refreshed with the CLIENT key, and every field is enabled before the branches below narrow
	  * visibility again.
	  */
	 @Override
	    public void handleRegenCheckBoxAction() {
	        Component comp = getObject("REGEN");
	        if(comp instanceof JCheckBox) {
	            JCheckBox regenCheckBox = (JCheckBox)comp;
	            EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
	            List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,facRate,EquipmentAndFacilityUtil.getType(carrierEqp));
	            JTextField sdTextFeild = (JTextField)getObject("PREFECSDTHLEV");
	            JComboBox transmode = (JComboBox)getObject("TRANSMODE");
	            eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", carrierEqp, facRate, "CLIENT");
	            
	            JComboBox fecFormat = (JComboBox)getObject("FECFRMT");
	            eqptFacModel.getEFPUtils().refreshComponent(fecFormat, "FECFRMT", carrierEqp, facRate, "CLIENT");
	            setEnabledAll(true);
	            int slot = eqpt.getId().getSlot();
	            int port = eqpt.getId().getPort();
	            // When checked, nothing changes unless EFPUtils.isClient holds for the carrier,
	            // the plug and the rate.
	            if(regenCheckBox.isSelected()) {
	            	if(EFPUtils.isClient(carrierEqp, eqpt, facRate)){
	            	VisibleParameters(regenParameters,true);
		            JComboBox roleComboBox = (JComboBox) getObject("ROLE") ;
	            	boolean isCardMated = isCardMated(carrierEqp);
		            // On an unmated card, ports 1 to 5 are forced to MEMBER with PRIME removed,
		            // and port 6 loses MEMBER, so the other roles stay.
		            if(!isCardMated){
		            	if(port == 1 || port ==2 || port ==3 || port ==4 || port ==5 ){
		            			roleComboBox.setSelectedItem(new Constant("MEMBER"));
		                  		roleComboBox.removeItem(new Constant("PRIME"));
		                 		
		                  	}
		            	if(port == 6){
		            		roleComboBox.removeItem(new Constant("MEMBER"));
		            	}
		            	}
		            	// On a mated card only even slots are constrained. For example, slot 4
		            	// port 3 becomes MEMBER only, while slot 4 port 1 or slot 3 port 3 keeps
		            	// both roles.
		            	if(isCardMated && slot % 2 ==0 && (port == 2 || port ==3 || port ==4 || port ==5 || port ==6)){
		            		roleComboBox.setSelectedItem(new Constant("MEMBER"));
	                  		roleComboBox.removeItem(new Constant("PRIME"));
		            	}
		            	
		                // The role is read after the edits above, so a forced MEMBER is what is
		                // seen here.
		                final String role = ((ConstantI)roleComboBox.getSelectedItem()).getKey();
		                if("MEMBER".equals(role)) {
		                    // The prime facility is looked up on the carrier first, then on the
		                    // mated equipment. PAID is filled only when one is found and is
		                    // otherwise left as it was.
		                    FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
		                    String primeFacilityAID = null;
		                    if(primeFac == null) {
		                        primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);  
		                    }
		                    if(primeFac != null) {
		                        primeFacilityAID = primeFac.getAID().toString();
		                        JTextField paidTextFeild = (JTextField)getObject("PAID");
		                        paidTextFeild.setText(primeFacilityAID);
		                    }
		                } else if("PRIME".equals(role)) {
		                    // PRIME narrows PREFECSDTHLEV to -1.0 to 2.0 in 0.5 steps, compared
		                    // with the -1.0 to 3.5 used when regen is off.
		                    EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
		                }
		                // The lookup key is built as role_UNSUPPORTED_type, for example
		                // MEMBER_UNSUPPORTED_TYPE6, and every field it lists is hidden.
		                List unsupportedParams =  eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp,facRate,role+"_"+"UNSUPPORTED"+"_"+EquipmentAndFacilityUtil.getType(carrierEqp));
		                VisibleParameters(unsupportedParams, false);
	            	}
	            }
	            else {
	            	// Unchecking restores the wider SD range, hides the regen fields and shows
	            	// both state fields again.
	            	EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 3.5, 0.5, true, 2, true);
	            	VisibleParameters(regenParameters, false);
	            	EquipmentAndFacilityUtil.setFieldVisibility(true, "SECONDARY_STATE", this);
	            	EquipmentAndFacilityUtil.setFieldVisibility(true, "PRIMARY_STATE", this);
	            }
	        }
	  }
	 /**
	  * Order matters. super.init must create the components first. BAUD is filled before listeners
	  * exist, so adding its items cannot trigger a refilter. TRANSMODE is filtered last, once BAUD
	  * and TRANSMODETYPE hold their final values.
	  */
	 @Override
	    protected void init(EquipmentFacilityModelI aEqptFacModel,
	                        EquipmentI eqp,FacilityRateI rate,
	                        MemberShelf member, int facProvMode,
	                        DefaultFacilityController facCtrller, List<String> exclList) {
	        super.init(aEqptFacModel, eqp, rate, member, facProvMode,facCtrller, exclList);
	        handleSubportDisplay();
	        handleComponents();
	        handleBaudRateValues();
	        addListeners();
	        handleTransmodeValues();
	        
	      
	    }

	 /**
	  * Each listener is attached only when its component exists on this form.
	  */
	 private  void addListeners() {
		 if(getObject("TRANSMODETYPE") != null) {
		 JComboBox transmodeType = (JComboBox) getObject("TRANSMODETYPE") ;
		 // OTN is preselected before the listener is added, so this selection does not fire a
		 // refilter.
		 transmodeType.setSelectedItem(new Constant("OTN"));
		 transmodeType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					handleTransmodeValues();
					
				}
			});
		 }
		 if(getObject("BAUD") != null) {
			 JComboBox baud = (JComboBox) getObject("BAUD") ;
			 baud.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						handleTransmodeValues();
						
					}
				});
		 }
		 
		 // An OCHTXMODE change reruns only the three range refreshes and leaves the TRANSMODE
		 // choices as they are.
		 if(getObject("OCHTXMODE") != null) {
			 JComboBox OCHTXMODE = (JComboBox) getObject("OCHTXMODE") ;
			 OCHTXMODE.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						handlePathDispprov();
						handleOchtxDispprov();
						handleSerpath();
						
					}
				});
		 }
		 
		 
	        
	    }

	/**
	 * SUBPORT starts disabled and is enabled only for port 6 with a PQSFP AID, TYPE6 equipment and
	 * carrier profile PROFILE1. In every other case it is hidden. The profile is null when
	 * EQPTPROFILE is absent.
	 */
	private void handleSubportDisplay() {
		 int port = eqpt.getId().getPort();
		 EquipmentAndFacilityUtil.setFieldEnableDisble(false, "SUBPORT", this);
		 String eqptProfile = eqptFacModel.getCarrierEquipment(eqpt.getId()).
					getAttributes().getPropertyValue("EQPTPROFILE") !=null? 
					((ConstantI)eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey():null;
		 if((port == 6) && eqpt.getAID().toString().contains("PQSFP") && "TYPE6".equals(EquipmentAndFacilityUtil.getType(eqpt)) && "PROFILE1".equals(eqptProfile)){
			 EquipmentAndFacilityUtil.setFieldEnableDisble(true, "SUBPORT", this);
		 }else
		      EquipmentAndFacilityUtil.setFieldVisibility(false, "SUBPORT", this);
	}
	   
	 /**
	  * With no PTP facility on another port, REGEN is enabled only if the plug supports some rate
	  * containing FOIC and the carrier's PROVPEC is B series. Otherwise the existing PTP's
	  * TRANSMODE decides: FOIC1_2 or FOIC1_4 checks and locks REGEN, a null value disables it, and
	  * any other value leaves REGEN untouched.
	  */
	 @Override
	 public void handleRegenCheckBox() {
	       
		 
		 FacilityI ptpFac = getPTPFacilityAddedonOtherPorts() ;
		 if(ptpFac == null){
		 
		 Set<String> supportedRates = PlugRateCatalog.getSupportedRates(eqpt);
		 Optional<String> foicRate = supportedRates.stream().filter(rate -> rate.contains("FOIC")).findAny();
		 if (foicRate.isPresent() && "B".equals(WL5eMOTR_TRMCardController.isAorBSeries(
				 eqptFacModel.getCarrierEquipment(eqpt.getId()).getAttributes().getPropertyValue("PROVPEC").toString()))) {
		         EquipmentAndFacilityUtil.setFieldEnableDisble(true, "REGEN", this);
		 }else {
			 EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
		}
		 }
		 else{
			 String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null? 
					 		((ConstantI) ptpFac.getAttributes().getPropertyValue("TRANSMODE")).getKey():null;
			 JCheckBox regenCheckBox = (JCheckBox)getObject("REGEN");
			 if(transmodeVal != null){
	         if("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)){
	        	regenCheckBox.setSelected(true);
	            EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
			 }
			 }else{
				EquipmentAndFacilityUtil.setFieldEnableDisble(false, "REGEN", this);
				 
			 }
		
		}
	 }
	    
	/**
	 * On ports 1 to 5 FOIC4_8 is removed while componentListener is detached, so the removal does
	 * not run the change handler.
	 */
	private void handleTransmodeValues() {
		if(getObject("TRANSMODE") != null){
			 JComboBox transmode = (JComboBox)getObject("TRANSMODE");
			int port = eqpt.getId().getPort();
			if(port ==1 || port ==2 || port ==3 || port ==4 || port ==5){
				transmode.removeActionListener(componentListener);
				transmode.removeItem(new Constant("FOIC4_8"));
				transmode.addActionListener(componentListener);
			}
			
			// Filtering applies only to non-pluggable equipment. A missing BAUD combo yields an
			// empty string, which every key contains, so baud then filters nothing. A missing
			// TRANSMODETYPE yields an empty string, which matches neither OTN nor ETH, so no mode
			// is kept.
			if(!eqpt.getType().isPluggable()){
				String transmodeType =((JComboBox) getObject("TRANSMODETYPE") )!= null? 
											(((Constant)(((JComboBox) getObject("TRANSMODETYPE")).getSelectedItem())).getKey()):"";
				
				String baudRate = 	((JComboBox) getObject("BAUD") )!= null? 
											(((Constant)(((JComboBox) getObject("BAUD")).getSelectedItem())).getKey()):"";
				
				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id)eqpt.getId());	
				// Inventory modes are used when present. For example, with OTN and baud 95, the
				// key 95GBAUD_200G_O is kept because it contains "_O" and "95". Without inventory
				// modes, the list is refreshed from the A or B series key and then filtered into a
				// fresh model that replaces the old one.
				if(null != transmodeList && !transmodeList.isEmpty() ){
					transmode.removeActionListener(componentListener);
	        		transmode.removeAllItems();
	        		// keep only the modes matching the selected transmode type and baud rate
	        		for(Constant item: transmodeList) {
	        			if(((("OTN".equals(transmodeType)) && (item.getKey().contains("_O"))) || (("ETH".equals(transmodeType)) && (item.getKey().contains("_E")))) && (item.getKey().contains(baudRate)))
	        				transmode.addItem(item);
	        		}
				}else{
					eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE",eqpt, facRate,WL5eMOTR_TRMCardController.isAorBSeries(
							eqpt.getAttributes().getPropertyValue("PROVPEC").toString()));
	        		DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel<Constant>)transmode.getModel();
	        		DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel<Constant>();
	                for (int i=0; i < transmodeModel.getSize(); i++){
	                   if((("OTN".equals(transmodeType)) && (transmodeModel.getElementAt(i).getKey().contains("_O"))) || (("ETH".equals(transmodeType)) && (transmodeModel.getElementAt(i).getKey().contains("_E")))) {
	                	 if(transmodeModel.getElementAt(i).getKey().contains(baudRate))
	                		 newTransmodeModel.addElement(transmodeModel.getElementAt(i));  
	                   }
	                    }        			        			           
	        		transmode.setModel(newTransmodeModel);
				}
				// The listener is reattached, and the change handler is called directly because
				// the detached listener saw none of the edits.
				transmode.addActionListener(componentListener);
				handleTransmodeChange();
		}

	}

	}
	
	/**
	 * Link options come from the inventory for this equipment and transmode. Each entry is rebuilt
	 * with its display text, and the first inventory entry is selected.
	 */
	@Override
	protected void updateLinkOptmode() {
		
		 String transmode = getSelectedValue("TRANSMODE");
		 JComboBox lnkOptmode = (JComboBox)getObject("LINKOPTMODE");
		 AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
		 ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
		 List<Constant> lnkoptModeList = model.getLnkoptmodes((Id)eqpt.getId(), transmode);		
		if(null != lnkoptModeList && !lnkoptModeList.isEmpty()){
			lnkOptmode.removeAllItems();
			lnkoptModeList.stream().forEach(item ->  lnkOptmode.addItem( new Constant(item.getKey(), eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));				
			lnkOptmode.setSelectedItem(lnkoptModeList.get(0));
			
		}else {
		 // Without inventory data, the list is refreshed with the TYPE6 key, and for
		 // 95GBAUD_200G_O LNKNONLCHMODE is preselected.
		 eqptFacModel.getEFPUtils().refreshComponent(lnkOptmode, "LINKOPTMODE", eqpt, facRate,
				"TYPE6");
		 if(transmode != null && transmode.equals("95GBAUD_200G_O"))
				lnkOptmode.setSelectedItem(new Constant("LNKNONLCHMODE"));
		 }
	}
	
	  
	/**
	 * Returns the first PTP facility on the carrier whose port is not 11, or null when none exists
	 * or the carrier has no facilities.
	 */
	private FacilityI getPTPFacilityAddedonOtherPorts(){
		
		VikingEquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        FacilityI[] facilities = carrierEqp.getFacilities();
        if(facilities.length >= 1){
        	Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> fac.getRate().getKey().equals("PTP") && fac.getId().getPort() != 11).findFirst();
        	return optional.isPresent()? optional.get(): null;
        
        }
		return null;
	
	}
	
	/**
	 * Port 6 maps to 400G; any other port maps to 100G.
	 */
	private String rateSupported(int portNumber){
		
		if(portNumber == 6){
			return "400G";
		}else
			return "100G";
	}
         

	/**
	 * Rebuilds ranges that depend on the selected transmode, then runs the dependent refreshes in
	 * a fixed order, ending with the link options.
	 */
	@Override
	protected void handleTransmodeChange() {
		String transmode = getSelectedValue("TRANSMODE");
		 JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
         JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
         Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
         Component serpathDispMinComponent = getObject("SERPATHDISPMINPROV");
         Component serpathDispMaxComponent = getObject("SERPATHDISPMAXPROV");
		 JComboBox ochtxModeComponent = (JComboBox)getObject("OCHTXMODE");
		 Component ochtxDisProvComp = getObject("OCHTXDISPPROV");
		 String prefixTransmode = transmode;
		 getGenericTransmodeRange(transmode);
		// strip the trailing "_<suffix>" from the transmode key
		if(prefixTransmode !=null){
			 int index = prefixTransmode.lastIndexOf("_");
			 prefixTransmode = prefixTransmode.substring(0, index);
		 }
		 
		 if (null != spacingComponent) 	{
       		  eqptFacModel.getEFPUtils().refreshComponent(spacingComponent, "OCHTXWVLNGTHSPACING", eqpt, facRate,prefixTransmode );
       		  
       	  }
		 
		 if (null != serpathDispMinComponent) 	{
       		  eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinComponent, "SERPATHDISPMINPROV", eqpt, facRate,prefixTransmode );    		  
       	  }
		 if (null != serpathDispMaxComponent) 	{
      		  eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxComponent,  "SERPATHDISPMAXPROV", eqpt, facRate,prefixTransmode );
		
      		  
       	  } 
		 
		 handlePathDispprov();
		 handleOchtxDispprov();
		 handleSerpath();
         updateLinkOptmode();     
        
	}
	
	private void handleComponents(){
		
		EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
		String eqptType = null;
		if(null != carrierEqp)
		eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
		Component txPidComponent = getObject("TXPID");
         if (txPidComponent != null ) {
       	  eqptFacModel.getEFPUtils().refreshComponent(txPidComponent, "TXPID", carrierEqp, facRate, eqptType);
       	  }
         Component linkOptmodeComponent = getObject("LINKOPTMODE");
         if (linkOptmodeComponent != null) {
       	  eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp, facRate, eqptType);
       	  }
         
		
		Component ttopsComponent = getObject("TTOPS");
         if (ttopsComponent != null ) {
       	  eqptFacModel.getEFPUtils().refreshComponent(ttopsComponent, "TTOPS", carrierEqp, facRate, eqptType);
       	  if("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(
   				 eqpt.getAttributes().getPropertyValue("PROVPEC").toString())))
   		 	    ttopsComponent.setEnabled(false);
       	  }
         
         Component modemClass = getObject("MODEMCLASS");
         if (modemClass != null ){
        	 eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp, facRate,eqpt.getAttributes().getPropertyValue("PROVPEC").toString());
       	  } 
         
         Component ochtxMode = getObject("OCHTXMODE");
         if (modemClass != null ){
        	 eqptFacModel.getEFPUtils().refreshComponent(ochtxMode, "OCHTXMODE", carrierEqp, facRate, eqptType);
       	  } 
         
         Component ochCarrierCentringModeComponent = getObject("OCHCARRIERCENTERINGMODE");
        
         if (ochCarrierCentringModeComponent != null) {
       	  eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, eqptType);
       	  }
         
         Component lineFailComponent = getObject("LINEFAIL");
		 if(lineFailComponent != null && "A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpt.getAttributes().getPropertyValue("PROVPEC").toString())))
			 lineFailComponent.setEnabled(false);
	} 
    
    /**
     * After the parent's handling, PATHDISPPROV is refreshed with the generic range key, but only
     * while OCHTXMODE has a selection.
     */
    @Override
	protected void handlePathDispprov() {
    	super.handlePathDispprov();
		 String transmode = getSelectedValue("TRANSMODE");
    	 String genericTransmodeRange = getGenericTransmodeRange(transmode);
    	  JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
          String ochtxmode = getSelectedValue("OCHTXMODE");
         if (ochtxmode != null && pathDisProvComponent != null) {
         eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, genericTransmodeRange); 
         }  
         
	}
    
    
    /**
     * Refreshes OCHTXDISPPROV from the generic range key and then locks OCHTXMODE by rate.
     */
    @Override
	protected void handleOchtxDispprov() {
    	super.handleOchtxDispprov();
    	JComboBox ochtxModeComponent = (JComboBox)getObject("OCHTXMODE");
    	String ochtxmode = getSelectedValue("OCHTXMODE");
	    String transmode = getSelectedValue("TRANSMODE");
    	 String genericTransmodeRange = getGenericTransmodeRange(transmode);
    	 JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
          
    	 if (ochtxmode != null && ochtxdisprovComponent != null) {
          eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, genericTransmodeRange); 
          // For example, 95GBAUD_200G_O gives rate 200, so OCHTXMODE stays enabled. Any rate above
          // 650 forces AUTOMATIC and disables the combo.
          if(transmode != null){
       	   int bRate = getBRate(transmode);
               
              // above 650 only automatic mode is allowed
              if(bRate > 650){
            	
            	  ((JComboBox)ochtxModeComponent).setSelectedItem(new Constant("AUTOMATIC"));
            	  ochtxModeComponent.setEnabled(false);
              }else
            	  ochtxModeComponent.setEnabled(true) ;
          }
         }  
          
	}
    
    @Override
    protected void handleSerpath() {
    	// The serpath ranges are keyed by the baud prefix, which is the first underscore part, and
    	// only when the key has three parts. For example, 95GBAUD_200G_O gives 95GBAUD. Otherwise
    	// the key is null.
    	super.handleSerpath();
    	String ochtxmode = getSelectedValue("OCHTXMODE");
    	String transmode = getSelectedValue("TRANSMODE");
    	JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");
        String baud = null;
    	 if(transmode !=null){
    		 String[] arrOftransmode = transmode.split("_", 3);
        	 if(arrOftransmode.length > 2){
        		baud = arrOftransmode[0];
        	 }
      	 }
    	 if (ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null) {
           	  eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", eqpt, facRate,baud );
           	  eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent,  "SERPATHDISPMAXPROV", eqpt, facRate,baud );
           	  }
    	 
    }
    
    
    // rate is the second "_" part of the transmode without its trailing unit letter
    private int  getBRate(String transmode){
    	// Splitting into at most three parts, 95GBAUD_200G_O gives 200G, and dropping its last
    	// character yields 200. The result is 0 when there is no second part or that part has one
    	// character.
    	String[] arrOftransmode = transmode.split("_", 3);
      	 if(arrOftransmode.length>1 && arrOftransmode[1].length()>1){
      		String BaudRate = arrOftransmode[1];
      		BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
      		return (new Integer(BaudRate));
      	 }
      	 return 0;
    }

	/**
	 * Maps a three-part key to a range group by rate. For example, 95GBAUD_200G_O gives 200, which
	 * lies in 200 to 650, so the key becomes 95GBAUD_1G. Rates from 700 to 800 give the _2G
	 * suffix. Other rates, and keys with fewer parts, are returned unchanged, and null input gives
	 * null.
	 */
	private String getGenericTransmodeRange(String transmode) {
		String trans = transmode;
		 if(transmode !=null){
    		 String[] arrOftransmode = transmode.split("_", 3);
        	 if(arrOftransmode.length > 2){
        		String BaudRate = arrOftransmode[1];
           		BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
           		int b = (new Integer(BaudRate));
           		 if(b>= 200 && b<= 650)
           			trans = arrOftransmode[0] + "_" + "1G";
           		else if(b>= 700 && b<= 800)
           			trans = arrOftransmode[0] + "_" + "2G";
        	  }
        	return trans;
      	 }
		return null;
	}
	
	
    /**
     * Despite the parameter name, this sets visibility, not enablement. Each entry must be a
     * ConstantI whose key names a field.
     */
    protected  void VisibleParameters(List params, boolean enable) {
        for(Object param:params) {
            EquipmentAndFacilityUtil.setFieldVisibility(enable, ((ConstantI)param).getKey(),this);
          
        } 
      }

    /**
     * Applies only to non-pluggable equipment that has a BAUD combo and inventory modes. Each
     * value is the key's text before its first G, so 95GBAUD_200G_O contributes 95. The HashSet
     * collapses duplicates, and items are added in set iteration order, not inventory order.
     */
    private void handleBaudRateValues() {
		if(getObject("TRANSMODE") != null){
			 JComboBox transmode = (JComboBox)getObject("TRANSMODE");
		
			if(!eqpt.getType().isPluggable()){
				JComboBox baudRateCombo =  (JComboBox) getObject("BAUD") ;
				String baudRate = 	baudRateCombo != null? 
						(((Constant)(((JComboBox) getObject("BAUD")).getSelectedItem())).getKey()):"";
				
			
				AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) eqptFacModel.getSession());
				List<Constant> transmodeList = model.getTransModesList((Id)eqpt.getId());
				Set<String> hashSetBaud = new HashSet<String>();
				if(null != transmodeList && !transmodeList.isEmpty() && baudRateCombo != null){
					// baud values are the transmode key prefixes up to the first "G"
					for(Constant item: transmodeList) {	        			
	        			hashSetBaud.add((item.getKey().toString()).substring(0, (item.getKey().toString().indexOf("G"))));	        			
	        		}
					baudRateCombo.removeAllItems();
	        		 Iterator<String> i = hashSetBaud.iterator();
	        		 while( i.hasNext()){
	        			 baudRateCombo.addItem(new Constant( i.next().toString()));
	        		 }
				}
		}

	}
	}

	/**
	 * Runs only when SUBPORT offers more than one choice. Subports already used by PTP facilities
	 * on port 6 are removed. If any were removed, ALL goes too, and with fewer than four removed
	 * the first remaining item is selected. For example, PTPs on subports 1 and 2 remove 1, 2 and
	 * ALL, then select index 0.
	 */
	@Override
	protected void handleSubPort(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
            FacilityRateI rate) {
		EquipmentI carrierEqp;
		if(eqp.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
		} else {
			carrierEqp = eqp;
		}
	        JComboBox subPortComponent = (JComboBox)getObject("SUBPORT");
	        if (subPortComponent != null && eqp != null && rate != null) {
	        	if(subPortComponent.getItemCount() > 1){	        		
	        		// drop subports already taken by PTP facilities on port 6
	        		FacilityI[] facilities = eqp.getFacilities();
	                int ptpCount=0;
	                for(FacilityI facility : facilities) {
	            		if((facility.getRate() != null) && facility.getRate().toString().equals("PTP")) {
	            			if(facility.getId().getPort() == 6){
	            				subPortComponent.removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
	            				ptpCount++;
	            			}
	            		}
	            	}
	                if(ptpCount>0){
	                	subPortComponent.removeItem(new Constant("ALL"));
	                	
	                	if(ptpCount < 4)
	                		subPortComponent.setSelectedIndex(0);
	                	
	                }
	        	}
	          
	        }
       
		
	}
			 
	
}
