/*
 * Adds the SNCP and A-SNCP rows to the shared edit dialog: four labelled combos, the reversion
 * rows, and two full-width panels, one holding the time of day reversion fields and one holding a
 * profile table with its buttons. Every widget is made lazily by its getter, so the layout built
 * in addSchemeRows and any later caller reading or filling a field share the same instance. No
 * values or listeners are attached here; the combos start empty.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.util.TODRTimeField;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits an SNCP or A-SNCP protection group: switch mode, reversion, guard timer and signal type,
 * the reversion type and, for time of day reversion, its time, period, holdback and the day of
 * week profiles assigned to the group.
 */
public class OTNProtEditSNCPASNCPDialog extends OTNProtectionEditDialog {

    private static final long serialVersionUID = 1L;

    /**
     * These fields must keep no initializer: addSchemeRows runs inside the base constructor and
     * fills them through the getters, and an initializer, even = null, would run afterwards and
     * drop the laid-out instances, so later getters would build new widgets that are not on
     * screen.
     */
    private JComboBox reversionTypeCombo;
    private JPanel todrPanel;
    private JPanel todrProfilePanel;
    private TODRTimeField todrTimeText;
    private JTextField todrPeriodText;
    private JTextField todrHoldbackPeriodText;
    private JCheckBox holdbackEnabledCheckBox;
    private JComboBox holdbackSDThresholdCombo;
    private OTNTODRProfileTableModel profileTableModel;
    private JButton assignUnassignButton;
    private JButton profileDetailsButton;

    public OTNProtEditSNCPASNCPDialog(Frame parent, String title, OTNEditProtectionController controller) {
        super(parent, title, controller);
    }

    /**
     * Called from the base constructor, after the group ID, name and primary state rows and before
     * the button bar; the order of calls here is the order on screen.
     */
    @Override
    protected void addSchemeRows() {
        addRow(bundle.getString("OTNProtProv.swMode"), getJComboSwitchMode());
        addReversionRows();
        addRow(bundle.getString("OTNProtProv.timerGuard"), getJComboTimerGuard());
        addRow(bundle.getString("OTNProtProv.sigType"), getJComboSignalType());
        addRow(bundle.getString("OTNProtProv.reversionType"), getReversionTypeCombo());
        // A null label makes each panel span both grid columns.
        addRow(null, getTodrPanel());
        addRow(null, getTodrProfilePanel());
    }

    @Override
    protected String getHelpId() {
        return "sm.ome.r9.editProtProv.sncp.dialog";
    }

    /** Puts the focus on the group name, the first field the user can change. */
    public void setFocus() {
        // requestFocusInWindow can be refused until the window is shown and focusable, so calling
        // this before display may have no effect.
        getJTxtGrpName().requestFocusInWindow();
    }

    public JComboBox getReversionTypeCombo() {
        if (reversionTypeCombo == null) {
            reversionTypeCombo = new JComboBox();
        }
        return reversionTypeCombo;
    }

    public JPanel getTodrPanel() {
        if (todrPanel == null) {
            // Two columns of label and field; zero rows lets the grid grow to the five pairs added
            // below, the blank label filling the cell beside the check box.
            todrPanel = new JPanel(new GridLayout(0, 2, 4, 4));
            todrPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("OTNProtProv.todr")));
            todrPanel.add(new JLabel(bundle.getString("OTNProtProv.todrTime")));
            todrPanel.add(getTodrTimeTxt());
            todrPanel.add(new JLabel(bundle.getString("OTNProtProv.todrPeriod")));
            todrPanel.add(getTodrPeriodTxt());
            todrPanel.add(getHoldbackEnabledCheckBox());
            todrPanel.add(new JLabel());
            todrPanel.add(new JLabel(bundle.getString("OTNProtProv.todrHoldbackPeriod")));
            todrPanel.add(getTodrHoldbackPeriodTxt());
            todrPanel.add(new JLabel(bundle.getString("OTNProtProv.holdbackSDThreshold")));
            todrPanel.add(getHoldbackSignalDegradeThresholdCombo());
        }
        return todrPanel;
    }

    public JPanel getTodrProfilePanel() {
        if (todrProfilePanel == null) {
            todrProfilePanel = new JPanel(new BorderLayout(4, 4));
            todrProfilePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("OTNProtProv.todrProfiles")));
            // If building the table throws, the error is logged and the panel still shows its
            // buttons, with nothing in the centre.
            try {
                // The table view is built from bundle_todr_dow_Table with the "TodrDowTable."
                // prefix, and its rows come from the one profile table model of this dialog.
                JComponent table = new SiteManagerTable(new PropertiesTableView(bundle_todr_dow_Table, "TodrDowTable."),
                        getOTNTODRProfileTableModel(), null).getComponent();
                // Fixed at 420 by 110 pixels, the size that pack in the base constructor then uses
                // for the table.
                table.setPreferredSize(new Dimension(420, 110));
                todrProfilePanel.add(table, BorderLayout.CENTER);
            } catch (Exception e) {
                Context.logError(e);
            }
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(getAssignUnassignButton());
            buttons.add(getProfileDetailsButton());
            todrProfilePanel.add(buttons, BorderLayout.SOUTH);
        }
        return todrProfilePanel;
    }

    public TODRTimeField getTodrTimeTxt() {
        if (todrTimeText == null) {
            todrTimeText = new TODRTimeField();
        }
        return todrTimeText;
    }

    public JTextField getTodrPeriodTxt() {
        if (todrPeriodText == null) {
            // Five columns sets only the preferred width; it does not limit how many characters
            // can be typed.
            todrPeriodText = new JTextField(5);
        }
        return todrPeriodText;
    }

    public JTextField getTodrHoldbackPeriodTxt() {
        if (todrHoldbackPeriodText == null) {
            todrHoldbackPeriodText = new JTextField(5);
        }
        return todrHoldbackPeriodText;
    }

    public JCheckBox getHoldbackEnabledCheckBox() {
        if (holdbackEnabledCheckBox == null) {
            holdbackEnabledCheckBox = new JCheckBox(bundle.getString("OTNProtProv.holdbackEnabled"));
        }
        return holdbackEnabledCheckBox;
    }

    public JComboBox getHoldbackSignalDegradeThresholdCombo() {
        if (holdbackSDThresholdCombo == null) {
            holdbackSDThresholdCombo = new JComboBox();
        }
        return holdbackSDThresholdCombo;
    }

    public OTNTODRProfileTableModel getOTNTODRProfileTableModel() {
        if (profileTableModel == null) {
            // One model per dialog, shared by the table built in getTodrProfilePanel and by
            // whatever fills the profile rows.
            profileTableModel = new OTNTODRProfileTableModel();
        }
        return profileTableModel;
    }

    public JButton getAssignUnassignButton() {
        if (assignUnassignButton == null) {
            assignUnassignButton = new JButton(bundle.getString("OTNProtProv.button.assignUnassign"));
        }
        return assignUnassignButton;
    }

    public JButton getProfileDetailsButton() {
        if (profileDetailsButton == null) {
            profileDetailsButton = new JButton(bundle.getString("OTNProtProv.button.profileDetails"));
        }
        return profileDetailsButton;
    }
}
