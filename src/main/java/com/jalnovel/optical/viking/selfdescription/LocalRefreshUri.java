package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionManager;
import com.jalnovel.optical.viking.Viking;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;

/**
 * The <code>LocalRefreshUri</code> is an operation that refreshes the model
 * from a local XML file. This operation is executed asynchronously using a
 * separate thread of execution.
 * 
 */
public class LocalRefreshUri extends RefreshOperation implements Runnable {
    /** Full local Self Description file path */
    private URI localURI;

    /** Monitor thread name */
    private String threadName;

    /**
     * Shared model; its monitor serialises execute and run so population checks and setData do not
     * interleave.
     */
    private SelfDescriptionProductSupport sdModel;

    /**
     * Constructor.
     * 
     * @param aSession
     *                the session this operation belongs to
     * @param aModel
     *                the SelfDescriptionProductSupport instance to be
     *                refreshed
     * @param localSdFile
     *                URI of the local Self Description file
     */
    protected LocalRefreshUri(Object aSession, SelfDescriptionProductSupport aModel,
            URI localSdFile) {
        super(aSession, aModel);
        sdModel = aModel;
        StringBuffer tName = new StringBuffer("SD LR: ");
        tName.append(sdModel.getProductType());
        tName.append("-");
        tName.append(sdModel.getProductRelease());

        threadName = tName.toString();
        // The URI is kept as given; run passes its string form to the loader, so a null URI fails
        // there.
        localURI =  localSdFile;
        
    }

    /**
     * Cancels this operation.
     */
    public void cancel() {

        // call super to set the operationType
        super.cancel();

        // A running thread sees the cancel type at its next check and exits without firing
        // completion.
        fireOperationCancelled(null);
    }

    /**
     * Starts this operation.
     */
    public void execute() {

        // A cancelled operation is never started.
        if ("cancel".equals(this.getOperationType())) {
            return;
        }

        // set the operation type to execute
        this.setOperationType("execute");

        // fire event for listeners
        fireOperationStarted(this);

        // A populated model is answered synchronously; otherwise a new thread loads and fires
        // completion.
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
        // Null when no data or an empty collection; the cast throws if the first element is
        // another type.
        return (NESelfDescription)neData;
    }

   /**
    * Convenience method starts the new thread and runs the operation.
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

        // Load under the model lock so a concurrent execute cannot see a partially loaded model.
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
						new String[] { localURI.toString() });
			}
			// Cancel during loading drops the result and fires nothing.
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
}
