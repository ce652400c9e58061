/*
 * Controls the ND proxy table view: it lazily builds the table model and panel, turns dialog input
 * or selected rows into add, edit, delete and retrieve operations for the current shelf, and
 * pushes retrieval results back through the model into the view. A single parameter dialog is
 * shared by add and edit. Before the add dialog is shown, the controller works out which of the
 * 150 per-shelf AID indices are free; for edit, it copies the selected row into the dialog.
 * Command completion events refresh the dialog's AID list and clear its busy state. getModel and
 * getPanel must be called before the methods that use the model or the panel.
 */
package com.sellara.optical.viking.client.app.comms_setting.nd_proxy;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

public final class NDProxyPanelController extends CommonCommsPanelController {
	
	/**
	 * Created lazily by getModel; getDeleteOperations, getUnusedAIDs, updateView and
	 * loadEditDialogParameters all dereference it, so getModel must run before them.
	 */
	private NDProxyInfoModel tableModel = null;
	/**
	 * Created lazily by getPanel; delete, update, selection and edit handling dereference it, so
	 * getPanel must run before them.
	 */
	private NDProxyPanel viewPanel = null;
	/**
	 * One dialog serves both add and edit and its mode is fixed when it is built; it is reused
	 * until cleanupDialogPanel disposes it, so whichever populate method creates it decides its
	 * mode.
	 */
	private NDProxyParameterSettingDialog ndProxyParamSettingDialg = null;
    /**
     * Handed to the panel and checked in handleListSelectionEvent, so read-only sessions never
     * have buttons re-enabled by a selection change.
     */
    private Security security = null;

	public NDProxyPanelController(Viking product, CommsSettingApplication commsApplication, Security security, UpdatePanel refreshPanel) {
		super(product, commsApplication, refreshPanel);
		this.security = security;
	}

	/** 
	 * Get ND proxy panel
	 * return viewPanel
	 *
	 */
	public CommsDataPanel getPanel() {
		// Built once; later calls return the same panel.
		if(viewPanel == null){
			viewPanel = new NDProxyPanel(security);
		}
		return viewPanel;
	}

	protected OperationI getAddOperation() {
		// Reads the AID chosen in the dialog, so the dialog must already exist; the AID has its
		// bay removed before the command is built, and the dialog's entry properties become the
		// command parameters.
		final IPV6NDProxyAddOperation op = new IPV6NDProxyAddOperation(product, (String)CommsUtilities.getAIDTypeWithoutBay(product, ndProxyParamSettingDialg.getAid()),commandListener);
		op.setEnterParametersParam(ndProxyParamSettingDialg.getENTTL1Properties());
		return op;
	}

	protected OperationI[] getDeleteOperations() {
		 // Returns null rather than an empty array when nothing is selected; otherwise it builds
		 // one delete operation per selected row, in the order the panel reports them, each keyed
		 // by that row's AID without bay.
		 int rowNo[] = viewPanel.getSelectedTableRows();
		if (rowNo.length < 1) {
			return null;
		}

		final OperationI[] oprs = new OperationI[rowNo.length];
		for (int i = 0; i < rowNo.length; i++) {
			final String aid = tableModel.getValueAt(rowNo[i], NDProxyInfoModel.getAIDColumn()).toString();
			IPV6NDProxyDeleteOperation op = new IPV6NDProxyDeleteOperation(product,(String)CommsUtilities.getAIDTypeWithoutBay(product,aid), commandListener);
			oprs[i] = op;
		}
		return oprs;
	}

	protected OperationI getEditOperation() {
		final IPV6NDProxyEditOperation op = new IPV6NDProxyEditOperation(product,(String)CommsUtilities.getAIDTypeWithoutBay(product,ndProxyParamSettingDialg.getAid()),commandListener);
		op.setEditParametersParam(ndProxyParamSettingDialg.getEDTL1Properties());
		return op;
	}

	protected OperationI getRefreshOperation() {
		// Retrieves the ND proxy entries for the shelf currently held in shelfNo.
		return new IPV6NDProxyRetrieveOpeartion(product, shelfNo, commandListener);
	}

	protected void handleRetrieveCompletion(Operation operation) {
		// Completions of other operation types are ignored here.
		if (!(operation instanceof IPV6NDProxyRetrieveOpeartion)) {
			return;
		}
		
		// The date is stored per shelf before the data, so that updateView reads back this
		// retrieval's completion time.
		tableModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
		final IPV6NDProxyRetrieveOpeartion retrieveOp = (IPV6NDProxyRetrieveOpeartion) operation;
		tableModel.updateTL1Data(retrieveOp.getNDProxyData(),shelfNo);
		updateView();
	}

	public void updateView() {
		// Model rows for the shelf are refreshed first, then the refresh date label, then the
		// button states are recomputed.
		tableModel.updateView(shelfNo);
        refreshPanel.setDate(tableModel.getDate(shelfNo));
        viewPanel.setButtonsEnabled();
	}

	public void handleListSelectionEvent(ListSelectionEvent oEvent) {
		 // Read-only sessions skip button updates entirely; otherwise only events from the table's
		 // own selection model trigger them.
		 if (security.isReadOnly()) {
			 return;
		 }
		if (oEvent.getSource() == viewPanel.getScrollPaneTable().getSelectionModel()) {
			viewPanel.setButtonsEnabled();
		}
	}

	
	public String getAddStatusText(){
		return clientBundle.getStringSafely("AddNDProxy");
	}
	
	public String getEditStatusText(){
		return clientBundle.getStringSafely("EditNDProxy");
	}

	
	public String getDeleteStatusText(){
		return clientBundle.getStringSafely("DeleteNDProxy");
	}
	
	
	public String getAddErrorWindowTitle(){
		return clientBundle.getStringSafely("Title.AddNDProxyError");				 
	}
	
	
	public String getEditErrorWindowTitle(){
		return clientBundle.getStringSafely("Title.EditNDProxyError");				 
	}
	
	
	public String getDeleteErrorWindowTitle(){
		return clientBundle.getStringSafely("Title.DeleteNDProxyError");				 
	}
	

	public String getAddDialogTitle(){
		return  clientBundle.getStringSafely("TitleAddNDProxy");
	}
	
	
	public String getEditDialogTitle(){
		return clientBundle.getStringSafely("TitleEditNDProxy");
	}
	
	
	public String getAddDialogHelpID(){
		return "sm.ome.r11_1.addNDProxyparams.dialog";
	}

	
	public String getEditDialogHelpID(){
		return "sm.ome.r11_1.editNDProxyparams.dialog";
	}
	
	
	public GenericEditDialog getPopulatedAddDialog() {
		// Clears the inherited edit flag before checking for free AIDs; when indices 1 to 150 are
		// all taken, an error is shown and null is returned, so callers must handle a null dialog.
		EDIT_DIALOG_LAUNCHED = false;
		if(!(getUnusedAIDs() == null || getUnusedAIDs().isEmpty()) ){
			if(ndProxyParamSettingDialg == null){
				// Built in add mode only if no dialog exists yet; an existing dialog keeps the
				// mode it was created with.
				ndProxyParamSettingDialg = new NDProxyParameterSettingDialog(product,false);
			}
           UpdateAddDialogParameters();
        	return ndProxyParamSettingDialg;
        }else{
     	   displayError(getAddErrorWindowTitle(), clientBundle.getStringSafely("AidFull.AddNDProxy"));
           return null;
        }
		
		}
	
	private void UpdateAddDialogParameters() {
		LoadNDProxyParameters();
		
	}
	
	/**
	 * Returns the AIDs missing from the table among indices 1 to 150 on the current shelf. Each
	 * row's AID is split on '-' and its last token is parsed as the index, so a non-numeric last
	 * token throws NumberFormatException. Example: rows ending in -1 and -3 on shelf 2 give
	 * NDPROXY-2-2 and NDPROXY-2-4 through NDPROXY-2-150, 148 entries, each converted to its
	 * with-bay form.
	 */
	private List<String> getUnusedAIDs() {
	
		final List<Integer> provNumbers = new ArrayList<Integer>(256); 
		final List<String> unProvAIDs = new ArrayList<String>(256); //AID string
	
		int numRow = tableModel.getRowCount();
		for(int row = 0; row < numRow; row++) {
			String aid = ((tableModel.getValueAt(row, NDProxyInfoModel.getAIDColumn())).toString());
			if(aid != null) {
				String[] tokenisedString = aid.split("-");
				provNumbers.add(Integer.valueOf(tokenisedString[tokenisedString.length-1]));  
			}
		}
		for(int indx = 1; indx <= 150; indx++) {
			// indx is boxed, so contains compares Integer values.
			if (!provNumbers.contains(indx)) {
				unProvAIDs.add((String) CommsUtilities.getAIDTypeWithBay(product,"NDPROXY-"+ shelfNo +"-" + indx));
			}
		}
		    
		return unProvAIDs;
	}
	
	private void LoadNDProxyParameters() {
	
		// Does nothing until a dialog has been built.
		if(ndProxyParamSettingDialg != null) {
			List<String> unusedAidList = getUnusedAIDs();
			//No free AID left, so the dialog buttons are disabled
			if((unusedAidList == null || unusedAidList.isEmpty())){
				ndProxyParamSettingDialg.enableButtons(false);
			}
			// The button disabling above applies in both modes, but only the add dialog receives
			// the free AID list and the circuit entry; an edit dialog keeps what setEditParams put
			// in.
			if (!ndProxyParamSettingDialg.isEditDialog()) {
				ndProxyParamSettingDialg.setAidsData(unusedAidList);
				loadNDProxyCircuitAIDComboBox();
			}

		}
    }
	
	private void loadNDProxyCircuitAIDComboBox() {
		
		// Appends the shelf's COLAN circuit AID, in with-bay form, to the circuit combo without
		// clearing the combo first.
		final JComboBox <String> aidComboBox = ndProxyParamSettingDialg.getCircuitCombo();
		final String aid = (String) CommsUtilities.getAIDTypeWithBay(product,"COLAN-"+ shelfNo +"-X");
		aidComboBox.addItem(aid);
	}
	
	
	

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController#getModel()
	 */
	@Override
	public CommonCommsTableModel getModel() {
		// Built once; later calls return the same model.
		if(tableModel == null){
			tableModel = new NDProxyInfoModel(product);
		}
		return tableModel;
	}

	
	public void update(String eventCommandCode) {
		
		// Only the add, edit and delete command codes, compared case-insensitively, refresh the
		// dialog's free AIDs and clear its busy state; any other event code is ignored.
		if(eventCommandCode.equalsIgnoreCase("ENT-IP6ND-PROXY") || eventCommandCode.equalsIgnoreCase("ED-IP6ND-PROXY") || eventCommandCode.equalsIgnoreCase("DLT-IP6ND-PROXY")){
			UpdateAddDialogParameters();
			
			if(ndProxyParamSettingDialg != null){
				ndProxyParamSettingDialg.setBusy(false);
			}  
		}
	}

	
	public void deActivatePanel() {
		// Skipped unless both the panel and the model exist; it disables every control and empties
		// the model's data.
		if(viewPanel != null && tableModel != null){
		       viewPanel.setDeleteButtonEnabled(false);
		       viewPanel.setAddButtonEnabled(false);
		    viewPanel.setEditButtonEnabled(false);
		    viewPanel.setEnabled(false);
		    viewPanel.getScrollPaneTable().setEnabled(false);
			tableModel.setData(new ArrayList<String>(){});
		}
	}

	
	public void reActivatePanel() {
		// Re-enables the controls only; data emptied by deActivatePanel is not reloaded here.
		if(viewPanel != null){
		viewPanel.setDeleteButtonEnabled(true);
	      viewPanel.setAddButtonEnabled(true);
	   	viewPanel.setEditButtonEnabled(true);
	   	viewPanel.setEnabled(true);
	   	viewPanel.getScrollPaneTable().setEnabled(true);
		}
	}

	
	public void cleanupDialogPanel() {
	
		// Nulling the field makes the next add or edit request build a fresh dialog in the
		// matching mode.
		if(ndProxyParamSettingDialg != null){
			ndProxyParamSettingDialg.dispose();
			ndProxyParamSettingDialg = null;
		}
	}
	public String getRetrieveStatusText(){
		return clientBundle.getStringSafely("RtrvIPNDProxy");
	}
	
	
	public String getRetrieveErrorWindowTitle(){
		return clientBundle.getStringSafely("RtrvIPNDProxyError");				 
	}
	  
	public GenericEditDialog getPopulatedEditDialog() {
		
		// Sets the inherited flag; the dialog is created in edit mode only if none exists yet.
		EDIT_DIALOG_LAUNCHED = true;
		if(ndProxyParamSettingDialg == null){
			ndProxyParamSettingDialg = new NDProxyParameterSettingDialog(product,true);
		}
	     loadEditDialogParameters();
	     return ndProxyParamSettingDialg;
	}
	
	/**
	 * Copies the selected row's AID, circuit and address into a map keyed by their model column
	 * indices, which the dialog looks up with the same column getters. It reads the selected model
	 * row, so a row must be selected first.
	 */
	private void loadEditDialogParameters() {
		
		//This map holds the initial values of the selected row; the edit dialog uses
		//the initial IP address to enable its buttons only if the data is actually modified.
		final Map <Integer, String> dataMap = new HashMap<Integer, String>();
		int rowNo = viewPanel.getScrollPaneTable().getSelectedModelRow();
		int column = NDProxyInfoModel.getAIDColumn();
		final String aid = tableModel.getValue(rowNo, column).toString();
		dataMap.put(column, aid);
		
		column = NDProxyInfoModel.getCircuitColumn();
		final String circuit = tableModel.getValue(rowNo, column).toString();
		dataMap.put(column, circuit);
		
		column = NDProxyInfoModel.getAddressColumn();
		final String address = tableModel.getValue(rowNo, column).toString();
		dataMap.put(column, address);
		ndProxyParamSettingDialg.setEditParams(dataMap);
	}

	
	
	
	
}
