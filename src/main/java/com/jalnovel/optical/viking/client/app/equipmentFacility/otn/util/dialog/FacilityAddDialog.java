package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This dialog is responsible for displaying OTN add panels.
 */
public class FacilityAddDialog extends FacilityOperationsDialog 
{
	private static final String AMPERSAND = "&";
	protected SelectionPanel selectionPanel;

	/**
	 * Constructor containing the card controller and equipment facility model
	 * necessary to carry out the add specific functionality
	 * 
	 * @param eqpFacModel
	 * @param cardController
	 */
	public FacilityAddDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController)
	{
		super(eqpFacModel, cardController);
	}
	
	/**
	 * Generates a facility type list that is eventually turned into an
	 * add panel for the user.
	 * 
	 * @param cardController
	 * @param addableFacRates
	 */
    public void createDialog(FacilityControllerAdapter cardController, List<FacilityRateI> addableFacRates) 
    {
        StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);
        // The title has the form "<add title> to <facility display string> - <session id>", and it
        // assumes the session is a TL1Product.
        addTitle.append(" to ").append(getDisplayFacilityString(cardController.getEquipment().toString())).append(" - " + ((TL1Product) eqpFacModel.getSession()).getId());
        FacProvPanel facilityProvPanel = null; 
        // This is a local panel, separate from the selectionPanel field, so show() and
        // getAlreadyCreatedfacProvPanel do not see panels built here.
        SelectionPanel selectionPanel = new OCnSelectionPanel(eqpFacModel, cardController.getEquipment());

        // Loop through all of the add facilities
        for (FacilityRateI facRate : addableFacRates) 
        {
            // The constant 2 and the null final argument are passed the same way in getPanel, so
            // both builders give the same panel configuration.
            facilityProvPanel = new FacProvPanel(eqpFacModel, cardController.getEquipment(), facRate, cardController.getShelf(), 2, null);

            // load all components specific to the add view
            if (facilityProvPanel != null) 
            {
            	// loads panel with components, needs to be comprised of content
            	loadAddView(facilityProvPanel, cardController.getEquipment());
                   
                // Add the panel to the selection panel
                selectionPanel.addSelectionType(facRate, facilityProvPanel);
            }
        }

        // Turn the facility add list into a usable Panel
        try 
        {
            // init must run after every rate has been added, so that the selection list is
            // complete when it is laid out.
            selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);

            provDialog = new GenericEditDialog(Context.getFrame(getApplication()), addTitle.toString(),
                    true, selectionPanel);

            ((JButton) provDialog.getObject(3)).setVisible(false);
            // Listeners are attached before the dialog is shown; the dialog is modal, so
            // setVisible blocks until it closes.
            addListeners();

            provDialog.setVisible(true);
        } 
        catch (RuntimeException exception) 
        {
            Context.logError("Add Facility Dialog could not be created.", exception);
        }
    }
    
    /**
	 * Gets an OTN add panel from a list of facility rates
	 * 
	 * @param addableFacRates
	 */
    public SelectionPanel getPanel(List<FacilityRateI> addableFacRates)
    {
    	FacProvPanel facilityProvPanel = null; 
        // This stores the panel in the field, so show() and getAlreadyCreatedfacProvPanel can use
        // it later. Each call replaces any earlier panel.
        selectionPanel = new OCnSelectionPanel(eqpFacModel, cardController.getEquipment());

        // Loop through all of the add facilities
        for (FacilityRateI facRate : addableFacRates) 
        {
	        facilityProvPanel = new FacProvPanel(eqpFacModel, cardController.getEquipment(), facRate, cardController.getShelf(), 2, null);
	
	        // load all components specific to the add view
	        if (facilityProvPanel != null) 
	        {
	        	// loads panel with components, needs to be comprised of content
	        	loadAddView(facilityProvPanel, cardController.getEquipment());
	               
	            // Add the panel to the selection panel
	            selectionPanel.addSelectionType(facRate, facilityProvPanel);
	        }
        }
        
        return selectionPanel;
    }
    
    /**
     * Returns the panel registered for facRate by the last getPanel call, or null if getPanel has
     * not run yet.
     */
    public FacProvPanel getAlreadyCreatedfacProvPanel(FacilityRateI facRate)
    {
    	if(null != selectionPanel)
    		return (FacProvPanel) selectionPanel.getPanel(facRate);
    	else
    		return null;
    }
    
    /**
	 * creates the dialog for the FacilityProvPanel 
	 */
    public void show() 
    {
    	// show() does nothing until getPanel has built selectionPanel.
    	if(selectionPanel != null)
    	{
	        StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);
	        addTitle.append(" to ").append(getDisplayFacilityString(cardController.getEquipment().toString())).append(" - " + ((TL1Product) eqpFacModel.getSession()).getId());
	
	        try 
	        {
	            selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);
	
	            provDialog = new GenericEditDialog(Context.getFrame(getApplication()), addTitle.toString(),
	                    true, selectionPanel);
	            // The card type and PEC type are read from the card itself first. For a pluggable
	            // they are replaced by the carrier's values below.
	            String equipmentType = cardController.getEquipment().getType().toString();
	    		String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(cardController.getEquipment());
	
	    		String pecSmType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType, pecValue);
	    		//for pluggables the carrier equipment's type is used
	    		EquipmentI equip = cardController.getEquipment();
	    		// This keeps the original card even after equip is switched to the carrier, so the
	    		// TRM rule can still test whether the card itself is pluggable.
	    		EquipmentI equipment = cardController.getEquipment();
	    		
	    		if(equip.getType().isPluggable()){
	      		   	equip = eqpFacModel.getCarrierEquipment(equip.getId());
	      		   	pecSmType = EquipmentAndFacilityUtil.getType(equip);
	      		   	equipmentType = equip.getType().toString();
	      		}
	            //The apply button is only shown for these card types
	   		  if(("PKTOTN".equals(equipmentType) && ("TYPE6".equals(pecSmType) || "TYPE14".equals(pecSmType) || "TYPE15".equals(pecSmType))) 
	   				|| ("USSM".equals(equipmentType) && !"TYPE1".equals(pecSmType)) 
	   					 || ("TRM".equals(equipmentType) && "TYPE5".equals(pecSmType) && !equipment.getType().isPluggable())) {
	   			  ((JButton) provDialog.getObject(3)).setVisible(true);
	   		  } else {
	   			((JButton) provDialog.getObject(3)).setVisible(false);
	        	}
	            addListeners();
	            // The dialog is shown later on the event thread, so show() returns before the
	            // modal dialog opens.
	            SwingUtilities.invokeLater(new Runnable() {

				public void run() 
				{
					 provDialog.setVisible(true);
					
				}
	        	});
	        	
	        } 
	        catch (RuntimeException exception) 
	        {
	            Context.logError("Add Facility Dialog could not be created.", exception);
	        }
	     }
    }

    /**
     * This method adds on to portions of the "handleOkButton"
     * functionality that is specific to the add operation, the actual add
     * functionality is kicked off in the EquipmentFacilityModel.addFacility
     * method
     * 
     */
    @Override
    protected void handleOkApplyButton() 
    {
    	// Busy is cleared here only when an exception occurs. On success, clearing it is left to
    	// the add flow.
    	provDialog.setBusy(true);
        try 
        {
            // Construct Add command
            if (provDialog.getContent() instanceof SelectionPanel) 
            {
                FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel) provDialog
                        .getContent()).getSelectedItem();
                // Only the shelf, slot, subslot and port of the card's AID are used to build the
                // new facility AID.
                Id id = new VikingId(cardController.getEquipment().getAID(), false, true);

                // AID string is constructed the same way regardless of what
                // the add type is
                StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");

                aid.append(id.getShelfId()).append("-");

                aid.append(id.getSlot());
                
                // A subslot of 0 or less means there is no subslot, and nothing is appended.
                if (id.getSubSlotForRelease11AndAbove() > 0) {
					aid.append("S").append(id.getSubSlotForRelease11AndAbove());
				}

                aid.append("-");

                JComboBox port = null;
                
                int portNumber = 0;

                FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
                // A port in the card's own AID takes precedence over the PORT combo. Without
                // either, the port defaults to 1.
                if(id.getPort() > 0){
                	portNumber = Integer.valueOf(id.getPort());
                }
                else
                {
                	portNumber = 1;
                	if(null != facProvPanel)
                	{
                		port = ((JComboBox)facProvPanel.getObject("PORT"));
                		if(null != port)
                		{
                			// The selected PORT item must be a decimal number string, or valueOf
                			// throws and the add is logged as failed.
                			portNumber = Integer.valueOf(port.getSelectedItem().toString());
                		}	
                	}
                }
                aid.append(portNumber);
                
                // Retrieve the subport location if the subport parameter is
                // available in the add dialog (typically only for within-slot
                // add). Then add it to the AID if present. Not all add dialog
                // creation ensures the subport parameter is present, it stays
                // 0 if not set properly/present.
                JComboBox subPort = null;
               int subPortNumber = 0;
                
                // facProvPanel is dereferenced here without the null check used above, so a null
                // panel ends in the catch block.
                subPort = ((JComboBox) facProvPanel.getObject("SUBPORT"));

                // A hidden or disabled SUBPORT combo is ignored, and the subport stays 0.
                if ((null != subPort) && subPort.isVisible() && subPort.isEnabled()) 
                {
                	subPortNumber = Integer.valueOf(subPort.getSelectedItem().toString());
                }
                
                // A subport of 0 is never appended, so a combo that is present but reads "0" adds
                // nothing to the AID.
                if(null != subPort && subPortNumber != 0)
                {
	                aid.append("S" + subPortNumber);
                }

                // Build AID list
                List<StringBuilder> aidList = new ArrayList<StringBuilder>();
                aidList.add(aid);
                cardController.getEfpContext().showStatus(ADD_FAC);
                // getData returns a fresh map, so removing keys here does not affect the panel.
                Map<String,ConstantI> changedData = getData();
                //Port and subport are carried in the AID, not as parameters
                changedData.remove("PORT");
                changedData.remove("SUBPORT");
                // A PAID of "-" is the placeholder for an unset value, and it is dropped instead
                // of being sent.
                if(changedData.containsKey("PAID") && changedData.get("PAID").toString().equals("-")){
                	changedData.remove("PAID");
                }
                removeOchtxwvlngthprovIfEmpty(selectedRate, changedData);
                // A true result from the range check blocks the add. With a null panel, no add is
                // sent at all.
                if(null != facProvPanel && !validatePanelTextfieldRange(changedData, facProvPanel))
                {
                // Perform the add operation
	                eqpFacModel.addFacility(cardController, cardController.getEquipment().getType(), selectedRate
	                    .getCommandVerb(), aidList, selectedRate.getFamily(), changedData, cardController.getEquipment().getType().getAssociatedFacilityRate());
                }
            }
        } 
        catch (Exception exception) 
        {
           Context.logError("Add facility operation could not be completed", exception);
           // Busy is reset only when an exception occurs, so the user can retry.
           provDialog.setBusy(false);
        }
    }

    /**
     * The content of the provPanel or SelectionPanel
     * needs to be checked. If it is a Selection Panel,
     * its selected item must be obtained (through
     * getSelectedPanel()), then handled like it was
     * a provPanel. Otherwise if it is simply a regular 
     * provPanel, it can be handled immediately.
     * 
     * Note: Once selectedPanel was received, it is
     * the OCn provPanel, which will have
     * its parameter list extracted and the provPanel's
     * component map searched for its values in order
     * to build up a parameter for key string pairing
     */
    protected HashMap<String, ConstantI> getData() 
    {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
       
        FacProvPanel editPanel = null;
        
        //retrieve OCnProv from this SelectionPanel
        if(provDialog.getContent() instanceof SelectionPanel)
        {
        	// For a SelectionPanel, only the panel for the currently selected rate is read.
        	editPanel = (FacProvPanel) ((SelectionPanel)provDialog.getContent()).getSelectedPanel();
        }
        else if(provDialog.getContent() instanceof FacProvPanel)
        {
        		editPanel = (FacProvPanel)provDialog.getContent();
        }
            
        if(editPanel != null)
        {
	           List<ConstantI> parmList = editPanel.getParameterList();
			   String equipmentType = cardController.getEquipment().getType().toString();
	
	            for (ConstantI parm : parmList) 
	            {
	                String paramKey = parm.getKey();
	                ConstantI paramValue = null;
	                String curValue = null;
	
	                Component editComp = editPanel.getObject(paramKey);
	                // NODE_TYPE is never sent as a parameter.
	                if("NODE_TYPE".equals(paramKey)){
	                	continue;
	                }
	                // Some disabled parameters are still sent for TRM and USSM cards
					if (editComp.isEnabled()
							|| (paramKey.equals("LINKOPTMODE")
									|| paramKey.equals("TRANSMODE")
									|| paramKey.equals("OCHTXDISPPROV")
									|| paramKey
											.equals("OCHTXMODE"))
							&& (equipmentType
									.equalsIgnoreCase("TRM") || equipmentType
									.equalsIgnoreCase("USSM"))
							&& !editComp.isEnabled()) {
	
	                		// A null combo selection leaves paramValue null, and the parameter is
	                		// omitted.
	                		if(editComp instanceof JComboBox && ((JComboBox)editComp).getSelectedItem() != null)
		                    {
	                			if(((JComboBox)editComp).getSelectedItem() instanceof ConstantI)
	                				paramValue = (ConstantI)((JComboBox)editComp).getSelectedItem();
	                			else
	                				paramValue = new Constant(((JComboBox)editComp).getSelectedItem().toString());
		                    }
		                    else if(editComp instanceof JTextField)
		                    {
		                    	curValue = ((JTextField)editComp).getText();
		                    	// An empty text field is skipped, not sent as an empty value.
		                    	if(null != curValue && curValue.length()>0)
		                    	{
		                    		paramValue = new Constant(curValue);
		                    	}
		                    	else
		                    		continue;
		                    }
		                    else if(editComp instanceof JPanel && paramKey.equals("SECONDARY_STATE"))
		                    {
		                    	// The secondary state joins the non-null checks in AINS, TS, MT
		                    	// order with "&" between them. For example, AINS and MT selected
		                    	// gives "<ains>&<mt>". If none are selected, nothing is sent.
		                    	StringBuilder secondaryState = new StringBuilder();
		                            if (editPanel.getAinsCheck() != null)
		                            {
		                            	secondaryState.append(editPanel.getAinsCheck());
		                            }
		                            if (editPanel.getTSCheck() != null)
		                            {
		                            	if(secondaryState.length() == 0)
		                            	{
		                            		secondaryState.append(editPanel.getTSCheck());
		                            	}
		                            	else
		                            	{
		                            		secondaryState.append(AMPERSAND).append(editPanel.getTSCheck());
		                            	}
		                            }
		                            if (editPanel.getMTCheck() != null)
		                            {
		                            	if(secondaryState.length() == 0)
		                            	{
		                            		secondaryState.append(editPanel.getMTCheck());
		                            	}
		                            	else
		                            	{
		                            		secondaryState.append(AMPERSAND).append(editPanel.getMTCheck());
		                            	}
		                            }
		                            if (secondaryState.length() != 0)
		                            {
		                            	paramValue = new Constant(secondaryState.toString());
		                            }
		
		                    }
	                }

	                if (paramValue != null) 
	                {
	                	try
	                    {
	                		// Keys that need quoting are converted with the session's stringToTL1;
	                		// this assumes the session is a Viking. Other values are copied to a
	                		// new Constant built from the key alone.
	                		if(requiresQuotes(paramKey))
	                		{
	                			paramValue = new Constant(((Viking)eqpFacModel.getSession()).stringToTL1(paramValue.getKey()));
	                		}
	                		else
	                		{
	                			paramValue = new Constant(paramValue.getKey());
	                		}
	                        data.put(paramKey, paramValue);
	                    } catch (RuntimeException e) 
	                    {
	                        Context.logError("Could not properly quote facility parameter: " + paramKey, e);
	                    }
	                }
	            }
        }
        return data;
    }

    @Override
	protected void handleCancelButton() 
    {
    	// Cancel only re-enables the main add button, which is left disabled while the dialog is
    	// open.
    	eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
    }

	@Override
	protected void handleHelpButton() 
	{
		// Retrieve the selected rate so that the correct help tag can be built
        SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
        FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();

		// Show the help
		HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
				eqpFacModel.getHelpTag(selRate, 1), provDialog);
	}
	
}
