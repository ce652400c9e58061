/*
 * Fetches the current loopback cross-connections with an RTRV-CRS-OCH operation that starts as
 * soon as the object is built with a node and a model. On completion it stamps the refresh panel
 * with the completion time and hands the retrieved list to the model as REFRESH_COMPLETED. The
 * no-argument constructor starts nothing.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;

import java.util.List;

public class ManualValidationRetrieveOperation implements CommandListenerI{
		
		Viking viking =null;
		
		ManualValidationModel model=null;
		RetriveCrsOchOperation rtrvoperation=null;
		List<LoopbackConnectionData>  loopbackCoonnectionData=null;
		
		ManualValidationRetrieveOperation(){
		}
		
		ManualValidationRetrieveOperation(Viking viking,ManualValidationModel model){
				this.viking =  viking;
				this.model = model;
				
				rtrvoperation = new RetriveCrsOchOperation("RTRV-CRS-OCH",viking); 
				// The listener is added before execute so that completion is delivered here.
				rtrvoperation.add(this);
				rtrvoperation.execute();
			
		}
		
		@Override
		public void operationCancelled(Operation operation, Object obj) {
			
		}

		@Override
		public void operationCompleted(Operation operation, Object obj) {			
			model.getController().getView().getRefreshPanel().setDate(operation.getCompletionTime());
			loopbackCoonnectionData = rtrvoperation.getLoopbackCoonnectionData();
			model.setLoopbackCoonnectionData(loopbackCoonnectionData,"REFRESH_COMPLETED" ,null);
			
		}

		@Override
		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			
		}

		@Override
		public void operationProgress(Operation operation, String progressText,
				Object obj) {
			
		}

		@Override
		public void operationStarted(Operation operation, Object obj) {
			
		}

}
