/*
 * Builds a two-column form of local link attributes. Its rows depend on whether the dialog adds or
 * edits, chosen from a title starting with "Add", and on whether the shelf's control plane layer
 * is OTN. Outer code fills and reads the fields through the getters, wires the buttons, and
 * supplies the chosen lines through setIncludedLinesData. getAddEditLinksData then turns the
 * current field states into a map keyed by TL1 parameter names, plus the link IDs. OTN-only fields
 * that are not shown are still read and sent with whatever they hold, while the remote out-of-band
 * values go in only while the out-of-band box is ticked.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.AddEditLinksData;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to add or edit a local OSRP link. A new link takes its ID from the ID combo, an edited
 * link shows its ID in a read-only field. getAddEditLinksData gathers the entered values as TL1
 * values.
 */
public class LocalLinksDialog extends JBusyDialog implements LinksContants {

    /**
     * The empty first entry lets the user pick no threshold. getAddEditLinksData strips "10^-", so
     * "10^-7" is sent as "7" and "" stays "".
     */
    private static final String[] HOLDBACK_SD_THRESHOLDS = {"", "10^-5", "10^-6", "10^-7", "10^-8", "10^-9"};

    /**
     * Fixed at construction. It picks the ID widget shown and the ID that getAddEditLinksData
     * returns.
     */
    private final boolean isAdd;
    /**
     * Empty at construction; getIdComboModel exposes it so the ID choices can be filled in.
     */
    private final IdComboModel idComboModel = new IdComboModel(new ArrayList<Integer>());
    private final EditableAutoSelectCombo idCombo = new EditableAutoSelectCombo(idComboModel);
    private final JTextField shelfText = new JTextField(10);
    private final JTextField editLinkIdText = new JTextField(10);
    private final JTextField labelText = new JTextField(20);
    private final JTextField bundleIdText = new JTextField(10);
    private final JTextField adminWeightText = new JTextField(10);
    private final JCheckBox constFloodingCheckBox = new JCheckBox(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getLabelName());
    private final JCheckBox enableLatDiscCheckBox = new JCheckBox(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getLabelName());
    private final JTextField manualDelayText = new JTextField(10);
    private final JTextField ovpnIdTextField = new JTextField(10);
    private final JComboBox bwThresholdModeComboBox = new JComboBox(BWThreshHoldMode.getAllDisplayValues());
    private final JComboBox holdbackSigDegradeThresholdComBox = new JComboBox(HOLDBACK_SD_THRESHOLDS);
    private final JTextField odu0TextField = new JTextField(10);
    private final JTextField odu1TextField = new JTextField(10);
    private final JTextField odu2TextField = new JTextField(10);
    private final JTextField odu2ETextField = new JTextField(10);
    private final JTextField odu3TextField = new JTextField(10);
    private final JTextField odu4TextField = new JTextField(10);
    private final JCheckBox enableOOBCheckBox = new JCheckBox("Out of band");
    private final JTextField remoteNodeIdText = new JTextField(10);
    private final JTextField remoteIPAddressText = new JTextField(15);
    private final JTextField remoteUDPPortText = new JTextField(10);
    /**
     * Shows the display names of five BWLimit entries. advLimitValue maps the chosen name back to
     * its BWLimit name.
     */
    private final JComboBox advLimitCombo = new JComboBox(new String[] {BWLimit.getDispName("ODU0"),
            BWLimit.getDispName("ODU1"), BWLimit.getDispName("ODU2"), BWLimit.getDispName("ODU3"), BWLimit.getDispName("ODU4")});
    private final JButton addLinesToLinkButton = new JButton("Add Lines to Link...");
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");
    /**
     * Replaced by a copy in setIncludedLinesData. The AIDs of these lines form the OSRPLINES
     * value.
     */
    private List<LineData> includedLinesData = new ArrayList<LineData>();
    /**
     * Next free grid row. addRow increments it, so the order of addRow calls in the constructor is
     * the order of rows on screen.
     */
    private int row = 0;

    public LocalLinksDialog(JFrame parent, boolean modal, LocalLinksController controller, String title,
            ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        super(parent, title, modal);
        // The check is case sensitive: a title starting "Add" gives add mode, and any other title
        // gives edit mode.
        isAdd = title.startsWith("Add");
        // The shelf's layer name is compared with the OTN layer ignoring case.
        boolean otn = cpTypeInfo.getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer());
        JPanel fields = new JPanel(new GridBagLayout());
        // The shelf and the edited link ID are shown but cannot be typed into.
        shelfText.setEditable(false);
        editLinkIdText.setEditable(false);
        addRow(fields, "Shelf:", shelfText);
        // Add mode shows the editable ID combo, and edit mode shows the read-only ID field.
        addRow(fields, "Link ID (1217-2048):", isAdd ? idCombo.getComponent() : editLinkIdText);
        addRow(fields, "Label:", labelText);
        addRow(fields, "Bundle ID (0-65535):", bundleIdText);
        addRow(fields, "Admin weight:", adminWeightText);
        addRow(fields, "", constFloodingCheckBox);
        // These rows appear only on OTN shelves, but their widgets exist and are read in every
        // case.
        if (otn) {
            addRow(fields, "", enableLatDiscCheckBox);
            addRow(fields, OSRPLinkComponentDetails.APPLIED_DELAY.getLabelName(), manualDelayText);
            addRow(fields, OSRPLinkComponentDetails.OVPN_ID.getLabelName(), ovpnIdTextField);
            addRow(fields, OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getLabelName(), bwThresholdModeComboBox);
            addRow(fields, OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getLabelName(), holdbackSigDegradeThresholdComBox);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU0.getLabelName(), odu0TextField);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU1.getLabelName(), odu1TextField);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU2.getLabelName(), odu2TextField);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU2E.getLabelName(), odu2ETextField);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU3.getLabelName(), odu3TextField);
            addRow(fields, OSRPLinkComponentDetails.BW_TH_ODU4.getLabelName(), odu4TextField);
        }
        addRow(fields, "", enableOOBCheckBox);
        addRow(fields, "Remote node ID:", remoteNodeIdText);
        addRow(fields, "Remote IP address:", remoteIPAddressText);
        addRow(fields, "Remote UDP port:", remoteUDPPortText);
        addRow(fields, "Advertised BW limit:", advLimitCombo);
        addRow(fields, "", addLinesToLinkButton);
        // The remote out-of-band fields and the limit combo start disabled whatever the
        // out-of-band box shows, and nothing in this class enables them.
        remoteNodeIdText.setEnabled(false);
        remoteIPAddressText.setEnabled(false);
        remoteUDPPortText.setEnabled(false);
        advLimitCombo.setEnabled(false);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack runs after every row and the button bar are added, so the fixed-size window fits
        // all of them.
        setResizable(false);
        pack();
    }

    private void addRow(JPanel panel, String label, JComponent field) {
        // Uses fresh constraints per row. The label takes the first cell and the field column 1,
        // both left-anchored with 2 pixels of vertical and 5 of horizontal padding.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 5, 2, 5);
        c.anchor = GridBagConstraints.WEST;
        // Post-increment: this row uses the current value and the next call gets the following
        // row.
        c.gridy = row++;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        panel.add(field, c);
    }

    /**
     * @param lines the OSRP lines chosen for the link
     */
    public void setIncludedLinesData(List<LineData> lines) {
        // Copies the list, so later changes by the caller do not alter what getAddEditLinksData
        // sends.
        includedLinesData = new ArrayList<LineData>(lines);
    }

    /**
     * @return the entered values, as sent to the network element
     */
    public AddEditLinksData getAddEditLinksData() {
        // A HashMap keeps no order, so the parameters carry no sequence.
        Map<String, String> values = new HashMap<String, String>();
        values.put(LABEL, labelText.getText());
        values.put(BUNDLEID, bundleIdText.getText());
        values.put(ADMINWT, adminWeightText.getText());
        // Check boxes are sent as "YES" or "NO".
        values.put(OSRPLinkComponentDetails.CONSTRAINT_FLOODING.getTl1ParameterName(), yesNo(constFloodingCheckBox));
        values.put(OSRPLinkComponentDetails.LATENCY_DISOCVERY.getTl1ParameterName(), yesNo(enableLatDiscCheckBox));
        values.put(OSRPLinkComponentDetails.APPLIED_DELAY.getTl1ParameterName(), manualDelayText.getText());
        values.put(OSRPLinkComponentDetails.OVPN_ID.getTl1ParameterName(), ovpnIdTextField.getText());
        // Maps the shown mode to its TL1 value. A null result, for no selection or an unknown
        // name, is sent as "".
        String mode = BWThreshHoldMode.getTL1Value((String) bwThresholdModeComboBox.getSelectedItem());
        values.put(OSRPLinkComponentDetails.BW_THRESHOLD_MODE.getTl1ParameterName(), mode != null ? mode : "");
        // A null selection is sent as "", like the empty list entry.
        String holdback = (String) holdbackSigDegradeThresholdComBox.getSelectedItem();
        values.put(OSRPLinkComponentDetails.HOLDBACK_SIGNAL_DEGRADE_THRESHOLD.getTl1ParameterName(),
                holdback != null ? holdback.replace("10^-", "") : "");
        values.put(OSRPLinkComponentDetails.BW_TH_ODU0.getTl1ParameterName(), odu0TextField.getText());
        values.put(OSRPLinkComponentDetails.BW_TH_ODU1.getTl1ParameterName(), odu1TextField.getText());
        values.put(OSRPLinkComponentDetails.BW_TH_ODU2.getTl1ParameterName(), odu2TextField.getText());
        values.put(OSRPLinkComponentDetails.BW_TH_ODU2E.getTl1ParameterName(), odu2ETextField.getText());
        values.put(OSRPLinkComponentDetails.BW_TH_ODU3.getTl1ParameterName(), odu3TextField.getText());
        values.put(OSRPLinkComponentDetails.BW_TH_ODU4.getTl1ParameterName(), odu4TextField.getText());
        values.put(OOB, yesNo(enableOOBCheckBox));
        // The four remote keys are put in only while the out-of-band box is ticked; otherwise they
        // are absent, not empty.
        if (enableOOBCheckBox.isSelected()) {
            values.put(OOBRMTNODEID, remoteNodeIdText.getText());
            values.put(OOBRMTIPADDR, remoteIPAddressText.getText());
            values.put(OOBRMTUDPPORT, remoteUDPPortText.getText());
            values.put(ADVLIMIT, advLimitValue(advLimitCombo.getSelectedItem()));
        }
        // Joins the AIDs with "&": lines with AIDs a and b give "a&b", one line gives just its
        // AID, and no lines give "".
        StringBuilder lines = new StringBuilder();
        for (LineData line : includedLinesData) {
            lines.append(lines.length() > 0 ? "&" : "").append(line.getAid());
        }
        values.put(OSRPLINES, lines.toString());
        // The combo is read in both modes, but its item is used only in add mode.
        Object id = idCombo.getComponent().getSelectedItem();
        // In add mode with an item selected, the first ID is that item as text. In add mode with
        // no selection, or in edit mode, it is the edit field's text. The second ID is always the
        // edit field's text.
        return new AddEditLinksData(isAdd && id != null ? id.toString() : editLinkIdText.getText(), editLinkIdText.getText(), values);
    }

    private static String yesNo(JCheckBox box) {
        return box.isSelected() ? "YES" : "NO";
    }

    /**
     * Tries every BWLimit value, not just the five shown, and compares display names. No match, as
     * for a null selection, gives "".
     */
    private static String advLimitValue(Object display) {
        for (BWLimit limit : BWLimit.values()) {
            if (BWLimit.getDispName(limit.name()).equals(display)) {
                return limit.name();
            }
        }
        return "";
    }

    /**
     * The getters expose the widgets themselves, so callers fill, read and wire them directly
     * rather than through copies.
     */
    public EditableAutoSelectCombo getIdCombo() {
        return idCombo;
    }

    public IdComboModel getIdComboModel() {
        return idComboModel;
    }

    public JTextField getShelfText() {
        return shelfText;
    }

    public JTextField getEditLinkIdText() {
        return editLinkIdText;
    }

    public JTextField getLabelText() {
        return labelText;
    }

    public JTextField getBundleIdText() {
        return bundleIdText;
    }

    public JTextField getAdminWeightText() {
        return adminWeightText;
    }

    public JCheckBox getConstFloodingCheckBox() {
        return constFloodingCheckBox;
    }

    public JCheckBox getEnableLatDiscCheckBox() {
        return enableLatDiscCheckBox;
    }

    public JTextField getManualDelayText() {
        return manualDelayText;
    }

    public JTextField getOVPNIDTextField() {
        return ovpnIdTextField;
    }

    public JComboBox getBWThresholdModeComboBox() {
        return bwThresholdModeComboBox;
    }

    public JComboBox getHoldbackSigDegradeThresholdComBox() {
        return holdbackSigDegradeThresholdComBox;
    }

    public JTextField getOdu0TextField() {
        return odu0TextField;
    }

    public JTextField getOdu1TextField() {
        return odu1TextField;
    }

    public JTextField getOdu2TextField() {
        return odu2TextField;
    }

    public JTextField getOdu2ETextField() {
        return odu2ETextField;
    }

    public JTextField getOdu3TextField() {
        return odu3TextField;
    }

    public JTextField getOdu4TextField() {
        return odu4TextField;
    }

    public JCheckBox getEnableOOBCheckBox() {
        return enableOOBCheckBox;
    }

    public JTextField getRemoteNodeIdText() {
        return remoteNodeIdText;
    }

    public JTextField getRemoteIPAddressText() {
        return remoteIPAddressText;
    }

    public JTextField getRemoteUDPPortText() {
        return remoteUDPPortText;
    }

    public JComboBox getAdvLimitCombo() {
        return advLimitCombo;
    }

    public JButton getAddLinesToLinkButton() {
        return addLinesToLinkButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
