/*
 * Shows the first screen of the DOC tool: an instruction pane plus six checkboxes that the user
 * must tick before the step can be confirmed. initializeStep disables the Next button, builds the
 * components and runs validateScreen once. From then on, each checkbox click calls validateScreen,
 * which enables the confirmation button only while all six are ticked. Pressing that button writes
 * the six confirmed actions to the long log, re-enables Next, marks the step successful and
 * unblocks the next one. The controller field and the remaining step methods come from
 * CmnStepView.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.prerequisites;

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
     * Each label string is used both as checkbox text and in the confirmation log, so the log
     * records exactly the wording the user ticked; editing a label changes both.
     */
    private String NETWORK_MAP_CHECKBOX_LABEL = "An up to date map of your network that will be reconfigured must be available";
    private String BACKUP_CHECKBOX_LABEL = "Ensure that manual NE backups have been taken for all reconfiguration NEs";
    private String USERS_CHECKBOX_LABEL = "Ensure that only one user is logged into all reconfiguration NEs";
    private String ALL_ALARMS_CHECKBOX_LABEL = "Review all alarms on all reconfiguration NEs";
    private String DOC_ALARMS_CHECKBOX_LABEL = "No DOC or DOC related alarms may be present on all reconfiguration NEs";
    private String DOC_CHANNEL_CHECKBOX_LABEL = "No DOC channel in progress additions or deletions allowed on all reconfiguration NEs";

    /**
     * Only passes the controller up; no components exist until initializeStep runs.
     */
    public StepView(ReconfigController controller) {
        super(controller);
    }

    /**
     * Must run before validateScreen or areAllCheckBoxesChecked, because those read the checkbox
     * fields that getCheckBoxes fills.
     */
    @Override
    protected void initComponents() {
        getInstrScrollPane();
        getConfirmCompletionButton();
        getCheckBoxes();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the pane is fixed at 610 pixels wide and the checkboxes share one
        // left-aligned column. The gap after that column has a zero minimum and an unbounded
        // maximum, so it takes any extra width instead of the boxes.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                  .addGroup(layout.createSequentialGroup()
                                            .addContainerGap()
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                                                      .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                          .addComponent(docChannelCheckBox)
                                                                          .addComponent(docAlarmsCheckBox)
                                                                          .addComponent(allAlarmsCheckBox)
                                                                          .addComponent(usersCheckBox)
                                                                          .addComponent(backupCheckBox)
                                                                          .addComponent(networkMapCheckBox)
                                                                         )
                                                                .addGap(0, 0, Short.MAX_VALUE)
                                                               )
                                                     )
                                            .addContainerGap()
                                        )
                                 );
        // The instruction pane is fixed at 210 pixels high, followed by the checkboxes stacked
        // with related-size gaps.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                            .addContainerGap()
                                            .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                            .addComponent(networkMapCheckBox)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(backupCheckBox)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(usersCheckBox)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(allAlarmsCheckBox)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(docAlarmsCheckBox)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(docChannelCheckBox)
                                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        )
                            );
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // Next is disabled first, with its reason, so the user cannot leave before confirming.
        // validateScreen then sets the button's starting state; with all six boxes unticked, that
        // means disabled, with the tooltip.
        controller.enableNextButtonDuringInitialStep(false, "Need to confirm step completion");
        initComponents();
        validateScreen();
    }

    @Override
    public void validateScreen() {
        // This method is invoked by a change of state in any of the checkboxes of this screen
        if (areAllCheckBoxesChecked()) {
            getConfirmCompletionButton().setEnabled(true);
            // A null tooltip removes the hint left over from the disabled state.
            getConfirmCompletionButton().setToolTipText(null);
        } else {
            // Example: with five boxes ticked and the users box not, the check returns false, so
            // the button is disabled and hovering over it shows why.
            getConfirmCompletionButton().setEnabled(false);
            getConfirmCompletionButton().setToolTipText("All checkboxes must be checked");
        }
    }

    @Override
    protected JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            // Removing the border lets the instruction text sit flush with the rest of the panel.
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                //
                // ... Instructions text pane
                //
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("Welcome to the DOC Management Tool. This tool will facilitate placing ")
                .append("DOC facilities in and out of service across multiple DOC sites. ")
                .append("You should be aware of the following on screen features of the tool: ")
                .append("<br>")
                .append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")
                .append("<li>")
                .append("The Next and Previous buttons are used to move between steps that are currently ")
                .append("enabled.")
                .append("</li>")
                .append("<li>")
                .append("You can select an enabled step by clicking on the step's title in the ")
                .append("Reconfiguration Steps list.")
                .append("</li>")
                .append("<li>")
                .append("The progress bar in the bottom left corner shows the progress of operations ")
                .append("that are time consuming.")
                .append("</li>")
                .append("<li>")
                .append("If a button is disabled (grayed out) the reason can be found by hovering ")
                .append("the cursor over the button.")
                .append("</li>")
                .append("</ul>")
                .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                .append("loss.</p>")
                .append("<br>")
                .append("<p>You must make sure that all actions described by the checkboxes below are ")
                .append("carried out and checked:</p>");

                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Plain conjunction of the six selections; it throws NullPointerException if called before
     * getCheckBoxes has created the boxes.
     */
    private boolean areAllCheckBoxesChecked() {
        if (networkMapCheckBox.isSelected() &&
                backupCheckBox.isSelected() &&
                usersCheckBox.isSelected() &&
                allAlarmsCheckBox.isSelected() &&
                docAlarmsCheckBox.isSelected() &&
                docChannelCheckBox.isSelected()) {
            return true;
        }
        return false;
    }

    @Override
    protected JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The click is logged before the handler runs, so the record exists whatever
                    // the handler then does.
                    controller.logButtonClickedMsg(label);
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * Builds a bullet list of the six labels, newline-separated with no trailing newline, and
     * writes it before any controller state changes. If a later call fails, the confirmation is
     * already logged. Next is then re-enabled with no reason, the step is marked successful and
     * the next step unblocked.
     */
    protected void processConfirmCompletionButton(ActionEvent evt) {
        String log = new StringBuilder().append("The user confirmed completion of the following actions before moving on to the next step:\n")
                     .append("- ").append(NETWORK_MAP_CHECKBOX_LABEL).append("\n")
                     .append("- ").append(BACKUP_CHECKBOX_LABEL).append("\n")
                     .append("- ").append(USERS_CHECKBOX_LABEL).append("\n")
                     .append("- ").append(ALL_ALARMS_CHECKBOX_LABEL).append("\n")
                     .append("- ").append(DOC_ALARMS_CHECKBOX_LABEL).append("\n")
                     .append("- ").append(DOC_CHANNEL_CHECKBOX_LABEL)
                     .toString();
        controller.writeLongReconfigLogToFile(log);
        controller.enableNextButtonDuringInitialStep(true, null);
        controller.stepSuccess();
        controller.unblockNextStep();
    }

    /**
     * Unlike the lazy getters, this creates new checkboxes on every call, so re-running
     * initComponents replaces them and every box starts unticked again.
     */
    private void getCheckBoxes() {
        networkMapCheckBox = new JCheckBox();
        networkMapCheckBox.setText(NETWORK_MAP_CHECKBOX_LABEL);
        // Each listener re-runs validateScreen. Action events come from user clicks, not from
        // setSelected, so code that ticks a box itself must also call validateScreen.
        networkMapCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        backupCheckBox = new JCheckBox();
        backupCheckBox.setText(BACKUP_CHECKBOX_LABEL);
        backupCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        usersCheckBox = new JCheckBox();
        usersCheckBox.setText(USERS_CHECKBOX_LABEL);
        usersCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        allAlarmsCheckBox = new JCheckBox();
        allAlarmsCheckBox.setText(ALL_ALARMS_CHECKBOX_LABEL);
        allAlarmsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        docAlarmsCheckBox = new JCheckBox();
        docAlarmsCheckBox.setText(DOC_ALARMS_CHECKBOX_LABEL);
        docAlarmsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        docChannelCheckBox = new JCheckBox();
        docChannelCheckBox.setText(DOC_CHANNEL_CHECKBOX_LABEL);
        // The last box follows the same pattern. A seventh box must be added here, to both layout
        // groups, to areAllCheckBoxesChecked and to the log text in
        // processConfirmCompletionButton.
        docChannelCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });
    }
}
