/*
 * Toggles TL1 event reporting on each showDialog call by sending an allow or inhibit broadcast and
 * tracking the last confirmed state in eventToggle. runToggle builds the matching operation,
 * attaches a ToggleStateListener and records it in currentOperations before execute; the listener
 * updates the state and the attached DialogAction only on completion, shows an error dialog on
 * failure, and on every outcome clears the busy indicator and its bookkeeping. Requests made off
 * the Swing event thread are re-posted to it, and disconnect hides any error dialog and cancels
 * pending operations.
 */
package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Controller for the toggling of TL1 events ability.
 */
public class ToggleEventsController implements DialogApplication, ToggleResourceAdapter {
    /**
     * Each listener is bound to one operation and the state it requests; eventToggle changes only
     * when that operation completes, so two requests made before the first completes both target
     * the same state.
     */
    public class ToggleStateListener implements CommandListenerI {
        private Operation operation      = null;
        private boolean   newToggleState = false;
        
        public ToggleStateListener(final Operation anOperation, final boolean aNewToggleState) {
            operation = anOperation;
            newToggleState = aNewToggleState;
        }
        
        /**
         * Called on cancel, completion and failure alike, so the activity indicator started by
         * runToggle is switched off and the operation neither holds this listener nor stays in
         * currentOperations.
         */
        private void cleanUp() {
            Context.showActivity(false);
            currentOperations.remove(operation);
            operation.remove(this);
        }
        
        @Override
        public void operationCancelled(final Operation anOperation, final Object aContext) {
            cleanUp();
        }
        
        @Override
        public void operationCompleted(final Operation anOperation, final Object aContext) {
            eventToggle = newToggleState;
            if (toggleAction != null) {
                toggleAction.setToggleState(eventToggle);
            }
            cleanUp();
        }
        
        @Override
        public void operationFailed(final Operation anOperation, final OperationError anOperationError, final Object aContext) {
            // The dialog is kept in anErrorDialog while shown so disconnect can hide it; its text
            // is the failing command's user error text.
            anErrorDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("toggle.err.title"),
                    anOperationError.userErrorText, Options.OK, WarningDialog.ERROR);
            anErrorDialog.show();
            //And when dialog goes away, we are done.
            anErrorDialog = null;
            cleanUp();
        }
        
        @Override
        public void operationProgress(final Operation anOperation, final String aProgressDescription, final Object aContext) {
            // don't care
        }
        
        @Override
        public void operationStarted(final Operation anOperation, final Object aContext) {
            // don't care
        }
    }
    
    private Session                    tl1Session                 = null;
    private DialogAction        toggleAction               = null;
    private boolean                    eventToggle                = false;
    private ArrayList                  currentOperations          = new ArrayList(3);
    private WarningDialog anErrorDialog = null;
    
    public ToggleEventsController(final Session aTL1Session) throws IllegalArgumentException {
        super();

        if (aTL1Session == null) {
            throw new IllegalArgumentException("Null session is not supported.");
        }
        tl1Session = aTL1Session;
    }
    
    public DialogAction getAction() {
        return toggleAction;
    }
    
    /**
     * A newly attached action is given the last confirmed state at once so its display matches
     * eventToggle.
     */
    public void setAction(final DialogAction anAction) {
        if (anAction != toggleAction) {
            toggleAction = anAction;
            if (toggleAction != null) {
                toggleAction.setToggleState(eventToggle);
            }
        }
    }
    
    public void disconnect() {
    	if (anErrorDialog != null) {
    		anErrorDialog.setVisible(false);
    		anErrorDialog = null;
    	}
        synchronized (currentOperations) {
            // Walking from the end keeps indices valid if a cancellation removes its own operation
            // from the list through cleanUp; clear then drops anything left.
            for (int i = currentOperations.size() - 1; i >= 0; i--) {
                ((Operation) currentOperations.get(i)).cancel();
            }
            currentOperations.clear();
        }
    }
    
    public void showDialog() {
        //A toggle does not require dialog. So just perform the toggle here.
        setEventToggle(!eventToggle);
    }
    
    public String getTitle() {
        // not used
        return null;
    }
    
    /**
     * Assessor for whether the event is being reported or not.
     * 
     * @return true if the event is being reported, false otherwise.
     */
    public boolean getEventToggle() {
        return eventToggle;
    }
    
    /**
     * Toggle the TL1 events from the site manager application.
     * 
     * @param aToggleState the state of toggle, allow is true, disallow is false
     */
    public void setEventToggle(final boolean aToggleState) {
        //Multi-threaded safe.
        synchronized (currentOperations) {
        	// Off the event thread the toggle is posted with invokeLater, so runToggle always runs
        	// on the Swing thread; the lock covers only this scheduling step.
        	if (!SwingUtilities.isEventDispatchThread()) {
            	final boolean toggleState = aToggleState;
            	SwingUtilities.invokeLater(new Runnable() {
            		public void run() {
            			runToggle(toggleState);
            		}
            	});
            } else {
        		runToggle(aToggleState);
            }	
        }
    }
    
    private void runToggle(final boolean aToggleState) {
        Context.showActivity(true);
        OperationTL1Support operation = null;
        if (aToggleState) {
            operation = new OperationEventsEnable(tl1Session);
        } else {
            operation = new OperationEventsDisable(tl1Session);
        }
        CommandListenerI listener = new ToggleStateListener(operation, aToggleState);
        // Recording the operation and attaching its listener before execute lets disconnect cancel
        // it and ensures its outcome reaches the listener.
        currentOperations.add(operation);
        operation.setOriginator(listener);
        operation.add(listener);
        operation.execute();
    }
}
