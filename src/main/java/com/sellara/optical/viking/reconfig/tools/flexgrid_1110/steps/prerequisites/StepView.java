/*
 * Shows the opening prerequisites step of a reconfiguration wizard: an HTML instruction pane above
 * seven checkboxes, each naming an action the user must have done, plus a Confirm completion
 * button. initializeStep first disables the controller's Next button, then builds and lays out the
 * widgets, then calls validateScreen. validateScreen enables the button only while all seven boxes
 * are ticked, and every checkbox's listener reruns it. Clicking the enabled button writes the
 * confirmed list to the reconfiguration log and tells the controller to enable Next, record the
 * step as successful and unblock the following step. The scroll pane and button are built lazily
 * and reused, while the checkboxes are rebuilt on each initComponents call.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.prerequisites;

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
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Keeps its widgets in fields that the layout code, validateScreen and areAllCheckBoxesChecked all
 * read, so those fields must be filled before any of them runs.
 */
public class StepView extends CmnStepView {
    private static final long serialVersionUID = 1L;

    // Instructions pane section
    private JScrollPane instrScrollPane;
    /**
     * Built only inside getInstrScrollPane, and only the first time the scroll pane itself is
     * created.
     */
    private JEditorPane instrTextPane;

    // Button
    private JButton confirmCompletionButton;

    // Checkboxes
    private JCheckBox networkMapCheckBox;
    /**
     * These checkboxes, like networkMapCheckBox, stay null until getCheckBoxes runs, and
     * areAllCheckBoxesChecked dereferences all seven, so validateScreen must not run before
     * initComponents.
     */
    private JCheckBox backupCheckBox;
    private JCheckBox noPhotonicAlarmsCheckBox;
    private JCheckBox docOptimalCheckBox;
    private JCheckBox notL0CPEnabledCheckBox;
    private JCheckBox shelfSyncEnabledCheckBox;
    private JCheckBox allAlarmsCheckBox;

    // Strings for checkboxes
    private String NETWORK_MAP_CHECKBOX_LABEL = "An up to date map of your network that will be reconfigured must be available";
    /**
     * Each label string is used twice, as the text of its checkbox and as a line of the log
     * written on confirmation, so editing one changes both what the user sees and what is logged.
     */
    private String BACKUP_CHECKBOX_LABEL = "Ensure that manual NE backups have been taken for all reconfiguration NEs";
    private String NO_PHOTONIC_ALARMS_LABEL = "Ensure that there are no photonic alarms raised";
    private String DOC_OPTIMAL_LABEL = "Ensure that there are no inactive channels in DOC for the link to be converted";
    private String NOT_L0CP_ENABLED_LABEL = "Verify that the system is not L0CP enabled";
    private String SHELF_SYNC_ENABLED_LABEL = "Ensure that shelf sync to member is enabled";
    private String ALL_ALARMS_CHECKBOX_LABEL = "Review all alarms on all reconfiguration NEs";

    /**
     * Only hands the controller to the base class; this constructor builds no widgets itself,
     * which happens in initComponents when initializeStep calls it.
     */
    public StepView(ReconfigController controller) {
        super(controller);
    }

    @Override
    protected void initComponents() {
        // The widgets are created before the GroupLayout is built because the groups below add
        // these fields directly as components.
        getInstrScrollPane();
        getConfirmCompletionButton();
        // Unlike the two lazy getters, this always makes new checkboxes, so each call to
        // initComponents starts the user with all seven unticked.
        getCheckBoxes();
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the instruction pane is pinned to 610 pixels, since its minimum and maximum
        // are both set to the preferred size, and the checkboxes share one left-aligned column;
        // the trailing gap of 0 to Short.MAX_VALUE takes up any spare width to the right of the
        // boxes.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        // Instructions pane
                                        .addComponent(instrScrollPane,
                                                GroupLayout.PREFERRED_SIZE, 610,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGroup(
                                                layout.createSequentialGroup()
                                                        .addGroup(
                                                                layout.createParallelGroup(
                                                                        GroupLayout.Alignment.LEADING)
                                                                        .addComponent(allAlarmsCheckBox)
                                                                        .addComponent(shelfSyncEnabledCheckBox)
                                                                        .addComponent(notL0CPEnabledCheckBox)
                                                                        .addComponent(docOptimalCheckBox)
                                                                        .addComponent(noPhotonicAlarmsCheckBox)
                                                                        .addComponent(backupCheckBox)
                                                                        .addComponent(networkMapCheckBox))
                                                        .addGap(0, 0,
                                                                Short.MAX_VALUE)))
                        .addContainerGap()));
        // Vertically the pane is pinned to 215 pixels, then a wider UNRELATED gap, then the
        // checkboxes stacked top to bottom in this order with small RELATED gaps; the final
        // container gap can grow to Short.MAX_VALUE, so spare height collects below the last box.
        // Their order inside the horizontal parallel group has no effect on position.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                // Instructions pane
                                .addComponent(instrScrollPane,
                                        GroupLayout.PREFERRED_SIZE, 215,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(networkMapCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(backupCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(noPhotonicAlarmsCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(docOptimalCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(notL0CPEnabledCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(shelfSyncEnabledCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(allAlarmsCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)));
    }

    /**
     * Order matters here: Next is disabled first, the widgets must exist before validateScreen
     * reads the checkboxes, and the step is completed only later through
     * processConfirmCompletionButton. The work goes through the inherited controller field, not
     * the parameter.
     */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {

        // Disable next button until user confirms step completion
        controller.enableNextButtonDuringInitialStep(false,
                "Need to confirm step completion");

        // Construct the panel
        this.initComponents();
        // With freshly built, unticked checkboxes this always takes the else branch, leaving the
        // button disabled with its tooltip.
        validateScreen();
    }

    /**
     * Keeps the button state in step with the checkboxes. For example, with six boxes ticked the
     * button is disabled and hovering over it shows the reason; ticking the seventh enables it,
     * and the null tooltip removes the hint. The Next button is not touched here.
     */
    @Override
    public void validateScreen() {
        if (areAllCheckBoxesChecked()) {
            getConfirmCompletionButton().setEnabled(true);
            getConfirmCompletionButton().setToolTipText(null);
        } else {
            getConfirmCompletionButton().setEnabled(false);
            getConfirmCompletionButton()
                    .setToolTipText("All checkboxes must be checked");
        }
    }

    /**
     * Get access to the instructions scroll pane.
     * <p>
     * It instantiates the JScrollPane on first use.
     *
     * @return the instructions scroll pane
     */
    @Override
    protected JScrollPane getInstrScrollPane() {
        // Built on the first call only; later calls return the same pane, so the HTML is assembled
        // once per view instance.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            // JEditorPane
            if (instrTextPane == null) {
                // The text is HTML markup: a welcome paragraph, a four-item list of on-screen
                // features, a warning, and a lead-in to the checkboxes shown below the pane.
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer
                        .append("Welcome to the R11.1 Submarine FlexibleGrid Conversion Tool. This tool will ")
                        .append("guide you through a number of steps that automate the procedure. You should ")
                        .append("be aware of the following on screen features of the tool: ")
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
                        .append("<br>")
                        .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                        .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                        .append("loss.</p>")
                        .append("<br>")
                        .append("<p>You must make sure that all actions described by the checkboxes below are ")
                        .append("carried out and checked:</p>");

                // The same string goes both to the Utils factory and, on the next line, straight
                // to setText, so the pane ends up holding this HTML as its content.
                instrTextPane = Utils
                        .getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            // With the text pane as its viewport, the content scrolls whenever it exceeds the
            // fixed 610 by 215 area set in initComponents.
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * True only when all seven boxes are selected; the && chain stops at the first unticked box. A
     * null field would throw NullPointerException, so getCheckBoxes must have run first.
     */
    private boolean areAllCheckBoxesChecked() {
        if (networkMapCheckBox.isSelected() && backupCheckBox.isSelected()
                && noPhotonicAlarmsCheckBox.isSelected()
                && docOptimalCheckBox.isSelected()
                && notL0CPEnabledCheckBox.isSelected()
                && shelfSyncEnabledCheckBox.isSelected()
                && allAlarmsCheckBox.isSelected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get access to the "Confirm completion" button.
     * <p>
     * It instantiates the JButton on first use.
     *
     * @return the "Confirm completion" button
     */
    @Override
    protected JButton getConfirmCompletionButton() {
        // Created once, so the listener is attached exactly once and a single click runs the
        // processing only once.
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Log the fact that the button was clicked
                    controller.logButtonClickedMsg("Confirm completion");
                    // The click is logged before processing starts, so the log records it even if
                    // processing then throws.
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * In this class it is called only from the button's listener, and validateScreen enables the
     * button only with all seven boxes ticked, so the log lists every label without checking the
     * boxes. The button stays enabled afterwards, so a second click writes the log again and
     * repeats the controller calls.
     */
    protected void processConfirmCompletionButton(ActionEvent evt) {

        // Log user response
        String log = new StringBuilder()
                .append("The user confirmed completion of the following actions before moving on to the next step:\n")
                .append("- ").append(NETWORK_MAP_CHECKBOX_LABEL).append("\n")
                .append("- ").append(BACKUP_CHECKBOX_LABEL).append("\n")
                .append("- ").append(NO_PHOTONIC_ALARMS_LABEL).append("\n")
                .append("- ").append(DOC_OPTIMAL_LABEL).append("\n")
                .append("- ").append(NOT_L0CP_ENABLED_LABEL).append("\n")
                .append("- ").append(SHELF_SYNC_ENABLED_LABEL).append("\n")
                .append("- ").append(ALL_ALARMS_CHECKBOX_LABEL).toString();
        // Each label becomes a line starting with a dash; lines are joined by newlines, with none
        // after the last label.
        controller.writeLongReconfigLogToFile(log);

        // Enable next button
        controller.enableNextButtonDuringInitialStep(true, null);
        // Runs after Next is enabled and before the following step is unblocked.
        controller.stepSuccess();

        // Unblock the next step
        controller.unblockNextStep();
    }

    /**
     * Replaces all seven checkbox fields with new, unticked instances. Each listener reruns
     * validateScreen on every user click, whether ticking or unticking. ActionListener fires on
     * user clicks and doClick, not on setSelected, so code that ticks boxes programmatically must
     * call validateScreen itself.
     */
    private void getCheckBoxes() {
        networkMapCheckBox = new JCheckBox();
        networkMapCheckBox.setText(NETWORK_MAP_CHECKBOX_LABEL);
        networkMapCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Ticking or unticking any single box re-evaluates all seven.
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

        noPhotonicAlarmsCheckBox = new JCheckBox();
        noPhotonicAlarmsCheckBox.setText(NO_PHOTONIC_ALARMS_LABEL);
        noPhotonicAlarmsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        docOptimalCheckBox = new JCheckBox();
        docOptimalCheckBox.setText(DOC_OPTIMAL_LABEL);
        docOptimalCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        notL0CPEnabledCheckBox = new JCheckBox();
        notL0CPEnabledCheckBox.setText(NOT_L0CP_ENABLED_LABEL);
        notL0CPEnabledCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                validateScreen();
            }
        });

        shelfSyncEnabledCheckBox = new JCheckBox();
        shelfSyncEnabledCheckBox.setText(SHELF_SYNC_ENABLED_LABEL);
        shelfSyncEnabledCheckBox.addActionListener(new ActionListener() {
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
                // Unticking any of the seven disables the button again, even after it had been
                // enabled.
                validateScreen();
            }
        });

    }

}
