/*
 * Builds an AD tag string in a Swing panel from shelf, slot and port combos, plus either a MAC
 * address (AD_2) or a node type, TID and IP address (AD_5); the version is picked from the parent
 * panel's selected LAYER when the panel is constructed. initComponents lays out only the fields
 * for that version. prefillTagBuilderItems parses the tag already in the parent's tag field into
 * adTagValuesMap, fills gaps from the controller's current equipment and TID, then loads the
 * widgets. Every edit regenerates a wrapped preview label through buildTagString.
 * setAndDisplayTagBuilderDialog wires the dialog buttons and an F1 help hook, shows the dialog and
 * disposes it afterwards, and the commit path validates with isTagValid before writing
 * buildTagString's result back to the parent's tag field.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.visualization.slg.view.ErrorDialog;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMACAddressField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.widgets.CharLimitField;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ADTagBuilderPanel provides the GUI elements and the functionality
 * for rendering the TagBuilderPanel.
 *  This TagBuilder gui lets the user build an AD tag from the provided
 *  information, depending on the tag type AD_2 or AD_5.
 *  The static tag values are hard coded in this class.
 *
 */
@SuppressWarnings("serial")
public class ADTagBuilderPanel extends ViewEditPanel {

    /**
     * Key of the component in the parent panel whose text holds the AD tag; both reading the
     * existing tag and writing the new one look it up with this key.
     */
    private String tagParam;
    /**
     * Raw text last read from the parent's tag field; prefill reports problems only when this is
     * non-empty, so a blank tag filled from equipment defaults raises no error dialog.
     */
    private String adTag;
    /**
     * Collects prefill error messages so that all problems are shown together in one dialog.
     */
    private StringBuilder autoFillTagErrorTxt = new StringBuilder(
            "");
    /**
     * Values parsed from the existing tag or taken from the current equipment, keyed by MAC, IP,
     * TID, NODE_TYPE, SHELF_NUMBER, SLOT_NUMBER and PORT_NUMBER.
     */
    private Map<String, String> adTagValuesMap = new HashMap<String, String>();

    private static final long serialVersionUID = 1L;

    public static final String COMMA = ","; // $codepro.audit.disable stringLiterals

    // Other Static Values for both tag versions
    public static final String MAC = "MAC"; // $codepro.audit.disable stringLiterals

    /**
     * These key strings serve both as resource keys for the field labels and as keys into
     * adTagValuesMap.
     */
    public static final String SHELF_NUMBER = "SHELF_NUMBER"; //$codepro.audit.disable stringLiterals

    /**
     * AD_2 tags always carry this fixed sub-shelf value, and the matching sub-slot value, between
     * shelf, slot and port, e.g. 001_000_002_000_003.
     */
    public static final String SUB_SHELF_VALUE_AD_2 = "000"; //$codepro.audit.disable stringLiterals

    public static final String SLOT_NUMBER = "SLOT_NUMBER"; //$codepro.audit.disable stringLiterals

    public static final String SUB_SLOT_VALUE_AD_2 = "000"; //$codepro.audit.disable stringLiterals

    public static final String PORT_NUMBER = "PORT_NUMBER"; //$codepro.audit.disable stringLiterals

    public static final String NODE_TYPE = "NODE_TYPE"; // $codepro.audit.disable stringLiterals
    public static final String AD_TAG_HELP_TEXT = "AD_TAG_HELP_TEXT"; // $codepro.audit.disable stringLiterals

    public static final String IP = "IP"; // $codepro.audit.disable stringLiterals

    public static final String TID = "TID"; // $codepro.audit.disable stringLiterals

    // Delimiters in tags
    public static final String UNDERSCORE = "_"; // $codepro.audit.disable stringLiterals

    // Layer types
    public static final String LAYER_TYPE_SECT = "SECT"; // $codepro.audit.disable stringLiterals
    public static final String LAYER_TYPE_LINE = "LINE"; // $codepro.audit.disable stringLiterals
    public static final String LAYER_TYPE_OTU = "OTU"; // $codepro.audit.disable stringLiterals

    // Tag Types
    public static final String TAG_TYPE_AD_2 = "AD_2"; // $codepro.audit.disable stringLiterals
    public static final String TAG_TYPE_AD_5 = "AD_5"; // $codepro.audit.disable stringLiterals

    // Static values AD_2
    public static final String AD_2_NODE_TYPE = "ME"; // $codepro.audit.disable stringLiterals
    /**
     * AD_2 tags end with this node type and sub type, giving a trailing "_ME_1".
     */
    public static final String AD_2_NODE_SUB_TYPE = "1"; // $codepro.audit.disable stringLiterals

    // Static values AD_5
    public static final String NODE_TYPE_6500 = "6500"; // $codepro.audit.disable stringLiterals
    /**
     * The node type combo offers only these values, and prefill accepts a parsed node type only if
     * it is in this array.
     */
    public static final String[] AD_5_NODE_TYPE = { NODE_TYPE_6500 };

    // Parameters
    public static final int TAG_COMPONENT_WIDTH = 500;
    /**
     * Wrap width for the preview label; getWrappedText counts the HTML markup too, so visible
     * lines come out a little shorter.
     */
    public static final int WRAPPING_TEXT_LENGTH = 80;
    /**
     * An AD_2 tag split on "_" yields 10 parts because the version prefix itself contains an
     * underscore: "AD", "2", MAC, shelf, "000", slot, "000", port, "ME", "1". Only a tag with
     * exactly this count is parsed, so the MAC sits at index 2 and shelf, slot and port at 3, 5
     * and 7.
     */
    public static final int AD_2_ITEM_COUNT = 10;
    /**
     * An AD_5 tag split on "," yields version, IP, TID, shelf-slot-port and node type; only a tag
     * with exactly five parts is parsed, which is why validateTID rejects commas in the TID.
     */
    public static final int AD_5_ITEM_COUNT = 5;

    // Resource bundle
    public static final ResourceAdapter resources =
            new ResourceAdapter(
                    "equipment.general", EquipFacResourcesI.class.getClassLoader()); // $codepro.audit.disable
    // GUI Components
    private JMACAddressField macTxtField;
    /**
     * Created only for AD_5 and otherwise null, as are nodeTypeCombo and ipTxtField, while
     * macTxtField is created only for AD_2.
     */
    private JTextField tidTxtField;
    private JComboBox nodeTypeCombo;
    private JIPAddressField ipTxtField;
    private JComboBox portCombo;
    private JComboBox shelfCombo;
    private JComboBox slotCombo;
    private GenericEditDialog tagDialog;
    /**
     * Supplies the LAYER selection that picks the tag version and holds the tag field that is read
     * and written.
     */
    private FacProvPanel parentPanel;
    private FacilityControllerI facController;
    /**
     * Shared handler for the dialog's buttons; cleanUp detaches it and sets it to null.
     */
    private TagDialogButtonListener dialogButtonListener = new TagDialogButtonListener();
    /**
     * Set by setTagVersionType to TAG_TYPE_AD_2 or TAG_TYPE_AD_5, to a single space when the
     * parent has no LAYER combo, and left empty for any other layer. In the last two cases only
     * the shelf, slot and port combos are shown, and isTagValid returns false without a message.
     */
    private String tagVersionType = ""; // $codepro.audit.disable stringLiterals
    /**
     * "_" for AD_2 and "," for AD_5, placed between the top-level tag items.
     */
    private String tagItemDelemeter = ""; // $codepro.audit.disable stringLiterals
    /**
     * "_" for AD_2 and "-" for AD_5, placed between shelf, slot and port.
     */
    private String shelfslotportDelemeter = ""; // $codepro.audit.disable stringLiterals
    /**
     * Shows the live tag preview; updateTagHelpText rewrites it on every change.
     */
    private JLabel TagHelpTxtLabel;
    /**
     * Attached to the MAC, IP and TID documents so each keystroke refreshes the preview.
     */
    private DocumentListener helpTextUpdateDocListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
            updateTagHelpText();
        }

        public void removeUpdate(DocumentEvent e) {
            updateTagHelpText();
        }

        public void insertUpdate(DocumentEvent e) {
            updateTagHelpText();
        }
    };
    /**
     * Attached to the shelf, slot and port combos only after they are filled, so just user
     * selection changes refresh the preview.
     */
    private ItemListener helpTextUpdateItemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            updateTagHelpText();
        }
    };
    /**
     * Source of the help reference; without it the help button and F1 do nothing.
     */
    private EquipmentFacilityModelI eqpFacModel;

    /**
     * Routes clicks by comparing the source with the dialog's objects at positions 1 to 4.
     * Positions 1 and 3 both commit the tag, 2 only hides the dialog, 4 opens help, and any other
     * button goes to handleOtherDialogButtons.
     */
    public class TagDialogButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Clicks arriving after cleanUp has cleared tagDialog are ignored.
            if (tagDialog != null) {

                JButton button = (JButton) e.getSource();

                if (button == tagDialog.getObject(1)) {
                    handleDialogOKAPPLYButton();
                } else if (button == tagDialog.getObject(3)) {
                    handleDialogOKAPPLYButton();
                } else if (button == tagDialog.getObject(2)) {
                    tagDialog.setVisible(false);
                } else if (button == tagDialog.getObject(4)) {
                    handleDialogHelpButton();
                } else {
                    handleOtherDialogButtons(button);
                }
            }
        }
    }

    /**
     * Help topic passed together with the model's help reference, used by both the help button and
     * F1.
     */
    public static final String AD_TAG_BUILDER_DIALOG_HELP = "sm.6500.r1010.ad.tagbuilderdialog"; // $codepro.audit.disable stringLiterals

    /**
     * Fields must be assigned before initComponents, because setTagVersionType reads parentPanel
     * to choose the tag version and therefore which fields are built.
     */
    ADTagBuilderPanel(FacilityControllerI facController, FacProvPanel parentPanel,
            EquipmentFacilityModelI eqptFacModel, String tagParam) {
        super(1);
        this.setPreferredSize(new Dimension(600, 250));
        this.facController = facController;
        this.parentPanel = parentPanel;
        this.eqpFacModel = eqptFacModel;
        this.tagParam = tagParam;
        initComponents();
    }

    /**
     * Chooses the tag version first, since the delimiters and the version-specific fields depend
     * on it, then adds those fields, the three number combos and the preview label, and lays out
     * the panel.
     */
    public void initComponents() {

        setTagVersionType();
        if (tagVersionType.equals(TAG_TYPE_AD_2)) {
            shelfslotportDelemeter = UNDERSCORE;
            tagItemDelemeter = UNDERSCORE;
            macTxtField = new JMACAddressField();
            macTxtField.setMinimumSize(new Dimension(300, 21));
            macTxtField.setPreferredSize(new Dimension(300, 21));
            macTxtField.getDocument().addDocumentListener(helpTextUpdateDocListener);
            addLayoutObject(new PanelObjectInfo(
                    resources.getStringSafely(MAC).hashCode(),
                    resources.getStringSafely(MAC), true, macTxtField));

        } else if (tagVersionType.equals(TAG_TYPE_AD_5)) {
            tagItemDelemeter = COMMA;
            shelfslotportDelemeter = "-"; // $codepro.audit.disable stringLiterals
            nodeTypeCombo = new JComboBox();
            nodeTypeCombo.setModel(new DefaultComboBoxModel(AD_5_NODE_TYPE));
            ipTxtField = new JIPAddressField(true);
            ipTxtField.setMinimumSize(new Dimension(300, 21));
            ipTxtField.setPreferredSize(new Dimension(300, 21));
            tidTxtField = new CharLimitField();
            tidTxtField.setMinimumSize(new Dimension(300, 21));
            tidTxtField.setPreferredSize(new Dimension(300, 21));
            ipTxtField.getDocument().addDocumentListener(helpTextUpdateDocListener);
            tidTxtField.getDocument().addDocumentListener(helpTextUpdateDocListener);

            addLayoutObject(new PanelObjectInfo(
                    resources.getStringSafely(NODE_TYPE).hashCode(),
                    resources.getStringSafely(NODE_TYPE), true, nodeTypeCombo));
            addLayoutObject(new PanelObjectInfo(
                    resources.getStringSafely(TID).hashCode(),
                    resources.getStringSafely(TID), true, tidTxtField));
            addLayoutObject(new PanelObjectInfo(
                    resources.getStringSafely(IP).hashCode(),
                    resources.getStringSafely(IP), true, ipTxtField));
        }

        shelfCombo = new JComboBox();
        slotCombo = new JComboBox();
        portCombo = new JComboBox();
        // Each combo is filled with "0" to "999" before its item listener is attached; adding the
        // first item selects it and fires an item event, which would otherwise call
        // updateTagHelpText before TagHelpTxtLabel exists.
        populateCombos(shelfCombo, slotCombo, portCombo);
        shelfCombo.addItemListener(helpTextUpdateItemListener);
        slotCombo.addItemListener(helpTextUpdateItemListener);
        portCombo.addItemListener(helpTextUpdateItemListener);

        TagHelpTxtLabel = new JLabel();
        TagHelpTxtLabel.setMinimumSize(new Dimension(TAG_COMPONENT_WIDTH, 21));

        // The preview label gets its own centred flow panel, added under BorderLayout.CENTER apart
        // from the labelled field rows.
        final JPanel jp = new JPanel();
        jp.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 20));
        jp.add(TagHelpTxtLabel);

        addLayoutObject(new PanelObjectInfo(
                resources.getStringSafely(SHELF_NUMBER).hashCode(),
                resources.getStringSafely(SHELF_NUMBER), true, shelfCombo));
        addLayoutObject(new PanelObjectInfo(
                resources.getStringSafely(SLOT_NUMBER).hashCode(),
                resources.getStringSafely(SLOT_NUMBER), true, slotCombo));
        addLayoutObject(new PanelObjectInfo(
                resources.getStringSafely(PORT_NUMBER).hashCode(),
                resources.getStringSafely(PORT_NUMBER), true, portCombo));
        this.add(jp, BorderLayout.CENTER);

        layoutPanel();
    }

    protected void nodeTypeComboActionPerformed() {

    }

    /*
     * Action Handler for OK and Apply buttons, for AD2 and Ad5
     */
    public void handleDialogOKAPPLYButton() {

        // When validation fails the dialog stays open for correction; isTagValid shows any error
        // message itself.
        if (isTagValid()) {
            final String tag = this.buildTagString();
            updateTagField(tag);
            tagDialog.setVisible(false);
        }
    }

    /*
     * If there are any other special dialog buttons, they can be handled here.
     */
    public void handleOtherDialogButtons(JButton button) {}

    /**
     * This function will call the context sensitive help associated to the
     * equipment being displayed in the table
     */
    public void handleDialogHelpButton() {
        // F1 also lands here, so both routes skip help silently when no model was given.
        if (eqpFacModel != null) {
            HelpSystem.showHelpFor(eqpFacModel.getHelpReference(), AD_TAG_BUILDER_DIALOG_HELP
                    , tagDialog);
        }
    }

    /*
     * Build new TAG based on its version.
     */
    public String buildTagString() {
        // The version string itself starts the tag, e.g. "AD_2" or "AD_5"; when neither version is
        // set nothing is appended and the result is just that string.
        StringBuilder tag = new StringBuilder(tagVersionType);
        // Combo items are unpadded numbers; formatting pads them to three digits for AD_2 (2
        // becomes "002") and keeps them unpadded for AD_5.
        final String shelf = formatShelfSlotPortNumberString(shelfCombo.getSelectedItem()
                .toString());
        final String slot = formatShelfSlotPortNumberString(slotCombo.getSelectedItem().toString());
        final String port = formatShelfSlotPortNumberString(portCombo.getSelectedItem().toString());

        String shelfSlotPortText = "";

        if (tagVersionType.equals(TAG_TYPE_AD_2)) {
            final String macAddress = macTxtField.getMacAddress();
            // Example for AD_2 with shelf 1, slot 2 and port 3: "001_000_002_000_003".
            shelfSlotPortText = shelf + shelfslotportDelemeter + SUB_SHELF_VALUE_AD_2
                    + shelfslotportDelemeter
                    + slot + shelfslotportDelemeter + SUB_SLOT_VALUE_AD_2 + shelfslotportDelemeter
                    + port;

            // Yields e.g. "AD_2_" + MAC + "_001_000_002_000_003_ME_1", which splits back into ten
            // parts on "_" as long as the MAC holds no underscore.
            tag.append(tagItemDelemeter + macAddress + tagItemDelemeter + shelfSlotPortText
                    + tagItemDelemeter + AD_2_NODE_TYPE + tagItemDelemeter + AD_2_NODE_SUB_TYPE);
        } else if (tagVersionType.equals(TAG_TYPE_AD_5)) {
            final String ipAddress = ipTxtField.getIPAddress();
            final String tidText = tidTxtField.getText();
            // For AD_5, shelf 1, slot 2 and port 3 give "1-2-3".
            shelfSlotPortText = shelf + shelfslotportDelemeter + slot + shelfslotportDelemeter
                    + port;
            final String nodeType = nodeTypeCombo.getSelectedItem().toString();
            // Yields e.g. "AD_5," + IP + "," + TID + ",1-2-3,6500", the five comma-separated items
            // that setADTagItemValues expects.
            tag.append(tagItemDelemeter + ipAddress + tagItemDelemeter + tidText
                    + tagItemDelemeter + shelfSlotPortText + tagItemDelemeter + nodeType);

        }

        return tag.toString();
    }

    /*
     * Sets the tag version type from the selected layer:
     * LINE or SECT give AD_2, OTU gives AD_5.
     */
    public void setTagVersionType() {
        // Requires the parent to list a LAYER parameter backed by a combo whose selected item is a
        // ConstantI; that item's key decides the version.
        if (parentPanel.getParameterList().contains(new Constant("LAYER")) && // $codepro.audit.disable stringLiterals
                parentPanel.getObject("LAYER") instanceof JComboBox) { // $codepro.audit.disable stringLiterals
            final JComboBox layerCombo = (JComboBox) parentPanel.getObject("LAYER");

            final String layer = ((ConstantI) layerCombo.getSelectedItem()).getKey();
            if (layer.equals(LAYER_TYPE_LINE) || layer.equals(LAYER_TYPE_SECT)) {
                tagVersionType = TAG_TYPE_AD_2;
            } else if (layer.equals(LAYER_TYPE_OTU)) {
                tagVersionType = TAG_TYPE_AD_5;
            }
        } else {
            // A single space matches neither version, so no version-specific fields are built.
            tagVersionType = " "; // $codepro.audit.disable stringLiterals
        }
    }

    /**
     * Set the action listeners for the dialog components
     */
    public void setActionListeners() {
        // Only the buttons at positions 1, 2 and 4 get the listener; position 3 is hidden by
        // setAndDisplayTagBuilderDialog before this runs.
        if (tagDialog != null) {
            ((JButton) tagDialog.getObject(1)).addActionListener(
                    dialogButtonListener);
            ((JButton) tagDialog.getObject(2)).addActionListener(
                    dialogButtonListener);
            ((JButton) tagDialog.getObject(4)).addActionListener(
                    dialogButtonListener);
        }
    }

    /**
     * Detaches the listener from the same three buttons that setActionListeners wired; cleanUp
     * calls it before disposing the dialog.
     */
    public void removeActionListeners() {
        if (tagDialog != null) {
            ((JButton) tagDialog.getObject(1))
                    .removeActionListener(dialogButtonListener);
            ((JButton) tagDialog.getObject(2))
                    .removeActionListener(dialogButtonListener);
            ((JButton) tagDialog.getObject(4))
                    .removeActionListener(dialogButtonListener);
        }
    }

    /*
     * Once tag is build, update that in the tagParam
     */
    public void updateTagField(String tagString) {
        // Writes only when the parent's tagParam component is a text field; otherwise the built
        // tag is not stored anywhere.
        if (parentPanel.getObject(tagParam) instanceof JTextField) {
            final JTextField tagTxtField = (JTextField) parentPanel
                    .getObject(tagParam);
            tagTxtField.setText(tagString);
        }
    }

    /**
     * Read the existing AD tag and current equipment into the tag item values
     */
    protected void setADTagItemValues() {

        // With no text field under tagParam, nothing is read and the map keeps whatever it already
        // held.
        if (parentPanel.getObject(tagParam) instanceof JTextField) {
            final JTextField tagTxtField = (JTextField) parentPanel.getObject(tagParam);
            adTag = tagTxtField.getText();

            if (adTag != null && !adTag.isEmpty()) {

                // The identity comparison matches because setTagVersionType assigns these very
                // constant objects to tagVersionType.
                if (tagVersionType == TAG_TYPE_AD_2) {
                    String[] adTagStrArr = adTag.split(UNDERSCORE);
                    // A tag whose split count differs is not parsed at all, leaving those map
                    // entries unset so the equipment defaults below take over.
                    if (adTagStrArr != null && adTagStrArr.length == AD_2_ITEM_COUNT) {
                        // For "AD_2_" + MAC + "_001_000_002_000_003_ME_1", index 2 is the MAC, 3
                        // the shelf "001", 5 the slot "002" and 7 the port "003"; the "000" parts
                        // and the trailing "ME" and "1" are skipped.
                        adTagValuesMap.put(MAC, adTagStrArr[2]);
                        adTagValuesMap.put(SHELF_NUMBER, adTagStrArr[3]);
                        adTagValuesMap.put(SLOT_NUMBER, adTagStrArr[5]);
                        adTagValuesMap.put(PORT_NUMBER, adTagStrArr[7]);
                    }
                } else if (tagVersionType == TAG_TYPE_AD_5) {
                    String[] adTagStrArr = adTag.split(COMMA);
                    if (adTagStrArr != null && adTagStrArr.length == AD_5_ITEM_COUNT) {
                        adTagValuesMap.put(IP, adTagStrArr[1]);
                        adTagValuesMap.put(TID, adTagStrArr[2]);
                        adTagValuesMap.put(NODE_TYPE, adTagStrArr[4]);
                        // The shelf-slot-port item, such as "1-2-3", must split into exactly three
                        // parts; otherwise shelf, slot and port fall back to the equipment values.
                        String[] shelfSlotPortArr = adTagStrArr[3].split("-"); // $codepro.audit.disable stringLiterals
                        if (shelfSlotPortArr != null && shelfSlotPortArr.length == 3) {

                            adTagValuesMap.put(SHELF_NUMBER, shelfSlotPortArr[0]);
                            adTagValuesMap.put(SLOT_NUMBER, shelfSlotPortArr[1]);
                            adTagValuesMap.put(PORT_NUMBER, shelfSlotPortArr[2]);
                        }
                    }
                }
            }

            // Fallback values come only from a DefaultFacilityController; any other controller
            // leaves both null and skips the fallbacks.
            EquipmentI currentEqpt = null;
            Viking viking = null;

            if (facController instanceof DefaultFacilityController) {
                currentEqpt = ((DefaultFacilityController) facController).currentEqp;
                viking = ((DefaultFacilityController) facController).getViking();
            }
            // A TID missing or empty in the tag is taken from viking.getTID(); this also runs for
            // AD_2, where the TID entry is simply not used.
            if (viking != null
                    && (adTagValuesMap.get(TID) == null || adTagValuesMap.get(TID).toString()
                            .isEmpty())) {
                TL1Identifier tid = viking.getTID();
                if (tid != null) {
                    adTagValuesMap.put(TID, tid.toString());
                }
            }
            // Shelf, slot and port missing from the tag are taken from the current equipment's id,
            // so a blank tag can still open preset to that equipment's position.
            if (currentEqpt != null) {

                IdI id = currentEqpt.getId();
                if (adTagValuesMap.get(SHELF_NUMBER) == null
                        || adTagValuesMap.get(SHELF_NUMBER).toString().isEmpty()) {
                    adTagValuesMap.put(SHELF_NUMBER, String.valueOf(id.getShelfId()));
                }
                if (adTagValuesMap.get(SLOT_NUMBER) == null
                        || adTagValuesMap.get(SLOT_NUMBER).toString().isEmpty()) {
                    adTagValuesMap.put(SLOT_NUMBER, String.valueOf(id.getSlotString()));
                }
                if (adTagValuesMap.get(PORT_NUMBER) == null
                        || adTagValuesMap.get(PORT_NUMBER).toString().isEmpty()) {
                    adTagValuesMap.put(PORT_NUMBER, id.getPortString());
                }
            }
        }
    }

    /**
     * Fill all the tag builder items with exisiting AD tag information for further read/write
     */
    protected void prefillTagBuilderItems() {

        // Fetch values from existing AD Tag
        setADTagItemValues();

        // The map is empty only when nothing was parsed and no fallback applied, and then no
        // widget is touched.
        if (adTagValuesMap.size() > 0) {

            String nodeType = null;

            if (tagVersionType == TAG_TYPE_AD_2) {
                // The MAC is loaded only when it validates and has the 17-character colon form,
                // e.g. "00:1A:2B:3C:4D:5E"; a valid MAC in another form is neither loaded nor
                // reported.
                if (JMACAddressField.validateMacAddress(adTagValuesMap.get(MAC))) {
                    if (adTagValuesMap.get(MAC).trim().length() == 17
                            && adTagValuesMap.get(MAC).contains(":")) { // $codepro.audit.disable stringLiterals
                        macTxtField.setMacAddressWithColon(adTagValuesMap.get(MAC));
                    }
                } else {
                    // Errors are collected only when a tag text actually existed, so a new tag
                    // built from defaults shows no error dialog; the same guard repeats for every
                    // field below.
                    if (adTag != null && !adTag.isEmpty()) {
                        autoFillTagErrorTxt
                                .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_MACADDRESS_MSG);
                    }
                }
            } else if (tagVersionType == TAG_TYPE_AD_5) {
                // The parsed IP is set first, and its validity is then read back from the field
                // itself.
                ipTxtField.setIPAddress(adTagValuesMap.get(IP));
                if (adTag != null && !adTag.isEmpty() && !ipTxtField.isIPAddressValid()) {
                    autoFillTagErrorTxt
                            .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_IPADDRESS_MSG);
                }
                // A TID, whether from the tag or from viking, is loaded only if it contains none
                // of the characters validateTID rejects.
                if (adTagValuesMap.get(TID) != null && validateTID(adTagValuesMap.get(TID))) {
                    tidTxtField.setText(adTagValuesMap.get(TID));
                } else {
                    if (adTag != null && !adTag.isEmpty()) {
                        autoFillTagErrorTxt.append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_TID_MSG);
                    }
                }
                // Only node types listed in AD_5_NODE_TYPE are selected; any other parsed value is
                // reported.
                if (adTagValuesMap.get(NODE_TYPE) != null
                        && Arrays.asList(AD_5_NODE_TYPE).contains(adTagValuesMap.get(NODE_TYPE))) {
                    nodeTypeCombo.setSelectedItem(adTagValuesMap.get(NODE_TYPE));
                } else {
                    if (adTag != null && !adTag.isEmpty()) {
                        autoFillTagErrorTxt
                                .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_NODE_TYPE_MSG);
                    }
                }
            }
             // A null node type is validated as 6500
            if (validateShelfSlotPortNumber(nodeType, adTagValuesMap.get(SHELF_NUMBER))) {
                // trim leading zeros  for display
                shelfCombo.setSelectedItem(adTagValuesMap.get(SHELF_NUMBER).toString()
                        .replaceAll("^0+", "")); // $codepro.audit.disable stringLiterals
            } else {
                if (adTag != null && !adTag.isEmpty()) {
                    autoFillTagErrorTxt
                            .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_SHELF_NUMBER_MSG);
                }
            }
            // A missing value reaches Integer.parseInt as null, which throws
            // NumberFormatException, so it fails validation like any non-numeric or out-of-range
            // value; the stripped string then matches the unpadded combo items, e.g. "002" selects
            // "2".
            if (validateShelfSlotPortNumber(nodeType, adTagValuesMap.get(SLOT_NUMBER))) {
                // trim leading zeros  for display
                slotCombo.setSelectedItem(adTagValuesMap.get(SLOT_NUMBER).toString()
                        .replaceAll("^0+", "")); // $codepro.audit.disable stringLiterals
            } else {
                if (adTag != null && !adTag.isEmpty()) {
                    autoFillTagErrorTxt
                            .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_SLOT_NUMBER_MSG);
                }
            }
            if (validateShelfSlotPortNumber(nodeType, adTagValuesMap.get(PORT_NUMBER))) {
                // trim leading zeros  for display
                portCombo.setSelectedItem(adTagValuesMap.get(PORT_NUMBER).toString()
                        .replaceAll("^0+", "")); // $codepro.audit.disable stringLiterals
            } else {
                if (adTag != null && !adTag.isEmpty()) {
                    autoFillTagErrorTxt
                            .append(EquipFacResourcesI.AD_TAG_PREFILL_INVALID_PORT_NUMBER_MSG);
                }
            }

            // All collected messages are appended after one prefix and shown in a single error
            // dialog.
            if (!autoFillTagErrorTxt.toString().isEmpty()) {
                displayErrorDialog(EquipFacResourcesI.AD_TAG_ERROR,
                        EquipFacResourcesI.AD_TAG_PREFILL_ERROR + autoFillTagErrorTxt.toString());
            }

        }
    }

    /**
     * Adds "0" to "999" as strings, 1000 items per combo, to each combo given; prefill selects
     * among these unpadded strings after stripping leading zeros.
     */
    public void populateCombos(JComboBox... comboBoxes) {

        for (JComboBox comboBox : comboBoxes) {

            for (int i = 0; i < 1000; i++) {
                comboBox.addItem(Integer.toString(i));
            }

        }
    }

    /**
     * Takes over the dialog: it hides the button at position 3, wires the other buttons, installs
     * an F1 hook and shows the dialog. Once setVisible returns, it removes the hook and calls
     * cleanUp, which disposes the dialog. A null dialog does nothing.
     */
    public void setAndDisplayTagBuilderDialog(GenericEditDialog tagDialog) {
        if (tagDialog != null) {
            this.tagDialog = tagDialog;

            ((JButton) tagDialog.getObject(3))
                    .setVisible(false);
            setActionListeners();
            tagDialog.setResizable(true);

            // Sees every key event in the application but reacts only to F1 from a component whose
            // root pane is this dialog's, so F1 in other windows is unaffected.
            KeyEventDispatcher f1KeyEventDispatcher = new KeyEventDispatcher() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent e) {
                    try {
                        if (e.getKeyCode() == KeyEvent.VK_F1
                                && e.getSource() instanceof JComponent) {
                            JRootPane keyRootPane = ((JComponent) e.getSource()).getRootPane();
                            if (ADTagBuilderPanel.this.tagDialog.getRootPane() == keyRootPane) {
                                handleDialogHelpButton();
                            }
                        }
                    } catch (Exception e1) {
                    }
                    // Returning false lets the event continue to normal dispatch, so F1 still
                    // reaches the focused component.
                    return false;
                }
            };
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
                    f1KeyEventDispatcher);

            tagDialog.setVisible(true);

            // Removing the dispatcher stops a disposed dialog from answering F1 and releases the
            // focus manager's reference to this panel.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(
                    f1KeyEventDispatcher);
            cleanUp();
        }
    }

    /**
     * Regenerates the preview from buildTagString on each edit: it clears the label first, then
     * wraps the new text as HTML. For AD_5 it also puts a warning tooltip on the TID field when
     * the field holds a rejected character.
     */
    private void updateTagHelpText() {
        String helperText = " ";
        String toolTipText = " ";
        // Clear on every invocation
        TagHelpTxtLabel.setText(helperText);
        // The preview is the full tag exactly as a commit would write it.
        helperText = buildTagString();
        // tidTxtField will be available only for AD5.
        if (tagVersionType.equals(TAG_TYPE_AD_5) && tidTxtField.getText() != null
                && !tidTxtField.getText().isEmpty()) {
            boolean isTIDValidated = validateTID(tidTxtField.getText());
            if (isTIDValidated) {
                // A valid TID gets a blank tooltip, replacing any earlier warning.
                toolTipText = " ";
            } else if (!isTIDValidated) {
                toolTipText =
                        EquipFacResourcesI.TID_UNSUPPORTED_CHARS_WARNING_MSG;
            }
            tidTxtField.setToolTipText(toolTipText);
        }
        TagHelpTxtLabel.setText(getWrappedText(helperText));
        if (tagDialog != null) {
            // Invalidates the dialog so it lays out again when the wrapped label gains or loses
            // lines.
            tagDialog.invalidate();
        }
    }

    /**
     * Rejects a TID containing a backslash, space, double quote, colon, semicolon, ampersand,
     * angle bracket or comma; e.g. "NODE-1" passes and "NODE 1" fails. An empty TID passes, so
     * blank checks are made separately.
     */
    private boolean validateTID(String tid) {
        char keys[] = { '\\', ' ', '"', ':', ';', '&', '>', '<', ',' };
        for (char c : tid.toCharArray()) {
            if (new String(keys).indexOf(c) != -1) {

                return false;
            }
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own error: for AD_2 the
     * MAC; for AD_5 a blank TID, then forbidden TID characters, then the IPv4 address. Any other
     * version returns false without a message, so committing does nothing.
     */
    private boolean isTagValid() {
        String tidErrMsg = "";
        boolean isTagValid = false;
        if (tagVersionType.equals(TAG_TYPE_AD_2)) {
            if (macTxtField.getText() != null && macTxtField.isAddressValid()) {
                isTagValid = true;
            } else {
                displayErrorDialog(EquipFacResourcesI.AD_TAG_ERROR,
                        EquipFacResourcesI.AD_TAG_INVALID_MACADDRESS_MSG);
            }
        } else if (tagVersionType.equals(TAG_TYPE_AD_5)) {
            if (tidTxtField.getText() == null || tidTxtField.getText().equalsIgnoreCase("")) {
                displayErrorDialog(EquipFacResourcesI.AD_TAG_ERROR,
                        EquipFacResourcesI.TID_BLANK_ERROR_MSG);
                return false;
            }
            if (!validateTID(tidTxtField.getText())) {
                if (!validateTID(tidTxtField.getText())) {
                    tidErrMsg =
                            EquipFacResourcesI.TID_UNSUPPORTED_CHARS_WARNING_MSG;
                }
                displayErrorDialog(EquipFacResourcesI.AD_TAG_ERROR, tidErrMsg);
                return false;
            } else {
                isTagValid = true;
                if (ipTxtField.getText() == null || !ipTxtField.isIPAddressValid()) {
                    displayErrorDialog(EquipFacResourcesI.AD_TAG_ERROR,
                            EquipFacResourcesI.AD_TAG_INVALID_IPV4ADDRESS_MSG);
                    return false;
                } else {
                    isTagValid = true;
                }

            }

        }
        return isTagValid;
    }

    private void displayErrorDialog(String title, String msg) {
        ErrorDialog errorDailog = new ErrorDialog(Context.getFrame(), title, msg);
        errorDailog.show();
    }

    /**
     * Detaches the listeners before disposing, because removeActionListeners needs the dialog's
     * buttons; afterwards tagDialog is null, so the help and button handlers skip their dialog
     * work.
     */
    public void cleanUp() {
        if (tagDialog != null) {
            removeActionListeners();
            dialogButtonListener = null;
            tagDialog.dispose();
            tagDialog = null;
        }

    }

    /**
     * Parses the text as an int and accepts 0 to 999 for node type 6500, the default when none is
     * given; other node types, non-numbers and null are rejected. For example, "007" passes as 7
     * and "1000" fails.
     */
    private boolean validateShelfSlotPortNumber(String nodeType, String shelfSlotPortStr) {
        int shelfNumber = -1;
        if (nodeType == null || nodeType.isEmpty()) {
            nodeType = NODE_TYPE_6500;
        }
        try {
            shelfNumber = Integer.parseInt(shelfSlotPortStr);
            if (nodeType.equals(NODE_TYPE_6500)) {
                if (shelfNumber >= 0 && shelfNumber <= 999) {
                    // Supported range is 0-999
                    return true;
                }
            }
        } catch (NumberFormatException nfe) {
            return false;
        }
        return false;
    }

    /**
     * Pads to at least three digits for AD_2 ("#000" turns 7 into "007" and leaves 1234 as "1234")
     * and strips padding for AD_5 ("#0" turns "007" into "7"); non-numeric text is returned
     * unchanged.
     */
    private String formatShelfSlotPortNumberString(String shelfSlotPortStr) {
        int shelfSlotPortNum;
        DecimalFormat nf = null;
        try {
            shelfSlotPortNum = Integer.parseInt(shelfSlotPortStr);
            if (tagVersionType.equals(TAG_TYPE_AD_2)) {
                nf = new DecimalFormat("#000"); // $codepro.audit.disable stringLiterals
            } else {
                nf = new DecimalFormat("#0"); // $codepro.audit.disable stringLiterals
            }
            return nf.format(shelfSlotPortNum);
        } catch (NumberFormatException nfe) {
            // return back the same string
            return shelfSlotPortStr.toString();
        }
    }

    /**
     * Wraps the text in html tags and inserts "<br>" whenever the accumulated string length,
     * markup included, is a multiple of WRAPPING_TEXT_LENGTH. Starting from "<html>" at 6
     * characters, the first break comes before the 75th character and later ones every 76
     * characters; null or empty input gives "".
     */
    private String getWrappedText(String str) {
        String wrappedLabel = "";
        if (str != null && str.length() > 0) {
            wrappedLabel = "<html>";// $codepro.audit.disable stringLiterals
            char[] expFarEndCharArr = str.toCharArray();
            for (char car : expFarEndCharArr) {
                if (wrappedLabel.length() % WRAPPING_TEXT_LENGTH == 0) {
                    wrappedLabel = wrappedLabel + "<br>";// $codepro.audit.disable stringLiterals
                }
                wrappedLabel = wrappedLabel + car;
            }
            wrappedLabel = wrappedLabel + "</html>";// $codepro.audit.disable stringLiterals
        }

        return wrappedLabel;
    }
}
