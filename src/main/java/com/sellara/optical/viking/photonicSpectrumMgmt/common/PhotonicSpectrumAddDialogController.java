/*
 * Drives the dialog that adds a blocked spectrum to one OTS. show records the OTS AID, fills the
 * AID, domain and frequency combos, and opens the dialog. OK and Apply both build a property set
 * from the two selected frequencies and run an ENT-MCTTP operation; its target AID comes from the
 * OTS LIM property and the next free MCID among blocked entries on that OTS in the shared model.
 * This controller is the operation's listener, so its callbacks clear the main controller's busy
 * state and then close the dialog (OK) or refresh it (Apply). Every change to either combo asks
 * the main controller to validate the range and enables or disables two dialog controls, and
 * disconnect tears everything down and must be the last call.
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.common;

import com.sellara.optical.viking.photonicSpectrumMgmt.client.PhotonicSpectrumAddDialog;
import com.sellara.optical.viking.photonicSpectrumMgmt.client.PhotonicSpectrumAddDialogPanel;
import com.sellara.optical.viking.photonicSpectrumMgmt.server.AddEditBlockedMcttpOperation;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Controller for the Add Blocked Spectrum Dialog
 */
public class PhotonicSpectrumAddDialogController implements
		CommandListenerI,
		PhotonicSpectrumMgmtConstants {

	/**
	 * Product the blocked spectrum is added on
	 */
	private Viking product = null;

	/**
	 * Main Photonic Spectrum Mgmt controller
	 */
	private PhotonicSpectrumMgmtController mainController;

	/**
	 * OTS Model
	 */
	private OTSModel otsModel;

	/**
	 * Main Photonic Spectrum Mgmt Model
	 */
	private PhotonicSpectrumMgmtModel photonicSpectrumMgmtModel;

	/**
	 * Add Blocked Spectrum Dialog
	 */
	private PhotonicSpectrumAddDialog theDialog = null;

	/**
	 * Panel for showing the blocked spectrum info
	 */
	private PhotonicSpectrumAddDialogPanel addBlockedSpectrumpanel = null;

	/**
	 * AID of the selected OTS
	 */
	private String otsAid = null;

	/**
	 * Set to true by Apply and false by OK before the operation starts; operationCompleted reads
	 * it to decide between refreshing and hiding the dialog. It is a single flag, so a second
	 * click before the first operation finishes decides how both completions are handled.
	 */
	private boolean isApplyAction = false;

	/**
	 * help ID that is mapped to a help page
	 */
	private static final String _helpId = "sm.ome.r121.photonicSpectrumManagement.add";

	/**
	 * Constructor
	 * 
	 * @param product
	 *            Instance of the Photonic Spectrum Mgmt product
	 * @param mainController
	 *            Instance of the Photonic Spectrum Mgmt main controller
	 */
	public PhotonicSpectrumAddDialogController(Viking product,
			PhotonicSpectrumMgmtController mainController,
			PhotonicSpectrumMgmtModel photonicSpectrumMgmtModel) {
		this.product = product;
		this.mainController = mainController;
		this.photonicSpectrumMgmtModel = photonicSpectrumMgmtModel;
		// The shelf model is cast to VikingShelfModel, so the product must supply that type or the
		// constructor throws ClassCastException.
		otsModel = ((VikingShelfModel) product.getShelfModel()).getOTSModel();
		addBlockedSpectrumpanel = new PhotonicSpectrumAddDialogPanel();
		theDialog = new PhotonicSpectrumAddDialog(addBlockedSpectrumpanel);
		theDialog.addOkActionListener(okListener);
		theDialog.addApplyActionListener(applyListener);
		theDialog.addCancelActionListener(cancelListener);
		theDialog.addhelpActionListener(helpListener);
		// Both combos share one validation path, so changing either one re-checks the whole
		// min/max pair.
		addBlockedSpectrumpanel.getMinFreqComboBox().addActionListener(
				minFreqCombolistener);
		addBlockedSpectrumpanel.getMaxFreqComboBox().addActionListener(
				maxFreqCombolistener);

		HelpSystem.setHelpIDForAll(theDialog, _helpId);
	}

	/**
	 * Brings this dialog up on the screen
	 * 
	 * @param selectedOtsAid
	 */
	public void show(String selectedOtsAid) {
		// The AID has to be stored before populateGuiFields, which reads otsAid for the text
		// field, the OSID lookup and the frequency lists.
		otsAid = selectedOtsAid;
		if (product.isBayIDSupported()) {
			theDialog.setTitle("Add Blocked Spectrum for "
					+ product.appendBayId(selectedOtsAid));
		} else {
			theDialog.setTitle("Add Blocked Spectrum for " + selectedOtsAid);
		}
		populateGuiFields();
		theDialog.setVisible(true);
	}

	private void populateGuiFields() {
		// populate OTS AID
		if (product.isBayIDSupported()) {
			addBlockedSpectrumpanel.getOtsInstanceTextField().setText(
					product.appendBayId(otsAid));
		} else {
			addBlockedSpectrumpanel.getOtsInstanceTextField().setText(otsAid);
		}

		// populate Domain info
		if (otsModel.getData(new VikingId(otsAid, false, true)).getPropertyValue("OSID") != null) {
			addBlockedSpectrumpanel
					.getDomainTextField()
					.setText(
							otsModel.getData(new VikingId(otsAid, false, true))
									.getPropertyValue("OSID").toString());
		}

		// populate min max frequency dropdown
		populateMinMaxFreq();
	}

	private void populateMinMaxFreq() {
		JComboBox minFreqComboBox = addBlockedSpectrumpanel
				.getMinFreqComboBox();
		JComboBox maxFreqComboBox = addBlockedSpectrumpanel
				.getMaxFreqComboBox();
		mainController.populateMinMaxFreq(otsAid, minFreqComboBox,
				maxFreqComboBox);
		// set default values for both min & max
		if (minFreqComboBox.getItemCount() > 0
				&& maxFreqComboBox.getItemCount() > 1) {
			minFreqComboBox.setSelectedIndex(0);
			maxFreqComboBox.setSelectedIndex(1);
		}
	}

	private void handleApplyButton() {
		isApplyAction = true;
		addBlockedMcttp();
	}

	private void handleOkButton() {
		isApplyAction = false;
		addBlockedMcttp();
	}

	private void addBlockedMcttp() {
		// Now construct TL1 Property set containing all the needed attributes
		// of the new blocked spectrum
		PropertiesI tl1Attributes = new VikingProperties();
		// Both combos need a selection, because getSelectedItem returns null on an empty combo and
		// toString would then throw before the operation starts.
		tl1Attributes.setPropertyValue("MINFREQ", addBlockedSpectrumpanel
				.getMinFreqComboBox().getSelectedItem().toString());
		tl1Attributes.setPropertyValue("MAXFREQ", addBlockedSpectrumpanel
				.getMaxFreqComboBox().getSelectedItem().toString());

		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_ADD_STATUS"));
		// Busy is cleared in operationCompleted, operationFailed or operationCancelled.
		mainController.setBusy(true);

		// Then call execute.
		AddEditBlockedMcttpOperation op = new AddEditBlockedMcttpOperation(
				product, "ENT-MCTTP", computeMcttpAid(), tl1Attributes, this);
		// execute reports back through this controller's CommandListenerI callbacks below.
		op.execute();
	}

	/**
	 * Builds the AID from the OTS LIM, a fixed 5 field and the next MCID. For example, a LIM of
	 * X-1-2 with existing MCIDs 2001 and 2002 gives MCTTP-1-2-5-2003. substring keeps the first
	 * hyphen itself, and a LIM with no hyphen makes indexOf return -1, so substring throws.
	 */
	private String computeMcttpAid() {
		String mcttpAid = "MCTTP";
		// append the part of the OTS line LIM after its first "-"
		String otsLineLim = otsModel.getData(
				new VikingId(otsAid, false, true))
				.getPropertyValue("LIM").toString();
		mcttpAid = mcttpAid + otsLineLim.substring(otsLineLim.indexOf("-"));
		mcttpAid = mcttpAid + "-" + "5";
		mcttpAid = mcttpAid + "-" + computeMCIDforMcttp();

		return mcttpAid;
	}

	/**
	 * Collects the MCID strings of blocked entries on this OTS and sorts them as strings, so the
	 * last one is the greatest in text order. If the last MCID plus one lies in 2001..3000, that
	 * value is used; otherwise the lowest number from 2001 upward that is not in the list is used,
	 * and 3001 comes back when all are taken. An empty list gives 2001, and a non-numeric last
	 * MCID makes parseInt throw NumberFormatException. Example: entries 2001 and 3000 give 3001,
	 * which is out of range, so the scan returns 2002.
	 */
	private String computeMCIDforMcttp()

	{
		// compute biggest MCID in existing blocked mcttp
		List<String> mcidList = new ArrayList<String>();
		for (BlockedMediaChannelData blockedMcttp : photonicSpectrumMgmtModel
				.getData()) {
			if (otsAid != null
					&& otsAid.equals(blockedMcttp.getValue("OTS"))) {
				mcidList.add(blockedMcttp.getValue("MCID"));
			}
			Collections.sort(mcidList);

		}
		if (!mcidList.isEmpty()) {
			// get the last MCID and adding 1 to it.
			int mcId = Integer.parseInt(mcidList.get(mcidList.size() - 1)) + 1;
			if (mcId >= 2001 && mcId <= 3000) {
				return String.valueOf(mcId);
			} else {
				for (int i = 2001; i <= 3000; i++) {
					if (!mcidList.contains(i + "")) {
						return String.valueOf(i);
					}
				}
				return String.valueOf(3001); // fail case if every MCID in
												// the range is used
			}
		} else {
			return String.valueOf(2001); // if no mcttp exists
		}
	}

	/**
	 * Hides the dialog
	 */
	public void closeApplicationDialog() {
		// Only hides the dialog, so the same instance can be shown again by show.
		if (theDialog != null) {
			theDialog.setVisible(false);
		}
	}

	/**
	 * Removes the listeners before dropping the panel and dialog, then disposes the spectrum and
	 * OTS models and clears every reference. After this, show or any listener call on this
	 * controller fails with a NullPointerException.
	 */
	public void disconnect() {
		mainController = null;

		addBlockedSpectrumpanel.getMinFreqComboBox().removeActionListener(
				minFreqCombolistener);
		addBlockedSpectrumpanel.getMaxFreqComboBox().removeActionListener(
				maxFreqCombolistener);
		minFreqCombolistener = null;
		maxFreqCombolistener = null;
		addBlockedSpectrumpanel.clean();
		addBlockedSpectrumpanel = null;

		if (theDialog != null) {
			theDialog.removeOkActionListener(okListener);
			theDialog.removeApplyActionListener(applyListener);
			theDialog.removeCancelActionListener(cancelListener);
			theDialog.removehelpActionListener(helpListener);

			theDialog.dispose();
			theDialog = null;
		}
		photonicSpectrumMgmtModel.dispose();
		photonicSpectrumMgmtModel = null;
		otsModel.dispose();
		otsModel = null;
		product = null;
	}

	/**
	 * Cancel button listener
	 */
	private final ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			closeApplicationDialog();
		}
	};

	/**
	 * OK button listener
	 */
	private final ActionListener okListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			handleOkButton();
		}
	};

	/**
	 * Apply button listener
	 */
	private final ActionListener applyListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			handleApplyButton();
		}
	};

	/**
	 * Help Button Listener
	 */
	private final ActionListener helpListener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			HelpSystem.showHelpFor(product.getHelpReference(), _helpId,
					theDialog);
		}
	};

	private ActionListener minFreqCombolistener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			// The two controls are enabled only while the main controller accepts the current
			// min/max pair.
			boolean isFrequencyRangeValid = mainController
					.validateMinMaxFreqCombo(addBlockedSpectrumpanel
							.getMinFreqComboBox(),
							addBlockedSpectrumpanel.getMaxFreqComboBox());
			updateAddApplyButtonState(isFrequencyRangeValid);
		}
	};

	private ActionListener maxFreqCombolistener = new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
			boolean isFrequencyRangeValid = mainController
					.validateMinMaxFreqCombo(addBlockedSpectrumpanel
							.getMinFreqComboBox(),
							addBlockedSpectrumpanel.getMaxFreqComboBox());
			updateAddApplyButtonState(isFrequencyRangeValid);
		}
	};

	private void updateAddApplyButtonState(boolean isFrequencyRangeValid) {
		// The dialog objects at indexes 1 and 3 are switched together from the same validation
		// result.
		theDialog.getObject(1).setEnabled(isFrequencyRangeValid);
		theDialog.getObject(3).setEnabled(isFrequencyRangeValid);

	}

	@Override
	public void operationCancelled(Operation operation, Object arg1) {
		mainController.showStatus("");
		mainController.setBusy(false);
	}

	@Override
	public void operationCompleted(Operation operation, Object arg1) {
		// Apply keeps the dialog open and refills it, which reloads the frequency combos for this
		// OTS and resets the defaults; OK hides it.
		if (isApplyAction) {
			populateGuiFields();
		} else {
			closeApplicationDialog();
		}
		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_ADD_DONE_STATUS"));
		mainController.setBusy(false);

	}

	@Override
	public void operationFailed(Operation operation,
			OperationError operationError, Object clientData) {
		// On failure the dialog stays open with its selections, and clientData is passed to the
		// error dialog along with the message.
		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_ADD_FAILED_STATUS"));
		mainController.setBusy(false);
		mainController.showErrorDialog(photonicSpectrumMgmtRA
				.getStringSafely("ADD_BLOCKED_SPECTRUM_ERROR"), clientData,
				OptionDialog.ERROR);

	}

	@Override
	public void operationProgress(Operation operation, String arg1,
			Object clientData) {
		// Nothing special to do here
	}

	@Override
	public void operationStarted(Operation operation, Object arg1) {
		// Nothing special to do here
	}

}
