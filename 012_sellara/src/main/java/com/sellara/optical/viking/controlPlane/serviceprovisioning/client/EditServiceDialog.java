package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import static com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.bundle;
import static com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE.IS;
import static com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE.OOS;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController.ENDPOINT;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog that allows to edit an existing SNCs.
 */
public class EditServiceDialog extends JBusyDialog {

	private static final long serialVersionUID = 1L;

	private static final String EDIT_SERVICE_HELP_ID = bundle.getStringSafely("dialog.editService.helpId");

	/**
	 * These are made read-only once, in the static block. The single-SNC list offers only IS and
	 * OOS, while the multi-SNC list offers every state, including NO_CHANGE.
	 */
	private static List<PRIMARY_STATE> sncStateListSingleSNC = new ArrayList<PRIMARY_STATE>();
	private static List<PRIMARY_STATE> sncStateListMultipleSNC = new ArrayList<PRIMARY_STATE>();

	static {

		// The order here is the order shown in the primary state combo box.
		Collections.addAll(sncStateListSingleSNC, new PRIMARY_STATE[] {IS, OOS });
		sncStateListSingleSNC = Collections.unmodifiableList(sncStateListSingleSNC);

		Collections.addAll(sncStateListMultipleSNC, PRIMARY_STATE.values());
		sncStateListMultipleSNC = Collections.unmodifiableList(sncStateListMultipleSNC);
	}

	List<RoutingListsData> routingList = new ArrayList<RoutingListsData>();

	/**
	 * Panel that contains SNC Id related information.
	 */
	private JPanel sncIdPanel;

	/**
	 * Panel that contains SNC end point related information.
	 */
	private JPanel sncEndPointParametersPanel;

	/**
	 * Panel that contains SNC local end point related information.
	 */
	private SNCEndPointPanel localEndPointPanel;

	/**
	 * Panel that contains SNC remote end point related information.
	 */
	private SNCEndPointPanel remoteEndPointPanel;

	/**
	 * Panel that contains SNC primary state related information.
	 */
	private SNCStatusPanel statusPanel;

	/**
	 * Panel that contains SNC connection parameter related information.
	 */
	private SNCConnectionParametersPanel connectionParametersPanel;

	/**
	 * Panel that contains SNC Routing related information.
	 */
	private SNCRouteInformationPanel routingListPanel;

	/**
	 * Ok button to apply edit SNC changes and close the dialog.
	 */
	private JButton okButton;

	/**
	 * Cancel button to avoid edit SNC changes and close the dialog.
	 */
	private JButton cancelButton;

	/**
	 * Apply button to apply edit SNC changes and keep the dialog active.
	 */
	private JButton applyButton;

	/**
	 * Help button to invoke edit SNC dialog help.
	 */
	private JButton helpButton;

	/**
	 * Text field that displays selected SNC Id.
	 */
	private JMarginTextField sncIdTextField;

	/**
	 * Label associated with SNC Id text field.
	 */
	private JLabel sncIdLabel;

	/**
	 * Label associated with SNC Label text field.
	 */
	private JLabel sncLabel;

	/**
	 * Text field that displays SNC label.
	 */
	private JMarginTextField sncLabelTextField;

	private JLabel dataPathFaultAlarmTimeLabel;

	private JMarginTextField dataPathFaultAlarmTimeField;

	private JPanel dataPathFaultAlarmTimePanel;

	/**
	 * Reference to the SNC provisioning controller.
	 */
	private ServiceProvisioningController controller;

	/**
	 * SNC provisioning help reference objects.
	 **/
	private String[] helpReference;

	/**
	 * Holds selected SNC's data. If multiple SNC are selected, then the only modifiable field is the primary state.
	 */
	private List<SNCData> selectedSNCList;

	/**
	 * Reference to the local end point controller.
	 */
	private PhotonicSNCEndpointController localEndPointController;

	/**
	 * Reference to the remote end point controller.
	 */
	private PhotonicSNCEndpointController remoteEndPointController;

	/**
	 * Reference to the local end point modified by user using end point selector. This value is null if local end point selector was not launched or selection was not applied.
	 */
	private String modifiedLocalEndPoint;

	/**
	 * Reference to the remote end point modified by user using end point selector. This value is null if remote end point selector was not launched or selection was not applied.
	 */
	private String modifiedRemoteEndPoint;

	/**
	 * Tracks if end user accepted the modification in the edit SNC dialog and if the apply button was pressed.
	 */
	private boolean isAccepted, isApplyClicked;

	/**
	 * Handle to launch Wavelength Selector Dialog.
	 */
	private WavelengthsAvailableDialog wavelengthDialog;

	/**
	 * Track selected link metrics data on this dialog. This is the same link metrics data that is provided to wavelengthSelectorDialog.
	 */
	private LinksMetricsData linkMetricsData;

	/**
	 * Tracks whether the confirmation dialog for changed link metrics is currently displayed.
	 */
	private volatile boolean isBandWidthDialogDisplayed;

	private CPTypeInfo cpTypeInfo;

	/**
	 * Local end point button listener associated with local end point selector button. This listener launches SNC Local End Point Selector Dialog and applies selection if end user accepts it.
	 */
	private ActionListener localEndPointBtnListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {

			// A new controller is made for each launch, so no selection from a previous launch
			// carries over. The selector is modal, so the result is read after it closes.
			localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),controller.getSNCModel());
			String previousEndPoint = localEndPointPanel.getEndPoint();
			localEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.LOCAL);
			if (localEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
				modifiedLocalEndPoint = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
				// The wavelength grid is cleared only when a real, different end point replaces a
				// non-empty previous one. A first selection, or picking the same end point again,
				// keeps the current grid.
				if (modifiedLocalEndPoint != null && previousEndPoint != null && !previousEndPoint.isEmpty() && !modifiedLocalEndPoint.equals(previousEndPoint)) {
					// Clearing the grid fires the grid field's validation listener, so OK and
					// Apply are reevaluated against the provisioned grid.
					connectionParametersPanel.setWavelengthGridText("");
				}
				localEndPointPanel.setEndPoint(modifiedLocalEndPoint);
			}
		}
	};

	/**
	 * Remote end point button listener associated with remote end point selector button. This listener launches SNC Remote End Point Selector Dialog and applies selection if end user accepts it.
	 */
	private ActionListener remoteEndPointBtnListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {

			remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),controller.getSNCModel());
			remoteEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.REMOTE);
			if (remoteEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
				// modifiedRemoteEndPoint stays null unless a selection was applied.
				modifiedRemoteEndPoint = remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
				remoteEndPointPanel.setEndPoint(modifiedRemoteEndPoint);
			}
		}
	};

	/**
	 * Wavelength button listener associated with wavelength selector button. This listener launches SNC Wavelength Selector Dialog and applies selection if end user accepts it.
	 */
	private ActionListener wavelengthSelectorBtnListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {

			// before launching wavelength selector, check if link is available or not
			// if link is not available, then show relevant error message
			// else continue same flow
			String sourceNode = controller.getOSRPLocalNode();
			// Only the first selected SNC's remote node is used. The selector can only be reached
			// when a single SNC is selected, because setDialogState disables the wavelength panel
			// otherwise.
			String destinationNode = selectedSNCList.get(0).getRMTNODE();
			if (sourceNode != null && destinationNode != null) {
				// The metrics are kept in a field. refreshWavelengthGrid later compares fresh
				// metrics against them to detect a bandwidth change.
				linkMetricsData = controller.getLinkMetricsData(sourceNode,destinationNode);
				if (linkMetricsData != null) {
					launchWavelengthSelector();
				} else {
					// No link exists - show error dialog
					ControlPlaneHelper.showErrorDialog(controller.getApplication(), 
							bundle.getStringSafely("dialog.editService.error.linkMetrics.title"),
							bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
				}
			} else {
				// No link exists - show error dialog
				ControlPlaneHelper.showErrorDialog(controller.getApplication(), 
						bundle.getStringSafely("dialog.editService.error.linkMetrics.title"),
						bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
			}
		}
	};

	/**
	 * Primary status change listener added to primary status combo box. This listener handles the status change user selects in dialog. It also handles enable/disable of other SNC attributes.
	 */
	private ActionListener primaryStateChangeListener = new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {

			// This guard skips state handling when there is no selection, because
			// handlePrimaryState reads the primary state of the selected SNCs.
			if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
				handlePrimaryState(); // same function is called while setting the dialog state, to render only appropriate panels
			}
		}
	};

	/**
	 * Document Listener to handle SNC validation in this dialog.
	 */
	private DocumentListener textValidationListener = new DocumentListener() {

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
	};
	// selecting colored wavelength during modify SNC, if the Local End Point (LEP) belongs to 'fixedGrid' equipment
	
	private DocumentListener localEndPointTextListener = new DocumentListener() {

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
		// This runs on every edit to the local end point text, so it can run for partial text that
		// matches no equipment.
		private void selectColoredWavelength() 
		{	
			EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
			// Only fixed-grid equipment has its grid taken from the facility's own wavelength;
			// other equipment keeps the grid the user selects.
			if(SNCHelper.isFixedGridEquipment(equipment))
			{
			String sourceNode = controller.getOSRPLocalNode();
			String destinationNode = selectedSNCList.get(0).getRMTNODE();
			if (sourceNode != null && destinationNode != null) {
				LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode,destinationNode);
				if (linkMetricsData != null) {
					String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
					String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
					String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);
					// When no grid matches the facility wavelength for this link's grid type, the
					// current grid text and tooltip stay as they are.
					if(wavelengthGrid != null)
					{
						connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
						String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
						connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(
								waveLengthChannelNo, wavelengthGrid));
					}
				}
			}
			}
		}
	};

	public EditServiceDialog(Frame frame, ServiceProvisioningController controller, String[] helpReference, List<SNCData> selectedSNCList,
			List<RoutingListsData> routingListSet, CPTypeInfo cpTypeInfo) {

		super(frame, bundle.getStringSafely("dialog.editService.title"), true);
		this.routingList = routingListSet;
		this.controller = controller;
		this.helpReference = helpReference;
		this.selectedSNCList = selectedSNCList;
		initialize();
		pack();
		setResizable(false);
		WidgetUtilities.center(frame, this);
		HelpSystem.setHelpIDForAll(this, EDIT_SERVICE_HELP_ID);
		// cpTypeInfo must be set before setDialogState, because initializeWavelengthForEdit and
		// the validation it triggers read this field; initialize only uses
		// controller.getCPTypeInfo(), so it can run earlier.
		this.cpTypeInfo = cpTypeInfo;
		// Runs after pack and centering, so filling in the SNC values does not change the packed
		// size. It also adds the validation listeners, so text set here does not fire validation
		// before the panels are populated.
		setDialogState();
	}

	/**
	 * Initialize the Edit Service Dialog.
	 */
	public void initialize() {

		//Dialog buttons
		JPanel buttonsPanel = new JPanel();
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		okButton = new JButton(bundle.getStringSafely("dialog.editService.ok.button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// OK only records acceptance and closes the dialog. The caller applies the changes
				// by checking isAccepted.
				isAccepted = true;
				dispose();
			}
		});
		buttonsPanel.add(okButton);

		cancelButton = new JButton(bundle.getStringSafely("dialog.addService.cancel.button"));
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				isAccepted = false;
				dispose();
			}
		});
		buttonsPanel.add(cancelButton);

		applyButton = new JButton(bundle.getStringSafely("dialog.addService.apply.button"));
		applyButton.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent e) {

				// Apply keeps the dialog open and marks it busy. The controller reads
				// isApplyClicked and getEditedSNCData to act on it.
				isApplyClicked = true;
				setBusy(true);
				controller.handleEditDialogApplyButton();
			}
		});
		buttonsPanel.add(applyButton);

		helpButton = new JButton(bundle.getStringSafely("dialog.addService.help.button"));
		helpButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				HelpSystem.showHelpFor(EDIT_SERVICE_HELP_ID, EditServiceDialog.this);

			}
		});
		buttonsPanel.add(helpButton);

		// End point related dialog panel
		sncEndPointParametersPanel = new JPanel();
		getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);
		GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
		gbl_sncEndPointParametersPanel.columnWidths = new int[] {0, 0, 0};
		gbl_sncEndPointParametersPanel.rowHeights = new int[] {0, 0, 0};
		// Double.MIN_VALUE in the last slot is the usual GridBagLayout filler weight for the spare
		// column and row.
		gbl_sncEndPointParametersPanel.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gbl_sncEndPointParametersPanel.rowWeights = new double[] {1.0, 1.0, Double.MIN_VALUE};
		sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

		localEndPointPanel = new SNCEndPointPanel(bundle.getStringSafely("dialog.editService.localEndPointPanel.label"), bundle);
		GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
		gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
		gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
		gbc_localEndPointPanel.gridx = 0;
		gbc_localEndPointPanel.gridy = 0;
		sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

		remoteEndPointPanel = new SNCEndPointPanel(bundle.getStringSafely("dialog.editService.remoteEndPointPanel.label"), bundle);
		GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
		gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
		gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
		gbc_remoteEndPointPanel.gridx = 1;
		gbc_remoteEndPointPanel.gridy = 0;
		sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);

		statusPanel = new SNCStatusPanel(bundle.getStringSafely("dialog.editService.statusPanel.label"), bundle);
		GridBagConstraints gbc_statusPanel = new GridBagConstraints();
		gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
		gbc_statusPanel.fill = GridBagConstraints.BOTH;
		gbc_statusPanel.gridx = 0;
		gbc_statusPanel.gridy = 1;
		sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);

		connectionParametersPanel = new SNCConnectionParametersPanel(bundle.getStringSafely("dialog.editService.connectionParametersPanel.label"), bundle);
		GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
		gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
		gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
		gbc_connectionParametersPanel.gridx = 1;
		gbc_connectionParametersPanel.gridy = 1;
		sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);

		routingListPanel = new SNCRouteInformationPanel(bundle.getStringSafely("route.information.panel.title"), bundle, controller.enableExclusiveCheckBox());
		GridBagConstraints gbc_routingListPanel = new GridBagConstraints();
		gbc_routingListPanel.insets = new Insets(5, 5, 5, 5);
		gbc_routingListPanel.fill = GridBagConstraints.BOTH;
		gbc_routingListPanel.gridx = 0;
		gbc_routingListPanel.gridy = 2;
		sncEndPointParametersPanel.add(routingListPanel, gbc_routingListPanel);

		routingListPanel.getRoutingListComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				doSNCValidation();
			}
		});
		routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				doSNCValidation();
			}
		});
		dataPathFaultAlarmTimePanel = new JPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();
		dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);

		GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimePanel.insets = new Insets(5, 5, 5, 5);
		gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
		gbc_dataPathFaultAlarmTimePanel.weightx = 1;
		gbc_dataPathFaultAlarmTimePanel.gridx = 1;
		gbc_dataPathFaultAlarmTimePanel.gridy = 2;

		dataPathFaultAlarmTimeLabel = new JLabel(bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
		dataPathFaultAlarmTimeLabel.setToolTipText(bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
		GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 0, 5);
		gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;

		gbc_dataPathFaultAlarmTimeLabel.gridx = 0;
		gbc_dataPathFaultAlarmTimeLabel.gridy = 0;
		gbc_dataPathFaultAlarmTimeLabel.weightx = 1;
		dataPathFaultAlarmTimePanel.add(dataPathFaultAlarmTimeLabel, gbc_dataPathFaultAlarmTimeLabel);

		GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
		gbc_dataPathFaultAlarmTimeField.insets = new Insets(5, 5, 5, 5);
		gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;

		gbc_dataPathFaultAlarmTimeField.gridx = 1;
		gbc_dataPathFaultAlarmTimeField.gridy = 0;
		gbc_dataPathFaultAlarmTimeField.weightx = 1;
		dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(), gbc_dataPathFaultAlarmTimeField);

		sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel, gbc_dataPathFaultAlarmTimePanel);

		sncIdPanel = new JPanel();
		getContentPane().add(sncIdPanel, BorderLayout.NORTH);
		GridBagLayout gbl_sncIdPanel = new GridBagLayout();
		gbl_sncIdPanel.columnWidths = new int[] {48, 184, 0};
		gbl_sncIdPanel.rowHeights = new int[] {20, 20, 0};
		gbl_sncIdPanel.columnWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		gbl_sncIdPanel.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
		sncIdPanel.setLayout(gbl_sncIdPanel);

		sncIdLabel = new JLabel("ID:");
		GridBagConstraints gbc_sncIdLabel = new GridBagConstraints();
		gbc_sncIdLabel.insets = new Insets(0, 0, 5, 5);
		gbc_sncIdLabel.anchor = GridBagConstraints.EAST;
		gbc_sncIdLabel.gridx = 0;
		gbc_sncIdLabel.gridy = 0;
		sncIdPanel.add(sncIdLabel, gbc_sncIdLabel);

		sncIdTextField = new JMarginTextField();
		// The ID is for display only. It identifies the SNC that the edited attributes apply to.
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
		// The label field uses a filtering document from SNCHelper, so it may reject some typed
		// input.
		sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
		GridBagConstraints gbc_sncLabelTextField = new GridBagConstraints();
		gbc_sncLabelTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_sncLabelTextField.gridx = 1;
		gbc_sncLabelTextField.gridy = 1;
		sncIdPanel.add(sncLabelTextField, gbc_sncLabelTextField);

		localEndPointPanel.setOsrpNodeVisibility(false);
		remoteEndPointPanel.setOsrpNodeVisibility(false);
		localEndPointPanel.setSNCTypeVisible(false);
		remoteEndPointPanel.setSNCTypeVisible(false);
		localEndPointPanel.setFilterdocument();
		remoteEndPointPanel.setFilterdocument();
		localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
		// The automatic colored-wavelength lookup is only attached for PROV_CS.
		if(ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())){
		localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
		}
		remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
		connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);
		statusPanel.addListenerToPrimaryStateChange(primaryStateChangeListener);
	}

	/**
	 * Returns the data path fault alarm time field, creating it on first use.
	 * 
	 * @return the text field holding the data path fault alarm time
	 */
	public JMarginTextField getDataPathFaultAlarmTimeField() {

		// The field is created lazily. initialize must call this before getDataPathFaultAlarmText
		// or setDataPathFaultAlarmText, which read the field directly.
		if (dataPathFaultAlarmTimeField == null) {
			dataPathFaultAlarmTimeField = new JMarginTextField();

			dataPathFaultAlarmTimeField.setMinimumSize(new Dimension(30, 18));
			dataPathFaultAlarmTimeField.setPreferredSize(new Dimension(30, 18));
			dataPathFaultAlarmTimeField.setToolTipText(bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
			// The timer is shown with a default value from the bundle and cannot be edited in this
			// dialog.
			dataPathFaultAlarmTimeField.setEnabled(false);
			dataPathFaultAlarmTimeField.setEditable(false);
			dataPathFaultAlarmTimeField.setText(ServiceProvisioningConstants.bundle.getStringSafely("value.dataPathFaultAlarmTimerField"));
		}
		return dataPathFaultAlarmTimeField;
	}

	/**
	 * This method sets dialog state based on selected SNCs. If there is only one SNC selected then all panels are populated with SNC's data and edit operation is permitted. When there are
	 * multiple SNC selected then only the primary state is enabled for edit operation. All other fields are disabled.
	 */
	private void setDialogState() {

		enableOkApplyButtons(false);
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			if (selectedSNCList.size() == 1) {
				SNCData selectedSNC = selectedSNCList.get(0);
				sncIdTextField.setText(selectedSNC.getAid());
				sncLabelTextField.setText(selectedSNC.getLabel());
				localEndPointPanel.setEndPoint(selectedSNC.getLEP());
				remoteEndPointPanel.setEndPoint(selectedSNC.getRemoteEndPoint());
				statusPanel.setPrimaryStateValues(sncStateListSingleSNC);
				statusPanel.setSelectedPrimaryState(ServiceProvisioningConstants.PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));
				connectionParametersPanel.setWavelengthGridText(selectedSNC.getWavelengthGrid());
				routingListPanel.setRoutingListValues(routingList);
				routingListPanel.setComboValue(selectedSNC.getDTLsn());
				routingListPanel.getMaxAdminWeightTextField().setText(selectedSNC.getMaxadminWeight());
				// Any value other than "YES", ignoring case, clears the exclusive box.
				if (selectedSNC.getDTLexcl().equalsIgnoreCase("YES")) {
					routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(true);
				}
				else {
					routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
				}
				setDataPathFaultAlarmText(selectedSNC.getDataPathFaultAlarmTimer());
				// This only sets the tooltip. The grid text itself was set above, from the same
				// SNC.
				initializeWavelengthForEdit(selectedSNC);

				// This applies the IS/OOS enable rules to the loaded state. It also runs
				// validation, although no listeners are attached yet.
				handlePrimaryState();

			}
			else {
				sncLabelTextField.setEnabled(false);
				localEndPointPanel.setEndPointEnabled(false);
				remoteEndPointPanel.setEndPointEnabled(false);
				connectionParametersPanel.setWavelengthPanelEnabled(false);
				statusPanel.setPrimaryStateValues(sncStateListMultipleSNC);
				statusPanel.setSelectedPrimaryState(ServiceProvisioningConstants.PRIMARY_STATE.NO_CHANGE);
				routingListPanel.getMaxAdminWeightTextField().setEnabled(false);
				routingListPanel.getRoutingListComboBox().setEnabled(false);
			}
			// Routing information is only shown for PROV_T and PROV_S. A hidden routing panel is
			// left out of both validation and the edited attributes.
			if (ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType()) || ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())) {
				routingListPanel.setVisible(true);
			}
			else {
				routingListPanel.setVisible(false);
			}

			// The validation listeners are added only after the fields have their initial values.
			// Adding them earlier would run validation for every setText call above, while the SNC
			// data is only partly loaded.
			sncLabelTextField.getDocument().addDocumentListener(textValidationListener);
			localEndPointPanel.addListenerToEndPoint(textValidationListener);
			remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
			connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
			routingListPanel.addListenerToMaxAdmin(textValidationListener);

			// One explicit validation pass is needed here, because no listener fired while the
			// fields were filled. For a single SNC with nothing changed, this leaves OK and Apply
			// disabled.
			doSNCValidation();
		}
	}

	/**
	 * This method handles enabling/disabling of SNC attributes based on primary state selected in status panel.
	 */
	private void handlePrimaryState() {

		// IS locks the end points, wavelength and routing. OOS unlocks them only for a single SNC,
		// and NO_CHANGE or other states leave them as they are.
		if (IS.equals(statusPanel.getSelectedPrimaryState())) {
			localEndPointPanel.setEndPointEnabled(false);
			remoteEndPointPanel.setEndPointEnabled(false);
			connectionParametersPanel.setWavelengthPanelEnabled(false);
			routingListPanel.getRoutingListComboBox().setEnabled(false);
			routingListPanel.getMaxAdminWeightTextField().setEnabled(false);
		}
		else
			if (OOS.equals(statusPanel.getSelectedPrimaryState()) && selectedSNCList != null && selectedSNCList.size() == 1) {
				localEndPointPanel.setEndPointEnabled(true);
				remoteEndPointPanel.setEndPointEnabled(true);
				connectionParametersPanel.setWavelengthPanelEnabled(true);
				routingListPanel.getRoutingListComboBox().setEnabled(true);
				routingListPanel.getMaxAdminWeightTextField().setEnabled(true);
			}
		// The button state is checked again here, because a state change by itself can make the
		// edit valid.
		doSNCValidation();
	}

	/**
	 * This method validates SNC parameters entered by user. Result of the validation is used to enable OK and Apply buttons.
	 * 
	 * @return boolean returns true when data entered differs from the selected SNC and is valid else false.
	 */
	private boolean isEditSNCDataValid() {

		boolean result = false;
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			if (selectedSNCList.size() == 1) {
				SNCData selectedSNC = selectedSNCList.get(0);
				// A null provisioned label counts as unchanged here, so editing the label alone
				// cannot enable OK when the SNC had no label.
				result = (selectedSNC.getLabel() != null) ? !selectedSNC.getLabel().equals(sncLabelTextField.getText().trim()) : false;
				// The end point comparisons only count while the panel is enabled. When the
				// primary state is IS, a different end point cannot enable OK, and
				// getEditedSNCData leaves it out too.
				result = (localEndPointPanel.isEndPointEnabled()) ? (result || !selectedSNC.getLEP().equals(localEndPointPanel.getEndPoint())) : result;
				result = (remoteEndPointPanel.isEndPointEnabled()) ? (result || !selectedSNC.getRemoteEndPoint().equals(remoteEndPointPanel.getEndPoint())) : result;
				result = result || !statusPanel.getSelectedPrimaryState().equals(ServiceProvisioningConstants.PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));
				result = result || !selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim());
				if (routingListPanel.isVisible() && (routingListPanel.getRoutingListComboBox().getSelectedItem() != null)) {
					result = result || !SNCHelper.getSelectedSNC(selectedSNC).equals(routingListPanel.getSelectedRoute());
					// An empty max admin weight field counts as unchanged, so clearing the field
					// never enables OK on its own.
					result = result || !((selectedSNC.getMaxadminWeight()).equals(routingListPanel.getMaxAdminWeightTextField().getText()) || routingListPanel.getMaxAdminWeightTextField().getText().equals(""));
					result = result || !selectedSNC.getDTLexcl().equals(routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO");
					if(cpTypeInfo.getCpType().
							equals(ControlPlaneType.PROV_S)){
						// For PROV_S, selecting "None" in the routing list forces the result to
						// false, whatever else was changed.
						result = ("None".equalsIgnoreCase(routingListPanel.getRoutingListComboBox().getSelectedItem().toString()))?false:result;	
					}
				}

			}
			else {
				// With several SNCs, the only editable value is the primary state, and NO_CHANGE
				// means there is nothing to send.
				result = !ServiceProvisioningConstants.PRIMARY_STATE.NO_CHANGE.equals(statusPanel.getSelectedPrimaryState());
			}
		}
		return result;
	}

	/**
	 * This method handles SNC validation and it also enable or disable OK and Apply buttons.
	 */
	private void doSNCValidation() {

		if (isEditSNCDataValid()) {
			enableOkApplyButtons(true);
		}
		else {
			enableOkApplyButtons(false);
		}
	}

	/**
	 * This method enables or disables OK or Apply button based on argument.
	 * 
	 * @param enable
	 *            a boolean value to select enable or disable operation.
	 */
	private void enableOkApplyButtons(boolean enable) {

		okButton.setEnabled(enable);
		applyButton.setEnabled(enable);
	}

	/**
	 * This method is used to get list of edited SNC objects.
	 * 
	 * @return List edited SNC objects.
	 */
	public List<SNCData> getEditedSNCData() {

		List<SNCData> editedData = new ArrayList<SNCData>();
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			if (selectedSNCList.size() == 1) {
				SNCData selectedSNC = selectedSNCList.get(0);
				Map<String, String> editedSNCAttributes = new HashMap<String, String>();
				// The label is compared untrimmed here but trimmed in isEditSNCDataValid. Trailing
				// spaces alone can therefore add a LABEL entry, and its value is the trimmed text
				// converted to TL1.
				if (!sncLabelTextField.getText().equals(selectedSNC.getLabel())) {
					editedSNCAttributes.put("LABEL", controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()));
				}
				if (localEndPointPanel.isEndPointEnabled() && !selectedSNC.getLEP().equals(localEndPointPanel.getEndPoint())) {
					editedSNCAttributes.put("LEP", localEndPointPanel.getEndPoint());
				}
				if (remoteEndPointPanel.isEndPointEnabled() && !selectedSNC.getRemoteEndPoint().equals(remoteEndPointPanel.getEndPoint())) {
					editedSNCAttributes.put("RMTEP", remoteEndPointPanel.getEndPoint());
				}
				if (!statusPanel.getSelectedPrimaryState().equals(ServiceProvisioningConstants.PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()))) {
					editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
				}
				if (!selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim())) {
					editedSNCAttributes.put("WVLGRID", connectionParametersPanel.getWavelengthGridText().trim());
				}

				// DPFLTALMTIME is always compared, even though the field is created disabled and
				// not editable. It only differs if setDataPathFaultAlarmText was called with
				// another value.
				if (!selectedSNC.getDataPathFaultAlarmTimer().equals(getDataPathFaultAlarmText())) {
					editedSNCAttributes.put("DPFLTALMTIME", getDataPathFaultAlarmText());
				}

				// The provisioned DTLsn is compared after reducing any value that starts with
				// "NONE" to "None", so a value such as "NONE-3" still matches a "None" selection.
				if (routingListPanel.isVisible() && (!((selectedSNC.getDTLsn().toUpperCase().startsWith("NONE") ? "None" : selectedSNC.getDTLsn())).equals(routingListPanel.getSelectedRoute()))) {
					// Selecting "None" is sent as "None-" plus the SNC's shelf. For example, shelf
					// 3 gives "None-3"; any other route is sent as shown.
					editedSNCAttributes.put("DTLSN", routingListPanel.getSelectedRoute().startsWith("None") ? "None-"+selectedSNC.getShelf() : routingListPanel.getSelectedRoute());
				}
				if (routingListPanel.isVisible() && !selectedSNC.getMaxadminWeight().equals(routingListPanel.getMaxAdminWeightTextField().getText())) {
					editedSNCAttributes.put("MAXADMWEIGHT", routingListPanel.getMaxAdminWeightTextField().getText());
				}
				
				if (routingListPanel.isVisible() && !selectedSNC.getDTLexcl().equals(routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO")) {
					editedSNCAttributes.put("DTLEXCL", routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO");
				}

				// Only the changed attributes go into the map, keyed by the parameter names used
				// here. An SNC with no edits gives an SNCData with an empty map.
				SNCData editedSNC = new SNCData(selectedSNC.getAid(), editedSNCAttributes);
				editedData.add(editedSNC);
			}
			else {
				for (SNCData data : selectedSNCList) {
					Map<String, String> editedSNCAttributes = new HashMap<String, String>();
					// Every selected SNC gets the same "pst" value. The list is empty when no SNC
					// is selected.
					editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
					SNCData editedSNC = new SNCData(data.getAid(), editedSNCAttributes);
					editedData.add(editedSNC);
				}
			}
		}
		return editedData;
	}

	/**
	 * This method is used to set list of selected SNC objects.
	 * 
	 * @param selectedSNCList
	 *            list of selected SNC information objects.
	 */
	public void setSNCData(List<SNCData> selectedSNCList) {

		// The buttons start disabled; they are enabled again only by validation, which runs here
		// only for a single SNC.
		enableOkApplyButtons(false);
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			// The selection is copied, so later changes to the caller's list do not affect this
			// dialog.
			this.selectedSNCList = new ArrayList<SNCData>(selectedSNCList);
			if (this.selectedSNCList.size() == 1) {
				doSNCValidation();
			}
			else {
				// With several SNCs, the state resets to NO_CHANGE, which leaves OK and Apply
				// disabled until a state is picked.
				statusPanel.setSelectedPrimaryState(ServiceProvisioningConstants.PRIMARY_STATE.NO_CHANGE);
			}
		}
	}

	/**
	 * This method returns true if the end user accepted the application of edit changes made in this dialog by pressing OK button. If the end user cancels the action by closing dialog or
	 * pressing cancel button then it returns false.
	 * 
	 * @return boolean returns true if the end user accept the edit changes else false.
	 */
	public boolean isAccepted() {

		return isAccepted;
	}

	/**
	 * This method returns true if the end user has clicked the apply button.
	 * 
	 * @return boolean returns true if the end user clicked apply button else false.
	 */

	public boolean isApplyClicked() {

		return isApplyClicked;
	}

	/**
	 * This method is a convenience method to track if the SNC wavelength selection are modified. It gets the provisioned wavelength information from selected SNC and compares the same against
	 * current wavelength information the dialog related to SNC.
	 */
	public boolean isWavelengthSelectionModified() {

		boolean result = false;
		if (selectedSNCList != null && selectedSNCList.size() == 1) {
			String provisionedWavelength = selectedSNCList.get(0).getWavelengthGrid();
			String currentWaveString = connectionParametersPanel.getWavelengthGridText();
			// The comparison is untrimmed, unlike validation, so surrounding whitespace in the
			// field counts as a change here.
			if (!provisionedWavelength.equals(currentWaveString)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * This method creates wavelength selector dialog and sets up it with selected local end point and wavelength information.
	 */
	private void launchWavelengthSelector() {

		// The dialog type depends on the control plane type. A null result means no selector opens
		// and the grid is left as it is.
		wavelengthDialog = WavelengthDialogFactory.getWavelengthDialog(this.cpTypeInfo.getCpType(), controller, localEndPointPanel.getEndPoint(), connectionParametersPanel.getWavelengthGridText(), linkMetricsData, "CONF");
		if (wavelengthDialog != null) {
			wavelengthDialog.pack();
			WidgetUtilities.center(this, wavelengthDialog);
			wavelengthDialog.setVisible(true);
			// The dialog is modal, so isAccepted is read only after the user has closed it.
			if (wavelengthDialog.isAccepted()) {
				connectionParametersPanel.setWavelengthGridText(wavelengthDialog.getWLGridHexString());
				connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
						WavelengthAddDialog.getToolTipForWavelengthGrid(wavelengthDialog.waveLengthForSelectedCheckBox(), wavelengthDialog.getWLGridHexString()));
			}
			wavelengthDialog = null;
		}
	}

	/**
	 * This method sets the wavelength grid tooltip from the SNC's wavelength and channel number.
	 * 
	 * @param sncData
	 *            SNC information data object.
	 */
	private void initializeWavelengthForEdit(SNCData sncData) {

		String wavelengthGrid = sncData.getWavelengthGrid();
		// No tooltip is built for an empty grid, for the default hex value (no wavelength chosen),
		// or for PROV_S.
		if (wavelengthGrid != null && !"".equals(wavelengthGrid) && !wavelengthGrid.equals(WavelengthsAvailableDialog.DEF_HEX_VALUES) && !ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
			String wavelength = sncData.getWavelength();
			String channeNumber = sncData.getWavelengthNo();
			String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
			connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
		}
	}
	
	
	
	/**
	 * Asks the user to relaunch the wavelength selector when the advertised bandwidth of the link has changed.
	 */
	public void refreshWavelengthGrid(){

		// This does nothing until the wavelength selector has been launched at least once, because
		// only that sets linkMetricsData.
		if(linkMetricsData != null){
			if(selectedSNCList != null && selectedSNCList.size() == 1){
				

				String sourceNode = controller.getOSRPLocalNode();
				String destinationNode = selectedSNCList.get(0).getRMTNODE();	
				if (sourceNode != null && destinationNode != null) {
					LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode,destinationNode);

					String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
					// An empty wavelength grid means nothing is selected yet, so there is nothing
					// to recheck against the new bandwidth.
					if (wavelengthGridString != null && !("".equals(wavelengthGridString.trim()))) {
						// Now show the confirmation dialog if the selected nodes remain the same
						if (this.linkMetricsData != null && this.linkMetricsData.equals(linkMetricsData)) {
							if(this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())){
								return;
							}
							// This flag stops a second confirmation dialog from opening while one
							// is already shown. It is volatile, so a call from another thread sees
							// the current value.
							if(isBandWidthDialogDisplayed){
								return;
							}
							isBandWidthDialogDisplayed = true;
							String  returValue = ControlPlaneHelper.showConfirmationDialog(bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.title"), 
									bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.message"), controller.getApplication());
							if (Options.yes.equals(returValue)) {
								// The new metrics are stored before relaunching, so the selector
								// opens with the new bandwidth and later comparisons use it.
								this.linkMetricsData = linkMetricsData;
								launchWavelengthSelector();
							}
							// The flag is cleared whether or not the user accepted, so a later
							// bandwidth change can prompt again.
							isBandWidthDialogDisplayed=false;
						}
					}
				}
			}
		}
	}

	 
	 public boolean isWavelengthSelectorDisplayed(){
		 return (wavelengthDialog != null);
	 }
	 
	 public String getDataPathFaultAlarmText() {

			return dataPathFaultAlarmTimeField.getText();
		}

		public void setDataPathFaultAlarmText(String value) {

			dataPathFaultAlarmTimeField.setText(value);
		}
	 
		
		public void refreshWavelengthSelector()
		{
			String sourceNode = controller.getOSRPLocalNode();
			// This assumes a non-empty selection. It only passes new metrics to a selector that is
			// currently held.
			String destinationNode = selectedSNCList.get(0).getRMTNODE();
			if (sourceNode != null && destinationNode != null) 
			{
				LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode,destinationNode);
				if(wavelengthDialog != null)
				{
					wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
				}
			}
		} 
		
}
