/*
 * Starts a RTRV-CRS-OCH retrieval as soon as it is constructed and reacts to the result. On
 * success it passes the parsed loopback connections to the model as a completed refresh; on
 * failure it passes the error texts instead. In both cases the controller first refreshes the
 * manual validation table data.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;

import java.util.List;

public class ManualValidationetrieveCrs implements CommandListenerI {
    
    
    Viking viking = null;
    ManualValidationModel model = null;
    RetriveCrsOchOperation rtrvoperation = null;
    
    List<LoopbackConnectionData> loopbackCoonnectionData=null;
    

    ManualValidationetrieveCrs(Viking viking, ManualValidationModel model)
    {
        this.viking = viking;
        this.model = model;
        // The listener is registered before execute, so the completion or failure callback reaches
        // this object.
        rtrvoperation = new RetriveCrsOchOperation("RTRV-CRS-OCH",viking);
        rtrvoperation.add(this);
        rtrvoperation.execute();
       
    }

    @Override
    public void operationCancelled(Operation operation, Object obj)
    {
     
    }

    @Override
    public void operationCompleted(Operation operation, Object obj)
    {
       
        // Takes the list the operation parsed, refreshes the controller's table data, then hands
        // the list to the model tagged REFRESH_COMPLETED.
        loopbackCoonnectionData = rtrvoperation.getLoopbackCoonnectionData();
        model.controller.updateManualvalidationtableData();
        model.setLoopbackCoonnectionData(loopbackCoonnectionData,"REFRESH_COMPLETED",null);
       
    }

    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object obj)
    {
        // Table data is refreshed here too, then the model gets REFRESH_FAILED with the error's
        // log text and user text.
        model.controller.updateManualvalidationtableData();
        model.retriveCrsOchOperationfailed("REFRESH_FAILED",operationError.errorLogText,operationError.userErrorText);
        
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj)
    {
        
    }

    @Override
    public void operationStarted(Operation operation, Object obj)
    {
        
    }

    
}
