/*
 * Retrieves self-description fragments for every adopted equipment across all shelves by queueing
 * one SDFragmentNetworkRefresh per equipment on this RefreshMultipleOperation; each refresh shares
 * the SDFragmentFactory given here. retrieveAllFragments must be called first. It records the
 * listener, chooses HTTP or HTTPS and the private-IP ports from the shelf models, then queues and
 * starts the work. The callbacks below pass start, progress, cancellation and the final outcome to
 * that listener, and they retry an HTTPS failure over HTTP.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEqpt;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEquipmentsModel;
import com.jalnovel.optical.viking.privateIP.PrivateIPModel;
import com.jalnovel.optical.viking.securehttp.HttpData;
import com.jalnovel.optical.viking.securehttp.SecureHttpModel;
import com.jalnovel.tnui.product.NetworkNodeModel;

import java.util.ArrayList;

public class RetrieveSDFragmentMultipleOperation extends RefreshMultipleOperation
{
  private AdoptedEquipmentsModel eqptModel = null;
  
  private Viking owner = null;
  
  private RetrievalListenerI requestListener = null;
  
  private SDFragmentNetworkRefresh outstandingWork = null;

  /**
   * Starts as HTTP and changes to HTTPS only when the shelf reports its HTTPS server as on; each
   * queued refresh receives a copy of this value.
   */
  private SecureHttpModel.RequestType requestType = SecureHttpModel.RequestType.HTTP;

  private SDFragmentFactory model = null;


  
  public RetrieveSDFragmentMultipleOperation(Viking session, AdoptedEquipmentsModel _eqptModel, SDFragmentFactory _model)
  {
    super(session);
    owner = session;
    eqptModel = _eqptModel;
    model = _model;
    setParallelOperations(1);

  }
  

  public void retrieveAllFragments(RetrievalListenerI _requestListener)
  {
    requestListener = _requestListener;
    Viking tl1Product = null;

    boolean isRNE = false;
    String httpPort = null;
    String httpsPort = null;
    
    if (owner instanceof Viking)
    {
      tl1Product = owner;
    }

	// Only these releases can report HTTPS server state and private IP ports
	if (tl1Product.getRelease() >= 6
			|| (tl1Product.getRelease() == 5 && tl1Product.getSubRelease() >= 20)
			|| (tl1Product instanceof CPL && tl1Product.getRelease() >= 4))
    {
      // For a release 5.10 non-CPL shelf this block is skipped, so the request stays HTTP, isRNE
      // stays false and both ports stay null.
      NetworkNodeModel nodeModel = tl1Product.getShelfModel();
      SecureHttpModel httpModel = null;
      PrivateIPModel privateIPModel = null;
      if ((nodeModel != null) && ((nodeModel instanceof ShelfModel))) {
        privateIPModel = ((ShelfModel)nodeModel).getPrivateIPModel();
        httpModel = ((ShelfModel)nodeModel).getSecureHttpModel();
      }

      // The HTTP data is looked up by a shelf key, e.g. shelf ID 3 gives SHELF-3.
      String shelf = "SHELF-" + tl1Product.getShelfID();
      if (httpModel != null) {
        HttpData http = httpModel.getHttpData(shelf);

        // Missing HTTP data, or any server state other than ON (case ignored), selects HTTP.
        if ((http != null) && (http.getHttps().equalsIgnoreCase(SecureHttpModel.ServerStates.ON.toString())))
        {
          requestType = SecureHttpModel.RequestType.HTTPS;
        }
        else {
          requestType = SecureHttpModel.RequestType.HTTP;
        }
      }

      if (privateIPModel != null) {
        // Ports are read only for a subordinate node that has an RNE IP address. A subordinate
        // node without one still reports isRNE as true, with both ports null.
        String ipAddrVal = privateIPModel.getRNEIPAdd(tl1Product.getId());
        isRNE = tl1Product.isSubordinate();

        if ((ipAddrVal != null) && (isRNE)) {
          httpPort = privateIPModel.getDcnPort(ipAddrVal);
          httpsPort = privateIPModel.getDcnPortHttps(ipAddrVal);
        }
      }
    }

    // If this list is null, nothing is queued, doOperation is not called and the listener receives
    // no completion callback.
    ArrayList<AdoptedEqpt> eqptList = eqptModel.getFragmentsForAllShelves();

    if (eqptList != null) {
      int percentDone = 0;
      int count = 0;

      for (AdoptedEqpt eqp : eqptList)
      {
        SDFragmentNetworkRefresh outstandingWork = new SDFragmentNetworkRefresh(eqp, tl1Product, model, requestType, isRNE, httpPort, httpsPort);

        addOperation(outstandingWork);

        count++;
      }

      // Runs only after every refresh has been queued.
      doOperation();	

      if (!eqptList.isEmpty()) {
        // After the loop count equals the list size, so the integer division gives 1 and
        // percentDone is 100; an empty list leaves it at 0.
        percentDone = (int)(count / eqptList.size() * 100.0D); 
      }

      fireOperationProgress(null, percentDone);
    }
  }
  
  /**
   * Returns early for a cancel and keeps the listener. Otherwise it reports failure when some
   * operations failed and none completed, or when the run was aborted. It then drops the listener,
   * so later started or progress callbacks are ignored by their null checks.
   */
  protected void allOperationsCompleted() {
    if (getOperationType() == "cancel") return;
    if (((failedOperations != null) && (!atLeastOneOperationComplete)) || (operationAborted)) {
      requestListener.allRetrievalsFailed();
    } else {
      requestListener.allRetrievalsCompleted();
    }
    if (outstandingWork != null) {
      outstandingWork = null;
    }
    if (requestListener != null) {
      requestListener = null;
    }
  }
  
  /**
   * Only notifies the listener; it does not call the base class.
   */
  public void cancel() {
    if (requestListener != null) requestListener.retrievalCancelled();
  }
  
  public void cleanUp()
  {
 
    if (outstandingWork != null) {
      outstandingWork = null;
    }
    if (requestListener != null) requestListener = null;
  }



  public void operationCancelled(Operation operation, Object obj)
  {
    super.operationCancelled(operation, obj);
    
    if (requestListener != null) {
      requestListener.retrievalCancelled();
    }
  }

  /**
   * The first HTTPS failure is not passed to the base class, so it is not counted. The retry runs
   * as HTTP, so a second failure takes the base-class path.
   */
  public void operationFailed(Operation operation, OperationError operationError, Object obj)
  {
    if ((operation != null) && ((operation instanceof SDFragmentNetworkRefresh)))
    {
      SDFragmentNetworkRefresh currentOutstandingWork = null;
      currentOutstandingWork = (SDFragmentNetworkRefresh)operation;

      // A failed HTTPS request is retried once over plain HTTP
      if (currentOutstandingWork.getRequestType().equals(SecureHttpModel.RequestType.HTTPS)) {
        currentOutstandingWork.setRequestType(SecureHttpModel.RequestType.HTTP);
        currentOutstandingWork.execute();
      }
      else
      {
        super.operationFailed(operation, operationError, obj);
      }
    } else {
      super.operationFailed(operation, operationError, obj);
    }
  }
  

  /**
   * Progress is forwarded only when obj is an Integer, which becomes the done count.
   */
  public void operationProgress(Operation operation, String progressText, Object obj)
  {
    if ((requestListener != null) && ((obj instanceof Integer))) {
      requestListener.retrievalProgress(progressText, ((Integer)obj).intValue());
    }
  }
  
  public void operationStarted(Operation operation, Object obj) {
    if (requestListener != null) requestListener.retrievalStarted();
  }


 
}
