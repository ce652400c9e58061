/*
 * Builds the synchronization panel of one shelf and routes values into it. The constructor stacks
 * each tab's views in a scroll pane above a right-aligned Edit button. The setView, setFailView
 * and enable/disable methods all address the nine views by the same number, from 0 for the timing
 * group table to 8 for the BITS mode view. Values arrive as plain Objects and are cast according
 * to that number, so a caller must pair each number with the matching type. The nested panels show
 * values in read-only fields and turn a null value into blank text, or into the Unavailable text
 * for a BITS signal format.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The synchronization view of a shelf: the shelf chosen at the top, four tabs (timing generation:
 * the timing groups with the mode and references of the one chosen; ESI: BITS In A and B; timing
 * distribution: BITS Out A and B with their references; quality: the incoming and outgoing
 * synchronization status), and the time of the last retrieve at the bottom. The views are
 * numbered as SyncController sets them: 0 timing groups, 1 timing mode, 2 timing references,
 * 3 and 4 BITS In A and B, 5 and 6 BITS Out A and B, 7 BITS Out references, 8 BITS mode.
 */
public class SyncView extends JPanel implements SyncResourceConstant {

    private static final long serialVersionUID = 1L;

    /**
     * Tabs are added in constructor order, so index 0 is Timing Generation, 1 ESI, 2 Timing
     * Distribution and 3 Quality.
     */
    public final JTabbedPane syncTabbedPane = new JTabbedPane();

    private final ShelfSelectorPanel shelfIdPanel;

    private final TimingGroupPanel timingGroupPanel = new TimingGroupPanel();

    private final TimingModeView timingModeView = new TimingModeView();

    private final ReferencesPanel timingReferencesPanel = new ReferencesPanel("Timing References");

    private final AttributePanel bitsInAPanel = new AttributePanel("BITS In A");

    private final AttributePanel bitsInBPanel = new AttributePanel("BITS In B");

    private final AttributePanel bitsOutAAttribPanel = new AttributePanel("BITS Out A");

    private final AttributePanel bitsOutBAttribPanel = new AttributePanel("BITS Out B");

    private final ReferencesPanel bitsOutReferencesPanel = new ReferencesPanel("BITS Out References");

    private final BitsModeView bitsModeView = new BitsModeView();

    private final IncomingSSMView incomingSSMPanel = new IncomingSSMView();

    private final OutgoingSSMEditView outgoingSSMPanel = new OutgoingSSMEditView(true);

    private final UpdatePanel syncUpdatePanel = new UpdatePanel();

    /**
     * Each of the four Edit buttons sits at the bottom of its own tab; the getters below expose
     * them so listeners can be attached outside this class.
     */
    private final JButton timingGenEditButton = new JButton(syncBundle.getStringSafely("Edit..."));

    private final JButton esiEditButton = new JButton(syncBundle.getStringSafely("Edit..."));

    private final JButton timingDistEditButton = new JButton(syncBundle.getStringSafely("Edit..."));

    private final JButton qualityEditButton = new JButton(syncBundle.getStringSafely("Edit..."));

    public SyncView(SyncModel syncModel) {
        super(new BorderLayout());
        // The filter returns true for every shelf, so no shelf the selector is offered is left
        // out. The session must be a Viking or the cast throws ClassCastException.
        shelfIdPanel = new ShelfSelectorPanel((Viking) syncModel.getSession(), shelf -> true,
                ShelfSelectorPanel.LabelLocation.TOP);
        shelfIdPanel.getShelfSelector().registerChanges();
        // The tabs receive the views in argument order, and tab() stacks them top to bottom in
        // that same order.
        syncTabbedPane.addTab(syncBundle.getStringSafely("Timing Generation"),
                tab(timingGenEditButton, timingGroupPanel, timingModeView, timingReferencesPanel));
        syncTabbedPane.addTab(syncBundle.getStringSafely("ESI"), tab(esiEditButton, bitsInAPanel, bitsInBPanel));
        syncTabbedPane.addTab(syncBundle.getStringSafely("Timing Distribution"),
                tab(timingDistEditButton, bitsModeView, bitsOutAAttribPanel, bitsOutBAttribPanel, bitsOutReferencesPanel));
        syncTabbedPane.addTab(syncBundle.getStringSafely("Quality"),
                tab(qualityEditButton, incomingSSMPanel, outgoingSSMPanel));
        // The shelf selector, the tabs and the last-retrieve panel take the north, center and
        // south regions, so only the tabs grow when the window is resized.
        add(shelfIdPanel, BorderLayout.NORTH);
        add(syncTabbedPane, BorderLayout.CENTER);
        add(syncUpdatePanel, BorderLayout.SOUTH);
    }

    /**
     * Wraps the views in a vertical BoxLayout inside a scroll pane, so a tab taller than the
     * window scrolls instead of squeezing its panels. The given Edit button goes in a
     * right-aligned strip under the scroll pane.
     */
    private static JPanel tab(JButton editButton, Component... views) {
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        for (Component view : views) {
            content.add(view);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(editButton);
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(new JScrollPane(content), BorderLayout.CENTER);
        tab.add(buttons, BorderLayout.SOUTH);
        return tab;
    }

    public JTabbedPane getSyncTabbedPane() {
        return syncTabbedPane;
    }

    public ShelfSelectorPanel getShelfIdPanel() {
        return shelfIdPanel;
    }

    /** @return the number of the shelf chosen, or Integer.MAX_VALUE when none is */
    public int getSelectedShelfId() {
        // Integer.MAX_VALUE stands for "no shelf chosen", so callers must test for it before using
        // the result as a shelf number.
        MemberShelf shelf = shelfIdPanel.getShelfSelector().getSelectedShelf();
        return shelf == null ? Integer.MAX_VALUE : shelf.getShelfNumber();
    }

    public TimingGroupPanel getTimingGroupPanel() {
        return timingGroupPanel;
    }

    public IncomingSSMView getIncomingSSMPanel() {
        return incomingSSMPanel;
    }

    public OutgoingSSMEditView getOutgoingSSMPanel() {
        return outgoingSSMPanel;
    }

    public AttributePanel getBITSInAPanel() {
        return bitsInAPanel;
    }

    public AttributePanel getBITSInBPanel() {
        return bitsInBPanel;
    }

    public AttributePanel getBITSOutAAttribPanel() {
        return bitsOutAAttribPanel;
    }

    public AttributePanel getBITSOutBAttribPanel() {
        return bitsOutBAttribPanel;
    }

    public UpdatePanel getSyncUpdatePanel() {
        return syncUpdatePanel;
    }

    public JButton getTimingGenEditButton() {
        return timingGenEditButton;
    }

    public JButton getESIEditButton() {
        return esiEditButton;
    }

    public JButton getTimingDistEditButton() {
        return timingDistEditButton;
    }

    public JButton getQualityEditButton() {
        return qualityEditButton;
    }

    /** Shows the value of the view given (the timing group list, a timing mode, a BITS In ...). */
    @SuppressWarnings("unchecked")
    public void setView(int id, Object value) {
        // An id outside 0 to 8 falls to the default branch and changes nothing. A value whose type
        // does not match its id throws ClassCastException at the cast. For example, id 3 with a
        // BITSIn fills the BITS In A panel, while id 3 with null shows Unavailable and blank
        // formats.
        switch (id) {
        case 0:
            // A null list is accepted, because setData replaces it with an empty one, which clears
            // the table.
            timingGroupPanel.getTimingGroupTableModel().setData((List<TimingGroup>) value);
            break;
        case 1:
            timingModeView.setView((Constant) value);
            break;
        case 2:
            timingReferencesPanel.setView((TimingReference) value);
            break;
        case 3:
            bitsInAPanel.setView((BITSIn) value);
            break;
        case 4:
            bitsInBPanel.setView((BITSIn) value);
            break;
        case 5:
            bitsOutAAttribPanel.setView((BITSOut) value);
            break;
        case 6:
            bitsOutBAttribPanel.setView((BITSOut) value);
            break;
        case 7:
            bitsOutReferencesPanel.setView((BITSOut) value);
            break;
        case 8:
            bitsModeView.setView((Constant) value);
            break;
        default:
            break;
        }
    }

    /** Shows the value of the view given, for the timing group given. */
    public void setView(int id, Object value, Object timingGroup) {
        // The timing group argument does not change what is shown; the result is the same as the
        // two-argument call.
        setView(id, value);
    }

    /** The value of the view given could not be read. */
    public void setFailView(int id) {
        // Only the two mode views have their own failure display. Every other id is cleared
        // through setView with null. For example, id 2 blanks all twelve reference fields, and ids
        // 3 to 6 show Unavailable.
        switch (id) {
        case 1:
            timingModeView.setFailView();
            break;
        case 8:
            bitsModeView.setFailView();
            break;
        default:
            // Here an id outside 0 to 8 also ends in the default branch of setView, so it does
            // nothing.
            setView(id, null);
        }
    }

    /** Enables or disables every view. */
    public void setView(boolean state) {
        // The loop bound of 8 matches the nine entries of the array in setViewEnabled, so each
        // view is visited once.
        for (int id = 0; id <= 8; id++) {
            if (state) {
                enableView(id);
            } else {
                disableView(id);
            }
        }
    }

    public void enableView(int id) {
        setViewEnabled(id, true);
    }

    public void disableView(int id) {
        setViewEnabled(id, false);
    }

    private void setViewEnabled(int id, boolean enabled) {
        // The array order must stay equal to the id numbering used by setView, because the id is
        // used directly as the array index.
        Component[] views = { timingGroupPanel, timingModeView, timingReferencesPanel, bitsInAPanel, bitsInBPanel,
            bitsOutAAttribPanel, bitsOutBAttribPanel, bitsOutReferencesPanel, bitsModeView };
        // An id outside the array is ignored rather than throwing.
        if (id >= 0 && id < views.length) {
            setEnabled(views[id], enabled);
        }
    }

    private static void setEnabled(Component component, boolean enabled) {
        // Swing's setEnabled does not reach a container's children, so the method recurses into
        // every nested component. Without this, the text fields and the table inside a panel would
        // stay enabled.
        component.setEnabled(enabled);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setEnabled(child, enabled);
            }
        }
    }

    private static JTextField readOnlyField() {
        // The 12 columns only set the preferred width. The field is read-only but can still be
        // selected and copied.
        JTextField field = new JTextField(12);
        field.setEditable(false);
        return field;
    }

    private static String text(Object value) {
        // Maps null to an empty string so that a missing value shows as blank text rather than
        // "null".
        return value == null ? "" : value.toString();
    }

    /** The timing groups of the shelf. */
    public static class TimingGroupPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private final TimingGroupTableModel timingGroupTableModel = new TimingGroupTableModel();

        private final BasicTable timingGroupTable = new BasicTable(timingGroupTableModel);

        TimingGroupPanel() {
            super(new BorderLayout());
            // The table sits in a scroll pane so its column header is shown and long group lists
            // scroll.
            add(new JScrollPane(timingGroupTable), BorderLayout.CENTER);
        }

        public BasicTable getTimingGroupTable() {
            return timingGroupTable;
        }

        public TimingGroupTableModel getTimingGroupTableModel() {
            return timingGroupTableModel;
        }
    }

    /** The formats of a BITS input or output. */
    public static class AttributePanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private final JTextField signalFormatTextField = readOnlyField();

        private final JLabel frameFormatLabel = new JLabel(syncBundle.getStringSafely("Frame Format"));

        private final JTextField frameFormatTextField = readOnlyField();

        private final JLabel sanLabel = new JLabel(syncBundle.getStringSafely("SA Bit"));

        private final JTextField sanTextField = readOnlyField();

        AttributePanel(String titleKey) {
            // Three rows of label and field, with 6 pixels between columns and 2 between rows. All
            // three rows take space in the grid even while two of them are hidden.
            super(new GridLayout(3, 2, 6, 2));
            setBorder(new TitledBorder(syncBundle.getStringSafely(titleKey)));
            add(new JLabel(syncBundle.getStringSafely("Signal Format")));
            add(signalFormatTextField);
            add(frameFormatLabel);
            add(frameFormatTextField);
            add(sanLabel);
            add(sanTextField);
            // The frame format and SA bit rows start hidden; the getters below let a caller show
            // them for the BITS types that have these values.
            frameFormatLabel.setVisible(false);
            frameFormatTextField.setVisible(false);
            sanLabel.setVisible(false);
            sanTextField.setVisible(false);
        }

        void setView(BITSIn bitsIn) {
            // A null BITSIn shows Unavailable for the signal format and empties the other two
            // fields, so stale values never remain visible.
            signalFormatTextField.setText(bitsIn == null ? syncBundle.getStringSafely("Unavailable") : text(bitsIn.signalFormat));
            frameFormatTextField.setText(bitsIn == null ? "" : text(bitsIn.frameFormat));
            sanTextField.setText(bitsIn == null ? "" : text(bitsIn.san));
        }

        void setView(BITSOut bitsOut) {
            signalFormatTextField.setText(bitsOut == null ? syncBundle.getStringSafely("Unavailable") : text(bitsOut.signalFormat));
            frameFormatTextField.setText(bitsOut == null ? "" : text(bitsOut.frameFormat));
            sanTextField.setText(bitsOut == null ? "" : text(bitsOut.san));
        }

        public JLabel getFrameFormatLabel() {
            return frameFormatLabel;
        }

        public JTextField getFrameFormatTextField() {
            return frameFormatTextField;
        }

        public JLabel getSanLabel() {
            return sanLabel;
        }

        public JTextField getSanTextField() {
            return sanTextField;
        }
    }

    /** The four timing references: source, state and synchronization status of each. */
    static class ReferencesPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        /**
         * The first index is the reference, first to fourth. The second is the column: 0 source, 1
         * state, 2 synchronization status.
         */
        private final JTextField[][] fields = new JTextField[4][3];

        ReferencesPanel(String titleKey) {
            // Five rows of four cells: a header row with a blank corner cell and three column
            // titles, then one row per reference made of a label and three fields.
            super(new GridLayout(5, 4, 6, 2));
            setBorder(new TitledBorder(syncBundle.getStringSafely(titleKey)));
            add(new JLabel());
            add(new JLabel(syncBundle.getStringSafely("Source")));
            add(new JLabel(syncBundle.getStringSafely("State")));
            add(new JLabel(syncBundle.getStringSafely("Quality")));
            String[] rows = { FIRST, SECOND, THIRD, FOURTH };
            for (int i = 0; i < 4; i++) {
                add(new JLabel(syncBundle.getStringSafely(rows[i])));
                for (int j = 0; j < 3; j++) {
                    fields[i][j] = readOnlyField();
                    add(fields[i][j]);
                }
            }
        }

        void setView(TimingReference reference) {
            // A null reference becomes four null entries, which blanks every field. A reference
            // with only some null entries blanks only those rows.
            ReferenceInfo[] infos = reference == null ? new ReferenceInfo[4]
                    : new ReferenceInfo[] { reference.priTimingReference, reference.secTimingReference,
                        reference.thirdTimingReference, reference.fourthTimingReference };
            for (int i = 0; i < 4; i++) {
                fields[i][0].setText(infos[i] == null ? "" : text(infos[i].source));
                fields[i][1].setText(infos[i] == null ? "" : text(infos[i].state));
                fields[i][2].setText(infos[i] == null ? "" : text(infos[i].ssm));
            }
        }
    }

    /** The incoming synchronization status view, which also shows the DUS override of the source. */
    public static class IncomingSSMView extends OutgoingSSMEditView {

        private static final long serialVersionUID = 1L;

        private final JTextField dusOverrideTextField = readOnlyField();

        IncomingSSMView() {
            super(true);
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
            row.add(new JLabel(syncBundle.getStringSafely(DUSOVERRIDE)));
            row.add(dusOverrideTextField);
            // The constraints place the row at grid row 100, spanning the remaining columns and
            // anchored west with no fill or insets. It therefore comes after any superclass rows
            // with a lower grid index.
            add(row, new java.awt.GridBagConstraints(0, 100, java.awt.GridBagConstraints.REMAINDER, 1, 0, 0,
                    java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
        }

        public void setCurrentDusOverride(String dusOverride) {
            dusOverrideTextField.setText(dusOverride);
        }
    }
}
