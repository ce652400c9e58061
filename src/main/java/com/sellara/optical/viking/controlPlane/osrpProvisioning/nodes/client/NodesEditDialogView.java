/*
 * Builds a modal Swing dialog for editing one control-plane node, with a GridBagLayout whose rows,
 * ranges and tooltips change with the control-plane type read from cpTypeInfo. The constructor
 * first gets the NE time zone from LocalNodesController, then initialize builds the widgets
 * through lazy getters, and then registerListeners attaches listeners. Document listeners on the
 * holdoff, fault-release and force-delete number fields rerun validation on every edit and switch
 * the OK button on or off. An item listener on the blocked-node checkbox shows or hides the
 * admin-state controls. For OTN the dialog also adds TCM fields, a capabilities panel and a
 * reversion panel, whose radio buttons enable dependent fields through setReversionFields. Public
 * getters expose the widgets, and cleanUp removes listeners before dropping references.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.NumberEntryField;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

/**
 * The localized strings come from bundle, which is not declared in this class, so it is inherited
 * from JBusyDialog or OsrpResourceAdapter. Most widgets are created lazily by their getters and
 * cached in fields. The reversion, capability and bandwidth-threshold widgets are instead created
 * with the object.
 */
public class NodesEditDialogView extends JBusyDialog implements OsrpResourceAdapter {
    
    private static final long serialVersionUID = 1L;
    /**
     * Raw JComboBox holding the localized LOCKED and UNLOCKED entries. It is built by
     * getAdminStateComboBox and shown inside the blocked-node panel.
     */
    private JComboBox adminStateCombo = null;
    /**
     * Low-priority holdoff field. Its default range of 0 to 10000 is widened to 0 to 3600000 for
     * PHOTONIC, PROV_S, PROV_CS and PROV_T in getDetailsPanel, and the validators read its text on
     * every edit.
     */
    private NumberEntryField lowPrioTextField;
    /**
     * The listener fields are transient, so they are not part of serialized state. Each is created
     * lazily by its getter, so removeListeners removes the same instance that registerListeners
     * added.
     */
    private transient ItemListener blockedNodeCheckBoxListener;
    /**
     * The panel, button, label and field references below start null, are filled on first use by
     * their getters, and are set back to null by cleanUp.
     */
    private JPanel buttonPanel = null;
    private JPanel jBusyDialogContentPane = null;
    private JPanel detailsPanel = null;
    private JPanel blockedNodePanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    private JCheckBox lowPrioHoFeature = null;
    private JCheckBox lowPrioLineFeature = null;
    private JCheckBox blockedNodeFeature = null;
    private JLabel nodeNameLabel = null;
    private JLabel nodeTypeLabel = null;
    private JLabel shelfLabel = null;
    /**
     * This is the node-ID label, not the value. The value is shown in nodeIdTextField.
     */
    private JLabel nodeId = null;
    private JLabel lowPrioHoTimer = null;
    private JLabel adminState = null;
    /**
     * Declared as JMarginTextField, but getNodeTextField stores a
     * ControlPlaneHelper.CPJMarginTextField here.
     */
    private JMarginTextField nodeNameTextField = null;
    private JMarginTextField nodeTypeTextField = null;
    private JMarginTextField shelfTextField = null;
    private ControlPlaneHelper.CPJMarginTextField nodeIdTextField = null;
    private transient DocumentListener lowPrioTextFieldListener = null;
    
    // Default TCM values
    private JLabel sncDefaultTcmLabel = null;
    private JMarginTextField sncDefaultTcmField = null;
    // Default TCM values
    private JLabel lineDefaultTcmLabel = null;
    private JMarginTextField lineDefaultTcmField = null;
    
    // Node reversion values
    private JPanel nodeReversionPanel = null;
    /**
     * These reversion widgets are created eagerly for every control-plane type. Only the OTN path
     * puts them in a panel, but their getters never return null.
     */
    private JLabel nodeTODRTime = new JLabel();
    private ControlPlaneHelper.CPTODRTimeField nodeTODRTimeField = new ControlPlaneHelper.CPTODRTimeField();
    private JLabel nodeTODRInterval = new JLabel();
    private JMarginTextField nodeTODRIntervalField = new JMarginTextField(10);
    /**
     * Unlike the eager reversion fields, this one is created lazily by getTimeToRevertField, which
     * also installs its LongFilterDocument.
     */
    private JMarginTextField nodeReversionRevertiveSecondsText = null;
    private JCheckBox nodeTodrHoldbackEnableCkBox = new JCheckBox();
    private JLabel nodeTodrHoldBackPeriodLabel = new JLabel();
    private JMarginTextField nodeTodrHoldbackPeriodTxtField = new JMarginTextField();
    private JRadioButton nodeReversionNone = new JRadioButton();
    private JRadioButton nodeReversionRevertive = new JRadioButton();
    private JRadioButton nodeReversionTODR = new JRadioButton();
    
    /**
     * All three capability checkboxes are created eagerly. RHP is laid out for OTN and PHOTONIC,
     * while MBB and SNC path inhibited appear only in the OTN capabilities panel.
     */
    private JCheckBox mbbCapability = new JCheckBox();
    private JCheckBox rhpCapability = new JCheckBox();
    private JCheckBox sncPathInhibited = new JCheckBox();
    
    /**
     * The label text and combo model are filled only in getOTNCapabilitiesPanel, so for other
     * types the combo stays empty.
     */
    private JLabel bwThModeLabel = new JLabel();
    private JComboBox<String> bwThModeCombo = new JComboBox<String>();
    
    /**
     * A single lazily created listener is shared by the three reversion radio buttons.
     */
    private ActionListener reversionListener = null;
    
    private Session session = null;
    /**
     * Its getCpType value drives the layout rows, the holdoff range, the tooltips and which
     * validation rules apply. It is read during construction, so it must be non-null when the
     * constructor runs.
     */
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Read only in the constructor, to get the NE time zone.
     */
    private LocalNodesController localNodesController;
    // neTimeZone refers to the time zone of the NE.
    private String neTimeZone;
    /**
     * Fault-release holdoff label and field. They are laid out only for PHOTONIC, but the field is
     * created and listened to for every type.
     */
    private JLabel fltRelHOTimer = null;
    private NumberEntryField fltRelHOTimerTextField = null;
    private transient DocumentListener fltRelTextFieldListener = null;
    /**
     * The vSync mismatch action label and combo sit on grid row 9 for PHOTONIC, PROV_CS and PROV_S
     * only.
     */
    private JLabel vSyncMisMatchActionLabel = null;
    private JComboBox vSyncMisMatchActionCombo = null;
    /**
     * Force-delete timer field. It is created for every type through registerListeners, but placed
     * on screen and validated only for PHOTONIC.
     */
    private NumberEntryField forceDelTimerTextField = null;
    private JLabel forceDelTimerLabel = null;
    private transient DocumentListener forceDelTimerTextFieldListener = null;
    
    /**
     * Assigns the collaborators, reads the time zone, builds the widgets, then attaches listeners.
     * The modal argument is passed to the superclass, but initialize then forces modality on.
     */
    public NodesEditDialogView(final JFrame parent, final boolean modal, final Session aSession, final CPTypeInfo cpTypeInfo,
            final LocalNodesController localNodesController) {
        super(parent, modal);
        session = aSession;
        // cpTypeInfo must be assigned before initialize, because getDetailsPanel calls getCpType
        // on it while building rows. If it were null at that point, construction would throw a
        // NullPointerException.
        this.cpTypeInfo = cpTypeInfo;
        this.localNodesController = localNodesController;
        // The NE time zone must be read before initialize, because the reversion panel label uses
        // it during construction.
        neTimeZone = localNodesController.getNETimeZone();
        initialize();
        // Listeners are attached only after the layout exists. They go onto the cached instances
        // already placed in the panel, including the fault-release and force-delete fields that
        // some types never show.
        registerListeners();
    }
    
    /**
     * Initialize method
     */
    public void initialize() {
        // Only RuntimeExceptions from building and packing are caught. They are logged, and the
        // rest of initialize still runs on whatever was built.
        try {
            setResizable(false);
            setTitle(bundle.getStringSafely("Osrp.nodes.edit.dialog.title"));
            setContentPane(getJBusyDialogContentPane());
            // pack sizes the dialog from the preferred sizes, including the fixed 500x350, or
            // 500x500 for OTN, of the details panel.
            pack();
        } catch (RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        // Modality is forced on regardless of the constructor's modal argument.
        setModal(true);
        setHelpTag();
        // The buttons were already width-matched at 80 inside getButtonPanel. This second call,
        // using 75, runs after pack.
        final Component[] buttons = new Component[]{okButton, cancelButton, helpButton};
        WidgetUtilities.matchWidth(buttons, 75, 21);
        // Cancel is the default button, so Enter dismisses the dialog rather than submitting.
        getRootPane().setDefaultButton(getCancelButton());
    }
    
    /**
     * Logs only the exception's string form, which is its class and message, through
     * Context.logError. Nothing is rethrown.
     */
    private void handleException(final Throwable exception) {
        Context.logError("Exception Caught: " + exception);
    }
    
    /**
     * Builds the content pane once: the details panel at grid row 1 and the button panel at row 2.
     * Row 0 is left empty.
     */
    private JPanel getJBusyDialogContentPane() {
        if (jBusyDialogContentPane == null) {
            jBusyDialogContentPane = new JPanel();
            jBusyDialogContentPane.setLayout(new GridBagLayout());
            final GridBagConstraints constraintsOsrptabPanel = new GridBagConstraints();
            constraintsOsrptabPanel.gridx = 0;
            constraintsOsrptabPanel.gridy = 1;
            // The details panel fills both directions and takes all extra width. The button panel
            // has weightx 0, so it keeps its preferred width and is anchored south.
            constraintsOsrptabPanel.fill = GridBagConstraints.BOTH;
            constraintsOsrptabPanel.weightx = 1.0;
            constraintsOsrptabPanel.weighty = 1.0;
            jBusyDialogContentPane.add(getDetailsPanel(), constraintsOsrptabPanel);
            final GridBagConstraints constraintsButtonPanel = new GridBagConstraints();
            constraintsButtonPanel.gridx = 0;
            constraintsButtonPanel.gridy = 2;
            constraintsButtonPanel.gridwidth = 1;
            constraintsButtonPanel.gridheight = 1;
            constraintsButtonPanel.anchor = GridBagConstraints.SOUTH;
            constraintsButtonPanel.weightx = 0.0;
            constraintsButtonPanel.weighty = 1.0;
            constraintsButtonPanel.insets = new Insets(14, 12, 10, 12);
            jBusyDialogContentPane.add(getButtonPanel(), constraintsButtonPanel);
        }
        return jBusyDialogContentPane;
    }
    
    /**
     * Builds the details grid once, with labels in column 0 anchored east and fields in column 1.
     * Rows used: 0 shelf, 1 node ID, 2 node name, 3 node type, 4 fault release, 5 low-priority
     * holdoff, 6 force delete (OTN puts the line checkbox there), 7 low-priority checkbox, 8 RHP
     * or OTN line TCM, 9 vSync or OTN SNC TCM, 10 OTN capabilities, 11 OTN RHP, 12 OTN reversion,
     * 14 blocked node.
     */
    private JPanel getDetailsPanel() {
        if (detailsPanel == null) {
            detailsPanel = new JPanel();
            // The base size is 500x350, and OTN enlarges it to 500x500.
            detailsPanel.setPreferredSize(new Dimension(500, 350));
            
            detailsPanel.setLayout(new GridBagLayout());
            final GridBagConstraints constraintsIpAddressLable = new GridBagConstraints();
            constraintsIpAddressLable.gridx = 0;
            constraintsIpAddressLable.gridy = 0;
            constraintsIpAddressLable.gridheight = 1;
            constraintsIpAddressLable.gridwidth = 1;
            constraintsIpAddressLable.fill = GridBagConstraints.NONE;
            constraintsIpAddressLable.anchor = GridBagConstraints.EAST;
            constraintsIpAddressLable.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getShelfLabel(), constraintsIpAddressLable);
            final GridBagConstraints constraintsIpAddressTextField = new GridBagConstraints();
            constraintsIpAddressTextField.gridx = 1;
            constraintsIpAddressTextField.gridy = 0;
            constraintsIpAddressTextField.gridheight = 1;
            constraintsIpAddressTextField.gridwidth = 1;
            constraintsIpAddressTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsIpAddressTextField.anchor = GridBagConstraints.WEST;
            constraintsIpAddressTextField.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getShelfTextField(), constraintsIpAddressTextField);
            
            final GridBagConstraints constraintsNodeIdLable = new GridBagConstraints();
            constraintsNodeIdLable.gridx = 0;
            constraintsNodeIdLable.gridy = 1;
            constraintsNodeIdLable.gridheight = 1;
            constraintsNodeIdLable.gridwidth = 1;
            constraintsNodeIdLable.fill = GridBagConstraints.NONE;
            constraintsNodeIdLable.anchor = GridBagConstraints.EAST;
            constraintsNodeIdLable.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeIdLable(), constraintsNodeIdLable);
            final GridBagConstraints constraintsNodeIdTextField = new GridBagConstraints();
            constraintsNodeIdTextField.gridx = 1;
            constraintsNodeIdTextField.gridy = 1;
            constraintsNodeIdTextField.gridheight = 1;
            // The node-ID field spans three columns, so it can extend further right than the
            // single-column fields above and below it.
            constraintsNodeIdTextField.gridwidth = 3;
            constraintsNodeIdTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeIdTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeIdTextField.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeIdTextField(), constraintsNodeIdTextField);
            
            final GridBagConstraints constraintsSNodeNameLabel = new GridBagConstraints();
            constraintsSNodeNameLabel.gridx = 0;
            constraintsSNodeNameLabel.gridy = 2;
            constraintsSNodeNameLabel.gridheight = 1;
            constraintsSNodeNameLabel.gridwidth = 1;
            constraintsSNodeNameLabel.fill = GridBagConstraints.NONE;
            constraintsSNodeNameLabel.anchor = GridBagConstraints.EAST;
            constraintsSNodeNameLabel.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeLabel(), constraintsSNodeNameLabel);
            final GridBagConstraints constraintsNodeNameTextField = new GridBagConstraints();
            constraintsNodeNameTextField.gridx = 1;
            constraintsNodeNameTextField.gridy = 2;
            constraintsNodeNameTextField.gridheight = 1;
            constraintsNodeNameTextField.gridwidth = 1;
            constraintsNodeNameTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeNameTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeNameTextField.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeTextField(), constraintsNodeNameTextField);
            
            final GridBagConstraints constraintsSNodeTypeLabel = new GridBagConstraints();
            constraintsSNodeTypeLabel.gridx = 0;
            constraintsSNodeTypeLabel.gridy = 3;
            constraintsSNodeTypeLabel.gridheight = 1;
            constraintsSNodeTypeLabel.gridwidth = 1;
            constraintsSNodeTypeLabel.fill = GridBagConstraints.NONE;
            constraintsSNodeTypeLabel.anchor = GridBagConstraints.EAST;
            constraintsSNodeTypeLabel.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeTypeLabel(), constraintsSNodeTypeLabel);
            final GridBagConstraints constraintsNodeTypeTextField = new GridBagConstraints();
            constraintsNodeTypeTextField.gridx = 1;
            constraintsNodeTypeTextField.gridy = 3;
            constraintsNodeTypeTextField.gridheight = 1;
            constraintsNodeTypeTextField.gridwidth = 1;
            constraintsNodeTypeTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsNodeTypeTextField.anchor = GridBagConstraints.WEST;
            constraintsNodeTypeTextField.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getNodeTypeTextField(), constraintsNodeTypeTextField);
            
            final GridBagConstraints constraintsFltRelLable = new GridBagConstraints();
            constraintsFltRelLable.gridx = 0;
            constraintsFltRelLable.gridy = 4;
            constraintsFltRelLable.gridheight = 1;
            constraintsFltRelLable.gridwidth = 1;
            constraintsFltRelLable.fill = GridBagConstraints.NONE;
            constraintsFltRelLable.anchor = GridBagConstraints.EAST;
            constraintsFltRelLable.insets = new Insets(2, 4, 2, 4);
            // The fault-release label and field, the force-delete label and field, and the row-9
            // vSync controls are added only for the listed control-plane types. The fields are
            // still created and listened to for every type through registerListeners.
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getFltRelHoTimerLabel(), constraintsFltRelLable);
            }
            
            final GridBagConstraints constraintsFltRelTextField = new GridBagConstraints();
            constraintsFltRelTextField.gridx = 1;
            constraintsFltRelTextField.gridy = 4;
            constraintsFltRelTextField.gridheight = 1;
            constraintsFltRelTextField.gridwidth = 1;
            constraintsFltRelTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsFltRelTextField.anchor = GridBagConstraints.WEST;
            constraintsFltRelTextField.insets = new Insets(2, 4, 2, 4);
            // Each PHOTONIC check is made separately for the label and the field, so changing the
            // condition for only one of them would leave a label without its field, or the
            // reverse.
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getFltRelTextField(), constraintsFltRelTextField);
            }
            
            final GridBagConstraints constraintsLowPrioLable = new GridBagConstraints();
            constraintsLowPrioLable.gridx = 0;
            constraintsLowPrioLable.gridy = 5;
            constraintsLowPrioLable.gridheight = 1;
            constraintsLowPrioLable.gridwidth = 1;
            constraintsLowPrioLable.fill = GridBagConstraints.NONE;
            constraintsLowPrioLable.anchor = GridBagConstraints.EAST;
            constraintsLowPrioLable.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getLowPrioHoTimerLable(), constraintsLowPrioLable);
            final GridBagConstraints constraintsLowPrioTextField = new GridBagConstraints();
            constraintsLowPrioTextField.gridx = 1;
            constraintsLowPrioTextField.gridy = 5;
            constraintsLowPrioTextField.gridheight = 1;
            constraintsLowPrioTextField.gridwidth = 1;
            constraintsLowPrioTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioTextField.anchor = GridBagConstraints.WEST;
            constraintsLowPrioTextField.insets = new Insets(2, 4, 2, 4);
            detailsPanel.add(getLowPrioTextField(), constraintsLowPrioTextField);
            
            final GridBagConstraints constraintsForceDelTimerLabel = new GridBagConstraints();
            constraintsForceDelTimerLabel.gridx = 0;
            constraintsForceDelTimerLabel.gridy = 6;
            constraintsForceDelTimerLabel.gridheight = 1;
            constraintsForceDelTimerLabel.gridwidth = 1;
            constraintsForceDelTimerLabel.fill = GridBagConstraints.NONE;
            constraintsForceDelTimerLabel.anchor = GridBagConstraints.EAST;
            constraintsForceDelTimerLabel.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getForceDelTimerLabel(), constraintsForceDelTimerLabel);
            }
            
            final GridBagConstraints constraintsForceDelTimerTextField = new GridBagConstraints();
            constraintsForceDelTimerTextField.gridx = 1;
            constraintsForceDelTimerTextField.gridy = 6;
            constraintsForceDelTimerTextField.gridheight = 1;
            constraintsForceDelTimerTextField.gridwidth = 1;
            constraintsForceDelTimerTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsForceDelTimerTextField.anchor = GridBagConstraints.WEST;
            constraintsForceDelTimerTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getForceDelTimerTextField(), constraintsForceDelTimerTextField);
            }
            
            final GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            
            constraintsLowPrioCheckField.gridx = 1;
            constraintsLowPrioCheckField.gridy = 7;
            constraintsLowPrioCheckField.gridheight = 1;
            constraintsLowPrioCheckField.gridwidth = 1;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = GridBagConstraints.WEST;
            constraintsLowPrioCheckField.insets = new Insets(2, 4, 2, 4);
            // The low-priority feature checkbox is shown only when the control plane is not a
            // provisioning node type.
            if (!ControlPlaneHelper.isProvisioningNode(cpTypeInfo.getCpType())) {
                detailsPanel.add(getLowPrioCheckBox(), constraintsLowPrioCheckField);
            }
            
            final GridBagConstraints constraintsRHPEnabledCheckField = new GridBagConstraints();
            
            constraintsRHPEnabledCheckField.gridx = 1;
            // The row is chosen before the type check. For example, OTN gives row 11 below the
            // capabilities panel and PHOTONIC gives row 8. Other types compute a row but never add
            // the checkbox.
            constraintsRHPEnabledCheckField.gridy = cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) ? 11 : 8;
            constraintsRHPEnabledCheckField.gridheight = 1;
            constraintsRHPEnabledCheckField.gridwidth = 1;
            constraintsRHPEnabledCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsRHPEnabledCheckField.anchor = GridBagConstraints.WEST;
            constraintsRHPEnabledCheckField.insets = new Insets(2, 4, 2, 4);
            // RHP capability is offered only for OTN and PHOTONIC.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) ||
                    cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                detailsPanel.add(getRhpCapability(), constraintsRHPEnabledCheckField);
            }
            
            final GridBagConstraints constraintsVSyncLabel = new GridBagConstraints();
            constraintsVSyncLabel.gridx = 0;
            constraintsVSyncLabel.gridy = 9;
            constraintsVSyncLabel.gridheight = 1;
            constraintsVSyncLabel.gridwidth = 1;
            constraintsVSyncLabel.fill = GridBagConstraints.NONE;
            constraintsVSyncLabel.anchor = GridBagConstraints.EAST;
            constraintsVSyncLabel.insets = new Insets(2, 4, 2, 4);
            // The vSync label and combo share this three-type condition, which is repeated for the
            // combo. Both must change together to keep the pair consistent.
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getvSyncLabel(), constraintsVSyncLabel);
            }
            
            final GridBagConstraints constraintsVSyncTextField = new GridBagConstraints();
            constraintsVSyncTextField.gridx = 1;
            constraintsVSyncTextField.gridy = 9;
            constraintsVSyncTextField.gridheight = 1;
            constraintsVSyncTextField.gridwidth = 3;
            constraintsVSyncTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsVSyncTextField.anchor = GridBagConstraints.WEST;
            constraintsVSyncTextField.insets = new Insets(2, 4, 2, 4);
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())
                    || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                detailsPanel.add(getvSyncComboBox(), constraintsVSyncTextField);
            }
            
            // OTN gets a taller panel to fit the extra TCM, capability and reversion rows. Those
            // rows are added by initializeOTNComponents, which needs detailsPanel already
            // assigned.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
                // This replaces the 500x350 preferred size set when the panel was created.
                // initializeOTNComponents must follow here, because it adds rows to the
                // detailsPanel field that was assigned above.
                detailsPanel.setPreferredSize(new Dimension(500, 500));
                initializeOTNComponents();
                // OTN keeps the default 0 to 10000 range from getLowPrioTextField and changes only
                // the tooltip.
                getLowPrioTextField().setToolTipText(OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
                    cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S) ||
                    cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
                // For photonic we should allow minimum of 0secs to maximum of 3600secs
                getLowPrioTextField().setRange(0L, 3600000L);
                // The photonic range tooltip goes with the 0 to 3600000 millisecond range set just
                // above.
                getLowPrioTextField().setToolTipText(
                        OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)) {
                // For transponder we should allow minimum of 0secs to maximum of 3600secs
                getLowPrioTextField().setRange(0L, 3600000L);
                // PROV_T gets the same range and tooltip as the photonic group, through a separate
                // branch.
                getLowPrioTextField().setToolTipText(
                        OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE_PHOT);
            } else if (cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
                // SONET_SDH keeps the default 0 to 10000 range. A type matched by none of these
                // branches keeps that range and gets no tooltip.
                getLowPrioTextField().setToolTipText(
                        OsrpConstants.HO_TIMER_TTIP + OsrpConstants.HO_TIMER_RANGE);
            }
            
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                // The tooltip is set only for PHOTONIC, the only type that lays this field out.
                getFltRelTextField().setToolTipText(
                        OsrpConstants.FLT_HO_TIMER_TTIP);
            }
            
            // Row 14 leaves room for OTN rows up to 12, so the blocked-node panel always sits
            // last.
            final GridBagConstraints constraintsBlockedNodeTextField = new GridBagConstraints();
            constraintsBlockedNodeTextField.gridx = 0;
            constraintsBlockedNodeTextField.gridy = 14;
            constraintsBlockedNodeTextField.gridwidth = 2;
            constraintsBlockedNodeTextField.fill = GridBagConstraints.HORIZONTAL;
            constraintsBlockedNodeTextField.anchor = GridBagConstraints.EAST;
            constraintsBlockedNodeTextField.weightx = 1.0;
            constraintsBlockedNodeTextField.insets = new Insets(4, 4, 4, 4);
            // The blocked-node panel spans columns 0 and 1, fills horizontally and takes the extra
            // width through weightx 1.0.
            detailsPanel.add(getBlockedNodePanel(), constraintsBlockedNodeTextField);
        }
        return detailsPanel;
    }
    
    /**
     * This will add the components specific to OTN
     */
    public void initializeOTNComponents() {
        // This must run after detailsPanel is created, because it adds to that panel directly. The
        // TCM fields exist only after this runs, so their getters return null for non-OTN types.
        GridBagConstraints gc = new GridBagConstraints();
        // Each OTN row uses a new GridBagConstraints, so no setting carries over from the previous
        // row.
        gc.gridx = 1;
        // Row 6 is shared with the PHOTONIC-only force-delete row. The two never coexist because
        // this runs only for OTN.
        gc.gridy = 6;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 4, 0, 4);
        // The line low-priority checkbox takes column 1 of row 6, just above the HO low-priority
        // checkbox in row 7.
        detailsPanel.add(getLowPrioLineCheckBox(), gc);
        
        lineDefaultTcmLabel = new JLabel(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM
                .getLabelName());
        gc = new GridBagConstraints();
        gc.gridx = 0;
        // OTN rows 8 and 9 share grid cells with the RHP checkbox and vSync controls. OTN shows
        // RHP at row 11 instead, so the cells do not overlap.
        gc.gridy = 8;
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.EAST;
        gc.insets = new Insets(0, 4, 0, 4);
        detailsPanel.add(lineDefaultTcmLabel, gc);
        // The TCM fields are created fresh here instead of through lazy getters, so the fields are
        // assigned only when this method runs.
        lineDefaultTcmField = new JMarginTextField();
        lineDefaultTcmField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.LINE_DEFAULT_TCM
                .getTTip());
        gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 8;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 4, 0, 4);
        detailsPanel.add(lineDefaultTcmField, gc);
        
        sncDefaultTcmLabel = new JLabel(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM
                .getLabelName());
        
        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 9;
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.EAST;
        gc.insets = new Insets(0, 4, 0, 4);
        detailsPanel.add(sncDefaultTcmLabel, gc);
        
        sncDefaultTcmField = new JMarginTextField();
        sncDefaultTcmField.setToolTipText(OsrpConstants.LocalNodeComponentDetails.SNC_DEFAULT_TCM
                .getTTip());
        
        gc = new GridBagConstraints();
        
        gc.gridx = 1;
        gc.gridy = 9;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.WEST;
        // Only this field has a top inset of 4. The other OTN rows use zero vertical insets.
        gc.insets = new Insets(4, 4, 0, 4);
        detailsPanel.add(sncDefaultTcmField, gc);
        
        // Adding OTNCapabilitiesPanel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        // The capabilities panel spans columns 0 and 1 at row 10 and is centered.
        detailsPanel.add(getOTNCapabilitiesPanel(), gbc);
        
        // Adding Reversion Panel
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 12;
        gbc.gridheight = 1;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        // The reversion panel spans four columns at row 12, wider than any other row, so its fixed
        // 450-pixel preferred width fits.
        detailsPanel.add(getReversionPanel(), gbc);
        // SNC default TCM accepts one digit from 0 to 6. Line default TCM, below, accepts one
        // digit from 1 to 6.
        final FilterDocument fDoc =
                ControlPlaneHelper.setDocumentFilter(0.0, 6.0,
                        sncDefaultTcmField);
        // setMaxChars(1) caps the text at one character, so a two-character entry such as 10
        // cannot be typed.
        fDoc.setMaxChars(1);
        final FilterDocument fDoc1 =
                ControlPlaneHelper.setDocumentFilter(1.0, 6.0,
                        lineDefaultTcmField);
        fDoc1.setMaxChars(1);
    }
    
    /**
     * Builds a fresh panel on each call. The checkbox and combo instances are shared fields, so
     * calling this twice would re-parent them.
     */
    private JPanel getOTNCapabilitiesPanel() {
        
        // The text is applied on every call, and it is the same in each call, on checkboxes that
        // already exist.
        mbbCapability.setText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
        mbbCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.MBB_ENABLED.getTTip());
        sncPathInhibited.setText(OsrpConstants.LocalNodeComponentDetails.INHPATHEVTS.getLabelName());
        
        bwThModeLabel.setText(OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getLabelName());
        // The cast requires getPossibleValues to return a String[] at runtime. Any other array
        // type throws ClassCastException here.
        bwThModeCombo.setModel(new DefaultComboBoxModel<String>(
                (String[]) OsrpConstants.LocalNodeComponentDetails.BWTHRMODE.getPossibleValues()));
        
        final JPanel capabilityPanel = new JPanel();
        capabilityPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        // The left inset of 20 indents the MBB checkbox from the panel edge.
        gbc.insets = new Insets(2, 20, 2, 4);
        capabilityPanel.add(mbbCapability, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        // Adding the checkbox for SNC path inhibited to OTN Capabilities
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(2, 4, 2, 4);
        // SNC path inhibited sits in column 1 of row 0, beside MBB in column 0.
        capabilityPanel.add(sncPathInhibited, gbc);
        // pan keeps the default FlowLayout of JPanel, so the bandwidth-threshold label and combo
        // sit side by side at their preferred sizes.
        final JPanel pan = new JPanel();
        
        pan.add(bwThModeLabel);
        pan.add(bwThModeCombo);
        
        // This reuses the previous gbc, overwriting every field it depends on. The
        // bandwidth-threshold row spans both columns on row 1.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 15, 0, 0);
        capabilityPanel.add(pan, gbc);
        
        return capabilityPanel;
    }
    
    /**
     * Not lazily cached: each call creates a new panel and adds another reversion listener to the
     * three radio buttons. It is reached only from initializeOTNComponents.
     */
    private JPanel getReversionPanel() {
        // Each call assigns a new panel to nodeReversionPanel. The grid rows are 0 for the three
        // radio buttons, 1 for time to revert, 2 for TODR time and interval, and 3 for the
        // holdback period and its enable checkbox.
        nodeReversionPanel = new JPanel();
        
        nodeReversionPanel.setBorder(BorderFactory
                .createTitledBorder(OsrpConstants.NodeToSNCMapping.NODE_REVERSION.getMappedComp()
                        .getLabelName()));
        // Minimum and preferred sizes are both 450x120, so GridBagLayout in the details panel does
        // not shrink the panel below that.
        nodeReversionPanel.setMinimumSize(new Dimension(450, 120));
        nodeReversionPanel.setPreferredSize(new Dimension(450, 120));
        nodeReversionPanel.setLayout(new GridBagLayout());
        
        // None starts selected, but setReversionFields is not called here. The dependent fields
        // stay enabled until a radio button fires or a caller sets them.
        nodeReversionNone.setSelected(true);
        nodeReversionNone.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp()
                .getLabelName());
        nodeReversionNone.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE
                .getMappedComp().getTTip());
        // The button group makes None, Revertive and TODR mutually exclusive.
        final ButtonGroup reversionGroup = new ButtonGroup();
        GridBagConstraints ccb = new GridBagConstraints();
        ccb.gridx = 0;
        ccb.gridy = 0;
        ccb.anchor = GridBagConstraints.CENTER;
        ccb.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionNone, ccb);
        reversionGroup.add(nodeReversionNone);
        
        nodeReversionRevertive.setText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
                .getMappedComp().getLabelName());
        nodeReversionRevertive.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
                .getMappedComp().getTTip());
        ccb = new GridBagConstraints();
        ccb.gridx = 1;
        ccb.gridy = 0;
        ccb.anchor = GridBagConstraints.CENTER;
        ccb.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionRevertive, ccb);
        reversionGroup.add(nodeReversionRevertive);
        
        nodeReversionTODR.setText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp()
                .getLabelName());
        nodeReversionTODR.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp()
                .getTTip());
        // TODR is cleared explicitly. With None selected above and the group below, exactly one
        // button starts selected.
        nodeReversionTODR.setSelected(false);
        ccb = new GridBagConstraints();
        ccb.gridx = 2;
        ccb.gridy = 0;
        ccb.anchor = GridBagConstraints.CENTER;
        ccb.insets = new Insets(0, 0, 2, 0);
        nodeReversionPanel.add(nodeReversionTODR, ccb);
        reversionGroup.add(nodeReversionTODR);
        
        final JLabel reversionRevertiveTimeToRevertLabel = new JLabel();
        reversionRevertiveTimeToRevertLabel
                .setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp()
                        .getLabelName());
        reversionRevertiveTimeToRevertLabel
                .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_TO_REVERT.getMappedComp()
                        .getTTip());
        
        ccb = new GridBagConstraints();
        ccb.gridx = 0;
        ccb.gridy = 1;
        ccb.anchor = GridBagConstraints.EAST;
        ccb.insets = new Insets(0, 0, 0, 0);
        nodeReversionPanel.add(reversionRevertiveTimeToRevertLabel, ccb);
        
        ccb = new GridBagConstraints();
        ccb.gridx = 1;
        ccb.gridy = 1;
        ccb.fill = GridBagConstraints.HORIZONTAL;
        ccb.anchor = GridBagConstraints.WEST;
        // getTimeToRevertField creates the field on first use, so it can be called here or from
        // setReversionFields in either order.
        nodeReversionPanel.add(getTimeToRevertField(), ccb);
        
        // The TODR time label embeds the NE time zone captured in the constructor, so the entered
        // time is read in NE local time.
        nodeTODRTime.setText(bundle.format("label.RV_TimeDayRestoration", new String[] {neTimeZone}));
        nodeTODRTime.setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
                .getMappedComp().getTTip());
        ccb = new GridBagConstraints();
        ccb.gridx = 0;
        ccb.gridy = 2;
        ccb.anchor = GridBagConstraints.EAST;
        ccb.insets = new Insets(0, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTime, ccb);
        
        // The default value is cast to String, so a non-String default throws ClassCastException.
        // The text is set before the filter is installed, so the default is not checked by the
        // filter.
        nodeTODRTimeField
                .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION
                        .getMappedComp().getDefaultValue());
        ((AbstractDocument) nodeTODRTimeField.getDocument())
                .setDocumentFilter(new ControlPlaneHelper.TODRTimeDocumentFilter(
                        nodeTODRTimeField,
                        "[012]|[01][\\d]([:]?)|[01][\\d][:][012345]|[01][\\d][:][012345][\\d]|[2][0123]([:]?)|[2][0123][:][012345]|[2][0123][:][012345][\\d]|[\\d][:][0-5][\\d]"));
        ccb = new GridBagConstraints();
        ccb.gridx = 1;
        ccb.gridy = 2;
        ccb.fill = GridBagConstraints.HORIZONTAL;
        ccb.anchor = GridBagConstraints.WEST;
        ccb.insets = new Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTODRTimeField, ccb);
        
        nodeTODRInterval
                .setText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                        .getMappedComp().getLabelName());
        nodeTODRInterval
                .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                        .getMappedComp().getTTip());
        ccb = new GridBagConstraints();
        ccb.gridx = 2;
        ccb.gridy = 2;
        ccb.anchor = GridBagConstraints.WEST;
        ccb.insets = new Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTODRInterval, ccb);
        
        nodeTODRIntervalField
                .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                        .getMappedComp().getDefaultValue());
        // Minimum and preferred sizes are fixed at 40x20, so the 10-column width given to the
        // constructor does not set its laid-out width.
        nodeTODRIntervalField.setMinimumSize(new Dimension(40, 20));
        nodeTODRIntervalField.setPreferredSize(new Dimension(40, 20));
        // The interval's allowed range comes from the mapped component's minimum and maximum
        // values, not from constants in this class.
        ControlPlaneHelper.setDocumentFilter(
                OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                        .getMappedComp().getMinValue(),
                OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION_INETRVAL
                        .getMappedComp().getMaxValue(), nodeTODRIntervalField);
        ccb = new GridBagConstraints();
        ccb.gridx = 3;
        ccb.gridy = 2;
        ccb.anchor = GridBagConstraints.EAST;
        ccb.fill = GridBagConstraints.HORIZONTAL;
        ccb.insets = new Insets(2, 5, 0, 0);
        nodeReversionPanel.add(nodeTODRIntervalField, ccb);
        
        nodeTodrHoldBackPeriodLabel
                .setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD.getMappedComp()
                        .getLabelName());
        nodeTodrHoldBackPeriodLabel
                .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD
                        .getMappedComp().getTTip());
        ccb = new GridBagConstraints();
        ccb.gridx = 0;
        ccb.gridy = 3;
        ccb.anchor = GridBagConstraints.EAST;
        // The left inset of 60 pushes the holdback label toward the fields in column 1.
        ccb.insets = new Insets(2, 60, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldBackPeriodLabel, ccb);
        
        nodeTodrHoldbackPeriodTxtField
                .setText((String) OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_PERIOD
                        .getMappedComp().getDefaultValue());
        nodeTodrHoldbackPeriodTxtField.setMinimumSize(new Dimension(40, 20));
        nodeTodrHoldbackPeriodTxtField.setPreferredSize(new Dimension(40, 20));
        // Enabled here and on the checkbox below. Their final state is decided by
        // setReversionFields once a radio button fires or a caller invokes it.
        nodeTodrHoldbackPeriodTxtField.setEnabled(true);
        ccb = new GridBagConstraints();
        ccb.gridx = 1;
        ccb.gridy = 3;
        ccb.anchor = GridBagConstraints.WEST;
        ccb.insets = new Insets(2, 0, 0, 0);
        nodeReversionPanel.add(nodeTodrHoldbackPeriodTxtField, ccb);
        // The holdback period reuses the TODR time's allowed characters, with a limit of 5
        // characters (HH:MM).
        ControlPlaneHelper.setDocumentFilter(nodeTodrHoldbackPeriodTxtField,
                OsrpConstants.NodeToSNCMapping.NODE_TIME_OF_DAY_RESTORATION.getMappedComp()
                        .getAllowedChars(), 5);
        
        nodeTodrHoldbackEnableCkBox
                .setText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE.getMappedComp()
                        .getLabelName());
        nodeTodrHoldbackEnableCkBox
                .setToolTipText(OsrpConstants.NodeToSNCMapping.NODE_TODR_HOLDBACK_ENABLE
                        .getMappedComp().getTTip());
        nodeTodrHoldbackEnableCkBox.setEnabled(true);
        ccb = new GridBagConstraints();
        ccb.gridx = 2;
        ccb.gridy = 3;
        ccb.gridwidth = 2;
        ccb.anchor = GridBagConstraints.WEST;
        ccb.fill = GridBagConstraints.HORIZONTAL;
        ccb.insets = new Insets(2, 0, 1, 0);
        nodeReversionPanel.add(nodeTodrHoldbackEnableCkBox, ccb);
        
        // The listener is added last, after every field it toggles is configured. Because one
        // shared instance is added per call, each extra call adds it again, and one click then
        // runs setReversionFields more than once.
        nodeReversionNone.addActionListener(getReversionListener());
        nodeReversionRevertive.addActionListener(getReversionListener());
        nodeReversionTODR.addActionListener(getReversionListener());
        
        return nodeReversionPanel;
    }
    
    /**
     * Time to revert takes a non-negative long up to 86400, which is one day in seconds.
     */
    public JMarginTextField getTimeToRevertField() {
        // Created once. Later calls return the same field with the same document.
        if (nodeReversionRevertiveSecondsText == null) {
            nodeReversionRevertiveSecondsText = new JMarginTextField(10);
            nodeReversionRevertiveSecondsText.setMinimumSize(new Dimension(40, 20));
            nodeReversionRevertiveSecondsText.setPreferredSize(new Dimension(40, 20));
            nodeReversionRevertiveSecondsText.setEditable(true);
            final LongFilterDocument filterDoc = new LongFilterDocument();
            filterDoc.setMaxValue(86400L);
            // setDocument replaces the field's default document, so document listeners must be
            // attached after this call to see edits.
            nodeReversionRevertiveSecondsText.setDocument(filterDoc);
        }
        return nodeReversionRevertiveSecondsText;
    }
    
    /**
     * One shared listener maps each radio button to setReversionFields using the button's label
     * text.
     */
    private ActionListener getReversionListener() {
        if (reversionListener == null) {
            reversionListener = new ActionListener() {
                
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Matches the event source against each button and passes that button's
                    // current text on. For example, clicking TODR passes the TODR label, which
                    // enables the TODR controls and disables time to revert.
                    if (e.getSource().equals(nodeReversionNone)) {
                        setReversionFields(nodeReversionNone.getText());
                    } else if (e.getSource().equals(nodeReversionRevertive)) {
                        setReversionFields(nodeReversionRevertive.getText());
                    } else if (e.getSource().equals(nodeReversionTODR)) {
                        setReversionFields(nodeReversionTODR.getText());
                    }
                }
            };
        }
        return reversionListener;
    }
    
    /**
     * Matches by display label, so this depends on the radio buttons' text staying equal to the
     * mapped component label names. Any other string leaves all enabled states unchanged.
     */
    public void setReversionFields(final String reversionType) {
        // reversionType must be non-null, since equals is called on it. None disables all five
        // dependent controls, Revertive enables only time to revert, and TODR enables the four
        // TODR controls and disables time to revert.
        if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp()
                .getLabelName())) {
            // Going through the getter means this works even before the reversion panel exists,
            // because the field is created on demand.
            getTimeToRevertField().setEnabled(false);
            nodeTODRTimeField.setEnabled(false);
            nodeTODRIntervalField.setEnabled(false);
            nodeTodrHoldbackEnableCkBox.setEnabled(false);
            nodeTodrHoldbackPeriodTxtField.setEnabled(false);
        } else if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_REVERTIVE
                .getMappedComp().getLabelName())) {
            getTimeToRevertField().setEnabled(true);
            nodeTODRTimeField.setEnabled(false);
            nodeTODRIntervalField.setEnabled(false);
            nodeTodrHoldbackEnableCkBox.setEnabled(false);
            nodeTodrHoldbackPeriodTxtField.setEnabled(false);
        } else if (reversionType.equals(OsrpConstants.NodeToSNCMapping.NODE_TODR.getMappedComp()
                .getLabelName())) {
            getTimeToRevertField().setEnabled(false);
            nodeTODRTimeField.setEnabled(true);
            nodeTODRIntervalField.setEnabled(true);
            nodeTodrHoldbackEnableCkBox.setEnabled(true);
            nodeTodrHoldbackPeriodTxtField.setEnabled(true);
        }
    }
    
    /**
     * Built once with a fixed 400x80 size and a titled border. The checkbox is in row 0, column 1,
     * and the admin-state label and combo are in row 1.
     */
    private JPanel getBlockedNodePanel() {
        if (blockedNodePanel == null) {
            blockedNodePanel = new JPanel();
            blockedNodePanel.setMinimumSize(new Dimension(400, 80));
            blockedNodePanel.setMaximumSize(new Dimension(400, 80));
            blockedNodePanel.setPreferredSize(new Dimension(400, 80));
            
            blockedNodePanel.setLayout(new GridBagLayout());
            final javax.swing.border.TitledBorder border = new TitledBorder(bundle
                    .getStringSafely("Title.BorderTitle"));
            blockedNodePanel.setBorder(border);
            
            final GridBagConstraints constraintsLowPrioCheckField = new GridBagConstraints();
            constraintsLowPrioCheckField.gridx = 1;
            constraintsLowPrioCheckField.gridy = 0;
            constraintsLowPrioCheckField.fill = GridBagConstraints.HORIZONTAL;
            constraintsLowPrioCheckField.anchor = GridBagConstraints.EAST;
            constraintsLowPrioCheckField.insets = new Insets(0, 0, 4, 0);
            blockedNodePanel.add(getBlockedNodeCheckBox(), constraintsLowPrioCheckField);
            
            final GridBagConstraints constraintsAdminStateLable = new GridBagConstraints();
            constraintsAdminStateLable.gridx = 0;
            constraintsAdminStateLable.gridy = 1;
            constraintsAdminStateLable.fill = GridBagConstraints.HORIZONTAL;
            constraintsAdminStateLable.anchor = GridBagConstraints.EAST;
            constraintsAdminStateLable.gridwidth = 1;
            constraintsAdminStateLable.weightx = 0;
            constraintsAdminStateLable.insets = new Insets(4, 0, 4, 0);
            blockedNodePanel.add(getAdminStateLable(), constraintsAdminStateLable);
            
            final GridBagConstraints constraintsAdminStateTextField = new GridBagConstraints();
            constraintsAdminStateTextField.gridx = 1;
            constraintsAdminStateTextField.gridy = 1;
            constraintsAdminStateTextField.fill = GridBagConstraints.NONE;
            constraintsAdminStateTextField.anchor = GridBagConstraints.EAST;
            constraintsAdminStateTextField.weightx = 0;
            // The right inset of 80 keeps the combo away from the border, and anchor EAST with
            // fill NONE holds it at its 145-pixel width.
            constraintsAdminStateTextField.insets = new Insets(0, 0, 0, 80);
            blockedNodePanel.add(getAdminStateComboBox(), constraintsAdminStateTextField);
        }
        return blockedNodePanel;
    }
    
    private JLabel getShelfLabel() {
        if (shelfLabel == null) {
            shelfLabel = new JLabel(bundle.getStringSafely("label.name"));
        }
        return shelfLabel;
    }
    
    public JCheckBox getBlockedNodeCheckBox() {
        if (blockedNodeFeature == null) {
            blockedNodeFeature = new JCheckBox(bundle.getStringSafely("label.BlockedNodeFeature"));
        }
        return blockedNodeFeature;
    }
    
    /**
     * The admin-state combo lists localized LOCKED then UNLOCKED, so index 0 means locked.
     */
    public JComboBox getAdminStateComboBox() {
        
        // The return type is raw JComboBox, although the instance holds Strings. Index 0 is LOCKED
        // and index 1 is UNLOCKED.
        if (adminStateCombo == null) {
            final String[] items =
                    {bundle.getStringSafely("LOCKED"), bundle.getStringSafely("UNLOCKED")};
            adminStateCombo = new JComboBox<String>(items);
            // Minimum, maximum and preferred sizes are all 145x20, so the layout does not resize
            // it.
            adminStateCombo.setMinimumSize(new Dimension(145, 20));
            adminStateCombo.setMaximumSize(new Dimension(145, 20));
            adminStateCombo.setPreferredSize(new Dimension(145, 20));
        }
        return adminStateCombo;
    }
    
    public JLabel getAdminStateLable() {
        if (adminState == null) {
            adminState = new JLabel(bundle.getStringSafely("label.AdminStateLabel"));
        }
        return adminState;
    }
    
    private JLabel getLowPrioHoTimerLable() {
        if (lowPrioHoTimer == null) {
            lowPrioHoTimer = new JLabel(bundle.getStringSafely("label.LowPrioLabel"));
        }
        return lowPrioHoTimer;
    }
    
    public NumberEntryField getLowPrioTextField() {
        // Created on first use with the default 0 to 10000 range. getDetailsPanel may later widen
        // the range on this same cached instance, depending on the type.
        if (lowPrioTextField == null) {
            lowPrioTextField = new NumberEntryField();
            // Default range for low prio timer is pre-defined
            // to 10000 milliseconds. 10 seconds.
            lowPrioTextField.setRange(0, 10000);
            lowPrioTextField.setEditable(true);
        }
        return lowPrioTextField;
    }
    
    /**
     * @return lowPrioHoFeature
     */
    public JCheckBox getLowPrioCheckBox() {
        if (lowPrioHoFeature == null) {
            lowPrioHoFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioHoFeature"));
        }
        return lowPrioHoFeature;
    }
    
    /**
     * @return lowPrioLineFeature
     */
    public JCheckBox getLowPrioLineCheckBox() {
        if (lowPrioLineFeature == null) {
            lowPrioLineFeature = new JCheckBox(bundle.getStringSafely("label.lowPrioLineFeature"));
        }
        return lowPrioLineFeature;
    }
    
    private JLabel getNodeLabel() {
        if (nodeNameLabel == null) {
            nodeNameLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeName"));
        }
        return nodeNameLabel;
    }
    
    public JMarginTextField getNodeTextField() {
        if (nodeNameTextField == null) {
            // Read-only. The text is expected to be set by the caller, since nothing here fills
            // it.
            nodeNameTextField = new ControlPlaneHelper.CPJMarginTextField();
            nodeNameTextField.setEditable(false);
        }
        return nodeNameTextField;
    }
    
    private JLabel getNodeTypeLabel() {
        if (nodeTypeLabel == null) {
            nodeTypeLabel = new JLabel(bundle.getStringSafely("dialog.label.NodeType"));
        }
        return nodeTypeLabel;
    }
    
    public JMarginTextField getNodeTypeTextField() {
        if (nodeTypeTextField == null) {
            nodeTypeTextField = new JMarginTextField();
            nodeTypeTextField.setEditable(false);
        }
        return nodeTypeTextField;
    }
    
    public JMarginTextField getShelfTextField() {
        if (shelfTextField == null) {
            shelfTextField = new JMarginTextField();
            shelfTextField.setEditable(false);
        }
        return shelfTextField;
    }
    
    /**
     * @return getNodeIdLable
     */
    private JLabel getNodeIdLable() {
        if (nodeId == null) {
            nodeId = new JLabel(bundle.getStringSafely("label.NodeIdLabel"));
        }
        return nodeId;
    }
    
    /**
     * @return getNodeIdTextField
     */
    public JMarginTextField getNodeIdTextField() {
        if (nodeIdTextField == null) {
            // Read-only like the node name field, using the same ControlPlaneHelper text-field
            // class.
            nodeIdTextField = new ControlPlaneHelper.CPJMarginTextField();
            // The node ID shows a localized placeholder until a caller sets the real value. The
            // field is read-only.
            nodeIdTextField.setText(bundle.getStringSafely("one"));
            nodeIdTextField.setEditable(false);
        }
        return nodeIdTextField;
    }
    
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            final GridBagConstraints constraintsOKButton = new GridBagConstraints();
            constraintsOKButton.gridx = 0;
            constraintsOKButton.gridy = 0;
            constraintsOKButton.insets = new Insets(0, 0, 12, 4);
            // buttonPanel is already assigned, so these nested getButtonPanel calls return the
            // same panel instead of recursing.
            getButtonPanel().add(getOKButton(), constraintsOKButton);
            final GridBagConstraints constraintsCancelButton = new GridBagConstraints();
            constraintsCancelButton.gridx = 1;
            constraintsCancelButton.gridy = 0;
            constraintsCancelButton.insets = new Insets(0, 0, 12, 4);
            getButtonPanel().add(getCancelButton(), constraintsCancelButton);
            final GridBagConstraints constraintsHelpButton = new GridBagConstraints();
            constraintsHelpButton.gridx = 2;
            constraintsHelpButton.gridy = 0;
            constraintsHelpButton.insets = new Insets(0, 0, 12, 0);
            getButtonPanel().add(getHelpButton(), constraintsHelpButton);
            final Component[] components =
                    new Component[] {getOKButton(), getCancelButton(), getHelpButton()};
            // Matches the three buttons to a width of 80 and height 21. initialize later calls
            // matchWidth again with 75.
            WidgetUtilities.matchWidth(components, 80, 21);
        }
        return buttonPanel;
    }
    
    /**
     * Return the OKButton property value.
     * 
     * @return JButton
     */
    JButton getOKButton() {
        // OK starts enabled, as a new JButton does. Its state changes only when a validator runs
        // after an edit to one of the listened fields.
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(bundle.getStringSafely("dialog.button.ok"));
        }
        return okButton;
    }
    
    /**
     * Return the CancelButton property value.
     * 
     * @return JButton
     */
    public JButton getCancelButton() {
        // initialize makes this the root pane's default button.
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(bundle.getStringSafely("dialog.button.cancel"));
        }
        return cancelButton;
    }
    
    private void setHelpTag() {
        // Applies one help ID to the whole dialog, using the localized editNodesDialog key.
        HelpSystem.setHelpIDForAll(this, bundle.getStringSafely("editNodesDialog"));
    }
    
    public JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton();
            helpButton.setText(bundle.getStringSafely("dialog.button.help"));
        }
        return helpButton;
    }
    
    /**
     * @return the snc default tcm value for OTN
     */
    public JMarginTextField getSNCDefaultTcmField() {
        // Returns null for every type except OTN, because the field is created only in
        // initializeOTNComponents.
        return sncDefaultTcmField;
    }
    
    /**
     * @return the line default tcm value for OTN
     */
    public JMarginTextField getLineDefaultTcmField() {
        return lineDefaultTcmField;
    }
    
    /**
     * Registers the listeners.
     */
    private void registerListeners() {
        // The force-delete listener is registered after the low-priority one. Both write OK's
        // enabled state.
        getBlockedNodeCheckBox().addItemListener(getBlockedNodeListener());
        // The low-priority and fault-release fields share valueChanged, so an edit to either
        // rechecks both where PHOTONIC rules apply.
        getLowPrioTextField().getDocument().addDocumentListener(getLowPrioTextFieldListener());
        getFltRelTextField().getDocument().addDocumentListener(getFltRelTextFieldListener());
        getForceDelTimerTextField().getDocument().addDocumentListener(getForceDelTimerTextFieldListener());
    }
    
    /**
     * Removes the listeners.
     */
    private void removeListeners() {
        // The lazy getters would recreate components if the fields were already null, so this must
        // run before cleanUp nulls them.
        getBlockedNodeCheckBox().removeItemListener(getBlockedNodeListener());
        // Each listener getter returns its cached instance, so the removal matches the registered
        // object. Calling this after cleanUp would create new listeners that were never added.
        getLowPrioTextField().getDocument().removeDocumentListener(getLowPrioTextFieldListener());
        getFltRelTextField().getDocument().removeDocumentListener(getFltRelTextFieldListener());
        getForceDelTimerTextField().getDocument().removeDocumentListener(getForceDelTimerTextFieldListener());
        
    }
    
    /**
     * @return Blocked Node Listener.
     */
    private ItemListener getBlockedNodeListener() {
        if (blockedNodeCheckBoxListener == null) {
            // itemStateChanged fires on both select and deselect, so the admin-state visibility
            // follows every toggle.
            blockedNodeCheckBoxListener = new ItemListener() {
                
                @Override
                public void itemStateChanged(final ItemEvent e) {
                    validateBlockedNodeField();
                }
            };
        }
        return blockedNodeCheckBoxListener;
    }
    
    /**
     * Validate the Blocked Node Field.
     */
    private void validateBlockedNodeField() {
        // The admin state is shown only while the blocked-node feature is checked. This runs on
        // item changes only, so the initial visibility depends on the first toggle or on callers.
        if ((getBlockedNodeCheckBox().isSelected())) {
            // Only visibility changes. The combo's selected value is kept while it is hidden.
            getAdminStateComboBox().setVisible(true);
            getAdminStateLable().setVisible(true);
        } else {
            getAdminStateComboBox().setVisible(false);
            getAdminStateLable().setVisible(false);
        }
    }
    
    /**
     * @return DocumentListener
     */
    private DocumentListener getLowPrioTextFieldListener() {
        if (lowPrioTextFieldListener == null) {
            
            // All three callbacks delegate to valueChanged, so inserts, removals and attribute
            // changes all trigger the same OK-button check.
            lowPrioTextFieldListener = new DocumentListener() {
                
                @Override
                public void changedUpdate(final DocumentEvent e) {
                    valueChanged();
                }
                
                @Override
                public void insertUpdate(final DocumentEvent e) {
                    valueChanged();
                }
                
                @Override
                public void removeUpdate(final DocumentEvent e) {
                    valueChanged();
                }
            };
        }
        return lowPrioTextFieldListener;
    }
    
    private JLabel getFltRelHoTimerLabel() {
        if (fltRelHOTimer == null) {
            fltRelHOTimer = new JLabel(bundle.getStringSafely("label.FltRelLabel"));
        }
        return fltRelHOTimer;
    }
    
    public NumberEntryField getFltRelTextField() {
        // Created for every type, since registerListeners calls this getter, but placed in the
        // layout only for PHOTONIC.
        if (fltRelHOTimerTextField == null) {
            fltRelHOTimerTextField = new NumberEntryField();
            // The fault-release holdoff range is 10000 to 900000. valueChangedForFltHOTimer also
            // requires a multiple of 5000.
            fltRelHOTimerTextField.setRange(10000, 900000);
            fltRelHOTimerTextField.setEditable(true);
        }
        return fltRelHOTimerTextField;
    }
    
    public NumberEntryField getForceDelTimerTextField() {
        // As with the fault-release field, this is created for every type through
        // registerListeners, with its tooltip set here rather than in getDetailsPanel.
        if (forceDelTimerTextField == null) {
            forceDelTimerTextField = new NumberEntryField();
            // The force-delete range is 0 to 1800000. valueChangedforForceDelTimer accepts only
            // multiples of 5000 within it.
            forceDelTimerTextField.setRange(0, 1800000);
            forceDelTimerTextField.setToolTipText(OsrpConstants.FORCE_DEL_TIMER_TTIP +
                    OsrpConstants.FORCE_DEL_TIMER_RANGE);
            forceDelTimerTextField.setEditable(true);
        }
        return forceDelTimerTextField;
    }
    
    private JLabel getForceDelTimerLabel() {
        if (forceDelTimerLabel == null) {
            forceDelTimerLabel = new JLabel(bundle.getStringSafely("label.ForceDelTimer"));
        }
        return forceDelTimerLabel;
    }
    
    private JLabel getvSyncLabel() {
        if (vSyncMisMatchActionLabel == null) {
            vSyncMisMatchActionLabel = new JLabel(bundle.getStringSafely("label.vSyncLabel"));
        }
        return vSyncMisMatchActionLabel;
    }
    
    public JComboBox getvSyncComboBox() {
        
        if (vSyncMisMatchActionCombo == null) {
            final String[] items =
                    {bundle.getStringSafely("ALARM"), bundle.getStringSafely("CLEAN")};
            // Index 0 is the localized ALARM and index 1 is CLEAN. The 10x20 size is only the
            // preferred size, and fill HORIZONTAL across its three grid columns stretches it to
            // the cell width.
            vSyncMisMatchActionCombo = new JComboBox<>(items);
            vSyncMisMatchActionCombo.setMinimumSize(new Dimension(10, 20));
            vSyncMisMatchActionCombo.setMaximumSize(new Dimension(10, 20));
            vSyncMisMatchActionCombo.setPreferredSize(new Dimension(10, 20));
        }
        return vSyncMisMatchActionCombo;
    }
    
    /**
     * @return DocumentListener
     */
    private DocumentListener getFltRelTextFieldListener() {
        if (fltRelTextFieldListener == null) {
            
            // Shares valueChanged with the low-priority listener, so a fault-release edit also
            // re-evaluates the holdoff value for PHOTONIC.
            fltRelTextFieldListener = new DocumentListener() {
                
                @Override
                public void changedUpdate(final DocumentEvent e) {
                    valueChanged();
                }
                
                @Override
                public void insertUpdate(final DocumentEvent e) {
                    valueChanged();
                }
                
                @Override
                public void removeUpdate(final DocumentEvent e) {
                    valueChanged();
                }
            };
        }
        return fltRelTextFieldListener;
    }
    
    private DocumentListener getForceDelTimerTextFieldListener() {
        if (forceDelTimerTextFieldListener == null) {
            
            // Delegates to valueChangedforForceDelTimer, which changes the OK button only for
            // PHOTONIC.
            forceDelTimerTextFieldListener = new DocumentListener() {
                
                @Override
                public void changedUpdate(final DocumentEvent e) {
                    valueChangedforForceDelTimer();
                }
                
                @Override
                public void insertUpdate(final DocumentEvent e) {
                    valueChangedforForceDelTimer();
                }
                
                @Override
                public void removeUpdate(final DocumentEvent e) {
                    valueChangedforForceDelTimer();
                }
            };
        }
        return forceDelTimerTextFieldListener;
    }
    
    /**
     * Recomputes OK-button state from the low-priority holdoff text on every edit. OTN and
     * SONET_SDH accept any multiple of 5 (for example 15 passes, 12 fails). All other types
     * require a multiple of 5000 (for example 15000 passes, 12500 fails). PHOTONIC additionally
     * requires the fault-release timer to pass. An empty field always disables OK.
     */
    private void valueChanged() {
        
        String lowpriovalue = "";
        boolean okButtonEnable = true;
        
        // Captured once for parsing. The emptiness checks below re-read the field text, which
        // holds the same value.
        lowpriovalue = getLowPrioTextField().getText().toString();
        
        // This branch covers PHOTONIC, PROV_S, PROV_CS, PROV_T and any other type that is neither
        // OTN nor SONET_SDH.
        if (!cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)
                && !cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH)) {
            // For example, PHOTONIC with holdoff 10000 and fault release 15000 enables OK, while
            // PROV_S with holdoff 2500 disables it, because 2500 % 5000 is 2500.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
                // Only PHOTONIC shows the fault-release field, so only PHOTONIC lets its validity
                // gate OK. The other types keep okButtonEnable true.
                okButtonEnable = valueChangedForFltHOTimer();
            }
            
            if (!"".equals(getLowPrioTextField().getText())) {
                // The field is a NumberEntryField, but any text that is not an integer would throw
                // NumberFormatException here. Values beyond int range would do the same.
                final int lowprioval = Integer.parseInt(lowpriovalue);
                
                // Both conditions must hold. A valid holdoff of 10000 still disables OK if the
                // fault-release value is 12000.
                if (lowprioval % 5000 == 0 && okButtonEnable) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
            } else {
                getOKButton().setEnabled(false);
            }
        } else {
            // OTN and SONET_SDH check only divisibility by 5. The range itself is left to the
            // field's setRange.
            if (!"".equals(getLowPrioTextField().getText())) {
                // For example, OTN with 15 gives 15 % 5 == 0, which enables OK, and 12 gives a
                // remainder of 2, which disables it.
                final int val = Integer.parseInt(lowpriovalue);
                
                if (val % 5 == 0) {
                    getOKButton().setEnabled(true);
                } else {
                    getOKButton().setEnabled(false);
                }
                
            } else {
                getOKButton().setEnabled(false);
            }
        }
        
    }
    
    /**
     * Only PHOTONIC validates the force-delete timer. It requires a non-empty multiple of 5000, so
     * 0, 5000 and 1800000 pass and 7000 fails. For other types this listener never touches OK.
     */
    private void valueChangedforForceDelTimer() {
        // okButtonEnable also reflects the low-priority holdoff and fault-release fields, so the
        // decision does not rest only on the force-delete value.
        boolean okButtonEnable = true;
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC)) {
            final String lowPrioText = getLowPrioTextField().getText();
            // The && order matters. If the holdoff text is empty, evaluation stops before
            // Integer.parseInt runs, so "" never reaches the parse.
            okButtonEnable = valueChangedForFltHOTimer() && !"".equals(lowPrioText)
                    && Integer.parseInt(lowPrioText) % 5000 == 0;
            if (!"".equals(getForceDelTimerTextField().getText())) {
                // For example, with holdoff 10000, fault release 10000 and force delete 7000,
                // okButtonEnable is true, but 7000 % 5000 is 2000, so OK is disabled.
                final int forceDelTimer = Integer.parseInt(getForceDelTimerTextField().getText());
       
            if (forceDelTimer % 5000 == 0 && okButtonEnable) {
                getOKButton().setEnabled(true);
            } else {
                getOKButton().setEnabled(false);
            }
            } else {
                // An empty force-delete field disables OK even when the other two fields are
                // valid.
                getOKButton().setEnabled(false);
            }
        }
    }
    
    /**
     * Returns true only for a non-empty multiple of 5000 that is at least 10000, for example
     * 10000, 15000 or 900000. 12000 and 5000 fail, and an empty field fails.
     */
    private boolean valueChangedForFltHOTimer() {
        String fltrelvalue = "";
        fltrelvalue = getFltRelTextField().getText().toString();
        
        // The >= 10000 test rejects 0 and 5000, which pass the multiple-of-5000 test. For example,
        // 5000 gives false and 10000 gives true.
        if (!"".equals(getFltRelTextField().getText())) {
            final int fltrelval = Integer.parseInt(fltrelvalue);
            // The lower bound 10000 matches the minimum set by setRange in getFltRelTextField. The
            // field has no upper bound check here; 900000 comes only from that range.
            if (fltrelval % 5000 == 0 && fltrelval >= 10000) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public JCheckBox getMbbCapability() {
        return mbbCapability;
    }
    
    /**
     * Label and tooltip are reapplied on every call. The same checkbox instance is always
     * returned.
     */
    public JCheckBox getRhpCapability() {
        // Called once from getDetailsPanel for OTN and PHOTONIC. It also works for other types,
        // where it returns a checkbox that is never laid out.
        rhpCapability
                .setText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
        rhpCapability.setToolTipText(OsrpConstants.LocalNodeComponentDetails.RHP_ENABLED.getTTip());
        return rhpCapability;
    }
    
    public JRadioButton getReversionNone() {
        // The reversion getters return the eagerly created instances, so they are non-null for
        // every type, even when no reversion panel was built.
        return nodeReversionNone;
    }
    
    public JRadioButton getReversionTTR() {
        return nodeReversionRevertive;
    }
    
    public JRadioButton getReversionTODR() {
        return nodeReversionTODR;
    }
    
    public ControlPlaneHelper.CPTODRTimeField getNodeTODRField() {
        return nodeTODRTimeField;
    }
    
    public JTextField getNodeTODRIntervalField() {
        return nodeTODRIntervalField;
    }
    
    public JCheckBox getTODRHoldBackEnableCkBox() {
        return nodeTodrHoldbackEnableCkBox;
    }
    
    public JMarginTextField getTodrHoldbackPeriodTxtField() {
        return nodeTodrHoldbackPeriodTxtField;
    }
    
    /**
     * @return the sncPathInhibited
     */
    public JCheckBox getSncPathInhibited() {
        return sncPathInhibited;
    }
    
    /**
     * @param sncPathInhibited the sncPathInhibited to set
     */
    public void setSncPathInhibited(final JCheckBox sncPathInhibited) {
        // Replaces only the field reference. A capabilities panel built earlier keeps showing the
        // previous checkbox.
        this.sncPathInhibited = sncPathInhibited;
    }
    
    /**
     * @return the bwThModeCombo
     */
    public JComboBox<String> getBwThModeCombo() {
        return bwThModeCombo;
    }
    
    /**
     * @param bwThModeCombo the bwThModeCombo to set
     */
    public void setBwThModeCombo(final JComboBox<String> bwThModeCombo) {
        // Replaces only the field reference. A panel built earlier keeps the previous combo, and a
        // later getOTNCapabilitiesPanel call would fill the new one.
        this.bwThModeCombo = bwThModeCombo;
    }
    
    /**
     * Listeners must be removed before the nulling below. Otherwise removeListeners would act on
     * freshly created components and the originals would keep their listeners. TODR, TCM,
     * reversion and capability fields are not cleared here.
     */
    public void cleanUp() {
        // This removes the listeners that
        // have been registered in the view.
        this.removeListeners();
        // After this, any getter such as getOKButton would build a new component that is not part
        // of the dialog's layout.
        adminStateCombo = null;
        lowPrioTextField = null;
        // Nulling the cached listeners means a later registerListeners would create and add new
        // listener instances.
        blockedNodeCheckBoxListener = null;
        buttonPanel = null;
        jBusyDialogContentPane = null;
        detailsPanel = null;
        blockedNodePanel = null;
        okButton = null;
        cancelButton = null;
        helpButton = null;
        lowPrioHoFeature = null;
        blockedNodeFeature = null;
        nodeNameLabel = null;
        shelfLabel = null;
        nodeId = null;
        lowPrioHoTimer = null;
        adminState = null;
        nodeNameTextField = null;
        shelfTextField = null;
        lowPrioTextFieldListener = null;
        fltRelHOTimer = null;
        fltRelHOTimerTextField = null;
        fltRelTextFieldListener = null;
        vSyncMisMatchActionCombo = null;
        forceDelTimerTextField = null;
        forceDelTimerLabel = null;
    }
}
