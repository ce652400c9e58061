package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Listens to the channel spacing combo and keeps wavelength, frequency and spacing fields enabled
 * or disabled to match.
 */
public class WaveLengthSpacingHandler implements ItemListener{
	private FacProvPanel facPanel;
	private FacilityI currentFac;
    private FacilityI memberFac;
	 // Unknown value
    private static Constant UNKNOWN = new Constant("UNKNOWN", "Unknown");
    private boolean isMember=false;
    private static String CH_SP_50="50";
    private static String CH_SP_FlexGrid="FlexGrid";
    
    // Equipment type of the carrier card, used when the facility is on a pluggable.
    private EquipmentI carrierEqpType=null;
	
	public WaveLengthSpacingHandler(FacProvPanel panel, FacilityI fac, boolean isMember ){
		this.facPanel=panel;
		this.currentFac=fac;
		this.isMember=isMember;
	}

	/**
	 * 
	 * @param carrierEqpType The equipment type of the carrier card of a pluggable facility.
	 */
	public WaveLengthSpacingHandler(FacProvPanel panel, FacilityI fac, boolean isMember,EquipmentI carrierEqpType ){
		this.facPanel=panel;
		this.currentFac=fac;
		this.isMember=isMember;
		this.carrierEqpType=carrierEqpType;
	}
	
	
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		handleTxWvLenghtSpacCombo(facPanel);
	}
	
	/**
	 * For 50 GHz channel spacing, enable wave length and disable frequency; 
	 * for flex grid channel spacing, enable frequency and disable wave length.
	 */
	public void handleTxWvLenghtSpacCombo(FacProvPanel facPanel){
		JComboBox txWlength  = (JComboBox)facPanel.getObject("OCHTXWVLNGTHPROV");
		JComboBox wlSpcCombo=(JComboBox)facPanel.getObject("OCHTXWVLNGTHSPACING");
        // This fetches the same component as txWlength; both names refer to the wavelength combo.
        JComboBox wlCombo = (JComboBox) facPanel.getObject("OCHTXWVLNGTHPROV");
        JMarginTextField txFreq = (JMarginTextField) facPanel.getObject("OCHTXFREQPROV");
		// If any of the three fields is missing from the panel, this facility has no channel
		// spacing controls and nothing is changed.
		if(null==wlSpcCombo || null==txFreq || null==txWlength){
			return;
		}
		
		DefaultComboBoxModel<Constant>  model=((DefaultComboBoxModel)wlSpcCombo.getModel());
		String eqpType=getEquipmentType();
		String cType = null;
			if(currentFac!=null){
				VikingEquipmentI parentEqp=((VikingFacility)currentFac).getParentEqp();
				// Throws if the parent equipment has no CTYPE property.
				cType = parentEqp.getAttributes().getPropertyValue("CTYPE").toString();
			}
		//if in add mode (provMode 2), or the primary state is not IS, or current wavelength is 0.00, or CFP2-DCO/TRM/USSM, then handle channel spacing
		if(wlSpcCombo!=null && (facPanel.getProvMode()==2 || !isFacilityInPrimaryState() ||
				(getCurrentWvLngth()!=null && getCurrentWvLngth().getKey().equals("0.00")) ||
				(cType!=null && cType.contains("CFP2-DCO")) ||
				(eqpType!=null && ("TRM".equals(eqpType) || "USSM".equals(eqpType))))){
			// Only 50 GHz and FlexGrid change the fields; any other or empty selection leaves them
			// as they are.
			Constant wlSpc =(Constant)model.getSelectedItem();
			if(wlSpc!=null && wlSpc.getKey()!=null && wlSpc.getKey().equalsIgnoreCase(CH_SP_50)){
				wlCombo.setEnabled(true);
				txFreq.setEnabled(false);
			} else if(wlSpc!=null && wlSpc.getKey()!=null && wlSpc.getKey().equalsIgnoreCase(CH_SP_FlexGrid)){
				wlCombo.setEnabled(false);
				txFreq.setEnabled(true);
			}
		}
		
	}
	
	/**
	 * For a pluggable with a known carrier, the carrier card's type is used so TRM and USSM rules
	 * apply to its pluggables. Returns null for non-Viking facilities.
	 */
	private String getEquipmentType(){
		String eqpType=null;
		if(currentFac instanceof VikingFacility){
			VikingEquipmentI parentEqp=((VikingFacility)currentFac).getParentEqp();
			if(null!=parentEqp && parentEqp.getType().isPluggable() && null!=carrierEqpType){
				// if current fac is pluggable panel, we need get the carrier card equipment type for check. 
				eqpType=carrierEqpType.getType().toString(); 
			} else{
				// This branch also runs when parentEqp is null and would throw; only the pluggable
				// branch checks for null.
				eqpType=parentEqp.getType().toString();
			}	
		}
		return eqpType;
	}
	
	/**
	 * Enables or disables the channel spacing, wavelength and frequency fields
	 * according to the facility's primary state, member status and equipment type.
	 * If member, channel spacing is always disabled.
	 */
	public void setWvlngthFreqStatus(FacilityI fac){
		currentFac=fac;
		Component wvlngthSpacingComp=facPanel.getObject("OCHTXWVLNGTHSPACING");
		Component freqTxt = facPanel.getObject("OCHTXFREQPROV");
		
		Component wvlengthProv = (JComboBox) facPanel.getObject("OCHTXWVLNGTHPROV");
		if(wvlngthSpacingComp!=null && freqTxt!=null && null!=wvlengthProv){
			// In service, everything starts disabled; later branches enable only the fields that
			// are allowed.
			if(isFacilityInPrimaryState()){
				wvlngthSpacingComp.setEnabled(false);
				wvlengthProv.setEnabled(false);
				freqTxt.setEnabled(false);
			}
			//Check whether flex-grid channel spacing is selected
            Constant curWavelengthSpacing = (Constant)((JComboBox)wvlngthSpacingComp).getSelectedItem();
            // Compared ignoring case, so "FlexGrid" and "FLEXGRID" both match.
            boolean isFlexGrid =(null != curWavelengthSpacing && "FLEXGRID".equalsIgnoreCase(curWavelengthSpacing.getKey()));
			if(isMember){		
				// Checks whether the facility is in "IS" state and has wavelength 0.00
				if(currentFac!=null && currentFac.getPrimaryState().isInService() && 
						getCurrentWvLngth()!=null && getCurrentWvLngth().getKey().equals("0.00")){
					freqTxt.setEnabled(isFlexGrid);
					wvlengthProv.setEnabled(!isFlexGrid);
				}else{
					handleTxWvLenghtSpacCombo(facPanel);
				}
				//For member, channel spacing should always be disabled.
				wvlngthSpacingComp.setEnabled(false);
			}else{				
				if(isFacilityInPrimaryState()  ){
					//Enable or disable wavelength combobox and frequency text field in "IS" state  
					if(currentFac!=null){
						Constant curWvlengthVal = getCurrentWvLngth();
						String eqpType=getEquipmentType();
						VikingEquipmentI parentEqp=((VikingFacility)currentFac).getParentEqp();
						String cType = parentEqp.getAttributes().getPropertyValue("CTYPE").toString();
						// Either field may be edited when the wavelength is unset (0.00) or the
						// card is CFP2-DCO, TRM or USSM, even while in service.
						if((curWvlengthVal!=null && curWvlengthVal.getKey().equals("0.00")) ||
								(eqpType!=null && ( cType.contains("CFP2-DCO")|| "TRM".equals(eqpType) || "USSM".equals(eqpType)))){
							wvlengthProv.setEnabled(!isFlexGrid);
							freqTxt.setEnabled(isFlexGrid);
						}
						// With a member facility, channel spacing is enabled only when both wavelengths are known
						if(memberFac ==  null){
							if(curWvlengthVal!=null && !curWvlengthVal.equals(UNKNOWN)){
					    		wvlngthSpacingComp.setEnabled(true);
					    	}
						}else{
							Constant memberWaveLength = (Constant) memberFac.getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
					    	if(curWvlengthVal!=null && !curWvlengthVal.equals(UNKNOWN) && memberWaveLength!=null&& !memberWaveLength.equals(UNKNOWN)){
					    		wvlngthSpacingComp.setEnabled(true);
					    	}
						}						  
					}	
				}			
				else{
					handleTxWvLenghtSpacCombo(facPanel);
				}
			}
		}
	}
	
	/**
	 * Members take their state from the facility itself. Otherwise the panel's selected primary
	 * state counts as in service, and so does a checked third secondary-state box.
	 */
	private boolean isFacilityInPrimaryState(){
		if(isMember && currentFac!=null){
			return currentFac.getPrimaryState().isInService();
		}
		JComboBox primaryStateCombo=(JComboBox)facPanel.getObject("PRIMARY_STATE");
		Object obj=null;
		JCheckBox mtBox=null;
		if(primaryStateCombo!=null){		
			obj=primaryStateCombo.getSelectedItem();
		}
		if(((JPanel)facPanel.getObject("SECONDARY_STATE"))!=null){
			// Assumes the maintenance checkbox is the child at index 2 of the secondary-state
			// panel.
			mtBox=(JCheckBox)((JPanel)facPanel.getObject("SECONDARY_STATE")).getComponent(2);
		}
		if((obj!=null && ((obj instanceof PrimaryStateI) && ((PrimaryStateI) obj).isInService())
				|| (mtBox!=null && mtBox.isSelected()) )){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns null when there is no facility or it has no provisioned wavelength.
	 */
	private Constant  getCurrentWvLngth(){
		Constant curWvlengthVal = null;
			if(currentFac!=null){
				curWvlengthVal = (Constant) currentFac.getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
			}
		return curWvlengthVal;
	}
	

	public void setMemberFac(FacilityI fac){
		memberFac = fac;
	}
}
