/*
 * Collects the fields for one new SNC entry in a modal dialog: shelf, id, label, local and remote
 * endpoints, primary state and wavelength grid, plus route information for some control-plane
 * types and a read-only fault alarm timer text. The constructor builds the widgets through
 * initialize, then loads ids and nodes from the controller, and finally calls setDialogState to
 * fill the lists and attach the validation listeners. Each edit of the endpoints, the wavelength
 * grid, the max admin weight or the routing choice runs doSNCValidation, which turns OK and Apply
 * on only while isAddSNCDataValid holds. OK and Cancel record isAccepted and dispose the dialog.
 * Apply sets isApplyClicked, marks the dialog busy and hands off to the controller, which can then
 * read getCreatedSNCData and getSelectedSNCId and call refreshDialogAfterApply. Wavelength choice
 * goes through launchWavelengthSelector, and the linkMetricsData field is shared by the node,
 * selector and refresh paths.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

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
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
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
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog to add entries to the SNCData Table.
 */
public class AddServiceDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Resolved once from the bundle and used for both the dialog-wide help registration and the
     * Help button, so both open the same topic.
     */
    private static final String ADD_SERVICE_HELP_ID = ServiceProvisioningConstants.bundle
            .getStringSafely("dialog.addService.helpId");
    /**
     * Filled with IS and OOS by the static block and then made unmodifiable; setDialogState offers
     * these two states and selects element 0, IS, as the default.
     */
    private static List<PRIMARY_STATE> sncStateList;
    /**
     * Replaced in the constructor by the caller's list, which setDialogState hands to the route
     * information panel.
     */
    List<RoutingListsData> routingList = new ArrayList<RoutingListsData>();
    // Panels
    private SNCEndPointPanel localEndPointPanel;
    private SNCEndPointPanel remoteEndPointPanel;
    private SNCStatusPanel statusPanel;
    private SNCConnectionParametersPanel connectionParametersPanel;
    private SNCRouteInformationPanel routingListPanel;

    private JPanel idPanel;
    private JPanel shelfPanel;
    private JLabel shelfLabel;
    private JMarginTextField shelfTextField;
    private JLabel idLabel;
    private JComboBox<Integer> idComboBox;
    private JLabel sncLabel;
    private JMarginTextField sncLabelTextField;
    // The main panel that contains all of the stuff
    private JPanel sncEndPointParametersPanel;

    // Buttons
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JButton helpButton;
    private JLabel dataPathFaultAlarmTimeLabel;
    private JMarginTextField dataPathFaultAlarmTimeField;

    private JPanel dataPathFaultAlarmTimePanel;
    // Centralized controller
    private ServiceProvisioningController controller;

    // Help reference id
    private String[] helpReference;
    /**
     * A new controller is built on every selector button click, so these fields hold only the
     * latest selector session.
     */
    private PhotonicSNCEndpointController localEndPointController;
    private PhotonicSNCEndpointController remoteEndPointController;

    /**
     * Set true only by OK and false by Cancel; callers read it through isAccepted once the dialog
     * has been disposed.
     */
    private boolean isAccepted;
    /**
     * Set by Apply and cleared again in refreshDialogAfterApply, so it is true only between an
     * Apply click and the controller's refresh call.
     */
    private boolean isApplyClicked;
    /**
     * Available ids from the controller; read on construction and read again by updateIdComboModel
     * after each Apply.
     */
    private List<Integer> sncIdList;
    private String localNode;
    private List<String> remoteNodes;
    /**
     * Non-null only while launchWavelengthSelector is showing a selector, which is what
     * isWavelengthSelectorDisplayed and refreshWavelengthSelector test.
     */
    private WavelengthsAvailableDialog wavelengthDialog;
    /**
     * Link metrics of the last fetched node pair. The remote node listener and the selector button
     * write it, refreshWavelengthGrid compares it with a fresh fetch, and launchWavelengthSelector
     * passes it on.
     */
    private LinksMetricsData linkMetricsData;
    /**
     * Kept true while the link-metrics-changed confirmation is open, so a second refresh call does
     * not stack another confirmation on top of it.
     */
    private volatile boolean isBandWidthDialogDisplayed;
    /**
     * Assigned in the constructor after initialize but before setDialogState, where the lists are
     * filled and validation first runs; code inside initialize reads the type from the controller
     * instead.
     */
    private CPTypeInfo cpTypeInfo;

    /**
     * Opens the endpoint selector for the local side. The panel is written only when the selector
     * reports an applied selection, so cancelling leaves the current endpoint in place.
     */
    private ActionListener localEndPointBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),
                    controller.getSNCModel());

            // Captured before the selector opens so it can be compared with the value picked
            // there.
            String previousEndPoint = localEndPointPanel.getEndPoint();
            localEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.LOCAL);

            if (localEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                String newEndPointString = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
                if ((newEndPointString != null) && (previousEndPoint != null) && !previousEndPoint.isEmpty()) {
                    if (newEndPointString.equals(previousEndPoint)) {
                    }
                }
                // Takes the selector value as it is, so a re-selection of the same endpoint still
                // writes the panel.
                localEndPointPanel.setEndPoint(newEndPointString);
            }

        }

    };

    /**
     * Same flow as the local button but for the remote side; the previous value is not captured
     * here.
     */
    private ActionListener remoteEndPointBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(),
                    controller.getSNCModel());

            remoteEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.REMOTE);
            if (remoteEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                remoteEndPointPanel
                        .setEndPoint(remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue());
            }

        }

    };

    /**
     * Runs when the remote node selection changes. It fetches link metrics for the local and
     * remote node pair and writes a default wavelength grid into the connection parameters panel.
     */
    private ItemListener remoteNodeComboListener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent arg0) {
            String localNode = localEndPointPanel.getSelectedOsrpNode();
            String remoteNode = remoteEndPointPanel.getSelectedOsrpNode();
            // Stored in the field, so a later wavelength selector launch or refreshWavelengthGrid
            // works from this pair's metrics.
            linkMetricsData = controller.getLinkMetricsData(localNode.toString(), remoteNode.toString());

            // For PROV_S and PROV_T the grid is reset to the fixed default hex values whatever the
            // metrics say; any other type derives its default from the fetched metrics.
            if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
                connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
            } else {
                String defaultWavelengthString = WavelengthsAvailableDialog.getDefaultWavelengthString(linkMetricsData);

                // A null default leaves the grid text the user already has.
                if (null != defaultWavelengthString) {
                    connectionParametersPanel.setWavelengthGridText(defaultWavelengthString);
                }
            }
        }
    };

    /**
     * Opens the wavelength selector, but only when both nodes are chosen and metrics exist for the
     * pair. Otherwise it shows one of two error dialogs: one for missing metrics and one for
     * missing node selection.
     */
    private ActionListener wavelengthSelectorBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

            if ((sourceNode != null) && (destinationNode != null)) {
                // Refreshed right before the launch, so the selector always gets metrics for the
                // nodes shown at the time of the click.
                linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                if (linkMetricsData != null) {
                    launchWavelengthSelector();
                } else {
                    ControlPlaneHelper.showErrorDialog(controller.getApplication(), ServiceProvisioningConstants.bundle
                            .getStringSafely("dialog.addService.error.linkMetrics.title"),
                            ServiceProvisioningConstants.bundle
                                    .getStringSafely("dialog.addService.error.linkMetrics.message"));
                }
            } else {
                ControlPlaneHelper.showErrorDialog(controller.getApplication(),
                        ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.title"),
                        ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.nodeSelection"));
            }

        }
    };

    /**
     * Rechecks the required fields on every kind of document change, so OK and Apply follow the
     * text as it is typed or cleared.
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

    /**
     * Registered only for PROV_CS in initialize. Each edit of the local endpoint text may preset
     * the wavelength grid from the facility's own wavelength.
     */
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

        // Acts only for fixed-grid equipment with both nodes chosen and metrics present. It reads
        // the facility wavelength, finds its channel, maps it to a grid for the link's grid type,
        // and then sets that grid and a tooltip joining the wavelength and channel with the grid.
        private void selectColoredWavelength() {
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());

            if (SNCHelper.isFixedGridEquipment(equipment)) {
                // Get the local and remote node details ....
                String sourceNode = localEndPointPanel.getSelectedOsrpNode();
                String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

                if ((sourceNode != null) && (destinationNode != null)) {
                    // A local variable that shadows the field, so this path never changes the
                    // metrics stored for the dialog.
                    LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                    if (linkMetricsData != null) {
                        String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(),
                                controller.getEquipmentModel());
                        String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
                        String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(
                                WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);
                        // When no grid matches the wavelength, the text and tooltip are left as
                        // they were.
                        if (wavelengthGrid != null) {
                            connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
                            String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength,
                                    channeNumber);
                            connectionParametersPanel.getWavelengthGridTextField()
                                    .setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo,
                                            wavelengthGrid));
                        }
                    }
                }
            }
        }
    };

    static {
        // Built mutable first so Collections.addAll can fill it, then wrapped unmodifiable below.
        sncStateList = new ArrayList<PRIMARY_STATE>();

        Collections.addAll(sncStateList, PRIMARY_STATE.IS, PRIMARY_STATE.OOS);
        sncStateList = Collections.unmodifiableList(sncStateList);
    }

    /**
     * 
     * Constructor.
     *
     * @param frame the frame
     * @param controller ServiceProvisioningController
     * @param helpReference the help reference id
     */
    public AddServiceDialog(final Frame frame, final ServiceProvisioningController controller,
            final String[] helpReference, final List<RoutingListsData> routingListSet, CPTypeInfo cpTypeInfo) {
        // The true flag makes the dialog modal, so the caller blocks until OK, Cancel or dispose.
        super(frame, ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.title"), true);
        this.routingList = routingListSet;
        this.controller = controller;
        this.helpReference = helpReference;
        // Widgets must exist before pack sizes the dialog and before setDialogState fills them.
        initialize();
        this.pack();
        this.setResizable(false);
        WidgetUtilities.center(frame, this); // center to the parent
        HelpSystem.setHelpIDForAll(this, ADD_SERVICE_HELP_ID);
        // Data is loaded from the controller after layout; setDialogState depends on these fields
        // and on cpTypeInfo, so it has to run last.
        sncIdList = controller.getAvailableSNCIds();
        localNode = controller.getOSRPLocalNode();
        remoteNodes = controller.getOSRPRemoteNodes();
        this.cpTypeInfo = cpTypeInfo;
        setDialogState();
    }

    /**
     * 
     * Initialize.
     *
     */
    public void initialize() {
        // Builds three areas: buttons at the south, the parameter grid in the centre and the
        // shelf, id and label rows at the north. It then wires the endpoint, node combo and
        // wavelength listeners.
        this.buttonsPanel = new JPanel();
        this.getContentPane().add(this.buttonsPanel, BorderLayout.SOUTH);

        this.okButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.ok.button"));
        this.okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
            	// OK only records acceptance and closes; building the SNCData is left to the
            	// caller through getCreatedSNCData.
            	isAccepted = true;
            	dispose();
            }
        });
        this.buttonsPanel.add(this.okButton);

        this.cancelButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.cancel.button"));
        this.cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
            	isAccepted = false;
            	dispose();
            }
        });
        this.buttonsPanel.add(this.cancelButton);

     // Apply Button
        applyButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.apply.button"));
        applyButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Unlike OK the dialog stays open; the flag lets the controller tell an Apply from
                // an OK before it calls refreshDialogAfterApply.
                isApplyClicked = true;
                AddServiceDialog.this.setBusy(true);
                controller.handleAddDialogApplyButton();
            }
        });
        this.buttonsPanel.add(applyButton);

        
        this.helpButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.help.button"));
        this.helpButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                HelpSystem.showHelpFor(ADD_SERVICE_HELP_ID, AddServiceDialog.this);
            }
        });
        this.buttonsPanel.add(this.helpButton);


        // Start the main panel that contains all of the stuff
        this.sncEndPointParametersPanel = new JPanel();
        this.getContentPane().add(this.sncEndPointParametersPanel, BorderLayout.CENTER);
        GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
        // Two real columns of 200 pixels share extra width equally; the trailing zero-width entry
        // with Double.MIN_VALUE weight is the usual GridBagLayout filler.
        gbl_sncEndPointParametersPanel.columnWidths = new int[] { 200, 200, 0 };
        gbl_sncEndPointParametersPanel.rowHeights = new int[] { 0, 0, 0};
        gbl_sncEndPointParametersPanel.columnWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
        // Rows 0 and 1 take extra height, while row 2, holding route information and the timer
        // panel, gets only the minimal weight.
        gbl_sncEndPointParametersPanel.rowWeights = new double[] { 1.0, 1.0, Double.MIN_VALUE };
        sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

        // BEGIN: Local end point Panel
        this.localEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.localEndPointPanel.label"),
                ServiceProvisioningConstants.bundle);
        // Local endpoint panel goes in cell (0,0), and the remote one goes beside it in (1,0).
        GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
        gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_localEndPointPanel.gridx = 0;
        gbc_localEndPointPanel.gridy = 0;
        gbc_localEndPointPanel.weightx = 1.0;
        sncEndPointParametersPanel.add(this.localEndPointPanel, gbc_localEndPointPanel);
        // END: Local end point Panel

        // BEGIN: Remote end point Panel
        this.remoteEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.remoteEndPointPanel.label"),
                ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
        gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_remoteEndPointPanel.gridx = 1;
        gbc_remoteEndPointPanel.gridy = 0;
        gbc_remoteEndPointPanel.weightx = 1.0;
        sncEndPointParametersPanel.add(this.remoteEndPointPanel, gbc_remoteEndPointPanel);
        // END: Remote end point Panel

        // BEGIN: Status Panel
        this.statusPanel = new SNCStatusPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.statusPanel.label"),
                ServiceProvisioningConstants.bundle);
        // Status panel in cell (0,1), under the local endpoint.
        GridBagConstraints gbc_statusPanel = new GridBagConstraints();
        gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
        gbc_statusPanel.fill = GridBagConstraints.BOTH;
        gbc_statusPanel.gridx = 0;
        gbc_statusPanel.gridy = 1;
        sncEndPointParametersPanel.add(this.statusPanel, gbc_statusPanel);
        // END: Status Panel

        // BEGIN: Connection Parameters Panel
        this.connectionParametersPanel = new SNCConnectionParametersPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.connectionParametersPanel.label"),
                ServiceProvisioningConstants.bundle);
        // Connection parameters in cell (1,1), under the remote endpoint; it holds the wavelength
        // grid field and selector button.
        GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
        gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
        gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
        gbc_connectionParametersPanel.gridx = 1;
        gbc_connectionParametersPanel.gridy = 1;
        sncEndPointParametersPanel.add(this.connectionParametersPanel, gbc_connectionParametersPanel);
        // END: Connection Parameters Panel
        
        // BEGIN: Route Information Panel
        this.routingListPanel = new SNCRouteInformationPanel(ServiceProvisioningConstants.bundle.getStringSafely("route.information.panel.title"),
                ServiceProvisioningConstants.bundle, controller.enableExclusiveCheckBox());
        GridBagConstraints gbc_routingListPanel = new GridBagConstraints();
        gbc_routingListPanel.insets = new Insets(5, 5, 5, 5);
        gbc_routingListPanel.fill = GridBagConstraints.BOTH;
        gbc_routingListPanel.gridx = 0;
        gbc_routingListPanel.gridy = 2;
        sncEndPointParametersPanel.add(this.routingListPanel, gbc_routingListPanel);
        // A new routing choice reruns validation, because for PROV_S a selection of None must
        // disable OK and Apply.
        routingListPanel.getRoutingListComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
               doSNCValidation();
            }
        });
        // END: Route Information Panel

        // BEGIN: DPFA Label & Text Field
        dataPathFaultAlarmTimePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);
        GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimePanel.insets = new Insets(5, 5, 5, 5);
        gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
        gbc_dataPathFaultAlarmTimePanel.weightx = 1.0;

        // Timer panel shares row 2 with route information, in the right-hand column.
        gbc_dataPathFaultAlarmTimePanel.gridx = 1;
        gbc_dataPathFaultAlarmTimePanel.gridy = 2;

         this.dataPathFaultAlarmTimeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
         this.dataPathFaultAlarmTimeLabel.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));      

         GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
         gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 0, 5);
         gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;
         gbc_dataPathFaultAlarmTimeLabel.gridx = 0;
         gbc_dataPathFaultAlarmTimeLabel.gridy = 0;
         gbc_dataPathFaultAlarmTimeLabel.weightx = 1.0;

         this.dataPathFaultAlarmTimePanel.add(this.dataPathFaultAlarmTimeLabel,
                gbc_dataPathFaultAlarmTimeLabel);
        
         GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
         gbc_dataPathFaultAlarmTimeField.insets = new Insets(5, 5, 5, 5);
         gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
         gbc_dataPathFaultAlarmTimeField.gridx = 1;
         gbc_dataPathFaultAlarmTimeField.gridy = 0;
         gbc_dataPathFaultAlarmTimeField.weightx = 1.0;
  
         // The getter creates the field lazily, so after initialize the field is never null for
         // getDataPathFaultAlarmText and setDataPathFaultAlarmText.
         dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(), gbc_dataPathFaultAlarmTimeField);
         sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel, gbc_dataPathFaultAlarmTimePanel);
         // END: DPFA Label & Text Field

        // BEGIN: SNC Id and Shelf Number Area
        JPanel sncIdPanel = new JPanel();
        // North area stacks the shelf and id row above the label row.
        this.getContentPane().add(sncIdPanel, BorderLayout.NORTH);
        sncIdPanel.setLayout(new BorderLayout(0, 0));

        shelfPanel = new JPanel();
        FlowLayout fl_shelfPanel = (FlowLayout) shelfPanel.getLayout();
        fl_shelfPanel.setAlignment(FlowLayout.LEFT);
        sncIdPanel.add(shelfPanel, BorderLayout.NORTH);

        shelfLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.shelf.label"));
        shelfPanel.add(shelfLabel);

        shelfTextField = new JMarginTextField();
        // Read-only; setDialogState fills it with the shelf id from the control-plane type info.
        shelfTextField.setEditable(false);
        shelfTextField.setColumns(10);
        shelfPanel.add(shelfTextField);

        idLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.id.lable"));
        shelfPanel.add(idLabel);

        // Left empty here and filled with the available ids in setDialogState.
        idComboBox = new JComboBox<Integer>();
        idComboBox.setPreferredSize(new Dimension(60, 20));
        idComboBox.setMinimumSize(new Dimension(60, 20));
        shelfPanel.add(idComboBox);

        idPanel = new JPanel();
        FlowLayout fl_idPanel = (FlowLayout) idPanel.getLayout();
        fl_idPanel.setAlignment(FlowLayout.LEFT);
        sncIdPanel.add(idPanel, BorderLayout.SOUTH);

        sncLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.label"));
        idPanel.add(sncLabel);

        sncLabelTextField = new JMarginTextField();
        sncLabelTextField.setPreferredSize(new Dimension(170, 16));
        sncLabelTextField.setMaximumSize(new Dimension(170, 16));
        // The label field gets its document from SNCHelper, so the allowed input is set by that
        // helper rather than here.
        sncLabelTextField.setDocument(  SNCHelper.getFltrDocForSrvcProvLblFld());
        idPanel.add(sncLabelTextField);
        // END: SNC Id and Shelf Number area
        localEndPointPanel.setSNCTypeVisible(false);
        remoteEndPointPanel.setSNCTypeVisible(false);
        localEndPointPanel.setOsrpNodeEnabled(false);
        localEndPointPanel.setFilterdocument();
        remoteEndPointPanel.setFilterdocument();

        this.localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
        // Reads the type from the controller because the cpTypeInfo field is assigned only after
        // initialize returns.
        if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
            localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
        }
        this.remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
        remoteEndPointPanel.addListenerToEndPointNodeCombo(remoteNodeComboListener);
        connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);

    }

  /**
   * 
   * Getter for the data path fault alarm timer field.
   *
   * @return
   */
  public JMarginTextField getDataPathFaultAlarmTimeField()
  {
      // Created on first call only. It is disabled and not editable and starts with the bundle's
      // default text, so only setDataPathFaultAlarmText can change what getCreatedSNCData reads.
      if (dataPathFaultAlarmTimeField == null)
      {
    	  dataPathFaultAlarmTimeField = new JMarginTextField();
          dataPathFaultAlarmTimeField.setMinimumSize(new Dimension(30, 18));
          dataPathFaultAlarmTimeField.setPreferredSize(new Dimension(30, 18));
          dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
          dataPathFaultAlarmTimeField.setEnabled(false);
          dataPathFaultAlarmTimeField.setEditable(false);
          dataPathFaultAlarmTimeField.setText(ServiceProvisioningConstants.bundle.getStringSafely("value.dataPathFaultAlarmTimerField"));
      }
      return(dataPathFaultAlarmTimeField);
  }

    /**
     * Set the default state of the dialog.
     */
    private void setDialogState() {
        // Starts with OK and Apply off; the doSNCValidation call below turns them on only if the
        // initial values already pass.
        this.enableOkApplyButtons(false);
        this.shelfTextField.setText(String.valueOf(controller.getCPTypeInfo().getShelfId()));
        // A null or empty id list leaves the combo empty, so validation keeps OK and Apply off.
        if ((sncIdList != null) && !sncIdList.isEmpty()) {
            for (Integer id : sncIdList) {
                idComboBox.addItem(id);
            }
            idComboBox.setSelectedIndex(0);
        }
        localEndPointPanel.setOsrpNode(localNode);
        remoteEndPointPanel.setOsrpNodes(remoteNodes);
        routingListPanel.setRoutingListValues(routingList);
        statusPanel.setPrimaryStateValues(sncStateList);
        statusPanel.setSelectedPrimaryState(sncStateList.get(0));
        // Validation listeners are attached after the initial values are loaded into the panels.
        localEndPointPanel.addListenerToEndPoint(textValidationListener);
        remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
        connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
        routingListPanel.addListenerToMaxAdmin(textValidationListener);
        doSNCValidation();
        // Compares the type by enum name; only PROV_T and PROV_S show route information, which
        // also brings the route checks into validation and the route fields into
        // getCreatedSNCData.
        if(!ControlPlaneType.PROV_T.name().equals(controller.getCPTypeInfo().getCpType().name()) && !ControlPlaneType.PROV_S.name().equals(controller.getCPTypeInfo().getCpType().name())){
            routingListPanel.setVisible(false);
                } else {
                    routingListPanel.setVisible(true);
                }
    }

    /**
     * Enable/Disable OK/Apply button.
     *
     * @param enable
     */
    private void enableOkApplyButtons(boolean enable) {
        okButton.setEnabled(enable);
        applyButton.setEnabled(enable);
    }

    /**
     * Perform validation
     *
     */
    private void doSNCValidation() {
        // Called from every validation listener; both buttons always switch together.
        if (this.isAddSNCDataValid()) {
            this.enableOkApplyButtons(true);
        } else {
            this.enableOkApplyButtons(false);
        }
    }

    /**
     * Checks for the minimum required data for creating a SNC.
     *
     * @return boolean
     */
    private boolean isAddSNCDataValid() {
        // Each check can only turn result false, so the method returns true only when every
        // required field passes. For example, a remote endpoint of three spaces trims to empty and
        // fails.
        boolean result = true;
        result = (idComboBox.getSelectedItem() != null) ? result : false;
        result = ((localEndPointPanel.getEndPoint() != null) && !localEndPointPanel.getEndPoint().trim().isEmpty()) ? result : false;
        result = ((remoteEndPointPanel.getEndPoint() != null) && !remoteEndPointPanel.getEndPoint().trim().isEmpty()) ? result : false;
        result = (statusPanel.getSelectedPrimaryState() != null) ? result : false;
        result = (connectionParametersPanel.getWavelengthGridText() != null) && !connectionParametersPanel.getWavelengthGridText().trim().isEmpty() ? result : false;
        // Route checks apply only while the route panel is visible: max admin weight must be
        // non-blank, and for PROV_S the routing choice must not be None, ignoring case.
        if (routingListPanel.isVisible()) {
            result = routingListPanel.getMaxAdminWeightTextField() != null && 
                    !routingListPanel.getMaxAdminWeightTextField().getText().trim().isEmpty() ? result : false ;
            if(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)){
                result = !"None".equalsIgnoreCase(routingListPanel.getRoutingListComboBox().getSelectedItem().toString()) ? result : false ;
                }
            }
        return result;
    }

    /**
     * @return the sncData
     */
    public SNCData getCreatedSNCData() {
        // Route-related values stay empty strings when the route panel is hidden.
        String dtlSn = "";
        String maxAdminWeight = "";
        String dtlExclusive = "";
        if (routingListPanel.isVisible()) {
            dtlSn = routingListPanel.getSelectedRoute().toString();
            // When the selected route equals the bundle's none text, it is upper-cased and
            // suffixed with a dash and the shelf; for example, text none on shelf 3 gives NONE-3.
            if (dtlSn.equals(ServiceProvisioningConstants.bundle.getStringSafely("dtlset.none"))) {
                dtlSn = dtlSn.toUpperCase() + "-" + this.shelfTextField.getText();
            }
            maxAdminWeight = routingListPanel.getMaxAdminWeightTextField().getText();
            // Exclusive is sent as YES or NO depending on the check box.
            dtlExclusive = routingListPanel.getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO";
        }

        // Positional constructor. The label and the remote node pass through the product's
        // stringToTL1, while connection type PERM and the unprotected protection class are fixed.
        // Primary state, timer text and the trimmed wavelength grid come from the panels.
        SNCData sncData = new SNCData(true, "",
                "",
                dtlExclusive,
                dtlSn,
                "",
                controller.getProduct().stringToTL1(this.sncLabelTextField.getText().trim()),
				localEndPointPanel.getEndPoint(),
				maxAdminWeight,
                "",
                "",
                "",
                "",
                "",
                SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getTl1Param(),
                "",
                this.remoteEndPointPanel.getEndPoint(),
                "",
                controller.getProduct().stringToTL1(remoteEndPointPanel.getSelectedOsrpNode()),
                "", "", "", "", "", "",
                "", "", "", "", "", "",
                "PERM", // Channel connection type
                statusPanel.getSelectedPrimaryState().toString(),
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                getDataPathFaultAlarmText(), "", "", "", "",
                connectionParametersPanel.getWavelengthGridText().trim());
        return sncData;
    }

    /**
     * @return the isAccepted
     */
    public boolean isAccepted() {
        return isAccepted;
    }

    /**
     * @return the id
     */
    public Integer getSelectedSNCId() {
        // Returns 0 when nothing is selected, so a caller cannot tell an empty combo from an id of
        // 0 through this method.
        return ((Integer) idComboBox.getSelectedItem() != null) ? (int) idComboBox.getSelectedItem() : 0;
    }
    
    /**
     * Method to reset the dialog values when apply button is clicked.
     * 
     */
    public void refreshDialogAfterApply() {
        // Clears only the endpoints and wavelength grid for the next entry; label, state, route
        // and id choice stay. Buttons are turned off first, and the cleared text also fires the
        // validation listeners.
        this.enableOkApplyButtons(false);
        updateIdComboModel();
        this.localEndPointPanel.setEndPoint("");
        this.remoteEndPointPanel.setEndPoint("");
        this.connectionParametersPanel.setWavelengthGridText("");
        isApplyClicked = false;
    }
    
    /**
     * updates the model for Id combo box.
     * 
     */
    public void updateIdComboModel() {
        // Reads the current selection before rebuilding, then tries to restore it. If that id is
        // no longer in the list, the non-editable combo ignores it and the first added id stays
        // selected.
        sncIdList = controller.getAvailableSNCIds();
        Integer selectedSNCId = getSelectedSNCId();
        // A null or empty list keeps the old combo contents.
        if ((sncIdList != null) && !sncIdList.isEmpty()) {
            idComboBox.removeAllItems();
            for (Integer id : sncIdList) {
                idComboBox.addItem(id);
            }
            if (selectedSNCId != null) {
                idComboBox.setSelectedItem(selectedSNCId);
            } else {
                idComboBox.setSelectedIndex(0);
            }
        }
    }
    
    /**
     * returns boolean value indicating whether the apply is clicked or not.
     * 
     * @return
     */
    public boolean isApplyClicked() {
        return isApplyClicked;
    }
    
    /**
     * Acts only when a grid is already entered and the freshly fetched metrics equal the stored
     * ones while their advertised bandwidth strings differ. In that case it asks the user whether
     * to reselect wavelengths.
     */
    public void refreshWavelengthGrid() {
        // Nothing happens until some metrics have been fetched through the node combo or the
        // selector button.
        if (linkMetricsData != null) {
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

            if ((sourceNode != null) && (destinationNode != null)) {
                LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();

                if ((wavelengthGridString != null) && !wavelengthGridString.trim().equals("") && 
                        (this.linkMetricsData != null) && this.linkMetricsData.equals(linkMetricsData)) {
                    // Same advertised bandwidth means nothing visible changed, so no prompt is
                    // shown.
                    if (this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())) {
                        return;
                    }
                    
                    // Skips the prompt if one is already showing.
                    if (isBandWidthDialogDisplayed == true) {
                        return;
                    }
                    
                    isBandWidthDialogDisplayed = true;
                    String returValue = ControlPlaneHelper.showConfirmationDialog(ServiceProvisioningConstants.bundle.
                            getStringSafely("dialog.addService.error.linkMetricsChanged.title"), ServiceProvisioningConstants.bundle.
                            getStringSafely("dialog.addService.error.linkMetricsChanged.message"), controller.getApplication());
                    
                    // Only a yes answer adopts the new metrics and reopens the selector; any other
                    // answer keeps the old metrics.
                    if (Options.yes.equals(returValue)) {
                        this.linkMetricsData = linkMetricsData; 
                        launchWavelengthSelector();
                    }
                    // Cleared after the confirmation returns, whatever the answer, so the next
                    // change can prompt again.
                    isBandWidthDialogDisplayed = false;
                }
            }
        }
    }
    
    /**
     * Method to launch the wave length selector dialog based on the control plane type.
     * 
     */
    private void launchWavelengthSelector() {
        // The factory picks the selector by control-plane type and receives the local endpoint,
        // the current grid and the stored metrics, so the selector opens with the present choice.
        wavelengthDialog = WavelengthDialogFactory.getWavelengthDialog(cpTypeInfo.getCpType(), controller,
                localEndPointPanel.getEndPoint(), connectionParametersPanel.getWavelengthGridText(), linkMetricsData,
                "CONF");

        // A null from the factory means no selector is shown and the grid stays unchanged.
        if (wavelengthDialog != null) {
            wavelengthDialog.pack();
            WidgetUtilities.center(AddServiceDialog.this, wavelengthDialog);
            wavelengthDialog.setVisible(true);
            // Only an accepted selection updates the grid text and its tooltip; cancelling keeps
            // the old grid.
            if (wavelengthDialog.isAccepted()) {

                connectionParametersPanel.setWavelengthGridText(wavelengthDialog.getWLGridHexString());
                connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                        WavelengthAddDialog.getToolTipForWavelengthGrid(wavelengthDialog.waveLengthForSelectedCheckBox(),
                                wavelengthDialog.getWLGridHexString()));
            }
            // Cleared once the selector has returned, which ends the window in which
            // isWavelengthSelectorDisplayed is true.
            wavelengthDialog = null;
        }
    }
    
    /**
     * returns boolean indicating whether the dialog is displayed or not.
     * 
     * @return
     */
    public boolean isWavelengthSelectorDisplayed() {
        return (wavelengthDialog != null);
    }
    
    /**
     * Pushes fresh metrics for the current node pair into an open selector, but leaves the
     * dialog's own linkMetricsData untouched.
     */
    public void refreshWavelengthSelector() {
        String sourceNode = localEndPointPanel.getSelectedOsrpNode();
        String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

        if ((sourceNode != null) && (destinationNode != null)) {
            LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
            
            if (wavelengthDialog != null) {
                wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
            }
        }
    }
    
    /**
     * Reads the field that initialize creates, so this must not be called before construction
     * finishes.
     */
    public String getDataPathFaultAlarmText()
    {
    	return dataPathFaultAlarmTimeField.getText();
    }
    
    public void setDataPathFaultAlarmText(String value)
    {
    	dataPathFaultAlarmTimeField.setText(value);
    }
}
