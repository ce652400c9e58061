/*
 * Builds a modal busy dialog for editing one or more selected SNCData entries: ID and label at the
 * top, local and remote endpoints, primary state and wavelength grid in the middle, and a
 * read-only data path fault alarm time below them. With one entry, every field is filled from it,
 * and primary state decides whether the endpoints and wavelength can be changed. With several
 * entries, only the primary state can be changed, and it starts at NO_CHANGE. Document and action
 * listeners rerun doSNCValidation, which enables OK and Apply only while some tracked value
 * differs from the stored one. getEditedSNCData turns the form into SNCData objects holding only
 * the changed attributes. The public refresh methods compare newly fetched link metrics with those
 * used when the wavelength selector was opened.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController.ENDPOINT;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditServiceDialog extends JBusyDialog{



	private static final long serialVersionUID = 1L;
	/**
	 * Looked up once, then used both to tag every component through setHelpIDForAll and by the
	 * Help button.
	 */
	private static final String EDIT_SERVICE_HELP_ID = ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.helpId");
	private JPanel sncIdPanel;
	private JPanel sncEndPointParametersPanel;
	private SNCEndPointPanel localEndPointPanel;
	private SNCEndPointPanel remoteEndPointPanel;
	private SNCStatusPanel statusPanel;
	private SNCConnectionParametersPanel connectionParametersPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton applyButton;
	private JButton helpButton;
	private JMarginTextField sncIdTextField;
	private JLabel sncIdLabel;
	private JLabel sncLabel;
	private JMarginTextField sncLabelTextField;
	private JLabel dataPathFaultAlarmTimeLabel;
	private JMarginTextField dataPathFaultAlarmTimeField;
	private JPanel dataPathFaultAlarmTimePanel;
	/**
	 * Choices offered for primary state. The static block gives a single selection only IS and
	 * OOS, gives a multiple selection every PRIMARY_STATE value, and makes both lists
	 * unmodifiable.
	 */
	private static List<PRIMARY_STATE> sncStateListSingleSNC = new ArrayList<ServiceProvisioningConstants.PRIMARY_STATE>();
	private static List<PRIMARY_STATE> sncStateListMultipleSNC = new ArrayList<ServiceProvisioningConstants.PRIMARY_STATE>();

	private ServiceProvisioningController controller;
	private String[] helpReference ;
	private List<SNCData> selectedSNCList;
	private PhotonicSNCEndpointController localEndPointController;
	private PhotonicSNCEndpointController remoteEndPointController;
	/**
	 * Last value returned by the endpoint selector; validation and getEditedSNCData read the panel
	 * text, not this field.
	 */
	private String modifiedLocalEndPoint;
	private String modifiedRemoteEndPoint;
	/**
	 * True only after OK is pressed; Cancel and closing the dialog leave or set it false.
	 */
	private boolean isAccepted;
	/**
	 * Set by Apply and never cleared within this class.
	 */
	private boolean isApplyClicked;
	/**
	 * Assigned just before the wavelength selector is shown and nulled once setVisible returns, so
	 * a non-null value means the selector is open.
	 */
	private WavelengthAddDialog wavelengthDialog ;
	/**
	 * Link metrics fetched when the wavelength selector was last launched; refreshWavelengthGrid
	 * compares freshly fetched metrics against this value.
	 */
	private LinksMetricsData linkMetricsData;
	/**
	 * Prevents a second bandwidth-change confirmation while one is already showing; volatile
	 * because refreshWavelengthGrid is public and its calling thread is not fixed here.
	 */
	private volatile boolean isBandWidthDialogDisplayed;
	
	

	/**
	 * Attribute keys used through name() in the edited-attribute map; the primary state entry is
	 * instead keyed by the literal "pst".
	 */
	private static enum SRV_PROV_SNC_ATTR{
		LABEL,
		LEP,
		RMTEP,
		PST,
		WVLGRID,
		DPFLTALMTIME
	}


	static{
		// Single selection allows only the two concrete states, so an individual SNC cannot be set
		// to NO_CHANGE.
		Collections.addAll(sncStateListSingleSNC,new PRIMARY_STATE[]{PRIMARY_STATE.IS,PRIMARY_STATE.OOS});
		sncStateListSingleSNC = Collections.unmodifiableList(sncStateListSingleSNC);
		// Multiple selection offers every value, including NO_CHANGE, which is the neutral
		// starting choice.
		Collections.addAll(sncStateListMultipleSNC, PRIMARY_STATE.values());
		sncStateListMultipleSNC = Collections.unmodifiableList(sncStateListMultipleSNC);
	}


	/**
	 * Order matters: initialize creates the components that setDialogState writes into, and pack
	 * sizes the dialog before centring. setDialogState runs last so that the values it fills in
	 * are the baseline for later change detection.
	 */
	public EditServiceDialog(Frame frame,ServiceProvisioningController controller,String[] helpReference,List<SNCData> selectedSNCList) {
		super(frame, ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.title"), true);
		this.controller = controller;
		this.helpReference =helpReference;
		this.selectedSNCList = selectedSNCList;
		initialize();
		pack();
		setResizable(false);
		WidgetUtilities.center(frame,this);
		HelpSystem.setHelpIDForAll(this,EDIT_SERVICE_HELP_ID);
		setDialogState();
	}

	/**
	 * Lays out the buttons at the bottom, the ID and label row at the top, and a 2x2 grid of
	 * endpoint, status and connection panels with the alarm-time row below it in the centre.
	 * Listeners are attached at the end, once every panel exists.
	 */
	public void initialize(){
		final JPanel buttonsPanel = new JPanel();
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		okButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.ok.button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only OK marks the edit as accepted; the dialog is disposed and the owner reads
				// isAccepted afterwards.
				isAccepted =true;
				dispose();				
			}
		});

		buttonsPanel.add(okButton);

		cancelButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.cancel.button"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				isAccepted = false;
				dispose();
			}
		});

		buttonsPanel.add(cancelButton);

		applyButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.apply.button"));
		applyButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Apply leaves the dialog open and busy while the controller processes the edit;
				// clearing the busy state is not done in this class.
				isApplyClicked = true;
				setBusy(true);
				controller.handleEditDialogApplyButton();
			}
		});

		buttonsPanel.add(applyButton);

		helpButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.help.button"));
		helpButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				HelpSystem.showHelpFor(EDIT_SERVICE_HELP_ID,EditServiceDialog.this);
			}
		});

		buttonsPanel.add(helpButton);

		sncEndPointParametersPanel = new JPanel();
		getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);
		GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
		gbl_sncEndPointParametersPanel.columnWidths = new int[]{0, 0, 0};
		gbl_sncEndPointParametersPanel.rowHeights = new int[]{0, 0, 0};
		gbl_sncEndPointParametersPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_sncEndPointParametersPanel.rowWeights = new double[]{1.0, 1.0, Double.MIN_VALUE};
		sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

		localEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.localEndPointPanel.label"),ServiceProvisioningConstants.bundle);
		GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
		gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
		gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
		gbc_localEndPointPanel.gridx = 0;
		gbc_localEndPointPanel.gridy = 0;
		sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

		remoteEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.remoteEndPointPanel.label"),ServiceProvisioningConstants.bundle);
		GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
		gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
		gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
		gbc_remoteEndPointPanel.gridx = 1;
		gbc_remoteEndPointPanel.gridy = 0;
		sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);

		statusPanel = new SNCStatusPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.statusPanel.label"),ServiceProvisioningConstants.bundle);
		GridBagConstraints gbc_statusPanel = new GridBagConstraints();
		gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
		gbc_statusPanel.fill = GridBagConstraints.BOTH;
		gbc_statusPanel.gridx = 0;
		gbc_statusPanel.gridy = 1;
		sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);


		connectionParametersPanel = new SNCConnectionParametersPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.connectionParametersPanel.label"),ServiceProvisioningConstants.bundle);
		GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
		gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
		gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
		gbc_connectionParametersPanel.gridx = 1;
		gbc_connectionParametersPanel.gridy = 1;
		sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);
		
		dataPathFaultAlarmTimePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();        
		dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);
		GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimePanel.insets = new Insets(5, 5, 5, 5);
		gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
	    gbc_dataPathFaultAlarmTimePanel.weightx = 1;
		gbc_dataPathFaultAlarmTimePanel.gridx = 0;
		gbc_dataPathFaultAlarmTimePanel.gridy = 2;
		
		dataPathFaultAlarmTimeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
		dataPathFaultAlarmTimeLabel.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
        GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 0, 5);
        gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;  
	    gbc_dataPathFaultAlarmTimeLabel.gridx = 0; 
	    gbc_dataPathFaultAlarmTimeLabel.gridy = 0; 
	    gbc_dataPathFaultAlarmTimeLabel.weightx = 1; 
        dataPathFaultAlarmTimePanel.add(dataPathFaultAlarmTimeLabel,gbc_dataPathFaultAlarmTimeLabel);
        
        GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimeField.insets = new Insets(5, 5, 5, 5);
        gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
        gbc_dataPathFaultAlarmTimeField.gridx = 1; 
	    gbc_dataPathFaultAlarmTimeField.gridy = 0; 
	    gbc_dataPathFaultAlarmTimeField.weightx = 1; 
        // Created through the lazy getter, so the get/set alarm-text methods further down work
        // only after this line has run.
        dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(),gbc_dataPathFaultAlarmTimeField);
        
        sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel, gbc_dataPathFaultAlarmTimePanel);

		sncIdPanel = new JPanel();
		getContentPane().add(sncIdPanel, BorderLayout.NORTH);
		GridBagLayout gbl_sncIdPanel = new GridBagLayout();
		gbl_sncIdPanel.columnWidths = new int[]{48, 184, 0};
		gbl_sncIdPanel.rowHeights = new int[]{20, 20, 0};
		gbl_sncIdPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gbl_sncIdPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		sncIdPanel.setLayout(gbl_sncIdPanel);

		sncIdLabel = new JLabel("ID:");
		GridBagConstraints gbc_sncIdLabel = new GridBagConstraints();
		gbc_sncIdLabel.insets = new Insets(0, 0, 5, 5);
		gbc_sncIdLabel.anchor = GridBagConstraints.EAST;
		gbc_sncIdLabel.gridx = 0;
		gbc_sncIdLabel.gridy = 0;
		sncIdPanel.add(sncIdLabel, gbc_sncIdLabel);

		sncIdTextField = new JMarginTextField();
		// The ID identifies the SNC being edited and is never editable.
		sncIdTextField.setEditable(false);
		sncIdTextField.setPreferredSize(new Dimension(80, 16));
		sncIdTextField.setMaximumSize(new Dimension(80, 16));
		GridBagConstraints gbc_sncIdTextField = new GridBagConstraints();
		gbc_sncIdTextField.insets = new Insets(3, 0, 3, 0);
		gbc_sncIdTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncIdTextField.gridx = 1;
		gbc_sncIdTextField.gridy = 0;
		sncIdPanel.add(sncIdTextField, gbc_sncIdTextField);

		sncLabel = new JLabel("Label:");
		GridBagConstraints gbc_sncLabel = new GridBagConstraints();
		gbc_sncLabel.anchor = GridBagConstraints.EAST;
		gbc_sncLabel.insets = new Insets(0, 0, 0, 5);
		gbc_sncLabel.gridx = 0;
		gbc_sncLabel.gridy = 1;
		sncIdPanel.add(sncLabel, gbc_sncLabel);

		sncLabelTextField = new JMarginTextField();
		sncLabelTextField.setPreferredSize(new Dimension(80, 16));
		sncLabelTextField.setMaximumSize(new Dimension(80, 16));
		// The filtered document is installed here, before setDialogState attaches the validation
		// listener to getDocument(); replacing the document later would drop that listener.
		sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
		GridBagConstraints gbc_sncLabelTextField = new GridBagConstraints();
		gbc_sncLabelTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncLabelTextField.gridx = 1;
		gbc_sncLabelTextField.gridy = 1;
		sncIdPanel.add(sncLabelTextField, gbc_sncLabelTextField);

		// Node and SNC-type choices are hidden because an existing SNC's node and type are not
		// edited here.
		localEndPointPanel.setOsrpNodeVisibility(false);
		remoteEndPointPanel.setOsrpNodeVisibility(false);
		localEndPointPanel.setSNCTypeVisible(false);
		remoteEndPointPanel.setSNCTypeVisible(false);
		localEndPointPanel.setFilterdocument();
		remoteEndPointPanel.setFilterdocument();
		localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
		// Only the local endpoint text drives automatic wavelength selection; the remote endpoint
		// gets no such listener.
		localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
		remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
		connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);
		statusPanel.addListenerToPrimaryStateChange(primaryStateChangeListener);

	}
	
	/**
	 * Lazily creates the alarm-time field, disabled and non-editable, showing a default text from
	 * the bundle that setDialogState replaces for a single selection.
	 */
	public JMarginTextField getDataPathFaultAlarmTimeField() {
		if (dataPathFaultAlarmTimeField == null) {
			dataPathFaultAlarmTimeField = new JMarginTextField();
			dataPathFaultAlarmTimeField.setMinimumSize(new Dimension(30, 18));
			dataPathFaultAlarmTimeField.setPreferredSize(new Dimension(30, 18));
			dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
			dataPathFaultAlarmTimeField.setEnabled(false);
			dataPathFaultAlarmTimeField.setEditable(false);
			dataPathFaultAlarmTimeField.setText(ServiceProvisioningConstants.bundle.getStringSafely("value.dataPathFaultAlarmTimerField"));
		}
		return dataPathFaultAlarmTimeField;
	}

	/**
	 * Starts with OK and Apply disabled. A null or empty selection fills nothing, attaches no
	 * validation listeners and keeps both buttons disabled.
	 */
	private void setDialogState(){
		this.enableOkApplyButtons(false);
		if(selectedSNCList != null && !selectedSNCList.isEmpty()){
			if(selectedSNCList.size() == 1){
				SNCData selectedSNC = selectedSNCList.get(0);
				sncIdTextField.setText(selectedSNC.getAid());
				sncLabelTextField.setText(selectedSNC.getLabel());

				localEndPointPanel.setEndPoint(selectedSNC.getLEP());
				remoteEndPointPanel.setEndPoint(selectedSNC.getRemoteEndPoint());

				// The choices must be set before the selected state, so the stored state is among
				// the offered values.
				statusPanel.setPrimaryStateValues(sncStateListSingleSNC);
				statusPanel.setSelectedPrimaryState(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));

				connectionParametersPanel.setWavelengthGridText(selectedSNC.getWavelengthGrid());
				setDataPathFaultAlarmText(selectedSNC.getDataPathFaultAlarmTimer());
				
				// Sets the wavelength tooltip, then lets handlePrimaryState enable or lock the
				// endpoints and wavelength according to the stored state.
				initializeWavelengthForEdit(selectedSNC);
				handlePrimaryState();

			}else{
				// For several SNCs only the primary state stays editable.
				sncLabelTextField.setEnabled(false);
				localEndPointPanel.setEndPointEnabled(false);
				remoteEndPointPanel.setEndPointEnabled(false);
				connectionParametersPanel.setWavelengthPanelEnabled(false);

				statusPanel.setPrimaryStateValues(sncStateListMultipleSNC);
				statusPanel.setSelectedPrimaryState(PRIMARY_STATE.NO_CHANGE);
			}

			// Validation listeners are attached only after the fields are filled, and one explicit
			// validation then sets the initial button state.
			sncLabelTextField.getDocument().addDocumentListener(textValidationListener);
			localEndPointPanel.addListenerToEndPoint(textValidationListener);
			remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
			connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
			doSNCValidation();
		}
	}

	/**
	 * IS locks the endpoints and wavelength. OOS unlocks them only for a single selection. Any
	 * other state, such as NO_CHANGE, leaves enablement as it is. Validation then reruns because
	 * endpoint comparisons depend on enablement.
	 */
	private void handlePrimaryState(){
		if(PRIMARY_STATE.IS.equals(statusPanel.getSelectedPrimaryState())){
			localEndPointPanel.setEndPointEnabled(false);
			remoteEndPointPanel.setEndPointEnabled(false);
			connectionParametersPanel.setWavelengthPanelEnabled(false);
		}else if(PRIMARY_STATE.OOS.equals(statusPanel.getSelectedPrimaryState()) && selectedSNCList != null && selectedSNCList.size() == 1){
			localEndPointPanel.setEndPointEnabled(true);
			remoteEndPointPanel.setEndPointEnabled(true);
			connectionParametersPanel.setWavelengthPanelEnabled(true);
		}
		doSNCValidation();
	}

	/**
	 * Returns true when any tracked value differs from the stored SNC. Endpoints are compared only
	 * while their panels are enabled. Wavelength grid and primary state are always compared.
	 * Example: stored label "A" with field "A " trims to equal, so it gives false; a state changed
	 * from OOS to IS then makes the result true. The alarm time is not compared.
	 */
	private boolean isEditSNCDataValid(){
		boolean result = false;
		if(selectedSNCList != null && !selectedSNCList.isEmpty()){
			if(selectedSNCList.size() == 1){
				SNCData selectedSNC = selectedSNCList.get(0);

				// A null stored label means label edits alone never enable OK or Apply.
				result = selectedSNC.getLabel() != null ? !selectedSNC.getLabel().equals(sncLabelTextField.getText().trim()) : false;

				result = localEndPointPanel.isEndPointEnabled() ? result || !selectedSNC.getLEP().equals(localEndPointPanel.getEndPoint()) : result;
				result = remoteEndPointPanel.isEndPointEnabled() ? result || !selectedSNC.getRemoteEndPoint().equals(remoteEndPointPanel.getEndPoint()) : result;
				result = result || !statusPanel.getSelectedPrimaryState().equals(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));
				result = result || !selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim());
			}else{
				// For several SNCs, the edit counts as a change whenever a state other than
				// NO_CHANGE is picked.
				result = !PRIMARY_STATE.NO_CHANGE.equals(statusPanel.getSelectedPrimaryState());
			}
		}

		return result;
	}

	/**
	 * One shared listener instance is attached to the label, both endpoints and the wavelength
	 * grid documents.
	 */
	private TextValidationListener textValidationListener = new TextValidationListener();

	/**
	 * Treats insert, remove and attribute changes alike: any edit reruns validation.
	 */
	private class TextValidationListener implements DocumentListener{

		@Override
		public void removeUpdate(DocumentEvent e) {
			doSNCValidation();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			doSNCValidation();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			doSNCValidation();
		}
	}

	private void doSNCValidation(){
		if(isEditSNCDataValid()){
			this.enableOkApplyButtons(true);
		}else{
			this.enableOkApplyButtons(false);
		}
	}

	/**
	 * OK and Apply are always enabled or disabled together.
	 */
	private void enableOkApplyButtons(boolean enable){
		okButton.setEnabled(enable);
		applyButton.setEnabled(enable);
	}

	/**
	 * Builds the edit request. For one SNC, the map holds only attributes whose form value differs
	 * from the stored value. For example, changing only the state from OOS to IS yields a map with
	 * the single key "pst" and the state's toString(). With nothing changed, the map is empty. For
	 * several SNCs, each gets its own map carrying the same selected state. A null or empty
	 * selection returns an empty list.
	 */
	public List<SNCData> getEditedSNCData(){
		List<SNCData> editedData = new ArrayList<SNCData>();

		if(selectedSNCList != null && !selectedSNCList.isEmpty()){
			if(selectedSNCList.size() == 1){
				SNCData selectedSNC = selectedSNCList.get(0);
				Map<String,String> editedSNCAttributes = new HashMap<String,String>();
				if(!sncLabelTextField.getText().equals(selectedSNC.getLabel())){
					// The trimmed label is converted through the product's stringToTL1 before
					// being stored. The comparison above uses the untrimmed text.
					editedSNCAttributes.put(SRV_PROV_SNC_ATTR.LABEL.name(),controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()));
				}
				// Endpoint changes are sent only while the endpoint panel is enabled, matching the
				// rule in isEditSNCDataValid.
				if(localEndPointPanel.isEndPointEnabled() && !selectedSNC.getLEP().equals(localEndPointPanel.getEndPoint())){
					editedSNCAttributes.put(SRV_PROV_SNC_ATTR.LEP.name(),localEndPointPanel.getEndPoint());
				}

				if(remoteEndPointPanel.isEndPointEnabled() && !selectedSNC.getRemoteEndPoint().equals(remoteEndPointPanel.getEndPoint())){
					editedSNCAttributes.put(SRV_PROV_SNC_ATTR.RMTEP.name(), remoteEndPointPanel.getEndPoint());
				}

				if(!statusPanel.getSelectedPrimaryState().equals(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()))){
					editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
				}

				if(!selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim())){
					editedSNCAttributes.put(SRV_PROV_SNC_ATTR.WVLGRID.name(),connectionParametersPanel.getWavelengthGridText().trim());
				}
				
				if(!selectedSNC.getDataPathFaultAlarmTimer().equals(getDataPathFaultAlarmText())){
					editedSNCAttributes.put(SRV_PROV_SNC_ATTR.DPFLTALMTIME.name(), getDataPathFaultAlarmText());
				}
				
				// The new SNCData carries the original AID, so the edit targets the existing SNC.
				SNCData editedSNC = new SNCData(selectedSNC.getAid(),editedSNCAttributes);
				editedData.add(editedSNC);
			}else{
				for(SNCData data : selectedSNCList){
					Map<String,String> editedSNCAttributes = new HashMap<String,String>();
					editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
					SNCData editedSNC = new SNCData(data.getAid(),editedSNCAttributes);
					editedData.add(editedSNC);
				}

			}
		}

		return editedData;
	}

	/**
	 * Replaces the selection with a copy of the given list but does not refill any fields. A
	 * single entry is revalidated against the new stored values. Several entries reset the state
	 * choice to NO_CHANGE, which leaves the buttons disabled. A null or empty list only disables
	 * the buttons.
	 */
	public void setSNCData(List<SNCData> selectedSNCList){

		enableOkApplyButtons(false);
		if(selectedSNCList != null && !selectedSNCList.isEmpty()){
			this.selectedSNCList = new ArrayList<SNCData>(selectedSNCList);
			if(this.selectedSNCList.size() == 1){
				doSNCValidation();
			}else{
				statusPanel.setSelectedPrimaryState(PRIMARY_STATE.NO_CHANGE);
			}
		}
	}

	public boolean isAccepted(){
		return isAccepted;
	}

	public boolean isApplyClicked(){
		return isApplyClicked;
	}

	/**
	 * Compares the raw grid text without trimming. It is true only for a single selection whose
	 * grid text differs from the provisioned grid.
	 */
	public boolean isWavelengthSelectionModified(){
		boolean result = false;
		if(selectedSNCList != null && selectedSNCList.size() == 1){
			String provisionedWavelength = selectedSNCList.get(0).getWavelengthGrid();
			String currentWaveString = connectionParametersPanel.getWavelengthGridText();
			if(!provisionedWavelength.equals(currentWaveString)){
				result = true;
			}
		}
		return result;
	}



	/**
	 * Builds a new endpoint controller on each click and opens the local endpoint selector; its
	 * result is read only if the selection was applied.
	 */
	private ActionListener localEndPointBtnListener = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),controller.getSNCModel());
			String previousEndPoint = localEndPointPanel.getEndPoint();
			localEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.LOCAL);
			if(localEndPointController.getSNCEndPointSelector().isSelectionApplied()){
				modifiedLocalEndPoint = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
				// A different endpoint invalidates the previous grid, so the grid is cleared.
				// Example: previous "X", picked "Y" clears it; an empty previous value or picking
				// "X" again keeps it.
				if(modifiedLocalEndPoint != null && previousEndPoint != null && !previousEndPoint.isEmpty() && !modifiedLocalEndPoint.equals(previousEndPoint)){
					connectionParametersPanel.setWavelengthGridText("");
				}
				localEndPointPanel.setEndPoint(modifiedLocalEndPoint);
			}
		}
	};

	private ActionListener remoteEndPointBtnListener = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			// Same flow as the local endpoint button, except that a remote endpoint change leaves
			// the wavelength grid untouched.
			remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),controller.getSNCModel());
			remoteEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.REMOTE);
			if(remoteEndPointController.getSNCEndPointSelector().isSelectionApplied()){
				modifiedRemoteEndPoint = remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
				remoteEndPointPanel.setEndPoint(modifiedRemoteEndPoint);
			}
		}
	};

	/**
	 * Needs both the local OSRP node and the first selected SNC's remote node. Missing either
	 * node, or finding no metrics between them, shows the same link-metrics error. Otherwise the
	 * metrics are kept in the field and the selector opens.
	 */
	private ActionListener wavelengthSelectorBtnListener = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {

			String sourceNode = controller.getOSRPLocalNode();
			String destinationNode = selectedSNCList.get(0).getRMTNODE();

			if(!(sourceNode == null || destinationNode == null)){
				linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
				if(linkMetricsData != null){
					launchWavelengthSelector();
				}else{
					ControlPlaneHelper.showErrorDialog(controller.getApplication(), 
							ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetrics.title"), 
							ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
				}
			}else{
				ControlPlaneHelper.showErrorDialog(controller.getApplication(), 
						ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetrics.title"), 
						ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
			}
		}
	};

	/**
	 * For fixed-grid equipment at the local endpoint, the selector also gets the facility
	 * wavelength and the channels from SNCHelper.getChannelsForCMD. Otherwise it gets only the
	 * metrics and the current grid text. On acceptance, the hex grid string is written, which
	 * fires validation through the grid document listener.
	 */
	private void launchWavelengthSelector() {
		EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
    	if(SNCHelper.isFixedGridEquipment(equipment)){
    		String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
    		wavelengthDialog = new WavelengthAddDialog((JFrame)Context.getFrame(controller.getApplication()), linkMetricsData, connectionParametersPanel.getWavelengthGridText(),SNCHelper.getChannelsForCMD(equipment),wavelength);			
    	}else{
			wavelengthDialog = new WavelengthAddDialog((JFrame)Context.getFrame(controller.getApplication()), linkMetricsData, connectionParametersPanel.getWavelengthGridText());
    	}
		wavelengthDialog.pack();
		WidgetUtilities.center(EditServiceDialog.this, wavelengthDialog);
		wavelengthDialog.setVisible(true);

		if(wavelengthDialog.isAccepted()){
			connectionParametersPanel.setWavelengthGridText(wavelengthDialog.getWLGridHexString());
			connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(wavelengthDialog.waveLengthForSelectedCheckBox(),wavelengthDialog.getWLGridHexString()));
		}
		// Clearing the reference marks the selector as closed for isWavelengthSelectorDisplayed
		// and refreshWavelengthSelector.
		wavelengthDialog = null;
	}
	
	/**
	 * Only sets the tooltip, from the stored wavelength and channel number; the grid text itself
	 * is filled by setDialogState. An empty or null grid leaves the tooltip unset.
	 */
	private void initializeWavelengthForEdit(SNCData sncData) {
		String wavelengthGrid = sncData.getWavelengthGrid();
		if(wavelengthGrid != null && !"".equals(wavelengthGrid)){
			String wavelength = sncData.getWavelength();
			String channeNumber = sncData.getWavelengthNo();
			String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
			connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
		}
	}
	
	 private DocumentListener localEndPointTextListener = new DocumentListener() {
		 
		// On fixed-grid equipment, derives the grid from the facility wavelength and the link's
		// grid type, then sets the grid text and tooltip. It runs on every edit of the local
		// endpoint text and reads the first selected SNC. A null grid, missing node or missing
		// metrics leaves the field unchanged.
		private void selectColoredWavelength() {
			EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
			if(SNCHelper.isFixedGridEquipment(equipment)){
				String sourceNode = controller.getOSRPLocalNode();
				String destinationNode = selectedSNCList.get(0).getRMTNODE();

				if(!(sourceNode == null || destinationNode == null)){
					// This local variable shadows the field, so the metrics kept for
					// refreshWavelengthGrid are not updated here.
					LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
					if(linkMetricsData != null){
				    	String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
				    	String channeNumber =SNCHelper.getChannelfromWavelength(wavelength);
						String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(WavelengthsAvailableDialog.getGridType(linkMetricsData),wavelength);
						if(wavelengthGrid != null){
							connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
							String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
							connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));							
						}
					}
			    	
				}
			}
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			selectColoredWavelength();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			selectColoredWavelength();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			selectColoredWavelength();			
		}		
	};
	
	/**
	 * Ignores state changes when nothing is selected; otherwise reapplies the state-dependent
	 * enablement and validation.
	 */
	private ActionListener primaryStateChangeListener = new ActionListener(){
		@Override
		public void actionPerformed(ActionEvent e) {
			if(selectedSNCList != null && !selectedSNCList.isEmpty()){
				handlePrimaryState();
			}	
		}
	};

	/**
	 * Acts only after the wavelength selector has stored metrics, and only for a single selection
	 * with a non-empty grid. The check returns silently when the fresh metrics are not equal to
	 * the stored ones, or when the advertised bandwidth is unchanged. If the bandwidth differs,
	 * the user is asked once; answering yes stores the new metrics and reopens the selector.
	 */
	public void refreshWavelengthGrid(){
		if(linkMetricsData != null && selectedSNCList != null && selectedSNCList.size() == 1){
			String sourceNode = controller.getOSRPLocalNode();
			String destinationNode = selectedSNCList.get(0).getRMTNODE();
			if(sourceNode != null && destinationNode != null){
				LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

				String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
				if(wavelengthGridString != null && !"".equals(wavelengthGridString.trim())){
					if(this.linkMetricsData != null && this.linkMetricsData.equals(linkMetricsData)){
						if(this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())){
							return;
						}else{
							if(isBandWidthDialogDisplayed){
								return;
							}
							// Raised before the blocking confirmation and lowered after it, so
							// overlapping calls return at the check above instead of stacking
							// dialogs.
							isBandWidthDialogDisplayed = true;
							String returValue = ControlPlaneHelper.showConfirmationDialog(ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.title"), 
									ServiceProvisioningConstants.bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.message"), controller.getApplication());
							if(Options.yes.equals(returValue)){
								this.linkMetricsData = linkMetricsData;
								launchWavelengthSelector();
							}
							isBandWidthDialogDisplayed = false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * True only while launchWavelengthSelector is between creating the selector and returning from
	 * it.
	 */
	public boolean isWavelengthSelectorDisplayed(){
		return wavelengthDialog != null ;
	}

	/**
	 * Reads the field directly, so it depends on initialize having created it through the getter.
	 */
	public String getDataPathFaultAlarmText() {
		return dataPathFaultAlarmTimeField.getText();
	}
	public void setDataPathFaultAlarmText(String text) {
		dataPathFaultAlarmTimeField.setText(text);
	}
	
	/**
	 * Pushes freshly fetched metrics into the open selector without replacing the stored metrics.
	 * It reads the first selected SNC, so it requires a non-empty selection, and it does nothing
	 * if the selector is not open or a node is missing.
	 */
	public void refreshWavelengthSelector(){
		String sourceNode = controller.getOSRPLocalNode();
		String destinationNode = selectedSNCList.get(0).getRMTNODE();

		if(!(sourceNode == null || destinationNode == null)){
			LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
			if(wavelengthDialog != null){
				wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
			}
		}
	}	
}
