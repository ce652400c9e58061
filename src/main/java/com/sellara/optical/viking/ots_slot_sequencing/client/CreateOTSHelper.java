/*
 * Handles the create-OTS dialog's add action. handleOTSAdd marks the application and dialog busy
 * and builds TL1 properties from the panel's visible fields. It then passes them to the OTS model
 * with an OTS AID, registering this object as the listener. The cancelled, completed and failed
 * callbacks each post their work to the Swing event thread, clear both busy flags and then close
 * the dialog or show an error over it.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.sellara.optical.viking.photonics.common.DialogParentedPopups;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class CreateOTSHelper implements CommandListenerI, OTSParamResource
{
	private final CreateOtsDialogPanel _addPanel;
	private final CreateOtsDialog _dlg;
	private final OTSModelI _otsModel;
	private WarningDialog _errorDialog;
	private final AppControlI _app;

	public CreateOTSHelper(AppControlI appControl, CreateOtsDialogPanel addPanel, CreateOtsDialog dlg,  OTSModelI otsModel)
	{
		_app = appControl;
		_addPanel = addPanel;
		_dlg = dlg;
		_otsModel = otsModel;
	}

	public void handleOTSAdd()
	{
		// Panel fields are read here, so the caller must be on the Swing event thread; the assert
		// only runs when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread();

		_app.setBusy(true);
		_dlg.setBusy(true);
		_app.showStatus(generalProperties.getStringSafely("OTS_STATUSMSG_ADDING"));
		PropertiesI entOTS = getEntTLlCommand();

		// The busy flags set above are cleared only in the listener callbacks below, not after
		// this call returns.
		_otsModel.add(getAid(), entOTS, this);
	}

	private String getAid () {

		// For example, shelf 2 and instance "3" give "OTS-2-3".
		return "OTS-" + getSelectedShelf() + "-" + getSelectedInstance();
	}

	public String getSelectedShelf() {
		
		// If no shelf is selected the shelf part of the AID is "0".
		int shelf = 0;
		ShelfSelector shCombo = (ShelfSelector) _addPanel.getComponent("SHELF");
		MemberShelf memShelf = shCombo.getSelectedItem();
		if (memShelf != null) {
			shelf = memShelf.getShelfNumber();
		}
		return Integer.toString(shelf);
	}

	public String getSelectedInstance() {
		JComboBox instCombo = (JComboBox) _addPanel.getComponent("OTSAID");
		return (String) instCombo.getSelectedItem();
	}


	/**
	 *  Creates the property object to store all the properties which is send to TL1 component
	 *  to create an OTS. This won't contain OTSAID.
	 * @return the TL1 properties
	 */
	private PropertiesI getEntTLlCommand()
	{
		PropertiesI tl1Cmd = new VikingProperties();

		JTextField cfgField = _addPanel.getTextFieldCompo("CFGTYPE");
		String cfgType = cfgField.getText();
		// The displayed config type is mapped back to its TL1 code. Text matching the CHA label
		// becomes "CHA", text matching the AMP label becomes "AMP", and anything else becomes
		// "DGE".
		String cfgValue = tl1Properties.getObject("CFGTYPE_CHA").toString().equalsIgnoreCase(cfgType) ? "CHA"
				: (tl1Properties.getObject("CFGTYPE_AMP").toString().equalsIgnoreCase(cfgType) ? "AMP" : "DGE");
				tl1Cmd.setPropertyValue("CFGTYPE", cfgValue);

				JTextField subTypeField = _addPanel.getTextFieldCompo("SUBTYPE");
				String subType = subTypeField.getText();
				tl1Cmd.setPropertyValue("SUBTYPE", subType);

				Component[] comps = _addPanel.getMiddlePanel().getComponents();
				String tl1AttrName = "";
				String tl1AttrValue = "";
				for (Component comp : comps)
				{
					// Hidden fields and labels are skipped, and each remaining component's name is
					// used as the TL1 attribute name.
					if (comp.isShowing() && !(comp instanceof JLabel))
					{
						tl1AttrName = comp.getName();

						if (comp instanceof JTextField) {
							tl1AttrValue = getTL1Text((JTextField) comp);
						} else if (comp instanceof JComboBox) {
							Object obj = ((JComboBox) comp).getSelectedItem();
							// A combo with no selection gives "", and any selected item is sent in
							// upper case.
							tl1AttrValue = (obj == null) ? "" : obj.toString().toUpperCase();
						}

						if (tl1AttrName.equalsIgnoreCase("DOCIND"))
						{
							// The localized yes label becomes "Y", and any other value becomes
							// "N".
							tl1AttrValue = tl1AttrValue.equalsIgnoreCase(tl1Properties.getString("DOCIND_Y")) ? "Y" : "N";
						}
						else if(tl1AttrName.equalsIgnoreCase("CSIND"))
						{
							tl1AttrValue = tl1AttrValue.equalsIgnoreCase(tl1Properties.getString("CSIND_Y")) ? "Y" : "N";
						}

						// Empty values and the "<NONE>" placeholder are not sent, so the attribute
						// is left out of the command.
						if (
								(tl1AttrValue != null)
								&& ( tl1AttrValue.length() != 0 )
								&& ( !tl1AttrValue.equalsIgnoreCase("<" + generalProperties.getObject("NONE").toString() + ">") )
								)
						{
							tl1Cmd.setPropertyValue(tl1AttrName, tl1AttrValue);
						}
					}
				}

				return tl1Cmd;
	}

	/**
	 * Converts the text of the field to its TL1 form.
	 * @param tf
	 * @return String
	 */
	private String getTL1Text(JTextField tf) {
		String value = tf.getText();
		if ((value != null) && (!value.equals("")))
		{
			// Only non-empty text is converted with the TL1 session's stringToTL1, and empty text
			// is returned unchanged.
			value = ((Viking)_otsModel.getTL1Session()).stringToTL1(value);
		}
		return value;
	}

	@Override
	public void operationCancelled(Operation operation, Object obj)
	{
		// A cancel closes the dialog without a message. The null checks keep this runnable from
		// failing if either reference is missing.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (_app != null){
					_app.setBusy(false);
				}
				if (_dlg != null) {
					_dlg.setBusy(false);
					_dlg.setVisible(false);
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	@Override
	public void operationCompleted(Operation operation, Object errObj)
	{

		Runnable r = new Runnable() {
			@Override
			public void run() {
				_app.setBusy(false);
				_dlg.setBusy(false);
				// A non-null result on completion is treated as an error, and the dialog stays
				// open so the input can be corrected.
				if (errObj != null)
				{
					String text = errObj.toString().trim();
					String dlgTitle = generalProperties.getStringSafely("OTS_DIALOGTITLE_OTSADDERR");
					DialogParentedPopups.showError(_errorDialog,
							(CreateOtsDialogImpl) _dlg, dlgTitle, text);
				}
				else 
				{
					// On success the panel is cleared so that the next time the dialog opens it
					// starts empty.
					_dlg.setVisible(false);
					_addPanel.clearData();
					_app.showStatus(generalProperties.getStringSafely("OTS_STATUSMSG_ADDDONE"));
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	@Override
	public void operationFailed(Operation operation, OperationError operationError, Object obj) {		

		Runnable r = new Runnable() {
			public void run() {
				_app.setBusy(false);
				_dlg.setBusy(false);
				String text = obj.toString().trim();
				// The message is split at the first '-' and the last ':' and the three parts are
				// joined again in order. For "ERR-OTS-1-2:bad" the parts are "ERR-", "OTS-1-2" and
				// ":bad".
				if (text !=null && text.contains("-") && text.lastIndexOf(":") > text.indexOf("-")){
					String errorBeforeAid = text.substring(0,text.indexOf("-") + 1);
					String aidSection = text.substring(text.indexOf("-")+1,text.lastIndexOf(":"));
					String errorAfterAid = text.substring(text.lastIndexOf(":"), text.length());
					text = errorBeforeAid + aidSection + errorAfterAid;
				}
				String dlgTitle = generalProperties.getStringSafely("OTS_DIALOGTITLE_OTSADDERR");
				DialogParentedPopups.showError(_errorDialog,
						(CreateOtsDialogImpl) _dlg, dlgTitle, text);
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Progress and start events need no UI change here.
	 */
	@Override
	public void operationProgress(Operation operation, String progressText,
			Object obj) {
	}

	@Override
	public void operationStarted(Operation operation, Object obj) {
	}
}
