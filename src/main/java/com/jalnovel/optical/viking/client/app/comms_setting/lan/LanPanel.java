package com.jalnovel.optical.viking.client.app.comms_setting.lan;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

/**
 * LanPanel represents the Panel for the LAN Tab Entry.
 *
 */

public final class LanPanel extends CommsDataPanel {

	/**
	 * Runs the no-argument overload straight after the boolean overload so the Edit button
	 * reflects the current selection and LAN data validity.
	 */
	public LanPanel(Security s) {
		super(s);

		setButtonsEnabled(s
				.isReadOnly());
		setButtonsEnabled(); // force setting of the edit button
		setWidgetTextFieldVisible(false);
		setDetailsWidgetVisible(false);
		
	}

	/**
	 * Enable/disable the "Edit..." and "Delete..." Buttons. These buttons are
	 * enabled when something is selected
	 */
	@Override
	public void setButtonsEnabled() {
		int[] numSel = getScrollPaneTable().getSelectedRows();
		getEditButton().setToolTipText(null);
		// A single selected row with an invalid CONFIG can still be deleted but not edited until
		// refreshed.
		if ((numSel.length == 1) && (!checkLANData(numSel[0]))) {
			//disable "Edit" button if data not valid
			getEditButton().setToolTipText("Data Not Valid, Refresh Data to Edit");
			setEditButtonEnabled(false);
			setDeleteButtonEnabled(true);
			
		} else {
			super.setButtonsEnabled();
		}
	}
	
	private boolean checkLANData (int selectedRowIndex) {
		//column represents CONFIG parameter field
		Object lanConfig = getScrollPaneTable().getValueAt(selectedRowIndex, LanInfoModel.CONFIG_COL);
		// Identity compare against the "-" literal, which only matches the interned placeholder
		// LanInfoModel returns.
		if (lanConfig == null || (lanConfig == "-")){
			
			return false;
		}
		return true;
	}


}
