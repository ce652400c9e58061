package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.pbt.util.PBTConstants;
import com.jalnovel.optical.viking.client.app.pbt.util.PBTDataLogic;
import com.jalnovel.optical.viking.client.app.pbt.util.tb.PBTDataTableBrowserView;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.optical.viking.server.app.pbt.pfe.PFEModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JDialog;

public class PFEControl implements PFEResourcesI {
	
	private PFEManagementApplication app;
	private Security security;
	private PFEEditDialog editDialog = null;
	protected WarningDialog warningDialog;
	private PFEObject selectedVCE;
	private PFEDeleteControl deleteControl;
	private boolean multipleSelection = false;
    private boolean appSwitched = false;
    
    private List txcosprfList;
    private List rxcosprfList;

	private PFEModel pfeModel;
    
    private PFEAddDialog addDialog = null;
    
    private Vector eqptList;
    
    private ProtectionProvisioningI ffpModel;
     
    private Session session; 
    
    public PFEControl (PFEManagementApplication app) {
    	
        this.app = app;
        
        this.security = app.getSecurity();
        this.pfeModel = app.getAdapter().getPfeModel();
        
        this.ffpModel = app.getAdapter().getFFPModel();
        
        this.session = app.getSession();
        
    }	
	
	public void edit() {
		
		Context.showStatus(app, "");
        // Returns early when nothing is selected, so the status line is cleared but no dialog is
        // opened.
        if (app.getControl().getTable().getSelectedRowCount() == 0) return;
        int selectedRow = app.getControl().getTable().getSelectedRow();
        if (selectedRow != -1) {
           
        	// obtain the entry to be edited
        	PFEObject old = app.getVCETableModel().getVCE(selectedRow);
        	// The table model may return null for the row; in that case the cached edit dialog is
        	// kept for reuse.
        	if (old == null) return;
			
        	// show the edit dialog - pass along info on the selected entry
			
			if (editDialog == null) {
	            String[] helpRef = ((ProductI)app.getSession()).getHelpReference();
	            editDialog = new PFEEditDialog(app, helpRef);
				editDialog.setAdapter(app.getAdapter());
	        }
			
			// set Interface type
			if (old.getPropertyValue("IFTYPE") != null)
			    editDialog.getVceSetupContoller().setInterfacingType(old.getPropertyValue("IFTYPE").toString());
			else
				editDialog.getVceSetupContoller().setInterfacingType(PBTConstants.NNI.toString());

			// The later isAccepted check relies on edit returning only after the dialog closes.
			editDialog.edit(old);
			
			if (editDialog.isAccepted()){

				// save the modifications
				PFEObject vce = editDialog.getChangedVCE(old);
				
			    editVCE (vce); 
			    // The null check runs after editVCE, so a null from getChangedVCE is still passed
			    // to the adapter; returning here also skips disposing the dialog.
			    if ( vce == null) return;
			}
			
			editDialog.dispose();
			// Clearing the field tells displayError to send later errors to the main app instead
			// of this dialog.
			editDialog = null;
        
        }
		
	}
	
    /**
     * Displays an error dialog with information about the display
     *
     * @param focus The component the dialog is shown for.
     * @param message The message to display. 
     * @param obj Optional detail appended to the message.
     */
    protected void displayError(Object focus, String message, Object obj) {

        String err = "";
        if (obj != null) err = " "+obj.toString();
        // Any JDialog focus is cast to PFEDialog, so a JDialog of another type throws
        // ClassCastException.
        if (focus instanceof JDialog) {
            warningDialog = new WarningDialog((PFEDialog) focus, "PFE Operation Error", 
                    message+err, new Object[] {Options.ok}, Options.ok, 
                    OptionDialog.ERROR);
        } else {
            warningDialog = new WarningDialog(Context.getFrame(app), "PFE Operation Error",
                    message+err, new Object[] {Options.ok}, Options.ok, 
                    OptionDialog.ERROR);
        }
        warningDialog.setVisible(true);
        // A new dialog is built on every call, so the field holds one only while it is showing.
        warningDialog = null;
    }

    /**
     * Displays an error dialog with information about the message. 
     * If the edit dialog is currently displayed then this dialog is used for errors
     * otherwise the app display is used.
     * 
     * @param message The message to display. 
     */
    public void displayError(String message, Object obj) {
        if (editDialog != null) {
            // Clears the busy state first so the edit dialog can respond once the error is
            // dismissed.
            editDialog.setBusy(false);
            displayError(editDialog, message, obj);
        } else {
            displayError(app.getMainApp(), message, obj);
        }
    }

    public void displayRetrievalError(String message, Object obj) {
        displayError(app, message, obj);
    }
	
    public void refreshVirtualCircuitEndPoints() {
		
		//obtain string values for the shelf, slot and port filter
		
		String shelf = app.getFilterPanel().getSelectedShelfStr();
		String slot  = app.getFilterPanel().getSelectedSlotStr();
		String port  = app.getFilterPanel().getSelectedPortStr();
		
		// An empty shelf, slot or port means no valid selection, so the table is emptied instead
		// of queried.
		if ("".equals(shelf) || "".equals(slot) || "".equals(port)) {
			// clear the table, since none entities should be selected
			app.getVCETableModel().clearAllData();
		} else {
			// retrieve the list of local virtual end points and populate table
			retrieveVirtualCircuitEndpoints(shelf, slot, port, true);
		}
		
		// Manual refresh is enabled on both branches, even after the table has been cleared.
		setManualRefreshEnabled(true);
     }

     public void retrieveVirtualCircuitEndPoints() { 
		
		updateVirtualCircuitEndpoints();
		freezeScreen("Retrieving PFE...");
	 		
     }
        
     void updateVirtualCircuitEndpoints() {
		
		//obtain string values for the shelf, slot and port filter
		
		String shelf = app.getFilterPanel().getSelectedShelfStr();
		String slot  = app.getFilterPanel().getSelectedSlotStr();
		String port  = app.getFilterPanel().getSelectedPortStr();
		
		// Unlike refreshVirtualCircuitEndPoints, an incomplete filter leaves the table unchanged,
		// and the request is not forced.
		if ("".equals(shelf) || "".equals(slot) || "".equals(port)) {
			// do nothing
		} else {
			// retrieve the list of local virtual end points and populate table
			retrieveVirtualCircuitEndpoints(shelf, slot, port, false);
		}
		
     }

     protected void retrieveVirtualCircuitEndpoints(String shelf, String slot, String port, boolean force) {
		
		//exclude the all option which is just for the GUI
		String portValue  = (("All".equals(port))  ? "ALL" : port );
			
		// create a filter object using a shelf, slot and port

		PFEFilter vceFilter = new PFEFilter(shelf, slot, portValue);

		// instruct the adaptor to retrieve the list of pfes for the given filter
		app.getAdapter().requestEndPoints(vceFilter, force);
     }
     
     public void setManualRefreshEnabled(boolean enabled){
 		RefreshPanelController rpControl = 
 			((PBTDataTableBrowserView) app.getControl().getView()).getRefreshPanelController();
 		rpControl.setManualRefreshEnabled(enabled);
 	}
     
     protected void handleVCESelection (int iRow) {  
        
        //obtain the VirtualCircuitEndpoint object in the table model
        selectedVCE = app.getVCETableModel().getVCE(iRow);
                
        if (selectedVCE == null) return;
                
        String interFacingType;
        if (selectedVCE.getPropertyValue("IFTYPE") != null)
            interFacingType = (selectedVCE.getPropertyValue("IFTYPE")).toString();
        else
            interFacingType = "NNI";
                
        String VCEAID = selectedVCE.getPropertyValue("AID","").toString();
        Id VCEID = new VikingId(VCEAID, false, true);
        // The VCS id is the text after the last hyphen of the AID; for "X-1-5-7", VcsId is "7" and
        // the filter is "VCS-1-7".
        String VcsId = VCEAID.substring(VCEAID.lastIndexOf("-")+1);
        Constant fullVCSId = new Constant("VCS-"+Integer.toString(VCEID.getShelfId())+"-"+VcsId);
        PFEFilter VCEFilter  = new PFEFilter(fullVCSId);
        
        app.getAdapter().requestEndPoints(VCEFilter, false);
        
       
	} 
	 
         
     public PFEObject getSelectedVCE() {
	
		return selectedVCE;
	
	}
	
	protected void setButtonsAndPanels() {
		
		// Add and edit need write access and an available shelf; delete also needs that no
		// selected entry is IS.
		boolean enableEditOrAdd = (!security.isReadOnly())&&
		app.getSelectedShelf().isAvailable();
		
		//handle the add button the same regardless of the selection count
		setButtonState(app.getAddAction(), enableEditOrAdd);
		
		int[] selectedTableRows = app.getControl().getTable().getSelectedRows();
		 // No selection, or a leading -1 row, disables edit and delete and clears the remembered
		 // selection.
		 if (selectedTableRows == null || selectedTableRows.length <= 0 || selectedTableRows[0] == -1) {
	            setButtonState(app.getEditAction(), false);
	            setButtonState(app.getDeleteAction(), false);
	            selectedVCE = null;
	            return;
	     }

		 // if multiple selection then enable delete only if none of the selected are IS.
		 if (selectedTableRows.length > 1) {
			setButtonState(app.getEditAction(), false);
			setButtonState(app.getDeleteAction(), 
			 				(!security.isReadOnly())&&
							(!isVCEPrimaryStateisIS(selectedTableRows))&&
							app.getSelectedShelf().isAvailable());
			multipleSelection = true;
			selectedVCE = null;
			return;	
		 }
		 
		 // returning from another application with selections made under 
	     // PBT, need to take no action.
		 if (multipleSelection && appSwitched) {
	            multipleSelection = false;
	            appSwitched = false;
	            selectedVCE = null;
	            return;    
	     }
		 
		// enable/disable delete button based on the VCE primary state 
		
		boolean enableButtonDelete = (!security.isReadOnly())&&
							(!isVCEPrimaryStateisIS(selectedTableRows))&&
							app.getSelectedShelf().isAvailable();
		
		setButtonState(app.getEditAction(), enableEditOrAdd);
		setButtonState(app.getDeleteAction(), enableButtonDelete );	
		
		
	   
	}

	public void setButtonState(Action anAction, boolean enabled) {
	
		// Null actions are ignored, so an app without a given action can still call this.
		if (anAction != null)
			anAction.setEnabled(enabled);	
	
	}

    private void editVCE(PFEObject vce) {
		
		app.getAdapter().editEndPoint(vce);
		
		// freeze the screen
		freezeScreen(EDIT_PFE);
		
	}
    
		
	public void requestAvailableEquipments(){		
		// The argument 2 is passed to the adapter unchanged; its meaning is defined there.
		app.getAdapter().requestAvailableEndPointEquipment(2);		
	}
	
	public EquipmentI  findcarrierEqpt(String vceAID, Session session){
		return app.getAdapter().findEqpt (vceAID, session);
	}
	
	
	protected PFEDeleteControl getDeleteControl() {
		if (deleteControl == null) {
			deleteControl = new PFEDeleteControl(app, security);
			deleteControl.setAdapter(app.getAdapter());					    
		}
		return deleteControl;
	}

	
	public void delete() {
		Context.showStatus(app, "");
		getDeleteControl().delete();
    }

	// Pass the last time something was retrieved
	protected void setVCERefreshTime(Date refreshTime) {
		RefreshPanelController rpControl = 
				((PBTDataTableBrowserView) app.getControl().getView()).getRefreshPanelController();
		rpControl.setDate(refreshTime);
    }
	
	protected void freezeScreen(String message) {
		Context.showActivity(app.getMainApp(), true);
		Context.showStatus(app.getMainApp(), message);
	}
	
	protected void unFreezeScreen(String message) {
		Context.showActivity(app.getMainApp(), false);
		Context.showStatus(app.getMainApp(), message);
	}

	protected void showStaus(String message) {
		Context.showStatus(app.getMainApp(), message);
	}
	
	public PFEEditDialog getEditDialog() {
		return editDialog;
	}

	   
    public void cleanUp() {
    	if (addDialog != null) {
    		// Uses the getter only after the null check; the dialog is hidden, not disposed,
    		// unlike the edit dialog.
    		this.getAddDialog().setVisible(false);
    		addDialog = null;
    	}
    	if (editDialog != null) {
    		editDialog.dispose();
    		editDialog = null;
    	}
    	if(deleteControl != null){
    		deleteControl.cleanUp();    		
    		deleteControl = null;
    	}
    	// Always unfreezes and clears the status, even if no operation was pending.
    	unFreezeScreen("");
    }
    
    
    private boolean isVCEPrimaryStateisIS(int[] selectedTableRows){
    	//check primary state of selected VCE
    	boolean found = false;
    	for(int i=0; i < selectedTableRows.length; i++){
    		PFEObject vce = app.getVCETableModel().getVCE(selectedTableRows[i]);
    		// Assumes every entry has a PRIMARY_STATE ConstantI; a null state throws
    		// NullPointerException.
    		ConstantI state = (ConstantI)vce.getPropertyValue("PRIMARY_STATE");    		
    		// Case is ignored when comparing with IS; the loop stops at the first match.
    		if(PBTConstants.IS.getKey().equalsIgnoreCase(state.getKey())){
    			//this means one of the VCE is in IS state
    			found = true;
    			break;
    		}
    	}
    	return found;
    }
    
    
	public boolean isAppSwitched() {
		return appSwitched;
	}

	public void setAppSwitched(boolean appSwitched) {
		this.appSwitched = appSwitched;
	}
	
	public boolean isMultipleSelection() {
		return multipleSelection;
	}

	public void setMultipleSelection(boolean multipleSelection) {
		this.multipleSelection = multipleSelection;
	}
	
	public void add() {
		
		if (addDialog == null) {
	         String[] helpRef = ((ProductI)app.getSession()).getHelpReference();
	         addDialog = new PFEAddDialog(app, helpRef);
		    addDialog.setAdapter(app.getAdapter());
		}
		
		// Reads a shared static list, so the equipment shown depends on what the main application
		// has loaded so far.
		Vector mainEqptList = PFEMainApplication.v;
		eqptList = mainEqptList;
	    Vector eqptListForShelf = new Vector();
	    
        if ((eqptList != null)&&(eqptList.size()>0)){
	        Iterator eqptIterator = eqptList.iterator();
	        while ((eqptIterator!=null) && (eqptIterator.hasNext())){
	        	Object nextEqp = eqptIterator.next();
	        	int nextShelf = ((EquipmentI)nextEqp).getId().getShelfId();  
	        	
	        	if (app.getSelectedShelf().getShelfNumber() == nextShelf){
	        		EquipmentI curEqpt= (EquipmentI) nextEqp;	
	        		IdI curId = curEqpt.getId();
	        	    
	        		// odd numbered slots are always added
	        		if ((curId.getSlot() % 2) == 0){

	        			// check even numbered slots to see if ports are 1+1 protection.		        		
	        			if (ffpModel.hasNoProtection(curEqpt)) 
	        				eqptListForShelf.add(nextEqp);
	        		}else
						eqptListForShelf.add(nextEqp);
					
					String eqpt = (curEqpt.getType()).toString();
					// L2MOTR equipment is removed after being added, so it never reaches the
					// dialog whatever its slot.
					if(eqpt.equals("L2MOTR"))
						eqptListForShelf.remove(nextEqp);
	        	}
	        }
        }
	    
        // An empty list may mean equipment is still loading, as the title says, so no dialog is
        // opened.
        if (eqptListForShelf.isEmpty()) {
            displayWarning("Retrieving Equipment and Facilities in Progress", 
            		"There are no ports available at this time.");
            return;
        }

        addDialog.getVceSetupContoller().setEqptList(eqptListForShelf);
	    addDialog.getVceSetupContoller().updatePorts();
        
        // add() shows the dialog through popUp; the isAccepted check relies on that call blocking
        // until the dialog closes.
        addDialog.add();
       
        if (addDialog.isAccepted()) {
        	
        	// The idea is to check if VCESetupView.vcsAidPanel.portComboBox.getSelectedItem() is a facility or an equipment
        	// adding new VCE to RPR facility, UPSR facility are sll ok, which will always append 
        	// to the tail of the list, adding new VCE to equipment for regular PBT, E-PBT, P-UPSR-STS 
        	// will not append to the end of list, this will cause UI get out of wack, so we 
        	// disallow user to add such VCE.
        	TL1Product tl1Product = (TL1Product) session;
            // This repeats PFEAddDialog.handleApply using the controller's session, and runs after
            // the dialog has been accepted.
            if (tl1Product.getRelease() < 4) {
                boolean foundRPRConflict = false;
            
                Object selectedPort = this.addDialog.getVCESetupView().getVceAidPanel().getPortComboBox().getSelectedItem();
                if (selectedPort != null ) {                
                    if (!(selectedPort instanceof FacilityI)) {
                        // loop through virtual end points to find those on selected port
                    	Iterator iter = app.getVCETableModel().getVCEList();
                    	while (iter.hasNext() && (!foundRPRConflict)) {
                            PFEObject nextVce = (PFEObject) iter.next();
                            String aid = ((Constant) nextVce.getPropertyValue("AID")).getKey().toString();
                            FacilityI fac = PBTDataLogic.findFacility(aid, session);
                            if (fac != null) {
                                continue;
                            }
                            int selectedSlot = new VikingId(selectedPort.toString(), true).getSlot();
                            VikingId currentId = new VikingId(aid);
                            if (selectedSlot == currentId.getSlot()) {
                                foundRPRConflict = true;
                            }
                    	}
                    
                    }
                }
                if (foundRPRConflict) {
                    displayWarning(VCE_ADD_RPR_CONFLICT_TITLE, VCE_ADD_RPR_CONFLICT_TEXT);
                    // Returning here skips the reset below, so addDialog keeps its accepted state
                    // and stays referenced.
                    return;
                }
            }
        	
        	addDialog.addVCE();
        	
        }
        addDialog.setAccepted(false);
        addDialog.setVisible(false);
        // The dialog is rebuilt on each add, so filter and port state never carry over between
        // adds.
        addDialog = null;
    }
	
	public void displayWarning(String title, String message) {
        // A dialog that is already showing is reused, and its current text is shown instead of the
        // new title and message.
        if (warningDialog == null) {
            warningDialog = new WarningDialog(Context.getFrame(app.getMainApp()),
                    title,
                    message,
                    new Object[] {Options.ok},
                    Options.ok,
                    OptionDialog.WARNING);
        }
        warningDialog.setVisible(true);
        // Cleared after the modal dialog closes so the next call builds a new one with its own
        // message.
        warningDialog = null;
    }

	public PFEAddDialog getAddDialog() {	
		return addDialog;
	}
	
	
}
