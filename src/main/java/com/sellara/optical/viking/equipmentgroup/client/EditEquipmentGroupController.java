/*
 * Drives the edit dialog for one equipment group. handleEdit stores the group and model, init
 * fills the Id, PST and description fields and attaches four button listeners, and then the dialog
 * is shown. OK and Apply compare the dialog's values with the group's stored attributes and pass
 * only the changed ones, keyed by the group's Id, to the model's editEqptGroup. OK and Cancel hide
 * the dialog and call destroy, which detaches the listeners and clears all shared state, so
 * handleEdit must run again before the controller is used further.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to a user's interaction with the {@link EditEquipmentGroupDialog}
 * and sends the changed attributes of the group to the model.
 */
public class EditEquipmentGroupController implements
		EditEquipmentGroupControllerI {

	/**
	 * Created lazily by getEditGrpDialog and reused by every later step until destroy disposes it.
	 */
	private EditEquipmentGroupDialog editDialog;
	/**
	 * Its attribute map supplies the Id used as the model key and the baseline for change
	 * detection.
	 */
	private EquipmentGroupI groupToEdit;

	/** {@link ActionListener} to attach to the apply button */
	private ActionListener applyButtonListener;
	/** {@link ActionListener} to attach to the ok button */
	private ActionListener okButtonListener;
	/** {@link ActionListener} to attach to the cancel button */
	private ActionListener cancelButtonListener;
	private ActionListener helpButtonListener;
	private AbstractEquipmentGroupModel model;
	/**
	 * Used only to convert the label text with stringToTL1 before it is compared.
	 */
	private Viking viking;
	private ApplicationI app;
	/**
	 * Registered on the dialog's components in init and opened by the help button.
	 */
	private static String helpId = "sm.ome.r92.editequipmentgroup.window";

	public EditEquipmentGroupController(final Viking viking,
			final ApplicationI app) {
		this.viking = viking;
		this.app = app;
	}

	public void handleEdit(final EquipmentGroupI grp,
			final AbstractEquipmentGroupModel model) {

		this.model = model;
		this.groupToEdit = grp;

		// init must run before the dialog is shown, so the fields and listeners are in place when
		// the user sees it.
		this.init();
		this.getEditGrpDialog().setVisible(true);
	}

	private EditEquipmentGroupDialog getEditGrpDialog() {
		if (this.editDialog == null) {
			this.editDialog = new EditEquipmentGroupDialog(
					Context.getFrame(), true);
		}
		return this.editDialog;
	}

	/**
	 * Fills the dialog with the group's current values and attaches the
	 * button listeners.
	 */
	private void init() {

		HelpSystem.setHelpIDForAll(this.getEditGrpDialog(),
				helpId);
		this.getEditGrpDialog()
		.getIdTextField()
		.setText(DisplayableId.getDisplayString(this.groupToEdit
				.getEqptGroupAttributes().get("Id").toString()));

		// PST is displayed read-only and is not read back by getValue.
		this.getEditGrpDialog().getPstCombo().setEditable(false);
		this.getEditGrpDialog().getPstCombo().setSelectedItem(
				this.groupToEdit.getEqptGroupAttributes().get("PST"));
		this.getEditGrpDialog().getOkButton().addActionListener(
				this.getOkButtonListener());
		this.getEditGrpDialog().getApplyButton().addActionListener(
				getApplyButtonListener());
		this.getEditGrpDialog().getCancelButton().addActionListener(
				this.getCancelButtonListener());
		this.getEditGrpDialog().getHelpButton().addActionListener(
				getHelpButtonListener());
		// The document is installed before setText, so the initial description passes through the
		// 32-character filter as well.
		FilterDocument filterDoc = new FilterDocument();
		filterDoc.setMaxChars(32);

		this.getEditGrpDialog().getLabelTextField().setDocument(filterDoc);
		this.getEditGrpDialog().getLabelTextField().setText(
				this.groupToEdit.getEqptGroupAttributes().get("DESCRIPTION")
				.toString());

	}

	private ActionListener getOkButtonListener() {
		if (this.okButtonListener == null) {
			this.okButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					VikingProperties attribute = getEditedAttributes();
					// Skips the model call when nothing changed, for example when the description
					// is untouched and the map is empty; the dialog still closes.
					if (attribute.size() > 0) {
						// update running status
						Context.showActivity(
								EditEquipmentGroupController.this.app, true);
						showStatus();

						// getEditedAttributes is evaluated a second time here and reads the same
						// field values that were checked above.
						EditEquipmentGroupController.this.model
						.editEqptGroup(
								EditEquipmentGroupController.this.groupToEdit
								.getEqptGroupAttributes().get(
										"Id").toString(),
										getEditedAttributes());
					}
					EditEquipmentGroupController.this.getEditGrpDialog()
					.setVisible(false);
					EditEquipmentGroupController.this.destroy();
				}
			};
		}
		return this.okButtonListener;
	}

	private void destroy() {
		// Listeners are removed through the getters while their fields are still set, so the same
		// instances added in init are detached before the fields are nulled.
		this.getEditGrpDialog().getOkButton().removeActionListener(
				this.getOkButtonListener());
		this.getEditGrpDialog().getApplyButton().removeActionListener(
				this.getApplyButtonListener());
		this.getEditGrpDialog().getCancelButton().removeActionListener(
				this.getCancelButtonListener());
		this.getEditGrpDialog().getHelpButton().removeActionListener(
				this.getHelpButtonListener());
		this.app = null;
		this.applyButtonListener = null;
		this.cancelButtonListener = null;
		this.editDialog.removeAll();
		this.editDialog.dispose();
		this.groupToEdit = null;
		this.helpButtonListener = null;
		this.model = null;
		this.okButtonListener = null;
		this.viking = null;

	}

	private VikingProperties getEditedAttributes() {
		VikingProperties attributes = new VikingProperties();
		// A description changed from A to B yields {DESCRIPTION=B}; an unchanged one adds nothing.
		for (String attribute : this.getEditableAttributes()) {
			if (!getValue(attribute).equals(
					this.groupToEdit.getEqptGroupAttributes().get(attribute))) {
				attributes.put(attribute, getValue(attribute));
			}
		}
		return attributes;
	}

	private String getValue(String attribute) {
		if (attribute.equals("DESCRIPTION")) {
			// Only DESCRIPTION is read from the dialog, converted with viking before the
			// comparison.
			return this.viking.stringToTL1(this.getEditGrpDialog()
					.getLabelTextField().getText());
		}

		return null;
	}

	private String[] getEditableAttributes() {
		return EquipmentGroupConstants.EDITABLE_ATTRIBUTES;
	}

	private ActionListener getApplyButtonListener() {
		if (this.applyButtonListener == null) {
			this.applyButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// update running status

					Context.showActivity(
							EditEquipmentGroupController.this.app, true);
					showStatus();
					// Unlike OK, Apply sends without checking for changes and leaves the dialog
					// open with its listeners attached.
					EditEquipmentGroupController.this.model
					.editEqptGroup(
							EditEquipmentGroupController.this.groupToEdit
							.getEqptGroupAttributes().get(
									"Id").toString(),
									getEditedAttributes());

				}
			};
		}
		return this.applyButtonListener;
	}

	private ActionListener getCancelButtonListener() {
		if (this.cancelButtonListener == null) {
			this.cancelButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Closes without sending anything to the model.
					EditEquipmentGroupController.this.getEditGrpDialog()
					.setVisible(false);
					EditEquipmentGroupController.this.destroy();
				}
			};
		}
		return this.cancelButtonListener;
	}

	private void showHelp() {
		HelpSystem.showHelpFor(helpId,this.getEditGrpDialog());
	}

	private ActionListener getHelpButtonListener() {
		if (this.helpButtonListener == null) {
			this.helpButtonListener = new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					EditEquipmentGroupController.this.showHelp();
				}

			};
		}
		return this.helpButtonListener;

	}

	private void showStatus() {
		// The status text comes from the resource bundle key EDIT_EQPTGROUP_STARTED_STATUS.
		Context.showStatus(this.app, EquipmentGroupResourceAdapter.bundle
				.getStringSafely("EDIT_EQPTGROUP_STARTED_STATUS"));
	}
}
