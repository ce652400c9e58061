/*
 * Drives a modal SNC edit dialog, either for one SNC or, through the second constructor, for a
 * bulk change of primary state across several SNCs. For one SNC, populateEditSNCDialog derives the
 * shown endpoints and fills every field from editableData, sets enablement by control-plane type
 * and primary state, attaches item listeners, and then blocks in the modal setVisible. OK and
 * Apply build a sparse SNCData of changed command keys from the fields, confirm a move to OOS, and
 * pass the result to SNCController. The endpoint selector dialogs read back through
 * localendpointDialogText and remoteEndpointDialogText, whose choices are kept in pre-state maps
 * across reopenings. Listeners are built lazily, cached in fields so the same instances can be
 * removed, and detached by dispose.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Controller for editing an SNC.
 *  
 */
public class SNCEditController implements SNCConstants {

    /** Flag indicating whether the Apply button was clicked */
    boolean isApplyClicked = false;
    /**
     * Built by populateEditSNCDialog in single edit or by the bulk constructor. Every listener and
     * callback below reads it, so it must exist before any of them fires.
     */
    private SNCEditDialog editDialog;
    /**
     * Reset to false at the start of each getChangedSNCData run and set when any field differs;
     * setButtonStates reads whatever value the last run left.
     */
    boolean dataChanged = false;
    /**
     * Holds the OOS confirmation only while isPrimaryStateChangeOk shows it, and is set back to
     * null once the answer has been read.
     */
    private WarningDialog warningDialog = null;
    private EquipmentModel eqpModel;
    /**
     * Parent view whose root frame owns the wavelength grid and endpoint selector dialogs.
     */
    private SNCView myView;
    private DocumentListener docListener ;
    /**
     * The item listeners below are created on first request by their getters and cached, so the
     * instance attached in populateEditSNCDialog is the same one removeAllListeners later
     * detaches.
     */
    private ItemListener selectPrimarystateComboListener;
    private ItemListener selectProtectionClassComboListener;
    private ItemListener selectDropSideComboListener;
    private ItemListener enableEditCheckboxListener;
    private ItemListener ardCheckboxListener;
    private ItemListener enableReversionCheckboxListener;

    private ItemListener enableRegroomCheckboxListener;
    private ItemListener enableInServiceCheckboxListener;
    private ItemListener enableDTLExclusiveCheckboxListener;
    private ItemListener selectRouteInfoComboListener;
    private ItemListener selectNVListComboListener;
    private ItemListener tcmListener;
    private ItemListener ccListener;
    private ItemListener reversionListener;

    /**
     * Built by the add...Listener methods called from initListeners, attached by
     * attachEditDialogListener, and reset to null by removeAllListeners so a later build makes
     * fresh ones.
     */
    private ActionListener okBtListener  = null;
    private ActionListener applyBtListener  = null;
    private ActionListener cancelBtListener  = null;
    private ActionListener helpButtonListener  = null;
	private ActionListener addDeleteProfileListener = null;
	private ActionListener profileSummaryActionListener = null;
	private ActionListener wavelengthGridListener = null;

    /**
     * Key listeners for the endpoint text fields, created on first request by getRMTEPKeyListener
     * and getLEPKeyListener.
     */
    private KeyListener rmtepTextListener;
    private KeyListener lepTextListener;
    /**
     * Created on the first call to getEquipmentRefreshListener and returned unchanged afterwards.
     */
    private ControlPlaneHelper.EqptModelListener equipmentRefreshListener;

    public JTextField remoteEPTimeslotText;

    /**
     * Local endpoint as displayed, derived from the stored value in populateEditSNCDialog;
     * editEndpointDialogButtonListener also reads it to pick the selector's initial endpoint type.
     */
    private String lep;
    /**
     * Remote endpoint as displayed; it seeds the remote selector dialog and decides its initial
     * endpoint type outside OTN and PHOTONIC.
     */
    private String rmTep;
    private SNCController sncController = null;

    private WindowAdapter windowClosingListener = null;

	/**
	 * editableData supplies the values shown in the fields, while currentSNC is the baseline for
	 * change detection and peer lookups; Apply replaces currentSNC with the controller's currently
	 * edited SNC.
	 */
	private SNCData editableData;
    protected SNCData currentSNC;

   /**
    * Filled from the SNC model in the single-edit constructor through setRoutingList.
    */
   private ArrayList<RoutingListsData> routingList = new ArrayList<RoutingListsData>();
   private ArrayList<VEPData> vepList = new ArrayList<VEPData>();
   private WarningDialog confirmationDlg = null;
   /**
    * Remote node type per node name, handed unchanged to every remote endpoint selector this
    * controller opens.
    */
   private Map<String, String> osrpRemoteNodeTypeforNodeName = new HashMap<String, String>();
   /**
    * Non-viable lists for the current control-plane type, loaded in the single-edit constructor.
    */
   private ArrayList<NVListsData> nonViableList = new ArrayList<NVListsData>();

   /**
    * Keep the endpoint selector choices across reopenings while this dialog is open.
    */
   private Map<String,String> rmtPreStateMap = null;
   /**
    * Local counterpart of rmtPreStateMap, merged by localendpointDialogText. Both start empty in
    * the single-edit constructor, and an empty map makes the PHOTONIC selectors start from the
    * stored endpoint instead of restored choices.
    */
   private Map<String,String> lclPreStateMap = null;

   /**
    * Control-plane type read from SNCController; nearly every branch keys off it (OTN, PHOTONIC,
    * SONET_SDH). Only the single-edit constructor sets it.
    */
   private volatile CPTypeInfo cpTypeInfo  = null;

    /**
	 * Constructs a controller for editing a single SNC.
	 */
	public SNCEditController(Map<String, String> remoteNodeType, EquipmentModel eqModel,
	                         SNCController sncController,
	                         SNCView view, ArrayList<VEPData> vepData,
	        ArrayList<RoutingListsData> routingListSet,
	        SNCData dataToEdit,
			SNCData sncToEdit) {

        super();
        this.sncController = sncController;
        // cpTypeInfo must be read before the lists are loaded, because populateNVList takes it as
        // its argument.
        cpTypeInfo = sncController.getCPTypeInfo();
        setRoutingList(sncController.getModel().populateRoutingLists());
        setNVRoutingList(sncController.getModel().populateNVList(cpTypeInfo));
        // The map is kept by reference, so changes the caller makes later are seen by the remote
        // selector.
        this.osrpRemoteNodeTypeforNodeName = remoteNodeType;
        this.eqpModel = eqModel;
        this.myView = view;
        this.editableData = dataToEdit;
        this.currentSNC = sncToEdit;
      
        this.vepList = vepData;
        
        // The pre-state maps must exist before populateEditSNCDialog, because the endpoint
        // selectors opened from the modal dialog merge into them while it is showing.
        this.rmtPreStateMap = new HashMap<String, String>();
        this.lclPreStateMap = new HashMap<String, String>();
        
        // initListeners must come first: populateEditSNCDialog attaches the OK, Apply, Cancel,
        // Help and window-closing listeners that it builds.
        initListeners();
        // Returns only after the modal dialog has been closed, so constructing this controller
        // covers the whole editing session.
        populateEditSNCDialog();
    }
	
		/** Constructs an instance of this class for bulk edit.
		 * @param sncEditList SNCs to edit
		 */
		public SNCEditController(SNCController sncController, List<SNCData> sncEditList) {
			// create dialog
			this.editDialog = new SNCEditDialog(
				(JFrame) SwingUtilities.getRoot(sncController.getSNCView()), true, sncController,sncEditList);
			// The dialog was given the controller as an argument, so this field is set only for
			// this controller's own listeners.
			this.sncController = sncController;
			initListeners();
			// The dialog reads this controller through a static setter, so only one bulk edit is
			// in progress at a time.
			SNCEditDialog.setEditController(this);
			// initGuiComp must build the components before populatePState fills the primary state
			// combo and attachEditDialogListener reads the buttons.
			editDialog.initGuiComp();
			editDialog.populatePState();
			attachEditDialogListener();
			WidgetUtilities.center(Context.getFrame(), this.editDialog);
			// Blocks while the modal dialog is open; OK and Apply act on the list of SNCs held by
			// the dialog.
			editDialog.setVisible(true);
			// Disposes the Swing dialog itself. This controller's dispose is not called here, so
			// the listeners stay registered on the disposed dialog.
			editDialog.dispose();
		}
	




	/**
	 * Wires the dialog's buttons, window closing, TODR controls and wavelength button. Both
	 * constructors call it; in single edit it runs after the item listeners are attached and
	 * before the TODR hold-back checkbox is set.
	 */
	private void attachEditDialogListener() {
		
		// These fields are non-null only because initListeners ran earlier in both constructors; a
		// null listener passed to addActionListener is not registered.
		this.editDialog.getOkButton().addActionListener(okBtListener);
		this.editDialog.getApplyButton().addActionListener(applyBtListener);
		this.editDialog.addWindowListener(windowClosingListener);
		this.editDialog.getCancelButton().addActionListener(cancelBtListener);
		this.editDialog.getHelpButton().addActionListener(
				helpButtonListener);
		// The TODR add/delete and profile summary listeners are built here on first use, not in
		// initListeners.
		this.editDialog.getTodrAddDeleteProfileButton().addActionListener(addDeleteProfileButtonListener());
		this.editDialog.getTodrDisplayProfileSButton().addActionListener(addProfileSummaryActionListener());
		this.editDialog.getWavelengthGridButton().addActionListener(addWavelengthGridListener());
		// The hold-back checkbox listener is attached before populateEditSNCDialog sets the
		// checkbox, so that setting already drives the hold-back field's enabled state.
		this.editDialog.getSncEditDialogTodrHBEnableCheckBox()
		.addItemListener(getHBEnableCheckBoxActionListener());

		this.editDialog.getSncEditDialogTODRTimeField().addMouseListener(Util.getTodrTimeMouseListener());		
		// Keeps the TODR time and interval fields enabled only while the profile table is empty.
		this.editDialog.getTODRProfilesTable().addTableRowListener(new TableRowListener() {
			
			// Selecting rows has no effect on the time fields.
			@Override
			public void rowsSelected(List<Integer> modelRowIndexes) {
				
			}
			
			@Override
			public void rowsVisible(int rowCount) {
				// Fired with the visible row count, so adding or removing TODR profiles toggles
				// the two fields at once.
				editDialog.getSncEditDialogTODRIntervalField()
				.setEnabled(rowCount==0);
				editDialog.getSncEditDialogTODRTimeField()
				.setEnabled(rowCount==0);
			}
		});
		
	}

	

	/**
	 * Fills the dialog from editableData and shows it. The order is fixed: derive lep and rmTep,
	 * build the dialog with lep, set all initial values, attach the item listeners, recompute
	 * state once with valueChanged, then show the modal dialog.
	 */
	private void populateEditSNCDialog() {
		
		sncController.getModel().populateRoutingLists();
		
		
 		// Local EndPt
		String lepValue = this.editableData.getLEP();
	    // Stays empty unless the local endpoint is split below; later code uses emptiness to tell
	    // whether a timeslot part exists.
	    List<String>tempValue = new ArrayList<String>();
		// Strip the rate prefix and timeslot unless the local EndPt is a VEP, VCP, OSRPLAG or GEP
		if( lepValue.toUpperCase().startsWith("VEP") ||
		    lepValue.contains("VCP") ||
		    lepValue.toUpperCase().startsWith("OSRPLAG") ||
		    lepValue.contains("VCP") ||
		    ControlPlaneHelper.isEnabled(this.editableData.getGEPEnabled())) {	
				// VEP, VCP, OSRPLAG and GEP-enabled local endpoints are shown exactly as stored.
				lep = lepValue;
		}
		else {
	        // For example "STS3C-1-5-2-4" splits into STS3C, 1, 5, 2 and 4, so lep becomes "1-5-2"
	        // and part 4 ("4") is the timeslot.
	        tempValue = StringParser.split(lepValue,'-',true); 
			// The endpoint is split on '-'. Part 0, the rate prefix, is dropped and parts 1 to 3
			// are kept. Part 4 is the timeslot, read later for the local timeslot field, so this
			// path expects at least five parts.
			lep = tempValue.get(1).toString() + '-' + tempValue.get(2) + '-' + tempValue.get(3);
		}

		// Remote EndPt 
		String rmtepValue = this.editableData.getRemoteEndPoint();

		// OTN and PHOTONIC endpoints are always shown in full. Only other control planes strip the
		// rate prefix and timeslot.
		if (!(cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
				|| cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))) {

			// VEP, VCP, "1-A" and "1-C" remote endpoints are shown as stored.
			if( rmtepValue.toUpperCase().startsWith("VEP") ||
				rmtepValue.toUpperCase().startsWith("VCP") ||
				rmtepValue.startsWith("1-A")  ||
				rmtepValue.startsWith("1-C")) {	
					rmTep = rmtepValue;
			}

			else {
				// For example "STS3C-1-5-2-4" shows as "1-5-2", while "1-5-2" has only three parts
				// and is kept unchanged.
				List<String> tempRemoteValue = StringParser.split(rmtepValue,'-',true);
				// A remote endpoint with three or fewer '-' parts has no rate prefix to strip.
				if (tempRemoteValue.size() > 3) {
					rmTep = tempRemoteValue.get(1).toString() + '-'
							+ tempRemoteValue.get(2) + '-'
							+ tempRemoteValue.get(3);
				} else {
					rmTep = rmtepValue;
				}
			}
		} else {																	// OTN and PHOTONIC
			// Default
			lep = lepValue;
			// For OTN and PHOTONIC, lep is reset to the full stored value, replacing any stripped
			// form built above, but tempValue keeps its parts.
			rmTep = rmtepValue;
		}

		// The dialog is built with the derived lep, so the endpoint handling above must run before
		// this call.
		editDialog = new SNCEditDialog(vepList, lep, currentSNC, this,
				sncController.getSNCView(), eqpModel, (JFrame) SwingUtilities
						.getRoot(sncController.getSNCView()), true,
				sncController);
		WidgetUtilities.center(Context.getFrame(), editDialog);
		
		
		// The help ID is set once the dialog exists; dispose clears help IDs for its whole root
		// pane.
		this.setHelpIDs();

		// Both DTL combos must be filled here, before the stored DTL set and non-viable list are
		// matched against their items below.
		editDialog.populateDtlSetCombo();
		editDialog.populateNVDtlSetCombo();

		editDialog.getsncEditDialogDetailIdText().setText(
				this.editableData.getAid());
		editDialog.getLabelText().setText(this.editableData.getLabel());

		// TODR profiles, SNC mode and ROCF values apply only to OTN.
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
			populateToDRProfileDetails();
			editDialog.populateSncModeCombo();
			// populate the current value for ROCF and RocFholdoff..
			editDialog.getRocfCombo().setSelectedItem(RocfOptions.getROCFValForTl1(this.editableData.getRocf()));
			editDialog.getRocfHoldOffCombo().setSelectedItem(RocfHoldOffOptions.getRocfHoldOffForTl1(this.editableData.getRocfHoldoff()));
		}

		// Matching ignores case and stops at the first hit. A miss only logs and leaves the
		// combo's existing selection, while a stored value starting "NONE" selects item 0.
		if (!this.editableData.getDTLsn().toUpperCase().startsWith("NONE")) {
			boolean found = false;
			for (int i = 0; i < this.editDialog.getRouteInfoDtlSetCombo()
					.getItemCount(); i++) {
				if (editDialog.getRouteInfoDtlSetCombo().getItemAt(i)
						.toString()
						.equalsIgnoreCase(this.editableData.getDTLsn())) {
					found = true;
					editDialog.getRouteInfoDtlSetCombo().setSelectedIndex(i);
					break;
				}
			}
			if (!found) {
				System.err
						.println("SNCEditController: Could not find matching DTLSET for Edit dialog");
			}
		} else {
			editDialog.getRouteInfoDtlSetCombo().setSelectedIndex(0);
		}

		// Matched case-sensitively with no break, so when items repeat the last equal one stays
		// selected; a stored value starting "NONE" selects item 0.
		if (this.editableData.getNVDTLsn().toUpperCase().startsWith("NONE")) {
			this.editDialog.getNonViableListCombo().setSelectedIndex(0);
		} else {

			for (int i = 0; i < editDialog.getNonViableListCombo()
					.getItemCount(); i++) {
				if (this.editDialog.getNonViableListCombo().getItemAt(i)
						.toString().equals(this.editableData.getNVDTLsn()))
					editDialog.getNonViableListCombo().setSelectedIndex(i);
			}
		}

		// The exclusive box is disabled when there is no DTL set or the SNC has a peer; the
		// route-info listener re-enables it only for SNCs without a peer.
		if (this.editableData.getDTLsn().toUpperCase().startsWith("NONE")
				|| !"".equals(currentSNC.getPeerSNC())) {
			editDialog.getExclusiveCheckBox().setEnabled(false);
		}

		// Compares the stored remote path protection with each drop-side item's Constant key and
		// selects every match, so the last match stays selected.
		boolean found = false;
		for (int i = 0; i < this.editDialog.getJComboDropSideCombo()
				.getItemCount(); i++) {
			Object next = editDialog.getJComboDropSideCombo().getItemAt(i);
			if (((Constant) next).getKey().equals(
					this.editableData.getRmtPathProtection())) {
				found = true;
				editDialog.getJComboDropSideCombo().setSelectedIndex(i);
			}
		}
		// An empty stored value is accepted without a match; any other miss logs and falls back to
		// item 0.
		if (this.editableData.getRmtPathProtection().isEmpty() || found) {
			//good
		} else {
			System.err
					.println("SNCEditController: Error matching current rmtPathProtection value");
			editDialog.getJComboDropSideCombo().setSelectedIndex(0);
		}

		// Caret position 0 keeps the start of a long endpoint visible in the narrow field.
		editDialog.getlocalEndpointText().setText(lep);
		editDialog.getlocalEndpointText().setCaretPosition(0);
		editDialog.getremoteEndpointText().setText(rmTep);
		editDialog.getremoteEndpointText().setCaretPosition(0);
		
		// Remote TimeSlots
		String remoteTimeSlot = this.editableData.getRemoteTimeSlot();
		String timeSlot;
		// "&&" must be tested before "&" because a range string also contains "&". For example,
		// "1&&3" shows as "1-3" and "1&4" shows as "1,4".
		if (remoteTimeSlot.contains("&&")) { // Range
			timeSlot = remoteTimeSlot.replace("&&","-");
		} else if (remoteTimeSlot.contains("&")){ // List
			timeSlot = remoteTimeSlot.replace("&",",");
		}else{
			timeSlot = remoteTimeSlot;
		}
		
		// The remote timeslot is editable only for "1-A", "1-C" or "STS" endpoints that are
		// neither VEP nor VCP. Otherwise it is cleared and disabled.
		if (rmtepValue.toUpperCase().startsWith("VEP") ||
			rmtepValue.toUpperCase().startsWith("VCP") ||
			!(rmtepValue.startsWith("1-A")  ||
			rmtepValue.startsWith("1-C")  ||
			rmtepValue.startsWith("STS"))) {		

				// The test uses the stored remote value rmtepValue, not the stripped rmTep, so
				// "1-A", "1-C" and "STS" prefixes are checked on the full string.
				editDialog.getremoteEPTimeslotText().setText("");
				editDialog.getremoteEPTimeslotText().setEnabled(false);
				editDialog.getRemoteTimeSlotButton().setEnabled(false);
		}
		else {
			// The controller reformats the converted timeslot for the SNC mode; for example a
			// stored "1&&3" is passed in as "1-3".
			editDialog.getremoteEPTimeslotText().setText(
						this.sncController.getTimeslotBasedOnSNCMode(
									timeSlot ,lep, editableData.getEndPointSize()));
					editDialog.getremoteEPTimeslotText().setEnabled(true);
					editDialog.getRemoteTimeSlotButton().setEnabled(true);
		}
		

			
		// STS1 SNCs show the single stored timeslot from part 4 of the split local endpoint.
		if (this.editableData.getEndPointSize().toString()
				.equals("STS1")) {
				String localTimeSlot="";
					// An empty tempValue means the local endpoint was shown as stored, so there is
					// no timeslot part to read.
					if (lepValue.toUpperCase().startsWith("VEP") || tempValue.isEmpty()) {
						editDialog.geLocalEPTimeSlotText().setText("");
						editDialog.geLocalEPTimeSlotText().setEnabled(false);
						editDialog.getLocalTimeSlotButton().setEnabled(false);
					} else {
						// tempValue holds parts only when the local endpoint was split above.
						localTimeSlot = tempValue.get(4);
						
						editDialog.geLocalEPTimeSlotText().setText(localTimeSlot);
						editDialog.geLocalEPTimeSlotText().setEnabled(true);
						editDialog.getLocalTimeSlotButton().setEnabled(true);
					}
		}
		else {

			// For other sizes a VEP local endpoint has no timeslot, and outside SONET_SDH the
			// field keeps whatever state the dialog built.
			if (lepValue.toUpperCase().startsWith("VEP")) {
				editDialog.geLocalEPTimeSlotText().setText("");
				editDialog.geLocalEPTimeSlotText().setEnabled(false);
				editDialog.getLocalTimeSlotButton().setEnabled(false);
			}
			
			else if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH) && !tempValue.isEmpty()) {
				// The payload rate for the endpoint size supplies the STS channel count used for
				// the range end.
				PayloadRateI selectedRate = this.eqpModel.getAdapter().getPayloadRate(this.editableData.getEndPointSize());
					String firstTimeSlot = tempValue.get(4);
							
							// The last timeslot is the first plus the rate's STS channel count
							// minus one. For example, first "4" with 3 channels shows "4-6".
							int lastTimeSlot = Integer.parseInt(firstTimeSlot) + selectedRate.getSTSChannels()-1;
							editDialog.geLocalEPTimeSlotText().setText(this.sncController.getTimeslotBasedOnSNCMode(
									firstTimeSlot + "-" + lastTimeSlot,lep,editableData.getEndPointSize()));
					editDialog.geLocalEPTimeSlotText().setEnabled(true);
					editDialog.getLocalTimeSlotButton().setEnabled(true);							
			}
										
		}
		
		// The max admin weight is set again further down from the same value when the cost
		// criteria match.
		editDialog.getSncEditDialogMaxAdminWeightText().setText(
				this.editableData.getMaxadminWeight());
		editDialog.getsncEditDialoglBackoffPeriodText().setText(
				this.editableData.getBackoffPeriod());
		editDialog.getsncEditDialogReversionRevertiveSecondsText().setText(
				this.editableData.getTimetoRevert());

		// For APS-protected SNCs (type "Yes"), mesh restoration, regroom and route diversity are
		// hidden and cleared, and reversion is forced to none.
		if (currentSNC.getType().equals("Yes")) {
			// Hidden checkboxes are skipped by getChangedSNCData, so these options are never sent
			// for APS-protected SNCs.
			editDialog.getMeshRestorableCheckBox().setSelected(false);
			editDialog.getMeshRestorableCheckBox().setVisible(false);
			editDialog.getRegroomAllowedCheckBox().setSelected(false);
			editDialog.getRegroomAllowedCheckBox().setVisible(false);
			editDialog.getAbsoluteRouteDiversityCheckBox().setSelected(false);
			editDialog.getAbsoluteRouteDiversityCheckBox().setVisible(false);
			editDialog.getSncEditDialogReversionNone().setSelected(true);
			editDialog.getSncEditDialogReversionRevertive().setEnabled(false);
			editDialog.getSncEditDialogReversionTODR().setEnabled(false);
		}

		// Without a peer SNC, route diversity is hidden and all protection classes are offered.
		// With a peer, only the unprotected classes are offered.
		if (currentSNC.getPeerSNC().equals("")) {
			editDialog.getAbsoluteRouteDiversityCheckBox().setSelected(false);
			editDialog.getAbsoluteRouteDiversityCheckBox().setVisible(false);

			if (!(this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
				|| this.cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC))) {
				// For non-OTN planes without a peer, all four classes are added in this order; the
				// stored class is matched against them further down.
				editDialog.getJComboProtectionClassCombo().addItem(
						SNCEditDialog.APS_VLSR_PROTECTED);
				editDialog.getJComboProtectionClassCombo().addItem(
						SNCEditDialog.APS_VLSR_UNPROTECTED);
				editDialog.getJComboProtectionClassCombo().addItem(
						SNCEditDialog.UNPROTECTED);
				editDialog.getJComboProtectionClassCombo().addItem(
						SNCEditDialog.UNPROTECTED_PROTECT);
			} else { // OTN //PHOTONIC
				// OTN and PHOTONIC take their protection class list from SNCHelper, both with and
				// without a peer.
				SNCHelper.setProtectionClassForOTNShelf(editDialog
						.getJComboProtectionClassCombo());
			}
		} else {
			// Finds the peer by AID or SNC name, ignoring case. There is no break, so the last
			// match wins, and no match leaves peerSNCData null, which blocks the resize case
			// below.
			List<SNCData> sncData = sncController.getModel().getData();
			SNCData peerSNCData = null;
			for (SNCData data : sncData) { 
					if (this.currentSNC.getPeerSNC().equalsIgnoreCase(
							data.getAid())
							|| this.currentSNC.getPeerSNC()
									.equalsIgnoreCase(data.getSNCName())){
						peerSNCData = data;
					}
				}

			// The remote endpoint can be changed only for a resizable OTN SNC whose local CTP is
			// not TERMINATED, while both it and its peer are OOS-MA.
			if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
					&& currentSNC.getResizable().equalsIgnoreCase("YES")
					&& !ControlPlaneHelper.getCTPMode(eqpModel,sncController.getShelfNumber(),currentSNC.getLEP()).equalsIgnoreCase(
							"TERMINATED")
					&& currentSNC.getPrimaryState().equalsIgnoreCase("OOS-MA")
					&& peerSNCData != null
					&& peerSNCData.getPrimaryState().equalsIgnoreCase(
							"OOS-MA")) {
				// In the resize case only the remote panel is enabled; the local endpoint panel
				// stays locked in both branches.
				editDialog.enableRemoteEndpointPanel(true);
				this.editDialog.enableLocalEndpointPanel(false);
			} else {
				editDialog.enableRemoteEndpointPanel(false);
				this.editDialog.enableLocalEndpointPanel(false);
			}
			// Outside OTN the endpoint panels are hidden entirely for SNCs with a peer.
			if (!(this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN))) {
				editDialog.showEndpointPanels(false);
			}

			// An APS-protected SNC with a peer gets no protection class items, because the class
			// and backoff period are hidden.
			if ("Yes".equals(currentSNC.getType())) {// apsProtected
				editDialog.showProtectionClass(false);
				editDialog.showBackoffPeriod(false);
			} else {
				if (!(this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) || this.cpTypeInfo
							.getCpType().equals(ControlPlaneType.PHOTONIC))) {
					editDialog.getJComboProtectionClassCombo().addItem(
							SNCEditDialog.UNPROTECTED);
					editDialog.getJComboProtectionClassCombo().addItem(
							SNCEditDialog.UNPROTECTED_PROTECT);
				} else {

					SNCHelper.setProtectionClassForOTNShelf(editDialog
							.getJComboProtectionClassCombo());
				}
			}
		}
		// Selects each item whose Constant key equals the stored PRTT; the found flag is then
		// checked below.
		for (int i = 0; i < this.editDialog.getJComboProtectionClassCombo()
				.getItemCount(); i++) {
			Object next = editDialog.getJComboProtectionClassCombo()
					.getItemAt(i);
			if (((Constant) next).getKey().equals(this.editableData.getPRTT())) {
				found = true;
				editDialog.getJComboProtectionClassCombo().setSelectedIndex(i);
			}
		}
		// A non-mesh-restorable SNC cannot revert, so every reversion control is disabled.
		if (this.editableData.getMESHRST().equals("OFF")) {
			editDialog.getMeshRestorableCheckBox().setSelected(false);
			editDialog.getRevertiveCheckBox().setEnabled(false);
			editDialog.getsncEditDialogReversionRevertiveSecondsText()
					.setEnabled(false);

			editDialog.getSncEditDialogReversionNone().setSelected(true);
			editDialog.getSncEditDialogReversionRevertive().setEnabled(false);
			editDialog.getSncEditDialogReversionTODR().setEnabled(false);
			// abs route diversity field is hidden
			editDialog.getAbsoluteRouteDiversityCheckBox().setVisible(false);
		} else {
			editDialog.getMeshRestorableCheckBox().setSelected(true);
		}
		// An empty protection combo, as left for an APS-protected SNC with a peer, is accepted
		// without any match.
		if (found
				|| editDialog.getJComboProtectionClassCombo().getItemCount() == 0) {
			// good
		} else {
			System.err
					.println("SNCEditController: Error matching current protection class value");
			editDialog.getJComboProtectionClassCombo().setSelectedIndex(0);
		}
		if (editableData.getRegroom().equals("OFF")) {
			editDialog.getRegroomAllowedCheckBox().setSelected(false);
		} else {
			editDialog.getRegroomAllowedCheckBox().setSelected(true);
		}
		// In-service takeover is shown only for PHOTONIC. When set it stays checked but is locked
		// while the SNC is IS or OOS-AU, and when unset it starts unchecked and disabled.
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
			if ("YES".equals(this.editableData.getInServiceTakeover())) {
				editDialog.getInServiceTakeoverCheckBox().setSelected(true);
				if ((editableData.getPrimaryState().startsWith(IS.getKey())) || OOSAU.getKey().equals(editableData.getPrimaryState())) {
					editDialog.getInServiceTakeoverCheckBox().setEnabled(false);
				}
			} else {
				editDialog.getInServiceTakeoverCheckBox().setSelected(false);
				editDialog.getInServiceTakeoverCheckBox().setEnabled(false);
			}
		} else {
			editDialog.getInServiceTakeoverCheckBox().setVisible(false);
		}

		if (this.editableData.getARD().equals("OFF")) {
			editDialog.getAbsoluteRouteDiversityCheckBox().setSelected(false);
		} else {
			editDialog.getAbsoluteRouteDiversityCheckBox().setSelected(true);
		}
		// OTN uses a combo mapped from the stored DTLexcl value; other planes use a checkbox that
		// is checked unless the value is exactly "NO".
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
			editDialog.getExclusiveCombo().setSelectedItem(
					DTLExclusiveOptions.getDispOption(this.editableData
							.getDTLexcl()));
		} else {
			editDialog.getExclusiveCheckBox().setSelected(true);
			if (this.editableData.getDTLexcl().equals("NO"))
				editDialog.getExclusiveCheckBox().setSelected(false);
		}
		// Any stored value other than "SNC_NO_REVERT" checks the revertive box.
		if (this.editableData.getRvrtt().equals("SNC_NO_REVERT")) {
			editDialog.getRevertiveCheckBox().setSelected(false);
			editDialog.getsncEditDialogReversionRevertiveSecondsText()
					.setEnabled(false);
		} else {
			editDialog.getRevertiveCheckBox().setSelected(true);
		}

		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
			// The TCM combo model is replaced with the SNCComponentDetails values before the
			// stored level is selected, and its listener is added only after that selection.
			editDialog.getSncEditDialogTCMCombo()
					.setModel(
							new DefaultComboBoxModel(
									SNCComponentDetails.TCM_LEVEL
											.getPossibleValuesAsStringArray()));
			String tcm = this.editableData.getTcm();
			// TCM level "0" is shown as "Disable" to match the combo's values.
			if (tcm.equals("0")) {
				tcm = "Disable";
			}
			editDialog.getSncEditDialogTCMCombo().getModel()
					.setSelectedItem(tcm);
			editDialog.getSncEditDialogTCMCombo()
					.addItemListener(getTCMListener());

			// populateParams fills the remaining OTN-specific fields from the same editable data.
			editDialog.populateParams(editableData);

			// OTN always shows regroom, overriding the APS-protected hiding above, and checks it
			// only when the stored value is exactly "ON".
			editDialog.getRegroomAllowedCheckBox().setVisible(true);
			editDialog.getRegroomAllowedCheckBox().setSelected( editableData.getRegroom().equals("ON"));
			
			editDialog.getSNCNameTextField().setText(editableData.getSNCName());

			// ROCF hold-off starts disabled; the state block below re-enables it only when that is
			// allowed.
			editDialog.getRocfHoldOffCombo().setEnabled(false);
		}

		// IS and OOS-AU both count as in service. Endpoints, timeslots, protection and drop side
		// are locked while in service.
		if (editableData.getPrimaryState().startsWith(IS.getKey()) || OOSAU.getKey().equals(editableData.getPrimaryState())) {
			// The combo is collapsed to two values: IS for any state starting with IS or equal to
			// OOS-AU, and OOS otherwise (set at the end of the else branch).
			editDialog.getJComboEPStatusPrimaryStateCombo().setSelectedItem(IS.getKey());
			editDialog.getJComboProtectionClassCombo().setEnabled(false);
			editDialog.getJComboDropSideCombo().setEnabled(false);
			editDialog.getlocalEndpointText().setEditable(false);
			editDialog.getremoteEndpointText().setEditable(false);
			editDialog.geLocalEPTimeSlotText().setEditable(false);
			editDialog.getremoteEPTimeslotText().setEditable(false);
			editDialog.getLocalTimeSlotButton().setEnabled(false);
			editDialog.getRemoteTimeSlotButton().setEnabled(false);
			editDialog.getLocalEndpointButton().setEnabled(false);
			editDialog.getRemoteEndpointButton().setEnabled(false);
			// The wavelength grid button is locked along with the endpoints while in service.
			editDialog.handleWLButtonState(false);

			if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
				editDialog.getSncEditDialogTCMCombo().setEnabled(false);
				editDialog.setRHPEnableState(false);
				editDialog.getRocfCombo().setEnabled(false);
				editDialog.getRocfHoldOffCombo().setEnabled(false);
			}

		} else {
			// For PHOTONIC, the wavelength button follows whether a grid applies to the local
			// endpoint.
			handleWLUIState();
			
			if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
				// Packet-mode OTN SNCs lock ROCF, TCM and the local endpoint, and an OSRPLAG
				// remote endpoint is locked as well.
				if (this.editableData.getSncMode().startsWith("PKT")) {
					editDialog.getRocfCombo().setEnabled(false);
					editDialog.getlocalEndpointText().setEditable(false);
					editDialog.getLocalEndpointButton().setEnabled(false);
					editDialog.getSncEditDialogTCMCombo().setEnabled(false);

					if (this.editableData.getRemoteEndPointType().equals(
							"OSRPLAG")
							|| this.editableData.getRemoteEndPoint()
									.startsWith("OSRPLAG")) {
						editDialog.getremoteEndpointText().setEditable(false);
						editDialog.getRemoteEndpointButton().setEnabled(false);
					}
				} else {
					// Otherwise ROCF is editable unless the shelf model reports the OVPN feature
					// as disabled.
					editDialog
							.getRocfCombo()
							.setEnabled(
									!ControlPlaneHelper
											.isOvpnFeatureDisabled(
													((Viking) this.sncController.getThisSession())
															.getShelfModel()));
				}


				// ROCF hold-off is only editable when ROCF is not "Disabled" and the OVPN feature
				// is available.
				if (!editDialog.getRocfCombo().getSelectedItem()
						.equals("Disabled")) {
					editDialog
							.getRocfHoldOffCombo()
							.setEnabled(
									!ControlPlaneHelper
											.isOvpnFeatureDisabled(
													((Viking) this.sncController.getThisSession())
															.getShelfModel()));
				} else {
					editDialog.getRocfHoldOffCombo().setEnabled(false);
				}
			}
			// default value
			editDialog.getJComboEPStatusPrimaryStateCombo().setSelectedItem(
					OOS.getKey());
		}
		
		// APS-protected OTN SNCs never get ROCF or hold-off controls, whatever the branches above
		// set.
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
				&& editableData.getType().equalsIgnoreCase("YES")) {
			editDialog.getRocfCombo().setEnabled(false);
			editDialog.getRocfHoldOffCombo().setEnabled(false);
		}

		// OK and Apply start disabled. They are enabled only after a field changes.
		editDialog.getOkButton().setEnabled(false);
		editDialog.getApplyButton().setEnabled(false);
		// Listeners are attached only after the initial values are set, so populating the dialog
		// fires no change events.
		editDialog.getJComboEPStatusPrimaryStateCombo().addItemListener(
				getSelectedPrimaryStateComboListener());
		editDialog.getJComboProtectionClassCombo().addItemListener(
				getSelectedProtectionClassComboListener());
		editDialog.getJComboDropSideCombo().addItemListener(
				getSelectedDropSideComboListener());
		editDialog.getRouteInfoDtlSetCombo().addItemListener(
				getSelectedRouteInfoComboListener());
		this.editDialog.getRegroomAllowedCheckBox().addItemListener(
				getEnableRegroomCheckBoxListener());
		this.editDialog.getInServiceTakeoverCheckBox().addItemListener(
				getEnableInServiceCheckBoxListener());

		editDialog.getMeshRestorableCheckBox().addItemListener(
				getEnableMeshRestorableCheckBoxListener());
		editDialog.getRevertiveCheckBox().addItemListener(
				getEnableRevertiveCheckBoxListener());
		editDialog.getAbsoluteRouteDiversityCheckBox().addItemListener(
				getEnableARDCheckBoxListener());
		editDialog.getExclusiveCheckBox().addItemListener(
				getEnableDTLExclusiveCheckBoxListener());
		editDialog.getRevertiveCheckBox().addItemListener(
				getEnableRevertiveCheckBoxListener());

		editDialog.getNonViableListCombo().addItemListener(
				getNVListComboListener());

		// Button and window listeners are attached after the item listeners and before the TODR
		// and reversion values are set below.
		attachEditDialogListener();
		
		// Only an exact "YES" checks the hold-back box; the hold-back listener attached above then
		// sets the period field's enabled state.
		if (editableData.getTODRHoldbackEnable().equals("YES")) {
			this.editDialog.getSncEditDialogTodrHBEnableCheckBox()
					.setSelected(true);
		} else {
			this.editDialog.getSncEditDialogTodrHBEnableCheckBox()
					.setSelected(false);

		}

		// Set Reversion Value
		if (editableData.getRvrtt().equals(SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0])) {
			editDialog.getSncEditDialogReversionNone().setSelected(true);
			editDialog.setReversionFields(SNCComponentDetails.REVERSION_NONE.getLabelName());
		} else if (editableData.getRvrtt().equals(SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1])) {
			editDialog.getSncEditDialogReversionRevertive().setSelected(true);
			editDialog.setReversionFields(SNCComponentDetails.REVERTIVE.getLabelName());
		} else if (editableData.getRvrtt().equals(SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[2])) {
			editDialog.getSncEditDialogReversionTODR().setSelected(true);
			editDialog.setReversionFields(SNCComponentDetails.TODR.getLabelName());
		}

		// The TODR time is shown with the NE time zone taken from the TODR profile model.
		this.editDialog.getSncEditDialogTODRTimeField()
			.setText(editableData.getTODRTime(),sncController.getModel()
					.getTODRProfileModel().getNETimeZone(),"");
		this.editDialog.getSncEditDialogTODRIntervalField().setText(editableData.getTODRInterval());
		this.editDialog.getsncEditDialogReversionRevertiveSecondsText().setText(editableData.getTimetoRevert());
		this.editDialog.getSncEditDialogTodrHoldbackPeriod().setText(editableData.getTODRHoldbackPeriod());

		// Cost criteria value 0 selects delay and disables the admin-weight field; value 1 selects
		// admin weight. Both branches fill both text fields.
		if (editableData.getCostCriteria().equals(SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray()[0])) {
			editDialog.getSncEditDialogCostDelayButton().setSelected(true);
			editDialog.getSncEditDialogMaxDelayText().setText(editableData.getMaxDelay());
			editDialog.getSncEditDialogMaxAdminWeightText().setText(editableData.getMaxadminWeight());
			editDialog.getSncEditDialogMaxAdminWeightText().setEnabled(false);
		} else if (editableData.getCostCriteria().equals(SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray()[1])) {
			editDialog.getSncEditDialogCostAdminButton().setSelected(true);
			editDialog.getSncEditDialogMaxDelayText().setText(editableData.getMaxDelay());
			editDialog.getSncEditDialogMaxAdminWeightText().setText(editableData.getMaxadminWeight());
		}
		
		// The cost-criteria listener is added only when both radio buttons exist.
		if (editDialog.getSncEditDialogCostDelayButton() != null
				&& editDialog.getSncEditDialogCostAdminButton() != null) {
			editDialog.getSncEditDialogCostDelayButton().addItemListener(
					getCCListener());
			editDialog.getSncEditDialogCostAdminButton().addItemListener(
					getCCListener());
		}
		// Only the None and Revertive radios get the reversion listener here; removeAllListeners
		// also removes it from the TODR radio, which is harmless when it was never added.
		editDialog.getSncEditDialogReversionNone().addItemListener(
				getReversionListener());
		editDialog.getSncEditDialogReversionRevertive().addItemListener(
				getReversionListener());
		editDialog.getDataPathFaultTimeField().setText(editableData.getDataPathFaultAlarmTimer());
		editDialog.getWavelengthGridText().setText(editableData.getWavelengthGrid());

		// Disable TODR time and interval field when profiles are added to SNC Edit
		if(editDialog.getTODRProfileModel().getData().size()>0){
			editDialog.getSncEditDialogTODRIntervalField().setEnabled(false);
			editDialog.getSncEditDialogTODRTimeField().setEnabled(false);
		}

		// Recomputes button and field state once, from the populated values.
		editDialog.valueChanged();
		// pack sizes the dialog after all visibility changes above, since hidden components change
		// the layout.
		editDialog.pack();
		// The dialog is modal, so this call blocks until it is closed.
		editDialog.setVisible(true);

	}

	/**
	 * Fills the TODR profile table from currentSNC's profile list; called only for OTN, before any
	 * listener is attached. For example "P1&P3" with P1, P2 and P3 available fills P1 then P3, and
	 * a list equal to "NONE" in any case leaves the table empty.
	 */
	private void populateToDRProfileDetails() {
		
		String todrList = currentSNC.getTODRProfileList();
		if(!todrList.equalsIgnoreCase("NONE")){
			List<TODRProfilesData> includeList = new ArrayList<TODRProfilesData>();
			List<TODRProfilesData> pList = sncController.getModel().getTODRProfileModel().getData();
			// Profile ids are '&'-separated. Ids with no matching profile are skipped, and the
			// table follows the order of the list.
			String[] tkns = todrList.split("&");
			for(String prof :tkns){
				for(TODRProfilesData pData : pList){
					if(pData.getAid().equals(prof)){
						includeList.add(pData);
						break;
					}
				}
			}
			this.editDialog.getTODRProfileModel().populateTable(includeList);
		}
	}
	
	/**
	 * Builds the mesh and revertive listeners and the five button and window listeners up front;
	 * the other item listeners are created on demand by their getters.
	 */
	private void initListeners() {
		getEnableMeshRestorableCheckBoxListener();
		getEnableRevertiveCheckBoxListener();
		addOkButtonListener();
		addApplyButtonListener();
		addCancelButtonListener();
		addHelpButtonListener();
		addWindowClosingListener();
		
	}

	private void setHelpIDs() {
		HelpSystem.setHelpID(editDialog,
				"sm.6500.r9.snceditdialog.window");
	}

	/**
	 * Any protection class change simply re-evaluates the dialog through valueChanged.
	 */
	private ItemListener getSelectedProtectionClassComboListener() {

		if (this.selectProtectionClassComboListener == null) {
			this.selectProtectionClassComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					editDialog.valueChanged();
				}
			};
		}
		return this.selectProtectionClassComboListener;
	}

	private ItemListener getSelectedDropSideComboListener() {

		if (this.selectDropSideComboListener == null) {
			this.selectDropSideComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					editDialog.valueChanged();
				}
			};
		}
		return this.selectDropSideComboListener;
	}

	/**
	 * Switching to IS locks endpoints, timeslots, protection and drop side just like the IS path
	 * at load time. Switching away unlocks them and re-applies the OTN rules for resize, packet
	 * mode, ROCF and APS. Every change ends with valueChanged.
	 */
	private ItemListener getSelectedPrimaryStateComboListener() {

		if (this.selectPrimarystateComboListener == null) {
			this.selectPrimarystateComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					String currentSelection = editDialog
							.getJComboEPStatusPrimaryStateCombo()
							.getSelectedItem().toString();

					if (currentSelection.equals(IS.getKey())) {

						editDialog.getJComboProtectionClassCombo().setEnabled(
								false);
						editDialog.getJComboDropSideCombo().setEnabled(false);
						editDialog.getlocalEndpointText().setEditable(false);

						// A DOWN SNC keeps the endpoint texts already in the fields. Otherwise
						// they are restored to the stored values when switching to IS.
						if (!editableData.getActualSNCState()
								.equalsIgnoreCase("DOWN")) {
							editDialog.getlocalEndpointText().setText(
									editableData.getLEP());
							editDialog.getremoteEndpointText().setText(
									editableData.getRemoteEndPoint());
						}

						editDialog.getremoteEndpointText().setEditable(false);
						editDialog.geLocalEPTimeSlotText().setEditable(false);
						editDialog.getremoteEPTimeslotText().setEditable(false);
						// While IS is selected, the PHOTONIC takeover box is reset to the stored
						// value and locked.
						if (cpTypeInfo.getCpType().equals(
								ControlPlaneType.PHOTONIC)) {
							if ("YES".equals(editableData
									.getInServiceTakeover())) {
								editDialog.getInServiceTakeoverCheckBox()
										.setSelected(true);
								
							} else {
								editDialog.getInServiceTakeoverCheckBox()
										.setSelected(false);
							}
							editDialog.getInServiceTakeoverCheckBox()
									.setEnabled(false);
						}
						editDialog.getLocalTimeSlotButton().setEnabled(false);
						editDialog.getRemoteTimeSlotButton().setEnabled(false);
						editDialog.getLocalEndpointButton().setEnabled(false);
						editDialog.getRemoteEndpointButton().setEnabled(false);
						editDialog.handleWLButtonState(false);

						if (cpTypeInfo.getCpType().equals(
								ControlPlaneType.OTN)) {
							editDialog.getSncEditDialogTCMCombo().setEnabled(
									false);
							editDialog.setRHPEnableState(false);
							editDialog.getRocfCombo().setEnabled(false);
							editDialog.getRocfHoldOffCombo().setEnabled(false);
						}

					} else {
						editDialog.getJComboProtectionClassCombo().setEnabled(
								true);
						editDialog.getJComboDropSideCombo().setEnabled(true);
						editDialog.getlocalEndpointText().setEditable(true);
						editDialog.getremoteEndpointText().setEditable(true);
						editDialog.geLocalEPTimeSlotText().setEditable(true);
						editDialog.getremoteEPTimeslotText().setEditable(true);
						// Leaving IS unlocks the takeover box only when it was stored as "YES".
						if (cpTypeInfo.getCpType().equals(
								ControlPlaneType.PHOTONIC)) {
							if ("YES".equals(editableData
									.getInServiceTakeover())) {
								editDialog.getInServiceTakeoverCheckBox()
										.setEnabled(true);
							}
						}
						editDialog.getLocalTimeSlotButton().setEnabled(true);
						editDialog.getRemoteTimeSlotButton().setEnabled(true);
						editDialog.getLocalEndpointButton().setEnabled(true);
						editDialog.getRemoteEndpointButton().setEnabled(true);
						// Re-runs the PHOTONIC wavelength check, because the IS branch disabled
						// the button unconditionally.
						handleWLUIState();

						if (cpTypeInfo.getCpType().equals(
								ControlPlaneType.OTN)) {
							editDialog.getSncEditDialogTCMCombo().setEnabled(
									true);
							// Restoration parameters are only editable for non-APS SNCs (type
							// "No").
							editDialog.setRHPEnableState(editableData.getType()
									.equalsIgnoreCase("No"));

							// The resize rule is re-checked only for SNCs with a peer; without
							// one, the endpoint panels keep their current state.
							if(!currentSNC.getPeerSNC().equals("")){
								List<SNCData> sncData = sncController.getModel().getData();
								SNCData peerSNCData = null;
								for (SNCData data : sncData) { 
										if (currentSNC.getPeerSNC().equalsIgnoreCase(
												data.getAid())
												|| currentSNC.getPeerSNC()
														.equalsIgnoreCase(data.getSNCName())){
											peerSNCData = data;
										}
									}

								// Same resize rule as at dialog load, except the selection here is
								// the plain "OOS".
								if (currentSNC.getResizable().equalsIgnoreCase("YES")
										&& !ControlPlaneHelper.getCTPMode(eqpModel,sncController.getShelfNumber(),currentSNC.getLEP()).equalsIgnoreCase(
												"TERMINATED")
										&& currentSelection.equalsIgnoreCase("OOS")
										&& peerSNCData != null
										&& peerSNCData.getPrimaryState().equalsIgnoreCase("OOS-MA")) {	
									
									editDialog.enableRemoteEndpointPanel(true);
									editDialog.enableLocalEndpointPanel(false);
								} else {
									editDialog.enableRemoteEndpointPanel(false);
									editDialog.enableLocalEndpointPanel(false);
								}
							}
							
							// Packet mode is applied after the resize rule, so it relocks the
							// local endpoint fields that the lines above unlocked.
							if (editableData.getSncMode().startsWith("PKT")) {
								editDialog.getRocfCombo().setEnabled(false);
								editDialog.getlocalEndpointText().setEditable(
										false);
								editDialog.getLocalEndpointButton().setEnabled(
										false);
								editDialog.getSncEditDialogTCMCombo()
										.setEnabled(false);
								if (editableData.getRemoteEndPointType().equals(
										"OSRPLAG")
										|| editableData.getRemoteEndPoint()
												.startsWith("OSRPLAG")) {
									editDialog.getremoteEndpointText()
											.setEditable(false);
									editDialog.getRemoteEndpointButton()
											.setEnabled(false);
								}
							} else {
								editDialog
										.getRocfCombo()
										.setEnabled(
												!ControlPlaneHelper
														.isOvpnFeatureDisabled(
								((Viking) sncController.getThisSession()).getShelfModel()));
							}


							// Hold-off follows the ROCF selection just as it does at load time.
							if (!editDialog.getRocfCombo().getSelectedItem()
									.equals("Disabled")) {
								editDialog
										.getRocfHoldOffCombo()
										.setEnabled(
												!ControlPlaneHelper
														.isOvpnFeatureDisabled(
								((Viking) sncController.getThisSession()).getShelfModel()));
							} else {
								editDialog.getRocfHoldOffCombo()
										.setEnabled(false);
							}


							// APS-protected SNCs keep ROCF and hold-off locked whatever the
							// primary state.
							if (editableData.getType()
									.equalsIgnoreCase("YES")) {
								editDialog.getRocfCombo().setEnabled(false);
								editDialog.getRocfHoldOffCombo()
										.setEnabled(false);
							}

						}

					}

					editDialog.valueChanged();
				}
			};
		}
		return this.selectPrimarystateComboListener;
	}

	/*
	 * @return ItemListener
	 */
	public ItemListener getEnableMeshRestorableCheckBoxListener() {

		if (this.enableEditCheckboxListener == null) {
			this.enableEditCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					// A checkbox reports either SELECTED or DESELECTED, so each event runs exactly
					// one of the two branches.
					int state = itemEvent.getStateChange();
					// Turning mesh restoration off also clears reversion and route diversity,
					// which have no meaning without it.
					if (state == ItemEvent.DESELECTED) {
						editDialog.getRevertiveCheckBox().setEnabled(false);
						editDialog.getRevertiveCheckBox().setSelected(false);

						// Absolute route diversity field
						editDialog.getAbsoluteRouteDiversityCheckBox()
								.setSelected(false);
						editDialog.getAbsoluteRouteDiversityCheckBox()
								.setVisible(false);
						editDialog.getSncEditDialogReversionNone()
								.setSelected(true);
						editDialog.getSncEditDialogReversionRevertive()
								.setEnabled(false);
						editDialog.getSncEditDialogReversionTODR()
								.setEnabled(false);
						editDialog.setReversionFields(SNCComponentDetails.REVERSION_NONE
								.getLabelName());
					}
					if (state == ItemEvent.SELECTED) {
						editDialog.getRevertiveCheckBox().setEnabled(true);
						editDialog.getSncEditDialogReversionRevertive()
								.setEnabled(true);
						// The TODR reversion radio is re-enabled only for OTN.
						if (cpTypeInfo.getCpType()
								.equals(ControlPlaneType.OTN)) {
							editDialog.getSncEditDialogReversionTODR()
									.setEnabled(true);
						}

						// Route diversity appears again only for SNCs with a peer.
						if (!"".equals(currentSNC.getPeerSNC())) {
							editDialog.getAbsoluteRouteDiversityCheckBox()
									.setVisible(true);
						}
					}
					editDialog.valueChanged();
				}
			};
		}
		return this.enableEditCheckboxListener;
	}

	/**
	 * Enables the revert-seconds field only while the revertive box is checked, then re-evaluates
	 * the dialog.
	 */
	public ItemListener getEnableRevertiveCheckBoxListener() {

		if (this.enableReversionCheckboxListener == null) {
			this.enableReversionCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					int state = itemEvent.getStateChange();
					if (state == ItemEvent.DESELECTED) {
						editDialog
								.getsncEditDialogReversionRevertiveSecondsText()
								.setEnabled(false);
					}
					if (state == ItemEvent.SELECTED) {
						editDialog
								.getsncEditDialogReversionRevertiveSecondsText()
								.setEnabled(true);
					}
					editDialog.valueChanged();
				}
			};
		}
		return this.enableReversionCheckboxListener;
	}

	/**
	 * The route diversity, regroom, in-service and DTL-exclusive boxes only re-evaluate the dialog
	 * on change; they change no other field.
	 */
	public ItemListener getEnableARDCheckBoxListener() {

		if (this.ardCheckboxListener == null) {
			this.ardCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					editDialog.valueChanged();
				}
			};
		}
		return this.ardCheckboxListener;
	}

	public ItemListener getEnableRegroomCheckBoxListener() {

		if (this.enableRegroomCheckboxListener == null) {
			this.enableRegroomCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					editDialog.valueChanged();
				}
			};
		}
		return this.enableRegroomCheckboxListener;
	}

	public ItemListener getEnableInServiceCheckBoxListener() {

		if (this.enableInServiceCheckboxListener == null) {
			this.enableInServiceCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					editDialog.valueChanged();
				}
			};
		}
		return this.enableInServiceCheckboxListener;
	}

	public ItemListener getEnableDTLExclusiveCheckBoxListener() {

		if (this.enableDTLExclusiveCheckboxListener == null) {
			this.enableDTLExclusiveCheckboxListener = new ItemListener() {
				public void itemStateChanged(ItemEvent itemEvent) {
					editDialog.valueChanged();
				}
			};
		}
		return this.enableDTLExclusiveCheckboxListener;
	}

	/**
	 * Returns Item Listener for TCM Combo.
	 * 
	 * @return itemListener
	 */
	public ItemListener getTCMListener() {

		// Events that leave the TCM combo with no selected item are ignored.
		if (this.tcmListener == null) {
			this.tcmListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {

					if (editDialog.getSncEditDialogTCMCombo()
							.getSelectedItem() != null) {
						editDialog.valueChanged();
					}
				}
			};
		}
		return tcmListener;
	}

	/**
	 * Returns Item Listener for CC radio buttons.
	 * 
	 * @return ItemListener
	 **/

	public ItemListener getCCListener() {
		// One shared instance serves both cost-criteria radio buttons.
		if (ccListener == null) {
			ccListener = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {

					editDialog.valueChanged();
				}
			};
		}
		return ccListener;
	}

	/**
	 * One shared instance serves the reversion radio buttons.
	 */
	public ItemListener getReversionListener() {
		if (reversionListener == null) {
			reversionListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					editDialog.valueChanged();
				}
			};
		}
		return reversionListener;
	}

	private ItemListener getSelectedRouteInfoComboListener() {
		if (this.selectRouteInfoComboListener == null) {
			this.selectRouteInfoComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// With no selection the exclusive box is cleared, but its enabled state is
					// left as it was.
					if (editDialog.getRouteInfoDtlSetCombo().getSelectedItem() != null) {

						// A "NONE" DTL set leaves nothing to be exclusive over, so the exclusive
						// box is cleared and disabled. It is re-enabled only without a peer SNC.
						if (editDialog.getRouteInfoDtlSetCombo()
								.getSelectedItem().toString().toUpperCase()
								.startsWith("NONE")) {
							editDialog.getExclusiveCheckBox().setEnabled(false);
							editDialog.getExclusiveCheckBox().setSelected(false);

						} else if ("".equals(currentSNC.getPeerSNC())) {
							editDialog.getExclusiveCheckBox().setEnabled(true);
							
						}

					} else{
						editDialog.getExclusiveCheckBox().setSelected(false);
					}
					editDialog.valueChanged();
				}

			};
		}
		return this.selectRouteInfoComboListener;
	}
	
	/**
	 * Any change of the non-viable list only re-evaluates the dialog.
	 */
	private ItemListener getNVListComboListener() {
		if (this.selectNVListComboListener == null) {
			this.selectNVListComboListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					editDialog.valueChanged();
				}

			};
		}
		return this.selectNVListComboListener;
	}

	/**
	 * Prompts only when the changed data's primary state equals OOS, ignoring case. Null data, an
	 * empty primary combo or any other state returns true without a prompt.
	 */
	private boolean isPrimaryStateChangeOk(SNCData changedSNCData) {

		boolean okToProceed = true;

		if (editDialog.getJComboEPStatusPrimaryStateCombo().getSelectedItem() != null 
				&& changedSNCData != null
				&& changedSNCData.getPrimaryState().equalsIgnoreCase(OOS.getKey())
				) {
			// The warning is modal, so the option is read only after the user answers or closes
			// it; No is the default option.
			this.warningDialog = new WarningDialog(editDialog,
					bundle.getStringSafely("WARNING_TITLE"),
					bundle.getStringSafely("WARNING_OOS"), new Object[] {
							Options.yes, Options.no }, Options.no,
					OptionDialog.WARNING);

			// Open warning dialog
			this.warningDialog.setVisible(true);

			// Treats no choice, No, or a closed window as a refusal. The "CLOSED" check compares
			// references, not string contents.
			if ((this.warningDialog.getSelectedOption() == null)
					|| (this.warningDialog.getSelectedOption() == Options.no || this.warningDialog
							.getSelectedOption() == "CLOSED")) {
				okToProceed = false;
			}
			this.warningDialog = null;
		}

		return okToProceed;
	}

	/*
	 * Adds a listener on the OK button.
	 */
	private void addOkButtonListener() {
		// In bulk mode the dialog holds a list of SNCs and only the primary state is sent; in
		// single edit the TODR time fields are validated first.
		if (this.okBtListener == null) {
			this.okBtListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean isOk = false;
					// The controller is handed the dialog before any request is sent.
					sncController.setEditDialog(editDialog);
					if (editDialog.getSNCEditList() != null) {
						isOk = sendMultipleEditSNCRequest();
						close(isOk);
					} 
					else {
					    // The dialog stays open when the TODR time fields fail validation. Nothing
					    // is sent in that case.
					    if(validateSNCTimeFormat()){
						// Before sending, Apply is enabled, OK disabled and the dialog's apply
						// flag cleared.
						editDialog.getSncEditDialogApplyButton().setEnabled(true);
						editDialog.getSncEditDialogOKButton().setEnabled(false);
						editDialog.setApplyClicked(false);
						 isOk = sendEditedSNCValue();
						// close ignores its argument and only hides the dialog, so a refused OOS
						// confirmation also closes it.
						close(isOk);
					    }
					}

				}
			};
		}
	}
	/**
	 * Adds action listener for add-delete profile button.
	 * @return ActionListener 
	 */
	private ActionListener addDeleteProfileButtonListener() {
		// Built on first use by attachEditDialogListener and reused afterwards.
		if (this.addDeleteProfileListener == null) {
			this.addDeleteProfileListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					launchAddDeleteTodrProfileDialog();
				}

			};
		}
		return this.addDeleteProfileListener;
	}

	/**
	 * Adds action listener for profile summary button.
	 * @return ActionListener 
	 */
	private ActionListener addProfileSummaryActionListener() {
		if (this.profileSummaryActionListener == null) {
			this.profileSummaryActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					launchProfileSummaryDialog();
				}

			};
		}
		return this.profileSummaryActionListener;
	}
	
	/**
	 * Adds action listener for wavelength grid button.
	 * @return ActionListener 
	 */
	private ActionListener addWavelengthGridListener() {
		// Opens a grid dialog seeded with the current hex text and the link metrics between the
		// local node and the SNC's remote node; its OK writes the new hex string back and
		// re-evaluates the dialog.
		if (this.wavelengthGridListener == null) {
			this.wavelengthGridListener = new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					WavelengthDialog dialog = new WavelengthDialog((JFrame) SwingUtilities.getRoot(myView),"CONF",editDialog.getWavelengthGridText().getText(),
							getSNCController().getModel().getLinksModel().getLinkMetricsData(getSNCController().getLocalNode(), editableData.getRMTNODE(),getSNCController().getCPTypeInfo()));
					// A new OK listener is added for each grid dialog, which is disposed once OK
					// has been handled.
					dialog.getOkButton().addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							editDialog.getWavelengthGridText().setText(dialog.getWLGridHexString());
							editDialog.valueChanged();
							dialog.dispose();
						}
					});

					WidgetUtilities.center(editDialog, dialog);
					dialog.setVisible(true);
					
				}

			};
		}
		return this.wavelengthGridListener;
	}

	/**
	 * Launches add-delete profile dialog and updates the
	 * table for the selected profile.
	 */
	private void launchAddDeleteTodrProfileDialog() {
		
		// The order matters: launch, move the existing profiles into the included list, refresh
		// the add and remove buttons, add the OK listener, then show.
		TODRProfileController pController = new TODRProfileController(editDialog, sncController.getThisSession(), sncController.getSubNetworkConnection().getApplication(),sncController.getShelfNumber());	
		pController.launchAddDeleteProfileDialog();
		
		updateTableModels(pController);
		pController.handleAddRemoveButtonState();
		pController.addActionListenerForOk(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				List<TODRProfilesData> pList = pController.getIncludedProfileList();
				List<TODRProfilesData> tList = new ArrayList<TODRProfilesData>();
				// The included list is copied into a new list before the edit dialog's table is
				// populated from it.
				tList.addAll(pList);
				editDialog.getTODRProfileModel().populateTable(tList);
				editDialog.valueChanged();
			}
		});
		pController.setDialogVisible();
		
	}
	/**
	 * The available list in the TODR dialog is updated
	 * with the existing profiles of an SNC.
	 * 
	 * @param pController TODRProfileController
	 */
	private void updateTableModels(TODRProfileController pController) {
		
		// Joins the present profile ids with '&' and drops the trailing one. For example, "P1&P2&"
		// becomes "P1&P2". An empty table yields one empty token, which matches nothing.
		String profId = "";
		for(TODRProfilesData tData : this.editDialog.getTODRProfileModel().getData()){
			profId+= tData.getAid()+ "&";
		}
		String todrList = "";
		if(!profId.isEmpty()){
			todrList = profId.substring(0, profId.length() - 1);
		}
		String[] tkns = todrList.split("&");
		
		List<TODRProfilesData> lData = new ArrayList<TODRProfilesData>();
		// Only ids found in the available list are moved; ids missing from it are dropped.
		for(String prof : tkns){
			for(TODRProfilesData data : pController.getAvailableListModel().getData()){
				if(data.getAid().equals(prof)){
					lData.add(data);
					break;
				}
			}
		}
		// Profiles already on the SNC move from the available list to the included list, so they
		// cannot be added twice.
		pController.populateIncludedProfileModel(lData);
		pController.getAvailableListModel().removeData(lData);
	}

	/**
	 * Launches profile summary dialog with a set of supported available profiles.
	 */
	private void launchProfileSummaryDialog() {
		
		// Shows a summary of the profiles currently in the edit dialog's table.
		TODRProfileController pController = new TODRProfileController(editDialog);	
		pController.launchProfileSummaryDialog(this.editDialog.getTODRProfileModel().getData());
	}
	
	/*
	 * Sends the modified SNC data for editing.
	 * 
	 * @return true if the command be sent, otherwise false
	 */
	private boolean sendEditedSNCValue() {
		// OTN and PHOTONIC changes come from the dialog's own diff methods; other planes use
		// getChangedSNCData in this class.
		SNCData changedSNCData = null;
		
		boolean isOk = false;
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
			changedSNCData = editDialog.getChangedSNCData(this.currentSNC);
		} else if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
			changedSNCData = editDialog.getChangedSNCDataPHT(this.currentSNC);
		} else {
			changedSNCData = getChangedSNCData(this.currentSNC);
		}
		// The confirmation gates the send; a refusal returns false and nothing is sent.
		if (isPrimaryStateChangeOk(changedSNCData)) {
			isOk = true;
			if (changedSNCData != null) {
				this.sncController.editExecution(changedSNCData);
			}
		}
		return isOk;
	}

	/*
	 * Sends the primary state change of the selected SNCs for editing.
	 * 
	 * @return true if the command be sent, otherwise false
	 */
	private boolean sendMultipleEditSNCRequest() {
		String pState = (String) editDialog
				.getJComboEPStatusPrimaryStateCombo().getSelectedItem();
		// "<No change>" sends nothing and reports success, so OK still closes the dialog.
		if (pState.equalsIgnoreCase("<No change>")) {
			return true;
		}
		// Bulk edit writes the chosen state into the first row's "pst" for a moment, because
		// isPrimaryStateChangeOk reads the state from that row. It asks for confirmation only when
		// that state is OOS.
		String preState = this.editDialog.getSNCEditList().get(0)
				.getSncRow().get("pst");
		this.editDialog.getSNCEditList().get(0).getSncRow().put(
				"pst", pState);

		// The first row gets its previous "pst" back once the check has read it, before any
		// request is sent. The requested state travels separately as pState.
		boolean isOk = isPrimaryStateChangeOk(this.editDialog.getSNCEditList()
				.get(0));
		this.editDialog.getSNCEditList().get(0).getSncRow()
				.put("pst", preState);
		if (isOk) {
			// The requested state is sent for every SNC in the list, not only the first one.
			sncController.editMutipleSNCs(this.editDialog.getSNCEditList(),
					pState);
		}
		return isOk;
	}
	
	/*
	 * Adds a listener on the Apply button.
	 */
	private void addApplyButtonListener() {
		// isApplyClicked is set here and never reset, so every later getChangedSNCData run uses
		// the selected table row as the primary state baseline.
		if (this.applyBtListener == null) {
			this.applyBtListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					isApplyClicked = true;
					editDialog.setApplyClicked(true);
					if (editDialog.getSNCEditList() != null) {
						// In bulk mode Apply sends the state change but leaves the dialog open,
						// and the result is not used.
						sendMultipleEditSNCRequest();
					} else {
						// Re-reads the SNC being edited so that repeated Apply clicks compare
						// against the latest data.
						currentSNC = sncController.getCurrentlyEditedSNC();
					    if(validateSNCTimeFormat()){
						sendEditedSNCValue();
					    }
					}
				}
			};
		}
	}

	/**
	 * @param oldData
	 * @return modified SNC data or <code>null</code> if no modification
	 */
	protected SNCData getChangedSNCData(SNCData oldData) {
		// Compares each field with oldData and records only the differences under command keys,
		// always adding ID. Endpoints are rebuilt into stored form (rate key, endpoint text, first
		// STS) and timeslots into "&&" ranges or "&" lists. dataChanged is left set for
		// setButtonStates.
		String label = null;
		String pst = null, dtlsn = null, maxadmin = null, backoff = null, rvrtt = null;
		String timetorevert = null, meshrestorable = null, absoluteroute = null, exclusive = null;
		String regroom = null;
		String pathProt = null, protection = null;
		String localEndPt = null, remoteEndPt = null, remoteEndPtType = null, remoteTimeslot = null;
 
		dataChanged = false;
		// The operating mode of the local endpoint decides whether channel numbers are converted
		// to SONET values below.
		ShelfOperationMode sncOperationMode = SNCHelper.getOperatingSNCMode(
				(VikingShelfModel) this.sncController.getProduct().getShelfModel(), eqpModel,
				this.cpTypeInfo, editDialog.getlocalEndpointText().getText());

		// Get Payload rate of the existing SNC
		PayloadRateI selectedRate = this.eqpModel
				.getAdapter().getPayloadRate(oldData.getEndPointSize());
		HashMap<String, String> newValues = new HashMap<String, String>();
		// The label is compared as typed but sent through stringToTL1.
		if (editDialog.getLabelText().getText() != null)
			if (!editDialog.getLabelText().getText()
					.equals(oldData.getLabel())) {
				label = (editDialog.getLabelText().getText());
				dataChanged = true;
			}
		// After an Apply, currentSNC may not match the row's present state, so the primary-state
		// comparison uses the selected table row instead.
		if (isApplyClicked) {
			// The row at the controller's selected index is the baseline for the state comparison.
			final SNCData tempData = this.sncController
					.getTableModel().getData()
					.get(this.sncController.getSelectedRows());
			if (editDialog.getJComboEPStatusPrimaryStateCombo()
					.getSelectedItem() != null) {
				if (editDialog.getJComboEPStatusPrimaryStateCombo()
						.getSelectedItem().toString().startsWith(IS.getKey())) {
					// A change is recorded only on a real transition. IS means moving from OOS,
					// but not OOS-AU. OOS means moving from IS or OOS-AU, which both count as in
					// service.
					if (tempData.getPrimaryState().startsWith(OOS.getKey())
							&& !OOSAU.getKey().equals(tempData.getPrimaryState())) {
						dataChanged = true;
						pst = IS.getKey();
					}
				} else {
					if (tempData.getPrimaryState().startsWith(IS.getKey()) || OOSAU.getKey().equals(tempData.getPrimaryState())) {
						dataChanged = true;
						pst = OOS.getKey();
					}
				}
			}
		} else {
			if (editDialog.getJComboEPStatusPrimaryStateCombo()
					.getSelectedItem() != null) {
				if (editDialog.getJComboEPStatusPrimaryStateCombo()
						.getSelectedItem().toString().startsWith(IS.getKey())) {
					if (oldData.getPrimaryState().startsWith(OOS.getKey())
							&& !OOSAU.getKey().equals(oldData.getPrimaryState())) {
						dataChanged = true;
						pst = IS.getKey();
					}
				} else {
					if (oldData.getPrimaryState().startsWith(IS.getKey()) || OOSAU.getKey().equals(oldData.getPrimaryState())) {
						dataChanged = true;
						pst = OOS.getKey();
					}
				}
			}
		}
		if (editDialog.getRouteInfoDtlSetCombo().getSelectedItem() != null)
			if (!editDialog.getRouteInfoDtlSetCombo().getSelectedItem()
					.equals(oldData.getDTLsn())) {

				Object selDTLSet = editDialog.getRouteInfoDtlSetCombo()
						.getSelectedItem();
				// Combo items may be Constant objects or plain strings, so the key or the text is
				// compared with the stored DTL set.
				String selDTLString = (selDTLSet instanceof Constant) ? ((Constant) selDTLSet)
						.getKey() : selDTLSet.toString();
				if (!selDTLString.equals(oldData.getDTLsn())) {
					dataChanged = true;
					dtlsn = selDTLString;
				}
			}
		// Only exact "YES" and "NO" stored values can produce a change; any other value leaves
		// DTLEXCL out.
		if (this.editDialog.getExclusiveCheckBox().isSelected()) {
			if (oldData.getDTLexcl().equals("NO")) {
				exclusive = "YES";
				dataChanged = true;
			}
		} else {
			if (oldData.getDTLexcl().equals("YES")) {
				exclusive = "NO";
				dataChanged = true;
			}
		}
		// Hidden checkboxes are skipped, so options hidden for APS-protected or non-mesh SNCs are
		// never sent.
		if (editDialog.getMeshRestorableCheckBox().isVisible()) {
			if (editDialog.getMeshRestorableCheckBox().isSelected()) {
				if (oldData.getMESHRST().equals("OFF")) {
					meshrestorable = "ON";
					dataChanged = true;
				}
			} else {
				if (oldData.getMESHRST().equals("ON")) {
					meshrestorable = "OFF";
					dataChanged = true;
				}
			}
		}
		if (editDialog.getRegroomAllowedCheckBox().isVisible()) {
			if (this.editDialog.getRegroomAllowedCheckBox().isSelected()) {
				if (oldData.getRegroom().equals("OFF")) {
					regroom = "ON";
					dataChanged = true;
				}
			} else {
				if (oldData.getRegroom().equals("ON")) {
					regroom = "OFF";
					dataChanged = true;
				}
			}
		}
		if (editDialog.getAbsoluteRouteDiversityCheckBox().isVisible()) {
			if (editDialog.getAbsoluteRouteDiversityCheckBox().isSelected()) {
				if (oldData.getARD().equals("OFF")) {
					absoluteroute = "ON";
					dataChanged = true;
				}
			} else {
				if (oldData.getARD().equals("ON")) {
					absoluteroute = "OFF";
					dataChanged = true;
				}
			}
		}
		// Max admin weight is compared even when its field is disabled or hidden.
		if (editDialog.getSncEditDialogMaxAdminWeightText().getText() != null)
			if (!editDialog.getSncEditDialogMaxAdminWeightText().getText()
					.equals(oldData.getMaxadminWeight())) {
				maxadmin = editDialog.getSncEditDialogMaxAdminWeightText()
						.getText();
				dataChanged = true;
			}
		// Backoff is compared only while its field is visible, so it is never sent for an
		// APS-protected SNC with a peer.
		if (editDialog.getsncEditDialoglBackoffPeriodText().isVisible()&&
		          editDialog.getsncEditDialoglBackoffPeriodText().getText() != null)
			if (!editDialog.getsncEditDialoglBackoffPeriodText().getText()
					.equals(oldData.getBackoffPeriod())) {
				backoff = editDialog.getsncEditDialoglBackoffPeriodText()
						.getText();
				dataChanged = true;
			}

		// Only moves between the first two REVERTIVE values. A TODR value already stored is never
		// changed here.
		if (oldData.getRvrtt().equals(SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0])) {
			if (!editDialog.getSncEditDialogReversionNone().isSelected()) {
				rvrtt = (SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1]);
				dataChanged = true;
				newValues.put("RVRTT", rvrtt);
			}
		} else if (oldData.getRvrtt().equals(SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[1])) {
			if (this.editDialog.getSncEditDialogReversionNone().isSelected()) {
				rvrtt = (SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray()[0]);
				dataChanged = true;
				newValues.put("RVRTT", rvrtt);
			}
		}

		// Revert seconds are compared only while the field is visible.
		if (editDialog.getsncEditDialogReversionRevertiveSecondsText().isVisible()&&
		          editDialog.getsncEditDialogReversionRevertiveSecondsText().getText() != null)
			if (!editDialog.getsncEditDialogReversionRevertiveSecondsText()
					.getText().equals(oldData.getTimetoRevert())) {
				timetorevert = editDialog
						.getsncEditDialogReversionRevertiveSecondsText()
						.getText();
				dataChanged = true;
			}

		// The final decision uses the selected Constant's key against the stored remote path
		// protection.
		if (editDialog.getJComboDropSideCombo().getSelectedItem() != null) {

			if (!editDialog.getJComboDropSideCombo().getSelectedItem()
					.equals(oldData.getRmtPathProtection())) {
				Constant rmtPathProtConstant = (Constant) editDialog
						.getJComboDropSideCombo().getSelectedItem();
				if (!rmtPathProtConstant.getKey().equals(
						oldData.getRmtPathProtection())) {
					pathProt = rmtPathProtConstant.getKey();
					dataChanged = true;
				}
			}
		}
		// The protection class is compared by the selected Constant's key against PRTT.
		if (editDialog.getJComboProtectionClassCombo().getSelectedItem() != null) {

			if (!editDialog.getJComboProtectionClassCombo().getSelectedItem()
					.equals(oldData.getProtectionClass())) {
				Constant protClassConstant = (Constant) editDialog
						.getJComboProtectionClassCombo().getSelectedItem();
				if (!protClassConstant.getKey().equals(oldData.getPRTT())) {
					protection = protClassConstant.getKey();
					dataChanged = true;
				}
			}
		}

		if (editDialog.getlocalEndpointText().getText() != null) {
			String lepValue = editDialog.getlocalEndpointText().getText()
					.toString();
			// VEP local endpoints are compared as typed; all others are rebuilt into stored form.
			if (!lepValue.toUpperCase().startsWith("VEP")) {

				String firstStsNumber = editDialog.geLocalEPTimeSlotText()
						.getText();
				// Keeps only the first channel number, cut at whichever of '-' or ',' comes first.
				// For example, "7-9" gives "7", "3,5" gives "3", and "5,7-9" gives "5".
				int hyphenOffset = firstStsNumber.indexOf('-');
				int commaOffset = firstStsNumber.indexOf(",");
				if (hyphenOffset >= 0 || commaOffset >= 0) {
					firstStsNumber = firstStsNumber.substring(
							0,
							Math.min(hyphenOffset >= 0 ? hyphenOffset
									: commaOffset, commaOffset >= 0 ? commaOffset
									: hyphenOffset));
				}
				// convert if the shelf is not in SONET mode
				if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
					firstStsNumber = SNCHelper.getSONETChannelValue(
							firstStsNumber, selectedRate, true);
				}
				// The endpoint sent is rate key, endpoint text and first STS joined by '-'. For
				// example, rate key "STS3C", text "1-5-2" and channel "4" give "STS3C-1-5-2-4".
				lepValue = selectedRate.getKey() + '-'
						+ editDialog.getlocalEndpointText().getText() + '-'
						+ firstStsNumber;
			}
			if (!lepValue.equals(oldData.getLEP())) {
				localEndPt = (lepValue);
				dataChanged = true;
			}
		}
		if (editDialog.getremoteEndpointText().getText() != null) {
			String newlyCalculatedRemoteEP = null;
			String newlyCalculatedRemoteTS = null;
			String remoteValue = editDialog.getremoteEndpointText().getText();

			// VEP, "1-A" and "1-C" remote text is taken as typed.
			if (!remoteValue.toUpperCase().startsWith("VEP") &&
				!remoteValue.startsWith("1-A") &&
				!remoteValue.startsWith("1-C")) {	
	            List<String>tempRemoteValue = StringParser.split(remoteValue,'-',true);
					if (!remoteValue.toUpperCase().startsWith("VCP")  
                            && !(tempRemoteValue.size() < 3)) {	
						
						// Same first-number extraction as for the local endpoint. It only applies
						// when the remote text has at least three '-' parts and is not a VCP.
						String firstStsNumber = editDialog.getremoteEPTimeslotText()
								.getText();
						int hyphenOffset = firstStsNumber.indexOf('-');
						int commaOffset = firstStsNumber.indexOf(",");
						if (hyphenOffset >= 0 || commaOffset >= 0) {
							firstStsNumber = firstStsNumber.substring(
									0,
									Math.min(hyphenOffset >= 0 ? hyphenOffset
											: commaOffset,
											commaOffset >= 0 ? commaOffset
													: hyphenOffset));
						}

						// getSONETChannelValue with true converts the value as a first channel.
						if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {
							firstStsNumber = SNCHelper.getSONETChannelValue(
									firstStsNumber, selectedRate, true);
						}
						newlyCalculatedRemoteEP = selectedRate
								.getKey()
								+ '-'
								+ remoteValue
								+ '-'
								+ firstStsNumber;
					} else {
						newlyCalculatedRemoteEP = remoteValue;
					}
				
			} else {
				newlyCalculatedRemoteEP = remoteValue;
			}
			// A timeslot is computed only while the field is enabled; otherwise
			// newlyCalculatedRemoteTS stays null and none of the timeslot rules below apply.
			if (editDialog.getremoteEPTimeslotText().getText() != null
					&& editDialog.getremoteEPTimeslotText().isEnabled()) {
				String tempTimeslot = "";
				String remoteTimeSlotField = editDialog.getremoteEPTimeslotText()
						.getText();
				// a single channel in non-SONET mode is converted to a SONET STS range
				if (oldData.getEndPointSize().equals("STS3C")
						&& !ShelfOperationMode.SONET.equals(sncOperationMode)
						&& !remoteTimeSlotField.contains("-") && !remoteTimeSlotField.contains(",")) {
					// A single STS3C channel on a shelf not in SONET mode becomes a three-STS
					// SONET range. For example, if the channel maps to STS 4, the timeslot sent is
					// "4&&6".
					int sonetSTSNumber = Integer.parseInt(SNCHelper.getSONETChannelValue(
							remoteTimeSlotField, selectedRate, true));
					newlyCalculatedRemoteTS = sonetSTSNumber + "&&"
							+ (sonetSTSNumber + 2);
				} else if (oldData.getEndPointSize().equals("STS1")) {
					// STS1 timeslots are sent exactly as typed, with no range or list conversion.
					newlyCalculatedRemoteTS = remoteTimeSlotField;
				} else if (remoteTimeSlotField.contains("-") &&
						!remoteTimeSlotField.contains(",")) {
					// A single range is sent with "&&" in place of '-'. In SONET mode "1-3"
					// becomes "1&&3". Otherwise both ends are converted first, the start as a
					// first channel and the end as a last channel.
					if (ShelfOperationMode.SONET.equals(sncOperationMode)) {
						tempTimeslot = remoteTimeSlotField.replace("-", "&&");
					} else {
						String firstNumber = remoteTimeSlotField.substring(0,
								remoteTimeSlotField.indexOf("-"));
						String secondNumber = remoteTimeSlotField
								.substring(remoteTimeSlotField.indexOf("-") + 1);

						try {
							firstNumber = SNCHelper.getSONETChannelValue(
									firstNumber, selectedRate, true);
							secondNumber = SNCHelper.getSONETChannelValue(
									secondNumber, selectedRate, false);

							tempTimeslot = firstNumber + "-" + secondNumber;
							tempTimeslot = tempTimeslot.replace("-", "&&");
						} catch (NumberFormatException nfe) {
							// If either end fails to convert, the stored remote timeslot is sent
							// in place of the new range.
							tempTimeslot = oldData.getRemoteTimeSlot();
						}
					}
					newlyCalculatedRemoteTS = tempTimeslot;
				} else if (editDialog.getremoteEPTimeslotText().getText()
						.toString().contains(",")
						&& !editDialog.getremoteEPTimeslotText().getText()
								.toString().contains("-")) {

					// A comma list is sent joined with '&'. On a shelf not in SONET mode, each
					// item is converted to its SONET value first. For example, SONET "1,4,7"
					// becomes "1&4&7".
					if (!ShelfOperationMode.SONET.equals(sncOperationMode)) {

						String[] channelArray = editDialog
								.getremoteEPTimeslotText().getText().toString()
								.split(",");
						StringBuilder sonetString = new StringBuilder();
						for (int i = 0; i < channelArray.length; i++) {
							sonetString
									.append(SNCHelper.getSONETChannelValue(
											channelArray[i], selectedRate, true));
							if (i < channelArray.length - 1) {
								// Items are joined with ',' here and turned into '&' by the
								// replaceAll below.
								sonetString.append(",");
							}
						}
						tempTimeslot = sonetString.toString();
					} else {
						tempTimeslot = remoteTimeSlotField;
					}
					tempTimeslot = tempTimeslot.replaceAll(",", "&");
					newlyCalculatedRemoteTS = tempTimeslot;
				}
			}
			// The remote type is derived from the new value: CTP for "1-A" or "1-C", VCP by prefix
			// or by the selector's type, VEP by prefix. Later checks overwrite earlier ones.
			if (!newlyCalculatedRemoteEP.equals(oldData.getRemoteEndPoint())) {
				remoteEndPt = (newlyCalculatedRemoteEP);
				
				if(newlyCalculatedRemoteEP.startsWith("1-A") || newlyCalculatedRemoteEP.startsWith("1-C")) {
					remoteEndPtType = "CTP";
				}
				
				if (newlyCalculatedRemoteEP.toUpperCase().startsWith("VCP")
						|| (editDialog.remoteDialog.endpointTypeCombo != null
						&& editDialog.remoteDialog.endpointTypeCombo
								.getSelectedItem() != null && editDialog.remoteDialog.endpointTypeCombo
						.getSelectedItem().toString()
						.equals("VCP"))) {
					remoteEndPtType = "VCP";
				}
				if (newlyCalculatedRemoteEP.toUpperCase().startsWith("VEP")) {
					remoteEndPtType = "VEP";
				}
				dataChanged = true;
			}
			if(newlyCalculatedRemoteEP!=null && newlyCalculatedRemoteTS!=null ){
			// For a "1-A" or "1-C" remote endpoint, a changed timeslot also resends the unchanged
			// remote endpoint, so both go out together.
			if (!(newlyCalculatedRemoteTS.equals(editableData.getRemoteTimeSlot())) && 
					(oldData.getRemoteEndPoint().startsWith("1-A") || oldData.getRemoteEndPoint().startsWith("1-C"))) {
				remoteEndPt = oldData.getRemoteEndPoint();
				dataChanged = true;
				}
			}
			if(newlyCalculatedRemoteEP!=null && newlyCalculatedRemoteTS!=null ){
			// The timeslot is sent when it changed or when the remote endpoint is being sent,
			// never for VCP or VEP endpoints.
			if ((!(newlyCalculatedRemoteTS.equals(editableData.getRemoteTimeSlot())) || remoteEndPt!=null)  && 
					!newlyCalculatedRemoteEP.toUpperCase().startsWith("VCP") && !newlyCalculatedRemoteEP.toUpperCase().startsWith("VEP")) {	
				dataChanged = true;
				remoteTimeslot = newlyCalculatedRemoteTS;
			}
			}
		}
		// Once any field has changed, MODE is included whenever a mode is selected, because its
		// put below is not tied to a change.
		String sncMode = editDialog.getSncModeCombo().getSelectedItem() == null ? null
				: SNCMode.getValueForTL1(editDialog.getSncModeCombo().getSelectedItem().toString());
		if (editDialog.getSncModeCombo().getSelectedItem() != null){

			if (!sncMode
					.equals(oldData.getSncMode())) {
				dataChanged = true;
				newValues.put("MODE",sncMode);
			}
		}

		// ROCF and hold-off labels are mapped back to their stored values before the comparison.
		if (editDialog.getRocfCombo().getSelectedItem() != null) {
			String rocfValue = RocfOptions.getTL1ValForROCF(editDialog.getRocfCombo().getSelectedItem().toString());
			if (!rocfValue
					.equals(oldData.getRocf())) {
				dataChanged = true;
				newValues.put("ROCF",rocfValue);
			}
		}

		if (editDialog.getRocfHoldOffCombo().getSelectedItem() != null) {
			String rocfholdOffValue = RocfHoldOffOptions.getTL1ValForRocfHoldOff(editDialog.getRocfHoldOffCombo().getSelectedItem().toString());
			if (!rocfholdOffValue
					.equals(oldData.getRocfHoldoff())) {
				dataChanged = true;
				newValues.put("ROCFHOLDOFF",rocfholdOffValue);
			}
		}


		if (label != null)
			newValues.put("LABEL", sncController.getProduct().stringToTL1(label));
		if (pst != null)
			newValues.put("pst", pst);
		// ID is always present and keyed to oldData's AID; the returned SNCData also carries that
		// AID.
		newValues.put("ID", oldData.getAid());
		if (dtlsn != null)
			newValues.put("DTLSN", dtlsn);
		if (exclusive != null)
			newValues.put("DTLEXCL", exclusive);

		if (meshrestorable != null)
			newValues.put("MESHRST", meshrestorable);
		if (regroom != null)
			newValues.put("REGROOM", regroom);
		if (absoluteroute != null)
			newValues.put("ARD", absoluteroute);
		if (maxadmin != null)
			newValues.put("MAXADMWEIGHT", maxadmin);
		if (backoff != null)
			newValues.put("BCKOP", backoff);
		if (rvrtt != null)
			newValues.put("RVRTT", rvrtt);
		if (timetorevert != null)
			newValues.put("TRVRT", timetorevert);
		if (pathProt != null) {
			newValues.put("RMTPATHPROTECTION", pathProt);
		}
		if (protection != null)
			newValues.put("PRTT", protection);
		
		if (localEndPt != null) {
			newValues.put("LEP", localEndPt);
		}
		if (remoteEndPt != null) {
			newValues.put("RMTEP", remoteEndPt);
		}
		if (remoteEndPtType != null) {
			newValues.put("RMTEPTYPE", remoteEndPtType);
		}
		if (remoteTimeslot != null) {
			// The timeslot value is wrapped in double quotes because it may hold '&' separators.
			newValues.put("RMTTIMESLOT", "\"" + remoteTimeslot + "\"");
		}
		if (sncMode != null) {
			newValues.put("MODE",sncMode);
		}
		// Returns null when no field differs. sendEditedSNCValue still reports success in that
		// case and sends nothing.
		return dataChanged ? new SNCData(oldData.getAid(), newValues) : null;
	}
	/**
	 * Returns the data the dialog was filled from, not the edited values.
	 */
	public SNCData getEditableData() {
		return editableData;
	}
	private void addCancelButtonListener() {
		if (cancelBtListener == null) {
			cancelBtListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Cancel only hides the dialog; nothing is sent.
					close(true);

				}
			};
		}
	}
	
	private void addHelpButtonListener() {
		if (helpButtonListener == null) {
			helpButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					editDialog.showHelp();
				}
			};
		}
	}

	/**
	 * Add a listener to handle window closing events.
	 */
	private void addWindowClosingListener() {
		if (windowClosingListener == null) {
			windowClosingListener = new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					// Closing the window only hides the dialog, like Cancel.
					close(false);
				}
			};
		}
	}

	/**
	 * Each getter returns the cached instance, building one if none exists, so removal targets the
	 * same object that was added. Removing a listener that was never added does nothing in Swing.
	 */
	private void removeAllListeners() {
		if (editDialog.getJComboEPStatusPrimaryStateCombo() != null)
			editDialog.getJComboEPStatusPrimaryStateCombo().removeItemListener(
					getSelectedPrimaryStateComboListener());
		if (editDialog.getJComboProtectionClassCombo() != null)
			editDialog.getJComboProtectionClassCombo().removeItemListener(
					getSelectedProtectionClassComboListener());
		if (editDialog.getJComboDropSideCombo() != null)
			editDialog.getJComboDropSideCombo().removeItemListener(
					getSelectedDropSideComboListener());
		if (editDialog.getRouteInfoDtlSetCombo() != null)
			editDialog.getRouteInfoDtlSetCombo().removeItemListener(
					getSelectedRouteInfoComboListener());
		if (editDialog.getRegroomAllowedCheckBox() != null)
			editDialog.getRegroomAllowedCheckBox().removeItemListener(
					getEnableRegroomCheckBoxListener());
		if (editDialog.getInServiceTakeoverCheckBox() != null)
			editDialog.getInServiceTakeoverCheckBox().removeItemListener(
					getEnableInServiceCheckBoxListener());
		if (editDialog.getMeshRestorableCheckBox() != null)
			editDialog.getMeshRestorableCheckBox().removeItemListener(
					getEnableMeshRestorableCheckBoxListener());
		if (editDialog.getRevertiveCheckBox() != null)
			editDialog.getRevertiveCheckBox().removeItemListener(
					getEnableRevertiveCheckBoxListener());
		if (editDialog.getAbsoluteRouteDiversityCheckBox() != null)
			editDialog.getAbsoluteRouteDiversityCheckBox().removeItemListener(
					getEnableARDCheckBoxListener());
		if (editDialog.getExclusiveCheckBox() != null)
			editDialog.getExclusiveCheckBox().removeItemListener(
					getEnableDTLExclusiveCheckBoxListener());
		if (editDialog.getRevertiveCheckBox() != null)
			editDialog.getRevertiveCheckBox().removeItemListener(
					getEnableRevertiveCheckBoxListener());
		if (editDialog.getSncEditDialogTCMCombo() != null)
			editDialog.getSncEditDialogTCMCombo().removeItemListener(
					getTCMListener());
		if (editDialog.getSncEditDialogCostDelayButton() != null) {
			editDialog.getSncEditDialogCostDelayButton().removeItemListener(
					getCCListener());
		}
		if (editDialog.getSncEditDialogCostAdminButton() != null) {
			editDialog.getSncEditDialogCostAdminButton().removeItemListener(
					getCCListener());
		}

		if (editDialog.getSncEditDialogReversionNone() != null) {
			editDialog.getSncEditDialogReversionNone().removeItemListener(
					getReversionListener());
		}
		if (editDialog.getSncEditDialogReversionRevertive() != null) {
			editDialog.getSncEditDialogReversionRevertive().removeItemListener(
					getReversionListener());
		}
		if (editDialog.getSncEditDialogReversionTODR() != null) {
			editDialog.getSncEditDialogReversionTODR().removeItemListener(
					getReversionListener());
		}
		// Each listener field is reset to null so the add methods build a fresh listener the next
		// time.
		if (editDialog.getOkButton() != null) {
			// The action listeners are also reset to null, so building them again makes new
			// instances.
			editDialog.getOkButton().removeActionListener(okBtListener);
			okBtListener = null;
		}
		if (editDialog.getApplyButton() != null) {
			editDialog.getApplyButton().removeActionListener(applyBtListener);
			applyBtListener = null;
		}
		if (editDialog.getCancelButton() != null) {
			editDialog.getCancelButton().removeActionListener(cancelBtListener);
			cancelBtListener = null;
		}
		if (editDialog.getHelpButton() != null && helpButtonListener != null) {
			editDialog.getHelpButton().removeActionListener(helpButtonListener);
			helpButtonListener = null;

		}
		if (windowClosingListener != null) {
			editDialog.removeWindowListener(windowClosingListener);
			windowClosingListener = null;
		}

	}

	/*
	 * Hides the edit dialog.
	 */
	public void close(boolean accepted) {
		// Only hides the dialog. Listener removal happens in dispose().
		editDialog.setVisible(false);
	}

    /* 
     * Dispose this view.
     */
    public void dispose() {
        // Clears help IDs on the whole root pane before detaching listeners; close does not call
        // this method.
        HelpSystem.setHelpIDForAll(this.editDialog.getRootPane(), null);
        removeAllListeners();
    }

	/**
	 * 
	 * @return SNCController
	 */
	public SNCController getSNCController() {
		return sncController;
	}
	
	/**
	 * Returns a document listener for text fields that trigger update of the
	 * button states.
	 * 
	 * @return document listener
	 */
	protected DocumentListener getDocListener() {
		// All three document events only push the current dataChanged value to the buttons; the
		// diff itself is recomputed only when getChangedSNCData runs.
		if (docListener == null) {
			docListener = new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent aE) { setButtonStates(); }
				
				@Override
				public void removeUpdate(DocumentEvent aE) { setButtonStates(); }
				
				@Override
				public void changedUpdate(DocumentEvent aE) { setButtonStates(); }
			};
		}
		return docListener;
	}

	/*
	 * Handles the UI state of the wavelength grid button.
	 */
	public void handleWLUIState() {
		// Only applies to PHOTONIC control planes
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
			// enable the WL button only if a wavelength grid applies to the local endpoint
			String lepText = editDialog.getlocalEndpointText().getText();
			// Disabled first, then enabled only when a wavelength grid applies. Otherwise the grid
			// text is reset to the default hex values.
			editDialog.handleWLButtonState(false);
			// SNCHelper decides from the local endpoint text and the equipment model whether a
			// wavelength grid applies.
			if (SNCHelper.isWavelengthGridAndFreqApplicable(lepText, eqpModel)) {
				editDialog.handleWLButtonState(true);
			} else {
				editDialog.getWavelengthGridText().setText(WavelengthDialog.DEF_HEX_VALUES);
			}
		}
	}

	/**
	 * Copies the local selector's choice into the local endpoint field. For PHOTONIC the facility
	 * combo is copied first; then the selector's endpoint type chooses between the VCP, GEP, OSRP
	 * LAG, facility and VEP branches, most of which merge the selector's pre-state into
	 * lclPreStateMap.
	 */
	public void localendpointDialogText() {
		if (editDialog != null && editDialog.localDialog != null) {

			// PHOTONIC does not return here, so a matching endpoint type below can still overwrite
			// the field.
			if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {

				String selectedFac = editDialog.localDialog.getSncFacilityCombo()
						.getSelectedItem().toString();
				editDialog.getlocalEndpointText().setText(selectedFac);
				// The local endpoint choices are merged into lclPreStateMap so that reopening the
				// selector restores them.
				this.lclPreStateMap.putAll(this.editDialog.localDialog.getLclPreStateMap());
			}

			if (editDialog.localDialog.endpointTypeCombo != null &&
				editDialog.localDialog.endpointTypeCombo.getSelectedItem()
					.toString()
					.equals(SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {		
				
					// Only the GEP branch sets the GEP flag to true; VCP, OSRP LAG and OTN
					// facility choices clear it.
					editDialog.setIsLocalEPTypeGEP(false);
					editDialog.getlocalEndpointText().setText(editDialog.localDialog.getVCPCombo().getSelectedItem().toString());	
					this.lclPreStateMap.putAll(this.editDialog.localDialog.getLclPreStateMap());
			}  else if (editDialog.localDialog.endpointTypeCombo != null &&
					editDialog.localDialog.endpointTypeCombo
					.getSelectedItem()
					.toString()
					.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
									editDialog.setIsLocalEPTypeGEP(true);
									editDialog.getlocalEndpointText().setText(editDialog.localDialog.getGEPCombo().getSelectedItem().toString());
									this.lclPreStateMap.putAll(this.editDialog.localDialog.getLclPreStateMap());
			}  else if (editDialog.localDialog.endpointTypeCombo != null &&
						editDialog.localDialog.endpointTypeCombo.getSelectedItem().toString().equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())) {
										editDialog.setIsLocalEPTypeGEP(false);
										editDialog.getlocalEndpointText().setText(editDialog.localDialog.getLagCombo().getSelectedItem().toString());
										this.lclPreStateMap.putAll(this.editDialog.localDialog.getLclPreStateMap());
			}  else if (editDialog.localDialog.getSncFacilityCombo() != null &&
						editDialog.localDialog.endpointTypeCombo != null &&
						!editDialog.localDialog.endpointTypeCombo.getSelectedItem().toString().equals("VEP")){
					
					if (editDialog.localDialog.getSncFacilityCombo().getSelectedItem() != null) {

						String selectedFac = editDialog.localDialog.getSncFacilityCombo()
								.getSelectedItem().toString();
						if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {

							editDialog.setIsLocalEPTypeGEP(false);
							editDialog.getlocalEndpointText().setText(selectedFac);
							this.lclPreStateMap.putAll(this.editDialog.localDialog.getLclPreStateMap());
						} else if (cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {

							// A SONET_SDH facility is shown in VikingId form, and its pre-state is
							// not merged.
							Id osrpId = null;

							// SONET/SDH facilities are shown in VikingId form, and their timeslot
							// becomes editable.
							osrpId = new VikingId(selectedFac, false, true, sncController.getProduct());
							editDialog.geLocalEPTimeSlotText().setEnabled(true);
							editDialog.getLocalTimeSlotButton().setEnabled(true);
							editDialog.getlocalEndpointText().setText(osrpId.toString());
						}

					}
				} else if(editDialog.localDialog.getVEPComboBox() != null
			     && editDialog.localDialog.getVEPComboBox().getSelectedItem() != null){
				     // A VEP has no timeslot, so the field is cleared and locked.
				     editDialog.geLocalEPTimeSlotText().setText("");
				     editDialog.geLocalEPTimeSlotText().setEnabled(false);
				     editDialog.getLocalTimeSlotButton().setEnabled(false);
				
				     editDialog.getlocalEndpointText().setText(editDialog.localDialog.getVEPComboBox().getSelectedItem().toString());
			 }

			editDialog.getlocalEndpointText().setCaretPosition(0);
		}
	}

	/**
	 * On each typed key, the remote timeslot is cleared and disabled while the remote text starts
	 * with VCP or VEP in any case, or with "CTP"; any other text re-enables it without restoring a
	 * value.
	 */
	KeyListener getRMTEPKeyListener() {
		if (rmtepTextListener == null) {
			rmtepTextListener = new KeyListener() {

				@Override
				public void keyPressed(KeyEvent e) {

				}

				@Override
				public void keyReleased(KeyEvent e) {

				}

				@Override
				public void keyTyped(KeyEvent e) {
					if (editDialog.getremoteEndpointText().getText().toString()
							.toUpperCase().startsWith("VCP")
							|| editDialog.getremoteEndpointText().getText()
									.toString().toUpperCase().startsWith("VEP")
									|| editDialog.getremoteEndpointText().getText()
									.toString().startsWith("CTP") ) {
						editDialog.getremoteEPTimeslotText().setText("");
						editDialog.getremoteEPTimeslotText().setEnabled(false);
						editDialog.getRemoteTimeSlotButton().setEnabled(false);
					} else { editDialog.getremoteEPTimeslotText().setEnabled(true);
					editDialog.getRemoteTimeSlotButton().setEnabled(true);

					}

				}
			};
		}
		return rmtepTextListener;

	}

	/**
	 * On each typed key, the local timeslot is cleared and disabled while the local text starts
	 * with VEP in any case, and re-enabled otherwise.
	 */
	KeyListener getLEPKeyListener() {

		if (lepTextListener == null) {
			lepTextListener = new KeyListener() {

				@Override
				public void keyPressed(KeyEvent e) {

				}

				@Override
				public void keyReleased(KeyEvent e) {

				}

				@Override
				public void keyTyped(KeyEvent e) {

					if (editDialog.getlocalEndpointText().getText().toString()
							.toUpperCase().startsWith("VEP")) {
						editDialog.geLocalEPTimeSlotText().setText("");
						editDialog.geLocalEPTimeSlotText().setEnabled(false);
						editDialog.getLocalTimeSlotButton().setEnabled(false);
					} else {
						editDialog.geLocalEPTimeSlotText().setEnabled(true);
						editDialog.getLocalTimeSlotButton().setEnabled(true);
					}
				}
			};
		}
		return lepTextListener;
	}
	
	/**
	 * True only when the remote selector exists and every combo read by the payload branch has a
	 * selection and the VCP field exists; it guards the first OTN node-type branch.
	 */
	private boolean nullCheckRmt(){
		return (editDialog.remoteDialog != null)&&
				(editDialog.remoteDialog.getNodeTypeCombo() != null)&&
				(editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem() != null)&&
				(editDialog.remoteDialog.getAidTypeCombo() != null)&&
				(editDialog.remoteDialog.getAidTypeCombo().getSelectedItem() != null)&& 
				(editDialog.remoteDialog.getShelfCombo() != null) &&
				(editDialog.remoteDialog.getShelfCombo().getSelectedItem() != null) &&
				(editDialog.remoteDialog.getSlotCombo() != null) &&
				(editDialog.remoteDialog.getSlotCombo().getSelectedItem() != null) &&
				(editDialog.remoteDialog.getPortCombo() != null) &&
				(editDialog.remoteDialog.getPortCombo().getSelectedItem() != null) &&
				(editDialog.remoteDialog.getVCPTextField() != null);
	}

	
	/**
	 * Copies the remote selector's choice into the remote endpoint field. OTN builds the text from
	 * the node type and endpoint type, PHOTONIC copies the photonic field, and other planes choose
	 * between facility, CTP, VCP and VEP text.
	 */
	public void remoteEndpointDialogText() {
		if (editDialog != null && editDialog.remoteDialog != null) {
			if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)){
					// Only the first node-type branch is guarded by nullCheckRmt; the second reads
					// the node type combo directly.
					if(nullCheckRmt() &&(
						((String)editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem()).equals("6500"))
						) {

							String epText="";
							if (editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_VCP.getEndType())){
								epText = editDialog.remoteDialog.getVCPTextField()
										.getText();
							}
							else if (editDialog.remoteDialog.endpointTypeCombo
									.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())){
								epText = editDialog.remoteDialog.getGEPTextField()
										.getText();
							}else if (editDialog.remoteDialog.endpointTypeCombo
									.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())) {
								epText = editDialog.remoteDialog.getLagField()
									.getText();											
							} else {
								// Payload endpoints are AID type, shelf, slot and port joined by
								// '-'.
								epText = (String) editDialog.remoteDialog
										.getAidTypeCombo().getSelectedItem()
							            + '-' + editDialog.remoteDialog.getShelfCombo().getSelectedItem()
										+ '-' + editDialog.remoteDialog.getSlotCombo()
										.getSelectedItem()
										+ '-' + editDialog.remoteDialog.getPortCombo()
										.getSelectedItem();
								
								String muxType = (String) editDialog.remoteDialog
										.getMuxStructureCombo().getSelectedItem();

								if (MuxStructureTypes.showParentInfo(muxType)) {
									// For example, with a mux code of "C", "X-1-2-3" becomes
									// "X-1-2-3-CP1".
									String muxCode = "";
									if (MuxStructureTypes.getPossibleODUTTPRates(
											muxType).length != 0) {
										muxCode = OTNRates
												.getCodeForMux(editDialog.remoteDialog
														.getOduTTPRateCombo()
														.getSelectedItem()
														.toString());
									} else {
										muxCode = MuxStructureTypes
												.getMuxCode(muxType);
									}
									// A multiplexed endpoint gets the parent suffix: the mux code,
									// then "P", then 1.
									epText += '-'
											+ muxCode
											+ "P"
											+ 1;


								}
							}

							editDialog.getremoteEndpointText().setText(epText);
							editDialog.setRemoteEPType(editDialog.remoteDialog
									.getRemoteEndPointType());
						}
					
					else if(((String)editDialog.remoteDialog.getNodeTypeCombo().getSelectedItem()).equals("CD/5400")){
						String epText="";
						if (editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
								.equals(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType())){
							
									epText = editDialog.remoteDialog.getPathTermCtpField().getText();													
								
							}
							else if (editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_VCP.getEndType())){
										epText = editDialog.remoteDialog.getVCPTextField()
										.getText();
									}
							else if (editDialog.remoteDialog.endpointTypeCombo
									.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())){
										epText = editDialog.remoteDialog.getGEPTextField()
										.getText();

									}
							else if (editDialog.remoteDialog.endpointTypeCombo.getSelectedItem().toString()
									.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())){
										epText = editDialog.remoteDialog.getLagField().getText();											
									}
							else{
							// CD/5400 payload endpoints are built as "1-" followed by shelf, slot
							// and port.
							epText = "1-"
									+ editDialog.remoteDialog.getShelfCombo().getSelectedItem().toString() + '-'
									+ editDialog.remoteDialog.getSlotCombo().getSelectedItem().toString() + '-'
									+ editDialog.remoteDialog.getPortCombo().getSelectedItem().toString();
							
							String muxType = (String) editDialog.remoteDialog
									.getMuxStructureCombo().getSelectedItem();

							if (MuxStructureTypes.showParentInfo(muxType)) {
								String muxCode = "";
								if (MuxStructureTypes.getPossibleODUTTPRates(
										muxType).length != 0) {
									muxCode = OTNRates
											.getCodeForMux(editDialog.remoteDialog
													.getOduTTPRateCombo()
													.getSelectedItem()
													.toString());
								} else {
									muxCode = MuxStructureTypes
											.getMuxCode(muxType);
								}
								epText += '-'
										+ muxCode
										+ "P"
										+ 1;


							}
						}


						editDialog.getremoteEndpointText().setText(epText);
						editDialog.setRemoteEPType(editDialog.remoteDialog
								.getRemoteEndPointType());
					}
					// Pre-state is merged on every OTN call, even when neither node type matched
					// and the field was left unchanged.
					rmtPreStateMap.putAll(editDialog.remoteDialog.getRmtPreStateMap());
					editDialog.getremoteEndpointText().setCaretPosition(0);
				
			} 
			else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
				
				// PHOTONIC takes the endpoint text as typed in the selector's photonic field.
				editDialog.getremoteEndpointText().setText(editDialog.remoteDialog.getPhotonicEndPointField().getText());
						rmtPreStateMap.putAll(editDialog.remoteDialog.getRmtPreStateMap());

			} else if (editDialog.remoteDialog.getShelfCombo() != null
					&& editDialog.remoteDialog.getSlotCombo() != null
					&& editDialog.remoteDialog.getPortCombo() != null
					&& editDialog.remoteDialog.getVCPTextField()
							.getText().toString().equalsIgnoreCase("")
					&& !editDialog.remoteDialog.endpointTypeCombo
							.getSelectedItem().toString().equals("VEP")
					&& !editDialog.remoteDialog.isCTPEndPoint()) {

				// Shelf, slot and port for a payload facility with no VCP text, a type other than
				// VEP and no CTP.
				String selectedFac = editDialog.remoteDialog
						.getShelfCombo().getSelectedItem().toString()
						+ '-'
						+ editDialog.remoteDialog.getSlotCombo()
								.getSelectedItem().toString()
						+ '-'
						+ editDialog.remoteDialog.getPortCombo()
								.getSelectedItem().toString();

				editDialog.getremoteEPTimeslotText().setEnabled(true);
				editDialog.getRemoteTimeSlotButton().setEnabled(true);

				editDialog.getremoteEndpointText().setText(
						selectedFac.toString());

			} else if (editDialog.remoteDialog.getShelfCombo() != null
					&& editDialog.remoteDialog.getSlotCombo() != null
					&& editDialog.remoteDialog.getPortCombo() != null
					&& editDialog.remoteDialog.isCTPEndPoint()
					&& editDialog.remoteDialog.getBayombo() != null
					&& editDialog.remoteDialog.getVCPTextField()
							.getText().toString().equalsIgnoreCase("")
					&& !editDialog.remoteDialog.endpointTypeCombo
							.getSelectedItem().toString().equals("VEP")) {

				// A CTP endpoint gets the bay selection in front of shelf, slot and port.
				String selectedFac = editDialog.remoteDialog
						.getBayombo().getSelectedItem().toString() + '-'
						+ editDialog.remoteDialog.getShelfCombo()
								.getSelectedItem().toString() + '-'
						+ editDialog.remoteDialog.getSlotCombo()
								.getSelectedItem().toString()
						+ '-'
						+ editDialog.remoteDialog.getPortCombo()
								.getSelectedItem().toString();

				editDialog.getremoteEPTimeslotText().setEnabled(true);
				editDialog.getRemoteTimeSlotButton().setEnabled(true);
				editDialog.getremoteEndpointText().setText(
						selectedFac.toString());

			} else if (editDialog.remoteDialog.getVCPTextField() != null
					&& editDialog.remoteDialog.getVCPTextField()
							.getText().toString() != null
					&& !editDialog.remoteDialog.endpointTypeCombo
							.getSelectedItem().toString().equals("VEP")) {
				// A VCP endpoint has no timeslot, so the field is cleared and locked.
				editDialog.getremoteEPTimeslotText().setText("");
				editDialog.getremoteEPTimeslotText().setEnabled(false);
				editDialog.getRemoteTimeSlotButton().setEnabled(false);
				editDialog.getremoteEndpointText().setText(
						editDialog.remoteDialog.getVCPTextField()
								.getText().toString());

			} else if (editDialog.remoteDialog.getVEPComboBox() != null
					&& editDialog.remoteDialog.getRemoteVEPTextField()
				.getText() != null) {
				// A VEP entry is accepted only when it starts with "VEP".
				if (editDialog.remoteDialog.getRemoteVEPTextField()
						.getText().startsWith("VEP")) {
					editDialog.getremoteEPTimeslotText().setText("");
					editDialog.getremoteEPTimeslotText().setEnabled(false);
					editDialog.getRemoteTimeSlotButton().setEnabled(false);

					editDialog.getremoteEndpointText().setText(
					editDialog.remoteDialog.getRemoteVEPTextField()
								.getText());
				} else {
					// A remote VEP entry that does not start with "VEP" shows an error and reopens
					// the selector with "VEP-".
					confirmationDlg = new WarningDialog(editDialog,
							"ERROR", bundle.getStringSafely("error.vepvalue.snc"), Options.OK,
							null, OptionDialog.ERROR);
					
					confirmationDlg.setVisible(true);
					confirmationDlg = null;
					editDialog.remoteDialog.getRemoteVEPTextField().setText(
							"VEP-");
					editDialog.remoteDialog.setVisible(true);

				}
			}

		}

	}

	/**
	 * Builds a new local endpoint selector each time, seeded with the payload rate for the
	 * endpoint size and, for OTN and PHOTONIC, with lclPreStateMap, and shows it.
	 * localendpointDialogText later reads it through editDialog.localDialog.
	 */
	public void editEndpointDialogButtonListener() {
		VikingPayloadRateI selectedRate = null;
		selectedRate = (VikingPayloadRateI) eqpModel.getAdapter()
				.getPayloadRate(editableData.getEndPointSize());
		Map<String,String> stateMap = null;
		        
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
				|| cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
		    // Pre-state maps are used only for OTN and PHOTONIC. For other planes stateMap stays
		    // null.
		    stateMap =  this.lclPreStateMap ;
		}
		
		editDialog.localDialog = new SNCEndpointSelectionDialog(null, null, null, false, editDialog, SNCEditController.this, sncController,
				(JFrame) SwingUtilities.getRoot(this.myView), true, selectedRate, stateMap);
		WidgetUtilities.center(Context.getFrame(), editDialog.localDialog);
		editDialog.editEquipmentCombo
				.addItemListener(editDialog.localDialog
						.getEquipmentComboItemListener());
		editDialog.localDialog.setMode(0, 10);
		
		// PHOTONIC and OTN both pass a non-null stateMap, so the isEmpty check below is reached
		// only with a map present.
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
			
			// An empty map means the selector has not been used yet, so it starts from the stored
			// endpoint. Otherwise it restores the last choices.
			if(stateMap.isEmpty()){
			editDialog.localDialog.getSncFacilityCombo().setSelectedItem(
					editableData.getLEP());
			}else{
				editDialog.localDialog.initOTNPreState();
			}
		}else if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
			
			// GEP takes precedence over VCP when choosing the initial endpoint type.
			if (lep.contains("VCP") &&
					!ControlPlaneHelper.isEnabled(editableData.getGEPEnabled())) {
				editDialog.localDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_VCP.getEndType());
				editDialog.localDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_VCP.getEndType());												
			} 
			else if(ControlPlaneHelper.isEnabled(editableData.getGEPEnabled())){
				editDialog.localDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_GEP.getEndType());			
				editDialog.localDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_GEP.getEndType());
			}
			else if (lep.contains("OSRPLAG")) {
				editDialog.localDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType());						
				editDialog.localDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType());
			}
			else {
				editDialog.localDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType());								
				editDialog.localDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType());
			}
			// OTN always restores the pre-state after choosing the initial type, so earlier
			// choices override the stored endpoint type.
			editDialog.localDialog.initOTNPreState();
		
        }else if (lep.startsWith("VEP")) {
            
            // Outside OTN and PHOTONIC a VEP local endpoint opens on the VEP type, and anything
            // else opens on the SONET/SDH payload type.
            editDialog.localDialog.endpointTypeCombo.setSelectedItem("VEP");
        }
		 else {
			editDialog.localDialog.endpointTypeCombo
			.setSelectedItem("SONET/SDH Payload");
		}

		editDialog.localDialog.setVisible(true);

	}

	/**
	 * Builds a new remote endpoint selector seeded with the remote node, rmTep and, for OTN and
	 * PHOTONIC, rmtPreStateMap, picks its initial endpoint type from the stored data, and shows
	 * it.
	 */
	public void editRemoteEndpointDialogButtonListener(boolean isRemote) {

		String selectedNode = editableData.getRMTNODE();
	
		VikingPayloadRateI selectedRate = (VikingPayloadRateI) eqpModel
				.getAdapter().getPayloadRate(editableData.getEndPointSize());
		Map<String,String> stateMap = null;
		      
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
				|| cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
		    stateMap =  this.rmtPreStateMap ;
		}
		
		editDialog.remoteDialog = new SNCEndpointSelectionDialog(osrpRemoteNodeTypeforNodeName,
				selectedNode, rmTep, isRemote, editDialog,
				SNCEditController.this, sncController,
				(JFrame) SwingUtilities.getRoot(myView), true, selectedRate, stateMap);

		WidgetUtilities.center(Context.getFrame(), editDialog.remoteDialog);

		editDialog.remoteDialog.setMode(1, 11);

		// The part count of the stored remote endpoint decides the VCP case outside OTN and
		// PHOTONIC.
		List <String>tempRemoteValue = StringParser.split(editableData.getRemoteEndPoint(),'-',true);

		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)){
			
			if(stateMap.isEmpty()){
				editDialog.remoteDialog.getPhotonicEndPointField().setText(editableData.getRemoteEndPoint());
					}else{
						editDialog.remoteDialog.initOTNPreState();
					}
		}
		else if(cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)){
			// For OTN the initial type is chosen in this order: VCP, path-terminating CTP, GEP,
			// OSRPLAG, then payload.
			if(editableData.getRemoteEndPointType().equalsIgnoreCase(RemoteEPType.VCP.toString())){
				editDialog.remoteDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_VCP.getEndType());											
				editDialog.remoteDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_VCP.getEndType());
			}
			else if(editableData.getPathTerminatingCTP().equalsIgnoreCase("YES")){
				editDialog.remoteDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType());	
				editDialog.remoteDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType());
			}else if (editableData.getRemoteEndPointType().equalsIgnoreCase(SNCComponentDetails.GEP.getDefaultValue().toString())) {
				editDialog.remoteDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_GEP.getEndType());		
				editDialog.remoteDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_GEP.getEndType());
			}
			else if (editableData.getRemoteEndPointType().contains("OSRPLAG")) {
								editDialog.remoteDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType());																				
								editDialog.remoteDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType());
			}
			else {
					editDialog.remoteDialog.setIntialSetting(SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType());		
					editDialog.remoteDialog.endpointTypeCombo.setSelectedItem(SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType());
				
			}
			editDialog.remoteDialog.initOTNPreState();
		}else if(rmTep.startsWith("VEP")){
			editDialog.remoteDialog.endpointTypeCombo.setSelectedItem("VEP");
			editDialog.vepField.setText(rmTep);
		}else if( tempRemoteValue.size() <= 3 ){
				editDialog.remoteDialog.getNodeTypeCombo().setSelectedItem("CD/5400");
				editDialog.remoteDialog.endpointTypeCombo.setSelectedItem("VCP");
				editDialog.remoteDialog.vcpText.setText(rmTep);
		}
        else if(rmTep.startsWith("1-A") || rmTep.startsWith("1-C")) {
            editDialog.remoteDialog.getNodeTypeCombo().setSelectedItem("CD/5400");
            editDialog.remoteDialog.endpointTypeCombo.setSelectedItem("CTP");
        }
        else{
					editDialog.remoteDialog.endpointTypeCombo
					.setSelectedItem("SONET/SDH Payload");
				}

		editDialog.remoteDialog.setVisible(true);
	

	}

	private void setButtonStates() {
		try {
			// Buttons follow dataChanged as last computed by getChangedSNCData.
			boolean changed = dataChanged;
			// OK and Apply are always enabled or disabled together.
			editDialog.getOkButton().setEnabled(changed);
			editDialog.getApplyButton().setEnabled(changed);
		} catch (RuntimeException e) {
			//ignore if the dialog has already been closed
		}
	}

	/**
	 * Replaces the stored list reference; the constructor uses it for the model's routing lists.
	 */
	public void setRoutingList(ArrayList<RoutingListsData> routingList) {
		this.routingList = routingList;
	}

	public ArrayList<RoutingListsData> getRoutingList() {
		return routingList;
	}
	
	/**
	 * Replaces the stored non-viable list reference.
	 */
	public void setNVRoutingList(ArrayList<NVListsData> nonViableData) {
		this.nonViableList = nonViableData;
	}
	
	public ArrayList<NVListsData> getNVRoutingList() {
		return this.nonViableList;
	}

	/**
	 * @return map of OSRP remote node names to node types
	 */
	public Map<String, String> getOSRPRmtNodeNameTypeMap() {
		return osrpRemoteNodeTypeforNodeName;

	}

	/**
	 * Built once with the first dialog passed in; later calls return it and ignore their argument.
	 */
	public CommandListenerI getEquipmentRefreshListener(JBusyDialog dialog) {
		if (equipmentRefreshListener == null) {
			equipmentRefreshListener = new ControlPlaneHelper.EqptModelListener(dialog);
		}
		return equipmentRefreshListener;
	}

	private ItemListener holdBackEnableChkBoxListener;

	/**
	 * The hold-back period field is enabled exactly while the hold-back checkbox is checked.
	 */
	private ItemListener getHBEnableCheckBoxActionListener() {
		if (holdBackEnableChkBoxListener == null) {
			holdBackEnableChkBoxListener = new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					editDialog.getSncEditDialogTodrHoldbackPeriod()
					.setEnabled(editDialog.getSncEditDialogTodrHBEnableCheckBox().isSelected());
				}
			};
		}
		return holdBackEnableChkBoxListener;
	}
	
	public boolean validateSNCTimeFormat(){
		
		// Checks stop at the first failure, each showing its own error: TODR time length, then
		// hold-back length, then a zero hold-back.
		if (this.cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {

			final String title = bundle.getStringSafely("SNC.ErrorDialogTitle");
			SNCEditDialog sncEditDialog = editDialog;
			// Both TODR times must be exactly five characters (HH:MM). A holdback of "00:00" is
			// rejected. Non-OTN planes always pass.
			if (sncEditDialog.getSncEditDialogTODRTimeField().getText()
					.length() != 5) {
				// For example "9:30" fails with four characters, while "09:30" passes this check.
				String message = bundle
						.getStringSafely("SNC.todrTimeError.message");
				ControlPlaneHelper.showErrorDialog(sncController
						.getSubNetworkConnection().getApplication(),
						title, message);
				return false;
			} else if (sncEditDialog.getSncEditDialogTodrHoldbackPeriod()
					.getText().length() != 5) {
				String message = bundle
						.getStringSafely("SNC.todrHoldbackPeriodError.message");
				ControlPlaneHelper.showErrorDialog(sncController
						.getSubNetworkConnection().getApplication(),
						title, message);
				return false;
			}
			else if (sncEditDialog.getSncEditDialogTodrHoldbackPeriod()
					.getText().equals("00:00")) {
				String message = bundle
						.getStringSafely("SNC.mintodrHoldbackPeriodError.message");
				ControlPlaneHelper.showErrorDialog(sncController
						.getSubNetworkConnection().getApplication(),
						title, message);
				return false;
			}

		}
		// Non-OTN planes and OTN values that pass all three checks return true.
		return true;
	}

}
