/*
 * Fetches a self description from a locally stored file by handing a LocalRefreshUri work item to
 * the model and relaying that item's callbacks to one retrieval listener. getNESelfDescription
 * starts a request only when no work item is pending, and registers this manager as a listener on
 * the new item. Each callback first checks that the reporting operation is the pending one and
 * ignores any other. Completion, failure and cancellation notify the listener once, then clear
 * both the listener and the pending item so that a new request can follow.
 */
package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.selfdescription.NESelfDescription;

import java.io.File;
import java.net.URI;

/** An implementation of the {@link com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionManagerI}
 * interface that manages Self Descriptions stored locally.<br>
 * <p>
 * Using a generic work item, the local refresh action is requested of the data "model". A new request is only
 * created when no other request is outstanding. */
class VikingSDMgrLocal implements VikingSelfDescriptionManagerI, CommandListenerI {
    private SelfDescriptionProductSupport model;
    private RetrievalListenerI requestListener;
    /**
     * The work item now running, or null when none is; while it is non-null, further retrieval
     * requests do nothing.
     */
    private LocalRefreshUri outstandingWork;
    private URI localSdFile;

    /** Constructor.
     * @param aModel The "model" instance for this request
     * @param localFile The path name of the local self description
     * @deprecated */
    @Deprecated
    public VikingSDMgrLocal(SelfDescriptionProductSupport aModel, String localFile) {
        model = aModel;
        localSdFile = new File(localFile).toURI();
    }

    /** Constructor. */
    protected VikingSDMgrLocal(SelfDescriptionProductSupport aModel, URI uriFile) {
        model = aModel;
        localSdFile = uriFile;
    }

    @Override
    public void cancel() {
        if (outstandingWork != null) {
            // Clearing the pending field here means the cancelled item's own cancellation callback
            // no longer matches and is ignored, so the stored listener is never told of this
            // cancel.
            model.cancel(outstandingWork);
            outstandingWork = null;
        }
    }

    @Override
    public void clean() {
        model.setData(null);
    }

    @Override
    public void getNESelfDescription(RetrievalListenerI aListener) {
        // A second request made while one is pending is dropped silently, and its listener is
        // never notified.
        if (outstandingWork == null) {
            requestListener = aListener;
            outstandingWork = new LocalRefreshUri(null, model, localSdFile);
            // The manager is attached to the item before the item is executed, so it is in place
            // for any callback the item raises.
            outstandingWork.add(this);
            model.execute(outstandingWork);
        }
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        // This identity check makes callbacks from any other operation, including one already
        // cancelled and replaced, return without effect.
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalCancelled();
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalCompleted((NESelfDescription) obj);
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalFailed(operationError.userErrorText);
            requestListener = null;
        }
        if (outstandingWork != null) {
            outstandingWork = null;
        }
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            // Progress is passed on only when the extra object is an Integer; other progress
            // reports are dropped.
            if (obj instanceof Integer) {
                requestListener.retrievalProgress(progressText, (Integer) obj);
            }
        }
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
        if (operation != outstandingWork) {
            return;
        }
        if (requestListener != null) {
            requestListener.retrievalStarted();
        }
    }
}
