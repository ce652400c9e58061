/*
 * Shows a fixed HTML welcome text for the tool and supplies one confirmation button, which
 * completes this step. The constructor only stores the controller. initializeStep builds the
 * components and the layout, and refreshButtons hands the button to the controller's button panel.
 * Each component getter creates its component on first call and then returns the same instance, so
 * repeated refreshes reuse one button and one listener. A click logs the button name, then tells
 * the controller the step succeeded and the next step may be entered.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.prerequisites;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The StepView is the viewer in the MVC pattern. It is a panel that
 * shows the introductory instructions of the tool.
 */

public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    /**
     * Every callback from this panel (refresh date, button panel, logging, step progress) goes
     * through this controller, which is set once by the constructor.
     */
    private ReconfigController reconfigController = null;

    // Step Components
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton confirmCompletionButton;

    /**
     * Public StepView Constructor
     *
     * @param aController - The reconfigController
     */
    public StepView(ReconfigController aController) {
        // No components are built here; they are built in initializeStep.
        this.reconfigController = aController;
    }

    /** Create Panel specific GUI components and build the layout. */
    private void initComponents() {
        // Initialize the variables
        this.getInstrScrollPane();
        // The getters run first so the fields are non-null before the layout below reads
        // instrScrollPane directly.
        this.getConfirmCompletionButton();

        // Layout the GUI
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // A 19 px gap, then the instructions pane fixed at 610 px wide (minimum and maximum equal
        // the preferred size); the trailing container gap can grow up to Short.MAX_VALUE and takes
        // up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 610, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Same pattern vertically: a 20 px top gap and a fixed 390 px height. The confirm button
        // is not in this layout, because refreshButtons places it in the controller's panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void refreshScreen() {
        // The text is static, so a refresh only records the refresh time with the controller and
        // repaints.
        this.reconfigController.setRefreshPanelDate();
        this.repaint();
    }

    @Override
    public void refreshButtons() {
        // Add the confirm complete button to the button panel
        this.reconfigController.addButton(this.getConfirmCompletionButton());
    }

    /** Initialize Panel specific variables. */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // The argument is not used; all calls go to the controller given to the constructor.
        this.initComponents();
    }

    /**
     * This step opens no dialogs and has nothing to validate, so the confirm button is never
     * disabled here.
     */
    @Override
    public void closeDialogs() {}

    @Override
    public void validateScreen() {}

    private JScrollPane getInstrScrollPane() {
        // Built only on the first call; later calls return the existing pane.
        if (this.instrScrollPane == null) {
            this.instrScrollPane = new JScrollPane();
            this.instrScrollPane.setBorder(null);
            if (this.instrTextPane == null) {
                //Initialize the Instruction Text Box
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("Welcome to the DOC Management Tool. This tool will facilitate placing ")
                .append("DOC facilities in and out of service across multiple DOC sites. ")
                .append("You should be aware of the following on screen features of the tool: ")
                .append("<br>").append("<ul style=\"margin-top:6.0pt; margin-bottom:12.0pt\">")
                .append("<li>").append("The Next and Previous buttons are used to move between steps that are currently ")
                .append("enabled.")
                .append("</li>")
                .append("<li>").append("You can select an enabled step by clicking on the step's title in the ")
                .append("Reconfiguration Steps list.")
                .append("</li>")
                .append("<li>").append("The progress bar in the bottom left corner shows the progress of operations ")
                .append("that are time consuming.")
                .append("</li>")
                .append("<li>").append("If a button is disabled (grayed out) the reason can be found by hovering ")
                .append("the cursor over the button.")
                .append("</li>")
                .append("</ul>").append("<br>")
                .append("<p>WARNING: Please read all instructions on each screen of this tool before ")
                .append("clicking on any buttons on the screen. Failure to do so may result in traffic ")
                .append("loss.")
                .append("<br>");
                this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                // The same markup is passed to Utils.getInstructionPane and then set again on the
                // returned pane with setText.
                this.instrTextPane.setText(tempStringBuffer.toString());
            }
            this.instrScrollPane.setViewportView(this.instrTextPane);
        }
        return this.instrScrollPane;
    }

    private JButton getConfirmCompletionButton() {
        if (this.confirmCompletionButton == null) {
            String label = "Confirm completion";
            this.confirmCompletionButton = new JButton();
            this.confirmCompletionButton.setText("Confirm completion");
            this.confirmCompletionButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The click is logged before the step state changes.
                    reconfigController.logButtonClickedMsg("Confirm completion");
                    processConfirmCompletionButton(evt);
                }
            });
        }
        return this.confirmCompletionButton;
    }
    private void processConfirmCompletionButton(ActionEvent evt) {
        // The step is reported as successful before the next step is unblocked.
        this.reconfigController.stepSuccess();
        this.reconfigController.unblockNextStep();
    }
}
