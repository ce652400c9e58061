/*
 * Builds the panel for the primaryship move step. It shows the instructions and the read-only NE
 * TID and IP address, and puts the Move primaryship, Edit ADJs and Confirm completion buttons into
 * the controller's button bar. Button actions are passed to StepModel, which is built with this
 * view. The timer listener re-reads member info through the model when the timer is cancelled or
 * expires. validateScreen chooses which button is enabled from flags on the shared
 * ReconfigToolCommon, so a restarted reconfiguration resumes at the right point. Components and
 * layout exist only after initializeStep has run, because that is the only caller of
 * initComponents.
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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Only the instruction pane and the TID and IP rows are laid out here; the action buttons are
 * created lazily and shown through the controller in refreshButtons.
 */
public class StepView extends JPanel implements ReconfigInterface
{

  private static final long serialVersionUID = 1L;
  
  private ReconfigController reconfigController = null;
  private ReconfigToolCommon toolCommon = null;
  /**
   * Does the step's work for this view; it is created in the constructor with a reference back to
   * this panel.
   */
  private StepModel stepModel = null;
  
  /**
   * Each component stays null until its lazy getter first runs; after that the getter returns the
   * same instance.
   */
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
  
  // Timer Dialog Event Listener for main panel 
  TimerDialogEventListener timerDialogListener = new TimerDialogEventListener()
  {
    // Reads the time left before checking the event type and reports it in the status line, for
    // example "Timer expired, time left [...]". A cancel or an expiry also refreshes member info
    // through the model so the view reflects the shelves after the restart; a start only reports.
    // Any other event type returns without a message.
    public void handleTimerDialogEvent (EventObject event)
    {
      String actionStr = null;
      String timeLeftStr = ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]";
      
      if (event instanceof TimerDialogStartEvent) {
        actionStr ="started";
      } else if (event instanceof TimerDialogCancelEvent) {
        actionStr = "cancelled";
        stepModel.rtrvMemberInfo();
      } else if (event instanceof TimerDialogExpireEvent) {
        actionStr = "expired";
        stepModel.rtrvMemberInfo();
      } else {
        return;
      }
      
      reconfigController.showStatusMessage("Timer " + actionStr + timeLeftStr);
    }
  };
  
  /**
   * Builds no Swing components here; they wait for initializeStep. The cast fails with
   * ClassCastException if the controller holds a different common object.
   */
  public StepView (ReconfigController controller)
  {
    reconfigController = controller;
    toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
    stepModel = new StepModel(controller, this);
  }
  
  private void initComponents ()
  {
    // The instructions take the full width at the top. Below them, two label and field rows share
    // a label column sized to the wider label, and each field starts at 219 pixels wide.
    // Vertically, the scroll pane starts at 245 and takes any extra height, followed by an
    // 18-pixel gap, the baseline-aligned rows and an 86-pixel bottom gap.
    setPreferredSize(new Dimension(600, 400));
    // The groups below read the component fields directly rather than through getters, so they
    // must be created first.
    getGuiComponents();

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(Alignment.LEADING)
              .addComponent(this.instrScrollPane)
              .addGroup(layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
              .addComponent(this.neIpAddrLabel,Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(this.neTidLabel,Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
              .addPreferredGap(ComponentPlacement.RELATED)
              .addGroup(layout.createParallelGroup(Alignment.LEADING,false)
              .addComponent(this.neIpAddrTextField, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
              .addComponent(this.neTidTextField))
              .addGap(0, 0, 
              Short.MAX_VALUE)))
              .addContainerGap())
        	  );
    layout.setVerticalGroup(
  	    layout.createParallelGroup(Alignment.LEADING)
  	    .addGroup(layout.createSequentialGroup()
  	    .addContainerGap()
  	    .addComponent(this.instrScrollPane,GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
  	    .addGap(18, 18, 18)
  	    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
  	    .addComponent(this.neTidLabel)
  	    .addComponent(this.neTidTextField,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
  	    .addPreferredGap(ComponentPlacement.RELATED)
  	    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
  	    .addComponent(this.neIpAddrLabel)
  	    .addComponent(this.neIpAddrTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
  	    .addGap(86, 86, 86))
  		);
  }
  
  private void restorePrimaryshipButtonActionPerformed (ActionEvent evt)
  {
    stepModel.restorePrimaryship();
  }
  
  public void refreshScreen()
  {
    // Records the refresh time with the controller and then repaints the panel.
    reconfigController.setRefreshPanelDate();
    repaint();
  }
  
  /**
   * The buttons appear in the order they are added here; Confirm completion is added together with
   * glue, apart from the other two.
   */
  public void refreshButtons ()
  {
    reconfigController.addButton(getMovePrimaryshipButton());
    reconfigController.addButton(getEditAdjsButton());    
    reconfigController.addGlueAndButton(getConfirmCompletionButton()); 
  }
  
  public void initializeStep (ReconfigController aReconfigContainer)
  {
    initComponents();
    
    // Shows the source TID because, per the instructions, the merged NE keeps the source TID
    // during this step.
    getNeTidTextField().setText(toolCommon.getSourceShelfTid());
    getNeIpAddrTextField().setText(toolCommon.getFinalNeIPAddr());
    
    // Sets each button's enabled state from the saved flags, which also covers the case of
    // reopening a step that is partly done.
    validateScreen();
  }
  
  public void closeDialogs() 
  {    
  }
  
  /**
   * Works as a three-state table. If primaryship has not moved, only Move is enabled. If it has
   * moved but the ADJs are not all set to the source, only Edit ADJs is enabled. If both are done,
   * only Confirm completion is enabled. A disabled button gets a tooltip giving the reason, and a
   * null tooltip clears it.
   */
  public void validateScreen ()
  {
    // In case of start/restart reconfiguration based on reconfig flags
    if (toolCommon.isPrimaryshipMoved()) 
    {
      getMovePrimaryshipButton().setEnabled(false);
      getMovePrimaryshipButton().setToolTipText("Primaryship moved");
      
      if (toolCommon.areAllAdjsSetToSource())
      {
        getEditAdjsButton().setEnabled(false);
        getEditAdjsButton().setToolTipText("All ADJs edited");
        
        getConfirmCompletionButton().setEnabled(true);
        getConfirmCompletionButton().setToolTipText(null);
      } 
      else
      {
        getEditAdjsButton().setEnabled(true);
        getEditAdjsButton().setToolTipText(null);
        
        getConfirmCompletionButton().setEnabled(false);
        getConfirmCompletionButton().setToolTipText("ADJs not edited yet");
      }
      
    } 
    else
    {
      getMovePrimaryshipButton().setEnabled(true);
      getMovePrimaryshipButton().setToolTipText(null);

      getEditAdjsButton().setEnabled(false);
      getEditAdjsButton().setToolTipText("Primaryship not moved yet");

      getConfirmCompletionButton().setEnabled(false);
      getConfirmCompletionButton().setToolTipText("Primaryship not moved yet");
    }
  }
  
  /**
   * Built once. The HTML bullet list is assembled and wrapped in the instruction pane only if the
   * text pane does not exist yet, and the borderless scroll pane then displays it.
   */
  private JScrollPane getInstrScrollPane()
  {
    if (instrScrollPane == null)
    {      
      instrScrollPane =  new JScrollPane();
      instrScrollPane.setBorder(null);
      
      if (instrTextPane == null)
      {
        StringBuffer tempStringBuffer;
        
        tempStringBuffer = new StringBuffer ();
        
        tempStringBuffer.append ("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append ("<li>").
          append ("Click on the 'Move primaryship' button to initiate the TIDc primaryship ").
          append ("move from the source NE to an NE that consists of all source and destination ").
          append ("shelves and has the destination primary shelf as its primary shelf. At this stage ").
          append ("the new NE will have TID value of the source NE. If you selected the destination ").
          append ("TID as the final TID in step 2 (Select TIDc Primary Shelves) the conversion to ").
          append ("the destination TID will occur in the last step of the reconfiguration procedure.").
          append ("</li>").
          append ("<li>").
          append ("After clicking on 'Move primaryship' the source primary shelf will ").
          append ("restart as a result. The destination primary shelf will restart only if a non-TIDc, ").
          append ("standalone shelf was selected as the destination shelf in the 'Select TIDc Primary ").
          append ("Shelves' step (it will not restart if a TIDc enabled shelf with no members was ").
          append ("selected). A 5 minute timer will pop up on the screen. Wait for the timer to expire ").
          append ("to give enough time for the necessary shelf restart(s) and association with new ").
          append ("member shelves").
          append ("</li>").
          append ("<li>").
          append ("Once the timer expires use Site Manager to log into the new (merged) NE created in ").
          append ("this step. Use the 'NE TID' and 'NE IP address' values displayed on the screen.").
          append ("</li>").
          append ("<li>").
          append ("Click on the 'Edit ADJs' button to make sure that all adjacencies are provisioned ").
          append ("with the source TID value.").
          append ("</li>").
          append ("<li>").
          append ("Click on the 'Confirm completion' button to unblock the next reconfiguration ").
          append ("step and declare this step successful.").
          append ("</li>").
          append ("<li>").
          append ("After successful completion of the primaryship reconfiguration the only backout ").
          append ("option is to perform NE database restores to all NEs involved in the reconfiguration.").
          append ("</li>").
          append ("</ul>");
        
        instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
        instrTextPane.setText(tempStringBuffer.toString());
      }
      
      instrScrollPane.setViewportView(instrTextPane);
    }
    
    return instrScrollPane;
  }
  
  /**
   * Completion requires a login to the merged NE, identified by the source TID together with the
   * destination shelf id. If there is no login, a popup is shown and the method returns without
   * logging the click, so the step stays open. On success the click is logged first, then the step
   * is marked successful and the next step is unblocked.
   */
  private void processConfirmCompletionButton (String label)
  {
    // Let's make sure that Site Manager is logged into the proper
    // NE and if not, ask the user to log in before completing the step
    
    String srcTid = toolCommon.getSourceShelfTid();
    // Throws NumberFormatException if the stored destination shelf id is not an integer; that
    // exception is not caught here and escapes the click handler.
    int destShelfId = Integer.parseInt(toolCommon.getDestShelfId());
    
    if (!reconfigController.isShelfLoggedIn(srcTid, destShelfId))
    {
     
       String comment = "Please make sure that Site Manager is logged\ninto new NE (data specified on the screen)";
       String title = "Site Manager not logged into new NE";

       reconfigController.showPopUp(comment, title);

       return;
    }

    reconfigController.logButtonClickedMsg(label);        
    reconfigController.stepSuccess();    
    reconfigController.unblockNextStep();
  }
  
  private JLabel getNeTidLabel()
  {
    if (neTidLabel == null)
    {
      neTidLabel = new JLabel();
      neTidLabel.setText("NE TID: ");
      neTidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    return neTidLabel;
  }
  
  /**
   * Read-only; the text is set once in initializeStep from the shared common data.
   */
  private JTextField getNeTidTextField()
  {
    if (neTidTextField == null)
    {
      neTidTextField = new JTextField();   
      neTidTextField.setEditable(false);
    }

    return neTidTextField;
  }
  
  private JLabel getNeIpAddrLabel()
  {
    if (neIpAddrLabel == null)
    {
      neIpAddrLabel = new JLabel();
      neIpAddrLabel.setText("NE IP address: ");
      neIpAddrLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    return neIpAddrLabel;
  }
  
  private JTextField getNeIpAddrTextField()
  {
    if (neIpAddrTextField == null)
    {
      neIpAddrTextField = new JTextField();     
      neIpAddrTextField.setEditable(false);
    }

    return neIpAddrTextField;
  }
 
  /**
   * Creates only the components that the layout references; the buttons are created separately
   * because they belong to the controller's bar.
   */
  private void getGuiComponents()
  {
    getInstrScrollPane();
    getNeTidLabel();
    getNeTidTextField();
    getNeIpAddrLabel();
    getNeIpAddrTextField();
  }
  
  /**
   * Asks for yes or no first, with the button label as the title. Only on yes is the click logged
   * and the move started. Choosing no does nothing. The button states are not recomputed here.
   */
  private JButton getMovePrimaryshipButton ()
  {
    if (movePrimaryshipButton == null)
    {
      final String label = "Move primaryship";
      
      movePrimaryshipButton = new JButton (label);
      
      movePrimaryshipButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) 
        {
          String comment = "To restore TIDc primaryship after this operation\n" +
          "you will need to perform database restore.\n\n" +
          "Are you sure that you want to continue?";
          
          if (reconfigController.isYesNoPopUpButton(comment, label))
          {  
            reconfigController.logButtonClickedMsg(label);
            stepModel.movePrimaryship();
          }
        }
      });
    }
    
    return movePrimaryshipButton;
  }
  
  /**
   * Logs the click and then passes the action to the model's restore.
   */
  private JButton getRestorePrimaryshipButton ()
  {
    if (restorePrimaryshipButton == null)
    {
      final String label = "Restore primaryship";
      
      restorePrimaryshipButton = new JButton();
      restorePrimaryshipButton.setText(label);
      restorePrimaryshipButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) 
        {
          reconfigController.logButtonClickedMsg(label);
          restorePrimaryshipButtonActionPerformed(evt);
        }
      });
    }
    
    return restorePrimaryshipButton;
  }
  
  /**
   * Logs the click and passes straight to the model, with no confirmation, unlike the move.
   */
  private JButton getEditAdjsButton ()
  {
    if (editAdjButton == null)
    {
      final String label = "Edit ADJs";
      
      editAdjButton = new JButton();
      editAdjButton.setText(label);
      editAdjButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) 
        {
          reconfigController.logButtonClickedMsg(label);
          stepModel.processEditAdjsButton();
        }
      });
    }
    
    return editAdjButton;
  }
  
  /**
   * Logging is left to processConfirmCompletionButton so that a click refused by the login check
   * is not recorded.
   */
  private JButton getConfirmCompletionButton ()
  {
    if (confirmCompletionButton == null)
    {
      final String label = "Confirm completion";
      
      confirmCompletionButton = new JButton();
      confirmCompletionButton.setText(label);
      confirmCompletionButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) 
        {
          processConfirmCompletionButton(label);        
        }
      });
    }
    
    return confirmCompletionButton;
  }

}
