/*
 * Collects the settings for a new SNC in a Swing dialog and turns them into an SNCData in
 * getCreatedSNCData. The constructor builds the shared panels in initialize, then adds the PROV_S
 * flex-grid and ccmode panels or the PROV_T routing list panel, loads SNC IDs and OSRP nodes from
 * the ServiceProvisioningController, and only then runs setDialogState, which needs all of these.
 * Listeners rerun doSNCValidation so OK and Apply are enabled only while the required fields are
 * filled. They also keep the frequency, wavelength grid and routing list choices in step with the
 * local end point's equipment and band and with the chosen remote node.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dialog to add a new SNC.
 */
public class AddServiceDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Help ID registered for every component of the dialog in the constructor and opened again by
     * the Help button.
     */
    private static final String ADD_SERVICE_HELP_ID = ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.helpId");

    /**
     * Bundle text used as a String.format pattern in updateFrequencyAndToolTip, where it receives
     * a band's minimum and maximum frequency strings, in that order, and becomes the tooltip of
     * the frequency, minimum and maximum fields.
     */
    private static final String FREQUENCY_RANGE_TOOLTIP = ServiceProvisioningConstants.bundle.getStringSafely("flexGridPanel.freq.tooltip");

    /**
     * Primary states offered in the status panel, filled once by the static block with IS then OOS
     * and made unmodifiable; setDialogState preselects index 0, so a new SNC defaults to IS.
     */
    private static List<ServiceProvisioningConstants.PRIMARY_STATE> sncStateList;

    /**
     * Routing lists handed in by the constructor, which replaces this empty list with the caller's
     * list. setRoutingListValues sorts that same list in place before filtering it into the
     * routing list combo, and getToolTip searches it by AID to find a label.
     */
    List<RoutingListsData> routingList = new ArrayList<>();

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
    /**
     * Offers the SNC IDs returned by getAvailableSNCIds; isAddSNCDataValid requires a selection,
     * and getSelectedSNCId reads it, falling back to 0 when nothing is selected.
     */
    private JComboBox<Integer> idComboBox;
    private JLabel sncLabel;
    private JMarginTextField sncLabelTextField;

    private JPanel sncEndPointParametersPanel;

    private JPanel buttonsPanel; // OK, Apply , Cancel and Help buttons
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JButton helpButton;
    private JLabel dataPathFaultAlarmTimeLabel;
    private JMarginTextField dataPathFaultAlarmTimeField;
    private JPanel dataPathFaultAlarmTimePanel;
    private JComboBox ccmodeCombo;
    private JComboBox mrccmodeCombo;

    private ServiceProvisioningController controller;
    private String[] helpReference;

    /**
     * Replaced each time the matching end point selector button is pressed, so it refers to the
     * most recent selector. The OK handlers read the chosen value from it, and dispose closes its
     * selector window and clears it.
     */
    private PhotonicSNCEndpointController localEndPointController;
    private PhotonicSNCEndpointController remoteEndPointController;
    /**
     * True after OK and false after Cancel; the caller reads it through isAccepted.
     */
    private boolean isAccepted;
    /**
     * Set by the Apply button and cleared by refreshDialogAfterApply, so it is true only between
     * an Apply click and the dialog being reset.
     */
    private boolean isApplyClicked;

    /**
     * sncIdList, localNode and remoteNodes are fetched in the constructor after initialize and
     * consumed by setDialogState, which fills the ID combo, fixes the local OSRP node and lists
     * the remote nodes; updateIdComboModel reloads the IDs after Apply.
     */
    private List<Integer> sncIdList;
    private String localNode;
    private List<String> remoteNodes;

    private WavelengthsAvailableDialog wavelengthDialog;

    // Link Metrics Data
    private LinksMetricsData linkMetricsData;

    /**
     * Guards refreshWavelengthGrid so only one link-bandwidth-changed confirmation is on screen at
     * a time; calls arriving while it is true return early.
     */
    private volatile boolean isBandWidthDialogDisplayed;
    private CPTypeInfo cpTypeInfo;
    /**
     * Created by addFlexGridAttributes for PROV_S or by addRoutingListComboPanel for PROV_T and
     * stays null for other types; getCreatedSNCData checks it for null before reading the routing
     * list outside PROV_S.
     */
    private SNCFlexGridPanel flexGridPanel;
    private JPanel restorationModePanel;

    // Autosuggest
    private ArrayList<String> freqOptions;
    private ActionListener freqComboActionListener;
    private String checkString = "0123456789.";
    private String toolTipText;
    /**
     * Frame that hosts this dialog, supplied through setAddServiceDialogFrame; the Help button
     * iconifies it and dispose disposes it.
     */
    private JFrame addServiceDialogframe;
    /**
     * Wavelength dialog opened by launchWavelengthSelector. getWavelengthGridOkButtonHandler
     * copies its grid string and then clears this field, and dispose closes its frame.
     */
    private WavelengthsAvailableDialog wavelengthAvailDialog;
    /**
     * Built once by their getters and added to every wavelength dialog that
     * launchWavelengthSelector opens, so each new dialog reuses the same listener objects.
     */
    private ActionListener okButtonListener;
    private ActionListener cancelButtonListener;
    /**
     * Loop bound used by comboFilter when scanning freqOptions; only the first size entries are
     * compared against the typed text.
     */
    int size;
    String[] array;

    /**
     * Launches the photonic SNC end point selector for the local end point.
     */
    private ActionListener localEndPointBtnListener = new ActionListener() {

        // Disables the selector buttons of both end point panels before opening a selector, so a
        // second selector cannot be started from either panel meanwhile. This class does not
        // re-enable them itself; they are reachable through getLocalEndPointButton and
        // getRemoteEndPointButton.
        @Override
        public void actionPerformed(ActionEvent e) {
            // disable the end point selector buttons on the local and remote panels

            localEndPointPanel.getSelectEndPointButton().setEnabled(false);
            remoteEndPointPanel.getSelectEndPointButton().setEnabled(false);

            // create a controller to launch the end point selector

            localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            // A new controller replaces any earlier one on each click. Passing this dialog gives
            // the selector a reference back to it, and localEndPointOkbuttonHandler later reads
            // the chosen value from this controller's selector.
            localEndPointController.setServiceDialog(AddServiceDialog.this);
            localEndPointController.launchPhotonicSNCEndPointSelector(PhotonicSNCEndpointController.ENDPOINT.LOCAL);

        }
    };

    /**
     * Setting Local End Point service block textField text for the End Point Selector
     */
    public void localEndPointOkbuttonHandler() {
        String previousEndPoint = localEndPointPanel.getEndPoint();
        String newEndPointString = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();

        if (newEndPointString != null && previousEndPoint != null && !previousEndPoint.isEmpty() && newEndPointString.equals(previousEndPoint)) {
            // the end point did not change, do nothing
        }
        
        // Whatever the comparison above found, the selector's value is then written to the local
        // end point panel in every case.
        localEndPointPanel.setEndPoint(newEndPointString);
    }

    /**
     * Launches the photonic SNC end point selector for the remote end point.
     */
    private ActionListener remoteEndPointBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // disable the end point selector buttons on the local and remote panels

            localEndPointPanel.getSelectEndPointButton().setEnabled(false);
            remoteEndPointPanel.getSelectEndPointButton().setEnabled(false);

            // create a controller to launch the end point selector

            remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            remoteEndPointController.setServiceDialog(AddServiceDialog.this);
            remoteEndPointController.launchPhotonicSNCEndPointSelector(PhotonicSNCEndpointController.ENDPOINT.REMOTE);

        }
    };

    /**
     * Setting Remote End Point service block textField text for the End Point Selector
     */
    public void remoteEndPointOkbuttonHandler() {
        // Unlike the local handler, writes the remote selector's value straight into the remote
        // end point panel with no comparison against the previous value.
        remoteEndPointPanel.setEndPoint(remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue());
    }

    /**
     * Runs on every item event of the remote OSRP node combo; Swing sends one for the deselected
     * and one for the selected item, so a change of node runs this twice. It refetches the link
     * metrics for the current local and remote node pair and stores them in linkMetricsData for
     * the wavelength selector.
     */
    private ItemListener remoteNodeComboListener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
            String localNode = localEndPointPanel.getSelectedOsrpNode();
            String remoteNode = remoteEndPointPanel.getSelectedOsrpNode();

            linkMetricsData = controller.getLinkMetricsData(localNode.toString(), remoteNode.toString());
            // For PROV_S and PROV_T the wavelength grid is reset to DEF_HEX_VALUES and the routing
            // list combo is rebuilt, since setRoutingListValues keeps only lists whose destination
            // node equals the newly selected remote node.
            if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
                connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
                setRoutingListValues(routingList);
            } else {
                // Other types take the link's default wavelength string; when none is returned the
                // grid keeps whatever it held before.
                String defaultWavelengthString = WavelengthsAvailableDialog.getDefaultWavelengthString(linkMetricsData);
                if (defaultWavelengthString != null) {
                    connectionParametersPanel.setWavelengthGridText(defaultWavelengthString);
                }
            }
        }
    };

    /**
     * Opens the wavelength selector for the link between the chosen local and remote OSRP nodes. A
     * missing node or missing link metrics produce an error dialog instead; otherwise the fetched
     * metrics stay in linkMetricsData, where launchWavelengthSelector passes them on and
     * refreshWavelengthGrid later compares against them.
     */
    private ActionListener wavelengthSelectorBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            // get selected nodes
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

            if (sourceNode == null || destinationNode == null) {
                ControlPlaneHelper.showErrorDialog(controller.getApplication(),
                        ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.title"),
                        ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.nodeSelection"));

            } else {
                // get the metrics of the link

                linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                if (linkMetricsData != null) {
                    // open the Wavelengths Available Dialog
                    launchWavelengthSelector();
                } else {
                    ControlPlaneHelper.showErrorDialog(controller.getApplication(),
                            ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetrics.title"),
                            ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetrics.message"));
                }
            }

        }
    };

    static {
        sncStateList = new ArrayList<ServiceProvisioningConstants.PRIMARY_STATE>();

        Collections.addAll(sncStateList, new ServiceProvisioningConstants.PRIMARY_STATE[] { ServiceProvisioningConstants.PRIMARY_STATE.IS,
                ServiceProvisioningConstants.PRIMARY_STATE.OOS });
        sncStateList = Collections.unmodifiableList(sncStateList);
    }

    /**
     * Shared by every field whose content affects validity: both end point fields and the
     * wavelength grid field, plus the maximum admin weight field for PROV_T, all attached in
     * setDialogState. Each insert, removal or attribute change reruns doSNCValidation.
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
     * Attached to the local end point field in initialize. Each edit first, for PROV_CS only,
     * tries to derive the wavelength grid from a colored wavelength on the end point, and then
     * enables or disables the wavelength and frequency inputs to match the equipment behind the
     * new end point.
     */
    private DocumentListener localEndPointTextListener = new DocumentListener() {

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            
            handleAttributesState();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            
            handleAttributesState();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            
            handleAttributesState();
        }
        
        /**
         * Updates the wavelength grid value for a colored wavelength SNC based on the selected 
         * colored wavelength on the local end point
         */
        private void selectColoredWavelength() {
            // Acts only when the local end point's equipment is fixed-grid, both OSRP nodes are
            // chosen and the link has metrics. It reads the facility's wavelength, derives its
            // channel number and asks for the grid string of that channel in the link's grid type;
            // a null grid string leaves the field and tooltip unchanged. The metrics fetched here
            // stay in a local variable, so the linkMetricsData field is not updated.
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            if (SNCHelper.isFixedGridEquipment(equipment)) {
                
                // get selected nodes
                String sourceNode = localEndPointPanel.getSelectedOsrpNode();
                String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
                
                if (sourceNode != null && destinationNode != null) {
                    // get the metrics of the link
                    LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                    
                    if (linkMetricsData != null) {
                        String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
                        String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
                        
                        // get wavelength grid string for the selected colored wavelength
                        String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);
                        
                        if (wavelengthGrid != null) {
                            connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
                            
                            String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
                            
                            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                                    WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
                        }
                    }
                }
            }
        }

        /**
         * Depending on the equipment selected in the Local endPoint, the flexgridPanel and connection
         * parametersPanel attributes are enabled/disabled.
         */
        private void handleAttributesState() {
            // Whether the wavelength grid and frequency apply is decided from the equipment behind
            // the local end point. PROV_CS and PROV_T just enable or disable the wavelength panel
            // accordingly; PROV_S also resets or locks the frequency fields through
            // handleAttributesAsPerLEP; other types change nothing.
            boolean isWavelengthGridApplicable = SNCHelper.isWavelengthGridAndFreqApplicable(localEndPointPanel.getEndPoint(),
                    controller.getEquipmentModel());
            if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                if (!isWavelengthGridApplicable) {
                    connectionParametersPanel.setWavelengthPanelEnabled(false);
                } else {
                    connectionParametersPanel.setWavelengthPanelEnabled(true);
                }
            } else if (ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())) {
                if (!isWavelengthGridApplicable) {
                    handleAttributesAsPerLEP(false);
                } else {
                    handleAttributesAsPerLEP(true);
                }
                // Band handling runs after handleAttributesAsPerLEP, so the band's minimum and
                // maximum, its tooltips, an L_BAND forced frequency mode and the band-filtered
                // routing list are the values left in place.
                handleAttributesAsPerBand();
            } else if (ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())) {
                if (!isWavelengthGridApplicable) {
                    connectionParametersPanel.setWavelengthPanelEnabled(false);
                } else {
                    connectionParametersPanel.setWavelengthPanelEnabled(true);
                }
            }
        }
    };

    /**
     * Constructor.
     * 
     * @param frame Dialog top frame.
     */
    public AddServiceDialog(Frame frame, final ServiceProvisioningController controller, final String[] helpReference, List<RoutingListsData> routingListSet,
            CPTypeInfo cpTypeInfo) {
        super(frame, ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.title"), true);
        this.routingList = routingListSet;
        this.controller = controller;
        this.helpReference = helpReference;
        this.cpTypeInfo = cpTypeInfo;
        // initialize must run first because the type-specific add methods and setDialogState place
        // components into sncEndPointParametersPanel and use connectionParametersPanel. For PROV_S
        // and PROV_T the add methods create flexGridPanel, which setDialogState then configures.
        initialize();
        if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            addFlexGridAttributes();
            addRestorationModeAttributes();
        } else if (ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
            addRoutingListComboPanel();
        }
        // Center the add dialog with respect to the parent frame
        WidgetUtilities.center(frame, this);

        // Set up help
        HelpSystem.setHelpIDForAll(this, ADD_SERVICE_HELP_ID);

        // IDs and nodes are fetched after the layout exists and before setDialogState, which
        // copies them into the ID combo and the two end point panels.
        sncIdList = controller.getAvailableSNCIds();
        localNode = controller.getOSRPLocalNode();
        remoteNodes = controller.getOSRPRemoteNodes();

        setDialogState();
    }

    /**
     * Initialize all components of Add dialog
     */
    public void initialize() {
        getContentPane().setMinimumSize(new Dimension(760, 520));
        getContentPane().setPreferredSize(new Dimension(760, 520));
        buttonsPanel = new JPanel();
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // Definition of Ok button
        okButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.ok.button"));
        // OK records acceptance and delegates to the controller; nothing in this listener closes
        // the dialog.
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                isAccepted = true;
                controller.handleAddDialogOkButton();
            }
        });
        buttonsPanel.add(okButton);

        // Definition of Cancel button
        cancelButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.cancel.button"));
        // Cancel re-enables the controller's add action and then calls the overridden dispose,
        // which also closes the hosting frame, any open wavelength dialog frame and the end point
        // selectors.
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                isAccepted = false;
                if (controller != null) {
                    controller.getAddAction().setEnabled(true);
                }
                dispose();
            }
        });

        buttonsPanel.add(cancelButton);

        // Definition of Apply button
        applyButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.apply.button"));
        // Apply sets isApplyClicked, which refreshDialogAfterApply clears later, and puts the
        // dialog into its busy state before the controller processes the request; this listener
        // does not clear the busy state.
        applyButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                isApplyClicked = true;
                setBusy(true);
                controller.handleAddDialogApplyButton();
            }
        });

        buttonsPanel.add(applyButton);

        // Definition of Help button
        helpButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.help.button"));
        // Shows the help topic for the dialog and then iconifies the frame given through
        // setAddServiceDialogFrame.
        helpButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(ADD_SERVICE_HELP_ID, AddServiceDialog.this);
                getAddServiceDialogFrame().setState(Frame.ICONIFIED);
            }
        });

        buttonsPanel.add(helpButton);

        sncEndPointParametersPanel = new JPanel();
        getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);
        // Grid of the central panel: row 0 holds the local and remote end point panels, row 1 the
        // status and connection parameters panels, row 2 the flex-grid panel or, for other types,
        // the relocated connection parameters panel, and row 3 the PROV_S restoration mode panel.
        GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
        gbl_sncEndPointParametersPanel.columnWidths = new int[] { 0, 0, 0 };
        gbl_sncEndPointParametersPanel.rowHeights = new int[] { 0, 0, 0 };
        gbl_sncEndPointParametersPanel.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        gbl_sncEndPointParametersPanel.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

        // Local End point Panel definition
        localEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.localEndPointPanel.label"),
                ServiceProvisioningConstants.bundle, controller);
        GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
        gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_localEndPointPanel.gridx = 0;
        gbc_localEndPointPanel.gridy = 0;
        gbc_localEndPointPanel.weightx = 1;
        sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

        // Remote End point Panel definition
        remoteEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.remoteEndPointPanel.label"),
                ServiceProvisioningConstants.bundle, controller);
        GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
        gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_remoteEndPointPanel.gridx = 1;
        gbc_remoteEndPointPanel.gridy = 0;
        gbc_remoteEndPointPanel.weightx = 1;
        sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);

        // Status panel definition
        statusPanel = new SNCStatusPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.statusPanel.label"),
                ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_statusPanel = new GridBagConstraints();
        gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
        gbc_statusPanel.fill = GridBagConstraints.BOTH;
        gbc_statusPanel.gridx = 0;
        gbc_statusPanel.gridy = 1;
        sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);

        // SNC Connection parameter panel definition
        connectionParametersPanel = new SNCConnectionParametersPanel(ServiceProvisioningConstants.bundle.getStringSafely(
                "dialog.addService.connectionParametersPanel.label"), ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
        gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
        gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
        gbc_connectionParametersPanel.gridx = 1;
        gbc_connectionParametersPanel.gridy = 1;
        sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);

        // Data path fault Alarm timer
        dataPathFaultAlarmTimePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);
        GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimePanel.insets = new Insets(15, 15, 15, 15);
        gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
        gbc_dataPathFaultAlarmTimePanel.weightx = 1;
        gbc_dataPathFaultAlarmTimePanel.weighty = 1;
        // For PROV_S the alarm timer first shares cell (1,1) with the connection parameters panel;
        // setDialogState later moves that panel into flexGridPanel, which frees the cell. Other
        // types put the timer in row 2, column 1, beside the flex-grid or relocated connection
        // parameters panel.
        if (ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())) {
            gbc_dataPathFaultAlarmTimePanel.gridx = 1;
            gbc_dataPathFaultAlarmTimePanel.gridy = 1;
        } else {
            gbc_dataPathFaultAlarmTimePanel.gridx = 1;
            gbc_dataPathFaultAlarmTimePanel.gridy = 2;
        }

        dataPathFaultAlarmTimeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
        dataPathFaultAlarmTimeLabel.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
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

        // New SNC parameter panel definition
        JPanel sncIdPanel = new JPanel();
        getContentPane().add(sncIdPanel, BorderLayout.NORTH);
        sncIdPanel.setLayout(new BorderLayout(0, 0));

        shelfPanel = new JPanel();
        FlowLayout fl_shelfPanel = (FlowLayout) shelfPanel.getLayout();
        fl_shelfPanel.setAlignment(FlowLayout.LEFT);
        sncIdPanel.add(shelfPanel, BorderLayout.NORTH);

        shelfLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.shelf.label"));
        shelfPanel.add(shelfLabel);

        shelfTextField = new JMarginTextField();
        // Read-only; setDialogState fills it with the shelf ID of the control plane, and
        // getCreatedSNCData converts its text into the logical shelf ID appended to a None routing
        // list name.
        shelfTextField.setEditable(false);
        shelfTextField.setColumns(10);
        shelfPanel.add(shelfTextField);

        idLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.id.lable"));
        shelfPanel.add(idLabel);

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
        // preferred and maximum size of 170 x 16 pixels
        sncLabelTextField.setPreferredSize(new Dimension(170, 16));
        sncLabelTextField.setMaximumSize(new Dimension(170, 16));
        // Replaces the label field's document with the filtering document from SNCHelper, so typed
        // text is restricted by that filter.
        sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
        idPanel.add(sncLabelTextField);

        // The SNC type selector is hidden on both panels and the local OSRP node is locked, since
        // setDialogState fixes it to the local node; the remote node stays selectable and each
        // change runs remoteNodeComboListener.
        localEndPointPanel.setSNCTypeVisible(false);
        remoteEndPointPanel.setSNCTypeVisible(false);
        localEndPointPanel.setOsrpNodeEnabled(false);
        localEndPointPanel.setFilterdocument();
        remoteEndPointPanel.setFilterdocument();
        // Only behaviour listeners are wired here; the validation listener is added later in
        // setDialogState, after the initial field values are set.
        localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
        localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
        remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
        remoteEndPointPanel.addListenerToEndPointNodeCombo(remoteNodeComboListener);
        connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);
    }
    
    /**
     * Hiding the frequency inputs first resets the frequency to 0 and the range to the band or
     * default limits, so hidden inputs do not keep an earlier value for getCreatedSNCData. The 0
     * text also makes the frequency field's listener unlock the range fields when the equipment
     * allows it and grouping is off.
     */
    private void showHideFrequency(boolean isVisible) {
        if (!isVisible) {
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
        }
        
        flexGridPanel.getFrequencyRangePanel().setVisible(isVisible);
        flexGridPanel.getFreqTextField().setVisible(isVisible);
        flexGridPanel.getFreqFieldLabel().setVisible(isVisible);
    }
    
    /**
     * Hiding the wavelength grid resets it to DEF_HEX_VALUES before hiding the whole connection
     * parameters panel, so the hidden panel holds the default grid rather than a previous choice.
     */
    private void showHideWavelength(boolean bool) {
        if (!bool) {
            connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
        }
        connectionParametersPanel.setVisible(bool);
    }

    /**
     * The constructor adds this for PROV_S: a row-3 panel spanning both columns with the ccmode
     * label and the lazily created ccmode combo.
     */
    public void addRestorationModeAttributes() {

        restorationModePanel = new JPanel();
        restorationModePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc_restorationModePanel = new GridBagConstraints();
        gbc_restorationModePanel.insets = new Insets(5, 15, 5, 5);
        gbc_restorationModePanel.anchor = GridBagConstraints.WEST;
        gbc_restorationModePanel.gridwidth = 2;
        gbc_restorationModePanel.gridx = 0;
        gbc_restorationModePanel.gridy = 3;

        // capacity change mode
        JLabel ccmodeFieldLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.capacityChangeMode"));
        GridBagConstraints gbc_ccmodeLabel = new GridBagConstraints();
        gbc_ccmodeLabel.insets = new Insets(5, 0, 5, 15);
        gbc_ccmodeLabel.anchor = GridBagConstraints.EAST;
        gbc_ccmodeLabel.gridx = 0;
        gbc_ccmodeLabel.gridy = 0;
        restorationModePanel.add(ccmodeFieldLabel, gbc_ccmodeLabel);

        GridBagConstraints gbc_ccmodeCombo = new GridBagConstraints();
        gbc_ccmodeCombo.insets = new Insets(5, 0, 5, 5);
        gbc_ccmodeCombo.anchor = GridBagConstraints.WEST;
        gbc_ccmodeCombo.fill = GridBagConstraints.BOTH;
        gbc_ccmodeCombo.gridx = 1;
        gbc_ccmodeCombo.gridy = 0;
        restorationModePanel.add(getCCmodeComboBox(), gbc_ccmodeCombo);

        sncEndPointParametersPanel.add(restorationModePanel, gbc_restorationModePanel);

    }

    /**
     * Adds the flexGridPanel with the routing list and frequency attributes, and its internal
     * listeners on the exclusive checkbox, routing list combo, frequency and grouped checkboxes.
     */
    public void addFlexGridAttributes() {

        // Placed in row 2 across both columns, where PROV_S shows the routing list, grouping,
        // frequency and, after setDialogState, the connection parameters. Whether the exclusive
        // checkbox can be used comes from the controller.
        flexGridPanel = new SNCFlexGridPanel("", ServiceProvisioningConstants.bundle, controller.enableExclusiveCheckBox());
        GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
        gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
        gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
        gbc_flexGridPanel.gridx = 0;
        gbc_flexGridPanel.gridy = 2;
        gbc_flexGridPanel.gridwidth = 2;
        sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);

        // Each routing list selection sets the combo tooltip to the matching list's label through
        // getToolTip and then revalidates; an entry whose text matches no AID yields an empty
        // tooltip.
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                    flexGridPanel.getRoutingListPanel().getRoutingListComboBox()
                    .setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
                }

                doSNCValidation();
            }
        });

        if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            // Switches between the two ways of giving the wavelength: checked shows the frequency
            // inputs and hides the wavelength grid, unchecked does the reverse, and each hide
            // resets its own values.
            flexGridPanel.getFrequencyCheckBox().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
                        showHideWavelength(false);
                        showHideFrequency(true);
                    } else {
                        showHideWavelength(true);
                        showHideFrequency(false);
                    }

                    doSNCValidation();
                }
            });
        }
        // Selecting grouped, for PROV_S, clears and locks in-service takeover, forces frequency
        // mode and locks the ccmode combo on its first entry, then locks the routing list on its
        // first entry, clears exclusive and reapplies the default range. Deselecting reverses
        // this, returns to wavelength grid mode and reapplies the band rules, which for L_BAND
        // switch back to frequency mode, before enableOnGroupSelection unlocks the routing inputs.
        flexGridPanel.getGroupedCheckBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (flexGridPanel.getGroupedCheckBox().isSelected()) {
                    if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                        flexGridPanel.getInServiceTakeoverCheckBox().setSelected(false);
                        flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(false);
                        flexGridPanel.getFrequencyCheckBox().setSelected(true);
                        flexGridPanel.getFrequencyCheckBox().setEnabled(false);
                        showHideFrequency(true);
                        showHideWavelength(false);
                        getCCmodeComboBox().setSelectedIndex(0);
                        getCCmodeComboBox().setEnabled(false);
                    }
                    disableOnGroupSelection();
                    setMinMaxFrequency();
                } else {
                    if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                        flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(true);
                        flexGridPanel.getFrequencyCheckBox().setSelected(false);
                        flexGridPanel.getFrequencyCheckBox().setEnabled(true);
                        showHideFrequency(false);
                        showHideWavelength(true);
                        handleAttributesAsPerBand();
                        getCCmodeComboBox().setEnabled(true);
                    }

                    enableOnGroupSelection();
                }
                doSNCValidation();
            }
        });
        // A ChangeListener on a checkbox fires on any change of its button model, such as pressing
        // or rollover, not only on selection, so validation may run several times per click;
        // doSNCValidation recomputes from scratch, so repeats give the same result.
        flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                doSNCValidation();
            }
        });

        // Tooltip text on JComboBox for Prov_T and Prov_S
        handleRoutingListTooltip();

        flexGridPanel.getFreqTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                handleState();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                handleState();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                handleState();
            }

            // A frequency other than 0 or 0.000000 locks both range fields and sets them to the
            // default limits; getCreatedSNCData then omits them unless the equipment lacks
            // frequency support. For 0 the range fields are unlocked only when ungrouped and the
            // equipment supports frequency. Any other text, including an empty field, counts as
            // non-zero, so clearing the field leaves the range locked.
            public void handleState() {
                if (!(flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0")) && !(flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000"))) {
                    flexGridPanel.getMinFreqTextField().setEnabled(false);
                    flexGridPanel.getMaxFreqTextField().setEnabled(false);
                    flexGridPanel.getMinFreqTextField().setText("191.325000");
                    flexGridPanel.getMaxFreqTextField().setText("196.125000");
                } else {
                    EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
                    if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                        if (SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                            flexGridPanel.getMinFreqTextField().setEnabled(true);
                            flexGridPanel.getMaxFreqTextField().setEnabled(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the routing list panel used for Prov_T.
     */
    public void addRoutingListComboPanel() {
        // Used for PROV_T: places the flex-grid panel in row 2, column 0 only, so the alarm timer
        // keeps column 1; setDialogState then hides its grouping and frequency parts and leaves
        // only the routing list.
        flexGridPanel = new SNCFlexGridPanel("", ServiceProvisioningConstants.bundle, controller.enableExclusiveCheckBox());
        GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
        gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
        gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
        gbc_flexGridPanel.gridx = 0;
        gbc_flexGridPanel.gridy = 2;
        sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);

        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                    flexGridPanel.getRoutingListPanel().getRoutingListComboBox()
                    .setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
                }
                doSNCValidation(); // for Prov_T

            }
        });
        handleRoutingListTooltip();
    }

    private void handleRoutingListTooltip() {
        // Custom renderer for the routing list combo. When a popup row is highlighted (index above
        // -1, as Swing renders the closed combo's own display with index -1) the list tooltip
        // becomes that routing list's label and toolTipText records the row's text.
        // RoutingListsData rows with a non-empty label show the text passed through
        // checkAndAppendBayShelfID followed by the label in parentheses; other values, such as the
        // None string, show only the converted text.
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setRenderer(new BasicComboBoxRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                    if (index > -1) {
                        list.setToolTipText(getToolTip(value.toString())); // renderer :to update Tooltip
                        toolTipText = value.toString();
                    }

                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                setFont(list.getFont());

                if (value instanceof RoutingListsData) {
                    if (value != null && !(((RoutingListsData) value).getLabel().equals(""))) {
                        setText((value == null) ? "" : controller.getProduct().checkAndAppendBayShelfID(value.toString()) + " (" + ((RoutingListsData) value).getLabel() + ")");
                    } else {
                        setText((value == null) ? "" : controller.getProduct().checkAndAppendBayShelfID(value.toString()));
                    }
                } else {
                    setText((value == null) ? "" : controller.getProduct().checkAndAppendBayShelfID(value.toString()));
                }

                return this;
            }
        });
    }

    /**
     * Created on first call; initialize calls this, so getDataPathFaultAlarmText and
     * setDataPathFaultAlarmText can rely on the field afterwards. For PROV_CS the field is
     * disabled and read-only with its own tooltip; every type starts with the value text from the
     * bundle.
     */
    public JMarginTextField getDataPathFaultAlarmTimeField() {
        if (dataPathFaultAlarmTimeField == null) {

            dataPathFaultAlarmTimeField = new JMarginTextField();
            dataPathFaultAlarmTimeField.setMinimumSize(new Dimension(30, 18));
            dataPathFaultAlarmTimeField.setPreferredSize(new Dimension(30, 18));
            if (ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())) {
                dataPathFaultAlarmTimeField.setEnabled(false);
                dataPathFaultAlarmTimeField.setEditable(false);
                dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
            } else {
                dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText_general"));
            }
            dataPathFaultAlarmTimeField.setText(ServiceProvisioningConstants.bundle.getStringSafely("value.dataPathFaultAlarmTimerField"));
        }

        return dataPathFaultAlarmTimeField;
    }

    /**
     * Disabling Combo,Checbox,txt fields on authorising groupedCheckbox.
     */
    public void disableOnGroupSelection() {
        // Index 0 is the None entry that setRoutingListValues adds first, so grouping resets the
        // routing list to None, clears and locks the exclusive flag and locks the range fields.
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setSelectedIndex(0);

        flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(false);
        flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);

        flexGridPanel.getMaxFreqTextField().setEnabled(false);
        flexGridPanel.getMinFreqTextField().setEnabled(false);

    }

    /**
     * Enabling Combo,Checbox,txt fields on un-authorising groupedCheckbox.
     */
    public void enableOnGroupSelection() {

        // Range fields are unlocked only when the equipment supports frequency and the frequency
        // is zero, matching the frequency field's listener. The exclusive checkbox is enabled only
        // when the selected route's upper-case text does not start with NONE; for None it keeps
        // its current state.
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
        if (SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
            if (flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0") || flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000")) {
                flexGridPanel.getMaxFreqTextField().setEnabled(true);
                flexGridPanel.getMinFreqTextField().setEnabled(true);
            }
        }
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(true);

        Object selectedDTLSet = flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem();
        if (selectedDTLSet != null && !selectedDTLSet.toString().toUpperCase().startsWith("NONE")) {
            flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(true);
        }
    }

    /**
     * Returns the label of the routing list whose AID matches the given value, used as the
     * tooltip of the combobox.
     */
    public String getToolTip(String selectedValue) {
        // Linear search with a case-insensitive AID match; the first match's label wins. A null or
        // empty list, or no match, gives an empty string, which clears the tooltip.
        if (routingList != null && !routingList.isEmpty()) {
            for (RoutingListsData routingListsData : routingList) {
                if (routingListsData.getAid().equalsIgnoreCase(selectedValue)) {
                    return routingListsData.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Method to set the initial dialog state based on available information, depending on the
     * control plane type (Prov_S, Prov_T or others).
     */
    private void setDialogState() {

        // The equipment found for the local end point as it stands now decides below whether the
        // wavelength panel and the PROV_S frequency fields start enabled.
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());

        // OK and Apply start disabled; the doSNCValidation call at the end decides their state
        // once all fields are set.
        enableOkApplyButtons(false);

        shelfTextField.setText(controller.getProduct().checkAndGetBayShelfID(String.valueOf(controller.getCPTypeInfo().getShelfId())));
        if ((sncIdList != null) && (!sncIdList.isEmpty())) {
            for (Integer id : sncIdList) {
                idComboBox.addItem(id);
            }
            idComboBox.setSelectedIndex(0);

        }
        localEndPointPanel.setOsrpNode(localNode);
        remoteEndPointPanel.setOsrpNodes(remoteNodes);
        // The remote end point is preset to ADJ- before textValidationListener is attached, so
        // this preset runs no validation; isAddSNCDataValid counts it as a non-blank remote end
        // point.
        remoteEndPointPanel.setEndPoint("ADJ-");
        statusPanel.setPrimaryStateValues(sncStateList);
        statusPanel.setSelectedPrimaryState(sncStateList.get(0));

        localEndPointPanel.addListenerToEndPoint(textValidationListener);
        remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
        connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
        if (!SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
            connectionParametersPanel.setWavelengthPanelEnabled(false);
        }

        // PROV_T shows only the routing list part of the flex-grid panel, including the maximum
        // admin weight field, whose edits also revalidate because isAddSNCDataValid requires it
        // while visible.
        if (ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
            setRoutingListValues(routingList);
            flexGridPanel.getRoutingListPanel().addListenerToMaxAdmin(textValidationListener);
            flexGridPanel.setLayout(new GridBagLayout());
            flexGridPanel.getRoutingListPanel().setVisible(true);
            flexGridPanel.getGroupedCheckBox().setVisible(false);
            flexGridPanel.getCenterFrequencyPanel().setVisible(false);
            flexGridPanel.getFrequencyRangePanel().setVisible(false);
            flexGridPanel.setBorder(BorderFactory.createTitledBorder("Routing Information"));
        } else if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            setRoutingListValues(routingList);
            flexGridPanel.getRoutingListPanel().setBorder(BorderFactory.createTitledBorder("Routing Information"));
            flexGridPanel.getRoutingListPanel().setVisible(true);
            flexGridPanel.getRoutingListPanel().getMaxAdminWeightLabel().setVisible(false);
            flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setVisible(false);
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
            flexGridPanel.getGroupedCheckBox().setSelected(false);
            connectionParametersPanel.setVisible(false);
            // Runs the ungrouped enabling rules once at start-up, so the range fields and routing
            // list controls begin in the same state as after un-checking grouped.
            enableOnGroupSelection();

            if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                flexGridPanel.getRoutingListPanel().getRoutingListComboBox()
                .setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
            }

            if (!SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                handleAttributesAsPerLEP(false);
            }

            GridBagConstraints gbc_connectionPanel = new GridBagConstraints();
            gbc_connectionPanel.gridx = 1;
            gbc_connectionPanel.gridy = 1;
            // Adding the panel to flexGridPanel removes it from sncEndPointParametersPanel, as a
            // Swing component has one parent; this frees cell (1,1) for the alarm timer.
            flexGridPanel.add(connectionParametersPanel, gbc_connectionPanel);

            JPanel grpAndFrqPnl = flexGridPanel.getGroupAndFrequenyPanel();
            GridBagConstraints gbc_GroupedFieldText = new GridBagConstraints();
            gbc_GroupedFieldText.insets = new Insets(5, 0, 5, 0);
            gbc_GroupedFieldText.gridx = 0;
            gbc_GroupedFieldText.gridy = 0;
            grpAndFrqPnl.add(flexGridPanel.getGroupedCheckBox(), gbc_GroupedFieldText);

            GridBagConstraints gbc_FrequencyFieldText = new GridBagConstraints();
            gbc_GroupedFieldText.insets = new Insets(5, 0, 5, 0);
            gbc_GroupedFieldText.gridx = 1;
            gbc_GroupedFieldText.gridy = 0;
            grpAndFrqPnl.add(flexGridPanel.getFrequencyCheckBox(), gbc_FrequencyFieldText);

            GridBagConstraints gbc_inServiceTakeover = new GridBagConstraints();
            gbc_inServiceTakeover.gridx = 2;
            gbc_inServiceTakeover.gridy = 0;
            grpAndFrqPnl.add(flexGridPanel.getInServiceTakeoverCheckBox(), gbc_inServiceTakeover);

            GridBagConstraints gbc_grpAndFrqPanel = new GridBagConstraints();
            gbc_grpAndFrqPanel.insets = new Insets(5, 0, 5, 110);
            gbc_GroupedFieldText.anchor = GridBagConstraints.EAST;
            gbc_grpAndFrqPanel.gridx = 0;
            gbc_grpAndFrqPanel.gridy = 0;
            flexGridPanel.add(grpAndFrqPnl, gbc_grpAndFrqPanel);

            // Calling setSelected does not fire the checkbox's action listener, so the frequency
            // and wavelength visibility is applied explicitly; PROV_S therefore opens in frequency
            // mode with the wavelength grid hidden and reset.
            flexGridPanel.getFrequencyCheckBox().setSelected(true);
            showHideFrequency(true);
            showHideWavelength(false);
        } else {

            // Other types move the connection parameters panel from row 1 to row 2, column 0,
            // beside the alarm timer in column 1.
            GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
            gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
            gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
            gbc_connectionParametersPanel.gridx = 0;
            gbc_connectionParametersPanel.gridy = 2;
            sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);

        }
        doSNCValidation();
    }

    /**
     * Narrows a combo to the entries of freqOptions that start with the typed text, or shows all
     * of them when the text is 0. With matches, the combo gets a new model, keeps the typed text
     * as selection and opens its popup; with none, the popup stays hidden. Example: typing 19 with
     * options 191.3, 195.0 and 200.0 leaves the first two.
     */
    public void comboFilter(String enteredText, JComboBox<String> comboBoxObject) {
        comboBoxObject.hidePopup();
        ArrayList<String> filterArray = new ArrayList<>();
        if (enteredText.equalsIgnoreCase("0")) {
            filterArray.addAll(freqOptions);
        } else {
            for (int i = 0; i < size; i++) {
                if (freqOptions.get(i).startsWith(enteredText)) {
                    filterArray.add(freqOptions.get(i));
                }
            }
        }
        if (filterArray.size() > 0) {
            comboBoxObject.setModel(new DefaultComboBoxModel<>(filterArray.toArray(new String[filterArray.size()])));
            comboBoxObject.setSelectedItem(enteredText);
            comboBoxObject.showPopup();
        } else {
            comboBoxObject.hidePopup();
        }
    }

    /**
     * Depending on the equipment selected in the Local endPoint, flexgridPanel and connection
     * parametersPanel attributes are enabled/disabled.
     */
    private void handleAttributesAsPerLEP(boolean isEnable) {
        // Turning the attributes off also resets the frequency to 0, the range to its limits and
        // the grid to DEF_HEX_VALUES, so values entered for the previous end point are dropped.
        // The frequency and range fields are toggled only when ungrouped and in frequency mode,
        // while the wavelength panel is toggled in every case.
        if (!isEnable) {
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
            connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
        }

        if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
            setMinMaxFrequency();
        }

        if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
            if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
                flexGridPanel.getFreqTextField().setEnabled(isEnable);
                flexGridPanel.getMinFreqTextField().setEnabled(isEnable);
                flexGridPanel.getMaxFreqTextField().setEnabled(isEnable);
            }
        }

        connectionParametersPanel.setWavelengthPanelEnabled(isEnable);
    }

    /**
     * Starts from the default range strings; for PROV_S with a non-empty local end point whose
     * equipment is found, the band derived from that equipment's configuration supplies the limits
     * instead.
     */
    private void setMinMaxFrequency() {
        String minFrequency = "191.325000";
        String maxFrequency = "196.125000";
        
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            if (localEndPoint != null && !localEndPoint.isEmpty()) {
                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
                if (equipment != null) {
                    OsrpConstants.BandInfo selectedEqptBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, controller.getProduct()).toString());
                    minFrequency = selectedEqptBandInfo.getMinFreq();
                    maxFrequency = selectedEqptBandInfo.getMaxFreq();
                }
            }
        }
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
    }

    /**
     * Checks the band info for the equipment at the selected local endpoint and accordingly 
     * updates the min, max frequencies and tooltip for the frequency input fields
     */
    private void handleAttributesAsPerBand() {
        // L_BAND equipment forces frequency mode, hides the wavelength grid and locks the
        // frequency checkbox; other bands unlock the checkbox. Both rules are skipped while
        // grouped, where grouping already forces frequency mode. The range and tooltips then
        // follow the band.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            if (localEndPoint != null && !localEndPoint.isEmpty()) {
                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
                if (equipment != null) {
                    OsrpConstants.BandInfo selectedEqptBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, controller.getProduct()).toString());
                    
                    if (selectedEqptBandInfo == OsrpConstants.BandInfo.L_BAND) {
                        if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                            flexGridPanel.getFrequencyCheckBox().setSelected(true);
                            flexGridPanel.getFrequencyCheckBox().setEnabled(false);
                            showHideWavelength(false);
                            showHideFrequency(true);
                        }
                    } else {
                        if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                            flexGridPanel.getFrequencyCheckBox().setEnabled(true);
                        }
                    }
                    
                    updateFrequencyAndToolTip(selectedEqptBandInfo);
                }
            }
            
            // routing list info is also reset to reflect changes in the band type of local endpoint
            setRoutingListValues(routingList);
        }
    }
    
    /**
     * Gets the local end point's band info
     * If no band info is found the method will return null.
     * @return BandInfo : The band info for the selected local end-point
     */
    private OsrpConstants.BandInfo getLocalEndPointBandInfo() {
        // Returns null when the type is not PROV_S, the local end point is empty or no equipment
        // is found for it; setRoutingListValues then skips band matching.
        OsrpConstants.BandInfo localEndPointBandInfo = null;
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            if (localEndPoint != null && !localEndPoint.isEmpty()) {
                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
                if (equipment != null) {
                    localEndPointBandInfo = OsrpConstants.BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, controller.getProduct()).toString());
                }
            }
        }
        return localEndPointBandInfo;
    }

    /**
     * Updates the minimum and maximum Freq input fields with the passed in band info
     * @param bandInfo : The band info to be used to update the min, max and freq input fields' values
     */
    private void updateFrequencyAndToolTip(OsrpConstants.BandInfo bandInfo) {
        // Example: for a band whose minimum is A and maximum is B, all three fields get the
        // tooltip produced by formatting FREQUENCY_RANGE_TOOLTIP with A and B, and the range
        // fields show A and B, replacing any typed range.
        String minFrequency = bandInfo.getMinFreq();
        String maxFrequency = bandInfo.getMaxFreq();
        
        String toolTip = String.format(FREQUENCY_RANGE_TOOLTIP, minFrequency, maxFrequency);
        flexGridPanel.getMinFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMaxFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
    }

    /**
     * get the routing list's band info
     * @return BandInfo, which is the bandInfo of the routing list's working route
     */
    private OsrpConstants.BandInfo getRoutingListBandInfo(RoutingListsData routingListsData) {
        // Looks up the band of a routing list's working route. A cascaded working route is matched
        // by AID among the list's cascaded routes, and the first route it contains stands for the
        // whole chain; a plain working route is looked up directly. A null routing list gives
        // null.
        OsrpConstants.BandInfo routingListBandInfo = null;
        if (routingListsData != null) {
            RoutesModel routesModel = controller.getRoutesModel();
            String workingRouteAid = routingListsData.getWorkingRoute();
            CascadedRoutesData cascRoutesData = null;
            RoutesData routesData = null;
            if (ControlPlaneHelper.isCascDTL(workingRouteAid)) {
                List<CascadedRoutesData> listCascDTL = routingListsData.getCascRoutesData();
                for (CascadedRoutesData tempCascData : listCascDTL) {
                    if (tempCascData.getAid().equals(workingRouteAid)) {
                        cascRoutesData = tempCascData;
                        break;
                    }
                }
                // use the first route contained in the cascaded route
                routesData = routesModel.getRoutesData(cascRoutesData.getContainedDTList().get(0));
            } else {
                routesData = routesModel.getRoutesData(workingRouteAid);
            }
            routingListBandInfo = routesModel.getBandInfo(routesData);
        }
        return routingListBandInfo;
    }

    /**
     * Enable or disable Ok and Apply buttons.
     */
    private void enableOkApplyButtons(boolean enable) {
        okButton.setEnabled(enable);
        applyButton.setEnabled(enable);
    }

    /**
     * Perform SNC validation to enable or disable ok, apply buttons.
     */
    private void doSNCValidation() {
        // Recomputes the button state from the current fields each time, so it can be called after
        // any change and any number of times.
        if (isAddSNCDataValid()) {
            enableOkApplyButtons(true);
        } else {
            enableOkApplyButtons(false);
        }
    }

    /*
     * Validation on Local ,Remote Endpoint and Status text Fields.
     */
    private boolean isAddSNCDataValid() {
        // Each check can only turn the result false. Required: a selected SNC ID, non-blank local
        // and remote end points (whitespace-only counts as blank), a primary state and, outside
        // PROV_S, a non-blank wavelength grid. Example: a fresh dialog with remote ADJ- but an
        // empty local end point is invalid until the local end point is filled.
        boolean result = true;
        result = (idComboBox.getSelectedItem() != null) ? result : false;
        result = ((localEndPointPanel.getEndPoint() != null) && (!localEndPointPanel.getEndPoint().trim().isEmpty())) ? result : false;
        result = ((remoteEndPointPanel.getEndPoint() != null) && (!remoteEndPointPanel.getEndPoint().trim().isEmpty())) ? result : false;
        result = (statusPanel.getSelectedPrimaryState() != null) ? result : false;
        // PROV_S is exempt because its wavelength grid is hidden and reset whenever frequency mode
        // is on.
        if (!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            result = ((connectionParametersPanel.getWavelengthGridText() != null) && (!connectionParametersPanel.getWavelengthGridText().trim().isEmpty())) ? result : false;
        }

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)) {

            if (flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().isVisible()) {

                result = (flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField() != null)
                        && (!flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText().trim().isEmpty()) ? result : false;
            }
        } // not valid for Prov_S
        return result;
    }

    /**
     * Creates a new {@link SNCData} object from the input values set in the AddServiceDialog.
     * Values that do not apply are passed as "".
     */

    public SNCData getCreatedSNCData() {
        // Every field starts as an empty string and is filled only where the control plane type
        // and mode use it, so unused parameters reach SNCData as empty strings.
        String dtlSn = "";
        String maxAdminWeight = "";
        String dtlExclusive = "";
        String grouped = "";
        String freq = "";
        String minFreq = "";
        String maxFreq = "";
        String waveLengthGridText = "";
        String inFrequencyTakeover = "";
        String ccmode = "";
        String mrccmode = "";

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            
            grouped = flexGridPanel.getGroupedCheckBox().isSelected() ? "YES" : "NO";

            // Ungrouped PROV_S sends the chosen route, exclusive flag, in-service takeover, ccmode
            // and either the frequency values or the wavelength grid; grouped PROV_S sends only
            // the frequency values, with no route.
            if (!(flexGridPanel.getGroupedCheckBox().isSelected())) {
                dtlSn = flexGridPanel.getRoutingListPanel().getSelectedRoute().toString(); // From the Combo
                // When the selected route's text equals the bundle's dtlset.none text, it becomes
                // its upper-case form, a hyphen and the logical shelf ID derived from the shelf
                // field; for example None becomes NONE- followed by that ID.
                if (dtlSn.equals(ServiceProvisioningConstants.bundle.getStringSafely("dtlset.none"))) {
                    dtlSn = dtlSn.toUpperCase() + "-" + controller.getProduct().checkAndGetLogicalShelID(shelfTextField.getText());
                }
                dtlExclusive = flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO";

                if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
                    // Example: with frequency 193.1 the frequency field's listener has locked both
                    // range fields, so minFreq and maxFreq stay empty unless the equipment lacks
                    // frequency support; with 0 and unlocked fields, the typed range is sent.
                    freq = flexGridPanel.getFreqTextField().getText();
                    
                    // pass the min/max freq only when the field is enabled or the frequency
                    // is not applicable to the equipment
                    if (flexGridPanel.getMinFreqTextField().isEnabled() || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        minFreq = flexGridPanel.getMinFreqTextField().getText();
                    }
                    
                    if (flexGridPanel.getMaxFreqTextField().isEnabled() || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        maxFreq = flexGridPanel.getMaxFreqTextField().getText();
                    }
                } else {
                    waveLengthGridText = connectionParametersPanel.getWavelengthGridText().trim();
                }
                inFrequencyTakeover = flexGridPanel.getInServiceTakeoverCheckBox().isSelected() ? "YES" : "NO";
                // The displayed ccmode text is mapped back to its key by SNCConstants.
                ccmode = SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString());
            } else {
                freq = flexGridPanel.getFreqTextField().getText();

                if (flexGridPanel.getMinFreqTextField().isEnabled()) {
                    minFreq = flexGridPanel.getMinFreqTextField().getText();
                }
                
                if (flexGridPanel.getMaxFreqTextField().isEnabled()) {
                    maxFreq = flexGridPanel.getMaxFreqTextField().getText();
                }
                dtlExclusive = "";
            }

        } else {

            // Every type other than PROV_S sends the trimmed wavelength grid text.
            waveLengthGridText = connectionParametersPanel.getWavelengthGridText().trim();

            // PROV_CS, and any type without a flex-grid panel, leaves route, admin weight and
            // exclusive flag empty.
            if (!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS) && flexGridPanel != null) {
                dtlSn = flexGridPanel.getRoutingListPanel().getSelectedRoute().toString(); // From the Combo
                if (dtlSn.equals(ServiceProvisioningConstants.bundle.getStringSafely("dtlset.none"))) {
                    dtlSn = dtlSn.toUpperCase() + "-" + controller.getProduct().checkAndGetLogicalShelID(shelfTextField.getText());
                }
                maxAdminWeight = flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText();
                dtlExclusive = flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES" : "NO";
            }

            // getCCmodeComboBox creates the combo if needed, so its first mode is used when the
            // combo was never shown.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                ccmode = SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString());
            }
        }

        // Arguments are positional and must match SNCData's constructor order. The label and
        // remote node pass through the product's stringToTL1 conversion, both end points through
        // subSlotTl1Handling, and the literal PERM, the primary state text and the
        // UNPROTECTED_HIGH_LINES protection class are fixed here.
        SNCData sncData = new SNCData(true, "", "", dtlExclusive, dtlSn, "", controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()),
                SNCHelper.subSlotTl1Handling(localEndPointPanel.getEndPoint()), maxAdminWeight, "", "", inFrequencyTakeover, ccmode, mrccmode, "", "",
                SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getTl1Param(), "", SNCHelper.subSlotTl1Handling(remoteEndPointPanel.getEndPoint()), "",
                controller.getProduct().stringToTL1(remoteEndPointPanel.getSelectedOsrpNode()), "", "", "", "", "", "",
                "", "", "", "", "", "", "PERM", statusPanel.getSelectedPrimaryState().toString(), "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", getDataPathFaultAlarmText(), "", "", "", "",
                waveLengthGridText, "", grouped, maxFreq, minFreq, freq, "");

        return sncData;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public Integer getSelectedSNCId() {
        // Returns 0 when nothing is selected, so the result is never null.
        return (idComboBox.getSelectedItem() != null) ? (Integer) idComboBox.getSelectedItem() : 0;
    }

    /**
     * Updates the dialog object after Apply button is clicked.
     */
    public void refreshDialogAfterApply() {
        // Resets the dialog for another SNC after Apply: buttons off, fresh IDs, local end point
        // cleared, remote reset to ADJ- and the grid emptied. The busy state set by Apply is not
        // cleared here.
        enableOkApplyButtons(false);
        updateIdComboModel();
        localEndPointPanel.setEndPoint("");
        remoteEndPointPanel.setEndPoint("ADJ-");
        connectionParametersPanel.setWavelengthGridText("");
        isApplyClicked = false;
    }

    /**
     * Updates ID Combo box model.
     */
    public void updateIdComboModel() {
        // The previous selection is read before the combo is emptied. Removing all items and
        // adding the first one selects that first ID, and setSelectedItem switches back only if
        // the previous ID is still listed. Example: IDs 3, 4, 5 with 3 selected; after Apply uses
        // 3 the list is 4, 5, so 4 stays selected. An empty or null list leaves the combo as it
        // was.
        sncIdList = controller.getAvailableSNCIds();
        Integer selectedSNCId = getSelectedSNCId();
        if ((sncIdList != null) && (!sncIdList.isEmpty())) {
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

    public boolean isApplyClicked() {
        return isApplyClicked;
    }

    /**
     * Refreshes wavelength grid value.
     */
    public void refreshWavelengthGrid() {
        // Acts only after link metrics were fetched before and a non-blank grid is set. The
        // metrics are fetched again and, when they equal the stored ones but advertise a different
        // bandwidth string, the user is asked whether to pick wavelengths again; Yes stores the
        // new metrics and reopens the wavelength selector.
        if (linkMetricsData != null) {
            // get selected nodes
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

            if (sourceNode != null && destinationNode != null) {
                // get the metrics of the link
                LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
                if (wavelengthGridString != null && !"".equals(wavelengthGridString.trim()) && this.linkMetricsData != null
                        && this.linkMetricsData.equals(linkMetricsData)) {
                    if (!this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())) {
                        // if dialog is displayed already then return without showing the dialog.
                        if (isBandWidthDialogDisplayed) {
                            return;
                        }
                        // The flag is set before the confirmation and cleared once its answer is
                        // returned, so calls during that time return early instead of opening a
                        // second confirmation.
                        isBandWidthDialogDisplayed = true;
                        String returValue = ControlPlaneHelper.showConfirmationDialog(
                                ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetricsChanged.title"),
                                ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetricsChanged.message"),
                                controller.getApplication());
                        if (Options.yes.equals(returValue)) {
                            this.linkMetricsData = linkMetricsData;
                            launchWavelengthSelector();
                        }
                        isBandWidthDialogDisplayed = false;
                    }
                }
            }
        }
    }

    /**
     * Launches Wavelength Selector
     */
    private void launchWavelengthSelector() {
        // The grid button is disabled while a wavelength dialog is open; the dialog's Cancel and
        // OK listeners and closing its frame re-enable it. The factory chooses a dialog for the
        // control plane type and may return null, in which case nothing opens.
        getWavelengthGridButton().setEnabled(false);
        wavelengthAvailDialog = WavelengthDialogFactory.getWavelengthDialog(cpTypeInfo.getCpType(), controller, localEndPointPanel.getEndPoint(),
                connectionParametersPanel.getWavelengthGridText(), linkMetricsData, "CONF");
        if (wavelengthAvailDialog != null) {
            JFrame frame = controller.setDialogInFrame(wavelengthAvailDialog, "Wavelength grid");
            wavelengthAvailDialog.setWavelengthDialogFrame(frame);
            wavelengthAvailDialog.getWavelengthDialogCancelButton().addActionListener(getWavelengthGridCancelButtonListener());
            wavelengthAvailDialog.getOkButton().addActionListener(getWavelengthGridOkButtonListener());
            frame.setVisible(true);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    getWavelengthGridButton().setEnabled(true);
                }
            });
        }
    }

    private ActionListener getWavelengthGridOkButtonListener() {
        if (okButtonListener == null) {
            okButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    getWavelengthGridOkButtonHandler();
                }
            };
        }
        return okButtonListener;
    }

    private ActionListener getWavelengthGridCancelButtonListener() {
        if (cancelButtonListener == null) {
            cancelButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    if (getWavelengthGridButton() != null) {
                        getWavelengthGridButton().setEnabled(true);
                    }
                }
            };
        }
        return cancelButtonListener;
    }

    /**
     * @return true if the wavelength dialog is set
     */
    public boolean isWavelengthSelectorDisplayed() {
        return (wavelengthDialog != null);
    }

    /**
     * Refreshes Wavelength Selector with the metrics of the link between the selected nodes.
     */
    public void refreshWavelengthSelector() {
        // get selected nodes
        String sourceNode = localEndPointPanel.getSelectedOsrpNode();
        String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();

        // Refetches the metrics for the current node pair and hands them to wavelengthDialog when
        // that field is set; without both nodes nothing happens.
        if (sourceNode != null && destinationNode != null) {
            // get the metrics of the link
            LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

            if (wavelengthDialog != null) {
                wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
            }
        }
    }

    public String getDataPathFaultAlarmText() {
        return dataPathFaultAlarmTimeField.getText();
    }

    public void setDataPathFaultAlarmText(String value) {
        dataPathFaultAlarmTimeField.setText(value);

    }

    public String getRemoteNode() {
        return remoteEndPointPanel.getSelectedOsrpNode();
    }

    /**
     * Rebuilds the routing list combo: None goes in first, so index 0 is that entry, and the given
     * list is sorted in place by AidComparator, which reorders the caller's list.
     */
    public void setRoutingListValues(List<RoutingListsData> routingLists) {
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().removeAllItems();
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem("None"); 

        routingLists.sort(new AidComparator());

        // only local routing lists (DTLSET0) pointing to the selected remote node are listed

        OsrpConstants.BandInfo localEndPointBandInfo = getLocalEndPointBandInfo();
        
        if (routingLists != null && !routingLists.isEmpty()) {
            
            for (RoutingListsData routingListsData : routingLists) {
                // Only routing lists whose AID contains DTLSET0 and whose destination node matches
                // the selected remote node, ignoring case, are candidates; with no remote node
                // selected nothing beyond None is listed.
                if (routingListsData.getAid().contains("DTLSET0") && (null != routingListsData.getDestinationNode()) && (null != this.getRemoteNode())
                        && routingListsData.getDestinationNode().equalsIgnoreCase(this.getRemoteNode())) {
                    
                    // Compare the band type of the selected local end point and the band type of the routing list
                    // And add the routing lists whose band type matches with the local end point's band type
                    OsrpConstants.BandInfo routingListBandInfo = getRoutingListBandInfo(routingListsData);
                    
                    // A candidate is added when its working route's band equals the local end
                    // point's band, or when the local band is unknown. Example: with a known local
                    // band, a list whose band is null or different is left out; with a null local
                    // band, every candidate is added.
                    if (localEndPointBandInfo != null && routingListBandInfo != null && localEndPointBandInfo == routingListBandInfo) {
                        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
                        
                    } else if (localEndPointBandInfo == null) {
                        // no local endpoint band info is present, so the routing list is added without band check
                        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
                        
                    }
                }
            } 
        }

    }

    /**
     * Returns Capacity change mode combo-box. If not already created, create it.
     */
    public JComboBox getCCmodeComboBox() {
        // Created on first call and filled with the values of SNCConstants.restorationSpeedModes
        // in that map's iteration order; the first value becomes the initial selection, which
        // grouping also forces.
        if (ccmodeCombo == null) {
            ccmodeCombo = new JComboBox<String>();
            ccmodeCombo.setName(ServiceProvisioningConstants.bundle.getStringSafely("dialog.label.ccmode"));
            for (String option : SNCConstants.restorationSpeedModes.values()) {
                ccmodeCombo.addItem(option);
            }
        }
        return ccmodeCombo;
    }

    public void setAddServiceDialogFrame(JFrame frame) {
        addServiceDialogframe = frame;
    }

    public JFrame getAddServiceDialogFrame() {
        return addServiceDialogframe;
    }

    @Override
    public void dispose() {
        // Closes the windows this dialog opened or lives in before the dialog itself: the hosting
        // frame, the wavelength dialog's frame and the two end point selectors, then clears those
        // references.
        if (getAddServiceDialogFrame() != null) {
            getAddServiceDialogFrame().dispose();
        }

        if (wavelengthAvailDialog != null && wavelengthAvailDialog.getWavelengthDialogFrame() != null) {
            wavelengthAvailDialog.getWavelengthDialogFrame().dispose();
        }

        if (localEndPointController != null) {
            localEndPointController.getLocalEndPointSelector().dispose();
        }

        if (remoteEndPointController != null) {
            remoteEndPointController.getRemoteEndPointSelector().dispose();
        }

        remoteEndPointController = null;
        localEndPointController = null;
        wavelengthAvailDialog = null;
        super.dispose();
    }

    public JButton getLocalEndPointButton() {
        return localEndPointPanel.getSelectEndPointButton();
    }

    public JButton getRemoteEndPointButton() {
        return remoteEndPointPanel.getSelectEndPointButton();
    }

    public JButton getWavelengthGridButton() {
        return connectionParametersPanel.getWavelengthGridButton();
    }

    public ServiceProvisioningController getController() {
        return this.controller;
    }

    /**
     * Copies the selected grid string and a tooltip describing the chosen wavelengths into the
     * connection parameters panel, re-enables the grid button and drops the dialog reference, so a
     * repeated OK click does nothing until the next launch.
     */
    public void getWavelengthGridOkButtonHandler() {
        if (wavelengthAvailDialog != null) {
            connectionParametersPanel.setWavelengthGridText(wavelengthAvailDialog.getWLGridHexString());
            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog
                    .getToolTipForWavelengthGrid(wavelengthAvailDialog.waveLengthForSelectedCheckBox(), wavelengthAvailDialog.getWLGridHexString()));
            getWavelengthGridButton().setEnabled(true);
            wavelengthAvailDialog = null;
        }
    }
}
