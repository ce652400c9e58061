package com.jalnovel.optical.viking.server.app.equipmentFacility.PluggableDataApp;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.PluggableDataApp.PluggableDataModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.AddEqpRetreiveOperation;
import com.jalnovel.optical.viking.equipment.operation.EditEqpRetreiveOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This model handles the behavior for the Equipment Pluggable Data application. It will handle any events from the GUI
 * and route them through to the SM.
 * 
 */
public class PluggableDataModel implements CommandListenerI, PluggableDataModelI {

    /** The current session. */
    private Viking session;

    /** The equipment model this model is relying on. */
    private EquipmentModel eqpModel;

    /**
     * Set to false here and not changed in this class.
     */
    private boolean eventsActive = false;

    /** The controller registered with the model */
    private PluggableDataController pluggableDataController;

    private Date refreshTime;
    
   
	/**
	 * Set to false here and not changed in this class.
	 */
	private boolean refresh = false;
    
    
	/**
	 * The constructor which takes in a reference to the session and the equipment model
	 * 
	 * @param session
	 *            The current session
	 * @param model
	 *            The equipment model associated with this model
	 * @param controller
	 *            The Controller
	 */
	public PluggableDataModel(Session session, EquipmentModelI model,
			PluggableDataController controller) {
		// The casts require the session to be a Viking and the model an EquipmentModel; any other
		// type throws ClassCastException here.
		this.session = (Viking) session;
		this.eqpModel = (EquipmentModel) model;
		pluggableDataController = controller;
	}
	
    /**
     * A wrapper class to route operation calls to the controller via Swing
     */
    private class SwingRouter implements Runnable {

        /** the result object */
        private Object runObject;
        /** true if operation completed */
        private boolean runBoolean;

        /**
         * @param runBoolean
         *            true if operation completed
         * @param runObject
         *            the result object
         */
        public SwingRouter(boolean runBoolean, Object runObject) {
            this.runBoolean = runBoolean;
            if (runObject instanceof HashMap) {
                // A HashMap result is cloned before it is handed to the Swing thread, so later
                // changes to the caller's map are not seen by the controller. Other types are
                // passed as they are.
                this.runObject = ((HashMap) runObject).clone();
            } else {
                this.runObject = runObject;
            }
        }

        @Override
        public void run() {
            // The controller may be null after cleanUp, and the event is then dropped.
            if (pluggableDataController != null) {
                pluggableDataController.postAddOrEditPluggable(runBoolean, runObject);
            }
        }
    }
    
    /**
	 * Returns true if the cached model is populated.
	 * 
	 * @return True if the cached model is populated.
	 */
	public boolean isPopulated() {
		return eqpModel.isPopulated();
	}

	/**
	 * Return refresh time, falling back to the equipment model's refresh time
	 * @return the refresh time
	 */
	public Date getRefreshTime() {
		if(refreshTime == null){
            // Until a refresh time is set on this model, the equipment model's refresh time is
            // used.
            return eqpModel.getRefreshTime();
		}
		return refreshTime;
	}
	
	
    /**
	 * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation,
     *      java.lang.Object)
     */
	@Override
	public void operationCancelled(Operation operation, Object data) {
		// Cancel, complete and failure callbacks are all passed to the controller on the Swing
		// event thread; only completion reports true.
		SwingUtilities.invokeLater(new SwingRouter(false,data));
	}

    /**
	 * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,
     *      java.lang.Object)
     */
    @Override
    public void operationCompleted(Operation operation, Object data) {
        SwingUtilities.invokeLater(new SwingRouter(true, data));
    }

    /**
	 * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation,
     *      com.jalnovel.common.model.OperationError, java.lang.Object)
     */
	@Override
	public void operationFailed(Operation operation, OperationError opererror,
			Object data) {
		SwingUtilities.invokeLater(new SwingRouter(false, data));
	}

	/**
	 * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
	 *      java.lang.String, java.lang.Object)
	 */
	@Override
	public void operationProgress(Operation operation, String text, Object data) {
	}

	/**
	 * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation,
	 *      java.lang.Object)
	 */
	@Override
	public void operationStarted(Operation operation, Object data) {
	}

	/**
	 * Fetch the help reference from the session
	 * 
	 * @return String[]
	 */
	public String[] getHelpReference() {
		return ((ProductI) session).getHelpReference();
	}

	/**
	 * Clean up the model's object references. In theory, the object could still be used for a request if the closing of
	 * the application worked in a rather odd way, but there is not much that can be done about that.
	 */
	@Override
	public void cleanUp() {
		// After cleanUp, methods that use the session or the equipment model throw
		// NullPointerException.
		session = null;
		eqpModel = null;
		pluggableDataController = null;
		refreshTime = null;
	}

	
	 /**
	 * Return equipment model
	 * 
	 * @return EquipmentModel
	 */
	public EquipmentModel getEquipmentModel() {
		return eqpModel;
	}
	
	/**
	 * Return productID
	 * 
	 * @return String
	 */
	@Override
	public String getProductId() {
		return session.getId();
	}
	
	 /**
     * Add Equipment
     * 
     * @param shelf - shelf address
     * @param type - equipment type
     * @param slot  - slot address
     * @param provPec  - provisioned PEC
     * @param primaryState
     * @param secondaryState
     */
	@Override
    public void addEquipment(String shelf, String type, String slot, String provPec,
            String primaryState, String secondaryState) {
        

        // The AID is built as type-shelf-slot, for example "XFP-1-3".
        StringBuilder aid =  new StringBuilder(20);

        aid.append(type);
        aid.append("-").append(shelf);
        aid.append("-").append(slot);

        eqpModel.execute(new AddEqpRetreiveOperation(session, aid.toString(), provPec, primaryState, secondaryState, null, null, eqpModel,
                this));
        
       
    }
	
	public void addEquipment(String shelf, String type, String slot, String provPec,
			String primaryState, String secondaryState, String isThirdPartyPlug) {

        StringBuilder aid =  new StringBuilder(20);

        aid.append(type);
        aid.append("-").append(shelf);
        aid.append("-").append(slot);
        
        
        
        // A null flag sends the add without a THIRDPARTY parameter; any value other than "YES"
        // sends THIRDPARTY=NO.
        if(isThirdPartyPlug !=null){
        	
        	Map<String,ConstantI> params = new HashMap<String,ConstantI>();
        	if(isThirdPartyPlug.equals("YES")){
        		String param = "THIRDPARTY=YES";
        		params.put("THIRDPARTY", new Constant(param));
        	}
        	else{
        		String param = "THIRDPARTY=NO";
        		params.put("THIRDPARTY", new Constant(param));
        	}
            eqpModel.execute(new AddEqpRetreiveOperation(session, aid.toString(), provPec, primaryState, secondaryState, null, null, params, eqpModel,
                    this));
        }else{
        	  eqpModel.execute(new AddEqpRetreiveOperation(session, aid.toString(), provPec, primaryState, secondaryState, null, null, eqpModel,
                      this));
        }	

    }
	
	
	  /**
     * Edit Equipment
     * 
     * @param shelf - shelf address
     * @param type - equipment type
     * @param slot  - slot address
     * @param provPec  - provisioned PEC
     * @param primaryState
     * @param secondaryState
     */
   
    public void editEquipment(String shelf, String type, String slot, String provPec,
            String primaryState, String secondaryState) {
        
        

        StringBuilder aid =  new StringBuilder(20);

        aid.append(type);
        aid.append("-").append(shelf);
        aid.append("-").append(slot);
        Map<String,ConstantI> parameters =  new HashMap<String, ConstantI>();
        // Null values are left out of the edit so those attributes stay unchanged; an empty
        // secondary state is also left out.
        if (primaryState != null){
        	parameters.put("PRIMARY_STATE", new Constant(primaryState));
        }
        if (provPec != null){
        	parameters.put("PROVPEC", new Constant(provPec));	
        }
        if (secondaryState != null && !"".equals(secondaryState))  {
            parameters.put("SECONDARY_STATE", new Constant(secondaryState));
        }
           
            
        // SAMS and SAIS responses are passed to the operation as allowable errors.
        ArrayList<String> allowableErrs = new ArrayList<String>(2);
        allowableErrs.add("SAMS");
        allowableErrs.add("SAIS");

        EditEqpRetreiveOperation op = new EditEqpRetreiveOperation(session, aid.toString(), parameters, new ArrayList(),
                allowableErrs, eqpModel);
        // The model registers itself as listener so the result goes through SwingRouter to the
        // controller.
        op.add(this);
        eqpModel.execute(op);

    }
   
    
	/**
	 * Edit Equipment
	 * 
	 * @param shelf
	 *            - shelf address
	 * @param type
	 *            - equipment type
	 * @param slot
	 *            - slot address
	 * @param provPec
	 *            - provisioned PEC
	 * @param primaryState
	 * @param secondaryState
	 * @param isThirdPartyPlug
	 *            - "YES" for a third party pluggable
	 */

	public void editEquipment(String shelf, String type, String slot, String provPec,
			String primaryState, String secondaryState, String isThirdPartyPlug) {

		StringBuilder aid = new StringBuilder(20);

		aid.append(type);
		aid.append("-").append(shelf);
		aid.append("-").append(slot);
		Map<String, ConstantI> parameters = new HashMap<String, ConstantI>();
		if (primaryState != null) {
			parameters.put("PRIMARY_STATE", new Constant(primaryState));
		}
		if (provPec != null) {
			parameters.put("PROVPEC", new Constant(provPec));
		}
		if (secondaryState != null && !"".equals(secondaryState)) {
			parameters.put("SECONDARY_STATE", new Constant(secondaryState));
		}

		// A null flag leaves THIRDPARTY out of the edit; any value other than "YES" sends
		// THIRDPARTY=NO.
		if (isThirdPartyPlug != null) {
			String param = null;
			if (isThirdPartyPlug.equals("YES")) {
				param = "THIRDPARTY=YES";
			} else {
				param = "THIRDPARTY=NO";
			}
			parameters.put("THIRDPARTY", new Constant(param));
		}

		ArrayList<String> allowableErrs = new ArrayList<String>(2);
		allowableErrs.add("SAMS");
		allowableErrs.add("SAIS");

		EditEqpRetreiveOperation op = new EditEqpRetreiveOperation(session, aid.toString(), parameters,
				new ArrayList(), allowableErrs, eqpModel);
		op.add(this);
		eqpModel.execute(op);

	}
}
