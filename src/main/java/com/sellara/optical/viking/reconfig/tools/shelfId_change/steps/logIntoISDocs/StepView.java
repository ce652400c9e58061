package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoISDocs;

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
 * The view whose purpose is to have the user log into the IS
 * DOC shelves. The table of shelves that should be logged into
 * is that of the Optical System Topology for the source shelf.
 *
 */
public class StepView extends JPanel implements ReconfigInterface{

	/** The generated serial version ID. */
	private static final long serialVersionUID = 1L;

	/** The furthest controller this step can access. */
	private ReconfigController reconfigController = null;

	/** The model for this step. */
	private StepModel stepModel = null;

	/** The scrollable pane containing the table. */
	private JScrollPane tableScrollPane;

	/** The scrollable pane containing the instructions. */
	private JScrollPane instrScrollPane;

	/** The pane holding the instructions. */
	private JEditorPane instrTextPane;

	/** The button used to confirm completion of task. */
	private JButton confirmCompletionButton;

	/** The title above the table. */
	private JLabel tableTitleLabel;

	/** The table to hold the values of the DOCs. */
	private SMTable table;

	/** The view definition for the table. */
	private StepTableView tableView;

	/** The data model for the table. */
	private StepTableModel tableModel;

	/**
	 * The constructor.
	 * 
	 * @param controller The furthest controller this step can access.
	 */
	public StepView(ReconfigController controller) {
		reconfigController = controller;
		// The model is created before the components exist, so its table accesses only work after
		// initComponents has built the table model.
		stepModel = new StepModel(controller, this);
	}

	/**
	 * Defines the GUI in this step.
	 */
	private void initComponents() {

		/*
		 * Set up each of the individual components.
		 */
		getInstrScrollPane();
		// Each getter creates its component only on first call and assigns the field that the
		// layout below uses directly, so these calls must come before the layout is built.
		getConfirmCompletionButton();
		getTable();
		getTableTitleLabel();

		/*
		 * Layout based on group layout.
		 */
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
								.addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
								.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
						.addComponent(tableTitleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
						.addGap(80, 100, 120)));
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshScreen()
	 */
	@Override
	public void refreshScreen() {
		// refreshData already calls validateScreen; the second call here follows
		// setRefreshPanelDate.
		stepModel.refreshData();
		reconfigController.setRefreshPanelDate();
		validateScreen();
		this.repaint();
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#refreshButtons()
	 */
	@Override
	public void refreshButtons() {
		// The same cached button instance is handed to the controller on each call.
		reconfigController.addButton(getConfirmCompletionButton());
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#initializeStep(com.sellara.optical.viking.reconfig.fwk.ReconfigController)
	 */
	@Override
	public void initializeStep(ReconfigController aReconfigContainer) {

		/*
		 * Set up the view.
		 */
		initComponents();

		/*
		 * Refresh the data.
		 */
		stepModel.refreshData();
	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#closeDialogs()
	 */
	@Override
	public void closeDialogs() {

	}

	/* (non-Javadoc)
	 * @see com.sellara.optical.viking.reconfig.fwk.ReconfigInterface#validateScreen()
	 */
	@Override
	public void validateScreen() {
		// The button is enabled in both branches, so the user can always continue; an empty table
		// only changes the tooltip and shows a status message.
		if(tableModel.isTableEmpty()) {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");
			reconfigController.showStatusMessage("Unable to retrieve DOC topology. \nYou can continue without DOC support.");
		} else {
			getConfirmCompletionButton().setEnabled(true);
			getConfirmCompletionButton().setToolTipText(null);
		}
	}

	/**
	 * Called to get a scrollable pane holding the
	 * instructions.
	 * 
	 * @return The scrollable pane holding the
	 * instructions.
	 */
	private JScrollPane getInstrScrollPane() {

		if (instrScrollPane == null) {

			/**
			 * A scrollable pane that holds the instruction pane.
			 */
			instrScrollPane = new JScrollPane();
			instrScrollPane.setBorder(null);

			/**
			 * The editor pane holding the instructions.
			 */
			if(instrTextPane == null) {

				/*
				 * Create the instructions.
				 */
				StringBuffer tempStringBuffer = new StringBuffer();

				/*
				 * The instructions as an HTML list.
				 */
				tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">" ).
				append("<li>" ).append("The table lists end-point DOCs in the current Optical System " +
						"Topology. Site Manager should be logged into the necessary shelves to be " +
						"able to successfully complete the reconfiguration procedure.").append("</li>").
				append("<li>").append("The table may list more DOCs than are required to perform the " +
						"reconfiguration. Please refer to the CAP and log into only those DOCs " +
						"that are required to complete the reconfiguration and click  " +
						"'Confirm completion' button to proceed. Not logging into all CAP " +
						"required DOC shelves will result in the failure of the succeeding steps.").
				append("</li>").
				append("</ul>").
				append("<br>");				

				/*
				 * Place the instructions in the pane.
				 */
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());	              
				// The text is set again on the pane returned by Utils.getInstructionPane with the
				// same HTML.
				instrTextPane.setText(tempStringBuffer.toString());

			}
			instrScrollPane.setViewportView(instrTextPane);
		}

		return instrScrollPane;
	}

	/**
	 * Used to create the table to hold the values of the DOCs.
	 */
	private void getTable() {

		if (this.tableView == null) {
			this.tableView = new StepTableView(this);
		}
		if (this.tableModel == null) {
			// The table view must exist before the table model, because the model reads column
			// keys and the step view through it.
			this.tableModel = new StepTableModel(reconfigController, tableView);
		}
		if (this.table == null) {
			this.table = new SMTable(tableView, tableModel, null);
		}
		if (this.tableScrollPane == null) {
			// The table's component is cast to a JScrollPane and used directly in the layout.
			tableScrollPane = (JScrollPane)table.getComponent();
		}
	}

	/**
	 * Used to get a button that confirms the completion of the task.
	 * 
	 * @return The button used to confirm completion of the task.
	 */
	private JButton getConfirmCompletionButton() {

		if(confirmCompletionButton == null) {

			String label = "Confirm completion";

			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			confirmCompletionButton.addActionListener(new ActionListener() {

				/* (non-Javadoc)
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				@Override
				public void actionPerformed(ActionEvent evt) {

					/*
					 * Print that button was clicked.
					 */
					reconfigController.logButtonClickedMsg(label);

					/*
					 * Really user confirmed by clicking button.
					 */
					processConfirmCompletionButton();
				}
			});
		}
		return confirmCompletionButton;
	}

	/**
	 * Get the label above the table.
	 * 
	 * @return The label above the table.
	 */
	private JLabel getTableTitleLabel() {

		if(tableTitleLabel == null) {
			tableTitleLabel = new JLabel();
			tableTitleLabel.setFont(new Font("Tahoma", 0, 12));
			tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
		}
		return tableTitleLabel;
	}

	/**
	 * Process the button used to confirm completion of the task.
	 */
	private void processConfirmCompletionButton() {

		/*
		 * Check if all shelves are logged in.
		 */
		ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();

		// Shelves that are not logged in do not block the step; the user is asked to confirm, and
		// answering no keeps them on this step.
		if (unavailableShelves != null && unavailableShelves.isEmpty() == false) {

			String shelfListStr = new String();
			for (String anUnavailableShelf : unavailableShelves) {
				shelfListStr = shelfListStr + anUnavailableShelf + "\n";
			}

			String startCommentStr = "Site Manager is not logged into the following DOC shelves:\n\n";
			String endCommentStr = "\nAre you sure that you want to move to the next step?";
			String popupMessage = startCommentStr + shelfListStr + endCommentStr;

			if (reconfigController.isYesNoPopUpButton(popupMessage,"Site Manager not logged into all DOC shelves") == false) {
				return;
			}
		}
		// Success is reported before the next step is unblocked.
		reconfigController.stepSuccess();
		reconfigController.unblockNextStep();
	}

	/**
	 * Access the data model for the table.
	 * 
	 * @return The data model for the table.
	 */
	StepTableModel getTableModel() {

		return tableModel;
	}

	/**
	 * Access the model for this controller.
	 *
	 * @return The model for this controller.
	 */
	public StepModel getStepModel() {

		return stepModel;
	}

}
