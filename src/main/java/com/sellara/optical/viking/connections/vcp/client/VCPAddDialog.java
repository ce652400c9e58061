/*
 * Specializes VCPDialog for adding a VCP connection. On construction it shows the apply button and
 * the connection type combo, titles the dialog with the network element ID and registers help IDs;
 * dispose clears those IDs. add opens the dialog with an editable ID field, getVcpData turns the
 * user's choices into a VCPApplicationData for a given shelf, and change reloads the ID choices.
 */
package com.sellara.optical.viking.connections.vcp.client;

import com.sellara.optical.viking.connections.vcp.common.VCPAIDData;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import com.sellara.optical.viking.connections.vcp.common.VCPResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.util.ArrayList;

public class VCPAddDialog extends VCPDialog {
	
	private static final long serialVersionUID = 1L;
	private WarningDialog confirmationDlg;
	private String[] helpReference = new String[0];
	public VCPAddDialog(VCPModel ccModel,String [] helpRef,ApplicationI appl) {
		super(ccModel,appl);
		// Reads the ID from the viking model after the superclass constructor has run; it is
		// appended to the title after a hyphen.
		String neID = viking.getId();
		helpReference = helpRef;
		HelpSystem.setHelpIDForAll(dialogContentPane, helpReference,
				"sm.ome.r9.connections.otn.addvcpdialog");
		applyButton.setVisible(true);
		setTitle(VCPResourceAdapter.bundle.getString("vcp.cc.addTitle")+"-"+neID); //$NON-NLS-1$ //$NON-NLS-2$
		getConnectionTypeComboBox().setVisible(true); 
		getConnectionTypeTextField().setVisible(false); 
		setModel(ccModel);
	}
	
	protected void displayWarningMessage(String message) {
		// Kept in a field so dispose can hide the dialog if it is still open; the field is cleared
		// only when the user picks OK.
		confirmationDlg = new WarningDialog(
				Context.getFrame(app),
				VCPResourceAdapter.bundle.getString("vcp.cc.noFacilityTitle"), 
				message, 
				Options.OK,
				OptionDialog.WARNING);
		confirmationDlg.show();
		if (confirmationDlg.getSelectedOption() == Options.ok) {
				confirmationDlg = null;
		}
	}
		   
	/**
	 * Message from VCPDialog Window indicating the Addition of 
	 * a VCP
	 */
	public void add() {
		getConnectionIDTextField().setEditable(true);
		// Resets the accepted flag before popUp so that an earlier acceptance does not carry over
		// to this add.
		this.isAccepted = false;
		popUp();
	}

	 @Override
	 public void dispose() {		
				// Passing null removes the help IDs set in the constructor.
				HelpSystem.setHelpIDForAll(dialogContentPane, helpReference, null);

				if (confirmationDlg != null) {
					confirmationDlg.setVisible(false);
				}
				super.dispose();
			}
		   
	 public VCPApplicationData getVcpData(int shelf)
	    {
		 VCPApplicationData vcpData = null;
		 String connid = null;
		 String vcpGEPName = null;
		 String vcplabel   = null;
	      
			// toString is called on the selected item, so a selection must exist. The ID text must
			// also parse as an integer, or the Integer constructor throws NumberFormatException.
			connid = vcpIdComboBox.getComponent().getSelectedItem().toString();

			if (connid != null)
			{
				connid = vcpIdComboBox.getComponent().getSelectedItem().toString();
				int vcpid = new Integer(connid).intValue();
				String type = getcrossConnectionTypeCombo();
				
				String bitRate = null;
				// With GFP selected, the shown rate is mapped back through the ODU4 resize table;
				// otherwise it goes through the standard CBR table.
				if(getJRadioGFP().isSelected())	{
				bitRate = SNCConstants.ResizeBitRateOptionsForODU4.getTL1ValForResizeBitRate(getGFPBitRateCombo().getSelectedItem().toString());
				}
				else
					bitRate = SNCConstants.StandardCBRRates.getTL1ValForCBRRate(getCBRBitRateCombo().getSelectedItem().toString());
				
				VCPAIDData vcpaid = new VCPAIDData(shelf,vcpid);
				vcpData = new VCPApplicationData();
				vcpData.setAID(vcpaid);
				vcpData.setRate(type);
				vcpData.setBitRate(bitRate);
				
				
				// The GEP flag is sent as the string YES or NO.
				if(gepChkBox.isSelected())
				{
				vcpData.setGep("YES");
				}
				else
				{
				vcpData.setGep("NO");
				}
				
				vcpGEPName = gepName.getText().toString();
				vcplabel   = label.getText().toString();
				vcpData.setGepName(vcpGEPName);
				vcpData.setLabel(vcplabel);
				
				return vcpData;
			}
			return vcpData;
	   }		

	   public void change () {
		   ArrayList  VCPIdlist = getVCPIdList();
			IdComboModel idComboModel = new IdComboModel(VCPIdlist); 
			// Preselects the first ID, so getVCPIdList must return a non-empty list or get(0)
			// throws.
			idComboModel.setSelectedItem(VCPIdlist.get(0).toString());
			vcpIdCB.setModel(idComboModel);
			vcpIdComboBox = null;
			// A new EditableAutoSelectCombo wraps vcpIdCB with the new model, and validate then
			// lays out the dialog again.
			vcpIdComboBox = new EditableAutoSelectCombo(idComboModel, vcpIdCB);
			validate();
	   }
	
	@Override
	public void handleConnectionIDChange() {}


	@Override
	public void handleHelpButton() {
	    // Uses the same help ID that the constructor registers.
	    HelpSystem.showHelpFor(helpReference, "sm.ome.r9.connections.otn.addvcpdialog", this);	
	}
    
}
