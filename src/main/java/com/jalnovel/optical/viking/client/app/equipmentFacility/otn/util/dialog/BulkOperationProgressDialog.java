/*
 * Shows a modal progress window for a bulk facility operation, with a progress bar bound to the
 * model's progress model, a running summary text and an error area. The caller feeds it through
 * updateProgress, which counts successes, shows error text, and derives completion and failures
 * from the shared progress model's value and maximum. The Abort button and the window's close path
 * both go through a yes/no confirmation that cancels the captured operation. A "SARB" error aborts
 * the run on its own. Once everything has completed, Close becomes enabled, Abort disabled, and
 * the controller, if present, is told to refresh.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.stream.Stream;

import javax.swing.BoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.lang3.time.DurationFormatUtils;

@SuppressWarnings("serial")
public class BulkOperationProgressDialog extends WarningDialog
{

    /**
     * Going through the lazy getter keeps any bar already created before this initializer runs
     * instead of replacing it.
     */
    private JProgressBar progressBar = getProgressBar();
    private JButton abortButton;
    private JButton closeButton;
    
    /**
     * Checked for null before the completion callback in updateProgress.
     */
    private FacilityControllerAdapter facController; // may be null
    private EquipmentFacilityModelI eqpFacModel;
    
    // operation progress counters
    private int totalCommand = 0;
    private int commandSuccess = 0;
    private int commandFailed = 0;
    private int completed = 0;
    private boolean isAllCompleted = false;
    private boolean isAborted = false;
    private boolean isSARBreported = false;
    
    /**
     * The first operation passed to a non-final update; it is what an abort cancels.
     */
    private RefreshOperation facilityBulkOperation;
    /**
     * Kept while the confirmation question is open so checkAndCloseAbortConfirmationDialog can
     * dispose it if the run finishes meanwhile.
     */
    private WarningDialog abortActionConfirmationDialog;
    
    /**
     * Taken right after setup and used for the elapsed time in the summary.
     */
    private long startTime;
    
    private BulkOperationProgressDialog(VikingEquipmentConstants.OPER_TYPE operationType, FacilityControllerAdapter facController, EquipmentFacilityModelI eqpFacModel, JButton abortButton, JButton closeButton, String title)
    {
        super(Context.getFrame(), title, null,
               null, new Object[] {abortButton, closeButton}, null, OptionDialog.INFO, true);
        
        this.facController = facController;
        this.eqpFacModel = eqpFacModel;
        this.abortButton = abortButton;
        this.closeButton = closeButton;
        
        this.setUpDialog();
        startTime = System.currentTimeMillis();
    }
    
    /**
     * Creates both buttons here so the constructor can pass them to the superclass as the dialog's
     * option buttons before its own fields are set.
     */
    public static BulkOperationProgressDialog getBulkOperationProgressDialog(final VikingEquipmentConstants.OPER_TYPE operationType, final FacilityControllerAdapter facController, final EquipmentFacilityModelI eqpFacModel, final String title)
    {
        final JButton abortButton = new JButton(EquipFacResourcesI.ABORT_BUTTON);
        final JButton closeButton = new JButton(EquipFacResourcesI.CLOSE_BUTTON);
        
        return new BulkOperationProgressDialog(operationType, facController, eqpFacModel, abortButton, closeButton, title);
    }
    
    private void setUpDialog()
    {
        this.setMinimumSize(new Dimension(650, 300));
        this.setResizable(true);
        // The window's close box does nothing by itself; ending the dialog goes through close(),
        // which is gated on completion.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        // The model must be an EquipmentFacilityModel, or this cast fails; the bar then moves with
        // that model's progress model.
        this.setProgressModel(((EquipmentFacilityModel)eqpFacModel).getProgressModel());
        getProgressBar().setStringPainted(true);
        
        // Close stays disabled until setButtonStates sees every operation completed.
        this.closeButton.setEnabled(false);
        
        Stream.of(this.abortButton.getActionListeners()).forEach(action -> this.abortButton.removeActionListener(action));
       
        Stream.of(this.closeButton.getActionListeners()).forEach(action -> this.abortButton.removeActionListener(action));
        
        this.abortButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                handleAbortOperationButton();
            }    
        });
        
        super.setScrollableMessage(
                "------- Failed operation error would appear here (if any) -------");
        
       
    }

    /**
     * After completion the dialog closes; the abort handler that follows then does nothing,
     * because confirmAbortAction returns false once all have completed.
     */
    protected void close(Object option)
    {
        if(this.isAllCompleted())
        {
            super.close(option);
        }
        
        // Before completion this turns a close request into the abort confirmation instead of
        // closing.
        this.handleAbortOperationButton();
    }
    
    protected void handleAbortOperationButton()
    {
        if(this.confirmAbortAction())
        {
            this.abortCurrentOperation();
        }
    }
    
    /**
     * Asks only while the run is neither complete nor already aborted; otherwise returns false
     * without asking.
     */
    private boolean confirmAbortAction()
    {
        if(!this.isAllCompleted() && !this.isAborted)
        {
            this.abortActionConfirmationDialog = new WarningDialog(this, EquipFacResourcesI.WARNING_TITLE, 
                EquipFacResourcesI.WARNING_BULK_OPERATION_ABORT_MESSAGE, new Object[] {
                        Options.yes, Options.no}, Options.no, OptionDialog.WARNING);
    
            this.abortActionConfirmationDialog.setVisible(true);
        
            // The selection is read right after setVisible, so the answer is taken only once the
            // question dialog returns; anything other than yes counts as no.
            boolean isAbortConfirmed =  this. abortActionConfirmationDialog.getSelectedOption() == Options.yes;
            this.abortActionConfirmationDialog = null;
            return isAbortConfirmed;
        }
        return false;
    }
    
    protected void abortCurrentOperation()
    {
        // Cancels only if an operation was captured and the run has not completed; the aborted
        // flag is set either way.
        if(this.facilityBulkOperation != null && !this.isAllCompleted)
        {
            this.facilityBulkOperation.cancel();           
        }
        this.isAborted = true;
        // Buttons change only once everything has completed, so aborting alone does not enable
        // Close.
        this.setButtonStates();
    }
    
    
    /**
     * Builds the content pane once: icon at column 0 row 0, progress bar beside it, message area
     * at row 2, and the control buttons across both columns at row 3.
     */
    protected JPanel getLocalContentPane()
    {
        if (localContentPane == null)
        {
            GridBagConstraints constraintscontrolPanel = new java.awt.GridBagConstraints();
            GridBagConstraints constraintsiconLabel = new java.awt.GridBagConstraints();
            GridBagConstraints constraintsmessagePane = new java.awt.GridBagConstraints();
            GridBagConstraints constraintsprogressBar = new java.awt.GridBagConstraints();
            try
            {
                localContentPane = new JPanel();
                localContentPane.setName("localContentPane");
                localContentPane.setLayout(new GridBagLayout());
                
                // iconLabel
                constraintsiconLabel.gridx = 0;
                constraintsiconLabel.gridy = 0;
                constraintsiconLabel.gridwidth = 1;
                constraintsiconLabel.gridheight = 1;
                constraintsiconLabel.fill = GridBagConstraints.NONE;
                constraintsiconLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsiconLabel.weightx = 0.0;
                constraintsiconLabel.weighty = 0.0;
                constraintsiconLabel.insets = new Insets(5, 5, 5, 5);
                // localContentPane is already assigned above, so this inner call returns it
                // directly instead of rebuilding.
                getLocalContentPane().add(getIconLabel(), constraintsiconLabel);
                
                // progressBar
                constraintsprogressBar.gridx = 1;
                constraintsprogressBar.gridy = 0;
                constraintsprogressBar.gridwidth = 1;
                constraintsprogressBar.gridheight = 1;
                constraintsprogressBar.fill = GridBagConstraints.HORIZONTAL;
                constraintsprogressBar.anchor = GridBagConstraints.NORTH;
                constraintsprogressBar.weightx = 1.0;
                constraintsprogressBar.weighty = 0.0;
                constraintsprogressBar.insets = new Insets(10, 10, 0, 10);
                getLocalContentPane().add(getProgressBar(), constraintsprogressBar);
                

                // messagePane
                constraintsmessagePane.gridx = 1;
                constraintsmessagePane.gridy = 2;
                constraintsmessagePane.gridwidth = 1;
                constraintsmessagePane.gridheight = 1;
                constraintsmessagePane.fill = GridBagConstraints.BOTH;
                constraintsmessagePane.anchor = GridBagConstraints.NORTH;
                constraintsmessagePane.weightx = 1.0;
                constraintsmessagePane.weighty = 1.0;
                constraintsmessagePane.insets = new Insets(0, 10, 10, 10);
                // Only the message area has vertical weight, so it absorbs any extra height when
                // the dialog is resized.
                getLocalContentPane().add(getMessagePanel(), constraintsmessagePane);
                

                // controlPanel
                constraintscontrolPanel.gridx = 0;
                constraintscontrolPanel.gridy = 3;
                constraintscontrolPanel.gridwidth = 2;
                constraintscontrolPanel.gridheight = 1;
                constraintscontrolPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintscontrolPanel.anchor = GridBagConstraints.CENTER;
                constraintscontrolPanel.weightx = 1.0;
                constraintscontrolPanel.weighty = 0.0;
                constraintscontrolPanel.insets = new Insets(0, 5, 5, 5);
                getLocalContentPane().add(getControlPanel(), constraintscontrolPanel);
            } catch (java.lang.Exception ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return localContentPane;
    }
    
    /**
     * Returns the whole progress bar
     * @return JProgressBar
     */
    private JProgressBar getProgressBar()
    {
        // Creates the bar on first use with a fixed 21-pixel height and a width that can stretch.
        if (progressBar == null)
        {
            try
            {
                progressBar = new JProgressBar();
                progressBar.setName("progressBar");
                progressBar.setPreferredSize(new Dimension(50, 21));
                progressBar.setMinimumSize(new Dimension(50, 21));
                progressBar.setMaximumSize(new Dimension(32767, 21));
            }
            catch (java.lang.Throwable e)
            {
            }
        }
        return progressBar;
    }
    
    /**
     * Show completion amount.
     * @param percentComplete complete amount (0-100)
     */
    public void showComplete(int percentComplete)
    {
        setProgress(percentComplete);
        // Uses the "ProgressDialog.message" pattern from the inherited bundle with the percentage
        // as its single argument.
        MessageFormat format = bundle.getFormat("ProgressDialog.message");
        Object[] args = new Object[] {new Integer(percentComplete)};
        super.setMessage(format.format(args));
    }
    
    /**
     * Show completion amount and optional ending message.
     * @param percentComplete complete amount (0-100)
     * @param addOn any optional string to concatenate to the completion message
     */
    public void showComplete(int percentComplete, String addOn)
    {
        setProgress(percentComplete);
        MessageFormat format = bundle.getFormat("ProgressDialog.message");
        Object[] args = new Object[] {new Integer(percentComplete)};
        // A null add-on leaves just the formatted percentage; otherwise it follows after a blank
        // line.
        if(addOn != null)
            super.setMessage(format.format(args) + "\n\n" + addOn);
        else
            super.setMessage(format.format(args));
    }
    
    /**
     * Set progress bar to new progress amount.
     * @param percentComplete complete amount (0-100)
     */
    public void setProgress(int percentComplete)
    {
        getProgressBar().setValue(percentComplete);
    }
    
    /**
     * Set progress bar's model to new model.
     * @param model new model for progress bar
     */
    public void setProgressModel(BoundedRangeModel model)
    {
        getProgressBar().setModel(model);
    }
    
    /**
     * Show or hide progress bar.
     * @param show true to show the progress bar
     */
    public void showProgressBar(boolean show)
    {
        getProgressBar().setVisible(show);
        validate();
        repaint();
    }
    
    /**
     * Set text to show in progress bar.
     * @param textToPlaceInBar text to place in the progress bar.
     */
    public void setString(String textToPlaceInBar)
    {
        // Null is stored as an empty string; in both the null and empty cases the text is not
        // painted on the bar.
        if(textToPlaceInBar != null)
            getProgressBar().setString(textToPlaceInBar);
        else
            getProgressBar().setString("");

        getProgressBar().setStringPainted((textToPlaceInBar != null) && !textToPlaceInBar.equals(""));
    }
    
     /**
      * Called once per finished command and once when the run ends; it updates counters, error
      * text, summary and buttons, and fires the completion callback.
      */
     public void updateProgress(boolean isSuccess, boolean allCompleted, Object operation, Object error)
    {
        // Later calls are ignored once complete, so the controller callback below runs only once.
        if(this.isAllCompleted)
        {
            return; // nothing left to update once all operations completed
        }
        // When the caller reports completion, counters are not refreshed and the summary uses the
        // last counts.
        this.isAllCompleted = allCompleted;
        
        if(!this.isAllCompleted)
        {
            // Only the first operation object is kept; later ones are not stored.
            if(this.facilityBulkOperation == null)
            {
                this.facilityBulkOperation = (RefreshOperation)operation;
            }
            
            if(isSuccess)
            {
                this.commandSuccess++;
            }
            else if(error instanceof OperationErrorHash)
            {
                Operation lastFailedOperation = (Operation)((OperationErrorHash)error).getUserData();
                if(lastFailedOperation != null)
                {
                    OperationError lastOperatonError = (OperationError)((OperationErrorHash)error).get(lastFailedOperation);
                    // An error whose log text is exactly "SARB" marks the report and cancels all
                    // remaining commands.
                    if(lastOperatonError != null && "SARB".equals(lastOperatonError.errorLogText))
                    {
                        this.isSARBreported = true;
                        this.abortCurrentOperation(); // we do not want to proceed further after SARB error
                    }
                }
                
                if(error instanceof OperationErrorHash)
                {
                    super.setScrollableMessage(error.toString());
                }
            }
            
            // Example: value 7, maximum 10 and 5 successes give completed 7, total 10, failed 2.
            this.completed = eqpFacModel.getProgressModel().getValue();
            this.totalCommand = eqpFacModel.getProgressModel().getMaximum();
            this.commandFailed = this.completed - this.commandSuccess;
            
            
            // Completion is also reached when the model's value reaches its maximum, even if the
            // caller has not said so.
            this.isAllCompleted = ((this.totalCommand == this.completed));
        }
        
        this.setMessage(this.getProgressMessage());
            
        this.setButtonStates();
        this.checkAndCloseAbortConfirmationDialog();
        // Runs only on the update that first reaches completion, because later calls return early.
        if(this.isAllCompleted() && this.facController != null)
        {
            this.facController.setBulkOperationInProgress(false);
            facController.refreshTableModel();
        }
        
    }
    
    /**
     * Only ever switches to the finished state; it never re-enables Abort.
     */
    public  void setButtonStates()
    {
        if(this.isAllCompleted())
        {
            this.closeButton.setEnabled(true);
            this.abortButton.setEnabled(false);
        }
        
    }
    
    /**
     * Drops the references to the buttons and bar after the superclass disposes the window.
     */
    public void dispose()
    {
        super.dispose();
        this.closeButton = null;
        this.abortButton = null;
        this.progressBar = null;
    }
        
    /**
     * Example: total 10, success 5, failed 2 and aborted gives "Aborted: 3", followed by elapsed
     * time as HH:mm:ss since construction.
     */
    public String getProgressMessage()
    {
        StringBuilder message = new StringBuilder("");
        message.append("\nTotal operation: "+ this.totalCommand + ", " + " Success: "+this.commandSuccess + ", " + " Failed: "+commandFailed);
        if(this.isAborted)
        {
            message.append(", " + " Aborted: "+(this.totalCommand -(commandSuccess + commandFailed)));
        }
        
        message.append(", " +" Elapsed time: "+DurationFormatUtils.formatDuration(System.currentTimeMillis()-startTime, "HH:mm:ss"));

        // The SARB note is added on its own line below the counts.
        if(this.isSARBreported)
        {
            message.append("\n"+"System has aborted all further commands due to SARB (System all resource busy at NE)");
        }
        return message.toString();
    }
    
    
    public boolean isAllCompleted()
    {
        return this.isAllCompleted;
    }
    
    /**
     * Dismisses an open abort question once everything has completed, since aborting no longer
     * applies.
     */
    public void checkAndCloseAbortConfirmationDialog()
    {
        if(this.isAllCompleted() && this.abortActionConfirmationDialog != null)
        {
            this.abortActionConfirmationDialog.dispose();
        }
    }
    

    
}
