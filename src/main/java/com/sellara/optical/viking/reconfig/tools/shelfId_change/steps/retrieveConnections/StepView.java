/*
 * Swing panel for the retrieve-connections step, with an instruction pane, a connections table and
 * three buttons that delegate to this package's StepModel. initializeStep builds the layout,
 * applies button states and then starts the retrieval. validateScreen turns the flags in
 * ReconfigToolCommon (connections deleted, retrieved and saved, and the reconfig alarm set) into
 * button enablement, tooltips and step state. The controller calls it again through refreshScreen,
 * and the model is handed this view. Buttons and the table are created lazily by their getters, so
 * each is built once and has one listener.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * This class defines the user interface for the 'retrieve photonic connections' step. It allows the operator
 * to : retrieve photonic connections from the CPL primary shelf for the target TIDC, set or clear the
 * reconfiguration state and save these retrieved photonic connections.
 */
public class StepView extends JPanel implements ReconfigInterface {
    private static final long serialVersionUID = 1L;
    // - model stuff
    private ReconfigController reconfigController = null;
    /**
     * Built in the constructor with this view, so it exists before any step callback runs.
     */
    private StepModel stepModel = null;

    // - display stuff
    private JScrollPane tableScrollPane;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton saveButton;
    private JButton setReconfigAlarmButton;
    private JButton clearReconfigAlarmButton;
    private SMTable table;
    private StepTableView tableView;
    private StepTableModel tableModel;

    public StepView(ReconfigController controller) {
        reconfigController = controller;
        stepModel = new StepModel(controller, this);
    }


    private void initComponents() {
        getInstrScrollPane();
        getTable();

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The instruction pane and the table share one column. The instruction pane has a
        // preferred width of 625 and may grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
            .addComponent(tableScrollPane))
            .addContainerGap(13, Short.MAX_VALUE)));
        // Vertically the instruction pane is fixed at 115 and the table at 232, separated by an
        // unrelated-component gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18)
            .addContainerGap(21, Short.MAX_VALUE)));
    }

    // - refresh screen
    @Override
    public void refreshScreen() {
        // tableModel stays null until initComponents has run, so a refresh before initialization
        // skips clearing it.
        if (tableModel != null) {
            tableModel.clearTable();
        }
        stepModel.refreshData();
        reconfigController.setRefreshPanelDate();
        validateScreen();
    }


    @Override
    public void refreshButtons() {
        // The getters create each button on first use, so registering them here also creates them.
        reconfigController.addButton(getSetReconfigAlarmButton());
        reconfigController.addButton(getSaveButton());
        reconfigController.addGlueAndButton(getClearReconfigAlarmButton());
    }


    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // The layout is built and the buttons are set from the current flags before retrieval is
        // started.
        initComponents();
        validateScreen();
        stepModel.retrievePhotonicConnections();
    }


    @Override
    public void closeDialogs() {
    }


    @Override
    public void validateScreen() {
        // Checks run in order of precedence: deleted connections disable everything, then the
        // retrieved flag, then the alarm flag, then the saved flag.
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();

        String toolTipText = null;
        // - handle data purge processing scenarios
        if (toolCommon.areConnectionsDeleted()) {
            toolTipText = "Operation not allowed after deleting connections";
            getSetReconfigAlarmButton().setEnabled(false);
            getSetReconfigAlarmButton().setToolTipText(toolTipText);
            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
            getClearReconfigAlarmButton().setEnabled(false);
            getClearReconfigAlarmButton().setToolTipText(toolTipText);
            return;
        }

        if (!toolCommon.areConnectionsRetrieved()) {
            // - connections not retrieved, possible failure scenario or retrieval not yet done
            toolTipText = "Connections undefined or retrieve failed";
            // Even without retrieved connections, a set alarm keeps the clear button enabled so
            // the operator can still back out.
            if (toolCommon.isReconfigAlarmSet()) {
                // - this should not happen!
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText("Reconfig state set");
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
            } else {
                // - you can't set the reconfig state without collecting connections
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText(toolTipText);
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText(toolTipText);
                // Without connections the step is cleared and the next step is blocked, with the
                // reason shown as its text.
                reconfigController.stepClear();
                reconfigController.blockNextStep(toolTipText);
            }
            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
        } else {
            // - connections have been retrieved
            if (toolCommon.isReconfigAlarmSet()) {
                // - connections retrieved, change step can be completed
                toolTipText = "Reconfiguration state set";
                getSetReconfigAlarmButton().setEnabled(false);
                getSetReconfigAlarmButton().setToolTipText(toolTipText);
                // Only when connections are retrieved, the alarm is set and connections are saved
                // does the step succeed and the next step unblock. For example, retrieved and
                // alarm set but not saved enables only the save and clear buttons and keeps the
                // next step blocked.
                if (toolCommon.areConnectionsSaved()) {
                    // - saved, move onto next step
                    toolTipText = "Connections saved";
                    getSaveButton().setEnabled(false);
                    getSaveButton().setToolTipText(toolTipText);
                    reconfigController.stepSuccess();
                    reconfigController.unblockNextStep();
                } else {
                    // - not saved yet, connections have been received
                    toolTipText = "Connections not saved";
                    getSaveButton().setEnabled(true);
                    getSaveButton().setToolTipText(null);
                    reconfigController.blockNextStep(toolTipText);
                }
                getClearReconfigAlarmButton().setEnabled(true);
                getClearReconfigAlarmButton().setToolTipText(null);
            } else {
                // - connections have been received, shelves not in reconfig state, may be loopbacks which must be
                // removed before setting the reconfig state
                toolTipText = "Reconfiguration state not set";
                getSetReconfigAlarmButton().setEnabled(true);
                getSetReconfigAlarmButton().setToolTipText(null);
                getSaveButton().setEnabled(false);
                getSaveButton().setToolTipText(toolTipText);
                getClearReconfigAlarmButton().setEnabled(false);
                getClearReconfigAlarmButton().setToolTipText(toolTipText);
                reconfigController.stepClear();
                reconfigController.blockNextStep(toolTipText);
            }
        }
    }


    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                // The instructions are an HTML bullet list for the instruction pane, built only
                // when the pane does not yet exist.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                    .append("<li>")
                    .append("Click on the 'Set Reconfig State' button to raise the ")
                    .append("reconfiguration alarm. This will set all TIDc and standalone ")
                    .append("6500 shelves into the reconfiguration state.")
                    .append("</li>")
                    .append("<li>")
                    .append("Click on the 'Save connections' button to save the retrieved ")
                    .append("photonic connections data from the CPL TIDc primary shelf. The saved ")
                    .append("data will be used in subsequent steps to provision the new 6500 TIDc ")
                    .append("primary and member shelves.").append("</li>")
                    .append("<li>").append("Only use the 'Clear Reconfig State' button if backout from this ")
                    .append("step is required.").append("</li>").append("</ul>").append("<br>");
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }


    /**
     * Each piece is created only if missing, so repeated calls keep the same table and model.
     */
    private void getTable() {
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
            // The scroll pane is taken from the SMTable component by a cast to JScrollPane.
            tableScrollPane = (JScrollPane) table.getComponent();
        }
    }


    private void processClearReconfigAlarmButton() {
        String comment = "Are you sure that you want to clear the reconfiguration alarm?";
        // Clearing the alarm requires confirmation; declining the popup does nothing.
        if (reconfigController.isOkPopUpButton(comment, "Backing out!")) {
            stepModel.clearReconfigAlarm();
        }
    }


    /**
     * The label is captured by the listener so that the click is logged with the same text the
     * button shows.
     */
    private JButton getSaveButton() {
        if (saveButton == null) {
            String label = "Save connections";
            saveButton = new JButton();
            saveButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            saveButton.setText(label);
            saveButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    // Saving is handed to the model; the resulting button state comes from a later
                    // validateScreen.
                    stepModel.saveRetrievedConnections();
                }
            });
        }
        return saveButton;
    }


    private JButton getSetReconfigAlarmButton() {
        if (setReconfigAlarmButton == null) {
            String label = "Set Reconfig State";
            setReconfigAlarmButton = new JButton();
            setReconfigAlarmButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            setReconfigAlarmButton.setText(label);
            setReconfigAlarmButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    // Raising the alarm is handed to the model. validateScreen then enables save
                    // only once the alarm flag is set.
                    stepModel.setReconfigAlarm();
                }
            });
        }
        return setReconfigAlarmButton;
    }


    private JButton getClearReconfigAlarmButton() {
        if (clearReconfigAlarmButton == null) {
            String label = "Clear Reconfig State";
            clearReconfigAlarmButton = new JButton();
            clearReconfigAlarmButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
            clearReconfigAlarmButton.setText(label);
            clearReconfigAlarmButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg(label);
                    // Goes through the confirmation popup instead of calling the model directly.
                    processClearReconfigAlarmButton();
                }
            });
        }
        return clearReconfigAlarmButton;
    }


    /**
     * Returns null until initComponents has created the table model.
     */
    StepTableModel getTableModel() {
        return tableModel;
    }
}
