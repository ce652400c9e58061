/*
 * Specialises the PTP-on-USSM facility controller for one card variant. It builds the parent data
 * used by the add-child dialog, fills and gates the facility provisioning panel, and supplies
 * extra lookup keys that depend on the equipment type. getParentData and handleOtherDependencies
 * serve the add-child flow: the only candidate child is OTUTTP, and the NUMTS choices are keyed on
 * the first selected facility's TRANSMODE, the chosen ODU rate and the card type.
 * handleOtherComponents fills the panel from the first selected facility. handleTransmodeChange
 * and handleOchTxMode re-run the dispersion field handlers so their ranges and enabled state
 * follow the current TRANSMODE and OCHTXMODE selections. All state (equipment, eqpFacModel,
 * facProvPanel, rate) is inherited, and several steps act only when the type string is "TYPE4".
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.util.Constant;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Controller class to handle the provisioning of the PTP facility on a
 * WL5e USSM card
 * 
 */
public class WL5e_PTPonUSSMFacilityController extends PTPonUSSMFacilityController {

    
    /** Constructor for the Controller */
    public WL5e_PTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        // Hands the model and context to the parent unchanged; this class declares no fields of
        // its own.
        super(eqpFacModel, efpContext);
    }

    /**
     * Builds the ParentData for the facility whose AID equals parentAid and returns null when none
     * matches, so callers must handle null. For pluggable equipment, the card type and type key
     * come from the carrier equipment. The PROVPEC and the equipment object passed to ParentData
     * stay those of the pluggable itself.
     */
    @Override
    public ParentData getParentData(String parentAid) {

        FacilityI facilityI = null;

        FacilityI[] facs = equipment.getFacilities();
        for(FacilityI fac:facs ){
            // Linear scan that stops at the first match; a null parentAid matches nothing, since
            // equals(null) is false.
            if(fac.getAID().equals(parentAid)){
                facilityI=fac;
                break;
            }
        }
        if(facilityI==null){
            return null;
        }

        EquipmentI carrierEqp;
        //handle pluggables
        if(equipment.getType().isPluggable()){
            // The carrier is looked up in the model by the pluggable's id.
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }else{
            carrierEqp = equipment;
        }

        // A facility with no primary state is treated as not in service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

        // The raw TRANSMODE attribute is converted by the inherited getTransmodeRate. A null
        // result leaves ParentData's transmode unset (see the check below).
        Object transMode=facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmodeRate = getTransmodeRate(transMode);

        // The parent rate is always USSM here, whatever the facility's attributes say.
        AddChildModel.PARENT_RATE rate=AddChildModel.PARENT_RATE.USSM;

        // Sibling data is gathered under the same parent AID and handed to ParentData.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

        ParentData parentData = null;

        // PROVPEC is read from this equipment, not from the carrier chosen above.
        String curEqpProvPec  = equipment.getAttributes().getPropertyValue("PROVPEC").toString();

        // An anonymous ParentData subclass supplies the child facility types this parent can
        // offer.
        parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate,allSiblings,null, equipment , curEqpProvPec)
        {
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];

                // The single candidate type is OTUTTP. It is passed through
                // removeUsedSupportedTypesFromList, and that method's result is returned.
                types = new AddChildModel.FACILITY_TYPE[]{
                    AddChildModel.FACILITY_TYPE.OTUTTP
                };

                types = removeUsedSupportedTypesFromList(types);

                return types;
            }
        };

        // The card type set here is the carrier's type string, computed before the ParentData was
        // built.
        parentData.setCardType(curEqpProvPecType);
        if (transmodeRate != null) {
            parentData.setTransmode(transmodeRate);
        }
        return parentData;
    }

    /**
     * After the parent sets its button states, the provisioning status button is shown and enabled
     * if any facility on this equipment has the id type "PTP". The loop stops at the first such
     * facility; otherwise the button keeps whatever state the parent left.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();
        FacilityI[] facArray = equipment.getFacilities();
        for (FacilityI fac : facArray) {
            // The literal is the receiver, so a null facility id type simply does not match.
            if("PTP".equals( fac.getId().getType())){
                eqpFacModel.getEFPUtils().getSecurity().isReadOnly();
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                break;
            }
        }
    }

	/**
	 * Returns the carrier's type string only when it is "TYPE4", otherwise null. For example, a
	 * pluggable on a TYPE4 carrier gives "TYPE4", and a non-pluggable card of another type gives
	 * null.
	 */
	@Override
public String  getExtraToFetchParams(){
		String extra =null;
	    EquipmentI  carrierEqp;
	    carrierEqp = equipment;
        if(equipment.getType().isPluggable()){
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
	    String type = EquipmentAndFacilityUtil.getType(carrierEqp);
			if ("TYPE4".equals(type))
				extra = type;
	    return extra;
	}

	@Override
	public void handleEditButton() {
		super.handleEditButton();
	}

	/**
	 * The panel is filled from the selected facility first, and only then does the inherited
	 * handleTransmodeValues run. Nothing happens while no provisioning panel exists.
	 */
	@Override
	protected void handleOtherComponents()
	{
	    if (facProvPanel!=null)
	    {
	    	handleComponentsForWL5e();
	    	handleTransmodeValues();
	    }
	}

	/**
	 * Fill the provisioning panel components with the values of the first
	 * selected facility
	 */
	private void handleComponentsForWL5e()
	{
	    if (facProvPanel!=null)
	    {
	    	EquipmentI nEquipment = equipment;
	        String eqptType = EquipmentAndFacilityUtil.getType(nEquipment);
	        // Unlike getExtraToFetchParams, this checks this equipment's own type, not a
	        // carrier's, so a pluggable is filled here only if its own type string is "TYPE4".
	        if("TYPE4".equals(eqptType)){
	        	List<FacilityI>facList = eqpFacModel.getEFPUtils().getSelectedFacs();
	    		// The selection list is copied to an array; only element 0 is ever read below.
	    		FacilityI[] selectedFacs=facList.toArray(new FacilityI[0]);

	    		// Each component is looked up by its attribute key, and any of them may be absent
	    		// from the panel, so every use further down is null-guarded.
	    		JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
	    		JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
    			JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
    			JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
        		JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        		JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
    			JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
    			JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
    			JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
    			JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
    			JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
    			JComboBox linkOptmodeComponent = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
	    	    JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
	    	    JMarginTextField pathDispProvComponent = (JMarginTextField) facProvPanel.getObject("PATHDISPPROV");
	    	    JComboBox fecFormatCombo = (JComboBox) facProvPanel.getObject("FECFRMT");
	    	    JTextField prefecSdthlev = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
	    	    JTextField prefecSfthlev = (JTextField) facProvPanel.getObject("PREFECSFTHLEV");
	    	    JTextField txPidComp	= (JTextField)facProvPanel.getObject("TXPID");
	    	    JTextField ochtxDisProv = (JTextField)facProvPanel.getObject("OCHTXDISPPROV");
	    	    JComboBox lineFailComp = (JComboBox)facProvPanel.getObject("LINEFAIL");
	    	    JTextField serPathDispMinProvComp = (JTextField)facProvPanel.getObject("SERPATHDISPMINPROV");
	    	    JTextField serPathDispMaxProvComp = (JTextField)facProvPanel.getObject("SERPATHDISPMAXPROV");
	    	    JComboBox ochTxbComp = (JComboBox)facProvPanel.getObject("OCHTXB");
	    	    JTextField ochFrrPath1DispComp = (JTextField)facProvPanel.getObject("OCHFRRPATH1DISP");
	    	    JTextField ochFrrPath2DispComp = (JTextField)facProvPanel.getObject("OCHFRRPATH2DISP");
	    	    JTextField txGidComp = (JTextField)facProvPanel.getObject("TXGID");
	    	    JComboBox laserOffModeComp = (JComboBox)facProvPanel.getObject("LASEROFFMODE");
	    	    JTextField laserFreqThrComp = (JTextField)facProvPanel.getObject("LASERFREQTHR");


	    		Object transmodeValue = null;
                Object wavelengthValue = null;
                Object ochtxPwrValue = null;
                Object wavelengthSpacingValue = null;
                Object reachClassValue = null;
	    		Object ochCdaValue = null;
	    		Object ochCarrierCentringValue = null;
	    		Object tuningModeValue = null;
	    		Object linkOptmodeValue = null;
	    		Object ochTxDispProvValue = null;
	    		Object ochTxModeValue = null;
	    		Object pathDispProvValue = null;
	    		Object ochtxFreqProvValue = null;
	    		Object lineFailValue=null;
	    		Object txPidValue = null;
	    		Object txGidValue = null;
	    		Object serPathDispMinProv = null;
	    		Object serPathDispMaxProv = null;
	    		Object ochTxb = null;
	    		Object fecFrmtValue = null;
	    		Object preFecSdthValue = null;
	    		Object preFecSfthValue = null;
	    		Object laserOffModeValue = null;
	    		Object laserFreqThr = null;
	    		Object ochFrrPath1DispValue = null;
	    		Object ochFrrPath2DispValue = null;

				Object expresTimeProvValue = null;

				Object ochLaserCentrageValue = null;

	    		// With no selected facility, every value stays null. Combo boxes then get a null
	    		// selection and text fields get an empty string, which clears the panel.
	    		if(selectedFacs != null && selectedFacs.length > 0){
	    			// Only the first selected facility supplies values, even when several are
	    			// selected.
	    			transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
	    			linkOptmodeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
	    		    reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
	    		    lineFailValue = selectedFacs[0].getAttributes().getPropertyValue("LINEFAIL");
	    		    txPidValue = selectedFacs[0].getAttributes().getPropertyValue("TXPID");
	    		    txGidValue = selectedFacs[0].getAttributes().getPropertyValue("TXGID");
	    		    ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
	    	    	wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
	    		    wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
	    		    ochtxFreqProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXFREQPROV");
	    		    ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
	    		    ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");
	    		    pathDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("PATHDISPPROV");
	    		    ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV");
	    		    serPathDispMinProv = selectedFacs[0].getAttributes().getPropertyValue("SERPATHDISPMINPROV");
	    		    serPathDispMaxProv = selectedFacs[0].getAttributes().getPropertyValue("SERPATHDISPMAXPROV");
	    		    ochTxb = selectedFacs[0].getAttributes().getPropertyValue("OCHTXB");

	    		    fecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
	    		    preFecSfthValue = selectedFacs[0].getAttributes().getPropertyValue("PREFECSFTHLEV");
	    		    preFecSdthValue = selectedFacs[0].getAttributes().getPropertyValue("PREFECSDTHLEV");

	    		    expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");

	    		    ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
	    		    
	    		    tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
	    		    ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
	    		    laserOffModeValue = selectedFacs[0].getAttributes().getPropertyValue("LASEROFFMODE");
	    		    laserFreqThr = selectedFacs[0].getAttributes().getPropertyValue("LASERFREQTHR");
	    		    ochFrrPath1DispValue = selectedFacs[0].getAttributes().getPropertyValue("OCHFRRPATH1DISP");
	    		    ochFrrPath2DispValue = selectedFacs[0].getAttributes().getPropertyValue("OCHFRRPATH2DISP");
	    		}

	    		if(transModeComponent != null)
	    			transModeComponent.setSelectedItem(transmodeValue);

	    		if(linkOptmodeComponent != null)
	    			linkOptmodeComponent.setSelectedItem(linkOptmodeValue);

	    		if(reachClassComponent != null)
                    reachClassComponent.setSelectedItem(reachClassValue);

	    		if(lineFailComp != null)
	    				lineFailComp.setSelectedItem(lineFailValue);

                if(ochtxPwrComponent != null){
                    // Text fields use the attribute's toString and fall back to "" when the
                    // attribute is missing.
                    ochtxPwrComponent.setText(ochtxPwrValue != null ? ochtxPwrValue.toString() : "");
                }

                if(wavelengthSpacingComponent != null){
                    wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                }

                if(ochCdaComponent != null){
                    ochCdaComponent.setSelectedItem(ochCdaValue);
                }

                if (wavelengthComponent != null)
                wavelengthComponent.setSelectedItem(wavelengthValue);

                if(freqComponent != null){
                    freqComponent.setText(ochtxFreqProvValue != null ? ochtxFreqProvValue.toString() : "");
                }

                if(ochCarrierCentringComponent != null){
                	ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                }

    			if(ochTxModeComponent != null)
    				ochTxModeComponent.setSelectedItem(ochTxModeValue);

    			if(pathDispProvComponent != null)
    				pathDispProvComponent.setText(pathDispProvValue != null ? pathDispProvValue.toString() : "");

    			if(serPathDispMinProvComp != null)
    				serPathDispMinProvComp.setText(serPathDispMinProv != null ? serPathDispMinProv.toString() : "");

    			if(serPathDispMaxProvComp != null)
    				serPathDispMaxProvComp.setText(serPathDispMaxProv != null ? serPathDispMaxProv.toString() : "");

    			if(ochTxbComp != null)
    				ochTxbComp.setSelectedItem(ochTxb);

    			if(fecFormatCombo != null)
    				fecFormatCombo.setSelectedItem(fecFrmtValue);

    			if(prefecSdthlev != null)
    			{
    				prefecSdthlev.setText(preFecSdthValue != null ? preFecSdthValue.toString() : "");
    				// The label is found by the hash code of the attribute key. Its text is
    				// replaced with the degrade-threshold caption looked up in the
    				// equipment.general resource through ResourceAdapter.
    				JLabel preFecSDLabel = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
    				ResourceAdapter parmResource = new ResourceAdapter("equipment.general", EquipmentAdapter.class.getClassLoader());
    				preFecSDLabel.setText( parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));
    			}

    			if(prefecSfthlev != null)
    			{
    				prefecSfthlev.setText(preFecSfthValue != null ? preFecSfthValue.toString() : "");
    				// Same relabelling as for the degrade threshold, using the fail-threshold
    				// caption.
    				JLabel preFecSFLabel = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());
    				ResourceAdapter parmResource = new ResourceAdapter("equipment.general", EquipmentAdapter.class.getClassLoader());
    				preFecSFLabel.setText( parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));
    			}
    			if (tuningModeComponent != null) {
    				tuningModeComponent.setSelectedItem(tuningModeValue);
                }
    			
    			if(ochFrrPath1DispComp != null)
    				ochFrrPath1DispComp.setText(ochFrrPath1DispValue != null ? ochFrrPath1DispValue.toString() : "");

    			if(ochFrrPath2DispComp != null)
    				ochFrrPath2DispComp.setText(ochFrrPath2DispValue != null ? ochFrrPath2DispValue.toString() : "");

    			if(laserOffModeComp != null)
    				laserOffModeComp.setSelectedItem(laserOffModeValue);

    			if(laserFreqThrComp != null)
    				laserFreqThrComp.setText(laserFreqThr != null ? laserFreqThr.toString() : "");

    			if(expresTimeProvComponent!=null)
    				expresTimeProvComponent.setText(expresTimeProvValue != null ? expresTimeProvValue.toString() : "");

    			
    			if(ochLaserCentrageComponent!=null)
    				ochLaserCentrageComponent.setText(ochLaserCentrageValue != null ? ochLaserCentrageValue.toString() : "");

    			// OCHTXDISPPROV is touched only when a TRANSMODE value exists. Its component is
    			// refreshed with the baud key from getBaud before the facility's value is written
    			// into it. Without a TRANSMODE, the field is neither refreshed nor filled.
    			if(ochtxDisProv!=null)
    			{
    				if(transmodeValue!=null)
    				{
    					String extra = getBaud(transmodeValue.toString());

    					eqpFacModel.getEFPUtils().refreshComponent(ochtxDisProv, "OCHTXDISPPROV", nEquipment, rate,extra);
    					ochtxDisProv.setText(ochTxDispProvValue != null ? ochTxDispProvValue.toString() : "");
    				}
    			}

    			// Inside this branch eqptType is always "TYPE4", so TXPID and TXGID are refreshed
    			// with that key and then given the facility's value.
    			if(txPidComp != null){
    				String extra = eqptType;
    				eqpFacModel.getEFPUtils().refreshComponent(txPidComp, "TXPID", nEquipment, rate,extra);
    				txPidComp.setText(txPidValue != null ? txPidValue.toString() : "");
    			}

    			if(txGidComp != null){
    				String extra = eqptType;
    				eqpFacModel.getEFPUtils().refreshComponent(txGidComp, "TXGID", nEquipment, rate,extra);
    				txGidComp.setText(txGidValue != null ? txGidValue.toString() : "");
    			}
    			
    			// PAID is disabled on every fill for TYPE4 equipment, matching handlePSTEditable.
    			JTextField paidComponent = (JTextField) facProvPanel.getObject("PAID");
	    	    if(paidComponent != null){
	    	    	paidComponent.setEnabled(false);
	    	    }

            }
	    }

	}

	/**
	 *
	 * call all preProv functions based on transmode change
	 */
	@Override
	protected void handleTransmodeChange(){
		// After a TRANSMODE change, all three dispersion handlers run, and then the inherited
		// handleLinkOptMode. The dispersion handlers read the current selections, so they pick up
		// the new TRANSMODE.
		handlePathDispprov();
		handleOchtxDispprov();
		handleSerpathDispProv();
		handleLinkOptMode();
	}

	/**
	 * extra handling of ochtxmode
	 */
	@Override
	protected void handleOchTxMode(FacilityI facilityI){
		// The facilityI argument is not used. For the three known modes, exactly one dispersion
		// group ends up enabled: PATHDISPPROV for AUTOMATIC, OCHTXDISPPROV for FIXEDTX, and the
		// SERPATHDISP pair for SEARCH.
		handlePathDispprov();
		handleOchtxDispprov();
		handleSerpathDispProv();
	}
	/**
	 * Refresh pathdispprov and enable or disable it based on ochtxmode
	 */
	protected void  handlePathDispprov()
	{
		// Acts only when an OCHTXMODE is selected and the panel has a PATHDISPPROV field.
		if (facProvPanel!=null)
        {
			String transmode=getSelectedValue("TRANSMODE");
            String ochtxmode = getSelectedValue("OCHTXMODE");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");

            if(ochtxmode !=null && pathDisProvComponent != null)
            {
            	// Unlike the other dispersion fields, this refresh is keyed on the raw TRANSMODE
            	// text, not on getBaud of it.
            	eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", equipment, rate,transmode);

            	// Mode names are compared ignoring case. A mode other than the three named ones
            	// leaves the field's enabled state unchanged after the refresh.
            	if (ochtxmode.equalsIgnoreCase("AUTOMATIC"))
            	{
            		pathDisProvComponent.setEnabled(true);
            	}
            	else if (ochtxmode.equalsIgnoreCase("FIXEDTX") || ochtxmode.equalsIgnoreCase("SEARCH") )
            	 {
            		// Clearing the text before disabling means a hidden value is not kept for a
            		// mode in which this field does not apply.
            		pathDisProvComponent.setText("");
            		pathDisProvComponent.setEnabled(false);
            	}
            }
        }
	}
	/**
	 * Refresh ochtxdispprov and enable or disable it based on ochtxmode
	 */
	protected void  handleOchtxDispprov()
	{
		// Acts only when an OCHTXMODE is selected and the panel has an OCHTXDISPPROV field. The
		// refresh key is getBaud of the current TRANSMODE.
		if (facProvPanel!=null)
        {
            String ochtxmode = getSelectedValue("OCHTXMODE");
        	String transmode = getSelectedValue("TRANSMODE");
            JTextField ochtxdisprovComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");

            String baud = getBaud(transmode);
            if(ochtxmode !=null && ochtxdisprovComponent != null)
            {
            	eqpFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", equipment, rate,baud);
            	// Enabled only for FIXEDTX. AUTOMATIC and SEARCH clear and disable it, and any
            	// other mode leaves its enabled state as it was.
            	if (ochtxmode.equalsIgnoreCase("FIXEDTX"))
            	{
            		ochtxdisprovComponent.setEnabled(true);
            	}
            	else if (ochtxmode.equalsIgnoreCase("AUTOMATIC") || ochtxmode.equalsIgnoreCase("SEARCH"))
            	{
            		ochtxdisprovComponent.setText("");
            		ochtxdisprovComponent.setEnabled(false);
            	}
            }
        }
	}
	/**
	 * Refresh serpathdispminprov/serpathdispmaxprov and enable them only for SEARCH ochtxmode
	 */
	protected void  handleSerpathDispProv()
	{
		// Both SERPATHDISP fields must be on the panel, or neither is refreshed. Both are
		// refreshed with the same baud key.
		if (facProvPanel!=null)
        {
            String ochtxmode = getSelectedValue("OCHTXMODE");
			String transmode = getSelectedValue("TRANSMODE");
			JTextField serpathDispMinProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMINPROV");
			JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMAXPROV");
			String baud = getBaud(transmode);
		   if(ochtxmode !=null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent!=null)
			{
				eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", equipment, rate,baud);
				eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", equipment, rate,baud);
				// Only SEARCH enables the pair. Every other mode, including unknown ones, disables
				// them without clearing their text, unlike the other two dispersion handlers.
				if (ochtxmode.equalsIgnoreCase("SEARCH"))
					{
						serpathDispMinProvComponent.setEnabled(true);
						serpathDispMaxProvComponent.setEnabled(true);
				} else {
					 serpathDispMinProvComponent.setEnabled(false);
					 serpathDispMaxProvComponent.setEnabled(false);
			      }
			}
        }
	}


	/**
	 * Add custom handling to refresh the NUMTS dropdown
	 * for an OTUTTP child
	 *
	 * @param addChildPanel
	 * @param parentFacilityI
	 */
	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel, final FacilityI parentFacilityI){
		// Acts only when the child type chosen in the add-child panel is OTUTTP, a facility is
		// selected, and the panel has an ODU rate combo.
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);

		// The equipment itself is used even when it is pluggable, unlike getParentData, which
		// switches to the carrier.
		EquipmentI carrierEqp;
		carrierEqp = equipment;

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		List<FacilityI> selectedFacs=eqpFacModel.getEFPUtils().getSelectedFacs();

		if("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())){
			// With nothing selected there is no TRANSMODE to key on, so NUMTS is left as it is.
			if (selectedFacs.isEmpty()){
					return;
			}

	        JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
	        if(oduRateCombo != null) {
	        	String extra = oduRateCombo.getSelectedItem().toString();
	            // The TRANSMODE of the first selected facility is reduced to its rate with
	            // getTransmodeRate before being used in the key.
	            FacilityI currentFac = selectedFacs.get(0);
		    	String transMode = currentFac.getAttributes().getPropertyValue("TRANSMODE").toString();
		    	if(transMode!=null){
		    		transMode = getTransmodeRate(transMode);
		    	}

		    	 @SuppressWarnings("unchecked")
				 JComboBox numtsBox = (JComboBox)addChildPanel.getExtraComponents().get("NUMTS");
		    	 // The key joins three parts with underscores: transmode rate, ODU selection and
		    	 // card type. For example, rate R, ODU selection O and card type TYPE4 give
		    	 // "R_O_TYPE4".
		    	 extra = transMode +"_" +extra + "_" + curEqpProvPecType;

				 if(numtsBox != null) {
					// NUMTS is refreshed against the facility rate currently chosen in the
					// add-child panel.
					eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,addChildPanel.getSelectedFacilityRate(equipment),extra);
				 }
	        }
		}
	}

	/*
	 * Update default display params for
	 * WL5E
	 */
	@Override
	protected List<Constant> getDisplayParams(){
		 // The list returned by the parent is changed in place and then returned. A null list is
		 // returned unchanged.
		 List<Constant> displayParams=super.getDisplayParams();
		  if ( null!= displayParams) {

		        // Entries are found with indexOf on a new Constant built from the key alone, so
		        // the match depends on how Constant.equals compares. A key that is not found (-1)
		        // is skipped.
		        int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));
		        final int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));
		        if (sdIndex != -1)
		        	displayParams.set(sdIndex,new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dB)"));
		        if (sfIndex != -1)
		        	displayParams.set(sfIndex,new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dB)"));
		  }
		  return displayParams;

	}
	/**
	 * Disable the PAID field for TYPE4 equipment
	 */
	@Override
	protected void handlePSTEditable()
    {
		// Disables PAID only for TYPE4 equipment and does not call the parent's version. For any
		// other type the field's state is left as it is.
		if (facProvPanel!=null)
	        {
		    	EquipmentI nEquipment = equipment;
	    		String eqpType = EquipmentAndFacilityUtil.getType(nEquipment);

	    		if("TYPE4".equals(eqpType)){
		    		EquipmentAndFacilityUtil.setFieldEnableDisble(false, "PAID", facProvPanel);
		    	}

	        }


    }

}
