/*
 * Runs a Swing window that starts, stops and retrieves a Q-based compensation scan for one
 * facility, passing form values from QBasedCompensationScanView to QBasedCompensationScanModelI.
 * The model, the facility from setContext and the view from getView must all exist before start(),
 * which wires the buttons, sizes the frame and issues a first retrieve. Button clicks go through
 * ButtonListener to the handle methods, which mark the controller busy and call the model. The
 * model's replies come back through postStartScan, postStopScan and postRetrieve, which clear
 * busy, show errors and reset the view state. Database change notices for the same AID can refresh
 * the view and trigger a retrieve when the scan status becomes COMPLETE.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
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

public class QBasedCompensationScanController implements Application, Options,
        Startable, QBasedCompensationScanControllerI, QBasedCompScanResourcesI {
    private Security security;
    private Session session;
    
    /**
     * Selectors passed to getDataFromView to choose which view getter builds the form map.
     */
    private static final int START_SCAN = 1;
    private static  final int STOP_SCAN = 2;
    private static  final int RETRIEVE = 3;

    /**
     * postRetrieve looks for this text in an error message to put the view into its
     * scan-in-progress state rather than its normal state.
     */
    private static final String SCANING_IN_PROGRESS = "Scanning in Progress";
    
    QBasedCompensationScanModelI qBasedCompScanModel;
    private boolean active = false;
    /**
     * Kept even while inactive so that start() can show the activity indicator again for a request
     * still pending.
     */
    private boolean busy = false;
    QBasedCompensationScanView view;
    private VikingFacilityI startupFac;
    private ButtonListener buttonListener ;
    private WarningDialog warningDialog;
    
    public void setqBasedCompScanModel( QBasedCompensationScanModelI qBasedCompScanModel ) {
        this.qBasedCompScanModel = qBasedCompScanModel;
    }
    public QBasedCompensationScanController(Session aSession, Security security) {
        session = aSession;
        this.security = security;
    }
    
    /**
     * The activity indicator is only touched while active, but busy is always updated; start()
     * reads it later.
     */
    private void setBusy(boolean newBusy) {
        if (active) {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;
    }
    
    // View button indices: 0 = start, 1 = stop, 2 = retrieve
    protected class ButtonListener implements ActionListener {
        /**
         * The clicked button is disabled before dispatch, and nothing here enables it again; that
         * is left to the view state handlers run after a reply. Buttons are matched by identity
         * against the view's objects.
         */
        public void actionPerformed(ActionEvent e) {
            JButton button = (JButton) e.getSource();
            button.setEnabled(false);
            if (button == view.getObject(2) ) {
                handleRetrieveButton();
            } else if (button == view.getObject(0) ) {
                handleStartButton();
            } else if (button == view.getObject(1)) {
                handleStopButton();
            }

        }
    }
    
    /**
     * The AID comes from startupFac.toString() and the command verb from the facility's rate. The
     * result arrives later through postRetrieve.
     */
    public void handleRetrieveButton() {        
        setBusy(true);
        Map<String, Object> oRetrieveData = getDataFromView(RETRIEVE);
        String aid = startupFac.toString();
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.retrieveCompParams(aid, commandVerb, oRetrieveData);
    }

    public void handleStartButton() {
        setBusy(true);
        Map<String, Object> formData = getDataFromView(START_SCAN);
        String aid = startupFac.toString();
        String commandVerb = startupFac.getRate().getCommandVerb();     
        qBasedCompScanModel.startQBaseCompScan(aid, commandVerb, formData);
    }
    
    public void handleStopButton() {
        setBusy(true);
        Map<String, Object> formData = getDataFromView(STOP_SCAN);
        String aid = startupFac.toString();
        String commandVerb = startupFac.getRate().getCommandVerb();
        qBasedCompScanModel.stopQBaseCompScan(aid, commandVerb, formData);
    }
    
    
    /**
     * Returns null when there is no view or the type is not one of the three selectors, and the
     * model is then called with null form data.
     */
    private Map<String, Object> getDataFromView(int type){
        if (view != null ){
            if (type == START_SCAN) {
                return view.getDataFromViewForStartScan();
            } else if (type == STOP_SCAN) {
                return view.getDataFromViewForStopScan();
            } else if (type == RETRIEVE) {
                return  view.getDataFromViewForRetrieve();
            }
        }
        return null;
    }
    
    /**
     * Needs view.compScanPanel to already sit inside a JFrame, because the frame is cast and
     * changed directly. The size is fixed and resizing is turned off.
     */
    private void loadView() {
        JFrame frame = (JFrame) WidgetUtilities.getFrame(view.compScanPanel);
        frame.setTitle(QBASED_COMPENSATION_TTITLE + " on " + ((VikingId) startupFac.getId()).toDisplayString());
        frame.setSize(APPLICATION_WIDTH, APPLICATION_HEIGHT);
        frame.setResizable(false);
    }
    
    private void setViewEnabled(boolean enable) {
        if (!security.isReadOnly()) {
            view.setEnabledAll(enable);
        }
    }

    /**
     * Hides any warning still open, sets the view's help ID to null, detaches listeners and model
     * events, and then lets the model release its resources.
     */
    public void disconnect() {
        if (warningDialog != null) {
            warningDialog.setVisible(false);
        }
        
        HelpSystem.setHelpIDForAll(view, qBasedCompScanModel.getHelpReference(), null);
        stop();
        cleanUp();
    }

    public void cleanUp() {
        if (qBasedCompScanModel!= null) {
            qBasedCompScanModel.cleanUp();
        }
    }
    
    /**
     * Unlike the frame title set in loadView, there is no " on " between the title and the
     * facility name here.
     */
    public String getTitle() {
        return QBASED_COMPENSATION_TTITLE + ((VikingId) startupFac.getId()).toDisplayString();
    }

    /**
     * A change only counts when a facility was already set and its AID differs, so the first call
     * never restarts. A window that is already running is restarted so that it retrieves data for
     * the new facility. Objects that are not a VikingFacilityI are ignored.
     */
    public void setContext(Object contextData) {
        boolean isChanged = false;
        if (contextData instanceof VikingFacilityI) {
            if (startupFac != null && !startupFac.getAID().equals(((VikingFacilityI)contextData).getAID())) {
                isChanged = true;
            }
            startupFac = (VikingFacilityI) contextData;
            if (active && isChanged){
                stop();
                start();
            }
        }
    }
    
    /**
     * The view is built only once and takes startupFac and the read-only flag at that moment, so
     * setContext must run before the first call. The model must also be set, because its help
     * reference is read here.
     */
    public Component getView() {
        if (view == null) {
            view = new QBasedCompensationScanView( security.isReadOnly(), session, startupFac );
            HelpSystem.setHelpIDForAll(view, qBasedCompScanModel.getHelpReference(), "sm.6500.r9.efp.linkdata.dialog");
        }   
        return view;
    }
    
    /**
     * A new ButtonListener is made on each call, and stop() removes only the one held in
     * buttonListener, so each start must be paired with a stop before the next start. A read-only
     * user gets a disabled view with no listeners. Ranges and defaults are set before the first
     * retrieve reads the form.
     */
    public void start() {
         active = true;
         buttonListener = new ButtonListener();
        
         if (security.isReadOnly()) {
             view.setEnabledAll(false);
         } else {
             ((JButton) view.getObject(0)).addActionListener(buttonListener);
             ((JButton) view.getObject(1)).addActionListener(buttonListener);
             ((JButton) view.getObject(2)).addActionListener(buttonListener);
         }
        qBasedCompScanModel.enableEvents(true);

        if (busy) {
            Context.showActivity(this, true);
        }
        loadView();
        setRangesForScanToFromField();
        setDefaultValues();
        Map<String, Object> formData = getDataFromView(RETRIEVE);
        String aid = startupFac.toString();
        String commandVerb = startupFac.getRate().getCommandVerb();     
        qBasedCompScanModel.retrieveCompParams(aid, commandVerb, formData);
    }
    
    private void setDefaultValues() {
        if ( view != null ) {
            view.setDefaultValues(startupFac);
        }
    }
    
    private void setRangesForScanToFromField() {
        if ( view != null ) {
            view.setRangesForScanToFromField();
        }       
    }

    /**
     * Sets active to false first, so a later displayError shows nothing and setBusy stops touching
     * the indicator. The indicator is hidden even if busy is still true.
     */
    public void stop() {
         active = false;
         if (security == null) return;
            ((JButton) view.getObject(2)).removeActionListener(buttonListener);
            ((JButton) view.getObject(1)).removeActionListener(buttonListener);
            ((JButton) view.getObject(0)).removeActionListener(buttonListener);
            
            qBasedCompScanModel.enableEvents(false);
            Context.showActivity(this, false);     
    }
    
    /**
     * On success only the busy flag is cleared. On failure obj is printed as the error text, so it
     * must not be null.
     */
    public void postStartScan(boolean success, Object obj) {
          setBusy(false);
          if (!success) {
              displayError(obj.toString());
              handleViewState();
          } 
    }

    /**
     * The dialog is kept in warningDialog while shown so that disconnect() can hide it. The field
     * is cleared once setVisible returns.
     */
    private void displayError(String message) {
        if (active) {
            warningDialog = new WarningDialog(Context.getFrame(this), "Error", message, new Object[] {ok}, ok,OptionDialog.ERROR);
            warningDialog.setVisible(true);
            warningDialog = null;
        }
    }

    public void postStopScan(boolean success, Object obj) {
        setBusy(false);
        if (!success) {
              displayError(obj.toString());  
              handleViewState();
        } 
    }


    /**
     * A successful reply that is not a QBasedScanRetrieveResponse only clears busy. A failure is
     * always shown, and then the view is set either to the scan-in-progress state or to the normal
     * state.
     */
    public void postRetrieve(boolean success, Object obj) {
         setBusy(false);
         if (success) { 
             if (obj instanceof QBasedScanRetrieveResponse){
                 if (view != null) {
                     view.updateViewWithValues((QBasedScanRetrieveResponse)obj); 
                     view.handleViewState();
                 }
             }
         } else {
             String error = obj.toString();
             displayError(error);  
             
             if (error.contains(SCANING_IN_PROGRESS)) {
                 if (view != null ) {
                    view.handleViewStateForScanInProgress(); 
                 }
             } else {
                 handleViewState();
             }
         }
    }

    private void handleViewState() {
        if (view!= null) {
            view.handleViewState();
        }
    }
    
     
    public void setModel( QBasedCompensationScanModel qBasedCompensationScanModel) {
          this.qBasedCompScanModel = qBasedCompensationScanModel;
          
    }
    
    /**
     * Handles the updation of the view whenever the database has got changed
     * @param facs list of objects which have been changed
     */ 
    public void handleViewUpdateOnDBChanged(List facs) {     
          // Only FacilityI entries whose AID matches the current facility are handled. The view is
          // updated when the SCAN property is present and differs from the status shown, or when
          // the view shows no status yet. For example, a view showing "X" and a new value "X"
          // leads to no update, and a new value that is missing also leads to no update.
          for (Object fac : facs) {
              FacilityI facObj = null;
              if (fac != null && fac instanceof FacilityI){
                   facObj = (FacilityI)fac;
                   if (facObj.getAID() != null && facObj.getAID().equals(startupFac.getAID())) {
                           String currentScanStatus = view.getScan();
                           String newScanStatus = null;
                           if (facObj.getAttributes().getPropertyValue(SCAN) != null) {
                               newScanStatus = facObj.getAttributes().getPropertyValue(SCAN).toString();
                           }
                           
                           if ((currentScanStatus == null && newScanStatus != null ) || 
                                   ( currentScanStatus != null && 
                                       (newScanStatus != null &&
                                       !currentScanStatus.equals(newScanStatus)))) {
                               view.handleViewUpdapeOnDbChanged(facObj);
                               // The test above ensures newScanStatus is not null here. Reaching
                               // COMPLETE starts a retrieve so the final compensation values are
                               // loaded.
                               if (newScanStatus.equals(COMPLETE)) {
                                   handleRetrieveButton();
                               }
                           }                      
                   }
              }    
          }
     }
}
