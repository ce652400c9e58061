/*
 * Controls the IPv6 GNE tab of the comms settings: it lazily builds the table model, view panel
 * and add dialog, and supplies the retrieve, add and delete operations that the base controller
 * runs. A finished retrieve flows through handleRetrieveCompletion into tableModel and then
 * updateView, which also shows the retrieval date and resets the buttons. The add dialog's choices
 * are reloaded each time it is opened and after create or delete events: the AID combo gets the
 * shelf's AID and the config combo is refilled, while itemListener narrows the access combo to
 * suit the chosen config. Edit is not offered; its hooks return null or an empty help ID.
 */
package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;

/**
 * Controller class for IPv6GNE management.
 * 
 */
public final class IPV6GNEPanelController extends CommonCommsPanelController {
	// Table model for IPV6GNE.
	private IPV6GNEInfoModel tableModel = null;
	// View panel instance for IPV6GNE.
	private IPV6GNEPanel viewPanel = null;
	/**
	 * Config choices for the add dialog; "REDUNDANT" must match the literal that itemListener
	 * compares against.
	 */
	private List<String> configlist = new ArrayList<String>(Arrays.asList("REDUNDANT","STANDALONE"));
	/**
	 * The full access list, offered for any config other than REDUNDANT.
	 */
	private List<String> accesslist = new ArrayList<String>(Arrays.asList("NDPROXY","OSPFV3","STATIC"));

	// Parameter setting dialog used for adding.
	private IPV6GNEParameterSettingDialog ipv6GNEParamSettingDialg = null;

	/**
	 * Session security; it is handed to the panel when the panel is created and checked before
	 * selection-driven button updates.
	 */
	private Security security = null;

    /**
     * Constructor.
     * 
     * @param product
     *            Viking product.
     * @param commsApplication
     *            Parent communication settings application.
     * @param security
     *            Security settings of the session.
     * @param refreshPanel
     *            Panel showing the retrieval date.
     */
    public IPV6GNEPanelController(Viking product, CommsSettingApplication commsApplication,
            Security security, UpdatePanel refreshPanel) {
        super(product, commsApplication, refreshPanel);
		this.security = security;
    }

    @Override
    public void deActivatePanel() {

 		// Needs both panel and model; it disables every control and clears the table by giving it
 		// an empty list.
 		if (viewPanel != null && tableModel != null) {
			viewPanel.setDeleteButtonEnabled(false);
			viewPanel.setAddButtonEnabled(false);
			viewPanel.setEnabled(false);
			viewPanel.getScrollPaneTable().setEnabled(false);
			tableModel.setData(new ArrayList<String>() {});
		}

    }

    @Override
    public void reActivatePanel() {
		// Only re-enables the controls; the table that deActivatePanel cleared stays empty until
		// the next retrieve.
		if (viewPanel != null) {
			viewPanel.setDeleteButtonEnabled(true);
			viewPanel.setAddButtonEnabled(true);
			viewPanel.setEnabled(true);
			viewPanel.getScrollPaneTable().setEnabled(true);
		}
    }

    @Override
    public void update(String eventCommandCode) {
        // A create or delete event, matched case-insensitively, refreshes the buttons and reloads
        // the add dialog's AID and config choices; other codes are ignored. viewPanel must already
        // exist.
        if (eventCommandCode.equalsIgnoreCase("ENT-IP6GNE")
                || (eventCommandCode.equalsIgnoreCase("DLT-IP6GNE"))) {
            viewPanel.setButtonsEnabled();
            UpdateAddDialogParameters();
        }
    }

    @Override
    public void cleanupDialogPanel() {
        if (ipv6GNEParamSettingDialg != null) {
			// The listener is detached before cleanup so the discarded combo no longer calls back
			// into this controller.
			if ((itemListener != null) && (ipv6GNEParamSettingDialg.getConfigCombo() != null)) {
				ipv6GNEParamSettingDialg.getConfigCombo().removeItemListener(itemListener);
			}
            ipv6GNEParamSettingDialg.cleanup();
            // Nulling it makes getPopulatedAddDialog build a fresh dialog next time.
            ipv6GNEParamSettingDialg = null;
        }
    }

    @Override
    public void cleanup() {
   		if (itemListener != null) {
			itemListener = null;
		}
        super.cleanup();
    }

    @Override
    public void updateView() {
        // shelfNo from the base class selects which shelf's data and retrieval date are shown.
        tableModel.updateView(shelfNo); // update the view with the tl1Data.
		refreshPanel.setDate(tableModel.getDate(shelfNo)); // set retrieval date to UI.
        viewPanel.setButtonsEnabled(); // enable the action buttons after retrieval.
    }

    /** Returns the view panel instance for IPV6GNE management. */
    @Override
    public CommsDataPanel getPanel() {
        if (viewPanel == null) {
			// Built on first request and reused afterwards; getPanel must run before the methods
			// that use viewPanel directly.
			viewPanel = new IPV6GNEPanel(security);
        }
        return viewPanel;
    }

    /**
     * Updates the action buttons when the table selection changes.
     * 
     * @param oEvent
     *            List selected event.
     */
    @Override
    public void handleListSelectionEvent(ListSelectionEvent oEvent) 
    {								
		 // In a read-only session, selection changes leave the buttons as they are.
		 if(security.isReadOnly()) {
			    return;
		 }	
		 // Only selection changes from this panel's table are handled.
		 if (oEvent.getSource() == viewPanel.getScrollPaneTable()
                .getSelectionModel()) {
			viewPanel.setButtonsEnabled();
		}        
    }

    @Override
    public String getAddStatusText() {
        return clientBundle.getStringSafely("Title.AddIPv6GNE");
    }

    /**
     * Editing is not supported here, so every edit hook returns null or an empty help ID.
     */
    @Override
    public String getEditStatusText() {
        return null;
    }

    @Override
    public String getDeleteStatusText() {
        return clientBundle.getStringSafely("DeleteIPv6GNE");
    }

    @Override
    public String getAddErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.AddIPv6GNEError");
    }

    @Override
    public String getEditErrorWindowTitle() {
        return null;
    }

    @Override
    public String getDeleteErrorWindowTitle() {
        return clientBundle.getStringSafely("Title.DeleteIPv6GNEError");
    }

    @Override
    public String getAddDialogTitle() {
        return clientBundle.getStringSafely("AddIPv6GNE");
    }

    @Override
    public String getEditDialogTitle() {
        return null;
    }

    @Override
    public String getAddDialogHelpID() {
        return "sm.ome.r11_1.addIPv6GNEparams.dialog";
    }

    @Override
    public String getEditDialogHelpID() {
        return "";
    }

    @Override
    public GenericEditDialog getPopulatedAddDialog() {
		// The dialog is reused between openings, but its choices are reloaded every time.
		if(ipv6GNEParamSettingDialg == null) {
            ipv6GNEParamSettingDialg = new IPV6GNEParameterSettingDialog();
        }
		UpdateAddDialogParameters();
			return ipv6GNEParamSettingDialg;
    }    

    /**
     * Replaces the config items and attaches the listener once, so repeated calls neither repeat
     * the config items nor attach the listener again.
     */
    private void loadIPv6GNEConfigComboBox() {
		if (ipv6GNEParamSettingDialg != null) {
			JComboBox<String> configComboBox = ipv6GNEParamSettingDialg.getConfigCombo();
			// The listener is removed first so it is never registered twice and does not run while
			// the combo is cleared. It is re-added before the items go in because adding the first
			// item to an empty combo selects it. For example, "REDUNDANT" becomes selected and
			// fires the listener, which puts only "OSPFV3" in the access combo.
			configComboBox.removeItemListener(itemListener);
			configComboBox.removeAllItems();
			configComboBox.addItemListener(itemListener);
			for (String data : configlist) {
				configComboBox.addItem(data);
			}
		}
    }
	// A redundant config only allows OSPFV3 access; otherwise all access types are offered.
	ItemListener itemListener = new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			// Reads the current config selection on each item event. "REDUNDANT" leaves access
			// with the single entry "OSPFV3"; "STANDALONE" restores all three access types.
			if (ipv6GNEParamSettingDialg.getConfigCombo().getSelectedItem().equals("REDUNDANT")) {
				ipv6GNEParamSettingDialg.getAccessFieldCombo().removeAllItems();
				ipv6GNEParamSettingDialg.getAccessFieldCombo().addItem("OSPFV3");
			} else {
				ipv6GNEParamSettingDialg.getAccessFieldCombo().removeAllItems();
				for (String data : accesslist) {
					ipv6GNEParamSettingDialg.getAccessFieldCombo().addItem(data);
				}
			}
		}
	};

    private void LoadIPV6GNEAid() {
		if (ipv6GNEParamSettingDialg != null) {
			// The AID combo is given exactly one entry, from getUnusedAIDs.
			ipv6GNEParamSettingDialg.setAidsData(getUnusedAIDs());
		}
    }  
    
    /**
     * Called when the dialog is opened and after create or delete events; it loads the AID before
     * the config combo.
     */
    private void UpdateAddDialogParameters() {
        LoadIPv6GNEParameters();
    }  
    
    private void LoadIPv6GNEParameters() {
        LoadIPV6GNEAid();
        loadIPv6GNEConfigComboBox();
    }    

    private String getUnusedAIDs() {       
		// Passes "SHELF-" plus the current shelf number, for example "SHELF-2" for shelf 2, to
		// CommsUtilities and casts the result to String; that becomes the single AID choice.
		return (String) CommsUtilities.getAIDTypeWithBay(product, "SHELF-" + shelfNo);
        
    }       

	@Override
	public GenericEditDialog getPopulatedEditDialog() {
		return null;
	}

	@Override
	public CommonCommsTableModel getModel() {
		if (tableModel == null) {
			tableModel = new IPV6GNEInfoModel(product);
		}
		return tableModel;
	}

	@Override
	protected void handleRetrieveCompletion(Operation operation) {
        // Completions of other operation types are ignored here.
        if (!(operation instanceof IPV6GNERetrieveOpeartion)) {
            return;
        }
		// The date is stored before updateView runs so that getDate returns this retrieve's time.
		tableModel.setRetrievalDate(shelfNo, operation.getCompletionTime());
		tableModel.updateTL1Data(((IPV6GNERetrieveOpeartion) operation).getIP6GNEData(), shelfNo);
		updateView();
	}

	@Override
	protected OperationI getAddOperation() {
		// The dialog's selected AID goes through getAIDTypeWithoutBay before the command is built.
		// The CONFIG and ACCESS parameters come from the dialog's current selections.
		IPV6GNEAddOperation op = new IPV6GNEAddOperation(product,
				(String) CommsUtilities.getAIDTypeWithoutBay(product, ipv6GNEParamSettingDialg.getAid()),
				commandListener);
		op.setEnterParametersParam(ipv6GNEParamSettingDialg.getENTTL1Properties());
		return op;
	}

	@Override
	protected OperationI getEditOperation() {
		return null;
	}

	@Override
	protected OperationI[] getDeleteOperations() {
		// Builds a single delete for the row that getSelectedTableRow returns, using the AID
		// column of that row.
		int rowNo = viewPanel.getSelectedTableRow();
		String aid = tableModel.getValueAt(rowNo, IPV6GNEInfoModel.getAIDColumn()).toString();
		IPV6GNEDeleteOperation op = new IPV6GNEDeleteOperation(product,
				(String) CommsUtilities.getAIDTypeWithoutBay(product, aid), commandListener);
		return new OperationI[] { op };
	}

	@Override
	protected OperationI getRefreshOperation() {
		// The retrieve is limited to the current shelf; its result arrives in
		// handleRetrieveCompletion.
		return new IPV6GNERetrieveOpeartion(product, shelfNo, commandListener);
	}

	@Override
	public String getRetrieveStatusText() {
		return clientBundle.getStringSafely("RtrvIPv6GNE");
	}

	@Override
	public String getRetrieveErrorWindowTitle() {
		return clientBundle.getStringSafely("RtrvIPv6GNEError");
	}
}
