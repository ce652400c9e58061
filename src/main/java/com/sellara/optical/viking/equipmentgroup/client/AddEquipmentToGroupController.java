package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The Class AddEquipmentToGroupController.
 */
public class AddEquipmentToGroupController implements AddEquipmentControllerI {

	/** Viking Reference. */
	private Viking viking;

	/** Application Reference. */
	private ApplicationI app;

	/** Help Id of the dialog. */
	private static String helpId = "sm.ome.r92.addequipmenttogroup.window";

	/** Add Equipment To Group Dialog. */
	private AddEquipmentToGroupDialog addEqptDialog;

	/** The Equipment group to edit. */
	private EquipmentGroupI groupToEdit;

	/** Reference of Equipment Group Model. */
	private AbstractEquipmentGroupModel model;
	
	/** The button listener. */
	ButtonListener buttonlistener;

	/**
	 * Instantiates a new AddEquipmentToGroupController instance.
	 * 
	 * @param viking
	 *            The Viking reference.
	 * @param model
	 *            The Equipment Group Model reference.
	 * @param app
	 *            The application reference.
	 */
	public AddEquipmentToGroupController(final Viking viking, final AbstractEquipmentGroupModel model, final ApplicationI app) {
		this.viking = viking;
		this.model = model;
		this.app = app;
	}

	/**
	 * Handle Add of Equipment
	 * 
	 * @see com.sellara.optical.viking.equipmentgroup.client.AddEquipmentControllerI#handleAdd(com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI)
	 */
	@Override
	public void handleAdd(final EquipmentGroupI grp) {
		groupToEdit = grp;
		init();
		getAddEqptToGrpDialog().setVisible(true);
	}

	/**
	 * Model changed.
	 * 
	 * @see com.sellara.optical.viking.equipmentgroup.client.AddEquipmentControllerI#modelChanged(com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI)
	 */
	@Override
	public void modelChanged(final EquipmentGroupChangeInfoI changeInfo) {
		// The stored group is swapped for the changed one only when they compare equal, so later
		// reads see its current attributes and members.
		if (changeInfo.getChange() != null && changeInfo.getChange().equals(groupToEdit)) {
			groupToEdit = changeInfo.getChange();
		}
		populateEqptCombo();
		handleButtonStates();
	}

	/**
	 * @return the Add Equipment To Group dialog, created on first use
	 */
	private AddEquipmentToGroupDialog getAddEqptToGrpDialog() {
		if (addEqptDialog == null) {
			addEqptDialog = new AddEquipmentToGroupDialog(Context.getFrame(), true);
		}
		return addEqptDialog;
	}

	/**
	 * Initialize the dialog.
	 */
	private void init() {
		buttonlistener = new ButtonListener();
		// The group must carry an "Id" attribute, or this line fails.
		getAddEqptToGrpDialog().getIdTextField().setText(DisplayableId.getDisplayString(groupToEdit.getEqptGroupAttributes().get("Id").toString()));
		HelpSystem.setHelpIDForAll(getAddEqptToGrpDialog(), helpId);
		populateEqptCombo();
		getAddEqptToGrpDialog().getOkButton().addActionListener(buttonlistener);
		getAddEqptToGrpDialog().getApplyButton().addActionListener(buttonlistener);
		getAddEqptToGrpDialog().getCancelButton().addActionListener(buttonlistener);
		getAddEqptToGrpDialog().getHelpButton().addActionListener(buttonlistener);
		// Called after the combo is filled, because the OK and Apply state depends on its item
		// count.
		handleButtonStates();
	}

	/**
	 * Handle button states.
	 */
	private void handleButtonStates() {
		// OK and Apply are usable only when at least one equipment can be picked.
		setOkApplyButton(getAddEqptToGrpDialog().getEqptCombo().getItemCount() > 0);
	}

	/**
	 * Sets the Ok-Apply button.
	 * 
	 * @param enabled
	 *            The enable flag of the buttons.
	 */
	private void setOkApplyButton(final boolean enabled) {
		getAddEqptToGrpDialog().getOkButton().setEnabled(enabled);
		getAddEqptToGrpDialog().getApplyButton().setEnabled(enabled);
	}

	
	
	/**
	 * Populate the Eqpt combo box.
	 */
	private void populateEqptCombo() {
		final JComboBox eqptComboBox = getAddEqptToGrpDialog().getEqptCombo();
		// The combo is cleared first so that repeated model changes do not add duplicates.
		eqptComboBox.removeAllItems();

		final List<EquipmentI> list = filterEquipments();
		if (list != null) {
			for (final EquipmentI eqp : list) {
				getAddEqptToGrpDialog().getEqptCombo().addItem(eqp);
			}
		} else {
			// With no filter, the group's shelf number is parsed from its SHELF attribute and that
			// shelf's equipment is scanned.
			for (final EquipmentI eqpt : ((EquipmentModel) viking.getShelfModel().getEquipmentModel()).getData(
					Integer.parseInt(groupToEdit.getEqptGroupAttributes().get(EquipmentGroupConstants.SHELF).toString()))) {
				// An equipment is listed only if its type is in VALID_EQPT_TYPES, it is not
				// already a member, and its type key is "EMOTR".
				if (Arrays.asList(EquipmentGroupConstants.VALID_EQPT_TYPES).contains(eqpt.getType().toString())) {
					if (!groupToEdit.getEquipments().contains(eqpt)) {
						if (eqpt.getType().getKey().equals("EMOTR")) {
							getAddEqptToGrpDialog().getEqptCombo().addItem(eqpt);
						}
					}
				}
			}
		}
	}

	/**
	 * @return the equipments allowed by the group's filter, or null if the group has no filter
	 */
	private List<EquipmentI> filterEquipments() {
		// A null result means no filter applies, which is different from an empty list of allowed
		// equipment.
		final EquipmentGroupFilterI filter = getEquipmentFilterForGroup();
		if (filter != null) {
			return filter.filterEquipments();
		}
		return null;
	}

	/**
	 * To check if any specific types of Equipment are already added to the GRP
	 * if any then return a concrete instance of EquipmentGroupFilterI.
	 * 
	 * @return the equipment filter for group
	 */
	private EquipmentGroupFilterI getEquipmentFilterForGroup() {
		final List<EquipmentI> eqpuipments = groupToEdit.getEquipments();
		if (eqpuipments != null && eqpuipments.size() > 0) {
			for (final EquipmentI eqp : eqpuipments) {
				if (eqp.getType().getKey().equals("EMOTR")) {
					return new EmotrEqpGroupFilter(groupToEdit, viking);
				}
			}
		}
		return null;
	}

	/**
	 * This class is responsible to handle those properties of the buttons that
	 * are not tied to their enabled state.
	 * 
	 * 
	 */
	class ButtonListener implements ActionListener {

		/**
		 * Action performed.
		 * 
		 * @param e
		 *            the e
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {
			// OK submits the add, hides the dialog and tears it down; Apply only submits and keeps
			// it open.
			if (e.getSource() == getAddEqptToGrpDialog().getOkButton()) {
				Context.showActivity(app, true);
				showStatus();
				model.addEqptToGroup(groupToEdit.getEqptGroupAttributes().get("Id").toString(), getAddAttributes());
				getAddEqptToGrpDialog().setVisible(false);
				destroy();
			} else if (e.getSource() == getAddEqptToGrpDialog().getApplyButton()) {
				Context.showActivity(app, true);
				showStatus();
				model.addEqptToGroup(groupToEdit.getEqptGroupAttributes().get("Id").toString(), getAddAttributes());
			} else if (e.getSource() == getAddEqptToGrpDialog().getCancelButton()) {
				getAddEqptToGrpDialog().setVisible(false);
				destroy();
			} else if (e.getSource() == getAddEqptToGrpDialog().getHelpButton()) {
				showHelp();
			}
		}
	}

	/**
	 * Gets all the editable properties.
	 * 
	 * @return the add attributes
	 */
	private VikingProperties getAddAttributes() {
		final VikingProperties attributes = new VikingProperties();
		for (final String attribute : getEditableAttributes()) {
			// An attribute is sent only when its entered value differs from the group's current
			// value.
			if (!getValue(attribute).equals(
					groupToEdit.getEqptGroupAttributes().get(attribute))) {
				attributes.put(attribute, getValue(attribute));
			}
		}
		return attributes;
	}

	/**
	 * Shows help.
	 */
	protected void showHelp() {
		HelpSystem.showHelpFor(helpId, getAddEqptToGrpDialog());
	}

	/**
	 * Closes the dialog and destroy it.
	 */
	private void destroy() {
		getAddEqptToGrpDialog().getOkButton().removeActionListener(buttonlistener);
		getAddEqptToGrpDialog().getApplyButton().removeActionListener(buttonlistener);
		getAddEqptToGrpDialog().getCancelButton().removeActionListener(buttonlistener);
		getAddEqptToGrpDialog().getHelpButton().removeActionListener(buttonlistener);
		addEqptDialog.removeAll();
		addEqptDialog.dispose();
		app = null;
		buttonlistener = null;
		groupToEdit = null;
		model = null;
		viking = null;
	}

	/**
	 * Returns the value of the property.
	 * 
	 * @param attribute
	 *            the attribute
	 * 
	 * @return value of the property
	 */
	String getValue(final String attribute) {
		// MEMBER comes from the selected combo item and needs a selection, or this call fails.
		if (attribute.equals("MEMBER")) {
			return getAddEqptToGrpDialog().getEqptCombo().getSelectedItem().toString();
		}
		return null;
	}

	/**
	 * Gets the list of editable properties.
	 * 
	 * @return editable properties
	 */
	private String[] getEditableAttributes() {
		return EquipmentGroupConstants.ADD_EQPT_EDITABLE_ATTRIBUTES;
	}
	
	/**
	 * Shows the status bar message
	 */
	private void showStatus() {
		Context.showStatus(app, EquipmentGroupResourceAdapter.bundle.getStringSafely("ADD_EQPT_STARTED_STATUS"));
	}
}
