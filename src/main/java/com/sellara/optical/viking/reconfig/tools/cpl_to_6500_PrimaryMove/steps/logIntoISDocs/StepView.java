/*
 * This Swing panel is one reconfiguration step: it lists the DOC end points from the source
 * shelf's saved topology and lets the user confirm that the needed shelves are logged in. The
 * constructor only creates the StepModel. initializeStep then builds the components and asks the
 * model to reload saved responses, which fills the table. Pressing the confirm button asks the
 * table model for rows whose shelf is not logged in. It may show a yes/no prompt, and then marks
 * the step successful and unblocks the next one. The model calls back into this view through
 * getTableModel and validateScreen.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoISDocs;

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

public class StepView extends JPanel implements ReconfigInterface
{
    private static final long serialVersionUID = 1L;

    private ReconfigController reconfigController = null;
    /**
     * The model keeps a back-reference to this view, and its refresh path uses tableModel, so it
     * must not be refreshed before initComponents has run.
     */
    private StepModel stepModel = null;

    //Swing GUI components below
    private JScrollPane tableScrollPane;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton confirmCompletionButton;
    private JLabel tableTitleLabel;

    //Table related
    private SMTable table;
    /**
     * The table view, model and SMTable are created lazily by getTable and stay null until
     * initComponents runs.
     */
    private StepTableView tableView;
    private StepTableModel tableModel;    

    /**
     * StepView Constructor.
     * @param reconfigController ReconfigController needed in order to invoke it's utility methods and callbacks
     */
    public StepView(ReconfigController reconfigController)
    {
        // Only the model is built here; the GUI waits for initializeStep.
        this.reconfigController = reconfigController;

        //instantiate the Model for this Step
        stepModel = new StepModel(reconfigController, this);  
    }

    /**
     * Initialize the GUI components, called from initializeStep
     */
    private void initComponents()
    {
        // The lazy getters must run before the layout below, because the layout reads the fields
        // directly and would be handed nulls otherwise. The confirm button is created here but is
        // not placed in this layout; refreshButtons gives it to the controller.
        getInstrScrollPane();
        getConfirmCompletionButton();        
        getTable();
        getTableTitleLabel();
       
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The instruction pane stretches from 615 to any width, while the title label and table
        // keep fixed preferred widths of 436 and 416.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
                    .addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Top to bottom: the instructions are fixed at 130 high, then the label, an unrelated-size
        // gap, the table at 223 high, and a trailing gap of 80 to 120.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
           .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                .addComponent(tableTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                .addGap(80, 100, 120))
        );        
    }
    
    
    /* ReconfigInterface methods and accessors */

    /**
     * Refreshes the panel when user hits the refresh button.
     *
     */
    public void refreshScreen() {
        // This reloads the saved responses into the network model and rebuilds the rows before the
        // controller's refresh time is updated.
        this.stepModel.refreshData();  
        reconfigController.setRefreshPanelDate();
        validateScreen();
        repaint();
    }

    /**
     * Refreshes the buttons used in the panel when user hits the refresh button.
     *
     */
    public void refreshButtons() {
        reconfigController.addButton(getConfirmCompletionButton());
    }

    /**
     * Initializer method.
     * Sets up the components and loads the table data for this Step.
     */
    public void initializeStep(ReconfigController reconfigController)
    {
        // initComponents must come first: refreshData calls getTableModel().setData() and
        // validateScreen, and both dereference tableModel, which is null until getTable runs.
        initComponents();
        stepModel.refreshData();
        validateScreen();
    }


    /**
     * Ensures that no subDialogs are visible.
     *
     */
    public void closeDialogs()
    {
    
    }

    /**
     * Ensures the screen is in the right state depending on what the table contains
     */
    public void validateScreen()
    {
        
        // The table is empty when no DOC list was stored (setData clears it) or when every entry
        // had DOCSTATE NA. The button is enabled in both branches, so an empty table never blocks
        // the step; only the tooltip and status message differ.
        if(tableModel.isTableEmpty()){            
            getConfirmCompletionButton().setEnabled(true);
            getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");
            reconfigController.showStatusMessage("Unable to retrieve DOC topology. \nYou can continue without DOC support.");            

        } else {
            getConfirmCompletionButton().setEnabled(true);
            getConfirmCompletionButton().setToolTipText(null);
        }
    }
    
    /**
     * Creates the scroll pane holding the instruction text pane.
     */
    private JScrollPane getInstrScrollPane(){
        // Built only once, so later calls return the same pane and text.
        if(instrScrollPane ==  null){
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);

            if(instrTextPane == null){
                StringBuffer tempStringBuffer = new StringBuffer();
                // This HTML bullet list is rendered by the editor pane that
                // Utils.getInstructionPane returns.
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
     * The objects are built in dependency order: the model needs tableView, SMTable needs both,
     * and the scroll pane comes from the SMTable. The cast throws ClassCastException if
     * getComponent returns something other than a JScrollPane.
     */
    private void getTable(){
        if(tableView == null){
            tableView = new StepTableView(this);
        }
        if (tableModel == null) {
            tableModel = new StepTableModel(this.reconfigController, tableView);
        }
        if (table == null) {
            table = new SMTable(tableView, tableModel, null);
        }
        if(tableScrollPane == null){
            tableScrollPane = (JScrollPane)table.getComponent();
        }
    }

    private JButton getConfirmCompletionButton()
    {
        // Created once, so the action listener is attached only once, even though refreshButtons
        // calls this on every refresh.
        if (confirmCompletionButton == null)
        {
            String label = "Confirm completion";
            confirmCompletionButton = new JButton();
            confirmCompletionButton.setText(label);
            confirmCompletionButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    reconfigController.logButtonClickedMsg("Confirm completion");
                    processConfirmCompletionButton();
                }
            });
        }
        return confirmCompletionButton;
    }

    /**
     * Creates the title label shown above the table.
     * @return JLabel
     */
    private JLabel getTableTitleLabel() {
        if ( tableTitleLabel== null) {
            tableTitleLabel = new JLabel();
            tableTitleLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
            tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");            
        }
        return tableTitleLabel;
    }

    /**
     * If any DOC shelves are not logged in, reports them to the user and asks
     * whether to continue. On confirmation the step succeeds and the next step
     * is unblocked.
     */
    private void processConfirmCompletionButton()
    {
        // Each entry reads like "TID = X, Shelf ID = 3", one per table row whose TID and shelf the
        // controller reports as not logged in.
        ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();
        // Defaults to true, so with no unavailable shelves (including an empty table) the step
        // succeeds without a prompt.
        boolean isYesNo = true;       
       
        if( (unavailableShelves != null) && !unavailableShelves.isEmpty())
        {
            String shelfListStr = new String();
            for(String aShelf:unavailableShelves) {
                // Each shelf goes on its own line, e.g. two shelves give "TID = A, Shelf ID =
                // 1\nTID = B, Shelf ID = 2\n" between the header and the question.
                shelfListStr = shelfListStr+aShelf+"\n";
            }
            String startCommentStr = "Site Manager is not logged into the following DOC shelves:\n\n";
            String endCommentStr = "\nAre you sure that you want to move to the next step?";
            
            // The popup's result decides the outcome: when it is false, the step is left as it was
            // and the user can log in and press the button again.
            isYesNo = reconfigController.isYesNoPopUpButton(startCommentStr+shelfListStr+endCommentStr,
             "Site Manager not logged into all DOC shelves");
        }
        if (isYesNo) {
            // Success is recorded before the next step is unblocked.
            reconfigController.stepSuccess();
            reconfigController.unblockNextStep();
        } 
    }

    /**
     * Used by StepModel to reload rows; it returns null before initComponents.
     */
    StepTableModel getTableModel() {
        return tableModel;
    }
    
    public StepModel getStepModel() {
        return this.stepModel;
    }

}
