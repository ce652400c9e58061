package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.RetrieveSNCEEOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * Controller of the SNC end to end diagnostic dialog.
 * It runs the retrieve command against the shelf and updates the dialog table
 * with the returned data.
 * It has all the data and operations of SNC end to end diagnostic dialog.
 */
public class SNCEndToEndDiagController {

    /** Hold reference to the model so we can run commands on it. */
    private CommonModel model;

    /** Hold reference to the session used by the operations. */
    private Session session;
    
	/** holds a reference to the end to end dialog */
	private SNCEndToEndDialog sncEndToEndDialog;
    
    /** Hold data that used to  display on the dialog. */
    private SNCEndToEndTableModel tableModel = new SNCEndToEndTableModel();

    /** Hold SNC Aid. */
    private String sncAid;
    
    /** Hold SNC label. */
    private String sncLabel;
    
    /**
     * Constructor.
     * @param model the common model instance
     * @param session the GUI's session
     * @param sncAid the sncAid to which the retrieve actions apply.
     * @param sncLabel the sncLabel to which the retrieve actions apply.
     */
    public SNCEndToEndDiagController(CommonModel model, Session session, String sncAid, String sncLabel) {
        // Fields are set before the retrieve starts because the listener and the operation read
        // them.
        this.model = model;
        this.session = session;
        this.sncAid = sncAid;
        this.sncLabel = sncLabel;
        // Data is fetched when the controller is built, before any dialog exists; results go only
        // to the table model.
        retrieveEndToEndDiagnosticData();
    }

    /**
     * set SNC end to end diagnostic Table data.
     */
    private void setSNCEndToEndDiagTableData(List<SNCEEDiagData> diagData) {
        tableModel.populateTable(diagData);
    }

    /**
     * Run operations to retrieve SNC end to end diagnostic data.
     */
	   private void retrieveEndToEndDiagnosticData() {
		   RetrieveSNCEEOperation rtrvDiag = new RetrieveSNCEEOperation(model, session);
		   rtrvDiag.setAID(sncAid);
		   rtrvDiag.add(retrieveEndToEndDiagListener);
		   model.execute(rtrvDiag);
       
   }

   
   
    /**
     * launch the SNC end to end diagnostic data dialog to display.
     */
   public void launchSNCEndToEndDiagDialog() {

	   // The dialog is built with this controller, and it reads getTableModel while building its
	   // table.
	   sncEndToEndDialog = new SNCEndToEndDialog(this, Context.getFrame(), true);

	   WidgetUtilities.center(Context.getFrame(), sncEndToEndDialog);
			if (sncAid != null && !sncAid.isEmpty()) {
				sncEndToEndDialog.getSNCAidTextField().setText(sncAid);
			}

			if (sncLabel != null && !sncLabel.isEmpty()) {
				sncEndToEndDialog.getSNCLabelTextField().setText(sncLabel);
			}

			// Rows are cleared before the modal dialog shows, and a new retrieve fills them again.
			if (tableModel != null) {
				tableModel.clearTable();
				retrieveEndToEndDiagnosticData();
			}

			// The dialog is modal, so this call blocks until it is closed.
			sncEndToEndDialog.setVisible(true);
	}

	
	/* Command Listeners */
	private CommandListenerI retrieveEndToEndDiagListener = new CommandListenerI() {
       public void operationStarted(Operation op, Object obj) {
    	   
       }
       /**
		 * progress of operation handler
		 * 
		 * @param op
		 *            tl1 operation
		 * @param message
		 *            the progress text
		 */
       public void operationProgress(Operation op, String message, Object obj) {
    	   
       }
       /**
		 * operation failure handler
		 * 
		 * @param op
		 *            tl1 operation
		 * @param opError
		 *            error returned by the operation
		 * @param errObj
		 *            media specific error object
		 */
       public void operationFailed(Operation op, OperationError opError, Object errObj) {
    	   
    	   // The error dialog appears only for error codes that ControlPlaneHelper knows. Other
    	   // failures are silent, and the table stays empty.
    	   if(ControlPlaneHelper.CPErrorCode.isErrorDescriptionExist(opError.errorLogText))
    			ControlPlaneHelper.showErrorDialog(null, "Error","   "+ opError.errorLogText + ":" +" "+ opError.userErrorText.replace("\n", "\n   "));
        }
       /**
		 * operation complete handler
		 * 
		 * @param op
		 *            tl1 operation
		 * @param obj
		 *            media specific completion object
		 */
       public void operationCompleted(Operation op, Object obj) {
    	   // The listener is shared, so other operation types are ignored here.
    	   if (op instanceof RetrieveSNCEEOperation) {
    		   RetrieveSNCEEOperation sncDiagOperation = (RetrieveSNCEEOperation) op;
    		   setSNCEndToEndDiagTableData(sncDiagOperation.getSNCData());
    	   }
       }
       /**
		 * operation cancelled handler
		 * 
		 * @param op
		 *            tl1 operation
		 * @param obj
		 *            media specific cancellation object
		 */
       public void operationCancelled(Operation op, Object obj) {
       }
   };

    /**
	 * Call the operation retrieveEndToEndDiagnosticData while click the
	 * refresh button on the dialog.
	 */
	void sncEndToEndRefreshAction() {
		// Old rows are cleared at once, and new rows arrive only when the retrieve completes.
		tableModel.clearTable();
		retrieveEndToEndDiagnosticData();
	}
    
	SNCEndToEndTableModel getTableModel() {
		return tableModel;
	}
}
