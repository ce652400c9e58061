/*
 * Presents the first screen of the DOC split tool: an HTML instruction pane, six check boxes and a
 * Confirm completion button. initializeStep disables the controller's Next button, builds the
 * components and runs validateScreen. Each check box click reruns validateScreen, which enables
 * the button only when all six boxes are selected. Pressing the button writes the six check box
 * labels to the reconfiguration log, re-enables Next, marks the step successful and unblocks the
 * next step. The controller field comes from the CmnStepView superclass.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.common.steps.prerequisites.CmnStepView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class StepView extends CmnStepView {

    private static final long serialVersionUID = 1L;

    private JScrollPane instrScrollPane;

    private JEditorPane instrTextPane;

    private JButton confirmCompletionButton;

    private JCheckBox networkMapCheckBox;

    private JCheckBox backupCheckBox;

    private JCheckBox usersCheckBox;

    private JCheckBox allAlarmsCheckBox;

    private JCheckBox docAlarmsCheckBox;

    private JCheckBox docChannelCheckBox;

    /**
     * Each label string is used twice: as the text of its check box and as one line of the
     * completion log. Editing one changes both what the user sees and what is recorded.
     */
    private String NETWORK_MAP_CHECKBOX_LABEL = "An up to date map of your network that will be reconfigured must be available";

    private String BACKUP_CHECKBOX_LABEL = "Ensure that manual NE backups have been taken for all reconfiguration NEs";

    private String USERS_CHECKBOX_LABEL = "Ensure that only one user is logged into all reconfiguration NEs";

    private String ALL_ALARMS_CHECKBOX_LABEL = "Review all alarms on all reconfiguration NEs";

    private String DOC_ALARMS_CHECKBOX_LABEL = "No DOC or DOC related alarms may be present on all reconfiguration NEs";

    private String DOC_CHANNEL_CHECKBOX_LABEL = "No DOC channel in progress additions or deletions allowed on "
            + "all reconfiguration NEs";

    /**
     * Only passes the controller to CmnStepView; no components exist until initializeStep calls
     * initComponents.
     */
    public StepView(ReconfigController controller) {
        super(controller);
    }

    /**
     * The instruction pane and button getters are lazy, so they return the existing objects on a
     * repeat call. getCheckBoxes instead makes new boxes each time, so another call to this method
     * starts again with every box cleared.
     */
    @Override
    protected void initComponents() {

        getInstrScrollPane();
        getConfirmCompletionButton();
        getCheckBoxes();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the instructions keep a fixed width of 610 and the check boxes share one
        // left-aligned column. A gap that can grow from 0 to Short.MAX_VALUE after the column
        // absorbs any extra width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(instrScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 610,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(docChannelCheckBox).addComponent(docAlarmsCheckBox)
                                                .addComponent(allAlarmsCheckBox).addComponent(usersCheckBox)
                                                .addComponent(backupCheckBox).addComponent(networkMapCheckBox))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap()));
        // Vertically, the 210-high instructions come first, then the boxes in the same order as
        // the log lines. A growing container gap at the bottom collects any extra height below the
        // last box.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(instrScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 210,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(networkMapCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(backupCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(usersCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(allAlarmsCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(docAlarmsCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(docChannelCheckBox)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    @Override
    public void refreshScreen() {
        // Only stamps the refresh date and repaints; the check box states are not rechecked here.
        controller.setRefreshPanelDate();
        repaint();
    }

    /**
     * The lazy getter hands the controller the same button instance on every call. That instance
     * keeps its current enabled state and its single listener.
     */
    @Override
    public void refreshButtons() {

        // Confirm completion
        controller.addButton(getConfirmCompletionButton());
    }

    /**
     * The parameter is unused; all work goes through the inherited controller field. Next stays
     * disabled from here until processConfirmCompletionButton enables it again.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // Need to disable 'Next' button until user confirms completion of
        // steps
        controller.enableNextButtonDuringInitialStep(false, "Need to confirm step completion");
        // Must run before validateScreen, because validateScreen reads the check boxes and they do
        // not exist until now. All boxes start unselected, so the confirm button starts disabled.
        initComponents();
        validateScreen();
    }

    @Override
    public void closeDialogs() {
    }

    /**
     * Runs on initialization and after every check box click. Precondition: initComponents has
     * run, otherwise the check box fields are still null. The tooltip carries the reason the
     * button is disabled, which the instructions tell the user to find by hovering.
     */
    @Override
    public void validateScreen() {

        if (areAllCheckBoxesChecked()) {
            // We're ok
            getConfirmCompletionButton().setEnabled(true);
            // Passing null removes the tooltip entirely once the button is usable.
            getConfirmCompletionButton().setToolTipText(null);
        } else {
            // Not ready
            getConfirmCompletionButton().setEnabled(false);
            getConfirmCompletionButton().setToolTipText("All checkboxes must be checked");
        }
    }

    /**
     * Initialize the instruction scroll pane
     */
    @Override
    protected JScrollPane getInstrScrollPane() {
        StringBuffer tempStringBuffer;

        // The pane and its text are built only on the first call; later calls return the same
        // pane.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();

            instrScrollPane.setBorder(null);

            if (instrTextPane == null) {
                tempStringBuffer = new StringBuffer();

                // The HTML is assembled from list items, paragraphs and breaks into one string. It
                // ends with a lead-in sentence that the check boxes below complete.
                tempStringBuffer.append("Welcome to the DOC Split Tool. This tool will facilitate spliting a ")
                        .append("DOC into two separate DOCs with different OSIDs. You should be aware ")
                        .append("of the following on screen features of the tool: ").append("<br>")
                        .append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">").append("<li>")
                        .append("The Next and Previous buttons are used to move between steps that are currently ")
                        .append("enabled.").append("</li>").append("<li>")
                        .append("You can select an enabled step by clicking on the step's title in the ")
                        .append("Reconfiguration Steps list.").append("</li>").append("<li>")
                        .append("The progress bar in the bottom left corner shows the progress of operations ")
                        .append("that are time consuming.").append("</li>").append("<li>")
                        .append("If a button is disabled (grayed out) the reason can be found by hovering ")
                        .append("the cursor over the button.").append("</li>").append("</ul>")
                        .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                        .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                        .append("loss.</p>").append("<br>")
                        .append("<p>You must make sure that all actions described by the checkboxes below are ")
                        .append("carried out and checked:</p>");

                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());

                // The same string is set again on the pane returned by Utils.getInstructionPane.
                instrTextPane.setText(tempStringBuffer.toString());
            }

            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Returns true only when all six boxes are selected. A single unchecked box keeps the confirm
     * button disabled.
     */
    private boolean areAllCheckBoxesChecked() {

        if (networkMapCheckBox.isSelected() && backupCheckBox.isSelected() && usersCheckBox.isSelected()
                && allAlarmsCheckBox.isSelected() && docAlarmsCheckBox.isSelected()
                && docChannelCheckBox.isSelected()) {
            // We're ok
            return true;
        } else {
            // Not ready
            return false;
        }

    }

    /**
     * Get the 'Confirm completion' button
     * 
     * @return the button
     */
    @Override
    protected JButton getConfirmCompletionButton() {
        String tempString;

        // Because the button is created only once, it gets exactly one listener, so a click is
        // logged and processed once however often the getter is called.
        if (confirmCompletionButton == null) {
            tempString = "Confirm completion";

            confirmCompletionButton = new JButton();

            confirmCompletionButton.setText("Confirm completion");

            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The click is logged first, so the log records the press before any of its
                    // effects.
                    controller.logButtonClickedMsg("Confirm completion");
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * Reached only from the button, which validateScreen enables only when every box is ticked.
     * The log entry is one intro line followed by six lines, each starting with "- ". The last
     * line has no trailing newline.
     */
    protected void processConfirmCompletionButton(ActionEvent evt) {
        String log = "The user confirmed completion of the following actions before moving on to the next step:\n"
                // Networkmap
                + "- " + NETWORK_MAP_CHECKBOX_LABEL + "\n"
                // Backups
                + "- " + BACKUP_CHECKBOX_LABEL + "\n"
                // Users
                + "- " + USERS_CHECKBOX_LABEL + "\n"
                // All alarms
                + "- " + ALL_ALARMS_CHECKBOX_LABEL + "\n"
                // Doc related alarms
                + "- " + DOC_ALARMS_CHECKBOX_LABEL + "\n"
                // Doc channels
                + "- " + DOC_CHANNEL_CHECKBOX_LABEL;

        // The log is written before Next is enabled, so the confirmation is in the file before the
        // user can leave the step.
        controller.writeLongReconfigLogToFile(log);

        // Reverses the disable done in initializeStep; null gives no disabled reason.
        controller.enableNextButtonDuringInitialStep(true, null);

        // Confirmed - allow user to proceed to next step
        controller.stepSuccess();

        // Follows stepSuccess, so the step is marked successful before the next step is unblocked.
        controller.unblockNextStep();
    }

    /**
     * Create the checkboxes and register listeners
     */
    private void getCheckBoxes() {

        // Networkmap
        networkMapCheckBox = new JCheckBox();
        // Each box takes its label from the shared strings and gets a listener that reruns
        // validateScreen. The confirm button therefore follows every tick or untick at once.
        networkMapCheckBox.setText(NETWORK_MAP_CHECKBOX_LABEL);
        networkMapCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        // Backups
        backupCheckBox = new JCheckBox();
        backupCheckBox.setText(BACKUP_CHECKBOX_LABEL);
        backupCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        // Users
        usersCheckBox = new JCheckBox();
        usersCheckBox.setText(USERS_CHECKBOX_LABEL);
        usersCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        // All alarms
        allAlarmsCheckBox = new JCheckBox();
        allAlarmsCheckBox.setText(ALL_ALARMS_CHECKBOX_LABEL);
        allAlarmsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        // Doc related alarms
        docAlarmsCheckBox = new JCheckBox();
        docAlarmsCheckBox.setText(DOC_ALARMS_CHECKBOX_LABEL);
        docAlarmsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        // Doc channels
        docChannelCheckBox = new JCheckBox();
        docChannelCheckBox.setText(DOC_CHANNEL_CHECKBOX_LABEL);
        docChannelCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });
    }
}
