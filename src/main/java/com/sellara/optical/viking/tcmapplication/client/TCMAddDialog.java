/*
 * Modal Swing dialog that collects the settings for a new TCM and passes button presses and combo
 * selections to a TCMAddController. Each widget is built lazily by its own getter, so it is
 * created once on first access. initialize stacks three panels: a shelf/slot/port filter row, a
 * two-column grid of value fields, and the button row. The controller fills and empties the combos
 * through the public add, set and clear methods; the list-loading ones detach each combo's action
 * listeners while items go in, so loading values fires no selection handlers. getData reads the
 * current selections back into a TCMInfo, and setBusy shows a glass pane that blocks input while
 * work is in progress.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMDelayMeasurement;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLtcactMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLtcalmMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMMode;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMRxConditioningTrigger;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMState;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMTxConditioningType;
import com.sellara.optical.viking.tcmapplication.common.TCMUtils;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GlassActivityPanel;

import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * UI for Add TCM
 */
public class TCMAddDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel filterPanel;

	private JLabel shelfLabel;
	private JComboBox shelfComboBox;
	private JLabel slotLabel;
	private JComboBox slotComboBox;
	private JLabel portLabel;
	private JComboBox portComboBox;

	private JPanel valuesPanel;
	private JPanel buttonPanel;

	private JButton okButton;
	private JButton cancelButton;
	private JButton applyButton;
	private JButton helpButton;
	private JLabel parentFacilityLabel;
	private JLabel lblTcmType;
	private JLabel rateLabel;
	private JLabel modeLabel;
	private JLabel tribPortLabel;
	private JLabel levelLabel;
	private JLabel tcmLabel;

	private JComboBox parentFacilityComboBox;
	private JComboBox tcmTypeComboBox;
	private JComboBox tcmRateComboBox;
	private JComboBox tcmModeComboBox;
	private JComboBox tcmTribPortComboBox;
	private JComboBox tcmLevelComboBox;
	private JTextField tcmLabelTextField;
	private JPanel secondaryStatePanel;
	private JLabel delayMeasurementLabel;
	private JComboBox delayMeasurementComboBox;
	private JCheckBox chckbxAutoInService;
	private JCheckBox chckbxMaintenance;

	/**
	 * Set to false by the constructor and changed only through setAccepted; nothing in this class
	 * sets it to true, so callers of isAccepted depend on whoever calls setAccepted.
	 */
	private boolean accepted;
	private TCMAddController controller;
	/**
	 * Help reference array handed to HelpSystem.setHelpIDForAll together with this dialog's fixed
	 * help ID; it is stored but not read anywhere else here.
	 */
	private String[] helpReference;
	/**
	 * Glass pane installed by the constructor; setBusy shows or hides it to block user interaction
	 * while the dialog is busy.
	 */
	private GlassActivityPanel glass;
	/**
	 * Length-limited document behind the TCM label text field, created once by
	 * getTcmLabelTextFieldDocument and kept so the limit stays in force for the lifetime of the
	 * field.
	 */
	private Document tcmLabelTextFieldDocument;

	/**
	 * Session that decides whether parent facilities are shown as bay-prefixed strings.
	 * getFacilityComboSelection checks it for null, but setFacilityValues calls it directly, so a
	 * session must be supplied before facilities are loaded.
	 */
	private Viking viking = null;
	/**
	 * Conditioning and LTC combos, each paired with a label. They start with string items from
	 * TCMConstants, and the clear and add methods near the end of the class swap those for TCMInfo
	 * enum values, which the typed getters then read back.
	 */
	private JComboBox txConditioningType;
	private JLabel txConditioningTypeLabel;
	private JComboBox conditioningType;
	private JLabel conditioningTypeLabel;
	private JComboBox rxConditionTrigger;
	private JLabel rxConditionTriggerLabel;
	private JComboBox ltcactMode;
	private JLabel ltcactModeLabel;
	private JComboBox ltcalmMode;
	private JLabel ltcalmModeLabel;



	/**
	 * Create the dialog.
	 */
	public TCMAddDialog(Frame frame, TCMAddController controller, String[] helpReference, Viking session) {
		// The parent frame becomes the dialog owner; the same frame is later used to centre the
		// dialog.
		super(frame);
		setTitle(TCMConstants.ADD_DIALOG_TITLE);
		this.controller = controller;
		this.helpReference = helpReference;
		accepted = false;
		viking = session;
		// initialize builds every widget before the glass pane and help IDs are set up, so both of
		// those steps act on a fully assembled dialog.
		initialize();
		// Set Glass so no user interaction is allowed
		this.glass = new GlassActivityPanel(this);
		setGlassPane(this.glass);
		// Center the dialog in parent.
		WidgetUtilities.center(frame, this);

		// Registered last, after all components exist. The Help button does not open help itself;
		// it only calls controller.handleHelpButtonAction.
		HelpSystem.setHelpIDForAll(this, this.helpReference, "sm.ome.r9.tcm.addtcm");
	}

	/**
	 * Lazily creates the Apply button. A press only delegates to
	 * controller.handleApplyButtonAction, and its enabled state is switched from outside through
	 * enableAddTCMApplyButton and disableAddTCMApplyButton.
	 */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(TCMConstants.ADD_DIALOG_APPLY_STRING);
			applyButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleApplyButtonAction();

				}

			});
		}
		return applyButton;
	}

	/**
	 * Lays out OK, Cancel, Apply and Help in one row at columns 0 to 3. None of the columns has
	 * weight, so the row keeps its preferred width and initialize centres it under the form.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			GridBagLayout gbl_buttonPanel = new GridBagLayout();
			gbl_buttonPanel.columnWidths = new int[] {0, 0, 0, 0, 0};
			gbl_buttonPanel.rowHeights = new int[] {0, 0};
			gbl_buttonPanel.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
			gbl_buttonPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			buttonPanel.setLayout(gbl_buttonPanel);
			GridBagConstraints gbc_okButton = new GridBagConstraints();
			gbc_okButton.gridx = 0;
			gbc_okButton.gridy = 0;
			buttonPanel.add(getOkButton(), gbc_okButton);
			GridBagConstraints gbc_cancelButton = new GridBagConstraints();
			gbc_cancelButton.insets = new Insets(0, 2, 0, 2);
			gbc_cancelButton.gridx = 1;
			gbc_cancelButton.gridy = 0;
			buttonPanel.add(getCancelButton(), gbc_cancelButton);
			GridBagConstraints gbc_applyButton = new GridBagConstraints();
			// Apply and Help get six pixels above and below while OK has none, so the row height
			// is set by those two buttons.
			gbc_applyButton.insets = new Insets(6, 2, 6, 2);
			gbc_applyButton.gridx = 2;
			gbc_applyButton.gridy = 0;
			buttonPanel.add(getApplyButton(), gbc_applyButton);
			GridBagConstraints gbc_helpButton = new GridBagConstraints();
			gbc_helpButton.insets = new Insets(6, 2, 6, 2);
			gbc_helpButton.gridx = 3;
			gbc_helpButton.gridy = 0;
			buttonPanel.add(getHelpButton(), gbc_helpButton);
		}
		return buttonPanel;
	}

	/**
	 * Cancel only forwards to controller.handleCancelButtonAction; this class neither hides the
	 * dialog nor touches the accepted flag here.
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(TCMConstants.ADD_DIALOG_CANCEL_STRING);
			cancelButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleCancelButtonAction();

				}
			});
		}
		return cancelButton;
	}

	/**
	 * The auto-in-service box starts selected, so a new TCM carries the AINS secondary state
	 * unless the user unticks it or the controller calls
	 * selectDeselectAutoInServiceCheckBox(false). It has no listener and is read only when data is
	 * collected.
	 */
	private JCheckBox getChckbxAutoInService() {
		if(this.chckbxAutoInService == null) {
			this.chckbxAutoInService = new JCheckBox(TCMConstants.ADD_DIALOG_AINS_STRING, true);

		}
		return this.chckbxAutoInService;
	}

	/**
	 * The maintenance box starts unselected. Like the AINS box, it has no listener; only getData
	 * and getSelectedSecondaryState read it.
	 */
	private JCheckBox getChckbxMaintenance() {
		if(this.chckbxMaintenance == null) {
			this.chckbxMaintenance = new JCheckBox(TCMConstants.ADD_DIALOG_MAINTENANCE_STRING);

		}
		return this.chckbxMaintenance;
	}

	/**
	 * Builds a fresh TCMInfo from the widgets at the moment of the call. Parent facility, type,
	 * level, rate and trib port are combined by TCMUtils.getAidForTCM into an AID string, which is
	 * then resolved into a facility object through the controller's equipment model. The rate is
	 * read with toString, so a rate must be selected before this is called.
	 */
	public TCMInfo getData() {
		TCMInfo info = new TCMInfo();
		// Selected Parent Facility
		FacilityI parentFac = getSelectedParentFacility();
		TCMLevel tcmLevel = getSelectedTCMLevel();
		String tcmType = getSelectedTCMType();
		String rate = getSelectedTCMRate().toString();
		String tribPort = getSelectedTribPort();
		// The AID string is only an intermediate value; info keeps the facility object looked up
		// from it. Changing any of the five inputs above therefore changes which facility info.aid
		// points to.
		String tcmAID = TCMUtils.getAidForTCM(parentFac, tcmType, tcmLevel, rate, tribPort);
		// set facility object
		info.aid = TCMUtils.getFacilityObjectFromString(tcmAID, this.controller.getModel().getEquipmentModel());
		// get mode
		info.mode = getSelectedTCMMode();
		// get delay measurement
		TCMDelayMeasurement delayMeasurement = getTCMDelayMeasurement();
		// Only a non-null selection overwrites the field, so an empty combo leaves whatever value
		// a new TCMInfo starts with. The conditioning and LTC fields below follow the same
		// pattern.
		if (delayMeasurement != null) {
			info.delayMeasurement = delayMeasurement;
		}
		// get custom label
		info.label = getTCMLabel();

		// get level
		info.level = getSelectedTCMLevel();

		// get secondary state
		if (this.getChckbxAutoInService().isSelected()) {
			if (!info.secondaryState.contains(TCMState.AINS)) {
				info.secondaryState.add(TCMState.AINS);
			}
		} else {
			// Removing the state makes the result match an unticked box, even if a new TCMInfo
			// happens to start with AINS in its list.
			info.secondaryState.remove(TCMState.AINS);
		}

		if (this.getChckbxMaintenance().isSelected()) {
			if (!info.secondaryState.contains(TCMState.MT)) {
				info.secondaryState.add(TCMInfo.TCMState.MT);
			}
		} else {
			info.secondaryState.remove(TCMInfo.TCMState.MT);
		}

		// Looks up the code of the equipment that holds the parent facility, using the
		// controller's equipment model, so it can be compared with the fixed values below.
		String key = TCMUtils.getParentEquipmentPEC(
				this.controller.getModel().getEquipmentModel(), parentFac);
		// The mode is dropped only when both conditions hold. The equipment code must equal one of
		// three fixed values, and the parent facility's text must start with one of three fixed
		// prefixes. Either condition alone leaves the mode chosen above.
		if ((key.equals("NTK532GA")
						|| key.equals("NTK532GN") || key.equals("NTK537BA"))
				&& (parentFac.toString().startsWith("WAN")
						|| parentFac.toString().startsWith("ETTP") || parentFac
						.toString().startsWith("STTP"))) {

			// Overrides the mode assigned earlier in this method. The fields read after this point
			// are not affected by the check.
			info.mode = null;
		}
		// An empty combo returns null from getSelectedItem, so in that case the field in info
		// keeps its initial value rather than being set to null.
		TCMTxConditioningType txConditioningType = getTCMTxConditioningType();
		if (null != txConditioningType) {
			info.txConditioningType = txConditioningType;
		}
		TCMConditioningType conditioningType = getTCMConditioningType();
		if (null != conditioningType) {
			info.conditioningType = conditioningType;
		}
		TCMRxConditioningTrigger rxConditioningTrigger = getTCMRxConditionTrigger();
		if (null != rxConditioningTrigger) {
			info.rxConditioningTrigger = rxConditioningTrigger;
		}
		TCMLtcactMode ltcactMode = getTCMLtcactMode();
		if (null != ltcactMode) {
			info.ltcactMode = ltcactMode;
		}
		TCMLtcalmMode ltcalmMode = getTCMLtcalmMode();
		if (null != ltcalmMode) {
			info.ltcalmMode = ltcalmMode;
		}
		return info;
	}

	/**
	 * Starts with enabled and disabled strings from TCMConstants. clearTCMDelayMeasurement and
	 * addTCMDelayMeasurementValues replace them with TCMDelayMeasurement values, which
	 * getTCMDelayMeasurement and setTCMDelayMeasurment then work with.
	 */
	private JComboBox getDelayMeasurementComboBox() {
		if (delayMeasurementComboBox == null) {
			delayMeasurementComboBox = new JComboBox();
			delayMeasurementComboBox.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_ENABLED_STRING, TCMConstants.ADD_DIALOG_DISABLED_STRING}));
		}
		return delayMeasurementComboBox;
	}

	/**
	 * setLabelFor binds the label to its combo for accessibility and mnemonics. Building the label
	 * also forces the combo to be created, and the other label getters follow the same pattern.
	 */
	private JLabel getDelayMeasurementLabel() {
		if (delayMeasurementLabel == null) {
			delayMeasurementLabel = new JLabel(TCMConstants.ADD_DIALOG_DELAY_MEASUREMENT_STRING);
			delayMeasurementLabel.setLabelFor(getDelayMeasurementComboBox());
		}
		return delayMeasurementLabel;
	}

	/**
	 * One row holds three label/combo pairs for shelf, slot and port. Labels are right-aligned,
	 * and the combos stretch horizontally; the slot and port columns carry weight 1.0 and the
	 * shelf combo has its own weightx, so all three combos share extra width.
	 */
	private JPanel getFilterPanel() {
		if (filterPanel == null) {
			filterPanel = new JPanel();

			GridBagLayout gbl_filterPanel = new GridBagLayout();
			gbl_filterPanel.columnWidths = new int[] {0, 0, 0, 0, 0, 0, 0};
			gbl_filterPanel.rowHeights = new int[] {0, 0, 0};
			gbl_filterPanel.columnWeights = new double[] {0.0, 0.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_filterPanel.rowWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
			filterPanel.setLayout(gbl_filterPanel);
			GridBagConstraints gbc_shelfLabel = new GridBagConstraints();
			gbc_shelfLabel.anchor = GridBagConstraints.EAST;
			gbc_shelfLabel.insets = new Insets(0, 6, 0, 6);
			gbc_shelfLabel.gridx = 0;
			gbc_shelfLabel.gridy = 0;
			filterPanel.add(getShelfLabel(), gbc_shelfLabel);
			GridBagConstraints gbc_shelfComboBox = new GridBagConstraints();
			gbc_shelfComboBox.insets = new Insets(0, 6, 0, 6);
			gbc_shelfComboBox.weightx = 1.0;
			gbc_shelfComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_shelfComboBox.gridx = 1;
			gbc_shelfComboBox.gridy = 0;
			filterPanel.add(getShelfComboBox(), gbc_shelfComboBox);
			GridBagConstraints gbc_slotLabel = new GridBagConstraints();
			gbc_slotLabel.anchor = GridBagConstraints.EAST;
			gbc_slotLabel.insets = new Insets(0, 6, 0, 6);
			gbc_slotLabel.gridx = 2;
			gbc_slotLabel.gridy = 0;
			filterPanel.add(getSlotLabel(), gbc_slotLabel);
			GridBagConstraints gbc_slotComboBox = new GridBagConstraints();
			gbc_slotComboBox.insets = new Insets(0, 6, 0, 6);
			gbc_slotComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_slotComboBox.gridx = 3;
			gbc_slotComboBox.gridy = 0;
			filterPanel.add(getSlotComboBox(), gbc_slotComboBox);
			GridBagConstraints gbc_portLabel = new GridBagConstraints();
			gbc_portLabel.anchor = GridBagConstraints.EAST;
			gbc_portLabel.insets = new Insets(0, 6, 0, 6);
			gbc_portLabel.gridx = 4;
			gbc_portLabel.gridy = 0;
			filterPanel.add(getPortLabel(), gbc_portLabel);
			GridBagConstraints gbc_portComboBox = new GridBagConstraints();
			gbc_portComboBox.insets = new Insets(0, 6, 0, 6);
			gbc_portComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_portComboBox.gridx = 5;
			gbc_portComboBox.gridy = 0;
			filterPanel.add(getPortComboBox(), gbc_portComboBox);
		}
		return filterPanel;
	}

	/**
	 * Help only delegates to controller.handleHelpButtonAction; nothing else happens in the
	 * dialog.
	 */
	private JButton getHelpButton() {
		if (helpButton == null) {
			helpButton = new JButton(TCMConstants.ADD_DIALOG_HELP_STRING);
			helpButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleHelpButtonAction();
				}
			});
		}
		return helpButton;
	}

	private JLabel getLblTcmType() {
		if (lblTcmType == null) {
			lblTcmType = new JLabel(TCMConstants.ADD_DIALOG_TYPE_STRING);
			lblTcmType.setLabelFor(getTcmTypeComboBox());
		}
		return lblTcmType;
	}

	private JLabel getLevelLabel() {
		if (levelLabel == null) {
			levelLabel = new JLabel(TCMConstants.ADD_DIALOG_LEVEL_STRING);
			levelLabel.setLabelFor(getTcmLevelComboBox());
		}
		return levelLabel;
	}
	private JLabel getModeLabel() {
		if (modeLabel == null) {
			modeLabel = new JLabel(TCMConstants.ADD_DIALOG_MODE_STRING);
			modeLabel.setLabelFor(getTcmModeComboBox());
		}
		return modeLabel;
	}

	/**
	 * OK delegates to controller.handleOkButtonAction. Its enabled state is toggled from outside
	 * through enableAddTCMOKButton and disableAddTCMOKButton.
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(TCMConstants.ADD_DIALOG_OK_STRING);
			okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleOkButtonAction();

				}
			});
		}
		return okButton;
	}

	/**
	 * A change of parent facility first runs handleFacilitySelection and then
	 * handleTCMOKAndApplyButton. Because of that order, the button check sees whatever state the
	 * facility handler leaves behind.
	 */
	private JComboBox getParentFacilityComboBox() {
		if (parentFacilityComboBox == null) {
			parentFacilityComboBox = new JComboBox();
			parentFacilityComboBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					controller.handleFacilitySelection();
					controller.handleTCMOKAndApplyButton();
				}
			});
		}
		return parentFacilityComboBox;
	}

	private JLabel getParentFacilityLabel() {
		if (parentFacilityLabel == null) {
			parentFacilityLabel = new JLabel(TCMConstants.ADD_DIALOG_PARENT_FACILITY_STRING);
			parentFacilityLabel.setLabelFor(getParentFacilityComboBox());
		}
		return parentFacilityLabel;
	}

	/**
	 * A change of port asks the controller to retrieve facilities, unlike shelf and slot, which
	 * both call handleFilterAction. addPortValues detaches this listener while it loads items, so
	 * loading alone does not trigger a retrieval.
	 */
	private JComboBox getPortComboBox() {
		if (portComboBox == null) {
			portComboBox = new JComboBox();
			portComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleFacilityRetrieveAction();
				}
			});
		}
		return portComboBox;
	}

	private JLabel getPortLabel() {
		if (portLabel == null) {
			portLabel = new JLabel(TCMConstants.ADD_DIALOG_PORT_STRING);
			portLabel.setLabelFor(getPortComboBox());
		}
		return portLabel;
	}

	private JLabel getRateLabel() {
		if (rateLabel == null) {
			rateLabel = new JLabel(TCMConstants.ADD_DIALOG_RATE_STRING);
			rateLabel.setLabelFor(getTcmRateComboBox());
		}
		return rateLabel;
	}
	/**
	 * Titled panel holding the AINS and maintenance checkboxes side by side. Only the AINS box has
	 * insets, which leaves a six-pixel gap between the two.
	 */
	private JPanel getSecondaryStatePanel() {
		if(this.secondaryStatePanel == null) {
			this.secondaryStatePanel = new JPanel();
			this.secondaryStatePanel.setBorder(new TitledBorder(null, TCMConstants.ADD_DIALOG_SECONDARY_STATE_STRING, TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagLayout gbl_secondaryStatePanel = new GridBagLayout();
			gbl_secondaryStatePanel.columnWidths = new int[]{0, 0, 0};
			gbl_secondaryStatePanel.rowHeights = new int[]{0, 0};
			gbl_secondaryStatePanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_secondaryStatePanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			this.secondaryStatePanel.setLayout(gbl_secondaryStatePanel);
			GridBagConstraints gbc_chckbxAutoInService = new GridBagConstraints();
			gbc_chckbxAutoInService.insets = new Insets(6, 6, 6, 6);
			gbc_chckbxAutoInService.gridx = 0;
			gbc_chckbxAutoInService.gridy = 0;
			this.secondaryStatePanel.add(getChckbxAutoInService(), gbc_chckbxAutoInService);
			GridBagConstraints gbc_chckbxMaintenance = new GridBagConstraints();
			gbc_chckbxMaintenance.gridx = 1;
			gbc_chckbxMaintenance.gridy = 0;
			this.secondaryStatePanel.add(getChckbxMaintenance(), gbc_chckbxMaintenance);
		}
		return this.secondaryStatePanel;
	}

	/**
	 * Shelf and slot changes share the controller's filter handler. addShelfValues stores shelves
	 * already converted by getSuitableShelf, so the displayed text may differ from the raw shelf
	 * value.
	 */
	private JComboBox getShelfComboBox() {
		if (shelfComboBox == null) {
			shelfComboBox = new JComboBox();
			shelfComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleFilterAction();
				}
			});
		}
		return shelfComboBox;
	}

	private JLabel getShelfLabel() {
		if (shelfLabel == null) {
			shelfLabel = new JLabel(TCMConstants.ADD_DIALOG_SHELF_STRING);
			shelfLabel.setLabelFor(getShelfComboBox());
		}
		return shelfLabel;
	}

	private JComboBox getSlotComboBox() {
		if (slotComboBox == null) {
			slotComboBox = new JComboBox();
			slotComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleFilterAction();
				}
			});
		}
		return slotComboBox;
	}

	private JLabel getSlotLabel() {
		if (slotLabel == null) {
			slotLabel = new JLabel(TCMConstants.ADD_DIALOG_SLOT_STRING);
			slotLabel.setLabelFor(getSlotComboBox());
		}
		return slotLabel;
	}

	/**
	 * Returns the JLabel widget that captions the label text field. Not to be confused with
	 * getTCMLabel, which returns the text the user typed.
	 */
	private JLabel getTcmLabel() {
		if (tcmLabel == null) {
			tcmLabel = new JLabel(TCMConstants.ADD_DIALOG_LABEL_STRING);
			tcmLabel.setLabelFor(getTcmLabelTextField());
		}
		return tcmLabel;
	}

	/**
	 * setColumns only sets the preferred width; the character limit comes from the custom document
	 * installed here.
	 */
	private JTextField getTcmLabelTextField() {
		if (tcmLabelTextField == null) {
			tcmLabelTextField = new JTextField();
			tcmLabelTextField.setColumns(10);
			tcmLabelTextField.setDocument(getTcmLabelTextFieldDocument());
		}
		return tcmLabelTextField;
	}

	/**
	 * PlainDocument that rejects any insert pushing the total past TCM_LABEL_MAX_CHARS, instead of
	 * truncating it. For example, with the field two characters short of the limit, typing or
	 * pasting two characters succeeds, but pasting three inserts nothing at all.
	 */
	private Document getTcmLabelTextFieldDocument() {
		if (tcmLabelTextFieldDocument == null) {
			tcmLabelTextFieldDocument = new PlainDocument() {
				@Override
				public void insertString(final int offset, final String str,
						final AttributeSet attr) throws BadLocationException {
					// A null string is ignored outright, so neither the length check nor the
					// superclass ever sees it.
					if (str == null)
						return;
					// If existing length + new length is <= our set limit
					if (getLength() + str.length() <= TCMConstants.TCM_LABEL_MAX_CHARS) {
						super.insertString(offset, str, attr);
					}
				}
			};
		}
		return tcmLabelTextFieldDocument;
	}

	/**
	 * A level change only re-evaluates the OK and Apply buttons; no level-specific handler runs.
	 */
	private JComboBox getTcmLevelComboBox() {
		if (tcmLevelComboBox == null) {
			tcmLevelComboBox = new JComboBox();
			tcmLevelComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleTCMOKAndApplyButton();
				}

			});
		}
		return tcmLevelComboBox;
	}

	/**
	 * A mode change runs the controller's mode handler first and the button check second.
	 */
	private JComboBox getTcmModeComboBox() {
		if (tcmModeComboBox == null) {
			tcmModeComboBox = new JComboBox();
			tcmModeComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					controller.handleTCMModeSelection();
					controller.handleTCMOKAndApplyButton();
				}
			});
		}
		return tcmModeComboBox;
	}

	private JComboBox getTcmRateComboBox() {
		if (tcmRateComboBox == null) {
			tcmRateComboBox = new JComboBox();
			tcmRateComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					controller.handleTCMRateSelection();
					controller.handleTCMOKAndApplyButton();
				}
			});
		}
		return tcmRateComboBox;
	}

	/**
	 * A trib port change reuses handleTCMModeSelection, the same handler as the mode combo, before
	 * the button check runs.
	 */
	private JComboBox getTcmTribPortComboBox() {
		if (tcmTribPortComboBox == null) {
			tcmTribPortComboBox = new JComboBox();
			tcmTribPortComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					controller.handleTCMModeSelection();
					controller.handleTCMOKAndApplyButton();
				}
			});
		}
		return tcmTribPortComboBox;
	}

	/**
	 * A type change runs handleTCMTypeSelection, then the button check. setTCMTypeValues fires
	 * this pair once, through its closing setSelectedItem.
	 */
	private JComboBox getTcmTypeComboBox() {
		if (tcmTypeComboBox == null) {
			tcmTypeComboBox = new JComboBox();
			tcmTypeComboBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent arg0) {
					controller.handleTCMTypeSelection();
					controller.handleTCMOKAndApplyButton();
				}
			});
		}
		return tcmTypeComboBox;
	}




	private JLabel getTribPortLabel() {
		if (tribPortLabel == null) {
			tribPortLabel = new JLabel(TCMConstants.ADD_DIALOG_TRIB_PORT_STRING);
			tribPortLabel.setLabelFor(getTcmTribPortComboBox());
		}
		return tribPortLabel;
	}


	/**
	 * Starts with two string items from TCMConstants. clearTCMTxConditioningTypeCombo and
	 * addTCMTxConditioningTypeValues replace them with enum values.
	 */
	private JComboBox getTxConditioningType() {
		if (txConditioningType == null) {
			txConditioningType = new JComboBox();
			txConditioningType.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_TX_CONDITIONING_TYPE_ODU_AIS, TCMConstants.ADD_DIALOG_TX_CONDITIONING_TYPE_LASER_OFF}));
		}
		return txConditioningType;
	}
	private JLabel getTxConditioningTypeLabel() {
		if (txConditioningTypeLabel == null) {
			txConditioningTypeLabel = new JLabel(TCMConstants.ADD_DIALOG_TX_CONDITIONING_TYPE_STRING);
			txConditioningTypeLabel.setLabelFor(getTxConditioningType());
		}
		return txConditioningTypeLabel;
	}
	/**
	 * Starts with two string items from TCMConstants, which the clear and add methods for
	 * conditioning type replace with TCMConditioningType values.
	 */
	private JComboBox getConditioningType() {
		if (conditioningType == null) {
			conditioningType = new JComboBox();
			conditioningType.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_CONDITIONING_TYPE_NONE_STRING, TCMConstants.ADD_DIALOG_CONDITIONING_TYPE_MODE1_STRING}));
		}
		return conditioningType;
	}
	private JLabel getConditioningTypeLabel() {
		if (conditioningTypeLabel == null) {
			conditioningTypeLabel = new JLabel(TCMConstants.ADD_DIALOG_CONDITIONING_TYPE_STRING);
			conditioningTypeLabel.setLabelFor(getConditioningType());
		}
		return conditioningTypeLabel;
	}
	/**
	 * Starts with a single string item, so until the controller refills it, the user has only one
	 * choice.
	 */
	private JComboBox getRxConditionTrigger() {
		if (rxConditionTrigger == null) {
			rxConditionTrigger = new JComboBox();
			rxConditionTrigger.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_RX_CONDITIONING_TRIGGER_CF_EF_PO_STRING}));
		}
		return rxConditionTrigger;
	}
	private JLabel getRxConditionTriggerLabel() {
		if (rxConditionTriggerLabel == null) {
			rxConditionTriggerLabel = new JLabel(TCMConstants.ADD_DIALOG_RX_CONDITIONING_TRIGGER_STRING);
			rxConditionTriggerLabel.setLabelFor(getRxConditionTrigger());
		}
		return rxConditionTriggerLabel;
	}
	/**
	 * Also starts with a single string item; addTCMLtcactModeValues appends enum values once the
	 * combo has been cleared.
	 */
	private JComboBox getLtcactMode() {
		if (ltcactMode == null) {
			ltcactMode = new JComboBox();
			ltcactMode.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_LTCACTMODE_OFF_STRING}));
		}
		return ltcactMode;
	}
	private JLabel getLtcactModeLabel() {
		if (ltcactModeLabel == null) {
			ltcactModeLabel = new JLabel(TCMConstants.ADD_DIALOG_LTCACTMODE_STRING);
			ltcactModeLabel.setLabelFor(getLtcactMode());
		}
		return ltcactModeLabel;
	}
	/**
	 * Starts with two string items, which clearTCMLtcalmCombo and addTCMLtcalmModeValues replace
	 * with TCMLtcalmMode values.
	 */
	private JComboBox getLtcalmMode() {
		if (ltcalmMode == null) {
			ltcalmMode = new JComboBox();
			ltcalmMode.setModel(new DefaultComboBoxModel(new Object[] {TCMConstants.ADD_DIALOG_LTCALMMODE_OFF_STRING, TCMConstants.ADD_DIALOG_LTCALMMODE_ON_STRING}));
		}
		return ltcalmMode;
	}
	private JLabel getLtcalmModeLabel() {
		if (ltcalmModeLabel == null) {
			ltcalmModeLabel = new JLabel(TCMConstants.ADD_DIALOG_LTCALMMODE_STRING);
			ltcalmModeLabel.setLabelFor(getLtcalmMode());
		}
		return ltcalmModeLabel;
	}


	/**
	 * Two-column form: labels are anchored east in column 0 and inputs fill column 1, one row per
	 * setting from parent facility down to LTC alarm mode. The secondary state panel sits alone in
	 * column 1 of row 7, under the inputs. GridBagLayout adds rows beyond those listed in
	 * rowHeights as components are placed further down.
	 */
	private JPanel getValuesPanel() {
		if (valuesPanel == null) {
			valuesPanel = new JPanel();

			GridBagLayout gbl_valuesPanel = new GridBagLayout();
			gbl_valuesPanel.columnWidths = new int[] {0, 0, 0};
			gbl_valuesPanel.rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			gbl_valuesPanel.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
			gbl_valuesPanel.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
			valuesPanel.setLayout(gbl_valuesPanel);
			GridBagConstraints gbc_parentFacilityLabel = new GridBagConstraints();
			gbc_parentFacilityLabel.anchor = GridBagConstraints.EAST;
			gbc_parentFacilityLabel.insets = new Insets(6, 6, 6, 6);
			gbc_parentFacilityLabel.gridx = 0;
			gbc_parentFacilityLabel.gridy = 0;
			valuesPanel.add(getParentFacilityLabel(), gbc_parentFacilityLabel);
			GridBagConstraints gbc_parentFacilityComboBox = new GridBagConstraints();
			gbc_parentFacilityComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_parentFacilityComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_parentFacilityComboBox.gridx = 1;
			gbc_parentFacilityComboBox.gridy = 0;
			valuesPanel.add(getParentFacilityComboBox(), gbc_parentFacilityComboBox);
			GridBagConstraints gbc_lblTcmType = new GridBagConstraints();
			gbc_lblTcmType.insets = new Insets(6, 6, 6, 6);
			gbc_lblTcmType.anchor = GridBagConstraints.EAST;
			gbc_lblTcmType.gridx = 0;
			gbc_lblTcmType.gridy = 1;
			valuesPanel.add(getLblTcmType(), gbc_lblTcmType);
			GridBagConstraints gbc_tcmTypeComboBox = new GridBagConstraints();
			gbc_tcmTypeComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_tcmTypeComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmTypeComboBox.gridx = 1;
			gbc_tcmTypeComboBox.gridy = 1;
			valuesPanel.add(getTcmTypeComboBox(), gbc_tcmTypeComboBox);
			GridBagConstraints gbc_rateLabel = new GridBagConstraints();
			gbc_rateLabel.insets = new Insets(6, 6, 6, 6);
			gbc_rateLabel.anchor = GridBagConstraints.EAST;
			gbc_rateLabel.gridx = 0;
			gbc_rateLabel.gridy = 2;
			valuesPanel.add(getRateLabel(), gbc_rateLabel);
			GridBagConstraints gbc_tcmRateComboBox = new GridBagConstraints();
			gbc_tcmRateComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_tcmRateComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmRateComboBox.gridx = 1;
			gbc_tcmRateComboBox.gridy = 2;
			valuesPanel.add(getTcmRateComboBox(), gbc_tcmRateComboBox);
			GridBagConstraints gbc_modeLabel = new GridBagConstraints();
			gbc_modeLabel.insets = new Insets(6, 6, 6, 6);
			gbc_modeLabel.anchor = GridBagConstraints.EAST;
			gbc_modeLabel.gridx = 0;
			gbc_modeLabel.gridy = 3;
			valuesPanel.add(getModeLabel(), gbc_modeLabel);
			GridBagConstraints gbc_tcmModeComboBox = new GridBagConstraints();
			gbc_tcmModeComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_tcmModeComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmModeComboBox.gridx = 1;
			gbc_tcmModeComboBox.gridy = 3;
			valuesPanel.add(getTcmModeComboBox(), gbc_tcmModeComboBox);
			GridBagConstraints gbc_tribPortLabel = new GridBagConstraints();
			gbc_tribPortLabel.insets = new Insets(6, 6, 6, 6);
			gbc_tribPortLabel.anchor = GridBagConstraints.EAST;
			gbc_tribPortLabel.gridx = 0;
			gbc_tribPortLabel.gridy = 4;
			valuesPanel.add(getTribPortLabel(), gbc_tribPortLabel);
			GridBagConstraints gbc_tcmTribPortComboBox = new GridBagConstraints();
			gbc_tcmTribPortComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_tcmTribPortComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmTribPortComboBox.gridx = 1;
			gbc_tcmTribPortComboBox.gridy = 4;
			valuesPanel.add(getTcmTribPortComboBox(), gbc_tcmTribPortComboBox);
			GridBagConstraints gbc_levelLabel = new GridBagConstraints();
			gbc_levelLabel.insets = new Insets(6, 6, 6, 6);
			gbc_levelLabel.anchor = GridBagConstraints.EAST;
			gbc_levelLabel.gridx = 0;
			gbc_levelLabel.gridy = 5;
			valuesPanel.add(getLevelLabel(), gbc_levelLabel);
			GridBagConstraints gbc_tcmLevelComboBox = new GridBagConstraints();
			gbc_tcmLevelComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_tcmLevelComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmLevelComboBox.gridx = 1;
			gbc_tcmLevelComboBox.gridy = 5;
			valuesPanel.add(getTcmLevelComboBox(), gbc_tcmLevelComboBox);
			GridBagConstraints gbc_tcmLabel = new GridBagConstraints();
			gbc_tcmLabel.insets = new Insets(6, 6, 6, 6);
			gbc_tcmLabel.anchor = GridBagConstraints.EAST;
			gbc_tcmLabel.gridx = 0;
			gbc_tcmLabel.gridy = 6;
			valuesPanel.add(getTcmLabel(), gbc_tcmLabel);
			GridBagConstraints gbc_tcmLabelTextField = new GridBagConstraints();
			gbc_tcmLabelTextField.insets = new Insets(6, 6, 6, 6);
			gbc_tcmLabelTextField.fill = GridBagConstraints.HORIZONTAL;
			gbc_tcmLabelTextField.gridx = 1;
			gbc_tcmLabelTextField.gridy = 6;
			valuesPanel.add(getTcmLabelTextField(), gbc_tcmLabelTextField);
			GridBagConstraints gbc_secondaryStatePanel = new GridBagConstraints();
			// Unlike the other rows, the checkbox panel fills its cell both ways and has only a
			// bottom gap, so its titled border lines up with the input column.
			gbc_secondaryStatePanel.insets = new Insets(0, 0, 5, 0);
			gbc_secondaryStatePanel.fill = GridBagConstraints.BOTH;
			gbc_secondaryStatePanel.gridx = 1;
			gbc_secondaryStatePanel.gridy = 7;
			valuesPanel.add(getSecondaryStatePanel(), gbc_secondaryStatePanel);
			GridBagConstraints gbc_delayMeasurementLabel = new GridBagConstraints();
			gbc_delayMeasurementLabel.anchor = GridBagConstraints.EAST;
			gbc_delayMeasurementLabel.insets = new Insets(6, 6, 6, 6);
			gbc_delayMeasurementLabel.gridx = 0;
			gbc_delayMeasurementLabel.gridy = 8;
			valuesPanel.add(getDelayMeasurementLabel(), gbc_delayMeasurementLabel);
			GridBagConstraints gbc_delayMeasurementComboBox = new GridBagConstraints();
			gbc_delayMeasurementComboBox.insets = new Insets(6, 6, 6, 6);
			gbc_delayMeasurementComboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_delayMeasurementComboBox.gridx = 1;
			gbc_delayMeasurementComboBox.gridy = 8;
			valuesPanel.add(getDelayMeasurementComboBox(), gbc_delayMeasurementComboBox);
			GridBagConstraints gbc_txConditioningTypeLabel = new GridBagConstraints();
			gbc_txConditioningTypeLabel.anchor = GridBagConstraints.EAST;
			gbc_txConditioningTypeLabel.insets = new Insets(6, 6, 6, 6);
			gbc_txConditioningTypeLabel.gridx = 0;
			gbc_txConditioningTypeLabel.gridy = 9;
			valuesPanel.add(getTxConditioningTypeLabel(), gbc_txConditioningTypeLabel);
			GridBagConstraints gbc_txConditioningType = new GridBagConstraints();
			gbc_txConditioningType.insets = new Insets(6, 6, 6, 6);
			gbc_txConditioningType.fill = GridBagConstraints.HORIZONTAL;
			gbc_txConditioningType.gridx = 1;
			gbc_txConditioningType.gridy = 9;
			valuesPanel.add(getTxConditioningType(), gbc_txConditioningType);
			GridBagConstraints gbc_conditioningTypeLabel = new GridBagConstraints();
			gbc_conditioningTypeLabel.anchor = GridBagConstraints.EAST;
			gbc_conditioningTypeLabel.insets = new Insets(6, 6, 6, 6);
			gbc_conditioningTypeLabel.gridx = 0;
			gbc_conditioningTypeLabel.gridy = 10;
			valuesPanel.add(getConditioningTypeLabel(), gbc_conditioningTypeLabel);
			GridBagConstraints gbc_conditioningType = new GridBagConstraints();
			gbc_conditioningType.insets = new Insets(6, 6, 6, 6);
			gbc_conditioningType.fill = GridBagConstraints.HORIZONTAL;
			gbc_conditioningType.gridx = 1;
			gbc_conditioningType.gridy = 10;
			valuesPanel.add(getConditioningType(), gbc_conditioningType);
			GridBagConstraints gbc_rxConditionTriggerLabel = new GridBagConstraints();
			gbc_rxConditionTriggerLabel.anchor = GridBagConstraints.EAST;
			gbc_rxConditionTriggerLabel.insets = new Insets(6, 6, 6, 6);
			gbc_rxConditionTriggerLabel.gridx = 0;
			gbc_rxConditionTriggerLabel.gridy = 11;
			valuesPanel.add(getRxConditionTriggerLabel(), gbc_rxConditionTriggerLabel);
			GridBagConstraints gbc_rxConditionTrigger = new GridBagConstraints();
			gbc_rxConditionTrigger.insets = new Insets(6, 6, 6, 6);
			gbc_rxConditionTrigger.fill = GridBagConstraints.HORIZONTAL;
			gbc_rxConditionTrigger.gridx = 1;
			gbc_rxConditionTrigger.gridy = 11;
			valuesPanel.add(getRxConditionTrigger(), gbc_rxConditionTrigger);
			GridBagConstraints gbc_ltcactModeLabel = new GridBagConstraints();
			gbc_ltcactModeLabel.anchor = GridBagConstraints.EAST;
			gbc_ltcactModeLabel.insets = new Insets(6, 6, 6, 6);
			gbc_ltcactModeLabel.gridx = 0;
			gbc_ltcactModeLabel.gridy = 12;
			valuesPanel.add(getLtcactModeLabel(), gbc_ltcactModeLabel);
			GridBagConstraints gbc_ltcactMode = new GridBagConstraints();
			gbc_ltcactMode.insets = new Insets(6, 6, 6, 6);
			gbc_ltcactMode.fill = GridBagConstraints.HORIZONTAL;
			gbc_ltcactMode.gridx = 1;
			gbc_ltcactMode.gridy = 12;
			valuesPanel.add(getLtcactMode(), gbc_ltcactMode);
			GridBagConstraints gbc_ltcalmModeLabel = new GridBagConstraints();
			gbc_ltcalmModeLabel.anchor = GridBagConstraints.EAST;
			gbc_ltcalmModeLabel.insets = new Insets(6, 6, 6, 6);
			gbc_ltcalmModeLabel.gridx = 0;
			gbc_ltcalmModeLabel.gridy = 13;
			valuesPanel.add(getLtcalmModeLabel(), gbc_ltcalmModeLabel);
			GridBagConstraints gbc_ltcalmMode = new GridBagConstraints();
			gbc_ltcalmMode.insets = new Insets(6, 6, 6, 6);
			gbc_ltcalmMode.fill = GridBagConstraints.HORIZONTAL;
			gbc_ltcalmMode.gridx = 1;
			gbc_ltcalmMode.gridy = 13;
			valuesPanel.add(getLtcalmMode(), gbc_ltcalmMode);
		}
		return valuesPanel;
	}

	/**
	 * Makes the dialog application-modal with a fixed size of 675 by 625. The content pane stacks
	 * the filter, values and button panels in three rows; only the values panel has vertical
	 * weight, so it takes up the spare height.
	 */
	private void initialize() {
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setSize(675, 625);
		setResizable(false);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {442, 0};
		gridBagLayout.rowHeights = new int[] {22, 0, 0, 0};
		gridBagLayout.columnWeights = new double[] {1.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[] {0.0, 1.0, 0.0, Double.MIN_VALUE};
		getContentPane().setLayout(gridBagLayout);
		GridBagConstraints gbc_filterPanel = new GridBagConstraints();
		gbc_filterPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_filterPanel.insets = new Insets(6, 6, 6, 6);
		gbc_filterPanel.gridx = 0;
		gbc_filterPanel.gridy = 0;
		getContentPane().add(getFilterPanel(), gbc_filterPanel);
		GridBagConstraints gbc_valuesPanel = new GridBagConstraints();
		gbc_valuesPanel.weightx = 1.0;
		gbc_valuesPanel.anchor = GridBagConstraints.NORTHWEST;
		gbc_valuesPanel.insets = new Insets(2, 2, 2, 2);
		gbc_valuesPanel.weighty = 1.0;
		gbc_valuesPanel.fill = GridBagConstraints.BOTH;
		gbc_valuesPanel.gridx = 0;
		gbc_valuesPanel.gridy = 1;
		getContentPane().add(getValuesPanel(), gbc_valuesPanel);
		GridBagConstraints gbc_buttonPanel = new GridBagConstraints();
		gbc_buttonPanel.insets = new Insets(2, 2, 2, 2);
		gbc_buttonPanel.gridx = 0;
		gbc_buttonPanel.gridy = 2;
		getContentPane().add(getButtonPanel(), gbc_buttonPanel);
		// DefaultFocusTraversalPolicy follows the order in which components were added to their
		// containers, so Tab order matches the add order in the panel builders, not screen
		// position.
		setFocusTraversalPolicy(new DefaultFocusTraversalPolicy());
	}

	public boolean isAccepted() {
		return this.accepted;
	}
	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	/**
	 * Returns the displayed slot string as it is, or null when the combo is empty.
	 */
	public String getSelectedSlot() {
		return (String) getSlotComboBox().getSelectedItem();
	}

	public String getSelectedPort() {
		return (String) getPortComboBox().getSelectedItem();
	}

	/**
	 * Appends to whatever is already listed, so call clearSlotValues first to replace the list.
	 * Adding the first item to an empty JComboBox selects it and fires an action event; detaching
	 * the listeners keeps that from reaching handleFilterAction.
	 */
	public void addSlotValues(List<String> slotList) {
		ActionListener[] listeners = getSlotComboBox().getActionListeners();
		removeAllListners(getSlotComboBox(), listeners);
		for (String slot : slotList) {
			getSlotComboBox().addItem(slot);
		}
		addAllListners(getSlotComboBox(), listeners);
	}

	/**
	 * The listeners stay attached here, so selecting a slot through this method also runs the
	 * controller's filter handler.
	 */
	public void setSelectedSlot(String slot) {
		getSlotComboBox().setSelectedItem(slot);
	}

	/**
	 * Same detach, append, reattach pattern as addSlotValues. The first port ends up selected
	 * without handleFacilityRetrieveAction being called.
	 */
	public void addPortValues(List<String> portList) {
		ActionListener[] listeners = getPortComboBox().getActionListeners();
		removeAllListners(getPortComboBox(), listeners);
		for (String port : portList) {
			getPortComboBox().addItem(port);
		}
		addAllListners(getPortComboBox(), listeners);
	}

	/**
	 * With listeners attached, this triggers handleFacilityRetrieveAction. A value not present in
	 * the non-editable combo leaves the selection unchanged.
	 */
	public void setSelectedPort(String port) {
		getPortComboBox().setSelectedItem(port);
	}

	/**
	 * The combo holds shelves in the display form produced by getSuitableShelf; the controller
	 * converts the selection back to a plain shelf value.
	 */
	public String getSelectedShelf() {
		String shelf = (String) getShelfComboBox().getSelectedItem();
		return this.controller.getShelffromBayShelfFormat(shelf);
	}

	/**
	 * Each shelf is converted by controller.getSuitableShelf before it is shown, and
	 * getSelectedShelf undoes that conversion when the value is read back.
	 */
	public void addShelfValues(List<String> shelfList) {
		ActionListener[] listeners = getShelfComboBox().getActionListeners();
		removeAllListners(getShelfComboBox(), listeners);
		for (String shelf : shelfList) {
			getShelfComboBox().addItem(this.controller.getSuitableShelf(shelf));
		}
		addAllListners(getShelfComboBox(), listeners);
	}

	/**
	 * The clear methods go through removeItemsFromCombo so that emptying a combo does not fire its
	 * handlers.
	 */
	public void clearPortValues()	{
		removeItemsFromCombo(getPortComboBox());
	}

	public void clearSlotValues() {
		removeItemsFromCombo(getSlotComboBox());
	}

	/**
	 * Ignores null or empty lists and leaves the current items untouched. Without bay ID support,
	 * the FacilityI objects themselves become items, shown through toString. With it, the items
	 * are strings from viking.appendBayId(facility.getAID()), which getFacilityComboSelection maps
	 * back through the controller's bay map.
	 */
	public void setFacilityValues(List<FacilityI> facilitySet) {
		if(facilitySet != null && !facilitySet.isEmpty()) {
			List<String> listBayIds = new ArrayList<String>();
			ActionListener[] listeners = getParentFacilityComboBox().getActionListeners();
			removeAllListners(getParentFacilityComboBox(), listeners);
			for (FacilityI facility : facilitySet) {
				if(!viking.isBayIDSupported()) {
					getParentFacilityComboBox().addItem(facility);
				}else {
					// listBayIds keeps the bay-prefixed strings only so the first one can be
					// selected after loading.
					listBayIds.add(viking.appendBayId(facility.getAID()));
					getParentFacilityComboBox().addItem(viking.appendBayId(facility.getAID()));
				}
			}
			// Listeners are reattached before the first entry is selected, so the final
			// setSelectedItem reaches handleFacilitySelection and the button check. Items added
			// silently in the loop do not.
			addAllListners(getParentFacilityComboBox(), listeners);
			if(!viking.isBayIDSupported()) {
				getParentFacilityComboBox().setSelectedItem(facilitySet.get(0));
			}else {
				getParentFacilityComboBox().setSelectedItem(listBayIds.get(0));
			}
		}
	}

	public void clearParentFacilityValues() {
		removeItemsFromCombo(getParentFacilityComboBox());
	}

	/**
	 * Casts the mapped selection to FacilityI; with bay IDs on, the string shown in the combo is
	 * first looked up in the controller's bay map.
	 */
	public FacilityI getSelectedParentFacility() {
		return (FacilityI) getFacilityComboSelection(getParentFacilityComboBox().getSelectedItem());
	}

	/**
	 * The first element the set's iterator yields becomes the default selection. With a HashSet
	 * that order is unspecified; with a LinkedHashSet or TreeSet it is insertion or sorted order.
	 * A null or empty set leaves the combo unchanged.
	 */
	public void setTCMTypeValues(Set<String> tcmTypes) {
		String defaultValue = null;
		if (tcmTypes != null && !tcmTypes.isEmpty()) {
			ActionListener[] listeners = getTcmTypeComboBox().getActionListeners();
			removeAllListners(getTcmTypeComboBox(), listeners);
			for (String tcmValue : tcmTypes) {
				if (defaultValue == null) {
					defaultValue = tcmValue;
				}
				getTcmTypeComboBox().addItem(tcmValue);
			}
			addAllListners(getTcmTypeComboBox(), listeners);
			// Runs after the listeners are back, so selecting the default fires the type handler
			// and the button check.
			getTcmTypeComboBox().setSelectedItem(defaultValue);
		}
	}

	public void disableRateCombo() {
		getTcmRateComboBox().setEnabled(false);
	}

	public void clearTCMTypeValues() {
		removeItemsFromCombo(getTcmTypeComboBox());
	}

	public void clearTCMRateValues() {
		removeItemsFromCombo(getTcmRateComboBox());
	}

	/**
	 * No explicit selection is made. The first rate is selected implicitly by addItem on an empty
	 * combo while the listeners are detached, so handleTCMRateSelection does not run for it.
	 */
	public void setTCMRateValue(List<String> rateList) {
		if (rateList != null && !rateList.isEmpty()) {
			ActionListener[] listeners = getTcmRateComboBox().getActionListeners();
			removeAllListners(getTcmRateComboBox(), listeners);
			for (String rate : rateList) {
				getTcmRateComboBox().addItem(rate);
			}
			addAllListners(getTcmRateComboBox(), listeners);
		}
	}

	public TCMMode getSelectedTCMMode() {
		return (TCMMode) getTcmModeComboBox().getSelectedItem();
	}

	public void clearTCMModes() {
		removeItemsFromCombo(getTcmModeComboBox());
	}

	/**
	 * A null list is ignored, but any non-null list must hold at least one mode, since its first
	 * element is selected after loading. That selection fires the mode handler and the button
	 * check.
	 */
	public void setTCMModes(List<TCMMode> applicableTCMModes) {
		if (applicableTCMModes != null) {
			ActionListener[] listeners = getTcmModeComboBox().getActionListeners();
			removeAllListners(getTcmModeComboBox(), listeners);
			for (TCMMode tcmMode : applicableTCMModes) {
				getTcmModeComboBox().addItem(tcmMode);
			}
			addAllListners(getTcmModeComboBox(), listeners);
			getTcmModeComboBox().setSelectedItem(applicableTCMModes.get(0));
		}
	}

	public void disableTCMModeSelection() {
		getTcmModeComboBox().setEnabled(false);
	}

	public String getSelectedTCMType() {
		return (String) getTcmTypeComboBox().getSelectedItem();
	}

	public void clearTCMLevels() {
		removeItemsFromCombo(getTcmLevelComboBox());
	}

	/**
	 * Unlike the other loaders, this detaches listeners even for a null list and makes no
	 * selection afterwards, so loading levels fires no handler.
	 */
	public void setTCMLevels(List<TCMLevel> tcmLevels) {
		ActionListener[] listeners = getTcmLevelComboBox().getActionListeners();
		removeAllListners(getTcmLevelComboBox(), listeners);
		if (tcmLevels != null) {
			for (TCMLevel tcmLevel : tcmLevels) {
				getTcmLevelComboBox().addItem(tcmLevel);
			}
		}
		addAllListners(getTcmLevelComboBox(), listeners);
	}

	/**
	 * Listeners stay attached, so the button check runs after the level is selected.
	 */
	public void setSelectedTCMLevel(TCMLevel tcmLevel) {
		getTcmLevelComboBox().setSelectedItem(tcmLevel);
	}

	public String getSelectedTribPort() {
		return (String) getTcmTribPortComboBox().getSelectedItem();
	}

	public String getSelectedTCMRate() {
		return (String) getTcmRateComboBox().getSelectedItem();
	}

	public TCMLevel getSelectedTCMLevel() {
		return (TCMLevel) getTcmLevelComboBox().getSelectedItem();
	}

	/**
	 * Returns the typed label text, which can be empty but never exceeds TCM_LABEL_MAX_CHARS
	 * because of the field's document.
	 */
	public String getTCMLabel() {
		return getTcmLabelTextField().getText();
	}

	/**
	 * Selects the given value in the delay measurement combo; a value not in the list leaves the
	 * selection as it was.
	 */
	public void setTCMDelayMeasurment(TCMDelayMeasurement delayMeasurment) {
		getDelayMeasurementComboBox().setSelectedItem(delayMeasurment);
	}

	public TCMDelayMeasurement getTCMDelayMeasurement() {
		return (TCMDelayMeasurement) getDelayMeasurementComboBox().getSelectedItem();
	}

	public void setTCMTxConditioningType(TCMTxConditioningType txConditioningType) {
		getTxConditioningType().setSelectedItem(txConditioningType);
	}

	public void setTCMConditioningType(TCMConditioningType conditioningType) {
		getConditioningType().setSelectedItem(conditioningType);
	}

	public void setTCMRxConditionTrigger(TCMRxConditioningTrigger rxConditionTrigger) {
		getRxConditionTrigger().setSelectedItem(rxConditionTrigger);
	}

	public void setTCMLtcactMode(TCMLtcactMode ltcactMode) {
		getLtcactMode().setSelectedItem(ltcactMode);
	}

	public void setTCMLtcalmMode(TCMLtcalmMode ltcalmMode) {
		getLtcalmMode().setSelectedItem(ltcalmMode);
	}

	/**
	 * @return tcmTxConditioningType
	 */
	public TCMTxConditioningType getTCMTxConditioningType() {
		return (TCMTxConditioningType) getTxConditioningType().getSelectedItem();
	}

	/**
	 * @return tcmConditioningType
	 */
	public TCMConditioningType getTCMConditioningType() {
		return (TCMConditioningType) getConditioningType().getSelectedItem();
	}
	/**
	 * @return rxConditionTrigger
	 */
	public TCMRxConditioningTrigger getTCMRxConditionTrigger() {
		return (TCMRxConditioningTrigger) getRxConditionTrigger().getSelectedItem();
	}
	/**
	 * @return ltcactMode
	 */
	public TCMLtcactMode getTCMLtcactMode() {
		return (TCMLtcactMode) getLtcactMode().getSelectedItem();
	}
	/**
	 * @return ltcalmMode
	 */
	public TCMLtcalmMode getTCMLtcalmMode() {
		return (TCMLtcalmMode) getLtcalmMode().getSelectedItem();
	}

	/**
	 * Fires handleTCMRateSelection and then the button check, because the rate combo's listeners
	 * stay attached.
	 */
	public void setSelectedTCMRate(String rate) {
		getTcmRateComboBox().setSelectedItem(rate);
	}

	/**
	 * Enabled TCM Mode Combo
	 */
	public void enableTCMModeSelection() {
		getTcmModeComboBox().setEnabled(true);
	}

	/**
	 * Enabled TCM OK Button
	 */
	public void enableAddTCMOKButton() {
		getOkButton().setEnabled(true);
	}

	/**
	 * Disable TCM OK Button
	 */
	public void disableAddTCMOKButton() {
		getOkButton().setEnabled(false);
	}

	/**
	 * Enabled TCM Apply Button
	 */
	public void enableAddTCMApplyButton() {
		getApplyButton().setEnabled(true);
	}

	/**
	 * Disable TCM Apply Button
	 */
	public void disableAddTCMApplyButton() {
		getApplyButton().setEnabled(false);
	}

	/**
	 * Returns a single state. AINS takes priority when both boxes are ticked, MT is returned only
	 * when AINS is clear, and null when neither is ticked. Unlike getData, this reads the checkbox
	 * fields directly, so it relies on initialize having created them.
	 */
	public TCMState getSelectedSecondaryState() {
		// return selected secondary state
		if (this.chckbxAutoInService.isSelected()) {
			return TCMState.AINS;
		} else if (this.chckbxMaintenance.isSelected()) {
			return TCMState.MT;
		}
		return null;
	}


	/**
	 * Appends trib ports with the listeners detached, so the implicit first selection does not run
	 * the mode handler. A null list is ignored.
	 */
	public void setTribPortValues(List<String> availableTribPorts) {
		if (availableTribPorts != null) {
			ActionListener[] listeners = getTcmTribPortComboBox().getActionListeners();
			removeAllListners(getTcmTribPortComboBox(), listeners);
			for (String value : availableTribPorts) {
				getTcmTribPortComboBox().addItem(value);
			}
			addAllListners(getTcmTribPortComboBox(), listeners);
		}
	}

	public void clearTribPortValues() {
		removeItemsFromCombo(getTcmTribPortComboBox());
	}

	/**
	 * The listeners are attached at this point, so selecting a trib port runs
	 * handleTCMModeSelection and the button check.
	 */
	public void setSelectedTribPort(String tribPort) {
		getTcmTribPortComboBox().setSelectedItem(tribPort);
	}

	public void setStateForTCMDelayMeasurement(boolean isEnabled) {
		getDelayMeasurementComboBox().setEnabled(isEnabled);
	}

	/**
	 * Uses the combo field directly rather than its getter, so it relies on initialize having
	 * already created the combo.
	 */
	public void addTCMDelayMeasurementValues(List<TCMDelayMeasurement> dmList) {
		if (dmList != null) {
			ActionListener[] listeners = delayMeasurementComboBox.getActionListeners();
			removeAllListners(delayMeasurementComboBox, listeners);
			for (TCMDelayMeasurement dm : dmList) {
				delayMeasurementComboBox.addItem(dm);
			}
			addAllListners(delayMeasurementComboBox, listeners);
		}
	}

	public void clearTCMDelayMeasurement() {
		removeItemsFromCombo(getDelayMeasurementComboBox());
	}

	public void enableRateSelection() {
		getTcmRateComboBox().setEnabled(true);
	}

	/**
	 * Removing the selected item makes the model move the selection to a neighbouring item. Since
	 * the listeners stay attached, that change reaches handleTCMOKAndApplyButton.
	 */
	public void removeSelectedTCMLevel() {
		getTcmLevelComboBox().removeItem(getSelectedTCMLevel());
	}

	/**
	 * Handles removing items from the combo keeping the listeners on the combo.
	 *
	 * @param comboBox
	 */
	private void removeItemsFromCombo(final JComboBox comboBox) {
		// removeAllItems clears the selection and would fire the combo's handlers with a null
		// selection. The listeners are taken off first and put back in the same order afterwards,
		// so clearing stays silent while the wiring remains intact.
		if (comboBox != null) {
			ActionListener[] listerners = comboBox.getActionListeners();
			if (listerners != null) {
				for (ActionListener listner : listerners) {
					comboBox.removeActionListener(listner);
				}
				comboBox.removeAllItems();
				for (ActionListener listner : listerners) {
					comboBox.addActionListener(listner);
				}
			} else {
				comboBox.removeAllItems();
			}
		}
	}

	/**
	 * Must be paired with addAllListners using the same array. That array is the only record of
	 * the listeners while they are detached.
	 */
	private void removeAllListners(final JComboBox comboBox, ActionListener[] listeners) {
		if (listeners != null) {
			for (ActionListener listner : listeners) {
				comboBox.removeActionListener(listner);
			}
		}
	}

	/**
	 * Re-adds the listeners in array order, which restores the order they had when
	 * getActionListeners was called.
	 */
	private void addAllListners(final JComboBox comboBox, ActionListener[] listeners) {
		if (listeners != null) {
			for (ActionListener listner : listeners) {
				comboBox.addActionListener(listner);
			}
		}
	}

	/**
	 * The glass is created in the constructor, so the null check only matters if this is reached
	 * before construction finishes.
	 */
	public void setBusy(boolean isBusy) {
		if (this.glass != null) {
			this.glass.setVisible(isBusy);
		}
	}

	/**
	 * Maps a combo item back to what it stands for. For example, with bay IDs supported and the
	 * item's text present as a key in the controller's bay map, the mapped object is returned. If
	 * the key is absent, or bay IDs are not supported, or the session is null, the item comes back
	 * unchanged.
	 */
	public Object getFacilityComboSelection(Object selectedItem) {
		if (viking != null && viking.isBayIDSupported() && selectedItem != null) {
			if (controller.getBayMap().get(selectedItem.toString()) != null) {
				return controller.getBayMap().get(selectedItem.toString());
			} else {
				return selectedItem;
			}
		} else {
			return selectedItem;
		}
	}

	/**
	 * Enables or disables the AINS box without changing whether it is ticked.
	 */
	public void enableDisableAutoInServiceCheckBox(boolean value) {
		getChckbxAutoInService().setEnabled(value);
	}

	/**
	 * Ticks or unticks the AINS box. No listener is attached to it, so the change only shows up
	 * when getData or getSelectedSecondaryState reads it.
	 */
	public void selectDeselectAutoInServiceCheckBox(boolean value) {
		getChckbxAutoInService().setSelected(value);

	}
	public void clearTCMTxConditioningTypeCombo() {
		removeItemsFromCombo(getTxConditioningType());
	}
	public void clearTCMConditioningTypeCombo() {
		removeItemsFromCombo(getConditioningType());
	}
	public void clearTCMRxConditionTriggerCombo() {
		removeItemsFromCombo(getRxConditionTrigger());
	}
	public void clearTCMLtcactModeCombo() {
		removeItemsFromCombo(getLtcactMode());
	}
	public void clearTCMLtcalmCombo() {
		removeItemsFromCombo(getLtcalmMode());
	}

	/**
	 * Like the other conditioning loaders, this uses the combo field directly and relies on
	 * initialize having built it. A null list is ignored, and the implicit first selection fires
	 * no handler.
	 */
	public void addTCMTxConditioningTypeValues(List<TCMTxConditioningType> txCondTypeList) {
		if (txCondTypeList != null) {
			ActionListener[] listeners = txConditioningType.getActionListeners();
			removeAllListners(txConditioningType, listeners);
			for (TCMTxConditioningType txCondType : txCondTypeList) {
				txConditioningType.addItem(txCondType);
			}
			addAllListners(txConditioningType, listeners);
		}
	}

	public void addTCMConditioningTypeValues(List<TCMConditioningType> condTypeList) {
		if (condTypeList != null) {
			ActionListener[] listeners = conditioningType.getActionListeners();
			removeAllListners(conditioningType, listeners);
			for (TCMConditioningType condType : condTypeList) {
				conditioningType.addItem(condType);
			}
			addAllListners(conditioningType, listeners);
		}
	}

	public void addTCMRxCondtionTriggerValues(List<TCMRxConditioningTrigger> rxCondTriggerList) {
		if (rxCondTriggerList != null) {
			ActionListener[] listeners = rxConditionTrigger.getActionListeners();
			removeAllListners(rxConditionTrigger, listeners);
			for (TCMRxConditioningTrigger rxCondTrigger : rxCondTriggerList) {
				rxConditionTrigger.addItem(rxCondTrigger);
			}
			addAllListners(rxConditionTrigger, listeners);
		}
	}

	public void addTCMLtcactModeValues(List<TCMLtcactMode> ltcactModeList) {
		if (ltcactModeList != null) {
			ActionListener[] listeners = ltcactMode.getActionListeners();
			removeAllListners(ltcactMode, listeners);
			// The loop variable shadows the field of the same name, so this.ltcactMode is the
			// combo and ltcactMode is the enum value being added. Outside the loop, ltcactMode
			// again refers to the combo.
			for (TCMLtcactMode ltcactMode : ltcactModeList) {
				this.ltcactMode.addItem(ltcactMode);
			}
			addAllListners(ltcactMode, listeners);
		}
	}

	public void addTCMLtcalmModeValues(List<TCMLtcalmMode> ltcalmModeList) {
		if (ltcalmModeList != null) {
			ActionListener[] listeners = ltcalmMode.getActionListeners();
			removeAllListners(ltcalmMode, listeners);
			// Same shadowing as in addTCMLtcactModeValues: this.ltcalmMode is the combo, and the
			// loop variable is each enum value.
			for (TCMLtcalmMode ltcalmMode : ltcalmModeList) {
				this.ltcalmMode.addItem(ltcalmMode);
			}
			addAllListners(ltcalmMode, listeners);
		}
	}

	/**
	 * Only toggles whether the user can change the combo; getData still reads its selection when
	 * it is disabled.
	 */
	public void setStateForTCMTxConditioningType(boolean isEnabled) {
		getTxConditioningType().setEnabled(isEnabled);
	}

	public void setStateForTCMConditioningType(boolean isEnabled) {
		getConditioningType().setEnabled(isEnabled);
	}

	public void setStateForTCMRxConditionTrigger(boolean isEnabled) {
		getRxConditionTrigger().setEnabled(isEnabled);
	}

	public void setStateForTCMLtcactMode(boolean isEnabled) {
		getLtcactMode().setEnabled(isEnabled);
	}

	public void setStateForTCMltcalmMode(boolean isEnabled) {
		getLtcalmMode().setEnabled(isEnabled);
	}
}
