package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionManager;
import com.jalnovel.optical.viking.Viking;

import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>LocalRefresh</code> is an operation that refreshes the model
 * from a local XML file. This operation is executed asynchronously using a
 * separate thread of execution.
 * 
 */
public class LocalRefresh extends RefreshOperation implements Runnable {
    /** Full local Self Description file path */
    protected String localURI;

    /** Monitor thread name */
    private String threadName;

    /**
     * Shared model; its monitor serialises execute and run so population checks and setData do not
     * interleave between operations.
     */
    protected SelfDescriptionProductSupport sdModel;

    /**
     * Constructor.
     * 
     * @param aSession
     *                the session this operation belongs to
     * @param aModel
     *                the SelfDescriptionProductSupport instance to be
     *                refreshed
     * @param localSdFile
     *                path of the local Self Description file
     */
    public LocalRefresh(Object aSession, SelfDescriptionProductSupport aModel,
            String localSdFile) {
        super(aSession, aModel);
        sdModel = aModel;
        StringBuffer tName = new StringBuffer("SD LR: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());

        // Thread name combines product type and release, e.g. "SD LR: X-1.0", to identify the
        // loader thread.
        threadName = tName.toString();
        
        java.io.File localFile = new java.io.File(localSdFile);
        if (localFile != null) {
        	// Stored as a file URI string because loadNESelfDescription is given URI strings; the
        	// null check cannot fail since a constructor never returns null.
        	localURI =  localFile.toURI().toString();
        }
    }

    /**
     * Cancels this operation.
     */
    public void cancel() {

        // call super to set the operationType
        super.cancel();

        // Listeners are told at once; a running thread notices the cancel type at its next check
        // and returns without firing further events.
        fireOperationCancelled(null);
    }

    /**
     * Starts this operation.
     */
    public void execute() {

        // An operation cancelled before starting never fires a started event.
        if ("cancel".equals(this.getOperationType())) {
            return;
        }

        // set the operation type to execute
        this.setOperationType("execute");

        // fire event for listeners
        fireOperationStarted(this);

        // Already populated models are answered synchronously with cached data; otherwise loading
        // happens on a new thread and completion is fired from there.
        synchronized (sdModel) {
            // start the new thread and run the operation, if neccessary
            if (!sdModel.isPopulated()) {
                doOperation();
            } else {
                // send the loaded SD as a result
                NESelfDescription neData = this.getData();
                sdModel.setData(neData);
                this.fireOperationCompleted(neData);
            }
        }
    }

    /**
     * Retrieves NESelfDescription data from self description product
     * support
     * 
     * @return neData
     */
    private NESelfDescription getData() {

        Collection data = sdModel.getData();
        Object neData = null;
        // if we have data, hand the first element in the
        // iterator back as the NESelfDescription instance.
        if (data != null) {
        	Iterator neDataObj = data.iterator();
        	if (neDataObj.hasNext()){
        		neData = neDataObj.next();
        	}
        }
        // Returns null when the model has no data or an empty collection; the first element must
        // be an NESelfDescription or the cast throws.
        return (NESelfDescription)neData;
    }

   /**
    * Convenience method starts the new thread and runs the operation.
    *
    */
   protected void doOperation() {

       // start the monitor thread for this operation
       Thread localRefreshThread = new Thread(this, threadName);
       localRefreshThread.start();
   }

    /**
     * Runs <code>run()</code> as a separate thread.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {

        // Holding the model lock while loading keeps a concurrent execute from reading a
        // half-filled model.
        synchronized (sdModel) {
            this.fireOperationProgress(null, new Integer(1));
            if ("cancel".equals(this.getOperationType())) {
                return;
            }
        
	        // reset the NodeTypeSD
	        if (session instanceof Viking) {
	            SelfDescriptionManager.setSkipNode(null);
	            SelfDescriptionManager.setReplacedNode(null, null);
	        }
            NESelfDescription neData;
			// load the SD from local file
			if (sdModel.isPopulated()) {
				neData = this.getData();
			} else {
				neData = SelfDescriptionManager.loadNESelfDescription(sdModel
						.getProductType(), sdModel.getProductRelease(),
						new String[] { localURI });
			}
			// A cancel during the load discards its result without calling setData or firing any
			// event.
			if ("cancel".equals(this.getOperationType())) {
				return;
			}

			// set the presentation model data and fire events
			sdModel.setData(neData);
			if (neData == null) {
				this
						.fireOperationFailed(new OperationError(
								"LocalRefresh operation execute failed", ""),
								null);
			} else {
				this.fireOperationCompleted(neData);
			}
        }        
    }

    /**
     * Replaces illegal filesystem characters in the product model with
     * underscores.
     * 
     * @param productType -
     *                Product Model name.
     * @return Product Model name suitable for use as filename or
     *         directory name.
     */
    @SuppressWarnings("unused")
	private static String convertToDirectory(String productType) {
        // Every character other than ASCII letters, digits and underscore becomes an underscore,
        // e.g. "A/B 1" gives "A_B_1".
        return productType.replaceAll("[^a-zA-Z_0-9]", "_");
    }

}
