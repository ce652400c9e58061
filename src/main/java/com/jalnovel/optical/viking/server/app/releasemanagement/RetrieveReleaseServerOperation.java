package com.jalnovel.optical.viking.server.app.releasemanagement;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <b>RetrieveReleaseServerOperation</b> fetches details of the Release Server from the Release Server command rsponse. 
 * 
 */
public final class RetrieveReleaseServerOperation extends Operation implements
        ReleaseManagementResource, CommandListenerI {

    /**
     * Collects the errors of the failed sub operations.
     */
    private OperationErrorHash failedOperations;

    /**
     * Aggregates list of the "RetrieveReleaseServerShelfOperation" operations(one per member shelf)
     */
    private Vector<Operation> operationList;

    /**
     * Flag sets to true when aborting operation execution.
     */
    private boolean operationAborted = false;

    /**
     * Flag sets to true when aborting operation is cancelled.
     */
    private boolean operationCancelled = false;
    
    /**
     * Stores all the release server details gathered after successfully parsing the TL1 response.
     */
    private Map<String, List<ReleaseServerData>> returnData = new HashMap<String, List<ReleaseServerData>>();

    /**
     * Creates a retrieve release server operation for the specified shelf.
     * 
     * @param ne
     *            Operation manager
     * @param shelfAid
     *            String represents the shelf Access Identifier the release servers should be retrieved for.
     */
    public RetrieveReleaseServerOperation(Viking ne, String shelfAid) {
        super(ne, null);
    	// A null, empty or "ALL" AID expands to one sub-operation per available member shelf. If
    	// none is found, the list stays null and execute completes at once with an empty result.
    	if (shelfAid == null || shelfAid.length() == 0 || "ALL".equals(shelfAid)) {
            if (ne != null && ne.getShelfModel() instanceof ShelfModel) {
                MemberShelfModel memberModel = ((ShelfModel) ne.getShelfModel()).getMemberShelfModel();
                if (memberModel != null) {
                    List<MemberShelf> availableMembers = memberModel.getAvailable();
                    if (availableMembers != null) {
                        for (MemberShelf member : availableMembers) {
                            // We invoke 1 shelf operation, per Member shelf.
                            addOperation(ne, member.getAID());
                        }
                    }
                }
            }
        } else {
            addOperation(ne, shelfAid);
        }
    }

    /**
     * Add the shelf aid operation to the collection of operations to run.
     * 
     * @param shelfAid
     *            shelf aid to run the operation against.
     */
    private void addOperation(Viking ne, String shelfAid) {
        if (operationList == null) {
            operationList = new Vector<Operation>();
        }
        operationList.add(new RetrieveReleaseServerShelfOperation(ne, shelfAid));
    }

    /**
     * Aggregate the results from each executed operation.
     */
    private void allOperationsCompleted() {
        // After a cancel, cancel() has already notified listeners, so nothing more is fired.
        if (operationCancelled) {
            return;
        }
        if (operationAborted) {
            // failedOperations holds the errors gathered from the sub-operations.
            fireOperationFailed(new OperationError("ALL", "ALL"), failedOperations);
        } else {
            fireOperationCompleted(returnData);
        }
        // Nulls returnData and the list, so this instance cannot be executed again.
        cleanUp();
    }

    /**
     * Cancel current sub operations and rollback. Although the user canncelled the operation is is still considered
     * abnormal.
     * 
     * @see com.jalnovel.common.model.Operation#cancel()
     */
    public void cancel() {
        operationCancelled = true;
        try {
            // Only the head of the queue can be running, since sub-operations run one at a time. No
            // sub-operation is running if none was ever added or the list was already cleaned up.
            if (operationList != null) {
                operationList.firstElement().cancel();
            }
        } catch (NoSuchElementException e) {
            // do nothing.
        }
        fireOperationCancelled(null);
        cleanUp();
    }

    /**
     * Clean up class data.
     */
    private void cleanUp() {
        if (operationList != null) {
            operationList.clear();
            operationList = null;
        }
        failedOperations = null;
        returnData = null;
    }

    /**
     * Execute the collection of operations, one shelf at a time.
     * 
     * @see com.jalnovel.common.model.Operation#execute()
     */
    public void execute() {
        operationAborted = false;
        operationCancelled = false;
        if (operationList == null || operationList.size() == 0) {
            // There are no sub operations to execute.
            allOperationsCompleted();
        } else {
            executeNext();
        }
    }

    /**
     * Execute the next operation in the queue.
     */
    private void executeNext() {
        // Sub-operations run strictly one after another. The head of the list is executed and is
        // removed only when its completion, cancel or failure callback arrives.
        if (operationAborted || operationCancelled) {
            return;
        }
        if (operationList != null && operationList.size() > 0) {
            try {
                Operation op = operationList.firstElement();
                op.add(this);
                op.execute();
            } catch (NoSuchElementException e) {
                allOperationsCompleted();
            }
        } else {
            allOperationsCompleted();
        }
    }

    /**
     * Trap cancel event.
     * 
     * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation,
     *      java.lang.Object)
     */
    public void operationCancelled(Operation operation, Object userObject) {
        // The listener is detached before the flags are checked, so a stale sub-operation never
        // calls back into this operation again.
        operation.remove(this);
        if (operationAborted || operationCancelled) {
            return;
        }
        // A cancelled sub-operation is skipped and the remaining shelves still run.
        operationList.remove(operation);
        executeNext();
    }

    /**
     * Record the data from the sub operation and execute the next operation.
     * 
     * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,
     *      java.lang.Object)
     */
    public void operationCompleted(Operation operation, Object userObject) {
        operation.remove(this);
        fireOperationProgress(operation.toString() + " complete", null);
        if (operationAborted || operationCancelled) {
            return;
        }
        if (userObject instanceof OperationErrorHash) {
            if (failedOperations == null) {
                failedOperations = new OperationErrorHash();
            }
            failedOperations.putAll((Map<?, ?>) userObject);
        } else if (userObject instanceof Map) {
            // Results are merged per shelf AID. A later shelf with the same key replaces an
            // earlier entry.
            returnData.putAll((Map<String, List<ReleaseServerData>>) userObject);
        }
        setCompletionTime(operation.getCompletionTime());
        operationList.remove(operation);
        executeNext();
    }

    /**
     * Capture the failed operations.
     * 
     * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation,
     *      com.jalnovel.common.model.OperationError, java.lang.Object)
     */
    public void operationFailed(Operation operation, OperationError opError, Object userObject) {
        operation.remove(this);
        fireOperationProgress(operation.toString() + " failed", null);
        if (operationAborted || operationCancelled) {
            return;
        }
        if (failedOperations == null) {
            failedOperations = new OperationErrorHash();
        }
        if (userObject == null) {
            failedOperations.put(operation, opError);
        } else if (userObject instanceof OperationErrorHash) {
            failedOperations.putAll((Map<?, ?>) userObject);
        }
        operationList.remove(operation);
        // Since the operation failed the operation is considered an abnormal
        // completion.
        operationAborted = true;
        // The first failure stops the whole sequence. Sub-operations still queued are never
        // executed.
        allOperationsCompleted();
    }

    /**
     * Pass the operation progress.
     * 
     * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
     *      java.lang.String, java.lang.Object)
     */
    public void operationProgress(Operation operation, String progress, Object userObject) {
        // Ignore progress events.
    }

    /**
     * Ignore the operation started message.
     * 
     * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation,
     *      java.lang.Object)
     */
    public void operationStarted(Operation operation, Object userObject) {
        // Ignore the operation started event.
    }

    /**
     * Nothing to undo for a retrieve operation.
     * 
     * @see com.jalnovel.common.model.Operation#undo()
     */
    public void undo() {
        // Nothing to do here.
    }
}
