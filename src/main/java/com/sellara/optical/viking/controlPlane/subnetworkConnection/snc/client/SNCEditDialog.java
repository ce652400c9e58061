/*
 * Provides a Swing dialog that edits one SNC, or only the primary state of a list of SNCs. The
 * single-SNC constructor fills the fixed combo choices, wires listeners and calls initGuiComp to
 * lay out the sections for the shelf's control plane type. In the list case, initGuiComp and
 * populatePState supply the layout and the state choices. Every edit calls valueChanged, which
 * rebuilds the map of changed TL1 parameters and enables OK and Apply only when that map is not
 * empty. The map starts from getChangedCommonValues, then adds getChangedSNCData for OTN or
 * getChangedSNCDataPHT for photonic; other types are handed to the edit controller.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.util.TODRTimeField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits an SNC, or the primary state of several SNCs at once. The edit controller fills the
 * fields from the SNC and handles OK, Apply, Cancel and the profile buttons; the dialog builds the
 * changed TL1 parameters of an OTN or photonic SNC (getChangedSNCData, getChangedSNCDataPHT) and
 * enables OK and Apply while a value differs from the SNC.
 */
public class SNCEditDialog extends JBusyDialog implements SNCConstants {

    private static final long serialVersionUID = 1L;

    public static final Constant APS_VLSR_PROTECTED = new Constant("APS_VLSR_PROTECTED", "APS/VLSR Protected");
    public static final Constant APS_VLSR_UNPROTECTED = new Constant("APS_VLSR_UNPROTECTED", "APS/VLSR/Unprotected");
    public static final Constant UNPROTECTED = new Constant("UNPROTECTED", "Unprotected High Lines");
    public static final Constant UNPROTECTED_PROTECT = new Constant("UNPROTECTED_PROTECT", "Unprotected/Protect Lines");

    /**
     * This is the first primary state offered for several SNCs. While it is selected, valueChanged
     * keeps OK and Apply off.
     */
    private static final String NO_CHANGE = "<No change>";
    /**
     * Read two at a time as key then display text, each pair becoming one Constant; for example,
     * key NONE with text None.
     */
    private static final String[] DROP_SIDES = { "NONE", "None", "HIGH_ORDER", "High Order", "LOW_ORDER", "Low Order" };

    /**
     * Static, so the most recent single-SNC dialog sets it for every instance.
     * populateDtlSetCombo, populateNVDtlSetCombo and the non-OTN, non-photonic path of
     * valueChanged all read it.
     */
    private static SNCEditController editController;

    public SNCEndpointSelectionDialog localDialog;
    public SNCEndpointSelectionDialog remoteDialog;
    /**
     * The single-SNC constructor fills it with the current equipment data for the controller's
     * shelf.
     */
    public final JComboBox<Object> editEquipmentCombo = new JComboBox<Object>();

    private final SNCController controller;
    private final Viking product;
    private final ControlPlaneType cpType;
    private final List<SNCData> sncEditList;
    private final SNCData currentSNC;
    /**
     * Once set, valueChanged compares against controller.getCurrentlyEditedSNC() instead of
     * currentSNC, so values already applied no longer count as changes.
     */
    private boolean applyClicked;
    /**
     * Boxed so that null means "not set": GEP is compared only after setIsLocalEPTypeGEP has run.
     */
    private Boolean localEPTypeGEP;
    /**
     * Stays empty until setRemoteEPType is called. It is sent as RMTEPTYPE only alongside a
     * changed RMTEP.
     */
    private String remoteEPType = "";

    private final JTextField idText = new JTextField(20);
    private final JTextField sncNameText = new JTextField(20);
    private final JTextField labelText = new JTextField(20);
    private final JComboBox<String> primaryStateCombo = new JComboBox<String>();
    /**
     * Kept as fields so showProtectionClass and showBackoffPeriod can hide each label with its
     * widget. addRow accepts a JLabel in place of label text.
     */
    private final JLabel protectionClassLabel = new JLabel("Protection Class:");
    private final JComboBox<Object> protectionClassCombo = new JComboBox<Object>();
    private final JLabel backoffPeriodLabel = new JLabel("Backoff Period (sec):");
    private final JTextField backoffPeriodText = new JTextField(8);
    private final JLabel dropSideLabel = new JLabel("Remote Path Protection:");
    private final JComboBox<Object> dropSideCombo = new JComboBox<Object>();
    private final JTextField localEndpointText = new JTextField(20);
    private final JButton localEndpointButton = new JButton("...");
    private final JTextField localTimeSlotText = new JTextField(12);
    private final JButton localTimeSlotButton = new JButton("...");
    private final JTextField remoteEndpointText = new JTextField(20);
    /** The remote end point field, which holds the VEP of a VEP end point. */
    public final JTextField vepField = remoteEndpointText;
    private final JButton remoteEndpointButton = new JButton("...");
    private final JTextField remoteTimeSlotText = new JTextField(12);
    private final JButton remoteTimeSlotButton = new JButton("...");
    private final JComboBox<Object> routeInfoDtlSetCombo = new JComboBox<Object>();
    private final JCheckBox exclusiveCheckBox = new JCheckBox("Exclusive");
    private final JComboBox<String> exclusiveCombo = new JComboBox<String>();
    private final JComboBox<Object> nonViableListCombo = new JComboBox<Object>();
    private final JCheckBox meshRestorableCheckBox = new JCheckBox("Mesh Restorable");
    private final JCheckBox regroomAllowedCheckBox = new JCheckBox("Regroom Allowed");
    private final JCheckBox absoluteRouteDiversityCheckBox = new JCheckBox("Absolute Route Diversity");
    private final JCheckBox inServiceTakeoverCheckBox = new JCheckBox("In Service Takeover");
    private final JRadioButton costAdminButton = new JRadioButton("Admin Weight");
    private final JRadioButton costDelayButton = new JRadioButton("Delay");
    private final JTextField maxAdminWeightText = new JTextField(8);
    private final JTextField maxDelayText = new JTextField(8);
    private final JCheckBox revertiveCheckBox = new JCheckBox("Revertive");
    private final JRadioButton reversionNone = new JRadioButton(SNCComponentDetails.REVERSION_NONE.getLabelName());
    private final JRadioButton reversionRevertive = new JRadioButton(SNCComponentDetails.REVERTIVE.getLabelName());
    private final JRadioButton reversionTODR = new JRadioButton(SNCComponentDetails.TODR.getLabelName());
    private final JTextField revertiveSecondsText = new JTextField(8);
    private final TODRTimeField todrTimeField = new TODRTimeField();
    private final JTextField todrIntervalText = new JTextField(8);
    private final JCheckBox todrHBEnableCheckBox = new JCheckBox(SNCComponentDetails.TODR_HOLDBACK_ENABLE.getLabelName());
    private final JTextField todrHoldbackPeriodText = new JTextField(8);
    private final TODRProfileSummaryTableModel todrProfileModel = new TODRProfileSummaryTableModel();
    private SiteManagerTable todrProfilesTable;
    private final JButton todrAddDeleteProfileButton = new JButton("Add/Delete Profiles...");
    private final JButton todrDisplayProfilesButton = new JButton("Display Profiles...");
    private final JComboBox<String> tcmCombo = new JComboBox<String>();
    private final JComboBox<String> sncModeCombo = new JComboBox<String>();
    private final JComboBox<String> rocfCombo = new JComboBox<String>();
    private final JComboBox<String> rocfHoldOffCombo = new JComboBox<String>();
    private final JCheckBox rhpCapabilityCheckBox = new JCheckBox(SNCComponentDetails.RHPCAPABILITY.getLabelName());
    private final JComboBox<String> hpPreemptCombo = new JComboBox<String>();
    private final JTextField wavelengthGridText = new JTextField(20);
    private final JButton wavelengthGridButton = new JButton(SNCConstants.LABEL_WAVELENGTHGRID_BUTTON);
    private final JTextField dataPathFaultTimeField = new JTextField(8);
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");
    private JPanel endpointPanel;

    /** Edits the primary state of the given SNCs. */
    public SNCEditDialog(JFrame owner, boolean modal, SNCController controller, List<SNCData> sncEditList) {
        super(owner, "Edit SNCs", modal);
        this.controller = controller;
        this.product = controller.getProduct();
        this.cpType = controller.getCPTypeInfo().getCpType();
        this.sncEditList = sncEditList;
        // There is no single SNC in this case. getChangedCommonValues and none() read currentSNC,
        // so valueChanged keeps them on the single-SNC path by checking sncEditList.
        this.currentSNC = null;
        // The combo starts empty and nothing is laid out here; populatePState and initGuiComp
        // supply both. Each selection reruns valueChanged.
        primaryStateCombo.addItemListener(e -> valueChanged());
    }

    /** Edits one SNC, whose local end point is shown as lep. */
    public SNCEditDialog(List<VEPData> vepList, String lep, SNCData currentSNC, SNCEditController editController,
            SNCView view, EquipmentModel eqptModel, JFrame owner, boolean modal, SNCController controller) {
        super(owner, "Edit SNC", modal);
        // Sets the shared static controller. The lambdas below capture the editController
        // parameter, which shadows the static field, while the populate methods and valueChanged
        // read the static field.
        setEditController(editController);
        this.controller = controller;
        this.product = controller.getProduct();
        this.cpType = controller.getCPTypeInfo().getCpType();
        this.sncEditList = null;
        this.currentSNC = currentSNC;
        // Offers only IS and OOS; the no-change entry exists only in the list case.
        primaryStateCombo.addItem(IS.getKey());
        primaryStateCombo.addItem(OOS.getKey());
        // Holds just the SNC's own mode until populateSncModeCombo lists all three.
        sncModeCombo.addItem(SNCMode.getValueForDisplay(currentSNC.getSncMode()));
        // Remote path protection choices are added only when the SNC has a value for it. Otherwise
        // the combo stays empty, and both it and its label are hidden below.
        if (!currentSNC.getRmtPathProtection().isEmpty()) {
            for (int i = 0; i < DROP_SIDES.length; i += 2) {
                dropSideCombo.addItem(new Constant(DROP_SIDES[i], DROP_SIDES[i + 1]));
            }
        }
        dropSideLabel.setVisible(dropSideCombo.getItemCount() > 0);
        dropSideCombo.setVisible(dropSideCombo.getItemCount() > 0);
        // ROCF, hold-off, exclusive and preemption choices are filled only for OTN. For other
        // types these combos stay empty.
        if (ControlPlaneType.OTN.equals(cpType)) {
            rocfCombo.addItem(RocfOptions.getROCFValForTl1("DISABLED"));
            rocfCombo.addItem(RocfOptions.getROCFValForTl1("ENABLED"));
            // Hold-off TL1 values are converted to display text here; getChangedSNCData converts
            // the selection back with getTL1ValForRocfHoldOff.
            for (String holdOff : new String[] { "0", "10", "30", "60", "300" }) {
                rocfHoldOffCombo.addItem(RocfHoldOffOptions.getRocfHoldOffForTl1(holdOff));
            }
            // An SNC with no peer SNC gets the routing list options; one with a peer gets the SNCP
            // options.
            for (String exclusive : currentSNC.getPeerSNC().isEmpty() ? DTLExclusiveOptions.getOptionsForDTLSET()
                    : DTLExclusiveOptions.getOptionsForSNCP()) {
                exclusiveCombo.addItem(exclusive);
            }
            // Items are added in the order of HPPREEMPT's possible values. getChangedSNCData maps
            // the selected index back into that same array, so the two orders must match.
            for (String preempt : SNCComponentDetails.HPPREEMPT.getPossibleValuesAsStringArray()) {
                hpPreemptCombo.addItem(HPPreemptOptions.getHPOptionForTl1(preempt));
            }
        }
        for (Object equipment : eqptModel.getCurrentData(controller.getShelfNumber())) {
            editEquipmentCombo.addItem(equipment);
        }
        // The ID and wavelength grid text cannot be typed into.
        idText.setEditable(false);
        wavelengthGridText.setEditable(false);
        localEndpointText.setText(lep);
        // Each group makes its radios exclusive: one group for the two cost radios, one for the
        // three reversion radios.
        ButtonGroup cost = new ButtonGroup();
        cost.add(costAdminButton);
        cost.add(costDelayButton);
        ButtonGroup reversion = new ButtonGroup();
        reversion.add(reversionNone);
        reversion.add(reversionRevertive);
        reversion.add(reversionTODR);
        // Each radio passes its own label to setReversionFields, which compares it with the
        // REVERTIVE and TODR labels.
        reversionNone.addActionListener(e -> setReversionFields(reversionNone.getText()));
        reversionRevertive.addActionListener(e -> setReversionFields(reversionRevertive.getText()));
        reversionTODR.addActionListener(e -> setReversionFields(reversionTODR.getText()));
        // Item events fire on deselection too, so choosing delay disables max admin weight, and
        // switching back to admin weight enables it again.
        costDelayButton.addItemListener(e -> maxAdminWeightText.setEnabled(!costDelayButton.isSelected()));
        localEndpointButton.addActionListener(e -> editController.editEndpointDialogButtonListener());
        remoteEndpointButton.addActionListener(e -> editController.editRemoteEndpointDialogButtonListener(true));
        localEndpointText.addKeyListener(editController.getLEPKeyListener());
        remoteEndpointText.addKeyListener(editController.getRMTEPKeyListener());
        // One listener is shared by every text field; any insert, removal or attribute change
        // reruns valueChanged.
        DocumentListener changes = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                valueChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                valueChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                valueChanged();
            }
        };
        // todrTimeField is a JTextField, so typing a time also reruns valueChanged.
        for (JTextField field : new JTextField[] { sncNameText, labelText, backoffPeriodText, localEndpointText,
                localTimeSlotText, remoteEndpointText, remoteTimeSlotText, maxAdminWeightText, maxDelayText,
                revertiveSecondsText, todrTimeField, todrIntervalText, todrHoldbackPeriodText, dataPathFaultTimeField }) {
            field.getDocument().addDocumentListener(changes);
        }
        // A radio switch fires for both the button left and the one chosen, so valueChanged may
        // run twice for one click.
        for (ItemSelectable component : new ItemSelectable[] { exclusiveCombo, sncModeCombo, rocfCombo,
                rocfHoldOffCombo, hpPreemptCombo, rhpCapabilityCheckBox, todrHBEnableCheckBox, tcmCombo,
                routeInfoDtlSetCombo, nonViableListCombo, protectionClassCombo, dropSideCombo, exclusiveCheckBox,
                meshRestorableCheckBox, regroomAllowedCheckBox, absoluteRouteDiversityCheckBox,
                inServiceTakeoverCheckBox, costAdminButton, costDelayButton, reversionNone, reversionRevertive,
                reversionTODR }) {
            component.addItemListener(e -> valueChanged());
        }
        // Hold-off is usable only while the ROCF combo is enabled and not set to the disabled
        // option.
        rocfCombo.addItemListener(e -> rocfHoldOffCombo.setEnabled(rocfCombo.isEnabled()
                && !RocfOptions.getROCFValForTl1("DISABLED").equals(rocfCombo.getSelectedItem())));
        // Builds the layout last, after every choice and listener is in place.
        initGuiComp();
    }

    /** The edit controller the dialog hands the end point buttons to. */
    public static void setEditController(SNCEditController controller) {
        editController = controller;
    }

    /** Lays out the fields: the primary state alone for several SNCs, else those of the control plane type. */
    public void initGuiComp() {
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        // The list case shows only the number of SNCs and the primary state combo.
        if (sncEditList != null) {
            content.add(section("General", "SNCs:", new JLabel(String.valueOf(sncEditList.size())), "Primary State:",
                    primaryStateCombo));
        } else {
            boolean otn = ControlPlaneType.OTN.equals(cpType);
            boolean photonic = ControlPlaneType.PHOTONIC.equals(cpType);
            JPanel general = section("General", "SNC ID:", idText, "Label:", labelText, "Primary State:",
                    primaryStateCombo, protectionClassLabel, protectionClassCombo, backoffPeriodLabel,
                    backoffPeriodText, dropSideLabel, dropSideCombo);
            // The SNC name row exists only for OTN, which is also the only type whose change
            // builder reads it.
            if (otn) {
                addRow(general, SNCComponentDetails.SNC_NAME.getLabelName(), sncNameText);
            }
            content.add(general);
            // Empty-string labels become empty JLabels, so each end point and time slot button
            // sits on its own row under its field.
            endpointPanel = section("End Points", "Local End Point:", localEndpointText, "", localEndpointButton,
                    "Equipment:", editEquipmentCombo, "Local Time Slots:", localTimeSlotText, "", localTimeSlotButton,
                    "Remote End Point:", remoteEndpointText, "", remoteEndpointButton, "Remote Time Slots:",
                    remoteTimeSlotText, "", remoteTimeSlotButton);
            // Kept in a field so showEndpointPanels can hide the whole section.
            content.add(endpointPanel);
            JPanel costButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            costButtons.add(costAdminButton);
            costButtons.add(costDelayButton);
            // OTN shows the exclusive combo, and other types show the exclusive check box.
            // getChangedSNCData reads the combo and getChangedSNCDataPHT reads the check box.
            content.add(section("Route Information", "Routing List:", routeInfoDtlSetCombo, "",
                    otn ? exclusiveCombo : exclusiveCheckBox, "Non Viable List:", nonViableListCombo, "",
                    meshRestorableCheckBox, "", regroomAllowedCheckBox, "", absoluteRouteDiversityCheckBox, "",
                    inServiceTakeoverCheckBox, SNCComponentDetails.COST_CRITERIA.getLabelName(), costButtons,
                    "Max Admin Weight:", maxAdminWeightText, "Max Delay:", maxDelayText));
            JPanel reversionButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
            reversionButtons.add(reversionNone);
            reversionButtons.add(reversionRevertive);
            // The TODR radio and its rows are added only for OTN, and the revertive check box only
            // for SONET/SDH.
            JPanel reversion = section(SNCComponentDetails.REVERSION.getLabelName(), "", reversionButtons,
                    SNCComponentDetails.TIME_TO_REVERT.getLabelName(), revertiveSecondsText);
            if (ControlPlaneType.SONET_SDH.equals(cpType)) {
                addRow(reversion, "", revertiveCheckBox);
            }
            if (otn) {
                reversionButtons.add(reversionTODR);
                addRow(reversion, SNCComponentDetails.TIME_OF_DAY_RESTORATION.getLabelName(), todrTimeField);
                addRow(reversion, SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL.getLabelName(), todrIntervalText);
                addRow(reversion, "", todrHBEnableCheckBox);
                addRow(reversion, SNCComponentDetails.TODR_HOLDBACK_PERIOD.getLabelName(), todrHoldbackPeriodText);
                // getTODRProfilesTable builds the table on first use.
                addRow(reversion, SNCComponentDetails.TODR_DOW_PROFILE.getLabelName(), getTODRProfilesTable().getComponent());
                addRow(reversion, "", todrAddDeleteProfileButton);
                addRow(reversion, "", todrDisplayProfilesButton);
            }
            content.add(reversion);
            if (otn) {
                content.add(section("OTN", SNCComponentDetails.TCM_LEVEL.getLabelName(), tcmCombo, "SNC Mode:",
                        sncModeCombo, "ROCF:", rocfCombo, "ROCF Hold Off:", rocfHoldOffCombo, "", rhpCapabilityCheckBox,
                        SNCComponentDetails.HPPREEMPT.getLabelName(), hpPreemptCombo));
            }
            if (photonic) {
                content.add(section("Photonic", "Wavelength Grid:", wavelengthGridText, "", wavelengthGridButton,
                        "Data Path Fault Alarm Timer:", dataPathFaultTimeField));
            }
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        // Clearing the content pane first lets a repeated call replace the layout rather than add
        // to it.
        getContentPane().removeAll();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the dialog to the sections just added.
        pack();
    }

    /** A titled panel of label and component pairs, one pair a row; a label may be text or a JLabel. */
    private static JPanel section(String title, Object... labelsAndComponents) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new TitledBorder(title));
        // The loop stops at the last full pair, so an odd trailing item is ignored. Every second
        // item must be a JComponent, or the cast throws.
        for (int i = 0; i + 1 < labelsAndComponents.length; i += 2) {
            addRow(panel, labelsAndComponents[i], (JComponent) labelsAndComponents[i + 1]);
        }
        return panel;
    }

    private static void addRow(JPanel panel, Object label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        // Each row adds exactly two components, a label and a widget, so half the count is the
        // next row. For example, after three rows (six components) the next row goes to gridy 3.
        gbc.gridy = panel.getComponentCount() / 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 5);
        // A JComponent label is added as is, so a JLabel held in a field can be hidden later. Any
        // other label is cast to String and wrapped in a new JLabel.
        panel.add(label instanceof JComponent ? (JComponent) label : new JLabel((String) label), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(component, gbc);
    }

    /** The primary states offered for several SNCs: no change, IS or OOS. */
    public void populatePState() {
        // Clearing first prevents duplicates. NO_CHANGE, added first into the empty combo, becomes
        // the selection, so OK and Apply start off.
        primaryStateCombo.removeAllItems();
        primaryStateCombo.addItem(NO_CHANGE);
        primaryStateCombo.addItem(IS.getKey());
        primaryStateCombo.addItem(OOS.getKey());
    }

    /** The routing lists: None first, then those of the shelf. */
    public void populateDtlSetCombo() {
        routeInfoDtlSetCombo.removeAllItems();
        // None comes first so a selection exists even when the shelf has no lists.
        routeInfoDtlSetCombo.addItem(none());
        for (RoutingListsData routingList : editController.getRoutingList()) {
            routeInfoDtlSetCombo.addItem(routingList);
        }
    }

    /** The non viable lists: None first, then those of the shelf. */
    public void populateNVDtlSetCombo() {
        nonViableListCombo.removeAllItems();
        nonViableListCombo.addItem(none());
        for (NVListsData nonViableList : editController.getNVRoutingList()) {
            nonViableListCombo.addItem(nonViableList);
        }
    }

    /** The "None" routing or non viable list of the shelf of the SNC. */
    private Constant none() {
        // A new Constant is made on each call. The key is NONE- plus the shelf; for example, shelf
        // 2 gives NONE-2, which getChangedCommonValues compares with the stored DTLSN or NVDTLSN.
        return new Constant("NONE-" + currentSNC.getShelf(), "None");
    }

    /** The SNC modes, the SNC's own selected. */
    public void populateSncModeCombo() {
        // The SNC's mode in display form, which is matched against the new items so it can be
        // selected.
        String current = SNCMode.getValueForDisplay(currentSNC.getSncMode());
        sncModeCombo.removeAllItems();
        // The three TL1 modes are shown as display text; getChangedSNCData turns the selection
        // back with getValueForTL1.
        for (String mode : new String[] { "TDM", "PKT", "PKTBR" }) {
            sncModeCombo.addItem(SNCMode.getValueForDisplay(mode));
        }
        sncModeCombo.setSelectedItem(current);
    }

    /** The restoration priority parameters of an OTN SNC. */
    public void populateParams(SNCData data) {
        // Any case of YES checks the box; any other value, including empty, clears it.
        rhpCapabilityCheckBox.setSelected("YES".equalsIgnoreCase(data.getRHPCapability()));
        hpPreemptCombo.setSelectedItem(HPPreemptOptions.getHPOptionForTl1(data.getHPPreempt()));
    }

    /**
     * Enables or disables the RHP check box and the preemption combo together.
     */
    public void setRHPEnableState(boolean enabled) {
        rhpCapabilityCheckBox.setEnabled(enabled);
        hpPreemptCombo.setEnabled(enabled);
    }

    /** Enables the fields of the reversion type with the given label. */
    public void setReversionFields(String reversionType) {
        boolean revertive = SNCComponentDetails.REVERTIVE.getLabelName().equals(reversionType);
        boolean todr = SNCComponentDetails.TODR.getLabelName().equals(reversionType);
        // While the TODR table has profiles, the single time and interval stay disabled;
        // getChangedSNCData then sends the profile list instead.
        boolean noProfiles = todrProfileModel.getData().isEmpty();
        revertiveSecondsText.setEnabled(revertive);
        todrTimeField.setEnabled(todr && noProfiles);
        todrIntervalText.setEnabled(todr && noProfiles);
        todrHBEnableCheckBox.setEnabled(todr);
        // Evaluated only when this method runs. This class adds no listener that reruns it when
        // the holdback box changes.
        todrHoldbackPeriodText.setEnabled(todr && todrHBEnableCheckBox.isSelected());
        todrAddDeleteProfileButton.setEnabled(todr);
    }

    public void enableLocalEndpointPanel(boolean enabled) {
        // The end point text becomes non-editable, while the time slot text and both buttons are
        // disabled.
        localEndpointText.setEditable(enabled);
        localEndpointButton.setEnabled(enabled);
        editEquipmentCombo.setEnabled(enabled);
        localTimeSlotText.setEnabled(enabled);
        localTimeSlotButton.setEnabled(enabled);
    }

    public void enableRemoteEndpointPanel(boolean enabled) {
        remoteEndpointText.setEditable(enabled);
        remoteEndpointButton.setEnabled(enabled);
        remoteTimeSlotText.setEnabled(enabled);
        remoteTimeSlotButton.setEnabled(enabled);
    }

    public void showEndpointPanels(boolean show) {
        // endpointPanel is set only by initGuiComp in the single-SNC case; before that, and for a
        // list of SNCs, it is null.
        endpointPanel.setVisible(show);
    }

    public void showProtectionClass(boolean show) {
        protectionClassLabel.setVisible(show);
        protectionClassCombo.setVisible(show);
    }

    public void showBackoffPeriod(boolean show) {
        backoffPeriodLabel.setVisible(show);
        backoffPeriodText.setVisible(show);
    }

    public void handleWLButtonState(boolean enabled) {
        // The enabled state also decides whether getChangedSNCDataPHT compares the wavelength
        // grid.
        wavelengthGridButton.setEnabled(enabled);
    }

    public void setIsLocalEPTypeGEP(boolean gep) {
        localEPTypeGEP = gep;
    }

    /** The remote end point type (RMTEPTYPE) chosen in the remote end point dialog. */
    public void setRemoteEPType(String type) {
        // Null becomes empty, so the isEmpty check in getChangedCommonValues works without a null
        // test.
        remoteEPType = type == null ? "" : type;
    }

    /** After Apply, the values are compared with the SNC as the table shows it now. */
    public void setApplyClicked(boolean applyClicked) {
        this.applyClicked = applyClicked;
    }

    public void showHelp() {
        HelpSystem.showHelpFor(this, this);
    }

    /**
     * Enables OK and Apply while the dialog is shown and a value differs from the SNC: for several
     * SNCs, while a primary state is chosen.
     */
    public void valueChanged() {
        // Edits made while the dialog is not showing, such as fields being filled, leave OK and
        // Apply as they are.
        if (!isShowing()) {
            return;
        }
        boolean changed;
        if (sncEditList != null) {
            changed = !NO_CHANGE.equals(primaryStateCombo.getSelectedItem());
        } else {
            // After Apply, the baseline is the SNC as the controller now holds it. A label applied
            // as X therefore no longer enables OK while the field still reads X.
            SNCData snc = applyClicked ? controller.getCurrentlyEditedSNC() : currentSNC;
            // OTN and photonic changes are built here; any other type asks the edit controller.
            // Only whether a result is null matters.
            changed = (ControlPlaneType.OTN.equals(cpType) ? getChangedSNCData(snc)
                    : ControlPlaneType.PHOTONIC.equals(cpType) ? getChangedSNCDataPHT(snc)
                            : editController.getChangedSNCData(snc)) != null;
        }
        okButton.setEnabled(changed);
        applyButton.setEnabled(changed);
    }

    /** The parameters of an OTN SNC that differ from oldData, by TL1 name; null when none does. */
    public SNCData getChangedSNCData(SNCData oldData) {
        Map<String, String> values = getChangedCommonValues(oldData);
        // Compared exactly rather than ignoring case, and recorded even when cleared. The text
        // goes through product.stringToTL1 before being stored.
        if (!sncNameText.getText().equals(oldData.getSNCName())) {
            values.put(SNCComponentDetails.SNC_NAME.getTl1ParameterName(), product.stringToTL1(sncNameText.getText()));
        }
        put(values, "DTLEXCL", DTLExclusiveOptions.getTl1Options(selected(exclusiveCombo)), oldData.getDTLexcl());
        String[] costs = SNCComponentDetails.COST_CRITERIA.getPossibleValuesAsStringArray();
        // Delay maps to the first possible COST_CRITERIA value and admin weight to the second.
        // With neither selected, the value is null and put skips it.
        put(values, "COSTCRITERIA", costDelayButton.isSelected() ? costs[0] : costAdminButton.isSelected() ? costs[1]
                : null, oldData.getCostCriteria());
        put(values, "MAXDELAY", maxDelayText.getText().trim(), oldData.getMaxDelay());
        // TODR settings count only while the TODR radio is selected.
        if (reversionTODR.isSelected()) {
            // With no profiles, the single time and interval are compared. With profiles, their
            // aids are joined by an ampersand (profiles A and B give A&B) and compared with the
            // stored list, ignoring case.
            if (todrProfileModel.getData().isEmpty()) {
                put(values, "TODRTIME", todrTimeField.getText().trim(), oldData.getTODRTime());
                put(values, "TODRINTVL", todrIntervalText.getText().trim(), oldData.getTODRInterval());
            } else {
                List<String> profiles = new ArrayList<String>();
                for (TODRProfilesData profile : todrProfileModel.getData()) {
                    profiles.add(profile.getAid());
                }
                put(values, "TODRPROFILE", String.join("&", profiles), oldData.getTODRProfileList());
            }
            // toggle records a change only when switching from the opposite stored value. A stored
            // holdback flag that is neither YES nor NO yields no change here.
            toggle(values, "TODRHBENABLE", todrHBEnableCheckBox.isSelected(), oldData.getTODRHoldbackEnable(), "YES", "NO");
            if (todrHBEnableCheckBox.isSelected()) {
                put(values, "TODRHBPERIOD", todrHoldbackPeriodText.getText().trim(), oldData.getTODRHoldbackPeriod());
            }
        }
        String tcm = selected(tcmCombo);
        // Disable stands for TCM level 0; any other item is the level text itself.
        put(values, "TCM", "Disable".equals(tcm) ? "0" : tcm, oldData.getTcm());
        put(values, "MODE", SNCMode.getValueForTL1(selected(sncModeCombo)), oldData.getSncMode());
        put(values, "ROCF", RocfOptions.getTL1ValForROCF(selected(rocfCombo)), oldData.getRocf());
        put(values, "ROCFHOLDOFF", RocfHoldOffOptions.getTL1ValForRocfHoldOff(selected(rocfHoldOffCombo)),
                oldData.getRocfHoldoff());
        toggle(values, "RHPCAP", rhpCapabilityCheckBox.isSelected(), oldData.getRHPCapability(), "YES", "NO");
        // A negative index means nothing is selected, for example an empty combo outside OTN.
        // Otherwise the index picks the TL1 value from the same array the combo was filled from.
        if (hpPreemptCombo.getSelectedIndex() >= 0) {
            put(values, "HPPREEMPT", SNCComponentDetails.HPPREEMPT.getPossibleValuesAsStringArray()[hpPreemptCombo
                    .getSelectedIndex()], oldData.getHPPreempt());
        }
        if (localEPTypeGEP != null) {
            put(values, "GEP", localEPTypeGEP ? "YES" : "NO", oldData.getGEPEnabled());
        }
        // The result carries only the changed parameters under the SNC's aid. Null tells
        // valueChanged there is nothing to apply.
        return values.isEmpty() ? null : new SNCData(oldData.getAid(), values);
    }

    /** The parameters of a photonic SNC that differ from oldData, by TL1 name; null when none does. */
    public SNCData getChangedSNCDataPHT(SNCData oldData) {
        Map<String, String> values = getChangedCommonValues(oldData);
        // Photonic SNCs send the exclusive check box as YES or NO instead of the OTN combo value.
        toggle(values, "DTLEXCL", exclusiveCheckBox.isSelected(), oldData.getDTLexcl(), "YES", "NO");
        toggle(values, "INSVCTAKEOVER", inServiceTakeoverCheckBox.isSelected(), oldData.getInServiceTakeover(), "YES",
                "NO");
        put(values, "DPFLTALMTIME", dataPathFaultTimeField.getText().trim(), oldData.getDataPathFaultAlarmTimer());
        // The wavelength grid is compared only while its button is enabled, which
        // handleWLButtonState sets.
        if (wavelengthGridButton.isEnabled()) {
            put(values, "WVLGRID", wavelengthGridText.getText().trim(), oldData.getWavelengthGrid());
        }
        return values.isEmpty() ? null : new SNCData(oldData.getAid(), values);
    }

    /** The changed parameters that SNCs of every control plane type have. */
    private Map<String, String> getChangedCommonValues(SNCData oldData) {
        Map<String, String> values = new HashMap<String, String>();
        // The label is compared exactly and converted with product.stringToTL1, as the SNC name is
        // in getChangedSNCData.
        if (!labelText.getText().equals(oldData.getLabel())) {
            values.put("LABEL", product.stringToTL1(labelText.getText()));
        }
        String state = selected(primaryStateCombo);
        // The stored state counts as in service when it starts with IS's key or equals OOSAU's
        // key. IS is sent only for an SNC not counted in service, and OOS only for one that is, so
        // choosing the state the SNC already has adds nothing.
        boolean inService = oldData.getPrimaryState().startsWith(IS.getKey())
                || OOSAU.getKey().equals(oldData.getPrimaryState());
        if (IS.getKey().equals(state) && !inService) {
            values.put("pst", IS.getKey());
        } else if (OOS.getKey().equals(state) && inService) {
            values.put("pst", OOS.getKey());
        }
        put(values, "DTLSN", key(routeInfoDtlSetCombo.getSelectedItem()), oldData.getDTLsn());
        put(values, "NVDTLSN", key(nonViableListCombo.getSelectedItem()), oldData.getNVDTLsn());
        // A hidden check box is skipped, so hiding one keeps its option out of the change set.
        if (meshRestorableCheckBox.isVisible()) {
            toggle(values, "MESHRST", meshRestorableCheckBox.isSelected(), oldData.getMESHRST(), "ON", "OFF");
        }
        if (regroomAllowedCheckBox.isVisible()) {
            toggle(values, "REGROOM", regroomAllowedCheckBox.isSelected(), oldData.getRegroom(), "ON", "OFF");
        }
        if (absoluteRouteDiversityCheckBox.isVisible()) {
            toggle(values, "ARD", absoluteRouteDiversityCheckBox.isSelected(), oldData.getARD(), "ON", "OFF");
        }
        put(values, "MAXADMWEIGHT", maxAdminWeightText.getText().trim(), oldData.getMaxadminWeight());
        if (backoffPeriodText.isVisible()) {
            put(values, "BCKOP", backoffPeriodText.getText().trim(), oldData.getBackoffPeriod());
        }
        String[] revertive = SNCComponentDetails.REVERTIVE.getPossibleValuesAsStringArray();
        // TODR, revertive and none pick elements 2, 1 and 0 of REVERTIVE's possible values. With
        // no reversion radio selected, the value is null and nothing is sent.
        put(values, "RVRTT", reversionTODR.isSelected() ? revertive[2] : reversionRevertive.isSelected() ? revertive[1]
                : reversionNone.isSelected() ? revertive[0] : null, oldData.getRvrtt());
        if (reversionRevertive.isSelected()) {
            put(values, "TRVRT", revertiveSecondsText.getText().trim(), oldData.getTimetoRevert());
        }
        put(values, "RMTPATHPROTECTION", key(dropSideCombo.getSelectedItem()), oldData.getRmtPathProtection());
        put(values, "PRTT", key(protectionClassCombo.getSelectedItem()), oldData.getPRTT());
        // End points are compared after trimming. An emptied field is never sent, because put
        // skips empty values.
        put(values, "LEP", localEndpointText.getText().trim(), oldData.getLEP());
        put(values, "RMTEP", remoteEndpointText.getText().trim(), oldData.getRemoteEndPoint());
        // RMTEPTYPE goes out only with a changed remote end point, and only when setRemoteEPType
        // supplied a non-empty type.
        if (values.containsKey("RMTEP") && !remoteEPType.isEmpty()) {
            values.put("RMTEPTYPE", remoteEPType);
        }
        return values;
    }

    /** Puts the value under its TL1 name when there is one and it differs from the old value. */
    private static void put(Map<String, String> values, String name, String value, String oldValue) {
        // Null, empty or case-insensitively equal values add nothing. For example, a new "yes"
        // against a stored "YES" is no change, and clearing a field cannot send an empty value.
        if (value != null && !value.isEmpty() && !value.equalsIgnoreCase(oldValue)) {
            values.put(name, value);
        }
    }

    /** Puts the on or off value when the box was switched from the other one. */
    private static void toggle(Map<String, String> values, String name, boolean on, String oldValue, String onValue,
            String offValue) {
        // Records a change only when the stored value is the opposite one, ignoring case. Checked
        // with stored OFF puts ON; checked with stored ON, or a stored value that is neither, puts
        // nothing. A null stored value never matches.
        if ((on ? offValue : onValue).equalsIgnoreCase(oldValue)) {
            values.put(name, on ? onValue : offValue);
        }
    }

    /** The TL1 value of a combo item: the key of a constant, else its text. */
    private static String key(Object item) {
        // A null item gives null, which put skips.
        return item instanceof Constant ? ((Constant) item).getKey() : item == null ? null : item.toString();
    }

    private static String selected(JComboBox<?> combo) {
        // Returns an empty string when nothing is selected, which put also skips.
        return combo.getSelectedItem() == null ? "" : combo.getSelectedItem().toString();
    }

    public SiteManagerTable getTODRProfilesTable() {
        // Built once and cached. If the view definition cannot be created, the error is printed
        // and the table is still made, with a null view definition.
        if (todrProfilesTable == null) {
            PropertiesTableView viewDef = null;
            try {
                viewDef = new PropertiesTableView(bundle, "TODRProfileSummaryTable.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            todrProfilesTable = new SiteManagerTable(viewDef, todrProfileModel, null);
        }
        return todrProfilesTable;
    }

    public TODRProfileSummaryTableModel getTODRProfileModel() {
        return todrProfileModel;
    }

    /**
     * Null in the single-SNC case; valueChanged and initGuiComp use this to tell the two modes
     * apart.
     */
    public List<SNCData> getSNCEditList() {
        return sncEditList;
    }

    public JTextField getsncEditDialogDetailIdText() {
        return idText;
    }

    public JTextField getSNCNameTextField() {
        return sncNameText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public JComboBox<String> getJComboEPStatusPrimaryStateCombo() {
        return primaryStateCombo;
    }

    public JComboBox<Object> getJComboProtectionClassCombo() {
        return protectionClassCombo;
    }

    public JTextField getsncEditDialoglBackoffPeriodText() {
        return backoffPeriodText;
    }

    public JComboBox<Object> getJComboDropSideCombo() {
        return dropSideCombo;
    }

    public JTextField getlocalEndpointText() {
        return localEndpointText;
    }

    public JButton getLocalEndpointButton() {
        return localEndpointButton;
    }

    public JTextField geLocalEPTimeSlotText() {
        return localTimeSlotText;
    }

    public JButton getLocalTimeSlotButton() {
        return localTimeSlotButton;
    }

    public JTextField getremoteEndpointText() {
        return remoteEndpointText;
    }

    public JButton getRemoteEndpointButton() {
        return remoteEndpointButton;
    }

    public JTextField getremoteEPTimeslotText() {
        return remoteTimeSlotText;
    }

    public JButton getRemoteTimeSlotButton() {
        return remoteTimeSlotButton;
    }

    public JComboBox<Object> getRouteInfoDtlSetCombo() {
        return routeInfoDtlSetCombo;
    }

    public JCheckBox getExclusiveCheckBox() {
        return exclusiveCheckBox;
    }

    public JComboBox<String> getExclusiveCombo() {
        return exclusiveCombo;
    }

    public JComboBox<Object> getNonViableListCombo() {
        return nonViableListCombo;
    }

    public JCheckBox getMeshRestorableCheckBox() {
        return meshRestorableCheckBox;
    }

    public JCheckBox getRegroomAllowedCheckBox() {
        return regroomAllowedCheckBox;
    }

    public JCheckBox getAbsoluteRouteDiversityCheckBox() {
        return absoluteRouteDiversityCheckBox;
    }

    public JCheckBox getInServiceTakeoverCheckBox() {
        return inServiceTakeoverCheckBox;
    }

    public JRadioButton getSncEditDialogCostDelayButton() {
        return costDelayButton;
    }

    public JRadioButton getSncEditDialogCostAdminButton() {
        return costAdminButton;
    }

    public JTextField getSncEditDialogMaxAdminWeightText() {
        return maxAdminWeightText;
    }

    public JTextField getSncEditDialogMaxDelayText() {
        return maxDelayText;
    }

    public JCheckBox getRevertiveCheckBox() {
        return revertiveCheckBox;
    }

    public JRadioButton getSncEditDialogReversionNone() {
        return reversionNone;
    }

    public JRadioButton getSncEditDialogReversionRevertive() {
        return reversionRevertive;
    }

    public JRadioButton getSncEditDialogReversionTODR() {
        return reversionTODR;
    }

    public JTextField getsncEditDialogReversionRevertiveSecondsText() {
        return revertiveSecondsText;
    }

    public TODRTimeField getSncEditDialogTODRTimeField() {
        return todrTimeField;
    }

    public JTextField getSncEditDialogTODRIntervalField() {
        return todrIntervalText;
    }

    public JCheckBox getSncEditDialogTodrHBEnableCheckBox() {
        return todrHBEnableCheckBox;
    }

    public JTextField getSncEditDialogTodrHoldbackPeriod() {
        return todrHoldbackPeriodText;
    }

    public JButton getTodrAddDeleteProfileButton() {
        return todrAddDeleteProfileButton;
    }

    public JButton getTodrDisplayProfileSButton() {
        return todrDisplayProfilesButton;
    }

    public JComboBox<String> getSncEditDialogTCMCombo() {
        return tcmCombo;
    }

    public JComboBox<String> getSncModeCombo() {
        return sncModeCombo;
    }

    public JComboBox<String> getRocfCombo() {
        return rocfCombo;
    }

    public JComboBox<String> getRocfHoldOffCombo() {
        return rocfHoldOffCombo;
    }

    public JTextField getWavelengthGridText() {
        return wavelengthGridText;
    }

    public JButton getWavelengthGridButton() {
        return wavelengthGridButton;
    }

    public JTextField getDataPathFaultTimeField() {
        return dataPathFaultTimeField;
    }

    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Returns the same button as getOkButton.
     */
    public JButton getSncEditDialogOKButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    /**
     * Returns the same button as getApplyButton.
     */
    public JButton getSncEditDialogApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
