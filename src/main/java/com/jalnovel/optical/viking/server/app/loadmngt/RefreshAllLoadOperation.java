/*
 * Refreshes all release and upgrade data for a shelf by running a chain of retrieval operations
 * and writing each result into a LoadModel. The constructor picks the operations from the model's
 * feature checks and the product's family and release. It runs them one at a time and keeps going
 * past failures. As each operation finishes, operationCompleted picks a branch by the operation's
 * type, walks the returned map of shelf ID to data, and calls the matching model setter for each
 * shelf. The release list result clears all model data first, and that operation is added before
 * any other.
 */
package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPReleaseList;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import com.jalnovel.optical.viking.server.app.releasemanagement.ReleaseServerData;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveNodeReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveReleaseOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveReleaseServerOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveServicePackOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveSoftwareVersionOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.RetrieveSpaceOperation;
import com.jalnovel.optical.viking.server.app.releasemanagement.SpaceObj;
import com.jalnovel.optical.viking.server.app.upgrade.RetrieveUpgradeDependOperation;
import com.jalnovel.optical.viking.server.app.upgrade.RetrieveUpgradeStateOperation;
import com.jalnovel.tnui.app.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Operation that retrieves all available data for releases and upgrades.
 * 
 */
class RefreshAllLoadOperation extends RefreshMultipleOperation {
    /** Model to refresh data */
    private final LoadModel parentModel;

    /**
     * @param model
     *            the model to update
     * @param product
     *            product receiving the request
     * @param shelfAid
     *            shelf ID of request
     */

    RefreshAllLoadOperation(final LoadModel model, final Viking product,
            final String shelfAid) {
        // The base class also receives the model; the field below keeps it typed as LoadModel so
        // the completion handler can call its setters.
        super(product, model);
        this.parentModel = model;

        // Run the operations one at a time
        setParallelOperations(1);
        // A failed retrieval does not stop the rest, so the model still gets whatever data the
        // other operations return.
        setAbortOnFailure(false);

        // Add all operations
        addOperation(new RetrieveReleaseOperation(product, shelfAid));
        // Release retrieval is added just above this, ahead of everything else. Its completion
        // handler clears all model data, so any result stored before it would be wiped.
        addOperation(new RetrieveSpaceOperation(product, shelfAid));
        // The software version query does not use shelfAid. It sends an empty string AID unless
        // the model reports TIDc enabled, in which case it asks for "ALL".
        String rtrvSwVerAid = "";
        if (model.isTIDcEnabled()) {
            rtrvSwVerAid = "ALL";
        }
        addOperation(new RetrieveSoftwareVersionOperation(product, rtrvSwVerAid));
        // Upgrade state is always fetched; the retrievals after it are added only when the model
        // reports support.
        addOperation(new RetrieveUpgradeStateOperation(product, shelfAid));
        if (model.isReleaseServerSupported()) {
            addOperation(new RetrieveReleaseServerOperation(product, shelfAid));
        }
        // Dependency retrieval is skipped for the CPL product family even when the model supports
        // it.
        if (model.isUpgradeDependSupported()
                && !("CPL".equals(product.getFamily()))) {
            addOperation(new RetrieveUpgradeDependOperation(product, shelfAid));
        }
        if (model.isIXPSupported()) {
            addOperation(new RetrieveServicePackOperation(product, shelfAid));
        }
        if (model.isRtrvNodeReleaseSupported(product)) {
            addOperation(new RetrieveNodeReleaseOperation(product, shelfAid));
        }
        // The provisioning check is skipped for release 12 below sub-release 72 and for all of
        // release 13. For example, 12 with sub-release 71 skips it, 12 with 72 adds it, 13 with
        // any sub-release skips it, and 11 or 14 add it.
        if ((product.getRelease() == 12 && product.getSubRelease() < 72)
                || product.getRelease() == 13) {
            // No provisioning check for R12 below sub-release 72 and for R13
        } else {
            addOperation(new CheckProvOperation(product, shelfAid));
        }
    }

    /**
     * Called when an operation completes.
     * 
     * @param op
     *            the operation that completed
     * @param obj
     *            the received response data
     */
    @Override
    public void operationCompleted(final Operation op, final Object obj) {
        // A response that is not a Map is printed to standard error and passed to the base class
        // as is, without touching the model.
        if (!(obj instanceof Map)) {
            System.err.print(this.getClass().getName()
                    + ": TL1 operation response incorrect format. operation="
                    + op + " obj=" + obj);
            super.operationCompleted(op, obj);
            return;
        }

        // Responses of type OperationErrorHash skip every model update below but still reach the
        // base class call at the end.
        if (!(obj instanceof OperationErrorHash)) {

            // A release list result resets the model with clearAllData before storing the new
            // per-shelf lists, so this branch discards data from any earlier refresh.
            if (op instanceof RetrieveReleaseOperation) {
                /*
                 * Data is listed as a map of shelf ID and a list of the
                 * releases retrieved from it.
                 */

                parentModel.clearAllData();
                /*
                 * Note: compiler reports a cast warning, however it is safe to
                 * ignore this warning because we've tests the type to be a Map
                 * above
                 */

                Map<String, VikingReleaseList> returnData = (Map) obj;
                // Each per-shelf branch below follows the same pattern: walk the keys of the
                // result map and hand each shelf's value to one LoadModel setter, keyed by shelf
                // ID.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {
                    // Get the shelf list is for
                    String shelfAid;
                    Object shelfAidO = i.next();
                    // The map is cast unchecked, so keys are tested at run time; a key that is not
                    // a String is replaced by an empty shelf ID before the lookup.
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    // Get the actual list
                    VikingReleaseList list = returnData.get(shelfAid);
                    parentModel.setReleaseList(shelfAid, list);
                }

            } else if (op instanceof RetrieveSpaceOperation) {
                /*
                 * Format of this data is a map of shelf ID and space available
                 * values.
                 */

                @SuppressWarnings("unchecked")
                Map<String, SpaceObj> returnData = (Map) obj;
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {
                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    SpaceObj spaceObj = returnData.get(shelfAid);

                    parentModel.setSpaceAvailable(shelfAid, spaceObj);
                }

            } else if (op instanceof RetrieveSoftwareVersionOperation) {
                /*
                 * Format of this data is a map of shelf ID and committed
                 * versions
                 */

                @SuppressWarnings("unchecked")
                Map<String, VikingRelease> returnData = (Map) obj;
                // Software version results hold one committed VikingRelease per shelf, stored with
                // setCommittedRelease.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {
                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    VikingRelease committedRelease = returnData.get(shelfAid);

                    parentModel.setCommittedRelease(shelfAid, committedRelease);
                }
            } else if (op instanceof CheckProvOperation) {
                // Provisioning check results map each shelf ID to a list of strings, which the
                // model stores as that shelf's release DB list.
                @SuppressWarnings("unchecked")
                Map<String, List<String>> returnData = (Map) obj;
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {
                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    List<String> releaseDBList = returnData.get(shelfAid);
                    parentModel.setReleaseDB(shelfAid, releaseDBList);
                }
            } else if (op instanceof RetrieveUpgradeStateOperation) {
                /*
                 * Format of this data is a map of shelf ID and shelf upgrade
                 * data
                 */
                @SuppressWarnings("unchecked")
                Map<String, ShelfUpgradeData> returnData = (Map) obj;
                // Upgrade state results hold one ShelfUpgradeData per shelf, carrying the shelf
                // state, slot states and the releases being upgraded, delivered, saved or deleted.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {
                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    ShelfUpgradeData upgradeData = returnData.get(shelfAid);

                    parentModel.setUpgradeData(shelfAid, upgradeData);

                }

            }

            else if (op instanceof RetrieveReleaseServerOperation) {
                /*
                 * Format of this data is a map of shelf AID and its release
                 * server data.
                 */
                @SuppressWarnings("unchecked")
                Map<String, List<ReleaseServerData>> returnData = (Map) obj;
                // Release server results are a list per shelf, passed whole to setReleaseServer.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {

                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    List<ReleaseServerData> serverData = returnData
                            .get(shelfAid);

                    parentModel.setReleaseServer(shelfAid, serverData);

                }

            }

            else if (op instanceof RetrieveUpgradeDependOperation) {
                /*
                 * Format of this data is a map of shelf AID and its unmanaged
                 * dependencies.
                 */
                @SuppressWarnings("unchecked")
                Map<String, ShelfSlotDepend> returnData = (Map) obj;
                // Dependency results arrive as one ShelfSlotDepend per shelf, holding lists of
                // dependencies keyed by slot ID.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {

                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    ShelfSlotDepend serverData = returnData.get(shelfAid);

                    parentModel.setSlotDependencies(shelfAid, serverData);

                }

            } else if (op instanceof RetrieveServicePackOperation) {
                /*
                 * Format of this data is a map of shelf AID and its IXP data.
                 */
                @SuppressWarnings("unchecked")
                Map<String, IXPReleaseList> returnData = (Map) obj;
                // Service pack results hold one IXPReleaseList per shelf, stored with
                // setIXPReleaseList.
                Set<String> keySet = returnData.keySet();
                Iterator<String> i = keySet.iterator();
                while (i.hasNext()) {

                    String shelfAid;
                    Object shelfAidO = i.next();
                    if (shelfAidO instanceof String) {
                        shelfAid = shelfAidO.toString();
                    } else {
                        shelfAid = "";
                    }
                    IXPReleaseList ixplist = returnData.get(shelfAid);

                    parentModel.setIXPReleaseList(shelfAid, ixplist);

                }

            } else if (op instanceof RetrieveNodeReleaseOperation) {
                /*
                 * Format of this data is a node level combo list
                 */
                @SuppressWarnings("unchecked")
                Map<String, HashSet<String>> returnData = (Map) obj;
                // Node release results are not split by shelf: the whole map of keys to string
                // sets goes to the model in one call.
                parentModel.setComboReleaseList(returnData);
            } else {
                // An operation type with no branch here is only logged; its result still goes to
                // the base class.
                Context.logError(this.getClass().getName()
                        + ":RefreshAllLoadOperation: unknown completion: "
                        + op);
            }

        }
        // Every Map response reaches this call, including error responses and unknown operation
        // types. So each call to this method passes exactly one completion to the base class.
        super.operationCompleted(op, obj);
    }

}
