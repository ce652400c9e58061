/*
 * Drives the dialog that changes the frequency range of one existing blocked spectrum entry,
 * reusing the add panel with its optional fields hidden. show stores the selected entry, refills
 * the frequency combos for the OTS currently chosen in the main controller's combo, and preselects
 * the entry's MINFREQ and MAXFREQ. OK and Apply both send an ED-MCTTP operation for the entry's
 * AID, with TARGETMINFREQ and TARGETMAXFREQ taken from the combos and this controller as listener.
 * The callbacks clear the busy state and hide the dialog only for OK, and combo changes re-run the
 * main controller's range validation to enable or disable two dialog controls.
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
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Controller for the Edit Blocked Spectrum Dialog
 * 
 */
public class PhotonicSpectrumEditDialogController implements
		CommandListenerI,
		PhotonicSpectrumMgmtConstants {

	/**
	 * Product the blocked spectrum is edited on
	 */
	private Viking product = null;

	/**
	 * Main Photonic Spectrum Mgmt controller
	 */
	private PhotonicSpectrumMgmtController mainController;

	/**
	 * Edit Blocked Spectrum Dialog
	 */
	private PhotonicSpectrumAddDialog theDialog = null;

	/**
	 * Panel for showing the blocked spectrum info
	 */
	private PhotonicSpectrumAddDialogPanel addBlockedSpectrumpanel = null;

	/**
	 * Blocked MCTTP instance selected to edit
	 */
	private BlockedMediaChannelData mcttpInstance = null;

	/**
	 * is it From apply Button
	 */
	private boolean isApplyAction = false;

	/**
	 * help ID that is mapped to a help page
	 */
	private static final String _helpId = "sm.ome.r121.photonicSpectrumManagement.edit";

	/**
	 * Constructor
	 * 
	 * @param product
	 *            Instance of the Photonic Spectrum Mgmt product
	 * @param mainController
	 *            Instance of the Photonic Spectrum Mgmt main controller
	 */
	public PhotonicSpectrumEditDialogController(Viking product,
			PhotonicSpectrumMgmtController mainController,
			PhotonicSpectrumMgmtModel photonicSpectrumMgmtModel) {
		// Listeners are registered once here and removed in disconnect, so the same dialog and
		// panel are reused across show calls.
		this.product = product;
		this.mainController = mainController;
		addBlockedSpectrumpanel = new PhotonicSpectrumAddDialogPanel();
		theDialog = new PhotonicSpectrumAddDialog(addBlockedSpectrumpanel);
		theDialog.addOkActionListener(okListener);
		theDialog.addCancelActionListener(cancelListener);
		theDialog.addApplyActionListener(applyListener);
		theDialog.addhelpActionListener(helpListener);
		addBlockedSpectrumpanel.getMinFreqComboBox().addActionListener(
				minFreqCombolistener);
		addBlockedSpectrumpanel.getMaxFreqComboBox().addActionListener(
				maxFreqCombolistener);
		HelpSystem.setHelpIDForAll(theDialog, _helpId);
	}

	/**
	 * Brings this dialog up on the screen
	 * 
	 * @param mcttpInstance
	 */
	public void show(BlockedMediaChannelData mcttpInstance) {
		// The entry must be stored before setInitialValues, which reads its MINFREQ and MAXFREQ.
		this.mcttpInstance = mcttpInstance;
		addBlockedSpectrumpanel.hideOptionalFields();
		theDialog.setTitle("Edit Blocked Spectrum");
		setInitialValues();
		theDialog.setVisible(true);
	}

	private void setInitialValues() {
		// The frequency lists come from the OTS selected in the main controller's combo, not from
		// the entry itself.
		mainController.populateMinMaxFreq(
				mainController.getSelectedOtsAidFromCombo(),
				addBlockedSpectrumpanel.getMinFreqComboBox(),
				addBlockedSpectrumpanel.getMaxFreqComboBox());
		// If the combo is not editable, setSelectedItem leaves the selection unchanged when the
		// value is not in the list, so a stored frequency missing from the new list is not shown.
		// Each call also fires the action listeners, which validates the pair.
		addBlockedSpectrumpanel.getMinFreqComboBox().setSelectedItem(
				mcttpInstance.getValue("MINFREQ"));
		addBlockedSpectrumpanel.getMaxFreqComboBox().setSelectedItem(
				mcttpInstance.getValue("MAXFREQ"));
	}

	private void handleApplyButton() {
		isApplyAction = true;
		editBlockedMcttp();
	}

	private void handleOkButton() {
		isApplyAction = false;
		editBlockedMcttp();
	}

	/**
	 * Unlike the add dialog, the target AID is the selected entry's own AID, and the frequencies
	 * are sent as TARGETMINFREQ and TARGETMAXFREQ.
	 */
	private void editBlockedMcttp() {
		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_EDIT_STATUS"));
		// Busy is cleared in operationCompleted, operationFailed or operationCancelled.
		mainController.setBusy(true);

		// Now construct TL1 Property set containing all the needed attributes
		// of the edited blocked spectrum
		PropertiesI tl1Attributes = new VikingProperties();
		// Both combos need a selection, because getSelectedItem returns null when nothing is
		// selected and toString would then throw.
		tl1Attributes.setPropertyValue("TARGETMINFREQ", addBlockedSpectrumpanel
				.getMinFreqComboBox().getSelectedItem().toString());
		tl1Attributes.setPropertyValue("TARGETMAXFREQ", addBlockedSpectrumpanel
				.getMaxFreqComboBox().getSelectedItem().toString());

		// Then call execute.
		AddEditBlockedMcttpOperation op = new AddEditBlockedMcttpOperation(
				product, "ED-MCTTP", mcttpInstance.getAid(), tl1Attributes,
				this);
		op.execute();
	}

	/**
	 * Hides the dialog
	 */
	public void closeApplicationDialog() {
		if (theDialog != null) {
			theDialog.setVisible(false);
		}
	}

	/**
	 * Removes each listener before nulling it and the components. After this the controller cannot
	 * be shown again, since show and the listeners would hit null fields; the models are not
	 * disposed here.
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
		mcttpInstance = null;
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
		// The dialog objects at indexes 1 and 3 are toggled together from one validation result.
		theDialog.getObject(1).setEnabled(isFrequencyRangeValid);
		theDialog.getObject(3).setEnabled(isFrequencyRangeValid);

	}

	@Override
	public void operationCancelled(Operation operation, Object arg1) {
		// Clears the status text and busy flag set in editBlockedMcttp.
		mainController.showStatus("");
		mainController.setBusy(false);
	}

	@Override
	public void operationCompleted(Operation operation, Object arg1) {
		// Apply leaves the dialog open with its current selections and, unlike the add dialog,
		// does not reload the combos.
		if (!isApplyAction) {
			closeApplicationDialog();
		}
		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_EDIT_DONE_STATUS"));
		mainController.setBusy(false);

	}

	@Override
	public void operationFailed(Operation operation,
			OperationError operationError, Object clientData) {
		// The dialog stays open on failure, and clientData goes to the error dialog with the
		// message.
		mainController.showStatus(photonicSpectrumMgmtRA
				.getStringSafely("BLOCKED_SPECTRUM_EDIT_FAILED_STATUS"));
		mainController.setBusy(false);
		mainController.showErrorDialog(photonicSpectrumMgmtRA
				.getStringSafely("EDIT_BLOCKED_SPECTRUM_ERROR"), clientData,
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
