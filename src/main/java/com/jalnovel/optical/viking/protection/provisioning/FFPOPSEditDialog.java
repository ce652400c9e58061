/*
 * Swing dialog, built on FFPEditDialog, in which the user moves a facility between unprotected and
 * a 1+1 OPS protection group and sets revertive mode, wait-to-restore time, group ID, primary
 * state and label. Widgets are created lazily by their getters and laid out once by
 * getContentPanel. Listeners attached after the parent's initialize copy each user change into
 * editData. popUp builds editData and provisionedData from an FFPInfo and then runs
 * settingForUnprotected or settingForOnePlusOne, which enable, fill and preselect the controls.
 * enableWRGroup detaches its combo's listener while refilling it, whereas refilling the group-ID
 * or primary-state combo can fire their listeners and rewrite editData.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Dialog for editing the 1+1 OPS protection provisioning of a facility.
 */
@SuppressWarnings("serial")
public class FFPOPSEditDialog extends FFPEditDialog implements ResourceAdapter, ProtectionProvisioningConstants,
        WidgetConstantsI {
    /**
     * Created by its getter, it is joined with the parent's Unprotected button in the scheme
     * group; a user click on it reruns settingForOnePlusOne.
     */
    private JRadioButton onePlusOneRadioButton = null;

    private JLabel switchModeLabel = null;

    private JRadioButton uniDirectionalRadioButton = null;

    private JLabel revertiveLabel = null;

    private JRadioButton revertiveYesRadioButton = null;

    private JRadioButton revertiveNoRadioButton = null;

    private JLabel pWRLabel = null;

    /**
     * Filled by enableWRGroup with the localized keys of waitToRestoreTimesPTP in table order, so
     * a selected index maps straight back to an entry of that table.
     */
    private JComboBox pWRComboBox = null;

    private JLabel workingFacilitiesComboLabel = null;

    private JLabel protFacilitiesComboLabel = null;

    /**
     * The working and protection facility combos and their labels are only enabled or disabled,
     * through enableMultipleFacilityComponents; getContentPanel does not place them on the panel.
     */
    private JComboBox workingFacilitiesCombobox = null;

    private JComboBox protFacilitiesComboBox = null;

    private JLabel primaryStateLabel = null;

    private JComboBox primaryStateComboBox = null;

    private JLabel groupIDLabel = null;

    /**
     * After first creation this holds the component returned by the EditableAutoSelectCombo
     * wrapper, not the JComboBox built first, so all later calls and listeners act on the
     * wrapper's component.
     */
    private JComboBox groupIDComboBox = null;

    private EditableAutoSelectCombo grpIDComboEditable;

    /**
     * Replaced by getContentPanel on every call and by populateGrpIdField; the group-ID combo
     * takes whichever instance is current when its getter first runs.
     */
    private IdComboModel comboModel;

    private JLabel labelLabel = null;

    private JTextField labelField = null;

    private JLabel workMemberLabel = null;

    /**
     * Both member fields are created disabled and written only by setTextFieldForPGMembers.
     */
    private JTextFieldNonEditable workMemberTextField = null;

    private JLabel protMemberLabel = null;

    private JTextFieldNonEditable protMemberTextField = null;

    /**
     * Built once on the first getContentPanel call and then reused.
     */
    protected JPanel contentPanel = null;

    protected ButtonGroup schemeButtonGroup = null;

    protected ButtonGroup switchModeButtonGroup = null;

    protected ButtonGroup revertiveButtonGroup = null;

    /**
     * A non-null listener field marks that listener as attached; the add methods test it, and
     * removeAllListeners and enableWRGroup set it back to null so the matching add method will
     * build and attach a fresh listener.
     */
    private ActionListener onePlusOneRadioButtonListener = null;

    private ActionListener uniDirectionalRadioButtonListener = null;

    private ActionListener waitToRestoreComboBoxListener = null;

    private ActionListener revertiveRadioButtonListener = null;

    private ActionListener grpIDComboBoxListener = null;

    private ActionListener primaryStateListener = null;

    private KeyListener labelListener = null;

    /**
     * Preferred width and height, in pixels, shared by the combos and the two read-only member
     * fields.
     */
    protected int combo_width = 150;

    protected int combo_height = 21;

    /**
     * Copied into both FFPInfo objects in popUp; when true, settingForUnprotected also disables
     * the multiple-facility widgets. Nothing in this class sets it to true.
     */
    protected boolean supportsMultipleFacs = false;

    /**
     * The group-ID code reads the model through this reference each time it runs, rather than
     * keeping a copy of the ID list.
     */
    FFPController controller = null;

	public FFPOPSEditDialog(FFPController argController,
			FFPModel argModel, boolean isChildren) {
		super(argController, argModel);
		// Stored before initialize, because getContentPanel reads the usable group IDs through
		// controller whenever it is called.
		controller = argController;
		// Subclasses pass isChildren=true to skip initialize and run it themselves after their own
		// setup.
		if (!isChildren)
		initialize(argController);
    }

    /**
     * Registers the parent's listeners first and then this dialog's. Each add method is guarded by
     * a null check on its listener field, so repeated calls do not attach duplicates.
     */
    protected void addAllLinearListeners() {
        super.addAllListeners();
        addOnePlusOneRadioButtonListener();
        // enableWRGroup later detaches this listener and adds it again, so the wait-to-restore
        // listener does not stay the one created here.
        addWaitToRestoreComboBoxListener();
        addRevertiveListener();
        addGroupIDComboBoxListener();
        addPrimaryStateListener();
        addLabelListener();
    }

    private void addLabelListener() {
        if (labelListener == null) {
            labelListener = new KeyListener() {
                public void keyTyped(KeyEvent e) {
                    // The label is copied into editData on each key event, so editData follows the
                    // field while typing.
                    editData.setLabel(getLabelTextField().getText());
                }

                // keyTyped and keyPressed are delivered before the text field applies the key, so
                // the text read there can lag by one character; the read on keyReleased runs after
                // the change and brings editData level with the field.
                public void keyReleased(KeyEvent e) {
                    editData.setLabel(getLabelTextField().getText());
                }

                public void keyPressed(KeyEvent e) {
                    editData.setLabel(getLabelTextField().getText());
                }
            };
            getLabelTextField().addKeyListener(labelListener);
        }
    }

    private void addPrimaryStateListener() {
        if (primaryStateListener == null) {
            primaryStateListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Stores the string form of the selected primary-state constant; the combo
                    // must have a selection or toString throws. enableUnprotectedButton runs next
                    // because it reads the value just stored.
                    editData.setPrimaryState(getPrimaryStateComboBox().getSelectedItem().toString());
                    enableUnprotectedButton();
                }
            };
            getPrimaryStateComboBox().addActionListener(primaryStateListener);
        }
    }

    private void addGroupIDComboBoxListener() {
        if (grpIDComboBoxListener == null) {
            grpIDComboBoxListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The model is fetched when the event fires, so the next group ID is written
                    // to the model current at that moment.
                    FFPModel model = controller.getModel();
                    // A selection of "0" is replaced with the first item in the list, so the value
                    // stored as the next group ID is taken from the combo entries.
                    if (getGroupIDComboBox().getSelectedItem().toString().equals("0")) {
                        model.setNextProtGrpID(getGroupIDComboBox().getItemAt(0).toString());
                    } else {
                        // Example: selecting 5 on a facility whose shelf ID is 2 sets the next
                        // group ID to "5", and the group below becomes "PROTGRPOPS-2-5".
                        model.setNextProtGrpID(getGroupIDComboBox().getSelectedItem().toString());
                    }
                    // The protection group is rebuilt on every selection as
                    // "PROTGRPOPS-<shelfId>-<id>". This is the same shape that populateGrpIdField
                    // parses back with split("-").
                    editData.setProtGroup("PROTGRPOPS" + "-"
                            + editData.getFacility().getId().getShelfId() + "-" + model.getNextProtGrpID());
                }
            };
            getGroupIDComboBox().addActionListener(grpIDComboBoxListener);
        }
    }

    private void addOnePlusOneRadioButtonListener() {
        if (onePlusOneRadioButtonListener == null) {
            onePlusOneRadioButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Runs on each user click, even if 1+1 was already selected, so the controls
                    // are reset or reloaded again each time.
                    settingForOnePlusOne();
                }
            };
            getOnePlusOneRadioButton().addActionListener(onePlusOneRadioButtonListener);
        }
    }

    private void addWaitToRestoreComboBoxListener() {
        if (waitToRestoreComboBoxListener == null) {
            waitToRestoreComboBoxListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The carrier equipment lookup result is not used for the stored value; the
                    // AID call's return is discarded.
                    EquipmentI eqpt = null;
                    if (getData().getFacility() != null) {
                        eqpt = model.eqptModel.getCarrierEquipment((editData.getFacility().getId()));
                    }
                    if (eqpt != null) {
                        eqpt.getAID();
                    }
                    // Every family reads its value from the PTP wait-to-restore table. The combo
                    // index must line up with that table; enableWRGroup always fills the combo from
                    // the PTP table.
                    editData.setWaitToRestore(waitToRestoreTimesPTP[getWRComboBox().getSelectedIndex()]);
                }
            };
            getWRComboBox().addActionListener(waitToRestoreComboBoxListener);
        }
    }

    private void addRevertiveListener() {
        if (revertiveRadioButtonListener == null) {
            revertiveRadioButtonListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // One listener serves both buttons and reads the Yes button's state rather
                    // than the event source, so either button's event records the current choice.
                    // The combo is refilled and enabled only for Yes.
                    if (getRevertiveYesRadioButton().isSelected()) {
                        editData.setRevertive(ProtectionProvisioningConstants.YES);
                        enableWRGroup(true);
                    } else {
                        editData.setRevertive(ProtectionProvisioningConstants.NO);
                        enableWRGroup(false);
                    }
                }
            };
            getRevertiveYesRadioButton().addActionListener(revertiveRadioButtonListener);
            getRevertiveNoRadioButton().addActionListener(revertiveRadioButtonListener);
        }
    }

    /**
     * Detaches each listener and clears each widget reference, so a later getter call would build
     * a new widget. The 1+1 button listener and the revertive No button reference are not cleared
     * here.
     */
    private void removeAllListeners() {
        if (uniDirectionalRadioButton != null) {
            if (uniDirectionalRadioButtonListener != null) {
                uniDirectionalRadioButton.removeActionListener(uniDirectionalRadioButtonListener);
                uniDirectionalRadioButtonListener = null;
            }
            // Nulling the field means a later getter call would build a new button instead of
            // reusing the detached one.
            uniDirectionalRadioButton = null;
        }
        if (pWRComboBox != null) {
            if (waitToRestoreComboBoxListener != null) {
                pWRComboBox.removeActionListener(waitToRestoreComboBoxListener);
                waitToRestoreComboBoxListener = null;
            }
            pWRComboBox = null;
        }
        if ((revertiveYesRadioButton != null) || (revertiveNoRadioButton != null)) {
            if (revertiveRadioButtonListener != null) {
                if (revertiveYesRadioButton != null) {
                    revertiveYesRadioButton.removeActionListener(revertiveRadioButtonListener);
                }
                if (revertiveNoRadioButton != null) {
                    revertiveNoRadioButton.removeActionListener(revertiveRadioButtonListener);
                }
                revertiveRadioButtonListener = null;
            }
            // The Yes button reference is cleared here along with the shared revertive listener.
            revertiveYesRadioButton = null;
        }
        if (groupIDComboBox != null) {
            if (grpIDComboBoxListener != null) {
                groupIDComboBox.removeActionListener(grpIDComboBoxListener);
                grpIDComboBoxListener = null;
            }
            groupIDComboBox = null;
        }
        if (primaryStateComboBox != null) {
            if (primaryStateComboBox != null) {
                primaryStateComboBox.removeActionListener(primaryStateListener);
                primaryStateComboBox = null;
            }
            primaryStateComboBox = null;
        }
        if (labelField != null) {
            if (labelField != null) {
                labelField.removeKeyListener(labelListener);
                labelField = null;
            }
            labelField = null;
        }
    }

    /**
     * Listeners are removed before the data is cleared, so no handler runs against null editData
     * during disposal.
     */
    public void dispose() {
        // Listener removal also drops the widget references it covers.
        removeAllListeners();
        this.editData = null;
        this.provisionedData = null;
        // The parent's dispose runs last, after this dialog's own state is cleared.
        super.dispose();
    }

    public JRadioButton getOnePlusOneRadioButton() {
        if (onePlusOneRadioButton == null) {
            onePlusOneRadioButton = new JRadioButton();
            onePlusOneRadioButton.setPreferredSize(new Dimension(radiobuttonW,
                                                                 radiobuttonH));
            // The button text is looked up in the resource bundle with the key "1+1 PTP".
            onePlusOneRadioButton.setText(constBundle.getString("1+1 PTP")); 
        }
        return onePlusOneRadioButton;
    }

    protected ButtonGroup getSchemeButtonGroup() {
        if (schemeButtonGroup == null) {
            schemeButtonGroup = new ButtonGroup();
            // The Unprotected button comes from the parent dialog; the group makes it and 1+1
            // mutually exclusive.
            schemeButtonGroup.add(getUnprotectedRadioButton());
            schemeButtonGroup.add(getOnePlusOneRadioButton());
        }
        return schemeButtonGroup;
    }

    protected JLabel getRevertiveLabel() {
        if (revertiveLabel == null) {
            revertiveLabel = new JLabel();
            revertiveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            revertiveLabel.setPreferredSize(new Dimension(labelW,
                                                          labelH));
            revertiveLabel.setText(ResourceAdapter.constBundle.getString("EditDialog.Revertive")); 
        }
        return revertiveLabel;
    }

    public JRadioButton getRevertiveYesRadioButton() {
        if (revertiveYesRadioButton == null) {
            try {
                revertiveYesRadioButton = new JRadioButton();
                revertiveYesRadioButton.setName("revertiveYesRadioButton ");
                revertiveYesRadioButton.setPreferredSize(new Dimension(radiobuttonW,
                                                                       radiobuttonH));
                revertiveYesRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                revertiveYesRadioButton.setText(constBundle.getStringSafely("EditDialog.Yes")); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return revertiveYesRadioButton;
    }

    public JRadioButton getRevertiveNoRadioButton() {
        if (revertiveNoRadioButton == null) {
            try {
                revertiveNoRadioButton = new JRadioButton();
                revertiveNoRadioButton.setName("revertiveNoRadioButton ");
                revertiveNoRadioButton.setPreferredSize(new Dimension(radiobuttonW,
                                                                      radiobuttonH));
                revertiveNoRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                revertiveNoRadioButton.setText(constBundle.getStringSafely("EditDialog.No")); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return revertiveNoRadioButton;
    }

    protected ButtonGroup getRevertiveButtonGroup() {
        if (revertiveButtonGroup == null) {
            revertiveButtonGroup = new ButtonGroup();
            revertiveButtonGroup.add(getRevertiveYesRadioButton());
            revertiveButtonGroup.add(getRevertiveNoRadioButton());
            // A third button supplied by the parent joins the group, so selecting it clears both
            // Yes and No.
            revertiveButtonGroup.add(gethideRevertiveRadioButton());
        }
        return revertiveButtonGroup;
    }

	/**
	 * Lays out a two-column grid: right-aligned labels in column 0 and controls in column 1, with
	 * rows 0 group ID, 1 working member, 2 protection member, 3 and 4 scheme buttons, 5 and 6
	 * revertive buttons, 7 wait-to-restore, 8 primary state and 9 label.
	 */
	protected JPanel getContentPanel() {
        GridBagConstraints constraintsWorkMemberLabel = new GridBagConstraints();
        GridBagConstraints constraintsWorkMemberTextField = new GridBagConstraints();
        GridBagConstraints constraintsProtMemberLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtMemberTextField = new GridBagConstraints();
        GridBagConstraints constraintsSchemeLabel = new GridBagConstraints();
        GridBagConstraints constraintsUnprotectedRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsOnePlusOneRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveLabel = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveYesRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsRevertiveNoRadioButton = new GridBagConstraints();
        GridBagConstraints constraintsGTLabel = new GridBagConstraints();
        GridBagConstraints constraintsGTComboBox = new GridBagConstraints();
        // The group-ID model is rebuilt on every call, even when the panel already exists. It must
        // exist before getGroupIDComboBox first uses it.
        List<Integer> data = getGrpIDComboData();
        comboModel = new IdComboModel(data);

        // Once the panel and combo exist, the comboModel rebuilt above is not attached to the
        // combo here; populateGrpIdField is what pushes a new model into it.
        if (contentPanel == null) {
            try {
                contentPanel = new JPanel();
                contentPanel.setName("contentPanel");
                contentPanel.setLayout(new GridBagLayout());

                constraintsGTLabel.gridx = 0;
                constraintsGTLabel.gridy = 0;
                constraintsGTLabel.gridwidth = 1;
                constraintsGTLabel.gridheight = 1;
                constraintsGTLabel.anchor = GridBagConstraints.EAST;
                constraintsGTLabel.weightx = 1.0;
                constraintsGTLabel.weighty = 0.0;
                constraintsGTLabel.insets = new Insets(0, 0, 0, 4);
                contentPanel.add(getGroupIDLabel(), constraintsGTLabel);

                constraintsGTComboBox.gridx = 1;
                constraintsGTComboBox.gridy = 0;
                constraintsGTComboBox.gridwidth = 1;
                constraintsGTComboBox.gridheight = 1;
                constraintsGTComboBox.anchor = GridBagConstraints.WEST;
                constraintsGTComboBox.weightx = 1.0;
                constraintsGTComboBox.weighty = 0.0;
                constraintsGTComboBox.insets = new Insets(0, 0, 0, 0);
                // getGroupIDComboBox takes comboModel as its first model, which is why the model
                // is built before this row is added.
                contentPanel.add(getGroupIDComboBox(), constraintsGTComboBox);

                constraintsWorkMemberLabel.gridx = 0;
                constraintsWorkMemberLabel.gridy = 1;
                constraintsWorkMemberLabel.gridwidth = 1;
                constraintsWorkMemberLabel.gridheight = 1;
                constraintsWorkMemberLabel.anchor = GridBagConstraints.EAST;
                constraintsWorkMemberLabel.weightx = 1.0;
                constraintsWorkMemberLabel.weighty = 0.0;
                constraintsWorkMemberLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getWorkMemberLabel(), constraintsWorkMemberLabel);

                constraintsWorkMemberTextField.gridx = 1;
                constraintsWorkMemberTextField.gridy = 1;
                constraintsWorkMemberTextField.gridwidth = 1;
                constraintsWorkMemberTextField.gridheight = 1;
                constraintsWorkMemberTextField.anchor = GridBagConstraints.WEST;
                constraintsWorkMemberTextField.weightx = 1.0;
                constraintsWorkMemberTextField.weighty = 0.0;
                constraintsWorkMemberTextField.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getWorkMemberTextField(), constraintsWorkMemberTextField);

                constraintsProtMemberLabel.gridx = 0;
                constraintsProtMemberLabel.gridy = 2;
                constraintsProtMemberLabel.gridwidth = 1;
                constraintsProtMemberLabel.gridheight = 1;
                constraintsProtMemberLabel.anchor = GridBagConstraints.EAST;
                constraintsProtMemberLabel.weightx = 1.0;
                constraintsProtMemberLabel.weighty = 0.0;
                constraintsProtMemberLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getProtMemberLabel(), constraintsProtMemberLabel);

                constraintsProtMemberTextField.gridx = 1;
                constraintsProtMemberTextField.gridy = 2;
                constraintsProtMemberTextField.gridwidth = 1;
                constraintsProtMemberTextField.gridheight = 1;
                constraintsProtMemberTextField.anchor = GridBagConstraints.WEST;
                constraintsProtMemberTextField.weightx = 1.0;
                constraintsProtMemberTextField.weighty = 0.0;
                constraintsProtMemberTextField.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getProtMemberTextField(), constraintsProtMemberTextField);

                constraintsSchemeLabel.gridx = 0;
                constraintsSchemeLabel.gridy = 3;
                constraintsSchemeLabel.gridwidth = 1;
                constraintsSchemeLabel.gridheight = 1;
                constraintsSchemeLabel.anchor = GridBagConstraints.EAST;
                constraintsSchemeLabel.weightx = 0.0;
                constraintsSchemeLabel.weighty = 0.0;
                constraintsSchemeLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getSchemeLabel(), constraintsSchemeLabel);

                constraintsUnprotectedRadioButton.gridx = 1;
                constraintsUnprotectedRadioButton.gridy = 3;
                constraintsUnprotectedRadioButton.gridwidth = 1;
                constraintsUnprotectedRadioButton.gridheight = 1;
                constraintsUnprotectedRadioButton.anchor = GridBagConstraints.WEST;
                constraintsUnprotectedRadioButton.weightx = 1.0;
                constraintsUnprotectedRadioButton.weighty = 0.0;
                // The negative left inset shifts the radio button 4 pixels left inside its cell;
                // the 1+1 and No buttons below use the same offset.
                constraintsUnprotectedRadioButton.insets = new Insets(8, -4, 0, 0);
                contentPanel.add(getUnprotectedRadioButton(), constraintsUnprotectedRadioButton);

                constraintsOnePlusOneRadioButton.gridx = 1;
                constraintsOnePlusOneRadioButton.gridy = 4;
                constraintsOnePlusOneRadioButton.gridwidth = 1;
                constraintsOnePlusOneRadioButton.gridheight = 1;
                constraintsOnePlusOneRadioButton.anchor = GridBagConstraints.WEST;
                constraintsOnePlusOneRadioButton.weightx = 1.0;
                constraintsOnePlusOneRadioButton.weighty = 0.0;
                // The 1+1 button sits on the next row with no top inset and a 4-pixel bottom gap,
                // so it stacks directly under Unprotected in column 1.
                constraintsOnePlusOneRadioButton.insets = new Insets(0, -4, 4, 0);
                contentPanel.add(getOnePlusOneRadioButton(), constraintsOnePlusOneRadioButton);

                constraintsRevertiveLabel.gridx = 0;
                constraintsRevertiveLabel.gridy = 5;
                constraintsRevertiveLabel.gridwidth = 1;
                constraintsRevertiveLabel.gridheight = 1;
                constraintsRevertiveLabel.anchor = GridBagConstraints.EAST;
                constraintsRevertiveLabel.weightx = 0.0;
                constraintsRevertiveLabel.weighty = 0.0;
                constraintsRevertiveLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getRevertiveLabel(), constraintsRevertiveLabel);
                // The revertive label and both revertive buttons are made visible explicitly when
                // they are added.
                getRevertiveLabel().setVisible(true);

                Component[] matchedRevertiveButtons = {getRevertiveYesRadioButton(), getRevertiveNoRadioButton()

                };
                // Both revertive buttons are sized together through WidgetUtilities using the
                // shared radio-button width and height.
                WidgetUtilities.matchBothWidth(matchedRevertiveButtons, radiobuttonW, radiobuttonH);

                constraintsRevertiveYesRadioButton.gridx = 1;
                constraintsRevertiveYesRadioButton.gridy = 5;
                constraintsRevertiveYesRadioButton.gridwidth = 1;
                constraintsRevertiveYesRadioButton.gridheight = 1;
                constraintsRevertiveYesRadioButton.anchor = GridBagConstraints.WEST;
                constraintsRevertiveYesRadioButton.weightx = 1.0;
                constraintsRevertiveYesRadioButton.weighty = 0.0;
                constraintsRevertiveYesRadioButton.insets = new Insets(8, -4, 0, 0);
                contentPanel.add(getRevertiveYesRadioButton(), constraintsRevertiveYesRadioButton);
                getRevertiveYesRadioButton().setVisible(true);

                constraintsRevertiveNoRadioButton.gridx = 1;
                constraintsRevertiveNoRadioButton.gridy = 6;
                constraintsRevertiveNoRadioButton.gridwidth = 1;
                constraintsRevertiveNoRadioButton.gridheight = 1;
                constraintsRevertiveNoRadioButton.anchor = GridBagConstraints.WEST;
                constraintsRevertiveNoRadioButton.weightx = 1.0;
                constraintsRevertiveNoRadioButton.weighty = 0.0;
                constraintsRevertiveNoRadioButton.insets = new Insets(0, -4, 4, 0);
                contentPanel.add(getRevertiveNoRadioButton(), constraintsRevertiveNoRadioButton);
                getRevertiveNoRadioButton().setVisible(true);

                constraintsGTLabel.gridx = 0;
                constraintsGTLabel.gridy = 7;
                constraintsGTLabel.gridwidth = 1;
                constraintsGTLabel.gridheight = 1;
                constraintsGTLabel.anchor = GridBagConstraints.EAST;
                constraintsGTLabel.weightx = 1.0;
                constraintsGTLabel.weighty = 0.0;
                constraintsGTLabel.insets = new Insets(8, 0, 0, 4);
                // The constraint objects are reused for later rows. add() stores its own copy of
                // the constraints, so changing gridy afterwards does not move rows already added.
                contentPanel.add(getLinearWRLabel(), constraintsGTLabel);

                constraintsGTComboBox.gridx = 1;
                constraintsGTComboBox.gridy = 7;
                constraintsGTComboBox.gridwidth = 1;
                constraintsGTComboBox.gridheight = 1;
                constraintsGTComboBox.anchor = GridBagConstraints.WEST;
                constraintsGTComboBox.weightx = 1.0;
                constraintsGTComboBox.weighty = 0.0;
                constraintsGTComboBox.insets = new Insets(8, 0, 0, 0);
                // The wait-to-restore combo is added empty; enableWRGroup fills it later.
                contentPanel.add(getWRComboBox(), constraintsGTComboBox);

                constraintsGTLabel.gridx = 0;
                constraintsGTLabel.gridy = 8;
                constraintsGTLabel.gridwidth = 1;
                constraintsGTLabel.gridheight = 1;
                constraintsGTLabel.anchor = GridBagConstraints.EAST;
                constraintsGTLabel.weightx = 1.0;
                constraintsGTLabel.weighty = 0.0;
                constraintsGTLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getPrimaryStateLabel(), constraintsGTLabel);

                constraintsGTComboBox.gridx = 1;
                constraintsGTComboBox.gridy = 8;
                constraintsGTComboBox.gridwidth = 1;
                constraintsGTComboBox.gridheight = 1;
                constraintsGTComboBox.anchor = GridBagConstraints.WEST;
                constraintsGTComboBox.weightx = 1.0;
                constraintsGTComboBox.weighty = 0.0;
                constraintsGTComboBox.insets = new Insets(8, 0, 0, 0);
                contentPanel.add(getPrimaryStateComboBox(), constraintsGTComboBox);

                constraintsGTLabel.gridx = 0;
                constraintsGTLabel.gridy = 9;
                constraintsGTLabel.gridwidth = 1;
                constraintsGTLabel.gridheight = 1;
                constraintsGTLabel.anchor = GridBagConstraints.EAST;
                constraintsGTLabel.weightx = 1.0;
                constraintsGTLabel.weighty = 0.0;
                constraintsGTLabel.insets = new Insets(8, 0, 0, 4);
                contentPanel.add(getLabelLabel(), constraintsGTLabel);

                constraintsGTComboBox.gridx = 1;
                constraintsGTComboBox.gridy = 9;
                constraintsGTComboBox.gridwidth = 1;
                constraintsGTComboBox.gridheight = 1;
                constraintsGTComboBox.anchor = GridBagConstraints.WEST;
                constraintsGTComboBox.weightx = 1.0;
                constraintsGTComboBox.weighty = 0.0;
                constraintsGTComboBox.insets = new Insets(8, 0, 0, 0);
                // The label text field goes in the same column as the combos; its preferred size
                // uses the label dimensions, not the combo dimensions.
                contentPanel.add(getLabelTextField(), constraintsGTComboBox);

                // The button groups are created only after all buttons exist, which makes
                // Unprotected/1+1 and Yes/No mutually exclusive.
                getSchemeButtonGroup();
                getRevertiveButtonGroup();
            } catch (java.lang.Throwable Exc) {
                // Any failure while building is passed to handleException; contentPanel has
                // already been assigned, so later calls return the partly built panel rather than
                // building again.
                handleException(Exc);
            }
        }

        return contentPanel;
    }

    protected void initialize(FFPController argController) {
        // Width 400 and height 520 are fixed before the parent's initialize runs; listeners are
        // added afterwards, once each because of their null guards.
        setName("FFPPTPEditDialog");
        setSize(400, 520);

        super.initialize(argController);
        
        addAllLinearListeners();

    }

    public void popUp(FFPInfo info) {

        // Two separate FFPInfo copies are built from the same facility. provisionedData keeps the
        // state as found, and editData collects the user's changes; several handlers compare the
        // two.
        provisionedData = new FFPInfo(info.getFacility(), model);
        // Both copies get the same multiple-facility flag, 1+1 support flag and old scheme, so
        // they differ only through later edits to editData.
        provisionedData.setSupportsMultipleFacs(supportsMultipleFacs);
        provisionedData.setToSupport1Plus1(info.supports1Plus1());
        provisionedData.setOldScheme(info.getScheme());
        editData = new FFPInfo(info.getFacility(), model);
        editData.setSupportsMultipleFacs(supportsMultipleFacs);
        editData.setToSupport1Plus1(info.supports1Plus1());
        editData.setOldScheme(info.getScheme());
        // The title joins the localized "Edit" and "Protection Provisioning" strings with a space.
        setTitle(constBundle.getString("Edit") + " " + constBundle.getString("Protection Provisioning"));

        // The Unprotected text names UPSR only when both the shelf and the facility are in SONET
        // mode.
        ShelfOperationMode shelfMode = ((VikingShelfModel) ((Viking) model.getSession()).getShelfModel()).getShelfMode();
        if (info.getFacility() != null && (shelfMode == ShelfOperationMode.SONET)
                && (info.getFacility().getMode() == ShelfOperationMode.SONET)) {
            getUnprotectedRadioButton().setText(constBundle.getStringSafely("Unprotected-UPSR")); 
        } else {
            getUnprotectedRadioButton().setText(constBundle.getStringSafely("Unprotected")); 
        }
        // When 1+1 is not supported, the button's visibility and enabled state are left as they
        // were.
        if (info.supports1Plus1()) {
            getOnePlusOneRadioButton().setVisible(true);
            getOnePlusOneRadioButton().setEnabled(true);
        }

        // Unprotected is re-enabled on each popUp; setOnePlusOneCardComponents and
        // enableUnprotectedButton may disable it again afterwards.
        getUnprotectedRadioButton().setEnabled(true);

        // The two scheme buttons are set opposite to each other from editData.isLinear(), and the
        // matching setting routine is then applied.
        getUnprotectedRadioButton().setSelected(!editData.isLinear());

        getOnePlusOneRadioButton().setSelected(editData.isLinear());

        // setSelected does not fire ActionEvents, so the button listeners do not run; the matching
        // setting routine is therefore called directly.
        if (!editData.isLinear()) {
            settingForUnprotected();
        } else {
            settingForOnePlusOne();
        }
    }

    /**
     * Setting for Unprotected.
     */
    protected void settingForUnprotected() {
        // The member fields are filled before the 1+1 button changes, and with 1+1 unselected only
        // this facility's own member is shown unless it is already linear.
        setTextFieldForPGMembers();
        enableRevertiveMode(false);
        enableWRGroup(false);
        enableGroupIDField(false);
        // The primary state stays editable when going unprotected only if the facility is
        // currently in a linear group.
        enablePrimaryStateField((provisionedData.isLinear()));
        enableLabelField(false);

        // The scheme is taken from the model, so whatever the model names as unprotected is what
        // editData records.
        editData.setScheme(model.getUnprotectedProtectionScheme());


        if (supportsMultipleFacs) {
            // Only the enabled state is changed; the facility combos are not cleared.
            enableMultipleFacilityComponents(false);
        }

    }

    /**
     * setting for the creation of OnePlusOne protection.
     */
    protected void settingForOnePlusOne() {
        // An existing protected scheme reloads the provisioned values into the controls. Otherwise
        // the controls are reset to creation defaults: non-revertive, TTOPS "NO", primary state IS
        // and an empty label.
        if (provisionedData != null && !provisionedData.getScheme().equals(model.getUnprotectedProtectionScheme())) {
            // Loads revertive mode, wait-to-restore, group ID, primary state, label and members
            // from the provisioned copy into the controls.
            setOnePlusOneCardComponents(provisionedData);
            editData.setScheme(LINEAR);
            // The switch mode is carried over from the provisioned group unchanged.
            editData.setSwitchMode(provisionedData.getSwitchMode());
        } else {
            // Order matters: the radio buttons and editData are set before enableWRGroup, which
            // reads editData's wait-to-restore.
            enableRevertiveMode(true);
            getRevertiveYesRadioButton().setSelected(false);
            getRevertiveNoRadioButton().setSelected(true);
            // Revertive is stored as a Constant with key "N" and the localized "No" as its text,
            // matching the No button just selected.
            editData.setRevertive(new Constant("N", ResourceAdapter.constBundle.getString("No")));
            editData.setTtops(new Constant("NO", ResourceAdapter.constBundle.getString("No")));
            editData.setScheme(LINEAR);
            enableWRGroup(false);
            // Enabling the group-ID combo repopulates it, which can fire the group-ID listener and
            // set editData's protection group from the combo.
            enableGroupIDField(true);
            // Stores the IS key, so enablePrimaryStateField below selects the IS entry when it
            // repopulates the combo.
            editData.setPrimaryState(IS.getKey());
            editData.setLabel("");
            enablePrimaryStateField(true);
            enableLabelField(true);
            setTextFieldForPGMembers();
        }
    }


    private void enableRevertiveMode(boolean enable) {
        if (enable) {
            getRevertiveNoRadioButton().setEnabled(true);
            getRevertiveYesRadioButton().setEnabled(true);
        } else {
            getRevertiveNoRadioButton().setEnabled(false);
            getRevertiveYesRadioButton().setEnabled(false);
        }
    }

    private void enableGroupIDField(boolean enabled) {
        getGroupIDComboBox().setEnabled(enabled);
        // The combo is repopulated whether it is being enabled or disabled, so disabling it also
        // resets its model and selection.
        populateGrpIdField();
    }

    private void enablePrimaryStateField(boolean enable) {
        if (enable) {
            getPrimaryStateComboBox().setEnabled(true);
            // populatePS selects from editData's state; that setSelectedItem fires the
            // primary-state listener, which writes the value back and runs
            // enableUnprotectedButton. Disabling leaves the selection untouched.
            populatePS();
        } else {
            getPrimaryStateComboBox().setEnabled(false);
        }
    }

    private void enableLabelField(boolean enable) {
        if (enable) {
            getLabelTextField().setEnabled(true);
            // Enabling copies editData's label into the field; disabling leaves the field's text
            // as it is.
            getLabelTextField().setText(editData.getLabel());
        } else {
            getLabelTextField().setEnabled(false);
        }
    }

    /**
     * Applies only to an already-linear group. While 1+1 is selected with primary state IS,
     * Unprotected is disabled. If Unprotected is selected when the state becomes IS, the dialog
     * switches back to the 1+1 settings.
     */
    private void enableUnprotectedButton() {
        if (provisionedData.isLinear()) {
            // Example: provisioned linear, 1+1 selected and state IS disables Unprotected;
            // changing the state to anything else falls through to the last branch and re-enables
            // it.
            if (!getUnprotectedRadioButton().isSelected() && editData.getPrimaryState().equals(IS.getKey())) {
                getUnprotectedRadioButton().setEnabled(false);
            } else if (getUnprotectedRadioButton().isSelected() && editData.getPrimaryState().equals(IS.getKey())) {
                settingForOnePlusOne();
            } else {
                getUnprotectedRadioButton().setEnabled(true);
            }
        }
    }

    private void setOnePlusOneCardComponents(FFPInfo info) {
        getUnprotectedRadioButton().setSelected(false);
        // Unprotected stays selectable only when the edited primary state is not IS. editData's
        // primary state must be non-null here.
        getUnprotectedRadioButton().setEnabled(!editData.getPrimaryState().equals(IS.getKey()));
        getOnePlusOneRadioButton().setSelected(true);
        enableRevertiveMode(true);
        // Yes or No is chosen from the provisioned revertive flag, and enableWRGroup enables the
        // combo only for Yes.
        if (info.isRevertive()) {
            getRevertiveYesRadioButton().setSelected(true);
            enableWRGroup(true);
        } else {
            getRevertiveNoRadioButton().setSelected(true);
            enableWRGroup(false);
        }
        // enableWRGroup selected according to editData's wait-to-restore; this loop moves the
        // selection to the value from info instead.
        JComboBox wrComboBox = getWRComboBox();
        for (int i = 0; i < wrComboBox.getItemCount(); i++) {
            // Matches the localized text of the provisioned wait-to-restore against the combo
            // items. If nothing matches, the selection is left as enableWRGroup set it.
            if (wrComboBox.getItemAt(i).equals(constBundle.getStringSafely(info.getWaitToRestore().getKey()))) {
                wrComboBox.setSelectedIndex(i);
                break;
            }
        }
        // setSelectedIndex in the loop fires the reattached wait-to-restore listener, which writes
        // the table entry for that index; this line then stores info's own constant in editData.
        editData.setWaitToRestore(info.getWaitToRestore());
        // An existing group's ID cannot be changed, so the combo is disabled and narrowed to the
        // provisioned ID.
        enableGroupIDField(false);
        enablePrimaryStateField(true);
        enableLabelField(true);
        setTextFieldForPGMembers();
    }

    /**
     * The listener is detached before the combo is refilled, because removeAllItems and
     * setSelectedItem fire action events. Those events would otherwise write a transient index
     * into editData. It is re-added at the end.
     */
    protected void enableWRGroup(boolean enable) {
        if (waitToRestoreComboBoxListener != null) {
            getWRComboBox().removeActionListener(waitToRestoreComboBoxListener);
            waitToRestoreComboBoxListener = null;
        }
        // Both branches fill and select the combo identically; the flag only decides whether it is
        // left enabled.
        if (enable) {
            getWRComboBox().removeAllItems();

            // Every waitToRestoreTimesPTP entry becomes one item, so combo index i always
            // corresponds to table entry i.
            int size = waitToRestoreTimesPTP.length;
            for (int i = 0; i < size; i++) {
                // Items are added through the field rather than the getter, so getWRComboBox()
                // above must already have created it.
                pWRComboBox.addItem(constBundle.getStringSafely(waitToRestoreTimesPTP[i].getKey()));
            }

            // A wait-to-restore of NA or "-" is replaced by entry 4 of the PTP table, both in the
            // combo and in editData. Any other value must be non-null here, or getKey() throws.
            if (editData.getWaitToRestore() != null
                    && (editData.getWaitToRestore().equals(NA) || editData.getWaitToRestore().getKey().equals("-"))) {
                getWRComboBox().setSelectedItem(constBundle.getStringSafely(waitToRestoreTimesPTP[4].getKey()));
                // Example: editData holding NA shows the localized key of waitToRestoreTimesPTP[4]
                // and stores that entry, so the combo and editData agree.
                editData.setWaitToRestore(waitToRestoreTimesPTP[4]);
            } else {
                getWRComboBox().setSelectedItem(constBundle.getStringSafely(editData.getWaitToRestore().getKey()));
            }
        } else {
            getWRComboBox().removeAllItems();

            int size = waitToRestoreTimesPTP.length;
            for (int i = 0; i < size; i++) {
                pWRComboBox.addItem(constBundle.getStringSafely(waitToRestoreTimesPTP[i].getKey()));
            }
            if (editData.getWaitToRestore() != null
                    && (editData.getWaitToRestore().equals(NA) || editData.getWaitToRestore().getKey().equals("-"))) {
                getWRComboBox().setSelectedItem(constBundle.getStringSafely(waitToRestoreTimesPTP[4].getKey()));
                // The disabled branch rewrites an NA or "-" value to entry 4 in editData too, even
                // though the user cannot change the combo.
                editData.setWaitToRestore(waitToRestoreTimesPTP[4]);
            } else {
                getWRComboBox().setSelectedItem(constBundle.getStringSafely(editData.getWaitToRestore().getKey()));
            }
        }
        // Enabling is applied after the refill, so the user cannot act on a half-filled list.
        getWRComboBox().setEnabled(enable);
        // The field was nulled above, so this builds a new listener and attaches it; selection
        // changes made during the refill happened while no listener was attached.
        addWaitToRestoreComboBoxListener();
    }

    protected JLabel getPrimaryStateLabel() {
        if (primaryStateLabel == null) {
            try {
                primaryStateLabel = new JLabel();
                primaryStateLabel.setName("primaryStateLabel");
                primaryStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                primaryStateLabel.setPreferredSize(new Dimension(labelW,
                                                                 labelH));
                primaryStateLabel.setText(constBundle.getString("EditDialog.Primary State")); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return primaryStateLabel;
    }

    public JComboBox getPrimaryStateComboBox() {
        if (primaryStateComboBox == null) {
            try {
                primaryStateComboBox = new JComboBox();
                primaryStateComboBox.setName("primaryStateComboBox");
                primaryStateComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
                // Items are the ConstantI objects of PRIMARYSTATE in their declared order;
                // populatePS selects the IS or OOS objects from this list.
                for (ConstantI state : PRIMARYSTATE) {
                    primaryStateComboBox.addItem(state);
                }
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return primaryStateComboBox;
    }

    private void populatePS() {
        if (editData != null && editData.getPrimaryState() != null) {
            // The combo is reached through the field, not the getter, so it must already exist;
            // enablePrimaryStateField calls the getter first.
            String ps = editData.getPrimaryState();
            // Compares the reference with "", not the content, so an empty non-literal string
            // takes the first branch. A state containing neither the IS nor the OOS key leaves the
            // selection unchanged.
            if (ps != null && ps != "") {
                if (ps.contains(IS.getKey())) {
                    // Example: a stored state "IS" contains the IS key and selects the IS
                    // constant; a state containing the OOS key but not the IS key selects OOS.
                    primaryStateComboBox.setSelectedItem(IS);
                } else if (ps.contains(OOS.getKey())) {
                    primaryStateComboBox.setSelectedItem(OOS);
                }

            } else {
                primaryStateComboBox.setSelectedItem(editData.getPrimaryState());
            }
        }
    }

    protected JLabel getGroupIDLabel() {
        if (groupIDLabel == null) {
            try {
                groupIDLabel = new JLabel();
                groupIDLabel.setName("groupIDLabel");
                groupIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                groupIDLabel.setPreferredSize(new Dimension(labelW,
                                                            labelH));
                groupIDLabel.setText(constBundle.getString("EditDialog.Group ID")); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return groupIDLabel;
    }

    public JComboBox getGroupIDComboBox() {
        if (groupIDComboBox == null) {
            try {
                groupIDComboBox = new JComboBox();
                groupIDComboBox.setModel(comboModel);
                // The editable wrapper's component replaces the plain combo, so listeners and
                // settings apply to the returned component.
                grpIDComboEditable = new EditableAutoSelectCombo(comboModel, groupIDComboBox);
                groupIDComboBox = grpIDComboEditable.getComponent();
                groupIDComboBox.setName("groupIDComboBox");
                groupIDComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
                // With an empty model the first item is null, and the editor shows nothing.
                Object firstItem = groupIDComboBox.getItemAt(0);
                groupIDComboBox.getEditor().setItem(firstItem);
                // Passes the Integer 0 as the selected item rather than index 0.
                groupIDComboBox.setSelectedItem(0);
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return groupIDComboBox;
    }

    private void populateGrpIdField() {
        if (provisionedData.getProtGroup() != null && provisionedData.getProtGroup().startsWith("PROTGRPOPS")) {
            // Only groups whose name starts with "PROTGRPOPS" are parsed; any other or null group
            // falls through to the fresh list of usable IDs.
            String[] data = provisionedData.getProtGroup().split("-");
            // The group string is split on "-", and the third token is taken as the numeric group
            // ID, as in "PROTGRPOPS-<shelf>-<id>". A non-numeric third token throws
            // NumberFormatException, and fewer than three tokens throws
            // ArrayIndexOutOfBoundsException.
            int protGrpId = Integer.parseInt(data[2]);
            // An already-provisioned group keeps its ID, so the combo is narrowed to that single
            // value.
            List<Integer> data1 = new ArrayList<Integer>(1);
            data1.add(protGrpId);
            comboModel = new IdComboModel(data1);
            // Setting the model replaces the list, and setSelectedItem below fires the group-ID
            // listener if attached, so the model's next ID and editData's group follow the
            // provisioned ID.
            getGroupIDComboBox().setModel(comboModel);
            getGroupIDComboBox().getEditor().setItem(protGrpId);
            // Example: "PROTGRPOPS-1-7" splits into three tokens, so 7 becomes the only item, the
            // editor text and the selection.
            getGroupIDComboBox().setSelectedItem(protGrpId);
        } else {
            // With no existing OPS group, the combo is refilled with the model's usable IDs and
            // the first one is preselected. An empty list leaves the editor item null.
            List<Integer> data = getGrpIDComboData();
            comboModel = new IdComboModel(data);
            getGroupIDComboBox().setModel(comboModel);
            Object firstItem = getGroupIDComboBox().getItemAt(0);
            getGroupIDComboBox().getEditor().setItem(firstItem);
            // If the combo accepts the Integer 0, the action event this fires reaches the group-ID
            // listener, whose "0" branch then takes the first list entry as the next group ID.
            getGroupIDComboBox().setSelectedItem(0);
        }

    }

    protected JLabel getLabelLabel() {
        if (labelLabel == null) {
            try {
                labelLabel = new JLabel();
                labelLabel.setName("labelLabel");
                labelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                labelLabel.setPreferredSize(new Dimension(labelW,
                                                          labelH));
                labelLabel.setText(constBundle.getString("EditDialog.Label")); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return labelLabel;
    }

    protected JTextField getLabelTextField() {
        if (labelField == null) {
            try {
                labelField = new JTextField();
                labelField.setName("labelField");
                // The label field uses the label width and height, so it is sized like the labels
                // beside it rather than like the combos.
                labelField.setPreferredSize(new Dimension(labelW,
                                                          labelH));

            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return labelField;
    }

    protected JLabel getWorkMemberLabel() {
        if (workMemberLabel == null) {
            workMemberLabel = new JLabel();
            workMemberLabel.setName("workMemberLabel");
            workMemberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            workMemberLabel.setPreferredSize(new Dimension(labelW,
                                                           labelH));
            workMemberLabel.setText(constBundle.getStringSafely("EditDialog.Working Member")); 
        }
        return workMemberLabel;
    }

    public JTextFieldNonEditable getWorkMemberTextField() {
        if (workMemberTextField == null) {
            workMemberTextField = new JTextFieldNonEditable();
            workMemberTextField.setName("workMemberTextField");
            workMemberTextField.setPreferredSize(new Dimension(combo_width, combo_height));
            workMemberTextField.setEnabled(false);
        }
        return workMemberTextField;
    }

    protected JLabel getProtMemberLabel() {
        if (protMemberLabel == null) {
            protMemberLabel = new JLabel();
            protMemberLabel.setName("protMemberLabel ");
            protMemberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            protMemberLabel.setPreferredSize(new Dimension(labelW,
                                                           labelH));
            protMemberLabel.setText(constBundle.getStringSafely("EditDialog.Protection Member")); 
        }
        return protMemberLabel;
    }

    public JTextFieldNonEditable getProtMemberTextField() {
        if (protMemberTextField == null) {
            protMemberTextField = new JTextFieldNonEditable();
            protMemberTextField.setName("protMemberTextField");
            protMemberTextField.setPreferredSize(new Dimension(combo_width, combo_height));
            protMemberTextField.setEnabled(false);
        }
        return protMemberTextField;
    }

    protected JLabel getLinearWRLabel() {
        if (pWRLabel == null) {
            try {
                pWRLabel = new JLabel();
                pWRLabel.setName("pWRLabel");
                pWRLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                pWRLabel.setPreferredSize(new Dimension(labelW,
                                                        labelH));
                pWRLabel.setText(constBundle.getString("EditDialog.Wait to restore time:") ); 
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return pWRLabel;
    }

    public JComboBox getWRComboBox() {
        if (pWRComboBox == null) {
            try {
                pWRComboBox = new JComboBox();
                pWRComboBox.setName("pWRComboBox");
                // Created empty; its items come only from enableWRGroup, which refills it each
                // time it runs.
                pWRComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return pWRComboBox;
    }

    JLabel getWorkingFacilitiesComboLabel() {
        if (workingFacilitiesComboLabel == null) {
            try {
                workingFacilitiesComboLabel = new JLabel();
                workingFacilitiesComboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                workingFacilitiesComboLabel.setPreferredSize(new Dimension(labelW,
                                                                           labelH));
                // This text and the protection facilities label are fixed strings, not
                // resource-bundle lookups.
                workingFacilitiesComboLabel.setText("Working Facilites:"); 

            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return workingFacilitiesComboLabel;
    }

    JComboBox getWorkingFacilitiesCombobox() {
        if (workingFacilitiesCombobox == null) {
            try {
                workingFacilitiesCombobox = new JComboBox();
                workingFacilitiesCombobox.setName("WorkingFacilitiesComboBox");
                workingFacilitiesCombobox.setPreferredSize(new Dimension(combo_width, combo_height));

            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return workingFacilitiesCombobox;
    }

    JLabel getProtFacilitiesComboLabel() {
        if (protFacilitiesComboLabel == null) {
            try {
                protFacilitiesComboLabel = new JLabel();
                protFacilitiesComboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                protFacilitiesComboLabel.setPreferredSize(new Dimension(labelW,
                                                                        labelH));
                protFacilitiesComboLabel.setText("Protection Facilites:"); 

            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return protFacilitiesComboLabel;
    }

    JComboBox getProtFacilitiesCombobox() {
        if (protFacilitiesComboBox == null) {
            try {
                protFacilitiesComboBox = new JComboBox();
                protFacilitiesComboBox.setName("WorkingFacilitiesComboBox");
                protFacilitiesComboBox.setPreferredSize(new Dimension(combo_width, combo_height));
            } catch (java.lang.Throwable Exc) {
                handleException(Exc);
            }
        }
        return protFacilitiesComboBox;
    }

    /**
     * Returns "1PLUS1" only when the 1+1 button is selected, and an empty string in every other
     * case.
     */
    protected String getProtectionScheme() {
        if (getOnePlusOneRadioButton().isSelected()) {
            // The scheme string depends only on the 1+1 button, not on editData's scheme.
            return "1PLUS1";
        } else {
            return "";
        }
    }

    /**
     * Enables or disables all four multiple-facility widgets together; the getters create them if
     * needed.
     */
    void enableMultipleFacilityComponents(boolean enable) {
        getWorkingFacilitiesComboLabel().setEnabled(enable);
        getWorkingFacilitiesCombobox().setEnabled(enable);
        getProtFacilitiesComboLabel().setEnabled(enable);
        getProtFacilitiesCombobox().setEnabled(enable);
    }

    /**
     * Reads the usable group IDs from the controller's model at call time, so each caller gets the
     * current list.
     */
    public List<Integer> getGrpIDComboData() {
        // Each call returns the model's current list of usable group IDs.
        FFPModel model = controller.getModel();
        return model.getUsableProtGrpIDS();
    }

    public void setTextFieldForPGMembers() {
        String workingMember = "";
        String protectionMember = "";
        // editData's facility must be non-null here, and its AID non-null, or this throws.
        String facility = editData.getFacility().getAID();
        // Derives the partner port from the last two characters of the AID: "...P1" is working
        // with "...P2" as protection, and the reverse. For an AID ending in "P2" the working
        // member is the same prefix ending in "P1". An AID shorter than two characters throws
        // here; an AID ending in neither leaves both members empty.
        if (facility.substring(facility.length() - 2).equalsIgnoreCase("P1")) {
            workingMember = facility;
            // Example: "a-p1" matches case-insensitively, so working is "a-p1" and protection
            // becomes "a-P2" with an upper-case suffix.
            protectionMember = facility.substring(0, facility.length() - 2).concat("P2");
        } else if (facility.substring(facility.length() - 2).equalsIgnoreCase("P2")) {
            workingMember = facility.substring(0, facility.length() - 2).concat("P1");
            protectionMember = facility;
        }

        // When the facility is not yet in a linear group and 1+1 is not selected, only the field
        // for this facility's own role is filled and the other is cleared. Otherwise both members
        // of the pair are shown.
        if (!provisionedData.isLinear() && !getOnePlusOneRadioButton().isSelected()) {
            // An AID ending in neither P1 nor P2 matches neither member, so in this branch both
            // fields keep their previous text.
            if (editData.getFacility().getAID().equals(workingMember)) {
                getWorkMemberTextField().setText(workingMember);
                getProtMemberTextField().setText("");
            } else if (editData.getFacility().getAID().equals(protectionMember)) {
                getWorkMemberTextField().setText("");
                getProtMemberTextField().setText(protectionMember);
            }
        } else {
            // In this branch both fields are overwritten; for an AID ending in neither suffix they
            // are both set empty.
            getWorkMemberTextField().setText(workingMember);
            getProtMemberTextField().setText(protectionMember);
        }
    }
}
