/*
 * Opens a modal edit dialog for one photonic connection, fills it from the connection data, and
 * sends the chosen Active, Express Delete and Auto Delete values to the model as an edit command.
 * The constructor does all the work: it builds the listeners, creates and fills the dialog,
 * attaches the buttons and the model's command listener, then shows the dialog. OK and Apply both
 * send the command and disable the buttons. The isApplyUsed flag then tells the completion
 * callback whether to close the dialog or re-enable it. dispose() tears everything down and is
 * reached from Cancel and from a completed OK.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.table.ParameterValueTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.server.EditPhotonicConnectionOperation;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class PhotonicConnectionEditController {

	/**
	 * Created in init and set back to null by dispose, which also removes every listener that
	 * reads it.
	 */
	PhotonicConnectionEditDialog editDialog = null;
	PhotonicConnectionModel photonicModel = null;
	/**
	 * The connection being edited. It is sent with every edit command and is replaced by the
	 * object a completed operation returns, so a later Apply sends the updated data.
	 */
	PhotonicConnectionDataI photonicData = null;
	DialogListener dialoglister = null;
	EditCommandListner editCommandLister = null;
	String title = null;
	private Viking product;
	String[] helpReference = null;
	/**
	 * Set by the button that sent the last command: true for Apply, false for OK.
	 * operationCompleted reads it to choose between re-enabling the dialog and closing it.
	 */
	private boolean isApplyUsed = false;
	/**
	 * Rebuilt from the three combos by setValueInParamMap before each command, keyed ACTIVE,
	 * EXPRESSDELETE and CRSAUTODELETE.
	 */
	HashMap<String, String> parameterMap = new HashMap<String, String>();
	private ParameterValueTableModel photonicDetailTable = null;

	public PhotonicConnectionEditController(Frame oParent, String title,
			PhotonicConnectionDataI photonicConnectionData,
			PhotonicConnectionModel model,
			ParameterValueTableModel parameterValueTableModel) {
		this.photonicModel = model;

		this.photonicData = photonicConnectionData;
		// The model's session must be a Viking, otherwise this cast throws ClassCastException
		// before any dialog is built.
		this.product = (Viking) model.getCurSession();
		this.helpReference = product.getHelpReference();
		this.title = title;
		this.dialoglister = new DialogListener();
		this.editCommandLister = new EditCommandListner();
		this.photonicDetailTable = parameterValueTableModel;
		// The dialog is created modal, so this call, and the constructor with it, does not return
		// until the dialog is hidden.
		init(oParent);

	}

	private void init(Frame oParent) {
		
		if (editDialog == null) {
			editDialog = new PhotonicConnectionEditDialog(oParent, true, title);			
			// The dialog is filled before registerComboItemListner runs, so the setSelectedItem
			// calls in populateEditableCombo fire no item events to that listener.
			populateValue(photonicData);
			HelpSystem.setHelpID(editDialog.getEditPanel(),
					helpReference,
					"sm.ome.r5.connections.photonic.editdialog");			
			registerComboItemListner();
		}		

		// Listeners must be attached before popUp, because the modal popUp blocks until the dialog
		// closes.
		registerListener();
		editDialog.popUp(oParent);

	}

	public void dispose() {
		// The null check makes repeated calls do nothing once the dialog is gone.
		if (editDialog != null) {
			editDialog.setVisible(false);
			// Removing the model command listener here keeps later operation events from reaching
			// a closed dialog.
			unRegisterListener();
			// unregister combo listner
			unregisterComboListener();
			editDialog.setVisible(false);
			editDialog.dispose();
			editDialog = null;
			dialoglister = null;
			editCommandLister = null;
		}

	}

	// button ids: 1 = OK, 2 = Cancel, 3 = Apply, 4 = Help
	private void registerListener() {
		if (editDialog != null) {
			((JButton) editDialog.getObject(1))
					.addActionListener(dialoglister);
			((JButton) editDialog.getObject(3))
					.addActionListener(dialoglister);
			((JButton) editDialog.getObject(2))
					.addActionListener(dialoglister);
			((JButton) editDialog.getObject(4))
					.addActionListener(dialoglister);
			// Registers for EditPhotonicConnectionOperation results; unRegisterListener removes
			// the same class and listener pair.
			photonicModel.addCommandListener(
					EditPhotonicConnectionOperation.class, editCommandLister);
		}
	}

	private void unRegisterListener() {
		((JButton) editDialog.getObject(1))
				.removeActionListener(dialoglister);
		((JButton) editDialog.getObject(3))
				.removeActionListener(dialoglister);
		((JButton) editDialog
				.getObject(2))
				.removeActionListener(dialoglister);
		((JButton) editDialog
				.getObject(4))
				.removeActionListener(dialoglister);
		photonicModel.removeCommandListener(
				EditPhotonicConnectionOperation.class, editCommandLister);
	}

	// to handle the combo item listner
	private ItemListener comboItemListner = new ItemListener() {
		// The body is empty, so changing a combo triggers no action here; the combo values are
		// read only when OK or Apply is pressed.
		public void itemStateChanged(ItemEvent e) {}
	};

	private void registerComboItemListner() {
		editDialog.getEditPanel().getActiveCombo().addItemListener(comboItemListner);
		editDialog.getEditPanel().getExpressDelCombo().addItemListener(comboItemListner);
		editDialog.getEditPanel().getAutoDeleteCombo().addItemListener(comboItemListner);
	}

	private void unregisterComboListener() {
		editDialog.getEditPanel().getActiveCombo().removeItemListener(comboItemListner);
		editDialog.getEditPanel().getExpressDelCombo().removeItemListener(comboItemListner);
		editDialog.getEditPanel().getAutoDeleteCombo().removeItemListener(comboItemListner);
	}

	// function to handle the value change
	private void handleValueChanged(ItemEvent e) {
		// Each combo that matches the event source writes its selected item into parameterMap
		// under that combo's key, and then OK and Apply are enabled.
		JComboBox sourceCombo = (JComboBox) e.getSource();
		if (sourceCombo.equals(editDialog.getEditPanel().getActiveCombo())) {
			photonicData.setActive((String) sourceCombo.getSelectedItem());
			parameterMap.put("ACTIVE",
					(String) sourceCombo.getSelectedItem());
		}
		if (sourceCombo.equals(editDialog.getEditPanel().getExpressDelCombo())) {
			photonicData.setExpressDel((String) sourceCombo.getSelectedItem());
			parameterMap.put("EXPRESSDELETE",
					(String) sourceCombo.getSelectedItem());
		}
		if (sourceCombo.equals(editDialog.getEditPanel().getAutoDeleteCombo())) {
			photonicData.setExpressDel((String) sourceCombo.getSelectedItem());
			parameterMap.put("CRSAUTODELETE",
					(String) sourceCombo.getSelectedItem());
		}
		((JButton) editDialog.getObject(1))
				.setEnabled(true);
		((JButton) editDialog
				.getObject(3))
				.setEnabled(true);
	}

	private class DialogListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			JButton button = (JButton) e.getSource();

			if (button == editDialog
					.getObject(1)) {
				// OK path: a false flag makes operationCompleted close the dialog, and the buttons
				// stay disabled until the model reports back.
				isApplyUsed = false;
				editDialog.EnableButtons(false);
				setValueInParamMap();
				photonicModel.editCommand(photonicData, parameterMap);
			} else if (button == editDialog
					.getObject(3)) {
				// Apply path: same command, but the flag keeps the dialog open and
				// operationCompleted re-enables the buttons.
				isApplyUsed = true;
				editDialog.EnableButtons(false);
				setValueInParamMap();
				photonicModel.editCommand(photonicData, parameterMap);

			} else if (button == editDialog
					.getObject(2)) {
				// Closes the dialog without sending a command.
				dispose();
			} else if (button == editDialog
					.getObject(4)) {

				HelpSystem.showHelpFor(helpReference,
						"sm.ome.r10.connections.photonic.editdialog",
						editDialog);
			}
		}
	}

	private void setValueInParamMap() {
		// Clearing first means the map holds exactly the three current combo values, with nothing
		// left over from an earlier command.
		parameterMap.clear();
		parameterMap.put("ACTIVE", (String) editDialog
				.getEditPanel().getActiveCombo().getSelectedItem());
		parameterMap.put(
				"EXPRESSDELETE",
				(String) editDialog.getEditPanel().getExpressDelCombo()
						.getSelectedItem());
		parameterMap.put(
				"CRSAUTODELETE",
				(String) editDialog.getEditPanel().getAutoDeleteCombo()
						.getSelectedItem());

	}

	private void populateValue(PhotonicConnectionDataI photonciData) {

		// Each endpoint combo gets the connection's value added as an item, and the wavelength
		// fields get the endpoint wavelengths as text.
		editDialog.getEditPanel().getEquipmentFromCombo().addItem(
				photonciData.getFromEndPoint().getEquipment());
		editDialog.getEditPanel().getFromWaveLengthText().setText(
				photonciData.getFromEndPoint().getWavelength().toString());
		editDialog.getEditPanel().getToWaveLength().setText(
				photonciData.getToEndPoint().getWavelength().toString());

		editDialog.getEditPanel().getFacilityToCombo().addItem(
				photonciData.getToEndPoint().getFacility());
		editDialog.getEditPanel().getEquipToCombo().addItem(
				photonciData.getToEndPoint().getEquipment());
		editDialog.getEditPanel().getFacilityCombo().addItem(
				photonciData.getFromEndPoint().getFacility());

		// The data must be a PhotonicConnectionData here, because the rate text comes from that
		// class; any other implementation of the interface throws ClassCastException.
		editDialog.getEditPanel().getRateTextField().setText(
				((PhotonicConnectionData) photonciData).getRateString());
		editDialog.getEditPanel().getConnectionCombo().addItem(
				photonciData.getType().toString());

		populateEditableCombo();

	}

	private void populateEditableCombo() {
		// Each editable combo takes a model from the panel's editableComboModel() and then selects
		// the connection's current value in it.
		editDialog.getEditPanel().getActiveCombo().setModel(
				editDialog.getEditPanel().editableComboModel());
		editDialog.getEditPanel().getActiveCombo().setSelectedItem(
				photonicData.getActive());
		editDialog.getEditPanel().getExpressDelCombo().setModel(
				editDialog.getEditPanel().editableComboModel());
		editDialog.getEditPanel().getExpressDelCombo().setSelectedItem(
				photonicData.getExpressDelete());
		editDialog.getEditPanel().getAutoDeleteCombo().setModel(
				editDialog.getEditPanel().editableComboModel());
		editDialog.getEditPanel().getAutoDeleteCombo().setSelectedItem(
				photonicData.getAutoDelete());

	}

	private class EditCommandListner implements CommandListenerI {

		public void operationCancelled(Operation operation, Object obj) {

		}

		public void operationCompleted(Operation operation, Object obj) {
			// The choice depends on the button that started this operation: OK closes the dialog,
			// while Apply keeps it open and re-enables its buttons.
			if (!isApplyUsed) {
				dispose();
			} else {
				editDialog.EnableButtons(true);
			}
			// A returned connection replaces photonicData so the next Apply edits the updated
			// state; any other result leaves it unchanged.
			if (obj instanceof PhotonicConnectionDataI) {
				photonicData = null;
				photonicData = (PhotonicConnectionDataI) obj;
			}
		}

		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			// Re-enabling before the error is shown lets the user change the values and retry from
			// the same dialog.
			editDialog.EnableButtons(true);
			editDialog.displayError(operationError.userErrorText);
		}

		public void operationProgress(Operation operation,
				String progressText, Object obj) {

		}

		public void operationStarted(Operation operation, Object obj) {

		}

	}

}
