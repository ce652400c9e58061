/*
 * Drives the NETCONF state view for one shelf. A refresh operation retrieves the parameters, and
 * handleRetrieveCompletion stores the completion time and data in the model. updateView then
 * writes this shelf's state into the panel's state field and the date into the refresh panel. The
 * model also calls updateView through the listener registered in init. Editing builds a dialog
 * preloaded with the current state, turns its TL1 properties into an edit operation, and closes
 * the dialog once an "ED-NETCONF" event arrives; the add and delete hooks return null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.tl1Operations.EditNetConfParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.netconf.tl1Operations.RetrieveNetConfParameters;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import javax.swing.event.ListSelectionEvent;

/**
 * 
 *	<p>
 *  This class is responsible for handling GUI events, implementing the TL1 operations related
 *  to the NETCONF feature and manipulating the NETCONF model.
 *  <p>
 *
 */
public class NetConfController extends CommonCommsPanelController {
	private NetConfPanel netConfMainPanel = null;
	private NetConfModel netConfModel = null;
	private NetConfEditDialog netConfEditDialog = null;
	private Security security = null;
	
	private static final String DONE = clientBundle.getStringSafely("DONE");
	private static final String appStatus = clientBundle.getStringSafely("RtrvNETCONF");
	
	/**
	 * NetConfController constructor
	 * @param p reference to viking service interface
	 * @param commsSettingApplication reference to comms application
	 * @param security reference to to user's security level
	 * @param refreshPanel panel showing the last refresh date
	 */
	public NetConfController(Viking p, CommsSettingApplication commsSettingApplication, Security security, UpdatePanel refreshPanel) {
		super(p, commsSettingApplication, refreshPanel);
		this.security = security;
		init();
	}
	
	/**
	 * Initialization of internal classes
	 */
	private void init() {
        netConfMainPanel = new NetConfPanel(security);
        
        netConfModel = new NetConfModel(product);
        // Any data change the model reports through this listener refreshes the panel, in addition
        // to the explicit call after a retrieve.
        netConfModel.addDataChangeLister((DataChangeListenerI) () -> updateView());
	}
	
	/**
	 * Retrieve populated edit dialog
	 * @return Netconf edit dialog
	 */
	@Override
	public GenericEditDialog getPopulatedEditDialog() {
		EDIT_DIALOG_LAUNCHED = true;
		// The dialog is reused while it exists, but it is reloaded from the model on every launch
		// so it shows the latest retrieved state.
		if (netConfEditDialog == null) {
			netConfEditDialog = new NetConfEditDialog();
		}
		loadNetconfEditDialog();
		return netConfEditDialog;
	}

	/**
	 * Populate Edit dialog using  the netConf configuration.
	 */
	private void loadNetconfEditDialog() { 
		if (netConfEditDialog != null) {
	    	// The model is keyed by a shelf string; for example, shelf 3 is read as "SHELF-3". The
	    	// view, the edit operation and the refresh operation use the same key format.
	    	netConfEditDialog.setNetconfValue(netConfModel.getState("SHELF-"+ shelfNo));
		}
	}

	/**
	 * Deactivate main panel 
	 */
	@Override
	public void deActivatePanel() {
		if (netConfMainPanel != null) {
			netConfMainPanel.setEditButtonEnabled(false);
			// The edit button, panel and table are all switched off; reActivatePanel restores them
			// and re-enables edit only for users who are not read-only.
			netConfMainPanel.setEnabled(false);
			netConfMainPanel.getScrollPaneTable().setEnabled(false);			
		}
	}
	
	/**
	 * Reactivate main panel 
	 */
	@Override
	public void reActivatePanel() {
		if (netConfMainPanel != null) {
			netConfMainPanel.setEditButtonEnabled(!security.isReadOnly());
			netConfMainPanel.setEnabled(true);
			netConfMainPanel.getScrollPaneTable().setEnabled(true);			
		}  
	}

	/**
	 * Handle Edit Command related to the netConf Edit dialog
	 * 
	 * @param eventCommandCode the event Command Code
	 */ 
	@Override
	public void update(String eventCommandCode) {
		// Only the edit command closes the dialog, and only while it is showing. Clearing the
		// reference makes the next getPopulatedEditDialog build a fresh dialog.
		if ((eventCommandCode.equalsIgnoreCase("ED-NETCONF")) && (netConfEditDialog != null) && (netConfEditDialog.isVisible())) {
				netConfEditDialog.setBusy(false);
				netConfEditDialog.setVisible(false);
				netConfEditDialog = null;
		}
	}

	/**
	 * Update main panel 
	 */
	@Override
	public void updateView() {
		// The status line shows the retrieve status text followed by the done text.
		netConfMainPanel.getStateField().setText(netConfModel.getState("SHELF-"+ shelfNo).toString());
		refreshPanel.setDate(netConfModel.getDate());
		Context.showStatus(commsApplication, appStatus + DONE);
	}

	@Override
	public CommsDataPanel getPanel() {
		// The panel is created lazily because cleanup nulls it, so a call after cleanup builds a
		// new panel.
		if (netConfMainPanel==null) {
			netConfMainPanel = new NetConfPanel(security);
		}
		return netConfMainPanel;
	}

	@Override
	public String getEditStatusText() {
		return clientBundle.getStringSafely("Title.EditNETCONFState");
	}

	@Override
	public String getEditErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.EditNETCONFStateError");
	}

	@Override
	public String getEditDialogTitle() {
		return clientBundle.getStringSafely("Title.EditNETCONFState");
	}

	@Override
	public String getRetrieveStatusText() {
		return clientBundle.getStringSafely("RtrvNETCONF");
	}
	
	@Override
	public String getRetrieveErrorWindowTitle() {
		return clientBundle.getStringSafely("Title.RetrieveNETCONFStateError");
	}

	@Override
	public String getEditDialogHelpID() {
		return "sm.ome.r12_6.editnetconf.dialog";
	}

	@Override
	public void handleListSelectionEvent(ListSelectionEvent e) {
		
	}

	@Override
	protected OperationI getEditOperation() {
		EditNetConfParameters op = new EditNetConfParameters(product, "SHELF-" + shelfNo, commandListener); 
		// The parameters are read from the edit dialog, so this must run after
		// getPopulatedEditDialog has built it and before update or cleanupDialogPanel clears it.
		op.setEditParametersParam(netConfEditDialog.getTL1Properties());
		return op;
	}
	
	@Override
	protected OperationI getRefreshOperation() {
		return new RetrieveNetConfParameters(product, "SHELF-" + shelfNo, commandListener);
	}

	@Override
	protected void handleRetrieveCompletion(Operation operation) {
		// Other operation types are ignored. The completion time is stored before the data, so the
		// updateView call that follows reads the date of this retrieve.
		if (operation instanceof RetrieveNetConfParameters) {
			netConfModel.setRetrieveTime(operation.getCompletionTime());
			netConfModel.updateTL1Data(((RetrieveNetConfParameters)operation).getAllNetConfConfigParam());
			updateView();
		}  
	}


    @Override
    public void cleanupDialogPanel() {
        // Disposing and clearing the dialog means the next edit launch starts from a new dialog
        // rather than a stale one.
        if (netConfEditDialog != null) {
        	netConfEditDialog.dispose();
        	netConfEditDialog = null;
        }
    }

	@Override
	public CommonCommsTableModel getModel() {
		// Unlike the model built in init, a model created here has no updateView listener
		// attached.
		if (netConfModel == null) {
			netConfModel = new NetConfModel(product);
		}			
		return netConfModel;
	}

    @Override
    public void cleanup() {
    	// Superclass cleanup runs first. The model is then cleared and both references dropped, so
    	// getModel and getPanel build new instances if called afterwards.
    	super.cleanup();
        if (netConfModel != null) {
        	netConfModel.clean();
        	netConfModel = null;
        }

        if (netConfMainPanel != null) {
        	netConfMainPanel = null;
        }

    }

	/**
	 * All add hooks return null, so this controller supplies no add dialog, add operation or add
	 * texts.
	 */
	@Override
	public String getAddDialogTitle() {
		return null;
	}

	@Override
	public String getAddStatusText() {
		return null;
	}

	@Override
	protected OperationI getAddOperation() {
		return null;
	}

	@Override
	public String getAddDialogHelpID() {
		return null;
	}

	@Override
	public String getAddErrorWindowTitle() {
		return null;
	}

	@Override
	public GenericEditDialog getPopulatedAddDialog() {
		return null;
	}

	/**
	 * The delete hooks likewise return null, so no delete operations or texts come from this
	 * controller.
	 */
	@Override
	public String getDeleteStatusText() {
		return null;
	}

	@Override
	public String getDeleteErrorWindowTitle() {
		return null;
	}

	@Override
	protected OperationI[] getDeleteOperations() {
		return null;
	}
}
