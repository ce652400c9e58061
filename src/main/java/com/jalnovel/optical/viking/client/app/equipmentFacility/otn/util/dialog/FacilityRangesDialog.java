/*
 * Shows the ranges of one selected facility in a dialog and sends the values the user changed as
 * an edit command. loadRangesView fills each parameter from the facility's stored attributes or,
 * failing that, from pluggable range data looked up by the card's PEC. loadRangesViewFromNEModel
 * shows the panel as passed in, with buttons 1 and 3 hidden. Both open the dialog and, once
 * setVisible returns, remove their button listeners and dispose it. On OK or Apply,
 * handleOkApplyButton gathers changed values through getData, and evaluateData validates them and
 * hands them to a FacilityRangesController; updateSent records whether that happened.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RangesControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.FacilityRangesController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PlugRangesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * This class extends FacilityOperationsDialog and is responsible for
 * handling the RANGES dialog operations
 * 
 *
 */
public class FacilityRangesDialog extends FacilityOperationsDialog {

	/**
	 * Set by both load methods; handleHelpButton shows help only when it is true, using help tag
	 * index 3 for the card controller's facility rate.
	 */
	protected boolean isRangesHelp;

	/**
	 * Constructor containing the card controller and equipment facility model
	 * necessary to carry out the ranges specific functionality
	 * 
	 * @param eqpFacModel
	 * @param cardController
	 */
	public FacilityRangesDialog(EquipmentFacilityModelI eqpFacModel,
			FacilityControllerAdapter cardController) 
	{
		super(eqpFacModel, cardController);
	}
	
	// Dialog Title Strings
	public static final String RANGES_DIALOG_TITLE = resources.getStringSafely("RANGES_DIALOG_TITLE");
	
	/**
	 * Set by evaluateData once an edit is handed to the controller; handleOkApplyButton clears it
	 * first and, if it is still false afterwards, closes the dialog with cleanUp.
	 */
	boolean updateSent = false;
	boolean warnedOnce = false;
	/**
	 * True when PluggableRanges knows the card's PEC, in which case its range data fills
	 * parameters the facility itself has no value for.
	 */
	boolean isRangePresentInModel = false;
			
	/**
	 * creates the dialog for the FacilityProvPanel 
	 */
    @Override
    public void loadRangesView(RangesControlPanel provPanel) 
    {
    	isRangesHelp = true;
    	// Cleared before the PEC check so a value left from an earlier card cannot carry over.
    	isRangePresentInModel = false;
    	List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Only the first selected facility supplies values and the title, even when several are
        // selected.
        FacilityI currentFac 	    = currentFacs.get(0);

		String equipmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(cardController.getEquipment());
    	if(PluggableRanges.pecExists(equipmentPec)){
    		isRangePresentInModel = true;
    	}
    	
        if (eqpFacModel.getEFPUtils().getSelectedFacs() != null) 
        {
            // Retrieve the property list so that combo/text boxes can be set to appropriate
            // values
            List<ConstantI> parmList = provPanel.getParameterList();

            for (ConstantI parm : parmList) 
            {
                ConstantI paramValue = null;
                String paramKey = parm.getKey();
                PlugRangesData data = null;
                if(isRangePresentInModel){
                	// Fetched only when the PEC was found, so data stays null otherwise and the
                	// fallback below is skipped.
                	data = PluggableRanges.getRanges(equipmentPec);
                }
                // Check to see if data is available in stored data model
                if(null != currentFac &&(null != currentFac.getAttributes().getPropertyValue(paramKey)))
                {
                	// The facility's stored attribute wins: if both the facility and the PEC data
                	// hold a value for a key, the facility's value is shown.
                	paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                }
                else if(null != data && (null != data.getParameterValue(paramKey)))
                {
                	 // PEC range data is used only when the facility has no value for this key,
                	 // and is wrapped as a Constant.
                	 paramValue = new Constant(data.getParameterValue(paramKey));
                }
              
                // Set the component's state
                Component editComp = provPanel.getObject(paramKey);
                if (paramValue != null) 
                {
                    if (editComp instanceof JComboBox) 
                    {
                        ((JComboBox) editComp).setSelectedItem(paramValue);
                    } 
                    else if (editComp instanceof JTextField) 
                        ((JTextField) editComp).setText(paramValue.toString());
                } 
                else 
                {
                    // With no value from either source, a combo shows its first entry and a text
                    // field shows "-", which getData later treats as blank.
                    if (editComp instanceof JComboBox) 
                    {
                        ((JComboBox) editComp).setSelectedIndex(0);
                    } 
                    else if (editComp instanceof JTextField) 
                    	((JTextField) editComp).setText("-");
                }        
            }
        }
        // Build the title showing the selected facility
        StringBuilder sbDialogTitle = new StringBuilder(RANGES_DIALOG_TITLE);
        String rangeDialogTitle = "";
     
        		// The facility's display form ends the title, giving RANGES_DIALOG_TITLE, a space,
        		// ON_TITLE, a space and this string.
        		rangeDialogTitle = getDisplayFacilityString(currentFac.toString());
        	
        

        sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(rangeDialogTitle);

        // Create a generic edit dialog, add the list of values to it and
        // listen out for the user's actions
        provDialog = new GenericEditDialog(Context.getFrame(getApplication()), sbDialogTitle.
                toString(), true, provPanel);

        addListeners();
        provDialog.setPreferredSize(new Dimension(provDialog.getPreferredSize().width + 50,
                provDialog.getPreferredSize().height + 25));

        // Since the generic edit dialog sets the button text,
        // retrieve it so that this can be overridden
        ((JButton) provDialog.getObject(2))
                .setText(WidgetConstants.CLOSE);
        ((JButton) provDialog.getObject(2))
                .addActionListener(buttonListener);
        ((JButton) provDialog.getObject(4))
                .addActionListener(buttonListener);

        // Button 1 is shown only for users who aren't read-only and when the panel has editable
        // parameters; button 3 is hidden in both cases.
        if ((!eqpFacModel.getEFPUtils().getSecurity().isReadOnly()) && (provPanel.getEditParams() != null)) 
        {
            ((JButton) provDialog.getObject(1)).setVisible(true);
            ((JButton) provDialog.getObject(3)).setVisible(false);
        } 
        else 
        {
            ((JButton) provDialog.getObject(1)).setVisible(false);
            ((JButton) provDialog.getObject(3)).setVisible(false);
        }
        // Code after this call runs once the dialog is closed; it undoes the listener
        // registrations made above, releases the panel and dialog, and resets provDialog to null.
        provDialog.setVisible(true);
        // Once the modal dialog is closed, release the listeners and dispose it
        if(provDialog != null)
        {
			((JButton) provDialog.getObject(2))
					.removeActionListener(buttonListener);
			((JButton) provDialog.getObject(4))
					.removeActionListener(buttonListener);
			provPanel.cleanUp();
			provDialog.dispose();
			provDialog = null;
        }
    }
    
    /**
     * Same dialog setup as loadRangesView, but the panel's fields are not filled here and buttons
     * 1 and 3 are always hidden, whatever the user's security level or the panel's editable
     * parameters.
     */
    public void loadRangesViewFromNEModel(RangesControlPanel provPanel) 
    {
    	isRangesHelp = true;
    	
    	List<FacilityI> currentFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac 	    = currentFacs.get(0);
        
        // Build the title showing the selected facility
        StringBuilder sbDialogTitle = new StringBuilder(RANGES_DIALOG_TITLE);
        String rangeDialogTitle = "";
     
        		rangeDialogTitle = getDisplayFacilityString(currentFac.toString());
        	
        

        sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(rangeDialogTitle);

        provDialog = new GenericEditDialog(Context.getFrame(getApplication()), sbDialogTitle.
                toString(), true, provPanel);

        addListeners();
        provDialog.setPreferredSize(new Dimension(provDialog.getPreferredSize().width + 50,
                provDialog.getPreferredSize().height + 25));
        // Since the generic edit dialog sets the button text,
        // retrieve it so that this can be overridden
        ((JButton) provDialog.getObject(2))
                .setText(WidgetConstants.CLOSE);
        ((JButton) provDialog.getObject(2))
                .addActionListener(buttonListener);
        ((JButton) provDialog.getObject(4))
                .addActionListener(buttonListener);
       
        ((JButton) provDialog.getObject(1)).setVisible(false);
        ((JButton) provDialog.getObject(3)).setVisible(false);
      
        provDialog.setVisible(true);
        
        if(provDialog != null)
        {
			((JButton) provDialog.getObject(2))
					.removeActionListener(buttonListener);
			((JButton) provDialog.getObject(4))
					.removeActionListener(buttonListener);
			provPanel.cleanUp();
			provDialog.dispose();
			provDialog = null;
        }
    }
	
	/**
     * Shows the help for the ranges view of the current facility rate.
     */
    @Override
    protected void handleHelpButton() 
    {
    	// isRangesHelp is set by either load method, so help does nothing before a ranges view has
    	// been loaded.
    	if(isRangesHelp){
    		HelpSystem.showHelpFor(eqpFacModel.getHelpReference(), 
    				eqpFacModel.getHelpTag(cardController.getFacilityRate(), 3), provDialog);
    	}
    }

    /**
     * This method retrieves the data from within the currently displayed dialog and compares it
     * with the current facility values. The values that have changed are added to the data structure.
     * 
     * @param currentFac - The facility whose values are compared
     * @return changedData - The changed data to be added to the command
     */
    public HashMap<String, ConstantI> getData(FacilityI currentFac) 
    {
   
        // The dialog content must be a FacProvPanel; any other content makes this cast throw
        // ClassCastException.
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();

        Iterator paramIterator = editPanel.getParameterList().iterator();
    	int oldParamlength = 0;
    	int newParamlength = 0;
        eqpFacModel.getEqpModel();
        while (paramIterator.hasNext()) 
        {
            ConstantI constant = (ConstantI) paramIterator.next();
            String paramKey = constant.getKey();

            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;

            if(currentFac != null)
            {
            	// The facility's stored value is the baseline for comparison; with no facility,
            	// every entered value counts as new.
            	oldParamValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
            }
            
            if (oldParamValue != null) 
            {
                oldParamlength = oldParamValue.toString().length();
            }
            
            Component editComp = editPanel.getObject(paramKey);

            // Hidden or disabled components produce no value, so they never become part of the
            // edit.
            if ((editComp != null) && (editComp.isVisible()) &&(editComp.isEnabled())) 
            {
                if (editComp instanceof JComboBox) 
                {
                    if (((JComboBox) editComp).getSelectedItem() instanceof ConstantI) 
                    {
                        newParamValue = (ConstantI) ((JComboBox) editComp).getSelectedItem();
                    } 
                    else if (((JComboBox) editComp).getSelectedItem() instanceof String) 
                    {
                        newParamValue = new Constant((String) ((JComboBox) editComp)
                                .getSelectedItem());
                    }
                } 
                else if (editComp instanceof JTextField) 
                {
                	if(((JTextField) editComp).isEditable())
               		{
	                    String newText = ((JTextField) editComp).getText();
						// Text equal to BLANK_CONST's string or "-" (what loadRangesView puts in
						// unset fields) becomes BLANK_CONST, which the test below never sends, so
						// clearing a field sends nothing.
						if(newText != null && !BLANK_CONST.toString().equals(newText) && !"-".toString().equals(newText)) 
	                    {
                        	newParamValue = new Constant(newText);
	                    }
	                    else
	                    	newParamValue = BLANK_CONST;
                	}
                } 
            }
            if (newParamValue != null) 
            {
                newParamlength = newParamValue.toString().length();
            }

            // A value is sent when it is new (no old value, not BLANK_CONST, non-empty key) or not
            // equal to the old one; e.g. old "10" and new text "12" puts "12", while new text "-"
            // puts nothing whatever the old value.
            if(newParamValue != null &&( 
            		(oldParamValue == null &&(newParamValue != BLANK_CONST &&( newParamValue.getKey().equals("") == false)))
							|| ((newParamValue != BLANK_CONST) && (oldParamValue != null)&&(!oldParamValue.equals(
		                                  newParamValue)))))
            {
	        	// Rewrapped from its key so the map holds a plain Constant even when the combo
	        	// held some other ConstantI.
	        	newParamValue = new Constant(newParamValue.getKey());
                data.put(paramKey, newParamValue);
            }
        }
        return data;
    }
    
    
    @Override
    protected void handleOkApplyButton() 
    {
    	// Both flags are reset so each OK or Apply starts fresh; evaluateData sets updateSent only
    	// when it sends a command.
    	updateSent = false;
    	warnedOnce = false;
    	provDialog.setBusy(true);
    	try 
        {
    		// Without a facility rate nothing is read or sent and the dialog is just cleaned up.
    		if(cardController.getFacilityRate() != null)
    		{
	    		// Construct Edit command
	            FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
	            HashMap<String,ConstantI> data = new HashMap<String, ConstantI>();
	            
	            eqpFacModel.getEFPUtils().getSelectedFacs();
	            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
	            //Get the attributes of the first selected fac
	            FacilityI currentFac 	    = selectedFacs.get(0);
	
	                // Values are compared against the first selected facility only, as in
	                // loadRangesView.
	                data = getData(currentFac);
	
	                evaluateData(data,editPanel,currentFac);
	            // No command went out, either because nothing changed or because the range check
	            // stopped it, so the dialog is cleaned up here and the card's buttons are
	            // refreshed.
	            if(!updateSent)
	            {
	            	//send no update to NE
	            	cleanUp();
	            	cardController.setButtonStates();
	            }
    		}
    		else
    			cleanUp();
                
        } 
        catch (Exception exception) 
        {
           Context.logError("Edit facility operation could not be completed", exception);
           // Busy state is cleared here so the dialog can be used again after the error is logged.
           provDialog.setBusy(false);
        }
    }

   
    /**
     * This method validates the data to be edited and, if any data changed,
     * sends the edit command
     * 
     * @param data
     * @param editPanel
     * @param currentFac
     */
    public void evaluateData(HashMap<String, ConstantI> data, FacProvPanel editPanel, FacilityI currentFac)
    {
    	
      // A true result from the range check blocks the edit; returning leaves updateSent false, so
      // handleOkApplyButton then runs cleanUp.
      boolean isValidate = validatePanelTextfieldRange(data, editPanel);
      
      if(isValidate){
    	  return;
      }
     
      // An empty map means nothing changed, so no command is sent and updateSent stays false.
      if(data.size() > 0)
      {
    	  ArrayList currentFacs = new ArrayList();
    	  currentFacs.add(currentFac.getAID());
		  cardController.getEfpContext().showStatus(EDIT_FAC);
		  // The controller gets this dialog and provDialog, and the command carries the one
		  // facility's AID, its rate's command verb and the card rate's family.
		  FacilityRangesController facilityRangesController = new FacilityRangesController(eqpFacModel, provDialog, this);
		  
		  facilityRangesController.editFacility(currentFac.getRate().getCommandVerb(), currentFacs, cardController.getFacilityRate().getFamily(), data);
		  updateSent = true;
      }  
    }
    
}
