/*
 * Modal dialog that collects the minimum fields for a new photonic sub-network connection and
 * turns them into an SNCData record. The constructor builds the widgets, then fills them from the
 * controller (shelf, free SNC IDs, local and remote OSRP nodes) and attaches document listeners.
 * Every edit to the endpoints or wavelength grid re-runs validation, which enables OK and Apply
 * only when all required values are present. The endpoint and wavelength buttons open selector
 * dialogs whose results are written back into the panels. OK only records acceptance and closes,
 * Apply hands off to the controller while the dialog stays open, and getCreatedSNCData reads the
 * final widget values.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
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
import com.jalnovel.tnui.app.Context;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class creates an add service dialog. This Dialog allows user to enter the required parameters and 
 * creates a sub-network connection with minimum data provided.
 * 
 */
public class AddServiceDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;


    /**
     * Resolved once when the class loads and used both to register context help on every component
     * and by the Help button.
     */
    private static final String ADD_SERVICE_HELP_ID = ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.helpId");

    /**
     * States offered in the status panel, with IS first so that setDialogState's default of
     * element 0 selects IS; the static block makes the list unmodifiable.
     */
    private static List<PRIMARY_STATE> sncStateList;

    private SNCEndPointPanel localEndPointPanel;
    private SNCEndPointPanel remoteEndPointPanel;
    private SNCStatusPanel statusPanel;
    private SNCConnectionParametersPanel connectionParametersPanel;

    private JPanel idPanel;
    private JPanel shelfPanel;
    private JLabel shelfLabel;
    private JMarginTextField shelfTextField;
    private JLabel idLabel;
    private JComboBox<Integer> idComboBox;
    private JLabel sncLabel;
    private JMarginTextField sncLabelTextField;
    private JPanel sncEndPointParametersPanel;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JButton helpButton;
    private JLabel dataPathFaultAlarmTimeLabel;
    private JMarginTextField dataPathFaultAlarmTimeField;
    private JPanel dataPathFaultAlarmTimePanel;

    /**
     * Source of the equipment and SNC models, free SNC IDs, OSRP nodes and link metrics, and the
     * receiver of Apply clicks.
     */
    private ServiceProvisioningController controller;

    private String[] helpReference;

    /**
     * Replaced with a new instance on every click of the local endpoint button, so it only refers
     * to the latest selector.
     */
    private PhotonicSNCEndpointController localEndPointController;

    /**
     * Replaced with a new instance on every click of the remote endpoint button.
     */
    private PhotonicSNCEndpointController remoteEndPointController;

    /**
     * Only the OK handler sets this true; Cancel sets it false, and any other way of closing
     * leaves it at its initial false.
     */
    private boolean isAccepted;

    /**
     * Set when Apply is pressed and cleared again by refreshDialogAfterApply.
     */
    private boolean isApplyClicked;

    /**
     * Free SNC IDs from the controller, read at construction and again in updateIdComboModel.
     */
    private List<Integer> sncIdList;

    private String localNode;

    private List<String> remoteNodes;

    /**
     * Assigned just before the wavelength selector is shown and cleared once setVisible returns,
     * so a non-null value is what isWavelengthSelectorDisplayed reports as an open selector.
     */
    private WavelengthAddDialog wavelengthDialog;

    /**
     * Link metrics last fetched by the wavelength button, or adopted after the user confirms a
     * bandwidth change; passed to the selector and used as the baseline in refreshWavelengthGrid.
     */
    private LinksMetricsData linkMetricsData;

    /**
     * Set while the bandwidth-changed confirmation is showing, so a second refreshWavelengthGrid
     * call arriving meanwhile returns without opening another confirmation.
     */
    private volatile boolean isBandWidthDialogDisplayed;

    static {
        sncStateList = new ArrayList<>();
        Collections.addAll(sncStateList, PRIMARY_STATE.IS, PRIMARY_STATE.OOS);
        sncStateList = Collections.unmodifiableList(sncStateList);
    }

    /**
     * Opens the local endpoint selector and reads its result right after the launch call returns.
     * The wavelength grid is cleared only when an existing non-empty endpoint is replaced by a
     * different one, because the grid depends on the local facility: changing from one facility to
     * another clears it, while a first selection or picking the same endpoint keeps it. The grid
     * is cleared before the new endpoint is set, so if setting it fires the endpoint text
     * listener, any grid that listener fills in for the new facility is not wiped afterwards.
     */
    private ActionListener localEndPointBtnListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            String previousEndPoint = localEndPointPanel.getEndPoint();

            localEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.LOCAL);
            if (localEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                String newEndPointString = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
                if (newEndPointString != null && previousEndPoint != null && !previousEndPoint.isEmpty() && !newEndPointString.equals(previousEndPoint)) {
                    connectionParametersPanel.setWavelengthGridText("");
                }
                localEndPointPanel.setEndPoint(newEndPointString);
            }
        }
    };

    /**
     * Same flow as the local endpoint button, but the grid is left alone because only the local
     * facility is used to derive it.
     */
    private ActionListener remoteEndPointBtnListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            remoteEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.REMOTE);
            if (remoteEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                remoteEndPointPanel.setEndPoint(remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue());
            }
        }
    };

    /**
     * Needs both OSRP nodes to look up link metrics. A missing node and missing metrics show
     * different error dialogs. On success the metrics are kept in the field, so later
     * refreshWavelengthGrid calls compare against them, and then the selector opens.
     */
    private ActionListener wavelengthSelectorBtnListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
            if (sourceNode != null && destinationNode != null) {
                linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                if (linkMetricsData != null) {
                    launchWavelengthSelector();
                } else {
                    ControlPlaneHelper.showErrorDialog(controller.getApplication(), ServiceProvisioningConstants.bundle
                            .getStringSafely("dialog.addService.error.linkMetrics.title"), ServiceProvisioningConstants.bundle
                            .getStringSafely("dialog.addService.error.linkMetrics.message"));
                }
            } else {
                ControlPlaneHelper.showErrorDialog(controller.getApplication(), ServiceProvisioningConstants.bundle
                        .getStringSafely("dialog.addService.error.title"), ServiceProvisioningConstants.bundle
                        .getStringSafely("dialog.addService.error.nodeSelection"));
            }
        }
    };

    /**
     * Attached in setDialogState to both endpoint fields and the wavelength grid field, so every
     * insert, removal or attribute change re-evaluates whether OK and Apply are enabled.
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
     * Attached to the local endpoint only; when the local facility sits on fixed-grid equipment,
     * the grid is filled in automatically from that facility's wavelength.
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

        // Steps: find the equipment for the local facility, stop unless it is fixed-grid, require
        // both OSRP nodes and non-null link metrics, then take the facility wavelength and its
        // channel number and ask for the grid matching that wavelength under the link's grid type.
        // The metrics go into a local variable, so the field used by refreshWavelengthGrid is not
        // changed here.
        private void selectColoredWavelength() {
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            if (SNCHelper.isFixedGridEquipment(equipment)) {

                String sourceNode = localEndPointPanel.getSelectedOsrpNode();
                String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
                if (sourceNode != null && destinationNode != null) {
                    LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                    if (linkMetricsData != null) {
                        String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());

                        String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
                        String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(
                                WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);

                        // When no grid matches the wavelength, the existing grid text and tooltip
                        // are left as they were.
                        if (wavelengthGrid != null) {
                            connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
                            // The tooltip combines the formatted wavelength and channel with the
                            // grid string, so the hex grid value can be read in wavelength terms.
                            String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
                            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                                    WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
                        }
                    }
                }
            }
        }
    };

    /**
     * Constructor - creates the modal dialog over the given parent with the given controller.
     * 
     * @param frame
     *            - parent window over which we want to open the dialog
     * @param controller
     *            - controller
     * @param helpReference
     *            - helpId
     */
    public AddServiceDialog(Frame frame, ServiceProvisioningController controller, String[] helpReference) {
        // Third argument true makes the dialog modal over the given frame.
        super(frame, ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.title"), true);
        this.controller = controller;
        this.helpReference = helpReference;

        // Widgets must exist and be sized before setDialogState runs, and the IDs and nodes must
        // be fetched first because setDialogState reads those fields.
        initialize();
        pack();
        setResizable(false);
        WidgetUtilities.center(frame, this);
        // Registered after all components are built so that every one of them carries the help ID.
        HelpSystem.setHelpIDForAll(this, ADD_SERVICE_HELP_ID);
        sncIdList = controller.getAvailableSNCIds();
        localNode = controller.getOSRPLocalNode();
        remoteNodes = controller.getOSRPRemoteNodes();
        setDialogState();
    }

    /**
     * Initializes the Components of the dialog and also the placing the components within the
     * dialog.
     */
    public void initialize() {
        {
            // OK, Cancel, Apply and Help sit in a row along the bottom edge.
            buttonsPanel = new JPanel();
            getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
            {
                okButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.ok.button"));
                okButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Only records acceptance and closes; the values stay in the widgets for
                        // getCreatedSNCData to read afterwards.
                        isAccepted = true;
                        dispose();
                    }
                });
                buttonsPanel.add(okButton);
            }

            {
                cancelButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.cancel.button"));
                cancelButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        isAccepted = false;
                        dispose();
                    }
                });
                buttonsPanel.add(cancelButton);
            }

            {
                applyButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.apply.button"));
                applyButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Unlike OK, the dialog stays open: it is marked busy and the controller
                        // takes over, and refreshDialogAfterApply can then clear the fields for
                        // the next entry.
                        isApplyClicked = true;
                        setBusy(true);
                        controller.handleAddDialogApplyButton();

                    }
                });
                buttonsPanel.add(applyButton);
            }

            {
                helpButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.help.button"));
                helpButton.addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        HelpSystem.showHelpFor(ADD_SERVICE_HELP_ID, AddServiceDialog.this);

                    }

                });
                buttonsPanel.add(helpButton);
            }
        }
        {
            sncEndPointParametersPanel = new JPanel();
            getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);

            // Local and remote endpoint panels form row 0 and status and connection parameters
            // form row 1, two equal 200-pixel columns that share extra width; the alarm timer
            // panel goes in row 2 of column 0.
            GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
            gbl_sncEndPointParametersPanel.columnWidths = new int[] {
                    200, 200, 0
            };
            gbl_sncEndPointParametersPanel.rowHeights = new int[] {
                    0, 0, 0
            };
            gbl_sncEndPointParametersPanel.columnWeights = new double[] {
                    1.0, 1.0, Double.MIN_VALUE
            };
            gbl_sncEndPointParametersPanel.rowWeights = new double[] {
                    1.0, 1.0, Double.MIN_VALUE
            };
            sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

            localEndPointPanel = new SNCEndPointPanel(
                    ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.localEndPointPanel.label"),
                    ServiceProvisioningConstants.bundle);

            GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
            gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
            gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
            gbc_localEndPointPanel.gridx = 0;
            gbc_localEndPointPanel.gridy = 0;
            gbc_localEndPointPanel.weightx = 1.0;
            sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

            remoteEndPointPanel = new SNCEndPointPanel(
                    ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.remoteEndPointPanel.label"),
                    ServiceProvisioningConstants.bundle);
            GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
            gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
            gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
            gbc_remoteEndPointPanel.gridx = 1;
            gbc_remoteEndPointPanel.gridy = 0;
            gbc_remoteEndPointPanel.weightx = 1.0;
            sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);

            statusPanel = new SNCStatusPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.statusPanel.label"),
                    ServiceProvisioningConstants.bundle);

            GridBagConstraints gbc_statusPanel = new GridBagConstraints();
            gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
            gbc_statusPanel.fill = GridBagConstraints.BOTH;
            gbc_statusPanel.gridx = 0;
            gbc_statusPanel.gridy = 1;
            sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);

            connectionParametersPanel = new SNCConnectionParametersPanel(
                    ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.connectionParametersPanel.label"),
                    ServiceProvisioningConstants.bundle);

            GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
            gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
            gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
            gbc_connectionParametersPanel.gridx = 1;
            gbc_connectionParametersPanel.gridy = 1;
            sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);
            // Label and alarm field share one inner grid row, with the label right-aligned next to
            // the field.
            dataPathFaultAlarmTimePanel = new JPanel();
            GridBagLayout gridBagLayout = new GridBagLayout();
            dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);

            GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
            gbc_dataPathFaultAlarmTimePanel.insets = new Insets(5, 5, 5, 5);
            gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
            gbc_dataPathFaultAlarmTimePanel.weightx = 1.0;
            gbc_dataPathFaultAlarmTimePanel.gridx = 0;
            gbc_dataPathFaultAlarmTimePanel.gridy = 2;
            dataPathFaultAlarmTimeLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
            dataPathFaultAlarmTimeLabel.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));

            GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
            gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 0, 5);
            gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;
            gbc_dataPathFaultAlarmTimeLabel.gridx = 0;
            gbc_dataPathFaultAlarmTimeLabel.gridy = 0;
            gbc_dataPathFaultAlarmTimeLabel.weightx = 1.0;

            dataPathFaultAlarmTimePanel.add(dataPathFaultAlarmTimeLabel, gbc_dataPathFaultAlarmTimeLabel);

            GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
            gbc_dataPathFaultAlarmTimeField.insets = new Insets(5, 5, 5, 5);
            gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
            gbc_dataPathFaultAlarmTimeField.gridx = 1;
            gbc_dataPathFaultAlarmTimeField.gridy = 0;
            gbc_dataPathFaultAlarmTimeField.weightx = 1.0;
            // Goes through the lazy getter so the field exists before getDataPathFaultAlarmText
            // and setDataPathFaultAlarmText use the field directly.
            dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(), gbc_dataPathFaultAlarmTimeField);
            sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel, gbc_dataPathFaultAlarmTimePanel);

            // Top area: the shelf and SNC ID row above, the SNC label row below.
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
            // Read-only; setDialogState fills it with the shelf ID from the controller's CP type
            // info.
            shelfTextField.setEditable(false);
            shelfTextField.setColumns(10);
            shelfPanel.add(shelfTextField);

            idLabel = new JLabel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.id.lable"));
            shelfPanel.add(idLabel);

            // Left empty here; setDialogState and updateIdComboModel fill it from the controller's
            // free IDs.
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
            // Input rules for the SNC label come from the document supplied by SNCHelper.
            sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
            idPanel.add(sncLabelTextField);
        }

        // The SNC type is hidden on both sides, and the local OSRP node cannot be changed because
        // setDialogState fixes it to the controller's local node.
        localEndPointPanel.setSNCTypeVisible(false);
        remoteEndPointPanel.setSNCTypeVisible(false);
        localEndPointPanel.setOsrpNodeEnabled(false);
        localEndPointPanel.setFilterdocument();
        remoteEndPointPanel.setFilterdocument();
        localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
        // Attached here, before setDialogState, so it is already listening when validation
        // listeners are added to the same field.
        localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
        remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
        connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);

    }

    /**
     * Created on first call, disabled and read-only, with its default text from the resource
     * bundle; getCreatedSNCData sends this text with the new SNC.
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
     * Buttons start disabled and the widgets are filled before the validation listeners are
     * attached, so filling them does not fire validation; the explicit doSNCValidation at the end
     * sets the starting state, which with empty endpoints leaves OK and Apply disabled.
     */
    private void setDialogState() {
        enableOkApplyButtons(false);
        shelfTextField.setText(controller.getCPTypeInfo().getShelfId());

        // With a null or empty ID list the combo stays empty, and validation then keeps OK and
        // Apply disabled whatever else is entered.
        if (sncIdList != null && !sncIdList.isEmpty()) {
            for (Integer id : sncIdList) {
                idComboBox.addItem(id);
            }
            idComboBox.setSelectedIndex(0);
        }
        localEndPointPanel.setOsrpNode(localNode);
        remoteEndPointPanel.setOsrpNodes(remoteNodes);
        statusPanel.setPrimaryStateValues(sncStateList);
        statusPanel.setSelectedPrimaryState(sncStateList.get(0));
        localEndPointPanel.addListenerToEndPoint(textValidationListener);
        remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
        connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
        doSNCValidation();
    }

    private void enableOkApplyButtons(boolean enable) {
        okButton.setEnabled(enable);
        applyButton.setEnabled(enable);
    }

    /**
     * Only entry point for toggling OK and Apply, called from the document listeners and from
     * setDialogState.
     */
    private void doSNCValidation() {
        if (isAddSNCDataValid()) {
            enableOkApplyButtons(true);
        } else {
            enableOkApplyButtons(false);

        }

    }

    /**
     * All five checks must pass, and whitespace-only text counts as empty: local endpoint "1-1"
     * with remote endpoint "  " gives false. The SNC label and alarm timer are not checked, so an
     * empty label is accepted. Nothing listens to the ID combo, so changing the ID selection alone
     * does not re-run this check.
     */
    private boolean isAddSNCDataValid() {
        boolean result = true;
        result = idComboBox.getSelectedItem() != null ? result : false;
        result = localEndPointPanel.getEndPoint() != null && !localEndPointPanel.getEndPoint().trim().isEmpty() ? result : false;
        result = remoteEndPointPanel.getEndPoint() != null && !remoteEndPointPanel.getEndPoint().trim().isEmpty() ? result : false;
        result = statusPanel.getSelectedPrimaryState() != null ? result : false;
        result =
                connectionParametersPanel.getWavelengthGridText() != null && !connectionParametersPanel.getWavelengthGridText().trim().isEmpty() ? result
                        : false;
        return result;
    }

    /**
     * Assembles the SNC with positional arguments: the label and remote OSRP node are converted
     * through the product's TL1 conversion, protection is fixed to the unprotected class, and the
     * literal "PERM" travels with the selected primary state. It relies on a selected primary
     * state and non-null grid text, which isAddSNCDataValid guarantees whenever OK or Apply is
     * enabled. The local endpoint is passed untrimmed, while the label and grid are trimmed.
     */
    public SNCData getCreatedSNCData() {
        SNCData sncData =
                new SNCData(true, "", "", "", "", "",
                        controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()), localEndPointPanel.getEndPoint(),
                        "", "", "", "", "", "",
                        SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getTl1Param(), "",
                        remoteEndPointPanel.getEndPoint(), "",
                        controller.getProduct().stringToTL1(remoteEndPointPanel.getSelectedOsrpNode()), "", "", "", "", "", "",
                        "", "", "", "", "", "", "PERM", statusPanel.getSelectedPrimaryState().toString(), "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", getDataPathFaultAlarmText(), "", "", "", "",
                        connectionParametersPanel.getWavelengthGridText().trim());
        return sncData;
    }

    /**
     * Returns true if the dialog was accepted by OK button.
     * 
     * @return <b>true</b> if the the dialog data was accepted by OK button.
     */
    public boolean isAccepted() {
        return isAccepted;
    }

    public Integer getSelectedSNCId() {
        // Returns 0 when nothing is selected, so callers never receive null.
        return idComboBox.getSelectedItem() != null ? (Integer) idComboBox.getSelectedItem() : 0;
    }

    /**
     * Resets the dialog fields after an apply.
     */
    public void refreshDialogAfterApply() {
        // Clears the endpoints and grid but keeps the SNC label, primary state and alarm text, so
        // those carry over to the next service.
        enableOkApplyButtons(false);
        updateIdComboModel();
        localEndPointPanel.setEndPoint("");
        remoteEndPointPanel.setEndPoint("");
        connectionParametersPanel.setWavelengthGridText("");
        isApplyClicked = false;
    }

    /**
     * The current selection is kept when it is still offered. Because the combo is not editable,
     * setSelectedItem with an ID no longer in the list leaves the first added item selected:
     * previous 5 with new list [6, 7] selects 6. A null or empty list from the controller leaves
     * the old items in place.
     */
    public void updateIdComboModel() {
        sncIdList = controller.getAvailableSNCIds();
        Integer selectedSNCId = getSelectedSNCId();
        if (sncIdList != null && !sncIdList.isEmpty()) {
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
     * Acts only when a grid has already been chosen and the freshly fetched metrics equal the
     * stored ones but advertise a different bandwidth string. The user is then asked whether to
     * reselect; on yes the new metrics become the baseline and the selector reopens, while on no
     * the old baseline stays, so the next call with the same change asks again.
     */
    public void refreshWavelengthGrid() {
        if (linkMetricsData != null) {
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
            if (sourceNode != null && destinationNode != null) {
                LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);

                String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
                if (wavelengthGridString != null && !"".equals(wavelengthGridString.trim())
                        && this.linkMetricsData != null && this.linkMetricsData.equals(linkMetricsData)) {
                    if (!(this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString()))) {
                        if (!isBandWidthDialogDisplayed) {
                            isBandWidthDialogDisplayed = true;
                            String returValue =
                                    ControlPlaneHelper.showConfirmationDialog(ServiceProvisioningConstants.bundle
                                            .getStringSafely("dialog.addService.error.linkMetricsChanged.title"), ServiceProvisioningConstants.bundle
                                            .getStringSafely("dialog.addService.error.linkMetricsChanged.message"), controller.getApplication());

                            if (Options.yes.equals(returValue)) {
                                this.linkMetricsData = linkMetricsData;
                                launchWavelengthSelector();
                            }
                            // Cleared after the confirmation and any selector it opened have
                            // returned, so later calls may ask again.
                            isBandWidthDialogDisplayed = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * For a fixed-grid local facility the selector also gets the equipment's CMD channels and the
     * facility wavelength; otherwise it only gets the link metrics and current grid. The stored
     * linkMetricsData field is used, so it must be set before this is called. On acceptance the
     * grid text becomes the selector's hex string, with a tooltip built from the checked
     * wavelength.
     */
    private void launchWavelengthSelector() {
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
        if (SNCHelper.isFixedGridEquipment(equipment)) {
            String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            wavelengthDialog =
                    new WavelengthAddDialog((JFrame) Context.getFrame(controller.getApplication()), linkMetricsData, connectionParametersPanel
                            .getWavelengthGridText(), SNCHelper.getChannelsForCMD(equipment), wavelength);
        } else {
            wavelengthDialog =
                    new WavelengthAddDialog((JFrame) Context.getFrame(controller.getApplication()), linkMetricsData, connectionParametersPanel
                            .getWavelengthGridText());
        }
        wavelengthDialog.pack();
        WidgetUtilities.center(this, wavelengthDialog);
        wavelengthDialog.setVisible(true);
        if (wavelengthDialog.isAccepted()) {
            connectionParametersPanel.setWavelengthGridText(wavelengthDialog.getWLGridHexString());
            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                    WavelengthAddDialog.getToolTipForWavelengthGrid(wavelengthDialog.waveLengthForSelectedCheckBox(), wavelengthDialog
                            .getWLGridHexString()));
        }
        // Cleared whether or not the selector was accepted, which ends the state
        // isWavelengthSelectorDisplayed reports.
        wavelengthDialog = null;
    }

    public boolean isWavelengthSelectorDisplayed() {
        if (wavelengthDialog != null) {
            return true;
        }
        return false;
    }

    /**
     * Pushes freshly fetched link metrics into the open selector; the metrics are fetched even
     * when no selector is open, and are then discarded.
     */
    public void refreshWavelengthSelector() {
        String sourceNode = localEndPointPanel.getSelectedOsrpNode();
        String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
        if (sourceNode != null && destinationNode != null) {
            LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
            if (wavelengthDialog != null) wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
        }
    }

    /**
     * Reads the field directly, relying on initialize having created it through
     * getDataPathFaultAlarmTimeField.
     */
    public String getDataPathFaultAlarmText() {
        return dataPathFaultAlarmTimeField.getText();
    }

    public void setDataPathFaultAlarmText(String value) {
        dataPathFaultAlarmTimeField.setText(value);
    }

}
