/*
 * Builds the panel for the step where the user confirms that Site Manager is logged into the
 * shelves of the end-point DOCs: an instruction pane, a titled table of TID, shelf and OSID rows,
 * and filter and confirm buttons handed to the controller. The constructor creates the StepModel
 * first, so the tool common data is reachable before any component exists. refreshScreen starts
 * the model's RTRV-SHELF, whose reply chains to RTRV-TOPO-OST; that reply fills tableModel and
 * calls validateScreen. Confirming checks each table row against the controller's login state and
 * asks before moving to the next step.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * LOG_INTO_OOS_DOCS StepView
 *
 */

public class StepView extends JPanel implements ReconfigInterface {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The ReconfigController that controls the overall reconfig process
	 */
	private ReconfigController reconfigController = null;

	/**
	 * Built with this view so its replies can reach getTableModel and validateScreen;
	 * getDocFilterButton also reads the filter label through it.
	 */
	private StepModel stepModel=null;
	
	private JScrollPane tableScrollPane;
	private JScrollPane instrScrollPane;
	private JEditorPane instrTextPane;
	private JButton confirmCompletionButton;
	private JButton docFilterButton;
	private JLabel tableTitleLabel;
	
	/**
	 * These three are null until getTable runs from initComponents, so validateScreen and
	 * getTableModel rely on initializeStep having run first.
	 */
	private SMTable table;
	private StepTableView tableView;
	private StepTableModel tableModel;
	
	/**
	 * The constructor for the panel view
	 * 
	 * @param controller The reconfigController that controls the entire 
	 *                    reconfig process
	 */
	public StepView(ReconfigController controller) {
		reconfigController = controller;
		stepModel = new StepModel(controller,this);
	}
	
	/**
	 * The getters run first so every field is non-null before the layout adds it; getTable also
	 * sets tableScrollPane as a side effect. The two buttons are created here but not laid out,
	 * since refreshButtons hands them to the controller.
	 */
	private void initComponents() {
		getInstrScrollPane();
		getConfirmCompletionButton();
		getDocFilterButton();
		getTable();
		getTableTitleLabel();
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The instructions stretch from 615 pixels to any width, while the title and table keep
		// fixed preferred widths of 436 and 416.
		layout.setHorizontalGroup(layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
					.addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
					.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		// Top to bottom: instructions fixed at 170 pixels, the title, an unrelated-size gap, then
		// the table fixed at 223 pixels.
		layout.setVerticalGroup(layout
			.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
				.addComponent(tableTitleLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}

	/**
	 * Refresh panel screen
	 * 
	 */
	public void refreshScreen() {
		// Call the stepModel to initiate refreshing data
		stepModel.refreshData();
		// The refresh date is set once the shelf retrieve is sent; the table itself is filled
		// later, when the topology reply is routed on the event dispatch thread.
		reconfigController.setRefreshPanelDate();
		
		// Update the filter info
		reconfigController.setCommonInfo(stepModel.getToolCommon().getDocFilterString());
		
		// Update the panel; the table is validated when the topology reply has filled it
		repaint();
	}

	/**
	 * The filter button is added first, and the confirm button follows a glue spacer.
	 */
	public void refreshButtons() {
		reconfigController.addButton(getDocFilterButton());
		reconfigController.addGlueAndButton(getConfirmCompletionButton());
	}

	public void initializeStep(ReconfigController aReconfigContainer) {
		// The step is shown with refreshScreen right after this, which starts the retrieve; the
		// table model must exist before its reply calls validateScreen.
		initComponents();
		
		reconfigController.setCommonInfo(stepModel.getToolCommon().getDocFilterString());
	}

	public void closeDialogs() {
	}

	public void validateScreen() {
		
		// The confirm button ends up enabled in both branches, so an empty topology only adds a
		// tooltip and a status message and the user may still proceed without DOC support.
		if (tableModel.isTableEmpty()) {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");
			reconfigController.showStatusMessage(
					"Unable to retrieve DOC topology. \n" +
					"You can continue without DOC support.");
		} else {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
		}
	}
	
    /**
     * This returns the instrScrollPane object, creating the instruction text pane if needed.
     * @return JScrollPane
     */
    private JScrollPane getInstrScrollPane() {
        // The instruction HTML is built only on the first call; later calls return the same scroll
        // pane.
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            if (instrTextPane == null) {
                StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")

                .append("<li>")
                    .append("The table lists end-point Domain Optical Controllers (DOCs) ")
                    .append("in the current Optical System Topology (OST). Site Manager should be ")
                    .append("logged into the necessary shelves to be able to successfully complete the ")
                    .append("reconfiguration procedure.")
                .append("</li>")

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
	
	private void getTable() {
		// The view is made before the model because the model's constructor takes the view, and
		// SMTable needs both; each piece is built only once.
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
			// The scroll pane is the table's own component, cast rather than created here.
			tableScrollPane = (JScrollPane) table.getComponent();
		}
	}	
	
	/**
	 * This returns the confirmCompletionButton object.
	 * @return JButton
	 */
	private JButton getConfirmCompletionButton() {
		if (confirmCompletionButton == null) {
			// Final so the anonymous listener logs the same text the button shows.
			final String label="Confirm completion";
			confirmCompletionButton = new javax.swing.JButton();
			confirmCompletionButton.setText(label);
			
			// Add the action for button
			confirmCompletionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					reconfigController.logButtonClickedMsg(label);
	                processConfirmCompletionButton();
				}
			});					
		}
		return confirmCompletionButton;
	}

	/**
	 * This returns the docFilterButton object.
	 * @return JButton
	 */
	private JButton getDocFilterButton() {
		if (docFilterButton == null) {
			docFilterButton = new javax.swing.JButton();			
			// The label is the tool common's action text for the current filter state.
			docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
			
			// Add the action for button
			docFilterButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// The log gets the label from before the toggle, i.e. the action the user
					// clicked; the model then flips the filter, updates the common info and
					// re-runs the shelf and topology retrieves, after which the label is reset to
					// the new action text.
					reconfigController.logButtonClickedMsg(docFilterButton.getText());
	                stepModel.processDocFilerChange();
	                docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
	                
				}
			});					
		}
		return docFilterButton;
	}

	private JLabel getTableTitleLabel() {
		if (tableTitleLabel == null) {
			tableTitleLabel = new JLabel();
			tableTitleLabel.setFont(new java.awt.Font("Tahoma",0,12));
			tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
		}
		return tableTitleLabel;
	}
	
	/**
	 * Process the confirm completion button
	 */	
    private void processConfirmCompletionButton() {
    	// Check with the table to find the shelves Site Manager is not logged into
    	ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();
    	    	
		// Example: two table rows where only shelf 2 of a TID is not logged in gives one entry,
		// shown as "TID = <tid>, Shelf ID = 2" in a yes/no popup; answering no returns and keeps
		// the user on this step.
		if (unavailableShelves != null && !unavailableShelves.isEmpty()) {
    	   // Format the list to display
    	   String shelfListStr = new String();
    	   // Each shelf goes on its own line between the opening and closing sentences.
    	   for (String aShelf : unavailableShelves) {
    		   shelfListStr += aShelf + "\n";
    	   }
    			   
		    String startCommentStr = 
			    "Site Manager is not logged into the following DOC shelves:\n\n";
		    String endCommentStr = 
		    	"\nAre you sure that you want to move to the next step?";
			
			// Ask the user if they want to continue
			if (!reconfigController.isYesNoPopUpButton(
			        startCommentStr + shelfListStr + endCommentStr, 
			        "Site Manager not logged into all DOC shelves")) {
				// Stay with current step
				return;
	        }
        } 
		
		// Go to the next step
        reconfigController.stepSuccess();
        // Reached when every listed shelf is logged in, the table is empty, or the user answered
        // yes to the popup.
        reconfigController.unblockNextStep();
    }

	/**
	 * @return the tableModel
	 */
	StepTableModel getTableModel() {
		// StepModel.routeResult calls setData on this after a successful topology retrieve; it is
		// null before initComponents.
		return tableModel;
	}

	/**
	 * @return the stepModel
	 */
	public StepModel getStepModel() {
		// StepTableModel.getToolCommon reaches the tool common through its StepTableView's
		// stepView and this getter.
		return stepModel;
	}

	/**
	 * @return the reconfigController
	 */
	ReconfigController getReconfigController() {
		return reconfigController;
	}
	
}
