/*
 * Builds the Swing dialog for adding one service connection and turns its fields into an SNCData
 * through getCreatedSNCData. The user picks the local and remote end points, the connection id,
 * the primary state, and either a wavelength grid or a frequency. The OK and Apply buttons pass
 * control to ServiceProvisioningController, which reads the result back from this dialog. The
 * layout depends on the control plane type. PROV_S and PROV_T get a flex grid panel holding a
 * routing list, grouped and frequency check boxes and min/max frequency fields. PROV_S also gets a
 * capacity change mode combo. Each field change runs doSNCValidation, which turns OK and Apply on
 * only when the required inputs are present, and the constructor must build the panels before
 * setDialogState fills them.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.BandInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.help.HelpActionAdapter;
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
 * Extends JBusyDialog so that Apply can call setBusy while the controller does its work. The
 * dialog keeps the state it shares with the controller, the end point selectors and the wavelength
 * grid dialog in the fields below.
 */
@SuppressWarnings({"serial", "rawtypes" })
public class AddServiceDialog extends JBusyDialog{
    private static final long serialVersionUID = 1L;
    // The help id is read once from the bundle and is used both by the help button adapter and by
    // setHelpId for the hosting frame.
    private static final String ADD_SERVICE_HELP_ID =
            ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.helpId");

    // Routing lists supplied by the caller, which the constructor replaces. setRoutingListValues
    // sorts this same list in place, and getToolTip looks up labels in it.
    List<RoutingListsData> routingList = new ArrayList<RoutingListsData>();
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

    private JPanel sncEndPointParametersPanel;

    private JPanel buttonsPanel;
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
    private PhotonicSNCEndpointController localEndPointController;
    private PhotonicSNCEndpointController remoteEndPointController;
    // Set to true by OK and to false by Cancel. The controller reads it through isAccepted after
    // handling OK.
    private boolean isAccepted;
    // Set by Apply and cleared again by refreshDialogAfterApply, so the controller can tell an
    // Apply round from an OK.
    private boolean isApplyClicked;
    // Ids offered in idComboBox. It is loaded after the layout is built and reloaded by
    // updateIdComboModel after each Apply.
    private List<Integer> sncIdList;
    private String localNode;
    private List<String> remoteNodes;
    private WavelengthsAvailableDialog wavelengthDialog;
    // Link metrics last fetched for the selected local and remote nodes. The wavelength selector
    // is built from them, and refreshWavelengthGrid compares new metrics against them to detect a
    // change in advertised bandwidth.
    private LinksMetricsData linkMetricsData;
    // Guards refreshWavelengthGrid so that repeated refreshes do not stack a second
    // bandwidth-changed confirmation on top of one that is still open.
    private volatile boolean isBandWidthDialogDisplayed;
    private CPTypeInfo cpTypeInfo;
    // Created only by addFlexGridAttributes or addRoutingListComboPanel. Methods that touch it run
    // only for the types that create it, or after one of those calls.
    private SNCFlexGridPanel flexGridPanel;
    private JPanel restorationModePanel;
    private ArrayList<String> freqOptions;
    private ActionListener freqComboActionListener;
    private String checkString = "0123456789.";
    private String toolTipText;
    private JFrame addServiceDialogframe;
    private static List<PRIMARY_STATE> sncStateList = new ArrayList<PRIMARY_STATE>();
    private static final String FREQUENCY_RANGE_TOOLTIP = 
    		ServiceProvisioningConstants.bundle.getStringSafely("flexGridPanel.freq.tooltip");

    static {
        // Fixed order IS then OOS. setDialogState offers this list and preselects index 0, so IS
        // is the default primary state.
        Collections.addAll(sncStateList, PRIMARY_STATE.IS,PRIMARY_STATE.OOS);
        // Wrapped as unmodifiable so the shared static list cannot be changed through the status
        // panel or any instance.
        sncStateList = Collections.unmodifiableList(sncStateList);
    }
    // The wavelength grid dialog that is currently open, if any. launchWavelengthSelector sets it,
    // and the OK handler and dispose clear it. While it is non-null, dispose closes its frame.
    private WavelengthsAvailableDialog wavelengthAvailDialog;
    // Created lazily and cached by getWavelengthGridOkButtonListener, so each new wavelength
    // dialog gets the same handler instance.
    private ActionListener okButtonListener;
    // Cached the same way by getWavelengthGridCancelButtonListener. It only re-enables the
    // wavelength grid button.
    private ActionListener cancelButtonListener;


    private HelpActionAdapter helpListener=null;
    int size;
    String[] array;

    // The order of steps matters. initialize builds the base panels, then the optional flex grid
    // and restoration panels are added, and pack sizes the result. Only after that are ids and
    // nodes fetched and setDialogState run, because setDialogState writes into panels that must
    // already exist.
    public AddServiceDialog(Frame frame, ServiceProvisioningController controller, String[] helpReference, List<RoutingListsData> routingListSet, CPTypeInfo cpTypeInfo) {
        super(frame, ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.title"));
        this.routingList = routingListSet;
        this.controller = controller;
        this.helpReference = helpReference;
        this.cpTypeInfo = cpTypeInfo;
        initialize();
        // The flex grid panel exists only for PROV_S and PROV_T. Later code that uses
        // flexGridPanel relies on this check.
        if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())){
            addFlexGridAttributes();
        }
        if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())){
            addRestorationModeAttributes();
        }
        // pack must run after every optional panel is added, or the centring below would use a
        // size that is too small.
        pack();
        WidgetUtilities.center(frame, this);
        // These three values feed setDialogState. If any list is null or empty, the combos are
        // simply left empty.
        sncIdList = controller.getAvailableSNCIds();
        localNode = controller.getOSRPLocalNode();
        remoteNodes = controller.getOSRPRemoteNodes();
        setDialogState();
    }

    // Builds the fixed part of the dialog: buttons to the south, a two-column grid of parameter
    // panels in the centre, and the shelf, id and label fields to the north. It then wires the end
    // point, node and wavelength listeners.
    public void initialize() {
        getContentPane().setMinimumSize(new Dimension(760, 520));
        getContentPane().setPreferredSize(new Dimension(760, 520));
        //Add button panel
        buttonsPanel = new JPanel();
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        okButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.ok.button"));

        //Add OK button listener
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before the controller is called, so the controller already sees
                // the dialog as accepted. The dialog is not disposed here; closing it is left to
                // the controller.
                isAccepted = true;
                controller.handleAddDialogOkButton();
            }
        });
        buttonsPanel.add(okButton);

        cancelButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.cancel.button"));
        //Add Cancel button listener
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isAccepted = false;
                if(controller != null){
                    // Re-enables the controller's add action on Cancel so another add can be
                    // started. The null check guards this path only.
                    controller.getAddAction().setEnabled(true);
                }
                dispose();
            }
        });
        buttonsPanel.add(cancelButton);

        applyButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.apply.button"));
        //Add apply button listener
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                isApplyClicked = true;
                // Shows the busy state before the controller does the apply work.
                // refreshDialogAfterApply then clears the form.
                setBusy(true);
                controller.handleAddDialogApplyButton();
            }
        });
        buttonsPanel.add(applyButton);

        helpButton = new JButton(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.help.button"));
        //Add help button listener
        helpButton.addActionListener(helpButtonListener());
        buttonsPanel.add(helpButton);

         //Add sncEndPointParametersPanel
        sncEndPointParametersPanel = new JPanel();
        getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);
        // Two columns and two rows of panels. The third entry with a Double.MIN_VALUE weight
        // absorbs extra space, so the real cells keep their preferred sizes.
        GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
        gbl_sncEndPointParametersPanel.columnWidths = new int[]{0, 0, 0};
        gbl_sncEndPointParametersPanel.rowHeights = new int[]{0, 0, 0};
        gbl_sncEndPointParametersPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        gbl_sncEndPointParametersPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

        //Add localEndPoint panel
        localEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.localEndPointPanel.label"), ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
        gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_localEndPointPanel.gridx = 0;
        gbc_localEndPointPanel.gridy = 0;
        gbc_localEndPointPanel.weightx = 1;
        sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

        //Add remoteEndPoint panel
        remoteEndPointPanel = new SNCEndPointPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.remoteEndPointPanel.label"), ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
        gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_remoteEndPointPanel.gridx = 1;
        gbc_remoteEndPointPanel.gridy = 0;
        gbc_remoteEndPointPanel.weightx = 1;
        sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);

        //Add status panel
        statusPanel = new SNCStatusPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.statusPanel.label"), ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_statusPanel = new GridBagConstraints();
        gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
        gbc_statusPanel.fill = GridBagConstraints.BOTH;
        gbc_statusPanel.gridx = 0;
        gbc_statusPanel.gridy = 1;
        sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);

        //Add SNC connection parameters panel
        connectionParametersPanel = new SNCConnectionParametersPanel(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.connectionParametersPanel.label"), ServiceProvisioningConstants.bundle);
        GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
        gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
        gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
        gbc_connectionParametersPanel.gridx = 1;
        gbc_connectionParametersPanel.gridy = 1;
        sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);

        //Add the 'data path fault alarm timer' field
        dataPathFaultAlarmTimePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);
        GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimePanel.insets = new Insets(15, 15, 15, 15);
        gbc_dataPathFaultAlarmTimePanel.fill  = GridBagConstraints.CENTER;
        gbc_dataPathFaultAlarmTimePanel.weightx  = 1;
        gbc_dataPathFaultAlarmTimePanel.weighty  = 1;
        // Without the flex grid, the fault timer panel sits below the connection parameters in row
        // 2. For PROV_S and PROV_T, setDialogState moves the connection parameters panel into the
        // flex grid panel, which frees row 1 column 1 for this panel.
        if (!ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())  && !ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())){
            gbc_dataPathFaultAlarmTimePanel.gridx = 1;
            gbc_dataPathFaultAlarmTimePanel.gridy = 2;
        }else{
            gbc_dataPathFaultAlarmTimePanel.gridx = 1;
            gbc_dataPathFaultAlarmTimePanel.gridy = 1;
        }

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
        // Goes through the lazy getter, so the field and its tooltip, which depend on the control
        // plane type, are created here on first use.
        dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(),gbc_dataPathFaultAlarmTimeField);
        sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel, gbc_dataPathFaultAlarmTimePanel);


        //Add SNC Id panel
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
        // Read-only. setDialogState fills it from the controller's shelf id, and getCreatedSNCData
        // appends it to the "None" routing entry.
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
        sncLabelTextField.setPreferredSize(new Dimension(170, 16));
        sncLabelTextField.setMaximumSize(new Dimension(170, 16));
        // The document comes from SNCHelper and filters what may be typed into the connection
        // label. The label is later converted with stringToTL1.
        sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
        idPanel.add(sncLabelTextField);

        // The type selector is hidden on both sides. The local node stays fixed to the
        // controller's local node, and only the remote node can be chosen.
        localEndPointPanel.setSNCTypeVisible(false);
        remoteEndPointPanel.setSNCTypeVisible(false);
        localEndPointPanel.setOsrpNodeEnabled(false);
        localEndPointPanel.setFilterdocument();
        remoteEndPointPanel.setFilterdocument();

        // These listeners are field initializers. Java runs field initializers before the
        // constructor body, so they are already non-null when initialize runs from the
        // constructor.
        localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
        localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
        remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
        remoteEndPointPanel.addListenerToEndPointNodeCombo(remoteNodeComboListener);
        connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);
    }


    // Hiding the frequency field also resets it to "0" and restores the default min/max range.
    // Other handlers treat "0" as meaning no frequency is set.
    private void showHideFrequency(boolean isVisible) {
        if (!isVisible) {
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
        }
        flexGridPanel.getFrequencyRangePanel().setVisible(isVisible);
        flexGridPanel.getFreqTextField().setVisible(isVisible);
        flexGridPanel.getFreqFieldLabel().setVisible(isVisible);
    }


    // Creates a new HelpActionAdapter on each call and stores it in helpListener.
    protected ActionListener helpButtonListener() {
      helpListener=new HelpActionAdapter(ADD_SERVICE_HELP_ID, AddServiceDialog.this);
      return helpListener;
    }

    // When the wavelength panel is hidden, its grid text is reset to DEF_HEX_VALUES so that no
    // stale selection stays behind the hidden panel.
    private void showHideWavelength(boolean bool) {
        if (!bool) {
            connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
        }
        connectionParametersPanel.setVisible(bool);
    }

    // Adds the capacity change mode combo in row 3, spanning both columns below the flex grid
    // panel. Only the constructor's PROV_S path calls this method.
    public void addRestorationModeAttributes() {
        restorationModePanel = new JPanel();
        restorationModePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc_restorationModePanel = new GridBagConstraints();
        gbc_restorationModePanel.insets = new Insets(5, 15, 5, 5);
        gbc_restorationModePanel.anchor = GridBagConstraints.WEST;
        gbc_restorationModePanel.gridwidth = 2;
        gbc_restorationModePanel.gridx = 0;
        gbc_restorationModePanel.gridy = 3;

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

    // Places the flex grid panel in row 2 across both columns. It wires the routing list,
    // frequency, grouped, exclusive and frequency-text listeners, and each of them ends by
    // revalidating the form.
    public void addFlexGridAttributes(){
        flexGridPanel = new SNCFlexGridPanel("", ServiceProvisioningConstants.bundle, this.controller.enableExclusiveCheckBox());
        GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
        gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
        gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
        gbc_flexGridPanel.gridx = 0;
        gbc_flexGridPanel.gridy = 2;
        gbc_flexGridPanel.gridwidth = 2;
        sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);

        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 // The tooltip shows the label of the selected routing list. getToolTip returns ""
                 // for "None" or for an aid it does not know.
                 if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                     flexGridPanel.getRoutingListPanel().getRoutingListComboBox().
                             setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
                 }
                 doSNCValidation();
             }
         });


         if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())){
             // The frequency box toggles between the two modes. Frequency mode hides and resets
             // the wavelength grid, and wavelength mode hides the frequency field and resets it to
             // "0".
             flexGridPanel.getFrequencyCheckBox().addActionListener(new ActionListener() {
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

         flexGridPanel.getGroupedCheckBox().addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 // Grouped mode forces frequency mode, clears and locks in-service takeover and
                 // the frequency box, and resets capacity change mode to its first option.
                 // disableOnGroupSelection then locks the routing list on "None".
                 if (flexGridPanel.getGroupedCheckBox().isSelected()) {

                 if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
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

                     // Refills min/max after the forced switch to frequency mode.
                     // showHideFrequency(true) does not touch them.
                     setMinMaxFrequency();
                 } else {
                     if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())) {
                         flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(true);
                         flexGridPanel.getFrequencyCheckBox().setSelected(false);
                         flexGridPanel.getFrequencyCheckBox().setEnabled(true);
                         showHideFrequency(false);
                         showHideWavelength(true);
                         // Leaving grouped mode can force frequency mode again if the local end
                         // point's band is L band. That is why this call comes after the switch
                         // back to wavelength mode.
                         handleAttributesAsPerBand();
                         getCCmodeComboBox().setEnabled(true);
                     }
                     enableOnGroupSelection();
                      }
                 doSNCValidation();
             }
         });

         flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().addChangeListener(new ChangeListener() {
             public void stateChanged(ChangeEvent e) {
                 doSNCValidation();
             }
         });

         handleRoutingListTooltip();
         flexGridPanel.getFreqTextField().getDocument().addDocumentListener(new DocumentListener() {

             @Override
             public void changedUpdate(DocumentEvent e) {
                 handleState();

             }

             @Override
             public void removeUpdate(DocumentEvent e) {
                 handleState();

             }

             @Override
             public void insertUpdate(DocumentEvent e) {
                 handleState();
             }

             public void handleState() {
                 // These defaults apply when no equipment is found for the local end point. The
                 // equipment's band, when found, overrides them.
                 String minFrequency = "191.325000";
                 String maxFrequency = "196.125000";
                 EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(),
                         controller.getEquipmentModel());
                 if (equipment != null) {
                     BandInfo selectedEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil
                             .getEqptBandTypeFromConfiguration(equipment, controller.getProduct()).toString());
                     minFrequency = selectedEqptBandInfo.getMinFreq();
                     maxFrequency = selectedEqptBandInfo.getMaxFreq();
                 }

                 // "0" and "0.000000" both count as no frequency. Any other text, such as
                 // "193.100000", locks the min/max fields and fills them with the band range.
                 if ((!flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0"))
                         && (!flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000"))) {
                     flexGridPanel.getMinFreqTextField().setEnabled(false);
                     flexGridPanel.getMaxFreqTextField().setEnabled(false);
                     flexGridPanel.getMinFreqTextField().setText(minFrequency);
                     flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
                 } else if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                     if (SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                         flexGridPanel.getMinFreqTextField().setEnabled(true);
                         flexGridPanel.getMaxFreqTextField().setEnabled(true);
                     }
                 }

             }
         });

    }

    // A lighter variant that places the flex grid panel in row 2, column 0 only. It wires just the
    // routing list selection listener and the tooltip renderer, with no grouped or frequency
    // handling.
    public void addRoutingListComboPanel() {
        flexGridPanel = new SNCFlexGridPanel("", ServiceProvisioningConstants.bundle, this.controller.enableExclusiveCheckBox());
        GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
        gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
        gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
        gbc_flexGridPanel.gridx = 0;
        gbc_flexGridPanel.gridy = 2;
        sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);

        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                     flexGridPanel.getRoutingListPanel().getRoutingListComboBox().
                             setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
                 }
                 doSNCValidation();

             }
         });
        handleRoutingListTooltip();

    }

    // The renderer shows a routing list as "aid (label)" when its label is not empty. For the
    // highlighted popup row it also sets the list tooltip and records the value in toolTipText.
    private void handleRoutingListTooltip() {
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox()
                .setRenderer(new BasicComboBoxRenderer() {
                    @Override
                    public Component getListCellRendererComponent(JList list, Object value, int index,
                            boolean isSelected, boolean cellHasFocus) {
                        if (isSelected) {
                            setBackground(list.getSelectionBackground());
                            setForeground(list.getSelectionForeground());
                            // Index -1 is the combo's closed display cell rather than a popup row,
                            // so the tooltip is not updated for it.
                            if (index > -1) {
                                list.setToolTipText(getToolTip(value.toString()));
                                toolTipText = value.toString();
                            }
                        } else {
                            setBackground(list.getBackground());
                            setForeground(list.getForeground());
                        }
                        setFont(list.getFont());
                        // The combo also holds the plain "None" string, so the instanceof check
                        // decides between the decorated and the plain text.
                        if (value != null && value instanceof RoutingListsData
                                && !((RoutingListsData) value).getLabel().equals("")) {
                            setText(value.toString() + " (" + ((RoutingListsData) value).getLabel() + ")");
                        } else {
                            setText((value == null) ? "" : value.toString());
                        }
                        return this;
                    }

                });
    }


    // Created once. For PROV_CS the field is disabled and read-only with its own tooltip. In every
    // case its initial text is the default value from the bundle.
    public JMarginTextField getDataPathFaultAlarmTimeField() {
        if(dataPathFaultAlarmTimeField == null) {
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

    // Selects index 0, which setRoutingListValues always fills with "None". This assumes the combo
    // is not empty, because setSelectedIndex(0) on an empty combo throws.
    public void disableOnGroupSelection() {
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setSelectedIndex(0);
        flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(false);
        flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
        flexGridPanel.getMaxFreqTextField().setEnabled(false);
        flexGridPanel.getMinFreqTextField().setEnabled(false);
    }

    // Min/max are re-enabled only when the equipment supports them and no frequency is entered.
    // The exclusive box is enabled only for a real routing list, so any selection whose text
    // starts with "NONE", in any case, leaves it disabled.
    public void enableOnGroupSelection() {
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(),
                controller.getEquipmentModel());
        if (SNCHelper.isWavelengthGridAndFreqApplicable(equipment) && ((flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0") || flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000")))) {
            flexGridPanel.getMaxFreqTextField().setEnabled(true);
            flexGridPanel.getMinFreqTextField().setEnabled(true);
        }
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(true);
         Object selectedDTLSet = flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem();
         if (selectedDTLSet != null && !selectedDTLSet.toString().toUpperCase().startsWith("NONE")) {
             flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(true);
         }
    }

     // Returns the label of the first routing list whose aid matches the text, ignoring case. It
     // returns "" when the list is null or empty or nothing matches.
     public String getToolTip(String selectedValue) {
         if (routingList != null && !routingList.isEmpty()) {
             for (RoutingListsData routingListsData : routingList) {
                if (routingListsData.getAid().equalsIgnoreCase(selectedValue))
                    return routingListsData.getLabel();
             }
         }
         return "";
     }



    // Fills the dialog with its start values and finishes the type-dependent layout. OK and Apply
    // stay disabled until the final doSNCValidation call.
    private void setDialogState() {
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(),
                controller.getEquipmentModel());
        enableOkApplyButtons(false);
        shelfTextField.setText(String.valueOf(controller.getCPTypeInfo().getShelfId()));
        if(sncIdList != null && !sncIdList.isEmpty()){
            for(Integer id : sncIdList){
                idComboBox.addItem(id);
            }
            // Only runs when ids exist, so an empty id list leaves nothing selected and validation
            // fails on the id check.
            idComboBox.setSelectedIndex(0);
        }
        localEndPointPanel.setOsrpNode(localNode);
        remoteEndPointPanel.setOsrpNodes(remoteNodes);
        // The remote end point starts with the "ADJ-" prefix filled in. Because the validation
        // listener is added afterwards, it is the final doSNCValidation that covers this text.
        remoteEndPointPanel.setEndPoint("ADJ-");
        statusPanel.setPrimaryStateValues(sncStateList);
        statusPanel.setSelectedPrimaryState(sncStateList.get(0));
        localEndPointPanel.addListenerToEndPoint(textValidationListener);
        remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
        connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);


        // The equipment lookup uses the local end point, which is still empty at this point, so
        // this decides the start state of the wavelength panel.
        if (!SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
            connectionParametersPanel.setWavelengthPanelEnabled(false);
        }
        if(ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())){
            flexGridPanel.getGroupedCheckBox().setSelected(false);
            flexGridPanel.getInServiceTakeoverCheckBox().setVisible(false);
        }
        else if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())){
            flexGridPanel.getRoutingListPanel().getMaxAdminWeightLabel().setVisible(false);
            flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setVisible(false);
            flexGridPanel.getGroupedCheckBox().setSelected(false);
        }

        // Types without the flex grid keep the connection parameters in the main grid, moved to
        // row 2, column 0.
        if (!ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())
                && !ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            // Without the flex grid panel the connection parameters go below the status panel
            GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
            gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
            gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
            gbc_connectionParametersPanel.gridx = 0;
            gbc_connectionParametersPanel.gridy = 2;
            sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);
        } else {
            // For PROV_S and PROV_T the routing list is filled before the tooltip and the
            // exclusive box state are derived from its selection.
            setRoutingListValues(routingList);
            flexGridPanel.getRoutingListPanel()
                    .setBorder(BorderFactory.createTitledBorder("Routing Information"));
            flexGridPanel.getRoutingListPanel().setVisible(true);
            // Starts with no frequency and the default min/max range.
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
            connectionParametersPanel.setVisible(false);
            enableOnGroupSelection();

            if (null != flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()) {
                flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setToolTipText(getToolTip(
                        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
            }

            if (!SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                handleAttributesAsPerLEP(false);
            }

            GridBagConstraints gbc_connectionPanel = new GridBagConstraints();
            gbc_connectionPanel.gridx = 1;
            gbc_connectionPanel.gridy = 1;
            // Adding the panel to flexGridPanel removes it from its previous Swing parent, so it
            // now lives inside the flex grid panel.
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

            // PROV_S and PROV_T start in frequency mode, with the wavelength grid hidden and reset
            // to its default text.
            flexGridPanel.getFrequencyCheckBox().setSelected(true);
            showHideFrequency(true);
            showHideWavelength(false);
        }

       // Sets the start state of OK and Apply from the fields filled in above.
       doSNCValidation();
    }

    // Rebuilds the combo's model from freqOptions, keeping the options that start with the typed
    // text, or all of them for "0". For example, with options "191.3" and "192.1", typing "192"
    // keeps only "192.1". When nothing matches, the popup is hidden and the model stays as it was.
    public void comboFilter(String enteredText, JComboBox<String> comboBoxObject) {
        comboBoxObject.hidePopup();
        ArrayList<String> filterArray = new ArrayList<String>();
        if (enteredText.equalsIgnoreCase("0")) {
            filterArray.addAll(freqOptions);
        } else {
            // Only the first size entries of freqOptions are scanned in this prefix search.
            for (int i = 0; i < size; i++) {
                if (freqOptions.get(i).startsWith(enteredText)) {
                    filterArray.add(freqOptions.get(i));
                }
            }
        }
        if (filterArray.size() > 0) {
            comboBoxObject.setModel(new DefaultComboBoxModel<String>(filterArray.toArray(new String[filterArray.size()])));
            comboBoxObject.setSelectedItem(enteredText);
            comboBoxObject.showPopup();
        } else {
            comboBoxObject.hidePopup();
        }
    }


    private ActionListener localEndPointBtnListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Both selector buttons stay disabled while a selector is open, so only one end point
            // selector runs at a time. Each click builds a new controller that calls back into
            // this dialog.
            localEndPointPanel.getSelectEndPointButton().setEnabled(false);
            remoteEndPointPanel.getSelectEndPointButton().setEnabled(false);
            localEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            localEndPointController.setServiceDialog(AddServiceDialog.this);
            localEndPointController.launchPhotonicSNCEndPointSelector(PhotonicSNCEndpointController.ENDPOINT.LOCAL);
        }
    };

    // Converts the selector's value with subSlotSubPortTl1Handling before storing it. Setting the
    // text fires localEndPointTextListener and textValidationListener.
    public void localEndPointOkbuttonHandler() {
        String previousEndPoint = localEndPointPanel.getEndPoint();
        String newEndPointString = SNCHelper.subSlotSubPortTl1Handling(
                localEndPointController.getSNCEndPointSelector().getSNCEndpointValue(), controller.getEquipmentModel());
        if (newEndPointString != null && previousEndPoint != null && !previousEndPoint.isEmpty() && newEndPointString.equals(previousEndPoint)) {
        }
        localEndPointPanel.setEndPoint(newEndPointString);
    }

    private ActionListener remoteEndPointBtnListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            localEndPointPanel.getSelectEndPointButton().setEnabled(false);
            remoteEndPointPanel.getSelectEndPointButton().setEnabled(false);
            remoteEndPointController = new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            remoteEndPointController.setServiceDialog(AddServiceDialog.this);
            remoteEndPointController.launchPhotonicSNCEndPointSelector(PhotonicSNCEndpointController.ENDPOINT.REMOTE);
        }
    };

    // The remote value is stored exactly as the selector returns it, with no conversion.
    public void remoteEndPointOkbuttonHandler() {
        remoteEndPointPanel.setEndPoint(remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue());
    }

    // When the remote node changes, the link metrics for the node pair are fetched again. Other
    // types prefill the default wavelength grid from those metrics when one exists. PROV_S and
    // PROV_T reset the grid and rebuild the routing list, because that list is filtered by the
    // remote node.
    private ItemListener remoteNodeComboListener = new ItemListener() {
        public void itemStateChanged(ItemEvent arg0) {
            String localNode = localEndPointPanel.getSelectedOsrpNode();
            String remoteNode = remoteEndPointPanel.getSelectedOsrpNode();
            linkMetricsData = controller.getLinkMetricsData(localNode.toString(), remoteNode.toString());

            if (!ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()) && !ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType())){
                String defaultWavelengthString = WavelengthsAvailableDialog.getDefaultWavelengthString(linkMetricsData);
                if(defaultWavelengthString != null){
                    connectionParametersPanel.setWavelengthGridText(defaultWavelengthString);
                }
            }
            else{
                connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
                setRoutingListValues(routingList);
            }
        }
    };

    // Opens the wavelength selector only when both nodes are selected and link metrics exist for
    // the pair. Otherwise it shows the matching error dialog.
    private ActionListener wavelengthSelectorBtnListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            //Determine osrp nodes
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
            if(sourceNode != null && destinationNode != null){
                linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                if(linkMetricsData != null){
                    launchWavelengthSelector();
                }
                else{
                    ControlPlaneHelper.showErrorDialog(controller.getApplication(), ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetrics.title"),
                            ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetrics.message"));
                }
            }
            else{
                ControlPlaneHelper.showErrorDialog(controller.getApplication(), ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.title"), 
                        ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.nodeSelection"));
            }
        }
    };

    /**
     * Launch the wavelength selector
     */
    private void launchWavelengthSelector(){
        // The grid button stays disabled while the selector is open. It is re-enabled by the
        // selector's OK or Cancel button, or when its frame is closed.
        this.getWavelengthGridButton().setEnabled(false);
        // The factory picks the dialog from the control plane type. It passes the current grid
        // text so the selector opens on the existing selection.
        this.wavelengthAvailDialog = WavelengthDialogFactory.getWavelengthDialog(cpTypeInfo.getCpType(), this.controller, this.localEndPointPanel.getEndPoint(), 
        		this.connectionParametersPanel.getWavelengthGridText(), this.linkMetricsData, "CONF");
        if(this.wavelengthAvailDialog != null) {
            JFrame frame = this.controller.setDialogInFrame(wavelengthAvailDialog,"Wavelength grid");
            this.wavelengthAvailDialog.setWavelengthDialogFrame(frame);
            this.wavelengthAvailDialog.getWavelengthDialogCancelButton().addActionListener(getWavelengthGridCancelButtonListener());
            this.wavelengthAvailDialog.getOkButton().addActionListener(getWavelengthGridOkButtonListener());
            frame.setVisible(true);
            // Closing the frame with the window control bypasses both buttons, so the grid button
            // is re-enabled here as well.
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    getWavelengthGridButton().setEnabled(true);
                }
            }); 
        }
    }

    private ActionListener getWavelengthGridCancelButtonListener() {
        if(this.cancelButtonListener == null){
            this.cancelButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if(getWavelengthGridButton() != null){
                        getWavelengthGridButton().setEnabled(true);
                    }
                }
            };
        }
        return this.cancelButtonListener;
    }

    private ActionListener getWavelengthGridOkButtonListener() {
        if(this.okButtonListener == null){
            this.okButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    getWavelengthGridOkButtonHandler();
                }
            };
        }
        return this.okButtonListener;
    }

    // With false, this resets frequency, min/max and the wavelength grid to defaults and disables
    // the wavelength panel. The frequency fields are toggled only when the connection is not
    // grouped and frequency mode is on.
    private void handleAttributesAsPerLEP(boolean isEnable){
        if (!isEnable) {
            flexGridPanel.getFreqTextField().setText("0");
            setMinMaxFrequency();
            connectionParametersPanel.setWavelengthGridText(WavelengthsAvailableDialog.DEF_HEX_VALUES);
        }

        // Refreshes min/max for the current band whenever frequency mode is on, whatever isEnable
        // is.
        if(flexGridPanel.getFrequencyCheckBox().isSelected()) {
            setMinMaxFrequency();
        }

        if (!flexGridPanel.getGroupedCheckBox().isSelected() && flexGridPanel.getFrequencyCheckBox().isSelected()) {
            flexGridPanel.getFreqTextField().setEnabled(isEnable);
            flexGridPanel.getMinFreqTextField().setEnabled(isEnable);
            flexGridPanel.getMaxFreqTextField().setEnabled(isEnable);
        }
        connectionParametersPanel.setWavelengthPanelEnabled(isEnable);
    }

    
    // Fills min/max with the defaults unless the type is PROV_S and the local end point resolves
    // to equipment. In that case the equipment band's own range is used, so PROV_T always gets the
    // defaults.
    private void setMinMaxFrequency() {
        String minFrequency = "191.325000";
        String maxFrequency = "196.125000";

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            // Skip the band lookup when no local end point is set.
            if ((localEndPoint != null) && (!localEndPoint.isEmpty())) {

                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint,
                        controller.getEquipmentModel());
                if (equipment != null) {
                    BandInfo selectedEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil
                            .getEqptBandTypeFromConfiguration(equipment, controller.getProduct()).toString());
                    minFrequency = selectedEqptBandInfo.getMinFreq();
                    maxFrequency = selectedEqptBandInfo.getMaxFreq();
                }
            }
        }
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
    }
    // Applies band rules for PROV_S. L band equipment forces frequency mode unless the connection
    // is grouped, and any other band frees the frequency box again. The routing list is rebuilt
    // afterwards, even when no band could be found.
    private void handleAttributesAsPerBand() {
        // Get the band of the local end point equipment
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            // Skip the band lookup when no local end point is set.
            if ((localEndPoint != null) && (!localEndPoint.isEmpty())) {
                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint,
                        controller.getEquipmentModel());
                if (equipment != null) {
                    BandInfo selectedEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil
                            .getEqptBandTypeFromConfiguration(equipment, controller.getProduct())
                            .toString());
        
                    if (selectedEqptBandInfo == BandInfo.L_BAND) {
                        if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                            flexGridPanel.getFrequencyCheckBox().setSelected(true);
                            flexGridPanel.getFrequencyCheckBox().setEnabled(false);
                            showHideWavelength(false);
                            showHideFrequency(true);
                        }
                    } else if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                        flexGridPanel.getFrequencyCheckBox().setEnabled(true);
                    }
                    updateFrequencyAndToolTip(selectedEqptBandInfo);
                }
            }
            setRoutingListValues(routingList);
        }
    }

    // Returns null for types other than PROV_S, for an empty local end point, or when no equipment
    // is found. setRoutingListValues treats null as no band filter.
    private BandInfo getLocalEndPointBandInfo() {
        BandInfo localEndPointBandInfo = null;
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            String localEndPoint = localEndPointPanel.getEndPoint();
            // Skip the band lookup when no local end point is set.
            if ((localEndPoint != null) && (!localEndPoint.isEmpty())) {
                EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
                if (equipment != null) {
                    localEndPointBandInfo = BandInfo
                            .getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment,
                                    controller.getProduct()).toString());
                }
            }
        }
        return localEndPointBandInfo;
    }

    // Formats the bundle tooltip pattern with min then max, and puts the same text on all three
    // frequency fields before filling in the range.
    private void updateFrequencyAndToolTip(BandInfo bandInfo) {
        String minFrequency = bandInfo.getMinFreq();
        String maxFrequency = bandInfo.getMaxFreq();
        String toolTip = String.format(FREQUENCY_RANGE_TOOLTIP, new Object[]{minFrequency, maxFrequency});
        flexGridPanel.getMinFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMaxFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);

    }

    // Finds the band of a routing list through its working route. For a cascaded route, it finds
    // the cascaded entry with the same aid and uses the first route that entry contains. Otherwise
    // it looks up the working route directly. Null input gives null.
    private BandInfo getRoutingListBandInfo(RoutingListsData routingListsData) {
        BandInfo routingListBandInfo = null;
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
                routesData = routesModel.getRoutesData((String) cascRoutesData.getContainedDTList().get(0));
            } else {
                routesData = routesModel.getRoutesData(workingRouteAid);
            }
            routingListBandInfo = routesModel.getBandInfo(routesData);
        }
        return routingListBandInfo;
    }

    private void enableOkApplyButtons(boolean enable){
	okButton.setEnabled(enable);
	applyButton.setEnabled(enable);
    }

    // The single place that sets OK and Apply, called from every listener that can change a
    // required value.
    private void doSNCValidation() {
        if(isAddSNCDataValid()){
            enableOkApplyButtons(true);
        } else{
            enableOkApplyButtons(false);
        }
    }

    // Combines all checks into one result: an id is selected, both end points are not blank and a
    // primary state is set. The wavelength grid is required for every type except PROV_S, and for
    // PROV_T the max admin weight is required when its field is visible.
    private boolean isAddSNCDataValid() {
        boolean result =  true;
        // Each ternary keeps the current result or forces false, so once a check fails the result
        // stays false.
        result = idComboBox.getSelectedItem() != null ? result : false;
        result = localEndPointPanel.getEndPoint() != null && !localEndPointPanel.getEndPoint().trim().isEmpty() ?
                result : false;
        result = remoteEndPointPanel.getEndPoint() != null && !remoteEndPointPanel.getEndPoint().trim().isEmpty() ?
                result : false;

        result = statusPanel.getSelectedPrimaryState() != null ? result : false;
        if(!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)){
            result = (connectionParametersPanel.getWavelengthGridText() != null && !connectionParametersPanel
                    .getWavelengthGridText().trim().isEmpty()) ? result : false;
        }

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)) {
            if (flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().isVisible()) {
                result = flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField() != null
                        && !flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText().trim().isEmpty()
                                ? result
                                : false;
            }
        }
        return result;
    }

    // Collects the dialog values into a new SNCData. Fields that do not apply to the current type
    // and mode stay "", so only the relevant values are sent.
    public SNCData getCreatedSNCData(){
        String dtlSn = "", maxAdminWeight = "", dtlExclusive = "", grouped = "", freq = "", minFreq = "", maxFreq = "", waveLengthGridText = "";
        String inFrequencyTakeover = "";
        String ccmode = "";
        String mrccmode = "";
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(),
                controller.getEquipmentModel());
        // Types other than PROV_S and PROV_T. Except for PROV_CS, they read frequency or grid and
        // routing values from flexGridPanel, so that panel must exist for them.
        if ((!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S))
                && (!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T))) {
            if ((!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS))) {
                if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
                    freq = flexGridPanel.getFreqTextField().getText();
                    // Min and max are sent only when the user could edit them, or when the
                    // equipment does not support grid and frequency. A locked, band-filled range
                    // is left "".
                    if (flexGridPanel.getMinFreqTextField().isEnabled() || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        minFreq = flexGridPanel.getMinFreqTextField().getText();
                    }
                    if (flexGridPanel.getMaxFreqTextField().isEnabled() || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        maxFreq = flexGridPanel.getMaxFreqTextField().getText();
                    }
                } else {
                    waveLengthGridText = connectionParametersPanel.getWavelengthGridText().trim();
                }
                dtlSn = flexGridPanel.getRoutingListPanel().getSelectedRoute().toString();
                // The "None" entry is sent in upper case with the shelf appended. For example, a
                // bundle value of "None" with shelf 1 becomes "NONE-1".
                if (dtlSn.equals(ServiceProvisioningConstants.bundle.getStringSafely("dtlset.none"))) {
                    dtlSn = dtlSn.toUpperCase() + "-" + this.shelfTextField.getText();
                }
                maxAdminWeight = flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText();
                dtlExclusive = flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox()
                        .isSelected() ? "YES" : "NO";
            } else {
                waveLengthGridText = connectionParametersPanel.getWavelengthGridText().trim();
            }
            // Only the PHOTONIC type sends capacity change mode here. The combo text is mapped
            // back to its key through SNCConstants.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                ccmode = SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString());
            }
        } else {
            // PROV_S and PROV_T send grouped as YES or NO. The routing and frequency details below
            // depend on it.
            grouped = flexGridPanel.getGroupedCheckBox().isSelected() ? "YES" : "NO";
            if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
                dtlSn = flexGridPanel.getRoutingListPanel().getSelectedRoute().toString();
                if (dtlSn.equals(ServiceProvisioningConstants.bundle.getStringSafely("dtlset.none"))) {
                    dtlSn = dtlSn.toUpperCase() + "-" + this.shelfTextField.getText();
                }
                dtlExclusive = flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox()
                        .isSelected() ? "YES" : "NO";
                if (flexGridPanel.getFrequencyCheckBox().isSelected()) {
                    freq = flexGridPanel.getFreqTextField().getText();
                    if (flexGridPanel.getMinFreqTextField().isEnabled() || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        minFreq = flexGridPanel.getMinFreqTextField().getText();
                    }
                    if (flexGridPanel.getMaxFreqTextField().isEnabled()
                            || !SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                        maxFreq = flexGridPanel.getMaxFreqTextField().getText();
                    }
                    

                } else {
                    waveLengthGridText = connectionParametersPanel.getWavelengthGridText().trim();
                }
                // PROV_T sends max admin weight. PROV_S instead sends in-service takeover and
                // capacity change mode.
                if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)) {
                    maxAdminWeight = flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText();
                }
                else {
                    inFrequencyTakeover = flexGridPanel.getInServiceTakeoverCheckBox().isSelected() ? "YES" : "NO";
                    ccmode = SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString());
                }
            } else {
                // A grouped connection always sends the frequency text, but sends min and max only
                // if their fields are enabled. It sends no routing list and leaves exclusivity "".
                freq = flexGridPanel.getFreqTextField().getText();
                if (flexGridPanel.getMinFreqTextField().isEnabled()) {
                    minFreq = flexGridPanel.getMinFreqTextField().getText();
                }
                if (flexGridPanel.getMaxFreqTextField().isEnabled()) {
                    maxFreq = flexGridPanel.getMaxFreqTextField().getText();
                }
                dtlExclusive = "";
            }
        }

        // The SNCData constructor is positional. The connection label and remote node go through
        // stringToTL1, the primary state is sent as its toString value, and the protection class
        // is fixed to UNPROTECTED_HIGH_LINES.
        SNCData sncData = new SNCData(true,"", "", dtlExclusive, dtlSn,"",
                controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()),
                localEndPointPanel.getEndPoint(), maxAdminWeight, "", "", inFrequencyTakeover, ccmode, mrccmode, "", "",
                SNCConstants.ProtectionClassTypes.UNPROTECTED_HIGH_LINES.getTl1Param(), "",
                remoteEndPointPanel.getEndPoint(), "",
                controller.getProduct().stringToTL1(remoteEndPointPanel.getSelectedOsrpNode()),
                "", "", "", "", "", "", "", "", "", "", "", "",
                "PERM", statusPanel.getSelectedPrimaryState().toString(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                getDataPathFaultAlarmText(), "", "", "", "", waveLengthGridText, "",
                grouped, maxFreq, minFreq, freq, "");
        
        return sncData;

    }



    public boolean isAccepted() {
        return isAccepted;
    }

    // Returns 0 instead of null when no id is selected.
    public Integer getSelectedSNCId(){
        return idComboBox.getSelectedItem() != null ? (Integer)idComboBox.getSelectedItem() : 0;
    }

    // Clears the form after an Apply. The end point text changes fire textValidationListener, and
    // with an empty local end point validation fails, so OK and Apply stay disabled.
    public void refreshDialogAfterApply(){
        this.enableOkApplyButtons(false);
        updateIdComboModel();

        //Reset SNC specific values to default
        localEndPointPanel.setEndPoint("");
        remoteEndPointPanel.setEndPoint("ADJ-");
        connectionParametersPanel.setWavelengthGridText("");
        isApplyClicked = false;
    }

    // Reloads the ids but keeps the previous selection when it is still offered. If it is not,
    // setSelectedItem on this non-editable combo changes nothing, and the first id, selected
    // automatically when first added, stays selected.
    public void updateIdComboModel(){
        sncIdList = controller.getAvailableSNCIds();
        Integer selectedSNCId = getSelectedSNCId();
        if(sncIdList != null && !sncIdList.isEmpty()){
            this.idComboBox.removeAllItems();
            for(Integer id: sncIdList){
                this.idComboBox.addItem(id);
            }
            if(selectedSNCId != null){
                this.idComboBox.setSelectedItem(selectedSNCId);
            }
            else{
                this.idComboBox.setSelectedIndex(0);
            }
        }
    }

    public boolean isApplyClicked() {
        return isApplyClicked;
    }



    // Acts only when earlier metrics exist, a grid is entered and the fresh metrics equal the
    // stored ones but report a different advertised bandwidth string. The user then confirms, and
    // only on yes are the stored metrics replaced and the selector opened again.
    public void refreshWavelengthGrid() {
        if(this.linkMetricsData != null){
            //Determine osrp nodes
            String sourceNode = localEndPointPanel.getSelectedOsrpNode();
            String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
            if(sourceNode != null && destinationNode != null){
                LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
                if(wavelengthGridString != null && !"".equals(wavelengthGridString.trim()) && this.linkMetricsData != null
                        && this.linkMetricsData.equals(linkMetricsData)){ //For same endpoints if the advertised bandwidth have changed then display a confirmation dialog
                    if(!this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())){
                        if(isBandWidthDialogDisplayed){//Already band width changed dialog is displayed, don't repeat
                            return;
                        }
                        this.isBandWidthDialogDisplayed = true;
                        String returValue = ControlPlaneHelper.showConfirmationDialog(ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetricsChanged.title"),
                                ServiceProvisioningConstants.bundle.getStringSafely("dialog.addService.error.linkMetricsChanged.message"), controller.getApplication() );
                        if(Options.yes.equals(returValue)){
                            this.linkMetricsData = linkMetricsData;
                            launchWavelengthSelector();
                         }
                        // Cleared after the dialog returns, whatever the answer, so a later
                        // bandwidth change can ask again.
                        this.isBandWidthDialogDisplayed = false;
                     }
                 }
            }
        }
    }

    // Only reports whether wavelengthDialog is set. It does not look at wavelengthAvailDialog.
    public boolean isWavelengthSelectorDisplayed() {
        return wavelengthDialog != null;
    }

    // Passes fresh link metrics for the current node pair to wavelengthDialog if it is set.
    // Without both nodes nothing happens.
    public void refreshWavelengthSelector() {
        //Determine osrp nodes
        String sourceNode = localEndPointPanel.getSelectedOsrpNode();
        String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
        if(sourceNode != null && destinationNode != null){
            LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
            if(this.wavelengthDialog != null){
                wavelengthDialog.refreshWavelengthGrid(linkMetricsData);
            }
        }
    }

    // Assumes the field exists, which initialize ensures through getDataPathFaultAlarmTimeField.
    public String getDataPathFaultAlarmText() {
        return dataPathFaultAlarmTimeField.getText();
    }

    public void setDataPathFaultAlarmText(String value) {
        dataPathFaultAlarmTimeField.setText(value);
    }

    public String getRemoteNode(){
        return remoteEndPointPanel.getSelectedOsrpNode();
    }

    // Shared by both end point fields and the wavelength grid field, so that any edit revalidates
    // the form.
    private DocumentListener textValidationListener = new DocumentListener() {
        public void removeUpdate(DocumentEvent e) {
            doSNCValidation();
        }

        public void insertUpdate(DocumentEvent e) {
            doSNCValidation();
        }

        public void changedUpdate(DocumentEvent e) {
            doSNCValidation();
        }
    };

    // Each change to the local end point text first fills the grid from the facility wavelength
    // for PROV_CS, then applies the type-specific rules for frequency, grid and band.
    private DocumentListener localEndPointTextListener = new DocumentListener() {
        public void removeUpdate(DocumentEvent e) {
            if(ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            handleAttributesState();
        }

        public void insertUpdate(DocumentEvent e) {
            if(ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            handleAttributesState();
        }

        public void changedUpdate(DocumentEvent e) {
            if(ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())) {
                selectColoredWavelength();
            }
            handleAttributesState();
        }

        // PROV_CS only toggles the wavelength panel. PROV_S and PROV_T run
        // handleAttributesAsPerLEP, and PROV_S then also applies the band rules, which rebuild the
        // routing list.
        private void handleAttributesState() {
            boolean isWavelengthGridApplicable = SNCHelper.isWavelengthGridAndFreqApplicable(
                    localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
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
                handleAttributesAsPerBand();
            } else if (ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())) {
                if (!isWavelengthGridApplicable) {
                    handleAttributesAsPerLEP(false);
                } else {
                    handleAttributesAsPerLEP(true);
                }
            }
        }

        // Works only for fixed grid equipment with both nodes selected and link metrics present.
        // It looks up the grid for the facility's wavelength, then sets the grid text and a
        // tooltip with the formatted channel.
        private void selectColoredWavelength() {
            EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(),
                    controller.getEquipmentModel());
            if(SNCHelper.isFixedGridEquipment(equipment)){
                String sourceNode = localEndPointPanel.getSelectedOsrpNode();
                String destinationNode = remoteEndPointPanel.getSelectedOsrpNode();
                if(sourceNode != null && destinationNode != null){
                    LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                    if(linkMetricsData != null){
                        String wavelength = SNCHelper.getFacilityWavelength(SNCHelper.getEndPointFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel()));
                        String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
                        String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(
                                WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);
    
                        if(wavelengthGrid != null){
                            connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
                            String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
                            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                                    WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
                        }
                    }
                }
            }
        }
    };

    // Refills the combo with "None" first, then the routing lists sorted by aid. It keeps only
    // aids containing "DTLSET0" whose destination matches the remote node, ignoring case, and
    // whose band equals the local end point's band. A null local band admits every route that
    // matches on destination.
    public void setRoutingListValues(List<RoutingListsData> routingLists) {
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().removeAllItems();
        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem("None");
        // Sorts the caller's list in place. When called with the routingList field, the field
        // itself is reordered.
        routingLists.sort(new AidComparator());
        BandInfo localEndPointBandInfo = getLocalEndPointBandInfo();

        if (routingLists != null && !routingLists.isEmpty()) {
            for (RoutingListsData routingListsData : routingLists) {
                if (routingListsData.getAid().contains("DTLSET0") && routingListsData.getDestinationNode() != null
                        && getRemoteNode() != null
                        && routingListsData.getDestinationNode().equalsIgnoreCase(getRemoteNode())) {
                    BandInfo routingListBandInfo = getRoutingListBandInfo(routingListsData);
                    // Bands are compared by identity, which works for BandInfo constants. A route
                    // whose band lookup gives null is left out unless the local band is also null.
                    if (localEndPointBandInfo != null && routingListBandInfo != null
                            && localEndPointBandInfo == routingListBandInfo) {
                        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
                    } else if (localEndPointBandInfo == null) {
                        flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
                    }
                }
            }
        }
    }

    // Created once and filled with the display texts of restorationSpeedModes in the map's
    // iteration order. getCreatedSNCData maps the selected text back to its key.
    public JComboBox getCCmodeComboBox() {
        if (ccmodeCombo == null) {
            this.ccmodeCombo = new JComboBox();
            this.ccmodeCombo.setName(ServiceProvisioningConstants.bundle.getStringSafely("dialog.label.ccmode"));
            for(String option : SNCConstants.restorationSpeedModes.values()){
                ccmodeCombo.addItem(option);
            }
        }
        return ccmodeCombo;
    }

    public void setAddServiceDialogFrame(JFrame frame){
        this.addServiceDialogframe =frame;
    }

    public JFrame getAddServiceDialogFrame(){
        return this.addServiceDialogframe;
    }

    // Clears help ids on the hosting frame and closes it, then closes any open wavelength dialog
    // frame and end point selectors. It drops those references before the base dispose runs.
    public void dispose() {
        if(getAddServiceDialogFrame() != null){
            HelpSystem.setHelpIDForAll(getAddServiceDialogFrame(), null);
            getAddServiceDialogFrame().dispose();
        }

        if(this.wavelengthAvailDialog != null && this.wavelengthAvailDialog.getWavelengthDialogFrame() != null){
            this.wavelengthAvailDialog.getWavelengthDialogFrame().dispose();
        }
        if(this.localEndPointController != null){
            localEndPointController.getLocalEndPointSelector().dispose();
        }
        if(remoteEndPointController != null){
            remoteEndPointController.getRemoteEndPointSelector().dispose();
        }
        remoteEndPointController = null;
        localEndPointController = null;
        wavelengthAvailDialog = null;

        super.dispose();
    }

    public JButton getLocalEndPointButton(){
        return this.localEndPointPanel.getSelectEndPointButton();
    }

    public JButton getRemoteEndPointButton(){
        return this.remoteEndPointPanel.getSelectEndPointButton();
    }

    public JButton getWavelengthGridButton(){
        return this.connectionParametersPanel.getWavelengthGridButton();
    }

    public ServiceProvisioningController getController() {
        return controller;
    }

    // Copies the chosen grid and its tooltip into the connection parameters and re-enables the
    // grid button. It then clears the dialog reference so dispose will not try to close that frame
    // again.
    public void getWavelengthGridOkButtonHandler(){
        if(this.wavelengthAvailDialog != null){
            this.connectionParametersPanel.setWavelengthGridText(this.wavelengthAvailDialog.getWLGridHexString());
            this.connectionParametersPanel.getWavelengthGridTextField().setToolTipText(
                    WavelengthAddDialog.getToolTipForWavelengthGrid(this.wavelengthAvailDialog.waveLengthForSelectedCheckBox(),
                            this.wavelengthAvailDialog.getWLGridHexString()));
            this.getWavelengthGridButton().setEnabled(true);
            this.wavelengthAvailDialog = null;
        }
    }

    // Applies the help id to every component under the hosting frame, so that frame must already
    // be set through setAddServiceDialogFrame.
    public void setHelpId() {
        ControlPlaneHelper.setHelpIdForAllComponentsUnderRootComponent(getAddServiceDialogFrame(), ADD_SERVICE_HELP_ID, this);
    }

}
