package com.jalnovel.tnui.app.alarms;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ManagerContextApplication;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.util.Date;

import javax.swing.JProgressBar;

/** This class is the base controller object for event views.
 * This class knows how to set timestamps and other
 * common views.
 */
public abstract class EventController implements Application, ManagerContextApplication {
    
    protected EventView eventView;

    protected TL1EventModel model;

    protected NodalApplication app;
    
    protected ManagerContext managerContext;

    protected JProgressBar pBar;

    /**
     * Set back to true on disconnect.
     */
    protected boolean firstTime = true;
    
    protected Session session;
    
     public EventController(Session aSession) {
     	  session = aSession;
     }

    /**
     * Left empty; no connection work is done here.
     */
    public void connect() {
    	  
    }

    public abstract void createView();

    public void destroy() {
        if (eventView != null) {
            eventView.setHelpIDs(null);
            eventView.dispose();
        }
    }

    /** Clears the model and disconnects all resources
    */
    @Override
    public void disconnect() {
        firstTime = true;
        getModel().clear();
        modelChanged();

        //reset the time field
        if (eventView != null) {
            eventView.clearData();
        }
        
        if (pBar!= null) {
            pBar.setVisible(false); 
            // Dropped so a later setManagerContext must supply a new progress bar.
            pBar = null;
        }
    	    stop();
    	    destroy();
    }

    /** Returns the filter object from <code>TL1EventModel</code>
     * @return the <code>FilteredList</code> implementation contained in the model class
    */
    public FilteredList getFilter() {
    	  return getModel().getFilter();
    }

    public abstract TL1EventModel getModel();
    
    public Session getSession() {
        return session;
    }

    /**
     * Implements the <code>getTitle</code> method of Application
     * Should be overridden in subclass
     */
    @Override
    public String getTitle() {
    	  return "Hey you! Define me :-)";
    }

    /**
     * Implements the <code>getView</code> method of Application
     * @return the component
     */
    @Override
    public Component getView() {
        return eventView;
    }

    /** This method gets the model and then creates the view.
     * Finally it tells the model to set this controller as a listener callback
    */
    public void initialize() {
	    getModel();
	    createView();
    	    getModel().setController(this);
    }

    /** Calls the <code>lastUpdateTimeChanged()</code> method of <code>EventView</code>
     * which then updates the date/time.
     * @param dateTime the date/time in String format
    */
    public void lastUpdateTimeChanged(String dateTime) {
    	    if (eventView != null) {
    	        eventView.lastUpdateTimeChanged(dateTime);
        }
    }

    /** Call the <code>update()</code> method of <code>EventView</code>
     * to update the view with the new data
    */
    public void modelChanged() {
    	    if (eventView != null) {
		eventView.update();
    	    }
    }

    /** Calls the <code>prepareUpdate()</code> method of <code>EventView</code>
     * and marks the view as being in a retrieve.
    */
    public void retrieve() {
        if (eventView != null) {
  	        eventView.prepareUpdate();
    	        eventView.setInRetrieve(true);
        }
    }


    /** Calls the <code>setInRetrieve()</code> method of <code>EventView</code>
     * to tell the view that the retrieve operation has completed
    */
    public void retrieveCompleted() {
        if (eventView != null) {
             eventView.setInRetrieve(false);
        }
    }

    /**
     * set the cmb panel enable
     */
    public void setEnableUpdatePanel(boolean value) {
    	    if (eventView != null) {
    		eventView.setEnabledUpdatePanel(value); 
    	    }
    }

    /**
     * Implements the <code>start</code> method of Application
     */
    @Override
    public void start() {
        Context.showStatus(this, "");
    }

    /**
     * Implements the <code>stop</code> method of Application
     */
    @Override
    public void stop() {
        Context.showStatus(this, "");
    }

    /**
     * Unlike setTimeStamp, this has no null check and needs a view.
     */
    protected void clearTimeStamp() {
        eventView.list.getTimePanel().clearDate();
    }

    /** Refreshes the time stamp on the view with a new date
     * @param dateTimeStamp the new date to set for the view
     */
    public void setTimeStamp(Date dateTimeStamp) {
        if (eventView != null) {
            eventView.list.getTimePanel().setDate(dateTimeStamp);
        }
    }
        
    /**
     * Method implemented to satisfy ManagerContextApplication requirement
     */    
    @Override
    public void setManagerContext(ManagerContext managerContext, NodalApplication app){
	   	this.managerContext = managerContext;
	   	this.app = app;
	   	// The progress bar is fetched anew for each context and application pair.
	   	pBar = managerContext.getProgressBar(app);
    }
    
    /**
     * Returns the progress bar obtained from the manager context
     */
    public JProgressBar getProgressBar() {
    	    return pBar;
    }
}
