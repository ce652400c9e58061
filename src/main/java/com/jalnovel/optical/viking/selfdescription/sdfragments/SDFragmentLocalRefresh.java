/*
 * Loads a plug document for one adopted equipment from a local fragment file and reports the
 * outcome through the refresh-operation events it inherits. execute reuses the handler cached in
 * the SDFragmentFactory when the factory is populated and holds one for the equipment. Otherwise
 * it starts a named thread that runs run, which parses the file and stores the handler. Both paths
 * lock the factory, so the new thread waits until execute releases it. An operation type of
 * "cancel" makes execute and run return early.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEqpt;

public class SDFragmentLocalRefresh extends RefreshOperation implements
        Runnable {

    protected FragmentFileData fragmentFile;
    private String threadName;
    protected SDFragmentFactory fragmentModel;
    private AdoptedEqpt eqpt = null;

    

    /**
     * @param aSession
     *            the session this refresh belongs to
     * @param aModel
     *            the model for which we add this data
     * @param _eqpt
     *            the equipment the fragment describes
     * @param localFragmentFile
     *            the local fragment file to load
     */
    public SDFragmentLocalRefresh(Object aSession, SDFragmentFactory aModel,
                                  AdoptedEqpt _eqpt, FragmentFileData localFragmentFile) {
        super(aSession, aModel);
        this.fragmentModel = aModel;
        eqpt = _eqpt;

        // The thread name is "SD LR: " + product type + "-" + release, so type A with release 3
        // gives "SD LR: A-3".
        StringBuffer tName = new StringBuffer();
        tName.append("SD LR: ");
        tName.append(fragmentModel.getProductType());
        tName.append("-");
        tName.append(fragmentModel.getProductRelease());

        threadName = tName.toString();
        fragmentFile = localFragmentFile;
    }

    /**
     * After the base cancel, notifies listeners that the operation was cancelled, passing a null
     * argument.
     */
    public void cancel() {
        super.cancel();
        fireOperationCancelled(null);
    }

    public void execute() {
        // A cancelled operation returns before setting its type or firing any event.
        if ("cancel".equals(getOperationType())) {
            return;
        }
        setOperationType("execute");
        fireOperationStarted(this);
        
        // Locking the factory makes the cache check and setData one step with respect to run and
        // other refreshes that share this factory.
        synchronized (fragmentModel) {
            if (!fragmentModel.isPopulated() || getData(eqpt) == null) {
                doOperation();
            } else {
                SDFragmentHandler fragmentData = getData(eqpt);
                fragmentModel.setData(eqpt, fragmentData);
                fireOperationCompleted(fragmentData.getPlugDocument());
            }
        }
    }
    
    /**
     * Returns null when no factory is set, which callers treat the same as nothing cached.
     */
    private SDFragmentHandler getData(AdoptedEqpt eqpt) {

        if (fragmentModel != null) {

            return fragmentModel.getData(eqpt);
        }
        return null;

    }

    protected void doOperation() {
        // The new thread blocks on the factory lock until execute leaves its synchronized block.
        Thread localRefreshThread = new Thread(this, threadName);
        localRefreshThread.start();
    }

    public void run() {
        synchronized (fragmentModel) {
            fireOperationProgress(null, 1);
            // Checked again because cancel may have been called while this thread waited for the
            // lock.
            if ("cancel".equals(getOperationType())) {

                return;
            }

                       
            if (!fragmentFile.file.exists()) {
                fireOperationFailed(new OperationError(
                        "SDFragmentLocalRefresh operation execute failed", ""),
                        null);
            }
            SDFragmentHandler fragmentData;
            // Another refresh may have filled the cache while this thread waited, so that handler
            // is reused instead of parsing the file again.
            if ((fragmentModel.isPopulated())
                    && fragmentModel.getData(eqpt) != null) {
                fragmentData = getData(eqpt);
            } else {
                fragmentData = new SDFragmentHandler(fragmentFile);
            
            }

            // Cancelling during parsing drops the result without storing it or firing a completion
            // event.
            if ("cancel".equals(getOperationType())) {
                return;
            }
            // A null document means the file was missing, unreadable, failed to parse, or was not
            // a plug document.
            if (fragmentData.getPlugDocument() == null) {
                fireOperationFailed(new OperationError(
                        "SDFragmentLocalRefresh operation execute failed", ""),
                        null);
            }else{
                fragmentModel.setData(eqpt, fragmentData);
                fireOperationCompleted(fragmentData.getPlugDocument()); 
            }
        }
    }

    /**
     * Replaces each character other than ASCII letters, digits and underscore with an underscore,
     * so "A-B 1" becomes "A_B_1".
     */
    private static String convertToDirectory(String productType) {
        return productType.replaceAll("[^a-zA-Z_0-9]", "_");
    }

}
