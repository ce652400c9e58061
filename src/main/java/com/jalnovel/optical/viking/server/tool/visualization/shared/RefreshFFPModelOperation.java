/*
 * Refreshes the FFPModel held by a Viking session's shelf model and reports the result through
 * RefreshOperation's completion and failure events. doOperation walks from the session to the
 * shelf model to the protection model and attaches an inner listener. It calls refresh itself only
 * when retrieval has already finished. The listener removes itself on refreshed, error or dispose,
 * so it reports at most one outcome. A missing or wrongly typed link in that chain fails the
 * operation at once with a localized message.
 */
package com.jalnovel.optical.viking.server.tool.visualization.shared;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshOperation;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;

public class RefreshFFPModelOperation extends RefreshOperation implements
    VikingVisualizationServerResource {
  /**
   * A single listener instance per operation, so the same object can be added in doOperation and
   * removed in each callback.
   */
  private FFPModelListener ffpModelListener = new FFPModelListener();
  /**
   * refresh FFP model operation
   * 
   * @param sourceViking FFPModel's Viking session
   * @param toStringValue custom toString() return value
   */
  public RefreshFFPModelOperation(Viking sourceViking, String toStringValue) {
    super(sourceViking, null);
    
    //custom toString() value
    this.toStringValue = toStringValue;
  }
  
  /**
   * returns a typed version of session
   * @return typed version of session
   */
  private Viking getSourceViking() {
    return (Viking)session;
  }
  
  /**
   * handles refreshing FFPModel
   */
  protected void doOperation() {
    Viking viking = getSourceViking();
    if (viking != null) {
      Object shelfModel = viking.getShelfModel();
      if (shelfModel instanceof VikingShelfModel) {
        ProtectionProvisioningI protectionModel = ((VikingShelfModel)shelfModel).getProtectionProvisioningModel();
        if (protectionModel instanceof FFPModel) {
          FFPModel ffpModel = (FFPModel) protectionModel;
          //bind listener to model
          ffpModel.addModelListener(ffpModelListener);
          // When retrieval is still running no refresh is requested here. The operation then
          // finishes only when the listener receives modelRefreshed or modelError.
          if (ffpModel.isRetrievalFinished()) {
            //model is retrieved already, do a refresh
            ffpModel.refresh();       
          }
          // Returning here skips the failure path below, leaving the outcome to the listener.
          return;
        }
      }
    }
    // Reached when the session is null, the shelf model is not a VikingShelfModel, or the
    // protection model is not an FFPModel.
    String errorString = vik_vis_server_bundle.getStringSafely("REFRESH_FFP.INVALID_MODEL");
    fireOperationFailed(new OperationError(errorString, errorString), null);
  }
  
  private class FFPModelListener implements ModelListenerI<Object, FFPModel> {
    public void modelChanged(FFPModel aModel, Object obj) {
      //not used
    }

    /**
     * Disposal detaches the listener but fires neither completion nor failure.
     */
    public void modelDisposed(FFPModel aModel, Object obj) {
      //cleanup
      aModel.removeModelListener(this);  
    }

    public void modelRefreshed(FFPModel aModel, Object obj) {
      //unbind listener
      aModel.removeModelListener(this);
      
      //model refreshed
      fireOperationCompleted(obj);
    }

    public void modelError(FFPModel aModel, Object obj) {
      //unbind listener
      aModel.removeModelListener(this);
      
      //handling error
      OperationError error = null;
      // An OperationError payload is passed through unchanged. A String payload is wrapped
      // together with the session's handleError text, which defaults to "Session unknown". Any
      // other payload leaves error null, and null is what gets passed to fireOperationFailed.
      if (obj instanceof OperationError) {
        error = (OperationError)obj;
      } else {
        if (obj instanceof String) {
          String sessionMsg = "Session unknown";
          
          if (session instanceof Viking) {
            //get the session msg
            sessionMsg = ((Viking)session).handleError((String)obj);
            if (sessionMsg == null) {
              sessionMsg = "Session unknown";
            }
          }
  
          /*
           * Make Operation Error
           */
          error = new OperationError((String)obj, sessionMsg);
        }
      }
      fireOperationFailed(error, obj);
    }
  }
  
  public String toString() {
    // The text given to the constructor wins; a null value falls back to the inherited toString.
    if (toStringValue != null) {
      return toStringValue;
    }
    return super.toString();
  }

  private String toStringValue = null;
}
