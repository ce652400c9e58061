/*
 * Builds a Swing step panel in which the user sets DOCs in service (IS) or out of service (OOS),
 * sets the channels of a selected DOC to 'not optimal' or 'inactive', and then confirms
 * completion. StepView owns the layout, the two ReconfigTables and the buttons. Each button action
 * except confirm completion goes to a StepModel that holds a back reference to this view. The
 * controller must call initializeStep first, which builds every component, loads data and runs
 * validateScreen; refreshScreen and refreshButtons rely on that. Any selection change re-runs
 * validateScreen, which enables or disables each button and sets its tooltip from the current row
 * states, and DOC IS actions wait for a yes/no warning.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Step panel driven by the controller through ReconfigInterface: built by initializeStep,
 * refreshed by refreshScreen, given footer buttons by refreshButtons, and revalidated by
 * validateScreen after every change.
 */
public class StepView extends JPanel implements ReconfigInterface {
    private static final long serialVersionUID = 1L;
    /**
     * Shared controller, also passed to StepModel and both table models; here it logs clicks,
     * shows the yes/no popup, places footer buttons, looks up network models by tid and completes
     * the step.
     */
    private ReconfigController reconfigController = null;
    /**
     * Created in the constructor, before any component exists, with this view as its callback
     * target; it carries out all table actions.
     */
    private StepModel stepModel = null;
    private JScrollPane instrScrollPane;
    /**
     * Built once in getInstrScrollPane from the HTML instructions and shown inside
     * instrScrollPane.
     */
    private JEditorPane instrTextPane;
    private JButton setDocOOSButton;
    private JButton setDocISButton;
    private JButton setAllDocsOOSButton;
    private JButton setAllDocsISButton;
    private JButton setChannelInactiveButton;
    private JButton setAllChannelsInactiveButton;
    private JButton setChannelOptimizedButton;
    private JButton setAllChannelsOptimizedButton;
    private JButton editAllChannelsForAllDocsButton;
    private JButton editAllDocsButton;
    private JButton editAllChannelsButton;
    /**
     * Not part of this panel's GroupLayout; refreshButtons hands it to the controller, which
     * places it among the step's footer buttons.
     */
    private JButton confirmCompletionButton;
    private JLabel docTableLabel;
    private JLabel channelTableLabel;
    private JLabel noteLabel;
    /**
     * Shows the channels of the DOC selected in docTable; it is cleared when no DOC is selected or
     * when the DOC table is empty.
     */
    private ReconfigTable channelTable;
    private JScrollPane channelTableScrollPane;
    private ReconfigTable docTable;
    private JScrollPane docTableScrollPane;
    /**
     * View and model of the DOC table; the model also keeps the aid and tid of the selected DOC,
     * which the selection listener and the selection helpers set.
     */
    private StepTableView_doc tableView_doc;
    private StepTableModel_doc tableModel_doc;
    
    /**
     * View and model of the channel table, which StepModel fills for one DOC at a time.
     */
    private StepTableView_ch tableView_ch;
    private StepTableModel_ch tableModel_ch;

    /**
     * Stores the controller and creates the StepModel, nothing more. All component fields stay
     * null until initializeStep calls initComponents, so validateScreen and the selection helpers
     * must not run before then.
     */
    public StepView(ReconfigController aReconfigContainer) {
        super();
        reconfigController = aReconfigContainer;
        stepModel = new StepModel(aReconfigContainer, this);
    }

    public StepModel getStepModel() {
        return (stepModel);
    }

    /** Lays out the tables, buttons and instructions of this panel */
    private void initComponents() {

        // These four calls must run first: the layout below refers to the table scroll panes, the
        // instruction pane, the buttons and the labels, and needs each of them non-null.
        getTables();
        getInstrScrollPane();
        getAllButtons();
        getAllLabels();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally everything sits in one column between container gaps. The instruction pane
        // and both table panes prefer 618 pixels and stretch without limit. Each button row puts a
        // stretchable gap (210 for channels, 337 for DOCs) between the 'all' pair on the left and
        // the single-row pair on the right, so extra width goes into that gap and the pairs stay
        // at opposite edges.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(instrScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(setAllChannelsOptimizedButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(setAllChannelsInactiveButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 210, Short.MAX_VALUE)
                            .addComponent(setChannelOptimizedButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(setChannelInactiveButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(setAllDocsISButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(setAllDocsOOSButton, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 337, Short.MAX_VALUE)
                            .addComponent(setDocISButton, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(setDocOOSButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                        .addComponent(docTableLabel, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)
                        .addComponent(channelTableLabel, Alignment.LEADING)
                        .addComponent(channelTableScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                        .addComponent(docTableScrollPane, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE))
                    .addContainerGap()));
        // Top to bottom: a 4-pixel gap, the instructions fixed at 132 high, the DOC label, the DOC
        // table (preferred 117, may grow), the DOC buttons on one baseline, an unrelated gap, the
        // channel label, the channel table (preferred 127, may grow), then the channel buttons.
        // Only the two table panes can grow, so extra height goes to them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(4)
                    .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(docTableLabel)
                    .addGap(2)
                    .addComponent(docTableScrollPane, GroupLayout.PREFERRED_SIZE, 117, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(setDocOOSButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(setDocISButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(setAllDocsISButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(setAllDocsOOSButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(channelTableLabel)
                    .addGap(2)
                    .addComponent(channelTableScrollPane, GroupLayout.PREFERRED_SIZE, 127, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(6)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(setAllChannelsOptimizedButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(setAllChannelsInactiveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(setChannelInactiveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(setChannelOptimizedButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)));
    }

    /**
    * This method is called by the container to make the panel visible again.
    *  
    */
    public void refreshScreen() {
        // Marks the panel refresh on the controller first, then has StepModel reload the step
        // data.
        reconfigController.setRefreshPanelDate();
        stepModel.refreshData();
    }

    /**
    * This method is called to let the buttons to be initialized for the step
    *  
    */
    public void refreshButtons() {
        // In advanced mode the controller gets two bulk buttons and then confirm completion behind
        // glue; otherwise confirm completion is the only footer button. Each getter creates its
        // button once and then returns the same instance, so repeated calls never build new
        // buttons.
        if (stepModel.getToolCommon().getUseAdvancedDoc()) {
            reconfigController.addButton(getEditAllChannelsButton());
            reconfigController.addButton(getEditAllDocsButton());
            reconfigController.addGlueAndButton(getConfirmCompletionButton());
        }
        else {
            reconfigController.addButton(getConfirmCompletionButton());
        }
    }

    /**
    * This method is called to build this panel and load the step data
    * @param aReconfigContainer
    */
    public void initializeStep(ReconfigController aReconfigContainer) {
        // Order matters: components must exist before refreshData runs, and validateScreen then
        // reads the table models' row counts and selections and sets the buttons built here.
        initComponents();
        stepModel.refreshData();
        this.validateScreen();
    }
    
    public void closeDialogs() {
        // no dialogs to close
    }

    /**
     * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#validateScreen()
     */
    public void validateScreen() {
        // Both emptiness flags are worked out before any early return, so an empty DOC table
        // disables the DOC buttons and the channel buttons alike.
        boolean isDocTableEmpty = false;
        boolean isChanTableEmpty = false;

        // An empty DOC table also clears the channel table, so the next check finds it empty as
        // well. Tooltip texts come from the resource bundle by key.
        if ((tableModel_doc.getRowCount() == 0)) {
            // No Docs on the table
            isDocTableEmpty = true;
            disableDocTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocTableEmpty"));
            tableModel_ch.clearTable();
        }

        if ((tableModel_ch.getRowCount() == 0)) {
            // No channels in the table
            isChanTableEmpty = true;
            disableDocChannelsTableButtons(ReconfigToolResources.resources.getStringSafely("ToolTip.DocChanTableEmpty"));
        }

        if (isDocTableEmpty) {
            // Nothing more to validate
            return;
        }

        /*
         * Enable the edit all channels for all Docs button
         */

        editAllChannelsForAllDocsButton.setEnabled(true);
        // A null tooltip removes any explanation that disableDocTableButtons set on an earlier
        // pass.
        editAllChannelsForAllDocsButton.setToolTipText(null);

        /*
         * Enable/disable the set all Docs OOS button
         */
        if (!tableModel_doc.areAnyDocsIS()) {
            // 'Set all OOS' is enabled only if at least one DOC is IS, and 'Set all IS' below only
            // if at least one is OOS. With rows IS, OOS, IS both are enabled; with all rows IS
            // only 'Set all OOS' is.
            setAllDocsOOSButton.setEnabled(false);
            setAllDocsOOSButton.setToolTipText("There are no in service DOCs");
        }
        else {
            setAllDocsOOSButton.setEnabled(true);
            setAllDocsOOSButton.setToolTipText(null);
        }

        /*
         * Enable/disable the set all Docs IS button
         */
        if (!tableModel_doc.areAnyDocsOOS()) {
            setAllDocsISButton.setEnabled(false);
            setAllDocsISButton.setToolTipText("There are no out of service DOCs");
        }
        else {
            setAllDocsISButton.setEnabled(true);
            setAllDocsISButton.setToolTipText(null);
        }

        // Only the first selected model row counts, and -1 means no selection. For example, a
        // selected row whose DOC is OOS enables 'Set IS' and disables 'Set OOS' with the 'already
        // out of service' tooltip.
        int docIdx = getSelectedRowInDocTable();

        /*
         * Enable/disable the set 1 Doc OOS and set 1 Doc IS buttons
         */

        if (docIdx != -1) {
            // For a selected row exactly one of the two single-DOC buttons is enabled, chosen by
            // whether that row is OOS.
            if (tableModel_doc.isDocOOS(docIdx)) {
                setDocISButton.setEnabled(true);
                setDocISButton.setToolTipText(null);
                setDocOOSButton.setEnabled(false);
                setDocOOSButton.setToolTipText("Selected DOC is already out of service");
            }
            else {
                setDocOOSButton.setEnabled(true);
                setDocOOSButton.setToolTipText(null);
                setDocISButton.setEnabled(false);
                setDocISButton.setToolTipText("Selected DOC is already in service");
            }
        }
        else {
            setDocOOSButton.setEnabled(false);
            setDocOOSButton.setToolTipText("No DOCs selected");
            setDocISButton.setEnabled(false);
            setDocISButton.setToolTipText("No DOCs selected");
        }

        // The checks below read channel rows, so they are skipped when the channel table is empty;
        // disableDocChannelsTableButtons has already disabled those buttons.
        if (isChanTableEmpty) {
            return;
        }

        /*
         * Enable/disable the set all channels inactive button
         */

        if (!tableModel_ch.areAnyChannelsOptimizedOrNotOptimal()) {
            // 'Set all inactive' needs at least one channel that is optimized or not optimal. The
            // 'Set all not optimal' button (setAllChannelsOptimizedButton) below needs at least
            // one inactive channel.
            setAllChannelsInactiveButton.setEnabled(false);
            setAllChannelsInactiveButton.setToolTipText("There are no optimized channels");
        }
        else {
            setAllChannelsInactiveButton.setEnabled(true);
            setAllChannelsInactiveButton.setToolTipText(null);
        }

        /*
         * Enable/disable the set all channels not optimal button
         */

        if (!tableModel_ch.areAnyChannelsInactive()) {
            setAllChannelsOptimizedButton.setEnabled(false);
            setAllChannelsOptimizedButton.setToolTipText("There are no inactive channels");
        }
        else {
            setAllChannelsOptimizedButton.setEnabled(true);
            setAllChannelsOptimizedButton.setToolTipText(null);
        }

        // Same pattern as the DOC rows. A selected channel that is optimized or not optimal can
        // only be set inactive, any other selected channel can only be set not optimal, and no
        // selection disables both.
        int chanIdx = getSelectedRowInDocChannelsTable();

        /*
         * Enable/disable the set 1 channel inactive and set 1 channel not optimal buttons
         */

        if (chanIdx != -1) {
            if (tableModel_ch.isChannelOptimizedOrNotOptimal(chanIdx)) {
                setChannelInactiveButton.setEnabled(true);
                setChannelInactiveButton.setToolTipText(null);
                setChannelOptimizedButton.setEnabled(false);
                setChannelOptimizedButton.setToolTipText("Selected channel is already optimized");
            }
            else {
                setChannelOptimizedButton.setEnabled(true);
                setChannelOptimizedButton.setToolTipText(null);
                setChannelInactiveButton.setEnabled(false);
                setChannelInactiveButton.setToolTipText("Selected channel is already inactive");
            }
        }
        else {
            setChannelOptimizedButton.setEnabled(false);
            setChannelOptimizedButton.setToolTipText("No channels selected");
            setChannelInactiveButton.setEnabled(false);
            setChannelInactiveButton.setToolTipText("No channels selected");
        }
    }

    /**
     * Disables the four DOC buttons and the combined DOCs/channels button, all with one shared
     * tooltip; validateScreen calls it when the DOC table has no rows.
     */
    private void disableDocTableButtons(final String descr) {
        setAllDocsOOSButton.setEnabled(false);
        setAllDocsOOSButton.setToolTipText(descr);
        setAllDocsISButton.setEnabled(false);
        setAllDocsISButton.setToolTipText(descr);

        setDocOOSButton.setEnabled(false);
        setDocOOSButton.setToolTipText(descr);
        setDocISButton.setEnabled(false);
        setDocISButton.setToolTipText(descr);

        editAllChannelsForAllDocsButton.setEnabled(false);
        editAllChannelsForAllDocsButton.setToolTipText(descr);

    }

    /**
     * Disables the four channel buttons with one tooltip; called when the channel table has no
     * rows, including after an empty DOC table has cleared it.
     */
    private void disableDocChannelsTableButtons(final String descr) {
        setAllChannelsOptimizedButton.setEnabled(false);
        setAllChannelsOptimizedButton.setToolTipText(descr);
        setAllChannelsInactiveButton.setEnabled(false);
        setAllChannelsInactiveButton.setToolTipText(descr);
        setChannelOptimizedButton.setEnabled(false);
        setChannelOptimizedButton.setToolTipText(descr);
        setChannelInactiveButton.setEnabled(false);
        setChannelInactiveButton.setToolTipText(descr);

    }

    /**
     * Builds the scroll pane and its instruction pane on the first call only; later calls return
     * the same pane unchanged.
     */
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                // HTML bullet list that describes the DOC table and the channel table and states
                // the required order: channels not optimal first, DOCs IS at least 30 seconds
                // later, then a visual check before confirm completion.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>").
                    append("DOC Table lists all DOCs in the current Optical System ").
                    append("Topology. Use corresponding buttons to set the shelf 'DOC Status' ").
                    append("to the in service (IS) state or back to the out of service ").
                    append("(OOS) state.").
                    append("</li>").
                    append("<li>").
                    append("DOC Channels Table lists all DOC channels defined for a ").
                    append("selected DOC. Use corresponding buttons to set the ").
                    append("channel 'Condition' to the 'not optimal' state or back to ").
                    append("the 'inactive' state.").
                    append("</li>").
                    append("<li>").
                    append("Use buttons on this screen to set all required channels not ").
                    append("optimal, then 30 seconds (minimum) later set all required DOCs ").
                    append("IS. Verify results in the tables visually before clicking ").
                    append("on the 'Confirm completion' button.").
                    append("</li>").
                    append("</ul>").
                    append("<br>");

               instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());  
               instrTextPane.setText(tempStringBuffer.toString());
            }
            // The instruction pane scrolls inside instrScrollPane, whose height the layout fixes
            // at 132, so longer text gets a scroll bar instead of growing the panel.
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }
    
    /**
     * This method initializes all tables connected to this panel
     */
    private void getTables() {
        // Views and models are each created at most once. Only the DOC view receives this panel,
        // and both models receive the controller together with their view.
        if (tableView_doc == null) {
            tableView_doc = new StepTableView_doc(this);
        }
        if (tableModel_doc == null) {
            tableModel_doc = new StepTableModel_doc(reconfigController, tableView_doc);
        }
        
        if (tableView_ch == null) {
            tableView_ch = new StepTableView_ch();
        }
        if (tableModel_ch == null) {
            tableModel_ch = new StepTableModel_ch(reconfigController, tableView_ch);
        }

        // The row listener ties the tables together: changing the DOC selection reloads the
        // channel table and then revalidates all buttons.
        if (docTable == null) {
            docTable = new ReconfigTable(tableView_doc, tableModel_doc,null);
            docTable.addTableRowListener(new TableRowListener() {
                public void rowsVisible(int rowCount) {
                    // Only prints the visible row count to standard output; it changes no state.
                    System.out.println("TableTest rowsVisible:" + rowCount);
                }

                public void rowsSelected(List<Integer> modelRowIndexes) {
                	// The selection is read back from the table rather than taken from
                	// modelRowIndexes, and only its first row is used.
                	List<Integer> selectedModelRows=docTable.getSelectedModelRows();
                	// With no DOC selected the channel table is emptied and the buttons
                	// revalidated. Returning here avoids get(0) on an empty list.
                	if (selectedModelRows.size()==0){
                		tableModel_ch.clearTable();
                		StepView.this.validateScreen();
                		return;
                	}
                	int selectedRow=selectedModelRows.get(0);
                	// The row's docaid and tid columns are stored in the DOC table model as the
                	// current DOC. The tid also chooses which network model the controller
                	// returns.
                	String docAid=(String)tableModel_doc.getValueAt(Integer.valueOf(selectedRow), "docaid");
                	tableModel_doc.setSelectedAid(docAid);
                	String tid=(String)tableModel_doc.getValueAt(Integer.valueOf(selectedRow), "tid");
                	tableModel_doc.setSelectedAidTid(tid);
                	NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tid);
                	// If the controller has no model for that tid, the channel table keeps its
                	// previous rows, though validateScreen still runs.
                	if (model!=null){
                		stepModel.retrieveDocsChannelsFromAWT(model, docAid);
                	}
                	StepView.this.validateScreen();
                }
            });
        }

        if (docTableScrollPane == null) {
            // The table's component is cast to JScrollPane, so ReconfigTable must return a scroll
            // pane here or a ClassCastException follows. The layout places this pane, not the
            // table itself.
            docTableScrollPane = (JScrollPane) docTable.getComponent();
        }

        if (channelTable == null) {
            channelTable = new ReconfigTable(tableView_ch, tableModel_ch,null);
        }
        // A change of channel selection only re-runs validateScreen, which sets the single-channel
        // buttons from the first selected row.
        channelTable.addTableRowListener(new TableRowListener() {
            public void rowsVisible(int rowCount) {}
            public void rowsSelected(List<Integer> modelRowIndexes) {
                StepView.this.validateScreen();
            }
        });

        if (channelTableScrollPane == null) {

            channelTableScrollPane = (JScrollPane) channelTable.getComponent();
        }

    }

    /**
     * This method initializes the SetAllDocsOOS button
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetAllDocsOOSButton() {
        // Created once. A click is logged and StepModel sets DOCs out of service; unlike the IS
        // buttons, no confirmation is asked.
        if (setAllDocsOOSButton == null) {
            String label = "Set all OOS";
            setAllDocsOOSButton = new JButton();
            setAllDocsOOSButton.setText("Set all OOS");
            setAllDocsOOSButton.setMargin(new Insets(2, 2, 2, 2));
            // The layout gives this button a fixed width of 82, so the preferred width is not used
            // horizontally. Its vertical size is the preferred height, 20.
            setAllDocsOOSButton.setPreferredSize(new Dimension(140, 20));
            setAllDocsOOSButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set all OOS");
                    stepModel.setAllDocsOosButton();
                }
            });
        }
        return setAllDocsOOSButton;
    }

    /**
     * This method initializes the SetAllDocsIS button
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetAllDocsISButton() {
        if (setAllDocsISButton == null) {
            String label = "Set all IS";
            setAllDocsISButton = new JButton();
            setAllDocsISButton.setText("Set all IS");
            setAllDocsISButton.setMargin(new Insets(2, 2, 2, 2));
            setAllDocsISButton.setPreferredSize(new Dimension(115, 20));
            setAllDocsISButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The traffic warning must be answered yes before the click is logged or
                    // anything reaches StepModel; answering no leaves every DOC unchanged.
                    if (isSetDocsInServiceConfirmed()){
                        reconfigController.logButtonClickedMsg("Set all IS");
                        stepModel.setAllDocsIsButton();
                    }
                }
            });
        }
        return setAllDocsISButton;
    }

    /**
     * This method initializes the SetDocOOS button
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetDocOOSButton() {
        // Applies OOS only to the DOC selected in the DOC table, with no confirmation dialog.
        if (setDocOOSButton == null) {
            String label = "Set OOS";
            setDocOOSButton = new JButton();
            setDocOOSButton.setText("Set OOS");
            setDocOOSButton.setMargin(new Insets(2, 2, 2, 2));
            setDocOOSButton.setPreferredSize(new Dimension(90, 20));
            setDocOOSButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set OOS");
                    stepModel.setSelectedDocOosButton();
                }
            });
        }
        return setDocOOSButton;
    }

    /**
     * This method initializes the SetDocIS button
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetDocISButton() {
        if (setDocISButton == null) {
            String label = "Set IS";
            setDocISButton = new JButton();
            setDocISButton.setText("Set IS");
            setDocISButton.setMargin(new Insets(2, 2, 2, 2));
            setDocISButton.setPreferredSize(new Dimension(85, 20));
            setDocISButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Same yes/no gate as 'Set all IS', here for the selected DOC only.
                    if (isSetDocsInServiceConfirmed()){
                        reconfigController.logButtonClickedMsg("Set IS");
                        stepModel.setSelectedDocIsButton();
                    }
                }
            });
        }
        return setDocISButton;
    }

    /**
     * This method initializes the SetAllChannelsOptimizedButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetAllChannelsOptimizedButton() {
        // Labelled 'Set all not optimal'; the click goes to StepModel for the channels of the
        // currently selected DOC.
        if (setAllChannelsOptimizedButton == null) {
            String label = "Set all not optimal";
            setAllChannelsOptimizedButton = new JButton();
            setAllChannelsOptimizedButton.setText("Set all not optimal");
            setAllChannelsOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
            setAllChannelsOptimizedButton.setPreferredSize(new Dimension(160, 20));
            setAllChannelsOptimizedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set all not optimal");
                    stepModel.setAllChannelsActiveForSelectedDocButton();
                }
            });
        }
        return setAllChannelsOptimizedButton;
    }

    /**
     * This method initializes the SetChannelOptimizedButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetChannelOptimizedButton() {
        // Labelled 'Set not optimal'; acts on the selected channel row, and validateScreen enables
        // it only when that channel is neither optimized nor not optimal.
        if (setChannelOptimizedButton == null) {
            String label = "Set not optimal";
            setChannelOptimizedButton = new JButton();
            setChannelOptimizedButton.setText("Set not optimal");
            setChannelOptimizedButton.setMargin(new Insets(2, 2, 2, 2));
            setChannelOptimizedButton.setPreferredSize(new Dimension(130, 20));
            setChannelOptimizedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set not optimal");
                    stepModel.setSelectedChannelActiveButton();
                }
            });
        }
        return setChannelOptimizedButton;
    }

    /**
     * This method initializes the SetAllChannelsInactiveButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetAllChannelsInactiveButton() {
        // Labelled 'Set all inactive'; acts on every channel of the selected DOC and is enabled
        // only while some channel is optimized or not optimal.
        if (setAllChannelsInactiveButton == null) {
            String label = "Set all inactive";
            setAllChannelsInactiveButton = new JButton();
            setAllChannelsInactiveButton.setText("Set all inactive");
            setAllChannelsInactiveButton.setMargin(new Insets(2, 2, 2, 2));
            setAllChannelsInactiveButton.setPreferredSize(new Dimension(130, 20));
            setAllChannelsInactiveButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set all inactive");
                    stepModel.setAllChannelsInactiveForSelectedDocButton();
                }
            });
        }
        return setAllChannelsInactiveButton;
    }

    /**
     * This method initializes the SetChannelInactiveButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSetChannelInactiveButton() {
        // Acts on the selected channel only; validateScreen enables it only when that channel is
        // optimized or not optimal.
        if (setChannelInactiveButton == null) {
            String label = "Set inactive";
            setChannelInactiveButton = new JButton();
            setChannelInactiveButton.setText("Set inactive");
            setChannelInactiveButton.setMargin(new Insets(2, 2, 2, 2));
            setChannelInactiveButton.setPreferredSize(new Dimension(100, 20));
            setChannelInactiveButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set inactive");
                    stepModel.setSelectedChannelInactiveButton();
                }
            });
        }
        return setChannelInactiveButton;
    }

    /**
     * This method initializes the editAllDocs button
     * 
     * @return javax.swing.JButton
     */
    private JButton getEditAllDocsButton() {
        // Footer button that refreshButtons adds in advanced mode. Like the other IS buttons it
        // needs the warning confirmed, then calls the advanced all-DOCs IS action.
        if (editAllDocsButton == null) {
            String label = "All DOCs IS";
            editAllDocsButton = new JButton();
            editAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllDocsButton.setText("All DOCs IS");
            editAllDocsButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    if (isSetDocsInServiceConfirmed()){
                        reconfigController.logButtonClickedMsg("All DOCs IS");
                        stepModel.setAllDocsIsButtonAdvanced();
                    }
                }
            });
        }
        return editAllDocsButton;
    }

    /**
     * This method initializes the editAllChannels button
     * 
     * @return javax.swing.JButton
     */
    private JButton getEditAllChannelsButton() {
        // Second advanced footer button; it calls the same StepModel action as the combined button
        // below, without the IS warning.
        if (editAllChannelsButton == null) {
            String label = "All channels not optimal";
            editAllChannelsButton = new JButton();
            editAllChannelsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllChannelsButton.setText("All channels not optimal");
            editAllChannelsButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("All channels not optimal");
                    stepModel.setAllChannelsForAllDocsActiveButton();
                }
            });
        }
        return editAllChannelsButton;
    }

    /**
     * This method initializes the editAllChannelsForAllDocs button
     * 
     * @return javax.swing.JButton
     */
    private JButton getEditAllChannelsForAllDocsButton() {
        // Calls the same StepModel method as 'All channels not optimal' and asks for no
        // confirmation. validateScreen enables it whenever the DOC table has rows.
        if (editAllChannelsForAllDocsButton == null) {
            String label = "Set all DOCs IS/all channels not optimal";
            editAllChannelsForAllDocsButton = new JButton();
            editAllChannelsForAllDocsButton.setMargin(new Insets(2, 2, 2, 2));
            editAllChannelsForAllDocsButton.setText("Set all DOCs IS/all channels not optimal");
            editAllChannelsForAllDocsButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Set all DOCs IS/all channels not optimal");
                    stepModel.setAllChannelsForAllDocsActiveButton();
                }
            });
        }
        return editAllChannelsForAllDocsButton;
    }

    /**
     * This method initializes the confirmCompletionButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setMargin(new Insets(2, 2, 2, 2));
            confirmCompletionButton.setText("Confirm completion");
            confirmCompletionButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Logs the click, marks the step successful and then unblocks the next step.
                    // Nothing is checked here; the instructions leave verification to a visual
                    // check of the tables.
                    reconfigController.logButtonClickedMsg("Confirm completion");
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * Gets all the buttons in this panel
     */
    private void getAllButtons() {
        // Creates every button once, so that the layout, validateScreen and refreshButtons find
        // non-null fields. The order has no effect because each getter is independent.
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
     * @return javax.swing.JLabel
     */
    private JLabel getDocTableLabel() {
        // Bold 14-point heading shown directly above the DOC table in the layout.
        if (docTableLabel == null) {
            docTableLabel = new JLabel();
            docTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
            docTableLabel.setText("DOC Table:");

        }
        return docTableLabel;
    }

    /**
     * @return javax.swing.JLabel
     */
    private JLabel getChannelTableLabel() {
        if (channelTableLabel == null) {
            channelTableLabel = new JLabel();
            channelTableLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
            channelTableLabel.setText("DOC Channels Table:");
        }
        return channelTableLabel;
    }

    /**
     * @return javax.swing.JLabel
     */
    private JLabel getNoteLabel() {
        // Bold 12-point note, created together with the other labels by getAllLabels.
        if (noteLabel == null) {
            noteLabel = new JLabel();
            noteLabel.setFont(new Font("Times New Roman", Font.BOLD, 12));
            noteLabel.setText("* Note: Operations initiated upon clicking on buttons are only applicable to table rows that are checked");
        }
        return noteLabel;
    }

    /**
     * Gets the labels used in this panel
     * 
     */
    private void getAllLabels() {
        // Fills the three label fields; the layout reads docTableLabel and channelTableLabel.
        getDocTableLabel();
        getChannelTableLabel();
        getNoteLabel();
    }

     /**
      * Package-level accessors to the tables' models and views; they return null until
      * initializeStep has run getTables.
      */
     StepTableModel_doc getTableModel_doc() {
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
      * Returns the first selected model row, or -1 when nothing is selected. A selection of rows 4
      * and 7 returns 4.
      */
     int getSelectedRowInDocTable() {
    	List<Integer> selectedModelRows=docTable.getSelectedModelRows();
    	if (selectedModelRows.size()==0){
    		return -1;
    	}
    	return selectedModelRows.get(0);
    }

     /**
      * Selects the given model rows and stores the aid and tid of the first of them as the current
      * DOC. The list must hold at least one index, since get(0) throws on an empty list.
      */
     void setSelectedRowsInDocTable(List<Integer> selected){
    	 docTable.setSelectedModelRows(selected);
    		tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selected.get(0)));
    		tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selected.get(0)));
         }

     void setSelectedRowInDocTable(int selectedIdx) {
    	 // Negative indexes, such as the -1 meaning no selection, are ignored, so the current
    	 // selection and the stored aid and tid stay as they were.
    	 if (selectedIdx> -1){
    		List<Integer> selectedList=new ArrayList<Integer>();
    		selectedList.add(Integer.valueOf(selectedIdx));
    		docTable.setSelectedModelRows(selectedList);
    		tableModel_doc.setSelectedAid(tableModel_doc.getDocAid(selectedIdx));
    		tableModel_doc.setSelectedAidTid(tableModel_doc.getDocAidTid(selectedIdx));
    	 }
    }

     /**
      * Same rule as the DOC table: the first selected channel model row, or -1 for no selection.
      */
     int getSelectedRowInDocChannelsTable() {
    	List<Integer> selectedModelRows=channelTable.getSelectedModelRows();
    	if (selectedModelRows.size()==0){
    		return -1;
    	}
    	return selectedModelRows.get(0);
    }

    /**
     * Shows the traffic-impacting warning through the controller's yes/no popup and returns true
     * only when the user answers yes. The 'Set all IS', 'Set IS' and 'All DOCs IS' buttons call it
     * before acting.
     */
    boolean isSetDocsInServiceConfirmed(){
        String comment = "DOCs should only be put in service after all required\n"+
                         "channels have been set 'not optimal'. Any channels\n"+
                         "that are left 'inactive' and should have been set\n"+
                         "'not optimal' may be auto deleted by DOC. Please,\n"+
                         "read carefully all instructions on the screen.\n\n"+
                         "Are you sure that all required channels are 'not optimal'?";

        if (reconfigController.isYesNoPopUpButton(comment, "TRAFFIC IMPACTING WARNING!!!")){
            return true;
        }
        return false;
    }
}
