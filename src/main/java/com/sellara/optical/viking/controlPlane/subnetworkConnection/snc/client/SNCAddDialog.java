/*
 * Builds the Swing form for a new SNC and turns what was entered into an SNCData whose parameters
 * are keyed by TL1 name. The constructor fills the combos, wires the listeners and lays the fields
 * out in two columns. End point choices come from two SNCEndpointSelectionDialog instances, whose
 * selections populateLocalEndpointText and populateRemoteEndpointDialogText copy into the text
 * fields. handleReversionState, groupedCheckBoxActionPerformed and frequencyBasedCheck keep the
 * enable states in step. getAddSNCData then reads several fields only while they are enabled or
 * their mode is chosen, and the controller reaches most widgets through the getters.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.MuxStructureTypes;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.OTNRates;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.SNCComponentDetails;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

/**
 * Adds an SNC: its ID, name and label, the local end point and the remote node and end point, the
 * routing and non viable lists, the reversion with its time of day profiles, and for a photonic
 * control plane the wavelength grid or the frequencies. OK, Apply and the profile buttons are
 * handled by the SNC controller, which reads the SNC back with getAddSNCData.
 */
public class SNCAddDialog extends JBusyDialog implements SubNetworkResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Shown as the first entry of the routing and non viable list combos; getAddSNCData turns it
     * into "NONE-" plus the shelf.
     */
    private static final String NONE = "None";

    /**
     * The remote dialog is rebuilt whenever the remote node or the node types change; the local
     * one is made in the constructor.
     */
    public SNCEndpointSelectionDialog localDialog;
    public SNCEndpointSelectionDialog remoteDialog;
    /**
     * Enabled only while Revertive is chosen, and read for TRVRT only in that mode.
     */
    public final JTextField sncAddDialogReversionRevertiveSecondsText = new JTextField(8);
    /**
     * Left empty here; it is added to the first column below the end points, so anything placed in
     * it shows there.
     */
    public final JPanel sncAddDialogLocalEPPathProtStatePanel = new JPanel();
    public final JLabel sncLocalNetworkSideLabel = new JLabel("Network Side:");

    private final SNCController controller;
    /**
     * Converts names to TL1 strings and resolves the logical shelf in getAddSNCData.
     */
    private final Viking product;
    /**
     * Read once from the controller; it decides whether the wavelength section exists and which
     * parameters getAddSNCData sends.
     */
    private final ControlPlaneType cpType;
    private final JFrame owner;
    /**
     * Node types passed to each new end point dialog; reInitRemoteNodeInfo replaces them.
     */
    private Map<String, String> remoteNodeTypes;
    /**
     * Optional outer frame: it is the parent of confirmation dialogs when set, and it is disposed
     * together with this dialog.
     */
    private JFrame frame;

    /**
     * Starts with no IDs; it is reachable through getIdComboModel.
     */
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
    private final EditableAutoSelectCombo idCombo = new EditableAutoSelectCombo(idComboModel);
    private final JTextField shelfIdText = new JTextField(8);
    private final JTextField nameText = new JTextField(20);
    private final JButton validateButton = new JButton("Validate");
    private final JTextField labelText = new JTextField(20);
    private final JComboBox<String> primaryStateCombo = new JComboBox<String>(new String[] { "IS", "OOS" });
    private final JTextField peerSncText = new JTextField(20);
    private final JComboBox<String> localNodeCombo = new JComboBox<String>();
    private final JTextField localEPText = new JTextField(20);
    private final JButton localEPButton = new JButton("...");
    private final JTextField localTimeSlotText = new JTextField(12);
    private final JButton localTimeSlotButton = new JButton("...");
    private final JComboBox<String> remoteNodeCombo = new JComboBox<String>();
    private final JTextField remoteEPText = new JTextField(20);
    private final JButton remoteEPButton = new JButton("...");
    private final JTextField remoteTimeSlotText = new JTextField(12);
    private final JButton remoteTimeSlotButton = new JButton("...");
    private final JComboBox<String> remoteNetworkSideCombo = new JComboBox<String>();
    /**
     * Holds the "None" string followed by RoutingListsData objects, hence the Object type; index 0
     * is "None".
     */
    private final JComboBox<Object> routingListCombo = new JComboBox<Object>();
    private final JCheckBox exclusiveCheckBox = new JCheckBox("Exclusive");
    private final JComboBox<Object> nonViableListCombo = new JComboBox<Object>();
    private final JTextField maxAdminWeightText = new JTextField(8);
    /**
     * Filled in the order of ProtectionClassTypes.values(), so getAddSNCData maps the selected
     * index back to the constant.
     */
    private final JComboBox<Object> protectionClassCombo = new JComboBox<Object>();
    private final JRadioButton reversionNone = new JRadioButton(SNCComponentDetails.REVERSION_NONE.getLabelName());
    private final JRadioButton reversionRevertive = new JRadioButton(SNCComponentDetails.REVERTIVE.getLabelName());
    private final JRadioButton reversionTODR = new JRadioButton(SNCComponentDetails.TODR.getLabelName());
    private final JTextField todrTimeText = new JTextField(8);
    private final JTextField todrIntervalText = new JTextField(8);
    private final JCheckBox todrHoldbackCheckBox = new JCheckBox(SNCComponentDetails.TODR_HOLDBACK_ENABLE.getLabelName());
    private final JTextField todrHoldbackPeriodText = new JTextField(8);
    /**
     * Listed profiles replace the plain TODR time and interval. When it has rows,
     * handleReversionState disables those fields and getAddSNCData sends TODRPROFILE instead.
     */
    private final TODRProfileSummaryTableModel todrProfileModel = new TODRProfileSummaryTableModel();
    private SiteManagerTable todrProfilesTable;
    private final JButton addDeleteProfileButton = new JButton("Add/Delete Profiles...");
    private final JButton displayTodrProfilesButton = new JButton("Display Profiles...");
    private final JTextField backOffPeriodText = new JTextField(8);
    /**
     * Shows the display forms of the hold off values; getAddSNCData converts the selection back to
     * its TL1 value.
     */
    private final JComboBox<String> rocfHoldOffCombo = new JComboBox<String>();
    private final JCheckBox groupedCheckBox = new JCheckBox("Grouped");
    private final JCheckBox frequencyBasedCheckBox = new JCheckBox("Frequency Based");
    private final JTextField freqText = new JTextField(10);
    private final JTextField minFreqText = new JTextField(10);
    private final JTextField maxFreqText = new JTextField(10);
    private final JTextField wavelengthGridText = new JTextField(20);
    private final JButton wavelengthGridButton = new JButton(SNCConstants.LABEL_WAVELENGTHGRID_BUTTON);
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");

    /**
     * Assigns the fields read by createEndpointDialog first, because both end point dialogs are
     * created while the constructor runs.
     */
    public SNCAddDialog(EquipmentModel eqptModel, Viking product, Session session, JFrame owner, boolean modal,
            List<RoutingListsData> routingList, List<NVListsData> nonViableList, List<String> osrpNodes,
            String localNode, Map<String, String> remoteNodeTypes, List<VEPData> vepData, SNCController controller) {
        super(owner, "Add SNC", modal);
        this.controller = controller;
        this.product = product;
        this.cpType = controller.getCPTypeInfo().getCpType();
        this.owner = owner;
        this.remoteNodeTypes = remoteNodeTypes;

        // "None" goes first so that index 0 means no list; grouping resets the routing list to
        // that index.
        routingListCombo.addItem(NONE);
        if (routingList != null) {
            routingList.forEach(routingListCombo::addItem);
        }
        nonViableListCombo.addItem(NONE);
        if (nonViableList != null) {
            nonViableList.forEach(nonViableListCombo::addItem);
        }
        for (SNCConstants.ProtectionClassTypes type : SNCConstants.ProtectionClassTypes.values()) {
            protectionClassCombo.addItem(type.getConstant());
        }
        // The fixed TL1 hold off values are stored in their display form.
        for (String holdOff : new String[] { "0", "10", "30", "60", "300" }) {
            rocfHoldOffCombo.addItem(SNCConstants.RocfHoldOffOptions.getRocfHoldOffForTl1(holdOff));
        }
        localNodeCombo.addItem(localNode);
        // Runs before the remote node listener is attached, so filling the combo here does not
        // rebuild the remote dialog through that listener; reInitRemoteNodeInfo creates
        // remoteDialog once itself.
        reInitRemoteNodeInfo(osrpNodes, remoteNodeTypes);
        idCombo.getComponent().setEditable(true);

        // The group keeps one reversion mode selected. Every mode change, and the holdback box,
        // re-runs handleReversionState so the dependent fields follow.
        ButtonGroup reversion = new ButtonGroup();
        reversion.add(reversionNone);
        reversion.add(reversionRevertive);
        reversion.add(reversionTODR);
        reversionNone.setSelected(true);
        reversionNone.addActionListener(e -> handleReversionState());
        reversionRevertive.addActionListener(e -> handleReversionState());
        reversionTODR.addActionListener(e -> handleReversionState());
        todrHoldbackCheckBox.addActionListener(e -> handleReversionState());

        localEPButton.addActionListener(e -> showEndpointDialog(false));
        remoteEPButton.addActionListener(e -> showEndpointDialog(true));
        // A new remote node needs a new dialog, because the dialog is built for one node and the
        // end point chosen at that moment.
        remoteNodeCombo.addActionListener(e -> remoteDialog = createEndpointDialog(true));
        groupedCheckBox.addActionListener(e -> groupedCheckBoxActionPerformed());
        frequencyBasedCheckBox.addActionListener(e -> frequencyBasedCheck());
        okButton.addActionListener(e -> controller.sncAddDialogOkButtonListener());
        applyButton.addActionListener(e -> controller.sncAddDialogApplyButtonListener());
        addDeleteProfileButton.addActionListener(e -> controller.sncAddDialogAddDeleteProfileAction());
        displayTodrProfilesButton.addActionListener(e -> controller.sncAddDisplayProfileSummary());
        // The local end point is filled from the local dialog by populateLocalEndpointText rather
        // than typed.
        localEPText.setEditable(false);
        localDialog = createEndpointDialog(false);

        // two columns, so that the window fits a screen: the SNC and its end points, then its route and reversion
        JPanel first = new JPanel();
        first.setLayout(new BoxLayout(first, BoxLayout.Y_AXIS));
        first.setAlignmentY(TOP_ALIGNMENT);
        JPanel second = new JPanel();
        second.setLayout(new BoxLayout(second, BoxLayout.Y_AXIS));
        second.setAlignmentY(TOP_ALIGNMENT);
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
        content.add(first);
        content.add(second);
        // Each section call takes label and component pairs; an empty label string leaves the left
        // cell blank, as for the Validate and "..." buttons.
        first.add(section("General", "SNC ID:", idCombo.getComponent(), "Shelf:", shelfIdText,
                SNCComponentDetails.SNC_NAME.getLabelName(), nameText, "", validateButton, "Label:", labelText,
                "Primary State:", primaryStateCombo, "Peer SNC:", peerSncText, "Protection Class:",
                protectionClassCombo));
        // sncLocalNetworkSideLabel is passed as a JLabel, which section adds unchanged, so the
        // public field refers to the label that is shown.
        first.add(section("End Points", "Local Node:", localNodeCombo, "Local End Point:", localEPText, "",
                localEPButton, "Local Time Slots:", localTimeSlotText, "", localTimeSlotButton, "Remote Node:",
                remoteNodeCombo, "Remote End Point:", remoteEPText, "", remoteEPButton, "Remote Time Slots:",
                remoteTimeSlotText, "", remoteTimeSlotButton, sncLocalNetworkSideLabel, remoteNetworkSideCombo));
        first.add(sncAddDialogLocalEPPathProtStatePanel);
        second.add(section("Route Information", "Routing List:", routingListCombo, "", exclusiveCheckBox,
                "Non Viable List:", nonViableListCombo, "Max Admin Weight:", maxAdminWeightText));
        JPanel reversionButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        reversionButtons.add(reversionNone);
        reversionButtons.add(reversionRevertive);
        reversionButtons.add(reversionTODR);
        // getTODRProfilesTable creates the profile table on this first call.
        second.add(section(SNCComponentDetails.REVERSION.getLabelName(), "", reversionButtons,
                SNCComponentDetails.TIME_TO_REVERT.getLabelName(), sncAddDialogReversionRevertiveSecondsText,
                SNCComponentDetails.TIME_OF_DAY_RESTORATION.getLabelName(), todrTimeText,
                SNCComponentDetails.TIME_OF_DAY_RESTORATION_INETRVAL.getLabelName(), todrIntervalText, "",
                todrHoldbackCheckBox, SNCComponentDetails.TODR_HOLDBACK_PERIOD.getLabelName(),
                todrHoldbackPeriodText, SNCComponentDetails.TODR_DOW_PROFILE.getLabelName(),
                getTODRProfilesTable().getComponent(), "", addDeleteProfileButton, "", displayTodrProfilesButton,
                "Backoff Period:", backOffPeriodText, "ROCF Hold Off:", rocfHoldOffCombo));
        // Only a photonic control plane gets the wavelength section. The widgets exist for every
        // type, but getAddSNCData reads them only for PHOTONIC.
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            second.add(section("Wavelength", "", groupedCheckBox, "", frequencyBasedCheckBox, "Frequency (THz):",
                    freqText, "Min Frequency (THz):", minFreqText, "Max Frequency (THz):", maxFreqText,
                    "Wavelength Grid:", wavelengthGridText, "", wavelengthGridButton));
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sets the initial enable states: with None selected, the revert time, the TODR fields and
        // holdback are all disabled.
        handleReversionState();
        pack();
    }

    /** A titled panel of label and component pairs, one pair a row; a label may be text or a JLabel. */
    private static JPanel section(String title, Object... labelsAndComponents) {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new TitledBorder(title));
        // Pairs are read two at a time, and the check i + 1 < length drops a trailing unpaired
        // label. For example, ("A:", f1, "", b) gives row 0 with "A:" and f1, and row 1 with a
        // blank label and b.
        for (int i = 0; i + 1 < labelsAndComponents.length; i += 2) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridy = i / 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(2, 5, 2, 5);
            Object label = labelsAndComponents[i];
            // A label that is neither a JComponent nor a String, or a non-JComponent in the
            // component slot, fails its cast with ClassCastException.
            panel.add(label instanceof JComponent ? (JComponent) label : new JLabel((String) label), gbc);
            gbc.gridx = 1;
            // Only the component column takes extra width, so fields stretch while labels keep
            // their size.
            gbc.weightx = 1.0;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            panel.add((JComponent) labelsAndComponents[i + 1], gbc);
        }
        return panel;
    }

    /**
     * Revert seconds need Revertive. TODR time and interval need TODR with no profiles listed. The
     * holdback box needs TODR, and its period also needs the box ticked. For example, TODR with
     * one profile and holdback ticked enables the box and the period but not the time and
     * interval.
     */
    private void handleReversionState() {
        sncAddDialogReversionRevertiveSecondsText.setEnabled(reversionRevertive.isSelected());
        boolean todr = reversionTODR.isSelected();
        boolean noProfiles = todrProfileModel.getData().isEmpty();
        todrTimeText.setEnabled(todr && noProfiles);
        todrIntervalText.setEnabled(todr && noProfiles);
        todrHoldbackCheckBox.setEnabled(todr);
        todrHoldbackPeriodText.setEnabled(todr && todrHoldbackCheckBox.isSelected());
    }

    /** The remote one is made again when the remote node changes, since it offers that node's AIDs. */
    private SNCEndpointSelectionDialog createEndpointDialog(boolean remote) {
        // The local dialog gets no node and no end point. The remote one starts from the remote
        // node selected now and the remote end point text at this moment.
        return new SNCEndpointSelectionDialog(remoteNodeTypes, remote ? getOSRPRemoteNode() : null,
                remote ? remoteEPText.getText() : null, remote, this, null, controller, owner, true, null, null);
    }

    private void showEndpointDialog(boolean remote) {
        (remote ? remoteDialog : localDialog).setVisible(true);
    }

    /** The end point type chosen in an end point dialog. */
    private static String endpointType(SNCEndpointSelectionDialog dialog) {
        // String.valueOf turns a missing selection into "null", which matches no type, so the
        // populate methods fall through to their last branch.
        return String.valueOf(dialog.endpointTypeCombo.getSelectedItem());
    }

    private static String selected(JComboBox<?> combo) {
        // Returns an empty string when nothing is selected, so callers can compare and concatenate
        // without null checks.
        return combo.getSelectedItem() == null ? "" : combo.getSelectedItem().toString();
    }

    /** The local end point chosen in the local end point dialog. */
    public void populateLocalEndpointText() {
        String type = endpointType(localDialog);
        String endPoint;
        // VCP, GEP and LAG types read their own combos, and "VEP" reads the VEP combo; any other
        // type, an unset one included, takes the facility combo.
        if (type.equals(SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {
            endPoint = selected(localDialog.getVCPCombo());
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
            endPoint = selected(localDialog.getGEPCombo());
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())) {
            endPoint = selected(localDialog.getLagCombo());
        } else if (type.equals("VEP")) {
            endPoint = selected(localDialog.getVEPComboBox());
        } else {
            endPoint = selected(localDialog.getSncFacilityCombo());
        }
        localEPText.setText(endPoint);
        // Time slots apply only to a SONET_SDH control plane with a non VEP end point;
        // getAddSNCData sends the remote time slots only while that field is enabled.
        boolean timeSlots = ControlPlaneType.SONET_SDH.equals(cpType) && !type.equals("VEP");
        localTimeSlotText.setEnabled(timeSlots);
        remoteTimeSlotText.setEnabled(timeSlots);
        // After the local end point changes, photonic SNCs also run the controller's
        // handleWLUIState.
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            controller.handleWLUIState();
        }
    }

    /** The remote end point chosen in the remote end point dialog. */
    public void populateRemoteEndpointDialogText() {
        String type = endpointType(remoteDialog);
        String endPoint;
        // A photonic dialog has one end point field, which is read whatever type is chosen.
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            endPoint = remoteDialog.getPhotonicEndPointField().getText();
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_VCP.getEndType())) {
            endPoint = remoteDialog.getVCPTextField().getText();
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
            endPoint = remoteDialog.getGEPTextField().getText();
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())) {
            endPoint = remoteDialog.getLagField().getText();
        } else if (type.equals(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType())) {
            endPoint = remoteDialog.getPathTermCtpField().getText();
        } else if (type.equals("VEP")) {
            endPoint = remoteDialog.getRemoteVEPTextField().getText();
        } else {
            // Any other type is built from the shelf, slot and port combos. The first part is the
            // AID type only for a "6500" node on an OTN control plane, and "1" otherwise; for
            // example, shelf 1, slot 3 and port 2 give "1-1-3-2".
            String prefix = "6500".equals(selected(remoteDialog.getNodeTypeCombo()))
                    && ControlPlaneType.OTN.equals(cpType) ? selected(remoteDialog.getAidTypeCombo()) : "1";
            endPoint = prefix + '-' + selected(remoteDialog.getShelfCombo()) + '-'
                    + selected(remoteDialog.getSlotCombo()) + '-' + selected(remoteDialog.getPortCombo());
            String muxType = selected(remoteDialog.getMuxStructureCombo());
            // On OTN, mux structures that show parent info add "-", a code and "P1". The code
            // comes from the chosen ODU TTP rate when the mux type lists any such rates, and from
            // the mux type itself otherwise; with code C the example becomes "1-1-3-2-CP1".
            if (ControlPlaneType.OTN.equals(cpType) && MuxStructureTypes.showParentInfo(muxType)) {
                String muxCode = MuxStructureTypes.getPossibleODUTTPRates(muxType).length != 0
                        ? OTNRates.getCodeForMux(selected(remoteDialog.getOduTTPRateCombo()))
                        : MuxStructureTypes.getMuxCode(muxType);
                endPoint += '-' + muxCode + "P1";
            }
        }
        remoteEPText.setText(endPoint);
    }

    /** Refills the remote nodes after the remote node information came in. */
    public void reInitRemoteNodeInfo(List<String> osrpNodes, Map<String, String> nodeTypes) {
        // The old selection is put back after the refill. A non editable JComboBox ignores it when
        // that node is no longer listed, which leaves the first new node selected.
        Object selected = remoteNodeCombo.getSelectedItem();
        remoteNodeCombo.removeAllItems();
        if (osrpNodes != null) {
            osrpNodes.forEach(remoteNodeCombo::addItem);
        }
        if (selected != null) {
            remoteNodeCombo.setSelectedItem(selected);
        }
        remoteNodeTypes = nodeTypes;
        // Rebuilt after remoteNodeTypes changes, so the dialog uses the new types and the selected
        // node.
        remoteDialog = createEndpointDialog(true);
    }

    /** Sets the reversion from the defaults of the local OSRP node. */
    public void populateReversionParams(String revertiveType, String timeToRevert, String todrTime,
            String todrInterval, String todrHoldbackEnable, String todrHoldbackPeriod) {
        // Entries 0, 1 and 2 are the None, Revertive and TODR forms, matched here ignoring case.
        String[] values = (String[]) SNCComponentDetails.REVERTIVE.getPossibleValues();
        // None is selected first because setSelected(false) on a grouped button does not clear the
        // selection. The next two calls only move the selection when revertiveType matches, so an
        // unknown type leaves None.
        reversionNone.setSelected(true);
        reversionRevertive.setSelected(values[1].equalsIgnoreCase(revertiveType));
        reversionTODR.setSelected(values[2].equalsIgnoreCase(revertiveType));
        sncAddDialogReversionRevertiveSecondsText.setText(timeToRevert);
        todrTimeText.setText(todrTime);
        todrIntervalText.setText(todrInterval);
        // Holdback is ticked only for "YES", ignoring case; any other value, null included, clears
        // it.
        todrHoldbackCheckBox.setSelected("YES".equalsIgnoreCase(todrHoldbackEnable));
        todrHoldbackPeriodText.setText(todrHoldbackPeriod);
        // Applies the enable states for the new selection.
        handleReversionState();
    }

    /** A grouped SNC is set up by frequency and follows no routing list. */
    public void groupedCheckBoxActionPerformed() {
        boolean grouped = groupedCheckBox.isSelected();
        // Grouping forces frequency based and the "None" routing list, and locks both along with
        // the exclusive box. Unticking unlocks them but keeps the forced values.
        if (grouped) {
            frequencyBasedCheckBox.setSelected(true);
            routingListCombo.setSelectedIndex(0);
        }
        frequencyBasedCheckBox.setEnabled(!grouped);
        routingListCombo.setEnabled(!grouped);
        exclusiveCheckBox.setEnabled(!grouped);
        // Updates the frequency and grid fields to match the forced state.
        frequencyBasedCheck();
    }

    /** The frequencies apply to a frequency based SNC, the wavelength grid to any other. */
    public void frequencyBasedCheck() {
        boolean frequency = frequencyBasedCheckBox.isSelected();
        freqText.setEnabled(frequency);
        minFreqText.setEnabled(frequency);
        maxFreqText.setEnabled(frequency);
        // The grid also needs a local end point: with frequency based off and an empty local end
        // point, the grid stays disabled.
        handleWLButtonState(!frequency && !localEPText.getText().isEmpty());
    }

    public void handleWLButtonState(boolean enabled) {
        wavelengthGridButton.setEnabled(enabled);
        wavelengthGridText.setEnabled(enabled);
    }

    /**
     * The SNC as entered, its parameters by TL1 name; null, after an error message, when the local
     * end point or the remote node is missing.
     */
    public SNCData getAddSNCData() {
        // Both checks run before any parameter is built; getOSRPRemoteNode gives "" when no node
        // is selected.
        if (localEPText.getText().isEmpty() || getOSRPRemoteNode().isEmpty()) {
            ControlPlaneHelper.showErrorDialog(this, "Add SNC", "Select the local end point and the remote node.");
            return null;
        }
        // Insertion order is kept, so parameters appear in the order they are put here.
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put(SNCComponentDetails.SNC_NAME.getTl1ParameterName(), product.stringToTL1(nameText.getText().trim()));
        row.put("LABEL", product.stringToTL1(labelText.getText().trim()));
        row.put("LEP", SNCHelper.subSlotTl1Handling(localEPText.getText()));
        row.put("RMTNODE", product.stringToTL1(getOSRPRemoteNode()));
        row.put("RMTEP", SNCHelper.subSlotTl1Handling(remoteEPText.getText().trim()));
        // Sent only while enabled, that is, SONET_SDH with a non VEP local end point, and empty
        // otherwise. "-" becomes "&&" and "," becomes "&", so "1-3,5" becomes "1&&3&5".
        row.put("RMTTIMESLOT", remoteTimeSlotText.isEnabled()
                ? remoteTimeSlotText.getText().trim().replace("-", "&&").replace(",", "&") : "");
        row.put("PEERSNC", peerSncText.getText().trim());
        // The shelf is used only to name the "None" lists: a shelf resolving to 2 gives "NONE-2".
        // A chosen list is sent as its toString.
        String shelf = product.checkAndGetLogicalShelID(shelfIdText.getText());
        String routingList = selected(routingListCombo);
        row.put("DTLSN", NONE.equals(routingList) ? NONE.toUpperCase() + "-" + shelf : routingList);
        row.put("DTLEXCL", exclusiveCheckBox.isSelected() ? "YES" : "NO");
        String nonViableList = selected(nonViableListCombo);
        row.put("NVDTLSN", NONE.equals(nonViableList) ? NONE.toUpperCase() + "-" + shelf : nonViableList);
        row.put("MAXADMWEIGHT", maxAdminWeightText.getText().trim());
        // The combo index matches values() because the constructor added the constants in that
        // order.
        row.put("PRTT", SNCConstants.ProtectionClassTypes.values()[protectionClassCombo.getSelectedIndex()].getTl1Param());
        row.put("TYPE", "PERM");
        row.put("pst", selected(primaryStateCombo));
        String[] revertive = (String[]) SNCComponentDetails.REVERTIVE.getPossibleValues();
        // The three modes map to entries 2, 1 and 0 of the possible values, with None as the
        // fallback.
        row.put("RVRTT", reversionTODR.isSelected() ? revertive[2] : reversionRevertive.isSelected() ? revertive[1] : revertive[0]);
        if (reversionRevertive.isSelected()) {
            row.put("TRVRT", sncAddDialogReversionRevertiveSecondsText.getText().trim());
        }
        if (reversionTODR.isSelected()) {
            // Listed profiles replace the plain time and interval, and their AIDs are joined by
            // "&": profiles A and B give "A&B".
            if (todrProfileModel.getData().isEmpty()) {
                row.put("TODRTIME", todrTimeText.getText().trim());
                row.put("TODRINTVL", todrIntervalText.getText().trim());
            } else {
                List<String> profiles = new ArrayList<String>();
                todrProfileModel.getData().forEach(profile -> profiles.add(profile.getAid()));
                row.put("TODRPROFILE", String.join("&", profiles));
            }
            // Holdback parameters are sent only on an OTN control plane, and the period only when
            // holdback is ticked.
            if (ControlPlaneType.OTN.equals(cpType)) {
                row.put("TODRHBENABLE", todrHoldbackCheckBox.isSelected() ? "YES" : "NO");
                if (todrHoldbackCheckBox.isSelected()) {
                    row.put("TODRHBPERIOD", todrHoldbackPeriodText.getText().trim());
                }
            }
        }
        row.put("BCKOP", backOffPeriodText.getText().trim());
        // Left out while the combo is disabled.
        if (rocfHoldOffCombo.isEnabled()) {
            row.put("ROCFHOLDOFF", SNCConstants.RocfHoldOffOptions.getTL1ValForRocfHoldOff(selected(rocfHoldOffCombo)));
        }
        // Photonic SNCs send either the three frequencies or the wavelength grid, matching the
        // fields that frequencyBasedCheck enables.
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            row.put("GROUPED", groupedCheckBox.isSelected() ? "YES" : "NO");
            if (frequencyBasedCheckBox.isSelected()) {
                row.put("FREQ", freqText.getText().trim());
                row.put("MINFREQ", minFreqText.getText().trim());
                row.put("MAXFREQ", maxFreqText.getText().trim());
            } else {
                row.put("WVLGRID", wavelengthGridText.getText().trim());
            }
        }
        // The SNCData is created with an empty AID.
        return new SNCData("", row);
    }

    /** Asks the user to confirm; true for yes. */
    public boolean popupConfirmation(String title, String message) {
        // The outer frame is the parent when set; otherwise the owner given at construction, which
        // is a JFrame, is used. Any answer other than yes gives false.
        WarningDialog dialog = new WarningDialog(frame != null ? frame : (JFrame) getOwner(), title, message,
                Options.YES_NO, Options.no, OptionDialog.WARNING);
        dialog.show();
        return dialog.getSelectedOption() == Options.yes;
    }

    public SiteManagerTable getTODRProfilesTable() {
        // Built on the first call, which the constructor makes while laying out the reversion
        // section; later calls return the same table.
        if (todrProfilesTable == null) {
            PropertiesTableView viewDef = null;
            try {
                viewDef = new PropertiesTableView(bundle, "TODRProfileSummaryTable.");
            } catch (final Exception e) {
                e.printStackTrace();
            }
            todrProfilesTable = new SiteManagerTable(viewDef, todrProfileModel, null);
            // a few rows high: the profiles are few, and the window fits a screen
            todrProfilesTable.getTable().setPreferredScrollableViewportSize(new Dimension(400, 80));
        }
        return todrProfilesTable;
    }

    public TODRProfileSummaryTableModel getTODRProfileModel() {
        return todrProfileModel;
    }

    public String getOSRPRemoteNode() {
        // Gives an empty string when no remote node is selected, and getAddSNCData rejects that
        // case.
        return selected(remoteNodeCombo);
    }

    public JFrame getFrame() {
        return frame;
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    /** Closes the frame that shows this dialog's content too. */
    @Override
    public void dispose() {
        if (frame != null) {
            frame.dispose();
        }
        super.dispose();
    }

    public EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    public IdComboModel getIdComboModel() {
        return idComboModel;
    }

    public JTextField getShelfIdTextField() {
        return shelfIdText;
    }

    public JTextField getSNCNameTextField() {
        return nameText;
    }

    public JButton getSNCValidateButton() {
        return validateButton;
    }

    public JTextField getSNCMaxAdminWeightTextField() {
        return maxAdminWeightText;
    }

    public JTextField getSNCBackOffPeriodTextField() {
        return backOffPeriodText;
    }

    public JComboBox<String> getOSRPLocalRemoteNodeCombo() {
        return localNodeCombo;
    }

    public JComboBox<String> getsncRemoteNetworkSideCombo() {
        return remoteNetworkSideCombo;
    }

    public JTextField getLocalTimeSlotField() {
        return localTimeSlotText;
    }

    public JTextField getRemoteTimeSlotField() {
        return remoteTimeSlotText;
    }

    public JButton getLocalTimeSlotDialogButton() {
        return localTimeSlotButton;
    }

    public JButton getRemoteTimeSlotDialogButton() {
        return remoteTimeSlotButton;
    }

    public JTextField getSncAddDialogTodrTimeField() {
        return todrTimeText;
    }

    public JTextField getSncAddDialogTodrIntervalField() {
        return todrIntervalText;
    }

    public JTextField getTodrHoldbackPeriodTextField() {
        return todrHoldbackPeriodText;
    }

    public JButton getAddDeleteProfileButton() {
        return addDeleteProfileButton;
    }

    public JButton getDisplayTodrProfilesButton() {
        return displayTodrProfilesButton;
    }

    public JComboBox<String> getRocfHoldOffCombo() {
        return rocfHoldOffCombo;
    }

    public JCheckBox getGroupedCheckBox() {
        return groupedCheckBox;
    }

    public JCheckBox getFrequencyBasedCheckBox() {
        return frequencyBasedCheckBox;
    }

    public JTextField getWavelengthGridText() {
        return wavelengthGridText;
    }

    public JButton getWavelengthGridButton() {
        return wavelengthGridButton;
    }

    public JButton getSncAddDialogOKButton() {
        return okButton;
    }

    public JButton getSncAddDialogApplyButton() {
        return applyButton;
    }

    public JButton getAddSNCCancelButton() {
        return cancelButton;
    }
}
