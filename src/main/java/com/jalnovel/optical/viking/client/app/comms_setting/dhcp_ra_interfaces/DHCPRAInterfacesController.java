/*
 * Drives the DHCP RA interfaces table: it builds its panel and table model only when first asked
 * for them, supplies the TL1 retrieve, enter and delete operations, and fills the Add dialog with
 * the choices still free. Rows are loaded from a retrieve completion into the model for the
 * current shelfNo and then redrawn. The Add dialog offers interface AIDs not yet in column 0 and
 * circuit AIDs not yet in column 1, both recomputed from the table each time the dialog is loaded.
 * getModel must have run before updateView, the Add dialog or delete, because those read the model
 * field directly. When the product supports bay IDs, AIDs are shown with the bay ID, and it is
 * stripped again before a delete is sent.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations.AddDHCPRAInterfacesParametersOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations.DeleteDHCPRAInterfacesParametersOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces.tl1Operations.RetrieveDHCPRAInterfacesOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

/**
 * Controller for the DHCP RA Interfaces component of Comms Settings.
 */
public class DHCPRAInterfacesController extends CommonCommsPanelController {

	/**
	 * Created by getPanel; until then it is null, which is why the activate and deactivate methods
	 * test it.
	 */
	private DHCPRAInterfacesPanel dhcpraInterfacesPanel = null;
	/**
	 * Created by getModel; updateView, the unused-AID scans and getDeleteOperations read it
	 * without creating it.
	 */
	private DHCPRAInterfacesModel dhcpRAInterfacesModel = null;
	private Security security = null;
	private VikingElement myElement = null;

	/**
	 * Holds the Add dialog while it is open; it is cleared by cleanupDialogPanel, or by update
	 * when no free AID or circuit remains, so the next getPopulatedAddDialog builds a fresh dialog
	 * after re-running its checks.
	 */
	private DHCPRAInterfacesParameterSettingDialog dhcpraInterfacesParameterSettingDialog = null;

	/**
	 * Compared with the PROVPEC attribute of the equipment at VikingId(15, shelfId, true) in
	 * getCircuitAIDList to decide which LAN AID set a two-slot shelf uses.
	 */
	public static final String SERVICE_PEC = "NTK555NA";
	
	/**
	 * Items of the plain RA combo in this order; index 0 ("OFF") is selected each time the dialog
	 * is loaded.
	 */
	public static final String[] plainRAValues = { "OFF", "ON" };

	/**
	 * Constructor.
	 * 
	 * @param product
	 *            System access object.
	 * @param commsApplication
	 *            Owning Comms Settings application.
	 * @param security
	 *            Current users security level
	 * @param refreshPanel
	 *            Refresh date panel.
	 * @param myElement
	 *            This products top level Element
	 */
	public DHCPRAInterfacesController(final Viking product,
			final CommsSettingApplication commsApplication,
			final Security security, final UpdatePanel refreshPanel,
			final VikingElement myElement) {

		super(product, commsApplication, refreshPanel);
		this.security = security;
		this.myElement = myElement;
	}

	// ////////////////////////////////////////////////////////////////////////////
	//
	// Controller Specific Methods
	//
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * De-activate panel by disabling buttons and disabling table.
	 */
	public void deActivatePanel() {
		// Both the panel and the model must exist because the table rows are also emptied;
		// reActivatePanel does not restore them, so rows reappear only when data is reloaded, for
		// example on a retrieve completion.
		if (dhcpraInterfacesPanel != null && dhcpRAInterfacesModel != null) {
			dhcpraInterfacesPanel.setDeleteButtonEnabled(false);
			dhcpraInterfacesPanel.setAddButtonEnabled(false);
			dhcpraInterfacesPanel.setEnabled(false);
			dhcpraInterfacesPanel.getScrollPaneTable().setEnabled(false);
			dhcpRAInterfacesModel.setData(new ArrayList<String>() {
			});
		}
	}

	/**
	 * Re-activate panel by enabling buttons and enabling table.
	 */
	public void reActivatePanel() {
		if (dhcpraInterfacesPanel != null) {
			dhcpraInterfacesPanel.setDeleteButtonEnabled(true);
			dhcpraInterfacesPanel.setAddButtonEnabled(true);
			dhcpraInterfacesPanel.setEnabled(true);
			dhcpraInterfacesPanel.getScrollPaneTable().setEnabled(true);
		}
	}

	/**
	 * Receives event information and refreshes the open Add dialog.
	 * 
	 * @param eventCommandCode
	 *            Command code of event.
	 */
	public void update(final String eventCommandCode) {

		// First make sure this is the command we are interested in seeing
		if ((eventCommandCode.equalsIgnoreCase("ENT-RAIF-DHCP") || eventCommandCode
				.equalsIgnoreCase("DLT-RAIF-DHCP"))
				&& dhcpraInterfacesParameterSettingDialog != null
				&& dhcpraInterfacesParameterSettingDialog.isVisible()) {
			// Reloads the combos so that an AID just entered drops out of the lists and a deleted
			// one comes back. A false result means no interface AID or no circuit is left, so the
			// open dialog cannot be used and is closed.
			final boolean isAddDialogPopulated = loadDHCPRAInterfacesParameters();
			if (isAddDialogPopulated) {
				dhcpraInterfacesParameterSettingDialog.setBusy(false);
			} else {
				dhcpraInterfacesParameterSettingDialog.dispose();
				dhcpraInterfacesParameterSettingDialog = null;
			}
		}
	}

	/**
	 * Does nothing when no Add dialog is open.
	 */
	public void cleanupDialogPanel() {

		if (dhcpraInterfacesParameterSettingDialog != null) {
			dhcpraInterfacesParameterSettingDialog.dispose();
			dhcpraInterfacesParameterSettingDialog = null;
		}
	}

	/**
	 * Update panel with information from model.
	 */
	public void updateView() {
		// Redraws rows for the current shelfNo, then shows that shelf's retrieval date and
		// recomputes button states.
		dhcpRAInterfacesModel.updateView(shelfNo);
		refreshPanel.setDate(dhcpRAInterfacesModel.getDate(shelfNo));
		dhcpraInterfacesPanel.setButtonsEnabled();
	}

	/**
	 * Create and return control panel.
	 * 
	 * @return Control panel
	 */
	public CommsDataPanel getPanel() {
		if (dhcpraInterfacesPanel == null)
			dhcpraInterfacesPanel = new DHCPRAInterfacesPanel(security);
		return dhcpraInterfacesPanel;
	}

	/**
	 * Handle selection events on table.
	 * 
	 * @param oEvent
	 *            event to handle.
	 */
	public void handleListSelectionEvent(ListSelectionEvent oEvent) {

		// Read-only users get no button changes; otherwise only events from the table's own
		// selection model are acted on.
		if (security.isReadOnly()) {
			// No action for read-only users.
			return;
		} else if (oEvent.getSource() == dhcpraInterfacesPanel
				.getScrollPaneTable().getSelectionModel()) {
			dhcpraInterfacesPanel.setButtonsEnabled();
		}
	}

	/**
	 * Return the title of the Add dialog.
	 * 
	 */
	public String getAddDialogTitle() {
		return clientBundle.getStringSafely("TitleAddDHCPRAInterfacesDilaog");
	}

	/**
	 * Return the title of the Edit dialog.
	 * 
	 */
	public String getEditDialogTitle() {
		return null;
	}

	/**
	 * Return the status bar message for an ENT.
	 * 
	 */
	public String getAddStatusText() {
		return clientBundle.getStringSafely("EnterDHCPRAInterfaces");
	}

	/**
	 * Return the status bar message for an ED.
	 * 
	 */
	public String getEditStatusText() {
		return null;
	}

	/**
	 * Return the status bar message for a DLT.
	 * 
	 */
	public String getDeleteStatusText() {
		return clientBundle.getStringSafely("DeleteDHCPRAInterfaces");
	}

	/**
	 * Return the Help ID for an Add dialog.
	 * 
	 */
	public String getAddDialogHelpID() {
		// Assumes getPopulatedAddDialog has already created the dialog.
		return dhcpraInterfacesParameterSettingDialog.getAddDialogHelpId();
	}

	/**
	 * Return the Help ID for an Edit dialog.
	 * 
	 */
	public String getEditDialogHelpID() {
		return null;
	}

	/**
	 * Return the Title of the Error window for an Add.
	 * 
	 */
	public String getAddErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.EnterDHCPRAInterfacesError");
	}

	/**
	 * Return the Title of the Error window for an Edit.
	 * 
	 */
	public String getEditErrorWindowTitle() {
		return null;
	}

	/**
	 * Return the Title of the Error window for a Delete.
	 * 
	 */
	public String getDeleteErrorWindowTitle() {
		return clientBundle
				.getStringSafely("Title.DeleteDHCPRAInterfacesError");
	}

	/**
	 * Return the Title of the Error window for a Retrieve.
	 * 
	 */
	public String getRetrieveErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.RtrvDHCPRAInterfaces");
	}

	public String getRetrieveStatusText() {
		return clientBundle.getStringSafely("RtrvDHCPRAInterfaces");
	}

	/**
	 * Return the pre-populated Add dialog.
	 * 
	 * @return Add dialog
	 */
	public GenericEditDialog getPopulatedAddDialog() {

		// The free-AID and free-circuit checks run only when no dialog exists; an existing dialog
		// is reused and just refilled. Either check failing shows a warning and returns null, so
		// no dialog opens.
		if (dhcpraInterfacesParameterSettingDialog == null) {
			if (this.getUnusedAIDs().isEmpty()) {
				final String errorMessage = clientBundle
						.getStringSafely("DHCPRAInterfacesNoAIDError");
				final String applicationName = clientBundle
						.getStringSafely("Element.DHCPRAInterfaces");

				JOptionPane.showMessageDialog(null, errorMessage,
						applicationName, JOptionPane.WARNING_MESSAGE);
				return null;
			}
			
			if (this.getUnusedCircuitAIDs().isEmpty()) {
				final String errorMessage = clientBundle
						.getStringSafely("DHCPRAInterfacesNoCircuitAIDError");
				final String applicationName = clientBundle
						.getStringSafely("Element.DHCPRAInterfaces");

				JOptionPane.showMessageDialog(null, errorMessage,
						applicationName, JOptionPane.WARNING_MESSAGE);
				return null;
			}
			
			dhcpraInterfacesParameterSettingDialog = new DHCPRAInterfacesParameterSettingDialog(
					this);
		}
		// Refills every combo each time, so the choices match the table as it is now.
		loadAddDialogParameters();
		return dhcpraInterfacesParameterSettingDialog;
	}

	@Override
	public GenericEditDialog getPopulatedEditDialog() {
		return null;
	}

	/**
	 * Returns the table model for the view.
	 */
	public CommonCommsTableModel getModel() {

		if (dhcpRAInterfacesModel == null)
			dhcpRAInterfacesModel = new DHCPRAInterfacesModel(product);
		return dhcpRAInterfacesModel;
	}

	/**
	 * Handle completion of Refresh operation.
	 * 
	 * @param operation
	 */
	protected void handleRetrieveCompletion(final Operation operation) {
		// Completions of other operation types are ignored here.
		if (!(operation instanceof RetrieveDHCPRAInterfacesOperation)) {
			return;
		}

		// Stores the completion time and the parsed rows under the current shelfNo before
		// redrawing.
		dhcpRAInterfacesModel.setRetrievalDate(shelfNo,
				operation.getCompletionTime());
		dhcpRAInterfacesModel.updateTL1Data(
				((RetrieveDHCPRAInterfacesOperation) operation)
						.getDHCPRAInterfacesData(), shelfNo);

		updateView();
	}

	/**
	 * Returns the ENT-RAIF-DHCP object to send.
	 */
	protected OperationI getAddOperation() {
		// The target AID and the ENT parameters are both read from the dialog's current
		// selections.
		final AddDHCPRAInterfacesParametersOperation op = new AddDHCPRAInterfacesParametersOperation(
				product, dhcpraInterfacesParameterSettingDialog.getAid(),
				commandListener);
		op.setEnterParametersParam(dhcpraInterfacesParameterSettingDialog
				.getENTTL1Properties());
		return op;
	}

	/**
	 * Returns the Edit operation to send.
	 */
	protected OperationI getEditOperation() {
		return null;
	}
	
	/**
	 * Returns the DLT-RAIF-DHCP operation to send.
	 */
	protected OperationI[] getDeleteOperations() {
		// Expects a selected row; the AID comes from column 0 as displayed.
		final int rowNo = dhcpraInterfacesPanel.getSelectedTableRow();
		String aid = dhcpRAInterfacesModel.getValueAt(rowNo, 0).toString();
		// The displayed AID may carry a bay ID, which is removed before it goes into the DLT
		// command.
		if (isBayIdSupported()) {
			aid = suppressBayIdd(aid);
		}

		final DeleteDHCPRAInterfacesParametersOperation op = new DeleteDHCPRAInterfacesParametersOperation(
				product, aid, commandListener);
		return new OperationI[] { op };
	}

	/**
	 * Returns the RTRV operation.
	 */
	protected OperationI getRefreshOperation() {
		// Retrieval is scoped to the shelf currently shown.
		final RetrieveDHCPRAInterfacesOperation op = new RetrieveDHCPRAInterfacesOperation(
				product, shelfNo, commandListener);
		return op;
	}

	private void loadAddDialogParameters() {
		loadDHCPRAInterfacesParameters();
	}

	/**
	 * The AID combo is filled first and the circuit combo second; either being empty returns false
	 * at once, and the plain RA combo is loaded only when both have entries, so reaching the end
	 * means both were true.
	 */
	private boolean loadDHCPRAInterfacesParameters() {
		final boolean isAidAvailable = loadAidComboBox();
		if (!isAidAvailable) {
			return false;
		}
		
		final boolean isCircuitIdAvailable = loadCircuitComboBox();
		if (!isCircuitIdAvailable) {
			return false;
		}
		
		loadPlainRAComboBox();
		
		return isAidAvailable && isCircuitIdAvailable;
	}

	/**
	 * Takes the number after the last '-' of each AID in column 0 and offers DHCPRA-<shelfNo>-<n>
	 * for every n from 1 to 20 not yet taken. Example: with shelfNo 1 and rows DHCPRA-1-1 and
	 * DHCPRA-1-3, provNumbers is [1, 3] and the result is DHCPRA-1-2 and DHCPRA-1-4 through
	 * DHCPRA-1-20, 18 entries.
	 */
	private List<String> getUnusedAIDs() {

		final List<Integer> provNumbers = new ArrayList<Integer>(20);
		List<String> unProvAIDs = new ArrayList<String>(20);
		final int numRow = dhcpRAInterfacesModel.getRowCount();
		for (int row = 0; row < numRow; row++) {
			final String aid = dhcpRAInterfacesModel.getValueAt(row, 0)
					.toString();
			if (aid != null) {
				final String[] tokenisedString = aid.split("-");
				provNumbers.add(Integer
						.valueOf(tokenisedString[tokenisedString.length - 1]));
			}
		}
		for (int index = 1; index <= 20; index++) {
			if (!provNumbers.contains(index)) {
				unProvAIDs.add(new StringBuffer().append("DHCPRA")
						.append("-").append(shelfNo).append("-").append(index)
						.toString());
														
			}
		}
		// Bay IDs are added only after the unused numbers are chosen, so the returned strings are
		// in display form.
		if (isBayIdSupported()) {
			unProvAIDs = getBayIdList(unProvAIDs);
		}
		return unProvAIDs;

	}

	/**
	 * Builds every candidate circuit AID for the current shelf: a fixed LAN AID set chosen by
	 * shelf type, with each AID's shelf id set to shelfNo, plus the AID of each OSC facility
	 * reported by myElement, all sorted with IdComparator.
	 */
	public List<String> getCircuitAIDList() {

		final List<String> aidList = new ArrayList<String>(20);
		String[] lanIdTemp = null;
		final MemberShelf selectedMemberShelf = ((VikingShelfModel) product
				.getShelfModel()).getMemberShelfModel().getMemberShelf(shelfNo);
		boolean is2SlotType2 = false;
		boolean is2SlotType1 = selectedMemberShelf.is2SlotShelf();
		final int shelfId = selectedMemberShelf.getShelfNumber();

		// A two-slot shelf is checked against the equipment model only when that model is
		// populated; if it is not, the two-slot LAN set is used as is.
		if (is2SlotType1
				&& ((VikingShelfModel) product.getShelfModel())
						.getEquipmentModel().isPopulated()) {
			final VikingId slotId = new VikingId(15, shelfId, true);
			final EquipmentI spEquipment = ((VikingShelfModel) product
					.getShelfModel()).getEquipmentModel().findEquipment(slotId);
			is2SlotType2 = SERVICE_PEC.equals(spEquipment.getAttributes()
					.getPropertyValue("PROVPEC").toString());

			// When the PROVPEC equals SERVICE_PEC, the shelf no longer counts as two-slot and
			// falls through to the T-series or default LAN set.
			is2SlotType1 = !is2SlotType2;
		}

		if (is2SlotType1) {
			lanIdTemp = DCNConstant.DHCP_RA_INTERFACES_LAN_AID_TWOSLOT;
		} else if (selectedMemberShelf.isTSeriesShelf()) {
			lanIdTemp = DCNConstant.DHCP_RA_INTERFACES_LAN_AID_HD;
		} else {
			lanIdTemp = DCNConstant.DHCP_RA_INTERFACES_LAN_AID;
		}
		for (int i = 0; i < lanIdTemp.length; i++) {
			final VikingId vId = new VikingId(lanIdTemp[i]);
			vId.setShelfId(shelfNo);
			aidList.add(vId.getDisplay());
		}
		// for OSC fac
		if (myElement != null) {
			final Vector oscFacilitiesList = myElement.getOSCFacilities(shelfNo);
			if (!oscFacilitiesList.isEmpty()) {

				for (final Iterator iter = oscFacilitiesList.iterator(); iter
						.hasNext();) {
					final FacilityI facility = (FacilityI) iter.next();
					aidList.add(facility.getAID());
				}
			}
		}

		Collections.sort(aidList, new IdComparator());

		return aidList;
	}
	
	/**
	 * Starts from every candidate circuit, adds bay IDs when supported, then removes each circuit
	 * shown in column 1 by exact string equality; a table value with no exact match removes
	 * nothing.
	 */
	private List<String> getUnusedCircuitAIDs() {

		List<String> circuitAIDList = this.getCircuitAIDList();
		if (isBayIdSupported()) {
			circuitAIDList = getBayIdList(circuitAIDList);
		}
		final int numRow = dhcpRAInterfacesModel.getRowCount();
		
		for (int row = 0; row < numRow; row++) {
			final String circuitAid = dhcpRAInterfacesModel.getValueAt(row, 1)
					.toString();
			if (circuitAid != null) {
				circuitAIDList.remove(circuitAid);
			}
		}

		return circuitAIDList;

	}
	
	/**
	 * Clears the combo, adds OFF and ON, and selects OFF.
	 */
	private void loadPlainRAComboBox() {
		final JComboBox plainRAComboBox = dhcpraInterfacesParameterSettingDialog
				.getPlainRACombo();
		if (plainRAComboBox != null) {

			plainRAComboBox.removeAllItems();
		}
		
		for(String plainRAValue : plainRAValues) {
			plainRAComboBox.addItem(plainRAValue);
		}
		
		plainRAComboBox.setSelectedIndex(0);
		
	}
	
	
	/**
	 * The circuit combo is refilled only when at least one free circuit exists; otherwise it keeps
	 * its old items and false is returned.
	 */
	private boolean loadCircuitComboBox() {
		
		final List<String> circuitAIDList = this.getUnusedCircuitAIDs();
		
		final boolean isCircuitIdAvailable = !circuitAIDList.isEmpty();
		if (isCircuitIdAvailable) {
			final JComboBox circuitAIDComboBox = dhcpraInterfacesParameterSettingDialog
					.getCircuitCombo();
			
			if (circuitAIDList != null && circuitAIDComboBox != null) {
				circuitAIDComboBox.removeAllItems();
				for (final String aid : circuitAIDList) {
					circuitAIDComboBox.addItem(aid);
				}
			}
			
			if (circuitAIDComboBox.getItemCount() > 0) {
				circuitAIDComboBox.setSelectedIndex(0);
			}
		}
		
		return isCircuitIdAvailable;
	}

	/**
	 * Same pattern as the circuit combo: refilled and set to the first free AID only when the list
	 * is not empty.
	 */
	private boolean loadAidComboBox() {
		final List<String> aidList = getUnusedAIDs();
		final boolean isAidAvailable = !aidList.isEmpty();
		if (isAidAvailable) {
			final JComboBox<String> aidCombo = dhcpraInterfacesParameterSettingDialog.getAidCombo();
			
				aidCombo.removeAllItems();
				for (final String aid : aidList) {
					aidCombo.addItem(aid);
				}
				aidCombo.setSelectedIndex(0);
			
		}
		return isAidAvailable;
	}
	
	
	
	

	/**
	 * Appends bay ID to the given list of aid objects
	 *
	 * @param aidList
	 *            list of aid objects
	 * @return updated aid list with bay ID
	 */
	public List<String> getBayIdList(final List<String> aidList) {
		// Wraps each AID, appends the bay ID through product, and registers the bay form against
		// the wrapper with setAidWithBay; null or empty input gives an empty list.
		final List<String> bayIdList = new ArrayList<String>();
		if (aidList != null && !aidList.isEmpty()) {
			for (final Object aidObject : aidList) {
				final AidObjectWrapper wrapper = new AidObjectWrapper(aidObject);
				final String aidWithBay = product.appendBayId(wrapper.toString());
				product.setAidWithBay(aidWithBay, wrapper);
				bayIdList.add(aidWithBay);
			}
		}
		return bayIdList;
	}

	public boolean isBayIdSupported() {
		if (product != null && product.isBayIDSupported()) {
			return true;
		}
		return false;
	}

	/**
	 * Without a product, the AID is returned unchanged.
	 */
	public String suppressBayIdd(final String aidWithBay) {
		String plainAid = aidWithBay;
		if (product != null) {
			plainAid = product.suppressBayId(aidWithBay);
		}
		return plainAid;
	}	
	
	
}
