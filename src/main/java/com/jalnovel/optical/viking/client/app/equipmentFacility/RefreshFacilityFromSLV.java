package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

/**
 * CommandListenerI that refreshes an equipment's facility information from the
 * SLV once the SLV operation has finished, whatever its outcome.
 *
 */
public class RefreshFacilityFromSLV implements CommandListenerI {

     /**
      * Each of the three terminal callbacks posts the same refresh, so the facility is refreshed
      * once however the operation ends.
      */
     private FacilityControllerAdapter facilityController;
     private EquipmentI theEqp;

     public RefreshFacilityFromSLV(FacilityControllerAdapter facilityController, EquipmentI theEqp) {
          this.facilityController = facilityController;
          this.theEqp = theEqp;
     }


     /*
      * Posts the facility refresh when the SLV operation is 'Cancelled'.
      */
     public void operationCancelled(Operation operation, Object source) {
          facilityController.postFacilityRefreshOperationFromSLV(theEqp);
     }

     /*
      * Posts the facility refresh when the SLV operation is 'Completed'.
      */
     public void operationCompleted(Operation operation, Object source) {
          facilityController.postFacilityRefreshOperationFromSLV(theEqp);
     }

     /*
      * Posts the facility refresh when the SLV operation has 'Failed'.
      */
     public void operationFailed(Operation operation,
               OperationError operationError, Object source) {
          facilityController.postFacilityRefreshOperationFromSLV(theEqp);
     }

     /**
      * Progress and start events trigger no refresh.
      */
     public void operationProgress(Operation operation, String progressText,
               Object source) {
     }

     public void operationStarted(Operation operation, Object source) {
     }
}
