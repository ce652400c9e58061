/*
 * Shows the DOC split step where the user sets the reconfiguration state and saves retrieved
 * photonic connections, with instructions above a table of connections. Button clicks are handed
 * to a StepModel that the constructor builds with a reference to this view. Table data is loaded
 * by the model's refreshData on initialization and on each refresh. validateScreen reads four
 * flags from the tool's shared ReconfigToolCommon: recreated, retrieved, alarm set and saved. From
 * them it sets each button's enabled state, text, colors and tooltip, and tells the controller
 * whether the user may proceed. Only the combination retrieved, alarm set and saved marks the step
 * successful and unblocks the next step.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.saveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    /**
     * These are the two alarm button texts. validateScreen switches between them, so the label
     * reads Clear when the alarm is set and Set otherwise.
     */
    static final String SET_RECONFIG_STATE = "Set reconfig state";
    static final String CLEAR_RECONFIG_STATE = "Clear reconfig state";

    private ReconfigController controller = null;

    private StepModel stepModel = null;

    private JScrollPane tableScrollPane;

    private JScrollPane instrScrollPane;

    private JEditorPane instrTextPane;

    private JButton saveButton;

    private JButton alarmButton;
    /**
     * The button's original colors, captured once when the button is first built.
     * setAlarmButtonToForegroundColor uses them to undo the highlighted look.
     */
    private Color alarmButtonBackgroundColor;
    private Color alarmButtonForegroundColor;

    private SMTable table;
    private StepTableView tableView;
    private StepTableModel tableModel;

    /**
     * Builds only the StepModel, passing this view so the model can call back into it. Components
     * are created later, in initializeStep.
     */
    public StepView(ReconfigController controller) {

        this.controller = controller;
        this.stepModel = new StepModel(controller, this);
    }

    /**
     * getTable must run before the layout, because it is what assigns tableScrollPane.
     */
    private void initComponents() {
        getInstrScrollPane();
        getSaveButton();
        getTable();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The non-resizable parallel group (false) keeps the instructions and the table at the
        // same width. The instructions prefer 625 and may grow without bound.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
                                .addComponent(tableScrollPane))
                        .addContainerGap(13, Short.MAX_VALUE)));
        // Heights are fixed at 140 for the instructions and 232 for the table; the bottom gaps
        // take any remaining space.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(instrScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 140,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 232,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18).addContainerGap(21, Short.MAX_VALUE)));
    }

    /**
     * Reloads the table first, then stamps the refresh date and re-evaluates the buttons from the
     * shared flags.
     */
    @Override
    public void refreshScreen() {

        // Table is refreshed
        stepModel.refreshData();

        controller.setRefreshPanelDate();
        validateScreen();
    }

    @Override
    public void refreshButtons() {
        // The same lazily built instances are returned on every call; the alarm button is handed
        // over before the save button.
        controller.addButton(getAlarmButton());
        controller.addButton(getSaveButton());
    }

    /**
     * The parameter is unused. The buttons are set from the shared flags before refreshData fills
     * the table.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        initComponents();
        validateScreen();

        // Populate table with data
        stepModel.refreshData();
    }

    @Override
    public void closeDialogs() {
    }

    /**
     * When connections are retrieved and the alarm is set, the alarm button offers Clear in the
     * highlighted look. The step then succeeds only if connections are also saved; otherwise Save
     * is enabled and Next is blocked. When connections are retrieved but the alarm is not set,
     * only Set is offered, Save is disabled, and the step is cleared and blocked.
     */
    @Override
    public void validateScreen() {
        ReconfigToolCommon toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();

        String toolTipText = null;

        // Checked first and returns early, so after recreation both buttons are disabled and
        // neither the step state nor Next is touched.
        if (toolCommon.areConnectionsRecreated()) {
            toolTipText = "Operation not allowed after recreating connections";

            // Disable all buttons and return
            getAlarmButton().setEnabled(false);
            getAlarmButton().setToolTipText(toolTipText);

            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
            return;
        }

        // First check if connections have been retrieved
        if (toolCommon.areConnectionsRetrieved()) {
            // Connections are retrieved

            // Check if the reconfig alarm is set
            if (toolCommon.isReconfigAlarmSet()) {
                toolTipText = "Reconfiguration state set";
                setAlarmButtonToBackgroundColor();

                // Enable button to allow user to clear the alarm
                getAlarmButton().setEnabled(true);
                getAlarmButton().setToolTipText(null);
                getAlarmButton().setText(CLEAR_RECONFIG_STATE);

                // Now check whether connections are saved
                if (toolCommon.areConnectionsSaved()) {
                    toolTipText = "Connections saved";

                    // Disable 'Save connections' button
                    getSaveButton().setEnabled(false);
                    getSaveButton().setToolTipText(toolTipText);

                    // Unblock step and allow the user to proceed to the next
                    // step
                    controller.stepSuccess();
                    // Repeated on every validateScreen call while the retrieved, alarm set and
                    // saved state holds.
                    controller.unblockNextStep();
                } else {
                    toolTipText = "Connections not saved";

                    // Enable 'Save connections' button to allow user to save
                    // the connections.
                    getSaveButton().setEnabled(true);
                    getSaveButton().setToolTipText(null);

                    // Keep the user at this screen
                    controller.blockNextStep(toolTipText);
                }
            } else {
                toolTipText = "Reconfiguration state not set";
                // Save stays disabled until the alarm is set, so connections cannot be saved
                // outside the reconfiguration state.
                setAlarmButtonToForegroundColor();

                // Disable 'Save connections' button

                getAlarmButton().setEnabled(true);
                getAlarmButton().setToolTipText(null);
                getAlarmButton().setText(SET_RECONFIG_STATE);

                getSaveButton().setEnabled(false);
                getSaveButton().setToolTipText(toolTipText);

                // Clear the step and keep the user in this step
                controller.stepClear();
                controller.blockNextStep(toolTipText);
            }
        } else {
            // Connections not retrieved or retrieve failed
            toolTipText = "Connections undefined or retrieve failed";

            setAlarmButtonToForegroundColor();
            // Without retrieved connections the alarm can still be set or cleared. When it is set,
            // the step state and Next are left as they were; when it is not set, the step is
            // cleared and Next is blocked.
            if (toolCommon.isReconfigAlarmSet()) {
                setAlarmButtonToBackgroundColor();
                getAlarmButton().setEnabled(true);
                getAlarmButton().setToolTipText(null);
                getAlarmButton().setText(CLEAR_RECONFIG_STATE);
            } else {
                setAlarmButtonToForegroundColor();
                getAlarmButton().setEnabled(true);
                getAlarmButton().setToolTipText(null);
                getAlarmButton().setText(SET_RECONFIG_STATE);
                // In this case, clear the step and keep the user in this step
                controller.stepClear();
                controller.blockNextStep(toolTipText);
            }

            // Disable 'Save connections' button
            getSaveButton().setEnabled(false);
            getSaveButton().setToolTipText(toolTipText);
        }
    }

    /**
     * Initialize the instruction scroll pane
     */
    private JScrollPane getInstrScrollPane() {
        StringBuffer tempStringBuffer;
        // Built once. The HTML names the buttons by their visible texts, so it must follow any
        // change to SET_RECONFIG_STATE, CLEAR_RECONFIG_STATE or the save label.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>")
                        .append("Click on the 'Set reconfig state' button to raise the ")
                        .append("reconfiguration alarm. This will set the primary and all ")
                        .append("member shelves of the selected TID into the reconfiguration state.").append("</li>")
                        .append("<li>").append("Click on the 'Save connections' button to save the retrieved ")
                        .append("photonic connections data from the selected TID. The saved data ")
                        .append("will be used in subsequent steps to create new provisioned ")
                        .append("crossconnects on the selected TID.").append("</li>").append("<li>")
                        .append("Only use the 'Clear reconfig state' button if backout from this ")
                        .append("step is required.").append("</li>").append("<li>")
                        .append("All derived 1WAY connections for the domain being split must show ")
                        .append("'DOC Ctrl = FALSE' before the tool allows you to move on to the next step.")
                        .append(" ").append("</li>").append("</ul>").append("<br>");
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                // The same string is set again on the pane returned by Utils.getInstructionPane.
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Initialize the table
     */
    private void getTable() {

        // Each part is created only if absent, so repeated initialization reuses the same view,
        // model, table and scroll pane. The model is given the table view.
        if (tableView == null) {
            tableView = new StepTableView();
        }

        if (tableModel == null) {
            tableModel = new StepTableModel(controller, tableView);
        }

        if (table == null) {
            table = new SMTable(tableView, tableModel, null);
        }
        if (tableScrollPane == null) {
            // The cast expects SMTable's component to be a JScrollPane; any other type throws
            // ClassCastException here.
            tableScrollPane = (JScrollPane) table.getComponent();
        }
    }

    /**
     * Get the save button
     * 
     * @return the button
     */
    private JButton getSaveButton() {
        String label;
        // Created once, with exactly one listener. The click is logged under the label and the
        // saving is left to StepModel; whether the button is enabled is decided by validateScreen.
        if (saveButton == null) {
            label = "Save connections";
            saveButton = new JButton();
            saveButton.setMargin(new Insets(2, 2, 2, 2));
            saveButton.setText(label);
            saveButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {

                    controller.logButtonClickedMsg(label);
                    stepModel.saveRetrievedConnections();
                }

            });
        }
        return saveButton;
    }

    /**
     * Get the Set/Clear Reconfig State button
     * 
     * @return the button
     */
    private JButton getAlarmButton() {
        String label;
        if (alarmButton == null) {
            label = SET_RECONFIG_STATE;
            alarmButton = new JButton();
            alarmButton.setMargin(new Insets(2, 2, 2, 2));
            alarmButton.setText(label);
            // Read right after creation, before either color helper runs, so these are the
            // look-and-feel defaults.
            alarmButtonBackgroundColor = alarmButton.getBackground();
            alarmButtonForegroundColor = alarmButton.getForeground();
            alarmButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {

                    controller.logButtonClickedMsg(label);
                    // One handler serves both the Set and the Clear label; no branch on the
                    // current text is made here.
                    stepModel.processReconfigAlarm();
                }

            });
        }
        return alarmButton;
    }

    /**
     * Inverts the button's look: the background takes the saved foreground color, and the text
     * color flips the RGB bits. Example: a black foreground 0xFF000000 XOR 0x7FFFFFFF gives
     * 0x80FFFFFF. Color(int) ignores the top byte, so the text becomes white.
     */
    private void setAlarmButtonToBackgroundColor() {
        getAlarmButton().setBackground(alarmButtonForegroundColor);

        // Logical negation of RGB value, without Alpha
        getAlarmButton().setForeground(new Color((alarmButtonForegroundColor.getRGB() ^ 0x7FFFFFFF)));

        // With content-area filling off and the button opaque, the plain background color shows
        // instead of the look-and-feel's painted area.
        getAlarmButton().setContentAreaFilled(false);
        getAlarmButton().setOpaque(true);
        getAlarmButton().repaint();
    }

    /**
     * Undoes setAlarmButtonToBackgroundColor using the colors captured in getAlarmButton, and
     * restores the filled, non-opaque look.
     */
    private void setAlarmButtonToForegroundColor() {
        getAlarmButton().setForeground(alarmButtonForegroundColor);
        getAlarmButton().setBackground(alarmButtonBackgroundColor);
        getAlarmButton().setContentAreaFilled(true);
        getAlarmButton().setOpaque(false);
        getAlarmButton().repaint();
    }

    /**
     * Package-private access to the table model for classes in this package; returns null until
     * getTable has run.
     */
    StepTableModel getTableModel() {
        return tableModel;
    }

}
