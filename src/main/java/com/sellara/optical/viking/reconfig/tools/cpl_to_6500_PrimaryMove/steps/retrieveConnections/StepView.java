/*
 * Builds the Swing panel for the step that retrieves photonic connections: an instruction pane, a
 * connection table, and three buttons (set reconfiguration state, save connections, clear
 * reconfiguration state) handed to the controller's button bar. The constructor only creates the
 * StepModel. initializeStep lays out the components and then asks the model to retrieve
 * connections. refreshScreen has the model refresh its data, stamps the refresh date, and then
 * calls validateScreen. validateScreen reads the flags of the shared ReconfigToolCommon to enable
 * or disable the buttons and to mark the step as succeeded or cleared, blocking or unblocking the
 * next step. Button clicks are logged and then delegated to the model.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Main view for retrieve photonic connections step.
 */
public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared with StepModel and StepTableModel; it supplies the common state flags, the button
	 * bar, the confirmation popup and the step status calls.
	 */
	private ReconfigController reconfigController = null;
    private StepModel stepModel = null;
    
    /* Panel components */
    private JScrollPane tableScrollPane;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton saveButton;
    private JButton setReconfigAlarmButton;
    private JButton clearReconfigAlarmButton;

    private SMTable table;
    private StepTableView tableView;
    private StepTableModel tableModel;

    /**
     * Main constructor for step panel
     * 
     * @param controller
     */
    public StepView(ReconfigController controller) {
        /* Init class variables */
        this.reconfigController = controller;
        // The model gets this view while its components are still null; they are created only when
        // initializeStep runs initComponents.
        this.stepModel = new StepModel(controller, this);
    }
    
    /**
     * Initialize and layout panel components.
     */
    private void initComponents() {
        //  Layout the components.
        getInstrScrollPane();
        // Called for its side effect of setting tableScrollPane; the layout below reads the
        // instrScrollPane and tableScrollPane fields directly, so both getters must run first.
        getTable();
        
        setLayout(new GroupLayout(this));
        // The layout is read back from the panel so the groups are added to the same GroupLayout
        // instance that was installed.
        GroupLayout stepPanelLayout = (GroupLayout)this.getLayout();
        // Both panes share one leading column that is not forced to equal widths; the instruction
        // pane prefers its default size, has at least 625 pixels and can grow without limit, and
        // the trailing gap runs from 13 pixels upward.
        stepPanelLayout.setHorizontalGroup(
                stepPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(stepPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(stepPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                        .addComponent(tableScrollPane)
                        )
                    .addContainerGap(13, Short.MAX_VALUE))
                );
                // Stacked vertically at fixed heights, 115 for the instructions and 232 for the
                // table, followed by an 18-pixel gap and a container gap of at least 21 that takes
                // any extra height.
                stepPanelLayout.setVerticalGroup(
                        stepPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(stepPanelLayout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addContainerGap(21, Short.MAX_VALUE))
                        );
                        
    }
    
    /* 
     * Refresh panel components 
     */
    public void refreshScreen() {
        /* Refresh panel components */
        stepModel.refreshData();
        // validateScreen runs last, so button states and step status reflect the data just
        // refreshed.
        reconfigController.setRefreshPanelDate();

        /* Check on button state */
        validateScreen();
    }
    
    /**
     * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshButtons()
     */
    public void refreshButtons() {
        // Set and save are added with addButton, while clear goes through addGlueAndButton, so it
        // is placed differently from the other two.
        reconfigController.addButton(getSetReconfigAlarmButton());
        reconfigController.addButton(getSaveButton());
        reconfigController.addGlueAndButton(getClearReconfigAlarmButton());
    }

    /*
     * Initialize the retrieve step.
     */
    public void initializeStep(ReconfigController aReconfigContainer) {
        // The components must exist before retrieval starts, because the table model is created
        // inside initComponents.
        initComponents();
        stepModel.retrievePhotonicConnections();
    }
    
    /* 
     * Close any open panel components i.e. JDialog(s) 
     */
    public void closeDialogs() {
        // No dialogs
    }
    
    /* 
     * Enable/disable buttons using the latest data. 
     */
    public void validateScreen() {
        // Flags are checked in a fixed order: primaryship moved, then connections deleted, then
        // retrieved, alarm set, and saved.
        ReconfigToolCommon toolCommon;
        String toolTipText;

        /* Get the Reconfig common class */
        toolCommon = (ReconfigToolCommon)reconfigController.getReconfigCommon();

        /* Ensure primaryship has not been moved. */
        toolTipText = null;
        // A moved primaryship takes precedence over deleted connections, so only its tooltip
        // appears when both flags are true.
        if (toolCommon.isPrimaryshipMoved()) {
            toolTipText = "Operation not allowed after moving TIDc primaryship";
        }
        /* Verify that connections have not been deleted */
        else if (toolCommon.areConnectionsDeleted()) {
            toolTipText = "Operation not allowed after deleting connections";
        }
        // Either blocking condition disables all three buttons and returns early, leaving step
        // status and next-step blocking untouched.
        if (toolTipText != null) {
            getSetReconfigAlarmButton().setEnabled(false);
            getSetReconfigAlarmButton().setToolTipText(toolTipText);
            
            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
            
            getClearReconfigAlarmButton().setEnabled(false);
            getClearReconfigAlarmButton().setToolTipText(toolTipText);
            
            return;
        }
        
        /* Validate that connections have been retrieved successfully */
        if (toolCommon.areConnectionsRetrieved()) {
            /* Verify that reconfig alarm is set */
            if (toolCommon.isReconfigAlarmSet()) {
                // With connections retrieved and the alarm set, the set button stays disabled;
                // whether the step completes then depends only on the saved flag.
                toolTipText = "Reconfiguration state set";
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText(toolTipText);

                /* Verify that retrieve connections has be saved */
                if (toolCommon.areConnectionsSaved()) {
                    toolTipText = "Connections saved";
                   
                    /* Update step status */
                    getSaveButton().setEnabled(false);
                    getSaveButton().setToolTipText(toolTipText);
                    // The step succeeds only when connections are retrieved, the alarm is set and
                    // connections are saved, and only then is the next step unblocked.
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                }
                else {
                    // Saving is offered only in this case: retrieved, alarm set, not yet saved;
                    // the next step stays blocked with this text.
                    toolTipText = "Connections not saved";
                    getSaveButton().setEnabled(true);
                    getSaveButton().setToolTipText(null);
                    reconfigController.blockNextStep(toolTipText);
                }

                // Clearing is enabled in both saved and unsaved cases, as long as the alarm is
                // set.
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
               
            }
            else {
                // Retrieved but alarm not set: only the set button is enabled, and the step is
                // cleared and blocked until the alarm is raised.
                toolTipText = "Reconfiguration state not set";
                getSetReconfigAlarmButton().setEnabled(true);
                getSetReconfigAlarmButton().setToolTipText(null);

                getSaveButton().setEnabled(false);
                getSaveButton().setToolTipText(toolTipText);

                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText(toolTipText);
                
                /* Update step status */
                reconfigController.stepClear();
                reconfigController.blockNextStep(toolTipText);
            }
        }
        else {
            // Retrieval failed or nothing is retrieved. Example: alarm set but no connections
            // gives set disabled with tooltip "Reconfig state set" and clear enabled, and
            // stepClear and blockNextStep are not called; save is disabled in both branches.
            toolTipText = "Connections undefined or retrieve failed";
            if (toolCommon.isReconfigAlarmSet()) {
                
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText("Reconfig state set");
                
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);

            }
            else {
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText(toolTipText);
                
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText(toolTipText);
                
                /* Update step status */
                reconfigController.stepClear();
                reconfigController.blockNextStep(toolTipText);
            }
            
            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
        }
    }
    
    /**
     * @return the Instructions JScrollPane
     */
    private JScrollPane getInstrScrollPane() {
        // Created once; later calls return the same pane without rebuilding the text.
        if (instrScrollPane == null) {
            //  Define the scroll pane that contains the instruction text.
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            //  Define the text pane that contains the instructions text
            //  and place it in the scroll pane.
            if (instrTextPane == null) {
                // Builds an HTML bullet list of three instructions, one for each button, in the
                // order the buttons are added to the bar.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer
                    .append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>")
                        .append("Click on the 'Set Reconfig State' button to raise the ")
                        .append("reconfiguration alarm. This will set all TIDc and standalone ")
                        .append("6500 shelves into the reconfiguration state.")
                        .append("</li>").append("<li>")
                        .append("Click on the 'Save connections' button to save the retrieved ")
                        .append("photonic connections data from the CPL TIDc primary shelf. The saved ")
                        .append("data will be used in subsequent steps to provision the new 6500 TIDc ")
                        .append("primary and member shelves.")
                        .append("</li>").append("<li>")
                        .append("Only use the 'Clear Reconfig State' button if backout from this ")
                        .append("step is required.")
                        .append("</li>")
                        .append("</ul>")
                        .append("<br>");
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    
    /**
     * Create the connection table and its scroll pane.
     */
    private void getTable() { 
        // Each part is created only if absent, so repeated calls reuse the same view, model, table
        // and scroll pane; the table model is built before SMTable because the table is
        // constructed from it.
        if (tableView == null) {
            tableView = new StepTableView();
        }
        
        if (tableModel == null) {
            tableModel = new StepTableModel(reconfigController, tableView);
        }
        
        if (table == null) {
            table = new SMTable(tableView, tableModel, null);
        }
        if (tableScrollPane == null) {
            // The cast relies on SMTable's component being a JScrollPane; it is then placed
            // directly in the layout.
            tableScrollPane = (JScrollPane) table.getComponent();
        }
    }

    /*
     * Process user action on the clear reconfig alarm button.
     */
    private void processClearReconfigAlarmButton() {

        String actionButton = "Backing out!";
        String comment = "Are you sure that you want to clear the reconfiguration alarm?";
        // The alarm is cleared only when the user confirms the popup; otherwise nothing changes
        // and no refresh happens here.
        if (reconfigController.isOkPopUpButton(comment, actionButton)) {
            stepModel.clearReconfigAlarm();
        }
    }

    /*
     * Configure save button
     */
    private JButton getSaveButton() {
        // Built lazily on first access, so validateScreen and refreshButtons share one instance
        // and the listener is attached once.
        if (saveButton == null) {
            String label = "Save connections";
            saveButton = new JButton();
            saveButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            saveButton.setText(label);
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // The click is logged with the same label shown on the button, before the
                    // model performs the save.
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.saveRetrievedConnections();
                }
            });
               
        }
        return saveButton;
    }

    /*
     * Configure set reconfig alarm button
     */
    private JButton getSetReconfigAlarmButton() {
        // Same lazy pattern as the save button; the click raises the reconfiguration alarm through
        // the model.
        if (setReconfigAlarmButton == null) {
            String label = "Set Reconfig State";
            setReconfigAlarmButton = new JButton();
            setReconfigAlarmButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            setReconfigAlarmButton.setText(label);
            setReconfigAlarmButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.setReconfigAlarm();
                }
            });
               
        }
        return setReconfigAlarmButton;
    }

    /*
     * Configure clear reconfig alarm button
     */
    private JButton getClearReconfigAlarmButton() {
        if (clearReconfigAlarmButton == null) {
            String label = "Clear Reconfig State";
            clearReconfigAlarmButton = new JButton();
            clearReconfigAlarmButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            clearReconfigAlarmButton.setText(label);
            // Unlike the other two buttons, this listener does not call the model directly; it
            // goes through the confirmation in processClearReconfigAlarmButton.
            clearReconfigAlarmButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    processClearReconfigAlarmButton();
                }
            });
               
        }
        return clearReconfigAlarmButton;
    }

    /**
     * Get the step table model for the view
     * @return StepTableModel
     */
    StepTableModel getTableModel() {
        // Returns null until initializeStep has run getTable.
        return tableModel ;
    }

}
