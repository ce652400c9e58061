package com.jalnovel.optical.viking.client.app.comms_setting.ip;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.tnui.product.Security;

final public class IPPanel extends CommsDataPanel {
	
	CommsBaseDescriptionModel commsDescription;
	
	/**
	 * The panel shows no text field or details widget. Button state is recalculated from the
	 * current selection.
	 */
	public IPPanel(Security security, CommsBaseDescriptionModel commsDescription) {
		super(security);
		this.commsDescription = commsDescription;
		setButtonsEnabled(security.isReadOnly());
		/**
		 * Set the buttons for applicable ONTM/OTM versions
		 */
		setButtonsEnabled();
		
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
	}

	/**
	 * Set the Editing of the modify buttons according to ONTM/OTM version
	 * (Override from Parent panel)
	 */
	@Override
	public void setButtonsEnabled() {
		getEditButton().setToolTipText(null);
	       // List of table rows currently selected by user
	       int numSel = getScrollPaneTable().getSelectedRows().length;

	       if (numSel != 1) {
	        setDeleteButtonEnabled(false);
	        setEditButtonEnabled(false);
	        return;
	       }

	       // Editing Checks
	       if (!checkIpData()) {// if not valid data disable the edit button
	          	getEditButton().setToolTipText("Data Not Valid, Refresh Data to Edit");
	       		setEditButtonEnabled(false);
	          	setDeleteButtonEnabled(true);
	          	return;
	       }
		      
	       // Button checks
		   if (commsDescription.getFlagValue("IP_OTM_EDIT")) {
		       setEditButtonEnabled(true);
		   } else {
		       if (isSelectedFacilityOTM()) {
		    	   setEditButtonEnabled(false);
		       } else {
		    	   super.setEditButtonEnabled(true);
		       }
		   }
		   if (commsDescription.getFlagValue("IP_OTM_DELETE")) {
		       setDeleteButtonEnabled(true);
		   } else {
		       if (isSelectedFacilityOTM()) {
		    	   setDeleteButtonEnabled(false);
		       } else {
		    	   setDeleteButtonEnabled(true);
		       }
		   }
	}
	
	/**
	 * This functions checks if all the necessary data is available for a use during
	 * editing
	 * @return false if the selected row is missing data needed for editing
	 */
	private boolean checkIpData (){
		if (isARowSelected()) {
			// Row is selected
			int selectedRowIndex = getScrollPaneTable().getSelectedRows()[0];

			Object netMask = getScrollPaneTable().getValueAt(selectedRowIndex, IPInfoModel.NETMASK_COL);
			Object defaultTtl = getScrollPaneTable().getValueAt(selectedRowIndex, IPInfoModel.TTL_COL);
			Object hostMode = getScrollPaneTable().getValueAt(selectedRowIndex, IPInfoModel.HOSTONLY_COL);
			Object nonRoutingMode = getScrollPaneTable().getValueAt(selectedRowIndex, IPInfoModel.NONROUTING_COL);
			Object arpProxy = getScrollPaneTable().getValueAt(selectedRowIndex, IPInfoModel.PROXYARP_COL);
			
			// Identity comparison with "-" works because IPInfoModel.getValue returns the same
			// interned literal for missing cells. The broadcast address is not part of this check.
			if (hostMode == null || hostMode == "-" || 
					netMask == null || netMask == "-" || 
					defaultTtl == null || defaultTtl == "-" ||
					nonRoutingMode == null || nonRoutingMode == "-" ||
					arpProxy == null || arpProxy == "-") {
				// no data, show warning
				return false;
			} else {
				return true;
			}
		}
		return true;
		
	}
	
	
	
}
