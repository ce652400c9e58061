/*
 * Shows a table of end-point DOCs and asks the user to confirm being logged into their shelves
 * before moving on. The constructor creates a StepModel that holds a reference back to this view.
 * initializeStep builds an SMTable from a StepTableView and StepTableModel. refreshScreen asks the
 * model to refresh its data; validateScreen, run once the topology reply has filled the table,
 * only sets the confirm button's tooltip and a status message. The DOC filter button toggles the
 * model's filter and relabels itself from the shared tool state. Confirming checks the table model
 * for shelves not logged into and asks for a yes/no answer before marking the step successful and
 * unblocking the next step.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs;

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
 * The StepView is the viewer in the MVC pattern. It is a panel that
 * lists the end-point DOCs Site Manager should be logged into.
 */


public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    private ReconfigController reconfigController = null;
    /**
     * Created in the constructor, so it exists before any component and can be read when the
     * filter button is first built.
     */
    private StepModel stepModel = null;

    // Panel and Step components
    private JScrollPane tableScrollPane;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton confirmCompletionButton;
    private JButton docFilterButton;
    private JLabel tableTitleLabel;
    /**
     * Wraps tableView and tableModel; its component is the scroll pane placed in the layout.
     */
    private SMTable table;

    // tableViews and tableModels
    private StepTableView tableView;
    /**
     * Null until initializeStep runs. validateScreen and processConfirmCompletionButton
     * dereference it, so they rely on initializeStep having run first.
     */
    private StepTableModel tableModel;

    /**
     * Public StepView Constructor
     *
     * @param aController - The reconfigController
     */
    public StepView(ReconfigController aController) {
        this.reconfigController = aController;
        // Passing this view lets the model call back into the panel, for example through
        // getTableModel.
        this.stepModel = new StepModel(aController, this);
    }


    /** Create Step specific GUI components and build the layout. */
    private void initComponents() {

        // Initialize the variables
        this.getInstrScrollPane();			// instructions
        // The getters run first so every field the layout reads directly is non-null.
        this.getConfirmCompletionButton(); // confirmCompletion buttons
        this.getDocFilterButton();			// docFilter button

        // contains DOC attributes data
        this.getTable();
        this.getTableTitleLabel();

        // Layout the GUI
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);

        // The three components sit in one left-aligned column between container gaps. The
        // instructions pane prefers 615 px and can stretch without limit, while the label (436 px)
        // and the table (416 px) keep fixed widths.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
                                        .addComponent(this.tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 416, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );
        // Vertically: the instructions are fixed at 170 px, the label takes its natural height,
        // then an unrelated-component gap, and the table is fixed at 223 px. Both buttons are left
        // out, because refreshButtons gives them to the controller.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.instrScrollPane, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.tableTitleLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.tableScrollPane, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

    }

    @Override
    public void refreshScreen() {
        // The retrieve only starts here; the table is validated when the topology reply has
        // filled it.
        this.stepModel.refreshData();
        // The refresh time and the filter text shown as common info are updated right after the
        // request, without waiting for the reply, so they reflect the model's current filter
        // state.
        this.reconfigController.setRefreshPanelDate();
        this.reconfigController.setCommonInfo(this.stepModel.getToolCommon().getDocFilterString());
        this.repaint();
    }

    @Override
    public void refreshButtons() {
        // Add the docFilter button to the button panel
        this.reconfigController.addButton(this.getDocFilterButton());
        // Add glue followed by the confirm completion button to the button panel
        this.reconfigController.addGlueAndButton(this.getConfirmCompletionButton());
    }

    /** Initialize Step and Panel specific variables. */
    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        // The step is shown with refreshScreen right after this, which starts the retrieve; the
        // components must exist before its reply, because validateScreen reads tableModel.
        this.initComponents();
        // The filter text is also published here, so it is shown even before the first refresh.
        this.reconfigController.setCommonInfo(this.stepModel.getToolCommon().getDocFilterString());
    }

    @Override
    public void closeDialogs() {}

    @Override
    public void validateScreen() {
    	// the confirm completion button stays enabled either way;
    	// an empty table only changes the tooltip and shows a status message
    	if (this.tableModel.isTableEmpty()) {
    		this.getConfirmCompletionButton().setEnabled(true);
    		// The tooltip explains why the table is empty, while the status message tells the user
    		// they may proceed anyway.
    		this.getConfirmCompletionButton().setToolTipText("No DOCs retrieved from the Optical System Topology");
    		this.reconfigController.showStatusMessage("Unable to retrieve DOC topology. \n" +
    												"You can continue without DOC support.");
    	}
    	// DOCs were retrieved
    	else {
    		this.getConfirmCompletionButton().setEnabled(true);
    		// Setting null removes a tooltip left over from an earlier empty retrieve.
    		this.getConfirmCompletionButton().setToolTipText(null);
    	}
    }

    private JScrollPane getInstrScrollPane() {
        if (this.instrScrollPane == null) {
            this.instrScrollPane = new JScrollPane();
            this.instrScrollPane.setBorder(null);
            if (this.instrTextPane == null) {
                //Initialize the Instruction Text Box
                StringBuffer tempStringBuffer = new StringBuffer();
                // Three HTML list items with zero top and bottom margins, kept compact to fit the
                // 170 px instructions area.
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
                .append("<li>").append("The table lists end-point Domain Optical Controllers (DOCs) ")
                .append("in the current Optical System Topology (OST). Site Manager should be ")
                .append("logged into the necessary shelves to be able to successfully complete the ")
                .append("reconfiguration procedure.").append("</li>")
                .append("<li>").append("The table may list more DOCs than are required to perform the ")
                .append("reconfiguration. Please refer to the CAP and log into only those DOCs ")
                .append("that are required to complete the reconfiguration and click  ")
                .append("'Confirm completion' button to proceed. Not logging into all CAP ")
                .append("required DOC shelves will result in the failure of the succeeding steps.")
                .append("</li>")
                .append("<li>").append("Turning DOC filter ON enables an automated required DOCs filter that ")
                .append("determines and then shows only the required DOCs. This required DOCs ")
                .append("list should be double checked manually before proceeding.").append("</li>")
                .append("</ul>").append("<br>");
                this.instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                // The same markup is passed to Utils.getInstructionPane and then set again on the
                // returned pane with setText.
                this.instrTextPane.setText(tempStringBuffer.toString());
            }
            this.instrScrollPane.setViewportView(this.instrTextPane);
        }
        return this.instrScrollPane;
    }

    private void getTable() {
        // The parts are created in dependency order: view, then model (which needs the view), then
        // SMTable (which needs both), then the scroll pane taken from the table. Each is created
        // only if still null, so repeated calls build nothing new.
        if (this.tableView == null) {
            this.tableView = new StepTableView(this);
        }
        if (this.tableModel == null) {
            this.tableModel = new StepTableModel(this.reconfigController,
                                                    this.tableView);
	}
        if (this.table == null) {
            this.table = new SMTable(this.tableView, this.tableModel, null);
        }
        if (this.tableScrollPane == null) {
            // The cast needs getComponent to return a JScrollPane; anything else throws
            // ClassCastException here.
            this.tableScrollPane = (JScrollPane)this.table.getComponent();
        }
     }


    private JButton getConfirmCompletionButton() {
        if (this.confirmCompletionButton == null) {
            String label = "Confirm completion";
            this.confirmCompletionButton = new JButton();
            this.confirmCompletionButton.setText("Confirm completion");
            this.confirmCompletionButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    reconfigController.logButtonClickedMsg("Confirm completion");
                    processConfirmCompletionButton();
                }
            });

        }
        return this.confirmCompletionButton;
    }

    private JButton getDocFilterButton() {
        if (this.docFilterButton == null) {
        	this.docFilterButton = new JButton();
        	// The label comes from the shared tool state, not a fixed string, so it always names
        	// the action a click will take.
        	this.docFilterButton.setText(this.stepModel.getToolCommon().getDocFilterActionString());
        	this.docFilterButton.addActionListener(new ActionListener() {
        		@Override
				public void actionPerformed(ActionEvent evt) {
        			// The label is logged before the toggle, so the log records the action the
        			// user chose. It is then re-read because processDocFilerChange has changed the
        			// filter state.
        			reconfigController.logButtonClickedMsg(docFilterButton.getText());
                    stepModel.processDocFilerChange();
                    docFilterButton.setText(stepModel.getToolCommon().getDocFilterActionString());
        		}
        	});
        }
        return this.docFilterButton;
    }

    private JLabel getTableTitleLabel() {
        if (this.tableTitleLabel == null) {
            this.tableTitleLabel = new JLabel();
            // Style 0 is Font.PLAIN, at 12 points.
            this.tableTitleLabel.setFont(new Font("Tahoma", 0, 12));
            this.tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
        }
        return this.tableTitleLabel;
    }


    private void processConfirmCompletionButton() {
        // Check whether Site Manager got logged into all the shelves
        // listed in the table
        ArrayList<String> unavailableShelves = this.tableModel.getUnavailableShelves();
        if (unavailableShelves != null && !unavailableShelves.isEmpty()) {
            String shelfListStr = new String();
            for (String anUnavailableShelf : unavailableShelves) {
                // One shelf per line; for example, shelves A and B give "A\nB\n", which sits
                // between the header and the closing question.
                shelfListStr = shelfListStr + anUnavailableShelf + "\n";
            }
            String startCommentStr = "Site Manager is not logged into the following DOC shelves:\n\n";
            String endCommentStr = "\nAre you sure that you want to move to the next step?";
            // If the yes/no prompt returns false, the method exits with the step not marked
            // successful and the next step still blocked.
            if (!(this.reconfigController.isYesNoPopUpButton(
                    startCommentStr + shelfListStr + endCommentStr,
                    "Site Manager not logged into all DOC shelves"))) {
                return;
            }
        }
     	// This is reached with no missing shelves or after a true answer from the prompt; success
     	// is reported before the next step is unblocked.
     	this.reconfigController.stepSuccess();
        this.reconfigController.unblockNextStep();
    }

    /**
     * Package-private; returns null until initializeStep has built the table.
     */
    StepTableModel getTableModel() {
        return this.tableModel;
    }

    public StepModel getStepModel() {
        return this.stepModel;
    }

    /**
     * Package-private access to the controller given to the constructor.
     */
    ReconfigController getReconfigController() {
    	return this.reconfigController;
    }
}
