/*
 * Swing panel for the step that asks the operator to log into DOC shelves. It shows instructions,
 * a three-column table of DOC end points, a DOC filter toggle and a confirm button. The controller
 * calls initializeStep to build the components and refreshScreen to start StepModel's retrieve
 * chain; StepModel calls back validateScreen and fills the table through getTableModel. Components
 * are created lazily by getter methods, so each exists once however often the getters run.
 * Confirming checks the listed shelves against the controller's login state and, after an optional
 * yes/no prompt, marks the step successful and unblocks the next one.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class StepView extends JPanel implements ReconfigInterface {
    private static final long serialVersionUID = 1L;
    
    // Model
    private ReconfigController reconfigController = null;
    /**
     * Created in the constructor, before any component, with a back reference to this panel for
     * callbacks.
     */
    private StepModel stepModel = null;
    
    // Variables declaration
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JScrollPane instrScrollPane;
    private javax.swing.JEditorPane instrTextPane;
    private javax.swing.JButton confirmCompletionButton;
    private javax.swing.JButton docFilterButton;
    private javax.swing.JLabel tableTitleLabel;
    /**
     * The table, its column view and its data model are built together in getTable and stay null
     * until initComponents runs.
     */
    private SMTable           table;
    private StepTableView     tableView;
    private StepTableModel    tableModel;
    
    //********************************************************************************************************************************************
    // MARK: Method for Creating Panel For Step
    //********************************************************************************************************************************************

    public StepView(ReconfigController controller) {
        this.reconfigController = controller;
        // Only the model is created here; the components wait for initializeStep.
        this.stepModel = new StepModel(controller, this);
    }
    
    /**
     * The getters run first so every component exists before the layout reads the fields directly.
     */
    private void initComponents() {
        getInstrScrollPane();
        getConfirmCompletionButton();
        getDocFilterButton();
        getTable();
        getTableTitleLabel();
        
        // Define ComponentGrouping
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the instructions stretch from a preferred 615 pixels to any width, while
        // the title label (436) and the table (416) keep fixed widths.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
                    .addComponent(this.tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()
            )
        );
        // Vertically the stack is the instructions at 170 pixels, the title label at its natural
        // height, an unrelated-component gap, then the table at 223 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                .addComponent(this.tableTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );
    }
    
    //*****************************************************************************
    // MARK: METHODS - ReconfigInterface
    //*****************************************************************************
    
    @Override
    public void refreshScreen() {
    	// Starts the asynchronous RTRV-SHELF chain; the table updates later through StepModel's
    	// routeResult, not within this call.
    	stepModel.refreshData();
    	reconfigController.setRefreshPanelDate();
    	reconfigController.setCommonInfo(stepModel.getToolCommon().getDocFilterString());
    }
    
    @Override
    public void refreshButtons() {
        // The filter button goes first, and the confirm button is added with glue before it,
        // separating the two.
        reconfigController.addButton(this.getDocFilterButton());
        reconfigController.addGlueAndButton(this.getConfirmCompletionButton());
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // The step is shown with refreshScreen right after this, which starts the retrieve;
        // initComponents must run before its reply, because validateScreen uses tableModel and
        // docFilterButton.
        initComponents();
    	reconfigController.setCommonInfo(stepModel.getToolCommon().getDocFilterString());
    }

    @Override
    public void closeDialogs() {
        // No children dialogs to close
    }

    @Override
    public void validateScreen() {
		// An empty table still enables confirmation, so the step can go ahead without DOC support;
		// only the tooltip and the status message differ.
		if (this.tableModel.isTableEmpty()) {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");
			reconfigController.showStatusMessage("Unable to retrieve DOC topology.\nYou can continue without DOC support.");
		} else {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
		}
    	
    	// The filter label is reread from the tool common so that it matches the current
    	// advanced-DOC setting.
    	docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
    }
    
    //********************************************************************************************************************************************
    // MARK: Instructions ScrollPane (instrucScrollPlane)
    //********************************************************************************************************************************************
    
    private JScrollPane getInstrScrollPane() {
        // Built once; the HTML bullet list explains the table, the CAP check and the DOC filter.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            
            if (instrTextPane == null) {
                StringBuffer tempStringBuffer = new StringBuffer();

                tempStringBuffer
                .append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                .append("<li>").append("The table lists end-point Domain Optical Controllers (DOCs) ")
                .append("in the current Optical System Topology (OST). Site Manager should be ")
                .append("logged into the necessary shelves to be able to successfully complete the ")
                .append("reconfiguration procedure.").append("</li>")
                .append("<li>")
                .append("The table may list more DOCs than are required to perform the ")
                .append("reconfiguration. Please refer to the CAP and log into only those DOCs ")
                .append("that are required to complete the reconfiguration and click  ")
                .append("'Confirm completion' button to proceed. Not logging into all CAP ")
                .append("required DOC shelves will result in the failure of the succeeding steps.")
                .append("</li>")
                .append("<li>")
                .append("Turning DOC filter ON enables an automated required DOCs filter that ")
                .append("determines and then shows only the required DOCs. This required DOCs ")
                .append("list should be double checked manually before proceeding.")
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
    
    //********************************************************************************************************************************************
    // MARK: Table
    //********************************************************************************************************************************************
    
    private void getTable() {
        // Order matters: the model needs the view, the SMTable needs both, and the scroll pane
        // comes from the table's own component.
        if (this.tableView == null) {
            this.tableView = new StepTableView(this);
        }
        
        if (tableModel == null) {
            tableModel = new StepTableModel(reconfigController, tableView);
        }
        
        if (table == null) {
            table = new SMTable(tableView, tableModel, null);
        }
        
        if (tableScrollPane == null) {
            // The table's component is cast to JScrollPane and placed directly in the layout.
            tableScrollPane = (JScrollPane) table.getComponent();
        }
    }
    
    //********************************************************************************************************************************************
    // MARK: confirmCompletionButton
    //********************************************************************************************************************************************
    
    private javax.swing.JButton getConfirmCompletionButton() {
        if (confirmCompletionButton == null) {
        	final String label = "Confirm completion";
        	confirmCompletionButton = new JButton();
        	confirmCompletionButton.setText(label);
        	confirmCompletionButton.addActionListener(new java.awt.event.ActionListener() {
        	    @Override
        	    public void actionPerformed(java.awt.event.ActionEvent evt) {
        	    	// Each click is logged with the fixed label before the login check runs.
        	    	reconfigController.logButtonClickedMsg(label);
        	    	processConfirmCompletionButton();
        	    }
        	});
        }
        return confirmCompletionButton;
    }
    
    private javax.swing.JButton getDocFilterButton() {
        if (docFilterButton == null) {
        	docFilterButton = new JButton();
        	docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
        	docFilterButton.addActionListener(new java.awt.event.ActionListener() {
        	    @Override
        	    public void actionPerformed(java.awt.event.ActionEvent evt) {
        	    	// The logged text is the label shown before the toggle. After
        	    	// processDocFilerChange flips the setting and starts a refresh, the label is
        	    	// read again.
        	    	reconfigController.logButtonClickedMsg(docFilterButton.getText());
        	    	stepModel.processDocFilerChange();
        	    	docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
        	    }
        	});
        }
        return docFilterButton;
    }
    
    private javax.swing.JLabel getTableTitleLabel() {
        if (tableTitleLabel == null) {
        	tableTitleLabel = new JLabel();
            tableTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
            tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
        }
        return tableTitleLabel;
    }
	
    //*****************************************************************************
    // MARK: METHODS - Complete Step Button Processing
    //*****************************************************************************
    
	private void processConfirmCompletionButton() {
		// Shelves come from the table rows whose TID and shelf ID the controller reports as not
		// logged in.
		ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();
		if ((unavailableShelves != null) && (!unavailableShelves.isEmpty())) {
			// Example: two such shelves give a prompt whose middle reads "TID = A, Shelf ID = 3"
			// and "TID = B, Shelf ID = 5", one per line, between the fixed start and end text.
			String shelfListStr = new String();
			for (String anUnavailableShelf : unavailableShelves) {
				shelfListStr += (anUnavailableShelf + "\n");
			}

			String startCommentStr = "Site Manager is not logged into the following DOC shelves:\n\n";
			String endCommentStr = "\nAre you sure that you want to move to the next step?";
			if (!(reconfigController.isYesNoPopUpButton(startCommentStr + shelfListStr + endCommentStr,
					"Site Manager not logged into all DOC shelves"))) {
				// Answering no leaves the step open with nothing recorded.
				return;
			}
		}
		
		// Reached when every listed shelf is logged in, when the list is empty, or when the
		// operator answers yes; success is recorded before the next step is unblocked.
		reconfigController.stepSuccess();
		reconfigController.unblockNextStep();
	}

    //*****************************************************************************
    // MARK: GETTERS/SETTERS
    //*****************************************************************************
    
	StepTableModel getTableModel() {
		// StepModel uses this to fill the table once RTRV-TOPO-OST succeeds; it returns null
		// before initComponents.
		return tableModel;
	}
	
	public StepModel getStepModel() {
		// StepTableModel reaches the tool common through this getter.
		return stepModel;
	}

    ReconfigController getReconfigController() {
        return reconfigController;
    }
}
