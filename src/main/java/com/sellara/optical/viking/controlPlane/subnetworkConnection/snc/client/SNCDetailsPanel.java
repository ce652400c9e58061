/*
 * Builds a read-only Swing panel of six titled sections (general, end points, route information,
 * connection reversion, OTN, photonic) that display one SNC's details. Each field initializer
 * creates its widget and appends it as the next row of its section through the static helpers
 * below, so rows appear in declaration order. The constructor then adds the TODR profile table,
 * stacks the sections and disables the action buttons. Callers fill the widgets through the
 * getters and switch the action buttons with enableButtons. handleComponentDisplay passes the OTN
 * and photonic sections, registered by initializeComponents, to ControlPlaneHelper together with a
 * control plane type.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ComponentDecorator;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.DisplayableSwingComponent;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.util.TODRTimeField;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The details of the SNC selected in the SNC view, read only; the SNC controller fills the fields.
 * The OTN and photonic sections show only for shelves of that control plane type.
 */
public class SNCDetailsPanel extends JPanel implements DisplayableSwingComponent {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the panels tagged with the control plane type they belong to. initializeComponents
     * fills it once from the constructor, and handleComponentDisplay reads it.
     */
    private final Set<ComponentDecorator<? extends JComponent>> componentSet = new HashSet<>();

    /**
     * Sections are built before the fields below, whose initializers add rows to them.
     * Initializers run top to bottom, so a section must be declared above every field that names
     * it.
     */
    private final JPanel generalPanel = section("General");
    private final JPanel endPointPanel = section("End Points");
    private final JPanel routePanel = section("Route Information");
    public final JPanel sncDetailsConnectionReversionPanel = section("Connection Reversion");
    private final JPanel otnPanel = section("OTN");
    private final JPanel photonicPanel = section("Photonic");

    /**
     * From here on, each initializer both builds a widget and appends it as a row of its section.
     * The order of these declarations is therefore the order of the rows on screen, and moving a
     * line moves its row.
     */
    private final JTextField idText = text(generalPanel, "ID:");
    /**
     * Built as a CPJTextField but passed through add like the others, so it is made non-editable
     * in the same way.
     */
    private final JTextField labelText = add(generalPanel, "Label:", new ControlPlaneHelper.CPJTextField());
    private final JTextField signalTypeText = text(generalPanel, "Signal Type:");
    private final JTextField protectionClassText = text(generalPanel, "Protection Class:");
    private final JTextField primaryStateField = text(generalPanel, "Primary State:");
    private final JTextField secondaryStateField = text(generalPanel, "Secondary State:");
    private final JTextField sncStateField = text(generalPanel, "SNC State:");
    private final JTextField priorityText = text(generalPanel, "Priority:");
    private final JTextField backoffPeriodText = text(generalPanel, "Backoff Period (sec):");
    private final JTextField peerSNCText = text(generalPanel, "Peer SNC:");
    private final JTextField peerOriginText = text(generalPanel, "Peer Origin:");
    private final JTextField protDiversityText = text(generalPanel, "Protection Diversity:");
    private final JTextField ccModeText = text(generalPanel, "Capacity Change Mode:");
    private final JTextField mrccModeText = text(generalPanel, "MR Capacity Change Mode:");
    private final JCheckBox permanentSNCCheckBox = check(generalPanel, "Permanent");
    private final JCheckBox sncpAutoCheckBox = check(generalPanel, "SNCP Auto");
    /**
     * Passing a null group leaves the two SNCP radios unpaired, so each can show its own selected
     * state independently of the other.
     */
    private final JRadioButton sncpWorkingRadioButton = radio(generalPanel, "SNCP Working", null);
    private final JRadioButton sncpProtectionRadioButton = radio(generalPanel, "SNCP Protection", null);

    private final JTextField localEPTypeText = text(endPointPanel, "Local End Point Type:");
    private final JTextField localEPText = text(endPointPanel, "Local End Point:");
    private final JTextField remoteNodeText = text(endPointPanel, "Remote Node:");
    private final JTextField remoteEPTypeText = text(endPointPanel, "Remote End Point Type:");
    private final JTextField remoteEPText = text(endPointPanel, "Remote End Point:");
    private final JTextField remoteTimeSlotText = text(endPointPanel, "Remote Timeslots:");
    private final JTextField remotePathProtectionField = text(endPointPanel, "Remote Path Protection:");

    private final JTextField routingProfileText = text(routePanel, "Routing List:");
    private final JTextField nonViableListText = text(routePanel, "Non-Viable List:");
    /**
     * add leaves a combo box disabled, so the route exclusive value is shown but cannot be picked.
     */
    private final JComboBox<String> exclusiveCombo = add(routePanel, "Route Exclusive:", new JComboBox<String>());
    private final JCheckBox exclusiveDTLCheckBox = check(routePanel, "Exclusive Route");
    private final JCheckBox usingHomeRouteCheckBox = check(routePanel, "Using Home Route");
    private final JCheckBox availableHomeRouteCheckBox = check(routePanel, "Home Route Available");
    private final JCheckBox meshRestorableCheckBox = check(routePanel, "Mesh Restorable");
    private final JCheckBox regroomCheckBox = check(routePanel, "Regroom");
    private final JCheckBox absoluteRouteDiversityCheckBox = check(routePanel, "Absolute Route Diversity");
    /**
     * Declared ahead of the cost radios so it already exists when their initializers pass it to
     * radio. It keeps at most one cost choice selected.
     */
    private final ButtonGroup costGroup = new ButtonGroup();
    private final JRadioButton costAdminButton = radio(routePanel, "Cost: Admin Weight", costGroup);
    private final JRadioButton costDelayButton = radio(routePanel, "Cost: Delay", costGroup);
    private final JTextField maxAdminWeightText = text(routePanel, "Max Admin Weight:");
    private final JTextField maxDelayText = text(routePanel, "Max Delay:");
    private final JButton routesButton = button(routePanel, "Routes...");
    private final JButton sncStateButton = button(routePanel, "SNC State...");
    private final JButton endToEndDiagnosisButton = button(routePanel, "End to End Diagnostics...");

    private final JCheckBox revertiveCheckBox = check(sncDetailsConnectionReversionPanel, "Revertive");
    /**
     * Declared ahead of the three reversion radios for the same reason as costGroup, so at most
     * one reversion type shows as selected.
     */
    private final ButtonGroup reversionGroup = new ButtonGroup();
    private final JRadioButton reversionNone = radio(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.REVERSION_NONE.getLabelName(), reversionGroup);
    private final JRadioButton reversionRevertive = radio(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.REVERTIVE.getLabelName(), reversionGroup);
    private final JRadioButton reversionTODR = radio(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TODR.getLabelName(), reversionGroup);
    /**
     * There are two time-to-revert rows: this one is labelled literally, and the next takes its
     * label from TIME_TO_REVERT. Each has its own getter.
     */
    private final JTextField timeToRevertText = text(sncDetailsConnectionReversionPanel, "Time to Revert:");
    private final JTextField revertiveSecondsText = text(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TIME_TO_REVERT.getLabelName());
    /**
     * TODRTimeField is a JTextField, so add makes it non-editable like the plain text fields.
     */
    private final TODRTimeField todrTimeField = add(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TIME_OF_DAY_RESTORATION.getLabelName(), new TODRTimeField());
    private final JTextField todrIntervalField = text(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL.getLabelName());
    private final JCheckBox todrEnableCheckBox = check(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TODR_HOLDBACK_ENABLE.getLabelName());
    private final JTextField todrHBPeriodText = text(sncDetailsConnectionReversionPanel,
            SNCComponentDetails.TODR_HOLDBACK_PERIOD.getLabelName());
    private final JTextField reversionFailCountText = text(sncDetailsConnectionReversionPanel, "Reversion Fail Count:");
    private final JTextField reversionStateText = text(sncDetailsConnectionReversionPanel, "Reversion State:");
    /**
     * Not placed by an initializer: the constructor wraps this model in a table and adds that
     * table as the last row of the reversion section.
     */
    private final TODRProfileSummaryTableModel todrProfileTableModel = new TODRProfileSummaryTableModel();

    private final JTextField sncNameText = text(otnPanel, SNCComponentDetails.SNC_NAME.getLabelName());
    /**
     * Starts empty; initTCMCombo fills it.
     */
    private final JComboBox<String> tcmCombo = add(otnPanel, SNCComponentDetails.TCM_LEVEL.getLabelName(),
            new JComboBox<String>());
    private final JTextField protectionGroupIdText = text(otnPanel, "Protection Unit:");
    private final JTextField tribPortField = text(otnPanel, SNCComponentDetails.TRIB_PORT.getLabelName());
    private final JTextField tribSlotField = text(otnPanel, "Trib Slots:");
    private final JTextField primaryOvpnIdFld = text(otnPanel, SNCComponentDetails.OVPNID.getLabelName());
    private final JTextField secondaryOvpnIdFld = text(otnPanel, SNCComponentDetails.SECONDARY_OVPNID.getLabelName());
    private final JCheckBox rhpCapability = check(otnPanel, SNCComponentDetails.RHPCAPABILITY.getLabelName());
    /**
     * Starts empty; reInitHPreemptCombo fills it.
     */
    private final JComboBox<String> hpPreemptCombo = add(otnPanel, SNCComponentDetails.HPPREEMPT.getLabelName(),
            new JComboBox<String>());
    private final JTextField protMaxAdminWeightText = text(otnPanel,
            SNCComponentDetails.CC_PROTECT_ADMINWT.getLabelName());
    private final JTextField protMaxDelayText = text(otnPanel, SNCComponentDetails.CC_PROTECT_MAX_DELAY.getLabelName());
    private final JTextField currentAdminWeightText = text(otnPanel, SNCComponentDetails.CC_CCAW.getLabelName());
    private final JTextField protectAdminWeightText = text(otnPanel, SNCComponentDetails.CC_PCCAW.getLabelName());
    private final JTextField currentDelayText = text(otnPanel, SNCComponentDetails.CC_CCD.getLabelName());
    private final JTextField protectDelayText = text(otnPanel, SNCComponentDetails.CC_PCCD.getLabelName());
    private final JTextField sncModeText = text(otnPanel, "SNC Mode:");
    private final JTextField rocfText = text(otnPanel, "ROCF:");
    private final JTextField rocfHoldOffText = text(otnPanel, "ROCF Hold Off:");
    private final JTextField rocfHoldOnText = text(otnPanel, "ROCF Hold On:");
    private final JTextField bitRateText = text(otnPanel, "Bit Rate:");
    private final JTextField resizableText = text(otnPanel, "Resizable:");
    private final JTextField toleranceText = text(otnPanel, "Tolerance (ppm):");
    private final JButton ncciButton = button(otnPanel, "NCCI...");

    private final JTextField wavelengthGridText = text(photonicPanel, "Wavelength Grid:");
    /**
     * The button text comes from SNCConstants. The constructor disables this button along with the
     * other action buttons.
     */
    private final JButton wavelengthGridButton = button(photonicPanel, SNCConstants.LABEL_WAVELENGTHGRID_BUTTON);
    private final JTextField wavelengthText = text(photonicPanel, "Wavelength:");
    private final JCheckBox groupedCheckBox = check(photonicPanel, "Grouped");
    private final JTextField assoSNCGText = text(photonicPanel, "Associated SNC Group:");
    private final JTextField currentFreqText = text(photonicPanel, "Spectral Assignment:");
    private final JTextField freqText = text(photonicPanel, "Current Frequency (THz):");
    private final JTextField lowerFreqText = text(photonicPanel, "Min Frequency (THz):");
    private final JTextField upperFreqText = text(photonicPanel, "Max Frequency (THz):");
    private final JTextField dataPathFaultAlarmTimerField = text(photonicPanel, "Data Path Fault Alarm Timer:");
    private final JTextField dataPathFaultActionField = text(photonicPanel, "Data Path Fault Action:");

    /**
     * By the time this body runs, every field initializer has already filled the sections. What
     * remains is the profile table, stacking the sections and setting the initial button state.
     */
    public SNCDetailsPanel(ResourceAdapter bundle) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // If building the table throws, the stack trace is printed and todrTable stays null. The
        // panel still opens, just without the TODR Profiles row.
        SiteManagerTable todrTable = null;
        try {
            // The view is read from the bundle using the TODRProfileSummaryTable. prefix. The
            // model is todrProfileTableModel, so rows put on it through getTODRProfileTableModel
            // show in this table.
            todrTable = new SiteManagerTable(new PropertiesTableView(bundle, "TODRProfileSummaryTable."),
                    todrProfileTableModel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (todrTable != null) {
            addRow(sncDetailsConnectionReversionPanel, "TODR Profiles:", todrTable.getComponent());
        }
        // The BoxLayout set above stacks the sections top to bottom in this order.
        for (JPanel panel : new JPanel[] { generalPanel, endPointPanel, routePanel, sncDetailsConnectionReversionPanel,
                otnPanel, photonicPanel }) {
            add(panel);
        }
        // All five action buttons start disabled. enableButtons later switches only the routes,
        // SNC state and diagnostics buttons, so NCCI and wavelength grid change only through their
        // getters.
        for (JButton button : new JButton[] { routesButton, sncStateButton, endToEndDiagnosisButton, ncciButton,
                wavelengthGridButton }) {
            button.setEnabled(false);
        }
        // Registers into this panel's own set, which handleComponentDisplay later reads.
        initializeComponents(componentSet);
    }

    @Override
    public void initializeComponents(Set<ComponentDecorator<? extends JComponent>> components) {
        // Only the OTN and photonic sections are registered. The general, end point, route and
        // reversion sections are never passed to ControlPlaneHelper.
        components.add(new ComponentDecorator<>(otnPanel).withCPType(ControlPlaneType.OTN));
        components.add(new ComponentDecorator<>(photonicPanel).withCPType(ControlPlaneType.PHOTONIC));
    }

    @Override
    public void handleComponentDisplay(ControlPlaneType cpType) {
        // Hands the two registered sections and the given type to the helper.
        ControlPlaneHelper.handleComponentDisplay(componentSet, cpType);
    }

    /**
     * Every section uses GridBagLayout because addRow positions its rows with GridBagConstraints.
     */
    private static JPanel section(String title) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        return panel;
    }

    private static void addRow(JPanel panel, String label, JComponent component) {
        // The row index is the count of components already in the panel, so each new row lands
        // below all earlier ones. A labelled row adds two components and so skips an index, but an
        // empty GridBagLayout row has no height. For example, after one text row (label plus
        // field, count 2), a check box goes to gridy 2.
        int row = panel.getComponentCount();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.insets = new Insets(2, 5, 2, 5);
        gbc.anchor = GridBagConstraints.WEST;
        // A null label (used for check boxes, radios and buttons) leaves column 0 empty. The
        // widget still goes in column 1, aligned with the other values.
        if (label != null) {
            panel.add(new JLabel(label), gbc);
        }
        // Column 1 takes all extra width and stretches its widget horizontally, so value fields
        // widen with the panel while labels keep their size.
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(component, gbc);
    }

    /**
     * Generic so each field initializer gets back its own widget type, such as JComboBox<String>
     * or TODRTimeField, without a cast.
     */
    private static <T extends JComponent> T add(JPanel panel, String label, T component) {
        // Combo boxes are disabled; every other widget passed through here is enabled.
        component.setEnabled(!(component instanceof JComboBox));
        // Text fields stay enabled but become non-editable, so their text can still be selected
        // while nothing can be typed.
        if (component instanceof JTextField) {
            ((JTextField) component).setEditable(false);
        }
        addRow(panel, label, component);
        return component;
    }

    /**
     * Fifteen columns set the preferred width of every plain text field in the panel.
     */
    private static JTextField text(JPanel panel, String label) {
        return add(panel, label, new JTextField(15));
    }

    private static JCheckBox check(JPanel panel, String label) {
        // Check boxes are disabled so they display a value without the user being able to toggle
        // it.
        JCheckBox box = new JCheckBox(label);
        box.setEnabled(false);
        addRow(panel, null, box);
        return box;
    }

    private static JRadioButton radio(JPanel panel, String label, ButtonGroup group) {
        JRadioButton button = new JRadioButton(label);
        button.setEnabled(false);
        // A null group leaves the radio unpaired, as is done for the two SNCP radios.
        if (group != null) {
            group.add(button);
        }
        addRow(panel, null, button);
        return button;
    }

    private static JButton button(JPanel panel, String label) {
        JButton button = new JButton(label);
        // Wrapping the button in a left-aligned FlowLayout holder keeps it at its own size. Placed
        // directly, addRow's horizontal fill would stretch it across column 1.
        JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        holder.add(button);
        addRow(panel, null, holder);
        return button;
    }

    /** Enables the buttons that act on the selected SNC. */
    public void enableButtons(boolean enable) {
        routesButton.setEnabled(enable);
        sncStateButton.setEnabled(enable);
        endToEndDiagnosisButton.setEnabled(enable);
    }

    /** Shows the admin weights of the current and of the protect connection. */
    public void setCCAWState(String currentAdminWeight, String protectAdminWeight) {
        currentAdminWeightText.setText(currentAdminWeight);
        protectAdminWeightText.setText(protectAdminWeight);
    }

    /** Shows the delays of the current and of the protect connection. */
    public void setCCDelayState(String currentDelay, String protectDelay) {
        currentDelayText.setText(currentDelay);
        protectDelayText.setText(protectDelay);
    }

    /**
     * Rebuilds hpPreemptCombo from the possible values of HPPREEMPT.
     */
    public void reInitHPreemptCombo() {
        hpPreemptCombo.removeAllItems();
        for (String value : SNCComponentDetails.HPPREEMPT.getPossibleValuesAsStringArray()) {
            // Each TL1 value is converted to its display option, keeping the TL1 order, so the
            // combo shows display text rather than TL1 values.
            hpPreemptCombo.addItem(SNCConstants.HPPreemptOptions.getHPOptionForTl1(value));
        }
    }

    public void initTCMCombo() {
        // Clearing first means a second call does not duplicate the levels.
        tcmCombo.removeAllItems();
        tcmCombo.addItem("Disable");
        // Levels run from 1 up to the TCM_LEVEL maximum (cast to int), after a leading Disable. If
        // the maximum were 3, the items would be Disable, 1, 2, 3.
        for (int level = 1; level <= (int) SNCComponentDetails.TCM_LEVEL.getMaxValue(); level++) {
            tcmCombo.addItem(String.valueOf(level));
        }
    }

    /**
     * This is the same model the constructor put behind the TODR profile table, so rows set on it
     * show in this panel.
     */
    public TODRProfileSummaryTableModel getTODRProfileTableModel() {
        return todrProfileTableModel;
    }

    public JTextField getIdText() {
        return idText;
    }

    /**
     * Returns the field in the Label: row of the general section.
     */
    public JTextField getRoutesDetailsLabelText() {
        return labelText;
    }

    public JTextField getSignalTypeText() {
        return signalTypeText;
    }

    public JTextField getProtectionClassText() {
        return protectionClassText;
    }

    public JTextField getPrimaryStateField() {
        return primaryStateField;
    }

    public JTextField getSecondaryStateField() {
        return secondaryStateField;
    }

    public JTextField getSNCStateField() {
        return sncStateField;
    }

    public JTextField getPriorityText() {
        return priorityText;
    }

    public JTextField getBackoffPeriodText() {
        return backoffPeriodText;
    }

    public JTextField getPeerSNCText() {
        return peerSNCText;
    }

    public JTextField getPeerOriginText() {
        return peerOriginText;
    }

    public JTextField getProtDiversityTextField() {
        return protDiversityText;
    }

    public JTextField getCCMODEText() {
        return ccModeText;
    }

    public JTextField getMRCCMODEText() {
        return mrccModeText;
    }

    public JCheckBox getPermanentSNCCheckBox() {
        return permanentSNCCheckBox;
    }

    public JCheckBox getSNCPAutoCheckBox() {
        return sncpAutoCheckBox;
    }

    public JRadioButton getSNCPWorkingRadioButton() {
        return sncpWorkingRadioButton;
    }

    public JRadioButton getSNCPProtectionRadioButton() {
        return sncpProtectionRadioButton;
    }

    public JTextField getLocalEPTypeTextField() {
        return localEPTypeText;
    }

    public JTextField getLocalEPTextField() {
        return localEPText;
    }

    public JTextField getRemoteNodeTextField() {
        return remoteNodeText;
    }

    public JTextField getRemoteEPTypeTextField() {
        return remoteEPTypeText;
    }

    public JTextField getRemoteEPTextField() {
        return remoteEPText;
    }

    public JTextField getRemoteTimeSlot() {
        return remoteTimeSlotText;
    }

    public JTextField getRemotePathProtectionField() {
        return remotePathProtectionField;
    }

    public JTextField getRoutingProfileText() {
        return routingProfileText;
    }

    public JTextField getNonViableListTextField() {
        return nonViableListText;
    }

    public JComboBox<String> getExclusiveCombo() {
        return exclusiveCombo;
    }

    public JCheckBox getExclusiveDTLCheckBox() {
        return exclusiveDTLCheckBox;
    }

    public JCheckBox getUsingHomeRouteCheckBox() {
        return usingHomeRouteCheckBox;
    }

    /**
     * Returns the same check box as getUsingHomeRouteCheckBox, so both getters act on one widget.
     */
    public JCheckBox getsncDetailsRouteInformationUsingHomeRouteCheckBox() {
        return usingHomeRouteCheckBox;
    }

    public JCheckBox getAvailableHomeRouteCheckBox() {
        return availableHomeRouteCheckBox;
    }

    public JCheckBox getMeshRestorableCheckBox() {
        return meshRestorableCheckBox;
    }

    public JCheckBox getRegroomCheckBox() {
        return regroomCheckBox;
    }

    public JCheckBox getsncAbsoluteRouteDiversityCheckBox() {
        return absoluteRouteDiversityCheckBox;
    }

    public JRadioButton getSncDetailPanelCostAdminButton() {
        return costAdminButton;
    }

    public JRadioButton getSncDetailPanelCostDelayButton() {
        return costDelayButton;
    }

    public JTextField getMaxAdminWeightText() {
        return maxAdminWeightText;
    }

    public JTextField getSncDetailPanelMaxDelayText() {
        return maxDelayText;
    }

    /**
     * This class attaches no listener to any of its buttons; callers add listeners through these
     * getters.
     */
    public JButton getSNCDetailsRouteInformationRoutesButton() {
        return routesButton;
    }

    public JButton getSNCDetailsRouteInformationSNCStateButton() {
        return sncStateButton;
    }

    public JButton getSNCEndToEndDiagnosisButton() {
        return endToEndDiagnosisButton;
    }

    public JCheckBox getRevertiveCheckBox() {
        return revertiveCheckBox;
    }

    public JRadioButton getSncDetailPanelReversionNone() {
        return reversionNone;
    }

    public JRadioButton getSncDetailPanelReversionRevertive() {
        return reversionRevertive;
    }

    public JRadioButton getSncDetailPanelReversionTODR() {
        return reversionTODR;
    }

    /**
     * Returns the row labelled "Time to Revert:". getSncDetailPanelReversionRevertiveSecondsText
     * returns the separate row labelled from TIME_TO_REVERT.
     */
    public JTextField getTimetoRevertText() {
        return timeToRevertText;
    }

    public JTextField getSncDetailPanelReversionRevertiveSecondsText() {
        return revertiveSecondsText;
    }

    public TODRTimeField getSncDetailPanelTODRTimeField() {
        return todrTimeField;
    }

    public JTextField getSncDetailPanelTODRIntervalField() {
        return todrIntervalField;
    }

    public JCheckBox getSncDetailPanelTodrEnableCheckBox() {
        return todrEnableCheckBox;
    }

    public JTextField getSncDetailPanelTodrHBPeriod() {
        return todrHBPeriodText;
    }

    public JTextField getReversionFailCountTextField() {
        return reversionFailCountText;
    }

    public JTextField getReversionStateTextField() {
        return reversionStateText;
    }

    public JTextField getSNCNameText() {
        return sncNameText;
    }

    public JComboBox<String> getSncDetailPanelTCMCombo() {
        return tcmCombo;
    }

    public JTextField getProtectionGroupIdText() {
        return protectionGroupIdText;
    }

    public JTextField getSncDetailPanelREPTribPortField() {
        return tribPortField;
    }

    public JTextField getSncDetailPanelREPTribSlotField() {
        return tribSlotField;
    }

    public JTextField getPrimaryOvpnIdFld() {
        return primaryOvpnIdFld;
    }

    public JTextField getSecondaryOvpnIdFld() {
        return secondaryOvpnIdFld;
    }

    public JCheckBox getRHPCabability() {
        return rhpCapability;
    }

    public JComboBox<String> getHPPreemptCombo() {
        return hpPreemptCombo;
    }

    public JTextField getPMaxAdminWeightText() {
        return protMaxAdminWeightText;
    }

    public JTextField getSncDetailPanelPMaxDelayText() {
        return protMaxDelayText;
    }

    public JTextField getSncModeTextField() {
        return sncModeText;
    }

    public JTextField getRocfTextField() {
        return rocfText;
    }

    public JTextField getRocfHoldOffTextField() {
        return rocfHoldOffText;
    }

    public JTextField getRocfHoldOnTextField() {
        return rocfHoldOnText;
    }

    public JTextField getBitRateTextField() {
        return bitRateText;
    }

    public JTextField getResizableTextField() {
        return resizableText;
    }

    public JTextField getToleranceTextField() {
        return toleranceText;
    }

    /**
     * Left disabled by the constructor; enableButtons does not change it.
     */
    public JButton getNCCIButton() {
        return ncciButton;
    }

    public JTextField getWavelengthGridText() {
        return wavelengthGridText;
    }

    /**
     * Left disabled by the constructor; enableButtons does not change it.
     */
    public JButton getWavelenthGridButton() {
        return wavelengthGridButton;
    }

    public JTextField getWavelengthText() {
        return wavelengthText;
    }

    public JCheckBox getGroupedCheckBox() {
        return groupedCheckBox;
    }

    public JTextField getAssoSNCGTextField() {
        return assoSNCGText;
    }

    /**
     * This is the row labelled "Spectral Assignment". The "Current Frequency (THz)" row is the one
     * returned by getFreqTextField.
     */
    public JTextField getCurrentFreqTextField() {
        return currentFreqText;
    }

    public JTextField getFreqTextField() {
        return freqText;
    }

    public JTextField getLowerFreqTextField() {
        return lowerFreqText;
    }

    public JTextField getUpperFreqTextField() {
        return upperFreqText;
    }

    public JTextField getDataPathFaultAlarmTimerField() {
        return dataPathFaultAlarmTimerField;
    }

    public JTextField getDataPathFaultActionField() {
        return dataPathFaultActionField;
    }
}
