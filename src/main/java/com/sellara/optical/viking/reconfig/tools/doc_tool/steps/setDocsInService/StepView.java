/*
 * Builds the Swing panel for a reconfiguration step that lists DOCs and the channels of the
 * selected DOC, with buttons to set DOCs IS or OOS and to set channels inactive or not optimal.
 * Picking a row in the DOC table records that row's aid and tid in the DOC table model, asks
 * StepModel to fetch the DOC's channels, and then re-runs validateScreen. validateScreen works out
 * which buttons are enabled from row counts, the current selections and the states the table
 * models report. Each action button logs its label through the controller and hands the work to
 * StepModel; the buttons that put DOCs in service first need a yes/no confirmation. The controller
 * must call initializeStep before validateScreen or the selection helpers run, because the tables
 * and buttons are created there.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Step panel driven through ReconfigInterface: the controller calls initializeStep once,
 * refreshScreen to reload, refreshButtons to fill its own button area, and validateScreen after
 * data changes. StepModel gets a reference to this view and reaches the tables through the
 * package-private accessors near the end.
 */
public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Shared controller, used here for click logging, the yes/no pop-up, the step's button area,
     * step completion, and looking up a network model by tid.
     */
    private ReconfigController reconfigController = null;
    /**
     * Created in the constructor with this view passed in, so it exists before any component;
     * every button action and data refresh goes through it.
     */
    private StepModel          stepModel          = null;

    /**
     * Built lazily by getInstrScrollPane; it wraps the HTML instruction pane shown at the top of
     * the panel.
     */
    private JScrollPane        instrScrollPane;
    private JEditorPane        instrTextPane;

    /**
     * Single-row DOC buttons; validateScreen enables at most one of the two, and only when a DOC
     * row is selected.
     */
    private JButton            setDocOOSButton;
    private JButton            setDocISButton;

    /**
     * Bulk DOC buttons; each is enabled only when at least one DOC is in the opposite state.
     */
    private JButton            setAllDocsOOSButton;
    private JButton            setAllDocsISButton;

    /**
     * Channel buttons; they follow the same single-row and bulk pattern as the DOC buttons, using
     * the channel table model's state checks.
     */
    private JButton            setChannelInactiveButton;
    private JButton            setAllChannelsInactiveButton;

    private JButton            setChannelOptimizedButton;
    private JButton            setAllChannelsOptimizedButton;

    /**
     * Toggled together with the DOC table buttons by validateScreen and disableDocTableButtons;
     * its action calls the same StepModel method as editAllChannelsButton.
     */
    private JButton            editAllChannelsForAllDocsButton;

    /**
     * Not placed in this panel's GroupLayout; refreshButtons passes them to the controller only
     * when the tool's advanced DOC option is on.
     */
    private JButton            editAllDocsButton;
    private JButton            editAllChannelsButton;

    /**
     * Always handed to the controller by refreshButtons, in both the advanced and the plain
     * branch.
     */
    private JButton            confirmCompletionButton;

    /**
     * Labels created by getAllLabels; the two table labels sit above their scroll panes in the
     * layout.
     */
    private JLabel             docTableLabel;
    private JLabel             channelTableLabel;
    private JLabel             noteLabel;

    /**
     * Wraps tableView_ch and tableModel_ch; its scroll pane is whatever component the
     * ReconfigTable returns.
     */
    private ReconfigTable      channelTable;
    private JScrollPane        channelTableScrollPane;

    /**
     * Wraps tableView_doc and tableModel_doc; only one row is expected to be selected at a time,
     * as the selection helpers read just the first index.
     */
    private ReconfigTable      docTable;
    private JScrollPane        docTableScrollPane;

    /**
     * View and model pairs for the two tables; StepModel reads them through the accessors below.
     */
    private StepTableView_doc  tableView_doc;
    private StepTableModel_doc tableModel_doc;

    private StepTableView_ch   tableView_ch;
    private StepTableModel_ch  tableModel_ch;

    /**
     * Stores the controller and creates the StepModel only; no Swing components exist until
     * initializeStep, so calling validateScreen before then would dereference null tables and
     * buttons.
     */
    public StepView(ReconfigController controller) {
        reconfigController = controller;
        stepModel = new StepModel(controller, this);
    }

    /**
     * Lets the controller reach the model that holds this step's data logic.
     */
    public StepModel getStepModel() {
        return stepModel;
    }

    /**
     * Creates every component first, because the GroupLayout built below refers to the fields
     * directly. getTables runs before the rest since its listeners and scroll panes feed the
     * layout.
     */
    private void initComponents() {

        getTables();
        getInstrScrollPane();
        getAllButtons();
        getAllLabels();

        // Horizontal layout: one full-width column, padded by container gaps, holding the
        // instructions, the labels, both table scroll panes and two button rows. In each button
        // row the bulk buttons sit on the left and the single-row buttons on the right, kept apart
        // by a stretchable gap, for example 337 preferred up to Short.MAX_VALUE in the DOC row.
        // The explicit widths given here, such as 82 for the all-OOS button, take the place of the
        // button's own preferred width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        instrScrollPane,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        618, Short.MAX_VALUE)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(
                                                                        setAllChannelsOptimizedButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        120,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        setAllChannelsInactiveButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        97,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED,
                                                                        210,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        setChannelOptimizedButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        100,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        setChannelInactiveButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        79,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(
                                                                        setAllDocsISButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        73,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        setAllDocsOOSButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        82,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED,
                                                                        337,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        setDocISButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        52,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(
                                                                        setDocOOSButton,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        62,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                .addComponent(
                                                        docTableLabel,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        217,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(
                                                        channelTableLabel,
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(
                                                        channelTableScrollPane,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        618, Short.MAX_VALUE)
                                                .addComponent(
                                                        docTableScrollPane,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        618, Short.MAX_VALUE))
                                .addContainerGap()));
        // Vertical layout, top to bottom: a 4 px gap, the instructions fixed at 132 px, the DOC
        // label, the DOC table (117 preferred, may grow), the DOC button row aligned on baseline,
        // an unrelated gap, the channel label, the channel table (127 preferred, may grow), then
        // the channel buttons. The channel buttons form two parallel sequences, one after a fixed
        // 6 px gap and one after a related gap. Button heights use DEFAULT_SIZE, so each button's
        // preferred height of 20 applies.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(4, 4, 4)
                                .addComponent(instrScrollPane,
                                        GroupLayout.PREFERRED_SIZE, 132,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(docTableLabel)
                                .addGap(2, 2, 2)
                                .addComponent(docTableScrollPane,
                                        GroupLayout.PREFERRED_SIZE, 117,
                                        Short.MAX_VALUE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                                .addComponent(
                                                        setDocOOSButton,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(
                                                        setDocISButton,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(
                                                        setAllDocsISButton,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(
                                                        setAllDocsOOSButton,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(channelTableLabel)
                                .addGap(2, 2, 2)
                                .addComponent(channelTableScrollPane,
                                        GroupLayout.PREFERRED_SIZE, 127,
                                        Short.MAX_VALUE)
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGap(6, 6, 6)
                                                                .addGroup(
                                                                        layout.createParallelGroup(
                                                                                GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(
                                                                                        setAllChannelsOptimizedButton,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(
                                                                                        setAllChannelsInactiveButton,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(
                                                                        layout.createParallelGroup(
                                                                                GroupLayout.Alignment.BASELINE)
                                                                                .addComponent(
                                                                                        setChannelInactiveButton,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(
                                                                                        setChannelOptimizedButton,
                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE)));
    }

    /**
     * Stamps the panel's refresh time on the controller before asking StepModel to reload the
     * data.
     */
    @Override
    public void refreshScreen() {
        reconfigController.setRefreshPanelDate();
        stepModel.refreshData();
    }

    /**
     * Fills the controller's button area for this step; which buttons appear depends on the shared
     * tool setting read below.
     */
    @Override
    public void refreshButtons() {
        // With the advanced DOC option on, the two bulk edit buttons come first and the confirm
        // button is added through addGlueAndButton; otherwise the confirm button alone is added
        // through addButton.
        if (stepModel.getToolCommon().getUseAdvancedDoc()) {
            reconfigController.addButton(getEditAllChannelsButton());
            reconfigController.addButton(getEditAllDocsButton());
            reconfigController
                    .addGlueAndButton(getConfirmCompletionButton());
        } else {
            reconfigController.addButton(getConfirmCompletionButton());
        }
    }

    /**
     * Needed order: build the components, load the data into them, then set the button states from
     * that data.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        initComponents();
        stepModel.refreshData();
        validateScreen();
    }

    @Override
    public void closeDialogs() {
        // Nothing to do.
    }

    /**
     * Recomputes every table button's enabled state and tooltip from the two table models and the
     * current selections. Example: three DOCs, one IS and two OOS, with an OOS row selected, give
     * both bulk buttons enabled, Set IS enabled and Set OOS disabled; if that DOC has no channels,
     * the four channel buttons are disabled with the empty-table tooltip and the method returns
     * before the channel checks.
     */
    @Override
    public void validateScreen() {

        // Disable the doc table buttons if the doc table is empty. If so
        // also clear the doc channels table.
        boolean isDocTableEmpty = false;
        // Recorded before the early returns so the method can stop once the DOC section is done
        // when there are no channels.
        boolean isChanTableEmpty = false;
        // An empty DOC table also clears the channel model, so no channels from an earlier
        // selection are left showing; the channel row-count check that follows then runs on the
        // cleared model.
        if (tableModel_doc.getRowCount() == 0) {
            isDocTableEmpty = true;
            disableDocTableButtons(ReconfigToolResources.resources
                    .getStringSafely("ToolTip.DocTableEmpty"));
            tableModel_ch.clearTable();
        }

        // Disable the doc channels table buttons if that table is empty.
        if (tableModel_ch.getRowCount() == 0) {
            isChanTableEmpty = true;
            disableDocChannelsTableButtons(ReconfigToolResources.resources
                    .getStringSafely("ToolTip.DocChanTableEmpty"));
        }

        // Continue if doc table is not empty
        if (isDocTableEmpty == true)
            return;

        // The combined button depends only on the DOC table having rows, so it is re-enabled here
        // and the tooltip left by disableDocTableButtons is removed.
        editAllChannelsForAllDocsButton.setEnabled(true);
        editAllChannelsForAllDocsButton.setToolTipText(null);

        // Doc table buttons
        if (tableModel_doc.areAnyDocsIS()) {
            // A null tooltip clears any reason text set on an earlier pass; every enabled branch
            // below does the same.
            setAllDocsOOSButton.setEnabled(true);
            setAllDocsOOSButton.setToolTipText(null);
        } else { // No docs to click on
            setAllDocsOOSButton.setEnabled(false);
            setAllDocsOOSButton.setToolTipText("There are no in service DOCs");
        }
        if (tableModel_doc.areAnyDocsOOS()) {
            setAllDocsISButton.setEnabled(true);
            setAllDocsISButton.setToolTipText(null);
        } else { // No docs to click on
            setAllDocsISButton.setEnabled(false);
            setAllDocsISButton.setToolTipText("There are no out of service DOCs");
        }

        // Select a single doc in the doc table?
        int docTableSelectedRowIdx;
        // getSelectedRowInDocTable gives -1 when nothing is selected, which disables both
        // single-DOC buttons with a "No DOCs selected" tooltip.
        if ((docTableSelectedRowIdx = getSelectedRowInDocTable()) != -1) {
            // Only the button that changes the selected DOC's state is enabled: an OOS DOC can
            // only be set IS, and any other DOC can only be set OOS.
            if (tableModel_doc.isDocOOS(docTableSelectedRowIdx)) {
                setDocISButton.setEnabled(true);
                setDocISButton.setToolTipText(null);
                setDocOOSButton.setEnabled(false);
                setDocOOSButton.setToolTipText("Selected DOC is already out of service");
            } else {
                setDocOOSButton.setEnabled(true);
                setDocOOSButton.setToolTipText(null);
                setDocISButton.setEnabled(false);
                setDocISButton.setToolTipText("Selected DOC is already in service");
            }
        } else {
            setDocOOSButton.setEnabled(false);
            setDocOOSButton.setToolTipText("No DOCs selected");
            setDocISButton.setEnabled(false);
            setDocISButton.setToolTipText("No DOCs selected");
        }

        // Continue if doc channels table is not empty
        if (isChanTableEmpty == true)
            return;

        // Doc channels table buttons
        if (tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
            // Channels reported as optimized or not optimal can be set inactive, so this check
            // drives the bulk inactive button.
            setAllChannelsInactiveButton.setEnabled(true);
            setAllChannelsInactiveButton.setToolTipText(null);
        } else { // No channels to click on
            setAllChannelsInactiveButton.setEnabled(false);
            setAllChannelsInactiveButton.setToolTipText("There are no optimized channels");
        }
        if (tableModel_ch.areAnyChannelsInactive()) {
            // The bulk not-optimal button needs at least one inactive channel to act on.
            setAllChannelsOptimizedButton.setEnabled(true);
            setAllChannelsOptimizedButton.setToolTipText(null);
        } else { // No channels to click on
            setAllChannelsOptimizedButton.setEnabled(false);
            setAllChannelsOptimizedButton.setToolTipText("There are no inactive channels");
        }

        // Select a single channel in the doc channels table?
        int chanTableSelectedRowIdx;
        // Same pattern as the DOC selection: -1 means no channel is selected and both
        // single-channel buttons are disabled.
        if ((chanTableSelectedRowIdx = getSelectedRowInDocChannelsTable()) != -1) {
            // A channel that is optimized or not optimal can only be set inactive; any other
            // channel is treated as inactive and can only be set not optimal.
            if (tableModel_ch.isChannelOptimizedOrNotOptimal(chanTableSelectedRowIdx)) {
                setChannelInactiveButton.setEnabled(true);
                setChannelInactiveButton.setToolTipText(null);
                setChannelOptimizedButton.setEnabled(false);
                setChannelOptimizedButton.setToolTipText("Selected channel is already optimized");
            } else { // Channel is Inactive
                setChannelOptimizedButton.setEnabled(true);
                setChannelOptimizedButton.setToolTipText(null);
                setChannelInactiveButton.setEnabled(false);
                setChannelInactiveButton.setToolTipText("Selected channel is already inactive");
            }
        } else {
            setChannelOptimizedButton.setEnabled(false);
            setChannelOptimizedButton.setToolTipText("No channels selected");
            setChannelInactiveButton.setEnabled(false);
            setChannelInactiveButton.setToolTipText("No channels selected");
        }

    }

    // If no devices are returned or available, disable action buttons
    // with corresponding tooltips.
    private void disableDocTableButtons(String toolTipText) {

        // Disables the four DOC buttons and the combined button, giving all of them the same
        // reason text; validateScreen re-enables them one by one once the DOC table has rows.
        setAllDocsOOSButton.setEnabled(false);
        setAllDocsOOSButton.setToolTipText(toolTipText);
        setAllDocsISButton.setEnabled(false);
        setAllDocsISButton.setToolTipText(toolTipText);
        setDocOOSButton.setEnabled(false);
        setDocOOSButton.setToolTipText(toolTipText);
        setDocISButton.setEnabled(false);
        setDocISButton.setToolTipText(toolTipText);
        editAllChannelsForAllDocsButton.setEnabled(false);
        editAllChannelsForAllDocsButton.setToolTipText(toolTipText);
    }

    private void disableDocChannelsTableButtons(String toolTipText) {

        // Disables only the four channel buttons; the combined button is handled with the DOC
        // buttons.
        setAllChannelsInactiveButton.setEnabled(false);
        setAllChannelsInactiveButton.setToolTipText(toolTipText);
        setAllChannelsOptimizedButton.setEnabled(false);
        setAllChannelsOptimizedButton.setToolTipText(toolTipText);
        setChannelInactiveButton.setEnabled(false);
        setChannelInactiveButton.setToolTipText(toolTipText);
        setChannelOptimizedButton.setEnabled(false);
        setChannelOptimizedButton.setToolTipText(toolTipText);
    }

    /**
     * Builds the instruction area once; later calls return the same scroll pane. The border is
     * removed so the text blends into the panel.
     */
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            if (instrTextPane == null) {

                // Three HTML bullets telling the user to set channels not optimal first and to
                // wait at least 30 seconds before setting DOCs IS; the zero list margins keep the
                // bullets flush with the edges.
                StringBuffer tempStringBuffer = new StringBuffer();
                // Make bullets flush
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")

                        .append("<li>")
                        .append("DOC Table lists all DOCs in the current Optical System ")
                        .append("Topology. Use corresponding buttons to set the shelf 'DOC Status' ")
                        .append("to the in service (IS) state or back to the out of service ")
                        .append("(OOS) state.")
                        .append("</li>")

                        .append("<li>")
                        .append("DOC Channels Table lists all DOC channels defined for a ")
                        .append("selected DOC. Use corresponding buttons to set the ")
                        .append("channel 'Condition' to the 'not optimal' state or back to ")
                        .append("the 'inactive' state.")
                        .append("</li>")

                        .append("<li>")
                        .append("Use buttons on this screen to set all required channels not ")
                        .append("optimal, then 30 seconds (minimum) later set all required DOCs ")
                        .append("IS. Verify results in the tables visually before clicking ")
                        .append("on the 'Confirm completion' button.")
                        .append("</li>")

                        .append("</ul>").append("<br>");

                // Utils.getInstructionPane builds the editor pane from the same HTML string that
                // is then set as its text.
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            // The instruction pane becomes the scroll pane's viewport, so long text scrolls inside
            // the fixed 132 px height set by the layout.
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Creates each table part only when its field is still null. Views are created before models
     * because each model constructor takes its view; the DOC view also gets this panel.
     */
    private void getTables() {

        if (tableView_doc == null)
            tableView_doc = new StepTableView_doc(this);

        if (tableModel_doc == null)
            tableModel_doc = new StepTableModel_doc(reconfigController, tableView_doc);

        if (tableView_ch == null)
            tableView_ch = new StepTableView_ch();

        if (tableModel_ch == null)
            tableModel_ch = new StepTableModel_ch(reconfigController, tableView_ch);

        // Doc table
        if (docTable == null) {
            // Ties the DOC view and model into a ReconfigTable; the listener added next drives
            // loading the channel table.
            docTable = new ReconfigTable(tableView_doc, tableModel_doc, null);

            // Reacts to DOC selection changes by reading the table's current selection rather than
            // the modelRowIndexes argument.
            docTable.addTableRowListener(new TableRowListener() {
                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    List<Integer> selectedModelRows = docTable.getSelectedModelRows();
                    // With no DOC selected, the channel table is emptied and the buttons are
                    // revalidated, so channel buttons turn off with the empty-table tooltip.
                    if (selectedModelRows.size() == 0) {

                        // No rows selected in the doc table. Also clear the doc channels table.
                        tableModel_ch.clearTable();
                        validateScreen();
                        return;
                    }
                    // Selected row indices are in model coordinates. Take first element
                    // in the list as the doc table has only one selectable row.
                    int selectedRow = selectedModelRows.get(0);

                    // Save the selected doc aid in tableModel_doc
                    String docAid = (String) tableModel_doc.getValueAt(selectedRow, "docaid");
                    // The selected aid and its tid are stored in the DOC table model, where later
                    // StepModel actions on the selected DOC can find them.
                    tableModel_doc.setSelectedAid(docAid);

                    // Save the selected doc aid's tid
                    String tid = (String) tableModel_doc.getValueAt(selectedRow, "tid");
                    tableModel_doc.setSelectedAidTid(tid);

                    // The network model is looked up by the row's tid; if there is none, no
                    // channels are fetched, but validateScreen still runs below.
                    NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tid);
                    if (model != null) {
                        // Retrieve DOC channels for the selected DOC
                        stepModel.retrieveDocsChannelsFromAWT(model, docAid);
                    }

                    validateScreen();
                }

                @Override
                public void rowsVisible(int rowCount) {
                    // Writes the visible row count to standard output only; nothing else depends
                    // on it.
                    System.out.println("TableTest rowsVisible:" + rowCount);
                }
            });
        }

        // Casts the table's component to JScrollPane, so a ReconfigTable returning any other
        // component type would throw ClassCastException here.
        if (docTableScrollPane == null)
            docTableScrollPane = (JScrollPane) docTable.getComponent();

        // DOC channels table
        if (channelTable == null) {
            channelTable = new ReconfigTable(tableView_ch, tableModel_ch, null);
        }
        // A channel selection change only re-runs validateScreen, since the single-channel buttons
        // depend on the selected channel's state.
        channelTable.addTableRowListener(new TableRowListener() {
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                validateScreen();
            }

            @Override
            public void rowsVisible(int rowCount) {
                // Do nothing yet
            }
        });

        if (channelTableScrollPane == null)
            channelTableScrollPane = (JScrollPane) channelTable.getComponent();
    }

    /**
     * The button factories share one pattern: the label local sets the text and is captured by the
     * listener for the click log; the 2 px margin keeps text tight. In this panel the layout's
     * explicit width (82) replaces the 140 given here, while the height of 20 is used.
     */
    private JButton getSetAllDocsOOSButton() {

        if (setAllDocsOOSButton == null) {

            String label = "Set all OOS";
            setAllDocsOOSButton = new JButton();
            setAllDocsOOSButton.setText(label);
            setAllDocsOOSButton.setMargin(new Insets(2, 2, 2, 2));
            setAllDocsOOSButton.setPreferredSize(new java.awt.Dimension(140, 20));
            setAllDocsOOSButton.addActionListener(new ActionListener() {
                // Setting DOCs OOS asks for no confirmation; the click is logged and the model is
                // called at once.
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setAllDocsOosButton();
                }
            });
        }
        return setAllDocsOOSButton;
    }

    private JButton getSetAllDocsISButton() {

        if (setAllDocsISButton == null) {

            String label = "Set all IS";
            setAllDocsISButton = new JButton();
            setAllDocsISButton.setText(label);
            setAllDocsISButton.setMargin(new Insets(2, 2, 2, 2));
            setAllDocsISButton.setPreferredSize(new java.awt.Dimension(115, 20));
            setAllDocsISButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Putting DOCs IS first needs a Yes in the warning dialog; on No, nothing is
                    // logged and the model is not called.
                    if (isSetDocsInServiceConfirmed() == true) {
                        reconfigController.logButtonClickedMsg(label);
                        stepModel.setAllDocsIsButton();
                    }
                }
            });
        }
        return setAllDocsISButton;
    }

    private JButton getSetDocOOSButton() {

        if (setDocOOSButton == null) {

            String label = "Set OOS";
            setDocOOSButton = new JButton();
            setDocOOSButton.setText(label);
            setDocOOSButton.setMargin(new Insets(2, 2, 2, 2));
            setDocOOSButton.setPreferredSize(new java.awt.Dimension(90, 20));
            setDocOOSButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setSelectedDocOosButton();
                }
            });
        }
        return setDocOOSButton;
    }

    private JButton getSetDocISButton() {

        if (setDocISButton == null) {

            String label = "Set IS";
            setDocISButton = new JButton();
            setDocISButton.setText(label);
            setDocISButton.setMargin(new Insets(2, 2, 2, 2));
            setDocISButton.setPreferredSize(new java.awt.Dimension(85, 20));
            setDocISButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (isSetDocsInServiceConfirmed() == true) {
                        reconfigController.logButtonClickedMsg(label);
                        stepModel.setSelectedDocIsButton();
                    }
                }
            });
        }
        return setDocISButton;
    }

    /**
     * Labelled "not optimal" on screen; it calls setAllChannelsActiveForSelectedDocButton, which
     * acts on the channels of the DOC that is currently selected.
     */
    private JButton getSetAllChannelsOptimizedButton() {
        if (setAllChannelsOptimizedButton == null) {

            String label = "Set all not optimal";
            setAllChannelsOptimizedButton = new JButton();
            setAllChannelsOptimizedButton.setText(label);
            setAllChannelsOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
            setAllChannelsOptimizedButton.setPreferredSize(new java.awt.Dimension(160, 20));
            setAllChannelsOptimizedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setAllChannelsActiveForSelectedDocButton();
                }
            });
        }
        return setAllChannelsOptimizedButton;
    }

    /**
     * Single-channel counterpart of the bulk not-optimal button; validateScreen enables it only
     * for a selected inactive channel.
     */
    private JButton getSetChannelOptimizedButton() {
        if (setChannelOptimizedButton == null) {

            String label = "Set not optimal";
            setChannelOptimizedButton = new JButton();
            setChannelOptimizedButton.setText(label);
            setChannelOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
            setChannelOptimizedButton.setPreferredSize(new java.awt.Dimension(130, 20));
            setChannelOptimizedButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setSelectedChannelActiveButton();
                }
            });
        }
        return setChannelOptimizedButton;
    }

    /**
     * Calls setAllChannelsInactiveForSelectedDocButton; it is enabled only when some channel is
     * optimized or not optimal.
     */
    private JButton getSetAllChannelsInactiveButton() {
        if (setAllChannelsInactiveButton == null) {

            String label = "Set all inactive";
            setAllChannelsInactiveButton = new JButton();
            setAllChannelsInactiveButton.setText(label);
            setAllChannelsInactiveButton.setMargin(new Insets(2, 2, 2, 2));
            setAllChannelsInactiveButton.setPreferredSize(new java.awt.Dimension(130, 20));
            setAllChannelsInactiveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setAllChannelsInactiveForSelectedDocButton();
                }
            });
        }
        return setAllChannelsInactiveButton;
    }

    /**
     * Enabled only when the selected channel is optimized or not optimal, as validateScreen
     * decides.
     */
    private JButton getSetChannelInactiveButton() {
        if (setChannelInactiveButton == null) {

            String label = "Set inactive";
            setChannelInactiveButton = new JButton();
            setChannelInactiveButton.setText(label);
            setChannelInactiveButton.setMargin(new Insets(2, 2, 2, 2));
            setChannelInactiveButton.setPreferredSize(new java.awt.Dimension(100, 20));
            setChannelInactiveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setSelectedChannelInactiveButton();
                }
            });
        }
        return setChannelInactiveButton;
    }

    /**
     * Advanced-mode button shown in the controller's area; it has no preferred size, so its width
     * comes from its text and margin. It goes through the same IS confirmation as the other IS
     * buttons before calling setAllDocsIsButtonAdvanced.
     */
    private JButton getEditAllDocsButton() {

        if (editAllDocsButton == null) {

            String label = "All DOCs IS";
            editAllDocsButton = new JButton();
            editAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllDocsButton.setText(label);
            editAllDocsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (isSetDocsInServiceConfirmed() == true) {
                        reconfigController.logButtonClickedMsg(label);
                        stepModel.setAllDocsIsButtonAdvanced();
                    }
                }
            });
        }
        return editAllDocsButton;
    }

    /**
     * Advanced-mode button; it calls setAllChannelsForAllDocsActiveButton directly, with no
     * confirmation dialog.
     */
    private JButton getEditAllChannelsButton() {

        if (editAllChannelsButton == null) {

            String label = "All channels not optimal";
            editAllChannelsButton = new JButton();
            editAllChannelsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllChannelsButton.setText(label);
            editAllChannelsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setAllChannelsForAllDocsActiveButton();
                }
            });
        }
        return editAllChannelsButton;
    }

    /**
     * Calls the same StepModel method as editAllChannelsButton and likewise asks for no
     * confirmation; its enabled state follows the DOC table in validateScreen.
     */
    private JButton getEditAllChannelsForAllDocsButton() {

        if (editAllChannelsForAllDocsButton == null) {

            String label = "Set all DOCs IS/all channels not optimal";
            editAllChannelsForAllDocsButton = new JButton();
            editAllChannelsForAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllChannelsForAllDocsButton.setText(label);
            editAllChannelsForAllDocsButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setAllChannelsForAllDocsActiveButton();
                }
            });
        }
        return editAllChannelsForAllDocsButton;
    }

    /**
     * Finishing the step does not look at the table contents: the click is logged, the step is
     * marked successful, and then the next step is unblocked, in that order.
     */
    private JButton getConfirmCompletionButton() {

        if (confirmCompletionButton == null) {

            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setMargin(new Insets(2, 2, 2, 2));
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * Creates all twelve buttons once; each getter only builds its button when the field is null,
     * so calling this again changes nothing.
     */
    private void getAllButtons() {

        getSetAllDocsOOSButton();
        getSetAllDocsISButton();
        getSetDocOOSButton();
        getSetDocISButton();

        getSetAllChannelsInactiveButton();
        getSetChannelInactiveButton();
        getSetAllChannelsOptimizedButton();
        getSetChannelOptimizedButton();

        getEditAllDocsButton();
        getEditAllChannelsButton();
        getEditAllChannelsForAllDocsButton();

        getConfirmCompletionButton();
    }

    /**
     * Font style 1 is bold, at 14 points; the label text names the table placed below it in the
     * layout.
     */
    private JLabel getDocTableLabel() {
        if (docTableLabel == null) {
            docTableLabel = new JLabel();
            docTableLabel.setFont(new java.awt.Font("Times New Roman", 1, 14));
            docTableLabel.setText("DOC Table:");
        }
        return docTableLabel;
    }

    private JLabel getChannelTableLabel() {
        if (channelTableLabel == null) {
            channelTableLabel = new JLabel();
            channelTableLabel.setFont(new java.awt.Font("Times New Roman", 1, 14));
            channelTableLabel.setText("DOC Channels Table:");
        }
        return channelTableLabel;
    }

    /**
     * Bold 12-point note about checked rows; it is created here together with the other labels.
     */
    private JLabel getNoteLabel() {
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setFont(new java.awt.Font("Times New Roman", 1, 12));
            noteLabel
                    .setText("* Note: Operations initiated upon clicking on buttons are only applicable to table rows that are checked");
        }
        return noteLabel;
    }

    private void getAllLabels() {

        getDocTableLabel();
        getChannelTableLabel();
        getNoteLabel();
    }

    // Access methods
    StepTableModel_doc getTableModel_doc() {
        // Package-private accessors let StepModel, in the same package, update the tables after it
        // retrieves data.
        return tableModel_doc;
    }

    StepTableModel_ch getTableModel_ch() {
        return tableModel_ch;
    }

    StepTableView_doc getTableView_doc() {
        return tableView_doc;
    }

    StepTableView_ch getTableView_ch() {
        return tableView_ch;
    }

    /**
     * Returns the first selected model row, or -1 when nothing is selected; validateScreen relies
     * on that -1 to disable the single-DOC buttons.
     */
    int getSelectedRowInDocTable() {
        List<Integer> selectedModelRows = docTable.getSelectedModelRows();
        if (selectedModelRows.size() == 0) {
            return -1;
        }
        return selectedModelRows.get(0); // Only one selection is enabled, thus
                                         // return first and only element.
    }

    /**
     * Selects the given model rows and records the aid and tid of the first one; the list must
     * hold at least one index, or get(0) throws IndexOutOfBoundsException.
     */
    void setSelectedRowsInDocTable(List<Integer> selected) {
        docTable.setSelectedModelRows(selected);

        // Save the selected doc aid in tableModel_doc
        tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selected.get(0)));

        // Save the selected doc aid's tid
        tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selected.get(0)));
    }

    /**
     * Single-row form of the method above; a negative index is ignored, leaving the selection and
     * the stored aid and tid unchanged.
     */
    void setSelectedRowInDocTable(int selectedIdx) {
        if (selectedIdx > -1) {
            List<Integer> selectedList = new ArrayList<Integer>();
            selectedList.add(selectedIdx);
            docTable.setSelectedModelRows(selectedList);

            // Save the selected doc aid in tableModel_doc
            tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selectedIdx));

            // Save the selected doc aid's tid
            tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selectedIdx));
        }
    }

    /**
     * Same contract as getSelectedRowInDocTable: the first selected model row, or -1 when none is
     * selected, which validateScreen uses to disable both single-channel buttons.
     */
    int getSelectedRowInDocChannelsTable() {
        List<Integer> selectedModelRows = channelTable.getSelectedModelRows();
        if (selectedModelRows.size() == 0) {
            return -1;
        }
        return selectedModelRows.get(0); // Only one selection is enabled, thus
                                         // return first and only element.
    }

    /**
     * Show message before continuing
     */
    boolean isSetDocsInServiceConfirmed() {

        // Warns that inactive channels that should have been set not optimal may be auto deleted
        // once DOCs go IS; all three IS actions show this text.
        String comment = "DOCs should only be put in service after all required\n"
                + "channels have been set 'not optimal'. Any channels\n"
                + "that are left 'inactive' and should have been set\n"
                + "'not optimal' may be auto deleted by DOC. Please,\n"
                + "read carefully all instructions on the screen.\n\n"
                + "Are you sure that all required channels are 'not optimal'?";

        // Returns the controller's yes/no answer unchanged: true lets the IS action go ahead and
        // false cancels it silently.
        if (reconfigController.isYesNoPopUpButton(comment, "TRAFFIC IMPACTING WARNING!!!") == true) {
            return true;
        } else {
            return false;
        }
    }
}
