/*
 * Step panel for moving TIDc primaryship from the source NE to a merged NE that keeps the source
 * TID. It shows HTML instructions and read-only fields with the target NE's TID and IP address,
 * and puts its action buttons into the controller's button bar. The move, the ADJ edit and member
 * reloads are all delegated to StepModel. validateScreen unlocks the buttons in order from the
 * move and ADJ flags held in ReconfigToolCommon. The timer dialog listener reports timer events in
 * the status area and reloads member info when the timer is cancelled or expires. Confirming
 * completion requires the controller to see a login to the merged NE before the step is marked
 * successful and the next one unblocked.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Lifecycle as driven by the controller: the constructor creates the model, initializeStep builds
 * the GUI and fills the fields, and refreshButtons supplies the bar buttons. Every widget is
 * created lazily by its getter, so these calls do not depend on each other's order.
 */
public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    private ReconfigController reconfigController = null;
    private ReconfigToolCommon toolCommon = null;

    private StepModel stepModel = null;

    private JScrollPane instrScrollPane = null;
    private JEditorPane instrTextPane = null;

    private JLabel neTidLabel = null;
    private JTextField neTidTextField = null;

    private JLabel neIpAddrLabel = null;
    private JTextField neIpAddrTextField = null;

    private JButton movePrimaryshipButton = null;
    private JButton restorePrimaryshipButton = null;
    private JButton editAdjButton = null;
    private JButton confirmCompletionButton = null;

    // TimerDialog listener
    TimerDialogEventListener timerDialogListener = new TimerDialogEventListener() {
        // Receives start, cancel and expire events from the controller's timer dialog; any other
        // event type is ignored.
        public void handleTimerDialogEvent(EventObject event) {
            String actionStr = null;
            // Built before the event type is checked, so the controller is asked for the remaining
            // time even for events that end up ignored.
            String timeLeftStr = ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]";

            if (event instanceof TimerDialogStartEvent) {
                actionStr = "started";
            } else if (event instanceof TimerDialogCancelEvent) {
                actionStr = "cancelled";
                // Reload shelf/member information
                stepModel.rtrvMemberInfo();
            } else if (event instanceof TimerDialogExpireEvent) {
                actionStr = "expired";
                // Reload shelf/member information
                stepModel.rtrvMemberInfo();
            } else {
                // Unknown event types return here without posting a status message.
                return;
            }

            // Example: a cancel with 120 left posts "Timer cancelled, time left [120]".
            reconfigController.showStatusMessage("Timer " + actionStr + timeLeftStr);
        }
    };

    public StepView(ReconfigController controller) {
        super();
        reconfigController = controller;
        // The controller's common object must be a ReconfigToolCommon, or construction fails with
        // ClassCastException.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();

        // create model
        stepModel = new StepModel(controller, this);
    }
    
    /**
     * getGuiComponents must run before the layout is built, since the GroupLayout groups refer to
     * the component fields directly and those fields are null until their getters run.
     */
    private void initComponents() {
        setPreferredSize(new java.awt.Dimension(600, 400));
        getGuiComponents();
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the instruction pane spans the full width; below it the two labels share
        // one non-resizable column, right-aligned to the widest label, and the fields sit in a
        // second column where the IP field prefers 219 pixels.
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(instrScrollPane)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGroup(
                                                                        layout.createParallelGroup(
                                                                                GroupLayout.Alignment.TRAILING,
                                                                                false)
                                                                                .addComponent(
                                                                                        neIpAddrLabel,
                                                                                        GroupLayout.Alignment.LEADING,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        Short.MAX_VALUE)
                                                                                .addComponent(
                                                                                        neTidLabel,
                                                                                        GroupLayout.Alignment.LEADING,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        Short.MAX_VALUE))
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(
                                                                        layout.createParallelGroup(
                                                                                GroupLayout.Alignment.LEADING,
                                                                                false)
                                                                                .addComponent(
                                                                                        neIpAddrTextField,
                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                        219,
                                                                                        Short.MAX_VALUE)
                                                                                .addComponent(
                                                                                        neTidTextField))
                                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap()));
        // Vertically the instruction pane prefers 245 pixels and absorbs extra height, followed by
        // an 18 pixel gap, the TID row and the IP row, each aligned on text baseline, and a fixed
        // 86 pixel bottom gap.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 245,
                                        Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(neTidLabel)
                                                .addComponent(neTidTextField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(neIpAddrLabel)
                                                .addComponent(neIpAddrTextField,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                .addGap(86, 86, 86)));
    }

    private void restorePrimaryshipButtonActionPerformed(ActionEvent evt) {
        stepModel.restorePrimaryship();
    }

    /**
     * Records the refresh time with the controller before repainting, so the controller's refresh
     * date tracks every redraw request.
     */
    public void refreshScreen() {
        // Set the refreshPanelDate
        reconfigController.setRefreshPanelDate();
        repaint();
    }

    /**
     * The buttons are created here on first use and reused after that, so repeated calls add the
     * same three button objects to the bar.
     */
    public void refreshButtons() {
        reconfigController.addButton(getMovePrimaryshipButton());
        reconfigController.addButton(getEditAdjsButton());
        reconfigController.addGlueAndButton(getConfirmCompletionButton());
    }

    /**
     * The parameter is not read; the controller passed to the constructor is used instead.
     */
    public void initializeStep(ReconfigController aReconfigContainer) {
        // create gui
        initComponents();

        // The TID shown is the source shelf TID, which the merged NE keeps, and the IP address is
        // the final NE address, both taken from toolCommon at the time of this call.
        getNeTidTextField().setText(toolCommon.getSourceShelfTid());
        getNeIpAddrTextField().setText(toolCommon.getFinalNeIPAddr());

        // Set components as enabled/disabled
        validateScreen();
    }

    public void closeDialogs() {}

    /**
     * Enforces a fixed order of actions from two toolCommon flags: not moved means only Move is
     * enabled; moved but ADJs not all set means only Edit ADJs is enabled; moved with all ADJs set
     * means only Confirm is enabled. A null tooltip removes the hint shown for a disabled button.
     */
    public void validateScreen() {
        if (toolCommon.isPrimaryshipMoved()) {
            // Primaryship moved
            getMovePrimaryshipButton().setEnabled(false);
            getMovePrimaryshipButton().setToolTipText("Primaryship moved");

            if (toolCommon.areAllAdjsSetToSource()) {
                // All ADJs edited
                getEditAdjsButton().setEnabled(false);
                getEditAdjsButton().setToolTipText("All ADJs edited");
                getConfirmCompletionButton().setEnabled(true);
                getConfirmCompletionButton().setToolTipText(null);
            } else {
                getEditAdjsButton().setEnabled(true);
                getEditAdjsButton().setToolTipText(null);
                getConfirmCompletionButton().setEnabled(false);
                getConfirmCompletionButton().setToolTipText("ADJs not edited yet");
            }
        } else {
            // Primaryship not moved
            getMovePrimaryshipButton().setEnabled(true);
            getMovePrimaryshipButton().setToolTipText(null);

            getEditAdjsButton().setEnabled(false);
            getEditAdjsButton().setToolTipText("Primaryship not moved yet");

            getConfirmCompletionButton().setEnabled(false);
            getConfirmCompletionButton().setToolTipText("Primaryship not moved yet");
        }
    }

    /**
     * Builds the scroll pane and its HTML instruction pane once; later calls return the same pane.
     */
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer
                        .append(
                                "<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                        .append("<li>")
                        .append(
                                "Click on the 'Move primaryship' button to initiate the TIDc primaryship ")
                        .append(
                                "move from the source NE to an NE that consists of all source and destination ")
                        .append(
                                "shelves and has the destination primary shelf as its primary shelf. ")
                        .append(
                                "The new NE will have TID value of the source NE.")
                        .append("</li>")
                        .append("<li>")
                        .append(
                                "After clicking on 'Move primaryship' the source primary shelf will ")
                        .append(
                                "restart as a result. The destination primary shelf will restart only if a non-TIDc, ")
                        .append(
                                "standalone shelf was selected as the destination shelf in the 'Select TIDc Primary ")
                        .append(
                                "Shelves' step (it will not restart if a TIDc enabled shelf with no members was ")
                        .append("selected). ")
                        .append(
                                "A 5 minute timer will pop up on the screen. Wait for the timer to expire ")
                        .append(
                                "to give enough time for the necessary shelf restart(s) and association with new ")
                        .append("member shelves")
                        .append("</li>")
                        .append("<li>")
                        .append(
                                "Once the timer expires use Site Manager to log into the new (merged) NE "
                                        + "created in this step. Use the 'NE TID' and 'NE IP address' values "
                                        + "displayed on the screen.")
                        .append("</li>")
                        .append("<li>")
                        .append(
                                "Click on the 'Edit ADJs' button to make sure that all adjacencies are "
                                        + "provisioned with the source TID value.")
                        .append("</li>")
                        .append("<li>")
                        .append(
                                "Click on the 'Confirm completion' button to unblock the next reconfiguration ")
                        .append("step and declare this step successful.")
                        .append("</li>")
                        .append("<li>")
                        .append(
                                "After successful completion of the primaryship reconfiguration the only backout option is to ")
                        .append(
                                "perform NE database restores to all NEs involved in the reconfiguration.")
                        .append("</li>").append("</ul>");
                // Utils.getInstructionPane receives the HTML list, and setText then loads the same
                // markup into the returned pane.
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());
            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Completion is refused unless the controller reports a login to an NE with the source TID and
     * the destination shelf id, which is what the merged NE should be after the move.
     */
    private void processConfirmCompletionButton(String label) {
        String srcTid = toolCommon.getSourceShelfTid();
        // The destination shelf id is stored as a string; a null or non-numeric value makes
        // parseInt throw NumberFormatException before any check runs.
        int destShelfId = Integer.parseInt(toolCommon.getDestShelfId());

        if (!reconfigController.isShelfLoggedIn(srcTid, destShelfId)) {
            // Site manager not logged into new NE
            String comment = "Please make sure that Site Manager is logged\n"
                    + "into new NE (data specified on the screen)";
            String title = "Site Manager not logged into new NE";
            reconfigController.showPopUp(comment, title);

            // Returns without logging the click, so only accepted confirmations appear in the log.
            return;
        }

        // Log the button click
        reconfigController.logButtonClickedMsg(label);

        // The step is marked successful before the next step is unblocked; if the order were
        // reversed, the next step would become available while this step was not yet recorded as
        // done.
        reconfigController.stepSuccess();

        reconfigController.unblockNextStep();
    }

    /**
     * The labels are right-aligned so their text sits against the field column built by the
     * layout.
     */
    private JLabel getNeTidLabel() {
        if (neTidLabel == null) {
            neTidLabel = new JLabel();
            neTidLabel.setText("NE TID: ");
            neTidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return neTidLabel;
    }

    /**
     * Display only: the text is set from toolCommon in initializeStep and the user cannot change
     * it.
     */
    private JTextField getNeTidTextField() {
        if (neTidTextField == null) {
            neTidTextField = new JTextField();
            neTidTextField.setEditable(false);
        }
        return neTidTextField;
    }

    private JLabel getNeIpAddrLabel() {
        if (neIpAddrLabel == null) {
            neIpAddrLabel = new JLabel();
            neIpAddrLabel.setText("NE IP address: ");
            neIpAddrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return neIpAddrLabel;
    }

    private JTextField getNeIpAddrTextField() {
        if (neIpAddrTextField == null) {
            neIpAddrTextField = new JTextField();
            neIpAddrTextField.setEditable(false);
        }
        return neIpAddrTextField;
    }

    /**
     * Calls each getter for its side effect of creating the widget, so initComponents can lay out
     * non-null components; the buttons are not created here because they live in the controller's
     * bar.
     */
    private void getGuiComponents() {
        getInstrScrollPane();
        getNeTidLabel();
        getNeTidTextField();
        getNeIpAddrLabel();
        getNeIpAddrTextField();
    }

    /**
     * The move is guarded by a yes/no popup warning that undoing it needs a database restore; only
     * a Yes answer logs the click and calls stepModel.movePrimaryship.
     */
    private JButton getMovePrimaryshipButton() {
        if (movePrimaryshipButton == null) {
            String label = "Move primaryship";
            movePrimaryshipButton = new JButton("Move primaryship");

            movePrimaryshipButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Confirm the user wants to perform the primaryship move
                    String comment = "To restore TIDc primaryship after this operation\n"
                            + "you will need to perform database restore.\n\n"
                            + "Are you sure that you want to continue?";

                    if (reconfigController.isYesNoPopUpButton(comment,
                            "Move primaryship")) {

                        // Log the button click
                        reconfigController
                                .logButtonClickedMsg("Move primaryship");

                        stepModel.movePrimaryship();
                    }
                }
            });
        }
        return movePrimaryshipButton;
    }

    /**
     * Logs the click before delegating to restorePrimaryshipButtonActionPerformed, which calls
     * stepModel.restorePrimaryship.
     */
    private JButton getRestorePrimaryshipButton() {
        if (restorePrimaryshipButton == null) {
            String label = "Restore primaryship";
            restorePrimaryshipButton = new JButton();
            restorePrimaryshipButton.setText("Restore primaryship");

            restorePrimaryshipButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Log the button click
                    reconfigController.logButtonClickedMsg("Restore primaryship");

                    restorePrimaryshipButtonActionPerformed(evt);
                }
            });
        }
        return restorePrimaryshipButton;
    }

    /**
     * Logs the click and hands the ADJ update to stepModel.processEditAdjsButton; validateScreen
     * enables this button only after the move and while some ADJs still need editing.
     */
    private JButton getEditAdjsButton() {
        if (editAdjButton == null) {
            String label = "Edit ADJs";
            editAdjButton = new JButton();
            editAdjButton.setText("Edit ADJs");

            editAdjButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Log the button click
                    reconfigController.logButtonClickedMsg("Edit ADJs");

                    stepModel.processEditAdjsButton();
                }
            });
        }
        return editAdjButton;
    }

    /**
     * Unlike the other buttons, the click is logged inside processConfirmCompletionButton and only
     * after the login check passes.
     */
    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText("Confirm completion");

            confirmCompletionButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    processConfirmCompletionButton("Confirm completion");
                }
            });
        }
        return confirmCompletionButton;
    }
}
