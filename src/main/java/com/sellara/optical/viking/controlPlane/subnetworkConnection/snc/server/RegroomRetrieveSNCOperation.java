package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.HashMap;

/* Regrooming a Sub Network Connection(SNC)
 *
 * Sends the regroom operation with the new values and then retrieves the SNC
 * so the edited data is available after the refresh.
 *
 */
public class RegroomRetrieveSNCOperation extends RefreshMultipleOperation {


  /**
   * Null until the retrieve step completes.
   */
  private SNCData editSNC;

  public RegroomRetrieveSNCOperation(HashMap<String, String> newValues, Session session,
                                     SNCModel aModel, String aid, SNCData editSNCData)
  {
    super(session);
    // The regroom runs before the retrieve, one step at a time, so the retrieved SNC shows the
    // regroomed state.
    setParallelOperations(1);
    setAbortOnFailure(true);
    // update all the delta'
    RegroomSNCOperation addOp = new RegroomSNCOperation(newValues,session,aModel,editSNCData);

    addOp.setAID(aid);
    addOperation(addOp);
    addOperation(new RetrieveSNCOperation(session, aModel, aid,
        aModel.getControlPlaneFSMModel().getCPTypeInfofromAid(aid)));
  }

  /**
   * @return the editSNC
   */
  public SNCData getEditedData()
  {
    return editSNC;
  }

  /**
   * Keeps the SNC data returned by the retrieve operation.
   * @param operation
   * @param obj
   */
  @Override
  public void operationCompleted(Operation operation, Object obj) {
    if (operation.getClass().equals(RetrieveSNCOperation.class)) {
      // Only an exact RetrieveSNCOperation matches. Only the first SNC in its result is kept, and
      // get(0) requires at least one.
      editSNC = ((RetrieveSNCOperation) operation).getSNCData().get(0);
    }
    super.operationCompleted(operation, obj);
  }
}
