/*
 * Connects the Q-based compensation scan view to its model for one facility held in startupFac.
 * Each Start, Stop or Retrieve click follows one path: mark busy, disable the view, read the form
 * data for that command, show a status line, then pass the AID, the rate's command verb and the
 * data to the model. The model answers through postStartScan, postStopScan and postRetrieve, which
 * clear busy, re-enable fields, finish the status line, report errors and set the view state. The
 * lifecycle is setContext to set the facility, then getView to build the view, then start, which
 * wires the buttons, sizes the frame and sends a first retrieve; stop and disconnect undo this.
 * start and stop use view without a null check, so getView must have run first.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedCompensationScanModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedScanRetrieveResponse;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;

public class QBasedCompensationScanController implements Application, Options, Startable, QBasedCompensationScanControllerI,
        QBasedCompScanResourcesI {
    /**
     * The session.
     */
    private Session session;

    /**
     * When this is read-only, no button listeners are added and the view is never re-enabled.
     */
    private Security security;

    /**
     * START_SCAN, STOP_SCAN and RETRIEVE are passed to getDataFromView to pick which view method
     * builds the form data.
     */
    private static final int START_SCAN = 1;

    private static final int STOP_SCAN = 2;
    
    private static final int RETRIEVE = 3;
    
    /**
     * A failed retrieve whose message contains this text puts the view into its scan-in-progress
     * state instead of the normal one.
     */
    private static final String SCANING_IN_PROGRESS = "Scanning in Progress";

    QBasedCompensationScanModelI qBasedCompScanModel;

    /**
     * Set to true if the view is active
     */
    private boolean active = false;

    /**
     * Set to true if waiting for slower operation
     */
    private boolean busy = false;

    /**
     * Holds the pending status text; showStatusComplete or showStatusFailed adds a suffix and then
     * empties it, so a second callback shows nothing new.
     */
    private String lastStatusMessage = "";

    /** Q-based compensation scan view. */
    QBasedCompensationScanView view;
    
    /**
     * Set through setContext; every command handler, start and the title methods dereference it,
     * so it must be set before any of them.
     */
    private VikingFacilityI startupFac;

    private ButtonListener buttonListener;
    
    private WarningDialog warningDialog;

    /**
     * @param qBasedCompScanModel The scan model.
     */
    public void setqBasedCompScanModel(QBasedCompensationScanModelI qBasedCompScanModel) {
        this.qBasedCompScanModel = qBasedCompScanModel;
    }

    /**
     * @param session The session.
     */
    public QBasedCompensationScanController(Session session, Security security) {
        this.session = session;
        this.security = security;
    }

    /**
     * Set the busy flag
     */
    private void setBusy(boolean busy) {
        // The activity indicator is only touched while active, but the flag is always stored so
        // that start can show it later.
        if (active) {
            Context.showActivity(this, busy);
        }

        this.busy = busy;
    }  
    
    /**
     * 
     * This class takes care of the button interaction
     */
    protected class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton) e.getSource();
            // The clicked button is disabled before dispatch, which guards against a repeat click
            // while the command is pending.
            button.setEnabled(false);
            // View objects 0, 1 and 2 are the Start, Stop and Retrieve buttons, the same three
            // that start wires up.
            if (button == view.getObject(2)) {
                handleRetrieveButton();
            } else if (button == view.getObject(0)) {
                handleStartButton();
            } else if (button == view.getObject(1)) {
                handleStopButton();
            }
        }

    }
    /**
     * Handle users clicking on the retrieve button
     */
    public void handleRetrieveButton() {
        // Busy is set and the view is locked before the request, and the matching post callback
        // undoes this.
        setBusy(true);
        setViewFieldsEnabled(false);
        setViewButtonEnabled(false);
        
        // This is null when there is no view, and null is passed on to the model unchanged.
        Map<String, Object> oRetrieveData = getDataFromView(RETRIEVE);
        
        String aid = startupFac.getAID().toString();
        // The status reads the retrieve text, the display AID and DOT_DOT, and the callback later
        // appends DONE or FAILED to it.
        showStatus(QBasedCompScanResourcesI.RETRIEVE_QBASED_SCAN + getDisplayFacilityString(aid) + QBasedCompScanResourcesI.DOT_DOT);
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.retrieveCompParams(aid, commandVerb, oRetrieveData);
    }

    /**
     * Handle users clicking on the Start button
     */
    public void handleStartButton() {
        setBusy(true);
        setViewFieldsEnabled(false);
        setViewButtonEnabled(false);
        Map<String, Object> formData = getDataFromView(START_SCAN);
        String aid = startupFac.getAID().toString();
        showStatus(QBasedCompScanResourcesI.START_QBASED_SCAN + getDisplayFacilityString(aid) + QBasedCompScanResourcesI.DOT_DOT);
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.startQBaseCompScan(aid, commandVerb, formData);
    }

    /**
     * Handle when users clicking stop button
     */
    public void handleStopButton() {
        setBusy(true);
        setViewFieldsEnabled(false);
        setViewButtonEnabled(false);
        Map<String, Object> formData = getDataFromView(STOP_SCAN);
        String aid = startupFac.getAID().toString();
        showStatus(QBasedCompScanResourcesI.STOP_QBASED_SCAN + getDisplayFacilityString(aid) + QBasedCompScanResourcesI.DOT_DOT);
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.stopQBaseCompScan(aid, commandVerb, formData);
    }
    /**
     * Get the data from the view
     * 
     * @param type 
     * type-1 : start scan data
     * type-2 : stop scan data
     * type-3 : retrieve data
     * @return formData, or null if there is no view or the type is unknown
     */
    private Map<String, Object> getDataFromView(int type) {
        // Any type other than the three constants, or a missing view, gives null.
        if (view != null){
            if(type == START_SCAN)
            return view.getDataFromViewForStartScan();
            else if (type == STOP_SCAN){
                return view.getDataFromViewForStopScan();
            }
            else if (type == RETRIEVE){
                return view.getDataFromViewForRetrieve();
            }
        }
        return null;
    }

    /**
     * Load and initialize the main view
     */
    private void loadView() {

        // Get the JFrame that contains this component and set the title
        JFrame frame = (JFrame)WidgetUtilities.getFrame(view.compScanPanel);
        // The frame title uses " on " and the facility's display id, unlike getTitle, which
        // appends the id directly.
        frame.setTitle(QBASED_COMPENSATION_TTITLE + " on " +((VikingId)startupFac.getId()).toDisplayString());
        // Fixed size, not resizable
        frame.setSize(965, 590);
        // The frame is fixed at 965 by 590 pixels and cannot be resized.
        frame.setResizable(false);
      
    }

    private void setViewFieldsEnabled(boolean b) {
        // In read-only mode these calls do nothing, so the view stays as start disabled it.
        if (!security.isReadOnly()){
            view.setViewFieldsEnabled(b);
        }
    }
    private void setViewButtonEnabled(boolean b) {
        if (!security.isReadOnly()){
            view.setViewButtonEnabled(b);
        }
    }

    /**
     * Utility to display status
     */
    protected void showStatus(String sMessage) {
        lastStatusMessage = sMessage;
        Context.showStatus(this, lastStatusMessage);
    }
    /**
     * This will append the bayID aid if the bayID is supported
     * @param facilityAid the Facility aid
     * @return the facility aid with bayID appended when supported
     */
    private String getDisplayFacilityString(String facilityAid) {
        // Check whether bayID is supported
        if(session instanceof Viking) {
            Viking viking = (Viking)session;
            if(facilityAid != null) {
                if(viking.isBayIDSupported()) {
                    facilityAid =  viking.appendBayIdForEvents(facilityAid);
                }
            }
        }
        return facilityAid;
    }
    /**
     * Update current status
     */
    protected void showStatusComplete() {
        // The suffix is shown only when a status is pending, so callbacks for the initial retrieve
        // in start, which sets no status, show nothing.
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(this, new StringBuffer(lastStatusMessage).append(
                    QBasedCompScanResourcesI.DONE).toString());
            lastStatusMessage = "";
        }
    }

    /**
     * Update current status to indicate error
     */
    protected void showStatusFailed() {
        if (lastStatusMessage.length() > 0) {
            Context.showStatus(this, new StringBuffer(lastStatusMessage).append(
                    QBasedCompScanResourcesI.FAILED).toString());
            lastStatusMessage = "";
        }
    }

   
    /**
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    public void disconnect() {
        // An open error dialog is hidden first, since displayError keeps it in warningDialog while
        // it is shown.
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
        // Passing null as the help id detaches the id that getView set.
        HelpSystem.setHelpIDForAll(view, qBasedCompScanModel.getHelpReference(), null);
        // stop is called before cleanUp so that listeners and model events are released before the
        // model is cleaned up.
        stop();
        cleanUp();
    }

    /**
     * Free resources
     */
    public void cleanUp() {

        if (qBasedCompScanModel != null) {
            qBasedCompScanModel.cleanUp();
        }    
    }

    /**
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    public String getTitle() {
        // The title is the constant followed directly by the facility's display id, with no
        // separator.
        return QBASED_COMPENSATION_TTITLE + ((VikingId)startupFac.getId()).toDisplayString();
    }

    /**
     * Set the Facility from EquipmentFacilityPanel.Pass a VikingFacilityI
     */
    public void setContext(Object contextData) {
        // Check is a Viking facility
        if (contextData instanceof VikingFacilityI) {
            // Check for a new facility selected
            boolean isChanged = false;
            // A change counts only when a facility was already set and the AIDs differ, so the
            // first call never restarts anything.
            if (startupFac != null) {
                if (!startupFac.getAID().equals((((VikingFacilityI) contextData).getAID()))) {
                    isChanged = true;
                }
            }
            startupFac = (VikingFacilityI) contextData;
            // restart if facility changed
            if (active && isChanged) {

                // Restarting calls stop and then start, which sends a retrieve for the new AID;
                // the view itself is not rebuilt.
                stop();
                start();
            }
        }

    }

    /**
     * @see com.jalnovel.tnui.product.Application#getView()
     */
    public Component getView() {
        if (view == null) {
            // The view is created once with the read-only flag, the session and the facility
            // current at that time, and later calls return the same instance.
            view = new QBasedCompensationScanView(security.isReadOnly(), session, startupFac);
            HelpSystem.setHelpIDForAll(view, qBasedCompScanModel.getHelpReference(),
                    "sm.6500.r1010.efp.qbasedScan.dialog");
        }

        return view;
    }

    /**
     * @see com.jalnovel.tnui.product.Startable#start()
     */
    public void start() {
        // active is set first so that setBusy and displayError act on the view from here on.
        active = true;
        // Intialize listeners;
        buttonListener = new ButtonListener();
        if (security.isReadOnly()){
            view.setViewFieldsEnabled(false);
            view.setViewButtonEnabled(false);
        } else {

            // Add button listener
            ((JButton)view.getObject(0)).addActionListener(buttonListener);
            ((JButton)view.getObject(1)).addActionListener(buttonListener);
            ((JButton)view.getObject(2)).addActionListener(buttonListener);
        }
        // Enable model events.
        qBasedCompScanModel.enableEvents(true);

        // Handle existing busy state
        if (busy) {
            // If a command went busy while the view was inactive, its activity indicator is shown
            // now.
            Context.showActivity(this, true);
        }

        // Set the frame title and size

        loadView();
        
        // The ranges and defaults are set before the retrieve, so the retrieve form data is read
        // from the default values.
        setRangesForScanToFromField();
        //set default values
        setDefaultValues();
        
        //send retrieve command to the server
        Map<String, Object> formData = getDataFromView(RETRIEVE);
        // Unlike handleRetrieveButton, this first retrieve sets no busy flag and no status line.
        String aid = startupFac.getAID().toString();
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.retrieveCompParams(aid, commandVerb, formData);
    }
    /**
     * Set the default values in the view
     */
    private void setDefaultValues(){
        if (view != null){
            view.setDefaultValues(startupFac);
        }
    }
    /**
     * Set the ranges for Scan to: and Scan from fields
     */
    private void setRangesForScanToFromField(){
        if (view != null){
            view.setRangesForScanToFromField();
    }
    }
 

    /**
     * @see com.jalnovel.tnui.product.Startable#stop()
     */
    public void stop() {
        // Turning active off first stops setBusy and displayError from touching the view once it
        // is stopped.
        active = false;
        // Without security the listeners and model events are left in place.
        if (security == null)
            return;
        // Remove button listener
        ((JButton)view.getObject(2)).removeActionListener(buttonListener);
        ((JButton)view.getObject(1)).removeActionListener(buttonListener);
        ((JButton)view.getObject(0)).removeActionListener(buttonListener);
        
        // Disable model events to avoid receiving updates when not active
        qBasedCompScanModel.enableEvents(false);
        
        // The activity indicator is cleared even if a command is still busy, and busy stays set
        // for the next start.
        Context.showActivity(this, false);
    }

    /**
     * Notification that command has completed
     */
    public void postStartScan(boolean success, Object obj) {
        // Busy is cleared and fields are re-enabled whether or not the command succeeded.
        setBusy(false);
        setViewFieldsEnabled(true);
        if (success) {
            showStatusComplete();
        } else {
            showStatusFailed();
            // On failure obj must be non-null, since its text is the error shown.
            displayError(obj.toString());
            handleViewState();
        }
    }
    /**
     * Display the error message
     * @param message error Message
     */
    private void displayError(String message) {
        // Errors that arrive while inactive are dropped without a dialog.
        if (active) {
            if (session instanceof Viking) {
                if (message != null) {
                    Viking viking = (Viking) session;
                    if (viking.isBayIDSupported()) {
                        message = viking.getErrorMessageForDisplay(message);
                    }
                }
            }
            // warningDialog holds the dialog while it is shown so that disconnect can hide it, and
            // it is cleared once setVisible returns.
            warningDialog = new WarningDialog(Context.getFrame(this),
                    "Error",
                    message, new Object[] { Options.ok },
                    Options.ok, OptionDialog.ERROR);
            warningDialog.setVisible(true);
            warningDialog = null;
            
        }
    }
    /**
     * Handles the stop result in the same way as postStartScan.
     */
    public void postStopScan(boolean success, Object obj) {
        setBusy(false);
        setViewFieldsEnabled(true);
        if (success) {
            showStatusComplete();
        } else {
            showStatusFailed();
            displayError(obj.toString());
            handleViewState();            
        }        
        
    }

    /**
     * @see com.jalnovel.optical.viking.common.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanControllerI#postRetrieve(boolean, java.lang.Object)
     */
    public void postRetrieve(boolean success, Object obj) {
        setBusy(false);
        setViewFieldsEnabled(true);
        if (success) {
            showStatusComplete();
            // On success the view is filled only when the result is a QBasedScanRetrieveResponse
            // and a view exists.
            if (obj instanceof QBasedScanRetrieveResponse){
                if (view != null){
                    view.updateViewWithValues((QBasedScanRetrieveResponse)obj);
                    view.handleViewState();
                }
            }
        } else {
            showStatusFailed();
            String error = obj.toString();
            displayError(error);
            // A scan-in-progress failure locks the view in its scanning state, and any other
            // failure resets it as usual.
            if (error.contains(SCANING_IN_PROGRESS)){
                if (view != null){
                    view.handleViewStateForScanInProgress();
                }
            } else {
                handleViewState();
            }
        }            
    }
   
    /**
     * Update the view state after a failed command
     */
    private void handleViewState() {
        if (view != null){
            view.handleViewState();
    }
    }
    
    /**
     * Set the model explicitly for appropriate event distribution.
     * @param model
     */
    public void setModel(QBasedCompensationScanModel model) {
    	// Sets the same field as setqBasedCompScanModel.
    	this.qBasedCompScanModel = model;
    }

	/**
	 * Reacts to database updates for the facility shown. Null entries and objects that are not
	 * FacilityI are skipped, and only an entry whose AID equals startupFac's AID is compared.
	 */
	public void handleViewUpdateOnDBChanged(List oUpdatedFacilities) {
		
		for (Object fac : oUpdatedFacilities) {
			FacilityI facObj = null;
			if (null != fac && fac instanceof FacilityI) {
			    facObj = (FacilityI)fac;
			    if (null != facObj.getAID() && facObj.getAID().equals(startupFac.getAID())){
			        // This compares the view's current SCAN value with the updated attribute.
			        String currentScanStatus = view.getScan();
			        String newScanStatus = null;
			        if (null != facObj.getAttributes().getPropertyValue(SCAN)){
			            newScanStatus = facObj.getAttributes().getPropertyValue(SCAN).toString();
			        }
			        // The view is updated only when the new status is non-null and either the old
			        // one was null or the two differ, so a null new status never triggers an
			        // update.
			        if ((currentScanStatus == null && newScanStatus != null) || 
			                (currentScanStatus != null && newScanStatus != null &&  (!currentScanStatus.equals(newScanStatus)))){
			            view.handleViewUpdapeOnDbChanged(facObj);
			            // When the new status equals COMPLETE, a retrieve is sent through the same
			            // busy and status path as a user click to fetch the scan result.
			            if (newScanStatus.equals(COMPLETE)){
			                //retrieve to get the result of scan
			                handleRetrieveButton();
			            }
			        } 
			    }
			}
		}
	}
	
}
