/*
 * Controller for the facility provisioning dialogs of one equipment type, with one set of methods
 * for the Swing dialog and a parallel set for the FX show-facilities dialog. Each method extends
 * its parent's version. When a facility or rate is in family 113, it builds a CpsPortFacProvPanel,
 * wires a key listener onto its TNA address field, and enables or disables panel parts from the
 * IFTYPE and LSPCOUNT attributes. It also hooks traffic-impact checking so that setting DMENABLE
 * to NO can raise a confirmation warning before the change is applied.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OSCFacilityController extends PhotonicFacilityController
{
    // Constants 
    private static final String IFTYPE = "IFTYPE";
    private static final String INNI = "INNI";

    private static final String NONE = "NONE";
    private static final String LSPCOUNT = "LSPCOUNT";

    public OSCFacilityController(DoubleTableControllerI view,
                                                             EquipmentFacilityModelI model,
                                                             DefaultEquipmentController eqpControl)
   {
        super(view, model, eqpControl);
   }
    

    protected void loadEditView(FacProvPanel editPanel)
    {
        super.loadEditView(editPanel);      
        eqpFacModel.getCarrierEquipment(currentEqp.getId()).getType().getKey();
        // The parent loads the panel first, so the TNA field already exists when the listener is
        // attached here.
        if (editPanel != null && currentFacRate.getFamily() == 113)
        {      
            handleCPSValidation(editPanel);
        }
    }
    
    
    public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel,FacilityI theFac)
    {
        super.loadSLVFxShowFacilitiesView(editPanel,theFac);      
        eqpFacModel.getCarrierEquipment(currentEqp.getId()).getType().getKey();
        if (editPanel != null && currentFacRate.getFamily() == 113)
        {      
            handleCPSValidationFx(editPanel);
        }
    }
    /**
     * Returns true only when eqptType is "MRO" or "155622M" and the current equipment's type key
     * is "P155M"; every other combination returns false.
     */
    boolean ifSecondaryStateAINSActive(String eqptType)
    {
        if (("MRO".equals(eqptType)|| "155622M".equals(eqptType))){
            String currentEqpttype = currentEqp.getType().getKey();
            if ("P155M".equals(currentEqpttype))
                return true;
        }
        return false;
    }
    
    @Override
    protected void handleDialogOKAPPLYButton()
    {
        // In mode 2 on the "ADJ-FIBER" rate, add-mode handling runs before the parent's apply
        // logic. After that logic, the far-end address listener is removed.
        if (provMode == 2)
        {
            if ("ADJ-FIBER".equals(currentFacRate.getKey())){
                handleAddModeForADJ();
            }
        }
        super.handleDialogOKAPPLYButton();
        removeExpFarEndAdrListener();
    }
    

    @Override
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton()
    {
        super.handleSLVFxShowFacilitiesDialogOKAPPLYButton();
        removeExpFarEndAdrListenerFx();
    }
    
    protected FacProvPanel createProvPanel(FacilityRateI rate)
    {
        // A family-113 rate in mode 1 gets the CPS port panel, which exposes the TNA field that
        // handleCPSValidation and handleIPFieldChange look up. Every other case uses the parent's
        // panel.
        if (provMode == 1 && currentFacRate.getFamily() == 113)
            return new CpsPortFacProvPanel(eqpFacModel, currentEqp, rate,
                                           currentShelf, provMode,this);                                                      
        else
        {
            return super.createProvPanel(rate);
        }
    }

    @Override
    public FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt) {
        if (provMode == 1 && currentFacRate.getFamily() == 113)
            return new CpsPortFacProvPanelFx(eqpFacModel, currentEqp, rate,
                                                           currentShelf, provMode,this);
       else
        {
            return super.createProvPanelFx(rate, theEqpt);
        } 
    } 
    private void handleCPSValidation(FacProvPanel pPanel)
    {
        // The listener is attached only when the TNA entry really is a JIPAddressField; any other
        // component is left without validation.
        if(pPanel.getObject(CpsPortFacProvPanel.TNA)instanceof JIPAddressField)
        {
            JIPAddressField ipField = (JIPAddressField)pPanel.getObject(CpsPortFacProvPanel.TNA);    
            ipField.addKeyListener(new IPKeyListener());
        }
    }

    private void handleCPSValidationFx(FacProvPanelFx pPanel)
    {
        
    }
   
    /**
     * Swing key listener that revalidates the address on each key release. Press and typed events
     * are ignored.
     */
    protected class IPKeyListener implements KeyListener
    {
        public void keyPressed(KeyEvent e)
        {
            

        }
        public void keyReleased(KeyEvent e)
        {
            handleIPFieldChange();
        }
        public void keyTyped(KeyEvent  e)
        {
            

        }
    }
    protected class IPKeyListenerFx implements KeyListener
    {

        @Override
        public void keyPressed(KeyEvent e) {
            
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
            handleIPFieldChangeFx();
        }

        @Override
        public void keyTyped(KeyEvent e) {
            
        } 
  
    }

    protected void handleIPFieldChange()
    {
        // The dialog content is cast to CpsPortFacProvPanel, so this must only run while the
        // family-113 panel is showing.
        if(currentFac != null && currentFac.getFamily()==113)
        {
            JIPAddressField tna =(JIPAddressField)
                ((CpsPortFacProvPanel)provDialog.getContent()).getObject(CpsPortFacProvPanel.TNA);

            // A disabled TNA field, for example when IFTYPE is INNI, leaves the OK/Apply state
            // untouched. Otherwise an invalid address disables OK/Apply until a valid one is
            // typed.
            if (tna.isEnabled()) 
            {    
                setOkApplyButtonEnable(tna.isIPAddressValid());
            }
        }
    }
    
    protected void handleIPFieldChangeFx()
    {
        if(currentFac != null && currentFac.getFamily()==113)
        {
            //TODO:CPS
        }   
    }

    protected void setEditDialogState()
    {
		// IFTYPE "INNI" disables the panel components and the TNA field, and "NONE" enables both.
		// Any other IFTYPE value leaves their state as it was.
		if (currentFac != null && currentFac.getFamily() == 113) {
			if (currentFac.getAttributes().getPropertyValue(IFTYPE).toString().equals(INNI)) {
				((CpsPortFacProvPanel) provDialog.getContent()).updateComponentsState(false);
				((CpsPortFacProvPanel) provDialog.getContent()).getObject(CpsPortFacProvPanel.TNA).setEnabled(false);

			} else if (currentFac.getAttributes().getPropertyValue(IFTYPE).toString().equals(NONE)) {
				((CpsPortFacProvPanel) provDialog.getContent()).updateComponentsState(true);
				((CpsPortFacProvPanel) provDialog.getContent()).getObject(CpsPortFacProvPanel.TNA).setEnabled(true);

			}
		}
    }

    protected void setEditDialogStateFx() {
        if (currentFac != null && currentFac.getFamily() == 113) {
            if (currentFac.getAttributes().getPropertyValue(IFTYPE).toString().equals(INNI)) {
                ((CpsPortFacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent()).updateComponentsState(false);
                ((CpsPortFacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                        .getObject(CpsPortFacProvPanel.TNA).setDisable(true);
            } else if (currentFac.getAttributes().getPropertyValue(IFTYPE).toString().equals(NONE)) {
                ((CpsPortFacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent()).updateComponentsState(true);
                ((CpsPortFacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                        .getObject(CpsPortFacProvPanel.TNA).setDisable(false);
            }
        }
    
    }
    
    protected void setEditDialogAttributeState()
    {
        // Order matters: the parent sets its state first, IFTYPE state is applied next, and the
        // LSP update comes last so it is not overwritten. For example, IFTYPE "NONE" with LSPCOUNT
        // "3" enables the components, then calls updateComponentStateforLsp(true).
        super.setEditDialogAttributeState();
        setEditDialogState();
        if(currentFac != null && currentFac.getFamily() == 113
           && !currentFac.getAttributes().getPropertyValue(LSPCOUNT).toString().equals("0") )
        {
                ((CpsPortFacProvPanel) provDialog.getContent()).updateComponentStateforLsp(true);
        }
    }

    @Override
    protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog() {
        super.setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
        setEditDialogStateFx();
        if (currentFac != null && currentFac.getFamily() == 113
                && !currentFac.getAttributes().getPropertyValue(LSPCOUNT).toString().equals("0")) {
            ((CpsPortFacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                    .updateComponentStateforLsp(true);
        }
    }
    
    /**
     * Returns false when either input is null or empty. Otherwise the first entry of
     * trafficImpactData is treated as the DMENABLE constant and removed from the caller's list
     * before the rest is passed to the parent check.
     */
    protected boolean isTrafficImpactParamsChanged(List<ConstantI> trafficImpactData, HashMap changedData)
    {
       boolean isTrafficImpactingParam = false;
       ConstantI dmenableCons = null;
       boolean doProceed = true;
       if(trafficImpactData != null && trafficImpactData.size() > 0)
       {
    	   if(changedData != null && changedData.size() > 0)
    	   {
	        	Iterator iterator = trafficImpactData.iterator();
	        	// The list is known to be non-empty here, so the first element is always taken.
	        	if(iterator.hasNext())
	        	{
	        		ConstantI cons = (ConstantI)iterator.next();
	        		dmenableCons = cons;
	        	}
	        	if(dmenableCons != null)
	        	{
	        		// let's check if method has been invoked to set DMENABLE to NO
	        		if(changedData.get("DMENABLE") != null&&
	        				"NO".equals(changedData.get("DMENABLE").toString()))
	        		{
	        			// The confirmation applies only when the member shelf's CSCTRL property is
	        			// "ON", compared case-insensitively.
	        			MemberShelfModel memberShelfModel = ((VikingShelfModel)viking.getShelfModel()).getMemberShelfModel();
						MemberShelf memberShelf = memberShelfModel.getMemberShelf(viking.getShelfID());
	        			String coherentSelectControl = memberShelf.getPropertyString("CSCTRL");
	        			if((coherentSelectControl != null && !coherentSelectControl.isEmpty() ) 

	        					&& "ON".equalsIgnoreCase(coherentSelectControl))
	        			{
	        				String optionSelected = displayWarningMessage(WARNING_COHERENT_SELECT);
	        				// displayWarningMessage returns null when the dialog closes with no
	        				// selection; null, "no" or "CLOSED" cancel the change.
	        				if(optionSelected == null || optionSelected.equalsIgnoreCase(Options.no.toString())||optionSelected.equalsIgnoreCase("CLOSED".toString()))
	        				{
	        					doProceed = false;
	        				}
	        			}
	        			
	        		}
	        		if(doProceed)
	        		{
	        			// For example, with trafficImpactData [A, B] and a confirmed or unrelated
	        			// change, A is removed and the parent evaluates [B].
	        			trafficImpactData.remove(dmenableCons);
	        			isTrafficImpactingParam  =  super.isTrafficImpactParamsChanged(trafficImpactData,changedData);
	        		}
	        		else
	        		{
	        			// When cancelled, all pending changes are discarded and the check reports
	        			// no traffic impact.
	        			changedData.clear();
	        			isTrafficImpactingParam = false;
	        		}
    	    	}
	    	}
	   }

	    return isTrafficImpactingParam;
    }
    
    /**
     * Display Warning Message
     * 
     * @param WARNING_MSG
     * 
     * @return String
     */

	private String displayWarningMessage(String WARNING_MSG) {
		// Shows a yes/no warning over provDialog with "no" as the default option. It returns the
		// selected option's text, or null when getSelectedOption is null once setVisible returns.
		// The shared warningDialog field is reset to null afterwards.
		String selectedOption = null;
		warningDialog = new WarningDialog(provDialog, WARNING_TITLE, WARNING_MSG, new Object[] { Options.yes, Options.no },
				Options.no, OptionDialog.WARNING);

		warningDialog.setVisible(true);

		if (warningDialog.getSelectedOption() != null) {
			selectedOption = warningDialog.getSelectedOption().toString();

		}
		warningDialog = null;
		return selectedOption;

	}

}
