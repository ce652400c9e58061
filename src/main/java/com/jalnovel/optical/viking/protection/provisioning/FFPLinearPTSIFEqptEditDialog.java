/*
 * Provides the edit dialog for moving a PTSIF pack between unprotected and 1+1 equipment
 * protection. It builds on the FFPEditDialog frame and adds a label field, two scheme radio
 * buttons and a protection-equipment row. The constructor runs initialize, which registers the
 * listeners before eqptModel is assigned, so the mate lookup in settingForLinear only works once
 * construction has finished. popUp copies the selected row into provisionedData and editData.
 * validatePTSIFDialogBox then looks for the mate pack in the adjacent slot and sets the message,
 * button states and label field for the case it finds. The radio-button and label listeners write
 * the chosen scheme and label into editData and enable OK, and dispose detaches them.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.protection.util.ProtectionUtil;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edit dialog for 1+1 equipment protection of PTSIF packs.
 */
public class FFPLinearPTSIFEqptEditDialog extends FFPEditDialog implements
		ProtectionProvisioningConstants, WidgetConstantsI {

	private static final long serialVersionUID = 1L;
	private JRadioButton linearRadioButton = null;
	private JLabel protectionEqptLabel = null;
	private JLabel protectionEqptText = null;
	private ButtonGroup schemeButtonGroup = null;
	private JPanel contentPanel = null;
	/**
	 * Listeners are kept in fields so the add methods can skip a second registration and
	 * removeAllListeners can detach the same instances; transient keeps them out of serialized
	 * state.
	 */
	private transient ActionListener linearRadioButtonListener = null;
	private transient DocumentListener labelDocumentListener = null;
	private transient KeyListener labelKeyListener = null;
	private transient ActionListener unprotectedRadioButtonListener = null;
	/**
	 * Assigned from the model only after initialize returns; settingForLinear looks up the mate
	 * slot here, and dispose clears it.
	 */
	private EquipmentModel eqptModel = null;

	/**
	 * Upper bound on label length, enforced per keystroke by the key listener: once the field
	 * holds 64 characters, further typed characters are consumed.
	 */
	private final static int maxLabelChar = 64;

	public FFPLinearPTSIFEqptEditDialog(FFPController controller,
			FFPModel model) {

		super(controller, model);

		initialize(controller);

		eqptModel = model.eqptModel;
	}

	@Override
	protected void addAllListeners() {

	    // Superclass listeners go first. Each of the three local add methods checks its listener
	    // field, so calling this again, as validatePTSIFDialogBox does, does not register
	    // duplicates of these three.
	    super.addAllListeners();
		addLinearRadioButtonListener();
		addUnprotectedRadioButtonListener();
		addLabelChangeListener();
	 
	}

	private void addLinearRadioButtonListener() {

		if (linearRadioButtonListener == null) {
			linearRadioButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					settingForLinear();
				}
			};

			getLinearRadioButton().addActionListener(linearRadioButtonListener);
		}
	}

	private void addLabelChangeListener() {

		if (labelDocumentListener == null) {

			// Every kind of document change, including a programmatic setText, routes to
			// labelValueChanged, which keeps editData's label in step with the field; the text
			// therefore should change only after popUp has created editData.
			labelDocumentListener = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {

					labelValueChanged();

				}

				public void insertUpdate(DocumentEvent e) {

					labelValueChanged();
				}

				public void removeUpdate(DocumentEvent e) {

					labelValueChanged();
				}
			};

			getProtectionLabelField().getDocument().addDocumentListener(
					labelDocumentListener);

		}

		if (labelKeyListener == null) {
			labelKeyListener = new KeyListener() {
				public void keyTyped(KeyEvent keyEvent) {

					// Checked before the typed character is inserted: at 63 characters the
					// keystroke goes through and makes 64, and at 64 it is consumed, so typing
					// stops at maxLabelChar.
					boolean maxCharactersExceeded = (getProtectionLabelField()
							.getText().length() >= maxLabelChar);

					if (maxCharactersExceeded) {
						keyEvent.consume();
					}
				}

				public void keyReleased(KeyEvent e) {
				}

				public void keyPressed(KeyEvent e) {
				}
			};
			getProtectionLabelField().addKeyListener(labelKeyListener);
		}

	}

	protected void removeAllListeners() {

		// Besides detaching its listener, the method drops the linear button reference, so a later
		// getLinearRadioButton call creates a fresh button.
		if (linearRadioButton != null) {
			if (linearRadioButtonListener != null) {
				linearRadioButton
						.removeActionListener(linearRadioButtonListener);
				linearRadioButtonListener = null;
			}

			linearRadioButton = null;
		}

		// The label field belongs to the superclass; only this class's key and document listeners
		// are removed from it and its document.
		if (labelKeyListener != null) {

			getProtectionLabelField().removeKeyListener(labelKeyListener);
			labelKeyListener = null;
		}

		if (labelDocumentListener != null) {

			getProtectionLabelField().getDocument().removeDocumentListener(
					labelDocumentListener);
			labelDocumentListener = null;
		}

	}

	@Override
	public void dispose() {

		// Listeners are removed while the superclass components still exist, because
		// getProtectionLabelField is needed to detach them; super.dispose runs last.
		removeAllListeners();

		protectionEqptLabel = null;
		protectionEqptText = null;
		schemeButtonGroup = null;
		contentPanel = null;
		editData = null;
		provisionedData = null;
		eqptModel = null;

		super.dispose();
	}

	@Override
	protected JPanel getContentPanel() {

		// A fresh set of constraints is built on every call, but they are only used on the first
		// call, while contentPanel is still null and the panel gets laid out.
		java.awt.GridBagConstraints constraintsProtectionLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsProtectionLabelField = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsschemeLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsUnprotectedRadioButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsLinearRadioButton = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsProtEqptLabel = new java.awt.GridBagConstraints();
		java.awt.GridBagConstraints constraintsProtEqptText = new java.awt.GridBagConstraints();
		if (contentPanel == null) {
			try {
				contentPanel = new JPanel();
				contentPanel.setName("contentPanel");
				contentPanel.setLayout(new GridBagLayout());

				// Two-column grid: labels are right-aligned in column 0 and controls are
				// left-aligned in column 1, with a 4-pixel right gap. Row 0 holds the label field,
				// and rows 1 and 2 hold the two scheme buttons.
				constraintsProtectionLabel.gridx = 0;
				constraintsProtectionLabel.gridy = 0;
				constraintsProtectionLabel.gridwidth = 1;
				constraintsProtectionLabel.gridheight = 1;
				constraintsProtectionLabel.anchor = GridBagConstraints.EAST;
				constraintsProtectionLabel.weightx = 0.0D;
				constraintsProtectionLabel.weighty = 0.0D;
				constraintsProtectionLabel.insets = new Insets(0, 0, 0, 4);
				contentPanel.add(getProtectionLabel(),
						constraintsProtectionLabel);

				constraintsProtectionLabelField.gridx = 1;
				constraintsProtectionLabelField.gridy = 0;
				constraintsProtectionLabelField.gridwidth = 1;
				constraintsProtectionLabelField.gridheight = 1;
				constraintsProtectionLabelField.anchor = GridBagConstraints.WEST;
				constraintsProtectionLabelField.weightx = 0.0D;
				constraintsProtectionLabelField.weighty = 0.0D;
				constraintsProtectionLabelField.insets = new Insets(0, 0, 0, 4);
				contentPanel.add(getProtectionLabelField(),
						constraintsProtectionLabelField);

				constraintsschemeLabel.gridx = 0;
				constraintsschemeLabel.gridy = 1;
				constraintsschemeLabel.gridwidth = 1;
				constraintsschemeLabel.gridheight = 1;
				constraintsschemeLabel.anchor = GridBagConstraints.EAST;
				constraintsschemeLabel.weightx = 0.0D;
				constraintsschemeLabel.weighty = 0.0D;
				constraintsschemeLabel.insets = new Insets(0, 0, 0, 4);
				contentPanel.add(getSchemeLabel(), constraintsschemeLabel);

				constraintsUnprotectedRadioButton.gridx = 1;
				constraintsUnprotectedRadioButton.gridy = 1;
				constraintsUnprotectedRadioButton.gridwidth = 1;
				constraintsUnprotectedRadioButton.gridheight = 1;
				constraintsUnprotectedRadioButton.anchor = GridBagConstraints.WEST;
				// Only the radio buttons get horizontal weight, so any extra width goes to column
				// 1.
				constraintsUnprotectedRadioButton.weightx = 1.0D;
				constraintsUnprotectedRadioButton.weighty = 0.0D;
				contentPanel.add(getUnprotectedRadioButton(),
						constraintsUnprotectedRadioButton);

				constraintsLinearRadioButton.gridx = 1;
				constraintsLinearRadioButton.gridy = 2;
				constraintsLinearRadioButton.gridwidth = 1;
				constraintsLinearRadioButton.gridheight = 1;
				constraintsLinearRadioButton.anchor = GridBagConstraints.WEST;
				constraintsLinearRadioButton.weightx = 1.0D;
				constraintsLinearRadioButton.weighty = 0.0D;
				contentPanel.add(getLinearRadioButton(),
						constraintsLinearRadioButton);

				constraintsProtEqptLabel.gridx = 0;
				// Rows 3 to 5 hold nothing, and GridBagLayout gives empty rows no height, so this
				// row sits under the linear button, separated only by the 12-pixel top inset.
				constraintsProtEqptLabel.gridy = 6;
				constraintsProtEqptLabel.gridwidth = 1;
				constraintsProtEqptLabel.gridheight = 1;
				constraintsProtEqptLabel.anchor = GridBagConstraints.EAST;
				constraintsProtEqptLabel.weightx = 0.0D;
				constraintsProtEqptLabel.weighty = 0.0D;
				constraintsProtEqptLabel.insets = new Insets(12, 0, 0, 4);
				contentPanel.add(getProtectionEqptLabel(),
						constraintsProtEqptLabel);

				constraintsProtEqptText.gridx = 1;
				constraintsProtEqptText.gridy = 6;
				constraintsProtEqptText.gridwidth = 1;
				constraintsProtEqptText.gridheight = 1;
				constraintsProtEqptText.anchor = GridBagConstraints.WEST;
				constraintsProtEqptText.weightx = 0.0D;
				constraintsProtEqptText.weighty = 0.0D;
				constraintsProtEqptText.insets = new Insets(12, 0, 0, 0);
				contentPanel
						.add(getProtectionEqptText(), constraintsProtEqptText);

				/* add to the button group */
				getSchemeButtonGroup();

			} catch (Throwable exc) {

				// Any failure while building is handed to handleException, and the panel built so
				// far is still returned.
				handleException(exc);
			}

		}

		return contentPanel;
	}

	private ButtonGroup getSchemeButtonGroup() {

		if (schemeButtonGroup == null) {
			try {
				// Grouping makes the two buttons exclusive. Selecting one clears the other, and
				// Swing ignores setSelected(false) on a grouped button, so the selection only
				// moves when the other button is selected.
				schemeButtonGroup = new ButtonGroup();
				schemeButtonGroup.add(getUnprotectedRadioButton());
				schemeButtonGroup.add(getLinearRadioButton());

			} catch (Throwable exc) {
				handleException(exc);
			}
		}

		return schemeButtonGroup;
	}

	private void addUnprotectedRadioButtonListener() {

		if (unprotectedRadioButtonListener == null) {
			unprotectedRadioButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					settingForUnprotected();
				}
			};

			getUnprotectedRadioButton().addActionListener(
					unprotectedRadioButtonListener);
		}
	}

	/**
	 * This method returns the Linear Radio Button on the listed Panel.
	 * 
	 * @return the linearRadioButton.
	 */
	public JRadioButton getLinearRadioButton() {

		if (linearRadioButton == null) {

			linearRadioButton = new JRadioButton();
			linearRadioButton.setName("linearRadioButton");
			linearRadioButton.setPreferredSize(new Dimension(105, 21));
			linearRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
			linearRadioButton.setText(constBundle.getString("1+1 Equipment"));

		}

		return linearRadioButton;
	}

	/**
	 * This Method is used as the label for EqptText which is non-editable.
	 * 
	 * @return the ProtectionEqptLabel.
	 */
	private JLabel getProtectionEqptLabel() {

		if (protectionEqptLabel == null) {
			try {
				protectionEqptLabel = new JLabel();
				protectionEqptLabel.setName("protectionEqptLabel");
				protectionEqptLabel.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (Throwable exc) {

				handleException(exc);
			}
		}
		return protectionEqptLabel;
	}

	/**
	 * This method returns the label showing the protection equipment details.
	 * 
	 * @return the protectionEqptText.
	 */
	private JLabel getProtectionEqptText() {

		if (protectionEqptText == null) {
			try {
				protectionEqptText = new JLabel();
				protectionEqptText.setName("protectionEqptText");
				protectionEqptText.setHorizontalAlignment(SwingConstants.RIGHT);

			} catch (Throwable exc) {

				handleException(exc);
			}
		}
		return protectionEqptText;
	}

	/**
	 * This Method initializes the Editing Dialog.
	 * 
	 * @param controller
	 */
	protected void initialize(FFPController controller) {

		this.setName("FFPLinearPTSIFEqptEditDialog");
		// Name and size are set before super.initialize. OK then starts disabled until a scheme or
		// label change enables it, and listeners are added last.
		this.setSize(400, 380);

		super.initialize(controller);

		super.getokButton().setEnabled(false);

		addAllListeners();

	}

	@Override
	public void popUp(FFPInfo dataToEdit) {

		/* provisioned data - Copy actual Data. */
		provisionedData = new FFPInfo(dataToEdit.getEquipment(), model);
		provisionedData.setToSupport1Plus1(dataToEdit.supports1Plus1());

		/* EditData - Copy actual Data to Data which can be edited. */
		editData = new FFPInfo(dataToEdit.getEquipment(), model);
		editData.setToSupport1Plus1(dataToEdit.supports1Plus1());

		// An unprotected row always starts with 1+1 support cleared on the working copy, whatever
		// the source row reports.
		if (UNPROTECTED.equals(dataToEdit.getScheme())) {
			editData.setToSupport1Plus1(false);
		} else {
			editData.setToSupport1Plus1(dataToEdit.supports1Plus1());
		}
		
		dataToEdit.setToSupport1Plus1(dataToEdit.supports1Plus1());

		getLinearRadioButton().setText(constBundle.getString("1+1 Equipment"));

		// The scheme the row had before editing is kept on editData, alongside any new scheme the
		// radio handlers set.
		editData.setOldScheme(dataToEdit.getScheme());

		this.setTitle(constBundle.getString("Edit")
				+ " "
				+ dataToEdit.getEquipment().getId().getType()
				+ " "
				+ constBundle.getString("Protection Provisioning"));

		// The initial selection mirrors the row: a linear row selects and enables the linear
		// button, and any other row selects the unprotected one.
		if (dataToEdit.isLinear()) {
			setLinearComponents(true);

		} else {
			setComponentsToUnprotected(true);
		}

	}

	private void setLinearComponents(boolean setLinearButton) {
		// The flag both selects and enables the button; while the button is grouped, false only
		// disables it, because the group ignores the deselection.
		getLinearRadioButton().setSelected(setLinearButton);
		getLinearRadioButton().setEnabled(setLinearButton);
		getProtectionEqptText().setText("");
	}

	private void setComponentsToUnprotected(boolean setUnprotectedButton) {

		getUnprotectedRadioButton().setEnabled(setUnprotectedButton);
		getUnprotectedRadioButton().setSelected(setUnprotectedButton);
		// The superclass dummy button is deselected and hidden whether the flag is true or false.
		getDummyRadioButton().setSelected(false);
		getDummyRadioButton().setVisible(false);
		getProtectionEqptText().setText("");
	}

	/**
	 * If Unprotected Radio Option button is selected, this is called.
	 */
	protected void settingForUnprotected() {

		// The scheme is written first; then the components, OK and the label are synced, so
		// editData also picks up any pending label edit.
		editData.setScheme(model.getUnprotectedProtectionScheme());
		setComponentsToUnprotected(true);
		getokButton().setEnabled(true);
		labelValueChanged();

	}

	/**
	 * If Linear Radio Option button is selected, this is called.
	 */
	protected void settingForLinear() {

		// The mate sits in the adjacent slot of the pair: an even slot pairs with the one below
		// and an odd slot with the one above. For example, slot 4 checks slot 3 and slot 5 checks
		// slot 6.
		Id slotId = VikingId.getSlotId(editData.getEquipment().getId());

		if (editData.getEquipment().getId().getSlot() % 2 == 0) {
			slotId.setSlot(slotId.getSlot() - 1);
			// With no mate found, the scheme is still set to LINEAR, but OK, the button selection
			// and the label are left untouched.
			if (eqptModel.findEquipment(slotId) == null) {
				editData.setScheme(LINEAR);
				return;
			}

		} else {
			slotId.setSlot(slotId.getSlot() + 1);
			if (eqptModel.findEquipment(slotId) == null) {
				editData.setScheme(LINEAR);
				return;
			}
		}

		// With a mate present, OK is enabled and the label synced before LINEAR is recorded as the
		// scheme.
		getokButton().setEnabled(true);
		getLinearRadioButton().setSelected(true);
		getDummyRadioButton().setVisible(false);
		labelValueChanged();
		editData.setScheme(LINEAR);
	}

	/**
	 * 
	 * This method validates the Pair Buttons on the edit Dialog Box, based on
	 * the protection Eqpt Type.
	 * 
	 * @param editDialog
	 *            Dialog Box
	 * @param selectedInfo
	 *            Selected Row
	 */
	public FFPEditDialog validatePTSIFDialogBox(
			FFPLinearPTSIFEqptEditDialog editDialog, FFPInfo selectedInfo) {

		EquipmentI protectionEqpt = null;

		// The label field is re-enabled first, so only the paths that call enableLabelField(false)
		// leave it disabled.
		enableLabelField(true);

		// The mate slot is derived as in settingForLinear, but parity here is read from the slot
		// id itself, and the lookup goes through model.eqptModel rather than the cached field.
		Id slotId = VikingId.getSlotId(selectedInfo.getEquipment().getId());

		if (slotId.getSlot() % 2 == 0) {
			slotId.setSlot(slotId.getSlot() - 1);
		} else {
			slotId.setSlot(slotId.getSlot() + 1);
		}
		protectionEqpt = model.eqptModel.findEquipment(slotId);

		// provisionedData is created in popUp, so popUp must run on editDialog before this call.
		editDialog.provisionedData.setOldScheme(selectedInfo.getScheme());

		// With no mate, only unprotected remains available: passing false to the linear setter and
		// then true to the unprotected one moves the group selection to the unprotected button.
		if (protectionEqpt == null) {
			// Messages go to editDialog's text area while button and label changes act on this
			// dialog, so the two agree only when editDialog is this instance.
			editDialog.getTextArea().setText(
					constBundle.getString("1PLUS1.ADD-NOEquipment.EditDialog"));
			setLinearComponents(false);
			setComponentsToUnprotected(true);
			return editDialog;
		}

		// The mate has the same type and ProtectionUtil reports it as PDH; the case then splits on
		// whether the row is currently protected LINEAR or unprotected.
		if (protectionEqpt != null
				&& protectionEqpt.getId().getType()
						.equals(selectedInfo.getEquipment().getId().getType())
				&& ProtectionUtil.isPDH(protectionEqpt)) {

			if (!model.hasNoProtection(selectedInfo.getEquipment())
					&& LINEAR.equals(selectedInfo.getScheme())
					&& protectionEqpt.getId().getType() != null) {

				// Even slot of a protected pair: linear stays selected and enabled, unprotected is
				// disabled, and OK stays off until the label is edited.
				if (selectedInfo.getEquipment().getId().getSlot() % 2 == 0) {

					editDialog
							.getTextArea()
							.setText(
									constBundle
											.getString("1PLUS1-PTSIF.DELETE.EvenSlot.EditDialog"));
					setLinearComponents(true);
					setComponentsToUnprotected(false);
					getokButton().setEnabled(false);
					return editDialog;

				} else {

					// Odd slot of a protected pair: unprotected is enabled and briefly selected,
					// then the disabled linear button is reselected, so the current scheme shows
					// and unprotected is the only choice left. Listeners are added again, and the
					// null checks stop duplicates of this class's own listeners.
					editDialog.getTextArea().setText(
							constBundle.getString("1PLUS1-PTSIF.DELETE.EditDialog"));
					setLinearComponents(false);
					setComponentsToUnprotected(true);
					getLinearRadioButton().setSelected(true);
					addAllListeners();
					return editDialog;
				}
			} else if (model.hasNoProtection(selectedInfo.getEquipment())
					&& UNPROTECTED.equals(selectedInfo.getScheme())) {
			

				// Unprotected even slot: only unprotected is offered, and the label field is
				// disabled.
				if (selectedInfo.getEquipment().getId().getSlot() % 2 == 0) {

					editDialog
							.getTextArea()
							.setText(
									constBundle
											.getString("Unprotected-1PLUS1.PTSIF.EvenSlot.EditDialog"));
					setLinearComponents(false);
					setComponentsToUnprotected(true);
					enableLabelField(false);
					return editDialog;

				} else if (!protectionEqpt.getId().getType()
						.equals(selectedInfo.getEquipment().getId().getType())) {
					editDialog.getTextArea().setText(
							constBundle
									.getString("1PLUS1.ADD-Mismatch.EditDialog"));
					setLinearComponents(false);
					setComponentsToUnprotected(true);
					return editDialog;

				} else {
					// Unprotected odd slot with a matching mate: both buttons are enabled,
					// unprotected is selected and a warning text is shown.
					editDialog.getTextArea().setText(
							constBundle.getString("add warning1-PTSIF"));
					setLinearComponents(true);
					setComponentsToUnprotected(true);
					getUnprotectedRadioButton().setSelected(true);
					return editDialog;
				}
			}

		} else { // Mate Not supported

			// The mate is of another type or is not PDH; an even slot disables the label field and
			// offers only unprotected.
			if (selectedInfo.getEquipment().getId().getSlot() % 2 == 0) {

				editDialog
						.getTextArea()
						.setText(
								constBundle
										.getString("Unprotected-1PLUS1.PTSIF.EvenSlot.EditDialog"));
				setLinearComponents(false);
				setComponentsToUnprotected(true);
				enableLabelField(false);
				return editDialog;

			} else {
				// An odd slot gets the mismatch message with the same restricted controls and a
				// disabled label field.
				if (protectionEqpt != null) {
					editDialog.getTextArea().setText(
							constBundle
									.getString("1PLUS1.ADD-PTSIFMismatch.EditDialog"));
					setLinearComponents(false);
					setComponentsToUnprotected(true);
					enableLabelField(false);
					return editDialog;
				}
			}
		}

		// Reached only when the mate matches but the row's protection state and scheme fit neither
		// branch above; the label field stays enabled and the buttons keep their previous state.
		return editDialog;
	}

	protected void labelValueChanged() {

		// A change is recorded only when the text differs from editData's label, so repeated
		// updates with the same text do nothing; editData and its label must be non-null.
		if (!editData.getLabel().equals(getProtectionLabelField().getText())) {
			getokButton().setEnabled(true);
			editData.setLabel(getProtectionLabelField().getText());
		}
	}
	
	
	private void enableLabelField(boolean enable) {
		getProtectionLabelField().setEnabled(enable);
		
	}

}
