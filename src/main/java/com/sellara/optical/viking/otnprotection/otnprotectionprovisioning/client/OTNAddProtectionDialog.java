package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.EditableAutoSelectCombo;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.IdComboModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * Dialog for adding a protection group and its protection members.
 * <P>
 *
 */
public class OTNAddProtectionDialog extends JBusyDialog
        implements OTNProtProvResources {

    private static final long serialVersionUID = 1L;

    /** The shelf textbox. */
    private JTextFieldNonEditable shelfTextField = null;

    /** The type combo combo box. */
    private JComboBox typeCombo = null;

    /** The slot combo combo box. */

    private JComboBox slotCombo = null;

    /** The port combo combo box. */
    private JComboBox portCombo = null;

    /** The retrieve button. */
    private JButton retrieveButton = null;

    /** The middle outer panel. */
    private JPanel middleOuterPanel = null;

    /** The add attributes panel. */
    private JPanel addAttributesPanel = null;

    /** The grp name label. */
    private JLabel grpNameLabel = null;

    /** The grp name textfield. */
    private CharLimitField grpNameTextfield = null;

    /** The grp id label. */
    private JLabel grpIDLabel = null;

    private EditableAutoSelectCombo grpIDComboEditable;

    /** The grp id combo box . */
    private IdComboModel comboModel;
    private JComboBox grpIDCombo = null;

    private IdComboModel comboModelPath;
    private JComboBox grpIDComboPath = null;

    private IdComboModel comboModelSNCP;
    private JComboBox grpIDComboSNCP = null;

    /** The scheme label. */
    private JLabel schemeLabel = null;

    /** The scheme radio button group. */
    private ButtonGroup schemeRadioButtonGroup = new ButtonGroup();

    /** The 1+1 scheme radio button. */
    private JRadioButton schemeRadioButton = null;

    /** The A-SNCP scheme radio button. */
    private JRadioButton schemeASNCPRadioButton = null;

    /** The primary state label. */
    private JLabel primaryStateLabel = null;

    /** The primary state combo box. */
    private JComboBox primaryStateCombo = null;

    /** The switch mode label. */
    private JLabel switchModeLabel = null;

    /** The switch mode combo box. */
    private JComboBox switchModeCombo = null;

    /** The signal type label. */
    private JLabel signalTypeLabel = null;

    /** The Signal type combo box. */
    private JComboBox signalTypeCombo = null;

    /** The revertive check box. */
    private JCheckBox revertiveCheckBox = null;

    /** The wait to restore label. */
    private JLabel waitToRestoreLabel = null;

    /** The wait to restore combo box. */
    private JComboBox waitToRestoreCombo = null;

    /** The mins label. */
    private JLabel minsLabel = null;

    /** The timer det guard label. */
    private JLabel timerDetGuardLabel = null;

    /** The timer det gurd combo box. */
    private JComboBox timerDetGuardCombo = null;

    /** The timer rec guard label. */
    private JLabel timerRecGuardLabel = null;

    /** The timer rec guard combo box. */
    private JComboBox timerRecGuardCombo = null;

    /** The text area. */
    private JTextArea textArea = null;

    /** The text area scroll pane. */
    private JScrollPane textAreaScrollPane = null;

    /** The timer guard label. */
    private JLabel timerGuardLabel = null;

    /** The timer guard combo box. */
    private JComboBox timerGuardCombo = null;

    /** The middle inner panel. */
    private JPanel middleInnerPanel = null;

    /** The j scroll pane1. */
    private JScrollPane jScrollPane1 = null;

    /** The otn upper table. */
    private transient SMTable otnUpperTable = null;

    /** The j scroll pane2. */
    private JScrollPane jScrollPane2 = null;

    /** The otn lower table. */
    private transient SMTable otnLowerTable = null;

    /** The middle button panel. */
    private JPanel middleButtonPanel = null;

    /** The add protection button. */
    private JButton addProtectionButton = null;

    /** The add working button. */
    private JButton addWorkingButton = null;

    /** The remove button. */
    private JButton remove = null;

    /** The last panel. */
    private JPanel lastPanel;

    /** The ok button. */
    private JButton okButton;

    /** The cancelbutton. */
    private JButton cancelbutton;

    /** The help button. */
    private JButton helpButton;

    /** The prot add controller. */
    public OTNAddProtectionController protAddController = null;

    /**
     * Constructor
     * @param oParent frame
     * @param title title of the frame
     * @param add controller
     **/
    public OTNAddProtectionDialog(Frame oParent, String title, OTNAddProtectionController add) {
        super(oParent, title, true);
        this.protAddController = add;
        initialize();
        HelpSystem.setHelpIDForAll(this, getHelpId());

    }

    /**
     * Destroy all components of the dialog.
     */
    protected void destroy() {

        // Each combo is cleared through its getter, which would create a new one if the field were
        // null; the null check avoids that.
        if (typeCombo != null) {
            getTypeComboBox().removeAll();
            typeCombo = null;
        }
        if (slotCombo != null) {
            getSlotComboBox().removeAll();
            slotCombo = null;
        }
        if (portCombo != null) {
            getPortComboBox().removeAll();
            portCombo = null;
        }
        if (middleOuterPanel != null) {
            middleOuterPanel.removeAll();
            middleOuterPanel.setLayout(null);
            middleOuterPanel = null;
        }
        if (addAttributesPanel != null) {
            addAttributesPanel.removeAll();
            addAttributesPanel.setLayout(null);
            addAttributesPanel = null;
        }
        if (middleInnerPanel != null) {
            middleInnerPanel.removeAll();
            middleInnerPanel.setLayout(null);
            middleInnerPanel = null;
        }
        if (middleButtonPanel != null) {
            middleButtonPanel.removeAll();
            middleButtonPanel.setLayout(null);
            middleButtonPanel = null;
        }
        if (lastPanel != null) {
            lastPanel.removeAll();
            lastPanel.setLayout(null);
            lastPanel = null;
        }
        if (jScrollPane1 != null) {
            jScrollPane1.removeAll();
            jScrollPane1.setLayout(null);
            jScrollPane1 = null;
        }
        if (jScrollPane2 != null) {
            jScrollPane2.removeAll();
            jScrollPane2.setLayout(null);
            jScrollPane2 = null;
        }

        // Clears the dialog's own children and drops every reference, so no getter may be used
        // afterwards without rebuilding empty widgets.
        this.removeAll();
        this.setLayout(null);
        this.otnUpperTable = null;
        this.otnLowerTable = null;
        this.protAddController = null;
        this.shelfTextField = null;
        this.typeCombo = null;
        this.slotCombo = null;
        this.portCombo = null;
        this.retrieveButton = null;
        this.grpNameLabel = null;
        this.grpNameTextfield = null;
        this.grpIDLabel = null;
        this.grpIDCombo = null;
        this.grpIDComboPath = null;
        this.grpIDComboSNCP = null;
        this.comboModel = null;
        this.comboModelPath = null;
        this.comboModelSNCP = null;
        this.schemeLabel = null;
        this.schemeRadioButton = null;
        this.schemeASNCPRadioButton = null;
        this.primaryStateLabel = null;
        this.primaryStateCombo = null;
        this.switchModeLabel = null;
        this.switchModeCombo = null;
        this.revertiveCheckBox = null;
        this.waitToRestoreLabel = null;
        this.waitToRestoreCombo = null;
        this.minsLabel = null;
        this.timerDetGuardLabel = null;
        this.timerRecGuardLabel = null;
        this.timerGuardLabel = null;
        this.timerDetGuardCombo = null;
        this.timerRecGuardCombo = null;
        this.timerGuardCombo = null;
        this.signalTypeLabel = null;
        this.signalTypeCombo = null;
        this.addWorkingButton = null;
        this.addProtectionButton = null;
        this.remove = null;
        this.okButton = null;
        this.cancelbutton = null;
        this.helpButton = null;

    }

    /**
     * Gets the JButton retrieve.
     * @return the retrieve button instance
     */
    public JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton();
            retrieveButton.setText(bundle.getString("OTNProtProv.button.rtrv"));

        }
        return retrieveButton;
    }

    /**
     * Gets the JButton for add working.
     * @return the add working button instance
     */
    protected JButton getAddworkingButton() {
        if (addWorkingButton == null) {
            addWorkingButton = new JButton();
            addWorkingButton.setText(bundle.getString("OTNProtProv.button.addWorking"));
            addWorkingButton.setMinimumSize(new Dimension(110, 23));
            addWorkingButton.setPreferredSize(new Dimension(140, 20));

        }
        return addWorkingButton;
    }

    /**
     * Gets the JButton for add protection button .
     * @return the add protection button instance
     */
    protected JButton getAddProtectionButton() {
        if (addProtectionButton == null) {
            addProtectionButton = new JButton();
            addProtectionButton.setText(bundle.getString("OTNProtProv.button.addProtection"));

            addProtectionButton.setMinimumSize(new Dimension(120, 23));
            addProtectionButton.setPreferredSize(new Dimension(140, 20));
        }
        return addProtectionButton;
    }

    /**
     * Gets the JButton for remove protection member.
     * @return the remove button instance
     */
    protected JButton getRemoveProtMemberButton() {
        if (remove == null) {
            remove = new JButton();
            remove.setText(bundle.getString("OTNProtProv.button.remove"));
            remove.setMinimumSize(new Dimension(100, 23));
            remove.setPreferredSize(new Dimension(140, 20));

        }
        return remove;
    }

    /**
     * Gets the JButton for ok button.
     * @return the ok button instance
     */
    protected JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(bundle.getString("OTNProtProv.button.ok"));
            okButton.setMinimumSize(new Dimension(80, 23));
            okButton.setPreferredSize(new Dimension(80, 23));

        }

        return okButton;
    }

    /**
     * Gets the JButton for cancel button.
     * @return the cancel button instance
     */
    protected JButton getCancelButton() {
        if (cancelbutton == null) {
            cancelbutton = new JButton();
            cancelbutton.setText(bundle.getString("OTNProtProv.button.cancel"));
            cancelbutton.setMinimumSize(new Dimension(80, 23));
            cancelbutton.setPreferredSize(new Dimension(80, 23));

        }
        return cancelbutton;
    }

    /**
     * Gets the JButton for Help.
     * @return the help button instance
     */
    protected JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton();
            helpButton.setText(bundle.getString("OTNProtProv.button.help"));
            helpButton.setMinimumSize(new Dimension(80, 23));
            helpButton.setPreferredSize(new Dimension(80, 23));

        }
        return helpButton;
    }

    /**
     * Gets the combo box for type.
     * @return the j cmb type instance
     */
    private JComboBox getJCmbType() {
        if (typeCombo == null) {
            typeCombo = new JComboBox();
            typeCombo.setMinimumSize(new Dimension(83, 20));
            typeCombo.setPreferredSize(new Dimension(83, 23));
        }
        return typeCombo;
    }

    /**
     * Gets the combo box for slot.
     * @return the j cmb slot instance
     */
    private JComboBox getJCmbSlot() {
        if (slotCombo == null) {
            slotCombo = new JComboBox();
            slotCombo.setMinimumSize(new Dimension(83, 20));
            slotCombo.setPreferredSize(new Dimension(83, 23));
        }
        return slotCombo;
    }

    /**
     * Gets the JComboBox for port.
     * @return the j cmb port instance
     */
    private JComboBox getJCmbPort() {
        if (portCombo == null) {
            portCombo = new JComboBox();
            portCombo.setMinimumSize(new Dimension(83, 20));
            portCombo.setPreferredSize(new Dimension(83, 23));
        }
        return portCombo;
    }

    /**
     * Gets the JTextField for shelf field.
     * @return the shelf text field instance
     */
    protected JTextFieldNonEditable getShelfTextField() {
        if (shelfTextField == null) {
            shelfTextField = new JTextFieldNonEditable();
            shelfTextField.setEditable(false);
            shelfTextField.setMinimumSize(new Dimension(73, 20));
            shelfTextField.setPreferredSize(new Dimension(73, 20));
        }

        return shelfTextField;
    }

    /**
     * Gets the JLabel for group name.
     * @return the j lbl grp name instance
     */
    public JLabel getJLblGrpName() {
        if (grpNameLabel == null) {
            grpNameLabel = new JLabel();
            grpNameLabel.setText(bundle.getString("OTNProtProv.grpName"));
        }
        return grpNameLabel;
    }

    /**
     * Gets the JLabel for Group id.
     * @return the j lbl grp id instance
     */
    private JLabel getJLblGrpID() {
        if (grpIDLabel == null) {
            grpIDLabel = new JLabel();
            grpIDLabel.setText(bundle.getString("OTNProtProv.grpId"));
        }
        return grpIDLabel;
    }

    /**
     * Gets the JLabel for Scheme.
     * @return the j lbl scheme instance
     */
    public JLabel getJLblScheme() {
        if (schemeLabel == null) {
            schemeLabel = new JLabel();
            schemeLabel.setText(bundle.getString("OTNProtProv.scheme"));
        }
        return schemeLabel;
    }

    /**
     * Gets the JLabel for Primary State.
     * @return the j lbl primarystate instance
     */
    public JLabel getJLblPrimarystate() {
        if (primaryStateLabel == null) {
            primaryStateLabel = new JLabel();
            primaryStateLabel.setText(bundle.getString("OTNProtProv.ps"));
        }
        return primaryStateLabel;
    }

    /**
     * Gets the JLabel for switch mode.
     * @return the j lbl switchmode instance
     */
    private JLabel getJLblSwitchmode() {
        if (switchModeLabel == null) {
            switchModeLabel = new JLabel();
            switchModeLabel.setText(bundle.getString("OTNProtProv.swMode"));
        }
        return switchModeLabel;
    }

    /**
     * Gets the j lbl signal type.
     * @return the j lbl signal type instance
     */
    public JLabel getJLblSignalType() {
        if (signalTypeLabel == null) {
            signalTypeLabel = new JLabel();
            signalTypeLabel.setText(bundle.getStringSafely("OTNProtProv.sigType"));
        }
        return signalTypeLabel;
    }

    /**
     * Gets the checkbox for Revertive.
     * @return the j chkbox revertive instance
     */
    public JCheckBox getJChkboxRevertive() {
        if (revertiveCheckBox == null) {
            revertiveCheckBox = new JCheckBox();
            revertiveCheckBox.setText(bundle.getString("OTNProtProv.rvrtvChkBox"));
            revertiveCheckBox.setMinimumSize(new Dimension(50, 23));
            revertiveCheckBox.setPreferredSize(new Dimension(50, 23));

        }
        return revertiveCheckBox;
    }

    /**
     * Gets the JLabel for Wait to restore.
     * @return the j lbl waitto restore instance
     */
    private JLabel getJLblWaittoRestore() {
        if (waitToRestoreLabel == null) {
            waitToRestoreLabel = new JLabel();
            waitToRestoreLabel.setText(bundle.getString("OTNProtProv.wtr"));

        }
        return waitToRestoreLabel;
    }

    /**
     * Gets the JLabel for min.
     * @return the j lbl mins instance
     */
    private JLabel getJLblMins() {
        if (minsLabel == null) {
            minsLabel = new JLabel();
            minsLabel.setText(bundle.getString("OTNProtProv.wtrMin"));

        }
        return minsLabel;
    }

    /**
     * Gets the JLabel for timer det guard.
     * @return the j lbl timer det guard instance
     */
    public JLabel getJLblTimerDetGuard() {
        if (timerDetGuardLabel == null) {
            timerDetGuardLabel = new JLabel();
            timerDetGuardLabel.setText(bundle.getString("OTNProtProv.timerDetGuard"));

        }
        return timerDetGuardLabel;
    }

    /**
     * Gets the JLabel for timer rec guard.
     * @return the j lbl timer rec guard instance
     */
    public JLabel getJLblTimerRecGuard() {
        if (timerRecGuardLabel == null) {
            timerRecGuardLabel = new JLabel();
            timerRecGuardLabel.setText(bundle.getString("OTNProtProv.timerRecGuard"));

        }
        return timerRecGuardLabel;
    }

    /**
     * Gets the JLabel for timer guard.
     * @return the j lbl timer guard instance
     */
    public JLabel getJLblTimerGuard() {
        if (timerGuardLabel == null) {
            timerGuardLabel = new JLabel();
            timerGuardLabel.setText(bundle.getString("OTNProtProv.timerGuard"));

        }
        return timerGuardLabel;
    }

    /**
     * Gets the JTextField for grp name.
     * @return the j txt grp name instance
     */
    public CharLimitField getJTxtGrpName() {
        if (grpNameTextfield == null) {
            grpNameTextfield = new CharLimitField();
            // The group name is limited to 64 characters.
            grpNameTextfield.setMaxCharacters(64);
            grpNameTextfield.setMinimumSize(new Dimension(70, 20));
            grpNameTextfield.setPreferredSize(new Dimension(70, 20));
        }
        return grpNameTextfield;
    }

    /**
     * Gets the combo box for group Id.
     * @return the j combo grp id instance
     */
    public JComboBox getJComboGrpID() {
        if (grpIDCombo == null) {
            grpIDCombo = new JComboBox<>();
            grpIDCombo.setModel(comboModel);

            // The wrapper's component replaces the plain combo created above, so the field holds
            // the editable auto-select combo. The shared grpIDComboEditable field is overwritten
            // by each of the three group ID getters, so after initialization it refers to the last
            // one built.
            grpIDComboEditable = new EditableAutoSelectCombo(comboModel, grpIDCombo);
            grpIDCombo = grpIDComboEditable.getComponent();
            grpIDCombo.setMinimumSize(new Dimension(70, 20));
            grpIDCombo.setPreferredSize(new Dimension(70, 20));
        }
        return grpIDCombo;

    }

    /**
     * Gets the combo box for group Id path id.
     *
     * @return the j combo grp id path
     */
    public JComboBox getJComboGrpIDPath() {
        if (grpIDComboPath == null) {
            grpIDComboPath = new JComboBox<>();
            grpIDComboPath.setModel(comboModelPath);

            grpIDComboEditable = new EditableAutoSelectCombo(comboModelPath, grpIDComboPath);
            grpIDComboPath = grpIDComboEditable.getComponent();
            grpIDComboPath.setMinimumSize(new Dimension(70, 20));
            grpIDComboPath.setPreferredSize(new Dimension(70, 20));
        }
        return grpIDComboPath;

    }

    /**
     * Gets the combo box for SNCP group ID.
     *
     * @return the j combo SNCP grp id
     */
    public JComboBox getJComboSNCPGrpID() {
        if (grpIDComboSNCP == null) {
            grpIDComboSNCP = new JComboBox<>();
            grpIDComboSNCP.setModel(comboModelSNCP);

            grpIDComboEditable = new EditableAutoSelectCombo(comboModelSNCP, grpIDComboSNCP);
            grpIDComboSNCP = grpIDComboEditable.getComponent();
            grpIDComboSNCP.setMinimumSize(new Dimension(70, 20));
            grpIDComboSNCP.setPreferredSize(new Dimension(70, 20));
        }
        return grpIDComboSNCP;

    }

    /**
     * Gets the combo box data for group Id.
     *
     * @return the j combo data instance
     */
    public List<Integer> getGrpIDComboData() {

        // Offers every group ID from 1 to 2048 inclusive, then drops those already used on the
        // selected shelf. For example, if IDs 1 and 5 are used, the list starts 2, 3, 4, 6 and
        // still ends at 2048.
        ArrayList<Integer> grpIdValues = new ArrayList<Integer>();
        for (int i = 1; i <= MAX_GRPIDS; i++) {
            grpIdValues.add(i);
        }
        // With no shelf selected, the used IDs are looked up with an empty shelf number rather
        // than skipping the lookup.
        String shelfNumberString = "";

        // The controller must already hold a protection model, because the constructor reaches
        // this method from initialize() before the dialog is shown; a null controller or model
        // throws here.
        OTNProtectionProvModel protectionModel = protAddController.getProtectionModel();

        MemberShelf selectedShelf = protAddController.getSelectedShelf();

        if (selectedShelf != null) {
            shelfNumberString = String.valueOf(selectedShelf.getShelfNumber());
        }

        List<Integer> usedProtGrpIDS = protectionModel.getUsedProtGrpIDS(shelfNumberString);

        // A null or empty used list leaves all 2048 IDs available.
        if ((usedProtGrpIDS != null) && (!usedProtGrpIDS.isEmpty())) {
            grpIdValues.removeAll(usedProtGrpIDS);
        }
        return grpIdValues;

    }

    /**
     * Gets the combo box data for group Id path id.
     *
     * @return the j combo data path
     */
    public List<Integer> getPathGrpIDComboData() {

        // Same 1 to 2048 range as the line group IDs, but used IDs come from the path protection
        // list for the shelf.
        ArrayList<Integer> grpIdValues = new ArrayList<Integer>();
        for (int i = 1; i <= MAX_GRPIDS; i++) {
            grpIdValues.add(i);
        }
        String shelfNumberString = "";

        OTNProtectionProvModel protectionModel = protAddController.getProtectionModel();

        MemberShelf selectedShelf = protAddController.getSelectedShelf();

        if (selectedShelf != null) {
            shelfNumberString = String.valueOf(selectedShelf.getShelfNumber());
        }

        List<Integer> usedProtGrpIDS = protectionModel.getUsedPathProtGrpIDS(shelfNumberString);

        if ((usedProtGrpIDS != null) && (!usedProtGrpIDS.isEmpty())) {
            grpIdValues.removeAll(usedProtGrpIDS);
        }
        return grpIdValues;

    }

    /**
     * Gets the combo box data for SNCP group Id.
     *
     * @return the s NCP combo data
     */
    public List<Integer> getSNCPGrpIDComboData() {

        // Same 1 to 2048 range, with used IDs taken from the SNCP protection list for the shelf.
        ArrayList<Integer> grpIdValues = new ArrayList<Integer>();
        for (int i = 1; i <= MAX_GRPIDS; i++) {
            grpIdValues.add(i);
        }
        String shelfNumberString = "";

        OTNProtectionProvModel protectionModel = protAddController.getProtectionModel();

        MemberShelf selectedShelf = protAddController.getSelectedShelf();

        if (selectedShelf != null) {
            shelfNumberString = String.valueOf(selectedShelf.getShelfNumber());
        }

        List<Integer> usedProtGrpIDS = protectionModel.getUsedSNCPProtGrpIDS(shelfNumberString);

        if ((usedProtGrpIDS != null) && (!usedProtGrpIDS.isEmpty())) {
            grpIdValues.removeAll(usedProtGrpIDS);
        }
        return grpIdValues;

    }

    /**
     * Fills the timer det guard combo box.
     */
    public void getTDGComboData() {
        // The list is cleared first so that repeated calls do not append duplicate entries; the
        // first timer value becomes the default.
        getJComboTimerDetGuard().removeAllItems();
        for (ConstantI tdgTime : TIMERDETGUARD) {
            getJComboTimerDetGuard().addItem(tdgTime);
        }
        getJComboTimerDetGuard().setSelectedItem(TIMERDETGUARD[0]);
    }

    /**
     * Fills the timer rec guard combo box.
     */
    public void getTRGComboData() {
        // The list is cleared first so that repeated calls do not append duplicate entries; the
        // first timer value becomes the default.
        getJComboTimerRecGuard().removeAllItems();
        for (ConstantI trgTime : TIMERRECGUARD) {
            getJComboTimerRecGuard().addItem(trgTime);
        }
        getJComboTimerRecGuard().setSelectedItem(TIMERRECGUARD[0]);
    }

    /**
     * Fills the timer guard combo box.
     */
    public void getTGComboData() {
        // The list is cleared first so that repeated calls do not append duplicate entries; the
        // first timer value becomes the default.
        getJComboTimerGuard().removeAllItems();
        for (ConstantI tgTime : TIMERGUARD) {
            getJComboTimerGuard().addItem(tgTime);
        }
        getJComboTimerGuard().setSelectedItem(TIMERGUARD[0]);
    }

    /**
     * Gets the timer det guard combo box.
     * @return the j combo timer det guard instance
     */
    public JComboBox getJComboTimerDetGuard() {
        if (timerDetGuardCombo == null) {
            timerDetGuardCombo = new JComboBox<>();
            timerDetGuardCombo.setMinimumSize(new Dimension(70, 20));
            timerDetGuardCombo.setPreferredSize(new Dimension(70, 20));
        }
        return timerDetGuardCombo;
    }

    /**
     * Gets the timer rec guard combo box.
     * @return the j combo timer rec guard instance
     */
    public JComboBox getJComboTimerRecGuard() {
        if (timerRecGuardCombo == null) {
            timerRecGuardCombo = new JComboBox<>();
            timerRecGuardCombo.setMinimumSize(new Dimension(70, 20));
            timerRecGuardCombo.setPreferredSize(new Dimension(70, 20));
        }
        return timerRecGuardCombo;
    }

    /**
     * Gets the timer guard combo box.
     * @return the j combo timer guard instance
     */
    public JComboBox getJComboTimerGuard() {
        if (timerGuardCombo == null) {
            timerGuardCombo = new JComboBox<>();
            timerGuardCombo.setMinimumSize(new Dimension(70, 20));
            timerGuardCombo.setPreferredSize(new Dimension(70, 20));
        }
        return timerGuardCombo;
    }

    /**
     * Gets the combo box for signal type.
     * @return the j combo signal type instance
     */
    public JComboBox getJComboSignalType() {
        if (signalTypeCombo == null) {
            signalTypeCombo = new JComboBox<>();
            signalTypeCombo.setMinimumSize(new Dimension(70, 20));
            signalTypeCombo.setPreferredSize(new Dimension(70, 20));
            // The combo is filled only on first creation, with the first signal type selected.
            for (ConstantI sigType : SIGNALTYPE) {
                signalTypeCombo.addItem(sigType);
            }
            signalTypeCombo.setSelectedItem(SIGNALTYPE[0]);
        }
        return signalTypeCombo;
    }

    /**
     * Gets the radio button for Scheme.
     * @return the scheme radiobutton instance
     */
    public JRadioButton getSchemeRadiobutton() {
        if (schemeRadioButton == null) {
            schemeRadioButton = new JRadioButton();
            schemeRadioButton.setSelected(true);
            schemeRadioButton.setText("1+1"); //$NON-NLS-1$

            schemeRadioButtonGroup.add(schemeRadioButton);
        }
        return schemeRadioButton;
    }

    /**
     * Gets A SNCP scheme radio button.
     *
     * @return the A SNCP scheme radio button
     */
    public JRadioButton getASNCPSchemeRadioButton() {
        if (schemeASNCPRadioButton == null) {
            schemeASNCPRadioButton = new JRadioButton();
            // Both scheme buttons set themselves selected, but they share one ButtonGroup, so the
            // one created last stays selected. Because the attributes panel builds 1+1 first,
            // A-SNCP ends up as the initial scheme.
            schemeASNCPRadioButton.setSelected(true);
            schemeASNCPRadioButton.setText("A-SNCP"); //$NON-NLS-1$

            schemeRadioButtonGroup.add(schemeASNCPRadioButton);
        }
        return schemeASNCPRadioButton;
    }

    /**
     * Gets the combo box for Primary State.
     * @return the j combo ps instance
     */
    public JComboBox getJComboPS() {
        if (primaryStateCombo == null) {
            primaryStateCombo = new JComboBox<>();
            primaryStateCombo.setMinimumSize(new Dimension(70, 20));
            primaryStateCombo.setPreferredSize(new Dimension(70, 20));
            for (ConstantI state : PRIMARYSTATE) {
                primaryStateCombo.addItem(state);
            }
            // This passes the Integer 0 as the item, not an index. It matches no PRIMARYSTATE
            // entry, so the combo keeps its default of the first added item.
            primaryStateCombo.setSelectedItem(0);
        }
        return primaryStateCombo;
    }

    /**
     * Gets the combo box for switch mode.
     * @return the j combo switch mode instance
     */
    public JComboBox getJComboSwitchMode() {
        if (switchModeCombo == null) {
            switchModeCombo = new JComboBox<>();
            switchModeCombo.setMinimumSize(new Dimension(70, 20));
            switchModeCombo.setPreferredSize(new Dimension(70, 20));
            for (ConstantI mode : SWITCHMODE) {
                switchModeCombo.addItem(mode);
            }
            // The second switch mode entry is the default, not the first, so SWITCHMODE needs at
            // least two entries.
            switchModeCombo.setSelectedItem(SWITCHMODE[1]);
        }
        return switchModeCombo;
    }

    /**
     * Gets the combo box for wait to restore.
     * @return the j combo waitto restore instance
     */
    public JComboBox getJComboWaittoRestore() {
        if (waitToRestoreCombo == null) {
            waitToRestoreCombo = new JComboBox<>();
            waitToRestoreCombo.setMinimumSize(new Dimension(70, 20));
            waitToRestoreCombo.setPreferredSize(new Dimension(70, 20));

        }
        return waitToRestoreCombo;
    }

    /**
     * Gets the text area.
     * @return the text area instance
     */
    public JTextArea getTextArea() {
        if (textArea == null) {
            textArea = new JTextArea();
            textArea.setName("textArea"); //$NON-NLS-1$
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setBackground(Color.lightGray);
            textArea.setText(bundle.getString("OTNProtProv.AddDialog.DescriptText"));
        }
        return textArea;
    }

    /**
     * Gets the scroll pane for text area.
     * @return the text area scroll pane instance
     */
    protected JScrollPane gettextAreaScrollPane() {
        if (textAreaScrollPane == null) {
            textAreaScrollPane = new JScrollPane(getTextArea());
            textAreaScrollPane.setName("textAreaScrollPane"); //$NON-NLS-1$
            textAreaScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        }
        return textAreaScrollPane;
    }

    /**
     * Gets the scroll pane1.
     * @return the j scroll pane1 instance
     */
    private JScrollPane getJScrollPane1() {

        // Returns the table's own scroll pane rather than the jScrollPane1 field, which stays
        // null. Each call resizes that same component again.
        JScrollPane upperTableScrollPane = (JScrollPane) getAddProtUpperTable().getComponent();

        upperTableScrollPane.setMinimumSize(new Dimension(70, 100));
        upperTableScrollPane.setPreferredSize(new Dimension(100, 100));

        return upperTableScrollPane;
    }

    /**
     * Gets the scroll pane2.
     * @return the j scroll pane2 instance
     */
    private JScrollPane getJScrollPane2() {
        JScrollPane upperTableScrollPane = (JScrollPane) getAddProtLowerTable().getComponent();

        upperTableScrollPane.setMinimumSize(new Dimension(100, 90));
        upperTableScrollPane.setPreferredSize(new Dimension(100, 90));

        return upperTableScrollPane;
    }

    /**
     * Gets the otn upper table.
     * @return the otn upper table instance
     */
    public SMTable getAddProtUpperTable() {
        // If building the table throws, the error is logged and null is returned, so the next call
        // tries again. getJScrollPane1 would then fail on the null.
        if (otnUpperTable == null) {
            TableViewDefinition viewDefinition = null;

            try {
                viewDefinition =
                        new PropertiesTableView(bundle_upperTable, "UpperTable."); //$NON-NLS-1$
                otnUpperTable =
                        new SiteManagerTable(viewDefinition, protAddController.getUpperTableModel(),
                                null);
                // Allows only one row to be selected at a time in the upper table.
                otnUpperTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            } catch (Exception e) {
                Context.logError(e);
            }
        }
        return otnUpperTable;

    }

    /**
     * Gets the otn protectionmember table.
     * @return the otn lower table instance
     */
    public SMTable getAddProtLowerTable() {
        // Unlike the upper table, no selection mode is set here, so the table keeps its default
        // selection behaviour.
        if (otnLowerTable == null) {
            try {
                TableViewDefinition viewDefinition =
                        new PropertiesTableView(bundle_lowerTable, "LowerTable."); //$NON-NLS-1$
                otnLowerTable =
                        new SiteManagerTable(viewDefinition,
                                protAddController.getLowerTableModel(), null);

            } catch (Exception e) {
                Context.logError(e);
            }
        }
        return otnLowerTable;

    }

    /**
     * Gets The Panel for Attributes.
     * @return the attributes panel instance
     */
    public JPanel getAttributesPanel() {
        if (addAttributesPanel == null) {
            addAttributesPanel = new JPanel();
            addAttributesPanel.setLayout(new GridBagLayout());
            addAttributesPanel.setMinimumSize(new Dimension(300, 400));
            addAttributesPanel.setPreferredSize(new Dimension(300, 400));
            // add j labels
            GridBagConstraints constraintsJLblGrpname = new GridBagConstraints();
            constraintsJLblGrpname.gridx = 0;
            constraintsJLblGrpname.gridy = 0;
            constraintsJLblGrpname.anchor = GridBagConstraints.EAST;
            constraintsJLblGrpname.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblGrpName(), constraintsJLblGrpname);

            GridBagConstraints constraintsJLblGrpID = new GridBagConstraints();
            constraintsJLblGrpID.gridx = 0;
            constraintsJLblGrpID.gridy = 1;
            constraintsJLblGrpID.anchor = GridBagConstraints.EAST;
            constraintsJLblGrpID.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblGrpID(), constraintsJLblGrpID);

            GridBagConstraints constraintsJLblScheme = new GridBagConstraints();
            constraintsJLblScheme.gridx = 0;
            constraintsJLblScheme.gridy = 2;

            constraintsJLblScheme.anchor = GridBagConstraints.EAST;
            constraintsJLblScheme.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblScheme(), constraintsJLblScheme);

            GridBagConstraints constraintsJLblPrimarystate = new GridBagConstraints();
            constraintsJLblPrimarystate.gridx = 0;
            constraintsJLblPrimarystate.gridy = 4;
            constraintsJLblPrimarystate.anchor = GridBagConstraints.EAST;
            constraintsJLblPrimarystate.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblPrimarystate(), constraintsJLblPrimarystate);

            GridBagConstraints constraintsJLblSwitchMode = new GridBagConstraints();
            constraintsJLblSwitchMode.gridx = 0;
            constraintsJLblSwitchMode.gridy = 5;
            constraintsJLblSwitchMode.anchor = GridBagConstraints.EAST;
            constraintsJLblSwitchMode.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblSwitchmode(), constraintsJLblSwitchMode);

            GridBagConstraints constraintsJChkBox = new GridBagConstraints();
            constraintsJChkBox.gridx = 1;
            constraintsJChkBox.gridy = 6;
            constraintsJChkBox.ipadx = 50;
            constraintsJChkBox.anchor = GridBagConstraints.WEST;

            constraintsJChkBox.insets = new Insets(0, 5, 10, 0);
            addAttributesPanel.add(getJChkboxRevertive(), constraintsJChkBox);

            GridBagConstraints constraintsJLblWaitToRestore = new GridBagConstraints();
            constraintsJLblWaitToRestore.gridx = 0;
            constraintsJLblWaitToRestore.gridy = 7;
            constraintsJLblWaitToRestore.anchor = GridBagConstraints.EAST;
            constraintsJLblWaitToRestore.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblWaittoRestore(), constraintsJLblWaitToRestore);

            GridBagConstraints constraintsJLblMins = new GridBagConstraints();
            constraintsJLblMins.gridx = 2;
            constraintsJLblMins.gridy = 7;
            constraintsJLblMins.insets = new Insets(0, 0, 10, 10);
            addAttributesPanel.add(getJLblMins(), constraintsJLblMins);

            GridBagConstraints constraintsJLblTimerDetGuard = new GridBagConstraints();
            constraintsJLblTimerDetGuard.gridx = 0;
            constraintsJLblTimerDetGuard.gridy = 8;
            constraintsJLblTimerDetGuard.anchor = GridBagConstraints.EAST;
            constraintsJLblTimerDetGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblTimerDetGuard(), constraintsJLblTimerDetGuard);

            GridBagConstraints constraintsJLblTimerRecGuard = new GridBagConstraints();
            constraintsJLblTimerRecGuard.gridx = 0;
            constraintsJLblTimerRecGuard.gridy = 9;
            constraintsJLblTimerRecGuard.anchor = GridBagConstraints.EAST;
            constraintsJLblTimerRecGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblTimerRecGuard(), constraintsJLblTimerRecGuard);

            GridBagConstraints constraintsJLblTimerGuard = new GridBagConstraints();
            constraintsJLblTimerGuard.gridx = 0;
            constraintsJLblTimerGuard.gridy = 10;
            constraintsJLblTimerGuard.anchor = GridBagConstraints.EAST;
            constraintsJLblTimerGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblTimerGuard(), constraintsJLblTimerGuard);

            GridBagConstraints constraintsJLblSignalType = new GridBagConstraints();
            constraintsJLblSignalType.gridx = 0;
            constraintsJLblSignalType.gridy = 11;
            constraintsJLblSignalType.anchor = GridBagConstraints.EAST;
            constraintsJLblSignalType.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJLblSignalType(), constraintsJLblSignalType);

            // add j textfields

            GridBagConstraints constraintsJTxtfieldGrpName = new GridBagConstraints();
            constraintsJTxtfieldGrpName.gridx = 1;
            constraintsJTxtfieldGrpName.gridy = 0;
            constraintsJTxtfieldGrpName.ipadx = 50;
            constraintsJTxtfieldGrpName.anchor = GridBagConstraints.WEST;

            constraintsJTxtfieldGrpName.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJTxtGrpName(), constraintsJTxtfieldGrpName);

            // add jcomboboxes

            GridBagConstraints constraintsJComboGrpID = new GridBagConstraints();
            constraintsJComboGrpID.gridx = 1;
            constraintsJComboGrpID.gridy = 1;
            constraintsJComboGrpID.ipadx = 50;
            constraintsJComboGrpID.anchor = GridBagConstraints.WEST;

            constraintsJComboGrpID.insets = new Insets(0, 10, 10, 0);
            // The three group ID combos share grid cell (1,1). All three are added, so whatever
            // shows only one at a time must hide the other two.
            addAttributesPanel.add(getJComboGrpID(), constraintsJComboGrpID);

            GridBagConstraints constraintsJComboGrpIDPath = new GridBagConstraints();
            constraintsJComboGrpIDPath.gridx = 1;
            constraintsJComboGrpIDPath.gridy = 1;
            constraintsJComboGrpIDPath.ipadx = 50;
            constraintsJComboGrpIDPath.anchor = GridBagConstraints.WEST;

            constraintsJComboGrpIDPath.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboGrpIDPath(), constraintsJComboGrpIDPath);

            GridBagConstraints constraintsJComboASNCPGrpID = new GridBagConstraints();
            constraintsJComboASNCPGrpID.gridx = 1;
            constraintsJComboASNCPGrpID.gridy = 1;
            constraintsJComboASNCPGrpID.ipadx = 50;
            constraintsJComboASNCPGrpID.anchor = GridBagConstraints.WEST;

            constraintsJComboASNCPGrpID.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboSNCPGrpID(), constraintsJComboASNCPGrpID);

            // add radiobuttons
            GridBagConstraints constraintsJRadioButton = new GridBagConstraints();
            constraintsJRadioButton.gridx = 1;
            constraintsJRadioButton.gridy = 2;
            constraintsJRadioButton.anchor = GridBagConstraints.WEST;
            constraintsJRadioButton.insets = new Insets(0, 10, 0, 0);
            addAttributesPanel.add(getSchemeRadiobutton(), constraintsJRadioButton);

            GridBagConstraints constraintsJRadioButton2 = new GridBagConstraints();
            constraintsJRadioButton2.gridx = 1;
            constraintsJRadioButton2.gridy = 3;
            constraintsJRadioButton2.anchor = GridBagConstraints.WEST;
            constraintsJRadioButton2.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getASNCPSchemeRadioButton(), constraintsJRadioButton2);

            GridBagConstraints constraintsJComboPS = new GridBagConstraints();
            constraintsJComboPS.gridx = 1;
            constraintsJComboPS.gridy = 4;
            constraintsJComboPS.ipadx = 50;
            constraintsJComboPS.anchor = GridBagConstraints.WEST;

            constraintsJComboPS.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboPS(), constraintsJComboPS);

            GridBagConstraints constraintsJComboSwitchmode = new GridBagConstraints();
            constraintsJComboSwitchmode.gridx = 1;
            constraintsJComboSwitchmode.gridy = 5;
            constraintsJComboSwitchmode.ipadx = 50;
            constraintsJComboSwitchmode.anchor = GridBagConstraints.WEST;

            constraintsJComboSwitchmode.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboSwitchMode(), constraintsJComboSwitchmode);

            GridBagConstraints constraintsJComboWaittorestore = new GridBagConstraints();
            constraintsJComboWaittorestore.gridx = 1;
            constraintsJComboWaittorestore.gridy = 7;
            constraintsJComboWaittorestore.ipadx = 50;
            constraintsJComboWaittorestore.anchor = GridBagConstraints.WEST;

            constraintsJComboWaittorestore.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboWaittoRestore(), constraintsJComboWaittorestore);

            GridBagConstraints constraintsJComboTimerDetGuard = new GridBagConstraints();
            constraintsJComboTimerDetGuard.gridx = 1;
            constraintsJComboTimerDetGuard.gridy = 8;
            constraintsJComboTimerDetGuard.ipadx = 50;
            constraintsJComboTimerDetGuard.weightx = 0.5;
            constraintsJComboTimerDetGuard.anchor = GridBagConstraints.WEST;

            constraintsJComboTimerDetGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboTimerDetGuard(), constraintsJComboTimerDetGuard);

            GridBagConstraints constraintsJComboTimerRecGuard = new GridBagConstraints();
            constraintsJComboTimerRecGuard.gridx = 1;
            constraintsJComboTimerRecGuard.gridy = 9;
            constraintsJComboTimerRecGuard.ipadx = 50;
            constraintsJComboTimerRecGuard.anchor = GridBagConstraints.WEST;

            constraintsJComboTimerRecGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboTimerRecGuard(), constraintsJComboTimerRecGuard);

            GridBagConstraints constraintsJComboTimerGuard = new GridBagConstraints();
            constraintsJComboTimerGuard.gridx = 1;
            constraintsJComboTimerGuard.gridy = 10;
            constraintsJComboTimerGuard.ipadx = 50;
            constraintsJComboTimerGuard.anchor = GridBagConstraints.WEST;

            constraintsJComboTimerGuard.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboTimerGuard(), constraintsJComboTimerGuard);

            GridBagConstraints constraintsJComboSignalType = new GridBagConstraints();
            constraintsJComboSignalType.gridx = 1;
            constraintsJComboSignalType.gridy = 11;
            constraintsJComboSignalType.ipadx = 50;
            constraintsJComboSignalType.anchor = GridBagConstraints.WEST;

            constraintsJComboSignalType.insets = new Insets(0, 10, 10, 0);
            addAttributesPanel.add(getJComboSignalType(), constraintsJComboSignalType);

        }

        return addAttributesPanel;
    }

    /**
     * Gets the middle panel contaning JButtons.
     * @return the inside middle panel instance
     */
    public JPanel getInsideMiddlePanel() {
        if (middleButtonPanel == null) {
            middleButtonPanel = new JPanel();
            middleButtonPanel.setLayout(new GridBagLayout());
            middleButtonPanel.setMinimumSize(new Dimension(380, 35));
            middleButtonPanel.setPreferredSize(new Dimension(360, 35));
            middleButtonPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsJButtonWorking = new GridBagConstraints();
            constraintsJButtonWorking.gridx = 0;
            constraintsJButtonWorking.gridy = 0;
            constraintsJButtonWorking.insets = new Insets(10, 5, 10, 10);
            middleButtonPanel.add(getAddworkingButton(), constraintsJButtonWorking);

            GridBagConstraints constraintsJButtonProt = new GridBagConstraints();
            constraintsJButtonProt.gridx = 1;
            constraintsJButtonProt.gridy = 0;
            constraintsJButtonProt.insets = new Insets(10, 5, 10, 10);
            middleButtonPanel.add(getAddProtectionButton(), constraintsJButtonProt);

            GridBagConstraints constraintsJButtonRemov = new GridBagConstraints();
            constraintsJButtonRemov.gridx = 2;
            constraintsJButtonRemov.gridy = 0;
            constraintsJButtonRemov.insets = new Insets(10, 5, 10, 10);
            middleButtonPanel.add(getRemoveProtMemberButton(), constraintsJButtonRemov);

        }
        return middleButtonPanel;
    }

    /**
     * Gets the middle table panel.
     * @return the table panel instance
     */
    public JPanel getTablePanel() {
        if (middleInnerPanel == null) {
            middleInnerPanel = new JPanel();

            middleInnerPanel
                    .setBorder(BorderFactory.createTitledBorder("Add/Remove Protection Members")); //$NON-NLS-1$

            middleInnerPanel.setLayout(new GridBagLayout());
            middleInnerPanel.setMinimumSize(new Dimension(400, 350));
            middleInnerPanel.setPreferredSize(new Dimension(400, 350));
            GridBagConstraints constraintsJMiddleInnerPanel2 = new GridBagConstraints();
            constraintsJMiddleInnerPanel2.gridx = 0;
            constraintsJMiddleInnerPanel2.gridy = 0;
            constraintsJMiddleInnerPanel2.gridwidth = 1;
            constraintsJMiddleInnerPanel2.gridheight = 1;

            constraintsJMiddleInnerPanel2.ipadx = 280;

            constraintsJMiddleInnerPanel2.anchor = GridBagConstraints.NORTH;
            middleInnerPanel.add(getJScrollPane1(), constraintsJMiddleInnerPanel2);

            GridBagConstraints constraintsJMiddleInsidePanel = new GridBagConstraints();
            constraintsJMiddleInsidePanel.gridx = 0;
            constraintsJMiddleInsidePanel.gridy = 1;

            constraintsJMiddleInsidePanel.anchor = GridBagConstraints.NORTH;
            constraintsJMiddleInsidePanel.insets = new Insets(20, 0, 0, 0);
            middleInnerPanel.add(getInsideMiddlePanel(), constraintsJMiddleInsidePanel);

            GridBagConstraints constraintsJSecondtable = new GridBagConstraints();
            constraintsJSecondtable.gridx = 0;
            constraintsJSecondtable.gridy = 2;
            constraintsJSecondtable.fill = GridBagConstraints.HORIZONTAL;
            constraintsJSecondtable.anchor = GridBagConstraints.NORTH;
            constraintsJSecondtable.insets = new Insets(30, 10, 0, 10);
            middleInnerPanel.add(getJScrollPane2(), constraintsJSecondtable);

        }
        return middleInnerPanel;
    }

    /**
     * Gets the middle Outer panels.
     * @return the middle outer panel instance
     */
    public JPanel getMiddleOuterPanel() {

        if (middleOuterPanel == null) {
            middleOuterPanel = new JPanel();
            middleOuterPanel.setBorder(BorderFactory.createTitledBorder("")); //$NON-NLS-1$
            middleOuterPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsJMiddleInnerPanel1 = new GridBagConstraints();
            constraintsJMiddleInnerPanel1.gridx = 0;
            constraintsJMiddleInnerPanel1.gridy = 0;
            constraintsJMiddleInnerPanel1.fill = GridBagConstraints.HORIZONTAL;
            constraintsJMiddleInnerPanel1.anchor = GridBagConstraints.NORTH;

            constraintsJMiddleInnerPanel1.insets = new Insets(10, 0, 0, 0);
            middleOuterPanel.add(getAttributesPanel(), constraintsJMiddleInnerPanel1);

            GridBagConstraints constraintsJMiddleInnerPanel2 = new GridBagConstraints();
            constraintsJMiddleInnerPanel2.gridx = 1;
            constraintsJMiddleInnerPanel2.gridy = 0;
            constraintsJMiddleInnerPanel2.fill = GridBagConstraints.HORIZONTAL;
            constraintsJMiddleInnerPanel2.anchor = GridBagConstraints.NORTH;
            constraintsJMiddleInnerPanel2.insets = new Insets(10, 0, 0, 0);
            middleOuterPanel.add(getTablePanel(), constraintsJMiddleInnerPanel2);

        }
        return middleOuterPanel;

    }

    /**
     * Gets the last panel containing cancel,ok and help buttons.
     * @return the last panel instance
     */

    public JPanel getLastPanel() {
        if (lastPanel == null) {
            lastPanel = new JPanel();
            lastPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraintsJButtonOK = new GridBagConstraints();
            constraintsJButtonOK.gridx = 0;
            constraintsJButtonOK.gridy = 0;
            constraintsJButtonOK.insets = new Insets(10, 0, 0, 20);

            lastPanel.add(getOkButton(), constraintsJButtonOK);

            GridBagConstraints constraintsJButtonCancel = new GridBagConstraints();
            constraintsJButtonCancel.gridx = 1;
            constraintsJButtonCancel.gridy = 0;
            constraintsJButtonCancel.insets = new Insets(10, 0, 0, 20);
            lastPanel.add(getCancelButton(), constraintsJButtonCancel);

            GridBagConstraints constraintsJButtonHelp = new GridBagConstraints();
            constraintsJButtonHelp.gridx = 2;
            constraintsJButtonHelp.gridy = 0;
            constraintsJButtonHelp.insets = new Insets(10, 0, 0, 20);
            lastPanel.add(getHelpButton(), constraintsJButtonHelp);

        }
        return lastPanel;
    }

    /**
     * Gets the slot combo box.
     * @return the slot combo box instance
     */
    public JComboBox getSlotComboBox() {
        return getJCmbSlot();
    }

    /**
     * Gets the port combo box.
     * @return the port combo box instance
     */
    public JComboBox getPortComboBox() {
        return getJCmbPort();
    }

    /**
     * Gets the type combo box.
     * @return the type combo box instance
     */
    public JComboBox getTypeComboBox() {
        return getJCmbType();
    }

    /**
     * This method initializes all the panels.
     */
    private void initialize() {

        GridBagConstraints constraintsFilterPanel = new GridBagConstraints();
        GridBagConstraints constraintsMiddleOuterPanel = new GridBagConstraints();
        GridBagConstraints constraintsTextAreaPanel = new GridBagConstraints();
        GridBagConstraints constraintsLastPanel = new GridBagConstraints();

        this.setModal(true);
        this.setLayout(new GridBagLayout());

        this.setSize(753, 650);
        // Closing the window does nothing by itself, so closing has to be handled through the
        // dialog's buttons or a listener.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The dialog is centred on the frame of the controller's OTN controller, so that
        // controller must be available during construction.
        WidgetUtilities.center(Context.getFrame(protAddController.getOTNController()), this);

        // The three group ID models must be built before the attributes panel is created, because
        // the group ID combo getters bind whichever model is set at that moment; a null model here
        // would leave the combos bound to no data.
        List<Integer> data = getGrpIDComboData();
        comboModel = new IdComboModel(data);

        List<Integer> dataPath = getPathGrpIDComboData();
        comboModelPath = new IdComboModel(dataPath);

        List<Integer> dataSNCP = getSNCPGrpIDComboData();
        comboModelSNCP = new IdComboModel(dataSNCP);

        getTDGComboData();
        getTRGComboData();
        getTGComboData();

        constraintsFilterPanel.gridx = 0;
        constraintsFilterPanel.gridy = 0;
        constraintsFilterPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsFilterPanel.anchor = GridBagConstraints.NORTH;
        constraintsFilterPanel.insets = new Insets(0, 0, 10, 0);
        add(protAddController.getShowPanel(), constraintsFilterPanel);

        constraintsMiddleOuterPanel.gridx = 0;
        constraintsMiddleOuterPanel.gridy = 1;
        constraintsMiddleOuterPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsMiddleOuterPanel.anchor = GridBagConstraints.NORTH;
        constraintsMiddleOuterPanel.insets = new Insets(10, 0, 0, 0);
        add(getMiddleOuterPanel(), constraintsMiddleOuterPanel);

        constraintsTextAreaPanel.gridx = 0;
        // Rows 2 and 3 are left empty, so the text area sits directly under the middle panel.
        constraintsTextAreaPanel.gridy = 4;
        constraintsTextAreaPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsTextAreaPanel.anchor = GridBagConstraints.NORTH;
        constraintsTextAreaPanel.insets = new Insets(10, 0, 0, 0);
        add(gettextAreaScrollPane(), constraintsTextAreaPanel);

        constraintsLastPanel.gridx = 0;
        constraintsLastPanel.gridy = 5;

        constraintsLastPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintsLastPanel.anchor = GridBagConstraints.NORTH;
        constraintsLastPanel.insets = new Insets(10, 0, 0, 0);
        add(getLastPanel(), constraintsLastPanel);
        // The buttons start disabled; something outside this dialog has to enable them once
        // members or selections exist.
        setMiddlePanelButtonsEnabled(false);
        setLastPanelButtonsEnabled(false);
        setEnabledForRemoveButton(false);

    }

    /**
     * Checks if is slot cb visible.
     * @return true, if is slot cb visible
     */
    public boolean isSlotCbVisible() {
        return getJCmbSlot().isVisible();
    }

    /**
     * Checks if is port cb visible.
     * @return true, if is port cb visible
     */
    public boolean isPortCbVisible() {
        return getJCmbPort().isVisible();
    }

    /**
     * Sets the retrieve enabled.
     * @param enabled the new retrieve enabled
     */
    public void setRetrieveEnabled(boolean enabled) {
        getRetrieveButton().setEnabled(enabled);
    }

    /**
     * Sets the combo boxes enabled.
     * @param enabled the new combo boxes enabled
     */
    public void setComboBoxesEnabled(boolean enabled) {
        getJCmbType().setEnabled(enabled);
        getJCmbSlot().setEnabled(enabled);
        getJCmbPort().setEnabled(enabled);
        // The shelf field is disabled whatever the enabled argument is.
        getShelfTextField().setEnabled(false);

        // An empty type list disables type, slot and port together, even when enabled is true.
        if (getJCmbType().getItemCount() <= 0) {
            getJCmbType().setEnabled(false);
            getJCmbSlot().setEnabled(false);
            getJCmbPort().setEnabled(false);
            getShelfTextField().setEnabled(false);
        }
    }

    /**
     * Gets the helpId for this dialog.
     * @return Help ID
     */
    public String getHelpId() {
        return "sm.ome.r9.addProtProv.dialog"; //$NON-NLS-1$
    }

    /**
     * Sets the selected item for type CB.
     * @param item the item
     * @return true, if successful
     */
    public boolean setSelectedItemForTypeCB(Object item) {
        // Matching compares toString() text ignoring case. When nothing matches, or the item is
        // null, the first entry is selected and false is returned; an empty combo is left
        // unselected.
        JComboBox typeCB = getTypeComboBox();

        if (item != null) {
            for (int i = 0; i < typeCB.getItemCount(); i++) {
                if (item.toString().equalsIgnoreCase(typeCB.getItemAt(i).toString())) {
                    typeCB.setSelectedIndex(i);
                    return true;
                }
            }
        }
        // select the first item by default
        if (typeCB.getItemCount() > 0) {
            typeCB.setSelectedIndex(0);
        }
        return false;
    }

    /**
     * Sets the sel item for shelf text field.
     * @param item the item
     * @return true, if successful
     */
    public boolean setSeltemForShelfTextfield(Object item) {
        // A null item leaves the current shelf text unchanged and returns false.
        JTextFieldNonEditable shelf = getShelfTextField();
        if (item != null) {
            shelf.setText(item.toString());
            return true;
        }
        return false;
    }

    /**
     * Sets the selected item for port CB.
     * @param item the item
     * @return true, if successful
     */
    public boolean setSelectedItemForPortCB(Object item) {
        // Follows the same rules as the type match: a case-insensitive toString() compare, falling
        // back to the first entry and returning false.
        JComboBox portCB = getPortComboBox();

        if (item != null) {
            for (int i = 0; i < portCB.getItemCount(); i++) {
                if (item.toString().equalsIgnoreCase(portCB.getItemAt(i).toString())) {
                    portCB.setSelectedIndex(i);
                    return true;
                }
            }
        }
        // select the first item by default
        if (portCB.getItemCount() > 0) {
            portCB.setSelectedIndex(0);
        }
        return false;
    }

    /**
     * Sets the selected item for slot CB.
     * @param item the item
     * @return true, if successful
     */
    public boolean setSelectedItemForSlotCB(Object item) {
        // Follows the same rules as the type match: a case-insensitive toString() compare, falling
        // back to the first entry and returning false.
        JComboBox slotCB = getSlotComboBox();

        if (item != null) {
            for (int i = 0; i < slotCB.getItemCount(); i++) {
                if (item.toString().equalsIgnoreCase(slotCB.getItemAt(i).toString())) {
                    slotCB.setSelectedIndex(i);
                    return true;
                }
            }
        }
        // select the first item by default
        if (slotCB.getItemCount() > 0) {
            slotCB.setSelectedIndex(0);
        }
        return false;
    }

    /**
     * Show help.
     */
    public void showHelp() {
        HelpSystem.showHelpFor(getHelpId(), this);
    }

    /**
     * Sets the enabled middle panel buttons.
     * @param state the new middle panel buttons enabled
     */
    public void setMiddlePanelButtonsEnabled(boolean state) {
        getAddworkingButton().setEnabled(state);
        getAddProtectionButton().setEnabled(state);
    }

    /**
     * Sets the enabled last panel buttons.
     * @param state the new last panel buttons enabled
     */
    public void setLastPanelButtonsEnabled(boolean state) {
        getOkButton().setEnabled(state);
    }

    /**
     * Sets the enabled for remove button.
     * @param state the new enabled for remove button
     */
    public void setEnabledForRemoveButton(boolean state) {
        // This uses the field directly instead of the lazy getter, so it throws if called before
        // getRemoveProtMemberButton() has run. initialize() is safe only because the table panel
        // builds the button first.
        remove.setEnabled(state);
    }

}
