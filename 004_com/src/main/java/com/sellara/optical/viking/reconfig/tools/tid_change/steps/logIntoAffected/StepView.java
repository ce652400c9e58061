/*
 * Swing panel for a reconfiguration step that lists the TIDs Site Manager must be logged into and
 * lets the user set the reconfig state on the source NE. The StepModel built in the constructor
 * retrieves adjacencies asynchronously and fills the table through getTableModel, so
 * initializeStep must run first to create that table model. validateScreen reads the alarm flag in
 * the shared common object: once the flag is set it disables the button, reports step success and
 * unblocks the next step. Both button handlers refuse to go on while the table model reports
 * unavailable shelves, and list them in a pop-up instead.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
* A step to refresh the table of affected photonics NE TIDs, and set the Reconfig Alarm
* on the photonics NE. Implements the Panel and GUI components for implementing the functionality
* requested by the StepModel.
* Only used by the TidChangeTool.
*/
public class StepView extends JPanel implements ReconfigInterface
{
  private static final long serialVersionUID = 1L;
  private ReconfigController reconfigController = null; 
  private ReconfigToolCommon  common = null;
  /**
   * Built with this view so that asynchronous command results can reach getTableModel and
   * validateScreen.
   */
  private StepModel stepModel = null;
  private JScrollPane tableScrollPane;
  private JScrollPane instrScrollPane;
  private JEditorPane instrTextPane;
  private JButton confirmCompletionButton;
  private JButton setReconfigAlarmButton;
  private JLabel tableTitleLabel;
  /**
   * These three are created lazily by getTable, so tableModel stays null until initComponents
   * runs.
   */
  private SMTable table;
  private StepTableView tableView;
  private StepTableModel tableModel;

  /**
  * Constructor.
  * @param reconfigController The ReconfigController object.
  */
  public StepView( ReconfigController reconfigController)
  {
    this.reconfigController = reconfigController; // parent container
    stepModel = new StepModel(reconfigController, this);
    // The cast requires the controller's common object to be a ReconfigToolCommon; any other type
    // throws ClassCastException here.
    common = (ReconfigToolCommon)reconfigController.getReconfigCommon();
  }

  /**
  * Initializes the step screen components.
  */
  private void initComponents()
  {
    this.setPreferredSize(new Dimension(600, 400));
	// The getters are called for their side effect of creating the fields that the layout below
	// references, which must be non-null before addComponent.
	getInstrScrollPane();
	getConfirmCompletionButton();
    getTable();
    getTableTitleLabel();

    GroupLayout layout = new GroupLayout( this );
    setLayout(layout);

    // Horizontally, the instructions stretch from 615 pixels to any width, while the label and
    // table stay fixed at 436 and 216.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	.addGroup(layout.createSequentialGroup()
	.addContainerGap()
	.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	.addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
	.addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
    .addContainerGap()));


    // Vertically, the instructions are fixed at 80 high and the table at 300, followed by a
    // trailing gap that ranges from 80 to 120 with 100 preferred.
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	.addGroup(layout.createSequentialGroup()
	.addContainerGap()
	.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 80,GroupLayout.PREFERRED_SIZE)
    .addComponent(tableTitleLabel)
	.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
    .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
    .addGap(80, 100, 120)));
  }

  /**
  * Refreshes the screen.
  */
  public void refreshScreen()
  {
    // refreshData only starts the RTRV-ADJ retrieval; the table is filled later on the Swing
    // thread once every shelf has answered, so validateScreen here reflects only the alarm state.
    stepModel.refreshData();
    reconfigController.setRefreshPanelDate();
    validateScreen();
    repaint();
  }

  /**
  * Refreshes the buttons.
  */
  public void refreshButtons()
  {
    // The getter creates the button once, so each call hands the controller the same instance.
    reconfigController.addButton(getSetReconfigStateButton());
  }

  /**
  * Initializes a step. Sets up the screen components.
  */
  public void initializeStep(ReconfigController aReconfigContainer)
  {
    // initComponents must come first, because adjacency responses write into tableModel through
    // getTableModel.
    initComponents();
    stepModel.refreshData();
    validateScreen();
  }

  /**
  * Closes any pop-up dialogs that are currently open.
  */
  public void closeDialogs()
  {
    // Do nothing
  }

  /**
  * Checks if the step can progress.
  */
  public void validateScreen()
  {
    // The flag is set by StepModel only after every ED-SYS operation completes, and routeResult
    // then calls this method again, which is how the step advances.
    if (!common.isReconfigAlarmSet())
    {
      getSetReconfigStateButton().setEnabled(true);
      getSetReconfigStateButton().setToolTipText(null);
    }
    else
    {
      getSetReconfigStateButton().setEnabled(false);
      getSetReconfigStateButton().setToolTipText("Reconfig alarm already set");
      // These run on every call while the alarm is set, for example on each refreshScreen, not
      // just the first time.
      reconfigController.stepSuccess();
      reconfigController.unblockNextStep();
    }
  }

  /**
  * Initializes the Instruction pane.
  */
  private JScrollPane getInstrScrollPane()
  {
  	if (instrScrollPane == null)
	{
	  instrScrollPane = new JScrollPane();
	  instrScrollPane.setBorder(null);

	  // The text pane is built only once, so recreating the scroll pane would still reuse the same
	  // instructions.
	  if (instrTextPane == null)
	  {
		StringBuffer tempStringBuffer = new StringBuffer();
		tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
		.append("<li>").append("The table lists TIDs that Site Manager must be logged into ").append("to successfully complete the reconfiguration procedure.").append("</li>")
		.append("<li>").append("Not logging into all required TIDs will result in the failure ").append("of the succeeding steps.").append("</li>")
		.append("</ul>").append("<br>");

		instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
		instrTextPane.setText(tempStringBuffer.toString());
	  }
	  instrScrollPane.setViewportView(instrTextPane);
	}
	return instrScrollPane;
  }

  /**
   * Builds the parts in dependency order: the view needs this panel, the model needs the view, and
   * SMTable needs both; the scroll pane is the table's own component, cast to JScrollPane.
   */
  private void getTable()
  {
    if (tableView == null)
    {
      tableView = new com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected.StepTableView(this);
    }

    if (tableModel == null)
    {
      tableModel = new com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected.StepTableModel(reconfigController, tableView);
    }

    if (table == null)
    {
      table = new SMTable(tableView, tableModel, null);
    }

    if (tableScrollPane == null)
    {
      tableScrollPane = (JScrollPane)table.getComponent();
    }
  }

  /**
  * Initializes the Confirm Completion button.
  */
  private JButton getConfirmCompletionButton()
  {
    if (confirmCompletionButton == null)
	{
	  String label = "Confirm completion";
	  confirmCompletionButton = new JButton();
	  confirmCompletionButton.setText("Confirm completion");
	  confirmCompletionButton.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(java.awt.event.ActionEvent evt)
		{
 		  reconfigController.logButtonClickedMsg("Confirm completion");
		  processConfirmCompletionButton();
		}
	  });
	}
	return confirmCompletionButton;
  }

  /**
  * Initializes the Set Reconfig Alarm button.
  */
  private JButton getSetReconfigStateButton()
  {
  	if (setReconfigAlarmButton == null)
	{
	  String label = "Set Reconfig State";
	  setReconfigAlarmButton = new JButton();
	  setReconfigAlarmButton.setMargin(new Insets(2, 2, 2, 2));
	  setReconfigAlarmButton.setText("Set Reconfig State");
	  setReconfigAlarmButton.addActionListener(new java.awt.event.ActionListener()
	  {
		public void actionPerformed(java.awt.event.ActionEvent evt)
		{
		  reconfigController.logButtonClickedMsg("Set Reconfig State");
		  processSetReconfigStateButton();
		}
	  });
	}
	return setReconfigAlarmButton;
  }

  private JLabel getTableTitleLabel()
  {
    if ( tableTitleLabel == null )
    {
      tableTitleLabel = new JLabel();
      tableTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
      tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
    }
    return tableTitleLabel;
  }

  /**
  * Processes the Confirm Completion button operation.
  */
  private void processConfirmCompletionButton()
  {
    // An empty list means every required TID is logged in; for a list of "A" and "B" the pop-up
    // shows "A\nB\n" between the header and the closing sentence.
    ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();

    if (unavailableShelves.size() != 0)
	{
	  String shelfListStr = new String ();

	  Iterator<String> iter = unavailableShelves.iterator();
	  while (iter.hasNext())
	  {
		shelfListStr += iter.next() + "\n";
	  }
	  String startCommentStr = "Site Manager is not logged into the following TIDs:\n";
	  String endCommentStr = "\nTo continue, please log into all required TIDs.";

	  reconfigController.showPopUp(
		startCommentStr + shelfListStr + endCommentStr,
		"Site Manager not logged into all TIDs");
	}
	else
	{
	  // Confirming with all TIDs logged in completes the step directly, without checking the
	  // reconfig alarm.
	  reconfigController.stepSuccess();
	  reconfigController.unblockNextStep();
	}
  }

  /**
  * Processes the Set Reconfig Alarm button operation.
  */
  private void processSetReconfigStateButton()
  {
    // Uses the same check as processConfirmCompletionButton, so ED-SYS is never sent while any
    // shelf is unavailable.
    ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();

    if (unavailableShelves.size() != 0)
	{
	  String shelfListStr = new String ();

	  Iterator<String> iter = unavailableShelves.iterator();
	  while (iter.hasNext())
	  {
		shelfListStr += iter.next() + "\n";
	  }
	  String startCommentStr = "Site Manager is not logged into the following TIDs:\n";
	  String endCommentStr = "\nTo continue, please log into all required TIDs.";

	  reconfigController.showPopUp(
		startCommentStr + shelfListStr + endCommentStr,
		"Site Manager not logged into all TIDs");
	}
	else
	{
      // The ED-SYS result arrives asynchronously, so the button stays enabled until routeResult
      // sets the flag and calls validateScreen.
      stepModel.setReconfigModeOnSourceNE();
	}
  }

  /**
   * Package-private accessor used by StepModel to push the affected NE list once all adjacency
   * retrievals are done.
   */
  StepTableModel getTableModel()
  {
    return tableModel;
  }

  public StepModel getStepModel()
  {
    return stepModel;
  }
}
