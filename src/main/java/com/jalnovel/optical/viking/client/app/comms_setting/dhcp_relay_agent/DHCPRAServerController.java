/*
 * Drives the DHCP relay agent tab: it owns the server table panel, three models (relay mode,
 * server list, stats) and the add, edit and stats dialogs, and it supplies the TL1 operations the
 * base controller runs. A refresh issues a mode retrieve and a server retrieve, and their
 * completions arrive in handleRetrieveCompletion, which loads the models and redraws the table,
 * the mode field and the stats button. The add and edit dialogs are built lazily, updated by
 * update() when matching events arrive, and disposed in cleanupDialogPanel. The stats dialog must
 * exist before the stats retrieve completes, because updateData writes straight into it.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.AddDHCPRAServerParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.DeleteDHCPRAServerParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.EditDHCPRAParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.GetDHCPRAParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.GetDHCPRAServerParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent.tl1Operations.GetDHCPRAStats;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

/**
 * This is the controller class for DHCP relay agent tab
 * 
 */
public final class DHCPRAServerController extends CommonCommsPanelController {
	private DHCPRAServerModel dhcpRAServerModel = null;
	private DHCPRAServerPanel dhcpRAServerPanel = null;
	private DHCPRAStatsModel dhcpRAStatsModel = null;
	private DHCPRAModel dhcpRAModel = null;
	private DHCPRAServerParameterSettingPanel dhcpRAServerParameterSettingPanel = null;
	private DHCPRASettingPanel dhcpRASettingPanel = null;
	private DHCPRAStatsDialog dhcpRAStatsDialog = null;
	/**
	 * One shared instance, so the same listener object is added in init and startListners and can
	 * be removed in stopListners.
	 */
	private ActionListener buttonListener_dhcpRAStats = new ButtonListener_DHCPRA_Stats();
	private Security security = null;
	/**
	 * Highest server index offered by getUnusedAIDs; with 1, at most one AID per shelf, ending in
	 * -1, is ever proposed.
	 */
	private int indexLimit = 1;
	/**
	 * DHCPRAServerController constructor. Calls init() method which sets the
	 * view, creates the models and adds action listeners for buttons.
	 */
	public DHCPRAServerController(Viking product, 
			CommsSettingApplication commsApplication, Security security,
			UpdatePanel refreshPanel) {
		super(product, commsApplication, refreshPanel);
		this.security = security;
		init();
	}

	/**
	 * init() sets the DHCPRAServerPanel view. And it also creates the
	 * models.
	 */
	private void init() {
		dhcpRAServerPanel = new DHCPRAServerPanel(this.security);	
		dhcpRAModel = new DHCPRAModel((product));
		dhcpRAServerModel = new DHCPRAServerModel((product));
		dhcpRAStatsModel = new DHCPRAStatsModel((product));
		
		// Both models get a listener that calls updateRAMode, so a change in either model
		// refreshes the mode field and the stats button state.
		dhcpRAModel.addDataChangeLister(new DataChangeListener());
		dhcpRAServerModel.addDataChangeLister(new DataChangeListener());
		dhcpRAServerPanel.getStatsButton().addActionListener(
				buttonListener_dhcpRAStats);
	}

	private class DataChangeListener implements DataChangeListenerI {

		public void update() {
			updateRAMode();
		}
	}
	
	protected void selectionChanged(ListSelectionEvent evt) {
		enableDeleteButton();
	}
	
	/**
	 * This method is called to deactivate controller.
	 */
	public void deActivatePanel() {
		if (dhcpRAServerPanel != null) {
			dhcpRAServerPanel.setDeleteButtonEnabled(false);
			dhcpRAServerPanel.setBotAddButtonEnable(false);
			dhcpRAServerPanel.setEditButtonEnabled(false);
			dhcpRAServerPanel.enableDHCPRAStatsButton(false);
			dhcpRAServerPanel.setEnabled(false);
			dhcpRAServerPanel.getScrollPaneTable().setEnabled(false);
			// Empties the server table while the tab is inactive; reActivatePanel does not refill
			// it.
			dhcpRAServerModel.setData(new ArrayList<String>() {
			});
		}
	}

	/**
	 * This method is called to re-activate controller.
	 */
	public void reActivatePanel() {
		if (dhcpRAServerPanel != null) {
			dhcpRAServerPanel.setDeleteButtonEnabled(true);
			dhcpRAServerPanel.setBotAddButtonEnable(true);
			dhcpRAServerPanel.setEditButtonEnabled(true);
			// The stats button is not simply enabled: its state depends on the current relay mode.
			updateDHCPRAStatsButton();
			dhcpRAServerPanel.setEnabled(true);
			dhcpRAServerPanel.getScrollPaneTable().setEnabled(true);
		}
	}

	/**
	 * This method is called when an event arrives, to update the open dialog
	 * panels with events.
	 * 
	 * @param eventCommandCode
	 */
	public void update(String eventCommandCode) {
		// Server add and delete events change which AIDs are free, so an open add dialog gets its
		// AID list rebuilt. eventCommandCode must not be null.
		if (eventCommandCode.equalsIgnoreCase("ENT-RASRVRINFO-DHCP")
				|| eventCommandCode.equalsIgnoreCase("DLT-RASRVRINFO-DHCP")) {
			if (dhcpRAServerParameterSettingPanel != null
					&& dhcpRAServerParameterSettingPanel.isVisible()) {
				loadAddDHCPRAServerAID();
				dhcpRAServerParameterSettingPanel.setBusy(false);
			}
		}
		if (eventCommandCode.equalsIgnoreCase("ED-RA-DHCP")) {
			if (dhcpRASettingPanel != null && dhcpRASettingPanel.isVisible()) {
				dhcpRASettingPanel.setBusy(false);
				dhcpRASettingPanel.setVisible(false);
				// Dropping the reference makes the next getPopulatedEditDialog build a new edit
				// panel showing the updated mode.
				dhcpRASettingPanel = null;
			}
		}
	}

	/**
	 * This button opens up the dialog on click and shows the DHCPRA Stats data.
	 */
	private final class ButtonListener_DHCPRA_Stats implements ActionListener {

		public void actionPerformed(ActionEvent oEvent) {
			handleDHCPRAStatsButton();
		}
	}

	public GenericEditDialog handleDHCPRAStatsButton() {

		String sbDialogTitle = clientBundle
				.getStringSafely("Title.DHCPRAStats");
		sbDialogTitle = getFormatedTitle(sbDialogTitle);

		// A new dialog is created on each click, and the field is assigned before the retrieve
		// runs so that updateData, called from handleRetrieveCompletion, writes into this dialog.
		dhcpRAStatsDialog = new DHCPRAStatsDialog(false);
		dhcpRAStatsDialog.setTitle(sbDialogTitle);
		dhcpRAStatsDialog.setResizable(true);
		
			GetDHCPRAStats raStatsOp = new GetDHCPRAStats(product, 
					shelfNo, commandListener);
			((OperationI) raStatsOp).setUserOperationType();
			((OperationI) raStatsOp).executeOperation();

		dhcpRAStatsDialog.setVisible(true);
		return dhcpRAStatsDialog;

	}

	/**
	 * This function is called on list selection change. 
	 * Enables Delete button based on number of rows selected
	 */
	protected void enableDeleteButton() {
		// Delete is enabled only for a writable session with at least one selected row, and no
		// more rows selected than the table holds; otherwise it is disabled.
		boolean enabled = false;

		if (dhcpRAServerModel != null && dhcpRAServerPanel != null
				&& !security.isReadOnly()) {
			int numRows = dhcpRAServerModel.getRowCount();

			if (dhcpRAServerPanel.isARowSelected() && numRows >= 0) {
				if (dhcpRAServerPanel.getScrollPaneTable().getSelectedRows().length <= numRows) {
					enabled = true;
				}
			}
		}

		// dhcpRAServerPanel must be non-null here, since the call is outside the null check.
		dhcpRAServerPanel.setBotDeleteButtonEnabled(enabled);
	}

	/**
	 * Gets data from the model and sets it to the view.
	 */
	public void updateView() {
		// Shows this shelf's rows, sets the retrieval date on the refresh panel, then refreshes
		// the mode field.
		dhcpRAServerModel.updateView(shelfNo);
		refreshPanel.setDate(dhcpRAServerModel.getDate(shelfNo));
		updateRAMode();
	}

	/**
	 * Updates the RA Mode in the panel
	 */
	public void updateRAMode() {
		dhcpRAServerPanel.getModeField().setText(
				(dhcpRAModel.getDHCPRAStatus("SHELF-" + shelfNo)).toString());
		updateDHCPRAStatsButton();
	}

	public void updateDHCPRAStatsButton() {
		String currentModeVal = (dhcpRAModel.getDHCPRAStatus("SHELF-" + shelfNo)).toString();
		// Case-insensitive: a mode of "OFF" or "off" disables the stats button and sets an
		// explanatory tooltip; any other mode enables it and clears the tooltip.
		if (currentModeVal.equalsIgnoreCase("OFF")) {
			dhcpRAServerPanel.enableDHCPRAStatsButton(false);
			dhcpRAServerPanel.getStatsButton().setToolTipText(
					"DHCP RA Mode is Off");
		} else {
			dhcpRAServerPanel.enableDHCPRAStatsButton(true);
			dhcpRAServerPanel.getStatsButton().setToolTipText("");
		}
	}

	/**
	 * Following CommonCommsPanelController abstract methods should return
	 * correct values.
	 * 
	 */

	public CommsDataPanel getPanel() {
		if(dhcpRAServerPanel == null){
			dhcpRAServerPanel = new DHCPRAServerPanel(this.security);
		}
		return dhcpRAServerPanel;
	}

	public String getAddStatusText() {
		return clientBundle.getStringSafely("Title.AddDHCPRAServer");
	}

	public String getEditStatusText() {
		return clientBundle.getStringSafely("Title.EditDHCPRAMode");
	}

	public String getDeleteStatusText() {
		return clientBundle.getStringSafely("DeleteDHCPRAServer");
	}

	public String getAddErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.AddDHCPRAServerError");
	}

	public String getEditErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.EditDHCPRAModeError");
	}

	public String getDeleteErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.DeleteDHCPRAServerError");
	}

	public String getAddDialogTitle() {
		return clientBundle.getStringSafely("Title.AddDHCPRAServer");
	}

	public String getEditDialogTitle() {
		return clientBundle.getStringSafely("Title.EditDHCPRAMode");
	}

	public String getAddDialogHelpID() {
		return "sm.ome.r12_3.addDHCPRAServer.dialog";
	}

	public String getEditDialogHelpID() {
		return "sm.ome.r12_3.editDHCPRAMode.dialog";
	}

	public GenericEditDialog getPopulatedAddDialog() {
		// Records that the add dialog, not the edit dialog, is the one being opened.
		EDIT_DIALOG_LAUNCHED = false;
		if (dhcpRAServerParameterSettingPanel == null) {
			// Only checked when the panel does not yet exist: with no free AID an error is shown
			// and null is returned, so the caller gets no dialog.
			if (getUnusedAIDs().isEmpty()) {
				displayError(clientBundle.getStringSafely("Title.AddDHCPRAServer"),
						clientBundle.getStringSafely("AddDHCPServerErrorReason"));
				return null;
			} else {
				dhcpRAServerParameterSettingPanel = new DHCPRAServerParameterSettingPanel(
						false);
			}
		}
		// Runs on every open, so a reused panel also gets a fresh AID list.
		loadAddDHCPRAServerAID();
		return dhcpRAServerParameterSettingPanel;
	}

	/**
	 * Populate AID after getting all used AIDs.
	 */
	private void loadAddDHCPRAServerAID() {

		List<String> aidList = getUnusedAIDs();
		
		JComboBox<String> aidCombo = dhcpRAServerParameterSettingPanel
				.getAidCombo();
		// Cleared first so repeated loads do not duplicate entries; the first free AID is
		// preselected when any exist.
		aidCombo.removeAllItems();

		for (String aid : aidList) {
			aidCombo.addItem(aid);
		}

		if (aidCombo.getItemCount() > 0) {
			aidCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Get all AIDs which are un-used.
	 * 
	 * @return the un-used AIDs of the current shelf
	 */
	private List<String> getUnusedAIDs() {
		List<Integer> provNumbers = new ArrayList<Integer>(indexLimit);
		List<String> unProvAIDs = new ArrayList<String>(indexLimit);

		// Get number of rows of the table
		int numRow = dhcpRAServerModel.getRowCount();
		// Collect used dHCP AIDs.
		for (int row = 0; row < numRow; row++) {
			// The index is the last dash-separated token, so "DHCPRASRVR-2-1" marks index 1 as
			// used; a last token that is not an integer throws NumberFormatException.
			String aid = dhcpRAServerModel.getValueAt(row, 0).toString();
			if (aid != null) {
				String[] tokenisedString = aid.split("-");
				provNumbers.add(Integer
						.valueOf(tokenisedString[tokenisedString.length - 1]));
			}
		}

		// Example on shelf 2 with indexLimit 1: no rows gives ["DHCPRASRVR-2-1"], while a row
		// ending in -1 gives an empty list.
		for (int index = 1; index <= indexLimit; index++) {
			if (!provNumbers.contains(index)) {
				unProvAIDs.add("DHCPRASRVR-" + shelfNo + "-" + index);
			}
		}
		if(product.isBayIDSupported()){
			unProvAIDs = getBayIdList(unProvAIDs);
		}
		return unProvAIDs;
	}
	
	/**
	 * this method returns list of bay supported aids
	 * @param aidList 
	 * @return
	 */
	public List<String> getBayIdList(List<String> aidList){
		List<String> bayIdList = new ArrayList<String>();
				// A null or empty input yields an empty list. Each AID gets its bay ID appended,
				// and the pairing with the plain AID is stored on the product object.
				if (aidList != null && !aidList.isEmpty()) {
				for(Iterator<String> iterator = aidList.iterator(); iterator.hasNext();){
					Object aidObject = iterator.next();
				String aidWithBay = product.appendBayId(aidObject.toString());
				product.setAidWithBay(aidWithBay, aidObject);
				bayIdList.add(aidWithBay);
			}
		}
		return bayIdList;
	}

	public GenericEditDialog getPopulatedEditDialog() {
		// Marks the edit dialog as the one being opened, the counterpart of getPopulatedAddDialog.
		EDIT_DIALOG_LAUNCHED = true;
		if (dhcpRASettingPanel == null) {
			dhcpRASettingPanel = new DHCPRASettingPanel(true);
		}
		loadDHCPRAEditDialog();
		return dhcpRASettingPanel;
	}

	/**
	 * Load the current DHCPRA mode
	 */
	private void loadDHCPRAEditDialog() {

		if (dhcpRASettingPanel != null) {
			// Loads the current relay mode for this shelf so the dialog opens showing the present
			// value.
			dhcpRASettingPanel.setDHCPRAValue(dhcpRAModel.getDHCPRAStatus("SHELF-"
                            + shelfNo));
	
		}
	}

	public CommonCommsTableModel getModel() {
		if (dhcpRAServerModel == null) {
			dhcpRAServerModel = new DHCPRAServerModel((product));
		}
		return dhcpRAServerModel;
	}

	// TL1 operations initiated when respective button actions going on.
	protected OperationI getAddOperation() {
		// The AID from updateAID is used both as the operation target and inside the server data
		// row, and the IP comes from the dialog text field unchanged; the add dialog must be open.
		AddDHCPRAServerParameters op = new AddDHCPRAServerParameters(product, 
			updateAID(dhcpRAServerParameterSettingPanel
							.getAid()), 
				new DHCPRAServerData(
					updateAID(dhcpRAServerParameterSettingPanel.getAid()),
					dhcpRAServerParameterSettingPanel.getIpField().getText()),
					commandListener);
		return op;
	}

	protected OperationI getEditOperation() {
		EditDHCPRAParameters op = new EditDHCPRAParameters(product, 
				"SHELF-" + shelfNo, commandListener);
		op.setEditParametersParam(dhcpRASettingPanel.getTL1Properties());
		return op;
	}

	protected OperationI getRefreshOperation() {
		// Not using
		return null;
	}

	protected OperationI[] getRefreshOperations() {
		// Mode retrieve first, then servers; handleRetrieveCompletion tells them apart by type,
		// not by position.
		OperationI[] oprs = new OperationI[2];
		GetDHCPRAParameters raModeOp = new GetDHCPRAParameters(product, 
				shelfNo, commandListener);
		GetDHCPRAServerParameters raServerOp = new GetDHCPRAServerParameters(
				product, 
				shelfNo, commandListener);
		oprs[0] = raModeOp;
		oprs[1] = raServerOp;
		return oprs;
	}

	protected OperationI[] getDeleteOperations() {
		// Only the row returned by getSelectedTableRow is deleted. The bay ID is stripped from the
		// displayed AID before the delete is sent.
		int rowNo = dhcpRAServerPanel.getSelectedTableRow();
		String aid = dhcpRAServerModel.getValueAt(rowNo, 0).toString();
		if(product.isBayIDSupported()){
			aid = product.suppressBayId(aid);
		}
		DeleteDHCPRAServerParameters op = new DeleteDHCPRAServerParameters(
				product, aid, commandListener);
		return new OperationI[] { op };
	}

	protected void handleRetrieveCompletion(Operation operation) {
		// this method is called from super class
		// when request-retrieve operation complete
		// need to call model to parse the TL1 result
		// and store the retrieve time
		if (operation instanceof GetDHCPRAServerParameters) {
			// The retrieval date is stored before updateView, because updateView reads it back for
			// the refresh panel.
			dhcpRAServerModel.setRetrievalDate(this.shelfNo,
					operation.getCompletionTime());
			dhcpRAServerModel.updateTL1Data(
					((GetDHCPRAServerParameters) operation)
							.getIpAddressDataList(), this.shelfNo);
			updateView();
		}
		if (operation instanceof GetDHCPRAParameters) {
			dhcpRAModel
					.setRetrieveTime(operation
							.getCompletionTime());
			dhcpRAModel.updateTL1Data(((GetDHCPRAParameters) operation)
					.getAllConfigParam());
			// Only the mode is redrawn here; the table is redrawn by the server retrieve branch.
			updateRAMode();
		}

		if (operation instanceof GetDHCPRAStats) {
			updateData(((GetDHCPRAStats) operation).getDHCPRAStatsList(), 
					this.shelfNo);
		}

	}

	/**
	 * Appends a message, followed by a new line, to the stats TextArea.
	 */
	public synchronized void addStatusMessage(String msg) {
		// Null messages are skipped; every other message is followed by a newline. The stats
		// dialog must already exist.
		if (msg != null) {
			dhcpRAStatsDialog.getStatusTextArea().append(msg);
			dhcpRAStatsDialog.getStatusTextArea().append("\n");
		}
	}

	public void updateData(ArrayList<String> dataList, int shelfNo) {
		// Clears the text area and then appends each message on its own line, so ["a","b"] shows
		// "a\nb\n". The shelfNo argument is not read here.
		dhcpRAStatsDialog.getStatusTextArea().setText("");
		// loop in all messages received for the selected shelf
		// and add them to the view - dialog curretly.
		Iterator i = dataList.iterator();
		String msg = null;
		while (i.hasNext()) {
			msg = (String) i.next();
			this.addStatusMessage(msg);
		}
	}

	/**
	 * List-Selection handler entry point for this dialog
	 */
	@Override
	public void handleListSelectionEvent(ListSelectionEvent oEvent) {
		// In a read-only session the selection is ignored, so the delete button keeps its current
		// state.
		if (security.isReadOnly()) {
			return;
		}
		enableDeleteButton();
	}

	/**
	 * Use in super class to know the message to display
	 * when retrieve operation is issued to get info.
	 */
	public String getRetrieveStatusText() {
		return clientBundle.getStringSafely("RetrieveDHCPRA");
	}

	/**
	 * Use in super class to know the error window title
	 * if error occurs during retrieve  operation 
	 */
	public String getRetrieveErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.DHCPRAError");
	}
	
	@Override
	public void cleanupDialogPanel() {
		// Disposing and nulling both dialogs makes the next add or edit request build new panels.
		if(dhcpRAServerParameterSettingPanel != null){
			dhcpRAServerParameterSettingPanel.dispose();
			dhcpRAServerParameterSettingPanel = null;
		}
		if(dhcpRASettingPanel != null){
			dhcpRASettingPanel.dispose();
			dhcpRASettingPanel = null;
		}	
	}

	public void cleanup() {
		super.cleanup();
		// The stats dialog is not covered by cleanupDialogPanel, so it is disposed here after the
		// base cleanup.
		if(dhcpRAStatsDialog != null){
			dhcpRAStatsDialog.dispose();
			dhcpRAStatsDialog = null;
		}
	}
	
	private String updateAID(String aid){		
		Object aidValue = null;
		// The result comes from the add panel's current selection, which must be non-null. When
		// bay IDs are supported, the product maps it to its logical-shelf form; otherwise it is
		// returned as is.
		Object selectedAid = dhcpRAServerParameterSettingPanel.getAid();
		if(product != null && product.isBayIDSupported() && selectedAid != null){
			aidValue = product.getAidWIthLogicalShelf(selectedAid);	
		}else{
			aidValue = selectedAid;
		}
		return aidValue.toString();
	}
	
	@Override
	protected void startListners(){	
		super.startListners();
		dhcpRAServerPanel.getStatsButton().addActionListener(
				buttonListener_dhcpRAStats);
	}
	
	@Override
	protected void stopListners(){		
		super.stopListners();
		dhcpRAServerPanel.getStatsButton().removeActionListener(
				buttonListener_dhcpRAStats);
	}
	
}
