package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * @brief Panel for the log into DOCs step
 */
public class StepView extends JPanel implements ReconfigInterface {
    /** Serialization version ID */
    private static final long serialVersionUID = 1L;
    /** Reference to main controller */
    private ReconfigController reconfigController = null;
    /** Reference to model for this step */
    private StepModel stepModel = null;
    /** Scroll pane for table */
    private JScrollPane tableScrollPane;
    /** Scroll pane for description of step */
    private JScrollPane instrScrollPane;
    /** Instruction text pane for description of step */
    private JEditorPane instrTextPane;
    /** Button to confirm logging in DOCs */
    private JButton confirmCompletionButton;
    /** Label for the table */
    private JLabel tableTitleLabel;
    /** Table view */
    private SMTable table;
    /** visual settings */
    private StepTableView tableView;
    /** table data */
    private StepTableModel tableModel;

    /**
     * @brief Constructor
     */
    public StepView(ReconfigController controller) {
        // The model is built here, before any components exist; only initializeStep builds the
        // table model that validateScreen reads.
        reconfigController = controller;
        stepModel = new StepModel(controller, this);
    }

    /**
     * @brief Initializes the components on the panel
     * @details Called by initializeStep
*/
    private void initComponents() {
        // Each getter creates its component once and caches it, so the layout below can read the
        // fields directly; getTable also sets tableScrollPane.
        getInstrScrollPane();
        getConfirmCompletionButton();
        getTable();
        getTableTitleLabel();


        // The table scroll pane and title keep fixed preferred widths, while the instruction pane
        // stretches horizontally from 615 pixels up.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
           layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                 .addContainerGap()
                 .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
                    .addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE)
                 )
                 .addContainerGap()
              )
        );
        // The trailing gap of 80 to 120 pixels, preferred 100, leaves room below the table and
        // lets the panel shrink or grow vertically.
        layout.setVerticalGroup(
           layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                 .addContainerGap()
                 .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                 .addComponent(tableTitleLabel)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                 .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                 .addGap(80, 100, 120)
              )
        );
    }

    /*********************************************************************
     * @brief Refreshes the rows of the Table and the controller date
     * @see ReconfigInterface#refreshScreen
    *********************************************************************/
    @Override
    public void refreshScreen() {
        // Refresh the data
        stepModel.refreshData();
        // set refresh panel date
        reconfigController.setRefreshPanelDate();

        // The data reload is asynchronous, so this checks the table as it is now; it runs again
        // when the topology response arrives.
        validateScreen();
        repaint();
    }

    /*********************************************************************
     * @see ReconfigInterface#refreshButtons()
    *********************************************************************/
    @Override
    public void refreshButtons() {
        // The same cached button is handed back on every call, so its listener is attached only
        // once.
        reconfigController.addButton(getConfirmCompletionButton());
    }

    /*********************************************************************
     * @see ReconfigInterface#initializeStep(ReconfigController)
    *********************************************************************/
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // Components must exist before refreshData and validateScreen, since validateScreen reads
        // tableModel, which is null until getTable runs.
        initComponents();
        stepModel.refreshData();
        validateScreen();
    }

    /*********************************************************************
     * @see ReconfigInterface#closeDialogs()
    *********************************************************************/
    @Override
    public void closeDialogs() {

    }

    /*********************************************************************
     * @see ReconfigInterface#validateScreen()
    *********************************************************************/
    @Override
    public void validateScreen() {
        // Both branches enable the button; only the tooltip and status message differ, so an empty
        // table never blocks the step.
        if (tableModel.isTableEmpty()) {
            // Keep the button enabled so the user can continue without DOCs
            getConfirmCompletionButton().setEnabled(true);
            getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");

            // Inform the user that no DOC topology was retrieved
            reconfigController.showStatusMessage("Unable to retrieve DOC topology. " +
                    "\nYou can continue without DOC support.");
        } else {
            getConfirmCompletionButton().setEnabled(true);
            // A null tooltip removes the text set while the table was empty.
            getConfirmCompletionButton().setToolTipText(null);
        }
    }

    /**
     * @brief Get the panel with description of step
     * @return Panel with description of step
*/
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            // The pane is built only if no earlier call created it; the HTML list is then set on
            // it and wrapped in the scroll pane.
            if (instrTextPane == null) {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                   .append("<li>")
                   .append("The table lists end-point DOCs in the current Optical System ")
                   .append("Topology. Site Manager should be logged into the necessary shelves to be ")
                   .append("able to successfully complete the reconfiguration procedure.")
                   .append("</li>")
                   .append("<li>")
                   .append("The table may list more DOCs than are required to perform the ")
                   .append("reconfiguration. Please refer to the CAP and log into only those DOCs ")
                   .append("that are required to complete the reconfiguration and click  ")
                   .append("'Confirm completion' button to proceed. Not logging into all CAP ")
                   .append("required DOC shelves will result in the failure of the succeeding steps.")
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
     * @brief creates a table and data model
     */
    private void getTable() {
        // Order matters: the view comes first because the table model and SMTable both take it,
        // and the scroll pane comes from the finished SMTable.
        if (tableView == null) {
            tableView = new StepTableView(this);
        }
        if (tableModel == null) {
            tableModel = new StepTableModel(reconfigController, tableView);
        }
        if (table == null) {
            table = new SMTable(tableView, tableModel, null);
        }
        if (tableScrollPane == null) {
            // The cast relies on SMTable returning its JScrollPane as its component.
            tableScrollPane = (JScrollPane) table.getComponent();
        }
    }

    /**
     * Get the Confirm completion Button for this panel.
     * @return Confirm completion Button for this panel.
     * @brief To get the Confirm completion Button
     */
    private JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(
               new ActionListener() {
                   @Override
                public void actionPerformed(ActionEvent evt) {
                    // The click is logged before it is handled, so the log shows it even when the
                    // user later cancels the popup.
                    reconfigController.logButtonClickedMsg("Confirm completion");

                    processConfirmCompletionButton();
                }
            });
        }

        return confirmCompletionButton;
    }

    /**
     * @brief Get the label of the DOC table
     * @return Label of the DOC table
*/
    private JLabel getTableTitleLabel() {
        if (tableTitleLabel == null) {
           tableTitleLabel = new JLabel();
           tableTitleLabel.setFont(new Font("Tahoma", 0, 12));
           tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
        }
        return tableTitleLabel;
     }

    /**
     * @brief Performs after click the Confirm completion Button
    */
    private void processConfirmCompletionButton() {
        // The shelves listed come from the rows currently in the table, so an empty table yields
        // an empty list and the step succeeds without a prompt.
        ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();

        // Check if we have anything to complete
        if ((unavailableShelves != null) && !unavailableShelves.isEmpty()) {
            // Create a list of shelves for the user
            String shelfListStr = new String();

            for (String anUnavailableShelf : unavailableShelves) {
                // Each shelf goes on its own line in the popup, for example "TID = A, Shelf ID =
                // 1" followed by a newline.
                shelfListStr = shelfListStr + anUnavailableShelf + "\n";
            }

            // Inform the user the site manager may not be logged in to the required DOCs
            final String startCommentStr = "Site Manager is not logged into the following DOC shelves:\n\n";
            final String endCommentStr = "\nAre you sure that you want to move to the next step?";

            // Answering No leaves the step open; the user can log in and click again.
            if (!reconfigController.isYesNoPopUpButton(startCommentStr + shelfListStr + endCommentStr,
                    "Site Manager not logged into all DOC shelves")) {
                return;
            }
        }

        // Success is reported before the next step is unblocked.
        reconfigController.stepSuccess();
        reconfigController.unblockNextStep();
    }

    /**
     * @return the tableModel
     */
    StepTableModel getTableModel() {
        return tableModel;
    }

    /**
     * @return the stepModel
     */
    public StepModel getStepModel() {
        return stepModel;
    }
}
